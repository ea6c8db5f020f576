/*
 * Holds a serializable login response: status code, message, and optional payload and money
 * details.
 */
package com.kotlin.baselibrary.bean

import java.io.Serializable

data class LoginBean(var code: Int = 0,
                     var data: LoginDataBean? = null,
                     var msg: String = "",
                     var usermoney: Usermoney? = null) : Serializable
