/*
 * Robolectric tests of BaseActivity and BaseFragment through two small subclasses. One subclass
 * records the order of its hooks; the other counts lazy loads as its visibility hint changes. A
 * third test opens the activity's network-error dialog and checks its labels and its settings
 * button.
 */
package com.example.provider.mvvm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.provider.Settings;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.example.provider.viewmodel.DemoViewModel;
import com.taldalia.fensigou.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.ui.dialog.ConfirmDialog;

/** Rules of the base screens every job rests on. */
@RunWith(RobolectricTestRunner.class)
public class BaseLayerTest {

    /**
     * Records each hook call so the test can check the order BaseActivity runs them in.
     */
    public static class OrderActivity extends BaseActivity<DemoViewModel> {
        final List<String> calls = new ArrayList<>();

        public OrderActivity() {
            super(R.layout.view_line);
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // Theme set before super.onCreate, so the base class builds its views with the app
            // theme.
            setTheme(R.style.AppTheme);
            super.onCreate(savedInstanceState);
        }

        @Override
        public DemoViewModel createViewModel() {
            calls.add("createViewModel");
            return new DemoViewModel();
        }

        @Override
        public void initExtra() {
            // Naming the view model's class shows it already exists when initExtra runs.
            calls.add("initExtra " + getViewModel().getClass().getSimpleName());
        }

        @Override
        public void initView() {
            calls.add("initView");
        }

        @Override
        public void initData() {
            calls.add("initData");
        }
    }

    /**
     * Counts lazyLoad calls, after the base class's own handling.
     */
    public static class LazyFragment extends BaseFragment<DemoViewModel> {
        int loads;

        @Override
        public int getLayoutId() {
            return R.layout.view_line;
        }

        @Override
        public DemoViewModel createViewModel() {
            return new DemoViewModel();
        }

        @Override
        public void initView() {
        }

        @Override
        public void initData() {
        }

        @Override
        public void lazyLoad() {
            // super.lazyLoad runs first so the base class's own handling still happens.
            super.lazyLoad();
            loads++;
        }
    }

    @Test
    public void activityCreatesItsViewModelBeforeTheInitHooks() {
        // setup() runs the activity through create, start and resume.
        OrderActivity activity = Robolectric.buildActivity(OrderActivity.class).setup().get();
        assertEquals(Arrays.asList("createViewModel", "initExtra DemoViewModel", "initView", "initData"), activity.calls);
    }

    @Test
    public void fragmentLoadsOnceWhenItFirstBecomesVisible() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LazyFragment fragment = new LazyFragment();
        // As a view pager adds a page that is not the current one.
        fragment.setUserVisibleHint(false);
        // Added while hidden: no load yet.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        assertEquals(0, fragment.loads);
        fragment.setUserVisibleHint(true);
        // First time visible: one load.
        assertEquals(1, fragment.loads);
        fragment.setUserVisibleHint(false);
        fragment.setUserVisibleHint(true);
        // Hidden and shown again, still one load: lazyLoad runs only the first time.
        assertEquals(1, fragment.loads);
    }

    @Test
    public void netErrorDialogShowsItsButtonsAndOpensSettings() {
        OrderActivity activity = Robolectric.buildActivity(OrderActivity.class).setup().get();
        // getBtnDialog returns the activity's network-error dialog, shown here directly.
        activity.getBtnDialog().show();
        ConfirmDialog dialog = (ConfirmDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The cancel side reads 刷新 (refresh), the sure side 设置 (settings).
        assertEquals("刷新", ((TextView) dialog.findViewById(R.id.tv_cancle)).getText().toString());
        assertEquals("设置", ((TextView) dialog.findViewById(R.id.tv_sure)).getText().toString());
        dialog.findViewById(R.id.ll_sure).performClick();
        // The settings side opens the wireless settings screen.
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        // The dialog stays open after opening settings.
        assertTrue(dialog.isShowing());
    }
}
