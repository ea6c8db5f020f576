/*
 * Lets the user edit their WeChat account and a show/hide flag kept in fansShow as "1" or "0". The
 * save button is enabled only when the trimmed input is not empty and either the account or the
 * flag differs from the values in viewModel.userInfoLiveData. Saving sends an update of type
 * "weixin" with both values. Any emission on httpListenLiveData closes the page. initExtra
 * attaches the view model and calls initUserData before the page is started.
 */
package com.example.personal.ui.activity

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.CompoundButton
import com.example.personal.R
import com.example.personal.model.HttpListenMsg
import com.example.personal.viewmodel.MineViewModel
import com.example.provider.mvvm.BaseActivity
import app.fans.view.SimpleView
import app.util.getActivityViewModel
import app.util.getTrimmedText
import app.animation.logE
import kotlinx.android.synthetic.main.activity_bind_wx.*

/**
 * 绑定微信页面
 *
 */
class BindWXActivity : BaseActivity<MineViewModel>(R.layout.activity_bind_wx), SimpleView {

    //这里是否显示的代表值
    private var fansShow: String = "0"

    /**
     * 显示开关变化后刷新保存按钮
     */
    private fun onFansSwitchChanged(
        buttonView: CompoundButton?,
        isChecked: Boolean
    ) {
        // Uses the strings "1" and "0" because updateSaveButton compares the flag with the string
        // field onweixin.
        fansShow = if (isChecked) "1" else "0"

        updateSaveButton()
    }

    /**
     * 点击了提交按钮
     */
    private fun onSaveClick(view: View?) {
        viewModel.updateUserData(
            "weixin",
            et_wx.getTrimmedText(),
            fansShow,
            msg = "微信号不能为空"
        )
    }

    //根据输入框输入的微信号，和是否选择了显示，说明信息提交内容有变化
    fun updateSaveButton() {
        // If the stored values are weixin "abc" and onweixin "0", typing "abc" with the switch off
        // disables the button, and turning the switch on enables it. Short-circuiting means
        // onweixin is read only when the input is not empty and equals the stored account.
        if (!TextUtils.isEmpty(et_wx.getTrimmedText()) &&
            (et_wx.getTrimmedText() != viewModel.userInfoLiveData.value?.weixin || fansShow != viewModel.userInfoLiveData.value?.onweixin!!)
        ) {
            tv_save.setBackgroundResource(R.drawable.red_change_middle_wane)
            tv_save.isEnabled = true
        } else {
            tv_save.setBackgroundResource(R.drawable.gray_dark_wane)
            tv_save.isEnabled = false
        }
    }

    private fun onBindResult(msg: HttpListenMsg) {
        // Closes on any result without looking at its content.
        finish()
    }


    override fun initView() {
        // 先刷新一次按钮状态
        updateSaveButton()
        et_wx.setText(viewModel.userInfoLiveData.value?.weixin)
        //获取当前是否设置了显示个人微信号
        fansShow = viewModel.userInfoLiveData.value?.onweixin!!
        logE("isFansShow:$fansShow")
        // The switch is set before its listener is attached, so this initial state does not call
        // onFansSwitchChanged.
        switch_fans.isChecked = fansShow == "1"
        switch_fans.setOnCheckedChangeListener { buttonView, isChecked ->
            onFansSwitchChanged(buttonView, isChecked)
        }
    }

    override fun initData() {
        tv_save.setOnClickListener { onSaveClick(it) }
        //输入变化刷新按钮状态
        et_wx.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                //根据输入框输入的微信号，和是否选择了显示，说明信息提交内容有变化
                updateSaveButton()
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })

        viewModel.httpListenLiveData.observe(this) {
            onBindResult(it)
        }
    }


    override fun initExtra() {
        super.initExtra()
        viewModel.attach(this)
        viewModel.initUserData()
        beginPage("绑定微信")
    }

    /**
     * 配置viewModel
     */
    override fun createViewModel(): MineViewModel =
        getActivityViewModel(this, MineViewModel::class.java)


}
