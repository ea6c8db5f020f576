/*
 * Shows search results for a keyword in a two-column grid, with a right-hand drawer of filters, a
 * sort bar, a toggle that switches the query mode and an optional brand header. The fragment
 * passes itself to SearchResultViewModel through setView and reads the view model's state: search
 * key, pageNum, orderBy, sortType, attrFilter and brand. Each filter, sort or toggle change clears
 * the grid, adjusts that state and then calls reset, resetSearch or refresh. Replies come back
 * through requestDataOver, which fills or appends the grid and handles paging and the empty view.
 * initExtra must run before initData and requestDataOver, since both use headView, which initExtra
 * inflates.
 */
package com.taldalia.fensigou.ui.fragment

import android.animation.Animator
import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.facade.annotation.Route
import com.example.provider.mvvm.BaseFragment
import com.example.provider.utils.GlideUtil
import com.example.provider.utils.InputMethodUtils
import com.example.provider.widgets.CustomChoiceView
import com.kotlin.baselibrary.bean.GoodsListBean
import com.taldalia.fensigou.R
import com.taldalia.fensigou.adapter.SearchFilterAdapter
import com.taldalia.fensigou.adapter.SearchResultAdapter
import com.taldalia.fensigou.model.SearchResultBean
import com.taldalia.fensigou.ui.view.SearchResultView
import com.taldalia.fensigou.viewmodel.SearchResultViewModel
import com.taldalia.fensigou.widgets.HistoryDialogFragment

import app.util.getFragmentViewModel
import app.animation.Logger
import app.animation.ViewAnimations
import app.animation.ToastUtil
import app.core.Navigator

import kotlinx.android.synthetic.main.fragment_search_result.*

@Route(path = "/main/SearchResultActivity")
class SearchResultFragment : BaseFragment<SearchResultViewModel>(), SearchResultView {
    // Stores the two strings in the arguments bundle under the keys "param1" and "param2", which
    // onCreate reads back.
    companion object {
        fun newInstance(param1: String, param2: String) =
                SearchResultFragment().apply {
                    arguments = Bundle().apply {
                        putString("param1", param1)
                        putString("param2", param2)
                    }
                }
    }

    // Created in initView. resetAndSearch, initData and requestDataOver all call it, so none of
    // them may run before initView.
    private lateinit var adapter: SearchResultAdapter
    private  lateinit var gridLayoutManager:GridLayoutManager
    private lateinit var headView: View
    // Set when a drag starts to the first visible position plus one, so item 6 at the top gives 7.
    private var scrollPosition = 0
    // True once ll_float has played slideUpOut after leaving the top, so the out animation plays
    // once per trip away from the top.
    private var floatShown = false
    private var filterAdapter: SearchFilterAdapter? = null
    // Backing list handed to SearchResultAdapter when the adapter is built.
    private var goodsList: MutableList<GoodsListBean> = ArrayList()
    // Applied to every incoming item in requestDataOver before it reaches the adapter.
    private var itemType=  1

    override fun createViewModel(): SearchResultViewModel {
        return getFragmentViewModel(SearchResultViewModel::class.java)
    }

