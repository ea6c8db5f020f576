/*
 * Builds HomeFragment from the index data TestBackend returns. It checks the tab strip, the pager
 * pages, the classification popup, the search entry and the featured feed's paging. For a category
 * tab it checks the sort, the sub-category search, the end of paging and a goods tap. Setup also
 * stores the index in ProviderConstant, adds the fragment to a bare FragmentActivity and idles the
 * main looper before the pager is read. ascending, started, idle and await are shared with the
 * other tab tests. await polls a condition, running the main looper between tries, and fails after
 * 10 seconds.
 */
package com.taldalia.fensigou.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.example.provider.adapter.AllPowerfulAdapter;
import com.example.provider.common.ProviderConstant;
import com.example.provider.model.GetlistdataindexBean;
import com.example.provider.widgets.CustomChoiceView;
import com.google.android.material.tabs.TabLayout;
import com.kotlin.baselibrary.bean.GoodsListBean;
import com.kotlin.baselibrary.data.net.RetrofitFactory;
import com.taldalia.fensigou.R;
import com.taldalia.fensigou.TestBackend;
import com.taldalia.fensigou.ui.activity.SearchActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.function.BooleanSupplier;

import app.main.data.api.MainService;

/** The home tab as MainActivity creates it, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {
    private GetlistdataindexBean index;
    private HomeFragment home;
    private ViewPager pager;

    @Before
    public void openHomeTab() {
        TestBackend.start();
        index = RetrofitFactory.Companion.getInstance().create(MainService.class)
                .getlistdataindex("1080", "1920").blockingFirst().getData();
        // The index is stored as ProviderConstant's splash bean before the fragment is created
        // from the same object.
        ProviderConstant.INSTANCE.setSplashBean(index);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        home = HomeFragment.factory.newInstance(index);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        // Idling runs the main-thread work queued by fragment creation before the pager is looked
        // up.
        idle();
        pager = home.requireView().findViewById(R.id.home_vp);
    }

    @Test
    public void showsTheStandInTabsAndEachTabsPageKind() {
        TabLayout tabs = home.requireView().findViewById(R.id.home_tab);
        assertEquals(index.getListTab().size(), tabs.getTabCount());
        TextView second = tabs.getTabAt(1).getCustomView().findViewById(R.id.tv_tab);
        assertEquals(index.getListTab().get(1).getTitle(), second.getText().toString());
        // The pager must open on the index's listTabIndex, not necessarily tab 0.
        assertEquals(index.getListTabIndex(), pager.getCurrentItem());
        assertTrue(page(0) instanceof HomeGoodFragment);
        assertTrue(page(1) instanceof HomeOtherFragment);
        // The last tab must be a WebViewTaoFragment, whatever the tab count is.
        assertTrue(page(tabs.getTabCount() - 1) instanceof com.example.provider.ui.fragment.WebViewTaoFragment);
        tabs.getTabAt(0).select();
        idle();
        assertEquals(0, pager.getCurrentItem());
        home.requireView().findViewById(R.id.iv_moreClassify).performClick();
        RecyclerView popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.recycler_classify);
        // The popup list must reach one row per tab before row 2 is read.
        await(() -> popup.getChildCount() == index.getListTab().size());
        assertEquals(index.getListTab().get(2).getTitle(), ((TextView) popup.getChildAt(2).findViewById(R.id.title)).getText().toString());
        // Tapping popup row 2 must switch the pager to page 2.
        popup.getChildAt(2).performClick();
        assertEquals(2, pager.getCurrentItem());
        TextView hint = home.requireView().findViewById(R.id.tv_searchWord);
        assertEquals(index.getHome_search_hot_guide(), hint.getText().toString());
        home.requireView().findViewById(R.id.ll_search).performClick();
        assertEquals(SearchActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void featuredFeedShowsBannerAndGoodsAndLoadsTheNextPage() {
        pager.setCurrentItem(0);
        idle();
        RecyclerView goods = page(0).requireView().findViewById(R.id.recycler_good);
        AllPowerfulAdapter<?> adapter = (AllPowerfulAdapter<?>) goods.getAdapter();
        // The first page shows ten goods. Scrolling to the last item triggers load more, and the
        // second page brings the count to 20.
        await(() -> adapter.getData().size() == 10);
        RecyclerView banner = page(0).requireView().findViewById(R.id.rv_banner);
        await(() -> banner.getAdapter().getItemCount() > 0);
        goods.scrollToPosition(adapter.getItemCount() - 1);
        await(() -> adapter.getData().size() == 20);
    }

    @Test
    public void categoryTabSortsByPriceAndASubCategoryOpensItsSearch() {
        Fragment tab = categoryTab();
        RecyclerView list = tab.requireView().findViewById(R.id.recycler_home_ohter);
        @SuppressWarnings("unchecked")
        AllPowerfulAdapter<GoodsListBean> adapter = (AllPowerfulAdapter<GoodsListBean>) list.getAdapter();
        // The tab's first load shows six goods; the price button must then put them in ascending
        // order.
        await(() -> adapter.getData().size() == 6);
        CustomChoiceView sort = tab.requireView().findViewById(R.id.ccv_head);
        sort.findViewById(com.example.provider.R.id.llRb_price).performClick();
        await(() -> ascending(adapter.getData()));
        RecyclerView subs = tab.requireView().findViewById(R.id.recycler_classify);
        await(() -> subs.getChildCount() > 0);
        TextView sub = subs.getChildAt(0).findViewById(R.id.title);
        // Tapping the first sub-category's ll starts a search whose keyWord is that row's title.
        subs.getChildAt(0).findViewById(R.id.ll).performClick();
        Intent search = started();
        assertEquals(sub.getText().toString(), search.getStringExtra("keyWord"));
    }

    @Test
    public void emptyNextPageEndsLoadMoreAndAGoodsTapOpensItsDetail() {
        Fragment tab = categoryTab();
        RecyclerView list = tab.requireView().findViewById(R.id.recycler_home_ohter);
        AllPowerfulAdapter<?> adapter = (AllPowerfulAdapter<?>) list.getAdapter();
        await(() -> adapter.getData().size() == 6);
        list.scrollToPosition(adapter.getItemCount() - 1);
        // Scrolling to the end asks for the next page. An empty answer must set the load-more
        // status to END and leave the count at six.
        await(() -> adapter.loadMoreView.getLoadMoreStatus() == LoadMoreView.STATUS_END);
        assertEquals(6, adapter.getData().size());
        list.scrollToPosition(1);
        idle();
        // Adapter position 1 holds data item 0, which is why the detail intent's bean is compared
        // with get(0).
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.clRootView).performClick();
        Intent detail = started();
        assertEquals(adapter.getData().get(0), detail.getSerializableExtra("bean"));
    }

    /** The first category tab, after the featured one, as a tap on it shows it. */
    private Fragment categoryTab() {
        pager.setCurrentItem(1);
        idle();
        return page(1);
    }

    private Fragment page(int i) {
        return ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(i);
    }

    /** Whether the goods are in price order, low to high. */
    public static boolean ascending(List<GoodsListBean> goods) {
        // Compares each pair of neighbours by parsed price. An empty or one-item list counts as
        // ascending; for example [39, 79, 99] passes and [79, 39] fails at i = 1.
        for (int i = 1; i < goods.size(); i++) {
            if (Double.parseDouble(goods.get(i - 1).getMprice()) > Double.parseDouble(goods.get(i).getMprice())) return false;
        }
        return true;
    }

    /** The next activity the app starts (ARouter starts them from its interceptor thread). */
    static Intent started() {
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes what it returns, so each call yields the next intent
        // started.
        await(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Checks the deadline before each idle and sleep, throwing AssertionError on timeout or
     * interrupt; a condition already true returns at once.
     */
    static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
