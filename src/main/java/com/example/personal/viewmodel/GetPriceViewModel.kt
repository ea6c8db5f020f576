/*
 * Holds the logged-in user and the outcome of a money application for one screen, with
 * GetPriceModel as the data source. loadUserData fetches the user and, on a success code, keeps it
 * in loginLiveData, the private loginBean and the shared BaseConstant store. initLoginBean reads
 * the stored bean without a request. applyMoney2 reports both success and failure through
 * applyMoneyLiveData.
 */
package com.example.personal.viewmodel

import app.core.base.api.AppConfig
import android.text.TextUtils

import androidx.lifecycle.MutableLiveData

import com.example.personal.model.ApplyMoneyBean
import com.example.personal.model.GetPriceModel
import com.example.provider.mvvm.BaseViewModel
import com.kotlin.baselibrary.bean.LoginBean
import com.kotlin.baselibrary.common.BaseConstant
import com.kotlin.baselibrary.rx.BaseObserver
import com.kotlin.baselibrary.rx.BaseResult

import app.animation.Logger
import app.animation.ToastUtil
import app.net.api.BaseView
import app.util.subscribeWithObserver

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class GetPriceViewModel:BaseViewModel<GetPriceModel,BaseView>(){
    /**
     * Null until loadUserData succeeds or initLoginBean runs; getLoginBean exposes it read-only.
     */
    private var loginBean: LoginBean? = null
    fun getLoginBean() = loginBean
    val loginLiveData = MutableLiveData<LoginBean>()
    val applyMoneyLiveData = MutableLiveData<ApplyMoneyBean>()

    override fun createModel(): GetPriceModel {
        return GetPriceModel()
    }
     fun loadUserData() {

         // observeOn puts the callbacks on the main thread, while subscribeOn runs the request on
         // an IO thread.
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
                         // postValue delivers later, so observers are notified after loginBean and
                         // BaseConstant already hold t.
                         loginLiveData.postValue(t)
                         loginBean = t
                         BaseConstant.setLoginBean(t)
                     } else {
                         if (!TextUtils.isEmpty(t.msg)) {
                             ToastUtil.show(t.msg)
                         }
                     }
                     mView?.hideLoading()
                 }

                 override fun onError(e: Throwable) {
                     mView?.hideLoading()
                     Logger.d("LoginBean-onError:" + e.toString())
                 }

             })

     }
    fun initLoginBean() {
        loginBean = BaseConstant.getLoginBean()
        // Set synchronously, so call this on the main thread; if the store returns null, observers
        // receive null.
        loginLiveData.value = loginBean
    }

    fun applyMoney2(money:String) {
        mModel.applyMoney(money).subscribeWithObserver(object :
            BaseObserver<BaseResult<String>>() {
            override fun onSuccess(reponse: BaseResult<String>) {
                mView?.hideLoading()
                // Success carries status 1 and the server message, while onFail passes the
                // server's own code, so one LiveData serves both outcomes.
                applyMoneyLiveData.value = ApplyMoneyBean(1,reponse.msg)
            }

            override fun onComplete() {
                super.onComplete()
            }

            override fun onFail(code: Int, msg: String) {

                mView?.hideLoading()
                applyMoneyLiveData.value = ApplyMoneyBean(code, msg)

            }
        })
    }


}