    // Sets up the drawer's filter list. Any filter change restarts the query from page 1 with an
    // empty grid and marks the sort bar's filter option as active. The filter options come from
    // loadFilter through filterLiveData, observed with this fragment as lifecycle owner.
    private fun initRightFilter() {
        recycler_right.layoutManager= LinearLayoutManager(activity)
        filterAdapter = SearchFilterAdapter()
        recycler_right.adapter=filterAdapter
        filterAdapter?.setFilterListener(object :SearchFilterAdapter.FilterChangeListener{
            override fun onFilterChanged() {
                Logger.d("搜索筛选点击回调")
                // pageNum goes back to 1 and the grid is cleared, so requestDataOver takes the
                // setNewData path for the reply.
                viewModel.pageNum=1
                adapter.setNewData(java.util.ArrayList())
                viewModel.reset()

                choiceView.setScreen(true)
            }
        })
        recycler_right.setHasFixedSize(true)
        recycler_right.getViewTreeObserver().addOnGlobalLayoutListener(object :ViewTreeObserver.OnGlobalLayoutListener{
            override fun onGlobalLayout() {
                // The listener removes itself, so the nested scroll view is sent to the top only
                // after the first layout pass.
                recycler_right.getViewTreeObserver().removeOnGlobalLayoutListener(this)
                nestScrollView.fullScroll(View.FOCUS_UP)
            }
        })
        initClickListeners()
        viewModel.loadFilter()
        viewModel.filterLiveData.observe(this, Observer {
            filterAdapter?.setNewData(it)
        })
    }
    // The reset button clears every drawer filter, marks the filter option as inactive and reloads
    // from an empty grid.
    @SuppressLint("RtlHardcoded")
    private fun initClickListeners() {
        // 清空按钮手动调用重置
        tv_reset.setOnClickListener {
            // 清空所有筛选，重新加载所有商品
            showLoading()
            choiceView.setScreen(false)
            filterAdapter?.clearFilters()
            adapter.setNewData(arrayListOf<GoodsListBean>())
            //提交条件筛选
            viewModel.reset()
        }

        tv_rightSure.setOnClickListener {
            // With neither price bound entered, confirm only closes the drawer and starts no
            // reload. With either bound set, it marks filtering active, clears the grid and calls
            // reset before closing.
            if (TextUtils.isEmpty(viewModel.priceMin) && TextUtils.isEmpty(viewModel.priceMax)){
                dl_content.closeDrawer(Gravity.RIGHT)
            }else {
                // 应用筛选，重新加载所有商品
                showLoading()
                choiceView.setScreen(true)
                adapter.setNewData(ArrayList<GoodsListBean>())
                //提交条件筛选
                viewModel.reset()
                dl_content.closeDrawer(Gravity.RIGHT)

            }

        }
    }
    // Starts a new search for data1. It selects the first sort option, marks filtering inactive,
    // unchecks the mode toggle, clears the drawer and view model filters and empties the grid. If
    // the toggle's checked listener is already set, unchecking it also sets sortType to "1" and
    // allows multi-select.
    fun resetAndSearch(data1: String) {
        InputMethodUtils.hideKeyboard(activity)
        showLoading()
        choiceView.selectChoice(0, false)
        //结果过滤条件
        choiceView.setScreen(false)
        //默认展示非全网
        st_coupon.isChecked = false
        filterAdapter?.clearFilters()
        viewModel.searchKey = data1
        adapter.setNewData(ArrayList<GoodsListBean>())
        viewModel.clearFilters()
        if (!android.text.TextUtils.isEmpty(data1)) {

            // Removing before adding keeps one entry per keyword, with the newest last: ["a","b"]
            // searched with "a" becomes ["b","a"]. An empty key is never recorded.
            if (viewModel.searchWords.contains(data1)) {
                viewModel.searchWords.remove(data1)
            }
            viewModel.searchWords.add(data1)
        }
    }

    override fun closeDrawerView() {
        dl_content.closeDrawer(Gravity.RIGHT)
    }

    @SuppressLint("SetTextI18n")
    override fun initView() {
         // Two columns, scrolling vertically, not reversed.
         gridLayoutManager = GridLayoutManager(activity, 2, GridLayoutManager.VERTICAL, false)
        recycle_search.layoutManager = gridLayoutManager
        adapter = SearchResultAdapter(goodsList)
        recycle_search.adapter = adapter
        initRightFilter();
        // This must come after the adapter is assigned and after initRightFilter, since
        // resetAndSearch calls adapter.setNewData directly and clears filterAdapter's filters.
        resetAndSearch(viewModel.searchKey2)

    }


