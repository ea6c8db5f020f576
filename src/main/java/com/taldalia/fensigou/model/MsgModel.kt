/*
 * Fetches paged message lists from MainService as Observables wrapped in BaseResult, for the
 * caller to subscribe to.
 */
package com.taldalia.fensigou.model

import app.net.api.MsgApiClient
import com.kotlin.baselibrary.data.net.RetrofitFactory
import com.kotlin.baselibrary.rx.BaseResult
import com.taldalia.fensigou.model.bean.ReduceMsgBean
import com.taldalia.fensigou.model.bean.SysMsgBean
import app.main.data.api.MainService
import io.reactivex.Observable

class MsgModel :MsgApiClient() {

    /**
     * Asks RetrofitFactory for a MainService on each call and passes "0" as the first argument, so
     * only the page differs between calls.
     */
    fun getReduceMsg(page: String): Observable<BaseResult<ReduceMsgBean>> =
        RetrofitFactory.instance.create(MainService::class.java)
            .getReduceMsg("0", page)

    /**
     * Follows the same path as getReduceMsg but passes "1" and parses a SysMsgBean.
     */
    fun getSysMessage(page: String): Observable<BaseResult<SysMsgBean>> =
        RetrofitFactory.instance.create(MainService::class.java)
            .getSysMessage("1", page)
}
