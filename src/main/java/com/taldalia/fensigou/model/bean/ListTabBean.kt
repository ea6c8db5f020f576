package com.taldalia.fensigou.model.bean

/**
 * A limited-time list tab, parsed by fastjson from LimitTimeViewModel.tabsJson (a bean with a
 * no-argument constructor and setters, as fastjson builds it).
 */
class ListTabBean {
    var id: Int = 0
    var title: String = ""
}
