/*
 * Shows a bottom share sheet that sends images, a link or text to WeChat, WeChat Moments, QQ,
 * Qzone, Weibo or the system chooser, or saves images to the album. Callers fill the chained
 * setters before show(), which asks PermissionUtil for storage permission and reaches the base
 * show only through showDialog() once it is granted. initViews branches on shareType: image types
 * wait for a second grant before wiring the buttons, the link type hides the download button and
 * wires them at once, and any other value wires none. Each button branches on shareType again,
 * then closes the sheet.
 */
package app.ui.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.animation.ToastUtil
import app.dialog2.BaseDialog
import com.blankj.utilcode.util.ImageUtils
import com.example.provider.R
import com.example.provider.utils.ImageUtil
import com.example.provider.utils.MyShareUtil
import com.example.provider.utils.PermissionUtil

// 定义 ShareDialog 类，继承自 BaseDialog，用于显示分享弹窗
class ShareDialog(mContext: Context, shareType: Int) : BaseDialog(mContext, R.style.CustomDialog) {

    // 上下文对象，用于处理事件和弹窗显示
    private val hostContext: Context = mContext
    // 分享类型
    private var shareType: Int = shareType
    // 图片路径列表，存储需要分享的图片路径
    private val imagePaths = mutableListOf<String>()
    // 是否显示复制提示
    private var showCopyTip: Boolean = false
    // 需要复制的文本
    private var copyWord: String = ""
    // 复制后的提示信息
    private var copyToastMsg: String = ""
    // 分享链接
    private var shareUrl: String = ""
    // 分享标题
    private var shareTitle: String = ""
    // 分享描述
    private var shareDesc: String = ""

    override fun getLayoutId(): Int {
        return R.layout.dialog_share  // 返回分享弹窗的布局文件ID
    }

    // 设置复制提示信息
    fun setCopyToastMsg(copyToastMsg: String): ShareDialog {
        // Used only when copyWord is also set; if empty, the copy runs without this message.
        this.copyToastMsg = copyToastMsg
        return this
    }

    // 设置需要复制的文本
    fun setCopyWord(coptyWord: String): ShareDialog {
        // Copied to the clipboard in initViews as soon as it is non-empty, before any button is
        // clicked.
        this.copyWord = coptyWord
        return this
    }

    // 添加单张图片到分享列表
    fun addImage(img: String): ShareDialog {
        // Paths may be local files, recognised by ImageUtil.FilePrefix, or network addresses;
        // order is kept for both sharing and saving.
        imagePaths.add(img)
        return this
    }

    // 设置分享描述
    fun setShareDesc(des: String): ShareDialog {
        this.shareDesc = des
        return this
    }

    // 设置分享标题
    fun setShareTitle(shareTitle: String): ShareDialog {
        this.shareTitle = shareTitle
        return this
    }

    // 设置分享链接
    fun setShareUrl(url: String): ShareDialog {
        this.shareUrl = url
        return this
    }

    // 设置是否显示复制提示
    fun setShowCopyTip(n: Boolean): ShareDialog {
        // Read only by the Moments button for the multi-image type, and only when the list holds a
        // single image.
        this.showCopyTip = n
        return this
    }

    // 显示弹窗并请求存储权限
    @SuppressLint("CheckResult")
    override fun show() {
        // 显示弹窗前先检查存储权限
        PermissionUtil.checkStoragePermission(object : PermissionUtil.PermissionUtilListener {
            // The dialog appears only from this callback; show() itself never calls the base
            // show().
            override fun onPermissionGranted() {
                showDialog()
            }
        })
    }

    // 真正显示弹窗
    fun showDialog() {
        // Calls the base show() directly, skipping the permission check that show() performs.
        super.show()  // 显示弹窗
    }

    // 添加多张图片到分享列表
    fun addImages(imgs: List<String>): ShareDialog {
        // Appends after any images already added; duplicate paths are kept.
        imagePaths.addAll(imgs)  // 将所有图片路径添加到列表中
        return this
    }

