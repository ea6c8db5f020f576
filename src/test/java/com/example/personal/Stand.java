package com.example.personal;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.io.PrintStream;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import app.module.personal.api.PersonService;
import app.ui.dialog.ConfirmDialog;
import com.kotlin.baselibrary.bean.UserInfo;
import com.kotlin.baselibrary.data.net.RetrofitFactory;

import com.example.personal.model.LoginModel;
import com.taldalia.fensigou.TestBackend;
import com.example.personal.ui.fragment.MineFragment;
import com.example.provider.common.ProviderConstant;
import com.kotlin.baselibrary.bean.LoginBean;
import com.kotlin.baselibrary.common.BaseConstant;

/**
 * Test support for the user-centre tests: the run's backend stand-in (TestBackend), a user signed in
 * through it as the app does, the SMS codes it logs, the Mine tab, and main-looper waits.
 */
public final class Stand {
    private static final List<String> log = new CopyOnWriteArrayList<>();
    public static ActivityController<FragmentActivity> host;

    public static synchronized void start() throws Exception {
        if (!(System.out instanceof Tee)) System.setOut(new Tee(System.out));
        TestBackend.start();
        ProviderConstant.INSTANCE.setMineIsToBindPhone(false);
    }

    /** Signs in as the app does (LoginModel → user/login) and stores the user the stand-in returns. */
    public static LoginBean login(String openId) {
        LoginBean bean = new LoginModel().login("{\"openId\":\"" + openId + "\",\"nick\":\"" + openId + "\"}").blockingFirst();
        BaseConstant.setLoginBean(bean);
        return bean;
    }

    /** The Mine tab as MainActivity shows it: MineFragment in a host activity. */
    public static MineFragment mine() {
        host = Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentActivity host = Stand.host.get();
        MineFragment mine = MineFragment.Companion.newInstance("");
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, mine).commitNow();
        idle();
        return mine;
    }

    /** The next activity of this type the app started (ARouter or startActivity), opened. */
    public static <T extends Activity> ActivityController<T> next(Class<T> type) throws Exception {
        Intent[] started = new Intent[1];
        waitFor(() -> {
            Intent in = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (in != null && in.getComponent().getClassName().equals(type.getName())) started[0] = in;
            return started[0] != null;
        });
        return Robolectric.buildActivity(type, started[0]).setup();
    }

    /** Clicks a view (if any), then the confirm dialog shown: its sure (true) or cancel (false) button. */
    public static void confirm(View clicked, boolean sure) throws Exception {
        if (clicked != null) clicked.performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof ConfirmDialog);
        ConfirmDialog dialog = (ConfirmDialog) ShadowDialog.getLatestDialog();
        if (sure) dialog.onSureClick(dialog.getWindow().getDecorView()); else dialog.onCancelClick(dialog.getWindow().getDecorView());
    }

    /** The activity's fragment of this type (ImmersionBar adds one of its own). */
    public static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return type.cast(f);
        throw new AssertionError("no " + type.getSimpleName());
    }

    public static PersonService person() {
        return RetrofitFactory.Companion.getInstance().create(PersonService.class);
    }

    public static UserInfo user() {
        return person().getUserData("").blockingFirst().getData().getInfo();
    }

    public static String sms(String phone) throws Exception {
        String[] code = new String[1];
        waitFor(() -> {
            for (String line : log) if (line.startsWith("[stand-in] SMS code for " + phone + ": ")) code[0] = line.substring(line.length() - 6);
            return code[0] != null;
        });
        return code[0];
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static void idle() {
        ShadowLooper.idleMainLooper();
    }

    public static void waitFor(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 1500 && !done.getAsBoolean(); i++) {
            idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    private static final class Tee extends PrintStream {
        Tee(PrintStream out) {
            super(out, true);
        }

        @Override
        public void println(String line) {
            log.add(line);
            super.println(line);
        }
    }
}
