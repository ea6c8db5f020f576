/*
 * Fetches price details, price records and user data, and submits money applications, through
 * PersonService. Each method creates a fresh service proxy from RetrofitFactory.instance and
 * returns the resulting Observable to the caller.
 */
package com.example.personal.model

import app.net.api.MsgApiClient
import app.module.personal.api.PersonService
import com.kotlin.baselibrary.bean.LoginBean
import com.kotlin.baselibrary.data.net.RetrofitFactory
import com.kotlin.baselibrary.rx.BaseResult
import io.reactivex.Observable

class GetPriceModel:MsgApiClient() {
    fun priceDetail(page: String): Observable<BaseResult<MutableList<PriceListBeanItem>>> {
        return RetrofitFactory.instance.create(PersonService::class.java)
            .priceDetail(page)
    }

    fun priceRecord(page: String): Observable<PriceRecordBean> {
        return RetrofitFactory.instance.create(PersonService::class.java)
            .priceRecord(page)
    }

    fun applyMoney(money: String): Observable<BaseResult<String>> {
        return RetrofitFactory.instance.create(PersonService::class.java)
            .applyMoney(money)
    }

    fun getUserData(): Observable<LoginBean> {

        // Unlike the other three methods, this one takes no parameter and sends an empty string.
        // The others pass their page or money string on unchanged.
        return RetrofitFactory.instance.create(PersonService::class.java)
            .getUserData("")
    }

}
