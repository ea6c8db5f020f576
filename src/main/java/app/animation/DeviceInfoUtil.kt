package app.animation

import android.content.res.Configuration
import android.os.Build
import com.kotlin.baselibrary.BaseApplication

object DeviceInfoUtil {

    /** "pad" on a large or extra-large screen, else "phone". */
    @JvmStatic
    fun deviceType(): String {
        val size = BaseApplication.getGlobalContext().resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK
        return if (size >= Configuration.SCREENLAYOUT_SIZE_LARGE) "pad" else "phone"
    }

    /** The Android version, e.g. "15". */
    @JvmStatic
    fun getSDKVersionName(): String = Build.VERSION.RELEASE
}
