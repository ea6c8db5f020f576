/*
 * Shows the fragment at one index and hides every other entry in fragments; both public fields
 * must be set before showFragment is called.
 */
package com.example.provider.utils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;

public class FragmentChangeManager {

    public FragmentManager fragmentManager;
    public ArrayList<Fragment> fragments;

    public void showFragment(int index) {
        FragmentTransaction transaction = null;
        // A separate transaction is begun and committed for each fragment, and an index outside
        // the list hides all of them.
        for (int i = 0; i < fragments.size(); i++) {
            transaction = fragmentManager.beginTransaction();
            Fragment fragment = fragments.get(i);
            if (i == index) {
                transaction.show(fragment);
            } else {
                transaction.hide(fragment);
            }
            transaction.commit();
        }
    }
}
