/*
 * Fills one cell of a function grid with an icon loaded from pic and the item's name. On tap it
 * hands the item's url and title to UrlRouter for handling.
 */
package com.example.personal.adapter

import android.app.Activity
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.fragment.app.FragmentActivity

import com.chad.library.adapter.base.BaseViewHolder
import com.example.personal.R
import com.example.provider.adapter.AllPowerfulAdapter
import com.example.provider.utils.GlideUtil
import com.kotlin.baselibrary.bean.FunData

import e.g.b.e.router.UrlRouter

class MineFunItemAdapter(list: List<FunData> = mutableListOf()) :
    AllPowerfulAdapter<FunData>(R.layout.item_mine_function_item, list) {

    override fun convert(helper: BaseViewHolder, item: FunData) {
        super.convert(helper, item)
        GlideUtil.loadImage(item.pic, helper.getView<ImageView>(R.id.iv_icon))
        helper.setText(R.id.tv_title, item.name)
        helper.getView<LinearLayout>(R.id.ll_item)
            .setOnClickListener {
                // Both casts require mContext to be a FragmentActivity; any other context throws
                // ClassCastException when the cell is tapped.
                val urlRouter = UrlRouter.obtain(mContext as Activity)
                urlRouter.handleUrl(mContext as FragmentActivity, item.url, item.title)
            }
    }

}
