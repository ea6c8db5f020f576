/*
 * Offers one-call Glide helpers that load an image into an ImageView. Each builds a request from a
 * context, a source and options such as placeholders, cache rules, cross-fades, circle or corner
 * transforms and fixed sizes. Several helpers take a nullable source and forward to loadPlaceImage
 * with an empty string in its place. getCacheFile and isFileExists serve loadCachedImage: a URL's
 * key becomes Glide's safe key, that key is looked up in the disk cache directory, and a file that
 * is found is shown before the URL itself is requested. The helpers share no state, and each call
 * starts a new request.
 */
package com.example.provider.utils

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.widget.ImageView
import app.animation.DensityUtil
import app.animation.Logger
import com.example.provider.R
import com.kotlin.baselibrary.BaseApplication
import com.bumptech.glide.Glide
import com.bumptech.glide.disklrucache.DiskLruCache
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.cache.SafeKeyGenerator
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory
import com.bumptech.glide.signature.EmptySignature
import java.io.File
import java.io.IOException

object GlideUtil {


    /**
     * 不使用内存缓存和磁盘缓存加载图片
     */
    @JvmStatic
    fun loadNoCacheImage(imgUrl: Any?, imageView: ImageView, context: Context) {
        // Skipping both caches means every call fetches the source again; the 500 ms cross-fade is
        // set on the builder before the options are applied.
        val options = RequestOptions().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE)
        val load = Glide.with(context).load(imgUrl)
        load?.transition(DrawableTransitionOptions.withCrossFade(500))
        load?.apply(options)?.into(imageView)
    }


    @JvmStatic
    fun loadPlaceImage(imgUrl: Any, imageView: ImageView, context: Context = BaseApplication.getGlobalContext()) {
        // place_pic shows while loading and the result fades in; DiskCacheStrategy.NONE stores
        // nothing on disk, so each load fetches the source again.
        val factory = DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true).build()
        val rb = Glide.with(context).load(imgUrl)
        rb.apply(RequestOptions().placeholder(R.mipmap.place_pic))
            .transition(DrawableTransitionOptions.withCrossFade(factory)).diskCacheStrategy(DiskCacheStrategy.NONE)
            .placeholder(R.mipmap.place_pic).into(imageView)
    }

    /**
     * A null source becomes an empty string, so a request still starts and the view gets the
     * place_pic placeholder rather than being skipped.
     */
    fun loadImage(imgUrl: Any?, imageView: ImageView, context: Context = BaseApplication.getGlobalContext()) =
        loadPlaceImage(imgUrl ?: "", imageView, context)

    /**
     * Same forwarding as loadImage above, but the caller must pass a context; loadImageWithContext
     * below does the same.
     */
    fun loadBanner(imgUrl: Any?, imageView: ImageView, context: Context) = loadPlaceImage(imgUrl ?: "", imageView, context)

    fun loadImageWithContext(imgUrl: Any?, imageView: ImageView, context: Context) = loadPlaceImage(imgUrl ?: "", imageView, context)

    /**
     * 只开启淡入动画，不设置缓存策略
     */
    @JvmStatic
    fun loadPlaceImageSimple(imgUrl: Any, imageView: ImageView, context: Context) {
        // Unlike loadPlaceImage, no disk strategy is set here, so Glide's default disk caching
        // applies.
        val factory = DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true).build()
        val rb = Glide.with(context).load(imgUrl)
        rb.apply(RequestOptions().placeholder(R.mipmap.place_pic))
        rb.transition(DrawableTransitionOptions.withCrossFade(factory))
        rb.into(imageView)
    }



    /**
     * 显示带淡入淡出动画, 图片加载出来时带动画
     */
    @SuppressLint("CheckResult")
    @JvmStatic
    fun loadCrossFadeImage(context: Context, imgUrl: String, imageView: ImageView) {
        // Builder(500) gives a 500 ms fade; memory caching stays on while disk caching is off.
        val factory = DrawableCrossFadeFactory.Builder(500).setCrossFadeEnabled(true).build()
        val requestBuilder = Glide.with(context).load(imgUrl).diskCacheStrategy(DiskCacheStrategy.NONE)
            .skipMemoryCache(false)
        requestBuilder.transition(DrawableTransitionOptions.withCrossFade(factory))
        requestBuilder.into(imageView)
    }

    /**
     * 显示圆角图片
     */
    fun loadCornerImage(imgUrl: Any?, imageView: ImageView, radius: Float) {
        // A null source returns without touching the view, so it keeps what it showed before.
        if (imgUrl == null)
            return
        val factory = DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true).build()

        //设置圆角
        val transform =
            CornerTransform(BaseApplication.getGlobalContext(), DensityUtil.dip2px(BaseApplication.getGlobalContext(), radius))
        // All four corners are rounded; the radius goes through DensityUtil.dip2px before it
        // reaches CornerTransform.
        transform.setRoundedCorners(true, true, true, true)
        val options = RequestOptions().skipMemoryCache(false).placeholder(R.color.appbg__color)
            .transform(transform)
        // The application context is used instead of a caller's context, so this request follows
        // the application lifecycle rather than an activity's.
        val builder = Glide.with(BaseApplication.getGlobalContext()).load(imgUrl)
        builder.transition(DrawableTransitionOptions.withCrossFade(factory))
        builder.apply(options).into(imageView)
    }

    fun isFileExists(file: File): Boolean {
        // A missing file gives false, and so does exists() throwing, for example with a
        // SecurityException; only a confirmed existing file gives true.
        try {
            if (!file.exists()) {
                return false
            }
        } catch (e: Exception) {
            return false
        }

        return true
    }

    /**
     * 获取glide 缓存文件
     */
    fun getCacheFile(context: Context, url: String?): File? {
        // The URL is wrapped in GlideUrl and paired with EmptySignature in a DataCacheKey, which
        // SafeKeyGenerator turns into the entry name the disk cache uses.
        val key = DataCacheKey(GlideUrl(url), EmptySignature.obtain())
        val generator = SafeKeyGenerator()
        val safeKey = generator.getSafeKey(key)
        // image_manager_disk_cache under the app cache directory is Glide's default internal disk
        // cache location.
        val cacheDir = File(context.cacheDir, "image_manager_disk_cache")
        try {
            // Opens the cache with app version 1, one value per entry and a 100,000,000-byte
            // limit, so value index 0 is the entry's only file.
            val diskLruCache = DiskLruCache.open(cacheDir, 1, 1, (100 * 1000 * 1000).toLong())
            try {
                val value = diskLruCache.get(safeKey)
                if (value != null) {
                    return value.getFile(0)// 缓存的文件
                }
            } finally {
                // The cache is closed in finally even when a file is returned, so the caller
                // receives a File and no open cache handle.
                diskLruCache.close()
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }

        // null means the key has no entry, or an IOException came up while opening or reading.
        return null
    }

    /**
     * 用于占位使用
     */
    fun loadPlaceholderColorImage(context: Context, imgUrl: Any, imageView: ImageView) {
        // color_E4E2E2 fills the view while loading; memory caching stays on and the result
        // cross-fades in.
        val options = RequestOptions().placeholder(R.color.color_E4E2E2).skipMemoryCache(false)

        val factory = DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true).build()
        Glide.with(context).load(imgUrl).apply(options).transition(DrawableTransitionOptions.withCrossFade(factory))
            .into(imageView)
    }

    /**
     * placeholderId 不为 -1 时以当前图片占位，加载失败显示该资源
     */
    fun loadImage(context: Context, imgUrl: String, view: ImageView?, placeholderId: Int = -1) {
        // A null view makes the call do nothing.
        view?.let {
            var options = RequestOptions()
            // -1 is the "no placeholder" value. Otherwise the view's current drawable goes to placeholder
            // and placeholderId is shown on error.
            if (placeholderId != -1) {
                options = options.placeholder(it.drawable)
                    .error(placeholderId)
                Glide.with(context).load(imgUrl).apply(options).into(it)
            } else {
                Glide.with(context).load(imgUrl).apply(options).into(it)
            }

        }
    }

    /**
     * 加载已经被缓存过的图片
     */
    fun loadCachedImage(context: Context, imgUrl: String, imageView: ImageView) {
        // A null or empty URL returns at once, before any disk cache access.
        if (TextUtils.isEmpty(imgUrl)) return

        val cacheFile = getCacheFile(context, imgUrl)//先获取缓存
        Logger.debug("获取到的缓存：$cacheFile")
        // When a cached file exists it is loaded first with a 200 ms fade. The URL request below
        // is then started on the same view with disk strategy ALL and memory caching skipped.
        if (cacheFile != null)
            if (isFileExists(cacheFile))
                Glide.with(context).load(cacheFile ).transition(DrawableTransitionOptions.withCrossFade(200)).into(imageView)

        //再绑定本身url
        Glide.with(context).load(imgUrl).diskCacheStrategy(DiskCacheStrategy.ALL)
            .skipMemoryCache(true).transition(DrawableTransitionOptions.withCrossFade(200)).into(imageView)
    }

    /**
     * 详情页面加载图片
     */
    fun loadDetailImage(imgUrl: String, imageView: ImageView, context: Context = BaseApplication.getGlobalContext()) {
        Logger.debug("详情页加载图片地址：$imgUrl")
        // appbg__color covers both loading and failure, so a failed load leaves the background
        // colour in the view.
        val options = RequestOptions().placeholder(R.color.appbg__color).error(R.color.appbg__color)
        val load = Glide.with(context).load(imgUrl)
        load.transition(DrawableTransitionOptions.withCrossFade())
        load.apply(options).into(imageView)
    }

    /**
     * 跳过内存缓存和磁盘缓存,即每次都会网络加载
     */
    fun loadImageNoMemoryCache(imgUrl: Any, imageView: ImageView, context: Context) {
        // Uses the same options as loadNoCacheImage, so every call goes to the source.
        val options = RequestOptions().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE)
        Glide.with(context).load(imgUrl).apply(options).transition(DrawableTransitionOptions.withCrossFade(500)).into(imageView)
    }

    /**
     * 加载圆形图片
     */
    fun loadCircleImage(context: Context, imgUrl: Any, imageView: ImageView) {
        // bitmapTransform with CircleCrop crops the decoded bitmap to a circle; memory caching
        // stays on.
        Glide.with(context).load(imgUrl).apply(RequestOptions.bitmapTransform(CircleCrop()).skipMemoryCache(false)).into(imageView)
    }

    /**
     * 统一修改宽高
     */
    fun loadOverrideImage(imgUrl: Any, imageView: ImageView, context: Context, width: Int, height: Int) {
        // override decodes to width by height pixels instead of the view's measured size.
        val options = RequestOptions().override(width, height)
        Glide.with(context).load(imgUrl).apply(options).transition(DrawableTransitionOptions.withCrossFade()).into(imageView)
    }

    fun loadImageWithPlaceholder(imgUrl: Any, imageView: ImageView, context: Context = BaseApplication.getGlobalContext()) {
        val options = RequestOptions().placeholder(R.mipmap.place_pic)
        val factory = DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true).build()
        Glide.with(context).load(imgUrl).apply(options).transition(DrawableTransitionOptions.withCrossFade(factory)).into(imageView)
    }

    /**
     * The listener belongs to this request only and is told of its success or failure, alongside
     * the place_pic placeholder and the fade.
     */
    fun loadImageWithListener(context: Context, imgUrl: Any, imageView: ImageView, listener: RequestListener<Drawable>) {
        val options = RequestOptions().placeholder(R.mipmap.place_pic)
        val factory = DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true).build()
        Glide.with(context).load(imgUrl).apply(options)
            .transition(DrawableTransitionOptions.withCrossFade(factory))
            .listener(listener)
            .into(imageView)
    }

    /**
     * 加载图片，带渐变色动画
     */
    fun loadFadeImage(imgUrl: Any?, imageView: ImageView, context: Context) {
        val options = RequestOptions().placeholder(R.color.appbg__color)
        Glide.with(context).load(imgUrl).transition(DrawableTransitionOptions.withCrossFade(500)).apply(options).into(imageView)
    }



    /**
     * 加载图片，带view非空判定
     */
    fun loadImageIfViewNotNull(context: Context, imgUrl: Any, view: ImageView?) {
        // With a non-null view the request carries no placeholder, transition or cache options of
        // its own.
        if (view != null)
            Glide.with(context).load(imgUrl).into(view)
    }

    /**
     * Forwards to loadImageIfViewNotNull unchanged.
     */
    fun loadImageDefault(context: Context, imgUrl: Any, view: ImageView?) = loadImageIfViewNotNull(context, imgUrl, view)

    /**
     * 加载店铺图片
     */
    fun loadShopImage(imgUrl: Any, imageView: ImageView, context: Context = BaseApplication.getGlobalContext()) {

        // no_shop is shown only on error, and no placeholder is set for loading.
        Glide.with(context)
            .load(imgUrl)
            .error(R.mipmap.no_shop).transition(DrawableTransitionOptions.withCrossFade())
            .into(imageView)
    }

    /**
     * 加载图片，带view非空判定
     */
    fun loadImageIfViewNotNullDirect(context: Context, imgUrl: Any, view: ImageView?) {
        if (view != null)
            Glide.with(context).load(imgUrl).into(view)
    }

    fun loadUrlImage(context: Context, url: String?, imgView: ImageView) {
        // A null or empty URL leaves the view unchanged.
        if (TextUtils.isEmpty(url)) {
            return
        } else {
            Glide.with(context).load(url).transition(DrawableTransitionOptions.withCrossFade(500)).into(imgView)
        }
    }

    /**
     * 加载圆角图片
     * @param radius 圆角半径
     * @param roundTopLeft 左上角是否圆角
     * @param roundTopRight 右上角是否圆角
     * @param roundBottomLeft 左下角是否圆角
     * @param roundBottomRight 右下角是否圆角
     */
    fun loadRoundedCornerImage(
        context: Context, imgUrl: Any, imageView: ImageView, radius: Float,
        roundTopLeft: Boolean = false,
        roundTopRight: Boolean = false,
        roundBottomLeft: Boolean = false,
        roundBottomRight: Boolean = false
    ) {

        // Every corner flag defaults to false, so a call with only a radius rounds no corner; the
        // transform gets the caller's context while dip2px uses the application context.
        val factory = DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true).build()
        //设置圆角
        val transform = CornerTransform(
            context,
            DensityUtil.dip2px(
                BaseApplication.getGlobalContext(),
                radius
            )
        )
        transform.setRoundedCorners(
            roundTopLeft, roundTopRight, roundBottomLeft, roundBottomRight
        )

        // goods_place_top is the placeholder, and the corner transform applies to the loaded
        // image.
        val options = RequestOptions().skipMemoryCache(false).transform(transform).placeholder(R.mipmap.goods_place_top)

        Glide.with(context).load(imgUrl).transition(DrawableTransitionOptions.withCrossFade(factory)).apply(options).into(imageView)
    }
}
