/*
 * Sends a goods report request and passes its outcome to an ActionListener view. The request runs
 * on the io scheduler and its result is handled on the main thread. There the server message is
 * toasted, and the listener's onAction fires whether the call succeeds or fails.
 */
package com.example.provider.viewmodel

import app.core.base.api.AppConfig
import androidx.lifecycle.MutableLiveData
import com.example.provider.model.DialogModel
import com.example.provider.mvvm.BaseViewModel
import com.google.gson.JsonObject
import app.listener.ActionListener
import app.animation.Logger
import app.animation.ToastUtil
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class DialogViewModel : BaseViewModel<DialogModel, ActionListener>() {

    /**
     * Starts as false; collectGoods does not change it.
     */
    var loadingLiveData = MutableLiveData<Boolean>()

    init {
        loadingLiveData.value = false
    }

    override fun createModel() = DialogModel()


    fun collectGoods(tid: String, type: String) {
        getModel().reportGoods(tid,type)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(object : Observer<JsonObject> {
                override fun onComplete() {
                }

                override fun onSubscribe(d: Disposable) {
                }

                override fun onNext(t: JsonObject) {
                    // Reads code and msg from the JSON body; the same msg is toasted for success
                    // and non-success codes alike.
                    val code = t["code"].asInt
                    val msg = t["msg"].asString
                    view?.onAction()
                    if(code == AppConfig.SUCCESS_CODE){
                        ToastUtil.show(msg)
                    }else{
                        ToastUtil.show(msg)
                    }
                }

                override fun onError(e: Throwable) {
                    // onAction also fires on error, so the view is notified once per request
                    // either way; the error itself is only logged.
                    view?.onAction()
                    Logger.d("collectGoods:$e")
                }
            })
    }


}
