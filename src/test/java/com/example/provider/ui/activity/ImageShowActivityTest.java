/*
 * Checks the image viewer from end to end. A built page hands three image URLs from the test
 * backend to UrlRouter.showImages at index 1, and the test builds ImageShowActivity from the
 * intent that call started. It reads the "n/m" title before and after moving the pager, waits for
 * a page image to load, then taps save and checks the toast and what Album recorded. Album has to
 * be registered as the media store's provider, and the write permission granted, before the save
 * click, because the assertions after the click read Album.
 */
package com.example.provider.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.content.Intent;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.example.provider.R;
import com.example.provider.widgets.PhotoViewPager;
import com.taldalia.fensigou.TestBackend;
import com.taldalia.fensigou.ui.activity.ShareActivityTest;
import e.g.b.e.router.UrlRouter;

/** Tapping an image on a page opens the viewer at it: "n/m" follows the pages, and the current image saves to the album. */
@RunWith(RobolectricTestRunner.class)
public class ImageShowActivityTest {

    /** The album as the media provider keeps it: what was inserted, each into its own file. */
    public static class Album extends ContentProvider {
        /**
         * Holds one copy of the ContentValues for each insert, in call order; the test reads its
         * size and the first entry's MIME type.
         */
        final List<ContentValues> saved = new ArrayList<>();

        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri uri) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 1; }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Copied, so later changes the caller makes to its own ContentValues do not alter the
            // record.
            saved.add(new ContentValues(values));
            // The id is the count after adding, so the first insert returns a URI ending in /1,
            // and openFile then opens the cache file album1.
            return ContentUris.withAppendedId(uri, saved.size());
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // MODE_CREATE lets the first open of each inserted URI create its file, and the writer
            // gets read-write access.
            return ParcelFileDescriptor.open(new File(getContext().getCacheDir(), "album" + uri.getLastPathSegment()),
                    ParcelFileDescriptor.MODE_CREATE | ParcelFileDescriptor.MODE_READ_WRITE);
        }
    }

    @Test
    public void showsPositionAndSavesCurrentImage() {
        String img = TestBackend.start().getUrl() + "img/g64000000010";
        Application app = RuntimeEnvironment.getApplication();
        Activity page = Robolectric.buildActivity(WebFragmentActivity.class, new Intent().putExtra("url", img + "1.png")).setup().get();
        // Index 1 is zero-based, so the viewer starts on the second of three URLs and its title
        // reads 2/3.
        UrlRouter.obtain(page).showImages(new ArrayList<>(Arrays.asList(img + "1.png", img + "2.png", img + "3.png")), 1);
        ImageShowActivity viewer = Robolectric.buildActivity(ImageShowActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        TextView title = viewer.findViewById(R.id.head_title);
        assertEquals("2/3", title.getText().toString());
        PhotoViewPager pager = viewer.findViewById(R.id.image_vp);
        pager.setCurrentItem(2);
        assertEquals("3/3", title.getText().toString());

        // Waits until the last pager child shows a drawable, then lets one more second of
        // wall-clock time pass before the provider is registered and save is tapped.
        ShareActivityTest.waitFor(() -> pager.getChildCount() > 0 && ((ImageView) pager.getChildAt(pager.getChildCount() - 1)).getDrawable() != null);
        long end = System.currentTimeMillis() + 1000;
        ShareActivityTest.waitFor(() -> System.currentTimeMillis() > end);
        Album album = Robolectric.setupContentProvider(Album.class, MediaStore.AUTHORITY);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        viewer.findViewById(R.id.iv_save).performClick();
        assertEquals("保存图片成功！", ShadowToast.getTextOfLatestToast());
        assertEquals(1, album.saved.size());
        assertTrue(album.saved.get(0).getAsString(MediaStore.MediaColumns.MIME_TYPE).startsWith("image/"));
    }
}
