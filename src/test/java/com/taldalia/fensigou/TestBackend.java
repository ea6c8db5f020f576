package com.taldalia.fensigou;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;

import com.example.provider.room.AppDatabase;
import com.example.provider.utils.DownloadService;
import com.kotlin.baselibrary.utils.SharePrefeUtil;

import server.StandInServer;

/**
 * One backend stand-in for the whole test run: the app's Retrofit keeps the first server URL it
 * sees. Call start() before the app makes its first request. It also points ARouter, which starts
 * once per JVM and keeps the first test's Application, at this test's Application, and starts the
 * manifest's content providers, as Android does when the app starts (Robolectric starts each only on
 * its first use; utilcode initialises in its provider).
 */
public final class TestBackend {
    private static StandInServer server;

    public static synchronized StandInServer start() {
        if (server == null) {
            try {
                server = new StandInServer(0).start();
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
        }
        System.setProperty("app.server.url", server.getUrl());
        System.setProperty("app.outside.url", "true");
        try {
            Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
            context.setAccessible(true);
            Application app = RuntimeEnvironment.getApplication();
            context.set(null, app);
            // FileProvider keeps each authority's folders from the JVM's first Application; each test has its own.
            Field paths = Class.forName("androidx.core.content.FileProvider").getDeclaredField("sCache");
            paths.setAccessible(true);
            ((java.util.Map<?, ?>) paths.get(null)).clear();
            // The app's settings file keeps the first Application's preferences, and with them an earlier test's login.
            Field prefs = SharePrefeUtil.class.getDeclaredField("sp");
            prefs.setAccessible(true);
            prefs.set(SharePrefeUtil.getInstance(), app.getSharedPreferences("app_config", Context.MODE_PRIVATE));
            // DownloadService's apk path is static too, worked out from the first Application's cache folder.
            DownloadService.apkPath = new File(app.getCacheDir(), new File(DownloadService.apkPath).getName()).getPath();
            // AppDatabase keeps one instance, on the first Application's database file.
            Field database = AppDatabase.class.getDeclaredField("instance");
            database.setAccessible(true);
            database.set(null, null);
            for (ProviderInfo p : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers) {
                app.getContentResolver().acquireContentProviderClient(p.authority).close();
            }
        } catch (ReflectiveOperationException | PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        return server;
    }
}
