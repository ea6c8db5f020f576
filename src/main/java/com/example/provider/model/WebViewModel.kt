/*
 * Wraps two ProviderService calls and returns each one as an Observable.
 */
package com.example.provider.model

import com.kotlin.baselibrary.bean.LoginBean
import com.kotlin.baselibrary.data.net.RetrofitFactory
import core.app.provider.service.ProviderService
import app.net.api.MsgApiClient
import io.reactivex.Observable

class WebViewModel : MsgApiClient() {
    //获取商品链接
    fun getGoodListUrl(tid: String): Observable<GoodListBeanUrl> {
        // Always sends tbcoupon as the second argument, so callers choose only the tid.
        return RetrofitFactory.instanceLazy.createService(ProviderService::class.java)
                .getGoodListUrl(tid,"tbcoupon")
    }

    fun getUserData(): Observable<LoginBean> {
        // Sends a fixed empty-string argument and maps the reply to LoginBean.
        return RetrofitFactory.instanceLazy.createService(ProviderService::class.java)
                .getUserData("")
    }

}
