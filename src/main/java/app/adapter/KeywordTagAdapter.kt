/*
 * Shows at most three review keywords as bronze tags, each labelled with its word and its count in
 * brackets.
 */
package app.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.base.BaseTagAdapter
import com.example.provider.model.bean.DetailRateBean
import com.taldalia.fensigou.R

class KeywordTagAdapter(var context: Context, var list: List<DetailRateBean.KeywordsBean>) :
    BaseTagAdapter<DetailRateBean.KeywordsBean>(list) {

    /**
     * Caps the count at three: five keywords give 3, and two keywords give 2.
     */
    override fun getCount(): Int {
        return if (super.getCount() <= 3) {
            super.getCount()
        } else
            3
    }

    @SuppressLint("SetTextI18n")
    override fun getView(i: Int, group: ViewGroup): View {
        var tv: TextView = LayoutInflater.from(context).inflate(R.layout.xml_item_similiar, group, false) as TextView
            // For example, the word good with count 12 shows good(12).
            tv.text = list[i].word + "(" + list[i].count + ")"
            tv.setBackgroundResource(R.drawable.shape_hot_bg_bronze)

        return tv
    }
}
