/*
 * Runs a search screen: typing in the key field asks SearchViewModel for suggestions, and any
 * chosen key is recorded in the view model's history list before a delayed search opens through
 * Navigator. Two fragments share one container, and a tab pair switches between them;
 * switchFragment remembers which one is showing so the next switch can hide it. LiveData observers
 * set up in initData push the hot list, the suggestions and the field hint into the views.
 * initView must run before onResume, since onResume and the suggestion observer use the adapter
 * that initView creates.
 */
package com.taldalia.fensigou.ui.activity

import android.graphics.Typeface
import android.os.Handler
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.animation.DensityUtil
import app.core.Navigator
import app.ui.dialog.ConfirmDialog
import app.util.getActivityViewModel
import app.util.getTrimmedText
import com.example.provider.adapter.AllPowerfulAdapter
import com.example.provider.common.ProviderConstant
import com.example.provider.model.GetlistdataindexBean
import com.example.provider.mvvm.BaseActivity
import com.example.provider.utils.InputMethodUtils
import com.example.provider.widgets.DividerItemDecoration
import com.example.provider.widgets.SearchLayout
import com.taldalia.fensigou.R
import com.taldalia.fensigou.adapter.SearchKeyListAdapter
import com.taldalia.fensigou.model.SearchHotListBean
import com.taldalia.fensigou.ui.fragment.SearchFindFragment
import com.taldalia.fensigou.ui.fragment.SearchHotFragment
import com.taldalia.fensigou.viewmodel.SearchViewModel

class SearchActivity : BaseActivity<SearchViewModel>(2131427385) {
    /**
     * Created in initView. It holds suggestion rows whose items are lists of strings, and only the
     * first string of a row is used as the search key.
     */
    private lateinit var searKeyAdapter: SearchKeyListAdapter

    private var findFragment: SearchFindFragment? = null
    private var hotFragment: SearchHotFragment? = null
    /**
     * The fragment last passed to switchFragment. It is null until initExtra first switches to
     * findFragment.
     */
    private var currentFragment: Fragment? = null

    private val handler = Handler()
    /**
     * The Runnable reads currentKey when it fires, not when it is posted, so it always searches
     * the most recent key.
     */
    private val searchRunnable = Runnable { performSearch() }

    /**
     * Set by addSearchHistory and onHistoryItemClick just before searchRunnable is posted.
     */
    private var currentKey = ""


    private fun performSearch() {
        Navigator.getInstance(this).openSearchResult(currentKey)
    }

    /**
     * Invoked by the history layout's "more" callback. It rebuilds the items from a copy of
     * searchWords, so the layout never holds the view model's own list.
     */
    private fun toggleHistory(isShow: Boolean) {
        findViewById<SearchLayout>(R.id.tl_searchHistory).setHide(!isShow)
        findViewById<SearchLayout>(R.id.tl_searchHistory).clearItems()
        findViewById<SearchLayout>(R.id.tl_searchHistory).setData(viewModel.searchWords.toMutableList())
    }

    /**
     * Uses the same 200 ms delayed search as addSearchHistory, but leaves the order of the history
     * list unchanged.
     */
    private fun onHistoryItemClick(key: String) {
        currentKey = key
        InputMethodUtils.hideKeyboard(this)
        handler.removeCallbacks(searchRunnable)
        handler.postDelayed(searchRunnable, 200)
    }

    private fun clearSearchText(v: View) {
        findViewById<EditText>(R.id.et_search_key).setText("")
    }

    private fun onCopyClick(v: View) {
        findFragment?.share()
    }

    /**
     * On confirm, the in-memory list is emptied, the now-empty list is handed to
     * ProviderConstant.setSearchWords, and both history views are hidden until onResume finds
     * words again.
     */
    private fun onClearHistoryClick(v: View) {
        ConfirmDialog(this).apply {
            setHeading("确定删除搜索记录吗？")
            setSure("确定",object : ConfirmDialog.SureClickListener {
                override fun onClick(myBtnDialog: ConfirmDialog) {
                    viewModel.searchWords.clear()
                    this@SearchActivity.findViewById<SearchLayout>(R.id.tl_searchHistory).clearItems()
                    ProviderConstant.setSearchWords(viewModel.searchWords)
                    this@SearchActivity.findViewById<SearchLayout>(R.id.tl_searchHistory).visibility = View.GONE
                    this@SearchActivity.findViewById<RelativeLayout>(R.id.rl_history).visibility = View.GONE
                    myBtnDialog.cancel()
                }
            })
            show()
        }
    }

