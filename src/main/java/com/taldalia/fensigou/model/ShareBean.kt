/*
 * Share response envelope with code defaulting to 0, nullable msg defaulting to empty, and a
 * required ShareDataBean.
 */
package com.taldalia.fensigou.model

data class ShareBean (
        var code:Int = 0 ,
        var msg:String? = "",
        var data: ShareDataBean
  )
