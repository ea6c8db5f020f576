/*
 * Tests UrlRouter by sending it server links and checking what each one leads to: a toast, a
 * clipboard entry, a dialog, a return value, or a started activity. go builds the link, and opened
 * reads back the screen or action that was started. The test runs in one fixed order. Login-only
 * actions are checked twice: first with no session, where each must open the login screen, then
 * after a login bean is stored, where each must open its own screen. Logout comes last.
 */
package e.g.b.e.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;

import java.net.URLEncoder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.module.personal.api.PersonService;
import app.ui.dialog.IconActionDialog;
import app.ui.dialog.TipsDialog;
import com.kotlin.baselibrary.common.BaseConstant;
import com.kotlin.baselibrary.data.net.RetrofitFactory;
import com.kotlin.baselibrary.utils.HttpUtil;
import com.taldalia.fensigou.TestBackend;
import com.taldalia.fensigou.ui.activity.ShareActivityTest;

/** Each server link action opens its screen or does its act; login-only screens ask for login first. */
@RunWith(RobolectricTestRunner.class)
public class UrlRouterTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private Activity page;

    private String go(String link) {
        return UrlRouter.obtain(page).handleUrl(page, "app://open?" + link, "");
    }

    private String opened(String link) {
        go(link);
        Intent[] next = new Intent[1];
        // The lambda stores the intent in a one-element array because a lambda can only capture
        // effectively final locals. This lets the intent be read after waitFor returns.
        ShareActivityTest.waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        // An implicit intent has no component, so its action is compared instead.
        // ComponentName.getShortClassName drops the package only when the class lies under it. So
        // a class under the app's package comes back as ".ui.activity.LimitTimeActivity", while a
        // class under com.example comes back in full.
        return next[0].getComponent() == null ? next[0].getAction() : next[0].getComponent().getShortClassName();
    }

    @Test
    public void actionsOpenTheirScreensOrAct() throws Exception {
        TestBackend.start();
        // A bare Activity is the page the router acts from for every link below.
        page = Robolectric.buildActivity(Activity.class).setup().get();
        go("param=toast&id=hello");
        assertEquals("hello", ShadowToast.getTextOfLatestToast());
        go("param=copy&id=code123");
        assertEquals("code123", ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString());
        // Only a non-empty return value is checked for the sign action.
        assertFalse(go("param=sign").isEmpty());
        go("param=tips&id=notice");
        assertTrue(ShadowDialog.getLatestDialog() instanceof TipsDialog);
        // An unknown action is expected to show an IconActionDialog rather than do nothing.
        go("param=newthing");
        assertTrue(ShadowDialog.getLatestDialog() instanceof IconActionDialog);
        // The id is URL-encoded so that the market link's own "?" and "=" stay inside the id
        // parameter instead of splitting the outer query.
        assertEquals(Intent.ACTION_VIEW, opened("param=jumpapp&id=" + URLEncoder.encode("market://details?id=x", "UTF-8")));
        // The web link is the test backend's base URL plus an h5 item path, encoded in the same
        // way and reused by the web, nav and taoweb actions.
        String web = URLEncoder.encode(TestBackend.start().getUrl() + "h5/item?id=640000000101", "UTF-8");
        assertEquals("com.example.provider.ui.activity.WebFragmentActivity", opened("param=web&id=" + web));
        assertEquals("com.example.provider.ui.activity.WebFragmentActivity", opened("param=nav&id=" + web));
        assertEquals("com.example.provider.ui.activity.WebViewTaoActivity", opened("param=taoweb&id=" + web));
        assertEquals("com.example.provider.ui.activity.WebSugActivity", opened("param=taolike&id=title"));
        String goods = URLEncoder.encode("{\"tid\":\"640000000101\",\"title\":\"t\"}", "UTF-8");
        // Each pair holds the query after "param=" and the expected class name. Goods details go
        // in as URL-encoded JSON with tid and title.
        String[][] screens = {{"top", ".ui.activity.LimitTimeActivity"}, {"maochao", ".ui.activity.LimitTimeActivity"},
                {"list", ".ui.activity.GoodsListActivity"}, {"itemdeal&id=" + goods, ".ui.activity.GoodsActivity"},
                {"hot&id=1", ".ui.activity.RobListActivity"}, {"search&id=dress", ".ui.activity.SearchResultActivity"},
                {"fuliitemdeal&id=" + goods, ".ui.activity.LimitDetailActivity"},
                {"login&id=0", "com.example.personal.ui.activity.LoginActivity"}};
        // Passing s[0] as the assertion message makes a failure name the action that went to the
        // wrong screen.
        for (String[] s : screens) assertEquals(s[0], s[1], opened("param=" + s[0]));

        String[][] loginOnly = {{"yaoqing", ".ui.activity.InviteFriendActivity"}, {"fans", "com.example.personal.ui.activity.MyFansActivity"},
                {"baobiao", "com.example.personal.ui.activity.MyDataFormActivity"}, {"tixianlog", "com.example.personal.ui.activity.PriceRecordActivity"},
                {"moneymingxi", "com.example.personal.ui.activity.MoneyListActivity"}, {"order", "com.example.personal.ui.activity.OrderActivity"},
                {"fansorder", "com.example.personal.ui.activity.OrderActivity"}, {"fuliorder", "com.example.personal.ui.activity.OrderActivity"}};
        // With no stored login bean, every one of these actions is expected to open LoginActivity
        // instead of its own screen.
        for (String[] s : loginOnly) assertEquals(s[0], "com.example.personal.ui.activity.LoginActivity", opened("param=" + s[0]));
        // Logs in through PersonService against the test backend and blocks for the first result.
        // The bean is then stored so that the same actions pass the login check.
        BaseConstant.setLoginBean(RetrofitFactory.Companion.getInstance().create(PersonService.class)
                .login("{\"nick\":\"router-tester\"}").blockingFirst());
        for (String[] s : loginOnly) assertEquals(s[0], s[1], opened("param=" + s[0]));
        go("param=logout");
        // The check waits until HttpUtil.ifLogin turns false rather than checking once right after
        // the logout link.
        ShareActivityTest.waitFor(() -> !HttpUtil.ifLogin());
    }
}
