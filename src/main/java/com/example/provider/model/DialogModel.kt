/*
 * Reports a goods item by tid and type through ProviderService and returns the JSON reply as an
 * Observable.
 */
package com.example.provider.model

import com.google.gson.JsonObject
import com.kotlin.baselibrary.data.net.RetrofitFactory
import core.app.provider.service.ProviderService
import app.net.api.MsgApiClient
import io.reactivex.Observable

class DialogModel : MsgApiClient() {
    //举报商品
    fun reportGoods(tid: String, type: String): Observable<JsonObject> {
        // The service is created anew on each call rather than cached in this model.
        return RetrofitFactory.instanceLazy.createService(ProviderService::class.java)
                .reportGoods(tid, type)
    }

}
