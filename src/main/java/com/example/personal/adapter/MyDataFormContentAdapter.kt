/*
 * Renders data form sections, each with a title and an inner grid driven by MyDataFormItemAdapter.
 * The section's position decides the column count and whether a placeholder cell is added.
 */
package com.example.personal.adapter

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseViewHolder
import com.example.personal.R
import com.example.personal.model.MyDataFormData
import com.example.personal.model.MyDataFormTab
import com.example.provider.adapter.AllPowerfulAdapter

class MyDataFormContentAdapter : AllPowerfulAdapter<MyDataFormData>(
        R.layout.item_content_mydata_form,
        mutableListOf()
) {
    override fun convert(helper: BaseViewHolder, item: MyDataFormData) {
        super.convert(helper, item)
        val pos = helper.adapterPosition
        helper.setText(R.id.tv_title, item.title)
        val manager: GridLayoutManager
        val adapter: MyDataFormItemAdapter
        // The section at adapter position 1 uses three columns and its list unchanged. Every other
        // section uses two columns and a copy with a blank MyDataFormTab at index 1, which the
        // item adapter hides. For A, B, C this gives A beside a blank cell, then B beside C.
        if (pos == 1) {
            manager =
                    GridLayoutManager(mContext, 3, RecyclerView.VERTICAL, false)
            adapter = MyDataFormItemAdapter(item.list, false)
        } else {
            manager =
                    GridLayoutManager(mContext, 2, RecyclerView.VERTICAL, false)
            
            
            val list = mutableListOf<MyDataFormTab>()
            list.addAll(item.list)
            // item.list needs at least one entry, because add at index 1 on an empty list throws
            // IndexOutOfBoundsException.
            list.add(1, MyDataFormTab())

            adapter = MyDataFormItemAdapter(list, true)
        }
        val recyclerView = helper.getView<RecyclerView>(R.id.recycler_form)
        recyclerView.layoutManager = manager
        recyclerView.adapter = adapter


    }

}
