// Stand-in for the app's backend (Common.HTTP.BASE_API): the message centre of MessageCenterApi –
// system messages (list, detail, read, delete, unread count) and the answer to an order transfer –
// and LoginApi.getUserInfoByRcId, the IM's user lookup. Computed from the "messages", "orders" and
// "accounts" lists in State.
//
// A message belongs to the recycler in its "recyclerId". A transfer invitation is a message of type
// "1" with orderId (the offered order, still the initiator's), fromRecyclerId (the initiator),
// optType ("1" offered by a recycler, else a platform transfer) and transferStatus
// ("1" offered, "2" accepted, "3" refused, "4" expired).
package com.altador.stubserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class MessageRoutes {

    private MessageRoutes() {
    }

    static void register(StubServer server) {
        State state = server.state();

        // Newest first; orderStatus and isTransfer are read from the message's order as it is now.
        server.route("GET", "recycler/deliveryman/message/systemMessages", req -> {
            List<JsonObject> mine = state.select("messages", m -> req.userId().equals(State.str(m, "recyclerId")));
            mine.sort(Comparator.comparing((JsonObject m) -> String.valueOf(State.str(m, "createTime"))).reversed());
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject m : mine) {
                items.add(listItem(state, req.userId(), m));
            }
            return State.page(items, req);
        });

        server.route("GET", "recycler/deliveryman/message/systemMessageDetail", req -> {
            JsonObject m = message(state, req, req.required("messageId"));
            JsonObject dto = new JsonObject();
            dto.addProperty("optType", str(m, "optType"));
            dto.addProperty("transferStatus", str(m, "transferStatus"));
            JsonObject msgInfo = new JsonObject();
            msgInfo.addProperty("title", str(m, "title"));
            msgInfo.addProperty("createTime", str(m, "createTime"));
            msgInfo.addProperty("content", str(m, "content"));
            dto.add("msgInfo", msgInfo);
            JsonObject order = state.find("orders", "id", State.str(m, "orderId"));
            dto.add("orderInfo", order == null ? null : orderInfo(order));
            JsonObject from = state.account(State.str(m, "fromRecyclerId"));
            if (from == null && order != null) {
                from = state.account(State.str(order, "recyclerId"));
            }
            dto.add("recyclerInfo", from == null ? null : recyclerInfo(state, from));
            return dto;
        });

        server.route("GET", "recycler/deliveryman/message/updateRadeStatus", req -> {
            JsonObject m = message(state, req, req.required("messageId"));
            m.addProperty("isRead", "1");
            return null;
        });

        server.route("POST", "recycler/deliveryman/message/systemMsgDel", req -> {
            JsonObject m = message(state, req, req.required("messageId"));
            state.remove("messages", "id", State.str(m, "id"));
            return StubServer.reply(null, "删除成功");
        });

        server.route("GET", "recycler/deliveryman/message/unreadCount", req -> {
            int count = state.select("messages", m -> req.userId().equals(State.str(m, "recyclerId"))
                    && "0".equals(State.str(m, "isRead"))).size();
            JsonObject dto = new JsonObject();
            dto.addProperty("count", count);
            return dto;
        });

        // handleResult "1" accepts: the order becomes this recycler's, to confirm and book (status 1).
        // "2" refuses: the order stays with the initiator, no longer waiting for an answer.
        server.route("POST", "recycler/deliveryman/order/transferHandle", req -> {
            String orderId = req.required("orderId");
            String handleResult = req.required("handleResult");
            if (!handleResult.equals("1") && !handleResult.equals("2")) {
                throw new Refusal("参数handleResult格式错误");
            }
            List<JsonObject> offers = state.select("messages", m -> req.userId().equals(State.str(m, "recyclerId"))
                    && "1".equals(State.str(m, "type")) && orderId.equals(State.str(m, "orderId")));
            JsonObject offer = null;
            for (JsonObject m : offers) {
                if ("1".equals(State.str(m, "transferStatus"))) {
                    offer = m;
                }
            }
            if (offer == null) {
                throw new Refusal(offers.isEmpty() ? "转单邀请不存在" : "该转单已处理或已失效");
            }
            JsonObject order = state.get("orders", "id", orderId, "订单不存在");
            if (!"1".equals(str(order, "atTransfer"))) {
                offer.addProperty("transferStatus", "4");
                throw new Refusal("该转单已处理或已失效");
            }
            order.addProperty("atTransfer", "0");
            order.addProperty("transferToRecyclerName", "");
            if (handleResult.equals("1")) {
                order.addProperty("recyclerId", req.userId());
                order.addProperty("status", "1");
                order.addProperty("isTransfer", "1");
                offer.addProperty("transferStatus", "2");
            } else {
                offer.addProperty("transferStatus", "3");
            }
            offer.addProperty("isRead", "1");
            return null;
        });

        // An IM user is a recycler (accounts' rcId) or a customer (orders' memberRongId).
        server.route("GET", "recycler/rongCloud/getUserInfoByRcId", req -> {
            String rcId = req.required("userId");
            JsonObject dto = new JsonObject();
            dto.addProperty("userId", rcId);
            JsonObject account = state.find("accounts", "rcId", rcId);
            if (account != null) {
                dto.addProperty("userName", str(account, "name"));
                dto.addProperty("userPortrait", str(account, "avatar"));
                return dto;
            }
            JsonObject order = state.find("orders", "memberRongId", rcId);
            if (order != null) {
                dto.addProperty("userName", str(order, "memberName"));
                dto.addProperty("userPortrait", str(order, "memberAvatar"));
                return dto;
            }
            throw new Refusal("用户不存在");
        });
    }

    /** The session's message of this id; a refusal when it is gone or someone else's. */
    private static JsonObject message(State state, Request req, String id) {
        JsonObject m = state.find("messages", "id", id);
        if (m == null || !req.userId().equals(State.str(m, "recyclerId"))) {
            throw new Refusal("消息不存在或已删除");
        }
        return m;
    }

    private static JsonObject listItem(State state, String userId, JsonObject m) {
        JsonObject item = new JsonObject();
        for (String f : new String[]{"id", "type", "title", "content", "createTime", "isRead", "orderId"}) {
            item.addProperty(f, str(m, f));
        }
        JsonObject order = state.find("orders", "id", State.str(m, "orderId"));
        // A message about an order that has since gone to another recycler can't open it.
        boolean transferred = order != null && !"1".equals(State.str(m, "type"))
                && !userId.equals(State.str(order, "recyclerId"));
        item.addProperty("isTransfer", transferred ? "1" : "0");
        item.addProperty("orderStatus", order != null ? str(order, "status") : str(m, "orderStatus"));
        return item;
    }

    private static JsonObject orderInfo(JsonObject order) {
        JsonObject info = new JsonObject();
        info.addProperty("id", str(order, "id"));
        info.addProperty("createTime", str(order, "createTime"));
        info.addProperty("bookingStart", str(order, "bookingStart"));
        info.addProperty("bookingEnd", str(order, "bookingEnd"));
        info.addProperty("memberAvatar", str(order, "memberAvatar"));
        info.addProperty("memberName", str(order, "memberName"));
        info.addProperty("completedOrderNum", str(order, "memberCompletedOrderNum"));
        info.addProperty("addressDetail", str(order, "addressDetail"));
        info.addProperty("memberAddrRemark", str(order, "memberAddrRemark"));
        info.addProperty("productCategoryImgs", str(order, "productCategoryImgs"));
        info.addProperty("estimateWeight", str(order, "estimateWeight"));
        info.addProperty("image", str(order, "image"));
        info.addProperty("lat", str(order, "lat"));
        info.addProperty("lng", str(order, "lng"));
        return info;
    }

    /** The initiating recycler; orderNum counts the orders it has completed (status 4 or 5). */
    private static JsonObject recyclerInfo(State state, JsonObject account) {
        String id = State.str(account, "id");
        int completed = state.select("orders", o -> id.equals(State.str(o, "recyclerId"))
                && ("4".equals(State.str(o, "status")) || "5".equals(State.str(o, "status")))).size();
        JsonObject info = new JsonObject();
        info.addProperty("avatar", str(account, "avatar"));
        info.addProperty("nickname", str(account, "name"));
        info.addProperty("score", str(account, "score"));
        info.addProperty("orderNum", String.valueOf(completed));
        info.addProperty("phone", str(account, "phone"));
        return info;
    }

    /** A field as text, "" when absent (the app puts these straight into TextViews). */
    private static String str(JsonObject o, String field) {
        String v = State.str(o, field);
        return v == null ? "" : v;
    }
}
