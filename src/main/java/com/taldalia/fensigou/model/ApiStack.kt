package com.taldalia.fensigou.model

/**
 * value holds the detail's price, delivery and service JSON as text. A plain class with one no-arg
 * constructor, so fastjson can build it without kotlin-reflect.
 */
class ApiStack {
    var value: String = ""
}
