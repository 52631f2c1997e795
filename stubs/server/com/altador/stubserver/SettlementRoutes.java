// Stand-in for the app's backend (Common.HTTP.BASE_API): the OrderApi endpoints of settling an order
// and of the order maps – the recycle categories and their products (data keys "recycleCategories",
// "recycleProducts"), the weighed items kept per order (list "orderCache"), the amounts computed from
// them, settlement (offline, "complete", or with the pay password, the account's "payPassword"), the online payment
// orders of WeChat Pay and Alipay (list "payments"; they stay unpaid, no payment service here: only
// the provider's notification, paid(...), which tests call, settles such an order), the map colours
// ("mapColor") and the pending orders on the map, and the recycler's position.
package com.altador.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class SettlementRoutes {

    /** The platform's service fee on a settled amount. */
    private static final BigDecimal FEE_RATE = new BigDecimal("0.006");
    /** The fee a fission order adds to the settled amount. */
    private static final BigDecimal FISSION_FEE = new BigDecimal("1.00");

    private SettlementRoutes() {
    }

    static void register(StubServer server) {
        State state = server.state();

        server.route("GET", "recycler/deliveryman/order/getPlatformSettlementInfo",
                req -> state.data.getAsJsonObject("platformSettlement"));

        // The area's categories; the activity ones (with their own products) only for an activity order.
        server.route("GET", "recycler/deliveryman/order/getCategoryList", req -> {
            JsonObject order = ownOrder(state, req, req.required("orderId"));
            boolean activity = !isEmpty(State.str(order, "activityLabel"));
            return state.select("recycleCategories", c -> !"1".equals(State.str(c, "type")) || activity);
        });

        server.route("GET", "recycler/deliveryman/order/getProducts", req -> {
            String area = req.required("areaId");
            String category = req.required("categoryId");
            return state.select("recycleProducts", p -> area.equals(State.str(p, "areaId"))
                    && category.equals(State.str(p, "categoryId")));
        });

        server.route("GET", "recycler/deliveryman/orderCache/list", req -> {
            String orderId = ownOrder(state, req, req.required("orderId")).get("id").getAsString();
            return state.select("orderCache", c -> orderId.equals(State.str(c, "orderId")));
        });

        // One weighed item; its price is the unit price times the weight (activity items: a count, no price).
        server.route("POST", "recycler/deliveryman/orderCache/add", req -> {
            JsonObject in = req.json().getAsJsonObject();
            JsonObject order = toSettle(ownOrder(state, req, State.str(in, "orderId")));
            JsonObject product = state.get("recycleProducts", "id", State.str(in, "productId"), "产品不存在");
            JsonObject item = new JsonObject();
            item.addProperty("id", state.nextId("orderCache"));
            item.addProperty("orderId", State.str(order, "id"));
            item.addProperty("isFace", State.str(product, "isFace"));
            item.addProperty("productCategoryId", State.str(product, "categoryId"));
            item.addProperty("productCategoryName", State.str(state.get("recycleCategories", "id",
                    State.str(product, "categoryId"), "分类不存在"), "name"));
            item.addProperty("productId", State.str(product, "id"));
            item.addProperty("productName", State.str(product, "name"));
            item.addProperty("type", State.str(product, "type"));
            if ("1".equals(State.str(product, "type"))) {
                int quantity = (int) positive(State.str(in, "quantity"), "请输入数量").longValue();
                item.addProperty("unitPrice", "0.00");
                item.addProperty("price", "0.00");
                item.addProperty("weight", "0");
                item.addProperty("quantity", String.valueOf(quantity));
            } else {
                BigDecimal unit = positive(State.str(in, "unitPrice"), "产品价格必须大于0");
                BigDecimal weight = positive(State.str(in, "weight"), "重量必须大于0");
                item.addProperty("unitPrice", money(unit));
                item.addProperty("price", money(unit.multiply(weight)));
                item.addProperty("weight", weight.stripTrailingZeros().toPlainString());
                item.addProperty("quantity", "0");
            }
            state.list("orderCache").add(item);
            JsonObject id = new JsonObject();
            id.addProperty("id", State.str(item, "id"));
            return id;
        });

        server.route("POST", "recycler/deliveryman/orderCache/del", req -> {
            JsonObject item = state.get("orderCache", "id", req.required("itemId"), "回收物品不存在");
            toSettle(ownOrder(state, req, State.str(item, "orderId")));
            state.remove("orderCache", "id", State.str(item, "id"));
            return null;
        });

        server.route("POST", "recycler/deliveryman/order/calculateOrderAmount", req -> {
            JsonObject in = req.json().getAsJsonObject();
            toSettle(ownOrder(state, req, State.str(in, "orderId")));
            List<JsonObject> items = items(state, in);
            JsonObject dto = new JsonObject();
            dto.addProperty("onlyActivity", items.stream().allMatch(i -> "1".equals(State.str(i, "type"))));
            dto.addProperty("totalAmount", money(total(items)));
            return dto;
        });

        // 2 offline, 3 complete (charity orders only), 1 online: only activity items, with the pay password.
        server.route("POST", "recycler/deliveryman/order/settlement", req -> {
            JsonObject in = req.json().getAsJsonObject();
            JsonObject order = toSettle(ownOrder(state, req, State.str(in, "orderId")));
            List<JsonObject> items = items(state, in);
            String type = String.valueOf(State.str(in, "settlementType"));
            JsonObject platform = state.data.getAsJsonObject("platformSettlement");
            if (type.equals("2")) {
                if (!platform.get("offlineOpen").getAsBoolean() || State.integer(order, "isFission", 0) == 1) {
                    throw new Refusal("该订单不支持线下结算");
                }
            } else if (type.equals("3")) {
                if (!"2".equals(State.str(order, "type"))) {
                    throw new Refusal("该订单不支持完成收货");
                }
            } else if (type.equals("1")) {
                if (!items.stream().allMatch(i -> "1".equals(State.str(i, "type")))) {
                    throw new Refusal("请先完成线上支付");
                }
                String pwd = State.str(req.user(), "payPassword");
                if (pwd == null) {
                    throw new Refusal("请先设置支付密码");
                }
                if (!pwd.equals(State.str(in, "payPwd"))) {
                    throw new Refusal("支付密码错误");
                }
            } else {
                throw new Refusal("结算方式错误");
            }
            settle(state, order, items, type);
            return null;
        });

        server.route("POST", "recycler/deliveryman/order/wxOrderOnlinePay", req -> {
            JsonObject order = payable(state, req);
            JsonObject dto = AppRoutes.prepay(state, req.user(), "order", req.required("orderAmount"));
            last(state, "payments").addProperty("orderId", State.str(order, "id"));
            return dto;
        });

        server.route("POST", "recycler/deliveryman/order/zhifubaoOrderOnlinePay", req -> {
            JsonObject order = payable(state, req);
            JsonObject payment = new JsonObject();
            payment.addProperty("id", state.nextId("payments"));
            payment.addProperty("recyclerId", req.userId());
            payment.addProperty("purpose", "order");
            payment.addProperty("amount", req.required("orderAmount"));
            payment.addProperty("tradeNo", "ALI" + State.randomToken().substring(0, 20));
            payment.addProperty("orderId", State.str(order, "id"));
            payment.addProperty("status", "unpaid");
            payment.addProperty("createTime", State.now());
            state.list("payments").add(payment);
            JsonObject dto = new JsonObject();
            // The "sign" here is only a random token, not a signature computed over the other
            // parameters with the merchant's key as Alipay's app payment requires, so the order
            // string cannot be verified and would not open a real payment.
            dto.addProperty("orderString", "app_id=" + State.str(state.data.getAsJsonObject("alipay"), "appId")
                    + "&method=alipay.trade.app.pay&out_trade_no=" + State.str(payment, "tradeNo")
                    + "&total_amount=" + State.str(payment, "amount") + "&sign=" + State.randomToken());
            return dto;
        });

        server.route("GET", "recycler/deliveryman/order/getMapColor", req -> state.data.getAsJsonObject("mapColor"));

        // The orders waiting to be confirmed, for the map.
        server.route("GET", "recycler/deliveryman/order/getMapData", req -> {
            String me = req.userId();
            JsonArray out = new JsonArray();
            for (JsonObject o : state.select("orders", o -> me.equals(State.str(o, "recyclerId"))
                    && "1".equals(State.str(o, "status")))) {
                JsonObject dto = new JsonObject();
                for (String f : new String[]{"id", "lat", "lng", "createTime", "addressDetail"}) {
                    dto.add(f, o.get(f));
                }
                out.add(dto);
            }
            return out;
        });
    }

    /**
     * The payment provider's notification that an order's payment (by prepay id or trade number) was
     * paid: the payment is marked paid and its order settled online from the weighed items. Only
     * tests call it (no payment service here).
     */
    public static void paid(State state, String payNumber) {
        JsonObject payment = state.find("payments", "prepayId", payNumber);
        if (payment == null) {
            payment = state.get("payments", "tradeNo", payNumber, "支付单不存在");
        }
        payment.addProperty("status", "paid");
        JsonObject order = state.get("orders", "id", State.str(payment, "orderId"), "订单不存在");
        String id = State.str(order, "id");
        settle(state, order, state.select("orderCache", c -> id.equals(State.str(c, "orderId"))), "1");
    }

    private static void settle(State state, JsonObject order, List<JsonObject> items, String type) {
        BigDecimal amount = total(items);
        BigDecimal fee = amount.multiply(FEE_RATE).setScale(2, RoundingMode.UP);
        BigDecimal weight = BigDecimal.ZERO;
        Map<String, JsonObject> byCategory = new LinkedHashMap<>();
        for (JsonObject i : items) {
            if ("0".equals(State.str(i, "isFace")) && !"1".equals(State.str(i, "type"))) {
                weight = weight.add(new BigDecimal(State.str(i, "weight")));
            }
            JsonObject category = byCategory.computeIfAbsent(State.str(i, "productCategoryName"), n -> {
                JsonObject c = new JsonObject();
                c.addProperty("productCategoryName", n);
                c.add("orderItemProducts", new JsonArray());
                return c;
            });
            JsonObject p = new JsonObject();
            for (String f : new String[]{"productName", "isFace", "weight", "price", "type", "quantity"}) {
                p.add(f, i.get(f));
            }
            category.getAsJsonArray("orderItemProducts").add(p);
        }
        JsonArray orderItems = new JsonArray();
        byCategory.values().forEach(orderItems::add);
        boolean fission = State.integer(order, "isFission", 0) == 1;
        order.addProperty("status", "5");
        order.addProperty("settlementType", type);
        order.addProperty("finishTime", State.now());
        order.addProperty("totalAmount", money(amount));
        order.addProperty("totalWeight", weight.stripTrailingZeros().toPlainString());
        order.addProperty("feeAmount", money(fee));
        order.addProperty("realAmount", money(amount.subtract(fee)));
        order.addProperty("fissionFeeAmount", money(fission ? FISSION_FEE : BigDecimal.ZERO));
        order.addProperty("fissionSettleAmount", money(fission ? amount.add(FISSION_FEE) : amount));
        order.add("orderItems", orderItems);
        String id = State.str(order, "id");
        while (state.remove("orderCache", "orderId", id)) {
            // the weighed items now live in the order
        }
        GrowthRoutes.settled(state, state.account(State.str(order, "recyclerId")));
    }

    /** An order of the session's recycler; a refusal for another's or an unknown one. */
    private static JsonObject ownOrder(State state, Request req, String id) {
        JsonObject order = state.find("orders", "id", id);
        if (order == null || !req.userId().equals(State.str(order, "recyclerId"))) {
            throw new Refusal("订单不存在");
        }
        return order;
    }

    private static JsonObject toSettle(JsonObject order) {
        if (!"3".equals(State.str(order, "status"))) {
            throw new Refusal("订单状态已变更，无法结算");
        }
        return order;
    }

    /** An online payment's order: in service, online open, and the amount its weighed items come to. */
    private static JsonObject payable(State state, Request req) {
        JsonObject order = toSettle(ownOrder(state, req, req.required("orderId")));
        if (!"1".equals(req.param("settlementType"))
                || !state.data.getAsJsonObject("platformSettlement").get("onlineOpen").getAsBoolean()) {
            throw new Refusal("该订单不支持线上结算");
        }
        String id = State.str(order, "id");
        BigDecimal due = total(state.select("orderCache", c -> id.equals(State.str(c, "orderId"))));
        if (due.signum() <= 0 || due.compareTo(positive(req.required("orderAmount"), "金额错误")) != 0) {
            throw new Refusal("订单金额有误，请重新结算");
        }
        return order;
    }

    /** The items a settlement body names: weighed items of its order, as the server holds them. */
    private static List<JsonObject> items(State state, JsonObject in) {
        String orderId = State.str(in, "orderId");
        List<JsonObject> out = new ArrayList<>();
        JsonArray list = in.getAsJsonArray("settlementItems");
        for (JsonElement e : list == null ? new JsonArray() : list) {
            JsonObject item = state.find("orderCache", "id", State.str(e.getAsJsonObject(), "id"));
            if (item == null || !orderId.equals(State.str(item, "orderId"))) {
                throw new Refusal("回收物品已变更，请刷新后重试");
            }
            out.add(item);
        }
        if (out.isEmpty()) {
            throw new Refusal("未添加回收物品");
        }
        return out;
    }

    private static BigDecimal total(List<JsonObject> items) {
        BigDecimal sum = BigDecimal.ZERO;
        for (JsonObject i : items) {
            sum = sum.add(new BigDecimal(State.str(i, "price")));
        }
        return sum;
    }

    private static BigDecimal positive(String text, String refusal) {
        try {
            BigDecimal v = new BigDecimal(text.trim());
            if (v.signum() > 0) {
                return v;
            }
        } catch (RuntimeException e) {
            // not a number: refused below
        }
        throw new Refusal(refusal);
    }

    private static String money(BigDecimal v) {
        return v.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    private static JsonObject last(State state, String list) {
        JsonArray a = state.list(list);
        return a.get(a.size() - 1).getAsJsonObject();
    }
}
