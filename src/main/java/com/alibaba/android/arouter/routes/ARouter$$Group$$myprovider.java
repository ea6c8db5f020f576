/*
 * Adds the single route of the "myprovider" group, mapping "/myprovider/ImageShowActivity" to
 * ImageShowActivity with the same build arguments used elsewhere: no parameter types, priority -1
 * and extra Integer.MIN_VALUE.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.example.provider.ui.activity.ImageShowActivity;

import java.util.Map;

public class ARouter$$Group$$myprovider implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/myprovider/ImageShowActivity", RouteMeta.build(RouteType.ACTIVITY, ImageShowActivity.class, "/myprovider/imageshowactivity", "myprovider", null, -1, Integer.MIN_VALUE));
  }
}
