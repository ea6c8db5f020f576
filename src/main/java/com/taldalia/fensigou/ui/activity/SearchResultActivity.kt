/*
 * Runs the product search results screen: a keyword box with a suggestion list, a choice bar, a
 * coupon switch, a right-hand filter drawer, an optional brand header and a result list that
 * switches between grid and list layouts. User actions change ViewModel fields such as searchKey,
 * pageNum, sortType, orderBy or attrFilter, clear the adapter and call refresh, reset or
 * resetSearch. Pages come back through requestDataOver, which fills the brand header, merges or
 * replaces rows, keeps loading while a page is empty, and toggles the empty view. headView must be
 * inflated in initExtra before initData uses it, and the adapter from initView must exist before
 * initData and performSearch run.
 */
package com.taldalia.fensigou.ui.activity

import android.annotation.SuppressLint
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.view.ViewTreeObserver
import android.view.inputmethod.EditorInfo
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.facade.annotation.Route
import com.example.provider.adapter.AllPowerfulAdapter
import com.example.provider.common.ProviderConstant
import com.example.provider.mvvm.BaseActivity
import com.example.provider.utils.GlideUtil
import com.example.provider.utils.InputMethodUtils
import com.example.provider.utils.SoftKeyBoardListener
import com.example.provider.widgets.CustomChoiceView
import com.example.provider.widgets.DividerItemDecoration
import com.kotlin.baselibrary.bean.GoodsListBean
import com.taldalia.fensigou.R
import com.taldalia.fensigou.adapter.SearchFilterAdapter
import com.taldalia.fensigou.adapter.SearchKeyListAdapter
import com.taldalia.fensigou.adapter.SearchResultAdapter
import com.taldalia.fensigou.model.SearchResultBean
import com.taldalia.fensigou.ui.view.SearchResultView
import com.taldalia.fensigou.viewmodel.SearchResultViewModel
import com.taldalia.fensigou.widgets.HistoryDialogFragment

import app.animation.DensityUtil
import app.animation.Logger
import app.animation.ToastUtil
import app.animation.ViewAnimations
import app.core.Navigator
import app.util.getActivityViewModel
import app.util.getTrimmedText

import kotlinx.android.synthetic.main.activity_searchresult.*

