/*
 * Lists a shop's promotions in a dialog, keeping only the ones that have a period.
 */
package app.dialog3

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.dialog2.BaseDialog
import com.example.provider.widgets.DividerItemDecoration
import com.taldalia.fensigou.R
import com.taldalia.fensigou.adapter.DetailActivityAdapter
import com.taldalia.fensigou.model.ShopProm

class ShopPromDialog(mContext: Context, private var shopProm: List<ShopProm>) :
    BaseDialog(mContext, R.style.BaseDialog) {
    private lateinit var adapter: DetailActivityAdapter
    public override fun getLayoutId(): Int {
        return R.layout.dialog_detail_activity
    }

    public override fun initViews() {
        setWidthRatio(0.8f)
        DividerItemDecoration(context, 1, R.color.bg_color, 1)
        findViewById<RecyclerView>(R.id.recycle_msgList).layoutManager = LinearLayoutManager(context)
        val mShopPromList: MutableList<ShopProm> = ArrayList()
        // Entries whose period is null or empty are dropped. For example, three promotions with
        // one empty period give two rows, and if every period is empty the list is empty.
        for (prom in shopProm) {
            if (!TextUtils.isEmpty(prom.period)) {
                mShopPromList.add(prom)
            }
        }
        // The adapter gets a new filtered list, so shopProm itself stays unchanged.
        adapter = DetailActivityAdapter(mShopPromList)
        findViewById<RecyclerView>(R.id.recycle_msgList).adapter = adapter
        // OK cancels the dialog, and applyActionSheetAnimation runs last, after the list is set.
        findViewById<TextView>(R.id.tv_ok).setOnClickListener { v: View? -> cancel() }
        applyActionSheetAnimation()
    }

}
