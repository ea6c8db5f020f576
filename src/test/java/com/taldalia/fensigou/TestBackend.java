package com.taldalia.fensigou;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import server.StandInServer;

/**
 * One backend stand-in for the whole test run: the app's Retrofit keeps the first server URL it
 * sees. Call start() before the app makes its first request. It also points ARouter, which starts
 * once per JVM and keeps the first test's Application, at this test's Application.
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
            context.set(null, RuntimeEnvironment.getApplication());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return server;
    }
}
