/*
 * Binds a CollectGoosBean group row: it shows the item's time between dot separators and gives the
 * row's inner RecyclerView a new vertical LinearLayoutManager on every bind, while passing 0 as
 * the layout id.
 */
package com.example.personal.adapter

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseViewHolder
import com.example.personal.R
import com.example.personal.model.CollectGoosBean
import com.example.provider.adapter.AllPowerfulAdapter

import app.animation.Logger

class CollectGoodsAdapter protected constructor() :
    AllPowerfulAdapter<CollectGoosBean>(0) {

    override fun convert(helper: BaseViewHolder, item: CollectGoosBean) {
        super.convert(helper, item)
        // For a time of "10:00" the label reads "· 10:00 ·".
        helper.setText(R.id.tv_time, "· " + item.time + " ·")
        helper.getView<RecyclerView>(R.id.recycler_item_collection).layoutManager =
            LinearLayoutManager(mContext)

        Logger.d("CollectGoodsAdapter刷新了")

        val list = item.list.toMutableList()
    }

}
