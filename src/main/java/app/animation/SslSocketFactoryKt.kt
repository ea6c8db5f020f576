/*
 * A Builder extension that installs a TLS socket factory backed by the platform's default trust
 * manager.
 */
package app.animation

import okhttp3.OkHttpClient
import java.security.KeyStore
import java.security.SecureRandom
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

/**
 * TLS through the platform's default trust store (the same as BaseApplication.initHttpsDefaults).
 */
fun OkHttpClient.Builder.sslSocketFactory(): OkHttpClient.Builder {
    val factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
    // Initialising with a null KeyStore loads the system's default certificate authorities.
    factory.init(null as KeyStore?)
    val trustManager = factory.trustManagers[0] as X509TrustManager
    val context = SSLContext.getInstance("TLS")
    context.init(null, arrayOf(trustManager), SecureRandom())
    // OkHttp takes the trust manager together with the factory so it can check certificate chains.
    return sslSocketFactory(context.socketFactory, trustManager)
}
