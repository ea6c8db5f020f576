/*
 * Lists promotional messages with pull-to-refresh and load-more, using MsgViewModel. lazyLoad,
 * refresh and load-more all call loadReduceMsg. Results arrive through getReduceMsg and go to
 * onDataLoaded2. viewModel.page is the shared state: 1 means replace the rows, and it is
 * overwritten with the page number returned in each response.
 */
package com.taldalia.fensigou.ui.fragment

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.util.getFragmentViewModel
import com.chad.library.adapter.base.BaseQuickAdapter
import com.example.provider.mvvm.BaseFragment
import com.example.provider.widgets.EmptyView
import com.example.provider.widgets.MySwipeRefreshLayout
import com.taldalia.fensigou.R
import com.taldalia.fensigou.adapter.ReduceMsgAdapter
import com.taldalia.fensigou.model.bean.ReduceMsgBean
import com.taldalia.fensigou.viewmodel.MsgViewModel

class ReduceMsgFragment : BaseFragment<MsgViewModel>() {

    lateinit var adapter: ReduceMsgAdapter


    override fun initExtra() {
        super.initExtra()
        viewModel.view = this
    }

    override fun createViewModel() =
        getFragmentViewModel(this, MsgViewModel::class.java)

    override fun getLayoutId(): Int =
        R.layout.fragment_reduce_msg

    override fun initView() {

        requireView().findViewById<RecyclerView>(R.id.recycler_reducemsg).layoutManager =
            LinearLayoutManager(activity)
        adapter = ReduceMsgAdapter()
        requireView().findViewById<RecyclerView>(R.id.recycler_reducemsg).adapter = adapter
    }

    override fun initData() {
        requireView().findViewById<MySwipeRefreshLayout>(R.id.resuce_swip)
            .setOnRefreshListener {
                onRefresh()
            }

        adapter.setOnLoadMoreListener(BaseQuickAdapter.RequestLoadMoreListener {
            onLoadMore()
        }, requireView().findViewById<RecyclerView>(R.id.recycler_reducemsg))

        // Every emission, whether from the first load, a refresh or load-more, is handled in
        // onDataLoaded2.
        viewModel.getReduceMsg().observe(this) {
            onDataLoaded2(it)
        }
    }

    override fun onError(code: Int?, msg: String?) {
        super.onError(code, msg)
        // Uses view?. so nothing happens if the fragment's view is already gone when the error
        // arrives; the spinner is stopped either way.
        view?.findViewById<SwipeRefreshLayout>(R.id.resuce_swip)?.isRefreshing = false
    }

    private fun onDataLoaded2(bean: ReduceMsgBean) {
        // With page 1 the list is replaced and the refresh spinner stopped. Any other page appends
        // bean.list.
        when (viewModel.page) {
            1 -> {
                adapter.setNewData(bean.list)
                requireView().findViewById<MySwipeRefreshLayout>(R.id.resuce_swip).isRefreshing = false
            }
            else -> {
                adapter.addData(bean.list)
            }
        }
        // The next request relies on the page taken from the response.
        viewModel.page = bean.page

        // An empty or null list ends load-more, and a non-empty one lets it ask again.
        if (bean.list.isNullOrEmpty())
            adapter.loadMoreEnd()
        else
            adapter.loadMoreComplete()

        // A new EmptyView is set after every batch; it only shows while the adapter has no rows.
        adapter.setEmptyView(EmptyView(activity as FragmentActivity))
    }

    override fun lazyLoad() {
        super.lazyLoad()
        showLoading()
        viewModel.loadReduceMsg()
    }


    private fun onRefresh() {
        // Resetting to 1 first makes the reply replace the list instead of appending to it.
        viewModel.page = 1
        viewModel.loadReduceMsg()
    }

    private fun onLoadMore() {
        viewModel.loadReduceMsg()
    }
}
