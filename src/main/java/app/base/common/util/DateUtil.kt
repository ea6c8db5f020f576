/*
 * Date helpers that return times as decimal strings.
 */
package app.base.common.util

import java.text.SimpleDateFormat
import java.util.Locale

object DateUtil {
    /**
     * 按 pattern 解析日期字符串，返回毫秒时间戳字符串；为空或解析失败时返回 ""
     */
    fun format(date: String?, pattern: String): String {
        return try {
            // A null date is parsed as "", which throws, so the result is "".
            SimpleDateFormat(pattern, Locale.getDefault()).parse(date ?: "").time.toString()
        } catch (e: Exception) {
            ""
        }
    }

    /**
     * 当前时间（秒级时间戳字符串，与商品的 end_intime 同一格式）
     */
    fun currentTime(): String = (System.currentTimeMillis() / 1000).toString()

    /**
     * Returns seconds, unlike the milliseconds that format returns.
     */
    fun getCurrentDate(): String = currentTime()
}
