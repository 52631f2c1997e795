/*
 * When ARouter injects CancelledOrderDetailActivity, copies the intent's "order_id" extra into its
 * orderId field, and leaves the field unchanged if the intent has no extras at all.
 */
package com.altador.module_order.ui;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class CancelledOrderDetailActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        CancelledOrderDetailActivity substitute = (CancelledOrderDetailActivity)target;
        // If extras exist but lack the key, getString falls back to the current orderId, so a
        // missing key never clears the field.
        substitute.orderId = substitute.getIntent().getExtras() == null ? substitute.orderId : substitute.getIntent().getExtras().getString("order_id", substitute.orderId);
    }
}
