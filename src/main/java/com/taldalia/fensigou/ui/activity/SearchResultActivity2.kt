/*
 * Runs a search-result screen with a keyword box, a side list of filters, scrollable tabs that
 * each hold a SearchResultFragment in a ViewPager, and a result list whose header shows brand
 * details. The view model is the shared state: edits in the box go to it, and it sends back hints,
 * filters and suggestions through LiveData and result pages through requestDataOver. initExtra
 * registers the screen with the view model, inflates headView, fills the box and builds the tabs.
 * initView wires the filters, observers and search listeners. initData attaches clicks to
 * headView, so it needs initExtra to have run first, and finish() stores viewModel.searchWords in
 * ProviderConstant before closing.
 */
package com.taldalia.fensigou.ui.activity

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.Typeface
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.TypedValue
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.view.inputmethod.EditorInfo
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.example.provider.adapter.AllPowerfulAdapter
import com.example.provider.adapter.OftenVpStateAdapter
import com.example.provider.common.ProviderConstant
import com.example.provider.mvvm.BaseActivity
import com.example.provider.utils.GlideUtil
import com.example.provider.utils.InputMethodUtils
import com.example.provider.utils.SoftKeyBoardListener
import com.google.android.material.tabs.TabLayout
import com.taldalia.fensigou.R
import com.taldalia.fensigou.adapter.SearchFilterAdapter
import com.taldalia.fensigou.adapter.SearchKeyListAdapter
import com.taldalia.fensigou.adapter.SearchResultAdapter
import com.taldalia.fensigou.model.SearchResultBean
import com.taldalia.fensigou.ui.fragment.SearchResultFragment
import com.taldalia.fensigou.ui.view.SearchResultView
import com.taldalia.fensigou.viewmodel.SearchResultViewModel
import app.util.getActivityViewModel
import app.util.getTrimmedText
import app.animation.DensityUtil
import app.animation.Logger
import app.animation.ToastUtil
import app.core.Navigator
import kotlinx.android.synthetic.main.activity_search_result2.*
import java.util.ArrayList

/**
 * Implements SearchResultView so the view model, given this instance through setView in initExtra,
 * can call back requestDataOver and closeDrawerView.
 */
class SearchResultActivity2 : BaseActivity<SearchResultViewModel>(R.layout.activity_search_result2), SearchResultView {
    override fun createViewModel(): SearchResultViewModel = getActivityViewModel(SearchResultViewModel::class.java)
    /**
     * Assigned only in initFragments; reading it earlier throws because it is lateinit.
     */
    lateinit var oftenVpAdapter: OftenVpStateAdapter<Fragment>
    /**
     * Kept parallel with tabTitles: index i of tabTitles titles fragments[i], and createTabView
     * reads tabTitles[position], so both lists must keep the same length.
     */
    private val fragments: MutableList<Fragment> = mutableListOf()
    private val tabTitles: MutableList<String> = mutableListOf()
    /**
     * Receives every result page in requestDataOver, where its emptiness picks between replacing
     * and appending data.
     */
    var resultAdapter = SearchResultAdapter(ArrayList())
    /**
     * Inflated in initExtra with no parent and added to resultAdapter as a header only while a
     * brand is known.
     */
    lateinit var headView: View
    /**
     * Stamped on every goods item through setmItemType before the item reaches resultAdapter.
     */
    private var itemType = 1;
    private var filterAdapter: SearchFilterAdapter? = null
    /**
     * Its click listener ignores all three arguments.
     */
    var searchKeyAdapter = SearchKeyListAdapter(listener = AllPowerfulAdapter.ItemClickListener { _, _, _ -> })


