/*
 * Copies text to the clipboard and hands text, links and images to other apps through system
 * Intents, either with a chooser or aimed at a fixed package and activity. Sharing to a fixed
 * target first checks that the package is installed and shows a toast instead when it is not.
 * Image shares load each path on a background thread, insert the bitmap into the gallery, and then
 * build the send Intent back on the UI thread. The URIs inserted this way collect in shareImgUris
 * until processImagesAsync deletes them.
 */
package com.example.provider.utils

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore
import app.animation.ToastUtil
import com.bumptech.glide.Glide
import com.kotlin.baselibrary.common.BaseConstant

/**
 * 复制与分享：分享都以系统 Intent 发给目标应用。分享的图片先存入相册，
 * 记在 getShareImgUris 里，processImagesAsync 把它们从相册删除。
 */
object MyShareUtil {

    val taobaoPackage = "com.taobao.taobao"
    val tmallPackage = "com.tmall.wireless"

    /**
     * Gallery URIs created by shareImages. The list keeps growing across shares until
     * processImagesAsync takes a snapshot of it and empties it.
     */
    private val shareImgUris = mutableListOf<Uri>()

    fun getWechatPackage() = "com.tencent.mm"
    fun getWechatImgActivity() = "com.tencent.mm.ui.tools.ShareImgUI"
    fun getWechatTimelineActivity() = "com.tencent.mm.ui.tools.ShareToTimeLineUI"
    fun getQqPackage() = "com.tencent.mobileqq"
    fun getQqShareActivity() = "com.tencent.mobileqq.activity.JumpActivity"
    fun getQzonePackage() = "com.qzone"
    fun getQzoneActivity() = "com.qzonex.module.operation.ui.QZonePublishMoodActivity"
    fun getWeiboPackage() = "com.sina.weibo"
    fun getWeiboActivity() = "com.sina.weibo.composerinde.ComposerDispatchActivity"

    /**
     * getPackageInfo throws NameNotFoundException for an unknown package, and the catch turns that
     * throw into false.
     */
    fun isAppInstalled(context: Context, packageName: String): Boolean = try {
        context.packageManager.getPackageInfo(packageName, 0)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }

    /**
     * 复制到剪贴板，toast 不为空时提示；记下这段文字，回到应用时不把它当作用户复制的内容
     */
    @JvmOverloads
    fun copyToClipboard(context: Context, text: String?, toast: String? = null) {
        (context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager)
            .setPrimaryClip(ClipData.newPlainText("text", text ?: ""))
        // Stores the text trimmed, with null becoming an empty string, so that a later comparison
        // against clipboard contents matches this copy even with surrounding whitespace.
        BaseConstant.lastCopyMsg = text?.trim() ?: ""
        if (!toast.isNullOrEmpty()) ToastUtil.show(context, toast)
    }

    fun copyText(context: Context, text: String?) = copyToClipboard(context, text, "复制成功")

    /** 复制订单号 */
    fun shareOrderId(context: Context, orderId: String?) = copyToClipboard(context, orderId, "复制成功")

