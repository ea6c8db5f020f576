/*
 * Shows the withdrawal record as a paged list under a notice header. initExtra inflates headText,
 * and initView adds it as the adapter header before the first page arrives, so initExtra must run
 * first or the lateinit access throws. initData observes placardData for the header notice and
 * recordData for the rows. It also links load-more to loadMorePrices and the header bar's right
 * view to MoneyListActivity.
 */
package com.example.personal.ui.activity

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import app.net.api.BaseView
import e.g.b.e.router.UrlRouter
import app.util.getActivityViewModel
import com.alibaba.android.arouter.facade.annotation.Route
import com.example.personal.R
import com.example.personal.adapter.GetPriceMsgAdapter
import com.example.personal.model.Placard
import com.example.personal.model.PriceRecordData
import com.example.personal.viewmodel.PriceRecordViewModel
import com.example.provider.mvvm.BaseActivity
import com.example.provider.widgets.DividerItemDecoration
import kotlinx.android.synthetic.main.activity_price_record.*

/**
 *提现记录
 *
 */
@Route(path = "/person/PriceRecordActivity")
class PriceRecordActivity : BaseActivity<PriceRecordViewModel>(R.layout.activity_price_record) {

    private lateinit var adapter: GetPriceMsgAdapter

    // Inflated in initExtra; showPlacard rewrites its text and click target for each notice.
    private lateinit var headText: View

    override fun initView() {
        viewModel.view = this
        BaseView.callDefaults(this)
        // Requests the first page here; the result reaches onPriceListLoaded only through the
        // observer set in initData.
        viewModel.loadPriceRecord()

        adapter = GetPriceMsgAdapter()

        recycler_getprice.layoutManager = LinearLayoutManager(this);

        var divider = DividerItemDecoration(this, 1, R.color.appbg__color, 10)
        divider.setShowLastDivider(false)
        recycler_getprice.removeItemDecoration(divider);
        recycler_getprice.addItemDecoration(divider);

        // The header is added before the adapter is attached, so it is in place when the first
        // list arrives.
        adapter.addHeaderView(headText);
        recycler_getprice.adapter = adapter

    }

    // Uses the adapter created in initView, so initView must run first.
    override fun initData() {
        viewModel.placardData.observe(this, Observer {
            showPlacard(it)
        })
        viewModel.recordData.observe(this, Observer {
            onPriceListLoaded(it)
        })
        headBarView.rightView.setOnClickListener {
            openMoneyList(it)
        }
        adapter.setOnLoadMoreListener({
            loadMorePrices()
        }, recycler_getprice)
    }

    // Increments page before requesting, so onPriceListLoaded takes the addData branch for every page
    // after the first.
    private fun loadMorePrices() {
        viewModel.page++;
        viewModel.loadPriceRecord()
    }

    private fun openMoneyList(view: View) {
        startActivity(Intent(this, MoneyListActivity::class.java))
    }

    // Receives every page from recordData, the first and all later ones, through the observer set
    // in initData.
    private fun onPriceListLoaded(list: List<PriceRecordData>?) {
        // Page 1 goes through setNewData and later pages through addData. A null or empty page takes the loadMoreEnd
        // branch, and any other page takes loadMoreComplete.
        if (viewModel.page == 1) {
            adapter.setNewData(list)
        } else {
            adapter.addData(list)
        }
        // Example: if page 2 comes back empty, loading ends here, but the page 1 rows keep
        // adapter.data above 0, so the list stays visible.
        if (list == null || list!!.isEmpty()) {
            adapter.loadMoreEnd()
        } else {
            adapter.loadMoreComplete()
        }
        // Visibility follows adapter.data.size, not list. Size 0 shows emptyView and hides the
        // recycler, and any other size does the reverse.
        if (adapter.data.size == 0) {
            recycler_getprice.visibility = View.GONE;
            emptyView.visibility = View.VISIBLE;
        } else {
            recycler_getprice.visibility = View.VISIBLE;
            emptyView.visibility = View.GONE;
        }
    }

    // Each notice replaces the previous text and click target, so a tap opens the latest url.
    private fun showPlacard(placard: Placard) {
        headText.findViewById<TextView>(R.id.tv_msg).text = placard.name;
        headText.findViewById<TextView>(R.id.tv_msg).setOnClickListener {
            openPlacardUrl(placard, it);
        }
    }

    private fun openPlacardUrl(placard: Placard, view: View) {
        // The url is passed to UrlRouter as it is, with an empty string as the third argument.
        UrlRouter.obtain(this).handleUrl(this, placard.url, "");
    }

    override fun initExtra() {
        super.initExtra()
        headText = View.inflate(this, R.layout.head_price_record, null)
        beginPage("提现记录")

    }

    override fun createViewModel(): PriceRecordViewModel {
        return getActivityViewModel(this, PriceRecordViewModel::class.java)
    }


}
