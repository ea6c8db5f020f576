/*
 * Hosts five OrderFragment tabs in a ViewPager linked to a TabLayout, one per order status. The
 * "from" argument is read in onCreate, picks the page label, and is passed to every child together
 * with a status string "0" to "4". The titles and fragments lists are rebuilt in the same order in
 * initView and given together to OftenVpAdapter.
 */
package com.example.personal.ui.fragment

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import app.util.getFragmentViewModel
import com.example.personal.R
import com.example.provider.adapter.OftenVpAdapter
import com.example.provider.mvvm.BaseFragment
import com.example.provider.viewmodel.DemoViewModel
import com.google.android.material.tabs.TabLayout

class OrderFatherFragment : BaseFragment<DemoViewModel>() {
    private lateinit var adapter: OftenVpAdapter<Fragment>
    /**
     * Set in onCreate from arguments, before initView passes it to the child fragments.
     */
    private var from: String = ""
    private val titles = mutableListOf<String>()
    private val fragments = mutableListOf<Fragment>()

    companion object Factory {

        // Stores from under "from"; a null value reads back as "" in onCreate.
        fun newInstance(from: String?): OrderFatherFragment {
            val orderFatherFragment = OrderFatherFragment()
            val bundle = Bundle()
            bundle.putString("from", from)
            orderFatherFragment.arguments = bundle
            return orderFatherFragment
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_orderfather
    }

    override fun initView() {
        // Cleared first so a second initView on a recreated view builds five tabs, not ten.
        titles.clear()
        fragments.clear()
        titles.add("全部")
        titles.add("已付款")
        titles.add("结算中")
        titles.add("已结算")
        titles.add("已失效")
        // Status strings "0" to "4" follow the order of the five titles above.
        fragments.add(OrderFragment.newInstance(from, "0"))
        fragments.add(OrderFragment.newInstance(from, "1"))
        fragments.add(OrderFragment.newInstance(from, "2"))
        fragments.add(OrderFragment.newInstance(from, "3"))
        fragments.add(OrderFragment.newInstance(from, "4"))
        // childFragmentManager because the pages are nested inside this fragment.
        adapter = OftenVpAdapter(childFragmentManager, activity, fragments, titles)
        view!!.findViewById<ViewPager>(R.id.vp_content).adapter = adapter
        // setupWithViewPager builds the tabs from the adapter's page titles.
        view!!.findViewById<TabLayout>(R.id.tab_title).setupWithViewPager(view?.findViewById<ViewPager>(R.id.vp_content))
        // MODE_FIXED splits the width among all five tabs instead of scrolling.
        view!!.findViewById<TabLayout>(R.id.tab_title).tabMode = (TabLayout.MODE_FIXED)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        from = arguments?.getString("from") ?: ""
        // "order" and "fansorder" have their own labels; anything else, including "", gets the
        // third.
        if (from == "order") {
            beginPage("订单-返现")
        } else if (from == "fansorder") {
            beginPage("订单-粉丝")
        } else {
            beginPage("订单-红包")
        }
    }

    override fun initData() {}


    override fun createViewModel(): DemoViewModel {
        return getFragmentViewModel(DemoViewModel::class.java)
    }

}
