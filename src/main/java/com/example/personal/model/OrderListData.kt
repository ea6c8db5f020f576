package com.example.personal.model

/**
 * Every field is a String, prices and colour included; parse them where they are used.
 */
data class OrderListData(
    var add_time: String,   //时间
    var item_pic: String,   //商品图片
    var item_title: String, //商品标题
    var money: String,      //价钱标题
    var money_name: String, //钱面额
    var order_type: String, //订单类型
    var pay_price: String,  //支付价钱
    var status: String,     //状态
    var status_color: String,//状态颜色
    var status_img_num: String,//状态图片
    var status_name: String,//状态名称
    var status_tips: String,//状态提示
    var status_tips_bottom: String,//状态底部信息
    var trade_parent_id: String,//父类id
    var url: String
)
