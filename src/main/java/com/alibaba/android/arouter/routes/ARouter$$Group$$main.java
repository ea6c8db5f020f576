/*
 * Fills a route table for the "main" group: loadInto receives a caller-owned map and adds one
 * RouteMeta per activity, keyed by its path, and touches no other state. Every entry is built the
 * same way, so a new screen in this group follows the same pattern, and the group name must stay
 * "main" both in the path prefix and in the group argument.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.taldalia.fensigou.ui.activity.GoodsActivity;
import com.taldalia.fensigou.ui.activity.GoodsListActivity;
import com.taldalia.fensigou.ui.activity.InviteFriendActivity;
import com.taldalia.fensigou.ui.activity.LimitDetailActivity;
import com.taldalia.fensigou.ui.activity.LimitTimeActivity;
import com.taldalia.fensigou.ui.activity.MainActivity;
import com.taldalia.fensigou.ui.activity.RobListActivity;
import com.taldalia.fensigou.ui.activity.SearchResultActivity;
import com.taldalia.fensigou.ui.activity.ShareActivity;
import com.taldalia.fensigou.ui.activity.ShopListActivity;
import com.taldalia.fensigou.ui.activity.SplashActivity;
import com.taldalia.fensigou.ui.activity.StoreListActivity;

import java.util.Map;

public class ARouter$$Group$$main implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Arguments to RouteMeta.build are, in order: route type, destination class, path, group,
    // parameter-type map, priority -1 and extra Integer.MIN_VALUE. The parameter-type map is null,
    // so no typed parameters are declared. The key keeps its case, as in "/main/GoodsActivity",
    // while the stored path is lowercased to "/main/goodsactivity".
    atlas.put("/main/GoodsActivity", RouteMeta.build(RouteType.ACTIVITY, GoodsActivity.class, "/main/goodsactivity", "main", null, -1, Integer.MIN_VALUE));
    atlas.put("/main/GoodsListActivity", RouteMeta.build(RouteType.ACTIVITY, GoodsListActivity.class, "/main/goodslistactivity", "main", null, -1, Integer.MIN_VALUE));
    atlas.put("/main/InviteFriendActivity", RouteMeta.build(RouteType.ACTIVITY, InviteFriendActivity.class, "/main/invitefriendactivity", "main", null, -1, Integer.MIN_VALUE));
    atlas.put("/main/LimitDetailActivity", RouteMeta.build(RouteType.ACTIVITY, LimitDetailActivity.class, "/main/limitdetailactivity", "main", null, -1, Integer.MIN_VALUE));
    atlas.put("/main/LimitTimeActivity", RouteMeta.build(RouteType.ACTIVITY, LimitTimeActivity.class, "/main/limittimeactivity", "main", null, -1, Integer.MIN_VALUE));
    // Map.put replaces any earlier value under the same key, so two entries sharing a path string
    // would leave only the last one; all twelve keys here differ.
    atlas.put("/main/MainActivity", RouteMeta.build(RouteType.ACTIVITY, MainActivity.class, "/main/mainactivity", "main", null, -1, Integer.MIN_VALUE));
    atlas.put("/main/RobListActivity", RouteMeta.build(RouteType.ACTIVITY, RobListActivity.class, "/main/roblistactivity", "main", null, -1, Integer.MIN_VALUE));
    atlas.put("/main/SearchResultActivity", RouteMeta.build(RouteType.ACTIVITY, SearchResultActivity.class, "/main/searchresultactivity", "main", null, -1, Integer.MIN_VALUE));
    atlas.put("/main/ShareActivity", RouteMeta.build(RouteType.ACTIVITY, ShareActivity.class, "/main/shareactivity", "main", null, -1, Integer.MIN_VALUE));
    atlas.put("/main/ShopListActivity", RouteMeta.build(RouteType.ACTIVITY, ShopListActivity.class, "/main/shoplistactivity", "main", null, -1, Integer.MIN_VALUE));
    atlas.put("/main/SplashActivity", RouteMeta.build(RouteType.ACTIVITY, SplashActivity.class, "/main/splashactivity", "main", null, -1, Integer.MIN_VALUE));
    // This is the last of the twelve puts; the method returns nothing and leaves in place any
    // entries the map already held under other keys.
    atlas.put("/main/StoreListActivity", RouteMeta.build(RouteType.ACTIVITY, StoreListActivity.class, "/main/storelistactivity", "main", null, -1, Integer.MIN_VALUE));
  }
}
