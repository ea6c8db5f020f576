/*
 * Shows the user's stored mobile number masked and read-only, requests a verification code for it,
 * submits the entered code, and then routes according to the "status" extra. initExtra saves that
 * extra into viewModel.pageNumber and registers with EventBus. initView uses pageNumber to label
 * the next button, and initData wires the listeners and observes listenMsgLiveData, whose messages
 * drive onBindResult. The code entry view pcv cannot take focus until a "getmobile" reply arrives;
 * that reply also starts a 60-second countdown on the get-code button. A MessageEvent titled "完成"
 * closes the page, and onDestroy unregisters from EventBus.
 */
package com.example.personal.ui.activity

import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.example.personal.R
import com.example.personal.model.HttpListenMsg
import com.example.personal.viewmodel.BindPhoneViewModel
import com.example.provider.mvvm.BaseActivity
import com.example.provider.utils.CountDownTimerUtils
import com.example.provider.utils.ModelUtil
import com.example.provider.widgets.PhoneCodeView
import com.kotlin.baselibrary.bean.MessageEvent
import app.animation.Logger
import app.util.getActivityViewModel
import e.g.b.e.router.UrlRouter
import kotlinx.android.synthetic.main.activity_bind_phone.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/*
    校验手机号
    status:
    1:验证后关闭页面
    2:验证后绑定支付宝账号
    其他:跳转绑定手机号页面
 */
class CheckPhoneActivity : BaseActivity<BindPhoneViewModel>(R.layout.activity_bind_phone) {

    override fun initView() {
        // The number is read from userInfoLiveData right after loadLoginInfo; if no value or
        // mobile is present at that moment, the field stays empty.
        viewModel.loadLoginInfo()
        // The field only displays a masked number; both requests send the unmasked mobile from
        // userInfoLiveData, so the field text is never used.
        et_phone.setEnabled(false)
        viewModel.userInfoLiveData.value?.mobile?.let {
            Logger.d("验证手机号：" + it)
            et_phone.setText(ModelUtil.maskPhone(it))
        }
        et_phone.setFocusableInTouchMode(true)
        et_phone.setFocusable(true)
        et_phone.requestFocus()
        pcv.setFocusableInTouchMode(false)
        pcv.setFocusable(false)
        tv_msg.setText("验证手机号")
        // Relies on initExtra having set pageNumber: 1 shows "完成", 2 shows "下一步", and any other
        // value keeps the label from the layout.
        if (viewModel.pageNumber == TYPE_FINISH) {
            tv_next.setText("完成")
        } else if (viewModel.pageNumber == TYPE_ZFB) {
            tv_next.setText("下一步")
        }
        // The get-code button starts enabled whatever the field holds; the watcher added in
        // initData reacts only to later text changes.
        tv_getCode.setBackgroundResource(R.drawable.red_change_middle_wane)
        tv_getCode.setEnabled(true)
    }

    override fun initData() {
        tv_getCode.setOnClickListener { v: View ->
            sendCode(v)
        }
        pcv.addOnTextChangeListener(object : PhoneCodeView.OnTextChangeListener {
            override fun onCodesChanged(content: List<String>) { //code-验证码
                updateNextButton(content)
            }
        })
        tv_next.setOnClickListener { v: View ->
            onNextClick(v)
        }
        viewModel.listenMsgLiveData.observe(this, androidx.lifecycle.Observer { msg -> onBindResult(msg) })
        et_phone.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
                // Exactly 11 characters enable the button; for example, 10 or 12 characters turn
                // it gray and disable it.
                if (s?.length == 11) {
                    tv_getCode.setBackgroundResource(R.drawable.red_change_middle_wane)
                    tv_getCode.setEnabled(true)
                } else {
                    tv_getCode.setBackgroundResource(R.drawable.gray_dark_wane)
                    tv_getCode.setEnabled(false)
                }
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
        tv_agreen.setOnClickListener { v: View ->
            openPrivacyPolicy(v)
        }
    }

