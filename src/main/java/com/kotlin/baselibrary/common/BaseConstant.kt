package com.kotlin.baselibrary.common

import com.kotlin.baselibrary.bean.LoginBean
import com.kotlin.baselibrary.bean.UserInfo
import com.kotlin.baselibrary.utils.SharePrefeUtil

/**
 * The logged-in user and the app's counters, kept in SharePrefeUtil; bcInitFlag, lastCopyMsg and
 * utdid live for the run only.
 */
object BaseConstant {
    private val sp get() = SharePrefeUtil.getInstance()

    /** The stored login, an empty LoginBean (no data) when nobody is logged in. */
    @JvmStatic
    fun getLoginBean(): LoginBean = sp.getObject("LOGIN_BEAN") as? LoginBean ?: LoginBean()

    /** null logs out. */
    @JvmStatic
    fun setLoginBean(bean: LoginBean?) = sp.setObject("LOGIN_BEAN", bean)

    @get:JvmName("loginBean")
    val loginBean: LoginBean
        get() = getLoginBean()

    @JvmStatic
    fun getUserInfo(): UserInfo? = getLoginBean().data?.info

    /** The session token, "" when logged out. */
    @JvmStatic
    fun getToken(): String = getUserInfo()?.token ?: ""

    var bcInitFlag = false

    /** Text the app itself last copied; BaseActivity doesn't look it up. */
    var lastCopyMsg = ""

    var utdid = ""

    var phoneId: String
        get() = sp.getString("PHONE_ID", "")
        set(value) = sp.setString("PHONE_ID", value)

    /** The version name seen at the last start. */
    var oldVerSionName: String
        get() = sp.getString("OLD_VERSION_NAME", "")
        set(value) = sp.setString("OLD_VERSION_NAME", value)

    /** Starts since the version changed. */
    var toAppNumber: Int
        get() = sp.getObject("TO_APP_NUMBER") as? Int ?: 0
        set(value) = sp.setObject("TO_APP_NUMBER", value)

    /** Whether the praise dialog may still show. */
    var praiseDialog: Boolean
        get() = sp.getBoolean("PRAISE_DIALOG", true)
        set(value) = sp.setBoolean("PRAISE_DIALOG", value)

    /** When the prompt to turn notifications on last showed. */
    fun setUpPushDialogTime(time: Long) = sp.setObject("PUSH_DIALOG_TIME", time)
}
