/*
 * Builds Retrofit Observables for product search: keyword suggestions, filter options for a
 * keyword, and goods results. Goods results come either with each filter as its own argument or
 * with extra filters in a map. Each method creates a new ApiService through
 * RetrofitFactory.instanceLazy and returns the Observable without subscribing. No state is kept
 * between calls, so calls can come in any order.
 */
package com.taldalia.fensigou.model

import android.text.TextUtils
import app.net.api.MsgApiClient
import api.ApiService
import app.animation.Logger
import com.kotlin.baselibrary.data.net.RetrofitFactory
import com.kotlin.baselibrary.rx.BaseResult
import com.taldalia.fensigou.model.bean.SearchResultFilterBeanItem
import io.reactivex.Observable
import java.util.HashMap

class SearchResultModel : MsgApiClient() {

    /**
     * The full suggestion URL and the "utf-8" charset are passed as arguments together with the
     * typed key.
     */
    fun getSearchKey(key: String): Observable<SearchKeyBean> =
        RetrofitFactory.instanceLazy.createService(ApiService::class.java)
            .searchKeyword("https://suggest.taobao.com/sug", "utf-8", key)

    fun getSearchKeyFilter(keyword: String): Observable<BaseResult<List<SearchResultFilterBeanItem>>> {
        return RetrofitFactory.instanceLazy.createService(ApiService::class.java)
            .getSearchFilter(keyword)
    }

    /**
     * Defaults cover every filter except page and keywords; for example, getSearchResult("1",
     * "shoes") sends sort "0", cid "0", iszt "all" and empty price bounds.
     */
    fun getSearchResult(
        page: String,
        keywords: String,
        tagsize: String = "1",
        getmore: String = "0",
        sort: String = "0",
        shoptype: String = "",
        cid: String = "0",
        price_e: String = "",
        price_s: String = "",
        iszt: String = "all"): Observable<SearchResultBean> =
        RetrofitFactory.instanceLazy.createService(ApiService::class.java)
            .searchGoods(page,keywords,tagsize,getmore,sort,shoptype,cid,price_e,price_s,iszt)

    /**
     * Takes the same first five arguments, but the other filters come as a map that has no
     * default.
     */
    fun getSearchResult(
        page: String,
        keywords: String,
        tagsize: String = "1",
        getmore: String = "0",
        sort: String = "0",
        params:HashMap<String,String>): Observable<SearchResultBean> {
        Logger.d("点击搜索-page：$page")
        Logger.d("点击搜索-keywords：$keywords")
        Logger.d("点击搜索-tagsize：$tagsize")
        Logger.d("点击搜索-getmore：$getmore")
        Logger.d("点击搜索-sort：$sort")
        // Normalize missing filter values to empty strings before sending
        for (param in params) {
            if (TextUtils.isEmpty(param.value)) {
                params[param.key]=""
            }
        }
        return RetrofitFactory.instanceLazy.createService(ApiService::class.java)
            .searchGoodsFiltered(page,keywords,tagsize,getmore,sort,params)
    }
}
