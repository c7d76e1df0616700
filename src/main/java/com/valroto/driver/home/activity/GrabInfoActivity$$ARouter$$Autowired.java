/*
 * Injects GrabInfoActivity's order_sn from the "order_sn" string extra of the Intent that started
 * it, after looking up ARouter's SerializationService; with no such extra, order_sn becomes null
 * instead of its "" default.
 */
package com.valroto.driver.home.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class GrabInfoActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    GrabInfoActivity substitute = (GrabInfoActivity)target;
    substitute.order_sn = substitute.getIntent().getStringExtra("order_sn");
  }
}
