package app.logout

import app.service.IHttpService
import com.kotlin.baselibrary.data.net.RetrofitFactory
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

object LogoutManager {

    /**
     * Fire-and-forget logout call. The result is only logged by LogoutObserver, and nothing is
     * returned to the caller; onDone runs on the main thread once the call has ended either way.
     */
    fun logout(onDone: () -> Unit = {}) {
        RetrofitFactory.instanceLazy
            .createService(IHttpService::class.java)
            .loginOut(null)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .doFinally(onDone)
            .subscribe(LogoutObserver())
    }
}
