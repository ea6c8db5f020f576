/*
 * Binds order records to the item_order_time row. It shows the picture, a status icon picked by
 * statusImageRes, time, title and paid price. It also shows the rebate amount with no currency
 * prefix, the rebate name in tv_tagStatus, the bottom tip and the order number. Tapping the
 * content area hands item.url to UrlRouter, which needs the context to be an Activity.
 */
package com.example.personal.adapter

import android.app.Activity
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout

import com.chad.library.adapter.base.BaseViewHolder
import com.example.personal.R
import com.example.personal.model.OrderListData
import com.example.provider.adapter.AllPowerfulAdapter
import com.example.provider.utils.GlideUtil

import e.g.b.e.router.UrlRouter

import java.util.ArrayList

class OrderTimeAdapter : AllPowerfulAdapter<OrderListData>(R.layout.item_order_time, ArrayList()) {
    override fun convert(holder: BaseViewHolder, item: OrderListData) {
        super.convert(holder, item)
        val imageView = holder.getView<ImageView>(R.id.iv_pic)
        GlideUtil.loadImage(item.item_pic, imageView)
        holder.setImageResource(R.id.iv_status,statusImageRes(item.status_img_num))
        holder.setText(R.id.tv_time, item?.add_time)
        holder.setText(R.id.tv_name, item?.item_title)
        holder.setText(
            R.id.tv_price, item?.pay_price
        )
        holder.setText(R.id.tv_returnPrice, item?.money)
        holder.setText(R.id.tv_tagStatus, item?.money_name)
        holder.setText(R.id.tv_tips, item?.status_tips_bottom)
        holder.setText(R.id.tv_orderNum, item?.trade_parent_id)
        holder.getView<ConstraintLayout>(R.id.cl_content).setOnClickListener {
            UrlRouter.obtain(mContext as Activity).handleUrl(mContext as Activity, item.url, "")

        }
    }
/**
 * Maps status codes "1" to "4" onto four mipmaps. Any other string falls through to pay_orver, the
 * same icon as "1". For example, "3" gives order_over and "7" gives pay_orver.
 */
fun statusImageRes(status:String):Int{
    return    when(status){
        "1"->{
            R.mipmap.pay_orver

        }
        "2"->{
            R.mipmap.order_paying
        }
        "3"->{
            R.mipmap.order_over
        }
        "4"->{
            R.mipmap.order_invalid
        }else->{
            R.mipmap.pay_orver
        }
    }

    }
}
