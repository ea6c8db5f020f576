/*
 * Bundles many nested beans (alerts, version info for both platforms, banners, tabs and
 * item-detail data) into one Serializable data class.
 */
package com.example.provider.model.bean

import com.kotlin.baselibrary.bean.AlertBean
import java.io.Serializable

/**
 * Java serialization succeeds only if every nested type, such as AlertBean and Banner, is
 * Serializable too; bannerList holds mutable inner lists.
 */
data class ApihomeBean(
    val AllAlert: AlertBean,
    val AllAlerts: AlertBean,
    val android_ver: AndroidVer,
    val apple_ver: AppleVer,
    val bannerList: List<MutableList<Banner>>,
    val copydata: String,
    val dealbanner: Dealbanner,
    val homeSuspended: HomeSuspended,
    val homebigtab: Homebigtab,
    val hometab: Hometab,
    val is_login_tips: IsLoginTips,
    val userbanner: Userbanner,
    val ScoreAlert: PushAlert,
    val PushAlert: PushAlert,
    var ItemAjaxCode: String,
    var ItemTBdeteilCount: Int,
    var itemDetailImg: ItemDetailImg,
    var itemDetailDesc: ItemDetailImg
) : Serializable
