/*
 * Binds order records to item_order rows and wires their taps. Each bind fills type, status text
 * and icon, picture, time, title, paid price, rebate name and amount, bottom tip and order number.
 * The status text is tinted with the order's own status_color. The colors kept in
 * defaultStatusColors are restored when that color cannot be parsed. Tapping the status icon or
 * text shows status_tips in a TipsDialog. The content area hands item.url to UrlRouter, and the
 * copy button passes the order number to MyShareUtil.shareOrderId.
 */
package com.example.personal.adapter

import android.app.Activity
import android.content.res.ColorStateList
import android.graphics.Color
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.chad.library.adapter.base.BaseViewHolder
import com.example.personal.R
import com.example.personal.model.OrderListData
import com.example.provider.adapter.AllPowerfulAdapter
import com.example.provider.utils.GlideUtil
import com.example.provider.utils.ModelUtil
import com.example.provider.utils.MyShareUtil

import e.g.b.e.router.UrlRouter
import app.ui.dialog.TipsDialog

import app.animation.Logger

import java.util.ArrayList

class OrderAdapter : AllPowerfulAdapter<OrderListData>(R.layout.item_order, ArrayList()) {
    /**
     * Shared by all rows, and it must hold the layout colors rather than an order's color, because
     * recycled views keep whatever color a previous order set.
     */
    private var defaultStatusColors: ColorStateList? = null

    override fun convert(holder: BaseViewHolder, item: OrderListData) {
        super.convert(holder, item)
        holder.setText(R.id.tv_resouce, item?.order_type)
        val tv_status=holder.getView<TextView>(R.id.tv_status)
        tv_status.text=item?.status_name
        // Captured on the first bind, before this adapter has called setTextColor on any status
        // view, so it still holds the layout's colors.
        if (defaultStatusColors == null) defaultStatusColors = tv_status.textColors
        // status_color comes from the order data. parseColor throws on a null or unparseable
        // value. The text then falls back to the layout's color and the error is only logged.
        try {
            tv_status.setTextColor(Color.parseColor(item?.status_color))
        } catch (e: Exception) {
            defaultStatusColors?.let { tv_status.setTextColor(it) }
            Logger.d(e.toString())
        }
        val iv_status=holder.getView<ImageView>(R.id.iv_status)
        iv_status.setOnClickListener {
            val myBtnDialog= TipsDialog(mContext)
            myBtnDialog.setMessage(item.status_tips)
            myBtnDialog.show()
        }
        iv_status.setImageResource(ModelUtil.getQuestIcon(item.status_img_num))
        val imageView = holder.getView<ImageView>(R.id.iv_pic)
        GlideUtil.loadImage(item.item_pic, imageView)

        holder.setText(R.id.tv_time, item?.add_time)
        holder.setText(R.id.tv_name, item?.item_title)
        holder.setText(
            R.id.tv_price, item?.pay_price
        )
        holder.setText(
            R.id.tv_returnName, item?.money_name
        )
        // The amount gets the R.string.dollor prefix here, unlike the rebate amount in
        // OrderTimeAdapter.
        holder.setText(R.id.tv_returnPrice, mContext.getString(R.string.dollor)+item?.money)

        holder.setText(R.id.tv_tips, item?.status_tips_bottom)
        holder.setText(R.id.tv_orderNum, item?.trade_parent_id)
        holder.getView<TextView>(R.id.tv_status).setOnClickListener {
            val myBtnDialog= TipsDialog(mContext)
            myBtnDialog.setMessage(item.status_tips)
            myBtnDialog.show()
        }
        holder.getView<ConstraintLayout>(R.id.cl_content).setOnClickListener {
            // Both casts need the adapter's context to be an Activity; with any other context the
            // tap throws ClassCastException.
            UrlRouter.obtain(mContext as Activity).handleUrl(mContext as Activity, item.url, "")
        }
        holder.getView<TextView>(R.id.tv_copy).setOnClickListener {
            MyShareUtil.shareOrderId(mContext,item.trade_parent_id)
        }
    }


}
