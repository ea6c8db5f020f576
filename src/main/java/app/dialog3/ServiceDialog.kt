/*
 * Dialog that lists the item's service entries in a RecyclerView. initViews sets the width,
 * connects a divided list to a DetailServerAdapter built over a copy of items, and makes the OK
 * button cancel the dialog.
 */
package app.dialog3

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.dialog2.BaseDialog
import com.example.provider.widgets.DividerItemDecoration
import com.taldalia.fensigou.R
import com.taldalia.fensigou.adapter.DetailServerAdapter
import com.taldalia.fensigou.model.DetailItem

/**
 * 服务：the item's consumer-protection services, one row each.
 */
class ServiceDialog(mContext: Context, private var items: List<DetailItem>) :
    BaseDialog(mContext, R.style.BaseDialog) {
    /**
     * Assigned only in initViews, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var adapter: DetailServerAdapter
    override fun getLayoutId(): Int {
        return R.layout.dialog_detail_activity
    }

    override fun initViews() {
        // Width ratio 0.8, the same as the other detail dialogs.
        setWidthRatio(0.8f)
        val itemDecoration = DividerItemDecoration(context, 1, R.color.bg_color, 1)
        // LinearLayoutManager defaults to a vertical list.
        findViewById<RecyclerView>(R.id.recycle_msgList).layoutManager = LinearLayoutManager(context)
        findViewById<RecyclerView>(R.id.recycle_msgList).addItemDecoration(itemDecoration)
        // toMutableList builds a new list, so changes the adapter makes never reach the caller's
        // list.
        adapter = DetailServerAdapter(items.toMutableList())
        findViewById<RecyclerView>(R.id.recycle_msgList).adapter = adapter
        // cancel() also triggers any cancel listener set on the dialog, which dismiss() would not.
        findViewById<TextView>(R.id.tv_ok).setOnClickListener { v: View? -> cancel() }
        applyActionSheetAnimation()
    }
}
