package com.example.personal.model

/**
 * msg has no default, so every construction must supply it explicitly.
 */
data class HttpListenMsg(
    var type: String = "", //类型
    var value: String = "", //什么值
    var code: String = "", //code
    var status: String = "", //status
    var isHttpOver: Boolean = false , //请求是否结束
    var msg : String,   //错误消息
    var reponseCode : Int = 0 //返回code
)
