/*
 * Shows a row of sort choices from a layout inflated into this LinearLayout. XML attributes supply
 * optional labels and a background color, and each tap maps to an index kept in choiceIndex. Taps
 * on the first three buttons and on the extra select option set the index, then fire the click
 * listener and after it the change listener. The price entry toggles between index 3 and 4 with an
 * up or down arrow. selectChoice sets the same state from code without calling any listener.
 */
package com.example.provider.widgets

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import app.animation.Logger
import com.example.provider.R

class CustomChoiceView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : LinearLayout(context, attrs, defStyleAttr) {
    /**
     * Current option: 0 to 2 for the first three buttons, 3 and 4 for price with the up and down
     * arrows, and 5 for the select option.
     */
    var choiceIndex: Int = 0
    /**
     * Sent with every change callback; only selectChoice writes it, and taps pass the stored value
     * unchanged.
     */
    var ascending: Boolean = false

    private var customChoiceListener: CustomChoiceListener? = null

    /**
     * Fired with no arguments, before customChoiceListener, on every tap path.
     */
    private var choiceClicker: ChoiceClickListener? = null

    /**
     * Color string for ll_content; empty, the default when the attribute is absent, leaves the
     * layout's own background.
     */
    var backgroundColor = ""
    var titleOne: String? = null
    var titleTwo: String? = null
    var titleThree: String? = null
    var titleFour: String? = null
    /**
     * When null or empty, initView hides the select option instead of showing a label.
     */
    var titleFive: String? = null

    constructor(context: Context) : this(context, null, 0)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * The property initializers above run before this block, so the values read here are not
     * overwritten; initView reads them, and the typed array is recycled only after that.
     */
    init {
        val array = context.obtainStyledAttributes(attrs, R.styleable.CustomChoiceView)
        titleOne = array.getString(R.styleable.CustomChoiceView_titleOne)
        titleTwo = array.getString(R.styleable.CustomChoiceView_titleTwo)
        titleThree = array.getString(R.styleable.CustomChoiceView_titleThree)
        titleFour = array.getString(R.styleable.CustomChoiceView_titleFour)
        titleFive = array.getString(R.styleable.CustomChoiceView_titleFive)
        backgroundColor = array.getString(R.styleable.CustomChoiceView_choiceBgColor)?:""

        initView()
        array.recycle()
    }

    private fun onLastClicked(choiceView: CustomChoiceView, v: View) {
        choiceView.choiceIndex = 0
        choiceView.notifyChoiceChanged()
    }

    private fun onSellClicked(choiceView: CustomChoiceView, v: View) {
        choiceView.choiceIndex = 1
        choiceView.notifyChoiceChanged()
    }

    private fun onCouponClicked(choiceView: CustomChoiceView, v: View) {
        choiceView.choiceIndex = 2
        choiceView.notifyChoiceChanged()

    }

    /**
     * The tap lands on the surrounding layout, so the radio button is checked by hand. From index
     * 3 it moves to 4 with the down arrow, and from any other index to 3 with the up arrow: taps
     * after index 0 give 3, 4, 3. Unlike notifyChoiceChanged, this path does not reset the icon to
     * gray.
     */
    private fun onPriceClicked(choiceView: CustomChoiceView, v: View) {
        choiceView.findViewById<RadioButton>(R.id.rb_price).run {
            isChecked = true
        }
        choiceView.run {
            if (choiceIndex == 3) {
                choiceIndex = 4
                findViewById<ImageView>(R.id.iv_priceIcon).run { setImageResource(R.mipmap.red_tip_down) }
            } else {
                choiceIndex = 3
                findViewById<ImageView>(R.id.iv_priceIcon).run { setImageResource(R.mipmap.red_tip_up) }
            }
            choiceClicker?.onChoiceClicked()
            customChoiceListener?.onChoiceChanged(choiceIndex, choiceView.ascending)
        }
    }

    /**
     * Checks no radio button and leaves the price icon as it is; only the index changes and the
     * listeners fire.
     */
    private fun onSelectClicked(choiceView: CustomChoiceView, v: View) {
        choiceView.choiceIndex = 5
        choiceView.run {
            choiceClicker?.onChoiceClicked()
            customChoiceListener?.onChoiceChanged(choiceIndex, choiceView.ascending)
        }
    }

    /**
     * 绑定点击事件
     */
    fun bindClickListeners() {
        // Each lambda captures this view, so the handlers act on it; calling the method again
        // replaces the listeners.
        val choiceView = this
        findViewById<RadioButton>(R.id.rb_last).setOnClickListener { v -> onLastClicked(choiceView, v) }
        findViewById<RadioButton>(R.id.rb_sell).setOnClickListener { v -> onSellClicked(choiceView, v) }
        findViewById<RadioButton>(R.id.rb_coupon).setOnClickListener { v -> onCouponClicked(choiceView, v) }
        findViewById<LinearLayout>(R.id.llRb_price).run {
            setOnClickListener { v -> onPriceClicked(choiceView, v) }
        }
        findViewById<LinearLayout>(R.id.ll_rbSelect).setOnClickListener { v -> onSelectClicked(choiceView, v) }
    }

