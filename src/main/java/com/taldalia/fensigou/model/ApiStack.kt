package com.taldalia.fensigou.model

/**
 * value holds the detail's price, delivery and service JSON as text. The default makes a no-arg
 * constructor for fastjson.
 */
data class ApiStack(
    var value: String = ""
)
