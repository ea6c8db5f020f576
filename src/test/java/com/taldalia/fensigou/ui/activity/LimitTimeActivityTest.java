/*
 * Exercises the limited-time screen opened by the "top" link. open routes the link and builds the
 * started activity. fragment polls the fragment manager for the LimitTimeFragment of a tab id
 * whose view exists, and goods reads that fragment's recycler adapter. One test selects tab 1 and
 * checks its goods. The other scrolls tab 0 page by page and checks that paging stops at the last
 * page, even after extra scrolls and a page with no data.
 */
package com.taldalia.fensigou.ui.activity;

import static com.taldalia.fensigou.ui.activity.Screens.next;
import static com.taldalia.fensigou.ui.activity.Screens.openUrl;
import static com.taldalia.fensigou.ui.activity.Screens.scrollToEnd;
import static com.taldalia.fensigou.ui.activity.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.kotlin.baselibrary.bean.GoodsListBean;
import com.taldalia.fensigou.R;
import com.taldalia.fensigou.TestBackend;
import com.taldalia.fensigou.ui.fragment.LimitTimeFragment;

/** The router's "top" link: limited-time tabs, each tab's coupon goods, paging to the server's last page. */
@RunWith(RobolectricTestRunner.class)
public class LimitTimeActivityTest {

    @Test
    public void tabsShowTheirGoods() {
        LimitTimeActivity page = open();
        assertEquals("限时抢购", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        TabLayout tabs = page.findViewById(R.id.tab_limit);
        assertEquals("女装", tabs.getTabAt(1).getText().toString());
        // Selecting the tab lets its fragment create a view, which fragment waits for.
        tabs.getTabAt(1).select();
        BaseQuickAdapter<GoodsListBean, ?> women = goods(fragment(page, 1));
        waitFor(() -> women.getData().size() == 5);
        // Every goods item of the tab must carry that tab's type name and a coupon price other
        // than "0".
        assertTrue(women.getData().stream().allMatch(g -> g.getType_name().equals("女装") && !g.getCoupon_price().equals("0")));
    }

    @Test
    public void pagingStopsAtTheLastPage() {
        LimitTimeActivity page = open();
        LimitTimeFragment first = fragment(page, 0);
        BaseQuickAdapter<GoodsListBean, ?> all = goods(first);
        RecyclerView list = all.getRecyclerView();
        // Each pass waits for ten more rows, then scrolls to the end to ask for the next page: 10,
        // 20 and 30 rows after pages 1 to 3.
        for (int size = 10; size <= 30; size += 10) {
            // The changing loop variable is copied, because the lambda can only capture an
            // effectively final local.
            int expected = size;
            waitFor(() -> all.getData().size() == expected);
            scrollToEnd(list);
        }
        waitFor(() -> first.getViewModel().getPageIndex() == 5);            // page 4 came back empty
        // Two more scrolls after the last page must not request anything; the page index and row
        // count checked below stay unchanged.
        scrollToEnd(list);
        scrollToEnd(list);
        // Posting null as a page result must neither move the page index nor clear the 30 rows.
        first.getViewModel().getGoodsList().setValue(null);                // a page answered without data
        assertEquals(5, first.getViewModel().getPageIndex());
        assertEquals(30, all.getData().size());
    }

    private static LimitTimeActivity open() {
        TestBackend.start();
        openUrl("?param=top&id=top", "限时抢购");
        return next(LimitTimeActivity.class);
    }

    private static LimitTimeFragment fragment(LimitTimeActivity page, int tab) {
        LimitTimeFragment[] fragment = new LimitTimeFragment[1];
        // peek stores each match, and count requires exactly one, so the wait goes on while the
        // fragment or its view is missing.
        waitFor(() -> page.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof LimitTimeFragment && ((LimitTimeFragment) f).mId == tab && f.getView() != null)
                .peek(f -> fragment[0] = (LimitTimeFragment) f).count() == 1);
        return fragment[0];
    }

    /**
     * The cast is unchecked because RecyclerView.getAdapter returns an untyped adapter.
     */
    @SuppressWarnings("unchecked")
    private static BaseQuickAdapter<GoodsListBean, ?> goods(LimitTimeFragment fragment) {
        // requireView throws when the fragment has no view; callers get fragments only after
        // fragment has seen one.
        return (BaseQuickAdapter<GoodsListBean, ?>) ((RecyclerView) fragment.requireView().findViewById(R.id.recyclerview)).getAdapter();
    }
}
