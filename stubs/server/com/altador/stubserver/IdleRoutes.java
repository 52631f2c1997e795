// Stand-in for the app's backend (Common.HTTP.BASE_API): the idle-goods mall of MineApi – opening it
// (the account's "idleApply"), its deposit paid by WeChat Pay ("payments", purpose "idleMargin"),
// the categories ("idleCategories") and the recycler's goods ("idleGoods") with their audit
// (1 pending, 2 passed, 3 rejected), shelf (0 off, 1 on) and pin-to-top states.
package com.altador.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.Comparator;
import java.util.List;

public final class IdleRoutes {

    /** Pinned places: the first 8 pin numbers are on top, later ones queue. */
    static final int TOP_PLACES = 8;

    private IdleRoutes() {
    }

    static void register(StubServer server) {
        State state = server.state();

        // A new application (or a new one after a rejection or a refund) waits for the deposit.
        server.route("POST", "idle/recycler/apply/applyOpen", req -> {
            JsonObject apply = req.user().getAsJsonObject("idleApply");
            if (apply != null && "1".equals(State.str(apply, "status")) && !"3".equals(State.str(apply, "auditStatus"))) {
                throw new Refusal("已提交过申请，请勿重复申请");
            }
            apply = new JsonObject();
            apply.addProperty("id", req.userId());
            apply.addProperty("status", "1");
            apply.addProperty("auditStatus", "1");
            apply.addProperty("isPayMargin", "0");
            apply.addProperty("applyTime", State.now());
            req.user().add("idleApply", apply);
            return null;
        });

        // An unpaid WeChat order for the deposit ("idleMargin" of the data file).
        server.route("POST", "idle/recycler/apply/payMargin", req -> {
            JsonObject apply = req.user().getAsJsonObject("idleApply");
            if (apply == null || !"1".equals(State.str(apply, "status")) || !"1".equals(State.str(apply, "auditStatus"))) {
                throw new Refusal("请先申请开通闲置商城");
            }
            if ("1".equals(State.str(apply, "isPayMargin"))) {
                throw new Refusal("保证金已缴纳");
            }
            return AppRoutes.prepay(state, req.user(), "idleMargin", State.str(state.data, "idleMargin"));
        });

        server.route("GET", "idle/recycler/goods/cateData", req -> state.list("idleCategories"));

        // Newest first.
        server.route("GET", "idle/recycler/goods/list", req -> {
            String audit = req.required("auditStatus");
            List<JsonObject> goods = state.select("idleGoods",
                    g -> req.userId().equals(State.str(g, "recyclerId")) && audit.equals(State.str(g, "auditStatus")));
            goods.sort(Comparator.comparing((JsonObject g) -> State.str(g, "createTime")).reversed());
            List<JsonObject> rows = new java.util.ArrayList<>();
            for (JsonObject g : goods) {
                JsonObject row = new JsonObject();
                for (String f : new String[]{"id", "name", "price", "showImg", "createTime", "auditTime", "auditFailureReason", "shelfStatus"}) {
                    row.add(f, g.get(f));
                }
                rows.add(row);
            }
            return State.page(rows, req);
        });

        server.route("GET", "idle/recycler/goods/detail", req -> {
            JsonObject dto = mine(state, req, req.required("goodsId")).deepCopy();
            JsonObject first = state.find("idleCategories", "id", State.str(dto, "cateFirstId"));
            String second = "";
            for (JsonElement c : first == null ? new com.google.gson.JsonArray() : first.getAsJsonArray("children")) {
                if (State.str(dto, "cateSecondId").equals(State.str(c.getAsJsonObject(), "id"))) {
                    second = State.str(c.getAsJsonObject(), "name");
                }
            }
            dto.addProperty("cateName", (first == null ? "" : State.str(first, "name")) + "," + second);
            return dto;
        });

        server.route("POST", "idle/recycler/goods/publish", req -> {
            requireAuthority(req);
            JsonObject goods = new JsonObject();
            goods.addProperty("id", state.nextId("idleGoods"));
            goods.addProperty("recyclerId", req.userId());
            fill(state, goods, req.json().getAsJsonObject());
            state.list("idleGoods").add(goods);
            return null;
        });

        // An edit sends the item back to audit, off the shelf.
        server.route("POST", "idle/recycler/goods/edit", req -> {
            JsonObject body = req.json().getAsJsonObject();
            JsonObject goods = mine(state, req, State.str(body, "id"));
            if ("1".equals(State.str(goods, "shelfStatus"))) {
                throw new Refusal("请先下架商品");
            }
            fill(state, goods, body);
            return null;
        });

        server.route("POST", "idle/recycler/goods/delete", req -> {
            JsonObject goods = mine(state, req, req.required("goodsId"));
            if ("1".equals(State.str(goods, "shelfStatus"))) {
                throw new Refusal("请先下架商品");
            }
            state.remove("idleGoods", "id", State.str(goods, "id"));
            return null;
        });

        server.route("POST", "idle/recycler/goods/onShelf", req -> {
            JsonObject goods = passed(state, req);
            if ("1".equals(State.str(goods, "shelfStatus"))) {
                throw new Refusal("商品已上架");
            }
            goods.addProperty("shelfStatus", "1");
            return null;
        });

        server.route("POST", "idle/recycler/goods/offShelf", req -> {
            JsonObject goods = passed(state, req);
            if (!"1".equals(State.str(goods, "shelfStatus"))) {
                throw new Refusal("商品已下架");
            }
            goods.addProperty("shelfStatus", "0");
            goods.remove("topNumber");
            return null;
        });

        // The next pin number of all goods; within the first places the item is on top at once.
        server.route("POST", "idle/recycler/goods/topGoods", req -> {
            JsonObject goods = passed(state, req);
            if (!"1".equals(State.str(goods, "shelfStatus"))) {
                throw new Refusal("请先上架商品");
            }
            if (goods.has("topNumber")) {
                throw new Refusal("商品已申请置顶");
            }
            int number = 1;
            for (JsonObject g : state.select("idleGoods", g -> g.has("topNumber"))) {
                number = Math.max(number, State.integer(g, "topNumber", 0) + 1);
            }
            goods.addProperty("topNumber", number);
            JsonObject dto = new JsonObject();
            dto.addProperty("status", number <= TOP_PLACES ? 1 : 0);
            dto.addProperty("topNumber", String.valueOf(number));
            return dto;
        });
    }

