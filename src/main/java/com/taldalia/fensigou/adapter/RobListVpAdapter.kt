/*
 * A ViewPager adapter that always reports five pages and detaches a page by treating its object as
 * the View, which matches the identity check in isViewFromObject.
 */
package com.taldalia.fensigou.adapter

import android.view.View
import android.view.ViewGroup

import androidx.viewpager.widget.PagerAdapter

class RobListVpAdapter : PagerAdapter() {
    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean = view == obj
    override fun getCount(): Int {
        return 5
    }
}
