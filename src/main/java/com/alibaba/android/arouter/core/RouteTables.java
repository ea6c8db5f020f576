package com.alibaba.android.arouter.core;

import com.alibaba.android.arouter.facade.template.IInterceptorGroup;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

/**
 * ARouter finds its generated tables by scanning the app's dex files or through its build plugin;
 * neither exists here, so BaseApplication loads the tables by name into ARouter's Warehouse before
 * ARouter.init, as the plugin's register calls would.
 */
public class RouteTables {
    private static final String[] TABLES = {
            "ARouter$$Root$$arouterapi", "ARouter$$Providers$$arouterapi",
            "ARouter$$Root$$App", "ARouter$$Root$$Personal", "ARouter$$Root$$Provider",
            "ARouter$$Interceptors$$Provider",
            "ARouter$$Providers$$Personal", "ARouter$$Providers$$Provider"};

    private static boolean loaded;

    /** Once per process: the Warehouse is static, and a second interceptor table would clash. */
    public static synchronized void load() {
        if (loaded) return;
        loaded = true;
        for (String name : TABLES) {
            Object table;
            try {
                table = Class.forName("com.alibaba.android.arouter.routes." + name).getConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                continue;
            }
            if (table instanceof IRouteRoot) {
                ((IRouteRoot) table).loadInto(Warehouse.groupsIndex);
            } else if (table instanceof IInterceptorGroup) {
                ((IInterceptorGroup) table).loadInto(Warehouse.interceptorsIndex);
            } else if (table instanceof IProviderGroup) {
                ((IProviderGroup) table).loadInto(Warehouse.providersIndex);
            }
        }
    }
}
