/*
 * Copies the route's "data" extra into HtmlActivity.data when ARouter's inject runs on that
 * activity.
 */
package com.bytedance.personal.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class HtmlActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    HtmlActivity substitute = (HtmlActivity)target;
    // getStringExtra returns null when no "data" extra was passed, which HtmlActivity checks for.
    substitute.data = substitute.getIntent().getStringExtra("data");
  }
}
