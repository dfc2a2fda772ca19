/*
 * Copies the "phone" string extra of the launching intent into the public phone field of an
 * AccountSetPasswordPhoneAuthActivity when ARouter.inject is called on it.
 */
package com.bytedance.personal.activity.account;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class AccountSetPasswordPhoneAuthActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    AccountSetPasswordPhoneAuthActivity substitute = (AccountSetPasswordPhoneAuthActivity)target;
    // Null when the caller passed no "phone" extra; onCreate then leaves the label unchanged.
    substitute.phone = substitute.getIntent().getStringExtra("phone");
  }
}
