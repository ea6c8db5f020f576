/*
 * Shows a ranking screen whose header and tabs come from a RobApiBean loaded by the view model.
 * initExtra reads the "id" extra into the view model's keyword and starts the load. initData
 * observes the result, and renderRobList renders each emission: it styles the header, appends one
 * tab title and one RobListFragment per hotTab entry, and rebuilds the pager. initView builds the
 * pager once from empty lists, which hides the tab bar.
 */
package com.taldalia.fensigou.ui.activity

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.alibaba.android.arouter.facade.annotation.Route
import com.example.provider.adapter.OftenVpStateAdapter
import com.example.provider.mvvm.BaseActivity
import com.example.provider.utils.GlideUtil
import com.example.provider.widgets.NoAnimationViewPager
import com.google.android.material.tabs.TabLayout
import com.taldalia.fensigou.R
import com.taldalia.fensigou.model.RobApiBean
import com.taldalia.fensigou.ui.fragment.RobListFragment
import com.taldalia.fensigou.viewmodel.RobListViewModel
import app.util.getActivityViewModel

/**
 * 榜单页
 */
@Route(path = "/main/RobListActivity")
class RobListActivity : BaseActivity<RobListViewModel>(R.layout.activity_rob_list) {
    override fun createViewModel(): RobListViewModel = getActivityViewModel(RobListViewModel::class.java)

    /**
     * Replaced by a new adapter on every setupTabs call.
     */
    private lateinit var oftenVpAdapter: OftenVpStateAdapter<Fragment>
    private var fragments: MutableList<Fragment> = mutableListOf()
    private var titles: MutableList<String> = mutableListOf()

    /**
     * 渲染榜单
     */
    private fun renderRobList(bean: RobApiBean) {
        // The header image comes from headerBg. The body colour that follows goes through
        // Color.parseColor, which throws IllegalArgumentException for a string it cannot parse.
        GlideUtil.loadImage(
            bean.hotHead.headerBg,
            findViewById(R.id.iv_bg), this
        )
        // 背景颜色
        findViewById<RelativeLayout>(R.id.rl_content).setBackgroundColor(
            Color.parseColor(bean.hotHead.bodyBg)
        );
        // 标题
        if (bean.hotHead.title.startsWith("http")) {
            // 根据标题加载图片
            findViewById<ImageView>(R.id.iv_title).visibility = View.VISIBLE
            // A title starting with "http" is loaded as an image. Otherwise it is shown as text
            // and recorded with setPageTitle, which the image branch never calls.
            GlideUtil.loadImage(
                this,
                bean.hotHead.title,
                findViewById(R.id.iv_title)
            )
        } else {
            // 文字
            findViewById<TextView>(R.id.tv_title).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_title).text = bean.hotHead.title
            // 并且记录该标题
            setPageTitle(bean.hotHead.title)
        }

        // 提示话术
        val bodyTips = bean.hotHead.bodyTips

        // Titles and fragments are appended in the same order, so tab i shows titles[i] over
        // fragments[i]. Every fragment gets the same keyword and bodyTips and differs only by from
        // and title.
        bean.hotTab.forEach {
            titles.add(it.title)
            fragments.add(
                RobListFragment.newInstance(
                    viewModel.keyword,
                    it.from,
                    bodyTips, false, it.title
                )
            )
        }

        setupTabs()

    }

    /**
     * 单击 后退
     */
    fun closeOnBackClick(v: View?) {
        // 关闭当前界面
        finish()
    }


    override fun initView() {
        // Sets up the pager before any data arrives; with no titles the tab bar is hidden.
        fragments.clear()
        setupTabs()
    }

    override fun initData() {
        viewModel.getRobTop().observe(this, Observer {
            renderRobList(it)
        })
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { v -> closeOnBackClick(v) }
    }

    override fun initExtra() {
        super.initExtra()
        setStatusBarHeight(findViewById<LinearLayout>(R.id.ll_robContent))

        // A missing extra becomes an empty keyword. It is set before loadRobTop is called, and
        // renderRobList later passes it to each fragment.
        viewModel.keyword = intent.getStringExtra("id") ?: ""
        viewModel.loadRobTop()
    }

    /**
     * 设置tab
     */
    private fun setupTabs() {
        // The tab bar shows only with two or more titles. With zero or one, for example a single
        // hotTab entry, it is hidden and only the pager is visible.
        if (titles.size <= 1) {
            findViewById<TabLayout>(R.id.rob_tab).visibility = View.GONE
        } else {
            findViewById<TabLayout>(R.id.rob_tab).visibility = View.VISIBLE
        }

        // A fresh adapter over the current lists is set each time. The tabs are then linked to the
        // pager and the first page is selected.
        oftenVpAdapter = OftenVpStateAdapter(
            supportFragmentManager, this, fragments, titles
        )
        findViewById<NoAnimationViewPager>(R.id.rob_vp).setAdapter(
            oftenVpAdapter
        )
        findViewById<TabLayout>(R.id.rob_tab).setupWithViewPager(findViewById<NoAnimationViewPager>(R.id.rob_vp))
        findViewById<TabLayout>(R.id.rob_tab).setTabMode(TabLayout.MODE_SCROLLABLE)
        findViewById<NoAnimationViewPager>(R.id.rob_vp).setCurrentItem(0)
    }


}
