/*
 * Lists a fan's lower-level fans one page at a time. initView copies the "fansID" extra into
 * fansFilter and requests the first page. initData turns on load-more and sends each fansData
 * emission to showFans. Reaching the end of the list calls loadMoreFans, which raises page before
 * requesting, and showFans reads that same page value to choose between replacing and appending
 * rows.
 */
package com.example.personal.ui.activity

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import app.fans.view.FansView
import app.net.api.BaseView
import app.util.getActivityViewModel
import com.alibaba.android.arouter.facade.annotation.Route
import com.example.personal.R
import com.example.personal.adapter.MyNextFansAdapter
import com.example.personal.model.Fanslist
import com.example.personal.model.MyFansBean
import com.example.personal.viewmodel.MyFansViewModel
import com.example.provider.mvvm.BaseActivity
import kotlinx.android.synthetic.main.activity_mynext_fans.*

/**
 * 下级粉丝
 *
 */
@Route(path = "/person/MyNextFansActivity")
class MyNextFansActivity : BaseActivity<MyFansViewModel>(R.layout.activity_mynext_fans), FansView {

    private lateinit var adapter: MyNextFansAdapter

    override fun initView() {
        BaseView.callDefaults(this)
        beginPage("下级粉丝")
        viewModel.view = this
        // A missing extra becomes an empty filter. Keeping the filter on the view model lets every
        // later page request reuse it.
        viewModel.fansFilter = intent.getStringExtra("fansID") ?: ""
        recycler_nextFans.layoutManager = LinearLayoutManager(this);
        adapter = MyNextFansAdapter()
        recycler_nextFans.adapter = adapter
        viewModel.loadFans(viewModel.fansFilter)
    }

    // Uses the adapter created in initView, so initView must run first.
    override fun initData() {
        adapter.setEnableLoadMore(true)
        viewModel.fansData.observe(this, Observer {
            showFans(it)
        })
        adapter.setOnLoadMoreListener({
            loadMoreFans();
        }, recycler_nextFans);
    }

    override fun onRequestDone() {

    }

    override fun onFansLoaded(fanslist: List<Fanslist>) {
    }

    // Page 1 goes through setNewData and later pages through addData. A null or empty page takes the loadMoreEnd branch,
    // and any other page takes loadMoreComplete. The choice depends on this page only.
    private fun showFans(bean: MyFansBean) {
        if (viewModel.page == 1) {
            adapter.setNewData(bean.fanslist)
        } else {
            adapter.addData(bean.fanslist)
        }
        if (bean.fanslist == null || bean.fanslist!!.isEmpty()) {
            adapter.loadMoreEnd();
        } else {
            adapter.loadMoreComplete()
        }
    }

    override fun createViewModel(): MyFansViewModel {
        return getActivityViewModel(this, MyFansViewModel::class.java)
    }

    // Example: with page at 1, one load-more call makes it 2, so the next result is appended
    // through addData.
    private fun loadMoreFans() {
        viewModel.page++
        viewModel.loadFans(viewModel.fansFilter)

    }

}
