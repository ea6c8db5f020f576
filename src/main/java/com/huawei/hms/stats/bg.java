/*
 * Acts as one lazily created, process-wide object that keeps a single Context and forwards per-app
 * requests, keyed by an app ID and a transport name, to static helpers in other classes. Callers
 * get the instance through a(), then store the context with a(Context). Later methods pass that
 * stored context on, and they pass null if it was never set. The nested a packs the two keys into
 * a bh subclass whose overrides each hand them to static methods of class a in this package.
 */
package com.huawei.hms.stats;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import java.util.UUID;

public class bg {

    /**
     * The shared instance; a() creates it on its first call.
     */
    private static bg b_3;
    /**
     * Stays null until a(Context) gets a non-null value, and is never replaced after that.
     */
    private Context a_4;

    /**
     * The null check and the creation both run under the class lock, so concurrent first calls
     * still build only one instance.
     */
    public static bg a() {
        synchronized (bg.class) {
            if (b_3 == null) {
                b_3 = new bg();
            }
            return b_3;
        }
    }

    /**
     * Wraps the two keys in the nested a, then calls the a(Context) it inherits from bh with the
     * stored context.
     */
    public be a(String appid, String transportName) {
        return new a(appid, transportName).a(a_4);
    }

    /**
     * Returns "" when the flag is false. Otherwise it tries three sources in order: b.g(), then
     * ap.b with the context under "global_v2"/"uuid" and a default of "", and last a fresh random
     * UUID with its dashes removed (32 hex characters), which is passed to ap.a under the same
     * keys. Whatever the later steps produce is handed to b.a before it is returned.
     */
    public String a(boolean uuidFlag) {
        if (!uuidFlag) {
            return "";
        }
        String uuid = b.g();
        if (TextUtils.isEmpty(uuid)) {
            uuid = ap.b(a_4, "global_v2", "uuid", "");
            if (TextUtils.isEmpty(uuid)) {
                uuid = UUID.randomUUID().toString().replace("-", "");
                ap.a(a_4, "global_v2", "uuid", uuid);
            }
            b.a(uuid);
        }
        return uuid;
    }

    /**
     * Only the first non-null context is kept and later calls are ignored, so the singleton never
     * switches to another context.
     */
    public void a(Context context) {
        if (this.a_4 == null) {
            this.a_4 = context;
        }
    }

    /**
     * Returns ("", "") when a.f rejects the key pair. Otherwise it reads two values from
     * n.a().c(). If either is empty, a new pair from bi.g is written back through l and m and then
     * returned. If both are present, they are returned as they are.
     */
    public Pair<String, String> b(String appId, String transportName) {
        if (com.huawei.hms.stats.a.f(appId, transportName)) {
            String simOperator = n.a().c().n();
            String countryCode = n.a().c().o();
            if (TextUtils.isEmpty(simOperator) || TextUtils.isEmpty(countryCode)) {
                Pair<String, String> pair = bi.g(a_4);
                n.a().c().l(pair.first);
                n.a().c().m(pair.second);
                return pair;
            } else {
                return new Pair<>(simOperator, countryCode);
            }
        } else {
            return new Pair<>("", "");
        }
    }

    public String c(String packageName, String transportName) {
        return bj.b(packageName, transportName);
    }

    public String d(String packageName, String appId) {
        return l.a(a_4, packageName, appId);
    }

    public String e(String packageName, String appId) {
        return l.b(a_4, packageName, appId);
    }

    public String f(String packageName, String transportName) {
        return bj.a(packageName, transportName);
    }

    /**
     * The outer a(String, String) passes transportName as the second constructor argument, so
     * field b holds that value even though the parameter is named version.
     */
    public static class a extends bh {

        public String a_4;
        public String b;

        public a(String appId, String version) {
            this.a_4 = appId;
            this.b = version;
        }

        @Override
        public String a() {
            return com.huawei.hms.stats.a.b(a_4, b);
        }

        @Override
        public String a(String json) {
            // Ignores both fields and forwards the JSON text to the object that e_2.a() returns.
            return e_2.a().a(json);
        }

        @Override
        public String b() {
            return com.huawei.hms.stats.a.a(a_4, b);
        }

        @Override
        public String c() {
            return com.huawei.hms.stats.a.d(a_4, b);
        }

        @Override
        public int d() {
            // Builds a bit mask with 4 when h holds, 2 when g holds and 1 when j holds; the OR
            // with 0 adds nothing. Example: h true, g false, j true gives 4|0|0|1 = 5.
            return (com.huawei.hms.stats.a.h(a_4, b) ? 4 : 0) | 0 | (com.huawei.hms.stats.a.g(a_4, b) ? 2 : 0)
                    | (com.huawei.hms.stats.a.j(a_4, b) ? 1 : 0);
        }
    }
}
