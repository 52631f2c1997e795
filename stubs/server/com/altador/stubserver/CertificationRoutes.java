// Stand-in for the app's backend (Common.HTTP.BASE_API): the purchase of the certification
// equipment (authentication step 采购设备) – the recycler's delivery addresses ("addresses" of State)
// and the WeChat Pay order for the equipment of "authGoods", which stays unpaid (no payment service here).
package com.altador.stubserver;

import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.List;

final class CertificationRoutes {

    /** The authentication step these endpoints serve (LoginRoutes.AUTH_NODES, 1-based). */
    private static final int EQUIPMENT = 5;

    private CertificationRoutes() {
    }

    static void register(StubServer server) {
        State state = server.state();

        // Orders num pieces of the certification equipment to one of the recycler's addresses.
        server.route("POST", "recycler/deliveryman/auth/buyGoods", req -> {
            JsonObject account = req.user();
            AppRoutes.requireTodo(account, EQUIPMENT);
            JsonObject address = state.find("addresses", "id", req.param("addressId"));
            if (address == null || !req.userId().equals(State.str(address, "recyclerId"))) {
                throw new Refusal("请选择收货地址");
            }
            int num = req.intParam("num", 0);
            if (num < 1) {
                throw new Refusal("请选择正确的购买数量");
            }
            String remark = req.required("remark");
            JsonObject goods = state.data.getAsJsonObject("authGoods");
            BigDecimal amount = new BigDecimal(State.str(goods, "price")).multiply(BigDecimal.valueOf(num));
            JsonObject pay = AppRoutes.prepay(state, account, "equipment", amount.setScale(2).toPlainString());
            JsonObject order = state.list("payments").get(state.list("payments").size() - 1).getAsJsonObject();
            order.addProperty("goodsId", State.str(goods, "id"));
            order.addProperty("num", num);
            order.addProperty("addressId", State.str(address, "id"));
            order.addProperty("remark", remark);
            return pay;
        });
    }
}
