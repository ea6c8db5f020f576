/*
 * Wraps the goods detail endpoints of ApiService as one-line calls. Each call gets the shared
 * Retrofit factory, builds an ApiService proxy and returns that call's Observable unchanged. Under
 * the usual RxJava adapter no request is sent until a caller subscribes, and the subscriber
 * handles threading, errors and parsing. The class keeps no state of its own, so its methods can
 * be called in any order.
 */
package com.taldalia.fensigou.model

import app.net.api.MsgApiClient
import api.ApiService
import com.example.provider.model.bean.DetailGetCouponBean
import com.example.provider.model.bean.DetailLikeSugBean
import com.example.provider.model.bean.LimitDetailBean
import com.google.gson.JsonObject
import com.kotlin.baselibrary.bean.GoodsListBean
import com.kotlin.baselibrary.data.net.RetrofitFactory
import com.kotlin.baselibrary.rx.BaseResult
import com.taldalia.fensigou.model.bean.CurrentTimeBean
import com.taldalia.fensigou.model.bean.DetailImgBean
import com.taldalia.fensigou.model.bean.GetdealhitsuserBean
import io.reactivex.Observable
import okhttp3.ResponseBody

class GoodsDetailModel : MsgApiClient() {

    /**
     * The URL and header map go to the service unchanged; this layer adds no headers of its own.
     */
    fun getDetailImg(url: String, header: Map<String, String>): Observable<DetailImgBean> {
        return RetrofitFactory.getInstanceLazy()
            .createService(ApiService::class.java).getDetailImg(url, header)
    }

    fun getDetailLikeSug(param: String): Observable<BaseResult<DetailLikeSugBean>> {
        return RetrofitFactory.getInstanceLazy()
            .createService(ApiService::class.java).getDetailLikeSug(param)
    }

    fun getDetailYouLike(tid: String): Observable<BaseResult<List<GoodsListBean>>> {
        return RetrofitFactory.getInstanceLazy()
            .createService(ApiService::class.java).getDetailYouLike(tid)
    }

    /**
     * Returns the raw ResponseBody rather than a parsed bean, so the subscriber must read and
     * parse it itself, and should close the OkHttp body once it has been read.
     */
    fun getTbDetail(url: String, headers: Map<String, String>): Observable<ResponseBody> {
        return RetrofitFactory.getInstanceLazy()
            .createService(ApiService::class.java).getTbDetail(url, headers)
    }


    fun getdealhitsuser(
        url: String,
        fl_post_type: String,
        tid: String
    ): Observable<BaseResult<GetdealhitsuserBean>> {
        return RetrofitFactory.getInstanceLazy()
            .createService(ApiService::class.java).getdealhitsuser(url, fl_post_type, tid)
    }

    /**
     * All eight strings are forwarded by position in the declared order, so swapping two of these
     * same-typed arguments would still compile but send the wrong fields.
     */
    fun getCoupon(
        tid: String, lijinStatus: String, post_coupon_type: String, post_coupon_pid: String,
        post_coupon_activityId: String, post_coupon_name: String, lijinPrice: String, data: String
    ): Observable<BaseResult<DetailGetCouponBean>> {
        return RetrofitFactory.getInstanceLazy()
            .createService(ApiService::class.java).getCoupon(
                tid,
                lijinStatus,
                post_coupon_type,
                post_coupon_pid,
                post_coupon_activityId,
                post_coupon_name,
                lijinPrice,
                data
            )
    }

    /**
     * This three-argument overload calls nCollectGoods and yields a JsonObject, while the
     * one-argument overload below calls collectGoods and yields a String.
     */
    fun collectGoods(tid: String, setType: String, data: String): Observable<BaseResult<JsonObject>> {
        return RetrofitFactory.getInstanceLazy()
            .createService(ApiService::class.java).nCollectGoods(tid, setType, data)
    }

    fun collectGoods(data: String): Observable<BaseResult<String>> {
        return RetrofitFactory.getInstanceLazy()
            .createService(ApiService::class.java).collectGoods(data)
    }

    /**
     * Returns the same result bean as getdealhitsuser, so both responses can go through the same
     * handling code.
     */
    fun getBreakPost(
        url: String,
        post_pid: String,
        post_name: String,
        post_type: String,
        tid: String
    ): Observable<BaseResult<GetdealhitsuserBean>> {
        return RetrofitFactory.getInstanceLazy()
            .createService(ApiService::class.java).getBreakPost(url, post_pid, post_name, post_type, tid)
    }

    /**
     * Ignores the factory's base URL and always calls a fixed absolute Taobao timestamp address
     * over plain HTTP; the result is not wrapped in BaseResult.
     */
    fun getCurrentTime(): Observable<CurrentTimeBean> {
        return RetrofitFactory.getInstanceLazy()
            .createService(ApiService::class.java)
            .getCurrentTime("http://api.m.taobao.com/rest/api3.do?api=mtop.common.getTimestamp")

    }

    fun limitPushUrl(url: String, tid: String, data: String): Observable<BaseResult<LimitDetailBean>> {
        return RetrofitFactory.getInstanceLazy()
            .createService(ApiService::class.java).limitPushUrl(url, tid, data)
    }

    /**
     * The second argument to DynamicToGoods is always the constant tb, so only the tid varies
     * between calls.
     */
    fun regetDetailData(tid: String): Observable<BaseResult<GoodsListBean>> {
        return RetrofitFactory.getInstanceLazy()
            .createService(ApiService::class.java).DynamicToGoods(tid, "tb")
    }

    fun cancleCollectGoods(tid: String, type: String): Observable<BaseResult<String>> {
        return RetrofitFactory.getInstanceLazy()
            .createService(ApiService::class.java).cancleCollectGoods(tid, type)
    }

    fun goodPriceNot(tid: String, price_mark_status: String, price: String): Observable<BaseResult<String>> {
        return RetrofitFactory.getInstanceLazy()
            .createService(ApiService::class.java).goodPriceNot(tid, price_mark_status, price)
    }
}
