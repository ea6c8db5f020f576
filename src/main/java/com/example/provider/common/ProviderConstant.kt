/*
 * Caches app settings and data objects in memory and mirrors them to SharePrefeUtil preferences
 * under fixed string keys, as a single process-wide object. Boolean flags reread storage on every
 * get and write through on every set. Strings and beans load from storage only while the in-memory
 * value is empty or null, and write through on set. Some plain vars live only in memory and reset
 * with the process, and search history is kept as a JSON array string through GsonProvider.
 */
package com.example.provider.common

import android.graphics.Bitmap
import android.text.TextUtils
import app.animation.Logger
import app.net.gson.GsonProvider
import com.example.provider.model.GetlistdataindexBean
import com.example.provider.model.bean.ApihomeBean
import com.google.gson.reflect.TypeToken
import com.kotlin.baselibrary.utils.SharePrefeUtil

object ProviderConstant {
    /**
     * Loads from "HOME_BEAN" only while the field is null, and logs every read. The cast throws if
     * the stored object is not an ApihomeBean. The setter is private, so outside writes go through
     * setHomeBean.
     */
    var homeBean: ApihomeBean? = null
        get() {
            if (field == null) {
                val bean = SharePrefeUtil.getInstance().getObject("HOME_BEAN")
                if (bean != null)
                    field = bean as ApihomeBean
            }
            Logger.d("getHomeBean()" + field)
            return field
        }
        private set

    /**
     * The getter always rereads "GOODS_ISSQ" with default true, so the stored value wins over the
     * backing field. The JvmName annotations fix the JVM accessor names.
     */
    @get:JvmName("getIsGoodsSQ")
    @set:JvmName("setIsGoodsSQ")
    var isGoodsSQ = true
        get() {
            field = SharePrefeUtil.getInstance().getBoolean("GOODS_ISSQ", true)
            return field
        }
        set(value) {
            field = value
            SharePrefeUtil.getInstance().setBoolean("GOODS_ISSQ", value)
        }

    var goodsTipIsLogin = false
        get() {
            field = SharePrefeUtil.getInstance().getBoolean("GOODSDETAIL_TIPS_LOGIN", false)
            return field
        }
        set(value) {
            field = value
            SharePrefeUtil.getInstance().setBoolean("GOODSDETAIL_TIPS_LOGIN", value)
        }

    /**
     * Reading this property gives only the cached value. getIsDeletePic refreshes it from
     * "SHARE_PIC_DELETE", and setIsDeletePic persists it.
     */
    var isDeletePic = false

    fun getIsDeletePic(): Boolean {
        isDeletePic = SharePrefeUtil.getInstance().getBoolean("SHARE_PIC_DELETE", false)
        return isDeletePic
    }

    fun setIsDeletePic(isDeletePic: Boolean) {
        this.isDeletePic = isDeletePic
        SharePrefeUtil.getInstance().setBoolean("SHARE_PIC_DELETE", this.isDeletePic)
    }

    var isShowDeletePicDialog = false

    fun getIsShowDeletePicDialog(): Boolean {
        isShowDeletePicDialog = SharePrefeUtil.getInstance().getBoolean("DIALOG_PIC_DELETE", false)
        return isShowDeletePicDialog
    }

    fun setIsShowDeletePicDialog(isShowDeletePicDialog: Boolean) {
        this.isShowDeletePicDialog = isShowDeletePicDialog
        SharePrefeUtil.getInstance().setBoolean("DIALOG_PIC_DELETE", isShowDeletePicDialog)
    }

    /**
     * This is never persisted, and reading it before any assignment throws
     * UninitializedPropertyAccessException.
     */
    lateinit var ImgShowBitmap: Bitmap

    @get:JvmName("getIsHomeQx")
    @set:JvmName("setIsHomeQx")
    var isHomeQx = true
        get() {
            field = SharePrefeUtil.getInstance().getBoolean("HOME_QX_FALSE", true)
            return field
        }
        set(value) {
            field = value
            SharePrefeUtil.getInstance().setBoolean("HOME_QX_FALSE", value)
        }

    /**
     * Held only in memory and starts empty in each process.
     */
    var listImgFils: MutableList<String> = ArrayList()


    /**
     * Storage is consulted only while the field is empty. Once a non-empty code is held, the
     * getter never rereads; while the stored value is also empty, every get reads again.
     */
    var homeDialogCode = ""
        get() {
            if (TextUtils.isEmpty(field)) {
                field = SharePrefeUtil.getInstance().getString("HOME_DIALOG_CODE", "")
            }
            return field
        }
        set(value) {
            field = value
            SharePrefeUtil.getInstance().setString("HOME_DIALOG_CODE", value)
        }

    var homeDialogCodes = ""
        get() {
            if (TextUtils.isEmpty(field)) {
                field = SharePrefeUtil.getInstance().getString("HOME_DIALOG_CODES", "")
            }
            return field
        }
        set(value) {
            field = value
            SharePrefeUtil.getInstance().setString("HOME_DIALOG_CODES", value)
        }

    var mineDialogCode = ""
        get() {
            if (TextUtils.isEmpty(field)) {
                field = SharePrefeUtil.getInstance().getString("MINE_DIALOG_CODE", "")
            }
            return field
        }
        set(value) {
            field = value
            SharePrefeUtil.getInstance().setString("MINE_DIALOG_CODE", value)
        }

    /**
     * The getter always rereads storage with default true, like the other persisted flags.
     */
    var goodsDialogNotCoupon = true
        get() {
            field = SharePrefeUtil.getInstance().getBoolean("GOODS_DIALOG_NOT_COUPON", true)
            return field
        }
        set(goodsDialogNotCoupon) {
            field = goodsDialogNotCoupon
            SharePrefeUtil.getInstance().setBoolean("GOODS_DIALOG_NOT_COUPON", field)
        }


