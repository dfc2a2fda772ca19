/*
 * Copies the "id" int extra from the launching intent into the detail activity's id field when
 * ARouter injects it. If the intent has no such extra, the field keeps its current value.
 */
package com.bytedance.message.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class OfficialDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    OfficialDetailActivity substitute = (OfficialDetailActivity)target;
    substitute.id = substitute.getIntent().getIntExtra("id", substitute.id);

  }
}
