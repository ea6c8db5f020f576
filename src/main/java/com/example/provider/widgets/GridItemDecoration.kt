/*
 * Spaces the items of a RecyclerView grid and can paint those gaps. getItemOffsets gives each cell
 * a left and right share that keeps the columns equal in width, a bottom gap between rows, and
 * optional outer edges. Items that span a full row, and a head at position 0, are treated
 * separately. Settings come only through the nested Builder, whose many aliases write the same
 * fields. onDraw fills the four bands around each child with the resolved colour, unless that
 * colour is 0.
 */
package com.example.provider.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * 网格间隔：spacing 为格子之间的间隔(px)，edgeH/edgeV 为左右、上下边缘的间隔(未设置时等于 spacing)，
 * 间隔区域用 color 填充。includeEdge 时留左右边缘，showFirst/showLast 时留第一行上方、最后一行下方的边缘。
 * 占满一整行的项(头部、底部)不加间隔；existHead 时第 0 项为头部，showHeadLine 时头部下方留一个间隔。
 */
class GridItemDecoration private constructor(b: Builder) : RecyclerView.ItemDecoration() {
    private val spacing = b.spacing
    /**
     * Each edge size falls back to spacing when the builder never set it.
     */
    private val edgeH = b.edgeH ?: b.spacing
    private val edgeV = b.edgeV ?: b.spacing
    private val includeEdge = b.includeEdge
    private val showFirst = b.showFirst
    private val showLast = b.showLast
    private val existHead = b.existHead
    private val showHeadLine = b.showHeadLine
    /**
     * No context, or a colorRes of 0, gives color 0, which onDraw treats as "draw nothing".
     */
    private val paint = Paint().apply { color = if (b.context == null || b.colorRes == 0) 0 else ContextCompat.getColor(b.context, b.colorRes) }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        // With any other layout manager, spanCount is 1 and lookup is null. In that case no item
        // counts as full-row, each position is its own row, and the column is always 0.
        val spanCount = (parent.layoutManager as? GridLayoutManager)?.spanCount ?: 1
        val lookup = (parent.layoutManager as? GridLayoutManager)?.spanSizeLookup
        // This check needs spanCount above 1, so in a single-column grid no item is treated as a
        // full-row header or footer.
        fun fullRow(p: Int) = lookup != null && spanCount > 1 && lookup.getSpanSize(p) >= spanCount
        fun row(p: Int) = lookup?.getSpanGroupIndex(p, spanCount) ?: p
        // Position 0 counts as the head either when existHead is set or when it spans a full row.
        val head = existHead || fullRow(0)
        if (head && position == 0) {
            // The head never gets side or top offsets, and gets at most one spacing below it.
            if (showHeadLine) outRect.bottom = spacing
            return
        }
        // Full-row items after the head get no offsets at all.
        if (fullRow(position)) return
        var last = state.itemCount - 1
        // Walks back past trailing full-row items such as footers, so that last ends on the final
        // grid cell but never goes below position.
        while (last > position && fullRow(last)) last--
        val column = lookup?.getSpanIndex(position, spanCount) ?: 0
        // Equal shares keep the columns the same width: each column gets (2E + (n-1)S)/n of padding.
        val edge = if (includeEdge) edgeH else 0
        // For example, with 3 columns, spacing 10 and edge 15, share is (30 + 20) / 3 = 16 after
        // truncation. Column 0 then gets left 15 and right 1, column 1 gets 9 and 7, and column 2
        // gets 3 and 13. Each inner gap sums to 10, and the right edge ends up at 13 because of
        // the truncation.
        val share = (2 * edge + (spanCount - 1) * spacing) / spanCount
        outRect.left = edge + column * (spacing - share)
        outRect.right = share - outRect.left
        // When a head exists, the first grid row is the row of item 1. Otherwise it is the row of
        // item 0.
        val firstRow = row(position) == row(if (head) 1 else 0)
        val lastRow = row(position) == row(last)
        outRect.top = if (firstRow && showFirst) edgeV else 0
        // Rows other than the last get spacing below them. The last row gets edgeV only when
        // showLast is set.
        outRect.bottom = if (!lastRow) spacing else if (showLast) edgeV else 0
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // Color 0 means no colour was resolved, so the gaps remain as plain offsets.
        if (paint.color == 0) return
        val r = Rect()
        for (i in 0 until parent.childCount) {
            val v = parent.getChildAt(i)
            parent.getDecoratedBoundsWithMargins(v, r)
            // These four rectangles paint the top, bottom, left and right strips between the
            // decorated bounds and the child.
            c.drawRect(r.left.toFloat(), r.top.toFloat(), r.right.toFloat(), v.top.toFloat(), paint)
            c.drawRect(r.left.toFloat(), v.bottom.toFloat(), r.right.toFloat(), r.bottom.toFloat(), paint)
            c.drawRect(r.left.toFloat(), v.top.toFloat(), v.left.toFloat(), v.bottom.toFloat(), paint)
            c.drawRect(v.right.toFloat(), v.top.toFloat(), r.right.toFloat(), v.bottom.toFloat(), paint)
        }
    }

    /** Callers use two sets of names for the same settings; both set the same fields. */
    class Builder(internal val context: Context?) {
        internal var spacing = 0
        internal var edgeH: Int? = null
        internal var edgeV: Int? = null
        internal var colorRes = 0
        internal var includeEdge = false
        internal var showFirst = false
        internal var showLast = false
        internal var existHead = false
        internal var showHeadLine = false

        fun setSpacing(px: Int) = apply { spacing = px }
        fun setDividerSize(px: Int) = setSpacing(px)
        fun setVerticalSpan(px: Int) = setSpacing(px)
        fun size(px: Int) = setSpacing(px)

        fun setEdgeSpacing(horizontal: Int, vertical: Int) = apply { edgeH = horizontal; edgeV = vertical }
        fun setEdgeSpace(horizontal: Int, vertical: Int) = setEdgeSpacing(horizontal, vertical)
        fun setMargins(horizontal: Int, vertical: Int) = setEdgeSpacing(horizontal, vertical)
        fun setHorizontalSpan(horizontal: Int, vertical: Int) = setEdgeSpacing(horizontal, vertical)

        fun setColorResource(res: Int) = apply { colorRes = res }
        fun setColorRes(res: Int) = setColorResource(res)
        fun setColor(res: Int) = setColorResource(res)
        fun color(res: Int) = setColorResource(res)

        fun setIncludeEdge(include: Boolean) = apply { includeEdge = include }
        fun setShowEdge(include: Boolean) = setIncludeEdge(include)
        fun setShowSideEdges(include: Boolean) = setIncludeEdge(include)

        fun setShowFirstLine(show: Boolean) = apply { showFirst = show }
        fun setShowTopEdge(show: Boolean) = setShowFirstLine(show)
        fun showFirstDivider(show: Boolean) = setShowFirstLine(show)

        fun setShowLastLine(show: Boolean) = apply { showLast = show }
        fun setShowBottomEdge(show: Boolean) = setShowLastLine(show)
        fun showLastDivider(show: Boolean) = setShowLastLine(show)

        fun isExistHead(exist: Boolean) = apply { existHead = exist }
        fun setShowHeadLine(show: Boolean) = apply { showHeadLine = show }

        fun build() = GridItemDecoration(this)
    }
}
