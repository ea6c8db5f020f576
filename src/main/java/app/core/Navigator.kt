/*
 * Each method builds an ARouter postcard for one page path, attaches the extras under the keys
 * that page reads, and navigates from the stored context. getInstance creates a new Navigator on
 * every call, and the context is its only state.
 */
package app.core

import android.content.Context
import com.alibaba.android.arouter.launcher.ARouter
import com.kotlin.baselibrary.bean.GoodsListBean
import com.taldalia.fensigou.model.BrandListBean

/**
 * Opens the app's pages through their ARouter paths, with the extras each page reads.
 */
class Navigator private constructor(private val context: Context?) {

    fun openMain() {
        ARouter.getInstance().build("/main/MainActivity").navigation(context)
    }

    fun openGoods(bean: GoodsListBean) {
        ARouter.getInstance().build("/main/GoodsActivity").withSerializable("bean", bean).navigation(context)
    }

    fun openSearchResult(key: String) {
        ARouter.getInstance().build("/main/SearchResultActivity").withString("keyWord", key).navigation(context)
    }

    /**
     * brand may be null, and in that case the "brandBean" extra is stored as null.
     */
    fun openStoreList(brand: BrandListBean?) {
        ARouter.getInstance().build("/main/StoreListActivity").withSerializable("brandBean", brand).navigation(context)
    }

    /**
     * All three strings are passed as separate extras, under the keys "param", "type" and "title".
     */
    fun openLimitTime(param: String, type: String, title: String) {
        ARouter.getInstance().build("/main/LimitTimeActivity")
            .withString("param", param)
            .withString("type", type)
            .withString("title", title)
            .navigation(context)
    }

    companion object {
        @JvmStatic
        fun getInstance(context: Context?) = Navigator(context)
    }
}
