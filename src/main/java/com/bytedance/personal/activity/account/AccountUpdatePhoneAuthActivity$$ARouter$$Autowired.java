/*
 * Copies the "phoneStr" string extra from the launching intent into the target activity's phoneStr
 * field when ARouter injects that activity, which it passes in as target.
 */
package com.bytedance.personal.activity.account;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class AccountUpdatePhoneAuthActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    AccountUpdatePhoneAuthActivity substitute = (AccountUpdatePhoneAuthActivity)target;
    // getStringExtra gives null when the extra is absent, and the activity checks for null before
    // showing the number.
    substitute.phoneStr = substitute.getIntent().getStringExtra("phoneStr");
  }
}
