/*
 * Copies the "feedback_id" string extra from a FeedbackDetailsActivity's launch intent into its
 * feedbackId field. It resolves a SerializationService through ARouter before doing so.
 */
package com.altador.module_mine.ui.setting;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class FeedbackDetailsActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    FeedbackDetailsActivity substitute = (FeedbackDetailsActivity)target;
    // If the intent has no extras, or no "feedback_id" key, feedbackId keeps its current value
    // instead of becoming null.
    substitute.feedbackId = substitute.getIntent().getExtras() == null ? substitute.feedbackId : substitute.getIntent().getExtras().getString("feedback_id", substitute.feedbackId);
  }
}
