/*
 * Carries the login payload (user info, tabs, banner, alert, notice and more) as a Serializable
 * object so it can travel inside LoginBean.
 */
package com.kotlin.baselibrary.bean

import java.io.Serializable

/**
 * Only info and islogin have defaults, so every other property must be supplied. Java
 * serialization also needs each nested type to be Serializable.
 */
data class LoginDataBean(var alert: AlertBean,
                         var baichuan_user_url: String,
                         var banner: Banner,
                         var info: UserInfo? = null,
                         var islogin: Boolean = false,
                         var message: String,
                         var tablist: List<Tablist>,
                         var userdetail: Userdetail,
                         var usersign: String,
                         var xiaopu: Xiaopu,
                         var ismoney:String,
                         var notice: Notice) : Serializable
