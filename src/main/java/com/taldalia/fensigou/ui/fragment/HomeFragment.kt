/*
 * Builds a home screen fragment whose tab strip and pager are driven by a GetlistdataindexBean
 * passed in through newInstance and read back in onCreate. initView loads the header image and
 * calls setupTabs. setupTabs turns each tab's URL parameters into one child fragment, gives the
 * fragments and titles lists to the pager adapter, picks the default tab and styles the tab views.
 * initData wires up the category popup, the search entry and the view model's search hint, while
 * initExtra pads the search bar and records the title bar height that setupTabs hands to home
 * tabs. fanwebTabIndex, set while building tabs, lets onHiddenChanged post an event when the
 * fanweb page becomes visible again.
 */
package com.taldalia.fensigou.ui.fragment

import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.viewpager.widget.ViewPager

import com.example.provider.adapter.OftenVpStateAdapter
import com.example.provider.common.ProviderConstant
import com.example.provider.model.GetlistdataindexBean
import com.example.provider.mvvm.BaseFragment
import com.example.provider.ui.fragment.WebFragment
import com.example.provider.ui.fragment.WebViewTaoFragment
import com.example.provider.utils.GlideUtil
import com.example.provider.widgets.NoAnimationViewPager
import com.google.android.material.tabs.TabLayout
import com.kotlin.baselibrary.bean.MessageEvent
import com.kotlin.baselibrary.utils.HttpUtil
import com.taldalia.fensigou.R
import com.taldalia.fensigou.ui.activity.SearchActivity
import com.taldalia.fensigou.viewmodel.HomeFragViewModel

import app.util.getFragmentViewModel
import app.animation.DensityUtil
import app.animation.Logger
import app.dialog3.CategoryPopup

import org.greenrobot.eventbus.EventBus

import java.util.ArrayList

class HomeFragment : BaseFragment<HomeFragViewModel>() {

    private lateinit var oftenVpAdapter: OftenVpStateAdapter<Fragment>

    /**
     * Position of the fanweb page in fragments. It stays -1 when no tab is fanweb, and no pager
     * position equals -1, so onHiddenChanged then posts nothing.
     */
    private var fanwebTabIndex = -1

    private var indexBean: GetlistdataindexBean? = null

