/*
 * Backs the personal-info screen with MineModel. It keeps loginBean, which both loadUserData and
 * initUserData fill, and mirrors it into LiveData for the view. updateUserData sends one edited
 * field and passes this ViewModel to UserInfoUpdateObserver, which patches loginBean on success.
 * loadUserData or initUserData must therefore run before any update succeeds.
 */
package com.example.personal.viewmodel

import app.core.base.api.AppConfig
import android.text.TextUtils

import androidx.lifecycle.MutableLiveData

import com.example.personal.model.HttpListenMsg
import com.example.personal.model.MineModel
import com.example.provider.common.ProviderConstant
import com.example.provider.model.bean.ApihomeBean
import com.example.provider.mvvm.BaseViewModel
import com.example.provider.utils.TbUtil
import com.kotlin.baselibrary.bean.LoginBean
import com.kotlin.baselibrary.bean.UserInfo
import com.kotlin.baselibrary.common.BaseConstant

import app.animation.Logger
import app.animation.ToastUtil
import app.fans.view.SimpleView
import app.util.subscribeWithObserver

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class MineViewModel : BaseViewModel<MineModel, SimpleView>() {
    val loginLiveData = MutableLiveData<LoginBean>()
    val userInfoLiveData = MutableLiveData<UserInfo>()
    val tokenLiveData = MutableLiveData<String>()
    val httpListenLiveData = MutableLiveData<HttpListenMsg>()
    val homeBeanLiveData = MutableLiveData<ApihomeBean>()
    /**
     * Reading it before loadUserData succeeds or initUserData runs throws
     * UninitializedPropertyAccessException.
     */
    lateinit var loginBean: LoginBean

    init {
        // Read once at construction, so later changes to ProviderConstant.homeBean are not
        // reflected.
        ProviderConstant.homeBean?.let {
            homeBeanLiveData.value = it

        }
    }

    override fun createModel(): MineModel {
        return MineModel()
    }

    fun loadUserData() {

        mModel.getUserData()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(object : Observer<LoginBean> {
                override fun onSubscribe(d: Disposable) {

                }

                override fun onComplete() {

                }

                override fun onNext(t: LoginBean) {
                    Logger.d("LoginBean:" + t.toString())
                    if (t.code == AppConfig.SUCCESS_CODE) {
                        loginBean = t
                        loginLiveData.value = loginBean
                        // The token comes from the fetched bean here, while initUserData reads it
                        // separately from BaseConstant.
                        tokenLiveData.value = loginBean.data?.info?.token

                        BaseConstant.setLoginBean(t)
                    } else {
                        // A failure code logs out before the error toast, unlike a request error,
                        // which only hides loading.
                        TbUtil.logout(false)
                        if (!TextUtils.isEmpty(t.msg)) {
                            ToastUtil.showError(t.msg)
                        }
                    }
                    mView?.hideLoading()
                }

                override fun onError(e: Throwable) {
                    mView?.hideLoading()
                }

            })
    }

    fun initUserData() {
        loginBean = BaseConstant.getLoginBean()
        tokenLiveData.value = BaseConstant.getToken()
        // userInfoLiveData and loginLiveData are left unchanged when data or info is missing, but
        // the token is still published.
        if (loginBean?.data != null && loginBean?.data?.info != null) {
            loginLiveData.value = loginBean
            userInfoLiveData.value = loginBean.data?.info
        }
    }

    fun updateUserData(
        type: String,
        value: String,
        code: String = "0",
        status: String = "reg",
        msg: String = "该值不能为空",
        realname:String = ""
    ) {
        // An empty value shows msg and returns before showLoading, so no request is sent and no
        // loading needs hiding.
        if (TextUtils.isEmpty(value)) {
            ToastUtil.show(msg)
            return
        }

        mView?.showLoading()
        // The model takes (type, value, code, status, realname) but the observer takes (type,
        // model, value, code, realname, status). For example, updateUserData("nick", "Tom") sends
        // "nick", "Tom", "0", "reg", "".
        mModel.setUserdata(type, value, code, status,realname).subscribeWithObserver(UserInfoUpdateObserver(type,this,value,code,realname,status) )

    }

}
