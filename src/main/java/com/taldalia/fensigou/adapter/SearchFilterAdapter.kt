/*
 * Binds each search filter group as a titled TagFlowLayout and keeps the chosen values in the
 * shared SearchResultViewModel.paramMap(), then tells the filter listener after a tag change.
 * Every bind selects the group's first tag and writes that tag's value as the default. The price
 * group also shows two fields whose watchers write price_s and price_e as the user types. Picking
 * a tag in itemType resets itemZhuanti to its first tag and re-enables price input. Picking id "2"
 * or "3" in itemZhuanti resets itemType and turns off both price input and the price group's click
 * handling.
 */
package com.taldalia.fensigou.adapter

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseViewHolder
import com.example.provider.adapter.AllPowerfulAdapter
import com.example.provider.widgets.flowlayout.TagFlowLayout
import com.taldalia.fensigou.R
import com.taldalia.fensigou.model.bean.SearchResultFilterBeanItem
import com.taldalia.fensigou.viewmodel.SearchResultViewModel

import app.adapter.FilterTagAdapter
import app.animation.Logger
import app.util.getTrimmedText

import java.util.HashMap

/**
 * 搜索筛选
 */
class SearchFilterAdapter :
    AllPowerfulAdapter<SearchResultFilterBeanItem>(R.layout.adapter_search_filter) {
    private var filterListener: FilterChangeListener? = null
    /**
     * Maps group type to its flow layout, so a click in one group can reach another group's
     * adapter.
     */
    private val tagFlowLayouts = HashMap<String, TagFlowLayout>()
    /**
     * Holds the price fields, so tag clicks in other groups can enable or disable them.
     */
    private val priceEditTexts = HashMap<String, EditText>()
    /**
     * This value lasts across rebinds, so a new bind of the price group keeps the lock set by
     * earlier clicks.
     */
    private var priceEditable = true  //是否能编辑价格
    /**
     * Holds getparam plus position, e.g. "sort" and 2 give "sort2". Tapping the same tag again
     * skips the update, and "-1" is the reset value.
     */
    private var lastSelectedParam = "-1"
    /**
     * Copied into isSelected of the itemCate and itemZhuanti groups. The click handler requires
     * that flag before it records a change.
     */
    private var allowMulti = true

    override fun convert(helper: BaseViewHolder, item: SearchResultFilterBeanItem) {
        super.convert(helper, item)
        helper.getView<TextView>(R.id.tv_FilterTitle).text = item.title
        //价格输入筛选部分进行单独处理
        val priceEditLayout = helper.getView<LinearLayout>(R.id.ll_editPrice)
        val lowPriceEdit = helper.getView<EditText>(R.id.et_lowPrice)
        val hightPriceEdit = helper.getView<EditText>(R.id.et_hightPrice)

        val tagFlowLayout = helper.getView<TagFlowLayout>(R.id.tfl_FilterItem)
        val tagAdapter = FilterTagAdapter(
            mContext,
            item.list, item.type, item.getparam
        )
        // Starts the group at its first tag, which matches the default written into paramMap
        // below.
        tagAdapter.selectItem(0)
        helper.setTag(R.id.tfl_FilterItem, item.type)
        // The group type becomes the flow layout's view tag, and the click handler compares that
        // tag against group names.
        tagFlowLayouts.put(item.type, tagFlowLayout)

        if (item.type == "itemPrice") {
            //价格筛选框需要展示出来
            priceEditLayout.visibility = View.VISIBLE
            if (!item.list.isNullOrEmpty())
                SearchResultViewModel.paramMap().put("price_s", item.list[0].min)
            if (!item.list.isNullOrEmpty())
                SearchResultViewModel.paramMap().put("price_e", item.list[0].max)
            (lowPriceEdit.getTag(R.id.et_lowPrice) as? TextWatcher)?.let { lowPriceEdit.removeTextChangedListener(it) }
            (hightPriceEdit.getTag(R.id.et_hightPrice) as? TextWatcher)?.let { hightPriceEdit.removeTextChangedListener(it) }
            // Watchers left in the tags by an earlier bind of this recycled row are removed first,
            // so this clearing writes nothing and watchers don't pile up.
            lowPriceEdit.setText("")
            hightPriceEdit.setText("")
            priceEditTexts["et_lowPrice"] = lowPriceEdit
            priceEditTexts["et_hightPrice"] = hightPriceEdit
            if (priceEditable) {
                lowPriceEdit.isEnabled = true
                hightPriceEdit.isEnabled = true
            } else {
                lowPriceEdit.isEnabled = false
                hightPriceEdit.isEnabled = false
            }
            //监听价格变化
            val lowWatcher = LowPriceWatcher(tagAdapter, hightPriceEdit)
            val highWatcher = HighPriceWatcher(tagAdapter, lowPriceEdit)
            // Storing each watcher in its field's tag lets the next bind find it and remove it.
            lowPriceEdit.setTag(R.id.et_lowPrice, lowWatcher)
            hightPriceEdit.setTag(R.id.et_hightPrice, highWatcher)
            lowPriceEdit.addTextChangedListener(lowWatcher)
            hightPriceEdit.addTextChangedListener(highWatcher)
        } else {
            if (!item.list.isNullOrEmpty()) {
                SearchResultViewModel.paramMap().put(item.getparam, item.list[0].id)
            }
            priceEditLayout.visibility = View.GONE
            if (item.type == "itemCate" || item.type == "itemZhuanti") {
                // The click handler ignores taps in a group whose isSelected is false.
                tagAdapter.isSelected = allowMulti
            }
        }

        tagFlowLayout.adapter = tagAdapter
        tagFlowLayout.setOnTagClickListener { view, position, parent ->

            val currentParam = item.getparam + position
            // A change is recorded only for a different tag in a group that accepts selection.
            // Either way, the tapped tag ends up selected.
            if (currentParam != lastSelectedParam && tagAdapter.isSelected) {
                //保存当前选中参数
                lastSelectedParam = currentParam
                if (tagFlowLayout.tag == "itemType") {
                    (tagFlowLayouts["itemZhuanti"]?.adapter as? FilterTagAdapter)?.selectItem(
                        0
                    )
                    priceEditable = true
                }
                if (tagFlowLayout.tag == "itemZhuanti") {
                    (tagFlowLayouts["itemType"]?.adapter as? FilterTagAdapter)?.selectItem(
                        0
                    )
                    if (item.list.size > position) {
                        priceEditable =
                            item.list[position].id != "2" && item.list[position].id != "3"
                    }
                }
                if (tagFlowLayout.tag == "itemPrice") {
                    // Clearing the fields can fire their watchers, which select tag 0 and write
                    // the typed bounds. The puts below and the final selectItem run later, so the
                    // tapped tag's min and max win.
                    lowPriceEdit.setText("")
                    hightPriceEdit.setText("")
                    SearchResultViewModel.paramMap()
                        .put("price_s", item.list[position].min)
                    SearchResultViewModel.paramMap()
                        .put("price_e", item.list[position].max)
                } else {
                    SearchResultViewModel.paramMap()
                        .put(item.getparam, item.list[position].id)
                }
                (tagFlowLayouts["itemPrice"]?.adapter as? FilterTagAdapter)?.isSelected =
                    priceEditable
                priceEditable?.let {
                    priceEditTexts["et_lowPrice"]?.isEnabled = it
                    priceEditTexts["et_hightPrice"]?.isEnabled = it
                }
                Logger.d("搜索筛选点击了tag")
                // Runs only after paramMap already holds the new value.
                filterListener?.onFilterChanged()
            }
            //选中当前点击的tag
            tagAdapter.selectItem(position)
            true
        }

        val line = helper.getView<View>(R.id.linee)
        if (helper.layoutPosition == data.size - 1) {
            line.visibility = View.INVISIBLE
        } else {
            line.visibility = View.VISIBLE
        }
    }

    /**
     * Empties paramMap and the layout map, then rebinds every group. The rebind writes each
     * group's first-tag default back and refills the map.
     */
    fun clearFilters() {
        SearchResultViewModel.paramMap().clear()
        tagFlowLayouts.clear()
        priceEditable = true
        lastSelectedParam = "-1"
        notifyDataSetChanged()
    }

    /**
     * Rebinds only on a real change, so itemCate and itemZhuanti pick up the new flag.
     */
    fun setAllowMulti(allow: Boolean) {
        if (allowMulti != allow) {
            allowMulti = allow
            priceEditable = true
            lastSelectedParam = "-1"
            notifyDataSetChanged()
        }
    }

    fun setFilterListener(searchFilterListener: FilterChangeListener) {
        this.filterListener = searchFilterListener
    }

    interface FilterChangeListener {
        fun onFilterChanged()
    }

    /**
     * 低价
     */
    class LowPriceWatcher(val tagAdapter: FilterTagAdapter, val highPriceEdit: EditText) :
        TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

        }

        /**
         * Any edit resets the price tags to the first one and writes both bounds. The high bound
         * is read from the other field, e.g. typing 10 with 50 there gives "10" and "50".
         */
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            s?.let {
                tagAdapter.selectItem(0)
                SearchResultViewModel.paramMap()
                    .put("price_s", it.toString())
                SearchResultViewModel.paramMap()
                    .put("price_e", highPriceEdit.getTrimmedText())
            }
        }

        override fun afterTextChanged(s: Editable?) {

        }

    }

    /**
     * 高价格
     */
    class HighPriceWatcher(val tagAdapter: FilterTagAdapter, val lowPriceEdit: EditText) :
        TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

        }

        /**
         * Mirrors the low watcher: the typed text becomes price_e and the low field supplies
         * price_s.
         */
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            s?.let {
                tagAdapter.selectItem(0)
                SearchResultViewModel.paramMap()
                    .put("price_s", lowPriceEdit.getTrimmedText())
                SearchResultViewModel.paramMap()
                    .put("price_e", s.toString())
            }
        }

        override fun afterTextChanged(s: Editable?) {

        }

    }
}
