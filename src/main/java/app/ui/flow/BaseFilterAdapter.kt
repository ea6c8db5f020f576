/*
 * Base tag adapter that hands subclasses the FlowLayout parent, position and item so each builds
 * its own tag view.
 */
package app.ui.flow

import android.view.View
import android.view.ViewGroup
import app.base.BaseTagAdapter
import com.example.provider.widgets.flowlayout.FlowLayout

/**
 * 筛选标签的 adapter：每组只选中一项 (selectItem)
 */
abstract class BaseFilterAdapter<T>(list: List<T>) : BaseTagAdapter<T>(list) {

    abstract fun getView(layout: FlowLayout, i: Int, bean: T): View

    /**
     * The cast throws ClassCastException if the group is not a FlowLayout.
     */
    override fun getView(i: Int, group: ViewGroup): View = getView(group as FlowLayout, i, getItem(i))

    fun selectItem(position: Int) = setSelectedList(position)
}
