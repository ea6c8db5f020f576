/*
 * Robolectric test of clipboard prompts: a copied goods link shows FindGoodsDialog and empties the
 * clipboard, a copied phrase shows FindMsgDialog, and resuming again with the same phrase shows no
 * second dialog.
 */
package app.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import com.example.provider.ui.activity.WebFragmentActivity;
import com.taldalia.fensigou.TestBackend;
import com.taldalia.fensigou.ui.activity.ShareActivityTest;

/** Back in the app with copied text: a goods link offers the goods, a phrase offers a search, each text is asked about once. */
@RunWith(RobolectricTestRunner.class)
public class ClipboardFinderTest {

    @Test
    public void copiedLinkAndPhraseOpenTheirDialogsOnce() throws Exception {
        TestBackend.start();
        Application app = RuntimeEnvironment.getApplication();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // A link with an item id followed by extra words, so the link is expected to be found
        // inside longer text.
        clipboard.setPrimaryClip(ClipData.newPlainText("", "https://item.example/item.htm?id=640000000101 快来看"));
        ActivityController<WebFragmentActivity> screen = Robolectric.buildActivity(WebFragmentActivity.class,
                new Intent().putExtra("url", TestBackend.start().getUrl() + "h5/item?id=1")).setup();
        ShareActivityTest.waitFor(() -> ShadowDialog.getLatestDialog() instanceof FindGoodsDialog);
        // The recognised link is cleared from the clipboard.
        assertEquals("", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        ShadowDialog.getLatestDialog().cancel();

        clipboard.setPrimaryClip(ClipData.newPlainText("", "碎花连衣裙"));
        // Pausing and resuming the screen is how the test returns to the app with new copied text.
        screen.pause().resume();
        ShareActivityTest.waitFor(() -> ShadowDialog.getLatestDialog() instanceof FindMsgDialog);
        Dialog asked = ShadowDialog.getLatestDialog();
        // Count of dialogs shown so far, compared after the next resume.
        int shown = ShadowDialog.getShownDialogs().size();
        screen.pause().resume();
        long end = System.currentTimeMillis() + 1500;
        // Waits out 1500 ms so a late second dialog would have time to appear.
        ShareActivityTest.waitFor(() -> System.currentTimeMillis() > end);
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
        // The phrase dialog stays open through the second resume.
        assertTrue(asked.isShowing());
    }
}
