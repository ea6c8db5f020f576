/*
 * Binds flash-sale goods cards showing an image, the current price and a struck-through old price.
 * Every card opens the same url, which is held in one field set by setLimitTimeUrl rather than
 * taken from each item.
 */
package com.taldalia.fensigou.adapter

import android.annotation.SuppressLint
import android.graphics.Paint
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import e.g.b.e.router.UrlRouter
import com.chad.library.adapter.base.BaseViewHolder
import com.example.provider.adapter.AllPowerfulAdapter
import com.example.provider.model.bean.GetfulihomeBeanItem
import com.example.provider.utils.GlideUtil
import com.taldalia.fensigou.R

/**
 * brief:秒杀抢购适配器
 */
class HomeGoodTimeAdapter constructor(list: MutableList<GetfulihomeBeanItem> = mutableListOf()) :
    AllPowerfulAdapter<GetfulihomeBeanItem>(R.layout.item_home_time, list) {
    /**
     * Shared by all items. It stays empty until setLimitTimeUrl is called, and while it is empty,
     * taps do nothing.
     */
    private var url = ""

    @SuppressLint("SetTextI18n")
    override fun convert(holder: BaseViewHolder, item: GetfulihomeBeanItem) {
        super.convert(holder, item)
        val picStr = item.img_url
        val rewardIv = holder.getView(R.id.iv_pic) as ImageView
        GlideUtil.loadImage(picStr, rewardIv, mContext)

        val priceTv = holder.getView(R.id.oldPriceTv) as TextView
        // Assigning flags replaces all paint flags with strike-through alone, which clears
        // anti-aliasing, so the next line has to turn it back on.
        priceTv.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
        priceTv.paint.isAntiAlias = true

        holder.setText(R.id.price, item.price)
        priceTv.text = mContext.getString(R.string.qian_txt) + item.yprice

        val itemLayout = holder.getView(R.id.itemLayout) as LinearLayout
        itemLayout.setOnClickListener {
            openFlashSale(it)
        }

    }

    private fun openFlashSale(view: View) {
        if (!TextUtils.isEmpty(url)) {
            val urlRouter = UrlRouter.obtain(mContext as FragmentActivity)
            urlRouter.handleUrl(mContext as FragmentActivity, url, "限时秒杀")
        }
    }
    /**
     * May be called after binding: each tap reads url at click time, so the latest value applies
     * to every card.
     */
    fun setLimitTimeUrl(toUrl: String) {
        url = toUrl
    }
}