    @get:JvmName("getIsYinsiAlert")
    @set:JvmName("setIsYinsiAlert")
    var isYinsiAlert = false
        get() {
            field = SharePrefeUtil.getInstance().getBoolean("HOME_YINSI_TANCHUANG", false)
            return field
        }
        set(value) {
            field = value
            SharePrefeUtil.getInstance().setBoolean("HOME_YINSI_TANCHUANG", field)
        }

    /**
     * A null bean is ignored and the current one kept. With isSave false only memory changes, so a
     * new process falls back to the last saved bean.
     */
    fun setHomeBean(homeBean: ApihomeBean?, isSave: Boolean = true) {
        if (homeBean != null) {
            this.homeBean = homeBean
            if (isSave) {
                SharePrefeUtil.getInstance().setObject("HOME_BEAN", homeBean)
            }
        }
    }

    var isShowHomeFloat = true

    var eventBusStatus = true

    /**
     * This field is written but not read here. getIsFirstApp reads "ISFIRST_TOAPP" straight from
     * storage instead.
     */
    private var isFirstToApp = true

    fun setIsFirstToApp(isFirstToApp: Boolean) {
        this.isFirstToApp = isFirstToApp
        SharePrefeUtil.getInstance().setBoolean("ISFIRST_TOAPP", isFirstToApp)
    }

    var myAppIsException = false

    /**
     * The getter reads only storage. myAppIsException mirrors the last value set in this process,
     * but the getter never reads it.
     */
    var appIsException: Boolean
        get() {
            return SharePrefeUtil.getInstance().getBoolean("APP_IS_EXCEPTION", false)
        }
        set(value) {
            myAppIsException = value
            SharePrefeUtil.getInstance().setBoolean("APP_IS_EXCEPTION", value)
        }

    var isShowNotApi = false

    var isShowUpdataApk = false

    var mineIsToBindPhone = true

    var myHomeSugForm = ""
    /**
     * myHomeSugForm is public and overwritten by every get, so a direct write to it lasts only
     * until the next read.
     */
    var homeSugFrom: String
        get() {
            myHomeSugForm = SharePrefeUtil.getInstance().getString("HOME_SUG_FROM", "")
            return myHomeSugForm
        }
        set(value) {
            this.myHomeSugForm = value
            SharePrefeUtil.getInstance().setString("HOME_SUG_FROM", value)
        }

    var myhomeSugUrl = ""
    var homeSugUrl: String
        get() {
            myhomeSugUrl = SharePrefeUtil.getInstance().getString("HOME_SUG_URL", "")
            return myhomeSugUrl
        }
        set(value) {
            this.myhomeSugUrl = value
            SharePrefeUtil.getInstance().setString("HOME_SUG_URL", value)
        }


    var otherToActivity = ""

    /**
     * 搜索历史
     */
    private var searchWords: MutableList<String>? = null

    private var splashBean: GetlistdataindexBean? = null

    /**
     * Lazily loads "SPLASH_BEAN" on first use. Like homeBean, the cast throws if a different type
     * was stored.
     */
    fun getSplashBean(): GetlistdataindexBean? {
        if (splashBean == null) {
            val bean = SharePrefeUtil.getInstance().getObject("SPLASH_BEAN")
            if (bean != null) {
                splashBean = bean as GetlistdataindexBean
            }
        }
        return splashBean
    }

    fun setSplashBean(splashBean: GetlistdataindexBean) {
        this.splashBean = splashBean
        SharePrefeUtil.getInstance().setObject("SPLASH_BEAN", splashBean)
    }

    /**
     * Same lazy rule as homeDialogCode: storage is read only while the field is empty.
     */
    var splashImg = ""
        get() {
            if (TextUtils.isEmpty(field)) {
                field = SharePrefeUtil.getInstance().getString("SPLASH_IMG", "")
            }
            return field
        }
        set(value) {
            field = value
            SharePrefeUtil.getInstance().setString("SPLASH_IMG", value)
        }

    fun getIsFirstApp(): Boolean {
        return SharePrefeUtil.getInstance().getBoolean("ISFIRST_TOAPP", true)
    }


    /**
     * Reloads whenever the cache is null or empty. An empty stored string makes Gson return null,
     * which the second check turns into a fresh empty list. For example, a stored "[\"a\",\"b\"]"
     * yields a list of a and b. The cached list itself is returned, so caller edits change the
     * cache but reach storage only through setSearchWords.
     */
    fun getSearchWords(): MutableList<String> {
        if (searchWords == null || searchWords!!.isEmpty()) {
            val json = SharePrefeUtil.getInstance().getString("SEARCHHISTORY", "")
            Logger.d("getSearchWords:$json")
            searchWords = GsonProvider.gson.fromJson<MutableList<String>>(json, object : TypeToken<List<String>>() {}.type)
        }
        if (searchWords == null || searchWords!!.isEmpty()) {
            searchWords = arrayListOf()
        }
        return searchWords!!
    }


    /**
     * Keeps the caller's list as the cache and stores it as JSON; for example, a list holding x is
     * saved as "[\"x\"]".
     */
    fun setSearchWords(searchWords: MutableList<String>) {
        this.searchWords = searchWords
        val json = GsonProvider.gson.toJson(searchWords)
        Logger.d("setSearchWords:$json")
        SharePrefeUtil.getInstance().setString("SEARCHHISTORY", json)
    }

}
