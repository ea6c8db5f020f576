// Stand-in for the JD Kepler SDK's page opener (not served by any registry): the page's URL opens
// in the app's own web page screen (WebFragmentActivity, extra "url"), reported as status 1 (start).
package com.kepler.jd.login;

import android.content.Context;
import android.content.Intent;

import com.kepler.jd.Listener.OpenAppAction;
import com.kepler.jd.sdk.bean.KeplerAttachParameter;

public class KeplerApiManager {
    private static final KeplerApiManager INSTANCE = new KeplerApiManager();

    public static KeplerApiManager getWebViewService() {
        return INSTANCE;
    }

    public void openAppWebViewPage(Context context, String url, KeplerAttachParameter parameter,
                                   OpenAppAction action) {
        context.startActivity(new Intent()
                .setClassName(context, "com.example.provider.ui.activity.WebFragmentActivity")
                .putExtra("url", url));
        action.onStatus(1, url);
    }
}
