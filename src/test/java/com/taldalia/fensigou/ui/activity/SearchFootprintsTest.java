/*
 * Checks the browsing history on the search results page. The first test runs two searches through
 * Screens.search and saves one goods item from each into HistoryViewModel, the second saved last.
 * It then opens the footprint sheet and expects the later one first, and dismisses the sheet. The
 * second test creates the FSFLG_DB database file at version 1 before the history code opens it,
 * and expects an empty first page.
 */
package com.taldalia.fensigou.ui.activity;

import static com.taldalia.fensigou.ui.activity.Screens.search;
import static com.taldalia.fensigou.ui.activity.Screens.waitFor;
import static org.junit.Assert.assertEquals;

import android.database.sqlite.SQLiteDatabase;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.local.entity.HistoryDataBean;
import com.example.provider.room.HistoryViewModel;
import com.kotlin.baselibrary.bean.GoodsListBean;
import com.taldalia.fensigou.R;
import com.taldalia.fensigou.TestBackend;
import com.taldalia.fensigou.widgets.HistoryDialogFragment;

/** Footprints on the results page: the goods browsed, newest first. */
@RunWith(RobolectricTestRunner.class)
public class SearchFootprintsTest {

    @Test
    public void footprintsListBrowsedGoodsNewestFirst() throws Exception {
        TestBackend.start();
        SearchResultActivity page = search("面包");
        // Both searches must find goods, since get(0) is read from each result list.
        List<GoodsListBean> found = search("耳机").getAdapter().getData();
        HistoryViewModel browsing = new HistoryViewModel(RuntimeEnvironment.getApplication());
        browsing.saveGoodsHistory(page.getAdapter().getData().get(0));   // as the detail page records a visit
        // The pause keeps the two saves apart in time, so the newest-first order is not left to a
        // tie.
        Thread.sleep(5);
        browsing.saveGoodsHistory(found.get(0));

        page.findViewById(R.id.iv_footmark).performClick();
        HistoryDialogFragment[] sheet = new HistoryDialogFragment[1];
        // The sheet is looked up by the tag "FullSheetDialogFragment", and the wait holds until
        // both visits are loaded.
        waitFor(() -> (sheet[0] = (HistoryDialogFragment) page.getSupportFragmentManager().findFragmentByTag("FullSheetDialogFragment")) != null
                && sheet[0].history.size() == 2);
        // Ids are turned into strings so they compare with the goods' tids.
        List<String> tids = sheet[0].history.stream().map(h -> String.valueOf(h.getTid())).collect(Collectors.toList());
        // The goods saved last comes first.
        assertEquals(List.of(found.get(0).getTid(), page.getAdapter().getData().get(0).getTid()), tids);

        sheet[0].requireView().findViewById(R.id.tv_cancel).performClick();
        // The sheet counts as closed once its dialog is gone or no longer showing.
        waitFor(() -> sheet[0].getDialog() == null || !sheet[0].getDialog().isShowing());
    }

    @Test
    public void anOlderDatabaseFromAnEarlierVersionOpens() {
        TestBackend.start();
        // Mode 0 is MODE_PRIVATE; the file holds no tables, only version 1, so the history code
        // meets an older version number and must still return an empty first page.
        SQLiteDatabase old = RuntimeEnvironment.getApplication().openOrCreateDatabase("FSFLG_DB", 0, null);
        old.setVersion(1);
        old.close();
        assertEquals(0, new HistoryViewModel(RuntimeEnvironment.getApplication()).getHistoryPage(1).size());
    }
}
