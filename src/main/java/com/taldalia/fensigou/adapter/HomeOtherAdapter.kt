/*
 * Binds goods into list cards with a rounded image, a shop-type icon before the title, an optional
 * new-item label, a coupon tag, a struck-through old price, the shop name, a video marker and an
 * optional highlighted border. Each view change made in one branch is undone in the other, because
 * recycled views keep their earlier state. A tap hands the whole bean to Navigator to open the
 * goods page.
 */
package com.taldalia.fensigou.adapter

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import app.core.Navigator
import app.util.toLongOrZero
import app.animation.DensityUtil
import com.chad.library.adapter.base.BaseViewHolder
import com.example.provider.adapter.AllPowerfulAdapter
import com.example.provider.utils.GlideUtil
import com.example.provider.utils.ModelUtil
import com.example.provider.utils.ViewUtil
import com.kotlin.baselibrary.bean.GoodsListBean
import com.taldalia.fensigou.R

/**
 * showChaquanTag gates the highlighted border: an item is highlighted only when this flag is true
 * and the item's isCai_chaquan is also true.
 */
class HomeOtherAdapter constructor(list: MutableList<GoodsListBean> = mutableListOf(), private var showChaquanTag: Boolean = false) : AllPowerfulAdapter<GoodsListBean>(R.layout.item_home_other, list) {


    @SuppressLint("SetTextI18n")
    override fun convert(baseViewHolder: BaseViewHolder, t: GoodsListBean) {

        val imgBg = baseViewHolder.getView(R.id.clRootView) as LinearLayout
        val chamTv = baseViewHolder.getView(R.id.chamTv) as TextView
        if (showChaquanTag && t.isCai_chaquan) {
            imgBg.setBackgroundResource(R.drawable.cailike_select)
            val dip1 = DensityUtil.dp2px(1f).toInt()
            // The 1dp padding lets the selected background show as a border around the content.
            // The else branch sets padding back to zero for recycled views.
            imgBg.setPadding(dip1, dip1, dip1, dip1)
            chamTv.visibility = View.VISIBLE
        } else {
            chamTv.visibility = View.GONE
            imgBg.setBackgroundResource(R.drawable.pageview_border_bg)
            imgBg.setPadding(0, 0, 0, 0)
        }
        val itamIv = baseViewHolder.getView(R.id.iv_pic) as ImageView
        val rewardIv = t.img_url

        GlideUtil.loadRoundedCornerImage(mContext, rewardIv, itamIv, 6f, true, true)
        itamIv.setTag(R.id.iv_pic, t.img_url)
        val itemTitle = baseViewHolder.getView(R.id.tvTitle) as TextView
        val drawable2: Drawable? = ContextCompat.getDrawable(mContext, ModelUtil.getTipsIcon(t.type_shop).toInt())
        if (drawable2 != null) {
            // setCompoundDrawables draws with the bounds already set on the drawable, so they are
            // set here, shifted 3px down.
            drawable2.setBounds(0, 3, drawable2!!.getMinimumWidth(), drawable2.getMinimumHeight() + 3)
        }
        val newLabel = baseViewHolder.getView(R.id.newLabel) as TextView
        if (TextUtils.isEmpty(t.item_new)) {
            newLabel.visibility = View.GONE
        } else {
            // This cast needs the label background to be a GradientDrawable. item_color must also
            // be a string Color.parseColor accepts, such as #FF5000, or the call throws.
            val gradientDrawable = newLabel.background as GradientDrawable
            gradientDrawable.setColor(Color.parseColor(t.item_color))
            newLabel.text = t.item_new
            newLabel.visibility = View.VISIBLE
        }

        itemTitle.setCompoundDrawables(drawable2, null, null, null)
        baseViewHolder.setText(R.id.tvTitle, t.title)
        baseViewHolder.setText(R.id.price, t.mprice)
        baseViewHolder.setText(R.id.saleCount, t.volume)
        val quanTV = baseViewHolder.getView(R.id.coupon_txt) as TextView
        val quan_num: Long = t.coupon_price.toLongOrZero()
        if (quan_num > 0) {
            quanTV.visibility = View.VISIBLE
            quanTV.text = t.coupon_price_text
        } else {
            // INVISIBLE rather than GONE keeps the coupon tag's space, so cards with and without a
            // coupon share the same layout.
            quanTV.visibility = View.INVISIBLE
        }

        //划线价

        val yPrice = baseViewHolder.getView(R.id.oldPriceTv) as TextView
        ViewUtil.setStrikeThrough(yPrice)
        yPrice.text = mContext.getString(R.string.qian_txt) + t.yprice
        baseViewHolder.setText(R.id.shopName, t.shop_nick)
        val videoIv = baseViewHolder.getView(R.id.videoIv) as ImageView
        if (t.isVideo) {
            videoIv.visibility = View.VISIBLE
        } else {
            videoIv.visibility = View.GONE
        }


        val itemLayout = baseViewHolder.getView(R.id.clRootView) as LinearLayout
        itemLayout.setOnClickListener {

            Navigator.getInstance(mContext as FragmentActivity).openGoods(t)

        }


    }

    /**
     * The position serves as the id, so ids follow positions and shift when items are inserted or
     * removed.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

}
