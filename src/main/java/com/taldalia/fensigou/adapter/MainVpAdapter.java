package com.taldalia.fensigou.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages are the entries of items, cast to Fragment when read. Assign items and titles before the
 * pager asks for a page, and give titles at least as many entries as items.
 */
public class MainVpAdapter<T> extends FragmentPagerAdapter {

    public List<T> items;
    public List<String> titles;
    public FragmentManager fragmentManager;

    protected MainVpAdapter(FragmentManager fm) {
        super(fm);
        this.fragmentManager = fm;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Fragment getItem(int position) {
        return (Fragment) items.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    //重建时不会销毁fragment，只做隐藏
    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        Fragment logFragment = (Fragment) object;
        fragmentManager.beginTransaction().hide(logFragment).commit();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // The base class may return a fragment that destroyItem only hid, so it is shown again
        // here before the pager uses it.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        fragmentManager.beginTransaction().show(fragment).commit();
        return fragment;
    }
}
