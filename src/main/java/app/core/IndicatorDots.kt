/*
 * reset rebuilds the row of ImageViews and marks one dot, while select only swaps the drawables on
 * the existing children, which keeps page changes cheap. Every dot shares the same two Drawable
 * instances.
 */
package app.core

import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.ImageView
import android.widget.LinearLayout

/**
 * A row of page dots in [layout]: the selected page's dot shows [selected], the others
 * [unselected].
 */
class IndicatorDots(
    private val context: Context,
    private val layout: LinearLayout,
    private val selected: Drawable,
    private val unselected: Drawable
) {
    fun reset(count: Int, selectedIndex: Int) {
        layout.removeAllViews()
        // 4dp in pixels, e.g. 8px at density 2.0, applied on each side, so neighbouring dots sit
        // 8dp apart.
        val margin = (4 * context.resources.displayMetrics.density).toInt()
        for (i in 0 until count) {
            val dot = ImageView(context)
            val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            params.setMargins(margin, 0, margin, 0)
            layout.addView(dot, params)
        }
        select(selectedIndex)
    }

    fun select(index: Int) {
        // Each child is cast to ImageView, so the layout must hold only dots, and an index outside
        // 0 until childCount leaves every dot unselected.
        for (i in 0 until layout.childCount) {
            (layout.getChildAt(i) as ImageView).setImageDrawable(if (i == index) selected else unselected)
        }
    }
}
