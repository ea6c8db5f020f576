/*
 * Rebuilds all tags from the adapter whenever the adapter is set or reports a data change, and
 * tracks the selection by child index. changeAdapter clears the tags and the selection, adds one
 * view per adapter position in order, then re-applies preCheckedList. doSelect decides what a
 * click does. setChecked keeps View.isSelected, selectedList and the adapter's
 * onSelected/unSelected callbacks in step. Child index equals adapter position because only
 * changeAdapter adds children.
 */
package com.example.provider.widgets.flowlayout

import android.content.Context
import android.util.AttributeSet
import android.view.View
import app.base.BaseTagAdapter

/**
 * 标签流式布局：标签由 adapter 生成，点击标签切换选中状态 (View.isSelected)，最多选中 maxSelectCount 个
 * (-1 不限；为 1 时点击另一个标签会替换当前选中)，然后通知 OnTagClickListener。
 * adapter 的 setSelectedList 决定重新生成标签时的选中项。
 */
class TagFlowLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FlowLayout(context, attrs) {

    var maxSelectCount = -1

    /** Positions currently selected, in selection order. */
    val selectedList = LinkedHashSet<Int>()

    private var onTagClickListener: OnTagClickListener? = null

    var adapter: BaseTagAdapter<*>? = null
        set(value) {
            field = value
            value?.onDataChanged = { changeAdapter() }
            changeAdapter()
        }

    fun setOnTagClickListener(listener: OnTagClickListener) {
        onTagClickListener = listener
    }

    private fun changeAdapter() {
        removeAllViews()
        selectedList.clear()
        val adapter = adapter ?: return
        for (i in 0 until adapter.getCount()) {
            val tag = adapter.getView(i, this)
            addView(tag)
            // Pre-checked positions are applied without the maxSelectCount limit.
            if (i in adapter.preCheckedList) setChecked(i, true)
            tag.setOnClickListener {
                doSelect(i)
                // The listener runs after doSelect, so it sees the updated selection.
                onTagClickListener?.onTagClick(tag, i, this)
            }
        }
    }

    private fun doSelect(position: Int) {
        when {
            position in selectedList -> setChecked(position, false)
            maxSelectCount == 1 && selectedList.size == 1 -> {
                setChecked(selectedList.first(), false)
                setChecked(position, true)
            }
            // Otherwise the limit is reached and the tap changes nothing; e.g. max 2 with {0, 3}
            // ignores a tap on 5, and max 0 allows no selection at all.
            maxSelectCount < 0 || selectedList.size < maxSelectCount -> setChecked(position, true)
        }
    }

    private fun setChecked(position: Int, checked: Boolean) {
        val view = getChildAt(position)
        view.isSelected = checked
        if (checked) {
            selectedList.add(position)
            adapter?.onSelected(position, view)
        } else {
            selectedList.remove(position)
            adapter?.unSelected(position, view)
        }
    }

    fun interface OnTagClickListener {
        fun onTagClick(view: View, position: Int, parent: FlowLayout): Boolean
    }
}
