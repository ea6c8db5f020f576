/*
 * Serves a data-form screen through MyDataFormModel. loadDataForm publishes the form on
 * dataFormLiveData and hides loading on success or error. The class also keeps a loginBean, filled
 * either by loadUserData from the server or by initLoginBean from BaseConstant. That bean is not
 * published on any LiveData.
 */
package com.example.personal.viewmodel

import app.core.base.api.AppConfig
import android.text.TextUtils

import androidx.lifecycle.MutableLiveData

import com.example.personal.model.MyDataFormBean
import com.example.personal.model.MyDataFormModel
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

class MyDataFormViewModel : BaseViewModel<MyDataFormModel, BaseView>() {
    val dataFormLiveData = MutableLiveData<MyDataFormBean>()

    override fun createModel(): MyDataFormModel {
        return MyDataFormModel()

    }

    fun loadDataForm() {

        // Loading is hidden in onSuccess and onError but not in any other callback of
        // BaseObserver.
        mModel.myDataForm().subscribeWithObserver(object:BaseObserver<BaseResult<MyDataFormBean>>(){
            override fun onSuccess(reponse: BaseResult<MyDataFormBean>) {
                dataFormLiveData.value = reponse.data
                mView?.hideLoading()
            }

            override fun onError(e: Throwable) {
                // super.onError runs the base error handling before loading is dismissed.
                super.onError(e)
                mView?.hideLoading()
            }

        })

    }
    /**
     * Public and late-initialised, so reading it before loadUserData succeeds or initLoginBean
     * runs throws UninitializedPropertyAccessException.
     */
    lateinit var loginBean: LoginBean

    fun loadUserData() {

        mModel.getUserData()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(object : Observer<LoginBean> {
                override fun onSubscribe(d: Disposable) {

                }

                override fun onComplete() {

                }

                // Unlike loadDataForm, this callback never hides loading, and a request error only
                // logs.
                override fun onNext(t: LoginBean) {
                    Logger.d("LoginBean:" + t.toString())
                    if (t.code == AppConfig.SUCCESS_CODE) {
                        loginBean = t
                        BaseConstant.setLoginBean(t)
                    } else {
                        if (!TextUtils.isEmpty(t.msg)) {
                            ToastUtil.show(t.msg)
                        }
                    }
                }

                override fun onError(e: Throwable) {
                    Logger.d("LoginBean-onError:" + e.toString())
                }

            })

    }
        fun initLoginBean() {
             loginBean = BaseConstant.getLoginBean()
        }

}
