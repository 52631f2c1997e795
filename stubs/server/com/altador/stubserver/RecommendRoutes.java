// Stand-in for the app's backend (Common.HTTP.BASE_API): the endpoints of MineApi behind recommending
// recyclers (the reward ticker, referral rewards, long-term rewards and their withdrawal, invite
// records), recycler cultivation (mentors and students) and the promotion centre (QR code, promoted
// users by metric and area) – computed from the accounts, "captains", "referrals", "longTermRewards",
// "rewardWithdrawals", "cultivations", "teacherRule", "promotionLink" and "promotedUsers" of State.
package com.altador.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

final class RecommendRoutes {

    /** Hours a student's request to bind stays open. */
    private static final int APPLY_HOURS = 72;
    /** Referral states of an invited recycler, by inviteList type 1..3. */
    private static final String[][] INVITE_TYPES = {{"toAudit", "toAuth"}, {"success"}, {"failure"}};
    /** Promoted-user flags by record type 2..4 (type 1: every promoted user). */
    private static final String[] RECORD_FLAGS = {"infoComplete", "ordered", "efficient"};
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private RecommendRoutes() {
    }

    static void register(StubServer server) {
        State state = server.state();

        // ---- recommend recyclers ----

        // Everyone's latest rewarded referrals, for the ticker.
        server.route("GET", "recycler/referralRecycler/referralRewardList", req -> {
            JsonArray out = new JsonArray();
            List<JsonObject> rewarded = state.select("referrals", r -> "success".equals(State.str(r, "status")));
            rewarded.sort((a, b) -> State.str(b, "rewardTime").compareTo(State.str(a, "rewardTime")));
            for (JsonObject r : rewarded) {
                JsonObject sharer = state.account(State.str(r, "sharerId"));
                JsonObject dto = new JsonObject();
                dto.addProperty("sharerName", sharer == null ? "" : State.str(sharer, "name"));
                dto.addProperty("sharedName", State.str(r, "name"));
                dto.addProperty("rewardAmount", State.str(r, "rewardAmount"));
                out.add(dto);
            }
            return out;
        });

        // rewardStatus 0: received, 1: waiting to be received.
        server.route("GET", "recycler/referralRecycler/referralStatistic", req -> {
            JsonObject dto = new JsonObject();
            dto.addProperty("totalAmount", sum(rewards(state, req, r -> true), "rewardAmount"));
            dto.addProperty("receivedAmount", sum(rewards(state, req, r -> State.integer(r, "rewardStatus", 1) == 0), "rewardAmount"));
            dto.addProperty("noReceivedAmount", sum(rewards(state, req, r -> State.integer(r, "rewardStatus", 1) == 1), "rewardAmount"));
            return dto;
        });

        server.route("GET", "recycler/referralRecycler/referralReceivedList", req -> {
            int status = req.intParam("rewardStatus", 0);
            return rows(State.page(rewards(state, req, r -> State.integer(r, "rewardStatus", 1) == status), req));
        });

        // withdrawStatus 1: waiting for withdrawal, 0: withdrawn (paid out to WeChat).
        server.route("GET", "recycler/referralRecycler/longTermRewardStatistic", req -> {
            JsonObject dto = new JsonObject();
            dto.addProperty("totalAmount", sum(longTerm(state, req, -1), "rewardAmount"));
            dto.addProperty("tobeWithdrawAmount", sum(longTerm(state, req, 1), "rewardAmount"));
            return dto;
        });

        server.route("GET", "recycler/referralRecycler/longTermRewardToBeWithdrawnStatistic", req -> {
            List<JsonObject> waiting = longTerm(state, req, 1);
            JsonObject dto = new JsonObject();
            dto.addProperty("toBeWithdrawAmount", sum(waiting, "rewardAmount"));
            dto.addProperty("quantity", String.valueOf(waiting.size()));
            return dto;
        });

        server.route("GET", "recycler/referralRecycler/longTermRewardList", req ->
                rows(State.page(longTerm(state, req, req.intParam("withdrawStatus", 0)), req)));

        // Withdraws every waiting long-term reward at once to the bound WeChat account.
        server.route("GET", "recycler/referralRecycler/rewardWithdraw", req -> {
            if (State.integer(req.user(), "wxBindStatus", 0) != 1) {
                throw new Refusal("提现需绑定微信，请先绑定微信");
            }
            List<JsonObject> waiting = longTerm(state, req, 1);
            String total = sum(waiting, "rewardAmount");
            BigDecimal amount;
            try {
                amount = new BigDecimal(req.required("amount").trim());
            } catch (NumberFormatException e) {
                throw new Refusal("提现金额格式错误");
            }
            if (waiting.isEmpty()) {
                throw new Refusal("暂无可提现金额");
            }
            if (amount.compareTo(new BigDecimal(total)) != 0) {
                throw new Refusal("提现金额与待提现金额不符");
            }
            String now = State.now();
            for (JsonObject r : waiting) {
                r.addProperty("withdrawStatus", 0);
                r.addProperty("withdrawTime", now);
            }
            JsonObject w = new JsonObject();
            w.addProperty("id", state.nextId("rewardWithdrawals"));
            w.addProperty("recyclerId", req.userId());
            w.addProperty("amount", total);
            w.addProperty("quantity", waiting.size());
            w.addProperty("createTime", now);
            state.list("rewardWithdrawals").add(w);
            return null;
        });

        // Counts of the recyclers invited in the months startDate..endDate ("yyyy-MM").
        server.route("GET", "recycler/referralRecycler/inviteStats", req -> {
            YearMonth from = month(req.required("startDate"));
            YearMonth to = month(req.required("endDate"));
            if (from.isAfter(to)) {
                throw new Refusal("开始时间不能大于结束时间");
            }
            Map<String, Integer> count = new LinkedHashMap<>();
            for (String s : new String[]{"toAudit", "toAuth", "success", "failure"}) {
                count.put(s, 0);
            }
            int total = 0;
            for (JsonObject r : state.select("referrals", r -> req.userId().equals(State.str(r, "sharerId")))) {
                YearMonth m = YearMonth.parse(State.str(r, "inviteTime").substring(0, 7));
                if (!m.isBefore(from) && !m.isAfter(to)) {
                    total++;
                    count.merge(State.str(r, "status"), 1, Integer::sum);
                }
            }
            JsonObject dto = new JsonObject();
            dto.addProperty("total", String.valueOf(total));
            count.forEach((k, v) -> dto.addProperty(k, String.valueOf(v)));
            return dto;
        });

        // type 1: waiting (registered, to be audited / audited, to be certified), 2: succeeded, 3: failed.
        server.route("GET", "recycler/referralRecycler/inviteList", req -> {
            int type = req.intParam("type", 1);
            if (type < 1 || type > INVITE_TYPES.length) {
                throw new Refusal("参数type错误");
            }
            List<String> states = List.of(INVITE_TYPES[type - 1]);
            List<JsonObject> invited = state.select("referrals",
                    r -> req.userId().equals(State.str(r, "sharerId")) && states.contains(State.str(r, "status")));
            invited.sort((a, b) -> State.str(b, "inviteTime").compareTo(State.str(a, "inviteTime")));
            JsonArray out = new JsonArray();
            for (JsonElement e : State.page(invited, req)) {
                JsonObject r = e.getAsJsonObject();
                JsonObject dto = new JsonObject();
                dto.addProperty("avatar", State.str(r, "avatar"));
                dto.addProperty("name", State.str(r, "name"));
                dto.addProperty("completedAuthTime", State.str(r, "completedAuthTime"));
                dto.addProperty("failReason", State.integer(r, "failReason", 0));
                dto.addProperty("toReceiveStatus", "toAudit".equals(State.str(r, "status")) ? 1 : 0);
                out.add(dto);
            }
            return out;
        });

        // ---- recycler cultivation: a student (recycler) binds a mentor (a recycler, type 1, or a captain, type 2) ----

        server.route("GET", "recycler/teacher/teacherRule", req -> {
            JsonObject dto = new JsonObject();
            dto.addProperty("content", State.str(state.data, "teacherRule"));
            return dto;
        });

        server.route("GET", "recycler/teacher/teachStatus", req -> {
            JsonObject dto = new JsonObject();
            int has = myMentor(state, req.userId()) == null ? 0 : 1;
            dto.addProperty("hasTeacher", has);
            dto.addProperty("need", 1 - has);
            return dto;
        });

        // The latest request to bind a mentor, and the mentor.
        server.route("GET", "recycler/teacher/teacherInfo", req -> {
            JsonObject c = myMentor(state, req.userId());
            if (c == null) {
                return null;
            }
            JsonObject dto = person(teacher(state, State.integer(c, "teacherType", 1), State.str(c, "teacherId")));
            dto.addProperty("auditStatus", State.integer(c, "auditStatus", 0));
            dto.addProperty("failType", State.integer(c, "failType", 0));
            dto.addProperty("failReason", State.str(c, "failReason"));
            return dto;
        });

        // Mentors to choose: captains and certified recyclers, but not oneself nor one's students.
        server.route("GET", "recycler/teacher/teacherList", req -> {
            String keyword = req.param("keyword") == null ? "" : req.param("keyword").trim();
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : state.select("captains", c -> true)) {
                out.add(candidate(c, 2));
            }
            for (JsonObject a : state.select("accounts", a -> State.integer(a, "authStatus", 0) == 2
                    && !a.get("id").getAsString().equals(req.userId()) && student(state, req.userId(), State.str(a, "id")) == null)) {
                out.add(candidate(a, 1));
            }
            out.removeIf(t -> !keyword.isEmpty() && !State.str(t, "name").contains(keyword) && !State.str(t, "id").equals(keyword));
            return State.page(out, req.intParam("pageNum", 1), req.intParam("pageSize", 20));
        });

