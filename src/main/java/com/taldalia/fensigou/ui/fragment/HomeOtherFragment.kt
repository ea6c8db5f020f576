/*
 * A fragment that shows a paged two-column grid of goods under a header holding a five-column
 * category grid and a choice bar, plus a floating copy of that bar that appears once the list
 * scrolls past the header. Goods and tabs arrive as observed LiveData from the view model. The
 * page field decides whether a result replaces or extends the list: it resets to 1 on refresh,
 * choice change and lazy load, and grows on load-more. Both choice bars write the shared
 * choiceIndex, mirror each other's selection, and any change reloads page 1.
 */
package com.taldalia.fensigou.ui.fragment

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.animation.DensityUtil
import app.animation.Logger
import app.util.getFragmentViewModel
import com.example.provider.mvvm.BaseFragment
import com.example.provider.widgets.CustomChoiceView
import com.example.provider.widgets.GridItemDecoration
import com.example.provider.widgets.MySwipeRefreshLayout
import com.taldalia.fensigou.R
import com.taldalia.fensigou.adapter.HomeOtherAdapter
import com.taldalia.fensigou.adapter.HomeOtherClassifyAdapter
import com.taldalia.fensigou.ui.view.HomeOtherView
import com.taldalia.fensigou.viewmodel.HomeOtherViewModel

class HomeOtherFragment : BaseFragment<HomeOtherViewModel>(), HomeOtherView {

    lateinit var gridLayoutManager: GridLayoutManager

    private var param: String = ""
    private var title: String = ""
    /**
     * Starts at 1; the goods observer compares it with 1 to choose between replacing and appending
     * data.
     */
    private var page = 1;

    companion object {
        /**
         * Arguments carry param and title to onCreate; param is then sent with every goods
         * request.
         */
        fun newInstance(param: String, title:String) = HomeOtherFragment().apply {
            arguments = Bundle().apply {
                putString("param", param)
                putString("title", title)
            }
        }
    }

    lateinit var headView: View
    lateinit var adapter: HomeOtherAdapter
    lateinit var classifyAdapter: HomeOtherClassifyAdapter

    override fun createViewModel(): HomeOtherViewModel = getFragmentViewModel(
        this@HomeOtherFragment,
        HomeOtherViewModel::class.java
    )

    override fun hideLoading() {
        super.hideLoading()
        view?.findViewById<SwipeRefreshLayout>(R.id.smart_layout)?.isRefreshing = false
        Logger.d("HomeOtherFragment：hideLoading")
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_home_other
    }

    /**
     * Builds the views and adapters that initData relies on, so it must have run first. The
     * floating choice bar starts hidden, and the scroll listener decides when to show it.
     */
    override fun initView() {
        /**
         * 处理选项卡吸顶
         */
        requireView().findViewById<CustomChoiceView>(R.id.ccv_mySelect).visibility = View.GONE
        viewModel.setView(this)
        headView = View.inflate(activity, R.layout.head_home_other, null)
        val decoration = GridItemDecoration.Builder(activity)
            .setSpacing(DensityUtil.dip2px(activity, 8f).toInt())
            .setColorResource(com.example.provider.R.color.e8e8e8)
            .setEdgeSpacing(
                DensityUtil.dip2px(activity, 8f).toInt(),
                DensityUtil.dip2px(activity, 8f).toInt(),

                )
            .setIncludeEdge(true)
            .setShowLastLine(true)
            .setShowHeadLine(false)
            .build()
        // Two columns; the header added below takes adapter position 0, so the first goods item
        // sits at position 1, the position used when scrolling and when placing the floating bar.
        gridLayoutManager = GridLayoutManager(activity, 2, GridLayoutManager.VERTICAL, false)
        requireView().findViewById<RecyclerView>(R.id.recycler_home_ohter).layoutManager = gridLayoutManager
        requireView().findViewById<RecyclerView>(R.id.recycler_home_ohter).removeItemDecoration(decoration)
        requireView().findViewById<RecyclerView>(R.id.recycler_home_ohter).addItemDecoration(decoration)
        adapter = HomeOtherAdapter()
        requireView().findViewById<RecyclerView>(R.id.recycler_home_ohter).adapter = adapter
        // Kept hidden until the first page of goods arrives, when the goods observer shows it.
        headView.visibility = View.GONE
        adapter.addHeaderView(headView)
        val classifyLayoutManager = GridLayoutManager(activity, 5, GridLayoutManager.VERTICAL, false)
        headView.findViewById<RecyclerView>(R.id.recycler_classify).layoutManager = classifyLayoutManager
        classifyAdapter = HomeOtherClassifyAdapter()
        classifyAdapter.openLoadAnimation(1)
        classifyAdapter.setHasStableIds(true)
        // The top bar inside the header becomes visible only when the category adapter reports
        // reaching its last item.
        classifyAdapter.setListener(object : HomeOtherClassifyAdapter.LastItemListener {
            override fun onLastItem() {
                headView.findViewById<RelativeLayout>(R.id.rl_topbar_other).visibility = View.VISIBLE
            }
        })
        headView.findViewById<RecyclerView>(R.id.recycler_classify).adapter = classifyAdapter
    }