@Route(path = "/main/SearchResultActivity")
class SearchResultActivity : BaseActivity<SearchResultViewModel>(R.layout.activity_searchresult),
    SearchResultView {

    // One adapter serves both layouts; each item's type (1 or 2) must match listType so rows bind
    // the layout that fits the current layout manager.
    lateinit var adapter: SearchResultAdapter
    lateinit var gridLayoutManager: GridLayoutManager
    lateinit var linearLayoutManager: LinearLayoutManager
    lateinit var headView: View
    // Set to the first visible index plus one when a drag starts on the result list, e.g. first
    // visible 4 gives 5; used to restore position after a layout switch.
    private var scrollPosition: Int = 0
    // Running sum of vertical deltas from the suggestion list's scroll events.
    private var scrollY = 0
    // Created only on a switch to list mode and removed on the switch back; listType starts at 1,
    // so the first toggle always creates it before any removal.
    lateinit var divider: RecyclerView.ItemDecoration
    // True once slideUpOut has played for ll_float; it keeps that animation from replaying until
    // the list returns to its top.
    private var floatShown: Boolean = false //悬浮
    private var filterAdapter: SearchFilterAdapter? = null//右侧筛选列表
    lateinit var searchKeyAdapter: SearchKeyListAdapter
    var goodsList: MutableList<GoodsListBean> = arrayListOf()
    // 1 means grid, 2 means linear list; the same value is stamped on every item, including new
    // pages in requestDataOver.
    var listType = 1   //列表方式

    override fun createViewModel(): SearchResultViewModel {
        return getActivityViewModel(SearchResultViewModel::class.java)
    }

    @SuppressLint("SetTextI18n")
    override fun initView() {
        linearLayoutManager = LinearLayoutManager(this)
        // Two columns, vertical; the screen starts in grid mode.
        gridLayoutManager = GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false)
        recycle_search.layoutManager = gridLayoutManager//给RecyclerView设置布局管理器

        adapter = SearchResultAdapter(goodsList)
        recycle_search.adapter = adapter
        iv_listType.setOnClickListener {
            goodsList = adapter.data
            if (listType == 1) {
                listType = 2
                // Item types change before the layout manager is swapped, so rows bound after the
                // swap use the list type.
                for (item: GoodsListBean in adapter.data) {
                    item.setmItemType(2)
                }
                //商品列表样式
                divider = DividerItemDecoration(
                    this, LinearLayoutManager.VERTICAL, com.example.personal.R.color.appbg__color, 0.5f
                )
                (divider as DividerItemDecoration).setFistDevider(false)
                recycle_search.setBackgroundColor(ContextCompat.getColor(this, com.example.personal.R.color.appbg__color))
                recycle_search.layoutManager = linearLayoutManager
                recycle_search.addItemDecoration(divider)
                recycle_search.scrollToPosition(scrollPosition)
                // In list mode the saved item is placed 60dp below the top; the grid branch uses
                // minus 60dp instead.
                linearLayoutManager.scrollToPositionWithOffset(scrollPosition, DensityUtil.dpToPx(60f).toInt())

                iv_listType.setImageResource(R.mipmap.general_icn_big_nor)
            } else {
                listType = 1
                for (item: GoodsListBean in adapter.data) {
                    item.setmItemType(1)
                }
                //网格样式
                recycle_search.setBackgroundColor(ContextCompat.getColor(this, com.example.personal.R.color.appbg__color))
                // The divider exists only in list mode, so it is removed before going back to the
                // grid.
                recycle_search.removeItemDecoration(divider)
                recycle_search.layoutManager = gridLayoutManager
                recycle_search.scrollToPosition(scrollPosition)
                gridLayoutManager.scrollToPositionWithOffset(scrollPosition, -DensityUtil.dpToPx(60f).toInt())

                iv_listType.setImageResource(R.mipmap.general_icn_s)
            }
            Logger.debug("scrollposition:" + scrollPosition)
        }
        // Filter and suggestion setup come first because performSearch clears filterAdapter and
        // the adapter and touches the views they configure.
        initFilter()
        initSearchKey()
        performSearch(viewModel.searchKey2)
    }

    @SuppressLint("RtlHardcoded")
    override fun initData() {
        headView.setOnClickListener {//逛品牌
            Navigator.getInstance(this).openStoreList(viewModel.brand)
        }
        // pageNum is raised before refresh so the next page is requested; since pageNum is then
        // above 1, requestDataOver appends the rows.
        adapter.setOnLoadMoreListener({//加载更多
            Logger.debug("搜索结果下拉页数：" + viewModel.pageNum)
            viewModel.pageNum += 1//加一页请求
            viewModel.refresh()
        }, recycle_search)
        //优惠券选项
        st_coupon.setOnCheckedChangeListener { _, isChecked ->//切换
            if(isChecked){
                viewModel.sortType = "2"
            }else {
                viewModel.sortType = "1"
            }
            // Multi-select in the filter drawer is allowed only while the coupon switch is off.
            filterAdapter?.setAllowMulti(!isChecked)
        }
        // Each click flips orderBy between "1" and "0", empties the list and restarts from page 1.
        st_coupon.setOnClickListener {// 这里是叠加优惠券
            showLoading()
            if (viewModel.orderBy == "1") {//优惠幅度
                viewModel.orderBy = "0"
            } else {
                viewModel.orderBy = "1"
            }
            viewModel.pageNum = 1
            adapter.setNewData(arrayListOf())
            viewModel.refresh()
        }

        choiceView.setCustomChoiceListener(object : CustomChoiceView.CustomChoiceListener {
            override fun onChoiceChanged(position: Int, selected: Boolean) {
                Logger.debug("choiceListener:" + position)
                // Position 5 only opens the filter drawer; any other position becomes attrFilter
                // and restarts the search with an empty list.
                if (position == 5) {
                    dl_content.openDrawer(Gravity.RIGHT)//筛选
                } else {
                    adapter.setNewData(arrayListOf())
                    viewModel.attrFilter = position.toString()
                    viewModel.resetSearch()
                    showLoading()
                }
            }
        })//自定义选择事件监听回调

        iv_back.setOnClickListener {
            finish()
        }
        recycle_searchKey.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Starting a drag on the suggestion list hides the keyboard.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    InputMethodUtils.hideKeyboard(this@SearchResultActivity)
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                scrollY += dy
            }
        })

        recycle_search.addOnScrollListener(object : RecyclerView.OnScrollListener() {//顶部及一键到顶功能
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                Logger.debug("onScrollStateChanged-newState:" + newState)
                val lm = recyclerView.layoutManager
                // The keyboard is hidden on every scroll state change of the result list, not only
                // on drags.
                InputMethodUtils.hideKeyboard(this@SearchResultActivity)
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    if (lm is LinearLayoutManager) {
                        // Example: first visible item 7 gives scrollPosition 8.
                        scrollPosition = lm.findFirstVisibleItemPosition() + 1
                    } else if (lm is GridLayoutManager) {
                        scrollPosition = lm.findFirstVisibleItemPosition() + 1
                    }

                    Logger.debug("onScrollStateChanged-scrollposition:" + scrollPosition)
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                recyclerView.canScrollVertically(1)
                // True while the list can still scroll up, that is, while it is not at its top.
                val isTop = recyclerView.canScrollVertically(-1)
                Logger.debug("isTop:" + isTop)

                // At the top, slideVerticalAndNotify runs on every scroll event and floatShown is
                // cleared; away from the top, slideUpOut runs once until the top is reached again.
                if (!isTop) {
                    val animation = ViewAnimations()
                    animation.slideVerticalAndNotify(ll_float, ViewAnimationEndListener())
                    floatShown = false
                } else {
                    if (!floatShown) {
                        val animation = ViewAnimations()
                        animation.slideUpOut(ll_float)
                        floatShown = true
                    }
                }
            }
        })

        iv_toTop.setOnClickListener {
            // Jumps straight to the first row without a smooth scroll.
            recycle_search.scrollToPosition(0)
        }
        iv_footmark.setOnClickListener {
            HistoryDialogFragment().show(supportFragmentManager, "FullSheetDialogFragment")
        }
    }

    override fun initExtra() {
        super.initExtra()
        overridePendingTransition(R.anim.fade_in, R.anim.fade_in)//开启页面退出渐变
        setStatusBarHeight(ll_main)
        // Hands the ViewModel this SearchResultView.
        viewModel.view = this
        // Inflated with no parent; it is attached to the adapter only when a brand is known.
        headView = View.inflate(this, R.layout.head_search_result, null)
        // Falls back to an empty keyword when the intent has no "keyWord" extra.
        viewModel.searchKey = intent.getStringExtra("keyWord") ?: ""

        showLoading()//加载中
        et_key.setText(viewModel.searchKey2)
        et_key.setSelection(et_key.text.length)// 设置光标位置
        // The clear button is shown only when the prefilled text is not empty.
        if (et_key.text.isNotEmpty()) {//动态显示关闭按钮
            iv_clean.visibility = View.VISIBLE
        }
        // tv_search is reused as a cancel button, hidden until the keyboard appears and fixed at
        // 27dp wide.
        tv_search.visibility = View.GONE
        tv_search.setBackgroundResource(R.color.white)
        tv_search.text = "取消"
        tv_search.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary))
        val params = tv_search.layoutParams as FrameLayout.LayoutParams
        params.width = DensityUtil.dpToPx(27F).toInt()
        params.height = FrameLayout.LayoutParams.WRAP_CONTENT
        tv_search.layoutParams = params
        iv_listType.visibility = View.VISIBLE
        beginPage("搜索结果页-" + viewModel.searchKey2)
    }

    @SuppressLint("RtlHardcoded")
    fun initClickListeners() {//筛选重置/确定按钮监听
        // Reset clears the choice bar's screen flag and the drawer selections, empties the list
        // and lets viewModel.reset start over.
        tv_reset.setOnClickListener {
            showLoading()
            choiceView.setScreen(false)
            filterAdapter?.clearFilters()
            adapter.setNewData(arrayListOf())
            viewModel.reset()
        }
        tv_rightSure.setOnClickListener {
            // Only the price range is checked here; with no minimum and no maximum the drawer
            // simply closes without a new query.
            if(viewModel.priceMin.isNullOrEmpty() && viewModel.priceMax.isNullOrEmpty()){//取消筛选
                dl_content.closeDrawer(Gravity.RIGHT)
            }else{
                showLoading()
                choiceView.setScreen(true)
                adapter.setNewData(arrayListOf())
                viewModel.reset()
                dl_content.closeDrawer(Gravity.RIGHT)
            }
        }
    }

    fun initFilter() {
        recycler_right.layoutManager = LinearLayoutManager(this)
        filterAdapter = SearchFilterAdapter()
        recycler_right.adapter = filterAdapter
        filterAdapter?.setFilterListener(object : SearchFilterAdapter.FilterChangeListener {
            // Any filter change restarts from page 1 with an empty list and marks the choice bar
            // as filtered.
            override fun onFilterChanged() {
                Logger.debug("搜索筛选点击回调")
                viewModel.pageNum = 1
                adapter.setNewData(arrayListOf())
                viewModel.reset()
                choiceView.setScreen(true)
            }
        })
        recycler_right.setHasFixedSize(true)
        recycler_right.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Removes itself first so the drawer is scrolled to its top only after the first
                // layout.
                recycler_right.viewTreeObserver.removeOnGlobalLayoutListener(this)
                nestScrollView.fullScroll(NestedScrollView.FOCUS_UP)
            }
        })
        //按钮
        initClickListeners()
        // tg!! throws if a null value is emitted; a non-empty guide text becomes the box hint.
        viewModel.splashLiveData.observe(this, Observer { tg ->
            if (!TextUtils.isEmpty(tg!!.home_search_hot_guide)) {
                et_key.hint = tg!!.home_search_hot_guide
            }
        })//引导词
        // Loading before observing is fine because LiveData gives an observer its latest value
        // once it becomes active.
        viewModel.loadFilter()
        viewModel.filterLiveData.observe(this, Observer {//筛选数据
            filterAdapter?.setNewData(it)
        })
    }

    fun initSearchKey() {
        val divider = DividerItemDecoration(//下划线样式
            this,
            LinearLayoutManager.VERTICAL, com.example.personal.R.color.appbg__color, 1
        ).apply { setFistDevider(true) }
        recycle_searchKey.addItemDecoration(divider)
        recycle_searchKey.layoutManager = LinearLayoutManager(this)
        // data[0] is the chosen suggestion; it becomes both the box text and the search key, with
        // drawerOpen cleared before the text changes.
        searchKeyAdapter = SearchKeyListAdapter(  //搜索关键词列表
            listener = AllPowerfulAdapter.ItemClickListener { holder, data, position ->
                viewModel.drawerOpen = false//搜索框点击item搜索
                et_key.setText(data[0])
                et_key.setSelection(et_key.text.length)
                performSearch(data[0].toString())
            }
        )//初始化搜索词列表适配器
        recycle_searchKey.adapter = searchKeyAdapter

        et_key.setOnEditorActionListener { v, actionId, event ->//回车键搜索
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {//搜索中
                // Returning true consumes the IME search action; other actions go back to the
                // default handling.
                performSearch(et_key.getTrimmedText())
                true
            } else {
                false
            }
        }
        tv_search.setOnClickListener {//搜索按钮
            viewModel.drawerOpen = false//搜索框点击搜索
            // Cancel puts lastSearchKey back into the box, hides suggestions and the keyboard, and
            // starts no search.
            et_key.setText(viewModel.lastSearchKey)
            et_key.setSelection(et_key.text.length)
            if (et_key.getTrimmedText().isEmpty()) {//动态显示关闭按钮
                iv_clean.visibility = View.GONE
            }
            recycle_searchKey.visibility = View.GONE
            InputMethodUtils.hideKeyboard(this)
        }
        SoftKeyBoardListener.register(this, object : SoftKeyBoardListener.OnSoftKeyBoardChangeListener {
            // While the keyboard is up, cancel replaces the list-type icon; keyBoardHide swaps
            // them back.
            override fun keyBoardShow(height: Int) {
                tv_search.visibility = View.VISIBLE
                iv_listType.visibility = View.GONE
                if (et_key.getTrimmedText().isNotEmpty()) {//动态显示关闭按钮
                    iv_clean.visibility = View.VISIBLE
                }
            }

            override fun keyBoardHide(height: Int) {//键盘隐藏
                tv_search.visibility = View.GONE
                iv_listType.visibility = View.VISIBLE
            }
        })
        et_key.setOnClickListener {
            // Tapping the box sets drawerOpen to true.
            viewModel.drawerOpen = true
        }
        iv_clean.setOnClickListener {
            // Clearing the text makes the watcher hide the suggestions; the keyboard is then
            // reopened on the box.
            et_key.setText("")
            InputMethodUtils.showKeyboard(this, et_key)
        }
        et_key.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                viewModel.setPlaceholder(s.toString())
                // An empty box hides and empties the suggestion list and shows ll_content again.
                if (s.isNullOrEmpty()){
                    recycle_searchKey.visibility = View.GONE
                    ll_content.visibility = View.VISIBLE
                    searchKeyAdapter.setNewData(arrayListOf())
                    iv_clean.visibility = View.GONE
                }else{//展示搜索词列表
                    iv_clean.visibility = View.VISIBLE
                    // Suggestions are requested only while viewModel.isDrawerOpen is true.
                    if (viewModel.isDrawerOpen) {
                        viewModel.searchByKey(s.toString())
                    }
                }
            }

            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun afterTextChanged(s: Editable?) {
            }

        })

        //联想搜索词
        viewModel.searchWordsLiveData.observe(this, Observer { tg ->
            val text = et_key.getTrimmedText()
            // Results that arrive after the box was emptied are dropped and the list stays empty.
            if (TextUtils.isEmpty(text)) {
                searchKeyAdapter.setNewData(arrayListOf())
            } else {
                // A null or empty result keeps the previous suggestions in place.
                if (tg != null && tg.isNotEmpty()) {              //搜索词不为空采用
                    searchKeyAdapter.setNewData(tg)
                }
                // The list is shown only when the adapter holds at least one entry.
                if (searchKeyAdapter.data != null && searchKeyAdapter.data.isNotEmpty()) {//显示搜索词列表
                    recycle_searchKey.visibility = View.VISIBLE
                }
            }
        })
    }

    // Resets the choice bar, coupon switch, drawer filters, list and ViewModel filters before
    // setting the new keyword.
    fun performSearch(s: String) {//筛选条件重置
        InputMethodUtils.hideKeyboard(this)
        tv_search.visibility = View.GONE
        iv_listType.visibility = View.VISIBLE
        showLoading()
        choiceView.selectChoice(0, false)
        choiceView.setScreen(false)
        st_coupon.isChecked = false
        filterAdapter?.clearFilters()
        viewModel.searchKey = s
        adapter.setNewData(arrayListOf())
        viewModel.clearFilters()
        if (!TextUtils.isEmpty(s)) {   //搜索词不为空采用
            recycle_searchKey.visibility = View.GONE
            // Removing before adding keeps each word once, with the latest last: ["a","b"] plus
            // "a" gives ["b","a"].
            if (viewModel.searchWords.contains(s)) {
                viewModel.searchWords.remove(s)
            }
            viewModel.searchWords.add(s)
        }
    }

    override fun exitAnimation() {} //退出动画置空

    override fun finish() {
        // The search history is saved before the screen closes.
        ProviderConstant.setSearchWords(viewModel.searchWords)
        super.finish()
        overridePendingTransition(R.anim.fade_in, R.anim.fade_in)//开启页面退出渐变
    }

    override fun closeDrawerView() {//关闭筛选侧边栏
        dl_content.closeDrawer(Gravity.RIGHT)//关闭右侧滑栏
    }

    override fun requestDataOver(it: SearchResultBean) {
        // brand is replaced only by a non-null brandList, so a brand from an earlier page survives
        // later pages without one.
        if (it.brandList != null) {
            viewModel.brand = it.brandList
        }
        // With no brand, the header is detached and hidden; with a brand, the header is attached
        // and filled with its logo, name and subtitle.
        if (viewModel.brand == null) {
            adapter.removeAllHeaderView()
            headView.findViewById<ConstraintLayout>(R.id.cl_head).visibility = View.GONE
        } else {
            val brand = viewModel.brand ?: null
            if (brand != null) {
                adapter.setHeaderView(headView)
                headView.findViewById<ConstraintLayout>(R.id.cl_head).visibility = View.VISIBLE
                val logo = brand!!.logo
                GlideUtil.loadImage(logo, headView.findViewById<ImageView>(R.id.iv_storeHead))
                headView.findViewById<TextView>(R.id.tv_nameSearchHead).text = brand!!.name
                headView.findViewById<TextView>(R.id.tv_desSearch).text = brand!!.stitle
                headView.findViewById<TextView>(R.id.tv_des).text =
                    "查看优选商城『" + brand!!.name + "』品牌优惠券"
            }
        }

        // Whenever a response reports more items, orderBy is forced to "1".
        if (it.itemmore) {//有更多商品
            if (!it.itemcoupon && viewModel.pageNum == 1) {//更多商品且无优惠券
                viewModel.pageNum = 1
            }
            viewModel.orderBy = "1"
        }
        // A coupon result shows a toast, sets sortType to "2" and checks the coupon switch.
        if (it.itemcoupon) {//商品优惠券 ，已为您切换至全网查询
            ToastUtil.show("已为您切换至全网查询")
            viewModel.sortType = "2"
            st_coupon.isChecked = true
        }

        // New rows take the current listType so they match the active layout.
        for(item in it.data){
            item.setmItemType(listType)
        }

        // Page 1 with an empty list replaces the data; any later page or a non-empty list appends,
        // e.g. page 3 uses addData.
        if (viewModel.pageNum == 1 && adapter.data.isEmpty()) {
            adapter.setNewData(it.data)
        } else {
            adapter.addData(it.data)
        }
        if (it.itemover) {//没有更多
            // loadMoreEnd stops further load-more callbacks; loadMoreComplete lets the next one
            // fire.
            adapter.loadMoreEnd()
        } else {
            adapter.loadMoreComplete()
            // A response that is not final but leaves adapter.data empty triggers another request
            // at once. pageNum stays only when a coupon result has switched the query.
            if (adapter.data.size == 0) {//查询商品为空且未完结，加载更多
                if (it.itemmore || !it.itemcoupon) {
                    viewModel.pageNum += 1
                }
                // This repeats until a response either adds rows or sets itemover.
                viewModel.refresh()
            }
        }
        // The empty view appears only when adapter.data is empty and the response marks the end.
        if ((adapter.data == null || adapter.data.isEmpty()) && it.itemover) {//为空显示空视图
            recycle_search.visibility = View.GONE
            emptyView.visibility = View.VISIBLE
        } else {
            // The list stays visible whenever it has rows or the result is not final, even while
            // an empty page is still loading.
            recycle_search.visibility = View.VISIBLE
            emptyView.visibility = View.GONE
        }
    }

}
