/*
 * Robolectric tests of favourites and browsing history opened from the Mine tab. Favourites are
 * seeded through ApiService, removed through the screen, and checked through PersonService and the
 * list adapters. History rows are saved through HistoryViewModel and checked in the Room database.
 */
package com.example.personal;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import api.ApiService;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.personal.ui.activity.CollectionActivity;
import com.example.personal.ui.activity.LookHistoryActivity;
import com.example.personal.ui.fragment.CollectGoodsFragment;
import com.example.personal.ui.fragment.CollectStoreFragment;
import com.example.provider.room.AppDatabase;
import com.example.provider.room.HistoryViewModel;
import com.kotlin.baselibrary.bean.GoodsListBean;
import com.kotlin.baselibrary.data.net.RetrofitFactory;
import com.kotlin.baselibrary.widgets.HeaderBar;

/** Favourites against the stand-in and browsing history in the app's Room database ([collect]). */
@RunWith(RobolectricTestRunner.class)
public class CollectTest {
    @Before
    public void setUp() throws Exception {
        Stand.start();
    }

    private static RecyclerView list(View page) {
        return page.findViewById(R.id.recycler_collection);
    }

    /**
     * -1 while no adapter is set, so waits can tell a list not yet loaded from one loaded empty.
     */
    private static int rows(RecyclerView list) {
        return list.getAdapter() == null ? -1 : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size();
    }

    @Test
    public void favouritesListDeleteOneAndClearAllEmptyThemInTheStandIn() throws Exception {
        Stand.login("collect-fav");
        ApiService api = RetrofitFactory.Companion.getInstance().create(ApiService.class);
        // Three goods and one shop are added straight through the API before the screen opens, so
        // the lists have known sizes.
        api.nCollectGoods("640000000101", "add", "").blockingFirst();
        api.nCollectGoods("640000000102", "add", "").blockingFirst();
        api.nCollectGoods("640000000103", "add", "").blockingFirst();
        api.addFavShop("{\"shopId\":\"s1\"}").blockingFirst();
        Stand.mine().requireView().findViewById(R.id.tv_myCollection).performClick();
        CollectionActivity fav = Stand.next(CollectionActivity.class).get();
        ViewPager pages = fav.findViewById(R.id.vp_content);
        View goods = Stand.fragment(fav, CollectGoodsFragment.class).requireView();
        Stand.waitFor(() -> rows(list(goods)) == 3);
        // Deleting the first goods row must reach the backend: its first page drops from three to
        // two.
        list(goods).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_delete).performClick();
        Stand.waitFor(() -> Stand.person().nCollectGoods("1").blockingFirst().getData().size() == 2);
        // The clean icon asks for confirmation; the sure button clears all goods, on the backend
        // and in the list.
        Stand.confirm(fav.findViewById(R.id.iv_clean), true);
        Stand.waitFor(() -> Stand.person().nCollectGoods("1").blockingFirst().getData().isEmpty() && rows(list(goods)) == 0);
        // The second page holds the shop favourites.
        pages.setCurrentItem(1);
        View shops = Stand.fragment(fav, CollectStoreFragment.class).requireView();
        Stand.waitFor(() -> rows(list(shops)) == 1);
        list(shops).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_delete).performClick();
        // The single shop removed from its row is gone from the backend's store list too.
        Stand.waitFor(() -> Stand.person().collectStoreList("1").blockingFirst().getData().isEmpty());
    }

    @Test
    public void aBrowsedGoodsListsInTheHistoryAndDeleteAndClearRemoveIt() throws Exception {
        // Saves history as a goods page would, straight through HistoryViewModel.
        HistoryViewModel goodsPage = new HistoryViewModel(RuntimeEnvironment.getApplication());
        for (String tid : new String[]{"640000000101", "640000000102"}) {
            GoodsListBean bean = new GoodsListBean();
            bean.setTid(tid);
            bean.setTitle("商品" + tid);
            goodsPage.saveGoodsHistory(bean);
        }
        Stand.mine().requireView().findViewById(R.id.ll_lookHistory).performClick();
        LookHistoryActivity history = Stand.next(LookHistoryActivity.class).get();
        RecyclerView rows = history.findViewById(R.id.recycler_history);
        Stand.waitFor(() -> rows(rows) == 2);
        // Newest first: the second saved goods heads the list.
        assertEquals("商品640000000102", ((android.widget.TextView) rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_name)).getText().toString());
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_delete).performClick();
        // Checked at once, without a wait: one row is left in the first database page of 20.
        assertEquals(1, AppDatabase.Companion.getDatabase().getHistoryDao().loadPage(0, 20).size());
        // The header's right icon clears all history after confirmation; the database page is then
        // empty and the empty view shows.
        Stand.confirm(((HeaderBar) history.findViewById(R.id.headerBar)).getRightImageView(), true);
        assertEquals(0, AppDatabase.Companion.getDatabase().getHistoryDao().loadPage(0, 20).size());
        assertEquals(View.VISIBLE, history.findViewById(R.id.emptyView).getVisibility());
    }
}
