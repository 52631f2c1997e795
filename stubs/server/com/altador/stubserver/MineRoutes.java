// Stand-in for the app's backend (Common.HTTP.BASE_API): the endpoints of MineApi behind the "Mine"
// tab and its pages – the recycler's profile, work status, idle-goods application, growth missions,
// WeChat bind status, learning-centre articles, responsible areas and service-fee payment records –
// computed from the accounts, "stageMissions", "articles" and "payments" of State.
package com.altador.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.Comparator;
import java.util.List;

final class MineRoutes {

    private MineRoutes() {
    }

    static void register(StubServer server) {
        State state = server.state();

        server.route("GET", "recycler/deliveryman/personal/basicInfo", req -> basicInfo(state, req.user()));

        // 1 taking orders <-> 2 paused; 3 (on leave) and 4 (left) can't be changed by the recycler.
        server.route("GET", "recycler/deliveryman/personal/changeWorkStatus", req -> {
            JsonObject user = req.user();
            String status = State.str(user, "workStatus");
            if (!"1".equals(status) && !"2".equals(status)) {
                throw new Refusal("当前状态无法修改，请联系管理员！");
            }
            user.addProperty("workStatus", "1".equals(status) ? "2" : "1");
            user.addProperty("lastChangeStatusTime", State.now());
            return null;
        });

        // The idle-goods application ("idleApply" of the account): status 1 valid, 2 margin refunded;
        // auditStatus 1 pending, 2 passed, 3 rejected.
        server.route("GET", "idle/recycler/apply/applyInfo", req -> {
            JsonObject apply = req.user().getAsJsonObject("idleApply");
            JsonObject dto = new JsonObject();
            boolean has = apply != null;
            dto.addProperty("id", has ? State.str(apply, "id") : null);
            dto.addProperty("hasApply", has ? "1" : "0");
            dto.addProperty("status", has ? State.str(apply, "status") : null);
            dto.addProperty("auditStatus", has ? State.str(apply, "auditStatus") : null);
            dto.addProperty("isPayMargin", has ? State.str(apply, "isPayMargin") : "0");
            dto.addProperty("hasAuthority", has && "1".equals(State.str(apply, "status"))
                    && "2".equals(State.str(apply, "auditStatus")) ? "1" : "0");
            return dto;
        });

        server.route("GET", "recycler/mission/isOpenMission", req -> {
            JsonObject dto = new JsonObject();
            JsonElement open = state.data.get("missionOpen");
            dto.addProperty("isOpenMission", open != null && open.getAsBoolean() ? 1 : 0);
            return dto;
        });

        // The recycler's missions (status 0 to do, 1 done, 2 reward taken); cash awards (type 1) in 元.
        server.route("GET", "recycler/mission/missionStatusInfo", req -> {
            List<JsonObject> missions = state.select("stageMissions", m -> req.userId().equals(State.str(m, "recyclerId")));
            int toDo = 0;
            BigDecimal total = BigDecimal.ZERO;
            BigDecimal open = BigDecimal.ZERO;
            for (JsonObject m : missions) {
                BigDecimal award = State.integer(m, "stageAwardType", 2) == 2
                        ? new BigDecimal(State.str(m, "stageAward")) : BigDecimal.ZERO;
                total = total.add(award);
                if (State.integer(m, "status", 1) == 1) {
                    toDo++;
                    open = open.add(award);
                }
            }
            JsonObject dto = new JsonObject();
            dto.addProperty("isCompletedNoviceMission", State.integer(req.user(), "isCompletedNoviceMission", 0));
            dto.addProperty("toCompleteMissionNum", String.valueOf(toDo));
            dto.addProperty("totalMissionNum", String.valueOf(missions.size()));
            dto.addProperty("stageAwardTotal", total.setScale(2).toPlainString());
            dto.addProperty("toCompleteAward", open.setScale(2).toPlainString());
            return dto;
        });

        server.route("GET", "recycler/deliveryman/wallet/wxBindStatus", req -> {
            JsonObject dto = new JsonObject();
            dto.addProperty("wxBindStatus", State.integer(req.user(), "wxBindStatus", 0));
            return dto;
        });

        // Newest first.
        server.route("GET", "recycler/deliveryman/learn/articleList", req -> {
            List<JsonObject> articles = state.select("articles", a -> true);
            articles.sort(Comparator.comparing((JsonObject a) -> State.str(a, "createTime")).reversed());
            JsonArray page = new JsonArray();
            for (JsonElement e : State.page(articles, req)) {
                JsonObject a = e.getAsJsonObject();
                JsonObject dto = new JsonObject();
                for (String f : new String[]{"id", "coverImg", "title", "createTime"}) {
                    dto.add(f, a.get(f));
                }
                page.add(dto);
            }
            return page;
        });

        server.route("GET", "recycler/deliveryman/learn/articleDetail", req -> {
            JsonObject article = state.get("articles", "id", req.required("articleId"), "文章不存在");
            JsonObject dto = new JsonObject();
            dto.addProperty("content", State.str(article, "content"));
            return dto;
        });

        server.route("GET", "recycler/deliveryman/personal/responsibleAreas", req -> {
            JsonArray areas = req.user().getAsJsonArray("responsibleAreas");
            return areas == null ? new JsonArray() : areas;
        });

        // Paid service-fee orders of the year (by pay time), newest first.
        server.route("GET", "recycler/deliveryman/fission/payRecordList", req -> {
            String year = req.required("year");
            List<JsonObject> paid = state.select("payments", p -> req.userId().equals(State.str(p, "recyclerId"))
                    && "serviceFee".equals(State.str(p, "purpose")) && "paid".equals(State.str(p, "status"))
                    && State.str(p, "payTime") != null && State.str(p, "payTime").startsWith(year));
            paid.sort(Comparator.comparing((JsonObject p) -> State.str(p, "payTime")).reversed());
            JsonArray out = new JsonArray();
            for (JsonObject p : paid) {
                JsonObject dto = new JsonObject();
                dto.addProperty("amount", State.str(p, "amount"));
                dto.addProperty("payTime", State.str(p, "payTime"));
                dto.addProperty("tradeNo", State.str(p, "tradeNo"));
                dto.addProperty("serviceStart", State.str(p, "serviceStart"));
                dto.addProperty("serviceEnd", State.str(p, "serviceEnd"));
                out.add(dto);
            }
            return out;
        });
    }

