/*
 * Injector that ARouter runs for IdentityResultActivity. inject casts the target and copies the
 * "resultStr" intent extra into the activity's public field, which is null when the extra is
 * absent.
 */
package com.bytedance.personal.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class IdentityResultActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    IdentityResultActivity substitute = (IdentityResultActivity)target;
    substitute.resultStr = substitute.getIntent().getStringExtra("resultStr");
  }
}
