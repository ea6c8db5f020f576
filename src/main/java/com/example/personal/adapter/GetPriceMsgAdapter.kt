/*
 * Binds price record rows: title, status, amount and time texts, a status colour parsed from the
 * record's class field and a status icon chosen from status_img_num. Tapping a row opens a
 * TipsDialog with that record's tips.
 */
package com.example.personal.adapter

import android.graphics.Color
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseViewHolder
import com.example.personal.R
import com.example.personal.model.PriceRecordData
import com.example.provider.adapter.AllPowerfulAdapter
import com.example.provider.utils.ModelUtil

import app.ui.dialog.TipsDialog

class GetPriceMsgAdapter : AllPowerfulAdapter<PriceRecordData>(
    R.layout.item_getpricemsg,
    mutableListOf()
) {
    override fun convert(helper: BaseViewHolder, item: PriceRecordData) {
        super.convert(helper, item)

        // class must be a color string Color.parseColor accepts, such as "#FF0000". Anything
        // else throws IllegalArgumentException.
        helper.getView<TextView>(R.id.tv_status)
            .setTextColor(Color.parseColor(item.`class`))
        // Setting the text on tv_status below does not reset the colour set above, so both calls
        // keep their effect.
        helper.setText(R.id.tv_time, item.title)
        helper.setText(R.id.tv_status, item.name)
        helper.setText(R.id.tv_price, item.money)
        helper.setText(R.id.tv_overTime, item.add_time)
        helper.getView<LinearLayout>(R.id.ll_item)
            .setOnClickListener {
                // A new dialog is built on each tap and shows the tips of the item bound when this
                // listener was set.
                val dialog = TipsDialog(mContext)
                dialog.setMessage(item.tips)
                dialog.show()
            }
        // The icon resource comes from ModelUtil.getQuestIcon for the record's status_img_num.
        helper.getView<ImageView>(R.id.iv_tips)
            .setImageResource(ModelUtil.getQuestIcon(item.status_img_num))
    }

}
