/*
 * Renders the left-hand category list with one row highlighted. convert colours each row by
 * comparing its adapter position with selectedPosition. setSelectedPosition moves that mark and
 * rebinds the affected rows so their colours update.
 */
package com.taldalia.fensigou.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseViewHolder
import com.example.provider.adapter.AllPowerfulAdapter
import com.taldalia.fensigou.R
import com.taldalia.fensigou.model.ClassifyLeftBean

/**
 * Describe: 分类左边Adapter
 */

class ClassifyLeftAdapter(
    listLeft: List<ClassifyLeftBean> = mutableListOf(),
    itemListener: AllPowerfulAdapter.ItemClickListener<ClassifyLeftBean>
) : AllPowerfulAdapter<ClassifyLeftBean>(R.layout.item_classfy_left, listLeft, itemListener) {
    /**
     * Index of the highlighted row, starting at the first row; lastPosition keeps the index it
     * replaces.
     */
    private var selectedPosition = 0
    private var lastPosition = selectedPosition
    override fun convert(holder: BaseViewHolder, bean: ClassifyLeftBean) {
        super.convert(holder, bean)
        val position = holder.adapterPosition
        val tvName = holder.getView<TextView>(R.id.tv_item_detail_raiders_title)
        tvName.text = bean.title
        // Both branches set text and background colour, so a recycled view never keeps the colours
        // of the row it last showed.
        if (selectedPosition == position) {
            tvName.setBackgroundColor(mContext.resources.getColor(R.color.colorBg))
            tvName.setTextColor(mContext.resources.getColor(R.color.mainColor))
        } else {
            tvName.setTextColor(mContext.resources.getColor(R.color.black_50))
            tvName.setBackgroundColor(mContext.resources.getColor(R.color.colorLight))
        }
    }

    /**
     * The old index is saved before it is overwritten so both rows are rebound. For example,
     * moving from 2 to 5 rebinds row 2 in its normal colours and row 5 highlighted.
     */
    fun setSelectedPosition(pos: Int) {
        notifyItemChanged(selectedPosition)
        lastPosition = selectedPosition
        selectedPosition = pos
        notifyItemChanged(lastPosition)
        notifyItemChanged(selectedPosition)
    }
}
