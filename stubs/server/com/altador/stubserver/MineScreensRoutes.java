// Stand-in for the app's backend (Common.HTTP.BASE_API): the endpoints of OrderApi and MineApi behind
// the recharge agreement, the signed contract, the nickname editor, the Bluetooth scale, the wallet
// withdrawal and the equipment goods details – computed from the accounts, "agreements", "goods",
// "authGoods" and "transactions" of State.
package com.altador.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;

final class MineScreensRoutes {

    /** Longest nickname the backend keeps. */
    private static final int NICKNAME_MAX = 16;
    /** Transaction type of a withdrawal (BillType "12", 提现). */
    private static final String TYPE_WITHDRAW = "12";

    private MineScreensRoutes() {
    }

    static void register(StubServer server) {
        State state = server.state();

        // Agreement texts by id (1 user agreement, 2 privacy policy, 9 about us, 10 recharge, 13/14 idle goods, 28 recommend).
        server.openRoute("GET", "recycler/common/agreement", req -> {
            JsonObject agreement = state.get("agreements", "id", req.required("id"), "协议不存在");
            JsonObject dto = new JsonObject();
            dto.addProperty("content", State.str(agreement, "content"));
            return dto;
        });

        // The signed contract: there only once the signing node (authFlow node 1) is done.
        server.route("GET", "recycler/sign/download", req -> {
            JsonObject user = req.user();
            JsonArray flow = user.getAsJsonArray("authFlow");
            String url = State.str(user, "signContractUrl");
            if (flow == null || flow.size() == 0 || flow.get(0).getAsInt() != 4 || url == null || url.isEmpty()) {
                throw new Refusal("您尚未签署合同");
            }
            JsonObject dto = new JsonObject();
            dto.addProperty("downloadUrl", url);
            return dto;
        });

        server.route("POST", "recycler/deliveryman/personal/changeNickname", req -> {
            String nickname = req.required("nickname").trim();
            if (nickname.isEmpty()) {
                throw new Refusal("昵称不能为空");
            }
            if (nickname.length() > NICKNAME_MAX) {
                throw new Refusal("昵称不能超过" + NICKNAME_MAX + "个字");
            }
            req.user().addProperty("name", nickname);
            return null;
        });

        // The recycler weighs with a Bluetooth scale.
        server.route("POST", "recycler/deliveryman/personal/markRecyclerShowBluetooth", req -> {
            req.user().addProperty("showBluetooth", 1);
            return null;
        });

        server.route("GET", "recycler/deliveryman/wallet/balance", req -> {
            JsonObject dto = new JsonObject();
            dto.addProperty("balance", money(balance(req.user())));
            return dto;
        });

        // Withdrawal to the bound WeChat account: takes the amount off the balance and books a
        // type-12 transaction.
        server.route("POST", "recycler/deliveryman/wallet/amount", req -> {
            JsonObject user = req.user();
            if (State.integer(user, "wxBindStatus", 0) != 1) {
                throw new Refusal("提现需绑定微信，请先绑定微信");
            }
            BigDecimal amount;
            try {
                amount = new BigDecimal(req.required("amount").trim());
            } catch (NumberFormatException e) {
                throw new Refusal("提现金额格式错误");
            }
            if (amount.signum() <= 0 || amount.stripTrailingZeros().scale() > 2) {
                throw new Refusal("提现金额格式错误");
            }
            BigDecimal balance = balance(user);
            if (amount.compareTo(balance) > 0) {
                throw new Refusal("可提现余额不足");
            }
            BigDecimal after = balance.subtract(amount);
            user.addProperty("balance", money(after));

            JsonObject record = new JsonObject();
            record.addProperty("id", state.nextId("transactions"));
            record.addProperty("recyclerId", req.userId());
            record.addProperty("type", TYPE_WITHDRAW);
            record.addProperty("tradeAmount", money(amount));
            record.addProperty("createTime", State.now());
            record.addProperty("afterBalance", money(after));
            record.addProperty("transNo", "TX" + System.currentTimeMillis());
            record.addProperty("memberName", "");
            record.addProperty("orderNumber", "");
            state.list("transactions").add(record);
            return null;
        });

        // Equipment mall goods (GoodsListDto).
        server.route("GET", "recycler/equipmentShop/goodsDetails", req ->
                state.get("goods", "id", req.required("id"), "商品不存在"));

        // The equipment of the certification step 采购设备.
        server.route("GET", "recycler/deliveryman/auth/getAuthGoodsInfo", req -> {
            JsonObject goods = state.data.getAsJsonObject("authGoods");
            if (goods == null) {
                throw new Refusal("暂无可采购的设备");
            }
            return goods;
        });
    }

    private static BigDecimal balance(JsonObject user) {
        String balance = State.str(user, "balance");
        return balance == null || balance.isEmpty() ? BigDecimal.ZERO : new BigDecimal(balance);
    }

    private static String money(BigDecimal value) {
        return value.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }
}
