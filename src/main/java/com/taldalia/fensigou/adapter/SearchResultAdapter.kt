/*
 * Binds goods entries into a multi-type RecyclerView adapter with two card layouts, picked by each
 * item's type: type 1 is a grid card and any other type is a row. The type-1 branch of convert
 * sets card margins from the row's layout position and from isGrid. The header overrides keep
 * isGrid in step with whether a header occupies position 0. Clicks on a type-1 card go through
 * Navigator. Clicks on any other card open "/main/GoodsActivity" through ARouter, passing the item
 * as a serializable extra.
 */
package com.taldalia.fensigou.adapter

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.example.provider.utils.GlideUtil
import com.example.provider.utils.ModelUtil
import com.example.provider.utils.ViewUtil
import com.kotlin.baselibrary.bean.GoodsListBean
import com.taldalia.fensigou.R
import app.animation.DensityUtil
import app.core.Navigator
import app.dialog.LoadMoreView
import app.util.toLongOrZero

class SearchResultAdapter(list: MutableList<GoodsListBean>) : BaseMultiItemQuickAdapter<GoodsListBean, BaseViewHolder>(list) {

    /**
     * Only the type-1 branch of convert reads this flag, to pick which position parity is treated
     * as the left column.
     */
    var isGrid: Boolean = false

    init {
        // The types are registered so convert can branch on itemViewType; type 1 is drawn by the
        // else branch of convert.
        addItemType(1, R.layout.item_search_index_goods)
        addItemType(2, R.layout.item_search_index_goods_list)
        setLoadMoreView(LoadMoreView())
        // Set after the item types are registered. addHeaderView and setHeaderView clear the flag
        // and removeAllHeaderView sets it again, each before delegating to the base class.
        isGrid = true
    }

    /**
     * A header takes position 0 and shifts every card down by one, so the grid margin rules flip
     * to odd-position parity.
     */
    override fun addHeaderView(view: View?): Int {
        this.isGrid = false
        return super.addHeaderView(view)
    }

    override fun setHeaderView(view: View?): Int {
        this.isGrid = false
        return super.setHeaderView(view)
    }

    override fun removeAllHeaderView() {
        this.isGrid = true
        super.removeAllHeaderView()
    }

