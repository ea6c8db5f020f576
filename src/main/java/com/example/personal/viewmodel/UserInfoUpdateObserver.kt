/*
 * Handles the reply to a single user-field update started by MineViewModel.updateUserData. It is
 * built with the same field values that were sent. On success it patches the matching field on the
 * view model's loginBean, republishes and stores the bean, hides loading and emits an
 * HttpListenMsg. On failure it only shows the error and hides loading.
 */
package com.example.personal.viewmodel

import com.example.personal.model.HttpListenMsg
import com.kotlin.baselibrary.common.BaseConstant
import com.kotlin.baselibrary.rx.BaseObserver
import com.kotlin.baselibrary.rx.BaseResult

import app.animation.Logger
import app.animation.ToastUtil

class UserInfoUpdateObserver(
    private val type: String,
    private val model: MineViewModel,
    private val value: String,
    private val code: String,
    private val realname: String, private val status: String
) :
    BaseObserver<BaseResult<String>>() {
    override fun onSuccess(reponse: BaseResult<String>) {
        Logger.d("返回结果：" + reponse.msg)
        // Any other type changes no field but still republishes, stores and reports success.
        when(type){
            "nick"-> model.loginBean.data?.info?.nick = value
            "sex"-> model.loginBean.data?.info?.sex = value
            "weixin"->{

                model.loginBean.data?.info?.weixin = value
                // For weixin, code is saved into onweixin alongside the account value.
                model.loginBean.data?.info?.onweixin = code
            }
            "alipay"->{
                model.loginBean.data?.info?.alipayno = value

                model.loginBean.data?.info?.realname = realname
            }

        }
        ToastUtil.showSuccess(reponse.msg)
        // Publishing before setLoginBean lets observers see the edit at once. Both steps read
        // model.loginBean, so it must be initialised.
        model.loginLiveData.value = model.loginBean
        BaseConstant.setLoginBean(model.loginBean)
        model.mView?.hideLoading()
        // The fixed true flag marks success. onFail emits nothing here, so observers of
        // httpListenLiveData hear only successful updates.
        model.httpListenLiveData.value =
            HttpListenMsg(
                type,
                value,
                code,
                status,
                true,
                reponse.msg,
                reponse.code
            )
    }

    override fun onComplete() {
        super.onComplete()
    }

    override fun onFail(code: Int, msg: String?) {
        ToastUtil.showError(msg)
        model.mView?.hideLoading()

    }


}
