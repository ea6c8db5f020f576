/*
 * Covers the flash-sale detail page and the shop page it leads to. open builds a LimitDetailBean
 * with times relative to now, serialises it with the app's Gson, URL-encodes it into the
 * "fuliitemdeal" link and waits for the view model's detail data. The tests check the countdown
 * and prices, a grab, a calendar reminder for a sale not yet started, and the shop page with its
 * collect button. The signed-in tests first call loginWithRid, so the stored login bean has been
 * refreshed after the relation request.
 */
package com.taldalia.fensigou.ui.activity;

import static com.taldalia.fensigou.ui.activity.Screens.next;
import static com.taldalia.fensigou.ui.activity.Screens.openUrl;
import static com.taldalia.fensigou.ui.activity.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.provider.CalendarContract;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.net.URL;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowDialog;

import app.module.personal.api.PersonService;
import app.net.gson.GsonProvider;
import app.ui.dialog.LimitSuccessDialog;
import com.example.provider.model.bean.DetailTaoBaoBean;
import com.example.provider.model.bean.LimitDetailBean;
import com.kotlin.baselibrary.common.BaseConstant;
import com.kotlin.baselibrary.data.net.RetrofitFactory;
import com.taldalia.fensigou.R;
import com.taldalia.fensigou.TestBackend;
import com.taldalia.fensigou.model.ShopListBean;
import server.StandInServer;

/** The flash-sale detail opened by its "fuliitemdeal" link, and the shop page it leads to. */
@RunWith(RobolectricTestRunner.class)
public class LimitDetailActivityTest {
    /**
     * The goods id placed in every bean; the shop test expects it as the first goods of the shop
     * list.
     */
    static final String TID = "640000001102";
    /**
     * Set by setUp from TestBackend.start; loginWithRid uses its base URL.
     */
    StandInServer server;
    Application app;

    @Before
    public void setUp() {
        server = TestBackend.start();
        app = RuntimeEnvironment.getApplication();
    }

    /** A signed-in user whose relation id is set (the authorisation page the app opens after sign-in). */
    void loginWithRid(String openId) throws Exception {
        GoodsActivityTest.login(openId);
        // The request runs on the server when the stream is opened, and the body is ignored; the
        // token comes from the login made on the line above.
        new URL(server.getUrl() + "h5/relation?token=" + BaseConstant.getToken()).openStream().close();
        // Reloading the user data after the relation request stores a bean fetched after that
        // request ran.
        BaseConstant.setLoginBean(RetrofitFactory.Companion.getInstance().create(PersonService.class).getUserData("").blockingFirst());
    }

    /** The flash sale in the given state, opened through the app's link router. */
    LimitDetailActivity open(String state, long startInSeconds) throws Exception {
        // Seconds since the epoch, the unit the bean's time fields hold as strings.
        long now = System.currentTimeMillis() / 1000;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        LimitDetailBean bean = new LimitDetailBean();
        bean.setTid(TID);
        bean.setTitle("福利秒杀");
        bean.setFl_yprice("9.90");
        bean.setFl_fu_price("¥59.00");
        bean.setVolume("已抢120件");
        bean.setFl_over(state);
        // startInSeconds is relative to now: -60 means the sale began a minute ago, 7200 that it
        // starts in two hours, while the end is always 3600 seconds from now.
        bean.setStarttime(String.valueOf(now + startInSeconds));
        bean.setIntime(String.valueOf(now + 3600));
        bean.setEnd_time(String.valueOf(now + 3600));
        bean.setFl_typeitem("1");
        bean.setFl_post_type("1");
        bean.setFl_alerttips("恭喜抢到");
        bean.setFl_push_url("https://sharewap.example/natfuli/limitpush");
        bean.setFl_tips_title("福利秒杀开抢了");
        bean.setFl_tips_content("福利秒杀");
        // The same start and end instants as text, with seconds turned back into the milliseconds
        // Date expects.
        bean.setTimetipssta(format.format(new Date((now + startInSeconds) * 1000)));
        bean.setTimetipsend(format.format(new Date((now + 3600) * 1000)));
        // The whole bean travels as URL-encoded JSON in the id parameter; UTF-8 keeps the
        // non-ASCII texts intact.
        openUrl("?param=fuliitemdeal&id=" + URLEncoder.encode(GsonProvider.getGson().toJson(bean), "UTF-8"), "");
        LimitDetailActivity activity = next(LimitDetailActivity.class);
        // Non-null detail data means the page's own request has answered; the tests read the
        // seller from it later.
        waitFor(() -> activity.getViewModel().getTaoBaoDetail().getValue() != null);
        return activity;
    }

