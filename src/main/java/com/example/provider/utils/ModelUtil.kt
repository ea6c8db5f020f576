/*
 * Stateless helpers that clean rich-text image markup and prefix URLs, estimate a rebate amount,
 * mask phone numbers, and map code strings to drawable or color resource ids. stripImgTags and
 * getHttpImg both end in addHttpPrefix. calcRebate reads the current user from BaseConstant on
 * every call, so its result depends on who is logged in at that moment. The only shared value is
 * the constant FAQ JSON text.
 */
package com.example.provider.utils

import android.text.TextUtils
import app.animation.Logger
import com.example.provider.R
import com.kotlin.baselibrary.bean.UserInfo
import com.kotlin.baselibrary.common.BaseConstant
import java.util.regex.Matcher
import java.util.regex.Pattern

object ModelUtil {
    /**
     * 抹掉富文本里图片的img标签，不含</img>时返回空串
     */
    fun stripImgTags(content: String): String {
        var replaceStr = ""
        var replaceStr1 = ""
        // Content with no closing tag leaves replaceStr1 empty, so the matcher below finds nothing
        // and the method returns an empty string.
        if (content.contains("</img>")) {
            replaceStr1 = content.replace("</img>", "")
        }
        // The reluctant .*? stops each match at the first '>', so two tags on one line are removed
        // separately instead of as one span.
        val p: Pattern = Pattern.compile("<img.*?>")
        val m: Matcher = p.matcher(replaceStr1)
        // Every <img...> text found is dropped.
        // The prefix is added only when a tag matched.
        if (m.find()) {
            replaceStr1 = m.replaceAll("")
            replaceStr = addHttpPrefix(replaceStr1)
            return replaceStr
        }
        return replaceStr1
    }

    /**
     * 给处理好的富文本加前缀
     */
    fun addHttpPrefix(detailstr: String?): String {
        return if (detailstr == null) {
            ""
        } else if (detailstr.contains("http:") || detailstr.contains("https")) {
            detailstr
        } else if (detailstr.contains(ImageUtil.FilePrefix)) {
            //  带文件前缀的路径不用改
            detailstr
        } else "http:$detailstr"
    }

    /**
     * A null url yields an empty string rather than null.
     */
    fun getHttpImg(url: String?): String = addHttpPrefix(url)


    /**
     * 传入原价、佣金比例，按用户或上级的返佣比例计算预返省多少
     */
    fun calcRebate(price: String?, rates: String?,isUpUser : Boolean) : String{
        if (TextUtils.isEmpty(price)){
            return "0"
        }
        if (TextUtils.isEmpty(rates)){
            return "0"
        }
        // This value is a percentage share taken from the user's viplist; the upline user's share
        // is used when isUpUser is true.
        var fenyong = 0

        val userInfo: UserInfo? = BaseConstant.getUserInfo()

        userInfo?.let {

            if (isUpUser){
                // A null viplist or chosen rate yields "0",
                // just as a missing user does.
                fenyong = it.viplist?.up_user_fan ?: return "0"
            }else{
                fenyong = it.viplist?.user_fan ?: return "0"
            }

            Logger.d("价格原价：$price")
            Logger.d("价格tkrates：$rates")
            Logger.d("价格fenyong：$fenyong")
            // The formula is price × rates ÷ 100 × 0.9 × fenyong ÷ 100, applied in that order on
            // strings. For example, price "100", rates "20" and fenyong 50 give 2000, then 20,
            // then 18, then 900, then "9".
            val result = MathUtils.divideStrings(
                MathUtils.multiplyStrings(
                    MathUtils.multiplyStrings(
                        MathUtils.divideStrings(MathUtils.multiplyStrings(price, rates), "100"),
                        "0.9"
                    ), fenyong.toString()
                ), "100"
            )
            return result
        }

        // Reached only when no user is stored.
        return "0"
    }


