/*
 * Searches a brand keyword, taps the header on the results and checks the StoreListActivity it
 * opens. The checks are its title, that every loaded goods item belongs to the one shop, and that
 * the price sort reloads the list in ascending price. Loading is asynchronous, so the list size
 * and the view model's page are polled with Screens.waitFor.
 */
package com.taldalia.fensigou.ui.activity;

import static com.taldalia.fensigou.ui.activity.Screens.next;
import static com.taldalia.fensigou.ui.activity.Screens.search;
import static com.taldalia.fensigou.ui.activity.Screens.waitFor;
import static com.taldalia.fensigou.ui.fragment.HomeTabTest.ascending;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.kotlin.baselibrary.bean.GoodsListBean;
import com.kotlin.baselibrary.widgets.HeaderBar;
import com.taldalia.fensigou.R;
import com.taldalia.fensigou.TestBackend;

/** A brand keyword shows the brand header on the results; it opens the brand's goods list. */
@RunWith(RobolectricTestRunner.class)
public class StoreListActivityTest {

    @Test
    @SuppressWarnings("unchecked")
    public void brandHeaderOpensTheBrandsGoods() {
        TestBackend.start();
        SearchResultActivity results = search("水润");
        assertEquals("水润", ((TextView) results.getHeadView().findViewById(R.id.tv_nameSearchHead)).getText().toString());
        results.getHeadView().performClick();

        StoreListActivity store = next(StoreListActivity.class);
        assertEquals("水润", ((HeaderBar) store.findViewById(R.id.headBarView)).getTitleView().getText().toString());
        BaseQuickAdapter<GoodsListBean, ?> list = (BaseQuickAdapter<GoodsListBean, ?>) ((RecyclerView) store.findViewById(R.id.recycle_storeList)).getAdapter();
        // Waiting for page 2 as well as four goods makes sure the second load has finished, so the
        // list read next cannot still grow.
        waitFor(() -> list.getData().size() == 4 && store.getViewModel().getPage() == 2);   // the next page is empty
        List<GoodsListBean> goods = list.getData();
        assertTrue(goods.stream().allMatch(g -> g.getShop_nick().equals("水润美妆旗舰店")));

        // The first load must be out of price order, otherwise the sort check below would prove
        // nothing.
        assertFalse(ascending(goods));
        store.findViewById(R.id.llRb_price).performClick();                          // a new sort starts again at page 1
        // Still four goods after the sort means the list was replaced rather than appended to.
        waitFor(() -> list.getData().size() == 4 && ascending(list.getData()));
    }
}
