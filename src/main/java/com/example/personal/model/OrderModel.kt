package com.example.personal.model

import com.kotlin.baselibrary.data.net.RetrofitFactory

import app.net.api.service.PersonService
import app.net.api.MsgApiClient

import f.a.l

class OrderModel : MsgApiClient() {

    /**
     * Description : 订单列表
     */
    fun orderList(page: String, from: String, id: String): l<OrderListBean> {
        // Unlike myFans, this result is OrderListBean itself, not wrapped in BaseResult.
        return RetrofitFactory.instance.create(PersonService::class.java)
            .orderList(page, from, id)
    }


}
