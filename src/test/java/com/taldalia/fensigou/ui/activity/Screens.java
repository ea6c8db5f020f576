package com.taldalia.fensigou.ui.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import com.taldalia.fensigou.R;
import com.taldalia.fensigou.TestBackend;
import e.g.b.e.router.UrlRouter;

/** Test helpers for the search and list screens: follow the app's intents, wait for the stand-in. */
final class Screens {

    /** Opens the activity the app started next (through ARouter, whose interceptors run off the main thread, or startActivity). */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T next(Class<T> cls) {
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue("no " + cls.getSimpleName() + " started: " + intent,
                intent != null && cls.getName().equals(intent.getComponent().getClassName()));
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** The search page as the home search bar opens it: types the word, submits, opens the results. */
    static SearchResultActivity search(String word) {
        SearchActivity page = Robolectric.buildActivity(SearchActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class)).setup().get();
        ((EditText) page.findViewById(R.id.et_search_key)).setText(word);
        page.findViewById(R.id.tv_search_search).performClick();
        SearchResultActivity result = next(SearchResultActivity.class);
        waitFor(() -> !result.getAdapter().getData().isEmpty() || result.findViewById(R.id.emptyView).getVisibility() == View.VISIBLE);
        return result;
    }

    static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /** Opens a server-driven link the way the app's pages do (TestBackend points ARouter at this test's app). */
    static void openUrl(String url, String title) {
        TestBackend.start();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        UrlRouter.obtain(from).handleUrl(from, url, title);
    }

    /** Scrolls a list to its last row, which asks the list's adapter for the next page. */
    static void scrollToEnd(RecyclerView list) {
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** The texts of the visible text views under a view, in layout order. */
    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) return out;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }
}
