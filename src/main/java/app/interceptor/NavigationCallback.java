/*
 * Reacts to ARouter navigation events, doing nothing except when an interceptor stops a
 * navigation.
 */
package app.interceptor;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * 路由回调：被登录拦截器拦下的页面改为打开登录页
 */
public class NavigationCallback implements com.alibaba.android.arouter.facade.callback.NavigationCallback {
    @Override
    public void onFound(Postcard postcard) {
    }

    @Override
    public void onLost(Postcard postcard) {
    }

    @Override
    public void onArrival(Postcard postcard) {
    }

    @Override
    public void onInterrupt(Postcard postcard) {
        // The stopped postcard's path and extras are not passed on, so the login route opens
        // without arguments.
        ARouter.getInstance().build("/person/LoginActivity").navigation();
    }
}
