/*
 * Robolectric tests of the user centre reached from the Mine tab, run against TestBackend through
 * the Stand helpers: sign-in, phone binding with an SMS code, profile edits, cache clearing, app
 * update, logout and push settings. Each test drives the screens by clicks and moves to each newly
 * started activity with Stand.next. It checks results both on screen and through PersonService.
 * Stand.waitFor idles the main looper and polls, so network answers arrive before the asserts.
 */
package com.example.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Switch;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.example.personal.ui.activity.BindPhoneActivity;
import com.example.personal.ui.activity.BindWXActivity;
import com.example.personal.ui.activity.BindZFBActivity;
import com.example.personal.ui.activity.EdictNickNameActivity;
import com.example.personal.ui.activity.LoginActivity;
import com.example.personal.ui.activity.MineDataActivity;
import com.example.personal.ui.activity.PushSetActivity;
import com.example.personal.ui.activity.SetActivity;
import com.example.provider.common.ProviderConstant;
import com.example.provider.widgets.PhoneCodeView;
import api.ApiService;
import com.kotlin.baselibrary.bean.LoginBean;
import com.kotlin.baselibrary.data.net.RetrofitFactory;
import com.kotlin.baselibrary.common.BaseConstant;

/** The user centre from the Mine tab against the backend stand-in ([mine]). */
@RunWith(RobolectricTestRunner.class)
public class MineTest {
    @Before
    public void setUp() throws Exception {
        Stand.start();
    }

    @Test
    public void loginThroughTheStandInShowsTheUserInTheMineTab() throws Exception {
        // System properties named for the sign-in SDK carry the identity; the test later expects
        // the Mine tab to show this nick.
        System.setProperty("alibc.openId", "mine-login");
        System.setProperty("alibc.nick", "小明");
        View mine = Stand.mine().requireView();
        // Logged out, the tab shows its login entry.
        assertEquals(View.VISIBLE, mine.findViewById(R.id.tv_login).getVisibility());
        mine.findViewById(R.id.tv_login).performClick();
        LoginActivity login = Stand.next(LoginActivity.class).get();
        login.findViewById(R.id.tv_login).performClick();
        // Without the agreement ticked, login is refused with a toast asking to read and accept
        // the agreement.
        assertEquals("请先阅读并同意协议", ShadowToast.getTextOfLatestToast());
        login.findViewById(R.id.iv_setagreen).performClick();
        login.findViewById(R.id.tv_login).performClick();
        // Sign-in is complete when the tab shows the nick; the header is then visible and the
        // login entry gone.
        Stand.waitFor(() -> Stand.text(mine, R.id.tv_name).equals("小明"));
        assertEquals(View.VISIBLE, mine.findViewById(R.id.cl_head).getVisibility());
        assertEquals(View.GONE, mine.findViewById(R.id.tv_login).getVisibility());
    }

    /** Digit by digit, as typed. */
    private static void type(PhoneCodeView pcv, String code) {
        // Each setText replaces the field with one digit, so PhoneCodeView has to collect the
        // digits itself; its codes list is cleared before a retry.
        for (char c : code.toCharArray()) pcv.getEtCodeView().setText(String.valueOf(c));
    }

