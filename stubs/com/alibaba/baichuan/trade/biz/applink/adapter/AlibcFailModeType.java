// Stand-in for the Alibaba Baichuan trade SDK's "native app could not open" fallback mode.
package com.alibaba.baichuan.trade.biz.applink.adapter;

public enum AlibcFailModeType {
    AlibcNativeFailModeJumpH5
}
