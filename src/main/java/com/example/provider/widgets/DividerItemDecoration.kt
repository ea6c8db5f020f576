/*
 * Adds a solid-colour line after each item of a linear list, and optionally before the first.
 * getItemOffsets reserves the space along the list's orientation, and onDraw fills the reserved
 * gaps of every visible child with the paint colour. The line thickness is converted from dp once,
 * at construction.
 */
package com.example.provider.widgets

import android.content.Context
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * 列表分割线：orientation 为 LinearLayoutManager 的方向，colorRes 为颜色资源，height 为线宽(dp)。
 * 默认不画第一项之前的线，画最后一项之后的线。
 */
class DividerItemDecoration(context: Context?, private val orientation: Int, colorRes: Int, height: Float) :
    RecyclerView.ItemDecoration() {

    /**
     * Accepts a whole-number dp value and widens it to Float.
     */
    constructor(context: Context?, orientation: Int, colorRes: Int, height: Int) :
            this(context, orientation, colorRes, height.toFloat())

    /**
     * The line is never thinner than 1 px. For example, 0.3 dp at density 2 rounds 0.6 to 1, and 0
     * dp also becomes 1. A null context falls back to the system resources' density.
     */
    private val size = Math.max(1, Math.round(height * (context?.resources ?: Resources.getSystem()).displayMetrics.density))
    /**
     * A null context leaves color 0, which is fully transparent, so the space is still reserved
     * but nothing is visible.
     */
    private val paint = Paint().apply { color = if (context == null) 0 else ContextCompat.getColor(context, colorRes) }
    private var showFirst = false
    private var showLast = true

    fun setShowFirstDivider(show: Boolean) { showFirst = show }

    fun setShowLastDivider(show: Boolean) { showLast = show }

    /**
     * Alias of setShowFirstDivider.
     */
    fun setFistDevider(show: Boolean) = setShowFirstDivider(show)

    /**
     * Alias of setShowLastDivider.
     */
    fun setDrawLastItem(show: Boolean) = setShowLastDivider(show)

    private val vertical get() = orientation == LinearLayoutManager.VERTICAL

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        // Compares against the adapter's item count, so with the defaults and three items, each of
        // the three gets a line after it.
        val last = position == state.itemCount - 1
        // Space before an item is only ever given to position 0, and only when showFirst is on.
        val before = if (position == 0 && showFirst) size else 0
        val after = if (!last || showLast) size else 0
        if (vertical) outRect.set(0, before, 0, after) else outRect.set(before, 0, after, 0)
    }

    /**
     * getDecoratedBoundsWithMargins includes both offsets and margins, so the strips between those
     * bounds and the child's own edges are painted. That covers the before and after gaps, plus
     * any margin on those sides.
     */
    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val bounds = Rect()
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            parent.getDecoratedBoundsWithMargins(child, bounds)
            if (vertical) {
                c.drawRect(bounds.left.toFloat(), bounds.top.toFloat(), bounds.right.toFloat(), child.top.toFloat(), paint)
                c.drawRect(bounds.left.toFloat(), child.bottom.toFloat(), bounds.right.toFloat(), bounds.bottom.toFloat(), paint)
            } else {
                c.drawRect(bounds.left.toFloat(), bounds.top.toFloat(), child.left.toFloat(), bounds.bottom.toFloat(), paint)
                c.drawRect(child.right.toFloat(), bounds.top.toFloat(), bounds.right.toFloat(), bounds.bottom.toFloat(), paint)
            }
        }
    }
}