    /**
     * The profile of the Mine tab. The service-fee entry shows where the service is open
     * ("serviceFeeOpen"); the fee counts as unpaid (2) once the paid period ("serviceFeeEnd") is over.
     */
    private static JsonObject basicInfo(State state, JsonObject user) {
        JsonObject dto = new JsonObject();
        for (String f : new String[]{"id", "phone", "avatar", "name", "balance", "workStatus", "lastChangeStatusTime",
                "setPayPws", "expireTime", "safeExpireStatus", "isCompletedNoviceMission", "avatarBoxPic", "medalPic",
                "carbonIntegral", "hasNewAvatarBox", "hasNewMedalPic", "medalPicList"}) {
            dto.add(f, user.get(f));
        }
        if (!user.has("medalPicList")) {
            dto.add("medalPicList", new JsonArray());
        }
        JsonElement open = state.data.get("serviceFeeOpen");
        boolean feeOpen = open == null || open.getAsBoolean();
        String paidEnd = State.str(user, "serviceFeeEnd");
        boolean overdue = paidEnd == null || LocalDate.parse(paidEnd).isBefore(LocalDate.now());
        dto.addProperty("fissionFeeOpenStatus", feeOpen ? 1 : 0);
        dto.addProperty("fissionFeeStatus", feeOpen && overdue ? 2 : 1);
        JsonObject level = new JsonObject();
        level.addProperty("level", State.integer(user, "level", 1));
        level.addProperty("name", State.str(user, "levelName"));
        level.addProperty("currentGrowthValue", State.str(user, "growthValue"));
        level.addProperty("toNextGrowthValue", State.str(user, "toNextGrowthValue"));
        dto.add("levelDto", level);
        return dto;
    }
}
