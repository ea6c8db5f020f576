/*
 * Adds the app's common parameters and a timestamped sign to outgoing requests, sets their Accept
 * headers and buffers their response bodies. intercept hands each call to signRequest, which picks
 * a path. POST form bodies are re-encoded with extra fields, POST multipart bodies are rebuilt
 * with extra parts, other POST bodies pass through, and non-POST requests get the fields as query
 * parameters. Requests to one excluded host skip all added fields and receive their own
 * browser-like header set. After the call, the response body is read fully and replaced by an
 * in-memory copy.
 */
package app.net.intercept;

import com.kotlin.baselibrary.BaseApplication;
import com.kotlin.baselibrary.utils.HttpUtil;

import app.core.base.api.AppConfig;
import app.animation.AppSettingsUtil;
import app.animation.Logger;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;

import java.io.IOException;
import java.util.List;

public class SignInterceptor implements Interceptor {
    /**
     * Writes a body into an okio Buffer and decodes it as UTF-8. A null body yields an empty
     * string, and an IOException yields the text "did not work" instead of propagating. A file
     * part is read whole into memory.
     */
    public static String bodyToString(RequestBody body) {
        try {
            Buffer buffer = new Buffer();
            if (body != null) {
                body.writeTo(buffer);
                return buffer.readUtf8();
            } else {
                return "";
            }
        } catch (IOException e) {
            return "did not work";
        }
    }

    public SignInterceptor() {

    }

