/*
 * A horizontal row of equal-width text tabs, rebuilt from a title list. setTabData replaces every
 * child with a TextView, and the currentTab setter restyles all children, so every child must be a
 * TextView. Clicks go through currentTab and then to the listener.
 */
package com.example.provider.widgets

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView

/**
 * 文字标签栏：setTabData 生成等宽标签，点击切换 currentTab 并通知 OnTabSelectListener
 */
class MyTabLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    private var listener: OnTabSelectListener? = null

    /**
     * Setting the index restyles every child; an index outside 0 until childCount leaves all tabs
     * in the unselected style.
     */
    var currentTab = 0
        set(value) {
            field = value
            for (i in 0 until childCount) {
                (getChildAt(i) as TextView).run {
                    setTextColor(if (i == value) Color.parseColor("#333333") else Color.parseColor("#999999"))
                    typeface = if (i == value) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
                }
            }
        }

    fun setTabData(titles: List<String>) {
        removeAllViews()
        titles.forEachIndexed { i, title ->
            addView(TextView(context).apply {
                text = title
                gravity = Gravity.CENTER
                textSize = 15f
                setOnClickListener {
                    // Tapping the current tab only reports a reselect; any other tab updates
                    // currentTab before onTabSelect, so the listener already sees the new index.
                    if (i == currentTab) {
                        listener?.onTabReselect(i)
                    } else {
                        currentTab = i
                        listener?.onTabSelect(i)
                    }
                }
            }, LayoutParams(0, LayoutParams.MATCH_PARENT, 1f))
        }
        // Keeps the old index when the new list still has it, else 0; e.g. index 4 with 3 titles
        // becomes 0. The assignment also styles the new children.
        currentTab = if (currentTab < titles.size) currentTab else 0
    }

    fun setOnTabSelectListener(listener: OnTabSelectListener) {
        this.listener = listener
    }

    interface OnTabSelectListener {
        fun onTabSelect(position: Int)
        fun onTabReselect(position: Int)
    }
}
