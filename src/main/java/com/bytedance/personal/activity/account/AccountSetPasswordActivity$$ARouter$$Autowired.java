/*
 * Copies the "title" string extra of the launching intent into the target's public title field
 * when ARouter.inject is called on an AccountSetPasswordActivity.
 */
package com.bytedance.personal.activity.account;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class AccountSetPasswordActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    AccountSetPasswordActivity substitute = (AccountSetPasswordActivity)target;
    // Left null when the intent has no "title" extra, and onCreate then uses its default title.
    substitute.title = substitute.getIntent().getStringExtra("title");
  }
}
