/*
 * Holds one fan entry's profile fields, each a mutable non-null string.
 */
package com.example.personal.model

data class Fanslist(
    var avatar: String,
    var id: String,
    var invite: String,
    var mobile: String,
    var nick: String,
    var regtime: String,
    var tb_userid: String,
    var usergroupid: String
)
