package com.taldalia.fensigou.ui.activity;

import static com.taldalia.fensigou.ui.activity.Screens.search;
import static com.taldalia.fensigou.ui.activity.Screens.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.net.gson.GsonProvider;
import com.kotlin.baselibrary.bean.GoodsListBean;
import com.taldalia.fensigou.R;
import com.taldalia.fensigou.model.SearchResultBean;
import com.taldalia.fensigou.ui.fragment.SearchResultFragment;

/** Search results: all goods by default, coupon goods with the 有券 switch, sorted by price, a price range, no match; the tabbed results page. */
@RunWith(RobolectricTestRunner.class)
public class SearchResultActivityTest {

    @Test
    public void couponSwitchPriceSortPriceRangeAndEmpty() {
        com.taldalia.fensigou.TestBackend.start();
        SearchResultActivity page = search("男士");
        assertEquals("[39, 79, 109, 39, 149, 99]", prices(page).toString()); // all goods, catalog order

        page.findViewById(R.id.st_coupon).performClick();                    // 有券: the one without coupon leaves
        waitFor(() -> page.getAdapter().getData().size() == 5);
        assertEquals("[39, 79, 109, 149, 99]", prices(page).toString());

        page.findViewById(R.id.llRb_price).performClick();                   // price, low to high
        waitFor(() -> prices(page).size() == 5);
        assertEquals("[39, 79, 99, 109, 149]", prices(page).toString());

        page.findViewById(R.id.ll_rbSelect).performClick();                  // filter drawer: 50 to 100 yuan
        ViewGroup price = priceRow(page.findViewById(R.id.recycler_right));
        ((EditText) price.findViewById(R.id.et_lowPrice)).setText("50");
        ((EditText) price.findViewById(R.id.et_hightPrice)).setText("100");
        page.findViewById(R.id.tv_rightSure).performClick();
        waitFor(() -> prices(page).size() == 2);
        assertEquals("[79, 99]", prices(page).toString());

        EditText key = page.findViewById(R.id.et_key);                       // a keyword nothing matches
        key.setText("没有这种商品");
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> page.findViewById(R.id.emptyView).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, page.findViewById(R.id.recycle_search).getVisibility());
    }

    @Test
    public void tabbedResultsPageClearsItsBoxAndTakesResults() {
        com.taldalia.fensigou.TestBackend.start();
        GsonProvider.getGson();                                 // as the app's first request does
        SearchResultActivity2 page = Robolectric.buildActivity(SearchResultActivity2.class, new Intent().putExtra("keyWord", "男士")).setup().get();
        page.findViewById(R.id.iv_clean).performClick();
        assertEquals("", ((EditText) page.findViewById(R.id.et_key)).getText().toString());

        page.viewModel().reset();                                            // as a filter change does
        waitFor(() -> !page.getResultAdapter().getData().isEmpty());

        // A tab's empty page that is neither the last nor switched to all goods asks for the next page, not the same one again.
        SearchResultFragment tab = (SearchResultFragment) page.getOftenVpAdapter().getItem(0);
        int pageNum = tab.getViewModel().getPageNum();
        tab.requestDataOver(GsonProvider.getGson().fromJson("{\"data\":[]}", SearchResultBean.class));
        assertEquals(pageNum + 1, tab.getViewModel().getPageNum());
    }

    private static List<String> prices(SearchResultActivity page) {
        return page.getAdapter().getData().stream().map(GoodsListBean::getMprice).map(p -> p.replaceAll("\\.0+$", ""))
                .collect(Collectors.toList());
    }

    private static ViewGroup priceRow(ViewGroup list) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).findViewById(R.id.ll_editPrice).getVisibility() == View.VISIBLE) return (ViewGroup) list.getChildAt(i);
        }
        throw new AssertionError("no price row");
    }
}
