package app.logout

import app.service.IHttpService
import com.kotlin.baselibrary.data.net.RetrofitFactory

object LogoutManager {

    /**
     * Fire-and-forget logout call. The result is only logged by LogoutObserver, and nothing is
     * returned to the caller.
     */
    fun logout() {
        RetrofitFactory.instanceLazy
            .createService(IHttpService::class.java)
            .loginOut(null)
            .observeOn(f.a.x.b.a.a())
            .subscribeOn(f.a.h0.a.b())
            .subscribe(LogoutObserver())
    }
}
