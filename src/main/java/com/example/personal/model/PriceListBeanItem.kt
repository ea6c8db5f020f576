package com.example.personal.model

/**
 * Description : 价格列表
 */

data class PriceListBeanItem(
    var action:String,
    var addtime:String,
    var id:String,
    var money:String,
    var orderid:String,
    var uid:String
)
