/*
 * Draws a row of single-choice chips in which selectedPosition marks the one chosen entry. The
 * clickable flag decides whether taps are accepted and which colors are used. A tap on a different
 * chip moves the selection, rebinds every chip, and reports the item, its position and
 * selectedType to the listener.
 */
package com.taldalia.fensigou.adapter

import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseViewHolder
import com.example.provider.adapter.AllPowerfulAdapter
import com.example.provider.model.bean.ModelSelectBean
import com.taldalia.fensigou.R

class SearchResultChoiceAdapter protected constructor() : AllPowerfulAdapter<ModelSelectBean>(0) {

    private  var selectedPosition = 0

    private var selectedType = 0

    private var listener: OnItemSelectListener? = null

    private var clickable: Boolean = false

    override fun convert(h: BaseViewHolder, item: ModelSelectBean) {
        super.convert(h, item)
        val position = h.adapterPosition
        val textView = h.getView<TextView>(R.id.item_name)
        textView.text = item.name
        if (selectedPosition == position) {
            // When chips are not clickable, a selection at position 0 is drawn outlined
            // (cy_bg_circle with main-color text) instead of filled. This is the look of the
            // untouched default.
            if (clickable || position != 0) {
                textView.setBackgroundResource(R.drawable.cy_bg_circle_main)
                textView.setTextColor(ContextCompat.getColor(mContext, R.color.white))
            } else {
                textView.setBackgroundResource(R.drawable.cy_bg_circle)
                textView.setTextColor(ContextCompat.getColor(mContext, R.color.main_color))
            }
            // Keeps isChecked on each item matching what is drawn, so exactly one entry is checked
            // after a full rebind.
            item.checked = true
        } else {
            item.checked = false
            textView.setBackgroundResource(R.drawable.cy_bg_gray)
            // Unselected text is darker while chips accept taps and lighter while they don't.
            if (clickable) {
                textView.setTextColor(ContextCompat.getColor(mContext, R.color.text_color667788))
            } else {
                textView.setTextColor(ContextCompat.getColor(mContext, R.color.text_color9))
            }
        }
        // The position is captured at bind time; notifyDataSetChanged rebinds every chip, so the
        // captured positions are refreshed after each change.
        textView.setOnClickListener { view -> this.onItemClick(position, item, view) }
    }

    private fun onItemClick(position: Int, item: ModelSelectBean, view: View) {
        // Taps are ignored while not clickable, and so is a tap on the chip that is already
        // selected.
        if (clickable && this.selectedPosition != position) {
            this.selectedPosition = position
            notifyDataSetChanged()
            this.listener?.onSelect(item, selectedPosition, selectedType)
        }
    }

    interface OnItemSelectListener {
        fun onSelect(item:ModelSelectBean, position: Int, type: Int)
    }

}
