/*
 * Maps a shop type code to its tips icon resource; "jd", "pdd", "fuli" and "B" get their own
 * icons, and any other code, "C" included, gets taobao_tips.
 */
package app.animation

import com.kotlin.baselibrary.R

/**
 * 商店提示资源映射器
 * 根据商店类型返回对应的提示图标
 */
object ShopTipsMapper {

    /**
     * 根据商店类型获取提示图标资源
     * @param type_shop 商店类型
     * @return 图标资源ID
     */
    fun getTipsIcon(type_shop: String): Int {
        var tipsid = R.mipmap.taobao_tips
        when (type_shop) {
            "jd" -> tipsid = R.mipmap.jd_tips
            "pdd" -> tipsid = R.mipmap.pdd_tips
            "fuli" -> tipsid = R.mipmap.ms_tips
            "B" -> tipsid = R.mipmap.tm_tips
            "C" -> tipsid = R.mipmap.taobao_tips
        }
        return tipsid
    }
}
