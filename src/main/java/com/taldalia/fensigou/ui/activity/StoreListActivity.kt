/*
 * Lists the stores of one brand in a two-column grid below a header showing the brand's logo and
 * texts. initExtra reads the brand from the intent, builds the header and asks StoreListViewModel
 * for the first page, while initView builds the grid and observes storeGoods. The observer
 * replaces the list on page 1 and appends on later pages. The load-more listener and the header's
 * sort control change viewModel.page and viewModel.sortType before they request again.
 */
package com.taldalia.fensigou.ui.activity

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.example.provider.mvvm.BaseActivity
import com.example.provider.utils.GlideUtil
import com.example.provider.widgets.CustomChoiceView
import com.example.provider.widgets.EmptyView
import com.example.provider.widgets.GridItemDecoration
import com.kotlin.baselibrary.widgets.HeaderBar
import com.taldalia.fensigou.R
import com.taldalia.fensigou.adapter.HomeOtherAdapter
import com.taldalia.fensigou.model.BrandListBean
import com.taldalia.fensigou.viewmodel.StoreListViewModel
import app.net.api.BaseViewDefaults
import app.util.getActivityViewModel
import app.animation.DensityUtil

@Route(path = "/main/StoreListActivity")
class StoreListActivity : BaseActivity<StoreListViewModel>(R.layout.activity_store_list) {

    private lateinit var adapter: HomeOtherAdapter
    private lateinit var gridLayoutManager: GridLayoutManager
    /**
     * Assigned only in bindHeadView, so initExtra must run before initView reads it, or the
     * lateinit access throws.
     */
    private lateinit var headView: View

    override fun initView() {
        val gridItemDecoration = GridItemDecoration.Builder(this).apply {
            // Leaves 8 dp between items and on every edge; the colour is transparent, so only the
            // gap shows.
            setDividerSize(DensityUtil.dp2px(8f).toInt())
            setColorResource(R.color.transparent)
            setEdgeSpace(DensityUtil.dp2px(8f).toInt(), DensityUtil.dp2px(8f).toInt())
            setShowTopEdge(true)
            setShowBottomEdge(true)
            setShowSideEdges(true)
        }.build()

        gridLayoutManager = GridLayoutManager(this, 2, RecyclerView.VERTICAL, false)
        findViewById<RecyclerView>(R.id.recycle_storeList).apply {
            layoutManager = gridLayoutManager
            removeItemDecoration(gridItemDecoration)
            addItemDecoration(gridItemDecoration)
        }

        adapter = HomeOtherAdapter(ArrayList())
        findViewById<RecyclerView>(R.id.recycle_storeList).adapter = adapter
        adapter.addHeaderView(headView)

        viewModel.storeGoods.observe(this) {
            // Page 1 replaces the data, which covers both the first load and a reload after a sort
            // change; later pages append.
            if (viewModel.page == 1) {
                adapter.setNewData(it)
            } else {
                adapter.addData(it)
            }

            // An empty or null page ends paging; otherwise the adapter is ready to load the next
            // page.
            if (it == null || it.isEmpty()) {
                adapter.loadMoreEnd()
            } else {
                adapter.loadMoreComplete()
            }

            // The empty view appears only when nothing has loaded at all, with the header kept
            // above it.
            if (adapter.data.isNullOrEmpty()) {
                adapter.setHeaderFooterEmpty(true, false)
                adapter.setEmptyView(EmptyView(this))
            }
        }
    }

    override fun initData() {
        adapter.setOnLoadMoreListener({
            // Each load-more raises the page by one before the request, and the observer then
            // appends the result.
            viewModel.page = viewModel.page + 1
            viewModel.requestStoreList()
        }, findViewById<RecyclerView>(R.id.recycle_storeList))
    }

    override fun initExtra() {
        super.initExtra()
        // The brandBean extra is required; a missing or differently typed extra makes this cast
        // throw.
        viewModel.brand = intent.getSerializableExtra("brandBean") as BrandListBean
        (findViewById<HeaderBar>(R.id.headBarView)).titleView.text = viewModel.brand?.name
        bindHeadView()
        viewModel.setView(this)
        BaseViewDefaults.callDefaults(this)
        viewModel.requestStoreList()
        beginPage("商家列表-${viewModel.brand?.name}")
    }

    private fun bindHeadView() {
        headView = View.inflate(this, R.layout.head_storelist, null)
        // With no brand, the header keeps its layout defaults but still gets the sort listener.
        viewModel.brand?.let { brand ->
            val picUrl = brand.logo
            GlideUtil.loadImage(picUrl, headView.findViewById<ImageView>(R.id.iv_head))
            headView.findViewById<TextView>(R.id.tv_name).text = brand.name
            headView.findViewById<TextView>(R.id.tv_desSearch).text = brand.stitle
            headView.findViewById<TextView>(R.id.tv_tag).text = brand.ddesc
            headView.findViewById<TextView>(R.id.tv_des).text = brand.desc
        }
        // Changing the sort choice reloads the list with the new order
        headView.findViewById<CustomChoiceView>(R.id.ccv_select).setCustomChoiceListener(object : CustomChoiceView.CustomChoiceListener {
            override fun onChoiceChanged(choiceIndex: Int, ascending: Boolean) {
                viewModel.sortType = choiceIndex.toString()
                // Resetting to page 1 makes the observer replace the list instead of appending the
                // re-sorted results.
                viewModel.page = 1
                viewModel.requestStoreList()
            }
        })
    }

    override fun createViewModel(): StoreListViewModel {
        return getActivityViewModel(StoreListViewModel::class.java)
    }
}
