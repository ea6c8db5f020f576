/*
 * Pairs a list of ReduceMsgListBean entries with an integer page number.
 */
package com.taldalia.fensigou.model.bean

data class ReduceMsgBean (
    var list : List<ReduceMsgListBean>,
    var  page:Int

)
