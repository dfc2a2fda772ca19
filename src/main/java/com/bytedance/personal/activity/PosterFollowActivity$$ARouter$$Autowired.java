/*
 * Copies the long extra named "posterId" from the launching Intent into a PosterFollowActivity
 * when ARouter's inject is called for it.
 */
package com.bytedance.personal.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class PosterFollowActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    PosterFollowActivity substitute = (PosterFollowActivity)target;
    // If the Intent has no "posterId" extra, the field keeps whatever value it already holds.
    substitute.posterId = substitute.getIntent().getLongExtra("posterId", substitute.posterId);
  }
}
