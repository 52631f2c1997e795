// Stand-in for the app's backend (Common.HTTP.BASE_API): the endpoints of MineApi behind the growth
// centre – novice and stage missions, medals, avatar frames, the carbon footprint and its themes,
// carbon points, growth value, level rewards (coupons) and the equipment mall's shipping addresses –
// computed from the accounts, "orders", "noviceMissions", "stageMissions", "medals", "medalGains",
// "avatarBoxes", "avatarBoxGains", "carbonThemes", "carbonRecords", "growthRecords", "levels",
// "recyclerCoupons", "addresses" and "growthProfiles" of State.
package com.altador.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.Comparator;
import java.util.List;

final class GrowthRoutes {

    /** Mission conditions (StageConditions): 1 online settlements, 5 missions done, 6 orders done, 7 playbill shared. */
    private static final int ONLINE_SETTLEMENTS = 1;
    private static final int MISSIONS_DONE = 5;
    private static final int ORDERS_DONE = 6;
    private static final int PLAYBILL = 7;
    /** Medal/frame condition 7 is the growth value (MedalProgressDto.conditions). */
    private static final int GROWTH_VALUE = 7;
    /** Award types: 2 cash (元), 5 carbon points. */
    private static final int AWARD_CASH = 2;
    private static final int AWARD_CARBON = 5;

    private GrowthRoutes() {
    }

