/*
 * Sets up the app when the process starts. It publishes itself as a static instance, registers
 * lifecycle callbacks and configures and starts ARouter. Last, it installs a process-wide default
 * HTTPS socket factory.
 */
package com.kotlin.baselibrary;

import android.app.Application;
import android.content.Context;

import com.alibaba.android.arouter.core.RouteTables;
import com.alibaba.android.arouter.launcher.ARouter;

import app.core.base.api.AppConfig;
import app.animation.AppLifecycleCallbacks;

import java.security.KeyStore;
import java.security.SecureRandom;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

public class BaseApplication extends Application {

    /**
     * Null until onCreate runs, so both getters return null if called before that.
     */
    public static BaseApplication instance;

    public static BaseApplication getInstance() {
        return instance;
    }

    public static Context getGlobalContext() {
        return instance;
    }


    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    /**
     * The factory becomes the default for every HttpsURLConnection created later in the process
     * that does not set its own factory. If any step throws, the exception is dropped and the
     * earlier default stays in place.
     */
    public void initHttpsDefaults() {
        try {
            // Default socket factory backed by the platform trust store
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            SSLContext sc = SSLContext.getInstance("TLS");
            sc.init(null, factory.getTrustManagers(), new SecureRandom());
            HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
        } catch (Exception e) {
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        registerActivityLifecycleCallbacks(new AppLifecycleCallbacks());
        // Logging and debug mode are turned on before ARouter.init, so they already apply while it
        // initializes.
        if (!AppConfig.isRelease()) {
            ARouter.openLog();     // 打印日志
            ARouter.openDebug();   // 开启调试模式
        }
        RouteTables.load();
        ARouter.init(this);
        initHttpsDefaults();
    }

}