    /**
     * A null text is sent as an empty string.
     */
    private fun textIntent(text: String?) = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text ?: "")

    fun shareTextViaChooser(context: Context, text: String?) {
        // NEW_TASK is required when context is not an Activity, because starting an activity from
        // another kind of context throws without it.
        context.startActivity(Intent.createChooser(textIntent(text), "分享到").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    /**
     * Pins the Intent to the given component with setClassName, so no chooser appears and only
     * that activity can receive it.
     */
    private fun startInPackage(activity: Activity, intent: Intent, packageName: String, className: String) {
        if (!isAppInstalled(activity, packageName)) {
            ToastUtil.show(activity, "请先安装该应用")
            return
        }
        activity.startActivity(intent.setClassName(packageName, className))
    }

    /**
     * Drops null parts and joins the rest with a newline. For example, text "A" with url "B" gives
     * "A\nB", text "A" with a null url gives "A", and two nulls give "".
     */
    fun shareTextToPackage(activity: Activity, packageName: String, className: String, text: String?, url: String?) =
        startInPackage(activity, textIntent(listOfNotNull(text, url).joinToString("\n")), packageName, className)

    fun shareLinkToPackage(activity: Activity, packageName: String, className: String, url: String?) =
        shareTextToPackage(activity, packageName, className, null, url)

    /** 分享网页到微信：scene 0 好友，1 朋友圈 */
    fun shareWebPage(activity: Activity, scene: Int, url: String?, title: String?, desc: String?) = shareTextToPackage(
        activity, getWechatPackage(), if (scene == 0) getWechatImgActivity() else getWechatTimelineActivity(), "$title\n$desc", url
    )

    fun openWechat(activity: Activity) {
        // getLaunchIntentForPackage returns null when the package is missing or has no launcher
        // activity, and that null case falls to the toast.
        val intent = activity.packageManager.getLaunchIntentForPackage(getWechatPackage())
        if (intent == null) ToastUtil.show(activity, "请先安装微信") else activity.startActivity(intent)
    }

    /**
     * 把图片 (本地 ImageUtil.FilePrefix 文件或网络图片) 存入相册后交给 send；在后台线程读取图片
     */
    /**
     * 读取图片 (本地 ImageUtil.FilePrefix 文件或网络图片)；在后台线程调用，读不到时为 null
     */
    fun loadBitmap(context: Context, path: String): Bitmap? =
        if (path.startsWith(ImageUtil.FilePrefix)) ImageUtil.loadBitmapFromFile(context, path)
        else runCatching { Glide.with(context).asBitmap().load(ModelUtil.addHttpPrefix(path)).submit().get() }.getOrNull()

    /**
     * Each path is loaded and inserted into the gallery under a title made of share_ and the
     * current millis. insertImage returns null on failure, and such paths are skipped, so the URI
     * list can be shorter than paths and can even be empty. The URIs are recorded before send is
     * posted to the UI thread.
     */
    private fun shareImages(activity: Activity, paths: List<String>, send: (ArrayList<Uri>) -> Unit) {
        Thread {
            val uris = ArrayList<Uri>()
            for (path in paths) {
                val bitmap = loadBitmap(activity, path)
                MediaStore.Images.Media.insertImage(activity.contentResolver, bitmap, "share_" + System.currentTimeMillis(), null)
                    ?.let { uris.add(Uri.parse(it)) }
            }
            shareImgUris.addAll(uris)
            activity.runOnUiThread { send(uris) }
        }.start()
    }

    /**
     * A single URI goes in ACTION_SEND as one stream, while any other count, including zero, uses
     * ACTION_SEND_MULTIPLE with a list. The read-grant flag lets the receiving app open those
     * content URIs.
     */
    private fun imagesIntent(uris: ArrayList<Uri>, desc: String?) =
        (if (uris.size == 1) Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_STREAM, uris[0])
        else Intent(Intent.ACTION_SEND_MULTIPLE).putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris))
            .setType("image/*").putExtra("Kdescription", desc).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)

    /**
     * The install check runs before shareImages, so no gallery images are inserted for a target
     * that is missing. startInPackage checks again when the send is built.
     */
    fun shareImageListToPackage(activity: Activity, paths: List<String>, packageName: String, className: String, desc: String?) {
        if (!isAppInstalled(activity, packageName)) {
            ToastUtil.show(activity, "请先安装该应用")
            return
        }
        shareImages(activity, paths) { startInPackage(activity, imagesIntent(it, desc), packageName, className) }
    }

    /**
     * Shares one image through the system chooser with no description.
     */
    fun shareImageUrl(activity: Activity, path: String) = shareImages(activity, listOf(path)) {
        activity.startActivity(Intent.createChooser(imagesIntent(it, null), "分享到"))
    }

    /**
     * Returns the backing list itself and not a copy, so the result changes as later shares and
     * processImagesAsync run.
     */
    fun getShareImgUris(): List<Uri> = shareImgUris

    /** 在后台线程把分享时存入相册的图片删除 */
    fun processImagesAsync(context: Context) {
        // The snapshot is taken and the list cleared on the calling thread, so the background
        // delete removes only those URIs. Shares recorded after this call are kept for the next
        // call.
        val uris = shareImgUris.toList()
        shareImgUris.clear()
        Thread { uris.forEach { context.contentResolver.delete(it, null, null) } }.start()
    }
}
