// Stand-in for the app's backend (Common.HTTP.BASE_API): the endpoints of LoginApi and MineApi that
// the app package's own screens call besides start and password login – SMS codes (kept in the data
// tree, list "smsCodes", where a test reads the code that was "sent"), code login, password reset and
// the first-login password, the contract reminder, viewing and signing the contract, the deposit, the
// service fee, WeChat binding, insurance, the recycler's photo and the final application. Each answer
// is computed from the session's account; the actions move its authentication steps ("authFlow").
package com.altador.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.net.URI;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoUnit;

final class AppRoutes {

    /** How long a sent SMS code stays valid. */
    private static final long CODE_LIFETIME_MS = 5 * 60 * 1000L;

    /** Auth steps (LoginRoutes.AUTH_NODES, 1-based) that these endpoints complete. */
    private static final int SIGN = 1, DEPOSIT = 2, SERVICE_FEE = 3, WECHAT = 4, INSURANCE = 6, PHOTO = 7, APPLY = 8;
    /** Step statuses: 0 not yet open, 1 to do, 2 under review, 3 rejected (redo), 4 done. */
    private static final int CLOSED = 0, TODO = 1, REVIEW = 2, REJECTED = 3, DONE = 4;

    private static final SecureRandom RANDOM = new SecureRandom();

    private AppRoutes() {
    }