    static void register(StubServer server) {
        State state = server.state();

        // Service-fee reduction (where the service fee is open) or the month's cash rewards.
        server.route("GET", "recycler/mission/amountInfo", req -> {
            BigDecimal done = BigDecimal.ZERO;
            BigDecimal open = BigDecimal.ZERO;
            for (JsonObject m : mine(state, "stageMissions", req)) {
                if (State.integer(m, "stageAwardType", 0) == AWARD_CASH) {
                    BigDecimal award = new BigDecimal(State.str(m, "stageAward"));
                    if (State.integer(m, "status", 1) == 2) {
                        done = done.add(award);
                    } else {
                        open = open.add(award);
                    }
                }
            }
            JsonElement feeOpen = state.data.get("serviceFeeOpen");
            BigDecimal fee = new BigDecimal(State.str(state.data, "serviceFeeMonthly"));
            JsonObject dto = new JsonObject();
            dto.addProperty("fissionFeeOpenStatus", feeOpen == null || feeOpen.getAsBoolean() ? 1 : 0);
            dto.addProperty("recalculateDate", LocalDate.now().withDayOfMonth(1).plusMonths(1).minusDays(1).toString());
            dto.addProperty("reduceFeeAmount", money(done.min(fee)));
            dto.addProperty("needPayServiceFee", money(fee.subtract(done.min(fee))));
            dto.addProperty("awardAmount", money(done));
            dto.addProperty("toCompleteAward", money(open));
            return dto;
        });

        server.route("GET", "recycler/noviceMission/list", req -> {
            JsonArray out = new JsonArray();
            for (JsonObject m : mine(state, "noviceMissions", req)) {
                JsonObject dto = m.deepCopy();
                if (State.integer(m, "type", 0) == 3) {
                    dto.addProperty("completedQuantity", String.valueOf(progress(state, req.user(), ONLINE_SETTLEMENTS)));
                }
                out.add(dto);
            }
            return out;
        });

        // Types 1 (official account) and 2 (enterprise WeChat) are done on the app's word; type 3
        // only once the required number of online settlements is reached (the settlement that
        // reaches it completes it: settled).
        server.route("POST", "recycler/noviceMission/completeMission", req -> {
            JsonObject m = state.get("noviceMissions", "id", req.required("missionId"), "任务不存在");
            if (!req.userId().equals(State.str(m, "recyclerId"))) {
                throw new Refusal("任务不存在");
            }
            if (State.integer(m, "status", 1) == 2) {
                throw new Refusal("该任务已完成");
            }
            if (State.integer(m, "type", 0) == 3
                    && progress(state, req.user(), ONLINE_SETTLEMENTS) < Integer.parseInt(State.str(m, "orderNumber"))) {
                throw new Refusal("线上结算订单数未达到要求");
            }
            complete(state, req.user(), m);
            return null;
        });

        // status 1 in progress, 2 completed.
        server.route("GET", "recycler/mission/missionList", req -> {
            int status = req.intParam("status", 1);
            JsonArray out = new JsonArray();
            for (JsonElement e : State.page(state.select("stageMissions", m -> req.userId().equals(State.str(m, "recyclerId"))
                    && State.integer(m, "status", 1) == status), req)) {
                JsonObject dto = e.getAsJsonObject().deepCopy();
                int conditions = State.integer(dto, "stageConditions", 0);
                if (status == 1 && conditions != PLAYBILL) {
                    dto.addProperty("completedQuantity", String.valueOf(progress(state, req.user(), conditions)));
                }
                if (dto.has("playbillPic")) {
                    dto.addProperty("playbillPic", server.ossEndpoint() + State.str(dto, "playbillPic"));
                }
                out.add(dto);
            }
            return out;
        });

        server.route("GET", "recycler/mission/missionRule", req -> {
            JsonObject dto = new JsonObject();
            dto.addProperty("rule", State.str(state.get("stageMissions", "missionId", req.required("missionId"), "活动不存在"), "rule"));
            return dto;
        });

        server.route("POST", "recycler/mission/completeSharePlaybillMisssion", req -> {
            String stageId = req.required("recyclerMissionId");
            List<JsonObject> found = state.select("stageMissions", m -> stageId.equals(State.str(m, "stageId"))
                    && req.userId().equals(State.str(m, "recyclerId")) && State.integer(m, "stageConditions", 0) == PLAYBILL);
            if (found.isEmpty()) {
                throw new Refusal("任务不存在");
            }
            JsonObject m = found.get(0);
            if (State.integer(m, "status", 1) == 2) {
                throw new Refusal("该任务已完成");
            }
            m.addProperty("status", 2);
            m.addProperty("completedQuantity", State.str(m, "stageRequire"));
            addGrowth(state, req.user(), State.str(m, "stageName"), State.integer(m, "stageGrowthValue", 0));
            if (State.integer(m, "stageAwardType", 0) == AWARD_CARBON) {
                addCarbon(state, req.user(), State.str(m, "stageName"), Integer.parseInt(State.str(m, "stageAward")));
            }
            return null;
        });

        server.route("GET", "recycler/growth/getMedalList", req -> badges(state, server, req, "medals", "medalGains"));
        server.route("GET", "recycler/growth/getAvatarBoxList", req -> badges(state, server, req, "avatarBoxes", "avatarBoxGains"));
        server.route("POST", "recycler/growth/medalProgress", req ->
                badgeProgress(state, req, state.get("medals", "id", req.required("medalId"), "勋章不存在")));
        server.route("POST", "recycler/growth/avatarBoxProgress", req ->
                badgeProgress(state, req, state.get("avatarBoxes", "id", req.required("avatarBoxId"), "头像框不存在")));

        // A gained badge has been seen: type 1 avatar frame, 2 medal.
        server.route("POST", "recycler/growth/firstTimeUse", req -> {
            JsonObject gain = gain(state, req, "1".equals(req.required("type")) ? "avatarBoxGains" : "medalGains", req.required("id"));
            if (gain == null) {
                throw new Refusal("尚未获得");
            }
            gain.addProperty("isRead", 0);
            return null;
        });

        server.route("POST", "recycler/growth/useAvatarBox", req -> {
            String id = req.required("avatarBoxId");
            JsonObject box = state.get("avatarBoxes", "id", id, "头像框不存在");
            if (gain(state, req, "avatarBoxGains", id) == null) {
                throw new Refusal("尚未获得该头像框");
            }
            profile(state, req).addProperty("avatarBoxId", id);
            req.user().addProperty("avatarBoxPic", server.ossEndpoint() + State.str(box, "picNormal"));
            return null;
        });

        server.route("GET", "recycler/growth/carbonFootprintBackground", req ->
                server.ossEndpoint() + State.str(theme(state, req), "pic"));

        // 3 joined, 5 first order, 8 orders done, 7 their amount, 12 carbon saved (kg per kg collected).
        server.route("GET", "recycler/growth/carbonFootprint", req -> {
            List<JsonObject> done = state.select("orders", o -> req.userId().equals(State.str(o, "recyclerId")) && "5".equals(State.str(o, "status")));
            BigDecimal amount = BigDecimal.ZERO;
            BigDecimal weight = BigDecimal.ZERO;
            String first = null;
            for (JsonObject o : done) {
                amount = amount.add(number(o, "totalAmount"));
                weight = weight.add(number(o, "estimateWeight"));
                String finished = State.str(o, "finishTime");
                String day = finished == null || finished.length() < 10 ? null : finished.substring(0, 10);
                first = day != null && (first == null || day.compareTo(first) < 0) ? day : first;
            }
            JsonArray out = new JsonArray();
            out.add(footprint(3, State.str(profile(state, req), "hireDate").replace('-', '.')));
            out.add(footprint(5, first == null ? "" : first.replace('-', '.')));
            out.add(footprint(8, String.valueOf(done.size())));
            out.add(footprint(7, money(amount)));
            out.add(footprint(12, weight.multiply(new BigDecimal(State.str(state.data, "carbonPerKg"))).stripTrailingZeros().toPlainString()));
            return out;
        });

        server.route("GET", "recycler/growth/getCarbonTheme", req -> {
            String current = State.str(theme(state, req), "id");
            JsonArray out = new JsonArray();
            for (JsonObject t : state.select("carbonThemes", t -> true)) {
                JsonObject dto = t.deepCopy();
                dto.addProperty("pic", server.ossEndpoint() + State.str(t, "pic"));
                dto.addProperty("status", current.equals(State.str(t, "id")) ? 1 : 0);
                out.add(dto);
            }
            return out;
        });

        server.route("POST", "recycler/growth/switchThemes", req -> {
            String id = state.get("carbonThemes", "id", req.required("carbonThemeId"), "主题不存在").get("id").getAsString();
            profile(state, req).addProperty("carbonThemeId", id);
            return null;
        });

        server.route("GET", "recycler/growth/carbonIntegralTop", req -> {
            JsonObject dto = new JsonObject();
            dto.addProperty("quantity", State.str(req.user(), "carbonIntegral"));
            dto.addProperty("regulation", State.str(state.data, "carbonIntegralRule"));
            return dto;
        });

        server.route("GET", "recycler/growth/carbonIntegralList", req -> State.page(newest(mine(state, "carbonRecords", req)), req));
        server.route("GET", "recycler/growthRecordController/growthRecordList", req -> State.page(newest(mine(state, "growthRecords", req)), req));

        server.route("GET", "recycler/growthRecordController/getLevelList", req -> {
            int current = State.integer(req.user(), "level", 1);
            JsonArray out = new JsonArray();
            for (JsonObject l : state.select("levels", l -> true)) {
                JsonObject dto = new JsonObject();
                dto.addProperty("id", State.str(l, "id"));
                dto.addProperty("level", State.integer(l, "level", 1));
                dto.addProperty("name", State.str(l, "name"));
                dto.addProperty("currentLevel", current);
                dto.addProperty("haveRights", l.has("coupon") ? 1 : 0);
                dto.addProperty("requireValue", State.str(l, "requireValue"));
                dto.addProperty("currentLevelValue", State.str(req.user(), "growthValue"));
                dto.addProperty("growthValue", State.str(req.user(), "growthValue"));
                out.add(dto);
            }
            return out;
        });

        // permissionType 1 may claim, 3 claimed, 4 not unlocked yet.
        server.route("GET", "recycler/growthRecordController/checkPermission", req -> {
            JsonObject level = level(state, req);
            JsonObject dto = new JsonObject();
            dto.addProperty("haveRights", level.has("coupon") ? 1 : 0);
            dto.addProperty("nextDate", 1);
            dto.addProperty("permissionType", State.integer(level, "level", 1) > State.integer(req.user(), "level", 1) ? 4
                    : claimed(state, req, level) ? 3 : 1);
            return dto;
        });

        server.route("GET", "recycler/growthRecordController/waitReceiveCoupons", req -> {
            JsonObject level = level(state, req);
            if (State.integer(level, "level", 1) > State.integer(req.user(), "level", 1)) {
                throw new Refusal("达到" + State.str(level, "name") + "后可领取");
            }
            JsonArray out = new JsonArray();
            if (level.has("coupon")) {
                JsonObject dto = level.getAsJsonObject("coupon").deepCopy();
                dto.addProperty("receiveStatus", claimed(state, req, level) ? 1 : 0);
                out.add(dto);
            }
            return out;
        });

        // Claims the level's coupons into the recycler's coupons, which the equipment mall spends.
        server.route("POST", "recycler/growthRecordController/getCoupons", req -> {
            JsonObject level = level(state, req);
            if (!level.has("coupon") || State.integer(level, "level", 1) > State.integer(req.user(), "level", 1)) {
                throw new Refusal("暂无可领取的优惠券");
            }
            if (claimed(state, req, level)) {
                throw new Refusal("优惠券已领取");
            }
            JsonObject coupon = level.getAsJsonObject("coupon");
            int num = State.integer(coupon, "num", 1);
            for (int i = 0; i < num; i++) {
                JsonObject c = new JsonObject();
                c.addProperty("id", state.nextId("recyclerCoupons"));
                c.addProperty("recyclerId", req.userId());
                c.addProperty("couponId", State.str(coupon, "id"));
                c.addProperty("levelId", State.str(level, "id"));
                c.addProperty("name", State.str(coupon, "couponsName"));
                c.addProperty("discount", State.str(coupon, "discount"));
                c.addProperty("expireDate", LocalDate.now().plusDays(Long.parseLong(State.str(coupon, "couponDuration"))).toString());
                c.addProperty("status", 0);
                state.list("recyclerCoupons").add(c);
            }
            JsonObject dto = new JsonObject();
            dto.addProperty("name", State.str(coupon, "couponsName"));
            dto.addProperty("num", String.valueOf(num));
            return dto;
        });

        server.route("GET", "recycler/growthRecordController/couponRule", req -> {
            String id = req.required("couponId");
            for (JsonObject l : state.select("levels", l -> l.has("coupon"))) {
                if (id.equals(State.str(l.getAsJsonObject("coupon"), "id"))) {
                    return State.str(l.getAsJsonObject("coupon"), "rule");
                }
            }
            throw new Refusal("优惠券不存在");
        });

        // Shipping addresses, the default first.
        server.route("GET", "recycler/equipmentShop/recyclerAddress", req -> {
            List<JsonObject> list = mine(state, "addresses", req);
            list.sort(Comparator.comparing((JsonObject a) -> -State.integer(a, "isDefault", 0)));
            return list;
        });

        server.route("POST", "recycler/equipmentShop/addRecyclerAddress", req -> {
            JsonObject a = new JsonObject();
            a.addProperty("id", state.nextId("addresses"));
            a.addProperty("recyclerId", req.userId());
            fillAddress(state, req, a);
            state.list("addresses").add(a);
            return null;
        });

        server.route("POST", "recycler/equipmentShop/editRecyclerAddress", req -> {
            JsonObject a = state.get("addresses", "id", req.required("id"), "地址不存在");
            if (!req.userId().equals(State.str(a, "recyclerId"))) {
                throw new Refusal("地址不存在");
            }
            fillAddress(state, req, a);
            return null;
        });
    }

