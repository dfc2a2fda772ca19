/*
 * Injects the single Autowired field of the bind-phone screen by reading the int "type" extra from
 * the launching intent into the activity.
 */
package com.bytedance.personal.activity.account;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class AccountBindPhoneActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    AccountBindPhoneActivity substitute = (AccountBindPhoneActivity)target;
    // The field's current value, 1 from its initializer, is passed as the default, so it is kept
    // when the intent carries no "type" extra.
    substitute.type = substitute.getIntent().getIntExtra("type", substitute.type);
  }
}
