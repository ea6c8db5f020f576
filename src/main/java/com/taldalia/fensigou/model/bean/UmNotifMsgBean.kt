/*
 * Bundles Body and Extra objects with display_type and msg_id strings.
 */
package com.taldalia.fensigou.model.bean

data class UmNotifMsgBean(
        var body: Body,
        var display_type: String,
        var extra: Extra,
        var msg_id: String
)
