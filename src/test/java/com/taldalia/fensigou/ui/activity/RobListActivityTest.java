/*
 * Tests the ranking board opened by the "hot" link. One test waits for three tabs, then checks the
 * title, the second tab's label and that the tab bar is visible. The other finds the
 * RobListFragment whose source is "sales" and fetches the same ranking page directly through
 * MainService. It checks that the first three titles fill the podium views and the next seven make
 * up the list. It then pages the list to 33 rows and checks they are sorted by volume, highest
 * first.
 */
package com.taldalia.fensigou.ui.activity;

import static com.taldalia.fensigou.ui.activity.Screens.next;
import static com.taldalia.fensigou.ui.activity.Screens.openUrl;
import static com.taldalia.fensigou.ui.activity.Screens.scrollToEnd;
import static com.taldalia.fensigou.ui.activity.Screens.waitFor;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.main.data.api.MainService;
import com.kotlin.baselibrary.bean.GoodsListBean;
import com.kotlin.baselibrary.data.net.RetrofitFactory;
import com.taldalia.fensigou.R;
import com.taldalia.fensigou.TestBackend;
import com.taldalia.fensigou.ui.fragment.RobListFragment;

/** The router's "hot" link: the ranking board's header and tabs; a ranking page's podium and the rest in order. */
@RunWith(RobolectricTestRunner.class)
public class RobListActivityTest {

    @Test
    public void boardHeaderAndTabs() {
        RobListActivity board = open();
        // The tab count is polled before any tab is read, since the tabs may only be filled after
        // setup.
        waitFor(() -> ((TabLayout) board.findViewById(R.id.rob_tab)).getTabCount() == 3);
        assertEquals("实时热销榜", ((TextView) board.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("大额券", ((TabLayout) board.findViewById(R.id.rob_tab)).getTabAt(1).getText().toString());
        assertEquals(View.VISIBLE, board.findViewById(R.id.rob_tab).getVisibility());
    }

    @Test
    public void rankingPageShowsPodiumThenTheRestInOrder() {
        RobListActivity board = open();
        RobListFragment[] sales = new RobListFragment[1];
        // The lambda both stores and tests the fragment, so the wait holds until the fragment
        // exists and its adapter has data.
        waitFor(() -> (sales[0] = (RobListFragment) board.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof RobListFragment && "sales".equals(((RobListFragment) f).getFromSource()))
                .findFirst().orElse(null)) != null && !sales[0].getAdapter().getData().isEmpty());
        // The same ranking page the fragment loads first, fetched synchronously with
        // blockingFirst.
        List<String> ranked = RetrofitFactory.Companion.getInstance().create(MainService.class)
                .robList("1", "sales", "1").blockingFirst().getData().getList().stream().map(GoodsListBean::getTitle).collect(Collectors.toList());
        View page = sales[0].requireView();
        assertEquals(ranked.get(0), ((TextView) page.findViewById(R.id.tv_titleOne)).getText().toString());
        assertEquals(ranked.get(1), ((TextView) page.findViewById(R.id.tv_titleTwo)).getText().toString());
        assertEquals(ranked.get(2), ((TextView) page.findViewById(R.id.tv_titleThree)).getText().toString());
        // Ranks 3 to 9, seven titles, must be the adapter's entire first page: the first ten minus
        // the podium.
        assertEquals(ranked.subList(3, 10), titles(sales[0]));

        // The list grows 7, then by 10, 10 and 6: 7 + 10 + 10 + 6 = 33 rows.
        for (int size : new int[] {17, 27, 33}) {                            // 36 goods: 3 on the podium
            scrollToEnd(page.findViewById(R.id.recycler_roblist));
            waitFor(() -> sales[0].getAdapter().getData().size() == size);
        }
        // volume_num is parsed to Integer so the order is numeric; the comparator b - a sorts
        // descending, and the list must already be in that order.
        List<Integer> volumes = sales[0].getAdapter().getData().stream().map(g -> Integer.valueOf(g.getVolume_num())).collect(Collectors.toList());
        assertEquals(volumes.stream().sorted((a, b) -> b - a).collect(Collectors.toList()), volumes);
    }

    private static List<String> titles(RobListFragment page) {
        return page.getAdapter().getData().stream().map(GoodsListBean::getTitle).collect(Collectors.toList());
    }

    private static RobListActivity open() {
        TestBackend.start();
        openUrl("?param=hot&id=1", "");
        return next(RobListActivity.class);
    }
}
