/*
 * Fetches a page of HomeOtherBean results from MainService through the shared RetrofitFactory as
 * an Observable.
 */
package com.taldalia.fensigou.model

import com.kotlin.baselibrary.data.net.RetrofitFactory

import app.main.data.api.MainConfig
import app.main.data.api.MainService

import app.net.api.MsgApiClient

import io.reactivex.Observable

class HomeOtherModel : MsgApiClient() {
    fun getListitem(param: String, page: String, sort: String): Observable<HomeOtherBean> {
        // The first argument is MainConfig.listitem with param appended as text, while page and
        // sort go through unchanged.
        return RetrofitFactory.instance.create(MainService::class.java)
                .getListitem(MainConfig.listitem + param, page, sort)
    }
}