    @Test
    public void bindingAPhoneTakesTheStandInsCodeAndRefusesAWrongOne() throws Exception {
        Stand.login("mine-phone");
        // With this flag set, opening the Mine tab starts BindPhoneActivity by itself, which
        // Stand.next waits for.
        ProviderConstant.INSTANCE.setMineIsToBindPhone(true);
        Stand.mine();
        BindPhoneActivity bind = Stand.next(BindPhoneActivity.class).get();
        ((EditText) bind.findViewById(R.id.et_phone)).setText("13900000001");
        bind.findViewById(R.id.tv_getCode).performClick();
        // The code is read from the lines the backend prints to System.out, captured by Stand's
        // tee.
        String code = Stand.sms("13900000001");
        PhoneCodeView pcv = bind.findViewById(R.id.pcv);
        // Always a wrong code: "111111" if the real one is "000000", otherwise "000000".
        type(pcv, code.equals("000000") ? "111111" : "000000");
        bind.findViewById(R.id.tv_next).performClick();
        Stand.waitFor(() -> "验证码不正确".equals(ShadowToast.getTextOfLatestToast()));
        // A wrong code keeps the binding screen open.
        assertFalse(bind.isFinishing());
        // Drops the digits already typed so the real code starts from empty.
        pcv.codes.clear();
        type(pcv, code);
        bind.findViewById(R.id.tv_next).performClick();
        // Binding is done when the stored user's mobile_r reads "0"; the backend then reports the
        // bound number.
        Stand.waitFor(() -> "0".equals(BaseConstant.getUserInfo().getMobile_r()));
        assertEquals("13900000001", Stand.user().getMobile());
    }

    @Test
    public void profileChangesReachTheStandInAndShowOnTheProfile() throws Exception {
        Stand.login("mine-profile");
        View mine = Stand.mine().requireView();
        // Tapping the name opens the profile data screen.
        mine.findViewById(R.id.tv_name).performClick();
        ActivityController<MineDataActivity> data = Stand.next(MineDataActivity.class);
        data.get().findViewById(R.id.ll_edictNick).performClick();
        EdictNickNameActivity nick = Stand.next(EdictNickNameActivity.class).get();
        ((EditText) nick.findViewById(R.id.et_nick)).setText("新昵称");
        nick.findViewById(R.id.tv_save).performClick();
        // The nick screen closes after saving.
        Stand.waitFor(nick::isFinishing);
        // Pausing and resuming the profile screen makes it show the saved changes.
        data.pause().resume();
        // In the sex dialog the cancel-side button is expected to pick 男 (male).
        Stand.confirm(data.get().findViewById(R.id.ll_selectSex), false);
        Stand.waitFor(() -> Stand.text(data.get().getWindow().getDecorView(), R.id.tv_sex).equals("男"));
        data.get().findViewById(R.id.ll_bindWx).performClick();
        BindWXActivity wx = Stand.next(BindWXActivity.class).get();
        ((EditText) wx.findViewById(R.id.et_wx)).setText("wx_mine");
        // Toggles the fans switch; the backend then holds onweixin "1".
        wx.findViewById(R.id.switch_fans).performClick();
        wx.findViewById(R.id.tv_save).performClick();
        Stand.waitFor(wx::isFinishing);
        data.pause().resume();
        data.get().findViewById(R.id.ll_bindZFB).performClick();
        BindZFBActivity zfb = Stand.next(BindZFBActivity.class).get();
        ((EditText) zfb.findViewById(R.id.et_zfbAcount)).setText("pay@example.com");
        ((EditText) zfb.findViewById(R.id.et_name)).setText("张三");
        zfb.findViewById(R.id.tv_bind).performClick();
        Stand.waitFor(zfb::isFinishing);
        data.pause().resume();
        View page = data.get().getWindow().getDecorView();
        assertEquals("新昵称", Stand.text(page, R.id.tv_nick));
        assertEquals("wx_mine", Stand.text(page, R.id.tv_WX));
        assertEquals("pay@example.com", Stand.text(page, R.id.tv_ZFB));
        // The backend keeps each edit: sex "1" matches the 男 shown, and onweixin "1" follows the
        // switch.
        assertEquals("新昵称 1 wx_mine 1 pay@example.com 张三", String.join(" ", Stand.user().getNick(), Stand.user().getSex(),
                Stand.user().getWeixin(), Stand.user().getOnweixin(), Stand.user().getAlipayno(), Stand.user().getRealname()));
    }

