/*
 * Fills a caller-owned map with the nine activity routes of the "person" group; each is keyed by
 * its mixed-case path and built as an ACTIVITY RouteMeta whose group argument is "person".
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.example.personal.ui.activity.BindPhoneActivity;
import com.example.personal.ui.activity.CollectionActivity;
import com.example.personal.ui.activity.LoginActivity;
import com.example.personal.ui.activity.MoneyListActivity;
import com.example.personal.ui.activity.MyDataFormActivity;
import com.example.personal.ui.activity.MyFansActivity;
import com.example.personal.ui.activity.MyNextFansActivity;
import com.example.personal.ui.activity.OrderActivity;
import com.example.personal.ui.activity.PriceRecordActivity;

import java.util.Map;

/**
 * ARouter$$Root$$Personal registers this class under the key "person", and that key matches the
 * group argument of every entry below.
 */
public class ARouter$$Group$$person implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Passes null for the parameter-type map and -1 for priority. "/person/BindPhoneActivity"
    // keeps its case as the map key but is held as "/person/bindphoneactivity" inside the
    // RouteMeta.
    atlas.put("/person/BindPhoneActivity", RouteMeta.build(RouteType.ACTIVITY, BindPhoneActivity.class, "/person/bindphoneactivity", "person", null, -1, Integer.MIN_VALUE));
    atlas.put("/person/CollectionActivity", RouteMeta.build(RouteType.ACTIVITY, CollectionActivity.class, "/person/collectionactivity", "person", null, -1, Integer.MIN_VALUE));
    // LoginActivity is routed like every other entry here, with extra Integer.MIN_VALUE, so
    // nothing in its RouteMeta differs from the other eight.
    atlas.put("/person/LoginActivity", RouteMeta.build(RouteType.ACTIVITY, LoginActivity.class, "/person/loginactivity", "person", null, -1, Integer.MIN_VALUE));
    atlas.put("/person/MoneyListActivity", RouteMeta.build(RouteType.ACTIVITY, MoneyListActivity.class, "/person/moneylistactivity", "person", null, -1, Integer.MIN_VALUE));
    atlas.put("/person/MyDataFormActivity", RouteMeta.build(RouteType.ACTIVITY, MyDataFormActivity.class, "/person/mydataformactivity", "person", null, -1, Integer.MIN_VALUE));
    atlas.put("/person/MyFansActivity", RouteMeta.build(RouteType.ACTIVITY, MyFansActivity.class, "/person/myfansactivity", "person", null, -1, Integer.MIN_VALUE));
    atlas.put("/person/MyNextFansActivity", RouteMeta.build(RouteType.ACTIVITY, MyNextFansActivity.class, "/person/mynextfansactivity", "person", null, -1, Integer.MIN_VALUE));
    atlas.put("/person/OrderActivity", RouteMeta.build(RouteType.ACTIVITY, OrderActivity.class, "/person/orderactivity", "person", null, -1, Integer.MIN_VALUE));
    atlas.put("/person/PriceRecordActivity", RouteMeta.build(RouteType.ACTIVITY, PriceRecordActivity.class, "/person/pricerecordactivity", "person", null, -1, Integer.MIN_VALUE));
  }
}
