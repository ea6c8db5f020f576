/*
 * Lists fund settlement records in pages from MoneyListViewModel. initExtra attaches the view
 * model and requests the first page, and initData observes priceListLiveData and wires load-more.
 * initView builds the adapter and divider that both of them use. The view model's pageNo is the
 * shared page counter: load-more increments it before loading, and the observer replaces the list
 * on page 1 and appends on later pages.
 */
package com.example.personal.ui.activity

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.util.getActivityViewModel
import com.alibaba.android.arouter.facade.annotation.Route
import com.example.personal.R
import com.example.personal.adapter.MoneyListAdapter
import com.example.personal.viewmodel.MoneyListViewModel
import com.example.provider.mvvm.BaseActivity
import com.example.provider.widgets.DividerItemDecoration
import kotlinx.android.synthetic.main.activity_money_list.*

//路由地址
@Route(path = "/person/MoneyListActivity")
class MoneyListActivity : BaseActivity<MoneyListViewModel>(R.layout.activity_money_list) {

    // Being lateinit, it must be set in initView before initData reads it, or the access throws.
    private lateinit var adapter: MoneyListAdapter

    override fun initView() {
        val decoration =
            DividerItemDecoration(
                this@MoneyListActivity,
                LinearLayoutManager.VERTICAL,
                R.color.appbg__color,
                1
            )
        decoration.setShowLastDivider(true)  //展示底部分割线

        adapter =
            MoneyListAdapter()
        recycler_money.layoutManager = LinearLayoutManager(this)
        recycler_money.addItemDecoration(decoration)
        recycler_money.adapter = adapter
    }

    override fun initData() {
        getViewModel().priceListLiveData.observe(this) {
            if (getViewModel().pageNo == 1) {
                adapter.setNewData(it)
            } else {
                adapter.addData(it)
            }
            // A null or empty page ends load-more; the empty view is chosen from the adapter's
            // total data, so an empty later page keeps the earlier rows visible.
            if (it == null || it.isEmpty()) {
                adapter.loadMoreEnd()
            } else {
                adapter.loadMoreComplete()
            }
            if (adapter.data.size > 0) {
                recycler_money.visibility = View.VISIBLE
                emptyView.visibility = View.GONE
            } else {
                recycler_money.visibility = View.GONE
                emptyView.visibility = View.VISIBLE
            }

        }

        adapter.setOnLoadMoreListener({
            getViewModel().pageNo += 1
            getViewModel().loadPriceDetail()
        }, recycler_money)
    }

    override fun initExtra() {
        super.initExtra()

        // The loading indicator is shown before the first request.
        showLoading()
        getViewModel().attach(this)


        //查询结算记录
        getViewModel().loadPriceDetail()

        this.beginPage("资金结算明细")
    }

    override fun createViewModel(): MoneyListViewModel {
        return getActivityViewModel(this, MoneyListViewModel::class.java)
    }

}
