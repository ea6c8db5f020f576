/*
 * Holds invite-sharing data: is_cache_code, two poster lists, share_dwz, head tips and share text.
 */
package com.taldalia.fensigou.model

data class InviteFriendBean(
    var is_cache_code: String,
    var poster_data: List<String>,
    var poster_list: List<Poster>,
    var share_dwz: String,
    var share_head_tips: ShareHeadTips,
    var share_text: String
)
