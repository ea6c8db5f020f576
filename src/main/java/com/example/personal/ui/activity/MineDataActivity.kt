/*
 * Shows and edits the signed-in user's profile: avatar, nickname, sex, registration info, phone,
 * WeChat, Alipay and cash-back status. The views are filled from MineViewModel.loginLiveData, and
 * initUserData is called on every onResume. Row clicks go through onClick, which opens another
 * screen, shows a toast or opens a dialog. Sex changes are sent straight to updateUserData. The
 * phone dialog and the Alipay row decide from userInfoLiveData instead of loginLiveData, so they
 * act on whatever that second source holds.
 */
package com.example.personal.ui.activity

import android.content.Intent
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.Observer
import app.util.getActivityViewModel
import app.util.toDoubleOrZero
import app.animation.ToastUtil
import app.fans.view.SimpleView
import app.main.base.router.Router
import app.ui.dialog.ConfirmDialog
import app.ui.dialog.TipsDialog
import app.net.api.BaseView
import com.alibaba.android.arouter.launcher.ARouter
import com.example.personal.R
import com.example.personal.viewmodel.MineViewModel
import com.example.provider.mvvm.BaseActivity
import com.example.provider.utils.BCUtil
import com.example.provider.utils.GlideUtil
import com.example.provider.utils.ModelUtil
import kotlinx.android.synthetic.main.activity_mine_data.*

/**
 *我的（个人资料）
 */
