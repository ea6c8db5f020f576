/*
 * Binds each goods item into an adapter_robgoods row: the picture through GlideUtil, a shop-type
 * tag icon from ModelUtil, several text fields and an optional coupon label. Tapping the row's
 * message block routes through ARouter to the goods page and passes the whole bean along.
 */
package com.taldalia.fensigou.adapter

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseViewHolder
import com.example.provider.adapter.AllPowerfulAdapter
import com.example.provider.utils.GlideUtil
import com.example.provider.utils.ModelUtil
import com.kotlin.baselibrary.bean.GoodsListBean
import com.taldalia.fensigou.R

import app.util.toLongOrZero

class RobListAdapter :
    AllPowerfulAdapter<GoodsListBean>(R.layout.adapter_robgoods, mutableListOf()) {
    companion object {
        /**
         * The view argument is unused. The bean travels as the serializable extra "bean", so
         * GoodsListBean has to stay Serializable.
         */
        fun openGoodsActivity(bean: GoodsListBean, view: View) {
            ARouter.getInstance().build("/main/GoodsActivity")
                .withSerializable("bean", bean)
                .navigation()
        }
    }
    override fun convert(helper: BaseViewHolder, item: GoodsListBean) {
        super.convert(helper, item)
        GlideUtil.loadImage(
            item.img_url, helper.getView<ImageView>(R.id.iv_pic)
        )


        helper.setImageResource(
            R.id.iv_tag, ModelUtil.getTipsIcon(
                item.type_shop
            )
        )
        helper.setText(R.id.tv_goodsTitle, item.title)
        helper.setText(R.id.tv_priceCount, item.mprice)
        helper.setText(R.id.tv_soldCount, item.yprice_name)
        helper.setText(R.id.tv_goodsDetail, item.volume)
        val couponTv = helper.getView<TextView>(R.id.tv_couponPrice)
        // Both branches set visibility because rows are recycled. The label shows only when
        // coupon_price converts to a value above zero; otherwise it is GONE and takes no space.
        if (item.coupon_price.toLongOrZero() > 0) {
            couponTv.visibility = View.VISIBLE
            couponTv.text = item.coupon_price_text
        } else {
            couponTv.visibility = View.GONE
        }

        helper.getView<LinearLayout>(R.id.llGoodMsg).setOnClickListener {
            openGoodsActivity(item, it)
        }
    }
}