    /**
     * The button text is set by the field's TextWatcher: "搜索" while the field has text, "取消" when
     * it is empty. So the same button either searches the trimmed text or closes the screen.
     */
    private fun onSearchButtonClick(v: View) {
        if (findViewById<TextView>(R.id.tv_search_search).text == "搜索") {
            addSearchHistory(findViewById<EditText>(R.id.et_search_key).getTrimmedText())
        } else {
            finish()
        }
    }

    private fun onBackClick(v: View) {
        finish()
    }

    /**
     * A null or empty guide keeps the hint that is already in the field.
     */
    private fun onSearchHintLoaded(bean: GetlistdataindexBean) {
        if (!TextUtils.isEmpty(bean.home_search_hot_guide)) {
            findViewById<EditText>(R.id.et_search_key).hint = bean.home_search_hot_guide
        }
    }

    private fun onChangeClick(v: View) {
        findFragment?.refreshHotWords()
    }

    private fun onHotListChanged(list: List<SearchHotListBean>?) {
        hotFragment?.getHotAdapter()?.setNewData(list)
    }

    /**
     * Suggestions that arrive after the field has been emptied are thrown away. A null or empty
     * list keeps the rows already in the adapter. The list replaces the content panel only when
     * the adapter ends up with rows. Example: the user types "a", then clears the field before the
     * reply comes; the reply lands on the first branch and the adapter is emptied.
     */
    private fun onSearchKeysChanged(list: List<List<String>>?) {
        if (TextUtils.isEmpty(findViewById<EditText>(R.id.et_search_key).getTrimmedText())) {
            searKeyAdapter.setNewData(mutableListOf())
            return
        }
        if (!list.isNullOrEmpty()) {
            searKeyAdapter.setNewData(list)
        }
        if (!searKeyAdapter.data.isNullOrEmpty()) {
            findViewById<RecyclerView>(R.id.recycle_searchKey).visibility = View.VISIBLE
            findViewById<NestedScrollView>(R.id.sv_content).visibility = View.GONE
        }
    }

    /**
     * Bolds the find tab and greys the hot tab, then shows the "换一批" row that onChangeClick
     * serves.
     */
    private fun onFindTabClick(v: View) {
        findViewById<ImageView>(R.id.iv_find).setImageResource(2131165516)
        findViewById<ImageView>(R.id.iv_hot).setImageResource(2131165514)

        findViewById<TextView>(R.id.tv_find).typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        findViewById<TextView>(R.id.tv_find).setTextColor(ContextCompat.getColor(this, 2131034187))
        findViewById<TextView>(R.id.tv_hot).typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
        findViewById<TextView>(R.id.tv_hot).setTextColor(ContextCompat.getColor(this, 2131034378))

        findViewById<LinearLayout>(R.id.ll_change).visibility = View.VISIBLE
        findFragment?.let {
            switchFragment(it).commit()
        }
    }

    /**
     * INVISIBLE rather than GONE keeps the change row's space, so the tab bar does not shift when
     * switching tabs.
     */
    private fun onHotTabClick(v: View) {
        findViewById<TextView>(R.id.tv_find).typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
        findViewById<TextView>(R.id.tv_find).setTextColor(ContextCompat.getColor(this, 2131034378))
        findViewById<TextView>(R.id.tv_hot).typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        findViewById<TextView>(R.id.tv_hot).setTextColor(ContextCompat.getColor(this, 2131034187))
        findViewById<ImageView>(R.id.iv_find).setImageResource(2131165514)
        findViewById<ImageView>(R.id.iv_hot).setImageResource(2131165516)

        findViewById<LinearLayout>(R.id.ll_change).visibility = View.INVISIBLE
        hotFragment?.let {
            switchFragment(it).commit()
        }
    }


    /**
     * Returns an uncommitted transaction, and callers must commit it. currentFragment is updated
     * at once, before the commit runs. A fragment not yet added is attached under its class simple
     * name. An added one is shown only while some fragment is current.
     */
    private fun switchFragment(fragment: Fragment): FragmentTransaction {
        val transaction = supportFragmentManager.beginTransaction()
        if (!fragment.isAdded) {    // 先判断是否被add过
            currentFragment?.let {
                transaction.hide(it)
            }
            transaction.add(R.id.fl_content, fragment, fragment.javaClass.simpleName)  // 隐藏当前的fragment，add下一个到Activity中
        } else {
            currentFragment?.let {
                transaction.hide(it).show(fragment)  // 隐藏当前的fragment，显示下一个
            }
        }
        currentFragment = fragment
        return transaction
    }

