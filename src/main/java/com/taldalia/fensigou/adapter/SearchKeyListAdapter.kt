/*
 * Lists search keys, showing the first string of each item, with a divider under every row but the
 * last.
 */
package com.taldalia.fensigou.adapter

import android.view.View

import com.chad.library.adapter.base.BaseViewHolder
import com.example.provider.adapter.AllPowerfulAdapter
import com.taldalia.fensigou.R

class SearchKeyListAdapter(list: MutableList<List<String>>? = mutableListOf(), listener: AllPowerfulAdapter.ItemClickListener<List<String>>)
    : AllPowerfulAdapter<List<String>>(R.layout.adapter_search_keylist, list, listener) {
    override fun convert(helper: BaseViewHolder, item: List<String>) {
        super.convert(helper, item)
        val position = helper.layoutPosition
        // Every item must hold at least one string, because an empty list makes item[0] throw.
        helper.setText(R.id.tv_key,item[0])
        val line = helper.getView<View>(R.id.linee)
        if (position == data.size - 1) {
            line.visibility = View.GONE
        } else {
            line.visibility = View.VISIBLE
        }
    }
}
