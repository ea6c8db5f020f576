/*
 * Lists product parameters as name and value pairs, one row per ImportantPropsBean. Each row
 * writes the name to the title view and the value to the description view.
 */
package com.taldalia.fensigou.adapter

import com.chad.library.adapter.base.BaseViewHolder
import com.example.provider.adapter.AllPowerfulAdapter
import com.example.provider.model.bean.DetailTaoBaoBean
import com.taldalia.fensigou.R

/**
 * 产品参数
 */

class DetailParameAdapter @JvmOverloads constructor(
    list: MutableList<DetailTaoBaoBean.DataBean.Props2Bean.ImportantPropsBean>
) : AllPowerfulAdapter<DetailTaoBaoBean.DataBean.Props2Bean.ImportantPropsBean>(
    R.layout.item_detail_paramet,
    list
) {
    override fun convert(
        baseViewHolder: BaseViewHolder,
        t: DetailTaoBaoBean.DataBean.Props2Bean.ImportantPropsBean
    ) {
        super.convert(baseViewHolder, t)
        baseViewHolder.setText(R.id.tv_item_detail_parame_title, t.name)
        baseViewHolder.setText(R.id.tv_item_detail_parame_desc, t.value)
    }

}
