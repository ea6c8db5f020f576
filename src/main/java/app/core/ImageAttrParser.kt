package app.core

import java.util.regex.Pattern

object ImageAttrParser {
    /**
     * 取 html 中第一个 tag 标签的 attr 属性值，例如 <img size="750x1000"> 的 size 为 "750x1000"；没有时返回 ""
     */
    fun extractAttribute(html: String?, tag: String, attr: String): String {
        val m = Pattern.compile("<$tag\\b[^>]*?\\b$attr\\s*=\\s*[\"']([^\"']*)[\"']").matcher(html ?: "")
        return if (m.find()) m.group(1) ?: "" else ""
    }
}
