/*
 * Wraps three MainService endpoints: each method builds the service from RetrofitFactory.instance
 * on every call and returns the Observable unsubscribed, leaving threading, subscription and
 * errors to the caller.
 */
package com.taldalia.fensigou.model

import app.main.data.api.MainService
import app.net.api.MsgApiClient
import com.example.provider.model.bean.DynamicShareBean
import com.kotlin.baselibrary.bean.GoodsListBean
import com.kotlin.baselibrary.data.net.RetrofitFactory
import com.kotlin.baselibrary.rx.BaseResult
import io.reactivex.Observable

class DynamicModel : MsgApiClient() {
    fun getFans(page: String): Observable<DynamicBean> {
        return RetrofitFactory.instance
                .create(MainService::class.java)
                .getFansquan(page)
    }

    /**
     * Passes tid, title and img through in that order, and the response comes wrapped in
     * BaseResult, unlike getFans.
     */
    fun dynamicShare(tid: String, title: String, img: String): Observable<BaseResult<DynamicShareBean>> {
        return RetrofitFactory.instance
                .create(MainService::class.java)
                .DynamicShare(tid, title, img)
    }

    //动态详情获取商品信息
    fun dynamicToGoods(tid: String): Observable<BaseResult<GoodsListBean>> {
        // The second argument is fixed to "hdk".
        return RetrofitFactory.instance
                .create(MainService::class.java)
                .DynamicToGoods(tid,"hdk")
    }

}