    static void register(StubServer server) {
        State state = server.state();

        // type: 1 code login, 2 password reset, 3 pay-password check. The code is kept and printed, not sent.
        server.openRoute("POST", "recycler/manage/getVerificationCode", req -> {
            String phone = req.required("phone");
            int type = req.intParam("type", 0);
            if (!phone.matches("1\\d{10}")) {
                throw new Refusal("手机号码格式不正确");
            }
            if (state.find("accounts", "phone", phone) == null) {
                throw new Refusal("该手机号未注册");
            }
            state.list("smsCodes").remove(findCode(state, phone, type));
            JsonObject sms = new JsonObject();
            sms.addProperty("phone", phone);
            sms.addProperty("type", type);
            sms.addProperty("code", String.format("%06d", RANDOM.nextInt(1000000)));
            sms.addProperty("sentAt", State.now());
            sms.addProperty("expiresAt", System.currentTimeMillis() + CODE_LIFETIME_MS);
            state.list("smsCodes").add(sms);
            System.out.println("server stand-in: SMS code " + State.str(sms, "code") + " sent to " + phone);
            return StubServer.reply(null, "发送成功");
        });

        // Checks only; the code stays valid for the step that follows (setPassword, pay password).
        server.openRoute("POST", "recycler/manage/checkVerificationCode", req -> {
            checkCode(state, req.required("phone"), req.intParam("type", 0), req.required("code"));
            return null;
        });

        server.openRoute("POST", "recycler/manage/loginByVerifyCode", req -> {
            String phone = req.required("phone");
            JsonObject account = state.get("accounts", "phone", phone, "该手机号未注册");
            int role = req.intParam("role", 2);
            if (State.integer(account, "role", 2) != role) {
                throw new Refusal(role == 0 ? "该账号不是管理员账号" : "该账号不是回收员账号");
            }
            state.list("smsCodes").remove(checkCode(state, phone, 1, req.required("code")));
            return LoginRoutes.loginDto(account, state.newSession(State.str(account, "id")));
        });

        // Password reset by SMS code (type 2): the new password ends the account's sessions.
        server.openRoute("POST", "recycler/manage/setPassword", req -> {
            String phone = req.required("phone");
            JsonObject account = state.get("accounts", "phone", phone, "该手机号未注册");
            JsonObject sms = checkCode(state, phone, 2, req.required("smsCode"));
            String password = newPassword(req.param("pwd"), req.param("confirmPwd"));
            state.list("smsCodes").remove(sms);
            account.addProperty("password", password);
            String id = State.str(account, "id");
            state.sessions.values().removeIf(id::equals);
            return null;
        });

        // operateType 0: the password of the first login.
        server.route("POST", "recycler/manage/setPwd", req -> {
            JsonObject account = req.user();
            account.addProperty("password", newPassword(req.param("setPassword"), req.param("confirmPassword")));
            account.addProperty("firstLogin", false);
            return null;
        });

        // signStatus 1 to sign, 2 signed without deposit, 3 deposit paid, 4 deposit under review,
        // 5 deposit rejected; needSign 1 while the contract or the deposit is outstanding.
        server.route("GET", "recycler/sign/needSign", req -> {
            JsonObject account = req.user();
            int deposit = node(account, DEPOSIT);
            int signStatus = node(account, SIGN) != DONE ? 1
                    : deposit == DONE ? 3 : deposit == REVIEW ? 4 : deposit == REJECTED ? 5 : 2;
            JsonObject dto = new JsonObject();
            dto.addProperty("signStatus", signStatus);
            dto.addProperty("needSign", signStatus <= 2 ? 1 : 2);
            dto.addProperty("promiseStatus", node(account, SIGN) == DONE ? 2 : 1);
            return dto;
        });

        // The contract page is assets/index.html; viewUrl is its query string: the parties' data
        // and, once signed, the signature image and date.
        server.route("GET", "recycler/sign/signView", req -> {
            JsonObject account = req.user();
            JsonObject dto = new JsonObject();
            dto.addProperty("viewUrl", "name=" + enc(State.str(account, "name"))
                    + "&phone=" + enc(State.str(account, "phone"))
                    + "&signImgUrl=" + enc(State.str(account, "signImgUrl"))
                    + "&signTime=" + enc(State.str(account, "signTime")));
            return dto;
        });

        server.route("POST", "recycler/sign/toSign", req -> {
            JsonObject account = req.user();
            requireTodo(account, SIGN);
            String url = uploaded(state, req.required("signImgUrl"));
            account.addProperty("signImgUrl", url);
            account.addProperty("signTime", State.now());
            // the signed document that recycler/sign/download hands out
            account.addProperty("signContractUrl", State.str(state.data, "signedContractBase") + State.str(account, "id") + ".html");
            setNode(account, SIGN, DONE);
            return null;
        });

        server.route("GET", "recycler/deliveryman/auth/getPromiseMoney", req -> {
            JsonObject dto = new JsonObject();
            dto.addProperty("promiseMoney", State.str(state.data, "promiseMoney"));
            return dto;
        });

        // Places a WeChat Pay order; it stays unpaid (no payment service here), so the deposit step
        // doesn't move.
        server.route("POST", "recycler/deliveryman/auth/payPromiseMoney", req -> {
            JsonObject account = req.user();
            if (node(account, SIGN) != DONE) {
                throw new Refusal("请先完成签约");
            }
            requireTodo(account, DEPOSIT);
            return prepay(state, account, "deposit", State.str(state.data, "promiseMoney"));
        });

        server.route("GET", "recycler/deliveryman/fission/serviceFeeInfoV2",
                req -> serviceFeeInfo(state, req.user(), req.required("month")));

        // Places a WeChat Pay order for the quoted period; it stays unpaid (no payment service here).
        server.route("POST", "recycler/deliveryman/fission/payServiceFeeV2", req -> {
            JsonObject account = req.user();
            JsonObject info = serviceFeeInfo(state, account, req.required("month"));
            if (!info.get("open").getAsBoolean()) {
                throw new Refusal("该地区暂未开通服务！");
            }
            return prepay(state, account, "serviceFee", State.str(info, "needPayServiceFee"));
        });

        // Also called from the Mine and wallet screens; binds whenever called.
        server.route("POST", "recycler/deliveryman/auth/bindWx", req -> {
            JsonObject account = req.user();
            account.addProperty("wxOpenId", "o" + md5(req.required("wxCode")).substring(0, 27));
            account.addProperty("wxBindStatus", 1);
            completeIfTodo(account, WECHAT);
            return null;
        });

        server.route("POST", "recycler/deliveryman/auth/submitSafe", req -> {
            JsonObject account = req.user();
            requireTodo(account, INSURANCE);
            String number = req.required("safeNumber");
            LocalDate start = date(req.required("safeStartDate"));
            LocalDate end = date(req.required("safeEndDate"));
            if (start.isAfter(end)) {
                throw new Refusal("保险开始时间不能晚于结束时间");
            }
            JsonArray bills = new JsonArray();
            for (String url : req.required("safeBill").split(",")) {
                bills.add(uploaded(state, url.trim()));
            }
            JsonObject safe = new JsonObject();
            safe.addProperty("safeNumber", number);
            safe.addProperty("safeStartDate", start.toString());
            safe.addProperty("safeEndDate", end.toString());
            safe.add("safeBill", bills);
            account.add("safe", safe);
            setNode(account, INSURANCE, REVIEW);
            return null;
        });

        server.route("POST", "recycler/deliveryman/auth/uploadAvatar", req -> {
            JsonObject account = req.user();
            requireTodo(account, PHOTO);
            account.addProperty("avatar", uploaded(state, req.required("avatar")));
            setNode(account, PHOTO, DONE);
            return null;
        });

        // The final application: every earlier step must be done or under review; it then awaits
        // the platform's review.
        server.route("POST", "recycler/deliveryman/auth/authApply", req -> {
            JsonObject account = req.user();
            requireTodo(account, APPLY);
            for (int n = SIGN; n < APPLY; n++) {
                if (node(account, n) != DONE && node(account, n) != REVIEW) {
                    throw new Refusal("请先完成" + LoginRoutes.AUTH_NODES[n - 1]);
                }
            }
            setNode(account, APPLY, REVIEW);
            return null;
        });
    }