    private static void fillAddress(State state, Request req, JsonObject a) {
        String name = req.required("name");
        String phone = req.required("phone");
        String area = req.required("area");
        String address = req.required("address");
        if (!phone.matches("1\\d{10}")) {
            throw new Refusal("请输入正确的手机号");
        }
        int isDefault = req.intParam("isDefault", 0);
        if (isDefault == 1) {
            for (JsonObject other : mine(state, "addresses", req)) {
                other.addProperty("isDefault", 0);
            }
        }
        a.addProperty("name", name);
        a.addProperty("phone", phone);
        a.addProperty("area", area);
        a.addProperty("address", address);
        a.addProperty("isDefault", isDefault);
    }

    /** A settlement that brings the online settlements to a novice task's target completes that task. */
    static void settled(State state, JsonObject user) {
        for (JsonObject m : state.select("noviceMissions", m -> State.str(user, "id").equals(State.str(m, "recyclerId"))
                && State.integer(m, "type", 0) == 3 && State.integer(m, "status", 1) != 2
                && progress(state, user, ONLINE_SETTLEMENTS) >= Integer.parseInt(State.str(m, "orderNumber")))) {
            complete(state, user, m);
        }
    }

    /** A novice task done: its growth value is added, and the last one ends the novice phase. */
    private static void complete(State state, JsonObject user, JsonObject m) {
        m.addProperty("status", 2);
        addGrowth(state, user, "完成新手任务", Integer.parseInt(State.str(m, "growthValue")));
        if (state.select("noviceMissions", x -> State.str(user, "id").equals(State.str(x, "recyclerId"))).stream()
                .allMatch(x -> State.integer(x, "status", 1) == 2)) {
            user.addProperty("isCompletedNoviceMission", 2);
        }
    }