    @JvmField
    val FAQ_JSON =
        "[{\n" +
                "\t\t\"title\" : \"可以返现多少？\",\n" +
                "\t\t\"desc\" : \"购买该商品，您预计可返现：\"\n" +
                "\t}, {\n" +
                "\t\t\"title\" : \"分享可以返现吗？\",\n" +
                "\t\t\"desc\" : \"点击分享赚钱按钮，分享给好友淘口令或二维码图片，好友购买后您自动获得返现约： \"\n" +
                "\t}, {\n" +
                "\t\t\"title\" : \"返现多少时间到账？\",\n" +
                "\t\t\"desc\" : \"订单确认收货7-15天之内，即可结算到您的账户余额中。然后再提现到支付宝即可\"\n" +
                "\t}, {\n" +
                "\t\t\"title\" : \"购买了没有订单？\",\n" +
                "\t\t\"desc\" : \"在下单时使用了包括但不限于：红包、满减、临时促销、淘金币、集分宝、天猫积分、天猫点券等各种其他抵扣时。您的订单可能会失效无法获得返现\"\n" +
                "\t}]"


    fun getFaqJson(): String {
        return FAQ_JSON
    }


    /**
     * 获取不同佣金等级的标注icon
     */
    fun getLevelIcon(levelStr: String): Int {
        // "高" (high) and "低" (low) are matched exactly, and any other text, including an empty
        // string, gets the middle icon.
        when (levelStr) {
            "高" -> {
                return R.mipmap.red_height
            }
            "低" -> {
                return R.mipmap.green_low;
            }
            else -> {
                return R.mipmap.yellow_middle;
            }
        }
    }

    /**
     * 获取不同佣金等级的字体颜色
     */
    fun getLevelColor(levelStr: String): Int {
        // Uses the same three-way split as getLevelIcon, so the icon and text color for a level
        // stay paired.
        when (levelStr) {
            "高" -> {
                return R.color.color_F84272
            }
            "低" -> {
                return R.color.color_24d204;
            }
            else -> {
                return R.color.color_FEC570;
            }
        }
    }

    /**
     * 获取不同任务系的Icon
     */
    fun getQuestIcon(status: String): Int {
        // Status codes "1" to "3" get colored icons, and any other value gets the gray one.
        when (status) {
            "1" -> {
                return R.mipmap.quest_blue
            }
            "2" -> {
                return R.mipmap.quest_red
            }
            "3" -> {
                return R.mipmap.quest_green
            }
            else -> {
                return R.mipmap.quest_gray
            }
        }
    }

    /**
     * 返回隐藏中间数字的手机号
     */
    fun maskPhone(phonenum: String): String {
        var temp = 0
        val sb = StringBuilder()
        // Numbers of six characters or fewer return an empty string instead of a partly masked
        // one.
        if (TextUtils.isEmpty(phonenum)||phonenum.length <= 6){
            return ""
        }
        //  拼接隐藏的手机号
        for (c in phonenum.toCharArray()){
            // Characters at indices 3 to 6 are masked, so "13812345678" becomes "138****5678" and
            // a 7-character input ends in four stars.
            if (temp in 3..6){
                sb.append('*')
            }else{
                sb.append(c)
            }
            temp++
        }
        return sb.toString()
    }


    /**
     * 根据不同的商品类型返回提示图标
     */
    fun getTipsIcon(goodsType: String?): Int {
        // A null or unknown type falls back to the same icon as "C".
        when (goodsType) {
            "C" -> {
                return R.mipmap.taobao_tips
            }
            "B" -> {
                return R.mipmap.tm_tips
            }
            "jd" -> {
                return R.mipmap.jd_tips
            }
            "douyin" -> {
                return R.mipmap.douyin_tips
            }
            "pdd" -> {
                return R.mipmap.pdd_tips
            }
            "fuli" -> {
                return R.mipmap.ms_tips
            }
            else -> return R.mipmap.taobao_tips

        }
    }



    /**
     * 根据不同的平台返回不同的logo
     */
    fun getPlatformIcon(type_shop: String?): Int {
        Logger.d("跳转app的图标是type_shop：$type_shop")
        // A null or unrecognized shop type shows the taobao logo.
        when (type_shop) {
            "taobao" -> {
                return R.mipmap.taobao_icon
            }
            "jd" -> {
                return R.mipmap.jd_icon
            }
            "douyin" -> {
                return R.mipmap.douyin_icon
            }
            "pdd" -> {
                return R.mipmap.pdd_icon
            }
            else -> return R.mipmap.taobao_icon
        }
    }


}