    // 在后台线程中保存图片
    private fun saveImagesInBackground() {
        // 在后台线程中保存图片到相册
        Thread {
            // Only a network image that fails to load clears this flag; local files are saved
            // without a check. Example: three network paths, one returning null, saves two images
            // and shows no toast.
            var allSaved = true
            for (item in imagePaths) {
                // Paths starting with the prefix are read from local storage, every other path
                // through MyShareUtil.
                if (item.startsWith(ImageUtil.FilePrefix)) {
                    // 如果是本地文件路径，直接加载并保存
                    val bitmap = ImageUtil.loadBitmapFromFile(hostContext, item)
                    ImageUtils.save2Album(bitmap, Bitmap.CompressFormat.JPEG)
                } else {
                    // 如果是网络图片，下载图片并保存. The bitmap is fetched synchronously on this
                    // thread, so each save completes before the loop moves on.
                    val resource = MyShareUtil.loadBitmap(hostContext, item)
                    if (resource == null) allSaved = false
                    else ImageUtils.save2Album(resource, Bitmap.CompressFormat.JPEG)  // 保存图片到相册
                }
            }
            // 显示保存成功提示
            if (allSaved) {
                // Shown once after the loop, and only if no download returned null; the cast needs
                // an Activity context.
                ToastUtil.showSuccess(hostContext as Activity, "图片保存成功！")
            }
        }.start()
    }

    // 关闭弹窗时执行的操作
    override fun cancel() {
        super.cancel()  // 执行父类的取消操作
    }

    // 初始化视图和事件监听器
    @SuppressLint("CheckResult")
    override fun initViews() {
        // Same default-height sizing and bottom-sheet animation as the other sheets; tapping
        // outside closes it.
        initConfig(height = BaseDialog.defaultHeight)

        applyActionSheetAnimation()  // 设置弹窗的动画效果
        setCanceledOnTouchOutside(true)  // 设置点击外部区域取消弹窗的开关

        // 根据分享类型设置不同的处理
        if (shareType == TYPE_SINGLE_IMAGE || shareType == TYPE_MULTI_IMAGE) {
            // 单图或多图分享时，先申请存储权限再设置按钮
            PermissionUtil.checkStoragePermission(object : PermissionUtil.PermissionUtilListener {
                // Image shares wait for this second grant before any share button gets a listener;
                // until then clicks on them do nothing.
                override fun onPermissionGranted() {
                    setupShareButtons()
                }
            })
        } else if (shareType == TYPE_LINK) {
            // 链接分享时，隐藏下载按钮
            val down: TextView = findViewById(R.id.tv_down)
            // Link shares have no images to save, so the download button is hidden and disabled.
            down.visibility = View.GONE
            down.isEnabled = false
            // Zero width and height with weight 2f make the placeholder's size in its row come
            // from the weight alone.
            findViewById<View>(R.id.view_place).layoutParams =
                LinearLayout.LayoutParams(0, 0, 2f)  // 调整布局比例
            // Link shares wire the buttons at once, with no permission check.
            setupShareButtons()
        }

        // 复制到剪贴板的处理
        if (!TextUtils.isEmpty(copyWord)) {
            // Picks the copy overload that shows a custom message when one is set.
            if (!TextUtils.isEmpty(copyToastMsg)) {
                MyShareUtil.copyToClipboard(hostContext, copyWord, copyToastMsg)  // 复制并显示提示
            } else {
                MyShareUtil.copyToClipboard(hostContext, copyWord)  // 直接复制
            }
        }
    }