    @SuppressLint("RtlHardcoded")
    override fun initData() {
        // Opens the store list for whatever brand the last requestDataOver kept in
        // viewModel.brand.
        headView.setOnClickListener { v: View? ->
            Navigator.getInstance(activity)
                    .openStoreList(viewModel.brand)
        }
        // Each load-more request asks for the next page. Because pageNum is then above 1,
        // requestDataOver appends the reply.
        adapter.setOnLoadMoreListener({
            Logger.d("搜索结果下拉页数：" +viewModel.pageNum)
            viewModel.pageNum++
            //执行数据请求
            viewModel.refresh()
        }, recycle_search)
        // Checked means sortType "2" and single-choice filters; unchecked means sortType "1" and
        // multi-choice filters. requestDataOver also checks this switch in code, which fires this
        // listener too.
        st_coupon.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked){
                viewModel.sortType="2"
            }else{
                viewModel.sortType="1"
            }

            filterAdapter?.setAllowMulti(!isChecked)
        }
        // A tap flips orderBy between "1" and "0", and any value other than "1" becomes "1". It
        // then reloads page 1 into an empty grid.
        st_coupon.setOnClickListener {
            showLoading()
            //搜索结果切换全网查询，重新加载
            if (viewModel.orderBy == "1") {
                viewModel.orderBy = "0"
            } else {
                viewModel.orderBy = "1"
            }
            viewModel.pageNum=1
            adapter.setNewData(java.util.ArrayList())
            viewModel.refresh()
        }
        choiceView.setCustomChoiceListener(object : CustomChoiceView.CustomChoiceListener {
            @SuppressLint("RtlHardcoded")
            override fun onChoiceChanged(position: Int, isChecked: Boolean) {
                Logger.d("choiceListener:$position")
                // Option 5 opens the filter drawer instead of sorting. Any other position is sent
                // as its string form, so 2 becomes attrFilter "2", and the search restarts.
                if (position == 5) {
                    dl_content.openDrawer(Gravity.RIGHT)
                } else {
                    adapter.setNewData(java.util.ArrayList())
                    viewModel.attrFilter = position.toString()
                    viewModel.resetSearch()
                    showLoading()
                }
            }
        })
        recycle_search.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                Logger.d("onScrollStateChanged-newState:$newState")
                val layoutManage = recyclerView.layoutManager
                InputMethodUtils.hideKeyboard(activity)
                // Only the start of a drag records a position, but every scroll state change hides
                // the keyboard.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    //拖拽状态
                    if (layoutManage is LinearLayoutManager) {
                        scrollPosition = layoutManage.findFirstVisibleItemPosition() + 1
                    } else if (layoutManage is GridLayoutManager) {
                        scrollPosition = layoutManage.findFirstVisibleItemPosition() + 1
                    }
                    Logger.d("onScrollStateChanged-scrollposition:$scrollPosition")
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val isTop = recyclerView.canScrollVertically(-1)
                //true表示可以垂直向上滑动，即没到达顶端，false表示已经到达顶端
                Logger.d("isTop:$isTop")
                // At the top, the float bar slides back on every scroll callback and floatShown
                // clears. Away from the top, slideUpOut plays only on the first callback until the
                // list returns to the top.
                if (!isTop) {
                    //顶部
                    val animations = ViewAnimations()
                    animations.slideVerticalAndNotify(ll_float, object : ViewAnimations.AnimationCallback {
                        override fun onFinished(animation: Animator) {

                        }

                    })
                    floatShown = false
                } else {
                    if (!floatShown) {
                        val animations = ViewAnimations()
                        animations.slideUpOut(ll_float)
                        floatShown = true
                    }
                }
            }
        })
        // Jumps straight to position 0 with no smooth scroll.
        iv_toTop.setOnClickListener { v: View? ->
            // 滚动到顶部
            recycle_search.scrollToPosition(0)
        }
        iv_footmark.setOnClickListener(View.OnClickListener { v ->
            (HistoryDialogFragment()).show(
                    childFragmentManager,
                    "FullSheetDialogFragment")
        })
    }


    override fun getLayoutId(): Int {
        return R.layout.fragment_search_result
    }

    // Registers this fragment with the view model so it can call requestDataOver and
    // closeDrawerView. It also inflates the brand header with no parent, ready to be attached
    // later by setHeaderView.
    override fun initExtra() {
        super.initExtra()
        viewModel.setView(this)
        headView = View.inflate(activity, R.layout.head_search_result, null)
        showLoading()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            val param1 = it.getString("param1")
            val param2 = it.getString("param2")
        }
    }

    // Handles one page of results: brand header, query-mode switches, grid update, load-more state
    // and empty view, in that order.
    override fun requestDataOver(data:SearchResultBean) {
        val brandList = data.brandList
        // A reply without brandList keeps the brand from an earlier page, so the header stays up
        // while later pages load.
        if (brandList != null) {
            viewModel.brand = brandList
        }
            if (viewModel.brand == null) {
                adapter.removeAllHeaderView()
                headView.findViewById<ConstraintLayout>(R.id.cl_head).visibility = View.GONE
            } else {
                val brand = viewModel.brand
                if (brand != null) {
                    adapter.setHeaderView(headView)
                    headView.findViewById<ConstraintLayout>(R.id.cl_head).visibility = View.VISIBLE
                    var imgId = brand.logo
                    GlideUtil.loadImage(imgId, headView.findViewById<ImageView>(R.id.iv_storeHead))
                    headView.findViewById<TextView>(R.id.tv_nameSearchHead).text = brand.name
                    headView.findViewById<TextView>(R.id.tv_desSearch).text = brand.stitle
                    headView.findViewById<TextView>(R.id.tv_des).text = "查看星河优选\u300e" + brand.name + "\u300f品牌优惠券"

                }
            }
        val more = data.itemmore
        // Whenever the reply sets itemmore, orderBy becomes "1" for the requests that follow.
        if (more) {
            if (!data.itemcoupon && viewModel.pageNum == 1) {
                viewModel.pageNum = 1
            }
            viewModel.orderBy = "1"
        }
        // When the reply sets itemcoupon, the toggle is checked in code. That fires its checked
        // listener, which keeps sortType at "2" and switches the filters to single choice.
        if (data.itemcoupon) {
            ToastUtil.showToast("已为您切换至全网查询")
            viewModel.sortType = "2"
            st_coupon.isChecked = true
        }
        for (item in data.data) {
            item.setmItemType(itemType)
        }
        // Only a first page arriving while data is empty goes through setNewData; any later page, or a
        // first page arriving when data already holds items, goes through addData.
        if (viewModel.pageNum != 1 || !adapter.data.isEmpty()) {

            adapter.addData(data.data)
        } else {
            //刷新
            adapter.setNewData(data.data)
        }
        // itemover stops further load-more callbacks. Otherwise loadMoreComplete lets the next
        // scroll to the end request another page.
        if (data.itemover) {

            adapter.loadMoreEnd()
        } else {
            adapter.loadMoreComplete()
            // An empty list on an unfinished result triggers another request right away, so
            // requests repeat until data gets items or itemover arrives. pageNum stays only when a
            // coupon result has switched the query.
            if (adapter.data.size == 0) {
                // Example: with pageNum 3, itemmore false and itemcoupon false, pageNum becomes 4
                // before refresh. With itemmore false and itemcoupon true, page 3 is requested
                // again.
                if (data.itemmore || !data.itemcoupon) {
                    viewModel.pageNum++
                }
                viewModel.refresh()


            }
        }
        // The empty view appears only when the grid holds nothing and the server reports itemover.
        // An empty reply that is not finished leaves the grid visible while the follow-up request
        // runs.
        if (adapter.data.isNullOrEmpty() && data.itemover) {
            recycle_search.visibility = View.GONE
            emptyView.visibility = View.VISIBLE
        } else {
            recycle_search.visibility = View.VISIBLE
            emptyView.visibility = View.GONE
        }
    }

}
