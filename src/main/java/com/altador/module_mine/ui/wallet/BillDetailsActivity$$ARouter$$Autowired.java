/*
 * Fills BillDetailsActivity's transaction record id from the intent that launched it. The value is
 * read as a string under the key transaction_record_id. When the intent carries no extras, or
 * holds no string under that key, the field keeps whatever value it already had.
 */
package com.altador.module_mine.ui.wallet;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class BillDetailsActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    BillDetailsActivity substitute = (BillDetailsActivity)target;
    substitute.transactionRecordId = substitute.getIntent().getExtras() == null ? substitute.transactionRecordId : substitute.getIntent().getExtras().getString("transaction_record_id", substitute.transactionRecordId);
  }
}
