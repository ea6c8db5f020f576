/*
 * ARouter interceptor that gates navigation on login state. ARouter calls init once, then process
 * for each routed navigation. When the user is logged in, every route continues. When not, a fixed
 * set of page paths is interrupted and all others continue.
 */
package app.interceptor;

import android.content.Context;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Interceptor;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.kotlin.baselibrary.utils.HttpUtil;

import app.animation.Logger;

/**
 * Registered with ARouter under the name "login" at priority 6, so ARouter runs it before the
 * target page opens.
 */
@Interceptor(name = "login", priority = 6)
public class LoginInterceptor implements IInterceptor {
    @Override
    public void init(Context context) {
        //初始化一次
        Logger.info("路由登录拦截器初始化成功");
    }

    @Override
    public void process(Postcard postcard, InterceptorCallback callback) {
        String path = postcard.getPath();
        Logger.debug("LoginInterceptorImpl");
        // Example: when logged out, "/person/OrderActivity" is interrupted with a null reason,
        // while "/main/GoodsActivity" falls to default and continues.
        if (HttpUtil.ifLogin()) {//验证是否登录
            callback.onContinue(postcard);
        } else { // 未登录时拦截需要登录的页面，其余放行
            // Stacked cases fall through to one interrupt; adding a path here blocks it for
            // logged-out users.
            switch (path) {
                case "/main/SplashActivity":
                case "/person/OrderActivity":
                case "/person/MoneyListActivity":
                case "/person/BindPhoneActivity":
                case "/main/InviteFriendActivity":
                case "/person/MyNextFansActivity":
                case "/person/MyDataFormActivity":
                case "/person/PriceRecordActivity":
                case "/person/MyFansActivity":

                case "/person/CollectionActivity":
                    callback.onInterrupt(null);
                    break;
                default:
                    callback.onContinue(postcard);
                    break;
            }
        }
    }
}