        server.route("POST", "recycler/teacher/bindTeacher", req -> {
            int type = req.intParam("teacherType", 0);
            String teacherId = req.required("teacherId");
            if (teacher(state, type, teacherId) == null) {
                throw new Refusal("培育人不存在");
            }
            if (type == 1 && teacherId.equals(req.userId())) {
                throw new Refusal("不能绑定自己");
            }
            JsonObject mine = myMentor(state, req.userId());
            if (mine != null && State.integer(mine, "auditStatus", 0) <= 2) {
                throw new Refusal(State.integer(mine, "auditStatus", 0) == 2 ? "您已绑定培育人" : "您的绑定申请待确认");
            }
            JsonObject c = new JsonObject();
            c.addProperty("studentId", req.userId());
            c.addProperty("teacherId", teacherId);
            c.addProperty("teacherType", type);
            c.addProperty("auditStatus", 0);
            c.addProperty("applyTime", State.now());
            state.list("cultivations").add(c);
            return null;
        });

        server.route("GET", "recycler/teacher/studentList", req -> {
            int status = req.intParam("auditStatus", 0);
            return students(state, req, c -> State.integer(c, "auditStatus", 0) == status);
        });

        // The bound students and those whose relation has ended.
        server.route("GET", "recycler/teacher/studentListOfPassAndFail", req ->
                students(state, req, c -> State.integer(c, "auditStatus", 0) == 2 || State.integer(c, "auditStatus", 0) == 4));