    /**
     * Both branches use !! on the tv_tab lookup, so a tab must already carry the custom view from
     * createTabView. Selected tabs get bold 15dp text, unselected tabs get normal 14dp text, and
     * each call copies tab.text into the view again.
     */
    private fun setTabStyle(tab: TabLayout.Tab, isSelected: Boolean) {
        if (isSelected) {
            val tvTab1 = tab.customView?.findViewById<TextView>(R.id.tv_tab)
            tvTab1!!.text = tab.text
            tvTab1.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            tvTab1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15f)
            tvTab1.setTextColor(Color.parseColor("#FFEAE9"))
        } else {
            val tvTab0 = tab.customView?.findViewById<TextView>(R.id.tv_tab)
            tvTab0!!.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
            tvTab0.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f)
            tvTab0.text = tab.text
            tvTab0.setTextColor(Color.parseColor("#333333"))
        }
    }

    @SuppressLint("SetTextI18n")
    override fun initView() {

        iv_listType.setOnClickListener { }

        // 右侧
        findViewById<RecyclerView>(R.id.recycler_right).apply {
            layoutManager = LinearLayoutManager(this@SearchResultActivity2)
            // Kept in a field so the filterLiveData observer below can push new lists into it.
            filterAdapter = SearchFilterAdapter()
            adapter = filterAdapter

            filterAdapter?.setFilterListener(object : SearchFilterAdapter.FilterChangeListener {
                // Setting pageNum to 1 and emptying resultAdapter before reset() means the next
                // requestDataOver takes the setNewData branch instead of appending to the old
                // results.
                override fun onFilterChanged() {
                    // 筛选项变化时的回调逻辑
                    Logger.d("搜索筛选点击回调")
                    viewModel.pageNum =1  // 重置页码
                    resultAdapter.setNewData(ArrayList())  // 清空列表
                    viewModel.reset()
                }
            })
            // Tells RecyclerView that changes to the adapter's content do not change the list's
            // own size.
            setHasFixedSize(true)

            // 强制滚动到顶部
            viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // Removing the listener first limits the scroll to the first layout pass, so
                    // later relayouts do not jump the page back to the top.
                    viewTreeObserver.removeOnGlobalLayoutListener(this)
                    nestScrollView.fullScroll(NestedScrollView.FOCUS_UP)
                }
            })
        }
        // 重置筛选项
        tv_reset.setOnClickListener {

        }
        // 确认筛选项
        tv_rightSure.setOnClickListener {

        }
        // 数据加载监听
        viewModel.splashLiveData.observe(this) {
            // TextUtils.isEmpty covers both null and "", so in either case the hint from the
            // layout stays.
            if (!TextUtils.isEmpty(it.home_search_hot_guide)) {
                et_key.hint = it.home_search_hot_guide
            }
        }

        // 加载筛选数据
        viewModel.loadFilter()

        // 数据绑定
        viewModel.filterLiveData.observe(this) { filterList ->
            filterAdapter?.setNewData(filterList)
        }

        // Runs last, after the filter list and observers are set up.
        bindSearchListeners()
    }
    /**
     * Returns true only for IME_ACTION_SEARCH, which consumes that action so the keyboard's
     * default handling does not run. Every other action returns false and falls through.
     */
    class SearchEditorActionListener : TextView.OnEditorActionListener {
        override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
            return if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                true
            } else {
                false
            }
        }
    }

    private fun bindSearchListeners() {
        et_key.setOnEditorActionListener(SearchEditorActionListener())
        tv_search.setOnClickListener { onSearchClick(it) }
        // Keyboard shown brings up the cancel text and hides iv_listType, and keyboard hidden
        // reverses this. iv_clean is shown on keyboard show only when the trimmed text is
        // non-empty, and keyboard hide leaves it as it is.
        SoftKeyBoardListener.setListener(this, object : SoftKeyBoardListener.OnSoftKeyBoardChangeListener {
            override fun keyBoardHide(height: Int) {
                tv_search.visibility = View.GONE
                iv_listType.visibility = View.VISIBLE
            }

            override fun keyBoardShow(height: Int) {
                tv_search.visibility = View.VISIBLE
                iv_listType.visibility = View.GONE
                if (!TextUtils.isEmpty(et_key.getTrimmedText())) {
                    iv_clean.visibility = View.VISIBLE
                }
            }

        })
        et_key.setOnClickListener { onSearchBoxClick(it) }
        iv_clean.setOnClickListener { onClearClick(it) }
        et_key.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            // Every change goes to setPlaceholder. Empty text clears suggestions and hides the
            // clear icon, and non-empty text asks for suggestions only while
            // viewModel.isDrawerOpen is true.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                viewModel.setPlaceholder(s.toString())
                if (TextUtils.isEmpty(s)) {
                    searchKeyAdapter.setNewData(ArrayList())
                    iv_clean.visibility = View.GONE
                } else {
                    iv_clean.visibility = View.VISIBLE
                    if (viewModel.isDrawerOpen) {
                        viewModel.searchByKey(s.toString())
                    }
                }
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
        // When the box is empty, suggestions are cleared whatever words arrive, so a late reply
        // cannot fill the list. A null or empty words list leaves the previous suggestions in
        // place.
        viewModel.searchWordsLiveData.observe(this) { words ->
            if (TextUtils.isEmpty(et_key.getTrimmedText())) {
                searchKeyAdapter.setNewData(ArrayList())
            } else {
                if (words != null && words.isNotEmpty()) {
                    searchKeyAdapter.setNewData(words)
                }
                if (!searchKeyAdapter.data.isNullOrEmpty()) {

                } else {

                }
            }
        }
    }

    /**
     * tv_search is styled as the cancel button in initExtra. It puts lastSearchKey back into the
     * box, moves the cursor to the end, hides the clear icon when the restored text is blank, and
     * closes the keyboard.
     */
    private fun onSearchClick(view: View) {
        viewModel.drawerOpen = false
        et_key.setText(viewModel.lastSearchKey)
        et_key.setSelection(et_key.text.length)
        if (TextUtils.isEmpty(et_key.getTrimmedText())) {
            iv_clean.visibility = View.GONE
        }
        InputMethodUtils.hideKeyboard(this)
    }

    private fun onHeadClick(view: View) {
        // viewModel.brand is set in requestDataOver, and headView is a visible header only while
        // brand is non-null.
        Navigator.getInstance(this).openStoreList(viewModel.brand)
    }

    private fun onBackClick(view: View) {
        finish()
    }

    private fun onSearchBoxClick(view: View) {
        viewModel.drawerOpen = true
    }

    override fun closeDrawerView() {

    }

    private fun onClearClick(view: View) {
        // Setting "" fires onTextChanged with empty text, which clears suggestions and hides
        // iv_clean before the keyboard is reopened on et_key.
        et_key.setText("")
        InputMethodUtils.showKeyboard(this, et_key)
    }


    @SuppressLint("RtlHardcoded")
    override fun initData() {

        // headView is lateinit and assigned in initExtra, so that method must have run before this
        // one.
        headView.setOnClickListener {
            onHeadClick(it)
        }
        iv_back.setOnClickListener {
            onBackClick(it)
        }
    }

    override fun initExtra() {
        super.initExtra()
        // The same zoom_enter animation is used for both the entering and the leaving screen.
        overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_enter)
        setStatusBarHeight(ll_main)

        // 初始化view引用
        viewModel.setView(this)
        headView = View.inflate(this, R.layout.head_search_result, null)
        // A missing "keyWord" extra becomes "". The box and the page name below read searchKey2,
        // not this searchKey.
        viewModel.searchKey = intent.getStringExtra("keyWord") ?: ""
        et_key.setText(viewModel.searchKey2)
        et_key.setSelection(et_key.text.length)
        // The clear icon starts visible only when the prefilled text is non-empty.
        if (et_key.text.isNotEmpty()) {
            iv_clean.visibility = View.VISIBLE
        }
        // tv_search starts hidden and is restyled as a cancel label, 取消; the keyboard listener
        // shows and hides it later.
        tv_search.visibility = View.GONE
        tv_search.setBackgroundResource(R.color.sharp_cancel)
        tv_search.text = "取消"
        tv_search.setTextColor(ContextCompat.getColor(this, R.color.color_D3A6A4))
        // The cast needs tv_search's parent to be a FrameLayout, otherwise it throws
        // ClassCastException. Width is 27dp converted to pixels by dp2px.
        val params = tv_search.layoutParams as FrameLayout.LayoutParams
        params.width = DensityUtil.dp2px(27f).toInt() // 设置宽度
        params.height = FrameLayout.LayoutParams.WRAP_CONTENT // 高度自适应内容
        tv_search.layoutParams = params
        iv_listType.visibility = View.VISIBLE
        setPageName("搜索结果页-" + viewModel.searchKey2)
        // Must run after the view lookups above, since it sets up search_vp and search_tab.
        initFragments()
    }

    override fun exitAnimation() {

    }

    override fun finish() {
        // Saved before super.finish(), so the words are stored even as the screen closes.
        ProviderConstant.setSearchWords(viewModel.searchWords)
        super.finish()
        overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_enter)
    }

    /**
     * Called after setupWithViewPager, so tabCount equals the number of fragments and every index
     * has a title.
     */
    private fun initTabs() {
        // 遍历所有 Tab 并设置布局
        for (i in 0 until search_tab.tabCount) {
            search_tab.getTabAt(i)?.customView = createTabView(i)
        }
        // 设置初始选中状态
        val tab = search_tab.getTabAt(search_tab.selectedTabPosition)
        // The listener is added after this point and does not fire for the tab that is already
        // selected, so that tab is styled here by hand. The other tabs keep the item layout's own
        // styling until they are first unselected.
        tab?.let { setTabStyle(it, true) }

        // 注册 Tab 监听器
        search_tab.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                setTabStyle(tab, true)

            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                setTabStyle(tab, false)
            }

            override fun onTabReselected(tab: TabLayout.Tab) {

            }
        })
    }

    /**
     * Inflated with no parent. A position beyond tabTitles throws IndexOutOfBoundsException.
     */
    private fun createTabView(position: Int): View {
        val view = LayoutInflater.from(this).inflate(R.layout.item_tablayout_home, null)
        val tvTab = view.findViewById<TextView>(R.id.tv_tab)
        tvTab.text = tabTitles[position] // 设置标题
        return view
    }

    /**
     * Adds seven title and fragment pairs, each with the same title and the same newInstance
     * arguments, so every tab starts with identical content.
     */
    private fun initFragments() {

        tabTitles.add("天猫")
        fragments.add(
            SearchResultFragment.newInstance(
                "?param=home&id=hm&from=home_home",
                "https://img.alicdn.com/imgextra/i3/2041632172/O1CN01alczRd1Ruoqx2rIZX_!!2041632172.png"
            )
        )

        tabTitles.add("天猫")
        fragments.add(
            SearchResultFragment.newInstance(
                "?param=home&id=hm&from=home_home",
                "https://img.alicdn.com/imgextra/i3/2041632172/O1CN01alczRd1Ruoqx2rIZX_!!2041632172.png"
            )
        )
        tabTitles.add("天猫")
        fragments.add(
            SearchResultFragment.newInstance(
                "?param=home&id=hm&from=home_home",
                "https://img.alicdn.com/imgextra/i3/2041632172/O1CN01alczRd1Ruoqx2rIZX_!!2041632172.png"
            )
        )
        tabTitles.add("天猫")
        fragments.add(
            SearchResultFragment.newInstance(
                "?param=home&id=hm&from=home_home",
                "https://img.alicdn.com/imgextra/i3/2041632172/O1CN01alczRd1Ruoqx2rIZX_!!2041632172.png"
            )
        )
        tabTitles.add("天猫")
        fragments.add(
            SearchResultFragment.newInstance(
                "?param=home&id=hm&from=home_home",
                "https://img.alicdn.com/imgextra/i3/2041632172/O1CN01alczRd1Ruoqx2rIZX_!!2041632172.png"
            )
        )
        tabTitles.add("天猫")
        fragments.add(
            SearchResultFragment.newInstance(
                "?param=home&id=hm&from=home_home",
                "https://img.alicdn.com/imgextra/i3/2041632172/O1CN01alczRd1Ruoqx2rIZX_!!2041632172.png"
            )
        )
        tabTitles.add("天猫")
        fragments.add(
            SearchResultFragment.newInstance(
                "?param=home&id=hm&from=home_home",
                "https://img.alicdn.com/imgextra/i3/2041632172/O1CN01alczRd1Ruoqx2rIZX_!!2041632172.png"
            )
        )
        // The adapter gets both lists, and setupWithViewPager then builds the tabs from it, so tab
        // i gets the title tabTitles[i].
        oftenVpAdapter = OftenVpStateAdapter(supportFragmentManager, this, fragments, tabTitles)
        search_vp.adapter = oftenVpAdapter
        search_tab.setupWithViewPager(search_vp)
        // Scrollable mode lets all seven tabs stay at their natural width instead of being
        // squeezed into the screen.
        search_tab.tabMode = TabLayout.MODE_SCROLLABLE
        initTabs()

    }

    override fun requestDataOver(result: SearchResultBean) {
        // A null brandList keeps the brand from an earlier page instead of clearing it.
        result.brandList?.let { viewModel.brand = it }
        if (viewModel.brand == null) {
            // Without a brand the header is removed and its panel hidden, so onHeadClick cannot be
            // reached with a null brand.
            resultAdapter.removeAllHeaderView()
            headView.findViewById<ConstraintLayout>(R.id.cl_head).visibility = View.GONE
        } else {
            viewModel.brand?.let { info ->
                resultAdapter.setHeaderView(headView)
                headView.findViewById<ConstraintLayout>(R.id.cl_head).visibility = View.VISIBLE
                GlideUtil.loadImage(info.logo, headView.findViewById(R.id.iv_storeHead))
                headView.findViewById<TextView>(R.id.tv_nameSearchHead).text = info.name
                headView.findViewById<TextView>(R.id.tv_desSearch).text = info.stitle
                // The text puts the brand name inside 『』 in a line offering that brand's coupons.
                headView.findViewById<TextView>(R.id.tv_des).text = "查看乐享优选『${info.name}』品牌优惠券"
            }
        }
        if (result.itemmore) {
            if (!result.itemcoupon && viewModel.pageNum == 1) {
                viewModel.pageNum = 1
            }
            // Any result with itemmore set switches orderBy to "1" for later requests.
            viewModel.orderBy = "1"
        }
        // A coupon result shows a toast saying the search switched to the whole network and sets
        // sortType to "2".
        if (result.itemcoupon) {
            ToastUtil.show("已为您切换至全网查询")
            viewModel.sortType = "2"
        }
        for (goods in result.data) {
            goods.setmItemType(itemType)
        }
        // The first-page branch needs both pageNum 1 and an empty data. Any other result goes
        // through addData().
        if (viewModel.pageNum == 1 && resultAdapter.data.isEmpty()) {
            resultAdapter.setNewData(result.data)
        } else {
            resultAdapter.addData(result.data)
        }
        if (result.itemover) {
            // itemover marks the last page, so load-more stops. Otherwise loadMoreComplete lets
            // the next page be requested.
            resultAdapter.loadMoreEnd()
        } else {
            resultAdapter.loadMoreComplete()
            // Runs only when itemover is false and data is still empty. For example, with pageNum 1
            // and itemmore true, pageNum becomes 2 before refresh(). pageNum stays only when a
            // coupon result has switched the query.
            if (resultAdapter.data.size == 0) {
                if (result.itemmore || !result.itemcoupon) {
                    viewModel.pageNum = viewModel.pageNum + 1
                }
                viewModel.refresh()
            }
        }
    }


}