    // ---- SMS codes ----

    private static JsonObject findCode(State state, String phone, int type) {
        for (JsonObject sms : state.select("smsCodes", o -> phone.equals(State.str(o, "phone")))) {
            if (State.integer(sms, "type", 0) == type) {
                return sms;
            }
        }
        return null;
    }

    /** The kept code record when the code matches and is still valid; a refusal otherwise. */
    private static JsonObject checkCode(State state, String phone, int type, String code) {
        JsonObject sms = findCode(state, phone, type);
        if (sms == null || !code.equals(State.str(sms, "code"))) {
            throw new Refusal("验证码错误");
        }
        if (sms.get("expiresAt").getAsLong() < System.currentTimeMillis()) {
            throw new Refusal("验证码已过期，请重新获取");
        }
        return sms;
    }

    private static String newPassword(String password, String confirm) {
        if (password == null || password.isEmpty()) {
            throw new Refusal("密码不能为空");
        }
        if (!password.equals(confirm)) {
            throw new Refusal("两次密码输入不一致");
        }
        if (password.length() < 6) {
            throw new Refusal("密码长度不能少于6位");
        }
        return password;
    }

    // ---- authentication steps ----

    private static JsonArray flow(JsonObject account) {
        JsonArray flow = account.getAsJsonArray("authFlow");
        if (flow == null) {
            flow = new JsonArray();
            account.add("authFlow", flow);
        }
        while (flow.size() < LoginRoutes.AUTH_NODES.length) {
            flow.add(CLOSED);
        }
        return flow;
    }

    static int node(JsonObject account, int node) {
        return flow(account).get(node - 1).getAsInt();
    }

    /** Sets a step's status; a step that leaves to-do (under review or done) opens the next one. */
    static void setNode(JsonObject account, int node, int status) {
        JsonArray flow = flow(account);
        flow.set(node - 1, new JsonPrimitive(status));
        if ((status == REVIEW || status == DONE) && node < flow.size() && flow.get(node).getAsInt() == CLOSED) {
            flow.set(node, new JsonPrimitive(TODO));
        }
    }

    private static void completeIfTodo(JsonObject account, int node) {
        int status = node(account, node);
        if (status == TODO || status == REJECTED) {
            setNode(account, node, DONE);
        }
    }

    private static void requireTodo(JsonObject account, int node) {
        switch (node(account, node)) {
            case CLOSED:
                throw new Refusal("请先完成上一步认证");
            case REVIEW:
                throw new Refusal("正在审核中，请耐心等待");
            case DONE:
                throw new Refusal("该认证步骤已完成");
            default:
                break;
        }
    }

    // ---- service fee and payments ----

