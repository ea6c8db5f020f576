/*
 * Drives the app from its launcher activity rather than asserting anything. After the test backend
 * starts, it resolves the package's ACTION_MAIN/CATEGORY_LAUNCHER activity, builds it, idles the
 * main looper and prints its visible text and shown dialogs. It then builds whatever intent that
 * screen started next. The walk stops after four screens, when nothing was started, or when a
 * started class cannot be loaded. On the guide screen it first confirms the dialogs and enters
 * from the last page, so the following intent comes from that entry.
 */
package com.taldalia.fensigou;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.taldalia.fensigou.ui.activity.GuideActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command: starts the backend stand-in, opens the manifest's launcher activity
 * in Robolectric, follows the screens it opens and prints what each shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void startFromLauncher() throws Exception {
        // Runs before the first activity is built, so the app's first requests go to this backend.
        TestBackend.start();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(main, PackageManager.MATCH_ALL);
        assertNotNull("no launcher activity in the manifest", launcher);
        // setComponent makes the intent explicit, which open needs in order to find the class to
        // build.
        Intent next = main.setComponent(new ComponentName(launcher.activityInfo.packageName, launcher.activityInfo.name));
        for (int screen = 0; screen < 4 && next != null; screen++) {
            Activity activity = open(next);
            if (activity == null) return;
            // Six seconds of looper time lets delayed posts, such as timers on the screen, run
            // before its text is printed.
            ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
            print(activity);
            if (activity instanceof GuideActivity) enterFromGuide((GuideActivity) activity);
            next = nextStarted();
        }
    }

    /** On the first run, agrees to the terms and enters from the guide's last page, as a user would. */
    private static void enterFromGuide(GuideActivity guide) {
        // Each showing dialog that has an ll_sure view is printed and confirmed.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            View sure = dialog.findViewById(R.id.ll_sure);
            if (sure != null && dialog.isShowing()) {
                print(dialog.getWindow().getDecorView(), "  [dialog] ");
                sure.performClick();
            }
        }
        ViewPager pages = guide.findViewById(R.id.vp_content);
        // Moves to the last page before pressing iv_toMain, then idles so that the screen it
        // starts is queued.
        pages.setCurrentItem(pages.getAdapter().getCount() - 1);
        guide.findViewById(R.id.iv_toMain).performClick();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
    }

    /** The next screen the app started (through ARouter, whose navigation runs on its own thread, or startActivity). */
    private static Intent nextStarted() throws InterruptedException {
        // Polls up to 200 times, each round idling 50 ms of looper time and sleeping 20 ms of real
        // time, so work on other threads can start the activity. peek leaves the intent queued;
        // get at the end consumes it, or returns null when none came.
        for (int i = 0; i < 200 && shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() == null; i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @SuppressWarnings("unchecked")
    private static Activity open(Intent intent) {
        String name = intent.getComponent().getClassName();
        try {
            // Unchecked cast; the name comes from the resolved or started intent. A class that
            // cannot be loaded prints its name and returns null, which ends the walk.
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(name);
            return Robolectric.buildActivity(cls, intent).setup().get();
        } catch (ClassNotFoundException e) {
            System.out.println("[start] " + name + " is not in the build yet");
            return null;
        }
    }

    static void print(Activity activity) {
        System.out.println("[start] " + activity.getClass().getSimpleName() + " shows:");
        print(activity.getWindow().getDecorView(), "  ");
        // Dialogs are listed by class name only while still showing, since the shown list can
        // include dialogs already dismissed.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) System.out.println("  [dialog] " + dialog.getClass().getSimpleName());
        }
    }

    private static void print(View view, String indent) {
        // Hidden views and all their children are skipped. Each non-empty TextView, subclasses
        // included, prints one line at the same indent whatever its depth.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) print(group.getChildAt(i), indent);
        }
    }
}