        server.route("GET", "recycler/teacher/studentCount", req -> {
            int status = req.intParam("auditStatus", 0);
            JsonObject dto = new JsonObject();
            dto.addProperty("count", String.valueOf(state.select("cultivations", c -> req.userId().equals(State.str(c, "teacherId"))
                    && State.integer(c, "teacherType", 1) == 1 && State.integer(c, "auditStatus", 0) == status).size()));
            return dto;
        });

        // auditStatus 2: agree, 3: refuse a student's open request.
        server.route("POST", "recycler/teacher/audit", req -> {
            int status = req.intParam("auditStatus", 0);
            if (status != 2 && status != 3) {
                throw new Refusal("参数auditStatus错误");
            }
            JsonObject c = student(state, req.userId(), req.required("recyclerId"));
            if (c == null || State.integer(c, "auditStatus", 0) != 0) {
                throw new Refusal("该申请不存在或已处理");
            }
            if (hoursLeft(c) <= 0) {
                throw new Refusal("该申请已失效");
            }
            c.addProperty("auditStatus", status);
            c.addProperty("auditTime", State.now());
            if (status == 3) {
                c.addProperty("failReason", "培育人拒绝了绑定申请");
            }
            return null;
        });

        // ---- promotion centre ----

        // A QR code of the recycler's promotion link, kept in the bucket; its URL.
        server.route("GET", "recycler/deliveryman/referral/qrcode", req -> {
            String path = "/green-recycling-oss/referral/qrcode_" + req.userId() + ".png";
            if (!state.objects.containsKey(path)) {
                state.objects.put(path, qrPng(State.str(state.data, "promotionLink") + req.userId()));
            }
            return server.ossEndpoint() + path.substring(1);
        });

