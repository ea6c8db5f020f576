/*
 * Fills the same item_myfans_person row as MyFansAdapter with avatar, nickname and the mobile plus
 * registration-time line, but hides tv_sug and sets no click listener, so these rows only display
 * data.
 */
package com.example.personal.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseViewHolder
import com.example.personal.R
import com.example.personal.model.Fanslist
import com.example.provider.adapter.AllPowerfulAdapter
import com.example.provider.utils.GlideUtil

import java.util.ArrayList

class MyNextFansAdapter: AllPowerfulAdapter<Fanslist>(R.layout.item_myfans_person, ArrayList()){
    override fun convert(holder: BaseViewHolder, item: Fanslist) {
        super.convert(holder, item)
        val imageView = holder.getView<ImageView>(R.id.iv_head)
        GlideUtil.loadImage(item.avatar, imageView)
        holder.setText(R.id.tv_name, item?.nick)
        holder.setText(
            R.id.tv_msg, "${item?.mobile} ${item?.regtime}"
        )
        // GONE rather than INVISIBLE, so the hidden view takes up no space in the row.
        holder.getView<TextView>(R.id.tv_sug).visibility=View.GONE

    }
}
