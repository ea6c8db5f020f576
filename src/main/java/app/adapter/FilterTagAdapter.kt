/*
 * Builds the tag views of a flow-layout search filter and turns a picked tag into search
 * parameters. Picking a tag writes straight into SearchResultViewModel.params, which is reached
 * through the class rather than an instance, so every adapter that writes to it shares the same
 * entries. For the itemPrice type, the picked entry's min and max go under price_s and price_e.
 * For any other type, its id goes under the key passed as getparam. Changing isSelected redraws
 * all tags.
 */
package app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.ui.flow.BaseFilterAdapter
import com.example.provider.widgets.flowlayout.FlowLayout
import com.taldalia.fensigou.R
import com.taldalia.fensigou.model.bean.SearchResultFilterListBean
import com.taldalia.fensigou.viewmodel.SearchResultViewModel

class FilterTagAdapter(var context: Context, var list: List<SearchResultFilterListBean>, private var itemtype: String, private var getparam: String) : BaseFilterAdapter<SearchResultFilterListBean>(list) {
    /**
     * Redraws only when the value actually changes, so assigning the same value again does
     * nothing.
     */
    var isSelected: Boolean = true
    set(value) {
        if (field!=value){
            field=value
            notifyDataChanged()
        }
    }
    /**
     * Only the first selected position is used, and an empty selection leaves params untouched. An
     * index outside list, or any other failure, is printed and swallowed, possibly after super has
     * already applied the selection.
     */
    override fun setSelectedList(vararg positions: Int) {
        try {
            super.setSelectedList(*positions)
            if (positions.isNotEmpty()) {
                val i = positions[0]
                if (itemtype == "itemPrice") {
                    // For example, an entry with min 50 and max 100 sets price_s=50 and
                    // price_e=100, replacing any earlier range.
                    SearchResultViewModel.params["price_s"] = list[i].min
                    SearchResultViewModel.params["price_e"] = list[i].max
                } else {
                    SearchResultViewModel.params[getparam] = list[i].id
                }
            }
        }catch (e: Exception){
            e.printStackTrace()
        }
    }
    override fun getView(layout: FlowLayout, i: Int, bean: SearchResultFilterListBean): View {
        var tv: TextView = LayoutInflater.from(context).inflate(R.layout.search_result_filter_item, layout, false) as TextView
        // The label comes from list at index i, not from the bean argument.
        tv.text = list[i].name
        try {
            // When selected, every tag uses the theme style. Otherwise a price adapter puts the first
            // entry's price range into the params on each bind, and only tag 0 gets the highlighted style.
            if (isSelected){
                tv.setBackgroundResource(R.drawable.shape_theme_btn)
                tv.setTextColor(ContextCompat.getColor(context, R.color.white))
            }else{
                if (itemtype == "itemPrice") {
                    SearchResultViewModel.params["price_s"] = list[0].min
                    SearchResultViewModel.params["price_e"] = list[0].max
                }
                if (i==0){
                    tv.setBackgroundResource(R.drawable.shape_filter_selected)
                    tv.setTextColor(context.resources.getColor(R.color.jidao))
                }
                else{
                    tv.setBackgroundResource(R.drawable.shape_hot_bg_bronze_small)
                    tv.setTextColor(ContextCompat.getColor(context, R.color.color_131a22))
                }
            }
        }catch (e: Exception){
            e.printStackTrace()
        }

        return tv
    }
}
