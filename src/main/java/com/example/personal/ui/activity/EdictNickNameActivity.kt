/*
 * Lets the user edit their nickname. The field is pre-filled with the nick that initUserData loads
 * into loginBean. Save is enabled only while the text is non-empty and differs from that stored
 * nick. Save sends the trimmed text, and the page closes when httpListenLiveData reports
 * AppConfig.SUCCESS_CODE.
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
import app.fans.view.SimpleView
import app.util.getActivityViewModel
import app.util.getTrimmedText
import app.core.base.api.AppConfig
import kotlinx.android.synthetic.main.activity_edict_nick_name.*

class EdictNickNameActivity : BaseActivity<MineViewModel>(R.layout.activity_edict_nick_name),
    SimpleView {

    override fun initView() {
        viewModel.initUserData()
        // A null nick, or missing data or info, leaves the field empty.
        et_nick.setText(viewModel.loginBean.data?.info?.nick)
        et_nick.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (TextUtils.isEmpty(s)) {
                    iv_clean.setVisibility(View.INVISIBLE)
                } else {
                    iv_clean.setVisibility(View.VISIBLE)
                }
                // Compares untrimmed text with the stored nick: with stored "abc", typing "abc"
                // keeps save disabled, while "abcd" or "abc " enables it.
                if (!TextUtils.isEmpty(s) && s.toString() != viewModel.loginBean.data?.info?.nick) {
                    tv_save.setBackgroundResource(R.drawable.red_change_middle_wane)
                    tv_save.setEnabled(true)
                } else {
                    tv_save.setBackgroundResource(R.drawable.gray_dark_wane)
                    tv_save.setEnabled(false)
                }
            }

            override fun afterTextChanged(s: Editable?) {}
        })
    }

    override fun initData() {
        tv_save.setOnClickListener { onSaveClick(it) }
        iv_clean.setOnClickListener { onClearClick(it) }
        viewModel.httpListenLiveData.observe(this) { msg -> onSaveResult(msg) }
    }

    override fun initExtra() {
        super.initExtra()
        viewModel.setView(this)
        beginPage("修改昵称")
    }

    private fun onSaveClick(v: View) {
        // The trimmed text is sent, so "abc " is saved as "abc"; the last argument is a prompt
        // message passed along.
        viewModel.updateUserData("nick",getTrimmedText(et_nick),"请输入昵称")
    }

    private fun onClearClick(v: View) {
        // Emptying the field fires the watcher, which hides the clean icon and disables save.
        et_nick.setText("")
    }

    private fun onSaveResult(msg: HttpListenMsg) {
        // Any other response code leaves the page open so the user can try again.
        if (msg.reponseCode == AppConfig.SUCCESS_CODE) {
            finish()
        }
    }

    override fun createViewModel(): MineViewModel {
        return getActivityViewModel(this, MineViewModel::class.java)
    }
}
