/*
 * Drives one share flow under Robolectric from start to finish. The test fetches a goods record
 * from TestBackend through the app's Retrofit service and asks UrlRouter to open the share page
 * from a bare host activity. It then builds ShareActivity from the intent that call started. It
 * checks the image list the page's view model fills, the text in the word box, the clipboard copy,
 * the intent the share dialog starts for an installed package, and the save path that ends in a
 * toast. The posters and the started activities arrive asynchronously, so waitFor polls the main
 * looper and gives up after 20 seconds.
 */
package com.taldalia.fensigou.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.main.data.api.MainService;
import com.example.provider.ui.activity.ImageShowActivityTest;
import com.example.provider.utils.ImageUtil;
import com.kotlin.baselibrary.bean.GoodsListBean;
import com.kotlin.baselibrary.data.net.RetrofitFactory;
import com.taldalia.fensigou.R;
import com.taldalia.fensigou.TestBackend;
import com.taldalia.fensigou.model.ShareImgBean;
import e.g.b.e.router.UrlRouter;

/** Goods detail → share page: four posters before the goods' image, the composed text, sharing to WeChat. */
@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {

    @Test
    public void postersCopyTextAndShareToWeChat() {
        TestBackend.start();
        Application app = RuntimeEnvironment.getApplication();
        GoodsListBean goods = RetrofitFactory.Companion.getInstance().create(MainService.class)
                .DynamicToGoods("640000000101", "").blockingFirst().getData();
        Activity detail = Robolectric.buildActivity(Activity.class).setup().get();
        UrlRouter.obtain(detail).share(goods, new ArrayList<>(Arrays.asList(goods.getImg_url())));
        // A one-element array lets the lambda in waitFor hand back the intent it finds, since a
        // lambda can only capture effectively final locals.
        Intent[] opened = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so this poll yields the share
        // page's intent once, whenever the router gets around to starting it.
        waitFor(() -> (opened[0] = shadowOf(app).getNextStartedActivity()) != null);
        ShareActivity activity = Robolectric.buildActivity(ShareActivity.class, opened[0]).setup().get();
        List<ShareImgBean> images = activity.getViewModel().getImageList();
        // Five entries are expected: four generated posters first, then the goods' own image.
        waitFor(() -> images.size() == 5);
        for (ShareImgBean poster : images.subList(0, 4)) {
            // Each poster must be a path with ImageUtil's file prefix whose file under the app's
            // files directory is non-empty.
            assertTrue(poster.getImgUrl().startsWith(ImageUtil.FilePrefix) && app.getFileStreamPath(poster.getImgUrl()).length() > 0);
        }
        assertEquals(goods.getImg_url(), images.get(4).getImgUrl());
        // Of the checked entries, only the first poster starts selected; the second poster and the
        // goods' image do not.
        assertTrue(images.get(0).getImgStauts() && !images.get(1).getImgStauts() && !images.get(4).getImgStauts());

        String text = ((EditText) activity.findViewById(R.id.et_word)).getText().toString();
        // The box's text is the assertion message, so a failure shows what the box actually held.
        assertTrue(text, text.contains(goods.getTitle()) && text.contains(activity.getViewModel().getShareData().getValue().getTkl()));
        activity.findViewById(R.id.tv_coptyWord).performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard copy is compared with the trimmed box text, so leading or trailing
        // whitespace in the box is not expected on the clipboard.
        assertEquals(text.trim(), clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // The write permission and a package with the target name are set up before the share tap,
        // so the share path runs with both in place.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(app.getPackageManager()).installPackage(weChat);
        activity.findViewById(R.id.tv_share).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_WX).performClick();
        waitFor(() -> (opened[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals("com.tencent.mm", opened[0].getComponent().getPackageName());
        // The started intent must carry the image as a stream extra, not just name the package.
        assertNotNull(opened[0].getParcelableExtra(Intent.EXTRA_STREAM));

        // Registers the test album provider under the MediaStore authority, giving the save step a
        // provider to write into.
        Robolectric.setupContentProvider(ImageShowActivityTest.Album.class, MediaStore.AUTHORITY);
        activity.findViewById(R.id.tv_share).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_down).performClick();          // 保存, on a worker thread
        // The toast text is polled rather than checked once, because the save finishes on another
        // thread.
        waitFor(() -> "图片保存成功！".equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Polls done, running queued main-looper work and sleeping 20 ms between tries. The last
     * result is kept in ok, so a condition that turns true just before the deadline still passes;
     * an interrupt is rethrown unchecked.
     */
    public static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 20000;
        boolean ok;
        while (!(ok = done.getAsBoolean()) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        assertTrue("timed out", ok);
    }
}