    public final Response signRequest(Interceptor.Chain chain) throws IOException {
        // The timestamp is taken once, so every added t or timestamp field and the sign computed
        // from it carry the same value.
        long t = HttpUtil.getTimeJab();
        Request request = chain.request();
        String method = request.method();
        StringBuilder b = new StringBuilder();
        Request.Builder requestBuilder;
        Request request1;
        // The excluded host is matched anywhere in the full URL string, so a path or query that
        // contains it also takes the pass-through branch.
        if (!chain.request().url().toString().contains("h5api.m.taobao.com")) {
            if ("POST".equals(method)) {
                RequestBody body = request.body();

                // For a FormBody the new fields are appended after the existing body text, joined
                // with "&" only when that text is not empty, e.g. "a=1" becomes "a=1&token=...".
                if (body instanceof FormBody) {
                    // A fresh FormBody holds only the added fields. The original fields are kept
                    // as raw, already encoded text and joined below, so they are never decoded or
                    // re-added.
                    FormBody.Builder builder = new FormBody.Builder();
                    // Common fields are added in a fixed order: token, t, sign, device type, app
                    // version, model, API version, push id and DevInfoCount. Four device fields
                    // follow for most URLs.
                    builder.add("token", HttpUtil.getToken());
                    builder.add("t", String.valueOf(t));
                    builder.add("sign", HttpUtil.getSign(t));
                    builder.add("deviceType", "android");
                    builder.add("appVersion", AppSettingsUtil.getAppVersion());
                    builder.add("deviceModel", AppSettingsUtil.getDeviceModel());
                    builder.add("v", AppConfig.API_VERSION);
                    builder.add("pushId", HttpUtil.getPushId());
                    builder.add("DevInfoCount", HttpUtil.getDevInfoCount());
                    requestBuilder = request.newBuilder();

                    // Snapshot of the original form body in its encoded form, e.g. "a=1".
                    StringBuilder url = new StringBuilder((bodyToString(request.body())));
                    // For logout and home-list URLs, the deviceId, utdid, devPush and OAID fields
                    // are left out and only the builder is logged. Every other form request gets
                    // all four.
                    if (chain.request().url().toString().contains("/user/logout") ||	  //登出
                        chain.request().url().toString().contains("/home/getlistdataindex")   //获取首页数据
                    ) {
                        Logger.d("===============包含===================== " + builder);
                    } else {
                        builder.add("deviceId", HttpUtil.getPhoneId());
                        builder.add("utdid", HttpUtil.getUTdid());
                        builder.add("devPush", String.valueOf(NetworkTypes.getDevPush(BaseApplication.getInstance())));  // 推送用
                        builder.add("OAID", HttpUtil.getOAID());
                    }
                    // The joined text is already encoded, so it is sent as a raw string body with
                    // an explicit form-urlencoded UTF-8 content type rather than as a FormBody.
                    FormBody bodyV = builder.build();
                    ////得到 Query String
                    url.append(url.length() > 0 ? "&" : "")
                        .append(bodyToString(bodyV));

                    // 用新计算的签名对body重新赋值设置下去
                    requestBuilder.post(
                        RequestBody.create(MediaType.parse("application/x-www-form-urlencoded;charset=UTF-8"),
                            url.toString())
                    );


                } else if (body instanceof MultipartBody) {


                    /***
                     * 2.直接上传的文件
                     */

                    List<MultipartBody.Part> parts = ((MultipartBody) body).parts();
                    // The rebuilt body is set to multipart/form-data. It first receives every
                    // original part in its original order, then the 13 common-value parts.
                    MultipartBody.Builder b2 = new MultipartBody.Builder();;
                    b2.setType(MultipartBody.FORM);

                    /////////////////////////公共参数
                    RequestBody token = RequestBody.create(MediaType.parse("text/plain"), HttpUtil.getToken());
                    // Each common value is wrapped as a text/plain body. The version value is
                    // fixed at "1.2" on this path.
                    RequestBody deviceType = RequestBody.create(MediaType.parse("text/plain"), "android");
                    RequestBody appVersion = RequestBody.create(MediaType.parse("text/plain"), AppSettingsUtil.getAppVersion());
                    RequestBody deviceId = RequestBody.create(MediaType.parse("text/plain"), HttpUtil.getPhoneId());
                    RequestBody deviceModel = RequestBody.create(MediaType.parse("text/plain"), AppSettingsUtil.getDeviceModel());
                    RequestBody timestamp = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(t));
                    RequestBody vcode = RequestBody.create(MediaType.parse("text/plain"), "1.2");
                    RequestBody sign = RequestBody.create(MediaType.parse("text/plain"), HttpUtil.getSign(Long.valueOf(t)));
                    RequestBody pushId = RequestBody.create(MediaType.parse("text/plain"), HttpUtil.getPushId());
                    RequestBody utdid = RequestBody.create(MediaType.parse("text/plain"), HttpUtil.getUTdid());
                    RequestBody DevInfoCount = RequestBody.create(MediaType.parse("text/plain"), HttpUtil.getDevInfoCount());
                    RequestBody devPush = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(NetworkTypes.getDevPush(BaseApplication.getInstance())));
                    RequestBody OAID = RequestBody.create(MediaType.parse("text/plain"), HttpUtil.getOAID());

                    ///////////添加签名集
                    //计算上传文件的签名集,类似Url地址上的Query String
                    //对body计算签名, 这里我们把所有这部分参数使用换行拼起来来表示body
                    for (MultipartBody.Part part : parts) {
                        //组装新的b2请求包
                        b2.addPart(part);
                        //添加请求的签名
                        b.append(bodyToString(part.body())).append("\n");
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
                    // The common parts follow the copied originals, in the same order in which
                    // their text was joined into b.
                    b2.addPart(token);
                    b2.addPart(deviceType);
                    b2.addPart(appVersion);
                    b2.addPart(deviceId);
                    b2.addPart(deviceModel);
                    b2.addPart(timestamp);
                    b2.addPart(vcode);
                    b2.addPart(sign);
                    b2.addPart(pushId);
                    b2.addPart(utdid);
                    b2.addPart(DevInfoCount);
                    b2.addPart(devPush);
                    b2.addPart(OAID);

                    // 用新计算的签名对body重新赋值设置下去
                    requestBuilder = request.newBuilder();
                    // The rebuilt multipart body replaces the original, while the URL and headers
                    // carry over from the incoming request.
                    requestBuilder.post(b2.build());
                    Logger.d("MultipartBody:" + request.url());

                } else {
                    // Any other POST body, such as JSON, leaves the request unchanged apart from
                    // the headers added below.
                    requestBuilder = request.newBuilder();
                }

            } else {
                //复制请求参数
                HttpUrl.Builder b1 = request.url().newBuilder();
                // Resetting the query to its own encoded value keeps the existing parameters, and
                // the 13 added ones are appended after them, so ?q=x becomes
                // ?q=x&token=...&deviceType=android and so on. A name already present is added
                // again rather than replaced.
                b1.encodedQuery(request.url().encodedQuery());
            /***
             * 1.拼接token*/
                b1.addQueryParameter("token", HttpUtil.getToken());
                b1.addQueryParameter("deviceType", "android");
                b1.addQueryParameter("appVersion", AppSettingsUtil.getAppVersion());
                b1.addQueryParameter("deviceId", HttpUtil.getPhoneId());
                b1.addQueryParameter("deviceModel", AppSettingsUtil.getDeviceModel());
                b1.addQueryParameter("t", String.valueOf(t));
                b1.addQueryParameter("v", "1.2");
                b1.addQueryParameter("pushId", HttpUtil.getPushId());
                b1.addQueryParameter("sign", HttpUtil.getSign(t));
                b1.addQueryParameter("utdid", HttpUtil.getUTdid());
                b1.addQueryParameter("devPush", String.valueOf(NetworkTypes.getDevPush(BaseApplication.getInstance())));    // 推送用
                b1.addQueryParameter("DevInfoCount", HttpUtil.getDevInfoCount());
                b1.addQueryParameter("OAID", HttpUtil.getOAID());

                requestBuilder = request.newBuilder();
                // Method and body are copied as they are, so for GET and similar calls only the
                // URL changes.
                requestBuilder.method(request.method(), request.body());
                requestBuilder.url(b1.build());

            }

        }
        else {
            //复制请求参数
            HttpUrl.Builder b1 = request.url().newBuilder();
            // For the excluded host, the URL is rebuilt without changes and the method and body
            // are copied, so only the headers differ from the incoming request.
            requestBuilder = request.newBuilder();
            requestBuilder.method(request.method(), request.body());
            requestBuilder.url(b1.build());
        }


