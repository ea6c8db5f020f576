/*
 * Holds one user's account and profile record as a mutable, Java-serializable value, with nearly
 * every field kept as a string and VIP data in a nested Viplist.
 */
package com.kotlin.baselibrary.bean

import java.io.Serializable

/**
 * Serializing an instance also serializes viplist, so Viplist must itself be Serializable or
 * writing fails with NotSerializableException. Only money, onweixin and rid have defaults, so
 * every other argument must be given. The generated equals and hashCode read every var, so
 * changing a field changes the hash.
 */
data class UserInfo(
        var alipayno: String,  // 支付宝账号
        var avatar: String, // 头像
        var bthday: String, // 出生日
        var bthmonth: String, // 月
        var bthyear: String,
        var code: String,
        var email: String, // 邮箱
        var email_r: String,
        var force_r: String,
        var gidname: String,
        var id: String, // 用户id
        var lretime: String,
        var mobile: String, // 手机号码
        var mobile_r: String,
        var mobile_show: String,
        var money: String = "0", //用户余额
        var nick: String, //用户昵称
        var nick_r: String,
        var onweixin: String = "",
        var passwd: String, // 用户密码
        var pushid: String,
        var pwdlev: String,
        var realname: String, // 真实姓名
        var regip: String,
        var regnum: String,
        var regtime: String, // 注册时间
        var regtimes: String,
        var rid: String = "",
        var score: String, // 积分
        var sex: String, // 性别
        var sqmoney: String,
        var status: String, // 用户状态
        var tb_or_addtime: String,
        var tb_or_id: String,
        var tb_qd_pid: String,
        var tb_userid: String,
        var tb_yy_pid: String,
        var token: String, // token
        var uid: String, // 用户id
        var usergroupid: String,
        var vid: String,
        var viplist: Viplist,
        var weixin: String, // 微信号
        var yid: String,
        var yq_id: String,
        var vid_style_color: String
) : Serializable
