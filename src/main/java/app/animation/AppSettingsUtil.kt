package app.animation

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.telephony.TelephonyManager
import com.kotlin.baselibrary.BaseApplication
import java.util.UUID

/**
 * The app's version, the device's model and ids, and the intents to the app's settings page and
 * its market page.
 */
object AppSettingsUtil {

    @JvmStatic
    fun getVersionName(): String {
        val context = BaseApplication.getGlobalContext()
        return context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
    }

    @JvmStatic
    fun getAppVersion(): String = getVersionName()

    @JvmStatic
    fun getVerName(): String = getVersionName()

    @JvmStatic
    fun getDeviceModel(): String = Build.MODEL

    @JvmStatic
    fun getSystemModel(): String = Build.MODEL

    /** Settings.Secure.ANDROID_ID, "" when the device has none. */
    @JvmStatic
    fun getPhoneId(context: Context): String =
        Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""

    /** The IMEI, "" without the phone-state permission or a phone. */
    @SuppressLint("MissingPermission", "HardwareIds")
    @JvmStatic
    fun getImei(context: Context): String = try {
        (context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).deviceId ?: ""
    } catch (e: Exception) {
        ""
    }

    /** An id made from the device's build fields, the same on every run. */
    @JvmStatic
    fun getUniqueId(context: Context): String =
        UUID.nameUUIDFromBytes((Build.BOARD + Build.BRAND + Build.DEVICE + Build.MODEL + Build.PRODUCT).toByteArray()).toString()

    @JvmStatic
    fun openAppSettings(activity: Activity?) {
        activity ?: return
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + activity.packageName))
        activity.startActivity(intent)
    }

    /** The app's page in a market app; logs when no market is installed. */
    @JvmStatic
    fun openAppMarket(activity: Activity?) {
        activity ?: return
        try {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.packageName)))
        } catch (e: ActivityNotFoundException) {
            Logger.e("openAppMarket:$e")
        }
    }

    @JvmStatic
    fun goToAppStore(activity: Activity?) = openAppMarket(activity)

    @JvmStatic
    fun toUpgrade(activity: Activity?) = openAppMarket(activity)
}
