/*
 * Creates its model once, through the subclass's createModel, and keeps an optional view;
 * copyMessage sends a copied code and the login's allOrder value through the model to a
 * CopyMsgObserver.
 */
package com.example.provider.mvvm

import androidx.lifecycle.ViewModel
import app.net.api.BaseView
import app.net.api.MsgApiClient
import app.net.api.ResultCallback
import com.kotlin.baselibrary.common.BaseConstant
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers

abstract class BaseViewModel<M : MsgApiClient, V : BaseView> : ViewModel() {
    @get:JvmName("model")
    val model: M
    @get:JvmName("view") @set:JvmName("view")
    var view: V? = null
    // The other names callers use for the same two properties.
    val mModel: M get() = model
    val mView: V? get() = view
    fun getModel(): M = model
    fun getView(): V? = view
    fun setView(view: V?) { this.view = view }
    fun attach(view: V?) = setView(view)
    fun bindActivity(view: V?) = setView(view)

    init {
        // Runs inside the base constructor, before any subclass property is initialized, so
        // createModel must not rely on subclass fields.
        model = createModel()
    }

    abstract fun createModel(): M

    //采集拷贝口令信息
    fun copyMessage(tkl: String, baseResultView: ResultCallback) {
        val loginBean = BaseConstant.getLoginBean()
        // allOrder becomes the text "null" if any link in the chain is null; the request runs on
        // an IO thread and replies arrive on the main thread.
        model.copyMsgApi(
            tkl,
            loginBean.data?.userdetail?.allOrder.toString()
        ).observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(CopyMsgObserver(baseResultView))
    }
}
