/*
 * Shows three tabs of fan lists in a pager, one MyFansFragment for each argument "0", "1" and "2".
 * initView clears and refills titles and fragments, so a repeat call does not duplicate pages. The
 * title at index i labels the fragment at index i, so both lists must keep the same length and
 * order.
 */
package com.example.personal.ui.activity

import androidx.fragment.app.Fragment
import app.util.getActivityViewModel
import com.alibaba.android.arouter.facade.annotation.Route
import com.example.personal.R
import com.example.personal.ui.fragment.MyFansFragment
import com.example.personal.viewmodel.MyFansViewModel
import com.example.provider.adapter.OftenVpAdapter
import com.example.provider.mvvm.BaseActivity
import com.google.android.material.tabs.TabLayout
import kotlinx.android.synthetic.main.activity_my_fans.*

/** 我的粉丝
 */
@Route(path = "/person/MyFansActivity")
class MyFansActivity : BaseActivity<MyFansViewModel>(R.layout.activity_my_fans) {

    val titles = mutableListOf<String>()
    val fragments = mutableListOf<Fragment>()
    private lateinit var adapter: OftenVpAdapter<Fragment>
    override fun initView() {
        titles.clear()
        fragments.clear()

        titles.add("直邀")
        titles.add("推荐")
        titles.add("无效")

        fragments.add(MyFansFragment.newInstance("0"))
        fragments.add(MyFansFragment.newInstance("1"))
        fragments.add(MyFansFragment.newInstance("2"))
        adapter = OftenVpAdapter(supportFragmentManager, this, fragments, titles)

        vp_content.adapter = adapter
        tab_title.setupWithViewPager(vp_content)
        // Fixed mode shows all three tabs at once instead of letting the bar scroll.
        tab_title.tabMode = TabLayout.MODE_FIXED
    }

    override fun initData() {

    }

    override fun createViewModel(): MyFansViewModel {
        return getActivityViewModel(this, MyFansViewModel::class.java)
    }

}
