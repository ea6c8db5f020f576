/*
 * Shows a data report screen with a header (a title, a total and a row of tabs), a list of rows
 * and a footer line. initExtra inflates the header and footer views and requests the report.
 * initView builds the adapter and attaches those views, so initExtra must have run first or the
 * lateinit views throw. initData observes dataFormLiveData, and renderData fills the header, list
 * and footer from each report it receives. Tapping a tab opens a tips dialog, tapping the footer
 * opens a share chooser, and the header button starts the withdrawal flow.
 */
package com.example.personal.ui.activity

import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.net.api.BaseView
import e.g.b.e.router.UrlRouter
import app.ui.dialog.TipsDialog
import app.util.getActivityViewModel
import com.alibaba.android.arouter.facade.annotation.Route
import com.example.personal.R
import com.example.personal.adapter.MyDataFormContentAdapter
import com.example.personal.model.MyDataFormBean
import com.example.personal.model.MyDataFormTab
import com.example.personal.viewmodel.MyDataFormViewModel
import com.example.provider.mvvm.BaseActivity
import com.example.provider.utils.MyShareUtil
import kotlinx.android.synthetic.main.activity_my_data_form.*

/**
 * 我的数据报表
 *
 */
@Route(path = "/person/MyDataFormActivity")
class MyDataFormActivity : BaseActivity<MyDataFormViewModel>(R.layout.activity_my_data_form) {

    // Created in initView; renderData replaces its rows with each report's data list.
    private lateinit var adapter: MyDataFormContentAdapter

    // Inflated once in initHeadView and reused on every render; only its tab row is rebuilt each
    // time.
    private lateinit var headView: View
    private lateinit var footView: View
    override fun initView() {
        viewModel.initLoginBean()
        viewModel.loadUserData()
        adapter = MyDataFormContentAdapter()
        recycler_dataForm.layoutManager = LinearLayoutManager(this);
        recycler_dataForm.adapter = adapter
        adapter.addHeaderView(headView);
        adapter.addFooterView(footView);
    }

    // Nothing opens unless checkLoginAndBindPhone returns true. After that, a null or empty
    // alipayno on the login bean leads to BindZFBActivity, and any other value leads to
    // GetPriceActivity.
    private fun checkAndOpenGetPrice(view: View) {
        if (UrlRouter.obtain(this).checkLoginAndBindPhone(this)) {
            if (TextUtils.isEmpty(viewModel.loginBean.data?.info?.alipayno)) {
                startActivity(Intent(this, BindZFBActivity::class.java))
            } else {
                startActivity(Intent(this, GetPriceActivity::class.java))
            }
        }
    }


    override fun initData() {
        viewModel.dataFormLiveData.observe(this, Observer {
            renderData(it)
        })
    }

    // A null report leaves every view as it was.
    private fun renderData(bean: MyDataFormBean?) {
        if (bean != null) {
            headView.findViewById<TextView>(R.id.tv_headTitle).text = bean.tabhead.head.name
            headView.findViewById<TextView>(R.id.tv_allPrice).text = bean.tabhead.head.data
            // Clearing first keeps a second emission from stacking new tabs after the old ones.
            headView.findViewById<LinearLayout>(R.id.ll_tabContent).removeAllViews()
            bean.tabhead.tab.forEach { tab ->
                var itemView = View.inflate(
                    this,
                    R.layout.layout_item_myform, null
                )
                itemView.findViewById<TextView>(R.id.tv_tab).text = tab.name
                itemView.findViewById<TextView>(R.id.tv_tabPrice).text = tab.data
                itemView.setOnClickListener {
                    showTabTips(tab, it);
                }
                // Zero width with weight 1 splits the row equally, so with three tabs each one
                // gets a third of the width.
                var params = LinearLayout.LayoutParams(
                    0,
                    RecyclerView.LayoutParams.WRAP_CONTENT
                )
                params.weight = 1.0f
                itemView.layoutParams = params
                headView.findViewById<LinearLayout>(R.id.ll_tabContent).addView(itemView)
            }
            adapter.setNewData(bean.data)
            footView.findViewById<TextView>(R.id.tv_foot).text = bean.tabhead.bottom.name
            // The listener is set again on each render, so sharing always uses the latest report's
            // bottom.data.
            footView.findViewById<TextView>(R.id.tv_foot).setOnClickListener {
                shareFooter(bean, it)
            };
        }
    }

    private fun showTabTips(tab: MyDataFormTab, view: View) {
        var dialog = TipsDialog(this);
        dialog.setMessage(tab.tips);
        dialog.show();
    }

    private fun shareFooter(bean: MyDataFormBean, view: View) {
        MyShareUtil.shareTextViaChooser(this, bean.tabhead.bottom.data);

    }

    override fun initExtra() {
        super.initExtra()
        initHeadView();
        viewModel.view = this
        BaseView.callDefaults(this)
        viewModel.loadDataForm()
        beginPage("我的数据报表")
    }


    private fun initHeadView() {
        headView = View.inflate(this, R.layout.head_my_data_form, null)
        headView.findViewById<TextView>(R.id.tv_toGetPrice).setOnClickListener {
            checkAndOpenGetPrice(it)
        }
        footView = View.inflate(this, R.layout.foot_textview, null);
    }

    override fun createViewModel(): MyDataFormViewModel {
        return getActivityViewModel(this, MyDataFormViewModel::class.java)
    }
}
