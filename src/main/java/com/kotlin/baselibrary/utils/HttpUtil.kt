package com.kotlin.baselibrary.utils

import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory
import com.kotlin.baselibrary.common.BaseConstant
import java.security.MessageDigest

/**
 * Login state, the ids and the signature every request carries, and reading a parameter out of an
 * app link ("…?param=web&id=…").
 */
object HttpUtil {

    /** Whether a user is logged in: a token is stored. */
    @JvmStatic
    fun ifLogin(): Boolean = BaseConstant.getToken().isNotEmpty()

    /** Whether the stored login says the user is logged in (LoginDataBean.islogin). */
    @JvmStatic
    fun splashIfLogin(): Boolean = ifLogin() && BaseConstant.getLoginBean().data?.islogin == true

    /**
     * The value of key in url, undecoded, up to the next "&"; with n >= 2 the rest of url, so a
     * value holding "&" or "=" comes whole. "" when url has no such parameter.
     */
    @JvmStatic
    @JvmOverloads
    fun decUrlParam(url: String?, key: String, n: Int = 1): String {
        val match = Regex("(^|[?&])" + Regex.escape(key) + "=").find(url ?: return "") ?: return ""
        val rest = url.substring(match.range.last + 1)
        return if (n >= 2) rest else rest.substringBefore('&')
    }

    /** The session token sent with every request; "token" when logged out. */
    @JvmStatic
    fun getToken(): String = BaseConstant.getToken().ifEmpty { "token" }

    @get:JvmName("token")
    val token: String
        get() = getToken()

    /** The push service's id of this device, "" until the push service is set up. */
    @JvmStatic
    fun getPushId(): String = PushServiceFactory.getCloudPushService().deviceId ?: ""

    @get:JvmName("pushId")
    val pushId: String
        get() = getPushId()

    /** The number of starts since the version changed, as the server's alert settings count them. */
    @JvmStatic
    val devInfoCount: String
        get() = BaseConstant.toAppNumber.toString()

    @JvmStatic
    fun getPhoneId(): String = BaseConstant.phoneId

    @JvmStatic
    fun getUTdid(): String = BaseConstant.utdid

    /** No advertising-id service here: always "". */
    @JvmStatic
    fun getOAID(): String = ""

    /** The request time in seconds. */
    @JvmStatic
    fun getTimeJab(): Long = System.currentTimeMillis() / 1000

    /** MD5 (hex) of the token followed by the time. */
    @JvmStatic
    fun getSign(time: Long): String =
        MessageDigest.getInstance("MD5").digest((getToken() + time).toByteArray()).joinToString("") { "%02x".format(it) }
}
