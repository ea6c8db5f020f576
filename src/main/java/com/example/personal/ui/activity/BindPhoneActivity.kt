/*
 * Binds a phone number to the logged-in user in two steps: the phone field must hold exactly 11
 * characters before a "getmobile" code request can be sent, and the code view must report at least
 * six entries before the "regmobile" submit is enabled. Replies come back through
 * viewModel.listenMsgLiveData into onMessageReceived. A code reply focuses the code field and
 * starts a 60-second countdown. A submit reply stores the new number in the login bean and closes
 * the screen. initExtra registers the activity on EventBus and onDestroy unregisters it, so
 * overBind can close the page when a MessageEvent titled "完成" is posted.
 */
package com.example.personal.ui.activity

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.example.personal.R
import com.example.personal.model.HttpListenMsg
import com.example.personal.viewmodel.BindPhoneViewModel
import com.example.provider.mvvm.BaseActivity
import com.example.provider.utils.CountDownTimerUtils
import com.kotlin.baselibrary.common.BaseConstant
import com.kotlin.baselibrary.bean.MessageEvent
import e.g.b.e.router.UrlRouter
import app.util.getActivityViewModel
import app.util.getTrimmedText
import app.animation.logE
import app.animation.ToastUtil
import kotlinx.android.synthetic.main.activity_bind_phone.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 绑定手机号页面
 *
 */
@Route(path = "/person/BindPhoneActivity")
class BindPhoneActivity : BaseActivity<BindPhoneViewModel>(R.layout.activity_bind_phone) {

    /**
     * Serves as the fallback for the "status" intent extra, and is the only pageNumber under which
     * a "regmobile" reply counts as success.
     */
    companion object {
        //默认状态
        val DEFAULT_STATUS = 1
    }

    /**
     * 点击获取验证码
     */
    private fun onGetCodeClick(view: View) {
        // Sends the type "getmobile" with status "reg"; onMessageReceived recognises the reply by
        // this same pair.
        viewModel.updateUserData(
            "getmobile",
            et_phone.getTrimmedText(),
            status = "reg",
            msg = "验证手机号不能为空",
        )
    }

    /**
     * 验证码输入变化
     */
    private fun onPhoneCodeChanged(s: List<String>?) {
        if (s != null) {
            // A six-entry list enables the next button and a five-entry list disables it; a null
            // list leaves the button as it was.
            if (s.size >= 6) {
                //填满验证码才可以点击下一步
                tv_next.setBackgroundResource(R.drawable.red_change_middle_wane)
                tv_next.isEnabled = true
            } else {
                tv_next.setBackgroundResource(R.drawable.gray_dark_wane)
                tv_next.isEnabled = false
            }
        }
    }


    /**
     * 点击下一步
     */
    private fun onNextClick(view: View) {
        // The arguments are positional: phone, entered code, then "reg" and the message. The type
        // "regmobile" and status "reg" must match the success check in onMessageReceived.
        viewModel.updateUserData(
            "regmobile",
            et_phone.getTrimmedText(),
            pcv.getPhoneCode(),
            "reg",
            "手机号不能为空",
        )
    }

    /**
     * 接口返回结果监听
     */
    private fun onMessageReceived(msg: HttpListenMsg) {
        logE("监听返回结果：" + msg.toString())
        // All three conditions must hold. A "regmobile" reply while pageNumber is not
        // DEFAULT_STATUS also fails the else-if, so that reply is ignored.
        if (viewModel.pageNumber == DEFAULT_STATUS
            && msg.type == "regmobile"
            && msg.status == "reg"
        ) {
            //返回正确的结果
            viewModel.loginBean.data?.info?.mobile = msg.value
            // The safe calls skip these writes when data or info is null, yet the bean is still
            // saved and the page still closes.
            viewModel.loginBean.data?.info?.mobile_r = "0"
            BaseConstant.setLoginBean(viewModel.loginBean)
            ToastUtil.show(msg.msg)
            finish()
        } else if (msg.type == "getmobile"
            && msg.status == "reg"
        ) {
            //验证码输入框获取焦点
            pcv.etCodeView.isFocusable = true
            // Focus moves to the code field so the user can type the code as soon as it is sent.
            pcv.etCodeView.isFocusableInTouchMode = true
            pcv.etCodeView.requestFocus()

            //开始验证码60秒倒计时
            CountDownTimerUtils(tv_getCode, 60 * 1000, 1000).start()
        }
    }

