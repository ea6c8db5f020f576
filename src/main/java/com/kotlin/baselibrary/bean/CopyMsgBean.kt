package com.kotlin.baselibrary.bean

/**
 *  剪贴板 bean
 */
data class CopyMsgBean(var msg: String = "", var isAppCopy: Boolean = true,var isShowDialog:Boolean=false)