        // The host test is repeated here to choose the header set for every branch above.
        if (chain.request().url().toString().contains("h5api.m.taobao.com")) {
            // User-Agent is removed first because addHeader appends rather than replaces. Accept
            // and Accept-Language are appended alongside any values the request already had.
            requestBuilder.removeHeader("User-Agent");
            requestBuilder.addHeader("Accept", "application/json, text/javascript, */*; q=0.01");
            requestBuilder.addHeader("Accept-Language", "zh-CN");
            requestBuilder.addHeader("User-Agent", "ApiPOST Runtime +https://www.apipost.cn");
            requestBuilder.addHeader("Connection", "keep-alive");
            request1 = requestBuilder.build();

        } else {
            // Other requests ask for JSON and Chinese. addHeader keeps any Accept or
            // Accept-Language value the request already carried.
            requestBuilder.addHeader("Accept", "application/json");
            requestBuilder.addHeader("Accept-Language", "zh");
            request1 = requestBuilder.build();
        }

        //========================请求响应时间 ========================================
        long t1 = System.currentTimeMillis();
        // t1 and t2 are read just before and just after the rest of the chain runs.
        Response tmp = chain.proceed(request1);
        long t2 = System.currentTimeMillis();

        //封装成新的Responce
        MediaType mediaType = tmp.body().contentType();
        // string() reads the whole body and closes the original, so the text is wrapped in a new
        // ResponseBody with the same media type. Later readers get this buffered copy, and a large
        // body is held fully in memory.
        String bodyStr = tmp.body().string();
        Response.Builder responseBuilder = tmp.newBuilder();
        responseBuilder.body(
                ResponseBody.create(mediaType, bodyStr)
        );
        return responseBuilder.build();

    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // Every request goes through signRequest, and IOExceptions from the chain propagate
        // unchanged.
        return signRequest(chain);
    }
}
