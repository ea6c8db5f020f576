/*
 * Holds the state behind a web page screen: a cached splash bean, the user's login data and a
 * goods-list URL, each exposed as LiveData. Requests go through WebViewModel on the io scheduler,
 * and results arrive on the main thread, where LiveData values may be set directly. loadGoodList
 * brackets its request with the StateListener's onReset and onHide. loadUserInfo also stores a
 * successful login globally through BaseConstant, where TaoBaoUtil reads the relationId.
 */
package com.example.provider.viewmodel

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import com.example.provider.common.ProviderConstant
import com.example.provider.model.GetlistdataindexBean
import com.example.provider.model.GoodListBeanUrl
import com.example.provider.model.WebViewModel
import com.example.provider.mvvm.BaseViewModel
import com.kotlin.baselibrary.bean.LoginBean
import com.kotlin.baselibrary.common.BaseConstant
import app.listener.StateListener
import app.core.base.api.AppConfig
import app.animation.Logger
import app.animation.ToastUtil
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class WebViewViewModel : BaseViewModel<WebViewModel, StateListener>() {

    val splashLiveData: MutableLiveData<GetlistdataindexBean> =
        MutableLiveData<GetlistdataindexBean>()
    val loginLiveData: MutableLiveData<LoginBean> = MutableLiveData<LoginBean>()
    /**
     * Set only by a successful loadUserInfo; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var loginBean: LoginBean
    val urlLiveData:MutableLiveData<String> = MutableLiveData<String>()

    init {
        // Seeds the splash LiveData only when ProviderConstant has a cached bean, and leaves it
        // unset otherwise.
        if (ProviderConstant.getSplashBean() != null) {
            splashLiveData.value = ProviderConstant.getSplashBean()
        }
    }

    override fun createModel() = WebViewModel()

    fun loadGoodList(tid: String) {
        view?.onReset()
        getModel().getGoodListUrl(tid)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(object : Observer<GoodListBeanUrl> {
                override fun onComplete() {

                }

                override fun onSubscribe(d: Disposable) {
                }

                override fun onNext(t: GoodListBeanUrl) {
                    Logger.d("getGoodListBean:$t")
                    // Only a result whose code equals AppConfig.successCode publishes a URL;
                    // onHide runs in every case, matching the earlier onReset.
                    if (t.code == AppConfig.successCode) {
                        urlLiveData.value = t.url
                    }
                    view?.onHide()
                }

                override fun onError(e: Throwable) {
                    view?.onHide()
                }
            })
    }

    fun loadUserInfo() {
        getModel().getUserData()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(object : Observer<LoginBean> {
                override fun onComplete() {
                }

                override fun onSubscribe(d: Disposable) {
                }

                override fun onNext(t: LoginBean) {
                    Logger.d("LoginBean:$t")
                    // This check uses AppConfig.SUCCESS_CODE; on success the bean goes to the
                    // field, then the LiveData, then the global cache.
                    if (t.code == AppConfig.SUCCESS_CODE) {
                        this@WebViewViewModel.loginBean = t
                        loginLiveData.value = loginBean
                        BaseConstant.setLoginBean(t)
                    } else {
                        // A failed response shows its message only when it is non-empty; transport
                        // errors below are just logged.
                        if(!TextUtils.isEmpty(t.msg)){
                            ToastUtil.show(t.msg)
                        }
                    }
                }

                override fun onError(e: Throwable) {
                    Logger.d("LoginBean-onError:$e")
                }
            })
    }

}