    // 设置分享按钮的点击事件
    private fun setupShareButtons() {
        // 微信分享
        findViewById<TextView>(R.id.tv_WX).setOnClickListener {
            // WeChat: image types share the whole list, links go through shareWebPage, and any
            // other type sends text.
            when (shareType) {
                TYPE_SINGLE_IMAGE, TYPE_MULTI_IMAGE -> {
                    MyShareUtil.shareImageListToPackage(
                        hostContext as FragmentActivity, imagePaths,
                        MyShareUtil.getWechatPackage(),
                        MyShareUtil.getWechatImgActivity(), shareDesc
                    )
                }

                TYPE_LINK -> {
                    // The 0 here and the 1 on the Moments button are the only difference between
                    // the two link calls.
                    MyShareUtil.shareWebPage(
                        hostContext as FragmentActivity, 0,
                        shareUrl, shareTitle, shareDesc
                    )
                }

                else -> {
                    // Title and description joined by a newline, e.g. "Sale" and "Today only" give
                    // "Sale\nToday only"; the url is passed separately.
                    val shareContent = "$shareTitle\n$shareDesc"
                    MyShareUtil.shareTextToPackage(
                        hostContext as FragmentActivity,
                        MyShareUtil.getWechatPackage(),
                        MyShareUtil.getWechatImgActivity(), shareContent, shareUrl
                    )
                }
            }
            // Every share button closes the sheet after starting its share, whichever branch ran.
            cancel()  // 取消弹窗
        }

        // 微信朋友圈分享
        findViewById<TextView>(R.id.tv_wxFriend).setOnClickListener {
            when (shareType) {
                TYPE_SINGLE_IMAGE -> {
                    // The single-image type rejects a list of two or more with a warning instead
                    // of sharing.
                    if (imagePaths.size > 1) {
                        ToastUtil.showWarning("此方式只支持分享单张图片")
                    } else {
                        MyShareUtil.shareImageListToPackage(
                            hostContext as FragmentActivity, imagePaths,
                            MyShareUtil.getWechatPackage(),
                            MyShareUtil.getWechatTimelineActivity(), shareDesc
                        )
                    }
                }

                TYPE_MULTI_IMAGE -> {
                    // Closes the sheet before the save and the follow-up dialog start; the
                    // cancel() after the when still runs as well.
                    cancel()
                    if (imagePaths.size > 1) {
                        // 保存图片并显示提示
                        saveImagesInBackground()
                        ConfirmDialog(hostContext).run {
                            setDialogTitle("图片已保存至相册")
                            setMessage("朋友圈限制多图分享，请复制文案后手动发布至朋友圈")
                            setSure("去发布", object : ConfirmDialog.SureClickListener {
                                override fun onClick(myBtnDialog: ConfirmDialog) {
                                    myBtnDialog.cancel()
                                    // The confirm button only closes the notice and opens WeChat;
                                    // the Moments post itself is made by hand.
                                    MyShareUtil.openWechat(hostContext as Activity)
                                }
                            })
                            show()
                        }
                    } else {
                        // With a single image, showCopyTip decides whether a notice comes before
                        // the Moments share.
                        if (showCopyTip) {
                            // 显示复制提示
                            TipsDialog(hostContext).run {
                                setMessage("分享朋友圈请去掉淘口令，复制页面底部评价黏贴到评论处，防止微信屏蔽展示")
                                setSureWithCallback("我知道了") {
                                    // Shares only after the tip is confirmed, then closes the tip
                                    // dialog.
                                    MyShareUtil.shareImageListToPackage(
                                        hostContext as FragmentActivity, imagePaths,
                                        MyShareUtil.getWechatPackage(),
                                        MyShareUtil.getWechatTimelineActivity(), shareDesc
                                    )
                                    it.cancel()
                                }
                                show()
                            }
                        } else {
                            MyShareUtil.shareImageListToPackage(
                                hostContext as FragmentActivity, imagePaths,
                                MyShareUtil.getWechatPackage(),
                                MyShareUtil.getWechatTimelineActivity(), shareDesc
                            )
                        }
                    }
                }

                TYPE_LINK -> {
                    MyShareUtil.shareWebPage(
                        hostContext as FragmentActivity, 1,
                        shareUrl, shareTitle, shareDesc
                    )
                }

                else -> {
                    // Any other type sends just the url to Moments, without title or description.
                    MyShareUtil.shareLinkToPackage(
                        hostContext as FragmentActivity, MyShareUtil.getWechatPackage(),
                        MyShareUtil.getWechatTimelineActivity(), shareUrl
                    )
                }
            }
            cancel()
        }

        // QQ分享
        findViewById<TextView>(R.id.tv_shareQQ).setOnClickListener {
            when (shareType) {
                TYPE_SINGLE_IMAGE, TYPE_MULTI_IMAGE -> {
                    // QQ uses the same split as WeChat but has no separate link branch, so links
                    // fall through to the text share.
                    MyShareUtil.shareImageListToPackage(
                        hostContext as FragmentActivity, imagePaths,
                        MyShareUtil.getQqPackage(),
                        MyShareUtil.getQqShareActivity(), shareDesc
                    )
                }

                else -> {
                    val content = "$shareTitle\n$shareDesc"
                    MyShareUtil.shareTextToPackage(
                        hostContext as FragmentActivity, MyShareUtil.getQqPackage(),
                        MyShareUtil.getQqShareActivity(), content, shareUrl
                    )
                }
            }
            cancel()
        }

        // QQ空间分享
        findViewById<TextView>(R.id.tv_QQFriend).setOnClickListener {
            // Qzone's when has no else, so a type outside 1 to 3 only closes the sheet; links send
            // title, newline and description plus the url.
            when (shareType) {
                TYPE_SINGLE_IMAGE, TYPE_MULTI_IMAGE -> {
                    MyShareUtil.shareImageListToPackage(
                        hostContext as FragmentActivity, imagePaths,
                        MyShareUtil.getQzonePackage(),
                        MyShareUtil.getQzoneActivity(), shareDesc
                    )
                }

                TYPE_LINK -> {
                    MyShareUtil.shareTextToPackage(
                        hostContext as FragmentActivity,
                        MyShareUtil.getQzonePackage(),
                        MyShareUtil.getQzoneActivity(), "$shareTitle\n$shareDesc", shareUrl
                    )
                }
            }
            cancel()
        }

        // 微博分享
        findViewById<TextView>(R.id.tv_wb).setOnClickListener {
            // Same shape as Qzone, with the Weibo package and activity.
            when (shareType) {
                TYPE_SINGLE_IMAGE, TYPE_MULTI_IMAGE -> {
                    MyShareUtil.shareImageListToPackage(
                        hostContext as FragmentActivity, imagePaths,
                        MyShareUtil.getWeiboPackage(),
                        MyShareUtil.getWeiboActivity(), shareDesc
                    )
                }

                TYPE_LINK -> {
                    MyShareUtil.shareTextToPackage(
                        hostContext as FragmentActivity,
                        MyShareUtil.getWeiboPackage(),
                        MyShareUtil.getWeiboActivity(), "$shareTitle\n$shareDesc", shareUrl
                    )
                }
            }
            cancel()
        }

        // 下载图片
        findViewById<TextView>(R.id.tv_down).setOnClickListener {
            // Starts the background save and closes at once; the success toast comes later from
            // the thread.
            saveImagesInBackground()
            cancel()
        }

        // 更多分享
        findViewById<TextView>(R.id.tv_more).setOnClickListener {
            when (shareType) {
                TYPE_SINGLE_IMAGE, TYPE_MULTI_IMAGE -> {
                    // The chooser path takes one image: more than one shows a warning, otherwise
                    // the first path is shared.
                    if (imagePaths.size > 1) {
                        ToastUtil.showWarning("此方式只支持单张图片")
                    } else {
                        MyShareUtil.shareImageUrl(
                            hostContext as FragmentActivity, imagePaths[0]
                        )
                    }
                }

                else -> {
                    // Non-image types send only the url through the system chooser.
                    MyShareUtil.shareTextViaChooser(hostContext as FragmentActivity, shareUrl)
                }
            }
            cancel()
        }

        // 取消按钮
        findViewById<TextView>(R.id.tv_cancle).setOnClickListener {
            cancel()
        }
    }

    /**
     * Plain vals, not const; the type values are 1 for single image, 2 for multi image and 3 for
     * link.
     */
    companion object ShareTypeHolder {
        // 多图类型
        val TYPE_MULTI_IMAGE = 2
        // 单图类型
        val TYPE_SINGLE_IMAGE = 1
        // 链接类型
        val TYPE_LINK = 3
        // The names the callers use: a page's link or image, ShareActivity's several images, one invite poster.
        val TYPE_URL = TYPE_LINK
        /**
         * The aliases hold the same numbers, so either name matches the when branches.
         */
        val TYPE_IMAGE = TYPE_SINGLE_IMAGE
        /**
         * Equals TYPE_MULTI_IMAGE, value 2, and so takes the multi-image paths.
         */
        val landscapeScreen = TYPE_MULTI_IMAGE
        /**
         * Returns 1, the single-image type.
         */
        fun defaultType() = TYPE_SINGLE_IMAGE
    }
}
