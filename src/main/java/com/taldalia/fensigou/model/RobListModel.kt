/*
 * Fetches the rob list and its top section from MainService. Each call builds the service through
 * RetrofitFactory and returns its Observable unchanged, so threading and subscription are left to
 * the caller.
 */
package com.taldalia.fensigou.model

import com.kotlin.baselibrary.data.net.RetrofitFactory
import com.kotlin.baselibrary.rx.BaseResult
import com.taldalia.fensigou.model.bean.RobListBean

import app.net.api.MsgApiClient
import app.main.data.api.MainService

import io.reactivex.Observable

class RobListModel : MsgApiClient() {
    /**
     * Passes id, from and page through as strings, in that order.
     */
    fun robList(id: String, from: String, page: String): Observable<BaseResult<RobListBean>> {
        return RetrofitFactory.instance.create(MainService::class.java)
            .robList(id, from, page)
    }

    /**
     * Only the id is sent; the result is wrapped in BaseResult.
     */
    fun robTopApi(id: String): Observable<BaseResult<RobApiBean>> {
        return RetrofitFactory.instance.create(MainService::class.java)
            .robTopApi(id)
    }
}
