/*
 * A full-width popup lists titles in a four-column grid and reports the tapped index back through
 * onPick. Construction does all the setup: init inflates the layout, configures the window, copies
 * titles into the adapter's backing list and wires the close button. The window's height is the
 * screen height minus offset.
 */
package app.dialog3

import android.app.Activity
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.animation.DensityUtil
import com.taldalia.fensigou.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class CategoryPopup(private val context: Activity, private val offset: Int, private val titles: List<String> = listOf(), private val onPick: (Int) -> Unit = {}) :
    PopupWindow(context) {
    private lateinit var view: View
    private lateinit var adapter: BaseQuickAdapter<String, BaseViewHolder>
    // Declared before the init block, so it already exists when initView fills it.
    private var objects: MutableList<String> = mutableListOf()

    init {
        initView(context)
    }

    private fun setupWindow() {
        DensityUtil.getDisplayWidth(context)
        // For example, a screen height of 2000 px and an offset of 300 give a 1700 px popup.
        var h = DensityUtil.getScreenHeight(context, true)
        // With outside touches and focus enabled plus a background drawable, tapping outside or
        // pressing back dismisses the popup.
        setOutsideTouchable(true)
        setContentView(view)
        height = (h - offset)
        width =  (ViewGroup.LayoutParams.MATCH_PARENT)
        isFocusable = true
        setBackgroundDrawable(ColorDrawable(0xB0000000.toInt()))
        animationStyle = R.style.dialog_trans_AnimationPreview
    }

    private fun initView(context: Context) {
        view = LayoutInflater.from(context).inflate(R.layout.dialog_homeclassify, null)
        // setupWindow must run after inflation, because it hands view to setContentView.
        setupWindow()
        val layoutManager = GridLayoutManager(context, 4, GridLayoutManager.VERTICAL, false)

        // 与首页顶部 tab 相同的标题；点选一项即切到该页
        objects.addAll(titles)
        adapter = object : BaseQuickAdapter<String, BaseViewHolder>(R.layout.home_other_sort_list_item, objects) {
            override fun convert(helper: BaseViewHolder, item: String) {
                helper.setText(R.id.title, item)
                // adapterPosition is read at click time, so it matches the row's current place.
                // The popup closes after onPick returns.
                helper.itemView.setOnClickListener { onPick(helper.adapterPosition); dismiss() }
            }
        }
        view.findViewById<RecyclerView>(R.id.recycler_classify).layoutManager =
            layoutManager
        view.findViewById<RecyclerView>(R.id.recycler_classify).adapter = adapter
        view.findViewById<ImageView>(R.id.iv_close).setOnClickListener(
            View.OnClickListener { v ->
                dismiss()
            })
    }
}
