/*
 * Shows a paged list of orders from OrderViewModel, with the list adapter chosen by the "from"
 * argument. newInstance stores "from" and "id" in the arguments, onCreate reads them back, and
 * initView passes them to the view model as orderType and orderStatus before any load. lazyLoad
 * starts the first request, pull-to-refresh resets to page 1, and load-more moves to the next
 * page. The observer in initData replaces the list on page 1 and appends on later pages, then sets
 * the paging state and the empty view. onRequestDone clears the loading image, the refresh spinner
 * and any pending load-more.
 */
package com.example.personal.ui.fragment

import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import app.animation.Logger
import app.fans.view.FansView
import app.util.getFragmentViewModel
import com.chad.library.adapter.base.BaseQuickAdapter
import com.example.personal.R
import com.example.personal.adapter.OrderAdapter
import com.example.personal.adapter.OrderTimeAdapter
import com.example.personal.model.Fanslist
import com.example.personal.model.OrderListData
import com.example.personal.viewmodel.OrderViewModel
import com.example.provider.adapter.AllPowerfulAdapter
import com.example.provider.mvvm.BaseFragment
import com.kotlin.baselibrary.bean.MessageEvent
import kotlinx.android.synthetic.main.fragment_order.*
import org.greenrobot.eventbus.EventBus

class OrderFragment : BaseFragment<OrderViewModel>(), FansView {


    private var loadingAnimation: AnimationDrawable? = null
    /**
     * Picks the adapter in initView and becomes the view model's orderType; defaults to "order"
     * when no argument is given.
     */
    private var from: String = "order"

    /**
     * Becomes the view model's orderStatus; defaults to "0".
     */
    private var orderId: String = "0"
    private var adapter: AllPowerfulAdapter<OrderListData>? = null

    companion object {
        /**
         * The bundle keys "from" and "id" must match the keys onCreate reads.
         */
        fun newInstance(from: String, id: String): OrderFragment {
            var fragment = OrderFragment()
            var bundle = Bundle()
            bundle.putString("from", from)
            bundle.putString("id", id)
            fragment.arguments = bundle
            return fragment
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val arg = arguments
        if (arg != null) {
            this.from = arg.getString("from") ?: "order"
            orderId = arg.getString("id") ?: "0"
        }
    }

    override fun getLayoutId() = R.layout.fragment_order

    override fun createViewModel(): OrderViewModel = getFragmentViewModel(OrderViewModel::class.java)

    override fun initView() {
        viewModel.orderType = from
        viewModel.orderStatus = orderId
        recycler_order.layoutManager = LinearLayoutManager(activity)
        // For example, from = "fuliorder" gives OrderTimeAdapter, and any other value, including
        // the default "order", gives OrderAdapter.
        adapter = if (from == "fuliorder") OrderTimeAdapter() else OrderAdapter()
        // The adapter must be set here before initData runs, since the load-more listener is
        // attached through adapter?. and would be skipped if it were still null.
        recycler_order.adapter = adapter
    }

    override fun initData() {
        viewModel.orderData.observe(this, Observer {
            iv_loading?.visibility = View.GONE
            if (it?.placard != null) {
                // A result carrying a placard sends its name and url to other screens as an
                // orderTopTips event.
                EventBus.getDefault().post(MessageEvent(MessageEvent.orderTopTips, it.placard.name, it.placard.url))
            }
            if (it?.data != null) {
                // Page 1 means a first load or a refresh, so the list is replaced and the spinner
                // stopped; any higher page is appended.
                if (viewModel.page == 1) {
                    adapter?.setNewData(it.data)
                    my_refresh.isRefreshing = false

                } else {
                    adapter?.addData(it.data)
                }
            }
            Logger.d("订单走了it?.data：${it?.data}")

            // A null result or an empty page calls loadMoreEnd, which stops further load-more
            // requests; a page with items calls loadMoreComplete so the next scroll to the bottom
            // can load again.
            when {
                it == null -> adapter?.loadMoreEnd()
                it.data.isNullOrEmpty() -> {
                    Logger.d("订单走了loadMoreEnd")
                    adapter?.loadMoreEnd()

                }
                else ->{
                    when {
                        it.data.isNullOrEmpty() -> adapter?.loadMoreEnd()
                        else -> adapter?.loadMoreComplete()
                    }
                    Logger.d("订单走了loadMoreComplete")
                }
            }
            // Checks the adapter's accumulated rows rather than this response, so an empty page 3
            // after two full pages still shows the list.
            if (adapter?.data.isNullOrEmpty()) {
                emptyView.visibility = View.VISIBLE
                recycler_order.visibility = View.GONE
            } else {
                emptyView.visibility = View.GONE
                recycler_order.visibility = View.VISIBLE
            }
        })
        my_refresh.setOnRefreshListener {
            viewModel.page = 1
            viewModel.loadOrders()
        }
        // The page is raised before loading so the observer sees page > 1 and appends the result.
        adapter?.setOnLoadMoreListener(BaseQuickAdapter.RequestLoadMoreListener {
            viewModel.page += 1
            viewModel.loadOrders()
        }, recycler_order)

    }

    override fun lazyLoad() {
        super.lazyLoad()
        viewModel.loadOrders()
    }

    override fun hideLoading() {
        super.hideLoading()
        my_refresh?.isRefreshing = false
    }

    override fun onRequestDone() {
        iv_loading?.visibility = View.GONE
        loadingAnimation?.stop()
        loadingAnimation = null
        my_refresh?.isRefreshing = false
        // If a load-more is still marked as loading when the request finishes, it is closed with
        // loadMoreEnd so the footer does not stay in the loading state.
        if (adapter?.isLoading!!) {
            adapter?.loadMoreEnd()
        }
    }

    override fun initExtra() {
        super.initExtra()
        viewModel.setView(this)
        // The loading image's background is cast to AnimationDrawable and started here; the
        // observer and onRequestDone hide it again.
        loadingAnimation = iv_loading?.background as AnimationDrawable
        loadingAnimation?.start()
    }

    override fun onFansLoaded(fanslist: List<Fanslist>) {
    }


}
