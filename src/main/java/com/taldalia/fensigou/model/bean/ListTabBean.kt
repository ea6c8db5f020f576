package com.taldalia.fensigou.model.bean

/**
 * A limited-time list tab, parsed by fastjson from LimitTimeViewModel.tabsJson.
 */
class ListTabBean(var id: Int = 0, var title: String = "")