    override fun initExtra() {
        super.initExtra()
        // If the extra is absent, the default of 1 (TYPE_FINISH) makes the page close after
        // verification.
        viewModel.pageNumber = intent.getIntExtra("status", 1)
        // The check avoids registering the same subscriber twice if initExtra runs again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        headerBar.leftView.setImageResource(R.mipmap.close_black)
        headerBar.bottomLineView.setVisibility(View.GONE)
        viewModel.setView(this)
        iv_clean.setVisibility(View.INVISIBLE)
        beginPage("校验手机号")
    }

    /**
     * At least six entries enable the next button; five entries gray it out again, and a null list
     * leaves it unchanged.
     */
    private fun updateNextButton(content: List<String?>?) {
        content?.let {
            if (content.size >= 6) {
                tv_next.setBackgroundResource(R.drawable.red_change_middle_wane)
                tv_next.setEnabled(true)
            } else {
                tv_next.setBackgroundResource(R.drawable.gray_dark_wane)
                tv_next.setEnabled(false)
            }
        }
    }

    /*
        获取验证码
     */
    private fun sendCode(v: View) {
        // Sends type "getmobile" with status "modify"; the reply reaches onBindResult through
        // listenMsgLiveData and takes its second branch.
        viewModel.setUserData("getmobile", viewModel.userInfoLiveData.value?.mobile!!, status = "modify", msg = "验证手机号不能为空")
    }

    /**
     * Dispatches on the type/status pair: "regmobile" with "modify" follows a code submission,
     * "getmobile" with "modify" follows a code request, and any other pair is only logged.
     */
    private fun onBindResult(msg: HttpListenMsg) {
        Logger.d("返回值： " + msg)
        if (msg.status.equals("modify") && msg.type.equals("regmobile")) {
            if (viewModel.pageNumber == TYPE_FINISH) {
                finish()
            } else if (viewModel.pageNumber == TYPE_ZFB) {
                // Opens the account-binding page without finishing this one, so this page stays on
                // the back stack.
                startActivity(Intent(this, BindZFBActivity::class.java))
            } else {
                // For any status other than 1 or 2, navigates by router path to the phone-binding
                // page.
                ARouter.getInstance().build("/person/BindPhoneActivity").navigation()
            }
        } else if (msg.type.equals("getmobile") && msg.status.equals("modify")) { //获取验证码成功则回到页面验证
            pcv.setFocusable(true)
            pcv.setFocusableInTouchMode(true)
            pcv.requestFocus()
            // Runs for 60000 ms with a tick every 1000 ms; each successful code request creates
            // and starts a new timer.
            val time: CountDownTimerUtils = CountDownTimerUtils(tv_getCode, 1000 * 60, 1000)
            time.start()
        }
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * Delivered on the main thread; only an event whose title is "完成" closes this page, and all
     * others are only logged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun overBind(eventBean: MessageEvent) {
        Logger.d("MessageEvent:" + eventBean)
        if (eventBean.title == "完成") {
            finish()
        }
    }

    /*
       下一步/完成
     */
    private fun onNextClick(v: View) {
        // Submits the digits held by pcv together with the stored mobile; the result comes back as
        // a "regmobile" message handled in onBindResult.
        viewModel.updateUserData("regmobile",viewModel.userInfoLiveData.value?.mobile!!, pcv.phoneCode,"modify", "手机号不能为空")
    }

    private fun openPrivacyPolicy(view: View) {
        UrlRouter.obtain(this@CheckPhoneActivity).openWebFragment(
            "https://h5.shop.example/actuser/xieyi",
            "用户隐私协议", true
        )
    }

    /**
     * 1 and 2 mirror the values read from the "status" extra; typeZfb exposes 2 so other classes
     * can pass it when starting this page.
     */
    companion object {
        private val TYPE_FINISH = 1

        //去绑定支付宝
        private val TYPE_ZFB = 2
        val typeZfb: Int
            get() = TYPE_ZFB
    }

    override fun createViewModel(): BindPhoneViewModel {
        return getActivityViewModel(this, BindPhoneViewModel::class.java)
    }
}
