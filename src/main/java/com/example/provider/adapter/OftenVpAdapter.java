/*
 * ViewPager adapter over caller-supplied Fragments and titles. When a page is instantiated its
 * fragment is shown, and when a page is destroyed the fragment is only hidden, so the fragment
 * stays in the FragmentManager. Each show or hide is committed and then executed at once with
 * executePendingTransactions.
 */
package com.example.provider.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class OftenVpAdapter<T> extends FragmentPagerAdapter{

    public List<T> fragments;

    public List<String> titles;

    public FragmentManager fragmentManager;

    public OftenVpAdapter(FragmentManager fm, Context context, List<T> fragments, List<String> titles) {
        super(fm);
        this.fragmentManager = fm;
        this.fragments = fragments;
        this.titles = titles;
    }

    /**
     * 其实每个Fragment就是一个tab
     */
    @Override
    public Fragment getItem(int i) {
        // Elements of type T must be Fragments; any other element fails this cast.
        return (Fragment) fragments.get(i);
    }

    /**
     * 实例化一个item，其实就是显示这个条目（view，Fragment）
     */
    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        Fragment f = (Fragment) super.instantiateItem(container, position);
        fragmentManager.beginTransaction().show(f).commitAllowingStateLoss();
        fragmentManager.executePendingTransactions();
        return f;
    }

    /**
     * 隐藏一个条目（不销毁fragment）
     */
    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object objectT) {
        Fragment f = (Fragment) objectT;
        // super.destroyItem is not called, so the base adapter does not detach the fragment;
        // commitAllowingStateLoss lets this commit go through even after the state has been saved.
        fragmentManager.beginTransaction().hide(f).commitAllowingStateLoss();
        fragmentManager.executePendingTransactions();
    }

    /**
     * 用于告诉系统有多少个Tab需要展示
     */
    @Override
    public int getCount() {
        return fragments.size();
    }

    /**
     * 不同Tab标签有不同的标题
     */
    @Override
    public CharSequence getPageTitle(int fragments) {
        // The parameter is a page index, not the list; titles needs at least as many entries as
        // fragments, or List.get throws for the later pages.
        return titles.get(fragments);
    }
}