    /**
     * Reads a view's text for comparison; ll_buy is read this way too, so it must also be a
     * TextView.
     */
    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsCountdownAndPrices() throws Exception {
        // Started 60 seconds ago with the end 3600 seconds ahead, about 59 minutes remain, so the
        // hour digits read "00" and the first minute digit "5".
        LimitDetailActivity activity = open("fuli-ing", -60);
        // The last seconds digit being filled shows the countdown has drawn at least once.
        waitFor(() -> !text(activity, R.id.tv_secTwo).isEmpty());
        assertEquals("距离结束还剩", text(activity, R.id.tv_timeTitle));
        assertEquals("00", text(activity, R.id.tv_hourOne) + text(activity, R.id.tv_hourTwo));
        assertEquals("5", text(activity, R.id.tv_minOne));
        assertEquals("9.90", text(activity, R.id.tv_mPrice));
        assertEquals("¥59.00", text(activity, R.id.tv_yPrice));
        assertEquals("马上抢", text(activity, R.id.ll_buy));
    }

    @Test
    public void grabWhileLoggedInShowsTheResult() throws Exception {
        loginWithRid("limit-detail-grab");
        LimitDetailActivity activity = open("fuli-ing", -60);
        // With a signed-in user the grab opens LimitSuccessDialog, whose title must be the bean's
        // fl_alerttips.
        activity.findViewById(R.id.ll_buy).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof LimitSuccessDialog);
        assertEquals("恭喜抢到", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void remindMeInsertsTheCalendarEvent() throws Exception {
        loginWithRid("limit-detail-remind");
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR);
        RoboCursor calendars = new RoboCursor(); // the device's calendar
        // One row with _ID 1 gives the reminder a single calendar to insert into.
        calendars.setColumnNames(Arrays.asList(CalendarContract.Calendars._ID));
        calendars.setResults(new Object[][]{{1}});
        shadowOf(app.getContentResolver()).setCursor(CalendarContract.Calendars.CONTENT_URI, calendars);
        // Starting 7200 seconds ahead, the sale has not begun, so the button offers the reminder.
        LimitDetailActivity activity = open("fuli-ready", 7200);
        assertEquals("开抢提醒", text(activity, R.id.ll_buy));
        activity.findViewById(R.id.ll_buy).performClick();
        waitFor(() -> "预约成功".equals(text(activity, R.id.ll_buy)));
        // Exactly one insert into Events may carry the bean's fl_tips_title; a second one would
        // make the count 2.
        assertEquals(1, shadowOf(app.getContentResolver()).getInsertStatements().stream().filter(s -> s.getUri().equals(CalendarContract.Events.CONTENT_URI)
                && "福利秒杀开抢了".equals(s.getContentValues().getAsString(CalendarContract.Events.TITLE))).count());
    }

    @Test
    public void shopPageListsTheShopsGoodsAndCollectsIt() throws Exception {
        loginWithRid("limit-detail-shop");
        LimitDetailActivity activity = open("fuli-ing", -60);
        DetailTaoBaoBean.DataBean.SellerBean seller = activity.getViewModel().getTaoBaoDetail().getValue().getData().getSeller();
        ((RecyclerView) activity.findViewById(R.id.recycler_limit)).scrollToPosition(1);
        waitFor(() -> activity.findViewById(R.id.tv_toStore) != null);
        activity.findViewById(R.id.tv_toStore).performClick();
        ShopListActivity shop = next(ShopListActivity.class);
        // The shop list is read right after the favorite state arrives, with no separate wait of
        // its own.
        waitFor(() -> shop.getViewModel().getFavorite().getValue() != null);
        ShopListBean list = shop.getViewModel().getShopList().getValue();
        assertEquals(TID, list.getData().get(0).getTid());
        assertTrue(list.getData().stream().allMatch(g -> seller.getShopName().equals(g.getShop_nick())));
        shop.findViewById(R.id.tv_collect).performClick();
        waitFor(() -> "已收藏".equals(text(shop, R.id.tv_collect)));
        // The button text alone is not trusted: the collected-store list, page "1", must contain
        // the seller's shop id.
        assertTrue(RetrofitFactory.Companion.getInstance().create(PersonService.class).collectStoreList("1").blockingFirst()
                .getData().stream().anyMatch(s -> seller.getShopId().equals(s.getShopId())));
    }
}
