package com.example.provider.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import com.example.provider.utils.TbUtil;
import com.example.provider.utils.ZXQRCodeUtil;
import com.example.provider.widgets.flowlayout.TagFlowLayout;
import com.google.gson.Gson;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.kotlin.baselibrary.BaseApplication;
import com.kotlin.baselibrary.bean.LoginBean;
import com.kotlin.baselibrary.bean.MessageEvent;
import com.kotlin.baselibrary.common.BaseConstant;

import app.base.BaseTagAdapter;

/** Tag selection with a max count and rows, QR codes a reader can decode, and logout. */
@RunWith(RobolectricTestRunner.class)
@Config(application = WidgetsTest.App.class)
public class WidgetsTest {

    /** These need only the application context, not the routes BaseApplication loads. */
    public static class App extends BaseApplication {
        @Override
        public void onCreate() {
            instance = this;
        }
    }

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void tagFlowLayoutKeepsToMaxSelectAndWrapsRows() {
        TagFlowLayout layout = new TagFlowLayout(context);
        layout.setMaxSelectCount(2);
        layout.setAdapter(new BaseTagAdapter<String>(Arrays.asList("one", "two", "three")) {
            @Override
            public View getView(int i, ViewGroup group) {
                TextView tv = new TextView(group.getContext());
                tv.setText(getItem(i));
                tv.setLayoutParams(new ViewGroup.MarginLayoutParams(120, 40));
                return tv;
            }
        });
        List<Integer> clicked = new ArrayList<>();
        layout.setOnTagClickListener((view, position, parent) -> clicked.add(position));
        for (int i = 0; i < 3; i++) layout.getChildAt(i).performClick();
        assertEquals(Arrays.asList(0, 1), new ArrayList<>(layout.getSelectedList()));
        assertFalse(layout.getChildAt(2).isSelected());
        assertEquals(Arrays.asList(0, 1, 2), clicked);
        layout.getChildAt(0).performClick();
        layout.getChildAt(2).performClick();
        assertEquals(Arrays.asList(1, 2), new ArrayList<>(layout.getSelectedList()));

        layout.getAdapter().setSelectedList(0);
        assertEquals(Arrays.asList(0), new ArrayList<>(layout.getSelectedList()));
        assertTrue(layout.getChildAt(0).isSelected());

        layout.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        layout.layout(0, 0, 300, layout.getMeasuredHeight());
        assertEquals(80, layout.getMeasuredHeight());
        assertEquals(120, layout.getChildAt(1).getLeft());
        assertEquals(40, layout.getChildAt(2).getTop());
    }

    @Test
    public void qrCodeDecodesToItsText() throws Exception {
        String text = "http://127.0.0.1:8089/item?id=42";
        Bitmap bitmap = ZXQRCodeUtil.INSTANCE.createQRCode(text, 240, 240);
        int[] pixels = new int[240 * 240];
        bitmap.getPixels(pixels, 0, 240, 0, 0, 240, 240);
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(240, 240, pixels)));
        assertEquals(text, new QRCodeReader().decode(image).getText());
    }

    public static class Events {
        public final List<Integer> statuses = new ArrayList<>();

        @Subscribe
        public void onEvent(MessageEvent event) {
            statuses.add(event.getStatus());
        }
    }

    @Test
    public void logoutClearsTheStoredSessionAndTellsTheScreens() {
        BaseConstant.setLoginBean(new Gson().fromJson("{\"code\":1,\"data\":{\"info\":{\"token\":\"tok-1\"}}}", LoginBean.class));
        assertEquals("tok-1", BaseConstant.getToken());
        Events events = new Events();
        EventBus.getDefault().register(events);
        try {
            TbUtil.logout(false);
        } finally {
            EventBus.getDefault().unregister(events);
        }
        assertEquals("", BaseConstant.getToken());
        assertEquals(Arrays.asList(MessageEvent.Companion.getLOGIN_OUT()), events.statuses);
    }
}
