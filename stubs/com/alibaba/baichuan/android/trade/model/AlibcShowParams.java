// Stand-in for the Alibaba Baichuan trade SDK's page display options (only the ones the app sets).
package com.alibaba.baichuan.android.trade.model;

import com.alibaba.baichuan.trade.biz.applink.adapter.AlibcFailModeType;

public class AlibcShowParams {
    public String clientType;
    public OpenType openType;
    public boolean isProxyWebview;
    public String backUrl;
    public AlibcFailModeType nativeOpenFailedMode;
}
