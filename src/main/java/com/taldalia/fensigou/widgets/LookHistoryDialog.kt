/*
 * Shows the browsing history in a bottom sheet dialog. onCreate inflates the layout, pins the
 * window to the screen bottom, attaches the adapter to the list and wires the close text. onStart
 * then sizes the sheet and its peek height and installs a callback that keeps the sheet from
 * hiding but dismisses it when it starts settling past a slide threshold.
 */
package com.taldalia.fensigou.widgets

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.LinearLayoutManager
import app.animation.DensityUtil
import com.example.provider.adapter.LookHistoryAdapter
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.luck.picture.lib.decoration.RecycleViewDivider
import com.taldalia.fensigou.R
import kotlinx.android.synthetic.main.dialog_lookhistory.*

class LookHistoryDialog  protected constructor(context: Activity) : BottomSheetDialog(context) {
    // onCreate uses it to inflate the layout, size the window and build the list.
    var activity: Activity = context
    private var dialogParams: WindowManager.LayoutParams? = null
    private var screenHeight: Int = 0
    lateinit var dialogWindow: Window
    // Fraction of screen height used in onStart for both the sheet height and its peek height; a
    // reported height of 2000 gives 1700 for both.
    private var peekRatio = 0.85f
    // Last offset reported by onSlide, read when the sheet starts settling.
    private var slideOffset = 0f// 滑动偏移量
    private lateinit var layoutManager: LinearLayoutManager
    private lateinit var view: View
    // setupRecycler reads this during onCreate, so it must be assigned before the dialog is shown,
    // or the lateinit access throws.
    lateinit var adapter: LookHistoryAdapter

    /**
     * 设置弹窗位置
     */
    private fun setupWindow() {
        dialogWindow = this.window!!
        dialogParams = dialogWindow.attributes!!
        dialogWindow.setGravity(Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL)
        //获得屏幕的高度
        screenHeight = dialogWindow.windowManager.defaultDisplay.height
        dialogParams?.width = ViewGroup.LayoutParams.MATCH_PARENT
        // For example, a 2000px display with a 60px status bar gives a 1740px window.
        dialogParams?.height = (screenHeight * 0.9).toInt() - DensityUtil.getStatusBarHeight(activity)
        // Writing the attributes back is what applies the new width and height to the window.
        dialogWindow.attributes = dialogParams
        //设置窗体弹出动画
        dialogWindow.setWindowAnimations(R.style.Dialog_Anim_Bottom)
    }

    /**
     * 设置recycler
     */
    private fun setupRecycler() {
        val divider = RecycleViewDivider(activity, LinearLayoutManager.VERTICAL)
        layoutManager = LinearLayoutManager(activity)
        recycler_history.layoutManager = layoutManager
        recycler_history.addItemDecoration(divider)
        recycler_history.adapter = adapter
    }

    private fun setupListeners() {
        tv_close.setOnClickListener {
            cancel()
        }
    }

    /**
     * 设置弹窗
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        view = View.inflate(activity, R.layout.dialog_lookhistory, null)
        // The synthetic lookups of recycler_history and tv_close search this content, so it must
        // be set before setupRecycler and setupListeners run.
        setContentView(view)
        //设置窗体位置
        setupWindow()
        //设置recycler
        setupRecycler()
        setupListeners()
    }

    /**
     * 设置底部弹层的高度、关闭按钮与滑动回调
     */
    override fun onStart() {
        super.onStart()
            // The size, peek height and callback are set only when the sheet container is found;
            // otherwise the library defaults stay.
            val bottomSheet = delegate
                    .findViewById<View>(R.id.design_bottom_sheet) as FrameLayout?
            if (bottomSheet != null) {
                bottomSheet.setBackgroundColor(Color.TRANSPARENT)
                val params = bottomSheet.layoutParams as CoordinatorLayout.LayoutParams
                params.height = (DensityUtil.getScreenHeight(activity, true) * peekRatio).toInt()
                bottomSheet.layoutParams = params
                val behavior = BottomSheetBehavior.from<FrameLayout>(bottomSheet)
                val peekHeight: Int = (DensityUtil.getScreenHeight(activity, true) * peekRatio).toInt()
                BottomSheetBehavior.from(bottomSheet).peekHeight = peekHeight
                view.findViewById<View>(R.id.cancel).setOnClickListener {
                    // Cancels the dialog directly. Hiding would pass through onStateChanged, which
                    // turns STATE_HIDDEN back into collapsed.
                    cancel()
                }
                // Reset on each start, so an offset left over from an earlier showing cannot
                // trigger a dismiss on the first settle.
                slideOffset = 0F// 滑动偏移量
                tv_history.text = "浏览记录"
                behavior.setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                    override fun onSlide(bottomSheet: View, slideOffset: Float) {
                        this@LookHistoryDialog.slideOffset = slideOffset // 记录slideOffset
                        Log.i("slideOffset:", Math.abs(slideOffset).toString())
                    }

                    override fun onStateChanged(bottomSheet: View, newState: Int) {
                        when (newState) {
                            // A full drag down is turned back into collapsed, so the sheet closes
                            // only through the settle rule or a cancel.
                            BottomSheetBehavior.STATE_HIDDEN -> behavior.state = BottomSheetBehavior.STATE_COLLAPSED
                            BottomSheetBehavior.STATE_SETTLING ->
                                if (Math.abs(slideOffset) > 0.6) {
                                    dismiss()
                                }
                        }

                    }
                })
            }

    }
}
