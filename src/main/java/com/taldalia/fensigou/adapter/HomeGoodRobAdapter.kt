/*
 * Binds goods into cards showing an image, title, price and an optional coupon tag. Tapping a card
 * opens the goods detail screen through ARouter, passing the whole bean as a serializable extra.
 */
package com.taldalia.fensigou.adapter

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.util.toLongOrZero
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseViewHolder
import com.example.provider.adapter.AllPowerfulAdapter
import com.example.provider.utils.GlideUtil
import com.kotlin.baselibrary.bean.GoodsListBean
import com.taldalia.fensigou.R

/**
 * brief:秒杀抢购适配器
 */
class HomeGoodRobAdapter constructor(list: MutableList<GoodsListBean> = mutableListOf()) :
    AllPowerfulAdapter<GoodsListBean>(R.layout.item_home_cost, list) {


    override fun convert(holder: BaseViewHolder, bean: GoodsListBean) {
        super.convert(holder, bean)
        val picStr = bean.img_url
        val rewardIv = holder.getView(R.id.iv_pic) as ImageView
        GlideUtil.loadImage(picStr, rewardIv, mContext)

        holder.setText(R.id.tvTitle, bean.title)
        holder.setText(R.id.price, bean.mprice)
        val quanTV = holder.getView(R.id.coupon_txt) as TextView
        val quan_num: Long = bean.coupon_price.toLongOrZero()
        // The coupon tag is shown only when coupon_price converts to a value above zero. Otherwise
        // it is GONE and takes no space, and a recycled view never keeps an older coupon text
        // visible.
        if (quan_num > 0) {
            quanTV.visibility = View.VISIBLE
            quanTV.text = bean.coupon_price_text
        } else {
            quanTV.visibility = View.GONE
        }

        val itemLayout = holder.getView(R.id.infoLayout) as LinearLayout
        // The bean is put under the key "bean" for /main/GoodsActivity, which has to read it back
        // under that same key.
        itemLayout.setOnClickListener {
            // 使用 ARouter 进行页面跳转
            ARouter.getInstance()
                .build("/main/GoodsActivity")
                .withSerializable("bean", bean)
                .navigation()
        }

    }
}