    /**
     * The button starts as "取消" because the field starts empty.
     */
    override fun initView() {
        findViewById<TextView>(R.id.tv_search_search).text = "取消"

        val divider = DividerItemDecoration(this, 1, 2131034271, 1)
        divider.setDrawLastItem(true)
        findViewById<RecyclerView>(R.id.recycle_searchKey).addItemDecoration(divider)

        findViewById<RecyclerView>(R.id.recycle_searchKey).layoutManager = LinearLayoutManager(this)
        // Tapping a suggestion row stores and searches its first string.
        searKeyAdapter = SearchKeyListAdapter(null, AllPowerfulAdapter.ItemClickListener<List<String>> { _, list, _ ->
            addSearchHistory(list[0])
        })
        findViewById<RecyclerView>(R.id.recycle_searchKey).adapter = searKeyAdapter


        findViewById<EditText>(R.id.et_search_key).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
            }

            override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {
            }

            // Every keystroke reaches setPlaceholder. Empty text restores the default panel and
            // empties the suggestions. Any other text switches the button to search and asks the
            // view model for suggestions, which come back through suggestLiveData.
            override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {

                viewModel.setPlaceholder(charSequence.toString())
                if (TextUtils.isEmpty(charSequence)) {
                    findViewById<TextView>(R.id.tv_search_search).text = "取消"
                    findViewById<ImageView>(R.id.iv_search_clean).visibility = View.GONE
                    findViewById<RecyclerView>(R.id.recycle_searchKey).visibility = View.GONE
                    findViewById<NestedScrollView>(R.id.sv_content).visibility = View.VISIBLE
                    searKeyAdapter.setNewData(mutableListOf())
                } else {
                    findViewById<ImageView>(R.id.iv_search_clean).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tv_search_search).text = "搜索"
                    viewModel.loadSuggest(charSequence.toString())
                }
            }
        })
        findViewById<ImageView>(R.id.iv_search_clean).setOnClickListener { clearSearchText(it) }

        findViewById<RecyclerView>(R.id.recycle_searchKey).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Only scroll state 1 hides the keyboard; other states leave it as it is.
                if (newState == 1) InputMethodUtils.hideKeyboard(this@SearchActivity)
            }
        })
    }

    /**
     * LiveData observers are bound to this activity's lifecycle, so results are only delivered
     * while it is active.
     */
    override fun initData() {
        viewModel.hotListLiveData.observe(this) { onHotListChanged(it) }
        viewModel.suggestLiveData.observe(this) { onSearchKeysChanged(it) }

        /*
         * fragment切换
         * */
        findViewById<LinearLayout>(R.id.ll_find).setOnClickListener { onFindTabClick(it) }
        findViewById<LinearLayout>(R.id.ll_hot).setOnClickListener { onHotTabClick(it) }
        findViewById<TextView>(R.id.tv_copy).setOnClickListener { onCopyClick(it) }

        findViewById<ImageView>(R.id.iv_cleanHistory).setOnClickListener { onClearHistoryClick(it) }
        findViewById<TextView>(R.id.tv_search_search).setOnClickListener { onSearchButtonClick(it) }

        // The keyboard's search action takes the same path as the search button. Returning true
        // consumes only that action.
        findViewById<EditText>(R.id.et_search_key).setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                addSearchHistory(findViewById<EditText>(R.id.et_search_key).getTrimmedText())
                true
            } else {
                false
            }
        }

        findViewById<ImageView>(R.id.iv_search_back).setOnClickListener { onBackClick(it) }
        viewModel.splashLiveData.observe(this) { onSearchHintLoaded(it) }
        /**
         * 换一批
         */
        findViewById<LinearLayout>(R.id.ll_change).setOnClickListener { onChangeClick(it) }
    }

    /**
     * The hot fragment is added and hidden in its own transaction, without switchFragment, so
     * currentFragment stays null. The find fragment is then added through switchFragment and
     * becomes current. A later hot-tab click sees hotFragment already added and uses hide/show
     * instead of a second add.
     */
    override fun initExtra() {
        super.initExtra()

        findViewById<LinearLayout>(R.id.ll_search_top).setStatusBarHeight()

        viewModel.setView(this)
        findFragment = SearchFindFragment()
        hotFragment = SearchHotFragment()
        supportFragmentManager
                .beginTransaction()
                .add(R.id.fl_content, hotFragment!!, hotFragment!!.javaClass.simpleName)
                .hide(hotFragment!!)
                .commit()
        switchFragment(findFragment!!).commit()
        beginPage("搜索页")

        /**
         * 改变右边搜索button的样式
         * */
        findViewById<TextView>(R.id.tv_search_search).visibility = View.VISIBLE
        // The button is restyled to a fixed width of 27 dp with wrapped height. This assumes its
        // parent is a FrameLayout, or the cast fails.
        findViewById<TextView>(R.id.tv_search_search).setBackgroundResource(2131034384)
        findViewById<TextView>(R.id.tv_search_search).setTextColor(ContextCompat.getColor(this, 2131034378))
        val layoutParams = findViewById<TextView>(R.id.tv_search_search).layoutParams as FrameLayout.LayoutParams
        layoutParams.width = DensityUtil.dpToPx(27f).toInt()
        layoutParams.height = FrameLayout.LayoutParams.WRAP_CONTENT
        findViewById<TextView>(R.id.tv_search_search).layoutParams = layoutParams
        /**
         * 进入界面弹出键盘
         */
        try {
            findViewById<EditText>(R.id.et_search_key).isFocusable = true
            findViewById<EditText>(R.id.et_search_key).isFocusableInTouchMode = true
            findViewById<EditText>(R.id.et_search_key).requestFocus()
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
        } catch (e: Exception) {
            // A failure while requesting focus is only printed, so the hot list below still loads.
            e.printStackTrace()
        }

        // The result arrives through hotListLiveData and is placed in the hot fragment's adapter
        // by onHotListChanged.
        viewModel.loadHotList()
    }

    override fun createViewModel(): SearchViewModel = getActivityViewModel(this, SearchViewModel::class.java)

    /**
     * Hands the history to ProviderConstant before teardown, and removes any pending search so it
     * cannot open after the activity is gone.
     */
    override fun onDestroy() {
        ProviderConstant.setSearchWords(viewModel.searchWords)
        handler.removeCallbacks(searchRunnable)
        super.onDestroy()
    }

    /**
     * Hides the keyboard whenever the screen leaves the foreground, including when the delayed
     * search opens the result page.
     */
    override fun onPause() {
        super.onPause()
        InputMethodUtils.hideKeyboard(this)
    }

    /**
     * 给历史记录加内容
     */
    fun addSearchHistory(recodeString: String) {
        // The search opens 200 ms after the keyboard is hidden. Each call replaces a run still
        // waiting, and the run reads currentKey only when it fires, so two quick calls open the
        // latest key once.
        InputMethodUtils.hideKeyboard(this)
        currentKey = recodeString
        // An empty key is not added to history, yet currentKey is still set and the search is
        // still posted below.
        if (!TextUtils.isEmpty(recodeString)) {
            // Removing first and then appending moves a repeated key to the end, for example [a,
            // b, c] plus "a" gives [b, c, a], so no key appears twice.
            if (viewModel.searchWords.contains(recodeString)) {
                viewModel.searchWords.remove(recodeString)
            }
            viewModel.searchWords.add(recodeString)
        }
        handler.removeCallbacks(searchRunnable)
        handler.postDelayed(searchRunnable, 200)
    }


    /**
     * Runs on each return to the screen, for example from the result page, and resets it to the
     * default panel with fresh history.
     */
    override fun onResume() {
        super.onResume()
        searKeyAdapter.setNewData(mutableListOf())
        findViewById<RecyclerView>(R.id.recycle_searchKey).visibility = View.GONE
        findViewById<NestedScrollView>(R.id.sv_content).visibility = View.VISIBLE

        // Clearing the field triggers the TextWatcher's empty branch, which resets the button text
        // and the clear icon as well.
        findViewById<EditText>(R.id.et_search_key).setText("")

        // trimSearchWords runs before the empty check, so the visibility decision uses the trimmed
        // list.
        viewModel.trimSearchWords()
        val searchWords = viewModel.searchWords
        if (searchWords.isNullOrEmpty()) {
            findViewById<SearchLayout>(R.id.tl_searchHistory).visibility = View.GONE
            findViewById<RelativeLayout>(R.id.rl_history).visibility = View.GONE
        } else {
            findViewById<SearchLayout>(R.id.tl_searchHistory).visibility = View.VISIBLE
            findViewById<RelativeLayout>(R.id.rl_history).visibility = View.VISIBLE
            findViewById<SearchLayout>(R.id.tl_searchHistory).removeAllViews()
            findViewById<SearchLayout>(R.id.tl_searchHistory).setData(viewModel.searchWords.toMutableList())
            findViewById<SearchLayout>(R.id.tl_searchHistory).setOnMoreClickListener { isShow -> toggleHistory(isShow) }
        }
        // The item click handler is set in both branches, so history taps work even after the list
        // was empty at resume.
        findViewById<SearchLayout>(R.id.tl_searchHistory).setOnItemTitleClickListener { key -> onHistoryItemClick(key) }
    }
}
