/*
 * Shows a product's important properties as a vertical list with dividers inside a dialog, which
 * the OK button closes.
 */
package app.dialog3

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.dialog2.BaseDialog
import com.example.provider.model.bean.DetailTaoBaoBean
import com.example.provider.widgets.DividerItemDecoration
import com.taldalia.fensigou.R
import com.taldalia.fensigou.adapter.DetailParameAdapter

class DetailParamDialog(mContext: Context, private var list: MutableList<DetailTaoBaoBean.DataBean.Props2Bean.ImportantPropsBean>) : BaseDialog(mContext, R.style.BaseDialog) {

    private lateinit var adapter: DetailParameAdapter
    override fun getLayoutId(): Int {
        return R.layout.dialog_detail_msg
    }

    override fun initViews() {
        setWidthRatio(0.8f)
        // The divider is built from bg_color with the given numeric arguments and attached to the
        // list below.
        val itemDecoration = DividerItemDecoration(context, 1, R.color.bg_color, 1)
        findViewById<RecyclerView>(R.id.recycle_msgList).layoutManager = LinearLayoutManager(context)
        findViewById<RecyclerView>(R.id.recycle_msgList).addItemDecoration(itemDecoration)
        // The adapter receives the same list object the dialog was constructed with.
        adapter = DetailParameAdapter(list)
        findViewById<RecyclerView>(R.id.recycle_msgList).adapter = adapter
        // cancel() closes the dialog as a cancellation, so any cancel listener runs before the
        // dismissal.
        findViewById<TextView>(R.id.tv_ok).setOnClickListener { v: View? -> cancel() }
        applyActionSheetAnimation()

    }
}
