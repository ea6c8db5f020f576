/*
 * Bundles Keyword and RateX lists, keeping totalCount as a string, not a number.
 */
package com.taldalia.fensigou.model

data class Rate(var keywords: List<Keyword>,
                var rateList: List<RateX>,
                var totalCount: String,
                var utFeedId: String,)
