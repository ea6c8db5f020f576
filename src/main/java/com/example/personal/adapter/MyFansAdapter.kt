/*
 * Binds each fan record to an item_myfans_person row: avatar loaded through GlideUtil, nickname,
 * mobile and registration time joined by a space, and the invite value in tv_sug. A tap on the row
 * goes through openNextFans, which opens the next-level fans screen via ARouter and passes the
 * fan's id under "fansID".
 */
package com.example.personal.adapter

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseViewHolder
import com.example.personal.R
import com.example.personal.model.Fanslist
import com.example.provider.adapter.AllPowerfulAdapter
import com.example.provider.utils.GlideUtil

import app.animation.Logger

import java.util.ArrayList

class MyFansAdapter : AllPowerfulAdapter<Fanslist>(R.layout.item_myfans_person, ArrayList()) {
    override fun convert(holder: BaseViewHolder, item: Fanslist) {
        super.convert(holder, item)
        Logger.d("MyFansAdapter我的粉丝：${item.nick}")
        val imageView = holder.getView<ImageView>(R.id.iv_head)
        GlideUtil.loadImage(item.avatar, imageView)
        holder.setText(R.id.tv_name, item?.nick)
        holder.setText(
            R.id.tv_msg, "${item?.mobile} ${item?.regtime}"
        )
        holder.getView<TextView>(R.id.tv_sug).text=item?.invite
        // The listener is set again on every bind because rows are recycled, so each one captures
        // the item the row currently shows.
        holder.itemView.setOnClickListener {
            openNextFans(item,it)
        }
    }
    companion object{
        // Only fans who have an invite code can be opened to show their own fans
        fun openNextFans(
            fanslist: Fanslist,
            view: View
        ) {
            // isEmpty treats a null invite and a zero-length invite alike, so both make the tap do
            // nothing.
            if (!TextUtils.isEmpty(fanslist.invite)){
                ARouter.getInstance().build("/person/MyNextFansActivity")
                    .withString("fansID", fanslist.id)
                    .navigation()
            }
        }
    }
}
