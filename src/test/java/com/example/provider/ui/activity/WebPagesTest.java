package com.example.provider.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.webkit.WebView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.example.provider.R;
import com.example.provider.ui.fragment.WebFragment;
import com.kotlin.baselibrary.utils.HttpUtil;
import com.taldalia.fensigou.TestBackend;
import e.g.b.e.router.UrlRouter;

/** A server link opens the web page with the app's headers; the page's JS bridge answers token and devInfo, goes back and opens a JD page from its own thread, for pages on the host the app opened only. */
@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {

    @Test
    public void webPageLoadsWithHeadersAndBridgeAnswers() throws InterruptedException {
        String url = TestBackend.start().getUrl() + "h5/item?id=640000000101";
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        UrlRouter.obtain(home).handleUrl(home, "app://open?param=web&id=" + url, "");
        WebFragmentActivity page = Robolectric.buildActivity(WebFragmentActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        WebView webView = page.findViewById(R.id.webView);
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());
        Map<String, String> headers = shadowOf(webView).getLastAdditionalHttpHeaders();
        assertEquals(HttpUtil.getToken(), headers.get("isToken"));
        assertEquals("FansNativeWebView_android", headers.get("isWebFans"));
        assertEquals("android", headers.get("deviceType"));
        assertEquals(5, headers.size());

        WebFragment web = (WebFragment) page.getSupportFragmentManager().findFragmentByTag("WebFragment");
        webView.getWebViewClient().onPageStarted(webView, url, null);
        assertEquals(HttpUtil.getToken(), web.startFunction("app://js?param=token"));
        JsonObject dev = JsonParser.parseString(web.startFunction("app://js?param=devInfo")).getAsJsonObject();
        assertEquals(HttpUtil.getToken(), dev.get("token").getAsString());
        assertEquals("android", dev.get("deviceType").getAsString());
        shadowOf(webView).setCanGoBack(true);
        web.startFunction("app://js?param=closewin");
        assertEquals(1, shadowOf(webView).getGoBackInvocations());

        // The page's messages come on the WebView's bridge thread, which has no Looper.
        String jd = "https://item.m.jd.com/product/100.html";
        Thread bridge = new Thread(() -> web.startFunction("app://js?param=jd&id=" + jd));
        bridge.start();
        bridge.join();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(jd, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("url"));

        // A link to another host followed in place gets neither the token nor app screens.
        webView.getWebViewClient().onPageStarted(webView, "https://other.example/page", null);
        assertEquals("", web.startFunction("app://js?param=token"));
        web.startFunction("app://js?param=jd&id=" + jd);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
