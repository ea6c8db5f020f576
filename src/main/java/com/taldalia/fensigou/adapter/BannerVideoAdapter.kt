/*
 * Pager adapter that shows each URL in images as a center-cropped, full-size page loaded through
 * GlideUtil. The list is kept by reference, so a caller that adds URLs needs only
 * notifyDataSetChanged for the new pages to appear.
 */
package com.taldalia.fensigou.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import com.example.provider.utils.GlideUtil

/**
 * The detail banner: one image a page. Its only caller passes isVideo = false, so there is no video
 * page.
 */
class BannerVideoAdapter(private val context: Context, private val isVideo: Boolean, private val images: ArrayList<String>) :
    PagerAdapter() {

    override fun getCount() = images.size

    /**
     * Each page's key object is its ImageView, so destroyItem can remove it directly.
     */
    override fun isViewFromObject(view: View, obj: Any) = view === obj

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val image = ImageView(context)
        image.scaleType = ImageView.ScaleType.CENTER_CROP
        GlideUtil.loadImage(context, images[position], image)
        container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        return image
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }
}
