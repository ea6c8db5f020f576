/*
 * Shows the product detail pictures, one image per URL string, loaded through
 * GlideUtil.loadDetailImage.
 */
package com.taldalia.fensigou.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseViewHolder
import com.example.provider.adapter.AllPowerfulAdapter
import com.example.provider.utils.GlideUtil
import com.taldalia.fensigou.R
import app.animation.Logger

/**
 * Describe: 商品详情图片
 */

class GoodsDetailImagAdapter @JvmOverloads constructor(
    list: MutableList<String> = mutableListOf()
) : AllPowerfulAdapter<String>(R.layout.item_goods_detail_img, list) {
    override fun convert(baseViewHolder: BaseViewHolder, t: String) {
        super.convert(baseViewHolder, t)
        // Each bind logs the URL, so a scrolled-back row is logged again.
        Logger.d("商品详情图：$t")
        val img: ImageView = baseViewHolder.getView(R.id.iv_goodDetail)
        GlideUtil.loadDetailImage(t, img)
    }

}
