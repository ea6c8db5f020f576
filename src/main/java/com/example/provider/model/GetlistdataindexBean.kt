/*
 * Holds the home list payload: the launch ad, the bar and tab lists, the fulimiaosha section, the
 * background images and the refresh color.
 */
package com.example.provider.model

import com.example.provider.model.bean.Fulimiaosha
import java.io.Serializable

/**
 * listTabIndex starts at 1 and, like listBar and home_search_hot_guide, can be changed after
 * construction.
 */
class GetlistdataindexBean(
    val LaunchAd: LaunchAd,
    val applecode: Int,
    val home_center_bg: String = "",
    val home_head_bg: String,
    val home_refresh_color: String,
    var listTabIndex:Int = 1,
    val listBar: MutableList<Bar>,
    val listTab: List<Tab>,
    val fulimiaosha: Fulimiaosha,  //福利秒杀section
    val user_head_bg: String,
    val topbiqiang: Boolean,
    val fansquan: List<FansquanBean>,
    var home_search_hot_guide: String = ""
) : Serializable