    /**
     * The quote for a term of month months: the period follows the paid one ("serviceFeeEnd") or
     * starts today when that has run out; the price is the term's in "serviceFeeTerms", the discount
     * what it saves against the monthly fee. Status 1 normal (within 30 days of the end), 2 may pay
     * early, 3 overdue.
     */
    private static JsonObject serviceFeeInfo(State state, JsonObject account, String month) {
        JsonObject terms = state.data.getAsJsonObject("serviceFeeTerms");
        if (terms == null || !terms.has(month)) {
            throw new Refusal("不支持的缴费周期");
        }
        LocalDate today = LocalDate.now();
        String paidEnd = State.str(account, "serviceFeeEnd");
        LocalDate latest = paidEnd == null ? today : date(paidEnd);
        long remaining = ChronoUnit.DAYS.between(today, latest);
        LocalDate start = latest.isBefore(today) ? today : latest.plusDays(1);
        LocalDate end = start.plusMonths(Integer.parseInt(month)).minusDays(1);
        double price = terms.get(month).getAsDouble();
        double full = Double.parseDouble(State.str(state.data, "serviceFeeMonthly")) * Integer.parseInt(month);

        JsonObject dto = new JsonObject();
        JsonElement open = state.data.get("serviceFeeOpen");
        dto.addProperty("open", open == null || open.getAsBoolean());
        dto.addProperty("latestDate", latest.toString());
        dto.addProperty("serviceFeeStatus", remaining < 0 ? 3 : remaining > 30 ? 2 : 1);
        dto.addProperty("remainingDays", String.valueOf(Math.max(0, remaining)));
        dto.addProperty("serviceStart", start.toString());
        dto.addProperty("serviceEnd", end.toString());
        dto.addProperty("needPayServiceFee", String.format("%.2f", price));
        dto.addProperty("discountAmount", String.format("%.2f", Math.max(0, full - price)));
        return dto;
    }

    /**
     * A WeChat Pay order (list "payments") and the parameters the app copies into its PayReq; the
     * app id is the one the app registers ("wechatPay" in the data file).
     */
    static JsonObject prepay(State state, JsonObject account, String purpose, String amount) {
        JsonObject wx = state.data.getAsJsonObject("wechatPay");
        String prepayId = "wx" + State.randomToken().substring(0, 26);
        JsonObject payment = new JsonObject();
        payment.addProperty("id", state.nextId("payments"));
        payment.addProperty("recyclerId", State.str(account, "id"));
        payment.addProperty("purpose", purpose);
        payment.addProperty("amount", amount);
        payment.addProperty("prepayId", prepayId);
        payment.addProperty("status", "unpaid");
        payment.addProperty("createTime", State.now());
        state.list("payments").add(payment);

        JsonObject dto = new JsonObject();
        dto.addProperty("appId", State.str(wx, "appId"));
        dto.addProperty("partnerid", State.str(wx, "partnerId"));
        dto.addProperty("prepayid", prepayId);
        dto.addProperty("package", "Sign=WXPay");
        dto.addProperty("nonceStr", State.randomToken());
        dto.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        dto.addProperty("sign", md5("appid=" + State.str(dto, "appId") + "&noncestr=" + State.str(dto, "nonceStr")
                + "&package=Sign=WXPay&partnerid=" + State.str(dto, "partnerid") + "&prepayid=" + prepayId
                + "&timestamp=" + State.str(dto, "timestamp") + "&key=" + State.str(wx, "key")).toUpperCase());
        return dto;
    }

    // ---- helpers ----

    /** A file URL whose object the bucket stand-in holds; a refusal for one never uploaded. */
    private static String uploaded(State state, String url) {
        String path;
        try {
            path = URI.create(url).getPath();
        } catch (IllegalArgumentException e) {
            // not encoded (e.g. a space in the key): the path as written
            int slash = url.indexOf('/', url.indexOf("://") + 3);
            path = url.contains("://") && slash > 0 ? url.substring(slash) : null;
        }
        if (path == null || !state.objects.containsKey(path)) {
            throw new Refusal("文件未上传成功，请重新上传");
        }
        return url;
    }

    private static LocalDate date(String text) {
        try {
            return LocalDate.parse(text);
        } catch (DateTimeParseException e) {
            throw new Refusal("日期格式错误");
        }
    }

    private static String enc(String s) {
        return s == null ? "" : URLEncoder.encode(s, StandardCharsets.UTF_8);
    }

    private static String md5(String s) {
        try {
            StringBuilder out = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                out.append(String.format("%02x", b));
            }
            return out.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
