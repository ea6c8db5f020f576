package app.config

import app.core.base.api.AppConfig
import okhttp3.HttpUrl
import okhttp3.Interceptor

/**
 * Network settings, read from Java system properties:
 * - app.server.url: the backend's base URL, ending in "/" (default: the stand-in server on this
 *   machine);
 * - app.outside.url=true: requests to the outside hosts the code calls by fixed URL go to the
 *   backend instead, at <server url>ext/<host><path>?<query>.
 */
object NetConfig {
    private val outsideHosts = listOf(
        "suggest.taobao.com", "api.m.taobao.com", "h5api.m.taobao.com",
        "sharewap.example", "sharewap.mall.example"
    )

    fun getServerUrl(): String = System.getProperty("app.server.url", "http://127.0.0.1:8089/")

    fun isRelease(): Boolean = AppConfig.isRelease()

    /** Release builds connect directly, past any proxy set on the device. */
    val isNoProxy: Boolean
        get() = isRelease()

    /** Sends a request to an outside host to the backend when app.outside.url is true. */
    val outsideUrlInterceptor = Interceptor { chain ->
        val request = chain.request()
        val url = request.url()
        if (System.getProperty("app.outside.url", "false").toBoolean() && url.host() in outsideHosts) {
            val target = HttpUrl.get(getServerUrl() + "ext/" + url.host() + url.encodedPath())
                .newBuilder().encodedQuery(url.encodedQuery()).build()
            chain.proceed(request.newBuilder().url(target).build())
        } else {
            chain.proceed(request)
        }
    }
}
