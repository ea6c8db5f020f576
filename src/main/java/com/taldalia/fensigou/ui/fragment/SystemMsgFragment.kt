/*
 * Shows a paged list of system messages to a logged-in user and a login prompt otherwise. lazyLoad
 * and EventBus login events choose whether sys_swip or ll_login is visible and call
 * MsgViewModel.loadSysMsg. Pull-to-refresh and adapter load-more call the same method. Results
 * return through the view model's LiveData to handleMsgResult, which uses the shared
 * viewModel.page to choose between replacing and appending, then stores the page for the next
 * request.
 */
package com.taldalia.fensigou.ui.fragment

import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import app.animation.Logger
import app.util.getFragmentViewModel
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.example.provider.mvvm.BaseFragment
import com.example.provider.widgets.EmptyView
import com.kotlin.baselibrary.bean.MessageEvent
import com.kotlin.baselibrary.utils.HttpUtil
import com.taldalia.fensigou.R
import com.taldalia.fensigou.adapter.SystemMsgAdapter
import com.taldalia.fensigou.model.bean.SysMsgBean
import com.taldalia.fensigou.viewmodel.MsgViewModel
import kotlinx.android.synthetic.main.fragment_system_msg.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SystemMsgFragment : BaseFragment<MsgViewModel>(){

    override fun getLayoutId(): Int {
        return R.layout.fragment_system_msg
    }

    lateinit var systemMsgAdapter:SystemMsgAdapter

    override fun createViewModel(): MsgViewModel? {
        return getFragmentViewModel(this, MsgViewModel::class.java)
    }

    override fun initView() {
        recycler_sysmsg.layoutManager = LinearLayoutManager(activity)
        systemMsgAdapter = SystemMsgAdapter()
        recycler_sysmsg.adapter = systemMsgAdapter
    }

    /**
     * Runs on the main thread because it touches views. A successful login resets paging to 1 and
     * reloads. A logout only swaps visibility and leaves the old items in the adapter. Other
     * statuses are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun loginStatus(eventBean: MessageEvent) {
        Logger.d("WebViewTaoFragment-eventBean:" + eventBean)
        if (eventBean.status == MessageEvent.LOGIN_SUC) {
            viewModel.page = 1
            viewModel.loadSysMsg()
            sys_swip.visibility = View.VISIBLE
            ll_login.visibility = View.GONE
        } else if (eventBean.status == MessageEvent.LOGIN_OUT) {
            sys_swip.visibility = View.GONE
            ll_login.visibility = View.VISIBLE
        }
    }

    override fun initData() {
        // Refresh restarts at page 1 so handleMsgResult replaces the list instead of appending to
        // it.
        sys_swip.setOnRefreshListener {
            refreshData()
        }
        // Load more keeps viewModel.page as handleMsgResult last set it, so it continues from the
        // page the previous response reported.
        systemMsgAdapter.setOnLoadMoreListener(object : BaseQuickAdapter.RequestLoadMoreListener{
            override fun onLoadMoreRequested() {
                loadMore()
            }

        },recycler_sysmsg)
        viewModel.getSysMsg().observe(this, {
            handleMsgResult(it)
        })
        tv_login.setOnClickListener {
            goToLogin(it)
        }

    }
    private fun goToLogin(v: View?) {
        ARouter.getInstance().build("/person/LoginActivity").withBoolean("IS_AUTO_LOGIN", true).navigation()
    }
    private fun refreshData(){
        viewModel.page = 1
        viewModel.loadSysMsg()
    }
    private fun loadMore(){
        viewModel.loadSysMsg()
    }
    private fun handleMsgResult(bean:SysMsgBean){
        // This is checked before page is overwritten below, so it reflects the request just
        // answered. For example, a refresh sets page 1, the reply replaces the list and stops the
        // spinner, and if the reply reports 2, the next load more appends.
        if (viewModel.page == 1) {
            systemMsgAdapter.setNewData(bean.list)
            sys_swip.isRefreshing = false
        } else {
            systemMsgAdapter.addData(bean.list)
        }
        viewModel.page = bean.page

        // A null or empty list ends load-more. Otherwise the load-more footer is reset for the
        // next request.
        if (bean.list == null || bean.list.isEmpty()) {
            systemMsgAdapter.loadMoreEnd()
        } else {
            systemMsgAdapter.loadMoreComplete()
        }
        systemMsgAdapter.setEmptyView(EmptyView(activity as FragmentActivity))

    }

    override fun initExtra() {
        super.initExtra()
        viewModel.view = this
    }

    override fun onError(code: Int?, msg: String?) {
        super.onError(code, msg)
        // Uses a safe call because the error can arrive after the view is gone, when the synthetic
        // lookup yields null.
        sys_swip?.isRefreshing = false
    }

    override fun onStart() {
        super.onStart()
        // onStart repeats after every stop, but unregistering happens only in onDestroyView, and
        // EventBus throws on a second register.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onDestroyView() {
        // Stays registered while stopped so a login finished elsewhere still updates this screen.
        if (EventBus.getDefault().isRegistered(this)) {
            // Unregistering here stops loginStatus, which reads views without null checks, from
            // running after they are destroyed.
            EventBus.getDefault().unregister(this)
        }
        super.onDestroyView()
    }

    override fun lazyLoad() {
        super.lazyLoad()
        var ifLogin = HttpUtil.ifLogin()
        if (ifLogin) {
        showLoading()
            viewModel.loadSysMsg()
            sys_swip.visibility = View.VISIBLE
            ll_login.visibility = View.GONE
        } else {
            sys_swip.visibility = View.GONE
            ll_login.visibility = View.VISIBLE
        }
    }
}