        // type 1: promoted users, 2: with complete information, 3: who ordered, 4: efficient; counted by street.
        server.route("GET", "recycler/deliveryman/referral/record", req -> {
            int type = req.intParam("type", 1);
            if (type < 1 || type > RECORD_FLAGS.length + 1) {
                throw new Refusal("参数type错误");
            }
            Map<String, Integer> byArea = new LinkedHashMap<>();
            int total = 0;
            for (JsonObject u : state.select("promotedUsers", u -> req.userId().equals(State.str(u, "recyclerId"))
                    && (type == 1 || u.get(RECORD_FLAGS[type - 2]).getAsBoolean()))) {
                total++;
                byArea.merge(State.str(u, "street"), 1, Integer::sum);
            }
            JsonArray areas = new JsonArray();
            byArea.forEach((name, n) -> {
                JsonObject a = new JsonObject();
                a.addProperty("name", name);
                a.addProperty("quantity", String.valueOf(n));
                areas.add(a);
            });
            JsonObject dto = new JsonObject();
            dto.addProperty("total", String.valueOf(total));
            dto.add("areaQuantityList", areas);
            return dto;
        });
    }

    /** The session's succeeded referrals that pass the filter, latest reward first. */
    private static List<JsonObject> rewards(State state, Request req, Predicate<JsonObject> filter) {
        List<JsonObject> out = state.select("referrals", r -> req.userId().equals(State.str(r, "sharerId"))
                && "success".equals(State.str(r, "status")) && filter.test(r));
        out.sort((a, b) -> State.str(b, "rewardTime").compareTo(State.str(a, "rewardTime")));
        return out;
    }

    /** The session's long-term rewards with this withdrawStatus (-1: all), latest first. */
    private static List<JsonObject> longTerm(State state, Request req, int withdrawStatus) {
        List<JsonObject> out = state.select("longTermRewards", r -> req.userId().equals(State.str(r, "recyclerId"))
                && (withdrawStatus < 0 || State.integer(r, "withdrawStatus", 1) == withdrawStatus));
        out.sort((a, b) -> State.str(b, "rewardTime").compareTo(State.str(a, "rewardTime")));
        return out;
    }

    /** Reward rows: avatar, name, rewardAmount, rewardTime. */
    private static JsonArray rows(JsonArray records) {
        JsonArray out = new JsonArray();
        for (int i = 0; i < records.size(); i++) {
            JsonObject r = records.get(i).getAsJsonObject();
            JsonObject dto = new JsonObject();
            for (String f : new String[]{"avatar", "name", "rewardAmount", "rewardTime"}) {
                dto.addProperty(f, State.str(r, f));
            }
            out.add(dto);
        }
        return out;
    }

    private static String sum(List<JsonObject> records, String field) {
        BigDecimal total = BigDecimal.ZERO;
        for (JsonObject r : records) {
            total = total.add(new BigDecimal(State.str(r, field)));
        }
        return total.setScale(2).toPlainString();
    }

    private static YearMonth month(String text) {
        try {
            return YearMonth.parse(text.trim());
        } catch (DateTimeParseException e) {
            throw new Refusal("日期格式错误");
        }
    }

    /** The session's latest request to bind a mentor; null when none. */
    private static JsonObject myMentor(State state, String me) {
        List<JsonObject> mine = state.select("cultivations", c -> me.equals(State.str(c, "studentId")));
        return mine.isEmpty() ? null : mine.get(mine.size() - 1);
    }

    /** The latest relation of a student with this recycler as mentor; null when none. */
    private static JsonObject student(State state, String me, String studentId) {
        List<JsonObject> found = state.select("cultivations", c -> me.equals(State.str(c, "teacherId"))
                && State.integer(c, "teacherType", 1) == 1 && studentId.equals(State.str(c, "studentId")));
        return found.isEmpty() ? null : found.get(found.size() - 1);
    }

    private static JsonObject teacher(State state, int type, String id) {
        return type == 1 ? state.account(id) : type == 2 ? state.find("captains", "id", id) : null;
    }

    private static JsonObject candidate(JsonObject who, int type) {
        JsonObject dto = new JsonObject();
        for (String f : new String[]{"id", "name", "avatar", "score", "area"}) {
            dto.addProperty(f, State.str(who, f));
        }
        dto.addProperty("type", type);
        return dto;
    }

    /** A recycler's or captain's card: id, name, avatar, phone, score, area, level, joinDateDec. */
    private static JsonObject person(JsonObject who) {
        JsonObject dto = new JsonObject();
        for (String f : new String[]{"id", "name", "avatar", "phone", "score", "area", "level"}) {
            dto.addProperty(f, State.str(who, f));
        }
        String joined = State.str(who, "joinDate");
        dto.addProperty("joinDateDec", joined == null ? ""
                : ChronoUnit.DAYS.between(LocalDate.parse(joined), LocalDate.now()) + "天");
        return dto;
    }

    private static JsonArray students(State state, Request req, Predicate<JsonObject> filter) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : state.select("cultivations", c -> req.userId().equals(State.str(c, "teacherId"))
                && State.integer(c, "teacherType", 1) == 1 && filter.test(c))) {
            JsonObject dto = person(state.account(State.str(c, "studentId")));
            dto.addProperty("auditStatus", State.integer(c, "auditStatus", 0));
            dto.addProperty("failType", State.integer(c, "failType", 0));
            dto.addProperty("failHour", String.valueOf(Math.max(0, hoursLeft(c))));
            out.add(dto);
        }
        return State.page(out, req.intParam("pageNum", 1), req.intParam("pageSize", 20));
    }

    /** Hours until an open request to bind lapses. */
    private static long hoursLeft(JsonObject c) {
        LocalDateTime applied = LocalDateTime.parse(State.str(c, "applyTime"), TIME);
        return APPLY_HOURS - Duration.between(applied, LocalDateTime.now()).toHours();
    }

    private static byte[] qrPng(String content) throws Exception {
        BitMatrix m = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, 240, 240);
        BufferedImage image = new BufferedImage(m.getWidth(), m.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < m.getHeight(); y++) {
            for (int x = 0; x < m.getWidth(); x++) {
                image.setRGB(x, y, m.get(x, y) ? 0x000000 : 0xFFFFFF);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        javax.imageio.ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
