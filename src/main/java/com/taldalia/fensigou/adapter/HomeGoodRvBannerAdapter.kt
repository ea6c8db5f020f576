/*
 * Binds each outer item, a list of banners, to a horizontal RecyclerView. Its HomeGoodImagAdapter
 * splits totalWidth by that list's size, so each row's images together span the same width
 * whatever their count.
 */
package com.taldalia.fensigou.adapter

import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.animation.DensityUtil
import app.animation.Logger
import com.chad.library.adapter.base.BaseViewHolder
import com.example.provider.adapter.AllPowerfulAdapter
import com.example.provider.model.bean.Banner
import com.taldalia.fensigou.R

/**
 * 描述： 首页的banner
 */
class HomeGoodRvBannerAdapter constructor(private val totalWidth: Int,
                                          list: MutableList<MutableList<Banner>>) : AllPowerfulAdapter<MutableList<Banner>>(R.layout.banner_recyclerview_item, list) {

    override fun convert(baseViewHolder: BaseViewHolder, t: MutableList<Banner>) {
        super.convert(baseViewHolder, t)

        var photoRecycler = baseViewHolder.getView(R.id.photoRecycler) as RecyclerView
        var relative = baseViewHolder.getView(R.id.relative) as RelativeLayout
        // A new layout manager and adapter are set on every bind, so a recycled row shows only the
        // current row's banners.
        photoRecycler.layoutManager = LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false)
        Logger.d("recyclerView.width:${DensityUtil.getViewWidth(relative, false)}")
        photoRecycler.adapter = HomeGoodImagAdapter(totalWidth, t.size, t)

    }
}
