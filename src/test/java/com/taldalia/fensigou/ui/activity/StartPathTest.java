/*
 * Covers the launch path from SplashActivity. Before each test the backend starts, and the
 * first-run flag in ProviderConstant decides whether Splash leads to GuideActivity with the
 * user-agreement dialog or to MainActivity. startLaterRun clears that flag, builds Splash with a
 * given launch intent and returns the MainActivity that Screens.next picks up; this lets the same
 * helper test push extras and deep links. agreement finds the shown dialog by its type, and shown
 * returns the visible fragment in Main's content container so each tab click can be checked.
 */
package com.taldalia.fensigou.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.ui.dialog.UserAgreementDialog;

import com.example.provider.common.ProviderConstant;
import com.example.provider.ui.fragment.WebFragment;
import com.example.personal.ui.fragment.MineFragment;
import com.taldalia.fensigou.R;
import com.taldalia.fensigou.TestBackend;
import com.taldalia.fensigou.ui.fragment.ClassifyFragment;
import com.taldalia.fensigou.ui.fragment.FansFragment;
import com.taldalia.fensigou.ui.fragment.HomeFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The start path from the launcher: Splash, the first run's agreement and guide, Main and its tabs. */
@RunWith(RobolectricTestRunner.class)
public class StartPathTest {

    @Before
    public void backend() {
        TestBackend.start();
    }

    /**
     * The flag is cleared before Splash is built because Splash reads it to choose its next
     * screen.
     */
    private static MainActivity startLaterRun(Intent intent) {
        ProviderConstant.INSTANCE.setIsFirstToApp(false);
        Robolectric.buildActivity(SplashActivity.class, intent).setup();
        return Screens.next(MainActivity.class);
    }

    @Test
    public void firstRunGoesThroughAgreementAndGuideToMain() {
        // A true flag sends Splash to the guide and brings up the agreement dialog over it.
        ProviderConstant.INSTANCE.setIsFirstToApp(true);
        Robolectric.buildActivity(SplashActivity.class).setup();
        GuideActivity guide = Screens.next(GuideActivity.class);
        // The agreement is accepted before paging, since the dialog sits over the guide.
        agreement().findViewById(R.id.ll_sure).performClick();
        ((ViewPager) guide.findViewById(R.id.vp_content)).setCurrentItem(1);
        // The enter button is expected to show on the second guide page.
        assertEquals(View.VISIBLE, guide.findViewById(R.id.iv_toMain).getVisibility());
        guide.findViewById(R.id.iv_toMain).performClick();
        Screens.next(MainActivity.class);
        // Leaving the guide through the enter button must clear the first-run flag.
        assertFalse(ProviderConstant.INSTANCE.getIsFirstApp());
    }

    @Test
    public void refusingTheAgreementClosesTheApp() {
        // The guide is built directly here, without Splash, to reach the agreement dialog.
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        agreement().findViewById(R.id.ll_cancle).performClick();
        assertTrue(guide.isFinishing());
    }

    @Test
    public void laterRunOpensMainWhoseTabsShowTheirFragments() {
        MainActivity main = startLaterRun(new Intent());
        Screens.waitFor(() -> shown(main) instanceof HomeFragment);
        main.findViewById(R.id.ll_class).performClick();
        Screens.waitFor(() -> shown(main) instanceof ClassifyFragment);
        main.findViewById(R.id.ll_fans).performClick();
        Screens.waitFor(() -> shown(main) instanceof FansFragment);
        main.findViewById(R.id.ll_mine).performClick();
        Screens.waitFor(() -> shown(main) instanceof MineFragment);
        // The center entry is iv_center when that view is visible, otherwise ll_msg; either one
        // must show a WebFragment.
        View center = main.findViewById(R.id.iv_center).getVisibility() == View.VISIBLE ? main.findViewById(R.id.iv_center) : main.findViewById(R.id.ll_msg);
        center.performClick();
        Screens.waitFor(() -> shown(main) instanceof WebFragment);
        WebView web = shown(main).requireView().findViewById(R.id.webView);
        // The expected URL is the splash data's bar entry named "center"; get throws if no such
        // entry exists.
        String url = ProviderConstant.INSTANCE.getSplashBean().getListBar().stream().filter(b -> b.getName().equals("center")).findFirst().get().getUrl();
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void pushExtraAndDeepLinkAreRouted() {
        startLaterRun(new Intent().putExtra("PUSHMSG", "app://open?param=search&id=shoes"));
        assertEquals("shoes", Screens.next(SearchResultActivity.class).getIntent().getStringExtra("keyWord"));
        startLaterRun(new Intent(Intent.ACTION_VIEW, Uri.parse("app://open?param=search&id=socks")));
        assertEquals("socks", Screens.next(SearchResultActivity.class).getIntent().getStringExtra("keyWord"));
    }

    private static Dialog agreement() {
        // Returns the first shown UserAgreementDialog and fails the test if there is none.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof UserAgreementDialog) return dialog;
        }
        throw new AssertionError("no agreement dialog");
    }

    private static Fragment shown(MainActivity main) {
        // Only a fragment in fl_content that is not hidden counts. null when none is found keeps
        // the callers' waits polling.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.getId() == R.id.fl_content && !f.isHidden()) return f;
        }
        return null;
    }
}
