package com.taldalia.fensigou.adapter

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.example.provider.adapter.OftenVpStateAdapter
import com.taldalia.fensigou.model.bean.ListTabBean

/**
 * OftenVpStateAdapter whose page titles are the tabs' titles.
 */
class LimitTimeVpAdapter<T : Fragment>(fm: FragmentManager, context: Context, fragments: List<T>, tabs: List<ListTabBean>) :
    OftenVpStateAdapter<T>(fm, context, fragments, tabs.map { it.title })
