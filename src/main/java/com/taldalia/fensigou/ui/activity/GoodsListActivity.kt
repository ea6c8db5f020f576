/*
 * Shows a paged two-span goods list for the title and paramUrl passed in the intent. initView
 * builds the grid and adapter. initData requests page 1 and observes the view model: each
 * goodsList page either replaces or extends the adapter, and a choiceIndex change coming from the
 * header CustomChoiceView restarts at page 1 via onRefresh. Reaching the end of the list calls
 * onLoadMore for the next page, and the header's search icon opens SearchActivity.
 */
package com.taldalia.fensigou.ui.activity

import android.content.Intent
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.animation.DensityUtil
import app.animation.Logger
import com.alibaba.android.arouter.facade.annotation.Route
import com.example.provider.mvvm.BaseActivity
import com.example.provider.widgets.CustomChoiceView
import com.example.provider.widgets.EmptyView
import com.example.provider.widgets.GridItemDecoration
import com.example.provider.widgets.MyGridLayoutManager
import com.kotlin.baselibrary.widgets.HeaderBar
import com.taldalia.fensigou.R
import com.taldalia.fensigou.adapter.HomeOtherAdapter
import com.taldalia.fensigou.viewmodel.HomeOtherViewModel

/**
 * 商品列表
 */
@Route(path = "/main/GoodsListActivity")
class GoodsListActivity : BaseActivity<HomeOtherViewModel>(2131427365) {

    var titleText: String = ""
    var paramUrl: String = ""
    /**
     * Page passed to loadGoodsList, where 1 means the result replaces the list. For example, two
     * load-more scrolls request 2 and then 3, and any choice change resets it to 1.
     */
    var pageNumber: Int = 1
    lateinit var gridLayoutManager: GridLayoutManager
    /**
     * Set in initView and used by initData and the observers, so initView must run first or the
     * lateinit access throws.
     */
    lateinit var adapter: HomeOtherAdapter


    override fun initView() {

        // A missing extra becomes an empty string, so the title and the load request still get a
        // non-null value.
        titleText = intent.getStringExtra("title") ?: ""
        paramUrl = intent.getStringExtra("paramUrl") ?: ""

        findViewById<HeaderBar>(R.id.headBarView).titleView.setText(titleText)

        //创建间隔装饰器
        val builder = GridItemDecoration.Builder(this).apply {
            setSpacing(DensityUtil.dp2px(this@GoodsListActivity, 8f).toInt())
            setColor(2131034155)
            setMargins(DensityUtil.dp2px(this@GoodsListActivity, 8f).toInt(), DensityUtil.dp2px(this@GoodsListActivity, 8f).toInt())
            setShowLastLine(true)
            setIncludeEdge(true)
        }

        val decoration = builder.build()

        //列表布局
        gridLayoutManager = MyGridLayoutManager(this, 2, 1, false)
        findViewById<RecyclerView>(R.id.recycle_list).setLayoutManager(gridLayoutManager)
        findViewById<RecyclerView>(R.id.recycle_list).removeItemDecoration(decoration)
        // The same decoration supplies 8 dp spacing and 8 dp margins, with the outer edges and
        // last line included.
        findViewById<RecyclerView>(R.id.recycle_list).addItemDecoration(decoration)

        adapter = HomeOtherAdapter()

        findViewById<RecyclerView>(R.id.recycle_list).setAdapter(adapter)

        Logger.d("GoodsListActivity：$paramUrl")
        beginPage("商品列表-${titleText}")
    }


    /**
     * 初始化数据
     */
    override fun initData() {

        showLoading()
        viewModel.loadGoodsList(paramUrl, pageNumber)


        viewModel.goodsList.observe(this, Observer {
            // Page 1 replaces whatever the adapter holds, and later pages are appended.
            if (pageNumber == 1) {
                adapter.setNewData(it)
            } else {
                adapter.addData(it)
            }

            // A null or empty page calls adapter.loadMoreEnd(); EmptyView is set only when adapter.data is
            // also null or empty.
            if (it == null || it.isEmpty()) {
                adapter.loadMoreEnd()
                val data = adapter.data
                if (data == null || data.isEmpty()) {
                    adapter.setEmptyView(EmptyView(this))
                }
            } else {
                adapter.loadMoreComplete()
            }

        })

        // If choiceIndex already holds a value when observed, LiveData delivers it at once, so
        // onRefresh runs and page 1 is requested again.
        viewModel.choiceIndex
            .observe(
                this,
                Observer<Int?> { onRefresh(it) })

        findViewById<CustomChoiceView>(R.id.ccv_head).setCustomChoiceListener(object : CustomChoiceView.CustomChoiceListener {
            override fun onChoiceChanged(type: Int, curInner: Boolean) {
                // Setting the value only notifies the observer above, and the reload itself
                // happens in onRefresh.
                viewModel.choiceIndex.value = type
            }
        })

        adapter.setOnLoadMoreListener(
            { onLoadMore() },
            findViewById<RecyclerView>(R.id.recycle_list)
        )


    }

    fun onRefresh(it: Int?) {
        pageNumber = 1
        showLoading()
        viewModel.loadGoodsList(paramUrl, pageNumber)
        // Empties the list and scrolls to the top. The page 1 result, once observed, fills it
        // again through setNewData.
        adapter.setNewData(ArrayList())
        findViewById<RecyclerView>(R.id.recycle_list).scrollToPosition(0)
    }

    private fun onLoadMore() {
        pageNumber++
        viewModel.loadGoodsList(paramUrl, pageNumber)
    }


    override fun initExtra() {
        super.initExtra()
        viewModel.view = this
        findViewById<HeaderBar>(R.id.headBarView).rightImageView.setImageResource(2131558575)
        findViewById<HeaderBar>(R.id.headBarView).rightImageView.visibility = View.VISIBLE

        findViewById<HeaderBar>(R.id.headBarView).rightImageView.setOnClickListener { onSearchClick(it) }
    }

    override fun onError(integer: Int?, s: String?) {
        super.onError(integer, s)
        // After any error, load-more is marked ended and pageNumber keeps its current value.
        adapter.loadMoreEnd()
    }

    override fun createViewModel(): HomeOtherViewModel {
        return HomeOtherViewModel()
    }

    fun onSearchClick(v: View) {
        startActivity(Intent(this, SearchActivity::class.java))
    }
}
