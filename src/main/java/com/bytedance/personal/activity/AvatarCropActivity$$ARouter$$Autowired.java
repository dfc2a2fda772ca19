/*
 * Fills AvatarCropActivity's typeId from the int intent extra "typeId" when ARouter injects the
 * activity; when the extra is absent, getIntExtra returns the field's current value, so the field
 * stays unchanged.
 */
package com.bytedance.personal.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class AvatarCropActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    AvatarCropActivity substitute = (AvatarCropActivity)target;
    substitute.typeId = substitute.getIntent().getIntExtra("typeId", substitute.typeId);
  }
}
