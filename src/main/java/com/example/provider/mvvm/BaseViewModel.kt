package com.example.provider.mvvm

import androidx.lifecycle.ViewModel
import app.net.api.BaseView
import app.net.api.MsgApiClient
import app.net.api.ResultCallback
import com.kotlin.baselibrary.common.BaseConstant
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * createModel() runs from this base constructor, before subclass properties are initialised, so an
 * override must not read them.
 */
abstract class BaseViewModel<M : MsgApiClient, V : BaseView> : ViewModel() {
    val model: M
    var view: V? = null

    init {
        model = createModel()
    }

    abstract fun createModel(): M

    //采集拷贝口令信息
    fun copyMessage(tkl: String, baseResultView: ResultCallback) {
        val loginBean = BaseConstant.getLoginBean()
        // If any link in the chain is null, toString() sends the literal text "null" rather than
        // failing.
        model.copyMsgApi(
            tkl,
            loginBean.data?.userdetail?.allOrder.toString()
        ).observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(CopyMsgObserver(baseResultView))
    }
}
