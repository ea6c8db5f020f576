/*
 * Shows the user's browsing history as a paged list read through HistoryViewModel, with a header
 * button that clears every record. Each page result is pushed into historyLiveData, and its one
 * observer replaces the adapter data on page 1 and appends on later pages. The observer then ends
 * or re-arms load-more and switches between the list and the empty view. The adapter and view
 * model are created in initExtra, and initView reaches them only through safe calls, so nothing is
 * wired while either is still null.
 */
package com.example.personal.ui.activity

import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.util.getActivityViewModel
import app.animation.DensityUtil
import app.local.entity.HistoryDataBean
import app.ui.dialog.ConfirmDialog
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.fastjson.JSON
import com.example.personal.R
import com.example.provider.adapter.AllPowerfulAdapter
import com.example.provider.adapter.LookHistoryAdapter
import com.example.provider.mvvm.BaseActivity
import com.example.provider.room.HistoryViewModel
import com.example.provider.viewmodel.DemoViewModel
import com.kotlin.baselibrary.bean.GoodsListBean
import kotlinx.android.synthetic.main.activity_look_history.*

/**
 * kotlin版本浏览足迹页面
 */
class LookHistoryActivity : BaseActivity<DemoViewModel>(R.layout.activity_look_history) {
    private var historyViewModel: HistoryViewModel ?=null
    private var adapter : LookHistoryAdapter ?= null
    // Carries each page fetched from the view model; setting its value is what drives the list
    // update in the observer below.
    private val historyLiveData = MutableLiveData<List<HistoryDataBean>>()
    // Page counter starting at 1; it only grows as more pages load, and it decides whether the
    // observer replaces or appends.
    private var page = 1

    override fun initView() {
        //监听历史纪录数据更改
        this.historyLiveData.value = this.historyViewModel?.getHistoryPage(page)
        this.historyLiveData.observe(
            this
        ) { t ->
            if (this@LookHistoryActivity.page === 1) {
                adapter?.setNewData(t)
            } else {
                adapter?.addData(t)
            }
            // A null or empty page tells the adapter there is nothing more to load, so it stops
            // asking; otherwise load-more is re-armed for the next page.
            if (t == null || t.isEmpty()) {
                adapter?.loadMoreEnd()
            } else {
                adapter?.loadMoreComplete()
            }
            // Checks the adapter's accumulated data rather than this page, so an empty later page
            // keeps the list visible while an empty first page shows the empty view.
            if (adapter?.data.isNullOrEmpty()) {
                this@LookHistoryActivity.recycler_history.visibility = View.GONE
                this@LookHistoryActivity.emptyView.visibility = View.VISIBLE
            } else {
                this@LookHistoryActivity.recycler_history.visibility = View.VISIBLE
                this@LookHistoryActivity.emptyView.visibility = View.GONE
            }
        }

        //加载更多
        adapter?.setOnLoadMoreListener({
            // Advances before fetching so the observer sees a page above 1 and appends instead of
            // replacing.
            page += 1
            historyLiveData.setValue(historyViewModel?.getHistoryPage(page))
        }, recycler_history)
    }

    override fun initData() {
        //清除所有浏览纪录事件监听
        this.headerBar.rightImageView.setOnClickListener { _ ->
            val kDialog = ConfirmDialog(this)
            kDialog.setMessage("确定删除所有浏览足迹吗?")
            kDialog.setSure("确定", object : ConfirmDialog.SureClickListener {
                override fun onClick(myBtnDialog: ConfirmDialog) {
                    myBtnDialog.cancel()
                    // Clears the stored records, then empties the adapter and shows the empty view
                    // directly, because this path does not go through historyLiveData.
                    historyViewModel?.clearHistory()
                    adapter?.setNewData(mutableListOf())
                    recycler_history.visibility = View.GONE
                    emptyView.visibility = View.VISIBLE
                }
            })
            kDialog.show()
        }
    }

    override fun initExtra() {
        super.initExtra()
        this.headerBar.rightImageView.setImageResource(R.mipmap.rubbish_search)
        val params: ViewGroup.LayoutParams = this.headerBar.rightImageView.layoutParams
        // Narrows the header's right icon to 15 dp converted to pixels before making it visible.
        params.width = DensityUtil.dp2px(15f).toInt()
        this.headerBar.rightImageView.layoutParams = params
        this.headerBar.rightImageView.visibility = View.VISIBLE

        this.historyViewModel = ViewModelProvider(this@LookHistoryActivity).get(HistoryViewModel::class.java)

        this.recycler_history.layoutManager = LinearLayoutManager(this@LookHistoryActivity)
        // The adapter takes a non-null HistoryViewModel, so it must be created after historyViewModel
        // above.
        adapter = LookHistoryAdapter(historyViewModel!!, clickListener = AllPowerfulAdapter.ItemClickListener<HistoryDataBean>{
            holder, item, position ->
            val goodsBean = JSON.parseObject(item.content, GoodsListBean::class.java)

            ARouter.getInstance().build("/main/GoodsActivity")
                .withSerializable("bean",goodsBean).navigation()
        }, showTop = true)

        this.recycler_history.adapter = adapter

        this.beginPage("浏览足迹")
    }

    override fun createViewModel(): DemoViewModel {
        return getActivityViewModel(
            this,
            DemoViewModel::class.java
        )
    }
}
