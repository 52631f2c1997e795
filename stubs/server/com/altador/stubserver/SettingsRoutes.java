// Stand-in for the app's backend (Common.HTTP.BASE_API): the endpoints of MineApi and LoginApi behind
// the settings screens – newest app version, the wallet pay password, the recycler's quick-reply
// phrases, feedback (submit, monthly history, detail, follow-up, solve) and the stationmaster – computed
// from the "appVersions", "commonWords", "feedbacks", "captains" and "smsCodes" of State.
package com.altador.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Registers settings-screen handlers that read and change the shared State's lists in place. Every
 * route here uses route, not openRoute, so the server refuses a request without a known session
 * before the handler runs, and the handlers rely on req.userId() being set. Phrases and feedback
 * are looked up only among records whose recyclerId is the session account's, so another
 * recycler's id is refused as missing. The pay-password change uses up one unexpired type-3 SMS
 * code for the account's phone. The newest version is chosen with compareVersions, which compares
 * dotted parts as integers, with a missing part counting as 0.
 */
final class SettingsRoutes {

    /** Most quick-reply phrases a recycler may keep. */
    private static final int WORDS_MAX = 5;
    /** SMS code type of the pay-password check (VerifyPhoneActivity). */
    private static final int PAY_PWD_CODE = 3;
    /** Feedback status: 1 pending, 2 solved; a reply's type: 1 the recycler, 2 the platform. */
    private static final String PENDING = "1", SOLVED = "2", MINE = "1";

    private SettingsRoutes() {
    }

