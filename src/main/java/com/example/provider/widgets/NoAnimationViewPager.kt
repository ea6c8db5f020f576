/*
 * ViewPager whose one-argument setCurrentItem always jumps without scrolling; the two-argument
 * form still honors its smoothScroll flag.
 */
package com.example.provider.widgets

import android.content.Context
import android.util.AttributeSet
import androidx.viewpager.widget.ViewPager

/**
 * 切换页面时不带滑动动画的 ViewPager
 */
class NoAnimationViewPager @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ViewPager(context, attrs) {

    override fun setCurrentItem(item: Int) {
        super.setCurrentItem(item, false)
    }
}
