/*
 * Registers the seven activity screens of the "app" route group into a map the caller supplies,
 * keyed by path, so a router can resolve any path in this group to its activity class and route
 * metadata.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.dalbetor.phonelive.activity.AiTongueActivity;
import com.dalbetor.phonelive.activity.CardPwdActivity;
import com.dalbetor.phonelive.activity.ChangePwdActivity;
import com.dalbetor.phonelive.activity.LoginActivity;
import com.dalbetor.phonelive.activity.MainActivity;
import com.dalbetor.phonelive.activity.SplashActivity;
import com.dalbetor.phonelive.activity.WebViewActivity;

import java.util.HashMap;
import java.util.Map;

public class ARouter$$Group$$app implements IRouteGroup {
  /**
   * Each put replaces any entry already stored under the same key, so calling this twice leaves
   * the map unchanged.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Keys keep the mixed-case path while the meta stores it lowercased; every route uses priority
    // -1 and extra Integer.MIN_VALUE.
    atlas.put("/app/AiTongueActivity", RouteMeta.build(RouteType.ACTIVITY, AiTongueActivity.class, "/app/aitongueactivity", "app", null, -1, -2147483648));
    atlas.put("/app/CardPwdActivity", RouteMeta.build(RouteType.ACTIVITY, CardPwdActivity.class, "/app/cardpwdactivity", "app", null, -1, -2147483648));
    atlas.put("/app/ChangePwdActivity", RouteMeta.build(RouteType.ACTIVITY, ChangePwdActivity.class, "/app/changepwdactivity", "app", null, -1, -2147483648));
    atlas.put("/app/LoginActivity", RouteMeta.build(RouteType.ACTIVITY, LoginActivity.class, "/app/loginactivity", "app", null, -1, -2147483648));
    atlas.put("/app/MainActivity", RouteMeta.build(RouteType.ACTIVITY, MainActivity.class, "/app/mainactivity", "app", null, -1, -2147483648));
    atlas.put("/app/SplashActivity", RouteMeta.build(RouteType.ACTIVITY, SplashActivity.class, "/app/splashactivity", "app", null, -1, -2147483648));
    // Only this route declares parameters, "title" and "url", both tagged with type code 8.
    atlas.put("/app/WebViewActivity", RouteMeta.build(RouteType.ACTIVITY, WebViewActivity.class, "/app/webviewactivity", "app", new HashMap<String, Integer>() {{put("title", 8); put("url", 8); }}, -1, -2147483648));
  }
}
