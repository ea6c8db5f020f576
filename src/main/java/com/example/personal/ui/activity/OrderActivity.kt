/*
 * Shows orders in three tabs, each an OrderFatherFragment built with "order", "fansorder" or
 * "fuliorder". initExtra copies the "fragPosit" extra into viewModel.fragPosition and registers
 * with EventBus. initView selects that page after wiring the pager, so the chosen tab only takes
 * effect if initExtra ran first. Events whose status is orderTopTips set the tip line, and tapping
 * it opens a dialog. The registration is removed in onDestroy.
 */
package com.example.personal.ui.activity

import android.view.View
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import app.ui.dialog.TipsDialog
import app.animation.Logger
import app.util.getActivityViewModel
import app.util.toIntOrZero
import com.alibaba.android.arouter.facade.annotation.Route
import com.example.personal.R
import com.example.personal.ui.fragment.OrderFatherFragment
import com.example.personal.viewmodel.OrderViewModel
import com.example.provider.adapter.OftenVpAdapter
import com.example.provider.mvvm.BaseActivity
import com.google.android.material.tabs.TabLayout
import com.kotlin.baselibrary.bean.MessageEvent
import com.kotlin.baselibrary.utils.HttpUtil
import kotlinx.android.synthetic.main.activity_order_person.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 我的订单
 *
 */
@Route(path = "/person/OrderActivity")
class OrderActivity : BaseActivity<OrderViewModel>(R.layout.activity_order_person) {

    val titles = mutableListOf<String>()
    val fragments = mutableListOf<Fragment>()
    private lateinit var adapter: OftenVpAdapter<Fragment>
    /**
     * Clearing before filling keeps a repeat call from adding a second set of pages; titles[i]
     * labels fragments[i].
     */
    override fun initView() {
        titles.clear()
        fragments.clear()

        titles.add("返现")
        titles.add("粉丝")
        titles.add("红包")

        fragments.add(OrderFatherFragment.newInstance("order"))
        fragments.add(OrderFatherFragment.newInstance("fansorder"))
        fragments.add(OrderFatherFragment.newInstance("fuliorder"))
        adapter = OftenVpAdapter(supportFragmentManager, this, fragments, titles)

        vp_content.adapter = adapter
        tab_title.setupWithViewPager(vp_content)
        tab_title.tabMode = TabLayout.MODE_FIXED
        // Example: a fragPosit of "2" gives fragPosition 2, which opens the third tab, "红包".
        vp_content.currentItem = viewModel.fragPosition

    }

    override fun initData() {
        head_back.setOnClickListener {
            onBackClick(it)
        }
    }

    private fun onBackClick(view: View) {
        finish()
    }

    override fun initExtra() {
        super.initExtra()
        var statusBarView = findViewById<LinearLayout>(R.id.ll_order);
        setStatusBarHeight(statusBarView);
       // The check keeps a repeat call from registering twice, which EventBus rejects with an
       // exception.
       if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        Logger.d("mViewModel.fragPosition:" + intent.getStringExtra("fragPosit"))
        // A missing extra yields null, which the elvis operator turns into 0, the first tab.
        viewModel.fragPosition = intent.getStringExtra("fragPosit")?.toIntOrZero() ?: 0
    }


    override fun createViewModel(): OrderViewModel {
        return getActivityViewModel(this, OrderViewModel::class.java)
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * MAIN delivery lets the handler change tv_tips directly. Events with any other status are
     * only logged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun overBind(eventBean: MessageEvent) {
        Logger.d("MessageEvent:" + eventBean)
        if (eventBean.status == MessageEvent.orderTopTips) {
            tv_tips.text = eventBean.title
            // The listener is replaced on each matching event, so the dialog shows the latest
            // message.
            tv_tips.setOnClickListener {
                showConfirmDialog(eventBean, it);
            }
        }

    }

    private fun showConfirmDialog(eventBean: MessageEvent, view: View) {
        // The dialog text is whatever decUrlParam returns for the message and the key "id".
        var tip = HttpUtil.decUrlParam(eventBean.message,"id")
        var dialog = TipsDialog(this)
        dialog.setCancelOnOutside(true);
        dialog.setMessage(tip)
        dialog.setSureWithCallback("确定") {
            dismissDialog(it);
        }
        dialog.show()
    }

    private fun dismissDialog(dialog: TipsDialog) {
        dialog.cancel();
    }

}
