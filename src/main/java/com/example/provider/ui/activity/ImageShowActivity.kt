/*
 * Shows a swipeable gallery of the images named in the intent: non-empty IMG_LIST paths, then
 * IMAGEURL, then a bitmap left in ProviderConstant when ISHAS_BITMAP is true. The field bitmap
 * follows the visible page and is filled from a local file, from the page's own bitmap, or by an
 * asynchronous Glide load; the save icon writes it to the album. The header text saves every
 * IMG_LIST entry on a worker thread, and the title shows page number over page count.
 */
package com.example.provider.ui.activity

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.ImageUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.example.provider.R
import com.example.provider.common.ProviderConstant
import com.example.provider.model.bean.ImageShowBean
import com.example.provider.utils.GlideUtil
import com.example.provider.utils.ImageUtil
import com.example.provider.utils.ModelUtil
import com.example.provider.utils.MyShareUtil
import com.example.provider.utils.PermissionUtil
import com.example.provider.widgets.PhotoViewPager
import app.animation.Logger
import app.animation.ToastUtil
import com.luck.picture.lib.photoview.PhotoView
import com.gyf.immersionbar.ImmersionBar

/**
 * 功能描述：浏览示例图
 */
@Route(path = "/myprovider/ImageShowActivity")
class ImageShowActivity : AppCompatActivity(R.layout.activity_image_show), ViewPager.OnPageChangeListener {
    //图片地址集合
    val imagePaths: MutableList<String> = mutableListOf()
    /**
     * Filled once in onCreate; empty IMG_LIST entries are skipped, so an index here can differ
     * from the same index in imagePaths, and the pager, the title and IMG_POSIT all use this list.
     */
    private var imageBeans: MutableList<ImageShowBean> = mutableListOf()

    //单张图片的地址
    private var imageUrl = ""

    //标记：点击的当前图片
    private var position = 0

    //填充适配器
    private var adapter: MyViewPagerAdapter? = null

    //位图
    private var bitmap: Bitmap? = null

    /**
     * Glide请求选项
     */
    private lateinit var options: RequestOptions

