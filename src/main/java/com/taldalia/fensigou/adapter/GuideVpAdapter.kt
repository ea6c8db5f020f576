/*
 * Pager adapter that turns each drawable resource id into a center-cropped, full-size ImageView
 * page, in list order.
 */
package com.taldalia.fensigou.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter

/**
 * The guide pages: one full-screen image a page.
 */
class GuideVpAdapter(private val context: Context, private val imageIds: MutableList<Int>) : PagerAdapter() {

    override fun getCount() = imageIds.size

    /**
     * The page view is its own key object, so destroyItem removes exactly the view that
     * instantiateItem added.
     */
    override fun isViewFromObject(view: View, obj: Any) = view === obj

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val image = ImageView(context)
        image.scaleType = ImageView.ScaleType.CENTER_CROP
        // The drawable is set synchronously on the main thread, so large guide images cost time at
        // page creation.
        image.setImageResource(imageIds[position])
        container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        return image
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }
}
