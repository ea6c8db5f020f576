/*
 * Shows a two-pane category screen: a left list of categories and a right list of their contents,
 * headed by an optional banner. initView inflates the header, wires both RecyclerViews and asks
 * the view model to load, and classifyLiveData then delivers a ClassifyBean that bindClassifyData
 * spreads over both adapters. The panes stay in step through shared fields. A left tap scrolls the
 * right list to position+1, because the header takes slot 0, and clears isScrolling. A user drag
 * sets isScrolling, so that scrolling the right list moves the left selection. The search bar
 * opens SearchActivity and shows the hint from indexLiveData.
 */
package com.taldalia.fensigou.ui.fragment

import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper
import com.chad.library.adapter.base.BaseViewHolder
import com.example.provider.adapter.AllPowerfulAdapter
import com.example.provider.model.GetlistdataindexBean
import com.example.provider.mvvm.BaseFragment
import com.example.provider.utils.GlideUtil
import com.taldalia.fensigou.R
import com.taldalia.fensigou.adapter.ClassifyLeftAdapter
import com.taldalia.fensigou.adapter.ClassifyRightAdapter
import com.taldalia.fensigou.model.ClassifyBean
import com.taldalia.fensigou.model.ClassifyLeftBean
import com.taldalia.fensigou.ui.activity.SearchActivity
import com.taldalia.fensigou.viewmodel.ClassifyViewModel
import com.taldalia.fensigou.widgets.CenterLayoutManager
import com.taldalia.fensigou.widgets.RightLayoutManager
import app.net.api.BaseView
import e.g.b.e.router.UrlRouter
import app.animation.DensityUtil
import app.animation.Logger
import app.util.getFragmentViewModel

class ClassifyFragment : BaseFragment<ClassifyViewModel>(), BaseView {
    lateinit var headView: View
    private lateinit var leftAdapter: ClassifyLeftAdapter
    private lateinit var rightAdapter: ClassifyRightAdapter



    /**
     * The banner is shown only when banner.ready is set, and is otherwise GONE so it takes no
     * space. headView must already exist, so this relies on initView having run first.
     */
    private fun bindClassifyData(data: ClassifyBean) {
        if (data.banner.ready) {
            headView.findViewById<ImageView>(R.id.iv_goodDetail).visibility = View.VISIBLE
            val img = data.banner.img
            GlideUtil.loadImage(activity as FragmentActivity, img,headView.findViewById(R.id.iv_goodDetail))
            headView.findViewById<ImageView>(R.id.iv_goodDetail).setOnClickListener { openBanner(data, it) }
        } else {
            headView.findViewById<ImageView>(R.id.iv_goodDetail).visibility=View.GONE
        }

        // setNewData replaces each adapter's list rather than appending to it.
        leftAdapter.setNewData(data.listLeft)
        rightAdapter.setNewData(data.listRight)

        //一次性初始化右侧所有数据，并修改缓存大小
        val rightRv = requireView().findViewById<RecyclerView>(R.id.recycler_right)
        // If rightAdapter.data is empty, the cache size becomes 0.
        rightRv.setItemViewCacheSize(rightAdapter.data.size)
    }


    /**
     * Both the URL and the title come from the bean bound when the click listener was set.
     */
    private fun openBanner(data: ClassifyBean, view: View?) {
        UrlRouter.obtain(activity as FragmentActivity)
            .handleUrl(activity as FragmentActivity, data.banner.url, data.banner.title)
    }

    private fun openSearch(view: View?) {
        startActivity(Intent(activity, SearchActivity::class.java))
    }

    override fun createViewModel() = getFragmentViewModel(this, ClassifyViewModel::class.java)

    override fun getLayoutId() = R.layout.fragment_classify

    override fun initView() {
        // The view is set before loadClassify so the view model can report to it.
        viewModel.setView(this)

        initHeadView()

        Logger.d("创建Fragment:创建ClassifyFragment")

        // PagerSnapHelper makes the left list settle on one item at a time.
        val snapHelper1: SnapHelper = PagerSnapHelper()
        snapHelper1.attachToRecyclerView(requireView().findViewById(R.id.recycler_left))
        val leftRv = requireView().findViewById<RecyclerView>(R.id.recycler_left)
        leftRv.layoutManager = CenterLayoutManager(activity)

        // leftItemListener is a property initialised when the fragment is constructed, so it is
        // already set when initView runs.
        leftAdapter = ClassifyLeftAdapter(itemListener = leftItemListener)
        leftRv.adapter = leftAdapter

        val rightLayoutManager = RightLayoutManager(activity)
        val rightRv = requireView().findViewById<RecyclerView>(R.id.recycler_right)
        rightRv.layoutManager = rightLayoutManager
        rightAdapter = ClassifyRightAdapter()
        // The header is added before the adapter is attached and occupies adapter position 0,
        // which is why left and right positions differ by one.
        rightAdapter.addHeaderView(headView)
        rightRv.adapter = rightAdapter

        // lazyLoad requests the same data again, and the observer in initData rebinds whatever
        // arrives.
        viewModel.loadClassify()
    }

