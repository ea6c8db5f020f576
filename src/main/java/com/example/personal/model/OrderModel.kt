/*
 * Requests one page of orders through PersonService as an Observable.
 */
package com.example.personal.model

import com.kotlin.baselibrary.data.net.RetrofitFactory

import app.module.personal.api.PersonService
import app.net.api.MsgApiClient

import io.reactivex.Observable

class OrderModel : MsgApiClient() {

    /**
     * Description : 订单列表
     */
    fun orderList(page: String, from: String, id: String): Observable<OrderListBean> {
        // Unlike myFans, the reply is not wrapped; OrderListBean carries its own code and msg.
        return RetrofitFactory.instance.create(PersonService::class.java)
            .orderList(page, from, id)
    }


}
