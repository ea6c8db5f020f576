/*
 * A process-wide handler for uncaught throwables, installed by init. For throwables that
 * isIgnorableException accepts, the app schedules its own relaunch and exits. Other throwables go
 * to the handler installed earlier, so normal crash handling still happens for them. getInstance
 * supplies the single instance, and init must run with a usable Context before any crash, because
 * the relaunch path needs it.
 */
package com.example.provider.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.DeadSystemException;
import android.view.InflateException;

import com.example.provider.common.ProviderConstant;
import com.kotlin.baselibrary.common.AppManager;

import app.animation.Logger;

/**
 * 全局捕获异常
 */
public class MyCatchException implements Thread.UncaughtExceptionHandler {

    public static MyCatchException instance;
    public Context context;
    public Thread.UncaughtExceptionHandler defaultHandler;

    public static MyCatchException getInstance() {
        if (instance == null) {
            instance = new MyCatchException();
        }
        return instance;
    }

    /**
     * Returns true for OutOfMemoryError, InflateException, IllegalStateException and, from Android
     * N on, DeadSystemException, including their subclasses. Any other non-null throwable is first
     * marked in ProviderConstant as an app exception, then false is returned; null returns false
     * without marking.
     */
    public final boolean isIgnorableException(Throwable t) {
        if (t == null) {
            return false;
        }
        if (t instanceof OutOfMemoryError) {
            return true;
        }
        if (t instanceof InflateException) {
            return true;
        }
        if (t instanceof IllegalStateException) {
            return true;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if (t instanceof DeadSystemException) {
                return true;
            }
        }
        ProviderConstant.INSTANCE.setAppIsException(true);
        return false;
    }

    public void init(Context ctx) {
        try {
            this.context = ctx;
            // The previous handler is saved before this one replaces it, so uncaughtException can
            // delegate to it.
            defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        // When no previous handler exists, non-ignorable throwables also take the relaunch path.
        if (!isIgnorableException(throwable) && defaultHandler != null) {
            defaultHandler.uncaughtException(thread, throwable);
        } else {
            try {
                Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
                PendingIntent restartIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_ONE_SHOT);
                AlarmManager mgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                // The launcher activity is scheduled 200 ms ahead on wall-clock time, then all
                // activities are finished and the process exits.
                mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 200, restartIntent);
                AppManager.Companion.getInstanceLazy().finishAllActivities();
                System.exit(0);
            } catch (Exception e) {
                // If the relaunch setup fails, for example because init never ran and context is
                // null, the throwable goes to the previous handler, or the process exits with
                // status 1.
                Logger.log("全局异常:" + e.getMessage());
                if (defaultHandler != null) {
                    defaultHandler.uncaughtException(thread, throwable);
                } else {
                    System.exit(1);
                }
            }
        }
    }
}