class MineDataActivity : BaseActivity<MineViewModel>(
    R.layout.activity_mine_data), View.OnClickListener, BaseView, SimpleView {

    override fun initView() {
        getViewModel().loginLiveData.observe(this, Observer { info ->
            info.data?.info?.let {
                GlideUtil.loadImage(it.avatar, iv_head)
                tv_nick.text = it.nick
                // Only "1" shows 男; any other value, including null or empty, shows 女, which
                // matches the "1" and "0" values sent by the sex dialog.
                if (it.sex == "1") {
                    tv_sex.text = "男"
                } else {
                    tv_sex.text = "女"
                }
                tv_registTime.text = it.regnum
                // Only a mobile_r of "0" shows the masked number; any other value, including null,
                // shows 未绑定. showPhoneBindDialog applies the same test.
                if(it.mobile_r != "0"){
                    tv_phone.text = "未绑定"
                }else{
                    tv_phone.text = ModelUtil.maskPhone(it.mobile)
                }
                if(TextUtils.isEmpty(it.weixin)){
                    tv_ZFB.text ="未绑定"
                }else{
                    tv_ZFB.text =it.weixin
                }
                if(TextUtils.isEmpty(it.alipayno)){
                    tv_ZFB.text ="未绑定"
                }else{
                    tv_ZFB.text =it.alipayno
                }
                // rid is read as a number, and any value above zero counts as having cash-back
                // access; for example, "1" shows 已拥有 and "0" shows 未拥有. The ll_return click
                // applies the same test.
                if(it.rid.toDoubleOrZero()>0){
                    tv_return.text ="已拥有"
                }else{
                    tv_return.text ="未拥有"
                }
                if(TextUtils.isEmpty(it.weixin)){
                    tv_WX.text ="未绑定"
                }else{
                    tv_WX.text =it.weixin
                }
                if(TextUtils.isEmpty(it.alipayno)){
                    tv_ZFB.text ="未绑定"
                }else{
                    tv_ZFB.text =it.alipayno
                }
            }
        })
    }

    override fun initData() {
        ll_bindWx.setOnClickListener(this)
        ll_bindPhone.setOnClickListener(this)
        ll_bindZFB.setOnClickListener(this)
        ll_selectSex.setOnClickListener { _ ->
            val kDialog = ConfirmDialog(this)
            kDialog.setHeading("让我们更懂你")
            kDialog.setMessage("为您推荐更合适的商品")
            kDialog.setTouchOutsideCancel(true)
            // The confirm button is labelled 女 and sends sex "0", and the cancel button below is
            // labelled 男 and sends "1"; here the two buttons are just the two choices, not confirm
            // and cancel.
            kDialog.setSureWithColor("女", R.mipmap.woman_icon, R.color.color_FF7EA9, object : ConfirmDialog.SureClickListener {
                override fun onClick(myBtnDialog: ConfirmDialog) {
                    myBtnDialog.cancel()
                    getViewModel().updateUserData("sex", "0")
                }
            })
            kDialog.setCancelWithColor("男", R.mipmap.man_icon, R.color.color_7EC3FF,  object : ConfirmDialog.CancelClickListener {
                override fun onClick(myBtnDialog: ConfirmDialog) {
                    myBtnDialog.cancel()
                    getViewModel().updateUserData("sex", "1")
                }
            })
            kDialog.show()
        }
        ll_edictNick.setOnClickListener(this)
        ll_return.setOnClickListener(this)
        ll_regist.setOnClickListener(this)
        ll_bindWx.setOnClickListener {
            startActivity(Intent(this,BindWXActivity::class.java))
        }
    }

    override fun initExtra() {
        super.initExtra()

        // Attaches this activity, which implements BaseView and SimpleView, to the view model.
        getViewModel().attach(this)
    }

    override fun createViewModel(): MineViewModel {
        return getActivityViewModel(this, MineViewModel::class.java)
    }
    override fun onClick(v: View) {
        when{  v.id == ll_bindWx.id -> {
            startActivity(Intent(this,BindWXActivity::class.java))
        }
            v.id == ll_bindPhone.id ->{
                //确定修改绑定或取消绑定手机事件
                showPhoneBindDialog()
            }
            v.id == ll_bindZFB.id ->{
                // An empty or null Alipay account, or no user info yet, opens the bind screen; an
                // existing account goes first through phone verification with the Alipay type.
                if(TextUtils.isEmpty(getViewModel().userInfoLiveData.value?.alipayno)){
                    //跳转到BindZFBActivity.kt
                    startActivity(Intent(this@MineDataActivity,BindZFBActivity::class.java))
                }else{
                    Router.from(this@MineDataActivity).start(CheckPhoneActivity.typeZfb)
                }
            }
            v.id == ll_edictNick.id ->{
                //跳转到EdictNickNameActivity.kt
                startActivity(Intent(this,EdictNickNameActivity::class.java))
            }
            v.id == ll_return.id ->{
                //返现
                //返现权限提示说明
                if((getViewModel().loginLiveData.value?.data?.info?.rid?.toDoubleOrZero() ?: 0.0)>0){
                    ToastUtil.show("您已拥有返现权限")
                }else{
                    BCUtil.showPermissionTip(this)
                }
            }
            v.id == ll_regist.id -> {
                //已注册时间
                ToastUtil.show(getViewModel().loginLiveData.value?.data?.info?.regtimes)
            }
        }
    }

    override fun onResume() {
        // initUserData is called on every resume, not only at creation, so the profile is
        // requested again after the user returns from any screen opened here.
        super.onResume()
        //初始化获取用户信息
        getViewModel().initUserData()
        this.beginPage("个人资料")
    }

    fun showPhoneBindDialog(){
        // The nullable equals returns false when userInfoLiveData has no value or no mobile_r, so
        // missing data opens the not-bound tips dialog; only a mobile_r equal to "0" reaches the
        // change-binding dialog.
        if (!getViewModel().userInfoLiveData.value?.mobile_r.equals("0")){
            val tipsDialog = TipsDialog(this)
            tipsDialog.setMessage("当前未绑定手机号")
            tipsDialog.setSureWithCallback("添加手机号") { dialog ->
                dialog.cancel()
                ARouter.getInstance().build("/person/BindPhoneActivity").navigation()
            }
            tipsDialog.show()
        }else{
            val kDialog = ConfirmDialog(this)
            // This branch relies on mobile being non-null whenever mobile_r is "0"; the !! throws
            // otherwise.
            kDialog.setHeading("是否更改当前绑定的\n${ModelUtil.maskPhone(getViewModel().userInfoLiveData.value?.mobile!!)}手机号")
            kDialog.setTouchOutsideCancel(true)
            kDialog.setSure("更改绑定", object : ConfirmDialog.SureClickListener {
                override fun onClick(myBtnDialog: ConfirmDialog) {
                    myBtnDialog.cancel()
                    Router.from(this@MineDataActivity).go(BindPhoneActivity.DEFAULT_STATUS)
                }
            })
            // The 解除绑定 button only shows a message; no unbinding takes place.
            kDialog.setCancel("解除绑定", UnbindNotSupportedListener())
            kDialog.show()
        }
    }


}
