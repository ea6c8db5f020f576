/*
 * Adjusts HTTP caching around each call according to whether the device has a network connection,
 * which it checks through NetworkUtil with the application context. Without a connection, the
 * outgoing request is rewritten to force use of the cache. After the call, connectivity is checked
 * again, and a copy of the response is built with a Cache-Control header that suits the current
 * state.
 */
package app.net.intercept;

import com.kotlin.baselibrary.BaseApplication;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;

public class CacheInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();

        //如果没有网络，则启用 FORCE_CACHE
        if (!NetworkUtil.isNetworkConnected(BaseApplication.getInstance())) {
            // While offline, FORCE_CACHE makes OkHttp answer from its cache only and never from
            // the network.
            Request.Builder requestBuilder = request.newBuilder();
            requestBuilder.cacheControl(CacheControl.FORCE_CACHE);
            request = requestBuilder.build();
        }

        Response originalResponse = chain.proceed(request);
        // Connectivity is read again here, so it can differ from the check made before the call.
        if (NetworkUtil.isNetworkConnected(BaseApplication.getInstance())) {
            //有网络时 设置缓存超时时间1个小时
            int maxAge = 60 * 60;
            // maxAge is 60*60 = 3600 seconds, which is one hour.
            Response.Builder responseBuilder = originalResponse.newBuilder();
            responseBuilder.header("Cache-Control", "public, max-age=" + maxAge);
            responseBuilder.removeHeader("Pragma");
            responseBuilder.removeHeader("User-Agent");
            responseBuilder.build();

        } else {
            //无网络时，设置超时为3周
            int maxStale = 60 * 60 * 24 * 21;
            // maxStale is 60*60*24*21 = 1,814,400 seconds, which is three weeks.
            Response.Builder responseBuilder = originalResponse.newBuilder();
            //只使用缓存，设置为Cache-Control：only-if-cached，最大的超时时间为maxStale秒
            responseBuilder.header("Cache-Control", "public, only-if-cached, max-stale=" + maxStale);
            responseBuilder.removeHeader("Pragma");
            responseBuilder.removeHeader("User-Agent");
            responseBuilder.build();

        }

        // The response received from the chain is the one returned.
        return originalResponse;
    }
}