    static void register(StubServer server) {
        State state = server.state();

        // The highest version published for the platform type (1 Android).
        server.route("GET", "recycler/common/getNewestVersion", req -> {
            String type = req.required("type");
            return state.select("appVersions", v -> type.equals(State.str(v, "type"))).stream()
                    .max(Comparator.comparing(v -> State.str(v, "versionNumber"), SettingsRoutes::compareVersions))
                    .orElse(null);
        });

        // Needs the pay-password SMS code checked just before (it stays kept until used here).
        server.route("POST", "recycler/deliveryman/wallet/changePayPwd", req -> {
            String pwd = req.required("newPayPwd");
            if (!pwd.matches("\\d{6}")) {
                throw new Refusal("支付密码须为6位数字");
            }
            String phone = State.str(req.user(), "phone");
            List<JsonObject> codes = state.select("smsCodes", o -> phone.equals(State.str(o, "phone"))
                    && State.integer(o, "type", 0) == PAY_PWD_CODE && o.get("expiresAt").getAsLong() >= System.currentTimeMillis());
            if (codes.isEmpty()) {
                throw new Refusal("请先验证手机号");
            }
            state.list("smsCodes").remove(codes.get(0));
            req.user().addProperty("payPassword", pwd);
            req.user().addProperty("setPayPws", "1");
            return null;
        });

        server.route("GET", "recycler/deliveryman/commword/customList", req -> words(state, req));

        server.route("POST", "recycler/deliveryman/commword/add", req -> {
            String content = content(req, "content");
            if (words(state, req).size() >= WORDS_MAX) {
                throw new Refusal("最多可添加" + WORDS_MAX + "条自定义回复");
            }
            JsonObject word = new JsonObject();
            word.addProperty("id", state.nextId("commonWords"));
            word.addProperty("recyclerId", req.userId());
            word.addProperty("content", content);
            state.list("commonWords").add(word);
            return null;
        });

        server.route("POST", "recycler/deliveryman/commword/edit", req -> {
            String content = content(req, "content");
            word(state, req).addProperty("content", content);
            return null;
        });

        server.route("POST", "recycler/deliveryman/commword/delete", req -> {
            state.list("commonWords").remove(word(state, req));
            return null;
        });

        // The phrases the chat offers as quick replies.
        server.route("GET", "recycler/deliveryman/commword/rongList", req -> {
            JsonArray out = new JsonArray();
            for (JsonObject w : words(state, req)) {
                JsonObject dto = new JsonObject();
                dto.addProperty("content", State.str(w, "content"));
                out.add(dto);
            }
            return out;
        });

        // images: comma-joined URLs of objects uploaded to the bucket, or "".
        server.route("POST", "recycler/deliveryman/feedback/submit", req -> {
            String content = content(req, "content");
            String images = req.param("images") == null ? "" : req.param("images").trim();
            if (!images.isEmpty()) {
                String[] urls = images.split(",");
                if (urls.length > 9) {
                    throw new Refusal("最多上传9张图片");
                }
                for (String url : urls) {
                    AppRoutes.uploaded(state, url);
                }
            }
            JsonObject fb = new JsonObject();
            fb.addProperty("id", state.nextId("feedbacks"));
            fb.addProperty("recyclerId", req.userId());
            fb.addProperty("status", PENDING);
            fb.addProperty("createTime", State.now());
            fb.addProperty("content", content);
            fb.addProperty("images", images);
            fb.add("feedbackQaList", new JsonArray());
            state.list("feedbacks").add(fb);
            return null;
        });

        // The recycler's feedback of one month ("yyyy-MM"), newest first.
        server.route("GET", "recycler/deliveryman/feedback/list", req -> {
            String month = req.required("yearMonth");
            List<JsonObject> mine = new ArrayList<>(state.select("feedbacks", f -> req.userId().equals(State.str(f, "recyclerId"))
                    && State.str(f, "createTime").startsWith(month)));
            mine.sort(Comparator.comparing((JsonObject f) -> State.str(f, "createTime")).reversed());
            JsonArray out = new JsonArray();
            for (JsonElement e : State.page(mine, req)) {
                JsonObject f = e.getAsJsonObject().deepCopy();
                f.remove("feedbackQaList");
                f.remove("images");
                f.remove("recyclerId");
                out.add(f);
            }
            return out;
        });

        server.route("GET", "recycler/deliveryman/feedback/detail", req -> feedback(state, req, "id"));

        server.route("POST", "recycler/deliveryman/feedback/continueAsk", req -> {
            JsonObject fb = feedback(state, req, "feedbackId");
            String ask = content(req, "askContent");
            if (SOLVED.equals(State.str(fb, "status"))) {
                throw new Refusal("该反馈已解决");
            }
            JsonObject qa = new JsonObject();
            qa.addProperty("type", MINE);
            qa.addProperty("content", ask);
            fb.getAsJsonArray("feedbackQaList").add(qa);
            return null;
        });

        server.route("POST", "recycler/deliveryman/feedback/solve", req -> {
            feedback(state, req, "id").addProperty("status", SOLVED);
            return null;
        });

        // The stationmaster the recycler is bound to.
        server.route("GET", "recycler/teacher/captainInfo", req -> {
            for (JsonObject c : state.select("captains", o -> true)) {
                for (JsonElement r : c.getAsJsonArray("recyclers")) {
                    if (req.userId().equals(State.str(r.getAsJsonObject(), "recyclerId"))) {
                        JsonObject dto = new JsonObject();
                        dto.addProperty("name", State.str(c, "name"));
                        dto.addProperty("phone", State.str(c, "phone"));
                        dto.addProperty("stationName", State.str(c, "stationName"));
                        dto.addProperty("bindTime", State.str(r.getAsJsonObject(), "bindTime"));
                        return dto;
                    }
                }
            }
            throw new Refusal("暂未绑定站长");
        });
    }

    private static String content(Request req, String name) {
        String content = req.required(name).trim();
        if (content.isEmpty()) {
            throw new Refusal("内容不能为空");
        }
        return content;
    }

    private static List<JsonObject> words(State state, Request req) {
        return state.select("commonWords", w -> req.userId().equals(State.str(w, "recyclerId")));
    }

    private static JsonObject word(State state, Request req) {
        String id = req.required("id");
        for (JsonObject w : words(state, req)) {
            if (id.equals(State.str(w, "id"))) {
                return w;
            }
        }
        throw new Refusal("该自定义回复不存在");
    }

    private static JsonObject feedback(State state, Request req, String idParam) {
        JsonObject fb = state.get("feedbacks", "id", req.required(idParam), "反馈不存在");
        if (!req.userId().equals(State.str(fb, "recyclerId"))) {
            throw new Refusal("反馈不存在");
        }
        return fb;
    }

    /** Compares dotted version numbers part by part ("4.10.0" > "4.9.2"). */
    static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(i < x.length ? Integer.parseInt(x[i]) : 0, i < y.length ? Integer.parseInt(y[i]) : 0);
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }
}
