/*
 * Binds each right-hand category section: a title, a nested three-column grid of
 * ClassifyRightContentAdapter items, and an optional "more" link. The link hands the section's url
 * and title to UrlRouter, using the adapter context as a FragmentActivity. The context must
 * therefore be a FragmentActivity, or the click throws.
 */
package com.taldalia.fensigou.adapter

import android.annotation.SuppressLint
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseViewHolder
import com.example.provider.adapter.AllPowerfulAdapter
import com.taldalia.fensigou.R
import com.taldalia.fensigou.model.ClassifyRightBean
import e.g.b.e.router.UrlRouter
import app.animation.DensityUtil

/**
 * Describe: 分类右边Adapter
 */

class ClassifyRightAdapter @JvmOverloads constructor(
    listLeft: MutableList<ClassifyRightBean> = mutableListOf()
) : AllPowerfulAdapter<ClassifyRightBean>(R.layout.item_classify_right, listLeft) {

    @SuppressLint("SetTextI18n")
    override fun convert(holder: BaseViewHolder, t: ClassifyRightBean) {
        super.convert(holder, t)
        val position = holder.layoutPosition
        holder.getView<TextView>(R.id.tv_classify_right_item_title).text = t.title
        val recyclerView = holder.getView<RecyclerView>(R.id.rv_classify_right_item)
        // A fresh vertical grid manager with three columns is attached on every bind of the
        // section.
        recyclerView.layoutManager = GridLayoutManager(mContext, 3, RecyclerView.VERTICAL, false)
        // With no child list, the adapter is cleared so a recycled grid does not keep showing
        // another section's items.
        if (t.list != null) {
            recyclerView.isNestedScrollingEnabled = false
            recyclerView.adapter = ClassifyRightContentAdapter(t.list!!)
        } else {
            recyclerView.adapter = null
        }
        // The bottom margin is set only when the layout position equals the item count. The cast
        // below requires the grid's parent to be a LinearLayout, otherwise it throws
        // ClassCastException.
        if (position == data.size) {
            val params = recyclerView.layoutParams
            val params2 = params as LinearLayout.LayoutParams
            params2.setMargins(0, 0, 0, DensityUtil.dp2px(10f).toInt())
            recyclerView.layoutParams = params2
        }

        //有跳转连接则显示查看更多
        val tvMore = holder.getView<TextView>(R.id.tv_classify_right_item_more)
        // TextUtils.isEmpty treats both null and "" as having no link, so the "more" text is
        // removed from layout.
        if (TextUtils.isEmpty(t.url)) {
            tvMore.visibility = View.GONE
        } else {
            tvMore.visibility = View.VISIBLE
            tvMore.setOnClickListener {
                UrlRouter.obtain(mContext as FragmentActivity).handleUrl(
                    mContext as FragmentActivity,
                    t.url,
                    t.title
                )
            }
        }
    }

}