    private static List<JsonObject> mine(State state, String list, Request req) {
        return state.select(list, o -> req.userId().equals(State.str(o, "recyclerId")));
    }

    private static List<JsonObject> newest(List<JsonObject> list) {
        list.sort(Comparator.comparing((JsonObject o) -> State.str(o, "createTime")).reversed());
        return list;
    }

    /** The recycler's count for a condition, from the orders and missions held. */
    private static int progress(State state, JsonObject user, int conditions) {
        String id = State.str(user, "id");
        switch (conditions) {
            case ONLINE_SETTLEMENTS:
                return state.select("orders", o -> id.equals(State.str(o, "recyclerId")) && "5".equals(State.str(o, "status"))
                        && "1".equals(State.str(o, "settlementType"))).size();
            case ORDERS_DONE:
                return state.select("orders", o -> id.equals(State.str(o, "recyclerId")) && "5".equals(State.str(o, "status"))).size();
            case MISSIONS_DONE:
                return state.select("stageMissions", m -> id.equals(State.str(m, "recyclerId")) && State.integer(m, "status", 1) == 2).size();
            case GROWTH_VALUE:
                return State.integer(user, "growthValue", 0);
            default:
                return 0;
        }
    }

    private static void addGrowth(State state, JsonObject user, String title, int value) {
        user.addProperty("growthValue", String.valueOf(State.integer(user, "growthValue", 0) + value));
        state.list("growthRecords").add(record(user, title, State.now(), "value", String.valueOf(value), 1));
    }

