/*
 * Requests share content for the goods in `goods` and publishes the result through `shareData`. A
 * successful response only fills the LiveData. A failed code or a stream error instead hides
 * loading and calls `shareDataFail` on the view, with a toast only for a failed code. The
 * remaining fields keep screen state (images, selection, paging, flags) that other code reads and
 * writes, because nothing here uses them.
 */
package com.taldalia.fensigou.viewmodel

import androidx.lifecycle.MutableLiveData
import app.animation.Logger
import app.animation.ToastUtil
import com.example.provider.mvvm.BaseViewModel
import com.kotlin.baselibrary.bean.GoodsListBean
import com.taldalia.fensigou.model.ShareBean
import com.taldalia.fensigou.model.ShareDataBean
import com.taldalia.fensigou.model.ShareImgBean
import com.taldalia.fensigou.model.ShareModel
import com.taldalia.fensigou.ui.view.ShareView
import app.core.base.api.AppConfig
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.ArrayList

class ShareViewModel : BaseViewModel<ShareModel, ShareView>() {
    var goods: GoodsListBean? = null
    var shareEnabled = false

    var loadingMore = false
    var posterCreated = false
    var imageList: MutableList<ShareImgBean> = ArrayList()
    val selectedImages = mutableListOf<ShareImgBean>()
    val shareData = MutableLiveData<ShareDataBean>()

    // 请求分享数据
    fun requestShareData() {
        // The loading indicator is shown before the null check, so it is shown even when `goods`
        // is null.
        view?.showLoading()
        // When `goods` is null no request is made and no callback fires.
        goods?.let {
            // The request runs on the IO scheduler and results arrive on the main thread, which
            // `shareData.value` needs because LiveData's setter must be called on the main thread.
            model.shareGetData(it.tid, it.title, it.img_url)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(object : Observer<ShareBean> {
                    override fun onSubscribe(d: Disposable) {
                    }
                    override fun onNext(t: ShareBean) {
                        Logger.d("分享页面：${t}")
                        // On success only `shareData` is updated, and the loading indicator is not
                        // hidden in this method.
                        if (t.code == AppConfig.successCode) {
                            shareData.value = t.data
                        } else {
                            view?.hideLoading()
                            ToastUtil.show(t.msg)
                            view?.shareDataFail()
                        }
                    }
                    // Network or parsing errors take the same view path as a failed code, but
                    // without a toast.
                    override fun onError(e: Throwable) {
                        view?.hideLoading()
                        view?.shareDataFail()
                    }
                    override fun onComplete() {
                    }
                })
        }

    }

    var page = 1
    var canRefresh = true
    var canLoadMore = true

    fun clearShareState(clearSelection: Boolean) {

    }

    override fun createModel(): ShareModel  = ShareModel()
}
