/*
 * Registers the six activity routes of the "grab" group into ARouter's route map, keyed by path,
 * so a navigation to a "/grab/..." path finds its activity class. Each entry also names the extras
 * the route declares, each with ARouter's type code.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.valroto.driver.home.activity.CancelOrderActivity;
import com.valroto.driver.home.activity.GrabInfoActivity;
import com.valroto.driver.home.activity.MessageActivity;
import com.valroto.driver.home.activity.MessageHomeActivity;
import com.valroto.driver.home.activity.MessageInfoActivity;
import com.valroto.driver.home.activity.OrderPhotoActivity;

import java.util.Map;

/**
 * Routes of group "grab", as ARouter's compiler writes them (App registers it by hand).
 */
public class ARouter$$Group$$grab implements IRouteGroup {
  /**
   * Each put replaces an entry with an equal key, so loading the group twice leaves the same
   * entries. The values -1 and Integer.MIN_VALUE are ARouter's defaults for a route with no
   * priority and no extra set.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/grab/CancelOrderActivity", RouteMeta.build(RouteType.ACTIVITY, CancelOrderActivity.class, "/grab/CancelOrderActivity", "grab", null, -1, -2147483648));
    // Declares order_sn as an extra with its type code. The routes with a null map declare none.
    atlas.put("/grab/GrabInfoActivity", RouteMeta.build(RouteType.ACTIVITY, GrabInfoActivity.class, "/grab/GrabInfoActivity", "grab", new java.util.HashMap<String, Integer>(){{put("order_sn", 8); }}, -1, -2147483648));
    atlas.put("/grab/MessageActivity", RouteMeta.build(RouteType.ACTIVITY, MessageActivity.class, "/grab/MessageActivity", "grab", null, -1, -2147483648));
    atlas.put("/grab/MessageHomeActivity", RouteMeta.build(RouteType.ACTIVITY, MessageHomeActivity.class, "/grab/MessageHomeActivity", "grab", null, -1, -2147483648));
    atlas.put("/grab/MessageInfoActivity", RouteMeta.build(RouteType.ACTIVITY, MessageInfoActivity.class, "/grab/MessageInfoActivity", "grab", null, -1, -2147483648));
    // Declares three extras, order_sn, type and point_id, each with its own type code.
    atlas.put("/grab/OrderPhotoActivity", RouteMeta.build(RouteType.ACTIVITY, OrderPhotoActivity.class, "/grab/OrderPhotoActivity", "grab", new java.util.HashMap<String, Integer>(){{put("order_sn", 8); put("type", 3); put("point_id", 8); }}, -1, -2147483648));
  }
}
