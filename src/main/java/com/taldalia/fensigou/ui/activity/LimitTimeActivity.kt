/*
 * Hosts a ViewPager with one LimitTimeFragment per view model tab, linked to a TabLayout. The
 * title, param and type extras are read in initExtra and used in initView. Each fragment gets the
 * tab's id and title along with the shared param and type.
 */
package com.taldalia.fensigou.ui.activity

import android.content.Intent
import androidx.fragment.app.Fragment
import app.util.getActivityViewModel
import com.alibaba.android.arouter.facade.annotation.Route
import com.example.provider.mvvm.BaseActivity
import com.taldalia.fensigou.R
import com.taldalia.fensigou.adapter.LimitTimeVpAdapter
import com.taldalia.fensigou.ui.fragment.LimitTimeFragment
import com.taldalia.fensigou.viewmodel.LimitTimeViewModel
import kotlinx.android.synthetic.main.activity_limit_time.*

@Route(path = "/main/LimitTimeActivity")
class LimitTimeActivity : BaseActivity<LimitTimeViewModel>(R.layout.activity_limit_time) {
    private val fragments = mutableListOf<Fragment>()
    private lateinit var vpAdapter: LimitTimeVpAdapter<Fragment>
    private var title = ""
    private var param = ""
    private var type = ""

    override fun initExtra() {
        super.initExtra()
        setStatusBarHeight(rl_head)
        // A missing extra becomes an empty string, so the fields are never null.
        title = intent.getStringExtra("title") ?: ""
        param = intent.getStringExtra("param") ?: ""
        type = intent.getStringExtra("type") ?: ""
        beginPage(title)
    }

    override fun createViewModel(): LimitTimeViewModel {
        return getActivityViewModel(LimitTimeViewModel::class.java)
    }

    override fun initView() {
        tv_title.text = title
        // Clears the list so that calling initView again does not add duplicate fragments.
        fragments.clear()
        for (tab in viewModel.tabs) {
            // Fragments are added in tab order, so fragment i and tab i match in the adapter.
            fragments.add(LimitTimeFragment.newInstance(tab.id, param, type, tab.title))
        }
        vpAdapter = LimitTimeVpAdapter(
            supportFragmentManager,
            this@LimitTimeActivity,
            fragments,
            viewModel.tabs
        )
        vp_content.adapter = vpAdapter
        // Links the TabLayout to the pager, which builds the tabs from the adapter's pages.
        tab_limit.setupWithViewPager(vp_content)
    }

    override fun initData() {
        head_back.setOnClickListener {
            finish()
        }
        iv_search.setOnClickListener {
            startActivity(Intent(this@LimitTimeActivity, SearchActivity::class.java))
        }
    }

}
