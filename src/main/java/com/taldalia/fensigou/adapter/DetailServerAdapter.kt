/*
 * Shows service rows with a title and description. It reuses the item_detail_msg layout of the
 * tips list but never appends an amount.
 */
package com.taldalia.fensigou.adapter

import com.chad.library.adapter.base.BaseViewHolder
import com.example.provider.adapter.AllPowerfulAdapter
import com.taldalia.fensigou.R
import com.taldalia.fensigou.model.DetailItem

/**
 * 服务
 */

class DetailServerAdapter @JvmOverloads constructor(
    list: MutableList<DetailItem>
) : AllPowerfulAdapter<DetailItem>(R.layout.item_detail_msg, list) {

    override fun convert(baseViewHolder: BaseViewHolder, t: DetailItem) {
        super.convert(baseViewHolder, t)
        baseViewHolder.setText(R.id.tv_item_detail_raiders_title, t.title)
        baseViewHolder.setText(R.id.tv_item_detail_raiders_desc, t.desc)
    }

}
