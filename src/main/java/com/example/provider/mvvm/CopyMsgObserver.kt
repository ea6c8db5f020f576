/*
 * Passes each JSON reply to the callback before logging it; errors are only logged, so the
 * callback hears nothing on failure, and completion does nothing.
 */
package com.example.provider.mvvm

import app.net.api.ResultCallback
import com.google.gson.JsonObject
import app.animation.Logger
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class CopyMsgObserver(private val resultCallback: ResultCallback) : Observer<JsonObject> {

    override fun onSubscribe(d: Disposable) {}

    override fun onNext(t: JsonObject) {
        resultCallback.onResult(t)
        Logger.debug("copyMsgApi:$t")
    }

    override fun onError(e: Throwable) {
        Logger.debug("collectGoods:$e")
    }

    override fun onComplete() {

    }
}
