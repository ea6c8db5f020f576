/*
 * Fetches one page of the biqiang goods list as an RxJava Observable of BaseResult-wrapped
 * GoodsListBean items. It logs the page, id, type and sort values, then passes them unchanged to
 * MainService.biqiangList through RetrofitFactory.
 */
package com.taldalia.fensigou.model

import app.animation.Logger
import app.net.api.MsgApiClient
import app.main.data.api.MainService
import com.kotlin.baselibrary.bean.GoodsListBean
import com.kotlin.baselibrary.data.net.RetrofitFactory
import com.kotlin.baselibrary.rx.BaseResult
import io.reactivex.Observable

class LimitTimeModel : MsgApiClient() {
    // 逼抢列表
    fun biqiangList(page: String, id: String, type: String, sort: String): Observable<BaseResult<List<GoodsListBean>>> {
        Logger.d("/hot/biqiang-id:$id-type:$type-sort:$sort--page:$page")
        return RetrofitFactory.instance.create(MainService::class.java)
            .biqiangList(page, id, type, sort)
    }
}
