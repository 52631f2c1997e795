/*
 * Copies the "system_message_id" intent extra into the activity's messageId field when the
 * activity is injected.
 */
package com.altador.module_message.ui;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class MessageDetailsActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    MessageDetailsActivity substitute = (MessageDetailsActivity)target;
    // When the intent has no extras, or the key is absent, messageId keeps its current value. For
    // a fresh activity that value is its "" initializer.
    substitute.messageId = substitute.getIntent().getExtras() == null ? substitute.messageId : substitute.getIntent().getExtras().getString("system_message_id", substitute.messageId);
  }
}
