/*
 * Reports and clears the app's internal and external cache directories. The size is the sum of
 * regular-file lengths found by a recursive walk.
 */
package app.common.core.cache

import android.content.Context
import java.io.File
import java.util.Locale

/**
 * 应用缓存（cacheDir 与 externalCacheDir）的大小与清理
 */
object CacheUtil {
    /**
     * 缓存总字节数
     */
    fun getCacheSize(context: Context): Long = dirSize(context.cacheDir) + dirSize(context.externalCacheDir)

    /**
     * 缓存大小，以 MB 显示，例如 "1.25MB"
     */
    fun getTotalCacheSize(context: Context): String =
        String.format(Locale.US, "%.2fMB", getCacheSize(context) / 1024.0 / 1024.0)

    /**
     * 删除缓存目录下的全部内容（目录本身保留）
     */
    fun clearCache(context: Context) {
        // ?. skips a null external cache directory and a null result from listFiles.
        context.cacheDir?.listFiles()?.forEach { it.deleteRecursively() }
        context.externalCacheDir?.listFiles()?.forEach { it.deleteRecursively() }
    }

    /**
     * A null directory counts as 0, and directories themselves add nothing to the total.
     */
    private fun dirSize(file: File?): Long =
        file?.walkTopDown()?.filter { it.isFile }?.sumOf { it.length() } ?: 0L
}