    /**
     * The WeChat Pay notification that a deposit order (by prepay id) was paid: the order is marked
     * paid and the application waits for the audit. Only tests call it.
     */
    public static void paid(State state, String prepayId) {
        JsonObject payment = state.get("payments", "prepayId", prepayId, "支付单不存在");
        if (!"idleMargin".equals(State.str(payment, "purpose")) || !"unpaid".equals(State.str(payment, "status"))) {
            throw new Refusal("支付单状态错误");
        }
        payment.addProperty("status", "paid");
        state.account(State.str(payment, "recyclerId")).getAsJsonObject("idleApply").addProperty("isPayMargin", "1");
    }

    private static void requireAuthority(Request req) {
        JsonObject apply = req.user().getAsJsonObject("idleApply");
        if (apply == null || !"1".equals(State.str(apply, "status")) || !"2".equals(State.str(apply, "auditStatus"))) {
            throw new Refusal("暂无闲置商城权限");
        }
    }

    private static JsonObject mine(State state, Request req, String id) {
        JsonObject goods = state.get("idleGoods", "id", id, "商品不存在");
        if (!req.userId().equals(State.str(goods, "recyclerId"))) {
            throw new Refusal("商品不存在");
        }
        return goods;
    }

    private static JsonObject passed(State state, Request req) {
        JsonObject goods = mine(state, req, req.required("goodsId"));
        if (!"2".equals(State.str(goods, "auditStatus"))) {
            throw new Refusal("商品未审核通过");
        }
        return goods;
    }

    /** Takes a published or edited item's fields, checked, and puts it (back) into audit. */
    private static void fill(State state, JsonObject goods, JsonObject body) {
        String name = need(body, "name", "商品标题不能为空");
        String detail = need(body, "detail", "商品描述不能为空");
        BigDecimal price;
        try {
            price = new BigDecimal(need(body, "price", "商品价格不能为空"));
        } catch (NumberFormatException e) {
            throw new Refusal("商品价格格式错误");
        }
        if (price.signum() <= 0 || price.compareTo(new BigDecimal("100000")) > 0 || price.scale() > 2) {
            throw new Refusal("商品价格错误");
        }
        String first = need(body, "cateFirstId", "请选择所属分类");
        String second = need(body, "cateSecondId", "请选择所属分类");
        JsonObject cate = state.get("idleCategories", "id", first, "分类不存在");
        boolean child = false;
        for (JsonElement c : cate.getAsJsonArray("children")) {
            child |= second.equals(State.str(c.getAsJsonObject(), "id"));
        }
        if (!child) {
            throw new Refusal("分类不存在");
        }
        String scope = need(body, "scopeType", "请选择支持范围");
        if (!scope.matches("[012]")) {
            throw new Refusal("支持范围错误");
        }
        String show = AppRoutes.uploaded(state, need(body, "showImg", "请上传展示图片"));
        String[] imgs = need(body, "imgs", "请上传商品图片").split(",");
        if (imgs.length > 9) {
            throw new Refusal("最多上传9张图片");
        }
        for (String img : imgs) {
            AppRoutes.uploaded(state, img);
        }
        goods.addProperty("cateFirstId", first);
        goods.addProperty("cateSecondId", second);
        goods.addProperty("name", name);
        goods.addProperty("detail", detail);
        goods.addProperty("price", price.setScale(2).toPlainString());
        goods.addProperty("scopeType", scope);
        goods.addProperty("showImg", show);
        goods.addProperty("imgs", String.join(",", imgs));
        goods.addProperty("auditStatus", "1");
        goods.addProperty("shelfStatus", "0");
        goods.addProperty("createTime", State.now());
        goods.add("auditTime", null);
        goods.add("auditFailureReason", null);
        goods.remove("topNumber");
    }

    private static String need(JsonObject body, String field, String missing) {
        String v = State.str(body, field);
        if (v == null || v.trim().isEmpty()) {
            throw new Refusal(missing);
        }
        return v.trim();
    }
}
