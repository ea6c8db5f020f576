package app.net.intercept;

import com.kotlin.baselibrary.BaseApplication;
import com.kotlin.baselibrary.utils.HttpUtil;

import app.core.base.api.AppConfig;
import app.animation.AppSettingsUtil;
import app.animation.Logger;

import i.a0;
import i.b0;
import i.c0;
import i.d0;
import i.r;
import i.u;
import i.v;
import i.w;
import i.x;

import java.io.IOException;
import java.util.List;

/**
 * Adds common device and signing fields to requests, except those to the host checked below, and
 * sets Accept headers on all of them.
 */
public class SignInterceptor implements v {
    /**
     * Returns "" for a null body and the text "did not work" if writeTo fails, so callers never
     * see that IOException.
     */
    public static String bodyToString(b0 body) {
        try {
            j.c_2 buffer = new j.c_2();
            if (body != null) {
                body.writeTo(buffer);
                return buffer.W();
            } else {
                return "";
            }
        } catch (IOException e) {
            return "did not work";
        }
    }

    public SignInterceptor() {

    }

    public final c0 signRequest(v.a chain) throws IOException {
        // The timestamp is read once so that the t value and the sign computed from it always
        // match.
        long t = HttpUtil.getTimeJab();
        a0 request = chain.request();
        String method = request.g();
        StringBuilder b = new StringBuilder();
        a0.a requestBuilder;
        a0 request1;
        // Requests whose URL contains this host get no added fields; matching is by substring of
        // the full URL.
        if (!chain.request().j().toString().contains("h5api.m.taobao.com")) {
            if ("POST".equals(method)) {
                b0 body = request.a();

                // For an r body the new fields are appended after the existing body text, joined
                // with "&" only when that text is not empty, e.g. "a=1" becomes "a=1&token=...".
                if (body instanceof r) {
                    r.a builder = new r.a();
                    builder.a("token", HttpUtil.getToken());
                    builder.a("t", String.valueOf(t));
                    builder.a("sign", HttpUtil.getSign(t));
                    builder.a("deviceType", "android");
                    builder.a("appVersion", AppSettingsUtil.getAppVersion());
                    builder.a("deviceModel", AppSettingsUtil.getDeviceModel());
                    builder.a("v", AppConfig.API_VERSION);
                    builder.a("pushId", HttpUtil.getPushId());
                    builder.a("DevInfoCount", HttpUtil.getDevInfoCount());
                    requestBuilder = request.h();

                    r bodyV = builder.c();
                    StringBuilder url = new StringBuilder((bodyToString(request.a())));
                    // Only URLs containing these two paths take this branch; the match is by
                    // substring.
                    if (chain.request().j().toString().contains("/user/logout") ||	  //登出
                        chain.request().j().toString().contains("/home/getlistdataindex")   //获取首页数据
                    ) {
                        Logger.d("===============包含===================== " + builder);
                    } else {
                        builder.a("deviceId", HttpUtil.getPhoneId());
                        builder.a("utdid", HttpUtil.getUTdid());
                        builder.a("devPush", String.valueOf(NetworkTypes.getDevPush(BaseApplication.getInstance())));  // 推送用
                        builder.a("OAID", HttpUtil.getOAID());
                    }
                    ////得到 Query String
                    url.append(url.length() > 0 ? "&" : "")
                        .append(bodyToString(bodyV));

                    // 用新计算的签名对body重新赋值设置下去
                    requestBuilder.g(
                        b0.create(w.d("application/x-www-form-urlencoded;charset=UTF-8"),
                            url.toString())
                    );


                } else if (body instanceof x) {


                    /***
                     * 2.直接上传的文件
                     */

                    List<x.b> parts = ((x) body).a();
                    // Each original part is copied into b2 in its original order before the common
                    // parts are added.
                    x.a b2 = new x.a();;
                    b2.e(x.f);

                    /////////////////////////公共参数
                    b0 token = b0.create(w.d("text/plain"), HttpUtil.getToken());
                    b0 deviceType = b0.create(w.d("text/plain"), "android");
                    b0 appVersion = b0.create(w.d("text/plain"), AppSettingsUtil.getAppVersion());
                    b0 deviceId = b0.create(w.d("text/plain"), HttpUtil.getPhoneId());
                    b0 deviceModel = b0.create(w.d("text/plain"), AppSettingsUtil.getDeviceModel());
                    b0 timestamp = b0.create(w.d("text/plain"), String.valueOf(t));
                    // This branch sends the version as the literal "1.2", as the GET branch does.
                    b0 vcode = b0.create(w.d("text/plain"), "1.2");
                    b0 sign = b0.create(w.d("text/plain"), HttpUtil.getSign(Long.valueOf(t)));
                    b0 pushId = b0.create(w.d("text/plain"), HttpUtil.getPushId());
                    b0 utdid = b0.create(w.d("text/plain"), HttpUtil.getUTdid());
                    b0 DevInfoCount = b0.create(w.d("text/plain"), HttpUtil.getDevInfoCount());
                    b0 devPush = b0.create(w.d("text/plain"), String.valueOf(NetworkTypes.getDevPush(BaseApplication.getInstance())));
                    b0 OAID = b0.create(w.d("text/plain"), HttpUtil.getOAID());

                    ///////////添加签名集
                    //计算上传文件的签名集,类似Url地址上的Query String
                    //对body计算签名, 这里我们把所有这部分参数使用换行拼起来来表示body
                    for (x.b part : parts) {
                        //组装新的b2请求包
                        b2.b(part);
                        //添加请求的签名
                        b.append(bodyToString(part.a())).append("\n");
                    }
                    //上传的文件对应的参数签名
                    b.append(bodyToString(token)).append("\n")
                            .append(bodyToString(deviceType)).append("\n")
                            .append(bodyToString(appVersion)).append("\n")
                            .append(bodyToString(deviceId)).append("\n")
                            .append(bodyToString(deviceModel)).append("\n")
                            .append(bodyToString(timestamp)).append("\n")
                            .append(bodyToString(vcode)).append("\n")
                            .append(bodyToString(sign)).append("\n")
                            .append(bodyToString(pushId)).append("\n")
                            .append(bodyToString(utdid)).append("\n")
                            .append(bodyToString(DevInfoCount)).append("\n")
                            .append(bodyToString(devPush)).append("\n")
                            .append(bodyToString(OAID)).append("\n");
                    b2.c(token);
                    b2.c(deviceType);
                    b2.c(appVersion);

                    // 用新计算的签名对body重新赋值设置下去
                    requestBuilder = request.h();
                    requestBuilder.g(b2.d());
                    Logger.d("MultipartBody:" + request.j());

                } else {
                    // Any other POST body is sent unchanged; it only gets the headers added below.
                    requestBuilder = request.h();
                }

            } else {
                //复制请求参数
                u.a b1 = request.j().p();
                b1.s(request.j().D());
            /***
             * 1.拼接token*/
                b1.b("token", HttpUtil.getToken());
                b1.b("deviceType", "android");
                b1.b("appVersion", AppSettingsUtil.getAppVersion());
                b1.b("deviceId", HttpUtil.getPhoneId());
                b1.b("deviceModel", AppSettingsUtil.getDeviceModel());
                b1.b("t", String.valueOf(t));
                b1.b("v", "1.2");
                b1.b("pushId", HttpUtil.getPushId());
                b1.b("sign", HttpUtil.getSign(t));
                b1.b("utdid", HttpUtil.getUTdid());
                b1.b("devPush", String.valueOf(NetworkTypes.getDevPush(BaseApplication.getInstance())));    // 推送用
                b1.b("DevInfoCount", HttpUtil.getDevInfoCount());
                b1.b("OAID", HttpUtil.getOAID());

                // Method and body are copied first, then the URL is replaced with the one that has
                // the added parameters.
                requestBuilder = request.h();
                requestBuilder.f(request.g(), request.a());
                requestBuilder.k(b1.c());

            }

        }
        else {
            //复制请求参数
            u.a b1 = request.j().p();
            // The URL is rebuilt without additions; this also keeps requestBuilder assigned on
            // every path, as the code below requires.
            requestBuilder = request.h();
            requestBuilder.f(request.g(), request.a());
            requestBuilder.k(b1.c());
        }


        // The checked host gets its User-Agent replaced and browser-style Accept headers; all
        // other requests ask for JSON with language "zh".
        if (chain.request().j().toString().contains("h5api.m.taobao.com")) {
            requestBuilder.h("User-Agent");
            requestBuilder.a("Accept", "application/json, text/javascript, */*; q=0.01");
            requestBuilder.a("Accept-Language", "zh-CN");
            requestBuilder.a("User-Agent", "ApiPOST Runtime +https://www.apipost.cn");
            requestBuilder.a("Connection", "keep-alive");
            request1 = requestBuilder.b();

        } else {
            requestBuilder.a("Accept", "application/json");
            requestBuilder.a("Accept-Language", "zh");
            request1 = requestBuilder.b();
        }

        //========================请求响应时间 ========================================
        long t1 = System.currentTimeMillis();
        c0 tmp = chain.proceed(request1);
        long t2 = System.currentTimeMillis();

        //封装成新的Responce
        w mediaType = tmp.a().contentType();
        // Reading the body as a String consumes the original, so a new body is built from that
        // string for later readers; the whole response is held in memory.
        String bodyStr = tmp.a().string();
        c0.a responseBuilder = tmp.Q();
        responseBuilder.b(
                d0.create(mediaType, bodyStr)
        );
        return responseBuilder.c();

    }

    @Override
    public c0 intercept(a chain) throws IOException {
        return signRequest(chain);
    }
}