    override fun initData() {
        // INVISIBLE rather than GONE keeps the bar's height in the layout, and the scroll listener
        // adds that height to its threshold.
        headView.findViewById<RelativeLayout>(R.id.rl_topbar_other).visibility = View.INVISIBLE
        // A page-1 result replaces the list and stops the refresh spinner, while later pages
        // append. A null or empty result ends load-more. For example, if page 3 returns an empty
        // list, nothing is appended and paging stops.
        viewModel.goodsList.observe(this, Observer {
            if (page == 1) {
                requireView().findViewById<FrameLayout>(R.id.fl_content).visibility = View.VISIBLE
                headView.visibility = View.VISIBLE
                adapter.setNewData(it)
                requireView().findViewById<MySwipeRefreshLayout>(R.id.smart_layout).isRefreshing = false
            } else {
                adapter.addData(it)
            }
            if (it == null || it.isEmpty()) {
                adapter.loadMoreEnd()
            } else {
                adapter.loadMoreComplete()
            }
        })
        viewModel.tabList.observe(this, Observer {
            // With no braces, the check guards only the visibility line; setNewData runs for every
            // emission, including null or empty ones.
            if (it != null && !it.isEmpty())
                headView.findViewById<RecyclerView>(R.id.recycler_classify).visibility = View.VISIBLE
            classifyAdapter.setNewData(it)
        })
        // Any selection from either bar lands here, restarting paging from page 1 with the same
        // param.
        viewModel.choiceIndex.observe(this, Observer {
            page = 1
            callDefaults()
            viewModel.loadGoodsList(param, page)
        })
        requireView().findViewById<MySwipeRefreshLayout>(R.id.smart_layout).setOnRefreshListener {
            page = 1
            viewModel.loadGoodsList(param, page)
        }
        // Page is incremented before the request is sent, so the request asks for the next page.
        adapter.setOnLoadMoreListener({
            page++
            viewModel.loadGoodsList(param, page)
        }, requireView().findViewById<RecyclerView>(R.id.recycler_home_ohter))
        requireView().findViewById<CustomChoiceView>(R.id.ccv_mySelect).setChoiceListeners(object : CustomChoiceView.ChoiceClickListener {
            override fun onChoiceClicked() {
                // Brings the first goods item to just below the floating bar. The cast holds
                // because GridLayoutManager extends LinearLayoutManager.
                requireView().findViewById<RecyclerView>(R.id.recycler_home_ohter).scrollToPosition(1)
                val recyMager = requireView().findViewById<RecyclerView>(R.id.recycler_home_ohter).layoutManager as LinearLayoutManager
                recyMager.scrollToPositionWithOffset(1, requireView().findViewById<CustomChoiceView>(R.id.ccv_mySelect).height)
            }
        }, object : CustomChoiceView.CustomChoiceListener {
            // Keeps the header's bar in step with the floating one before the shared index
            // triggers a reload.
            override fun onChoiceChanged(index: Int, isUp: Boolean) {
                headView.findViewById<CustomChoiceView>(R.id.ccv_head).selectChoice(index)
                viewModel.choiceIndex.value = index
            }
        })

        // Mirrors the header selection onto the floating bar.
        headView.findViewById<CustomChoiceView>(R.id.ccv_head).setCustomChoiceListener(object : CustomChoiceView.CustomChoiceListener {
            override fun onChoiceChanged(index: Int, isUp: Boolean) {
                Logger.d("有head选择：$isUp")
                requireView().findViewById<CustomChoiceView>(R.id.ccv_mySelect).selectChoice(index, true)
                viewModel.choiceIndex.value = index
            }
        })
        requireView().findViewById<RecyclerView>(R.id.recycler_home_ohter).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                gridLayoutManager.findFirstVisibleItemPosition()
                // Threshold equals the top bar height plus 8.3dp. For example, a 100px bar and
                // 8.3dp at density 2 (about 16px) give 116, so the floating bar shows once item
                // 1's top is at 116px or less.
                val top = headView.findViewById<RelativeLayout>(R.id.rl_topbar_other).height + DensityUtil.dip2px(activity, 8.3f).toInt()
                val thirdItemView = gridLayoutManager.findViewByPosition(1)
                // When item 1 is not laid out, such as after scrolling far down, -1 is used. It is
                // always at or below the threshold, so the floating bar stays shown.
                val topDis = thirdItemView?.top ?: -1
                if (topDis <= top) {
                    // With no tabs and no goods, visibility is left unchanged, so an empty screen
                    // never shows the floating bar.
                    if (viewModel.tabList.value.isNullOrEmpty() && viewModel.goodsList.value.isNullOrEmpty())
                        return
                    requireView().findViewById<CustomChoiceView>(R.id.ccv_mySelect).visibility = View.VISIBLE
                } else {
                    requireView().findViewById<CustomChoiceView>(R.id.ccv_mySelect).visibility = View.GONE
                }
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing arguments leave param and title as empty strings.
        arguments?.let {
            param = it.getString("param") ?: ""
            title = it.getString("title") ?: ""
        }
        beginPage(title)
    }

    override fun onError(code: Int?, message: String?) {
        super.onError(code, message)
        // A failed request ends load-more, so the list stops asking for further pages.
        adapter.loadMoreEnd()
    }

    /**
     * First real load: resets page to 1 and requests goods with the stored param.
     */
    override fun lazyLoad() {
        super.lazyLoad()
        callDefaults()
        requireView().findViewById<RecyclerView>(R.id.recycler_home_ohter).setFocusableInTouchMode(false)
        requireView().findViewById<RecyclerView>(R.id.recycler_home_ohter).isFocusable = false
        requireView().findViewById<RecyclerView>(R.id.recycler_home_ohter).setHasFixedSize(true)
        page = 1
        viewModel.loadGoodsList(param, page)
    }
}
