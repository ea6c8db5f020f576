package app.logout

import app.animation.Logger
import com.example.provider.model.bean.LoginOutBean
import f.a.s
import f.a.y.b

/**
 * Only onNext does anything. Completion and errors are dropped, so a failed logout goes unnoticed.
 */
class LogoutObserver: s<LoginOutBean> {
    override fun onComplete() {
    }

    override fun onSubscribe(d: b) {

    }

    override fun onNext(t: LoginOutBean) {
        Logger.d("退出登录接口：${t.msg}")
    }

    override fun onError(e: Throwable) {
    }

}
