/*
 * Copies the "order_sn" string extra from the launching Intent into the order_sn field of the
 * target, which is cast to GrabInfoOldActivity without a check, so the target must be that
 * activity.
 */
package com.valroto.driver.home.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class GrabInfoOldActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    GrabInfoOldActivity substitute = (GrabInfoOldActivity)target;
    substitute.order_sn = substitute.getIntent().getStringExtra("order_sn");
  }
}
