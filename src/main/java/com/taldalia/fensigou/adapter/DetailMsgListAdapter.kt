/*
 * Shows the tips list under a product detail screen. It starts with an empty list, so rows must be
 * supplied after construction, and returnPrice is fixed when the adapter is created.
 */
package com.taldalia.fensigou.adapter

import com.chad.library.adapter.base.BaseViewHolder
import com.example.provider.adapter.AllPowerfulAdapter
import com.taldalia.fensigou.R
import com.taldalia.fensigou.model.bean.DetailTipsBean

/**
 * 商品详情的底部tips列表
 */

class DetailMsgListAdapter(
    private val returnPrice: String
) : AllPowerfulAdapter<DetailTipsBean>(R.layout.item_detail_msg, mutableListOf()) {

    override fun convert(baseViewHolder: BaseViewHolder, t: DetailTipsBean) {
        super.convert(baseViewHolder, t)
        val position = baseViewHolder.layoutPosition
        baseViewHolder.setText(R.id.tv_item_detail_raiders_title, t.title)

        //前两项在描述后追加金额
        if (position == 0 || position == 1) {
            // Only the first two rows get the amount and the yuan unit appended. For example, desc
            // "X" with returnPrice "5" shows "X5元", and later rows show desc unchanged.
            baseViewHolder.setText(R.id.tv_item_detail_raiders_desc, t.desc + returnPrice + "元")
        } else {
            baseViewHolder.setText(R.id.tv_item_detail_raiders_desc, t.desc)
        }
    }

}
