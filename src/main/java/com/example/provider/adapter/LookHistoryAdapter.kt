/*
 * Binds browsing-history rows into list items showing image, title, prices, sales and coupon
 * state. Each row stores a goods record as JSON in its content field, and every bind parses that
 * JSON into a GoodsListBean before filling the views. A delete button removes the record through
 * HistoryViewModel and then from the adapter's own list. showTop reveals a marker view above the
 * first row only.
 */
package com.example.provider.adapter

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.fastjson.JSON
import com.chad.library.adapter.base.BaseViewHolder
import com.example.provider.R
import com.example.provider.room.HistoryViewModel
import com.example.provider.utils.GlideUtil
import com.kotlin.baselibrary.bean.GoodsListBean
import app.base.common.util.DateUtil
import app.animation.Logger
import app.local.entity.HistoryDataBean
import app.util.toLongOrZero

class LookHistoryAdapter(val viewModel: HistoryViewModel, list: MutableList<HistoryDataBean> = mutableListOf(),
                         clickListener: AllPowerfulAdapter.ItemClickListener<HistoryDataBean>, private var showTop: Boolean = false) :
        AllPowerfulAdapter<HistoryDataBean>(R.layout.item_lookhistory_item, list, clickListener) {
    /**
     * Kept as a string and converted with toLongOrZero at each comparison in convert.
     */
    private var currentTime = DateUtil.currentTime()

    override fun convert(helper: BaseViewHolder, item: HistoryDataBean) {
        super.convert(helper, item)
        val position = helper.layoutPosition
        val viewTop = helper.getView<View>(R.id.view_top)
        if (position == 0 && showTop) {
            viewTop.visibility = View.VISIBLE
        } else {
            viewTop.visibility = View.GONE
        }
        val bean = JSON.parseObject(item.content, GoodsListBean::class.java)
        val url = bean.img_url
        GlideUtil.loadImage(url, helper.getView(R.id.iv_pic))
        helper.setText(R.id.tv_name, bean.title)
        helper.setText(R.id.tv_oldPrice, bean.yprice_name)
        helper.setText(R.id.tv_sellNum, bean.volume)
        helper.setText(R.id.tv_price, bean.mprice)
        helper.setText(R.id.tv_return, bean.tkrates_text)
        val tvExpire = helper.getView<TextView>(R.id.tv_expire)
        Logger.debug("时间戳当前：$currentTime")
        Logger.debug("时间戳bean.end_intime：${bean.end_intime}")
        // An empty end time is replaced with "0" on the parsed bean. Its coupon then counts as
        // expired whenever currentTime is above zero.
        if (TextUtils.isEmpty(bean.end_intime)) bean.end_intime = "0"
        val tvCouponPrice = helper.getView<TextView>(R.id.tv_couponPrice)
        tvExpire.visibility = View.GONE
        // The coupon label and expiry check apply only when coupon_price converts to a value above
        // zero. Otherwise the label is hidden and tvExpire stays hidden from the reset just above.
        if (bean.coupon_price.toLongOrZero() > 0) {
            tvCouponPrice.visibility = View.VISIBLE
            tvCouponPrice.text = bean.coupon_price_text
            // The expired label is shown once the coupon's end time lies before the adapter's creation time
            if (currentTime.toLongOrZero() > bean.end_intime.toLongOrZero()) tvExpire.visibility = View.VISIBLE
            else tvExpire.visibility = View.GONE
        } else tvCouponPrice.visibility = View.GONE
        helper.getView<ImageView>(R.id.iv_delete).setOnClickListener { deleteItem(item, position) }
    }

    /**
     * Deletes the record from storage through the view model, then removes the entry at the
     * position captured when the row was bound, and redraws the whole list.
     */
    private fun deleteItem(item: HistoryDataBean, position: Int) {
        viewModel.deleteHistory(item)
        data.removeAt(position)
        notifyDataSetChanged()
    }
}
