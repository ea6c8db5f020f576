package app.net.intercept;

import com.kotlin.baselibrary.BaseApplication;

import i.a0;
import i.c0;
import i.v;

import java.io.IOException;

public class CacheInterceptor implements v {
    @Override
    public c0 intercept(a chain) throws IOException {
        a0 request = chain.request();

        //如果没有网络，则启用 FORCE_CACHE
        if (!NetworkUtil.isNetworkConnected(BaseApplication.getInstance())) {
            a0.a requestBuilder = request.h();
            requestBuilder.c(i.d_2.n);
            request = requestBuilder.b();
        }

        // Connectivity is checked again after the call, so this result can differ from the check
        // made before it.
        c0 originalResponse = chain.proceed(request);
        if (NetworkUtil.isNetworkConnected(BaseApplication.getInstance())) {
            //有网络时 设置缓存超时时间1个小时
            int maxAge = 60 * 60;
            c0.a responseBuilder = originalResponse.Q();
            responseBuilder.i("Cache-Control", "public, max-age=" + maxAge);
            responseBuilder.p("Pragma");
            responseBuilder.p("User-Agent");
            responseBuilder.c();

        } else {
            //无网络时，设置超时为3周
            int maxStale = 60 * 60 * 24 * 21;
            c0.a responseBuilder = originalResponse.Q();
            //只使用缓存，设置为Cache-Control：only-if-cached，最大的超时时间为maxStale秒
            responseBuilder.i("Cache-Control", "public, only-if-cached, max-stale=" + maxStale);
            responseBuilder.p("Pragma");
            responseBuilder.p("User-Agent");
            responseBuilder.c();

        }

        return originalResponse;
    }
}
