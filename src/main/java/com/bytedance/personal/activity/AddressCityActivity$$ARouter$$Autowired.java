/*
 * ARouter calls this injector through inject(target). It casts the target to AddressCityActivity
 * and copies the string extra named "data" into that field, which stays null when the extra is
 * absent.
 */
package com.bytedance.personal.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class AddressCityActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    AddressCityActivity substitute = (AddressCityActivity)target;
    substitute.data = substitute.getIntent().getStringExtra("data");
  }
}
