/*
 * Returns the path of the application's internal cache directory.
 */
package app.common.file.path

import com.kotlin.baselibrary.BaseApplication

object StorageUtil {
    /**
     * 应用缓存目录路径（下载的安装包等存放于此）
     */
    @JvmStatic
    fun getCachePath(): String = BaseApplication.getInstance().cacheDir.path
}
