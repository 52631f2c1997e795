/*
 * Copies the launching intent's "idle_goods_id" string extra into GoodsDetailsActivity.goodsId.
 * With no extras bundle or no such key, the current goodsId is kept, because it is passed as the
 * fallback default.
 */
package com.altador.module_mine.ui.idle_goods;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class GoodsDetailsActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    GoodsDetailsActivity substitute = (GoodsDetailsActivity)target;
    substitute.goodsId = substitute.getIntent().getExtras() == null ? substitute.goodsId : substitute.getIntent().getExtras().getString("idle_goods_id", substitute.goodsId);
  }
}
