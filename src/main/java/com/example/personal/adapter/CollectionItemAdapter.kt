/*
 * Renders saved shop rows and lets the user open or remove each one. Every bind loads the shop and
 * brand images, sets the type icon and fills up to three score slots from evaluates. Removing a
 * row drops it from the adapter's own data, redraws the whole list and then reports the shop id
 * through DeleteListener. Opening a row copies two fields on the bound item and passes it to the
 * shop list screen through ARouter.
 */
package com.example.personal.adapter

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseViewHolder
import com.example.personal.R
import com.example.provider.adapter.AllPowerfulAdapter
import com.example.provider.model.bean.DetailTaoBaoBean
import com.example.provider.utils.GlideUtil
import com.example.provider.utils.ModelUtil

import app.animation.Logger

class CollectionItemAdapter(
    val deleteListener: DeleteListener
) :
    AllPowerfulAdapter<DetailTaoBaoBean.DataBean.SellerBean>(
        R.layout.item_collection_mine,
        mutableListOf()
    ) {
    /**
     * Implemented by the owner to learn which shop id was removed; it is called after the row is
     * already gone from data.
     */
    interface DeleteListener {
        fun onDelete(id: String)
    }

    override fun convert(helper: BaseViewHolder, item: DetailTaoBaoBean.DataBean.SellerBean) {
        super.convert(helper, item)
        // This is the position at bind time, and the delete click below removes this index rather
        // than looking one up when tapped.
        val pos = helper.layoutPosition
        // addHttpPrefix is applied to both the shop and brand icon URLs before they are loaded.
        val shopIcon = ModelUtil.addHttpPrefix(item.shopIcon)
        val storeHead = helper.getView<ImageView>(R.id.iv_storeHead)

        GlideUtil.loadImageWithContext(shopIcon, storeHead, mContext)
        helper.setText(R.id.tv_storeName, item.shopName)
        Glide.with(mContext)
            .load(ModelUtil.addHttpPrefix(item.brandIcon))
            .into(helper.getView<ImageView>(R.id.iv_storeScore))
        helper.getView<ImageView>(R.id.iv_tips)
            .setImageResource(ModelUtil.getTipsIcon(item.shoptype));

        val layout = helper.getView(R.id.ll_score) as LinearLayout

        // The score strip is shown only when evaluates is non-empty. A null or empty list hides it.
        if (!item.evaluates.isNullOrEmpty()) {
            Logger.d("商家店铺列表：${item.evaluates}");
            layout.visibility = View.VISIBLE
            val count = item.evaluates!!.size
            // All six texts are blanked and all three icons cleared first, because rows are
            // recycled and a list shorter than three never touches the later slots. With two
            // entries, for example, the third slot stays empty.
            helper.setText(R.id.tv_MSTitle, "").setText(R.id.tv_MSNum, "")
                .setText(R.id.tv_serveTitle, "").setText(R.id.tv_serveNum, "")
                .setText(R.id.tv_WLTitle, "").setText(R.id.tv_WLNum, "")
                .setImageResource(R.id.iv_MSicon, 0).setImageResource(R.id.tv_serveIcon, 0)
                .setImageResource(R.id.iv_WLIcon, 0)
            // Indexes 0, 1 and 2 fill the first, second and third slots; the when has no else, so
            // entries from index 3 on are ignored.
            for (i in 0 until count) when (i) {
                0 -> {
                    // A first entry with neither title nor score hides the whole strip, though its
                    // views are still filled below.
                    if (TextUtils.isEmpty(item.evaluates!![i].title) && TextUtils.isEmpty(
                            item.evaluates!![i].score
                        )
                    ) {
                        layout.visibility = View.GONE
                    }
                    val titleView = helper.getView<TextView>(R.id.tv_MSTitle)
                    val numView = helper.getView<TextView>(R.id.tv_MSNum)
                    val imgView = helper.getView<ImageView>(R.id.iv_MSicon)

                    titleView.text = item.evaluates!![i].title
                    numView.text = item.evaluates!![i].score
                    numView.setTextColor(
                        ContextCompat.getColor(
                            mContext,
                            ModelUtil.getLevelColor(item.evaluates!![i].levelText)
                        )
                    )
                    imgView.setImageResource(
                        ModelUtil.getLevelIcon(item.evaluates!![i].levelText)
                    )
                }
                1 -> {
                    val titleView = helper.getView<TextView>(R.id.tv_serveTitle)
                    val numView = helper.getView<TextView>(R.id.tv_serveNum)
                    val imgView = helper.getView<ImageView>(R.id.tv_serveIcon)

                    titleView.text = item.evaluates!![i].title
                    numView.text = item.evaluates!![i].score
                    numView.setTextColor(
                        ContextCompat.getColor(
                            mContext,
                            ModelUtil.getLevelColor(item.evaluates!![i].levelText)
                        )
                    )
                    imgView.setImageResource(
                        ModelUtil.getLevelIcon(item.evaluates!![i].levelText)
                    )
                }
                2 -> {
                    val titleView = helper.getView<TextView>(R.id.tv_WLTitle)
                    val numView = helper.getView<TextView>(R.id.tv_WLNum)
                    val imgView = helper.getView<ImageView>(R.id.iv_WLIcon)
                    titleView.text = item.evaluates!![i].title;
                    numView.text = item.evaluates!![i].score
                    numView.setTextColor(
                        ContextCompat.getColor(
                            mContext,
                            ModelUtil.getLevelColor(item.evaluates!![i].levelText)
                        )
                    )
                    imgView.setImageResource(ModelUtil.getLevelIcon(item.evaluates!![i].levelText))
                }
            }
        } else {
            layout.visibility = View.GONE
        }
        // The row is removed locally and every row rebuilt with notifyDataSetChanged before
        // onDelete receives the shop id.
        helper.getView<ImageView>(R.id.iv_delete)
            .setOnClickListener {
                data.removeAt(pos)
                notifyDataSetChanged()
                deleteListener.onDelete(item.shopId)
            }
        helper.getView<LinearLayout>(R.id.cl_store)
            .setOnClickListener {
                // These writes change the bound item itself, so the copied values stay on it after
                // the user returns to this list.
                item.creditLevelIcon = item.brandIcon
                item.sellerType = item.shopType
                // The item travels as a Serializable under shopbean, and its shop id under tid.
                ARouter.getInstance().build("/main/ShopListActivity")
                    .withSerializable("shopbean",item)
                    .withString("tid",item.shopId).navigation()
            }
    }
}
