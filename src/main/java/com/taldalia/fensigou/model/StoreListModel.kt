/*
 * Returns one page of the goods list from MainService.getStoreList as an Observable. A new service
 * proxy is made on each call, and nothing is cached.
 */
package com.taldalia.fensigou.model

import app.main.data.api.MainService
import app.net.api.MsgApiClient
import com.kotlin.baselibrary.bean.GoodsListBean
import com.kotlin.baselibrary.data.net.RetrofitFactory
import com.kotlin.baselibrary.rx.BaseResult
import io.reactivex.Observable

class StoreListModel : MsgApiClient() {

    /**
     * Sort falls back to "0" when omitted. Page and brandIds pass through as given.
     */
    fun getStoreList(
        page: String,
        brandIds: String,
        sort:String="0"
    ): Observable<BaseResult<List<GoodsListBean>>> {
        val service = RetrofitFactory.instance.create(MainService::class.java)
        return service.getStoreList(page,brandIds,sort)
    }



}
