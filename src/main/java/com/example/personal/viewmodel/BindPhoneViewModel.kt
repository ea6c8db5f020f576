/*
 * Reads the stored login data and sends single user-field changes to the server through
 * MineModel.setUserdata. loadLoginInfo copies the LoginBean from BaseConstant into loginLiveData,
 * and its info into userInfoLiveData. updateUserData and setUserData both reject an empty value
 * with a toast, show loading and make the same call. On success, each publishes an HttpListenMsg
 * to listenMsgLiveData. They differ in how they end: updateUserData hides loading in onComplete or
 * onFail and shows failures as a toast, while setUserData hides it on success or onError and
 * publishes with postValue.
 */
package com.example.personal.viewmodel

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import app.animation.Logger
import app.animation.ToastUtil
import app.net.api.BaseView
import app.util.subscribeWithObserver
import com.example.personal.model.HttpListenMsg
import com.example.personal.model.MineModel
import com.example.provider.mvvm.BaseViewModel
import com.kotlin.baselibrary.bean.LoginBean
import com.kotlin.baselibrary.bean.UserInfo
import com.kotlin.baselibrary.common.BaseConstant
import com.kotlin.baselibrary.rx.BaseObserver
import com.kotlin.baselibrary.rx.BaseResult

class BindPhoneViewModel : BaseViewModel<MineModel, BaseView>() {

    val loginLiveData = MutableLiveData<LoginBean>()
    val userInfoLiveData = MutableLiveData<UserInfo>()
    val listenMsgLiveData= MutableLiveData<HttpListenMsg>()
    var pageNumber: Int = 1
    override fun createModel(): MineModel = MineModel()
    /**
     * Set only by loadLoginInfo; reading it before that call throws
     * UninitializedPropertyAccessException.
     */
    lateinit var loginBean: LoginBean

    fun loadLoginInfo() {
        loginBean = BaseConstant.getLoginBean()
        // Both data and its info must be present; otherwise neither LiveData is changed.
        if (loginBean?.data != null && loginBean?.data?.info != null) {
            loginLiveData.value = loginBean
            userInfoLiveData.value = loginBean?.data?.info ?: null
        }
    }

    /**
     * code defaults to "0" and status to "reg"; msg is only the toast text shown when value is
     * empty.
     */
    fun updateUserData(type: String, value: String, code: String="0",status: String="reg",msg: String="该值不能为空",
                       realname: String ="") {
        // An empty value stops here, before loading is shown or any request is made.
        if (TextUtils.isEmpty(value)){
            ToastUtil.showToast(msg)
            return}
        view?.showLoading()
        subscribeWithObserver(
                model.setUserdata(type,value,code,status,realname),
                object : BaseObserver<BaseResult<String>>() {
                    override fun onSuccess(reponse: BaseResult<String>) {
                        Logger.d("setUserdata:${reponse.data}")
                        // Code and status go into their own fields, the server's message into msg.
                        listenMsgLiveData.value= HttpListenMsg(type, value, code, status, true, reponse.msg)
                    }
                    // Hiding loading here covers the success path; onFail hides it separately.
                    override fun onComplete() {
                        super.onComplete()
                        view?.hideLoading()
                    }

                    override fun onFail(i: Int, s: String?) {
                        ToastUtil.showErrorToast(s)
                        view?.hideLoading()
                    }
                }
        )

    }
    fun setUserData(type: String, value: String, code: String="0",status: String="reg",msg: String="该值不能为空",
                    realname: String="") {
        if (TextUtils.isEmpty(value)){
            ToastUtil.showToast(msg)
            return}
        view?.showLoading()
        subscribeWithObserver(
                model.setUserdata(type,value,code,status,realname),
                object : BaseObserver<BaseResult<String>>() {
                    override fun onSuccess(reponse: BaseResult<String>) {
                        Logger.d("修改个人信息:${reponse.data}")
                        view?.hideLoading()
                        // postValue queues delivery to the main thread, so observers get the
                        // message later than with the direct value assignment in updateUserData.
                        listenMsgLiveData.postValue(HttpListenMsg(type, value, code, status, true, reponse.msg))

                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        view?.hideLoading()

                    }
                }
        )

    }

}
