/*
 * Consumes the logout response and only logs its message; the subscription, completion and any
 * error are ignored.
 */
package app.logout

import app.animation.Logger
import com.example.provider.model.bean.LoginOutBean
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class LogoutObserver: Observer<LoginOutBean> {
    override fun onComplete() {
    }

    override fun onSubscribe(d: Disposable) {

    }

    override fun onNext(t: LoginOutBean) {
        Logger.d("退出登录接口：${t.msg}")
    }

    override fun onError(e: Throwable) {
    }

}
