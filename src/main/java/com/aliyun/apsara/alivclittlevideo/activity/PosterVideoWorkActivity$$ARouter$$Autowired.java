/*
 * Fills the ARouter-injected fields of PosterVideoWorkActivity: inject casts the target to that
 * activity and copies the "pageParameters" string extra from its launching intent into the public
 * field.
 */
package com.aliyun.apsara.alivclittlevideo.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class PosterVideoWorkActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    PosterVideoWorkActivity substitute = (PosterVideoWorkActivity)target;
    // This stays null when the intent carries no such extra; the activity parses it in init, so
    // this injection must run before init.
    substitute.pageParameters = substitute.getIntent().getStringExtra("pageParameters");
  }
}
