/*
 * Binds goods rows from GoodsListBean: image, title, prices, sales, rate text and a coupon label.
 * The coupon label appears only for a positive coupon_price, with an expired tag when the
 * adapter's stored date is past end_intime. Tapping opens the goods screen, and the delete icon
 * asks the view model to cancel the collection and drops the row locally.
 */
package com.example.personal.adapter

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseViewHolder
import com.example.personal.viewmodel.CollectViewModel
import com.example.provider.R
import com.example.provider.adapter.AllPowerfulAdapter
import com.example.provider.utils.GlideUtil
import com.kotlin.baselibrary.bean.GoodsListBean

import app.base.common.util.DateUtil
import app.util.toLongOrZero

class LookHistoryItemAdapter(val viewModel: CollectViewModel?) :
    AllPowerfulAdapter<GoodsListBean>(
        R.layout.item_collectgoods_item
    ) {

    /**
     * Read once when the adapter is built, so every bind compares against that same value for as
     * long as the adapter lives.
     */
    private val currentDate = DateUtil.getCurrentDate()

    override fun convert(helper: BaseViewHolder, item: GoodsListBean) {
        val pos = helper.layoutPosition
        GlideUtil.loadImage(item.img_url, helper.getView<ImageView>(R.id.iv_pic))
        helper.setText(R.id.tv_name, item.title)
        helper.setText(R.id.tv_oldPrice, item.yprice_name)
        helper.setText(R.id.tv_sellNum, item.volume)
        helper.setText(R.id.tv_price, item.mprice)
        helper.setText(R.id.tv_return, item.tkrates_text)
        // An empty end time is written back into the item as "0", so any current value above zero
        // then marks a couponed item as expired.
        if (TextUtils.isEmpty(item.end_intime))
            item.end_intime = "0"
        val expire = helper.getView<TextView>(R.id.tv_expire)
        val price = helper.getView<TextView>(R.id.tv_couponPrice)
        // The expire tag starts hidden and is shown below only for a positive coupon past its end
        // time.
        expire.visibility = View.GONE
        //优惠券金额
        if (item.coupon_price.toLongOrZero() > 0) {
            price.visibility = View.VISIBLE
            price.text = item.coupon_price_text
            if (currentDate.toLongOrZero() > item.end_intime.toLongOrZero())
                expire.visibility = View.VISIBLE
            else
                expire.visibility = View.GONE
        } else {
            price.visibility = View.GONE
        }

        //点击查看商品详情
        helper.getView<LinearLayout>(R.id.ll_item)
            .setOnClickListener {
                // The goods screen gets the item under bean and FROM_COLLECT set to true.
                ARouter.getInstance().build("/main/GoodsActivity")
                    .withSerializable("bean", item)
                    .withBoolean("FROM_COLLECT", true).navigation()
            }

        //删除商品
        helper.getView<ImageView>(R.id.iv_delete)
            .setOnClickListener {
                // With a null viewModel the safe call skips cancelCollectGoods entirely, its !!
                // argument included, and only the local removal runs; pos is the position captured
                // at bind time.
                viewModel?.cancelCollectGoods(item.tid, viewModel!!.delType)
                data.removeAt(pos)
                notifyDataSetChanged()
            }

    }

}