    /**
     * Height of fl_home_bar measured in initExtra. It is 0 until then, and setupTabs passes
     * whatever value it holds at that moment to each home tab.
     */
    private var homeBarHeight = 0
    /**
     * fragments and titles are kept index-aligned: setupTabs adds one entry to each per tab, and
     * the adapter, the tab views and the category popup all read them by position.
     */
    var fragments: MutableList<Fragment> = ArrayList()
    var titles: MutableList<String> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // The key "data" must match the one newInstance writes. The non-null cast throws if
            // arguments exist but hold no bean under that key.
            indexBean = it.getSerializable("data") as GetlistdataindexBean
        }
    }

    companion object factory {
        fun newInstance(param: GetlistdataindexBean): HomeFragment {
            val fragment = HomeFragment()
            val bundle = Bundle()
            bundle.putSerializable("data", param)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun initView() {
        indexBean?.let {
            // 先加载远程图片
            it.home_head_bg?.let { url ->
                GlideUtil.loadImage(
                    activity as FragmentActivity,
                    url,
                    requireView().findViewById<ImageView>(R.id.iv_top_head)
                )
            }
        }

        // 创建 fragment
        fragments.clear()
        // Clearing both lists first keeps a repeated initView from appending a second copy of
        // every tab.
        titles.clear()
        setupTabs()
    }

    override fun createViewModel(): HomeFragViewModel? {
        return getFragmentViewModel(this, HomeFragViewModel::class.java)
    }


    fun setupTabs() {
        indexBean?.let { data ->
            data.listTab?.let { tabs ->
                for (tab in tabs) {
                    titles.add(tab.title)
                    // 解析 tab.url 中的 param、id 和 from 参数
                    val param = HttpUtil.decUrlParam(tab.url, "param")
                    // Each tab's url carries its kind in param, and id and from are handed on
                    // unchanged to the web fragments.
                    val id = HttpUtil.decUrlParam(tab.url, "id")
                    val from = HttpUtil.decUrlParam(tab.url, "from")

                    // Any param other than web, home or fanweb falls to HomeOtherFragment, so each
                    // tab yields exactly one fragment and the two lists stay the same length.
                    when (param) {
                        "web" -> {
                            fragments.add(WebFragment.newInstance(id, showBar = false))
                        }
                        "home" -> {
                            // 首页商品列表，传入 home_center_bg 和顶部栏高度
                            val fragment = HomeGoodFragment.newInstance(
                                tab.url,
                                data.home_center_bg,
                                homeBarHeight
                            )
                            fragments.add(fragment)
                        }
                        "fanweb" -> {
                            // 如果是 fanweb，记录其在 fragments 中的位置
                            fanwebTabIndex = fragments.size // 当前 fragments 的大小即为其将要添加的索引
                            Logger.d("获取链接的fragments:$from")
                            // Example: tabs home, web, fanweb give fanwebTabIndex 2. With several
                            // fanweb tabs the last one wins, and the shared ProviderConstant
                            // fields are overwritten each time.
                            ProviderConstant.homeSugUrl=id
                            ProviderConstant.homeSugFrom=from

                            fragments.add(WebViewTaoFragment.newInstance(id,"",from =from, isShowBar = false, isWebFragmentActivity = false))

                        }

                        else -> {
                            fragments.add(HomeOtherFragment.newInstance(tab.url, tab.title))
                        }
                    }
                }
            }
        }

        //viewpager导入adapter
        oftenVpAdapter = OftenVpStateAdapter(
            childFragmentManager,
            activity,
            fragments as List<Fragment>,
            titles as List<String>
        )

        // The adapter receives these same list objects, so fragments and titles must be complete
        // before this point.
        requireView().findViewById<NoAnimationViewPager>(R.id.home_vp).adapter = oftenVpAdapter
        requireView().findViewById<TabLayout>(R.id.home_tab)
            .setupWithViewPager(requireView().findViewById<ViewPager>(R.id.home_vp))
        //初始化tab
        requireView().findViewById<TabLayout>(R.id.home_tab).setTabMode(TabLayout.MODE_SCROLLABLE)
        // 选中默认的 tab
        indexBean?.let { data ->
            val tabIndex = data.listTabIndex
            // listTabIndex is applied only when it does not exceed the number of titles; otherwise
            // the pager keeps its current page.
            if (titles.size >= tabIndex) {
                requireView().findViewById<NoAnimationViewPager>(R.id.home_vp).currentItem = tabIndex
            }
        }
        //自定义tab样式
        initTabViews()
    }

    private fun initTabViews() {
        val tabCount = requireView().findViewById<TabLayout>(R.id.home_tab).tabCount
        if (tabCount > 0) {
            for (i in 0 until tabCount) {
                // Giving each tab a custom view is what lets updateTabStyle find tv_tab later. A
                // tab without one would make that lookup fail.
                requireView().findViewById<TabLayout>(R.id.home_tab).getTabAt(i)?.customView = createTabView(i)
            }
        }

        // 初始化时设置当前选中 tab 的样式
        val homeTab = requireView().findViewById<TabLayout>(R.id.home_tab)
        // The already-selected tab is styled by hand because the listener added below fires only
        // on later selection changes.
        homeTab.getTabAt(requireView().findViewById<TabLayout>(R.id.home_tab).selectedTabPosition)?.let { tab ->
            updateTabStyle(tab, true)
        }

        requireView().findViewById<TabLayout>(R.id.home_tab).addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                updateTabStyle(tab, true)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                updateTabStyle(tab, false)
            }

            // Reselecting the current tab leaves its style unchanged.
            override fun onTabReselected(tab: TabLayout.Tab) {
            }
        })
    }

    private fun createTabView(position: Int): View {
        val tabView = LayoutInflater.from(activity).inflate(R.layout.item_tablayout_home, null)
        val tabTextView = tabView.findViewById<TextView>(R.id.tv_tab)
        // The title is looked up by the tab's own position, which relies on titles staying aligned
        // with the pager pages.
        tabTextView.text = titles[position]
        return tabView
    }

    /**
     * Both branches reset the text from tab.text and differ in weight, size and colour: bold at
     * 15dp when selected, normal at 14dp otherwise. The cast throws if the tab has no custom view
     * containing tv_tab, so this must run only after initTabViews.
     */
    private fun updateTabStyle(tab: TabLayout.Tab, isSelected: Boolean) {
        if (isSelected) {
            val tabText = tab.customView?.findViewById<View>(R.id.tv_tab) as TextView
            tabText.text = tab.text
            tabText.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            tabText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15f)
            tabText.setTextColor(Color.parseColor("#ffffff"))


        } else {
            val tabText = tab.customView?.findViewById<View>(R.id.tv_tab) as TextView
            tabText.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
            tabText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f)
            tabText.text = tab.text
            tabText.setTextColor(Color.parseColor("#FFEAE9"))
        }
    }


    override fun initData() {
        // 首先计算ll_search_bg的高度
        val llSearchBg = requireView().findViewById<LinearLayout>(R.id.ll_search_bg)
        // The measured height of ll_search_bg is what gets passed to CategoryPopup under the name
        // statusBarHeight.
        val statusBarHeight = DensityUtil.getViewHeight(llSearchBg, true)

        val location = IntArray(2)
        requireView().findViewById<LinearLayout>(R.id.ll_search_bg).getLocationInWindow(location) //获取在当前窗口内的绝对坐标

        requireView().findViewById<LinearLayout>(R.id.ll_search_bg).getLocationOnScreen(location)//获取在整个屏幕内的绝对坐标

        // 初始化分类弹窗
        val homeClassifyPopwindow = CategoryPopup(activity as FragmentActivity, statusBarHeight, titles) {
            // Choosing an entry in the popup moves the pager to that index. This matches the tab
            // order because the popup receives the same titles list.
            requireView().findViewById<ViewPager>(R.id.home_vp).currentItem = it
        }

        homeClassifyPopwindow.isClippingEnabled = false  //默认true，关闭后弹窗可超出屏幕

        //点击分类
        requireView().findViewById<ImageView>(R.id.iv_moreClassify).setOnClickListener { v -> onClassifyClick(homeClassifyPopwindow,this,v) }

        //点击搜索
        requireView().findViewById<LinearLayout>(R.id.ll_search).setOnClickListener { v -> onSearchClick(this,v) }


        //更新搜索热词
        viewModel.getIndexData().observe(this,
            Observer {
                // Each value the view model emits refreshes the hint for as long as this
                // fragment's lifecycle is active.
                updateSearchHint(this,it)
            })

    }

    private fun onClassifyClick(
        homeClassifyPopwindow: CategoryPopup,
        homeFragment: HomeFragment,
        v: View
    ) {
        // Checking isShowing keeps a second tap from showing the popup again while it is open. It
        // drops directly below ll_search_bg with no offset.
        if (!homeClassifyPopwindow.isShowing) {

            val view: View = homeFragment.requireView().findViewById<View>(R.id.ll_search_bg)


            homeClassifyPopwindow.showAsDropDown(view, 0, 0)
        }

    }

    private fun onSearchClick(homeFragment: HomeFragment,v: View){
        Logger.d("首页点击搜索")
        homeFragment.startActivity(Intent(homeFragment.activity,SearchActivity::class.java))
    }

    private fun updateSearchHint( homeFragment: HomeFragment,bean: GetlistdataindexBean) {
        // An empty or null guide leaves the current hint text in place.
        if (!TextUtils.isEmpty(bean.home_search_hot_guide)) {

            homeFragment.requireView().findViewById<TextView>(R.id.tv_searchWord).text = bean.home_search_hot_guide
        }
    }

    override fun getLayoutId(): Int {
        return 2131427456
    }

    override fun initExtra() {
        super.initExtra()
        val searchBar = requireView().findViewById<LinearLayout>(R.id.ll_search_bg)
        // Top padding grows by the status bar height on each call, so the search bar content sits
        // below the status bar. Running initExtra twice would add it twice.
        searchBar.setPadding(
            searchBar.paddingLeft,
            searchBar.paddingTop + DensityUtil.getStatusBarHeight(activity as FragmentActivity),
            searchBar.paddingRight,
            searchBar.paddingBottom
        )
        // 动态计算顶部标题栏的高度
       val titleBarHeight = requireView().findViewById<View>(R.id.fl_home_bar)

        // This height reaches home tabs only if initExtra runs before setupTabs builds them.
        this.homeBarHeight = DensityUtil.getViewHeight(titleBarHeight,true)

    }

    override fun onHiddenChanged(hidden: Boolean) {

        Logger.d("HomeFragment-onHiddenChanged1$hidden")
        super.onHiddenChanged(hidden)
        Logger.d("HomeFragment-onHiddenChanged2$hidden")
        // Only the change to visible matters here. The check compares the pager's current page
        // with the fanweb position recorded in setupTabs.
        if (!hidden) {
            // 检查 home_vp 当前显示的页面是不是 fanweb 的对应索引
            if (requireView().findViewById<ViewPager>(R.id.home_vp).currentItem == fanwebTabIndex) {
                // 发送消息
                EventBus.getDefault().post(MessageEvent(MessageEvent.HomeTaoWeb_VISIT))
            }

        }

    }

    /**
     * Returns the last measured title bar height, or 0 before initExtra has run.
     */
    fun getHomeBarHeight(): Int {
        return homeBarHeight
    }

}
