/*
 * Shows suggested goods under a product detail: a rounded image, the title, the price with the
 * yuan sign, and a coupon label when one applies. Tapping a row opens the goods screen through
 * ARouter, passing the whole bean.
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
import com.kotlin.baselibrary.bean.GoodsListBean
import com.taldalia.fensigou.R
import app.util.toLongOrZero

/**
 * Describe: 商品详情底部建议
 */

class GoodsDetailLikeSugAdapter @JvmOverloads constructor(
    list: MutableList<GoodsListBean> = mutableListOf()
) : AllPowerfulAdapter<GoodsListBean>(R.layout.item_goods_detail_bottom_like, list) {

    /**
     * The bean parameter is nullable, so every field is read with safe calls.
     */
    override fun convert(baseViewHolder: BaseViewHolder, bean: GoodsListBean?) {
        super.convert(baseViewHolder, bean)
        val bottomImg: ImageView = baseViewHolder.getView(R.id.iv_pic)
        val bottomTitle = bean?.title
        val bottomUrl = bean?.img_url
        GlideUtil.loadCornerImage(bottomUrl, bottomImg, 10f)
        baseViewHolder.setText(R.id.tv_item_detail_raiders_title, bottomTitle)
        baseViewHolder.setText(
            R.id.tv_fz_price,
            mContext.getString(R.string.yuan) + bean?.mprice
        )
        val tvInsurance = baseViewHolder.getView<TextView>(R.id.tv_goods_detail_bottom_item_insurance)
        // The coupon label shows only when toLongOrZero turns coupon_price into a value above
        // zero; otherwise it is removed from layout.
        if ((bean?.coupon_price).toLongOrZero() > 0) {
            tvInsurance.visibility = View.VISIBLE
            tvInsurance.text = bean?.coupon_price_text
        } else {
            tvInsurance.visibility = View.GONE
        }

        //跳转
        baseViewHolder.getView<LinearLayout>(R.id.ll_goods_detail_bottom_item)
            .setOnClickListener {
                // A null bean does nothing. Otherwise the bean is attached as the Serializable
                // extra "bean" for the /main/GoodsActivity route, so its class must stay
                // Serializable.
                bean?.let { it1 ->
                    ARouter.getInstance().build("/main/GoodsActivity")
                        .withSerializable("bean", bean)
                        .navigation()
                }
            }
    }

}