    @Test
    public void clearingTheCacheEmptiesIt() throws Exception {
        File cache = RuntimeEnvironment.getApplication().getCacheDir();
        try (FileOutputStream out = new FileOutputStream(new File(cache, "pic.tmp"))) {
            // 200 KB of zeros, so the cache size shown is no longer "0.00MB".
            out.write(new byte[200 * 1024]);
        }
        Stand.mine().requireView().findViewById(R.id.tv_set).performClick();
        SetActivity set = Stand.next(SetActivity.class).get();
        assertNotEquals("0.00MB", Stand.text(set.getWindow().getDecorView(), R.id.tv_Cache));
        Stand.confirm(set.findViewById(R.id.ll_clear), true);
        assertEquals("0.00MB", Stand.text(set.getWindow().getDecorView(), R.id.tv_Cache));
        // The files themselves are deleted, not just the label reset.
        assertEquals(0, cache.list().length);
    }

    @Test
    public void aNewerVersionDownloadsAndOpensTheInstaller() throws Exception {
        // The state the home tab leaves at start: the home config with the server's version.
        ProviderConstant.INSTANCE.setHomeBean(RetrofitFactory.Companion.getInstance().create(ApiService.class).getApihome().blockingFirst().getData(), false);
        Stand.mine().requireView().findViewById(R.id.tv_set).performClick();
        SetActivity set = Stand.next(SetActivity.class).get();
        set.findViewById(R.id.ll_aboutApk).performClick();
        // The update button in the version dialog starts the download.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_updata).performClick();
        Intent[] install = new Intent[1];
        // Keeps the first started activity found; each getNextStartedActivity call consumes one.
        Stand.waitFor(() -> install[0] != null || (install[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        // The installer is opened with the APK MIME type on a content URI.
        assertEquals("content", install[0].getData().getScheme());
    }

    @Test
    public void logoutShowsTheMineTabLoggedOut() throws Exception {
        LoginBean signedIn = Stand.login("mine-logout");
        View mine = Stand.mine().requireView();
        Stand.waitFor(() -> Stand.text(mine, R.id.tv_name).equals("mine-logout"));
        mine.findViewById(R.id.tv_set).performClick();
        SetActivity set = Stand.next(SetActivity.class).get();
        // Here the cancel-side button is the one that logs out, as the waits below show.
        Stand.confirm(set.findViewById(R.id.tv_loginOut), false);
        Stand.waitFor(() -> set.isFinishing() && BaseConstant.getToken().isEmpty());      // cleared once the logout was sent
        // Resuming the host refreshes the Mine tab to its logged-out look.
        Stand.host.pause().resume();
        assertEquals(View.VISIBLE, mine.findViewById(R.id.tv_login).getVisibility());
        // The header is hidden as INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, mine.findViewById(R.id.cl_head).getVisibility());
        BaseConstant.setLoginBean(signedIn);                                              // the stand-in ended that session
        // Asks the backend with the old token restored.
        assertEquals(0, Stand.person().getUserData("").blockingFirst().getCode());
    }

    @Test
    public void aPushSwitchToggledIsStoredByTheStandIn() throws Exception {
        Stand.login("mine-push");
        // The first push item's id is taken as its state: 1 means on, per the checked assert
        // below.
        int before = Stand.person().pushlist("").blockingFirst().getData().get(0).getId();
        Stand.mine().requireView().findViewById(R.id.tv_set).performClick();
        Stand.next(SetActivity.class).get().findViewById(R.id.ll_push).performClick();
        PushSetActivity push = Stand.next(PushSetActivity.class).get();
        ViewGroup rows = push.findViewById(R.id.ll_setList);
        Stand.waitFor(() -> rows.getChildCount() > 0);
        Switch first = rows.getChildAt(0).findViewById(R.id.st_pustSet);
        assertEquals(before == 1, first.isChecked());
        first.performClick();
        // The backend stores the toggle: the first item's id changes.
        Stand.waitFor(() -> Stand.person().pushlist("").blockingFirst().getData().get(0).getId() != before);
        // The switch shows the flipped state.
        assertEquals(before != 1, first.isChecked());
    }
}
