/*
 * Runs the splash screen's two independent requests: one for the current user's login data and one
 * for splash content sized to the screen. The login result is stored globally through
 * `BaseConstant` and never touches the view. The splash result is published through `splashData`
 * and also stored in `ProviderConstant`. Only a splash-request failure is reported to the view,
 * through `splashQuestOver`.
 */
package com.taldalia.fensigou.viewmodel

import app.core.base.api.AppConfig
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import app.animation.Logger
import app.animation.ToastUtil
import app.util.subscribeWithObserver
import com.example.provider.common.ProviderConstant
import com.example.provider.model.GetlistdataindexBean
import com.example.provider.mvvm.BaseViewModel
import com.kotlin.baselibrary.bean.LoginBean
import com.kotlin.baselibrary.common.BaseConstant
import com.kotlin.baselibrary.rx.BaseObserver
import com.kotlin.baselibrary.rx.BaseResult
import com.taldalia.fensigou.model.SplashModel
import com.taldalia.fensigou.ui.view.SplashView
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers

class SplashViewModel : BaseViewModel<SplashModel, SplashView>() {

    val splashData = MutableLiveData<GetlistdataindexBean>()

    /**
     * A nested class, not an inner class, so it holds no reference to the ViewModel or its view
     * and can only act through global helpers.
     */
    class LoginObserver : Observer<LoginBean> {

        override fun onSubscribe(d: Disposable) {
        }

        override fun onNext(t: LoginBean) {
            Logger.d("LoginBean:$t")

            // Only a success code replaces the stored login bean. For other codes a toast is shown
            // when the message is non-empty, and otherwise the failure is silent.
            if (t.code == AppConfig.SUCCESS_CODE) {
                BaseConstant.setLoginBean(t)
            }else if(!TextUtils.isEmpty(t.msg)){
                ToastUtil.show(t.msg)
            }
        }

        // A failed login request is only logged, and any login bean already stored is left as it
        // was.
        override fun onError(e: Throwable) {
            Logger.d("LoginBean-onError:$e")
        }

        override fun onComplete() {
        }

    }

    override fun createModel(): SplashModel = SplashModel()

    /**
     * The result goes to `LoginObserver`, delivered on the main thread after the request runs on
     * IO.
     */
    fun requestUserData() {
        model.getUserData()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(LoginObserver())
    }

    /**
     * Width and height are passed as strings to the splash endpoint, so the caller formats the
     * screen size.
     */
    fun requestSplashData(apiWidth: String, apiHeight: String) {
        Logger.d("SplashActivity开始请求")
        subscribeWithObserver(model.getlistdataindex(apiWidth, apiHeight), object : BaseObserver<BaseResult<GetlistdataindexBean>>() {
            override fun onSuccess(reponse: BaseResult<GetlistdataindexBean>) {
                Logger.d("SplashActivity请求成功")
                // The same data object is published to observers and cached in `ProviderConstant`
                // for use outside this ViewModel.
                splashData.value = reponse.data
                ProviderConstant.setSplashBean(reponse.data)
            }

            override fun onComplete() {
                super.onComplete()
            }

            // Failure ends the splash request on the view. Success does not call `splashQuestOver`
            // here, so the success path relies on observers of `splashData`.
            override fun onFail(code: Int, msg: String) {
                view?.splashQuestOver()

            }
        })
    }

}