    /**
     * 点击用户隐私协议
     */
    private fun onAgreementClick(view: View) {
        UrlRouter.obtain(this)
            .openWebFragment("https://h5.example/actuser/xieyi", "用户隐私协议", true)
    }

    /**
     * 点击清除按钮
     * 清空手机号，并把获取验证码按钮置灰不可用
     */
    private fun onCleanClick(view: View) {
        // Clearing the text also fires the phone TextWatcher (length 0 is not 11), which disables
        // the get-code button as well.
        et_phone.setText("")
        tv_getCode.setBackgroundResource(R.drawable.gray_dark_wane)
        (tv_getCode as TextView).setEnabled(false)
    }


    override fun exitAnimation() {
        // Applies the same fade pair that initExtra uses on entry, so opening and closing look
        // alike.
        overridePendingTransition(
            android.R.anim.fade_in, // 下一个Activity进入动画
            android.R.anim.fade_out // 当前Activity退出动画
        )
    }

    /**
     * 页面初始化
     */
    override fun initView() {
        //加载登陆数据
        viewModel.loadLoginInfo()
        //页面布局初始化
        et_phone.isFocusableInTouchMode = true
        et_phone.isFocusable = true
        et_phone.requestFocus()
        tv_msg.text = "绑定手机号拿返现"
        tv_next.text = "完成"
        iv_clean.visibility = View.VISIBLE
        // The get-code button starts disabled; only the phone watcher can enable it.
        tv_getCode.setBackgroundResource(R.drawable.gray_dark_wane)
        (tv_getCode as TextView).setEnabled(false)
    }

    /**
     * 点击事件监听
     */
    override fun initData() {
        //获取验证码
        tv_getCode.setOnClickListener { onGetCodeClick(it) }

        //验证码输入变化刷新下一步按钮
        pcv.addOnTextChangeListener { s -> onPhoneCodeChanged(s) }

        //点击下一步接口请求
        tv_next.setOnClickListener { onNextClick(it) }
        //通过数据变换监听网络请求返回数据后的变化
        viewModel.listenMsgLiveData.observe(this) { msg -> onMessageReceived(msg) }
        et_phone.addTextChangedListener(object :
            TextWatcher {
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
                // The check uses the raw, untrimmed length, while the requests send trimmed text.
                // A length of 10 or 12 disables the button.
                if (s?.length == 11) {
                    //只有填写了手机号才可以点击获取验证码
                    tv_getCode.setBackgroundResource(R.drawable.red_change_middle_wane)
                    (tv_getCode as TextView).setEnabled(true)
                } else {
                    tv_getCode.setBackgroundResource(R.drawable.gray_dark_wane)
                    (tv_getCode as TextView).setEnabled(false)
                }
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
        tv_agreen.setOnClickListener { onAgreementClick(it) }
        iv_clean.setOnClickListener { onCleanClick(it) }


    }

    /**
     * 初始化页面参数并注册事件总线
     */
    override fun initExtra() {
        super.initExtra()
        overridePendingTransition(
            android.R.anim.fade_in, // 新Activity进入动画
            android.R.anim.fade_out // 上一个Activity退出动画
        )
        // EventBus throws if a subscriber is registered twice, so registration happens only when
        // it is missing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        headerBar.leftView.setImageResource(R.mipmap.close_black)
        headerBar.bottomLineView.visibility = View.GONE

        viewModel.attach(this)
        // Falls back to DEFAULT_STATUS when the intent has no "status" extra.
        viewModel.pageNumber = intent.getIntExtra("status", DEFAULT_STATUS)
        beginPage("绑定手机号")
    }


    override fun onDestroy() {
        // Unregisters so overBind no longer gets events after the activity is gone.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * 获取到订阅消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun overBind(eventBean: MessageEvent) {
        logE("MessageEvent:" + eventBean)
        // BindZFBActivity posts this title after its bind result, so finishing that flow also
        // closes this page.
        if (eventBean.title == "完成") {
            finish()
        }
    }

    /**
     * 配置viewModel
     */
    @Suppress("UNCHECKED_CAST")
    override fun createViewModel(): BindPhoneViewModel =
        getActivityViewModel(this, BindPhoneViewModel::class.java)
}
