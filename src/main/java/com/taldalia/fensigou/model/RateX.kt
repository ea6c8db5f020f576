/*
 * Carries eleven string fields for one rateList entry of Rate, all reassignable through var.
 */
package com.taldalia.fensigou.model

/**
 * Every field, including isVip and dateTime, is a String, so callers must parse or compare the
 * text themselves.
 */
data class RateX(var blackCardUserUrl: String,
                 var content: String,
                 var createTimeInterval: String,
                 var dateTime: String,
                 var feedId: String,
                 var headPic: String,
                 var isVip: String,
                 var memberLevel: String,
                 var skuInfo: String,
                 var tmallMemberLevel: String,
                 var userName: String,)
