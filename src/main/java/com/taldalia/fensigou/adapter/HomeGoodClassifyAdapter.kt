/*
 * Binds home-page category entries into cells sized so five fit across the screen. Each cell shows
 * a banner image and a title, and tapping it opens the entry's url through UrlRouter.
 */
package com.taldalia.fensigou.adapter

import android.app.Activity
import android.widget.ImageView
import android.widget.LinearLayout
import app.animation.DensityUtil
import e.g.b.e.router.UrlRouter
import com.chad.library.adapter.base.BaseViewHolder
import com.example.provider.adapter.AllPowerfulAdapter
import com.example.provider.model.bean.ApihomeListBean
import com.example.provider.utils.GlideUtil
import com.taldalia.fensigou.R

/**
 * 描述： 首页分类适配器
 */
class HomeGoodClassifyAdapter constructor(list: MutableList<ApihomeListBean> = mutableListOf()) :
    AllPowerfulAdapter<ApihomeListBean>(R.layout.item_home_classify, list) {


    override fun convert(holder: BaseViewHolder, bean: ApihomeListBean) {
        super.convert(holder, bean)

        val picIv = holder.getView(R.id.iv_pic) as ImageView
        val picStr = bean.banner
        GlideUtil.loadBanner(picStr, picIv, mContext)
        val screenWidth = DensityUtil.getScreenWidth(mContext as Activity).toFloat()
        val dip12 = DensityUtil.dpToPx(mContext as Activity, 20f)

        val bannerWidth = screenWidth - dip12

        val layoutParams = holder.itemView.layoutParams
        // Cell width is (screen width minus 20dp) divided by five, using integer division. For
        // example, a 1080px screen at 3x density gives (1080 - 60) / 5 = 204px.
        layoutParams.width = bannerWidth.toInt() / 5
        holder.itemView.layoutParams = layoutParams

        holder.setText(R.id.title, bean.title)

        val infoLayout = holder.getView(R.id.infoLayout) as LinearLayout
        // The listener captures this bean, so a recycled view routes to whichever item it was last
        // bound to.
        infoLayout.setOnClickListener {

            val urlRouter = UrlRouter.obtain(mContext as Activity)
            urlRouter.handleUrl(mContext as Activity, bean.url, bean.title)
        }

    }

}
