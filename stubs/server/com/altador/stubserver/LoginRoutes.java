// Stand-in for the app's backend (Common.HTTP.BASE_API): the start and sign-in endpoints of LoginApi
// and MineApi – boot image, password login, IM token, STS credentials for OSS uploads, and the
// recycler's authentication steps – computed from the accounts in State.
package com.altador.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public final class LoginRoutes {

    /** Names of the authentication nodes 1..8; an account's "authFlow" holds their statuses in this order. */
    static final String[] AUTH_NODES = {"签约", "缴纳定金", "缴纳服务费", "绑定微信", "采购设备", "提交保险", "上传头像", "认证"};

    /** Lifetime of issued STS credentials. */
    private static final long STS_LIFETIME_MS = 60 * 60 * 1000L;

    private LoginRoutes() {
    }

    static void register(StubServer server) {
        State state = server.state();

        server.openRoute("GET", "recycler/common/bootImg", req -> {
            JsonObject dto = new JsonObject();
            dto.addProperty("image", server.ossEndpoint() + State.str(state.data, "bootImage"));
            return dto;
        });

        // role: 2 recycler, 0 admin (the login screen's two choices).
        server.openRoute("POST", "recycler/manage/loginByPassword", req -> {
            String phone = req.required("phone");
            String password = req.required("password");
            int role = req.intParam("role", 2);
            JsonObject account = state.find("accounts", "phone", phone);
            if (account == null) {
                throw new Refusal("该手机号未注册");
            }
            if (State.integer(account, "role", 2) != role) {
                throw new Refusal(role == 0 ? "该账号不是管理员账号" : "该账号不是回收员账号");
            }
            if (!password.equals(State.str(account, "password"))) {
                throw new Refusal("账号或密码错误");
            }
            return loginDto(account, state.newSession(State.str(account, "id")));
        });

        // The IM token names the session's IM user: "<rcId>@<random>"; the IM stand-in reads the
        // user id from the part before '@'.
        server.route("GET", "recycler/rongCloud/getToken", req -> {
            req.required("userType");
            JsonObject user = req.user();
            String rcId = State.str(user, "rcId");
            String token = rcId + "@" + State.randomToken();
            state.imTokens.put(token, State.str(user, "id"));
            JsonObject dto = new JsonObject();
            dto.addProperty("token", token);
            dto.addProperty("userId", rcId);
            dto.addProperty("userName", State.str(user, "name"));
            String avatar = State.str(user, "avatar");
            dto.addProperty("userPortrait", avatar == null ? "" : avatar);
            return dto;
        });

        // Temporary OSS credentials; the bucket stand-in accepts uploads signed with them until they expire.
        server.route("GET", "recycler/common/getSTS", req -> {
            SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
            iso.setTimeZone(TimeZone.getTimeZone("UTC"));
            JsonObject dto = new JsonObject();
            dto.addProperty("AccessKeyId", "STS." + State.randomToken());
            dto.addProperty("AccessKeySecret", State.randomToken());
            dto.addProperty("SecurityToken", State.randomToken() + State.randomToken());
            dto.addProperty("Expiration", iso.format(new Date(System.currentTimeMillis() + STS_LIFETIME_MS)));
            dto.addProperty("expiresAt", System.currentTimeMillis() + STS_LIFETIME_MS);
            state.stsKeys.put(State.str(dto, "AccessKeyId"), dto.deepCopy());
            dto.remove("expiresAt");
            return dto;
        });

        server.route("GET", "recycler/deliveryman/auth/authFlow", req -> authFlowDto(req.user()));
    }

    public static JsonObject loginDto(JsonObject account, String token) {
        JsonObject dto = new JsonObject();
        dto.addProperty("authentication", token);
        dto.addProperty("authStatus", State.integer(account, "authStatus", 1));
        dto.addProperty("firstLogin", account.has("firstLogin") && account.get("firstLogin").getAsBoolean());
        dto.addProperty("id", State.str(account, "id"));
        dto.addProperty("avatar", State.str(account, "avatar"));
        dto.addProperty("userName", State.str(account, "name"));
        dto.addProperty("userPhone", State.str(account, "phone"));
        return dto;
    }

    /** Node statuses: 0 not yet open, 1 to do, 2 under review, 3 rejected (redo), 4 done. */
    static JsonObject authFlowDto(JsonObject account) {
        JsonArray statuses = account.getAsJsonArray("authFlow");
        JsonArray flow = new JsonArray();
        for (int i = 0; i < AUTH_NODES.length; i++) {
            JsonObject node = new JsonObject();
            node.addProperty("name", AUTH_NODES[i]);
            node.addProperty("status", statuses != null && i < statuses.size() ? statuses.get(i).getAsInt() : 0);
            node.addProperty("node", i + 1);
            flow.add(node);
        }
        JsonObject dto = new JsonObject();
        dto.addProperty("authStatus", State.integer(account, "authStatus", 1));
        dto.add("authFlow", flow);
        return dto;
    }
}
