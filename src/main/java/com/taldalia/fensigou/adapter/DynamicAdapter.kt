/*
 * Binds each feed post: the author, time, copy text, a product summary, a three-column grid of
 * images through ImageAdapger, and buttons for share, comment and like. The price and share labels
 * depend on HttpUtil.ifLogin at bind time. Card, share, comment and like taps are forwarded to the
 * optional OnItemActionListener. The system share sheet is opened directly with the post's copy
 * text.
 */
package com.taldalia.fensigou.adapter

import android.annotation.SuppressLint
import android.app.Activity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.chad.library.adapter.base.BaseViewHolder
import com.example.provider.adapter.AllPowerfulAdapter
import com.example.provider.utils.GlideUtil
import com.example.provider.utils.ModelUtil
import com.example.provider.utils.MyShareUtil
import com.example.provider.widgets.GridItemDecoration
import com.kotlin.baselibrary.utils.HttpUtil
import com.taldalia.fensigou.R
import com.taldalia.fensigou.model.DynamicData
import app.animation.DensityUtil

/**
 * Describe: 动态Adapter
 */

class DynamicAdapter(activity: Activity, list: MutableList<DynamicData>) :
    AllPowerfulAdapter<DynamicData>(R.layout.item_dynamic, list) {

    /**
     * Stays null until setListener is called; until then card, comment and like taps do nothing.
     */
    private var listener: OnItemActionListener? = null
    /**
     * Built once per adapter from the activity: 8dp white gaps, a first divider but no last
     * divider. The same instance is reused on every nested grid.
     */
    private var decoration = GridItemDecoration.Builder(activity)
        .size(DensityUtil.dip2px(activity, 8f).toInt())
        .color(R.color.white)
        .showFirstDivider(true)
        .isExistHead(false)
        .showLastDivider(false)
        .build()

    /**
     * Callbacks receive the holder's layout position at tap time together with the bound post.
     */
    interface OnItemActionListener {
        fun notifyItemClick(position: Int, data: DynamicData)
        fun notifyReply(position: Int, data: DynamicData)
        fun notifyLike(position: Int, data: DynamicData)
    }

    fun setListener(listener: OnItemActionListener) {
        this.listener = listener
    }

    @SuppressLint("InlinedApi")
    override fun convert(holder: BaseViewHolder, data: DynamicData) {
        super.convert(holder, data)
        //用户部分
        val imgHead = holder.getView<ImageView>(R.id.iv_head)
        GlideUtil.loadImage(data.daren_pic, imgHead)
        holder.setText(R.id.tv_dynamic_content_name, data.daren_name)
        //发布时间
        holder.setText(R.id.tv_item_detail_raiders_time, data.show_time)
        //内容
        holder.setText(R.id.tv_dynamic_content_propaganda, data.copy_content)

        //分享按钮
        val share: TextView = holder.getView(R.id.tv_dynamic_base_share)
        // When logged in, the rebate worked out from itemendprice and tkrates is shown on both the
        // share label and the price field. Otherwise both show login prompts instead of an amount.
        if (HttpUtil.ifLogin()) {
            val fxz = ModelUtil.calcRebate(
                data.itemendprice,
                data.tkrates,
                false
            )
            share.text = "分享赚 " + mContext.getString(R.string.yuan) + fxz
            holder.setText(
                R.id.tv_dynamic_base_price,
                mContext.getString(R.string.yuan) + fxz
            )
        } else {
            share.text = "登录拿返现"
            holder.setText(R.id.tv_dynamic_base_price, "未登录")
        }


        //小图
        val imgSmall = holder.getView<ImageView>(R.id.iv_goodsPic)
        GlideUtil.loadImage(data.sola_image, imgSmall)

        //标题
        holder.setText(R.id.tv_item_detail_raiders_title, data.itemtitle)
        //现价
        holder.setText(
            R.id.tv_dynamic_base_discounted,
            mContext.getString(R.string.yuan) + data.itemendprice
        )
        //优惠券金额
        holder.setText(
            R.id.tv_dynamic_base_history_price,
            mContext.getString(R.string.yuan) + data.couponmoney
        )

        //RecyclerView部分
        val recyclerView: RecyclerView = holder.getView(R.id.rv_dynamic_content_view_pager)
        recyclerView.layoutManager = GridLayoutManager(mContext, 3, RecyclerView.VERTICAL, false)
        // The cast assumes the grid's item animator is a SimpleItemAnimator. Turning off change
        // animations stops image cells from flashing when they are rebound.
        val animator = recyclerView.itemAnimator as SimpleItemAnimator
        animator.supportsChangeAnimations = false
        // A new image adapter is created on each bind, so a recycled grid shows only this post's
        // itempic list.
        var adapter = ImageAdapger(data.itempic)
        recyclerView.adapter = adapter

        // Removing before adding keeps one copy of the shared decoration on a recycled grid.
        // Adding it again would stack the gaps.
        recyclerView.removeItemDecoration(decoration)
        recyclerView.addItemDecoration(decoration)
        recyclerView.setHasFixedSize(true)
        recyclerView.isNestedScrollingEnabled = false

        holder.setText(R.id.tv_dynamic_base_browse, data.show_comment)

        //监听
        holder.getView<LinearLayout>(R.id.ll_dynamic_base).setOnClickListener {
            // layoutPosition is read when the tap happens, not at bind time, so it reflects rows
            // inserted or removed since binding.
            listener?.notifyItemClick(
                holder.layoutPosition,
                data
            )
        }
        // The share label reports a card click, not a share; the share action is bound separately
        // below.
        share.setOnClickListener { listener?.notifyItemClick(holder.layoutPosition, data) }

        holder.getView<LinearLayout>(R.id.ll_dynamic_tv_share).setOnClickListener {
            MyShareUtil.shareTextViaChooser(
                mContext,
                data.copy_content
            )
        }
        holder.getView<LinearLayout>(R.id.ll_dynamic_tv_comment).setOnClickListener {
            listener?.notifyReply(
                holder.layoutPosition,
                data
            )
        }
        holder.getView<ConstraintLayout>(R.id.cl_dynamic_tv_like).setOnClickListener {
            listener?.notifyLike(
                holder.layoutPosition,
                data
            )
        }
    }
}
