/*
 * Injects route extras into VerifyPhoneActivity by copying the "set_pay_password" int extra into
 * its setPasswordType field.
 */
package com.altador.module_mine.ui.setting;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class VerifyPhoneActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    VerifyPhoneActivity substitute = (VerifyPhoneActivity)target;
    // Passing the field's current value as the default leaves it unchanged when the extra is
    // absent.
    substitute.setPasswordType = substitute.getIntent().getIntExtra("set_pay_password", substitute.setPasswordType);
  }
}
