/*
 * Binds one cell of a category grid: an image loaded through GlideUtil, a title, and an optional
 * upVal price with its marker image. Tapping the cell passes the cell's url and title to
 * UrlRouter. This needs the adapter context to be a FragmentActivity.
 */
package com.taldalia.fensigou.adapter

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.chad.library.adapter.base.BaseViewHolder
import com.example.provider.adapter.AllPowerfulAdapter
import com.example.provider.utils.GlideUtil
import com.taldalia.fensigou.R
import com.taldalia.fensigou.model.RightClassify
import e.g.b.e.router.UrlRouter

/**
 * Describe: 分类Adapter
 */
class ClassifyRightContentAdapter @JvmOverloads constructor(
    list: MutableList<RightClassify>
) : AllPowerfulAdapter<RightClassify>(R.layout.item_classify_right_frag_item, list) {

    override fun convert(holder: BaseViewHolder, classify: RightClassify) {
        super.convert(holder, classify)
        val img = holder.getView<ImageView>(R.id.iv_pic)
        GlideUtil.loadImage(classify.img, img)
        holder.setText(R.id.tv_classify_right_frag_item_title, classify.title)
        val zsImage: ImageView = holder.getView(R.id.img_zs)
        val fzPrice: TextView = holder.getView(R.id.tv_fz_price)
        // The price text and the marker image are shown or hidden together, and only when upVal is
        // non-empty. Both branches set both views so a recycled cell never keeps the previous
        // item's visibility.
        val isZs = !TextUtils.isEmpty(classify.upVal)
        if (isZs) {
            fzPrice.visibility = View.VISIBLE
            fzPrice.text = classify.upVal
            zsImage.visibility = View.VISIBLE
        } else {
            zsImage.visibility = View.GONE
            fzPrice.visibility = View.GONE
        }

        //跳转
        holder.getView<LinearLayout>(R.id.ll_classify_right_frag_item).setOnClickListener {
            // Rows are rebound on recycling, so the listener is reattached on each bind to capture
            // the current item's url and title.
            UrlRouter.obtain(mContext as FragmentActivity).handleUrl(
                mContext as FragmentActivity,
                classify.url,
                classify.title
            )
        }
    }
}
