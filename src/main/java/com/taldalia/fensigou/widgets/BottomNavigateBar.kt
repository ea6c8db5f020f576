/*
 * A custom LinearLayout bottom navigation bar that reads its tab list, builds the tabs and reports
 * taps. The init block loads the tab list, runs initBarData to inflate the layout and fill each
 * tab's visibility, title and icon, then runs setOnClick to attach listeners. That order is
 * required because the listeners are found through barView, which stays null until initBarData
 * inflates the layout. A tap on a tab that is not current notifies the listener, repaints every
 * tab through updateSelectedTab and then records the new key in selectedTab. The shown methods
 * share barView, barList, centerUrl and selectedTab.
 */
package com.taldalia.fensigou.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.net.gson.gson
import com.example.provider.common.ProviderConstant
import com.example.provider.model.Bar
import com.example.provider.utils.GetJsonDataUtil
import com.example.provider.utils.GlideUtil
import com.google.gson.reflect.TypeToken
import com.kotlin.baselibrary.BaseApplication
import com.taldalia.fensigou.R

//底部导航栏的切换
class BottomNavigateBar @JvmOverloads constructor(mContext: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(mContext, attrs, defStyleAttr) {
    /**
     * Holds the constructor context, which is used for inflation, Glide loads and color lookups.
     */
    private val context :Context
    private var barView: View? = null
    /**
     * Only entries whose name is "home", "list", "center", "fans" or "user" have any effect; other
     * names fall through both when blocks.
     */
    private var barList: List<Bar> = mutableListOf()
    private var selectBarListener: SelectBarListener? = null
    /**
     * Stays empty unless the "center" entry is ready; it is sent as the url argument of selectBar
     * for center taps.
     */
    private var centerUrl = ""
    /**
     * Starts as "home", so tapping home before any other tab does nothing; the click guards
     * compare against this key to ignore repeated taps.
     */
    private var selectedTab = "home"

    /**
     * The tab list comes from the splash config when its listBar is present; otherwise Gson parses
     * the bundled BottomBar.json asset into a List<Bar>.
     */
    init {
        this.context = mContext
        //拿到底部导航资源
        barList = ProviderConstant.getSplashBean()?.listBar ?: gson().fromJson(GetJsonDataUtil().readAssetText(BaseApplication.getGlobalContext(), "BottomBar.json"
        ), object : TypeToken<List<Bar>>(){}.type)
        //渲染底部导航栏
        initBarData()
        //单击底部导航实现界面绑定切换
        setOnClick()
    }
    //切换事件处理
    fun setOnClick(){
        // Each handler notifies the listener first, then restyles, then stores the key. The stored
        // key must be written here because updateSelectedTab only reads its parameter and never
        // updates the field.
        barView?.findViewById<LinearLayout>(R.id.ll_home)?.setOnClickListener {
            if(selectedTab != "home"){
                selectBarListener?.selectBar("home")
                updateSelectedTab("home")
                selectedTab  = "home"
            }
        }
        // The ll_class row maps to the "list" key.
        barView?.findViewById<LinearLayout>(R.id.ll_class)?.setOnClickListener {
            if(selectedTab != "list"){
                selectBarListener?.selectBar("list")
                updateSelectedTab("list")
                selectedTab  = "list"
            }
        }
        // Both ll_msg and iv_center send "center". Only one of them is visible, depending on
        // bulge, so each needs the same listener.
        barView?.findViewById<LinearLayout>(R.id.ll_msg)?.setOnClickListener {
            if (selectedTab != "center") {
                selectBarListener?.selectBar("center", centerUrl)

                updateSelectedTab("center")
                selectedTab = "center"
            }
        }
        // This is the raised center icon, shown only when the center entry has bulge set.
        barView?.findViewById<ImageView>(R.id.iv_center)?.setOnClickListener {
            if (selectedTab != "center") {
                selectBarListener?.selectBar("center", centerUrl)
                updateSelectedTab("center")
                selectedTab = "center"
            }
        }
        barView?.findViewById<LinearLayout>(R.id.ll_fans)?.setOnClickListener {
            if(selectedTab != "fans"){
                selectBarListener?.selectBar("fans")
                updateSelectedTab("fans")
                selectedTab  = "fans"
            }
        }
        // The ll_mine row maps to the "user" key.
        barView?.findViewById<LinearLayout>(R.id.ll_mine)?.setOnClickListener {
            if(selectedTab != "user"){
                selectBarListener?.selectBar("user")
                updateSelectedTab("user")
                selectedTab  = "user"
            }
        }

    }
    //初始化底部导航栏界面
    fun initBarData(){
        // Because this bar is passed as root, the layout is attached to it, and barView refers to
        // the bar itself, so the lookups below search its children.
        barView =
            inflate(context, R.layout.layout_bottom_navigate_bar,this)

        // Tabs that have no entry in barList keep whatever visibility the layout XML gives them.
        for(bar in barList){
            when(bar.name){
                "home"->{//home
                    // Home is the default selection, so it starts with active_icon rather than
                    // icon.
                    barView?.findViewById<LinearLayout>(R.id.ll_home)?.visibility = View.VISIBLE
                    barView?.findViewById<TextView>(R.id.tv_home)?.text = bar.title
                    GlideUtil.loadImage(context, bar.active_icon, barView?.findViewById<ImageView>(R.id.iv_home),
                        R.drawable.ic_cart
                    )

                }
                "list"->{//list
                    barView?.findViewById<LinearLayout>(R.id.ll_class)?.visibility = View.VISIBLE
                    barView?.findViewById<TextView>(R.id.tv_class)?.text = bar.title
                    GlideUtil.loadImage(context, bar.icon, barView?.findViewById<ImageView>(R.id.iv_class)
                        ,R.drawable.ic_bottom_class
                    )
                }
                "center"->{//center 是不是突出
                    // The title is set even when the center tab is then hidden because it is not
                    // ready.
                    barView?.findViewById<TextView>(R.id.tv_msg)?.text = bar.title
                    // When ready is false, both center views are hidden and centerUrl stays empty.
                    if(bar.ready){//是否支持切换
                        centerUrl = bar.url
                        barView?.findViewById<LinearLayout>(R.id.ll_msg)?.visibility = View.VISIBLE
                        if(bar.bulge){//如果突出，则高凸
                            // INVISIBLE keeps ll_msg's slot in the row, so the other tabs keep
                            // their positions while the raised iv_center is drawn instead.
                            barView?.findViewById<LinearLayout>(R.id.ll_msg)?.visibility = View.INVISIBLE
                            barView?.findViewById<ImageView>(R.id.iv_center)?.visibility = View.VISIBLE
                            GlideUtil.loadImageDefault(context, bar.icon, barView?.findViewById<ImageView>(R.id.iv_center))
                        }else {
                            barView?.findViewById<LinearLayout>(R.id.ll_msg)?.visibility = View.VISIBLE
                            barView?.findViewById<ImageView>(R.id.iv_center)?.visibility = View.GONE
                            GlideUtil.loadImage(context, bar.icon, barView?.findViewById<ImageView>(R.id.iv_msg)
                                ,R.drawable.community_icon
                            )

                        }
                    }else{
                        barView?.findViewById<LinearLayout>(R.id.ll_msg)?.visibility = View.GONE
                        barView?.findViewById<ImageView>(R.id.iv_center)?.visibility = View.GONE
                    }

                }
                "fans"->{//fans
                    barView?.findViewById<LinearLayout>(R.id.ll_fans)?.visibility = View.VISIBLE
                    barView?.findViewById<TextView>(R.id.tv_fans)?.text = bar.title
                    GlideUtil.loadImage(context, bar.icon, barView?.findViewById<ImageView>(R.id.iv_fans),
                        R.drawable.ic_bottom_fans
                    )
                }
                "user"->{//user
                    barView?.findViewById<LinearLayout>(R.id.ll_mine)?.visibility = View.VISIBLE
                    barView?.findViewById<TextView>(R.id.tv_mine)?.text = bar.title
                    GlideUtil.loadImage(context, bar.icon, barView?.findViewById<ImageView>(R.id.iv_mine),
                        R.drawable.ic_bottom_user
                    )
                }

            }
        }

    }

    /**
     * Repaints every entry in barList. The matching tab gets white text and active_icon; all
     * others get the unselected color and icon. For example, selectBar("fans") leads here with
     * "fans": the fans tab turns white with its active icon, and home, list, center and user
     * switch to their plain icons. Each state also uses its own placeholder drawable.
     */
    fun updateSelectedTab(selectedTab: String){
        for(bar in barList){
            when(bar.name){
                "home"->{//home
                    // The bar.name check is already fixed by this branch, so it reduces to
                    // comparing "home" with the selected key.
                    if(bar.name == selectedTab){
                        barView?.findViewById<TextView>(R.id.tv_home)?.setTextColor(ContextCompat.getColor(context, R.color.white))
                        GlideUtil.loadImage(context, bar.active_icon, barView?.findViewById<ImageView>(R.id.iv_home),
                            R.drawable.ic_cart
                        )
                    }else{
                        barView?.findViewById<TextView>(R.id.tv_home)?.setTextColor(ContextCompat.getColor(context, R.color.bottom_nav_unselected))
                        GlideUtil.loadImage(context, bar.icon, barView?.findViewById<ImageView>(R.id.iv_home),
                            R.drawable.ic_sz_jsxgwm
                        )
                    }

                }
                "list"->{//list
                    if(bar.name == selectedTab){
                        barView?.findViewById<TextView>(R.id.tv_class)?.setTextColor(ContextCompat.getColor(context, R.color.white))
                        GlideUtil.loadImage(context, bar.active_icon, barView?.findViewById<ImageView>(R.id.iv_class)
                            ,R.drawable.ic_bottom_lb_dqcjcs204
                        )
                    }else{
                        barView?.findViewById<TextView>(R.id.tv_class)?.setTextColor(ContextCompat.getColor(context, R.color.bottom_nav_unselected))
                        GlideUtil.loadImage(context, bar.icon, barView?.findViewById<ImageView>(R.id.iv_class)
                            ,R.drawable.ic_bottom_class
                        )
                    }
                }
                "center"->{//center
                    if(bar.name == selectedTab){
                        barView?.findViewById<TextView>(R.id.tv_msg)?.setTextColor(ContextCompat.getColor(context, R.color.white))
                        // A raised center tab loads into iv_center through loadImageDefault,
                        // without a placeholder; a flat one loads into iv_msg. tv_msg's color
                        // changes either way, even when ll_msg is invisible.
                        if(bar.bulge){//如果突出，则高凸
                            GlideUtil.loadImageDefault(context, bar.active_icon, barView?.findViewById<ImageView>(R.id.iv_center))
                        }else{
                            GlideUtil.loadImage(context, bar.active_icon, barView?.findViewById<ImageView>(R.id.iv_msg)
                                ,R.drawable.community_select_icon
                            )
                        }
                    }else{
                        barView?.findViewById<TextView>(R.id.tv_msg)?.setTextColor(ContextCompat.getColor(context, R.color.bottom_nav_unselected))
                        if(bar.bulge){//如果突出，则高凸
                            GlideUtil.loadImageDefault(context, bar.icon, barView?.findViewById<ImageView>(R.id.iv_center))
                        }else{
                            GlideUtil.loadImage(context, bar.icon, barView?.findViewById<ImageView>(R.id.iv_msg)
                                ,R.drawable.community_icon
                            )
                        }
                    }
                }
                "fans"->{//fans
                    // Fans uses ic_bottom_fans_select as the placeholder when selected and
                    // ic_bottom_fans when not.
                    if(bar.name == selectedTab){
                        barView?.findViewById<TextView>(R.id.tv_fans)?.setTextColor(ContextCompat.getColor(context, R.color.white))
                        GlideUtil.loadImage(context, bar.active_icon, barView?.findViewById<ImageView>(R.id.iv_fans)
                            ,R.drawable.ic_bottom_fans_select
                        )
                    }else{
                        barView?.findViewById<TextView>(R.id.tv_fans)?.setTextColor(ContextCompat.getColor(context, R.color.bottom_nav_unselected))
                        GlideUtil.loadImage(context, bar.icon, barView?.findViewById<ImageView>(R.id.iv_fans)
                            ,R.drawable.ic_bottom_fans
                        )
                    }
                }
                "user"->{//user
                    // The user tab lives in the ll_mine row, so its text and icon views are
                    // tv_mine and iv_mine.
                    if(bar.name == selectedTab){
                        barView?.findViewById<TextView>(R.id.tv_mine)?.setTextColor(ContextCompat.getColor(context, R.color.white))
                        GlideUtil.loadImage(context, bar.active_icon, barView?.findViewById<ImageView>(R.id.iv_mine)
                            ,R.drawable.ic_bottom_user_dqwdcs204
                        )
                    }else{
                        barView?.findViewById<TextView>(R.id.tv_mine)?.setTextColor(ContextCompat.getColor(context, R.color.bottom_nav_unselected))
                        GlideUtil.loadImage(context, bar.icon, barView?.findViewById<ImageView>(R.id.iv_mine)
                            ,R.drawable.ic_bottom_user
                        )
                    }
                }

            }
        }
    }

    /**
     * Only one listener is kept, and each call replaces the previous one. With no listener set,
     * taps still restyle the tabs and update selectedTab.
     */
    fun setSelectBarListener(selectBarListener: SelectBarListener) {
        this.selectBarListener = selectBarListener
    }

    /**
     * Implemented by the host to switch content when a tab is chosen.
     */
    interface SelectBarListener{
        /**
         * bar is one of "home", "list", "center", "fans" or "user". url defaults to empty, and
         * only center taps pass one (centerUrl).
         */
        fun selectBar(bar: String, url: String = "")
    }

}
