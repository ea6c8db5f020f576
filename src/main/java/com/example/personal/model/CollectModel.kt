/*
 * Wraps PersonService calls for collected goods and stores, passing each argument straight through
 * and returning the service's Observable unchanged. Every method builds its own service proxy from
 * RetrofitFactory, so no state is shared between calls and they can run in any order. Subscribing,
 * threading and error handling are left to callers.
 */
package com.example.personal.model

import com.example.provider.model.bean.DetailTaoBaoBean
import com.google.gson.JsonObject
import com.kotlin.baselibrary.bean.GoodsListBean
import com.kotlin.baselibrary.data.net.RetrofitFactory
import com.kotlin.baselibrary.rx.BaseResult
import app.module.personal.api.PersonService
import app.net.api.MsgApiClient
import io.reactivex.Observable

class CollectModel : MsgApiClient() {

    /**
     * 收藏商品
     */
    fun collectGoods(page: String): Observable<JsonObject> {
        // Raw JsonObject result, so callers must read the fields themselves, unlike nCollectGoods,
        // which returns typed GoodsListBean entries.
        return RetrofitFactory.instance.create(PersonService::class.java)
            .collectGoods(page)
    }

    /**
     * 收藏店铺列表
     */
    fun collectStoreList(page: String): Observable<BaseResult<List<DetailTaoBaoBean.DataBean.SellerBean>>> {
        return RetrofitFactory.instance.create(PersonService::class.java)
            .collectStoreList(page)
    }

    /**
     * 取消收藏
     */
    fun shopCancleCollect(shopId:String,type:String):Observable<BaseResult<String>>{
        // shopId and type are forwarded without checks; empty or unexpected values reach the
        // server as given.
        return RetrofitFactory.instance.create(PersonService::class.java)
            .shopCancleCollect(shopId, type)
    }

    /**
     * 新版的收藏列表
     */
    fun nCollectGoods(page: String): Observable<BaseResult<List<GoodsListBean>>> {
        return RetrofitFactory.instance.create(PersonService::class.java)
            .nCollectGoods(page)

    }

    /**
     * 取消收藏(新)
     */
    fun cancleCollectGoods(tid:String,type:String):Observable<BaseResult<JsonObject>>{
        // The response body comes back as a generic JsonObject inside BaseResult rather than a
        // typed bean.
        return RetrofitFactory.instance.create(PersonService::class.java)
            .cancleCollectGoods(tid, type)
    }

}
