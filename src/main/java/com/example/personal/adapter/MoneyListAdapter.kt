/*
 * Binds money record rows by copying addtime, action and money into three text views, with no
 * listeners or branches.
 */
package com.example.personal.adapter

import com.chad.library.adapter.base.BaseViewHolder
import com.example.personal.R
import com.example.personal.model.PriceListBeanItem
import com.example.provider.adapter.AllPowerfulAdapter

class MoneyListAdapter : AllPowerfulAdapter<PriceListBeanItem>(
    R.layout.item_money_list,
    mutableListOf()
) {
    override fun convert(helper: BaseViewHolder, item: PriceListBeanItem) {
        super.convert(helper, item)

        helper.setText(R.id.tv_time, item.addtime)
        helper.setText(R.id.tv_action, item.action)
        helper.setText(R.id.tv_price, item.money)
    }
}
