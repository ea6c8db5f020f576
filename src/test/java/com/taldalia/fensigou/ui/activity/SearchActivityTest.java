/*
 * Walks through the search page in one test. It fetches the hot list and search words directly
 * through MainService and builds SearchActivity with a controller kept for later lifecycle steps.
 * It compares the discover list and the hot tab with those answers, then types a keyword, checks
 * the suggestions and submits twice. It expects exactly one results page with the keyword. Pausing
 * and resuming through the controller re-shows the history, which must contain the keyword and be
 * empty after clearing through the confirm dialog.
 */
package com.taldalia.fensigou.ui.activity;

import static com.taldalia.fensigou.ui.activity.Screens.next;
import static com.taldalia.fensigou.ui.activity.Screens.texts;
import static com.taldalia.fensigou.ui.activity.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import app.main.data.api.MainService;
import com.example.provider.model.bean.SearchWord;
import com.kotlin.baselibrary.data.net.RetrofitFactory;
import com.taldalia.fensigou.R;
import com.taldalia.fensigou.TestBackend;
import com.taldalia.fensigou.adapter.SearchFindAdapter;
import com.taldalia.fensigou.adapter.SearchKeyListAdapter;
import com.taldalia.fensigou.model.SearchHotListBean;
import com.taldalia.fensigou.ui.fragment.SearchHotFragment;

/** The search page as the home search bar opens it: discover and hot words, suggestions, submit, history. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    @Test
    public void discoverHotSuggestSubmitAndHistory() {
        TestBackend.start();
        MainService api = RetrofitFactory.Companion.getInstance().create(MainService.class);
        // The titles the hot tab must show, in this order.
        List<String> hot = api.searchHotList().blockingFirst().getData().stream().map(SearchHotListBean::getTitle).collect(Collectors.toList());
        // Keeping the controller lets the test pause and resume this same activity later.
        ActivityController<SearchActivity> controller = Robolectric.buildActivity(SearchActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class)).setup();
        SearchActivity activity = controller.get();

        // discover: the stand-in's hot words first, then its other words
        SearchFindAdapter find = (SearchFindAdapter) ((RecyclerView) activity.findViewById(R.id.recycler_find)).getAdapter();
        waitFor(() -> !find.getData().isEmpty());
        List<SearchWord> words = api.getSearchData().blockingFirst().getData().getSearch_word_hot();
        // Only the first discover entry is compared, against the first hot search word.
        assertEquals(words.get(0).getTitle(), find.getData().get(0).getTitle());
        // hot tab: the stand-in's ranking
        activity.findViewById(R.id.ll_hot).performClick();
        // The fragment is looked up by tag right after the click, so it must be attached by then;
        // the wait below covers its data.
        SearchHotFragment hotFragment = (SearchHotFragment) activity.getSupportFragmentManager().findFragmentByTag("SearchHotFragment");
        waitFor(() -> hotFragment.getHotAdapter().getData().size() == hot.size());
        assertEquals(hot, hotFragment.getHotAdapter().getData().stream().map(SearchHotListBean::getTitle).collect(Collectors.toList()));

        // typing shows the suggestions, the search button opens the results with the keyword
        ((EditText) activity.findViewById(R.id.et_search_key)).setText("面膜");
        RecyclerView suggest = activity.findViewById(R.id.recycle_searchKey);
        waitFor(() -> suggest.getVisibility() == View.VISIBLE);
        // The suggestion data is a list of lists, and the first entry of the first row must
        // contain the typed word.
        assertTrue(((SearchKeyListAdapter) suggest.getAdapter()).getData().get(0).get(0).contains("面膜"));
        activity.findViewById(R.id.tv_search_search).performClick();
        activity.findViewById(R.id.tv_search_search).performClick();                  // a quick second tap opens nothing more
        // next consumes the one intent the first tap started.
        SearchResultActivity result = next(SearchResultActivity.class);
        assertEquals("面膜", ((EditText) result.findViewById(R.id.et_key)).getText().toString());
        // Half a second of main-looper time lets any delayed start from the second tap happen
        // before the check that nothing else started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());

        // back on the search page: the history keeps the word; clearing empties it
        controller.pause().resume();
        // The history is read as the visible texts under tl_searchHistory after the resume.
        assertTrue(texts(activity.findViewById(R.id.tl_searchHistory)).contains("面膜"));
        activity.findViewById(R.id.iv_cleanHistory).performClick();
        // Clearing asks for confirmation; ll_sure in the latest dialog confirms it.
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_sure).performClick();
        // The section hides at once, and the following resume checks that no history comes back.
        assertEquals(View.GONE, activity.findViewById(R.id.rl_history).getVisibility());
        controller.pause().resume();
        assertTrue(texts(activity.findViewById(R.id.tl_searchHistory)).isEmpty());
    }
}
