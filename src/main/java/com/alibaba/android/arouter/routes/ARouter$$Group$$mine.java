/*
 * Registers the thirteen activity routes of the "mine" group into ARouter's route map, one put per
 * path, so navigating to a "/mine/..." path finds its activity class. No route here declares
 * extras, since each passes a null map. Each uses priority -1 and extra Integer.MIN_VALUE,
 * ARouter's defaults when neither is set. The entries are independent, so their order does not
 * matter. A repeated path would replace the earlier entry.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.valroto.driver.mine.activity.AddCardActivity;
import com.valroto.driver.mine.activity.BalanceDetailActivity;
import com.valroto.driver.mine.activity.CashActivity;
import com.valroto.driver.mine.activity.ChangePhoneActivity;
import com.valroto.driver.mine.activity.CodeActivity;
import com.valroto.driver.mine.activity.DepositActivity;
import com.valroto.driver.mine.activity.EditBankCardActivity;
import com.valroto.driver.mine.activity.KeFuActivity;
import com.valroto.driver.mine.activity.MyCarActivity;
import com.valroto.driver.mine.activity.MyCardActivity;
import com.valroto.driver.mine.activity.MyGetActivity;
import com.valroto.driver.mine.activity.SettingActivity;
import com.valroto.driver.mine.activity.tixian.PutForwadRecordListActivity;

import java.util.Map;

/**
 * Routes of group "mine", as ARouter's compiler writes them (App registers it by hand).
 */
public class ARouter$$Group$$mine implements IRouteGroup {
  /**
   * The path string is both the map key and RouteMeta's path, and the two must match. The group
   * argument must agree with the path's first segment, which ARouter takes as the group by
   * default.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/mine/AddCardActivity", RouteMeta.build(RouteType.ACTIVITY, AddCardActivity.class, "/mine/AddCardActivity", "mine", null, -1, -2147483648));
    atlas.put("/mine/BalanceDetailActivity", RouteMeta.build(RouteType.ACTIVITY, BalanceDetailActivity.class, "/mine/BalanceDetailActivity", "mine", null, -1, -2147483648));
    atlas.put("/mine/CashActivity", RouteMeta.build(RouteType.ACTIVITY, CashActivity.class, "/mine/CashActivity", "mine", null, -1, -2147483648));
    atlas.put("/mine/ChangePhoneActivity", RouteMeta.build(RouteType.ACTIVITY, ChangePhoneActivity.class, "/mine/ChangePhoneActivity", "mine", null, -1, -2147483648));
    atlas.put("/mine/CodeActivity", RouteMeta.build(RouteType.ACTIVITY, CodeActivity.class, "/mine/CodeActivity", "mine", null, -1, -2147483648));
    atlas.put("/mine/DepositActivity", RouteMeta.build(RouteType.ACTIVITY, DepositActivity.class, "/mine/DepositActivity", "mine", null, -1, -2147483648));
    atlas.put("/mine/EditBankCardActivity", RouteMeta.build(RouteType.ACTIVITY, EditBankCardActivity.class, "/mine/EditBankCardActivity", "mine", null, -1, -2147483648));
    atlas.put("/mine/KeFuActivity", RouteMeta.build(RouteType.ACTIVITY, KeFuActivity.class, "/mine/KeFuActivity", "mine", null, -1, -2147483648));
    atlas.put("/mine/MyCarActivity", RouteMeta.build(RouteType.ACTIVITY, MyCarActivity.class, "/mine/MyCarActivity", "mine", null, -1, -2147483648));
    atlas.put("/mine/MyCardActivity", RouteMeta.build(RouteType.ACTIVITY, MyCardActivity.class, "/mine/MyCardActivity", "mine", null, -1, -2147483648));
    atlas.put("/mine/MyGetActivity", RouteMeta.build(RouteType.ACTIVITY, MyGetActivity.class, "/mine/MyGetActivity", "mine", null, -1, -2147483648));
    // The path sits directly under "/mine" although the class lives in the tixian subpackage. A
    // route path does not follow the Java package.
    atlas.put("/mine/PutForwadRecordListActivity", RouteMeta.build(RouteType.ACTIVITY, PutForwadRecordListActivity.class, "/mine/PutForwadRecordListActivity", "mine", null, -1, -2147483648));
    atlas.put("/mine/SettingActivity", RouteMeta.build(RouteType.ACTIVITY, SettingActivity.class, "/mine/SettingActivity", "mine", null, -1, -2147483648));
  }
}
