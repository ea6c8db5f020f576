/*
 * Shows search words as tags, coloring the first highlightCount positions red and the rest gray.
 * Tapping a highlighted word hands its url to UrlRouter; tapping any other word passes its title
 * to the constructor's TagClickListener.
 */
package com.taldalia.fensigou.adapter

import android.app.Activity
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.chad.library.adapter.base.BaseViewHolder
import com.example.provider.adapter.AllPowerfulAdapter
import com.example.provider.model.bean.SearchWord
import com.taldalia.fensigou.R

import e.g.b.e.router.UrlRouter

/**
 * highlightCount标记前几个需要高亮展示的词
 * 如果头5个是高亮展示的 则填入参数5
 */
class SearchFindAdapter(private var tagClickListener: TagClickListener)
    : AllPowerfulAdapter<SearchWord>(R.layout.adapter_search_find) {
    private var highlightCount = 0

    interface TagClickListener {
        /**
         * 点击普通链接的回调 用于填入输入框
         */
        fun onTagClick(tag: String)
    }

    override fun convert(helper: BaseViewHolder, item: SearchWord) {
        super.convert(helper, item)
        // The click listener captures this position, so color and tap behavior agree for each
        // bind.
        val position = helper.adapterPosition
        val wordTv = helper.getView<TextView>(R.id.item_tv)
        wordTv.text = item.title
        if (position < highlightCount) {
            //这个是高亮颜色
            wordTv.setTextColor(ContextCompat.getColor(mContext, R.color.text_red))
        } else {
            wordTv.setTextColor(ContextCompat.getColor(mContext, R.color.text_gray))
        }
        wordTv.setOnClickListener {
            // These casts require the adapter's context to be an Activity.
            if (position < highlightCount) {
                //高亮的链接是可以直接跳转的
                UrlRouter.obtain(mContext as Activity).handleUrl(mContext as Activity, item.url, item.title)
            } else {
                //普通文字则需要在输入框展示
                getTagClickListener().onTagClick(item.title)
            }
        }
    }

    /**
     * Does not notify, so rows already shown keep their color and tap behavior until they are
     * rebound.
     */
    fun setHighlightCount(count: Int) {
        this.highlightCount = count
    }

    fun getTagClickListener() = tagClickListener
}
