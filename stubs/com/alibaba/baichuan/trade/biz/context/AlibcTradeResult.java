// Stand-in for the Alibaba Baichuan trade SDK's trade result.
package com.alibaba.baichuan.trade.biz.context;

public class AlibcTradeResult {
}
