/*
 * An overflow menu popup for the item identified by tid offers history, goods and store
 * collections, a report and a video download. Each click handler dismisses the popup and opens its
 * target, and the download path reuses one DownFileService across clicks. The download entry's
 * visibility and the stored videoUrl change only in updateVideoUrl. showAsDropDown places the menu
 * just below the anchor, shifted left of it.
 */
package app.dialog3

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import app.animation.DensityUtil
import e.g.b.e.router.UrlRouter
import app.ui.dialog.ReportDialog
import com.example.provider.utils.DownFileService
import com.taldalia.fensigou.R
import com.taldalia.fensigou.widgets.HistoryDialogFragment

class MoreActionPopup(private val context: Activity,
                      val fragmentManager: FragmentManager,
                      val tid: String) : PopupWindow(context) {
    private var contentView: View? = null
    /**
     * Empty until updateVideoUrl stores an address; a download uses whatever address is stored.
     */
    private var videoUrl=""
    init {
        initView(context)
    }

    private fun setupWindow() {
        DensityUtil.getDisplayWidth(context)
        DensityUtil.getScreenHeight(context, true)
        setOutsideTouchable(true)
        setContentView(contentView)
        height= ViewGroup.LayoutParams.WRAP_CONTENT
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        isFocusable = true
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        animationStyle = R.style.dialog_slide_AnimationPreview
    }

    private fun initView(activity: Activity) {
        contentView = LayoutInflater.from(activity).inflate(R.layout.popup_more_action, null)
        // Each listener is attached through safe calls, so a view missing from the layout is
        // skipped without error.
        contentView?.findViewById<TextView>(R.id.tv_history)?.setOnClickListener { v: View? -> onHistoryClick(v) }
        contentView?.findViewById<TextView>(R.id.tv_goodCollect)?.setOnClickListener { v: View? -> onGoodCollectClick(activity, v) }
        contentView?.findViewById<TextView>(R.id.tv_storeCollect)?.setOnClickListener { v: View? -> onStoreCollectClick(activity, v) }
        contentView?.findViewById<TextView>(R.id.tv_report)?.setOnClickListener { v: View? -> onReportClick(activity, v) }
        contentView?.findViewById<TextView>(R.id.tv_DownVideo)?.setOnClickListener { v: View? -> onDownVideoClick(activity, v) }
        setupWindow()
    }

    override fun dismiss() {
        super.dismiss()
    }


    private fun onHistoryClick(v: View?) {
        dismiss()
       // The popup is dismissed before the sheet appears, and the tag names the fragment in
       // fragmentManager.
       val dialog:HistoryDialogFragment = HistoryDialogFragment()
                dialog.show(fragmentManager, "FullSheetDialogFragment")
    }

    private fun onGoodCollectClick(context: Activity,v: View?) {
        dismiss()
        //商品收藏
        try {
            // 0 opens the goods collection and 1 (below) the store collection. A context that is
            // not a FragmentActivity throws on the cast, which is caught and printed.
            UrlRouter.obtain(context as FragmentActivity).openCollection(context,0)
        }catch (e: Exception){
            e.printStackTrace()
        }
    }

    fun updateVideoUrl(videoUrl: String,isVideo: Boolean){
        // The entry shows only for video content with a non-empty address; a null or empty address
        // hides it. The address is stored even when the entry is hidden.
        if (isVideo&&!TextUtils.isEmpty(videoUrl)){
            contentView?.findViewById<TextView>(R.id.tv_DownVideo)?.visibility =View.VISIBLE

        }else{
            contentView?.findViewById<TextView>(R.id.tv_DownVideo)?.visibility =View.GONE

        }
        this.videoUrl=videoUrl
    }

    private fun onStoreCollectClick(context: Activity,v: View?) {
        dismiss()
        //店铺收藏
        try {
            UrlRouter.obtain(context as FragmentActivity).openCollection(context,1)
        }catch (e: Exception){
            e.printStackTrace()
        }
    }

    private fun onReportClick(context: Activity,v: View?) {
        dismiss()
       // The report dialog receives this popup's tid, qualified so the name is not resolved
       // against the dialog.
       ReportDialog(context).apply{
          setTid(this@MoreActionPopup.tid)
       }.show()
        //举报
    }
    /**
     * Declared after the init block, so its null initializer runs after initView, which therefore
     * must not assign it.
     */
    private var downFileService:  DownFileService? = null

    private fun onDownVideoClick(context: Activity,v: View?) {
        //下载视频
        if (downFileService==null)
        downFileService=DownFileService(context)
        downFileService?.setUrl(videoUrl)
        downFileService?.setFileName(tid)
        downFileService?.start2()
        dismiss()
    }

    override fun showAsDropDown(anchor: View) {

        // For example, a 400 px content size, a 100 px anchor and 22dp of 66 px give offX
        // -(400-100-66) = -234. offY places the menu 3dp below the anchor.
        val offX: Int = -(DensityUtil.measureSize(contentView?.findViewById<LinearLayout>(R.id.ll_content), false)-DensityUtil.measureSize(anchor, false)- DensityUtil.dp2px(22F).toInt())
        val offY: Int =
            DensityUtil.dp2px(3F).toInt()
        super.showAsDropDown(anchor, offX, offY)
    }
}
