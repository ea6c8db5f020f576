/*
 * Hosts the category, fans-circle and share-feed fragments in a bare FragmentActivity and checks
 * them against TestBackend. Setup starts the backend, loads the index data the fans tab is built
 * from, creates the host and adds it to AppManager. show adds a fragment to the content view and
 * commits at once, so its views exist when it returns. Waiting and reading started activities use
 * HomeTabTest's helpers. The feed test chains several steps: a text share, a share that needs
 * login, a login with a relation-page request, and a poster share whose QR code ZXing decodes and
 * compares with the view model's short link.
 */
package com.taldalia.fensigou.ui.fragment;

import static com.taldalia.fensigou.ui.fragment.HomeTabTest.await;
import static com.taldalia.fensigou.ui.fragment.HomeTabTest.idle;
import static com.taldalia.fensigou.ui.fragment.HomeTabTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.example.provider.adapter.AllPowerfulAdapter;
import com.example.provider.ui.activity.ImageShowActivityTest;
import com.example.provider.model.GetlistdataindexBean;
import com.example.provider.model.bean.DynamicShareBean;
import com.example.provider.utils.ImageUtil;
import com.example.provider.widgets.MyTabLayout;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.kotlin.baselibrary.common.AppManager;
import com.kotlin.baselibrary.common.BaseConstant;
import com.kotlin.baselibrary.data.net.RetrofitFactory;
import com.taldalia.fensigou.R;
import com.taldalia.fensigou.TestBackend;
import com.taldalia.fensigou.model.DynamicData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.net.URL;

import app.main.data.api.MainService;
import app.module.personal.api.PersonService;

