/*
 * Shows frequently asked questions in a dialog that reuses the parameter dialog's layout with its
 * title hidden.
 */
package app.dialog3

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.dialog2.BaseDialog
import com.alibaba.fastjson.JSON
import com.example.provider.utils.ModelUtil
import com.taldalia.fensigou.R
import com.taldalia.fensigou.adapter.DetailMsgListAdapter
import com.taldalia.fensigou.model.bean.DetailTipsBean

class DetailTipsDialog(mContext: Context, private var returenPrice: String) : BaseDialog(mContext, R.style.BaseDialog) {
    /**
     * Parsed with fastjson from ModelUtil.getFaqJson() into a list of DetailTipsBean each time a
     * dialog is constructed, before initViews runs.
     */
    private val tips = JSON.parseArray(ModelUtil.getFaqJson(), DetailTipsBean::class.java)
    private lateinit var adapter: DetailMsgListAdapter

    override fun getLayoutId(): Int {
        return R.layout.dialog_detail_msg
    }

    override fun initViews() {
        setWidthRatio(0.8f)
        findViewById<TextView>(R.id.tv_title).visibility = View.GONE
        findViewById<RecyclerView>(R.id.recycle_msgList).layoutManager = LinearLayoutManager(context)
        // The return price string goes to the adapter, and the parsed tips become its data.
        adapter = DetailMsgListAdapter(returenPrice)
        adapter.setNewData(tips)

        findViewById<RecyclerView>(R.id.recycle_msgList).adapter = adapter
        applyActionSheetAnimation()
        findViewById<TextView>(R.id.tv_ok).setOnClickListener { v: View? -> cancel() }
    }
}
