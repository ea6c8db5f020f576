/*
 * Fills a text span with a loaded drawable: when Glide delivers it, it is sized and shown in place
 * of the first character, and the text becomes the banner title.
 */
package com.taldalia.fensigou.ui.activity

import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.SpannableString
import android.widget.TextView
import app.animation.DensityUtil
import app.animation.DrawableSpan
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.taldalia.fensigou.R

class BannerDrawableTarget(
    private val string: SpannableString,
    private val activity: LimitDetailActivity
) : SimpleTarget<Drawable>() {

    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
        // The width keeps the drawable's minimum width, while the height is forced to 15dp
        // converted to pixels.
        resource.setBounds(0, 0, resource.minimumWidth, DensityUtil.dp2px(15f).toInt())
        // The span covers only index 0 to 1, so the string must have at least one character or
        // setSpan throws.
        string.setSpan(DrawableSpan(resource), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        activity.headBannerView.findViewById<TextView>(R.id.tv_title).text = string
    }
}
