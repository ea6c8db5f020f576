/*
 * Fills a grid cell with a name and a value and shows the item's tips as a dialog title when the
 * name is tapped. With hideFirstContent set, the cell at position 1 is left blank.
 */
package com.example.personal.adapter

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseViewHolder
import com.example.personal.R
import com.example.personal.model.MyDataFormTab
import com.example.provider.adapter.AllPowerfulAdapter

import app.ui.dialog.TipsDialog

class MyDataFormItemAdapter(list: List<MyDataFormTab>,val hideFirstContent: Boolean) :
    AllPowerfulAdapter<MyDataFormTab>(R.layout.item_my_data_form, list) {

    override fun convert(helper: BaseViewHolder, item: MyDataFormTab) {
        super.convert(helper, item)
        val pos = helper.adapterPosition
        val layout = helper.getView<LinearLayout>(R.id.ll_content)
        if (pos == 1 && hideFirstContent) {
            // INVISIBLE hides the content but keeps its space, so the blank cell stays the same
            // size as its neighbours.
            layout.visibility = View.INVISIBLE
        } else {
            // Rows are recycled, so this branch must set VISIBLE again for a cell that was hidden
            // before.
            layout.visibility = View.VISIBLE
            helper.setText(R.id.tv_name, item.name)
            helper.setText(R.id.tv_data, item.data)
            helper.getView<TextView>(R.id.tv_name)
                .setOnClickListener {
                    val dialog = TipsDialog(mContext)
                    dialog.setTitleText(item.tips)
                    dialog.show()
                }
        }
    }
}
