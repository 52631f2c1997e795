/*
 * Copies the address_detail, longitude and latitude intent extras into the matching
 * LocationInfoActivity fields, keeping a field's current value when its extra is absent.
 */
package com.altador.module_order.ui.map;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class LocationInfoActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    LocationInfoActivity substitute = (LocationInfoActivity)target;
    // The string is read through getExtras() with a null guard, while the two doubles use
    // getDoubleExtra, which already falls back to the given default.
    substitute.addressDetail = substitute.getIntent().getExtras() == null ? substitute.addressDetail : substitute.getIntent().getExtras().getString("address_detail", substitute.addressDetail);
    substitute.longitude = substitute.getIntent().getDoubleExtra("longitude", substitute.longitude);
    substitute.latitude = substitute.getIntent().getDoubleExtra("latitude", substitute.latitude);
  }
}
