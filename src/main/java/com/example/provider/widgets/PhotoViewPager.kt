/*
 * ViewPager that catches IllegalArgumentException thrown while it decides whether to intercept a
 * touch event.
 */
package com.example.provider.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

/**
 * 放大查看图片用的 ViewPager：缩放手势中 PhotoView 会让 onInterceptTouchEvent 抛出
 * IllegalArgumentException (pointerIndex out of range)，这里忽略它
 */
class PhotoViewPager @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ViewPager(context, attrs) {

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean = try {
        super.onInterceptTouchEvent(ev)
    } catch (e: IllegalArgumentException) {
        // Returning false leaves the event with the child, so the zoom gesture goes on instead of
        // crashing.
        false
    }
}
