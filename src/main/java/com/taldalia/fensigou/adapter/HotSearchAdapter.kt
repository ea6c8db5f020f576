/*
 * Shows the hot-search ranking: each SearchHotListBean row gets a rank number, a rank badge, a
 * title, a popularity label and an image. Item clicks go to the ItemClickListener passed to
 * AllPowerfulAdapter.
 */
package com.taldalia.fensigou.adapter

import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseViewHolder
import com.example.provider.adapter.AllPowerfulAdapter
import com.example.provider.utils.GlideUtil
import com.taldalia.fensigou.R
import com.taldalia.fensigou.model.SearchHotListBean
import java.util.ArrayList

class HotSearchAdapter(onClickListener: AllPowerfulAdapter.ItemClickListener<SearchHotListBean>): AllPowerfulAdapter<SearchHotListBean>(
        R.layout.search_hot_item,ArrayList(),onClickListener) {
    override fun convert(baseViewHolder: BaseViewHolder, t: SearchHotListBean) {
        super.convert(baseViewHolder, t)
        val adapterPosition: Int = baseViewHolder.adapterPosition
        val popular_rank=baseViewHolder.getView<TextView>(R.id.popular_rank)
        // The rank shown is the position plus one, so position 0 shows "1".
        popular_rank.text = (adapterPosition + 1).toString()
        // Only positions 0 to 2 get their own badges. Every later row gets the shared rank_icon,
        // which is set explicitly because recycled views keep their old background.
        when (adapterPosition) {
            0 -> popular_rank.setBackgroundResource(R.mipmap.rank_icon_1)
            1 -> popular_rank.setBackgroundResource(R.mipmap.rank_icon_2)
            2 -> popular_rank.setBackgroundResource(R.mipmap.rank_icon_3)
            else -> popular_rank.setBackgroundResource(R.mipmap.rank_icon)
        }
        baseViewHolder.setText(R.id.tv_title, t.title)
        // The popularity value follows the fixed "人气值 " label, for example "人气值 1200" when upVal
        // is 1200.
        baseViewHolder.setText(R.id.tv_hotvale, "人气值 " + t.upVal)
        val imageView = baseViewHolder.getView<ImageView>(R.id.iv_pic)
        val imgUrl = t.img
        GlideUtil.loadImage(imgUrl, imageView)
    }
}
