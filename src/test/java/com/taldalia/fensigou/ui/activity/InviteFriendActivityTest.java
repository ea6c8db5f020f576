/*
 * Checks the invite page reached by the router's "yaoqing" link. The test signs in through
 * PersonService, routes the link from a blank activity and builds InviteFriendActivity from the
 * intent the router started. It then waits until the view model holds three poster paths with the
 * local file prefix and compares the poster list with the invite data. It decodes the first
 * poster's QR bitmap with ZXing and matches it to the short link, then checks that the copy and
 * share buttons pass the shown text on. The waits use ShareActivityTest.waitFor.
 */
package com.taldalia.fensigou.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.module.personal.api.PersonService;
import com.example.provider.adapter.AllPowerfulAdapter;
import com.example.provider.utils.ImageUtil;
import com.kotlin.baselibrary.common.BaseConstant;
import com.kotlin.baselibrary.data.net.RetrofitFactory;
import com.taldalia.fensigou.R;
import com.taldalia.fensigou.TestBackend;
import com.taldalia.fensigou.model.InviteFriendBean;
import e.g.b.e.router.UrlRouter;

/** The "yaoqing" link opens the invite page: the stand-in's posters with the invite link's QR code, and its text. */
@RunWith(RobolectricTestRunner.class)
public class InviteFriendActivityTest {

    @Test
    public void postersWithReadableQrCodeAndInviteText() throws Exception {
        TestBackend.start();
        Application app = RuntimeEnvironment.getApplication();
        // The login runs synchronously through blockingFirst, and its bean is stored before the
        // link is routed, so the session exists when the page starts.
        BaseConstant.setLoginBean(RetrofitFactory.Companion.getInstance().create(PersonService.class)
                .login("{\"nick\":\"invite-tester\"}").blockingFirst());
        Activity mine = Robolectric.buildActivity(Activity.class).setup().get();
        UrlRouter.obtain(mine).handleUrl(mine, "app://open?param=yaoqing", "");
        // A one-element array lets the polled lambda store the intent, since a lambda can only
        // capture effectively final locals.
        Intent[] opened = new Intent[1];
        ShareActivityTest.waitFor(() -> (opened[0] = shadowOf(app).getNextStartedActivity()) != null);
        // Building from the router's own intent keeps whatever extras the router set.
        InviteFriendActivity activity = Robolectric.buildActivity(InviteFriendActivity.class, opened[0]).setup().get();
        // Rows are read only once all three posters are local files, each path starting with
        // ImageUtil.FilePrefix.
        ShareActivityTest.waitFor(() -> activity.getViewModel().getImagePaths().size() == 3
                && activity.getViewModel().getImagePaths().stream().allMatch(p -> p.startsWith(ImageUtil.FilePrefix)));
        InviteFriendBean invite = activity.getViewModel().getInviteData().getValue();
        RecyclerView list = activity.findViewById(R.id.recycler_invite);
        assertEquals(invite.getPoster_data(), ((AllPowerfulAdapter<?>) list.getAdapter()).getData());

        // Child 0 is the first poster row; its image_merge view must hold a BitmapDrawable, or the
        // cast fails.
        Bitmap qr = ((BitmapDrawable) ((ImageView) list.getChildAt(0).findViewById(R.id.image_merge)).getDrawable()).getBitmap();
        // RGBLuminanceSource takes packed ARGB ints for the whole image, width times height, read
        // row by row with a stride equal to the width.
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        // QRCodeReader throws when it finds no code, which fails the test before the comparison.
        String link = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText();
        assertEquals(invite.getShare_dwz(), link);

        String text = ((EditText) activity.findViewById(R.id.et_shareText)).getText().toString();
        // Both sides are trimmed, so only leading or trailing whitespace may differ.
        assertEquals(invite.getShare_text().trim(), text.trim());
        activity.findViewById(R.id.tv_copy).performClick();
        // The copy button starts an intent that wraps another in EXTRA_INTENT, as a chooser does,
        // and the inner intent's EXTRA_TEXT must be the shown text.
        assertEquals(text.trim(), ((Intent) shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT))
                .getStringExtra(Intent.EXTRA_TEXT));
        // The storage permission is granted before the share click, whose effect is checked on the
        // clipboard, not on a started activity.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity.findViewById(R.id.tv_share).performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(text.trim(), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
