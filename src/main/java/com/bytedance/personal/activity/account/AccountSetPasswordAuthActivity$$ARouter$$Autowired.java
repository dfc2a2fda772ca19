/*
 * Copies the "phone" string extra of the launching intent into the public phone field of an
 * AccountSetPasswordAuthActivity when ARouter.inject is called on it.
 */
package com.bytedance.personal.activity.account;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class AccountSetPasswordAuthActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    AccountSetPasswordAuthActivity substitute = (AccountSetPasswordAuthActivity)target;
    // Null when the intent carries no "phone" extra.
    substitute.phone = substitute.getIntent().getStringExtra("phone");
  }
}