    /**
     * The exit slide is set right after super.finish so it applies to this closing transition.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(0, com.kotlin.baselibrary.R.anim.my_slide_out_right)
    }

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)

        //设置状态栏样式
        val helper = ImmersionBar.with(this)
        helper.statusBarDarkFont(false)
        helper.statusBarColor(R.color.black)
        helper.fitsSystemWindows(true)
        helper.init()

        //Glide请求选项
        options = RequestOptions()

        if (intent.getStringArrayListExtra("IMG_LIST") != null) {
            val stringArrayListExtra = intent.getStringArrayListExtra("IMG_LIST")
            imagePaths.addAll(stringArrayListExtra ?: ArrayList())
        }
        if (intent.getStringExtra("IMAGEURL") != null) {
            val stringExtra = intent.getStringExtra("IMAGEURL")
            imageUrl = stringExtra ?: ""
        }
        // The bitmap is not in the intent but in a static field of ProviderConstant, which the
        // caller must fill before starting this screen; if it is null, no bitmap page is added.
        if (intent.getBooleanExtra("ISHAS_BITMAP", false)) {
            val imgShowBitmap: Bitmap? = ProviderConstant.ImgShowBitmap
            if (imgShowBitmap != null) {
                this.bitmap = imgShowBitmap
            }
        }

        // IMG_POSIT is a 0-based index into imageBeans: with three images and IMG_POSIT 1 the
        // title reads 2/3.
        position = intent.getIntExtra("IMG_POSIT", 0)
        for (i in 0..imagePaths.size - 1) {
            if (!TextUtils.isEmpty(imagePaths[i])) {
                imageBeans.add(ImageShowBean(imagePaths[i]))
            }
        }
        if (!TextUtils.isEmpty(imageUrl)) {
            imageBeans.add(ImageShowBean(imageUrl))
        }
        if (bitmap != null) {
            imageBeans.add(ImageShowBean(imgBit = bitmap))
        }

        findViewById<TextView>(R.id.head_title).text = (position + 1).toString() + "/" + imageBeans.size

        // Only the granted case is handled here; saveAllImages then works on imagePaths, not
        // imageBeans.
        findViewById<TextView>(R.id.head_text).setOnClickListener {
            //判断权限
            PermissionUtil.checkStoragePermission(object : PermissionUtil.PermissionUtilListener {
                override fun onPermissionGranted() {
                    //开始保存图片集合
                    saveAllImages()
                }
            })
        }
        findViewById<ImageView>(R.id.iv_save).setOnClickListener {
            //判断权限
            PermissionUtil.checkStoragePermission(object : PermissionUtil.PermissionUtilListener {
                override fun onPermissionGranted() {
                    // Reads bitmap at the moment permission is granted: a null one gets the error
                    // toast in saveBitmap and no success toast, and any other is saved and
                    // reported.
                    saveBitmap(bitmap)
                    if (bitmap != null) ToastUtil.showSuccess(this@ImageShowActivity, "保存图片成功！")
                }
            })
        }

        // Sets bitmap for the opening page. When IMG_POSIT is past the end or the page has no
        // address, bitmap keeps the passed bitmap or stays null.
        if (imageBeans.size > position && !TextUtils.isEmpty(imageBeans[position].imgUrl)) {
            // Addresses starting with ImageUtil.FilePrefix are read from local storage at once;
            // others go through ModelUtil.addHttpPrefix and are fetched by Glide.
            if (imageBeans[position].imgUrl.startsWith(ImageUtil.FilePrefix)) {
                bitmap = ImageUtil.loadBitmapFromFile(this, imageBeans[position].imgUrl)
            } else {
                //异步Glide加载当前图片（图片类型）
                Glide.with(this)
                    .asBitmap()//此时获取的网络图片为Bitmap格式
                    .apply(options)
                    .load(ModelUtil.addHttpPrefix(imageBeans[position].imgUrl))
                    .into(object : SimpleTarget<Bitmap>() {
                        override fun onResourceReady(
                            resource: Bitmap,
                            transition: Transition<in Bitmap>?
                        ) {
                            bitmap = resource
                        }
                    })
            }
        }

        // The adapter holds the same imageBeans list, so the page count and the count in the title
        // agree.
        adapter = MyViewPagerAdapter(this, imageBeans, position)
        findViewById<PhotoViewPager>(R.id.image_vp).setAdapter(adapter)
        findViewById<PhotoViewPager>(R.id.image_vp).setCurrentItem(position)
        // The listener is added after setCurrentItem, so the opening page is not announced through
        // onPageSelected; the preload above covers it.
        findViewById<PhotoViewPager>(R.id.image_vp).addOnPageChangeListener(this)

        findViewById<ImageView>(R.id.head_back).setOnClickListener {
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Keeps position and bitmap in step with the page the pager reports, so the title and the save
     * icon refer to the visible image; selecting index 2 of 4 shows 3/4.
     */
    @SuppressLint("SetTextI18n")
    override fun onPageSelected(position: Int) {
        this.position = position
        findViewById<TextView>(R.id.head_title).text = (this.position + 1).toString() + "/" + imageBeans.size
        // A page without an address is the passed bitmap, used as is.
        if (TextUtils.isEmpty(imageBeans[position].imgUrl)) {
            bitmap = imageBeans[position].imgBit
            return
        }
        if (imageBeans[position].imgUrl.startsWith(ImageUtil.FilePrefix)) {
            bitmap = ImageUtil.loadBitmapFromFile(this, imageBeans[position].imgUrl)
            return
        }
        // Cleared until the load arrives, so a failed load saves nothing instead of the previous page.
        bitmap = null

        //异步Glide加载图片（图片类型）
        Glide.with(this)
            .asBitmap()//此时获取的网络图片为Bitmap格式
            .apply(options)
            .load(ModelUtil.addHttpPrefix(imageBeans[position].imgUrl))
            .into(object : SimpleTarget<Bitmap>() {
                override fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition<in Bitmap>?
                ) {
                    Logger.debug("生成的图片：$resource")
                    bitmap = resource
                }
            })

    }

    /**
     * Scroll callbacks are not needed; only page selection updates state.
     */
    override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int
    ) {
    }

    override fun onPageScrollStateChanged(state: Int) {
    }

    //图片适配器
    class MyViewPagerAdapter(
        private val context: Context,
        private val images: MutableList<ImageShowBean>,
        currentPosition: Int
    ) : PagerAdapter() {
        private var currentPosition = currentPosition

        override fun isViewFromObject(view: View, `object`: Any): Boolean {
            // instantiateItem returns the PhotoView itself as the page key, so an identity
            // comparison matches a view to its page.
            return view === `object`
        }

        override fun getCount(): Int {
            return images.size
        }

        /**
         * Builds one page: a non-empty address is loaded from file or network, otherwise the
         * bean's bitmap is shown, and a bean with neither leaves the PhotoView blank.
         */
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val view = View.inflate(context, R.layout.item_photoview, null)
            val photoview = view.findViewById<View>(R.id.photoview) as PhotoView
            //缓存当前页面位置
            currentPosition = position
            Logger.debug("预览的图片：" + images[position].imgUrl)
            if (!TextUtils.isEmpty(images[currentPosition].imgUrl)) {
                if (images[currentPosition].imgUrl.startsWith(ImageUtil.FilePrefix)) {
                    photoview.setImageBitmap(
                        ImageUtil.loadBitmapFromFile(
                            context,
                            images[currentPosition].imgUrl
                        )
                    )
                } else {
                    //Glide加载网络图片
                    GlideUtil.loadImage(
                        ModelUtil.addHttpPrefix(images[currentPosition].imgUrl),
                        photoview,
                        context
                    )
                }
            } else if (images[currentPosition].imgBit != null) {
                photoview.setImageBitmap(images[currentPosition].imgBit)
            }

            (photoview.parent as ViewGroup).removeAllViews()
            container.addView(photoview)
            // A single tap on the photo closes the screen; the cast holds because the context
            // passed in is this activity.
            photoview.setOnPhotoTapListener { view, x, y ->
                (context as FragmentActivity).finish()
            }
            return photoview
        }

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            container.removeView(`object` as View)
        }

        override fun getItemPosition(`object`: Any): Int {
            // POSITION_NONE makes the pager rebuild all pages on notifyDataSetChanged instead of
            // keeping the existing ones.
            return POSITION_NONE
        }
    }

    /**
     * 保存图片
     */
    fun saveBitmap(bitmap: Bitmap?) {
        // A null bitmap is reported with the error toast and nothing is saved; any other bitmap is
        // written to the system album as JPEG.
        if (bitmap == null) {
            ToastUtil.showError(this, "图片保存失败！")
            return
        }
        ImageUtils.save2Album(bitmap, Bitmap.CompressFormat.JPEG)
    }

    /**
     * 批量保存图片
     */
    fun saveAllImages() {
        // Only IMG_LIST entries are saved, not IMAGEURL or the passed bitmap. Network images are
        // fetched on this thread too, so the success toast comes after every save and only when
        // none failed.
        Thread {
            var allSaved = true
            for (s in imagePaths) {
                // Each path is loaded on this worker thread; a null result clears allSaved but the
                // loop goes on: with three paths and the second failing, two images are saved, the
                // error toast shows once and the success toast not at all.
                val image = MyShareUtil.loadBitmap(this, s)
                if (image == null) allSaved = false
                saveBitmap(image)
            }
            if (allSaved) ToastUtil.showSuccess(this, "批量保存成功！")
        }.start()
    }
}
