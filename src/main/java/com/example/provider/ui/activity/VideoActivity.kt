/*
 * Plays the address in the VideoUrl extra with a GSY player on the system media backend, starting
 * as soon as the view is built. Pause and resume are passed on to the player, all players are
 * released on destroy, and back first leaves landscape full screen before closing. No data is
 * loaded; the view model is only obtained.
 */
package com.example.provider.ui.activity

import android.content.pm.ActivityInfo
import android.os.Build
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.annotation.RequiresApi
import com.example.provider.R
import com.example.provider.mvvm.BaseActivity
import com.example.provider.viewmodel.DemoViewModel
import app.util.getActivityViewModel
import com.shuyu.gsyvideoplayer.utils.OrientationUtils
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.shuyu.gsyvideoplayer.player.PlayerFactory
import com.shuyu.gsyvideoplayer.player.SystemPlayerManager

class VideoActivity : BaseActivity<DemoViewModel>(R.layout.activity_video) {
    //视频链接
    private var videoUrl: String = ""

    //处理视频旋转
    lateinit var orientationUtils: OrientationUtils

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    override fun initView() {
        // PlayerFactory is static, so this backend choice holds for players set up after it
        // anywhere in the app.
        PlayerFactory.setPlayManager(SystemPlayerManager::class.java)

        // A missing extra gives an empty address, which is still passed to setUp.
        videoUrl = intent.getStringExtra("VideoUrl") ?: ""

        // The true argument caches the stream while it plays, and the last argument is the title
        // text.
        findViewById<StandardGSYVideoPlayer>(R.id.videoPlayer).setUp(videoUrl, true, "视频播放")

        // 设置封面
        val imageView = ImageView(this)
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        findViewById<StandardGSYVideoPlayer>(R.id.videoPlayer).setThumbImageView(imageView)

        // 增加title 返回按键
        findViewById<StandardGSYVideoPlayer>(R.id.videoPlayer)?.getTitleTextView()?.setVisibility(View.VISIBLE)
        findViewById<StandardGSYVideoPlayer>(R.id.videoPlayer)?.getBackButton()?.setVisibility(View.VISIBLE)

        //处理视频旋转
        orientationUtils = OrientationUtils(this, findViewById<StandardGSYVideoPlayer>(R.id.videoPlayer))
        // Disabled, so turning the device does not rotate the player; the screen type it reports
        // is still read in onBackPressed.
        orientationUtils.setEnable(false)

        //是否可以滑动调整
        findViewById<StandardGSYVideoPlayer>(R.id.videoPlayer).setIsTouchWiget(true)

        //设置返回按键功能
        findViewById<StandardGSYVideoPlayer>(R.id.videoPlayer)?.getBackButton()?.setOnClickListener {
            onBackPressed()
        }

        // 开始播放
        findViewById<StandardGSYVideoPlayer>(R.id.videoPlayer).startPlayLogic()
    }

    override fun initExtra() {
        super.initExtra()
        setStatusBarHeight(findViewById<LinearLayout>(R.id.ll_video))
    }

    override fun initData() {

    }

    override fun createViewModel(): DemoViewModel {
        return getActivityViewModel(DemoViewModel::class.java)
    }

    override fun onBackPressed() {
        //先返回正常状态
        if (orientationUtils.getScreenType() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            findViewById<StandardGSYVideoPlayer>(R.id.videoPlayer).getFullscreenButton().performClick()
            return
        }
        //释放所有
        findViewById<StandardGSYVideoPlayer>(R.id.videoPlayer).setVideoAllCallBack(null)
        super.onBackPressed()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the players after the base teardown, so playback does not outlive the screen.
        GSYVideoManager.releaseAllVideos()
        if (orientationUtils != null) {
            orientationUtils.releaseListener()
        }
    }

    override fun onPause() {
        super.onPause()
        //不要忘记调用
        findViewById<StandardGSYVideoPlayer>(R.id.videoPlayer).onVideoPause()
    }

    override fun onResume() {
        super.onResume()
        //不要忘记调用
        findViewById<StandardGSYVideoPlayer>(R.id.videoPlayer).onVideoResume()
    }
}
