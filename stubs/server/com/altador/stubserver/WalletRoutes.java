// Stand-in for the app's backend (Common.HTTP.BASE_API): the endpoints of MineApi behind the wallet
// (bills and their totals, one bill, recharge orders by WeChat Pay and Alipay) and the account and
// recycling statistics, computed from the accounts, "transactions" (the bills), "payments", "orders"
// (their recycled "orderItems") and "recycleCategories" of State. A recharge order stays unpaid (no
// payment service here): only the provider's notification, paid(...), which tests call, books it.
package com.altador.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public final class WalletRoutes {

    /** Largest recharge the backend takes (元). */
    private static final BigDecimal RECHARGE_MAX = new BigDecimal("100000");
    /** Bill types that are income (充值, 用户打赏, 任务现金奖励); every other type is spent. */
    private static final List<String> INCOME = List.of("1", "2", "9");

    private WalletRoutes() {
    }

    static void register(StubServer server) {
        State state = server.state();

        // type 0: all types; yearMonth "yyyy-MM".
        server.route("GET", "recycler/deliveryman/wallet/transactionTotal", req -> {
            BigDecimal income = BigDecimal.ZERO;
            BigDecimal spent = BigDecimal.ZERO;
            for (JsonObject t : bills(state, req)) {
                BigDecimal amount = new BigDecimal(State.str(t, "tradeAmount"));
                if (INCOME.contains(State.str(t, "type"))) {
                    income = income.add(amount);
                } else {
                    spent = spent.add(amount);
                }
            }
            JsonObject dto = new JsonObject();
            dto.addProperty("income", money(income));
            dto.addProperty("expenditure", money(spent));
            return dto;
        });

        server.route("GET", "recycler/deliveryman/wallet/transactionRecord", req -> State.page(bills(state, req), req));

        server.route("GET", "recycler/deliveryman/wallet/transactionRecordDetail", req -> {
            JsonObject t = state.find("transactions", "id", req.required("id"));
            if (t == null || !req.userId().equals(State.str(t, "recyclerId"))) {
                throw new Refusal("账单不存在");
            }
            return t;
        });

        server.route("POST", "recycler/deliveryman/recharge/createWXOrder",
                req -> AppRoutes.prepay(state, req.user(), "recharge", rechargeAmount(req)));

        server.route("POST", "recycler/deliveryman/recharge/createZFBOrder", req -> {
            String amount = rechargeAmount(req);
            JsonObject payment = new JsonObject();
            payment.addProperty("id", state.nextId("payments"));
            payment.addProperty("recyclerId", req.userId());
            payment.addProperty("purpose", "recharge");
            payment.addProperty("amount", amount);
            payment.addProperty("tradeNo", "ALI" + State.randomToken().substring(0, 20));
            payment.addProperty("status", "unpaid");
            payment.addProperty("createTime", State.now());
            state.list("payments").add(payment);
            JsonObject dto = new JsonObject();
            dto.addProperty("orderString", "app_id=" + State.str(state.data.getAsJsonObject("alipay"), "appId")
                    + "&method=alipay.trade.app.pay&out_trade_no=" + State.str(payment, "tradeNo")
                    + "&total_amount=" + amount + "&sign=" + State.randomToken());
            return dto;
        });

        // Orders and money flows (type 5, free charity orders, is neither income nor spent): timeType 1 today, 2 this month, 3 this year, empty: startDate..endDate.
        server.route("GET", "recycler/deliveryman/account/pieChartData", req -> {
            Predicate<String> when = period(req, "timeType");
            String me = req.userId();
            int total = 0, completed = 0, transferred = 0;
            for (JsonObject o : state.select("orders", o -> me.equals(State.str(o, "recyclerId"))
                    && when.test(State.str(o, "createTime")))) {
                total++;
                completed += "5".equals(State.str(o, "status")) ? 1 : 0;
                transferred += "1".equals(State.str(o, "isTransfer")) ? 1 : 0;
            }
            JsonObject orders = new JsonObject();
            orders.addProperty("orderTotalNum", total);
            orders.addProperty("completedOrderNum", completed);
            orders.addProperty("transferOrderNum", transferred);

            String[] fields = {"charge", "reward", "onlineOrder", "offlineOrder", "publicWelfare", null, "fissionFee",
                    "chargeExchangeCoin", "missionAward"};
            Map<String, BigDecimal> sums = new LinkedHashMap<>();
            for (String f : new String[]{"income", "expenditure", "zfbOrderFee"}) {
                sums.put(f, BigDecimal.ZERO);
            }
            for (JsonObject t : flows(state, req, when)) {
                String type = State.str(t, "type");
                BigDecimal amount = new BigDecimal(State.str(t, "tradeAmount"));
                if (!"5".equals(type)) {
                    sums.merge(INCOME.contains(type) ? "income" : "expenditure", amount, BigDecimal::add);
                }
                int i = Integer.parseInt(type) - 1;
                if (i >= 0 && i < fields.length && fields[i] != null) {
                    sums.merge(fields[i], amount, BigDecimal::add);
                }
            }
            JsonObject flow = new JsonObject();
            for (String f : fields) {
                if (f != null) {
                    flow.addProperty(f, sums.getOrDefault(f, BigDecimal.ZERO));
                }
            }
            sums.forEach(flow::addProperty);
            JsonObject dto = new JsonObject();
            dto.add("orderStatisticsDto", orders);
            dto.add("statisticFlowDto", flow);
            return dto;
        });

        server.route("GET", "recycler/deliveryman/account/flowStatisticOrderList",
                req -> State.page(flows(state, req, period(req, "timeType")), req));

        // Recycling: the items of the recycler's completed orders, by the day they were finished.
        server.route("GET", "recycler/deliveryman/account/recycCount", req -> {
            Map<String, BigDecimal[]> byCategory = new LinkedHashMap<>();
            BigDecimal[] total = sums(state, req, null, byCategory, true);
            JsonArray cates = new JsonArray();
            byCategory.forEach((name, s) -> {
                JsonObject c = new JsonObject();
                c.addProperty("cateName", name);
                c.addProperty("weight", s[0].stripTrailingZeros().toPlainString());
                cates.add(c);
            });
            JsonObject dto = new JsonObject();
            dto.addProperty("totalPrice", money(total[1]));
            dto.addProperty("totalWeight", total[0].stripTrailingZeros().toPlainString());
            dto.add("cateList", cates);
            return dto;
        });

        server.route("GET", "recycler/deliveryman/account/getCategories", req -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : state.list("recycleCategories")) {
                JsonObject c = new JsonObject();
                c.add("id", e.getAsJsonObject().get("id"));
                c.add("name", e.getAsJsonObject().get("name"));
                out.add(c);
            }
            return out;
        });

        server.route("GET", "recycler/deliveryman/account/v3/recycleStatisticTotal", req -> {
            BigDecimal[] total = sums(state, req, category(state, req), new LinkedHashMap<>(), true);
            JsonObject dto = new JsonObject();
            dto.addProperty("totalWeight", total[0].stripTrailingZeros().toPlainString());
            dto.addProperty("totalPrice", money(total[1]));
            return dto;
        });

        // Per product of the category, heaviest first; the bars run up to the largest product.
        server.route("GET", "recycler/deliveryman/account/productCount", req -> {
            Map<String, BigDecimal[]> byProduct = new LinkedHashMap<>();
            sums(state, req, category(state, req), byProduct, false);
            double maxWeight = 0, maxPrice = 0;
            for (BigDecimal[] s : byProduct.values()) {
                maxWeight = Math.max(maxWeight, s[0].doubleValue());
                maxPrice = Math.max(maxPrice, s[1].doubleValue());
            }
            List<JsonObject> rows = new java.util.ArrayList<>();
            for (Map.Entry<String, BigDecimal[]> p : byProduct.entrySet()) {
                JsonObject row = new JsonObject();
                row.addProperty("productName", p.getKey());
                row.addProperty("weight", p.getValue()[0].doubleValue());
                row.addProperty("price", p.getValue()[1].doubleValue());
                row.addProperty("maxWeight", maxWeight);
                row.addProperty("maxPrice", maxPrice);
                rows.add(row);
            }
            rows.sort(Comparator.comparingDouble((JsonObject r) -> r.get("weight").getAsDouble()).reversed());
            return State.page(rows, req);
        });
    }

    /**
     * The payment provider's notification that a recharge (by prepay id or trade number) was paid:
     * the payment is marked paid, the balance rises and a 充值 bill is booked. Only tests call it.
     */
    public static void paid(State state, String payNumber) {
        JsonObject payment = state.find("payments", "prepayId", payNumber);
        if (payment == null) {
            payment = state.get("payments", "tradeNo", payNumber, "支付单不存在");
        }
        if (!"recharge".equals(State.str(payment, "purpose")) || !"unpaid".equals(State.str(payment, "status"))) {
            throw new Refusal("支付单状态错误");
        }
        payment.addProperty("status", "paid");
        JsonObject user = state.account(State.str(payment, "recyclerId"));
        BigDecimal amount = new BigDecimal(State.str(payment, "amount"));
        String balance = State.str(user, "balance");
        BigDecimal after = (balance == null || balance.isEmpty() ? BigDecimal.ZERO : new BigDecimal(balance)).add(amount);
        user.addProperty("balance", money(after));
        JsonObject bill = new JsonObject();
        bill.addProperty("id", state.nextId("transactions"));
        bill.addProperty("recyclerId", State.str(user, "id"));
        bill.addProperty("type", "1");
        bill.addProperty("tradeAmount", money(amount));
        bill.addProperty("createTime", State.now());
        bill.addProperty("afterBalance", money(after));
        bill.addProperty("transNo", payNumber);
        bill.addProperty("memberName", "");
        bill.addProperty("orderNumber", "");
        state.list("transactions").add(bill);
    }

    /** The recycler's bills of the month and type asked for, newest first. */
    private static List<JsonObject> bills(State state, Request req) {
        String month = req.required("yearMonth");
        String type = String.valueOf(req.intParam("type", 0));
        List<JsonObject> out = state.select("transactions", t -> req.userId().equals(State.str(t, "recyclerId"))
                && State.str(t, "createTime").startsWith(month + "-")
                && ("0".equals(type) || type.equals(State.str(t, "type"))));
        out.sort(Comparator.comparing((JsonObject t) -> State.str(t, "createTime")).reversed());
        return out;
    }

    /** The recycler's money flows of the period, newest first: the bills but withdrawals (the balance leaving the account). */
    private static List<JsonObject> flows(State state, Request req, Predicate<String> when) {
        List<JsonObject> out = state.select("transactions", t -> req.userId().equals(State.str(t, "recyclerId"))
                && !"12".equals(State.str(t, "type")) && when.test(State.str(t, "createTime")));
        out.sort(Comparator.comparing((JsonObject t) -> State.str(t, "createTime")).reversed());
        return out;
    }

    /** The time test of a statistics request: by its type (1 today, 2 this month, 3 this year) or, when empty, its dates. */
    private static Predicate<String> period(Request req, String typeParam) {
        String type = req.param(typeParam);
        String today = LocalDate.now().toString();
        if ("1".equals(type) || "2".equals(type) || "3".equals(type)) {
            String prefix = today.substring(0, "1".equals(type) ? 10 : "2".equals(type) ? 7 : 4);
            return time -> time != null && time.startsWith(prefix);
        }
        if (type != null && !type.isEmpty()) {
            throw new Refusal("统计类型错误");
        }
        String start = req.param("startDate");
        String end = req.param("endDate");
        if (start == null || start.isEmpty() || end == null || end.isEmpty()) {
            throw new Refusal("请选择统计时间");
        }
        try {
            if (LocalDate.parse(start).isAfter(LocalDate.parse(end))) {
                throw new Refusal("开始时间不能晚于结束时间");
            }
        } catch (DateTimeParseException e) {
            throw new Refusal("日期格式错误");
        }
        return time -> time != null && time.length() >= 10
                && time.substring(0, 10).compareTo(start) >= 0 && time.substring(0, 10).compareTo(end) <= 0;
    }

    private static String category(State state, Request req) {
        return State.str(state.get("recycleCategories", "id", req.required("categoryId"), "分类不存在"), "name");
    }

    /**
     * Weight and price of the items of the recycler's completed orders finished in the request's
     * period (of one category when named), grouped by category or product; returns the totals.
     */
    private static BigDecimal[] sums(State state, Request req, String category, Map<String, BigDecimal[]> groups, boolean byCategory) {
        Predicate<String> when = period(req, "type");
        BigDecimal[] total = {BigDecimal.ZERO, BigDecimal.ZERO};
        for (JsonObject o : state.select("orders", o -> req.userId().equals(State.str(o, "recyclerId"))
                && "5".equals(State.str(o, "status")) && when.test(State.str(o, "finishTime")))) {
            JsonArray items = o.getAsJsonArray("orderItems");
            for (JsonElement c : items == null ? new JsonArray() : items) {
                String name = State.str(c.getAsJsonObject(), "productCategoryName");
                if (category != null && !category.equals(name)) {
                    continue;
                }
                for (JsonElement p : c.getAsJsonObject().getAsJsonArray("orderItemProducts")) {
                    JsonObject item = p.getAsJsonObject();
                    BigDecimal weight = new BigDecimal(State.str(item, "weight"));
                    BigDecimal price = new BigDecimal(State.str(item, "price"));
                    BigDecimal[] g = groups.computeIfAbsent(byCategory ? name : State.str(item, "productName"),
                            k -> new BigDecimal[]{BigDecimal.ZERO, BigDecimal.ZERO});
                    g[0] = g[0].add(weight);
                    g[1] = g[1].add(price);
                    total[0] = total[0].add(weight);
                    total[1] = total[1].add(price);
                }
            }
        }
        return total;
    }

    /** A recharge amount: above 0, at most 100000, at most two decimals. */
    private static String rechargeAmount(Request req) {
        BigDecimal amount;
        try {
            amount = new BigDecimal(req.required("amount").trim());
        } catch (NumberFormatException e) {
            throw new Refusal("充值金额格式错误");
        }
        if (amount.signum() <= 0 || amount.compareTo(RECHARGE_MAX) > 0 || amount.stripTrailingZeros().scale() > 2) {
            throw new Refusal("充值金额格式错误");
        }
        return money(amount);
    }

    private static String money(BigDecimal value) {
        return value.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }
}
