package app.base

import android.view.View
import android.view.ViewGroup

/**
 * 标签流式布局 (TagFlowLayout) 的 adapter：getView 生成第 i 个标签，setSelectedList 设定选中项，
 * notifyDataChanged 让布局重新生成标签。
 */
abstract class BaseTagAdapter<T>(private val datas: List<T>) {

    /** Set by the TagFlowLayout this adapter is attached to. */
    var onDataChanged: (() -> Unit)? = null

    val preCheckedList = HashSet<Int>()

    open fun getCount(): Int = datas.size

    fun getItem(position: Int): T = datas[position]

    abstract fun getView(i: Int, group: ViewGroup): View

    open fun setSelectedList(vararg positions: Int) {
        preCheckedList.clear()
        positions.forEach { preCheckedList.add(it) }
        notifyDataChanged()
    }

    fun notifyDataChanged() {
        onDataChanged?.invoke()
    }

    open fun onSelected(position: Int, view: View) {}

    open fun unSelected(position: Int, view: View) {}
}
