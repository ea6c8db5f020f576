/*
 * Shows invite posters in a horizontal list and prepares one shareable image per poster. When the
 * view model publishes invite data, a QR code is built from the short link. Each poster is loaded
 * with Glide, merged with that QR code and saved. The saved path goes into imagePaths at the
 * poster's index. Sharing uses the path at the adapter's selected position, and only once that
 * image is saved. The regenerate button clears the paths and reloads, so the same pipeline runs
 * again.
 */
package com.taldalia.fensigou.ui.activity

import android.graphics.Bitmap
import android.os.Handler
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.animation.Logger
import app.animation.ToastUtil
import app.animation.LoadingDialogUtil
import app.ui.dialog.ConfirmDialog
import app.ui.dialog.ShareDialog
import app.util.getActivityViewModel
import app.util.getTrimmedText
import com.alibaba.android.arouter.facade.annotation.Route
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.example.provider.mvvm.BaseActivity
import com.example.provider.utils.ImageUtil
import com.example.provider.utils.ModelUtil
import com.example.provider.utils.MyShareUtil
import com.example.provider.utils.ViewUtil
import com.example.provider.utils.ZXQRCodeUtil
import com.taldalia.fensigou.R
import com.taldalia.fensigou.adapter.InviteFriendAdapter
import com.taldalia.fensigou.viewmodel.InviteFriendViewModel
import kotlinx.android.synthetic.main.activity_invite_friend.*

@Route(path = "/main/InviteFriendActivity")
class InviteFriendActivity : BaseActivity<InviteFriendViewModel>(R.layout.activity_invite_friend) {
    private var adapter: InviteFriendAdapter? = null
    // Copied from the adapter when sharing, and used as the index into imagePaths.
    private var selectedPosition: Int = 0
    // Set in initExtra and read later by the Glide callbacks to merge and save bitmaps.
    private lateinit var imageUtil: ImageUtil

    init {
        Handler()
        Runnable { }
    }

    override fun initExtra() {
        super.initExtra()
        LoadingDialogUtil.showLoading(this)
        // Empties the path list before the reload, so the placeholders added in initData line up
        // with poster indices from zero.
        viewModel.imagePaths.clear()
        imageUtil = ImageUtil(this)
        viewModel.view = this
        viewModel.loadInviteData()
        beginPage("邀请好友")
    }

    override fun createViewModel(): InviteFriendViewModel {
        return getActivityViewModel(InviteFriendViewModel::class.java)
    }

    override fun initView() {
        recycler_invite.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        adapter = InviteFriendAdapter(this, viewModel)
        recycler_invite.adapter = adapter
        recycler_invite.visibility = View.VISIBLE
        recycler_invite.viewTreeObserver.addOnGlobalLayoutListener {
            recycler_invite.visibility = View.VISIBLE
        }
    }

    override fun initData() {
        viewModel.inviteData.observe(this) { data ->
            data?.let {
                // A single 245x245 QR bitmap is handed to the adapter and merged into every
                // poster.
                val qrBitmap = ZXQRCodeUtil.createQRCode(data.share_dwz, 245, 245)
                for (item in data.poster_data) {
                    // Adds one empty placeholder per poster, so callbacks can assign by index and
                    // an empty entry means "not ready". With 3 posters the list is ["", "", ""],
                    // and if poster 1 finishes first it becomes ["", path, ""].
                    viewModel.imagePaths.add("")
                }
                // Sets the cache size to the poster count, so every poster's item view can stay
                // cached.
                recycler_invite.setItemViewCacheSize(data.poster_data.size)
                adapter?.setQrBitmap(qrBitmap)
                adapter?.selectedPosition = 0
                adapter?.setNewData(data.poster_data)

                et_shareText.setText(data.share_text)
                tv_tips.text = data.share_head_tips.title
                selectedPosition = 0
                for ((index, model) in data.poster_data.withIndex()) {
                    try {
                        Glide.with(this)
                            .asBitmap()
                            .load(ModelUtil.addHttpPrefix(model))
                            .into(object : SimpleTarget<Bitmap>() {
                                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                                    val bitmap = imageUtil.mergeBitmap(resource, qrBitmap)
                                    // A callback can arrive after a regeneration. The identity
                                    // check drops results for data that is no longer current, and
                                    // the size check stops writes into a list that was cleared.
                                    if (bitmap != null && viewModel.inviteData.value === data && index < viewModel.imagePaths.size) {
                                        viewModel.imagePaths[index] = imageUtil.saveImage("Invite${index}", bitmap)
                                    }
                                }
                            })
                    } catch (e: Exception) {
                        Logger.d("生成图片失败：$e")
                    }
                }
                // Hides loading as soon as the loads start, not when they finish. The share
                // handler covers images that are still pending.
                hideLoading()
            }
        }
        tv_tips.setOnClickListener {
            viewModel.inviteData.value?.let { bean ->
                bean.share_head_tips?.let {
                    ConfirmDialog(this).apply {
                        setMessage(it.tips)
                        show()
                    }
                }
            }
        }
        headBar.rightView.setOnClickListener {
            // Reloads only when ViewUtil.isTimeToClick allows it. Otherwise it shows a toast.
            if (ViewUtil.isTimeToClick()) {
                LoadingDialogUtil.showLoading(this)
                viewModel.imagePaths.clear()
                viewModel.loadInviteData()
            } else {
                ToastUtil.show("操作频繁，请稍候再重新生成！")
            }
        }
        tv_copy.setOnClickListener {
            // Both copy controls share the edited text, trimmed, through the system chooser.
            MyShareUtil.shareTextViaChooser(this, et_shareText.getTrimmedText())
        }
        tv_copyBtn.setOnClickListener {
            MyShareUtil.shareTextViaChooser(this, et_shareText.getTrimmedText())
        }
        // 点击分享
        tv_share.setOnClickListener {
            // Does nothing before data arrives or right after a regeneration has cleared the
            // paths.
            if (!viewModel.imagePaths.isNullOrEmpty()) {
                adapter?.let { adapter ->
                    selectedPosition = adapter.selectedPosition
                }
                // An empty placeholder means this poster's merge and save has not completed yet.
                if (viewModel.imagePaths[selectedPosition].isEmpty()) {
                    ToastUtil.show("图片生成中，请稍候！")
                    return@setOnClickListener
                }
                ShareDialog(this, ShareDialog.defaultType()).apply {
                    addImage(viewModel.imagePaths[selectedPosition])
                    setCopyWord(this@InviteFriendActivity.et_shareText.getTrimmedText())
                    setCopyToastMsg("文案已自动复制")
                }.show()
            }
        }

    }
}
