/*
 * Binds timed-sale GoodsListBean items into goods rows. Each row gets a shop-type icon inlined
 * before the title, a podium tag for the top three rows, the image, a sale progress bar, an
 * optional coupon label, price and volume. Tapping a row opens the goods detail route with the
 * bean attached.
 */
package com.taldalia.fensigou.adapter

import android.text.SpannableString
import android.text.Spanned
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.animation.DrawableSpan
import app.animation.Logger
import app.util.toLongOrZero
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseViewHolder
import com.example.provider.adapter.AllPowerfulAdapter
import com.example.provider.utils.GlideUtil
import com.example.provider.utils.ModelUtil
import com.kotlin.baselibrary.bean.GoodsListBean
import com.taldalia.fensigou.R

class LimitTimeAdapter(list: MutableList<GoodsListBean> = ArrayList()) : AllPowerfulAdapter<GoodsListBean>(R.layout.recycler_item_goods, list) {

    override fun convert(baseViewHolder: BaseViewHolder, t: GoodsListBean) {

      // The two leading spaces give room for the icon: the span covers character 0, and the second
      // space separates the icon from the title.
      val  ss = SpannableString("  " + t.title)
        val tipsIcon = ContextCompat.getDrawable(mContext, ModelUtil.getTipsIcon(t.type_shop))
        // Bounds use the drawable's minimum size, so the inline icon keeps its natural dimensions.
        tipsIcon?.setBounds(0, 0, tipsIcon.minimumWidth, tipsIcon.minimumHeight)
        val imageSpan = DrawableSpan(tipsIcon)
        ss.setSpan(imageSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        val tag=baseViewHolder.getView<ImageView>(R.id.tag)
        // Rows 0, 1 and 2 get the crown, award and team tags. Every other row sets the tag to GONE
        // so a recycled view does not show a stale tag.
        when(baseViewHolder.layoutPosition)   {
            0->{
                tag.visibility=View.VISIBLE
                tag.setImageResource(R.mipmap.limit_crown)
            }
            1->{
                tag.visibility=View.VISIBLE
                tag.setImageResource(R.mipmap.limit_red_award)
            }
            2->{
                tag.visibility=View.VISIBLE
                tag.setImageResource(R.mipmap.limit_team)
            }
            else->{
                tag.visibility=View.GONE
            }
        }
        baseViewHolder.getView<TextView>(R.id.tv_name).text=ss

        val imgUrl = t.img_url
        val imageView = baseViewHolder.getView<ImageView>(R.id.iv_pic)
        GlideUtil.loadImage(imgUrl, imageView)

        val progressBar=baseViewHolder.getView<ProgressBar>(R.id.progressBar)

        Logger.d("t.item_schedule:"+t.item_schedule)
        // item_schedule is used directly as progress; ProgressBar clamps it to its own range.
        progressBar.progress=t.item_schedule

        val tkPrice=baseViewHolder.getView<TextView>(R.id.tk_price)
        // The coupon text shows only when toLongOrZero gives a value above 0 for coupon_price.
        // Otherwise the label is hidden, which resets rows that were recycled from a couponed
        // item.
        if (t.coupon_price.toLongOrZero()>0L){
            tkPrice.visibility=View.VISIBLE
            tkPrice.text=t.coupon_price_text
        }else{
            tkPrice.visibility=View.GONE
        }

        baseViewHolder.setText(R.id.fallPrice, t.mprice)
        baseViewHolder.setText(R.id.tv_saleNum, t.volume)

        val ll=baseViewHolder.getView<LinearLayout>(R.id.item_goods)
        ll.setOnClickListener { view->
            openGoodsDetail(t,view)
        }

    }

    private fun openGoodsDetail(t: GoodsListBean,view: View){
        // Sends the whole bean, serialized under the key "bean", to /main/GoodsActivity.
        ARouter.getInstance().build("/main/GoodsActivity")
            .withSerializable("bean", t)
            .navigation()
    }
}
