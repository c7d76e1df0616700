/*
 * Reads the "order_sn", "type" and "point_id" extras from the intent of the OrderPhotoActivity
 * passed to inject and writes them into its fields of the same names, so the activity can choose
 * and address its submit request.
 */
package com.valroto.driver.home.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class OrderPhotoActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    OrderPhotoActivity substitute = (OrderPhotoActivity)target;
    substitute.order_sn = substitute.getIntent().getStringExtra("order_sn");
    // When the "type" extra is missing, the field keeps its current value. That value is 0 on a
    // fresh activity, which matches none of the submit branches.
    substitute.type = substitute.getIntent().getIntExtra("type", substitute.type);
    substitute.point_id = substitute.getIntent().getStringExtra("point_id");
  }
}
