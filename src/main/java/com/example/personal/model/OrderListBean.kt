package com.example.personal.model

/**
 * Description : 订单列表返回实体类
 */
data class OrderListBean(
    var code: Int,
    var data: List<OrderListData>,
    var msg: String,
    var placard: OrderListPlacard
)
