/*
 * Binds an Alipay account and real name. Both fields are filled from viewModel.userInfoLiveData,
 * and the bind button is enabled only when both are non-empty and at least one differs from the
 * stored values. On click, the account must match Android's EMAIL_ADDRESS or PHONE pattern before
 * an "alipay" update is sent; otherwise an error toast is shown. Any emission on
 * httpListenLiveData posts a MessageEvent titled "完成" and finishes, which also makes
 * BindPhoneActivity's overBind close that page.
 */
package com.example.personal.ui.activity

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import com.example.personal.R
import com.example.personal.model.HttpListenMsg
import com.example.personal.viewmodel.MineViewModel
import com.example.provider.mvvm.BaseActivity
import com.kotlin.baselibrary.bean.MessageEvent
import app.fans.view.SimpleView
import app.util.getActivityViewModel
import app.util.getTrimmedText
import app.animation.ToastUtil
import kotlinx.android.synthetic.main.activity_bind_zfb.*
import org.greenrobot.eventbus.EventBus

/**
 * 绑定支付宝页面
 *
 */
class BindZFBActivity : BaseActivity<MineViewModel>(R.layout.activity_bind_zfb), SimpleView {


    private fun onBindResult(msg: HttpListenMsg) {
        // Posts the event before finishing so that subscribers such as BindPhoneActivity can close
        // too.
        EventBus.getDefault().post(MessageEvent(title = "完成"))
        finish()
    }

    private fun onBindClick(it: View) {
        // A match on either pattern is enough: an address shaped like an email passes, and so does
        // a digit string accepted by Patterns.PHONE.
        if (android.util.Patterns.EMAIL_ADDRESS.matcher(et_zfbAcount.getTrimmedText())
                .matches() ||
            android.util.Patterns.PHONE.matcher(et_zfbAcount.getTrimmedText()).matches()
        ) {
            //正则判断，完成请求
            viewModel.updateUserData(
                "alipay",
                et_zfbAcount.getTrimmedText(),
                realname = et_name.getTrimmedText()
            )
        } else {
            // Sends no request, so the page stays open.
            ToastUtil.showError("请输入正确的支付宝账号")
        }
    }

    override fun initView() {
        //获取设置的数据，初始化页面
        viewModel.initUserData()
        // initUserData runs here, and the stored values are read straight after it to fill the
        // fields.
        et_zfbAcount.setText(viewModel.userInfoLiveData.value?.alipayno)
        et_name.setText(viewModel.userInfoLiveData.value?.realname)
        // Sets the initial state: when the fields equal the stored values, the button stays
        // disabled.
        updateBindButton(et_zfbAcount.getTrimmedText(), et_name.getTrimmedText())
    }

    override fun initData() {
        //接收网络请求的结果
        viewModel.httpListenLiveData.observe(this) { onBindResult(it) }
        //输入框输入文字变化后需刷新按钮状态
        et_zfbAcount.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int, count: Int, after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Both watchers pass both fields, so editing either one re-checks the pair.
                updateBindButton(et_zfbAcount.getTrimmedText(), et_name.getTrimmedText())

            }

            override fun afterTextChanged(s: Editable?) {
            }

        })
        //输入框输入文字变化后需刷新按钮状态
        et_name.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int, count: Int, after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                updateBindButton(et_zfbAcount.getTrimmedText(), et_name.getTrimmedText())
            }

            override fun afterTextChanged(s: Editable?) {
            }

        })
        //点击事件
        tv_bind.setOnClickListener { onBindClick(it) }
    }


    override fun initExtra() {
        super.initExtra()
        viewModel.attach(this)
        beginPage("绑定支付宝")
    }

    /**
     * 配置viewModel
     */
    @Suppress("UNCHECKED_CAST")
    override fun createViewModel(): MineViewModel =
        getActivityViewModel(this, MineViewModel::class.java)


    /**
     * 刷新按钮状态
     */
    fun updateBindButton(account: String, name: String) {
        if (!TextUtils.isEmpty(account)
            && !TextUtils.isEmpty(name)
            && (account != viewModel.userInfoLiveData.value?.alipayno || name != viewModel.userInfoLiveData.value?.realname)
        ) {
            //修改了内容
            tv_bind.setBackgroundResource(R.drawable.red_change_middle_wane)
            tv_bind.isEnabled = true
        } else {
            tv_bind.setBackgroundResource(R.drawable.gray_dark_wane)
            tv_bind.isEnabled = false
        }
    }

}