    fun initView() {
        // Inflating with this as root attaches the layout's children here, so the findViewById
        // calls below and in every handler search this view's subtree.
        inflate(context, R.layout.view_choice_custom, this)

        // A label replaces the layout's text only when it is non-empty, so a missing attribute
        // keeps the layout's default.
        if (!TextUtils.isEmpty(titleOne)) findViewById<RadioButton>(R.id.rb_last).run {
            text = titleOne
        }

        if (!TextUtils.isEmpty(titleTwo)) findViewById<RadioButton>(R.id.rb_sell).run {
            text = titleTwo
        }

        if (!TextUtils.isEmpty(titleThree)) findViewById<RadioButton>(R.id.rb_coupon).run {
            text = titleThree
        }

        if (!TextUtils.isEmpty(titleFour)) findViewById<RadioButton>(R.id.rb_price).run {
            text = titleFour
        }

        Logger.d("CustomChoiceViewbgcolor:$backgroundColor")
        // Color.parseColor throws IllegalArgumentException for a string it can't read.
        if (!TextUtils.isEmpty(backgroundColor)) {
            findViewById<LinearLayout>(R.id.ll_content).run { setBackgroundColor(Color.parseColor(backgroundColor)) }
        }

        Logger.d("titleFive:$titleFive")
        if (!TextUtils.isEmpty(titleFive)) {
            findViewById<TextView>(R.id.rb_select).text = titleFive
            findViewById<LinearLayout>(R.id.ll_rbSelect).visibility = View.VISIBLE
        } else {
            findViewById<LinearLayout>(R.id.ll_rbSelect).visibility = View.GONE
        }

        // This must follow inflation, since the clicked views come from the inflated layout.
        bindClickListeners()
    }

    /**
     * Sets both listeners at once; setCustomChoiceListener replaces only the change listener.
     */
    fun setChoiceListeners(choiceClicker: ChoiceClickListener, customChoiceListener: CustomChoiceListener) {
        this.choiceClicker = choiceClicker
        this.customChoiceListener = customChoiceListener
    }

    /**
     * Updates fields and views without calling either listener. Indices 0 to 2 check their button
     * and gray the price icon, and 3 and 4 check price with the up or down arrow. Any other value,
     * such as 5, changes only the fields.
     */
    fun selectChoice(index: Int, ascending: Boolean = false) {
        choiceIndex = index
        this.ascending = ascending
        when (index) {
            0 -> {
                findViewById<RadioButton>(R.id.rb_last).run { isChecked = true }
                findViewById<ImageView>(R.id.iv_priceIcon).run { setImageResource(R.mipmap.red_tip_gray) }
            }
            1 -> {
                findViewById<RadioButton>(R.id.rb_sell).run { isChecked = true }
                findViewById<ImageView>(R.id.iv_priceIcon).run { setImageResource(R.mipmap.red_tip_gray) }
            }
            2 -> {
                findViewById<RadioButton>(R.id.rb_coupon).run { isChecked = true }
                findViewById<ImageView>(R.id.iv_priceIcon).run { setImageResource(R.mipmap.red_tip_gray) }
            }
            3 -> {
                findViewById<RadioButton>(R.id.rb_price).run { isChecked = true }
                findViewById<ImageView>(R.id.iv_priceIcon).run { setImageResource(R.mipmap.red_tip_up) }
            }
            4 -> {
                findViewById<RadioButton>(R.id.rb_price).run { isChecked = true }
                findViewById<ImageView>(R.id.iv_priceIcon).run { setImageResource(R.mipmap.red_tip_down) }
            }
            else -> {
            }
        }
    }

    // 通知监听器选项变化，并重置价格图标
    fun notifyChoiceChanged() {
        // The click listener fires first and the change listener second, both before the price
        // arrow is grayed.
        choiceClicker?.onChoiceClicked()
        customChoiceListener?.onChoiceChanged(choiceIndex, ascending)
        findViewById<ImageView>(R.id.iv_priceIcon).run { setImageResource(R.mipmap.red_tip_gray) }
    }

    fun setCustomChoiceListener(choiceListener: CustomChoiceListener) {
        customChoiceListener = choiceListener
    }

    /**
     * Highlights or dims only the select option's text and icon; it neither changes choiceIndex
     * nor calls a listener.
     */
    fun setScreen(select: Boolean) {
        if (select) {
            findViewById<TextView>(R.id.rb_select).setTextColor(Color.parseColor("#FF292B"))
            findViewById<ImageView>(R.id.iv_select).setImageResource(R.mipmap.select_search_red)
        } else {
            findViewById<TextView>(R.id.rb_select).setTextColor(Color.parseColor("#666666"))
            findViewById<ImageView>(R.id.iv_select).setImageResource(R.mipmap.select_search)
        }

    }

    /**
     * Receives the index and the stored ascending flag after each tap.
     */
    interface CustomChoiceListener {
        fun onChoiceChanged(index: Int, ascending: Boolean)
    }

    interface ChoiceClickListener {
        fun onChoiceClicked()
    }
}
