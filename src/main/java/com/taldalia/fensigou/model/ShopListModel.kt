/*
 * Wraps three ApiService requests, asking RetrofitFactory's shared instance for the service on
 * every call. Each call returns the Observable without subscribing, so callers pick threads and
 * start the request. The calls remove a shop favourite, add one, and fetch one page of a shop's
 * goods.
 */
package com.taldalia.fensigou.model

import app.animation.Logger
import app.net.api.MsgApiClient
import api.ApiService
import com.google.gson.JsonObject
import com.kotlin.baselibrary.data.net.RetrofitFactory
import com.kotlin.baselibrary.rx.BaseResult

import io.reactivex.Observable

class ShopListModel() : MsgApiClient() {

    /**
     * shopId and type go unchanged to deleteFavShop, and the reply is typed as a BaseResult of
     * String.
     */
    fun shopCancleCollect(shopId: String, type: String): Observable<BaseResult<String>> {
        return RetrofitFactory.instanceLazy.
                createService(ApiService::class.java).deleteFavShop(shopId, type)
    }

    fun shopCollect(data: String): Observable<JsonObject> {
        // Logs the raw payload first, then sends data as a single string; the reply stays an
        // untyped JsonObject.
        Logger.d("点击收藏：" + data)
        return RetrofitFactory.instanceLazy.
                createService(ApiService::class.java).addFavShop(data)
    }


    /**
     * page is passed as a string, after tid, shopId and name in that order.
     */
    fun shopList(tid: String, shopId: String, name: String, page: String): Observable<ShopListBean> {
        return RetrofitFactory.instanceLazy.
                createService(ApiService::class.java).getShopList(tid, shopId, name, page)
    }
}
