package app.core.base.api

/**
 * App-wide constants. The outside services' keys are settings (system properties) that are empty
 * unless given; their stand-ins accept an empty key.
 */
object AppConfig {
    /** The backend's success and failure codes in its {"code", "msg", "data"} envelope. */
    const val SUCCESS_CODE = 1
    const val ERROR_CODE = 0
    const val successCode = SUCCESS_CODE
    const val errorCode = ERROR_CODE

    const val API_VERSION = "1"
    const val apiVersion = API_VERSION

    /** MessageEvent status codes of the server's alerts; unique beside MessageEvent's own. */
    const val statusAlertConfirm = 20001
    const val statusAlertDismiss = 20002
    const val statusAlertExit = 20003

    @JvmField val appId: String = System.getProperty("app.wechat.appId", "")
    @JvmField val taokeAppKey: String = System.getProperty("app.taoke.appKey", "")
    @JvmField val sellerId: String = System.getProperty("app.taoke.sellerId", "")

    /** Whether BaseActivity checks for a proxy on resume. */
    @JvmField var proxyCheckEnabled = false

    @JvmStatic
    fun isRelease(): Boolean = System.getProperty("app.release", "false").toBoolean()
}