    // 设置左侧分类的点击事件
    private val leftItemListener = object : AllPowerfulAdapter.ItemClickListener<ClassifyLeftBean> {
        override fun onItemClick(viewHolder: BaseViewHolder, data: ClassifyLeftBean, position: Int) {
            onLeftItemClick(viewHolder, data, position)
        }
    }

    // 左侧分类的点击事件
    private fun onLeftItemClick(viewHolder: BaseViewHolder?, data: ClassifyLeftBean?, position: Int) {
        // Right positions are shifted by one for the header, so left item 0 maps to right position
        // 1 and item 3 maps to 4.
        var mPosition = position
        // 侧边栏-右侧
        mPosition += 1
        // isScrolling is cleared first so that the onScrolled calls fired by these programmatic
        // scrolls do not move the left selection back.
        isScrolling = false
        requireView().findViewById<RecyclerView>(R.id.recycler_right).smoothScrollToPosition(mPosition)
        requireView().findViewById<RecyclerView>(R.id.recycler_right).scrollToPosition(mPosition)
        val layoutManager1 = requireView().findViewById<RecyclerView>(R.id.recycler_right).layoutManager as LinearLayoutManager?
        layoutManager1!!.scrollToPositionWithOffset(mPosition, 0)
        leftAdapter.setSelectedPosition(position)
        requireView().findViewById<RecyclerView>(R.id.recycler_left).smoothScrollToPosition(position)
    }


    private fun initHeadView() {
        // With no parent, inflation keeps the banner's XML parent, so the cast below requires that
        // parent to be a RelativeLayout. The margins are 10dp on the left, top and right, and 0 at
        // the bottom.
        headView = View.inflate(activity, R.layout.item_img_detail, null)
        val banner = headView.findViewById<ImageView>(R.id.iv_goodDetail)
        val params = banner.layoutParams as RelativeLayout.LayoutParams
        params.setMargins(DensityUtil.dp2px(10f).toInt(),
            DensityUtil.dp2px(10f).toInt(), DensityUtil.dp2px(10f).toInt(), 0)
        banner.layoutParams = params
    }


    override fun initData() {

        viewModel.classifyLiveData.observe(this) {
            bindClassifyData(it)
        }

        // A single buffer is reused by every scroll callback for the on-screen coordinates.
        var lastViewLocat = IntArray(2)

        requireView().findViewById<RecyclerView>(R.id.recycler_right).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Only a user drag sets the flag, because programmatic scrolls never enter the
                // dragging state, so left-tap jumps do not feed back into the left list.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    isScrolling = true
                }
                Logger.d("newState：$newState")
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val layoutManager: RecyclerView.LayoutManager? = recyclerView.layoutManager
                if (layoutManager is LinearLayoutManager) {
                    lastPosition = layoutManager.findLastVisibleItemPosition()
                    // The minus one turns a right adapter position into a left index. If first
                    // visible item 4 is on screen, left item 3 is selected. While the header is
                    // visible the result is -1, and the guard below skips the sync.
                    firstPosition = layoutManager.findFirstVisibleItemPosition() - 1
                }

                Logger.d("lastItemPosition:$lastPosition")

                val lastItem: View? = recyclerView.getChildAt(lastPosition + 1)

                lastItem?.getLocationOnScreen(lastViewLocat)
                Logger.d("lastItemPosition-viewLocat:${lastViewLocat[1]}") //获取y坐标

                if (isScrolling && firstPosition >= 0) {
                    requireView().findViewById<RecyclerView>(R.id.recycler_left).smoothScrollToPosition(firstPosition)
                    leftAdapter.setSelectedPosition(firstPosition)
                }
            }
        })

        requireView().findViewById<LinearLayout>(R.id.ll_search).setOnClickListener { openSearch(it) }

        viewModel.indexLiveData.observe(this) {
            showSearchHint(it)
        }
    }

    private fun showSearchHint(data: GetlistdataindexBean) {
        // The hint is replaced only when the text is non-empty, so the layout's default text stays
        // otherwise.
        if (!TextUtils.isEmpty(data.home_search_hot_guide)) {
            requireView().findViewById<TextView>(R.id.tv_searchWord).text = data.home_search_hot_guide
        }
    }

    /**
     * Shared between onLeftItemClick, which clears it, and the right list's scroll listener, which
     * sets it on drag and reads it.
     */
    private var isScrolling = false
    /**
     * Both positions are rewritten on every onScrolled from the right list's LinearLayoutManager.
     */
    var lastPosition = 0
    var firstPosition = 0

    override fun initExtra() {
        super.initExtra()

        val searchBg = requireView().findViewById<View>(R.id.ll_search_bg)
        setStatusBarPadding(searchBg)

        beginPage("分类")
    }

    override fun registerForContextMenu(view: View) {
        super.registerForContextMenu(view)
    }

    override fun lazyLoad() {
        super.lazyLoad()
        Logger.d("ClassifyFragment:懒加载")
        viewModel.loadClassify()
    }
}
