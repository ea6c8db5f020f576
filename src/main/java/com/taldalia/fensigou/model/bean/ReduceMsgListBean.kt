/*
 * Pairs a name with one ItemMsgBean, held in the field list.
 */
package com.taldalia.fensigou.model.bean

data class ReduceMsgListBean (
    var list : ItemMsgBean,
    var name:String
)
