/*
 * Serves a list of Fragments and their titles through FragmentStatePagerAdapter. Each fragment is
 * shown as its page is created and hidden when its page is destroyed, and each transaction is
 * executed immediately.
 */
package com.example.provider.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

public class OftenVpStateAdapter<T> extends FragmentStatePagerAdapter {

    public List<T> fragments;

    public List<String> titles;

    public FragmentManager fragmentManager;

    public OftenVpStateAdapter(FragmentManager fm, Context context, List<T> fragments, List<String> titles) {
        super(fm);
        this.fragmentManager = fm;
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return (Fragment) fragments.get(position);
    }

    /**
     * 实例化一个item，并显示对应的Fragment
     */
    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Showing the fragment returned by the base class reverses any hide applied earlier by
        // destroyItem when the same instance comes back.
        Fragment f = (Fragment) super.instantiateItem(container, position);
        fragmentManager.beginTransaction().show(f).commitAllowingStateLoss();
        fragmentManager.executePendingTransactions();
        return f;
    }

    /**
     * 隐藏一个Fragment界面
     */
    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object objectT) {
        Fragment f = (Fragment) objectT;
        // Hides rather than removes; because super.destroyItem is not called, the base class's own
        // removal and state saving for this page do not run.
        fragmentManager.beginTransaction().hide(f).commitAllowingStateLoss();
        fragmentManager.executePendingTransactions();
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int fragments) {
        // Index into titles, which must be at least as long as fragments.
        return titles.get(fragments);
    }
}
