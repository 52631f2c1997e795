// Stand-in for the app's backend (Common.HTTP.BASE_API): the equipment mall – the recycler's exchange
// coins ("coins" of the account, topped up from the wallet balance with the pay password at the rate of
// "coinRecharge"), the goods ("goods"), the recycler's coupons ("recyclerCoupons"), deleting a delivery
// address ("addresses") and the coin records ("coinRecords": type 1 top-up, 2 goods exchange).
package com.altador.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.util.Collections;
import java.util.List;

final class MallRoutes {

    private MallRoutes() {
    }

    static void register(StubServer server) {
        State state = server.state();

        // Balance, rules and top-up packages (RechargeCurrencyDto).
        server.route("GET", "recycler/equipmentShop/rechargeCurrency", req -> {
            JsonObject out = state.data.getAsJsonObject("coinRecharge").deepCopy();
            out.addProperty("coinNum", coins(req.user()).toPlainString());
            return out;
        });

        server.route("GET", "recycler/equipmentShop/goodsList", req -> state.list("goods"));

        // Tops up coins: a package (amount = its price) or 50-1000 coins at the rate, paid from the balance.
        server.route("POST", "recycler/equipmentShop/rechargeNew", req -> {
            JsonObject user = req.user();
            String pwd = State.str(req.user(), "payPassword");
            if (pwd == null) {
                throw new Refusal("请先设置支付密码");
            }
            if (!pwd.equals(req.param("payPwd"))) {
                throw new Refusal("支付密码错误");
            }
            BigDecimal currency = number(req.required("currency"));
            JsonObject recharge = state.data.getAsJsonObject("coinRecharge");
            BigDecimal amount = null;
            for (JsonElement e : recharge.getAsJsonArray("children")) {
                if (number(State.str(e.getAsJsonObject(), "coinVal")).compareTo(currency) == 0) {
                    amount = number(State.str(e.getAsJsonObject(), "val"));
                }
            }
            if (amount == null) {
                if (currency.compareTo(BigDecimal.valueOf(50)) < 0 || currency.compareTo(BigDecimal.valueOf(1000)) > 0
                        || currency.stripTrailingZeros().scale() > 0) {
                    throw new Refusal("兑换币请填写50-1000任意整数！");
                }
                amount = currency.divide(number(State.str(recharge, "rate")), 2, RoundingMode.UP);
            }
            if (amount.compareTo(number(req.required("amount"))) != 0) {
                throw new Refusal("充值金额有误");
            }
            BigDecimal balance = number(State.str(user, "balance"));
            if (balance.compareTo(amount) < 0) {
                throw new Refusal("余额不足");
            }
            user.addProperty("balance", balance.subtract(amount).setScale(2, RoundingMode.HALF_UP).toPlainString());
            user.addProperty("coins", coins(user).add(currency).toPlainString());
            JsonObject record = record(state, user, 1, "兑换币充值", currency);
            record.addProperty("recyclerOrderNum", "CZ" + System.currentTimeMillis());
            record.addProperty("rechargeTime", State.str(record, "createTime"));
            record.addProperty("tradeAmount", amount.setScale(2, RoundingMode.HALF_UP).toPlainString());
            return null;
        });

        // Exchanges num pieces of a goods for coins, to one of the recycler's addresses, with a valid coupon.
        server.route("POST", "recycler/equipmentShop/exchangeGoods", req -> {
            JsonObject user = req.user();
            JsonObject goods = state.get("goods", "id", req.required("id"), "商品不存在");
            JsonObject address = state.find("addresses", "id", req.param("addressId"));
            if (address == null || !req.userId().equals(State.str(address, "recyclerId"))) {
                throw new Refusal("请添加收货地址！");
            }
            int num = req.intParam("num", 0);
            if (num < 1 || num > 999) {
                throw new Refusal("兑换数量有误");
            }
            BigDecimal pay = number(State.str(goods, "needCoins")).multiply(BigDecimal.valueOf(num));
            JsonObject coupon = null;
            String couponId = req.param("couponsId");
            if (couponId != null && !couponId.isEmpty()) {
                coupon = state.find("recyclerCoupons", "id", couponId);
                if (coupon == null || !req.userId().equals(State.str(coupon, "recyclerId")) || !valid(coupon)) {
                    throw new Refusal("优惠券不可用");
                }
                pay = pay.multiply(number(State.str(coupon, "discount"))).divide(BigDecimal.valueOf(100), 2, RoundingMode.UP)
                        .max(new BigDecimal("0.01"));
            }
            if (pay.compareTo(number(req.required("payCoins"))) != 0) {
                throw new Refusal("兑换币数量有误");
            }
            if (coins(user).compareTo(pay) < 0) {
                throw new Refusal("兑换币余额不足");
            }
            user.addProperty("coins", coins(user).subtract(pay).stripTrailingZeros().toPlainString());
            if (coupon != null) {
                coupon.addProperty("status", 1);
            }
            JsonObject record = record(state, user, 2, State.str(goods, "title"), pay);
            record.addProperty("status", 1);
            record.addProperty("goodsId", State.str(goods, "id"));
            record.addProperty("mainPic", State.str(goods, "mainPic"));
            record.addProperty("needCoins", State.str(goods, "needCoins"));
            record.addProperty("quantity", String.valueOf(num));
            record.addProperty("orderNumber", "EX" + System.currentTimeMillis());
            record.addProperty("name", State.str(address, "name"));
            record.addProperty("recyclerAddrPhone", State.str(address, "phone"));
            record.addProperty("recyclerAddrDetail", State.str(address, "area") + State.str(address, "address"));
            record.addProperty("couponId", couponId);
            record.addProperty("remark", req.param("Remark"));
            return null;
        });

        // The recycler's coin records, newest first (ExchangeRecordDto), and one in detail.
        server.route("GET", "recycler/equipmentShop/exchangeRecord", req -> {
            List<JsonObject> mine = state.select("coinRecords", r -> req.userId().equals(State.str(r, "recyclerId")));
            Collections.reverse(mine);
            return mine;
        });
        server.route("GET", "recycler/equipmentShop/exchangeRecordDetails", req -> {
            JsonObject r = state.get("coinRecords", "id", req.required("id"), "记录不存在");
            if (!req.userId().equals(State.str(r, "recyclerId"))) {
                throw new Refusal("记录不存在");
            }
            return r;
        });

        // The recycler's coupons, valid (1) or not (0), paged (CouponListDto).
        server.route("GET", "recycler/equipmentShop/couponList", req -> {
            boolean wantValid = req.intParam("valid", 1) == 1;
            List<JsonObject> out = new java.util.ArrayList<>();
            for (JsonObject c : state.select("recyclerCoupons", c -> req.userId().equals(State.str(c, "recyclerId"))
                    && State.integer(c, "status", 0) == 0 && valid(c) == wantValid)) {
                JsonObject dto = new JsonObject();
                dto.addProperty("id", State.str(c, "id"));
                dto.addProperty("couponsName", State.str(c, "name"));
                dto.addProperty("discount", State.str(c, "discount"));
                dto.addProperty("validDescription", wantValid ? State.str(c, "expireDate") : State.str(c, "expireDate") + "已过期");
                dto.addProperty("validStatus", wantValid ? 1 : 0);
                out.add(dto);
            }
            return State.page(out, req);
        });

        // A coupon's rule text: its own, else the rule of the coupon it was issued from (a level's coupon).
        server.route("GET", "recycler/equipmentShop/couponRule", req -> {
            JsonObject c = state.get("recyclerCoupons", "id", req.required("couponId"), "优惠券不存在");
            if (State.str(c, "rule") != null) {
                return State.str(c, "rule");
            }
            for (JsonObject l : state.select("levels", l -> l.has("coupon"))) {
                if (State.str(l.getAsJsonObject("coupon"), "id").equals(State.str(c, "couponId"))) {
                    return State.str(l.getAsJsonObject("coupon"), "rule");
                }
            }
            throw new Refusal("优惠券不存在");
        });

        // Removes the recycler's expired, unused coupons.
        server.route("POST", "recycler/equipmentShop/removeInvalidCoupons", req -> {
            for (JsonObject c : state.select("recyclerCoupons", c -> req.userId().equals(State.str(c, "recyclerId"))
                    && State.integer(c, "status", 0) == 0 && !valid(c))) {
                state.list("recyclerCoupons").remove(c);
            }
            return null;
        });

        server.route("POST", "recycler/equipmentShop/deleteRecyclerAddress", req -> {
            JsonObject a = state.get("addresses", "id", req.required("id"), "地址不存在");
            if (!req.userId().equals(State.str(a, "recyclerId"))) {
                throw new Refusal("地址不存在");
            }
            state.remove("addresses", "id", State.str(a, "id"));
            return null;
        });
    }

    /** A coupon is valid until the end of its expiry date. */
    private static boolean valid(JsonObject coupon) {
        return !LocalDate.parse(State.str(coupon, "expireDate")).isBefore(LocalDate.now());
    }

    private static BigDecimal coins(JsonObject user) {
        return number(State.str(user, "coins"));
    }

    private static BigDecimal number(String s) {
        try {
            return s == null || s.isEmpty() ? BigDecimal.ZERO : new BigDecimal(s.trim());
        } catch (NumberFormatException e) {
            throw new Refusal("参数格式错误");
        }
    }

    /** Adds a coin record of the user (type 1 top-up, income; 2 goods, expense). */
    private static JsonObject record(State state, JsonObject user, int type, String title, BigDecimal coins) {
        JsonObject r = new JsonObject();
        r.addProperty("id", state.nextId("coinRecords"));
        r.addProperty("recyclerId", State.str(user, "id"));
        r.addProperty("type", type);
        r.addProperty("incomeExpenses", type);
        r.addProperty("title", title);
        r.addProperty("tradeCoins", coins.stripTrailingZeros().toPlainString());
        r.addProperty("createTime", State.now());
        state.list("coinRecords").add(r);
        return r;
    }
}
