/*
 * Shows the user's collected goods as a paged list in a RecyclerView fed by
 * CollectViewModel.goodsLiveData. lazyLoad requests the first page, and scrolling to the end runs
 * onLoadMore, which bumps viewModel.page and loads again. onListChanged replaces the adapter data
 * when page is 1 and appends otherwise, so page must be set before the load whose result it
 * receives. A cleanCollectGoods MessageEvent on EventBus resets page to 1 and reloads.
 * Registration in initExtra is paired with unregistering in onDestroy.
 */
package com.example.personal.ui.fragment

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import app.util.getFragmentViewModel
import com.example.personal.R
import com.example.personal.adapter.LookHistoryItemAdapter
import com.kotlin.baselibrary.bean.GoodsListBean
import com.example.personal.viewmodel.CollectViewModel
import com.example.provider.mvvm.BaseFragment
import com.example.provider.widgets.EmptyView
import com.kotlin.baselibrary.bean.MessageEvent
import kotlinx.android.synthetic.main.fragment_collection_store.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CollectGoodsFragment : BaseFragment<CollectViewModel>() {

    /**
     * Assigned in initView; initData and onListChanged use it, so initView has to run before them.
     */
    private lateinit var adapter: LookHistoryItemAdapter

    override fun getLayoutId(): Int {
        return R.layout.fragment_collection_store
    }

    override fun initView() {
        recycler_collection.layoutManager = LinearLayoutManager(activity)
        adapter = LookHistoryItemAdapter(viewModel)
        recycler_collection.adapter = adapter
    }

    /**
     * Runs on the main thread so it can start a load; events with any status other than
     * cleanCollectGoods are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public fun loginStatus(eventBean: MessageEvent) {
        if (eventBean.status == MessageEvent.cleanCollectGoods) {
            // Reset before loading so onListChanged replaces the list instead of appending to
            // stale items.
            viewModel.page = 1
            viewModel.loadGoodsList()
        }
    }

    override fun initData() {
        viewModel.goodsLiveData.observe(this, ::onListChanged)
        adapter.setOnLoadMoreListener(::onLoadMore, recycler_collection)
    }

    override fun initExtra() {
        super.initExtra()
        viewModel.setView(this)
        // EventBus throws if the same subscriber registers twice, hence the guard.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        beginPage("收藏商品列表")
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    private fun onListChanged(list: List<GoodsListBean>?) {
        // Example: page 1 swaps in the new list; page 3 appends to what pages 1 and 2 loaded.
        if (viewModel.page == 1) {
            adapter.setNewData(list)
        } else {
            adapter.addData(list)
        }

        // A null or empty page ends load-more, so onLoadMore stops firing; a non-empty page
        // re-arms it.
        if (list.isNullOrEmpty()) {
            adapter.loadMoreEnd()
        } else {
            adapter.loadMoreComplete()
        }
        adapter.setEmptyView(EmptyView(activity as FragmentActivity))
        hideLoading()
    }

    private fun onLoadMore() {
        // Incremented before loading so the result arrives with page above 1 and is appended, e.g.
        // 1 becomes 2.
        viewModel.page++
        viewModel.loadGoodsList()
    }

    override fun lazyLoad() {
        super.lazyLoad()
        //加载数据
        callDefaults()
        viewModel.loadGoodsList()
    }

    override fun createViewModel(): CollectViewModel {
        return getFragmentViewModel(CollectViewModel::class.java)
    }

}
