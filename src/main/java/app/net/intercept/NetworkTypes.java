/*
 * Static helpers that report whether this app may show notifications and open the system
 * notification settings screen for it.
 */
package app.net.intercept;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import androidx.core.app.NotificationManagerCompat;

public class NetworkTypes {
    /**
     * 通知是否已开启
     */
    public static boolean isNotificationEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /**
     * 推送状态：1 通知已开启，0 未开启
     */
    public static int getDevPush(Context context) {
        return isNotificationEnabled(context) ? 1 : 0;
    }

    /**
     * Returns exactly getDevPush's value, so both give the same 1 or 0.
     */
    public static int getDevPushType(Context context) {
        return getDevPush(context);
    }

    /**
     * 打开本应用的通知设置页
     */
    public static void openNotificationSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        // NEW_TASK lets the screen start from a context that is not an Activity, such as the
        // application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void openNotificationSetting(Context context) {
        openNotificationSettings(context);
    }
}
