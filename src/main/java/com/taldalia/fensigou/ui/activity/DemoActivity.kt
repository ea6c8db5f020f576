/*
 * Hosts a screen backed by SearchResultViewModel. createViewModel fetches the activity-scoped
 * instance through getActivityViewModel, and initData routes taps on btn_demo to
 * onDemoButtonClick.
 */
package com.taldalia.fensigou.ui.activity

import android.annotation.SuppressLint
import android.view.View
import android.widget.Button
import app.util.getActivityViewModel
import com.example.provider.mvvm.BaseActivity
import com.taldalia.fensigou.R
import com.taldalia.fensigou.viewmodel.SearchResultViewModel

@SuppressLint("Registered")
class DemoActivity :
    BaseActivity<SearchResultViewModel>(2131427360) {


    override fun initView() {

    }

    @SuppressLint("SetTextI18n")
    override fun initData() {
        // The lambda passes the clicked view on, so onDemoButtonClick receives it as v.
        findViewById<Button>(R.id.btn_demo).setOnClickListener { onDemoButtonClick(it) }

    }


    override fun initExtra() {
        super.initExtra()
    }

    fun onDemoButtonClick(v: View) {
    }
    override fun createViewModel(): SearchResultViewModel {
        return getActivityViewModel(this, SearchResultViewModel::class.java)
    }
}
