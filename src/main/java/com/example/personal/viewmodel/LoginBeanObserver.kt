/*
 * Reusable observer for a user-data request that saves a successful LoginBean into the shared
 * BaseConstant store and otherwise shows the server message. It updates no LiveData and hides no
 * loading view, so callers see the result only through that store.
 */
package com.example.personal.viewmodel

import app.core.base.api.AppConfig
import android.text.TextUtils

import com.kotlin.baselibrary.bean.LoginBean
import com.kotlin.baselibrary.common.BaseConstant

import app.animation.Logger
import app.animation.ToastUtil

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class LoginBeanObserver :Observer<LoginBean>{
    override fun onComplete() {
    }

    override fun onSubscribe(d: Disposable) {

    }

    override fun onNext(t: LoginBean) {
        Logger.d("LoginBean:" + t.toString())
        if (t.code == AppConfig.SUCCESS_CODE) {
            BaseConstant.setLoginBean(t)
        } else {
            // An empty message shows no toast.
            if (!TextUtils.isEmpty(t.msg)) {
                ToastUtil.show(t.msg)
            }
        }
    }

    override fun onError(e: Throwable) {
        Logger.d("LoginBean-onError:" + e.toString())
    }
}
