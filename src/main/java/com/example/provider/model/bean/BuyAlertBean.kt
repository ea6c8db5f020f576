/*
 * Mutable alert text holder; icon defaults to an empty string when the caller omits it.
 */
package com.example.provider.model.bean

data class BuyAlertBean(var title: String, var blod: String, var tips: String, var icon: String = "")