/** The category tab and the fans-circle tab as MainActivity creates them, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ClassifyFansTabTest {
    /**
     * Index data from getlistdataindex at 1080 by 1920; its fansquan list gives the fans tab its
     * tabs.
     */
    private GetlistdataindexBean index;
    private FragmentActivity host;

    @Before
    public void startBackend() {
        TestBackend.start();
        index = RetrofitFactory.Companion.getInstance().create(MainService.class)
                .getlistdataindex("1080", "1920").blockingFirst().getData();
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AppManager.getInstanceLazy().addActivity(host); // as MainActivity, a BaseActivity, registers itself
    }

    private <F extends Fragment> F show(F fragment) {
        // commitNow, not commit, so requireView works right after show returns.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    @Test
    public void categoryTabListsCategoriesAndALeftTapSelectsItsSection() {
        ClassifyFragment tab = show(new ClassifyFragment());
        RecyclerView left = tab.requireView().findViewById(R.id.recycler_left);
        RecyclerView right = tab.requireView().findViewById(R.id.recycler_right);
        // The wait covers six categories and a bound holder at position 2, because
        // findViewHolderForAdapterPosition returns null until that row is laid out.
        await(() -> left.getAdapter().getItemCount() == 6 && left.findViewHolderForAdapterPosition(2) != null);
        String title = ((TextView) left.findViewHolderForAdapterPosition(2).itemView).getText().toString();
        left.findViewHolderForAdapterPosition(2).itemView.performClick();
        idle();
        // Tapping left item 2 must scroll the right list so position 3 is first; that row's
        // section title must equal the tapped category.
        assertEquals(3, ((LinearLayoutManager) right.getLayoutManager()).findFirstVisibleItemPosition());
        TextView section = right.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.tv_classify_right_item_title);
        assertEquals(title, section.getText().toString());
        TextView selected = (TextView) left.findViewHolderForAdapterPosition(2).itemView;
        // The tapped left item takes the mainColor text colour.
        assertEquals(host.getResources().getColor(R.color.mainColor), selected.getCurrentTextColor());
    }

    @Test
    public void fansTabShowsItsTabsAndPages() {
        // Built from the index's fansquan list, so the tab count must equal that list's size.
        FansFragment fans = show(FansFragment.FACTORY.newInstance(index.getFansquan()));
        MyTabLayout tabs = fans.requireView().findViewById(R.id.my_tab);
        ViewPager pages = fans.requireView().findViewById(R.id.vp_content);
        assertEquals(index.getFansquan().size(), tabs.getChildCount());
        assertEquals(index.getFansquan().get(1).getName(), ((TextView) tabs.getChildAt(1)).getText().toString());
        FragmentStatePagerAdapter adapter = (FragmentStatePagerAdapter) pages.getAdapter();
        assertTrue(adapter.getItem(0) instanceof DynamicFragment);
        assertTrue(adapter.getItem(1) instanceof RobListFragment);
        // A tap on tab 2 must move the pager to page 2.
        tabs.getChildAt(2).performClick();
        assertEquals(2, pages.getCurrentItem());
    }

    @Test
    public void shareFeedListsPostsAndSharesAPosterWithReadableQrCodeAfterLogin() throws Exception {
        DynamicFragment feed = show(new DynamicFragment());
        RecyclerView posts = feed.requireView().findViewById(R.id.recycler_dynamic);
        @SuppressWarnings("unchecked")
        AllPowerfulAdapter<DynamicData> adapter = (AllPowerfulAdapter<DynamicData>) posts.getAdapter();
        // The wait covers six posts and a bound first row, since the row's buttons are clicked
        // next.
        await(() -> adapter.getData().size() == 6 && posts.findViewHolderForAdapterPosition(0) != null);
        DynamicData first = adapter.getData().get(0);
        View row = posts.findViewHolderForAdapterPosition(0).itemView;
        row.findViewById(R.id.ll_dynamic_tv_share).performClick();
        // The first share opens a chooser; the intent it wraps in EXTRA_INTENT must carry the
        // post's copy text.
        assertEquals(first.getCopy_content(), ((Intent) started().getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
        row.findViewById(R.id.tv_dynamic_base_share).performClick();
        // With no user signed in, the poster share must open LoginActivity instead.
        assertTrue(started().getComponent().getClassName().endsWith("LoginActivity"));

        logInWithRelation("dynamic-tester");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Robolectric.setupContentProvider(ImageShowActivityTest.Album.class, MediaStore.AUTHORITY);
        row.findViewById(R.id.tv_dynamic_base_share).performClick();
        // After login, the poster share replaces the first picture's URL with a local file path;
        // that change is what this polls for.
        await(() -> first.getItempic().get(0).startsWith(ImageUtil.FilePrefix));
        DynamicShareBean share = feed.getViewModel().getShareLiveData().getValue();
        Bitmap poster = ImageUtil.loadBitmapFromFile(host, first.getItempic().get(0));
        // RGBLuminanceSource reads one ARGB int per pixel, width times height of them;
        // HybridBinarizer and QRCodeReader then decode the code drawn on the poster.
        int[] pixels = new int[poster.getWidth() * poster.getHeight()];
        poster.getPixels(pixels, 0, poster.getWidth(), 0, 0, poster.getWidth(), poster.getHeight());
        assertEquals(share.getDwz(), new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(poster.getWidth(), poster.getHeight(), pixels)))).getText());
        TextView progress = ShadowDialog.getLatestDialog().findViewById(R.id.tv_saveProgress);
        // The save dialog's progress text is polled until it reads the finished state.
        await(() -> progress.getText().toString().equals("保存成功"));              // every picture's save reports
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_wx).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_toWx).performClick();
        ClipboardManager clipboard = (ClipboardManager) host.getSystemService(Context.CLIPBOARD_SERVICE);
        // After the two WX taps, the clipboard must hold the share's copy_tkl.
        assertEquals(share.getCopy_tkl(), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    /** Signs in, then opens the stand-in's relation page as the app's web page would, which gives the user a rid. */
    private static void logInWithRelation(String nick) throws Exception {
        // Logs in twice with the same nick. The first token opens the relation page, and the
        // second response, fetched after that request, is the one stored as the login bean.
        PersonService person = RetrofitFactory.Companion.getInstance().create(PersonService.class);
        String data = "{\"nick\":\"" + nick + "\"}";
        String token = person.login(data).blockingFirst().getData().getInfo().getToken();
        // openStream sends the GET and close discards the body; only the request's effect matters.
        new URL(TestBackend.start().getUrl() + "h5/relation?token=" + token).openStream().close();
        BaseConstant.setLoginBean(person.login(data).blockingFirst());
    }
}
