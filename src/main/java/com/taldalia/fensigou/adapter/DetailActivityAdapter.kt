/*
 * Shows promotion rows made of an icon label, content text and period, one row per ShopProm.
 */
package com.taldalia.fensigou.adapter

import com.chad.library.adapter.base.BaseViewHolder
import com.example.provider.adapter.AllPowerfulAdapter
import com.taldalia.fensigou.R
import com.taldalia.fensigou.model.ShopProm

/**
 * 活动
 */

class DetailActivityAdapter @JvmOverloads constructor(
    list: MutableList<ShopProm>
) : AllPowerfulAdapter<ShopProm>(R.layout.item_detail_prom, list) {
    override fun convert(baseViewHolder: BaseViewHolder, t: ShopProm) {
        super.convert(baseViewHolder, t)
        baseViewHolder.setText(R.id.tv_item_detail_raiders_title, t.iconText)
        // The content is shown as its string form with every square bracket removed. For example,
        // a list that prints as [a, b] shows as a, b.
        baseViewHolder.setText(
            R.id.tv_dynamic_content_propaganda,
            t.content.toString().replace("[", "").replace("]", "")
        )
        baseViewHolder.setText(R.id.tv_item_detail_raiders_time, t.period)
    }

}
