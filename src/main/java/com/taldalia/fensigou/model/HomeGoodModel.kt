/*
 * Wraps the home page list endpoints of ApiService. Each call gets the shared Retrofit factory,
 * builds a service proxy and returns its Observable without subscribing, and no state is kept
 * between calls.
 */
package com.taldalia.fensigou.model

import app.net.api.MsgApiClient
import api.ApiService
import api.UrlConstants
import com.example.provider.model.bean.ApihomeBean
import com.example.provider.model.bean.GetfulihomeBeanItem
import com.kotlin.baselibrary.bean.GoodsListBean
import com.kotlin.baselibrary.data.net.RetrofitFactory
import com.kotlin.baselibrary.rx.BaseResult
import io.reactivex.Observable

class HomeGoodModel : MsgApiClient() {
    fun getBiqiang(): Observable<BaseResult<List<GoodsListBean>>> {
        return RetrofitFactory.getInstanceLazy().createService(ApiService::class.java).getBiqiang()
    }

    fun getApihome(): Observable<BaseResult<ApihomeBean>> {
        return RetrofitFactory.getInstanceLazy().createService(ApiService::class.java).getApihome()
    }

    fun getFulihome(url: String): Observable<BaseResult<List<GetfulihomeBeanItem>>> {
        return RetrofitFactory.getInstanceLazy().createService(ApiService::class.java).getFulihome(url)
    }

    /**
     * param is joined directly onto UrlConstants.hotItemPath with no separator, so any slash must
     * already end the constant or start param; page is passed as its own argument.
     */
    fun getItemhot(param: String, page: String): Observable<BaseResult<List<GoodsListBean>>> {
        return RetrofitFactory.getInstanceLazy().createService(ApiService::class.java).getItemhot(UrlConstants.hotItemPath + param, page)
    }
}
