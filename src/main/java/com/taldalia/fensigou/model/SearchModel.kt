/*
 * Gives the search screens their data through MainService, built through RetrofitFactory on each
 * call. Each method returns the service's Observable without adding operators.
 */
package com.taldalia.fensigou.model

import com.example.provider.model.bean.SearchDataBean
import com.kotlin.baselibrary.data.net.RetrofitFactory
import com.kotlin.baselibrary.rx.BaseResult

import app.net.api.MsgApiClient
import app.main.data.api.MainService

import io.reactivex.Observable

class SearchModel : MsgApiClient(){

    /**
     * searchData is read as a property, so MainService exposes it as a parameterless getter.
     */
    fun getSearchData(): Observable<BaseResult<SearchDataBean>> {
        return RetrofitFactory.instance.create(MainService::class.java)
            .searchData
    }

    /**
     * Unlike the other calls, the result isn't wrapped in BaseResult; the full endpoint and utf-8
     * charset go in as arguments.
     */
    fun getSearchKey(key: String): Observable<SearchKeyBean> {
        return RetrofitFactory.instance.create(MainService::class.java)
            .getSearchKey("https://suggest.taobao.com/sug","utf-8",key)
    }

    fun searchHotList(): Observable<BaseResult<List<SearchHotListBean>>> {
        return RetrofitFactory.instance.create(MainService::class.java)
            .searchHotList()
    }


}