    @SuppressLint("SetTextI18n")
    override fun convert(h: BaseViewHolder, item: GoodsListBean) {
        // Captured once per bind and used by the header-present margin rules below.
        val position = h.layoutPosition
        when {
            // Every type other than 1 lands here, including type 2.
            h.itemViewType != 1 -> {
                val itemLayout: LinearLayout = h.getView<LinearLayout>(R.id.item_layout)
                val caichaquan: TextView = h.getView<TextView>(R.id.cai_chaquan)
                val gt = DensityUtil.dp2px(0f).toInt()
                // Each change made for a highlighted item is undone in the else branch, so a
                // recycled holder does not keep the border, the 2 dp padding or the label from an
                // earlier item.
                if (item.isCai_chaquan) {
                    itemLayout.setBackgroundResource(R.drawable.cy_item_chaquan)
                    val padding = DensityUtil.dp2px(2f).toInt()
                    itemLayout.setPadding(padding, padding, padding, padding)
                    caichaquan.visibility = View.VISIBLE
                } else {
                    itemLayout.setBackgroundColor(ContextCompat.getColor(mContext, R.color.transparent))
                    caichaquan.visibility = View.GONE
                    itemLayout.setPadding(gt, gt, gt, gt)
                }
                val imageView: ImageView = h.getView<ImageView>(R.id.iv_pic)

                GlideUtil.loadImage(item.img_url, imageView)
                h.setText(R.id.item_name, item.title)
                h.setText(R.id.tv_yprice, item.yprice_name)
                val couponView: TextView = h.getView<TextView>(R.id.item_new)
                // An empty or null item_new hides the tag; otherwise item_color must be a string
                // that Color.parseColor accepts, and the background must be a GradientDrawable for
                // the cast.
                if (TextUtils.isEmpty(item.item_new)) {
                    couponView.visibility = View.GONE
                } else {
                    val drawable = couponView.background as GradientDrawable
                    //指定颜色
                    drawable.setColor(Color.parseColor(item.item_color))
                    couponView.text = item.item_new
                    couponView.visibility = View.VISIBLE
                }

                h.setText(R.id.tv_sell_num, item.volume)
                h.setText(R.id.tv_mprice, item.mprice)
                h.setText(R.id.tkrates_text, item.tkrates_text)
                val instructionView: TextView = h.getView<TextView>(R.id.item_coupon_list)
                // The coupon label shows only when coupon_price gives a positive value through
                // toLongOrZero, so "5" shows the label and "0" hides it.
                if (item.coupon_price.toLongOrZero() > 0) {
                    instructionView.visibility = View.VISIBLE
                    instructionView.text = item.coupon_price_text
                } else {
                    instructionView.visibility = View.GONE
                }
                h.setText(R.id.item_shop_name, item.shop_nick)
                // Row cards navigate by route, not through Navigator.
                itemLayout.setOnClickListener { SearchResultAdapter.openGoodsDetail(item, it) }
            }
            else -> {
                // Type-1 grid card.
                val itemLayout: LinearLayout = h.getView<LinearLayout>(R.id.item_root)
                val caichaquan: TextView = h.getView<TextView>(R.id.cai_chaquan)
                if (item.isCai_chaquan) {
                    itemLayout.setBackgroundResource(R.drawable.cy_bg_radius_yellow_light)
                    val padding = DensityUtil.dp2px(2f).toInt()
                    itemLayout.setPadding(padding, padding, padding, padding)
                    caichaquan.visibility = View.VISIBLE
                } else {
                    itemLayout.setBackgroundResource(R.color.cy_item_bg_2_0)
                    caichaquan.visibility = View.GONE
                    itemLayout.setPadding(0, 0, 0, 0)
                }
                val imageView: ImageView = h.getView<ImageView>(R.id.iv_pic)
                GlideUtil.loadRoundedCornerImage(mContext, item.img_url, imageView, 6f, true, true)
                imageView.setTag(R.id.iv_pic, item.img_url)
                val titleView: TextView = h.getView<TextView>(R.id.item_title)
                val drawable = ContextCompat.getDrawable(mContext, ModelUtil.getTipsIcon(item.type_shop))
                // setCompoundDrawables needs explicit bounds; a 40×40 icon gets (0, 3, 40, 43),
                // which shifts it 3 px down beside the title. A null drawable leaves the title
                // without an icon.
                drawable?.setBounds(0, 3, drawable.minimumWidth, drawable.minimumHeight + 3)
                val couponView: TextView = h.getView<TextView>(R.id.item_new)
                if (TextUtils.isEmpty(item.item_new)) {
                    couponView.visibility = View.GONE
                } else {
                    val drawable2 = couponView.background as GradientDrawable
                    //指定颜色
                    drawable2.setColor(Color.parseColor(item.item_color))
                    couponView.text = item.item_new
                    couponView.visibility = View.VISIBLE
                }
                titleView.setCompoundDrawables(drawable, null, null, null)
                h.setText(R.id.item_title, item.title)
                h.setText(R.id.tv_mprice, item.mprice)
                h.setText(R.id.item_NumSell, item.volume)
                val couponTextView: TextView = h.getView<TextView>(R.id.item_coupon)
                if (item.coupon_price.toLongOrZero() > 0) {
                    couponTextView.visibility = View.VISIBLE
                    couponTextView.text = item.coupon_price_text
                } else {
                    couponTextView.visibility = View.GONE
                }
                val oldPriceView: TextView = h.getView<TextView>(R.id.tv_yprice)
                ViewUtil.setStrikeThrough(oldPriceView)
                // The old price is the text_old_price string followed by yprice, shown struck
                // through.
                oldPriceView.text = mContext.getString(R.string.text_old_price) + item.yprice
                h.setText(R.id.item_shop_nick, item.shop_nick)
                val videoIv: ImageView = h.getView<ImageView>(R.id.isVideo)
                if (item.isVideo) {
                    videoIv.visibility = View.VISIBLE
                } else {
                    videoIv.visibility = View.GONE
                }
                // The cast inside openGoodsWithNavigator needs the adapter's context to be a
                // FragmentActivity.
                itemLayout.setOnClickListener { SearchResultAdapter.openGoodsWithNavigator(this, item, it) }
                val margin = DensityUtil.dp2pxInt(mContext, 8f)
                val googMargin = DensityUtil.dp2pxInt(mContext, 10f)
                // The cast needs the RecyclerView to use a GridLayoutManager. All four margins are
                // zeroed first so a recycled card starts from a known state before the rules below
                // run.
                val layoutParams = itemLayout.getLayoutParams() as GridLayoutManager.LayoutParams
                layoutParams.bottomMargin = margin
                layoutParams.leftMargin = 0
                layoutParams.rightMargin = 0
                layoutParams.topMargin = 0

                // With no header and two columns, position 0 (left) gets 8 dp on both sides and
                // position 1 (right) gets 8 dp on the right, giving gaps of 8 | card | 8 | card |
                // 8.
                if (this.isGrid) {
                    if (h.layoutPosition % 2 == 0) {
                        if (layoutParams.leftMargin == 0) {
                            layoutParams.leftMargin = margin
                        }
                        if (layoutParams.rightMargin == 0) {
                            layoutParams.rightMargin = margin
                        }
                    } else {
                        if (layoutParams.rightMargin == 0) {
                            layoutParams.rightMargin = margin
                        }
                    }
                } else {
                    // With a header at position 0, cards 1 and 2 form the first row and get a top
                    // gap. Odd positions form the left column with 8 dp on both sides; even
                    // positions get 10 dp on the right.
                    if (position == 1 || position == 2) {
                        layoutParams.topMargin = margin
                    }
                    if (position % 2 == 1) {
                        if (layoutParams.leftMargin == 0) {
                            layoutParams.leftMargin = margin
                        }
                        if (layoutParams.rightMargin == 0) {
                            layoutParams.rightMargin = margin
                        }
                    } else {
                        if (layoutParams.rightMargin == 0) {
                            layoutParams.rightMargin = googMargin
                        }
                    }
                }
                // Reassigning the params requests a new layout so the new margins take effect.
                itemLayout.layoutParams = layoutParams
            }
        }
    }

    companion object {

        private fun openGoodsWithNavigator(searchResultAdapter: SearchResultAdapter, goodsBean: GoodsListBean, view: View) {
            val activity = searchResultAdapter.mContext as FragmentActivity
            Navigator.getInstance(activity).openGoods(goodsBean)
        }

        private fun openGoodsDetail(goodsBean: GoodsListBean, view: View) {
            // The item travels under the key "bean"; withSerializable needs GoodsListBean to be
            // Serializable.
            ARouter.getInstance().build("/main/GoodsActivity").withSerializable("bean", goodsBean).navigation()
        }
    }
}
