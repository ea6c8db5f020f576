/*
 * Shows the user's collected stores as a paged list fed by CollectViewModel.storeLiveData, with a
 * delete callback per row. lazyLoad fetches the first page; the load-more listener set in initView
 * runs onLoadMore, which increments viewModel.page and calls loadStoreList. onListChanged first
 * updates the load-more state, then replaces the data when page is 1 or appends otherwise. A
 * cleanCollectStore MessageEvent resets page to 1 and reloads. EventBus registration in initExtra
 * is undone in onDestroy.
 */
package com.example.personal.ui.fragment

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import app.util.getFragmentViewModel
import com.example.personal.R
import com.example.personal.adapter.CollectionItemAdapter
import com.example.provider.model.bean.DetailTaoBaoBean
import com.example.personal.viewmodel.CollectViewModel
import com.example.provider.mvvm.BaseFragment
import com.example.provider.widgets.EmptyView
import com.kotlin.baselibrary.bean.MessageEvent
import kotlinx.android.synthetic.main.fragment_collection_store.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CollectStoreFragment : BaseFragment<CollectViewModel>() {

    private lateinit var adapter: CollectionItemAdapter

    override fun getLayoutId(): Int {
        return R.layout.fragment_collection_store
    }

    override fun initView() {
        recycler_collection.layoutManager = LinearLayoutManager(activity)
        // A row's delete passes its shopId together with the view model's current dealType to
        // cancelCollectStore.
        adapter = CollectionItemAdapter(object : CollectionItemAdapter.DeleteListener {
            override fun onDelete(shopId: String) {
                viewModel.cancelCollectStore(shopId, viewModel.dealType)
            }
        })
        recycler_collection.adapter = adapter
        // Load-more is wired here, right after the adapter exists, rather than in initData.
        adapter.setOnLoadMoreListener(this::onLoadMore, recycler_collection)
    }

    /**
     * Runs on the main thread; only cleanCollectStore events trigger a reload, other statuses are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public fun loginStatus(eventBean: MessageEvent) {
        if (eventBean.status == MessageEvent.cleanCollectStore) {
            viewModel.page = 1
            viewModel.loadStoreList()
        }
    }

    override fun initData() {
        viewModel.storeLiveData.observe(this, ::onListChanged)
    }

    override fun initExtra() {
        super.initExtra()
        // Guarded because registering the same subscriber twice makes EventBus throw.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        viewModel.setView(this)
        beginPage("收藏店铺列表")
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    private fun onListChanged(list: List<DetailTaoBaoBean.DataBean.SellerBean>?) {
        // A null or empty page ends paging; otherwise the adapter may ask for the next page.
        if (list.isNullOrEmpty()) {
            adapter.loadMoreEnd()
        } else {
            adapter.loadMoreComplete()
        }
        // Example: page 1 replaces the list; page 2 appends to page 1's stores.
        if (viewModel.page == 1) {
            adapter.setNewData(list)
        } else {
            adapter.addData(list)
        }
        adapter.setEmptyView(EmptyView(activity as FragmentActivity))
    }

    private fun onLoadMore() {
        // Bumped before the request so the response lands on the append branch of onListChanged.
        viewModel.page++
        viewModel.loadStoreList()
    }

    override fun lazyLoad() {
        super.lazyLoad()
        //加载数据
        callDefaults()
        viewModel.loadStoreList()
    }

    override fun createViewModel(): CollectViewModel {
        return getFragmentViewModel(CollectViewModel::class.java)
    }

}
