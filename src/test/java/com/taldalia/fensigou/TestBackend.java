package com.taldalia.fensigou;

import server.StandInServer;

/**
 * One backend stand-in for the whole test run: the app's Retrofit keeps the first server URL it
 * sees. Call start() before the app makes its first request.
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
        return server;
    }
}