    private static void addCarbon(State state, JsonObject user, String title, int quantity) {
        user.addProperty("carbonIntegral", String.valueOf(State.integer(user, "carbonIntegral", 0) + quantity));
        state.list("carbonRecords").add(record(user, title, State.now(), "quantity", String.valueOf(quantity), 1));
    }

    private static JsonObject record(JsonObject user, String title, String time, String field, String value, int addSub) {
        JsonObject r = new JsonObject();
        r.addProperty("recyclerId", State.str(user, "id"));
        r.addProperty("title", title);
        r.addProperty("createTime", time);
        r.addProperty(field, value);
        r.addProperty("addSub", addSub);
        return r;
    }

    /** Medals or avatar frames with the recycler's gains (isGain, isRead, and isCurrent for the frame in use). */
    private static JsonArray badges(State state, StubServer server, Request req, String list, String gains) {
        String current = State.str(profile(state, req), "avatarBoxId");
        JsonArray out = new JsonArray();
        for (JsonObject b : state.select(list, b -> true)) {
            JsonObject dto = b.deepCopy();
            for (String pic : new String[]{"picNormal", "picGrey", "picShare"}) {
                dto.addProperty(pic, server.ossEndpoint() + State.str(b, pic));
            }
            JsonObject gain = gain(state, req, gains, State.str(b, "id"));
            dto.addProperty("isGain", gain == null ? 0 : 1);
            dto.addProperty("isRead", gain == null ? 0 : State.integer(gain, "isRead", 0));
            dto.addProperty("isCurrent", State.str(b, "id").equals(current) ? 1 : 0);
            out.add(dto);
        }
        return out;
    }

    private static JsonObject badgeProgress(State state, Request req, JsonObject badge) {
        int conditions = State.integer(badge, "conditions", 0);
        JsonObject dto = new JsonObject();
        dto.addProperty("id", State.str(badge, "id"));
        dto.addProperty("conditions", conditions);
        dto.addProperty("requires", State.str(badge, "requires"));
        dto.addProperty("progress", String.valueOf(progress(state, req.user(), conditions)));
        return dto;
    }

    private static JsonObject gain(State state, Request req, String gains, String id) {
        List<JsonObject> found = state.select(gains, g -> req.userId().equals(State.str(g, "recyclerId")) && id.equals(State.str(g, "id")));
        return found.isEmpty() ? null : found.get(0);
    }

    /** The recycler's growth profile (hire date, carbon theme, avatar frame in use). */
    private static JsonObject profile(State state, Request req) {
        return state.get("growthProfiles", "recyclerId", req.userId(), "用户不存在");
    }

    private static JsonObject theme(State state, Request req) {
        String id = State.str(profile(state, req), "carbonThemeId");
        JsonObject theme = id == null ? null : state.find("carbonThemes", "id", id);
        return theme != null ? theme : state.list("carbonThemes").get(0).getAsJsonObject();
    }

    private static JsonObject level(State state, Request req) {
        return state.get("levels", "id", req.required("levelId"), "等级不存在");
    }

    private static boolean claimed(State state, Request req, JsonObject level) {
        return !state.select("recyclerCoupons", c -> req.userId().equals(State.str(c, "recyclerId"))
                && State.str(level, "id").equals(State.str(c, "levelId"))).isEmpty();
    }

    private static JsonObject footprint(int type, String content) {
        JsonObject dto = new JsonObject();
        dto.addProperty("type", type);
        dto.addProperty("content", content);
        return dto;
    }

    private static BigDecimal number(JsonObject o, String field) {
        String v = State.str(o, field);
        return v == null || v.isEmpty() ? BigDecimal.ZERO : new BigDecimal(v);
    }

    private static String money(BigDecimal value) {
        return value.setScale(2, java.math.RoundingMode.HALF_UP).toPlainString();
    }
}
