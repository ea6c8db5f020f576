/*
 * Drives the goods-list screen through the app's link router: it opens the "list" link for
 * category 1, checks the header title and the goods, pages by scrolling, switches to the price
 * sort and follows the header's search button. Each step polls through Screens.waitFor, which
 * advances the main looper until the condition holds or 20 seconds pass.
 */
package com.taldalia.fensigou.ui.activity;

import static com.taldalia.fensigou.ui.activity.Screens.next;
import static com.taldalia.fensigou.ui.activity.Screens.openUrl;
import static com.taldalia.fensigou.ui.activity.Screens.scrollToEnd;
import static com.taldalia.fensigou.ui.activity.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.kotlin.baselibrary.bean.GoodsListBean;
import com.kotlin.baselibrary.widgets.HeaderBar;
import com.taldalia.fensigou.R;
import com.taldalia.fensigou.TestBackend;

/** The router's "list" link: the category's goods with its title, paging to the end, the price sort, search. */
@RunWith(RobolectricTestRunner.class)
public class GoodsListActivityTest {

    @Test
    public void routerListShowsTheCategorysGoods() {
        TestBackend.start();
        openUrl("?param=list&id=1", "夏季女装上新");
        GoodsListActivity page = next(GoodsListActivity.class);
        assertEquals("夏季女装上新", ((HeaderBar) page.findViewById(R.id.headBarView)).getTitleView().getText().toString());
        // The full first page must be in the adapter before scrolling, since scrollToEnd targets
        // item count minus one and would aim at position -1 on an empty list.
        waitFor(() -> page.getAdapter().getData().size() == 6);
        scrollToEnd(page.findViewById(R.id.recycle_list));
        waitFor(() -> page.getPageNumber() == 2);                          // page 2 is empty: the list ends
        // The count is still six after page 2 was requested, so the empty page adds no rows and
        // clears none.
        assertEquals(6, page.getAdapter().getData().size());
        // Every goods item of category 1 must carry the same type name.
        assertTrue(page.getAdapter().getData().stream().allMatch(g -> g.getType_name().equals("女装")));

        // The price tab reloads the list. The check below parses prices as doubles so that "10.00"
        // orders after "9.90", then compares the list with its ascending sort.
        page.findViewById(R.id.llRb_price).performClick();
        waitFor(() -> page.getAdapter().getData().size() == 6);
        List<Double> prices = page.getAdapter().getData().stream().map(GoodsListBean::getMprice).map(Double::valueOf).collect(Collectors.toList());
        assertEquals(prices.stream().sorted().collect(Collectors.toList()), prices);

        ((HeaderBar) page.findViewById(R.id.headBarView)).getRightImageView().performClick();
        // next asserts that the started intent names SearchActivity and builds that activity, so
        // this call is the check.
        next(SearchActivity.class);
    }
}
