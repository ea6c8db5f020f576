package com.example.personal.model

/**
 * Money, status and times are all kept as String, so parse them before doing arithmetic or
 * comparisons. The class field needs backticks because class is a Kotlin keyword.
 */
data class PriceRecordData(
    var add_time: String, // 提现申请时间
    var alipay: String, // 提现到支付宝账号
    var `class`: String, // 提现方式
    var id: String, // 提现编号
    var money: String, // 提现金额
    var name: String,
    var pay_time: String, // 审核时间
    var refuse: String, // 审核备注
    var status: String, // 提现状态
    var status_img_num: String, // 审核标识
    var tips: String,
    var title: String,
    var uid: String
)
