/*
 * Tests two widgets under an Application that skips BaseApplication's startup. TagFlowLayout is
 * checked for its selection cap under clicks, for a selection set through its adapter, and for how
 * rows wrap in a fixed width. CornerTransform is checked for the size of the bitmap it returns and
 * for the equals, hashCode and disk cache key that Glide uses to tell transforms apart.
 */
package com.example.provider.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.example.provider.utils.CornerTransform;
import com.example.provider.widgets.flowlayout.TagFlowLayout;
import com.kotlin.baselibrary.BaseApplication;

import app.base.BaseTagAdapter;

/** Tag selection with a max count, and rows; rounded-corner images. */
@RunWith(RobolectricTestRunner.class)
@Config(application = WidgetsTest.App.class)
public class WidgetsTest {

    /** These need only the application context, not the routes BaseApplication loads. */
    public static class App extends BaseApplication {
        /**
         * super.onCreate() is not called, so none of BaseApplication's onCreate runs; only
         * instance is set to this Application.
         */
        @Override
        public void onCreate() {
            instance = this;
        }
    }

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void tagFlowLayoutKeepsToMaxSelectAndWrapsRows() {
        TagFlowLayout layout = new TagFlowLayout(context);
        // With a cap of 2, a click on a third tag is refused as a selection but is still reported
        // to the click listener.
        layout.setMaxSelectCount(2);
        layout.setAdapter(new BaseTagAdapter<String>(Arrays.asList("one", "two", "three")) {
            @Override
            public View getView(int i, ViewGroup group) {
                TextView tv = new TextView(group.getContext());
                tv.setText(getItem(i));
                // A fixed 120x40 size with zero margins makes positions exact: in a 300 px width
                // two tags fit in one row (240), and a third would reach 360, so it wraps.
                tv.setLayoutParams(new ViewGroup.MarginLayoutParams(120, 40));
                return tv;
            }
        });
        List<Integer> clicked = new ArrayList<>();
        layout.setOnTagClickListener((view, position, parent) -> clicked.add(position));
        for (int i = 0; i < 3; i++) layout.getChildAt(i).performClick();
        // Copied to a list so it can be compared in the selection's iteration order.
        assertEquals(Arrays.asList(0, 1), new ArrayList<>(layout.getSelectedList()));
        assertFalse(layout.getChildAt(2).isSelected());
        assertEquals(Arrays.asList(0, 1, 2), clicked);
        layout.getChildAt(0).performClick();
        // Clicking tag 0 again frees a slot, so tag 2 can now be selected, leaving 1 and 2.
        layout.getChildAt(2).performClick();
        assertEquals(Arrays.asList(1, 2), new ArrayList<>(layout.getSelectedList()));

        // Setting the selection through the adapter replaces the old one rather than adding to it,
        // and marks the matching view selected.
        layout.getAdapter().setSelectedList(0);
        assertEquals(Arrays.asList(0), new ArrayList<>(layout.getSelectedList()));
        assertTrue(layout.getChildAt(0).isSelected());

        layout.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        layout.layout(0, 0, 300, layout.getMeasuredHeight());
        // Two rows of 40 give a height of 80; tag 1 starts after tag 0 at x 120, and tag 2 starts
        // the second row at y 40.
        assertEquals(80, layout.getMeasuredHeight());
        assertEquals(120, layout.getChildAt(1).getLeft());
        assertEquals(40, layout.getChildAt(2).getTop());
    }

    @Test
    public void cornerTransformCropsInsideTheSourceAndKeysByItsCorners() throws Exception {
        CornerTransform transform = new CornerTransform(context, 10f);
        transform.setRoundedCorners(true, true, false, false);
        // Same radius and the same corner flags as transform, so the two must count as one
        // transform.
        CornerTransform same = new CornerTransform(context, 10f);
        same.setRoundedCorners(true, true, false, false);
        Bitmap tall = Bitmap.createBitmap(100, 300, Bitmap.Config.ARGB_8888);
        // Runs twice over the same source, showing that applying it again gives the same size and
        // leaves the transform equal to same afterwards.
        for (int i = 0; i < 2; i++) {
            Bitmap square = transform.transform(context, BitmapResource.obtain(tall, Glide.get(context).getBitmapPool()), 50, 50).get();
            assertEquals(100, square.getWidth());                  // the source's whole width, centred
            assertEquals(100, square.getHeight());
        }
        assertEquals(same, transform);                             // applying it changes neither its radius nor its key
        assertEquals(same.hashCode(), transform.hashCode());

        CornerTransform allRound = new CornerTransform(context, 10f);
        allRound.setRoundedCorners(true, true, true, true);
        // Only the corner flags differ here, yet they change both equality and the bytes fed to
        // the disk cache key, so cached results of the two transforms stay apart.
        assertNotEquals(allRound, transform);
        MessageDigest one = MessageDigest.getInstance("SHA-256"), other = MessageDigest.getInstance("SHA-256");
        transform.updateDiskCacheKey(one);
        allRound.updateDiskCacheKey(other);
        assertFalse(Arrays.equals(one.digest(), other.digest()));
    }
}
