/*
 * Renders function groups: each row shows a title and hosts its own RecyclerView. On every bind
 * that view gets a new four-column vertical GridLayoutManager and a new MineFunItemAdapter over
 * the group's data, so the inner grid is rebuilt whenever the row is rebound.
 */
package com.example.personal.adapter

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseViewHolder
import com.example.personal.R
import com.example.provider.adapter.AllPowerfulAdapter
import com.kotlin.baselibrary.bean.Tablist

class MineFunAdapter(list: MutableList<Tablist> = mutableListOf()) :
    AllPowerfulAdapter<Tablist>(R.layout.item_mine_function, list) {

    override fun convert(helper: BaseViewHolder, item: Tablist) {
        super.convert(helper, item)
        helper.setText(R.id.tv_title, item.title)
        val recyclerView = helper.getView<RecyclerView>(R.id.recycler_funItem)
        val layoutManager = GridLayoutManager(mContext, 4, RecyclerView.VERTICAL, false)
        val adapter = MineFunItemAdapter(item.data)
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter
    }

}
