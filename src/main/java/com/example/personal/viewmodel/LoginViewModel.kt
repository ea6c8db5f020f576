/*
 * Drives the login screen through LoginModel and the MessageView. login2 sends the login data. On
 * a success code it saves the bean to BaseConstant, publishes it on loginLiveData and broadcasts
 * LOGIN_SUC on EventBus. On a failure code it publishes the message and calls TbUtil.logout. A
 * request error publishes the exception text and broadcasts LOGIN_ERROE. loadUserData only
 * refreshes the shared store through LoginBeanObserver.
 */
package com.example.personal.viewmodel

import app.core.base.api.AppConfig
import androidx.lifecycle.MutableLiveData

import com.example.personal.model.LoginModel
import com.example.provider.mvvm.BaseViewModel
import com.example.provider.utils.TbUtil
import com.kotlin.baselibrary.bean.LoginBean
import com.kotlin.baselibrary.bean.MessageEvent
import com.kotlin.baselibrary.common.BaseConstant

import app.animation.Logger
import app.fans.view.MessageView
import app.util.toLongOrZero

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import org.greenrobot.eventbus.EventBus

class LoginViewModel : BaseViewModel<LoginModel, MessageView>() {
    var account: String? = ""
    var loading = false

    val loginLiveData = MutableLiveData<LoginBean>()
    val messageLiveData = MutableLiveData<String>()

    override fun createModel(): LoginModel {
        return LoginModel()
    }

    fun setRemember(remember : Boolean){
    }

    //设置同意协议
    fun setAgreement(isAgreement : Boolean){
    }

    /**
     * Updates only the BaseConstant store; no LiveData of this ViewModel changes.
     */
    fun loadUserData() {
        mModel.getUserData()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe( LoginBeanObserver()
            )
    }

    fun login2(data:String) {
        mModel.login(data)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe( object : Observer<LoginBean> {
                override fun onComplete() {
                    Logger.d("登录结果onComplete")


                }

                override fun onSubscribe(d: Disposable) {

                }

                override fun onNext(t: LoginBean) {
                    Logger.d("登录结果：" + t.toString())
                    // Loading is hidden before the code is checked, so both success and failure
                    // codes dismiss it.
                    mView?.hideLoading()
                    if (t.code == AppConfig.SUCCESS_CODE) {
                        // rid below 1: hand the Baichuan user URL to the view
                        if ((t.data?.info?.rid?.toLongOrZero() ?: 0) < 1) {
                            t.data?.baichuan_user_url?.let {
                                mView?.showMessage(it)
                            }
                        }
                        // The bean is stored before loginLiveData and the event fire, so their
                        // listeners can read it from BaseConstant.
                        BaseConstant.setLoginBean(t)
                        loginLiveData.value = t
                        EventBus.getDefault().post(MessageEvent(MessageEvent.LOGIN_SUC))
                    } else {
                        messageLiveData.value = t.msg
                        TbUtil.logout(false)
                    }
                }

                override fun onError(e: Throwable) {
                    // The raw exception text, not a server message, reaches the message observers.
                    messageLiveData.value = e.toString()
                    mView?.hideLoading()
                    EventBus.getDefault().post(MessageEvent(MessageEvent.LOGIN_ERROE))}
            })

    }
}
