// Stand-in for the TalkingData analytics SDK: page events are accepted and nothing is recorded.
package com.tendcloud.tenddata;

import android.content.Context;

public class TalkingDataSDK {
    public static void onPageBegin(Context context, String pageName) {
    }

    public static void onPageEnd(Context context, String pageName) {
    }
}
