// Stand-in for the app's backend (Common.HTTP.BASE_API): the recycler's orders of HomeApi and OrderApi –
// home figures, current orders and notices, the order centre's lists and counts, the order detail, booking
// the visit, starting the service, transfer, cancellation, the address remark and the position report.
// Computed from the "orders", "accounts", "notices", "cancelReasons", "addressTags" and "messages" lists.
//
// An order record (list "orders") is the OrderListDto/OrderDetailDto JSON plus "recyclerId" (its owner).
// Fields read or written here: id, recyclerId, status ("1" to confirm, "2" to serve, "3" in service,
// "4"/"5" completed, "6" cancelled), cancelStatus ("1" cancel awaiting review), atTransfer ("1" offered),
// transferToRecyclerName, createTime, bookingStart, bookingEnd, serviceTime, finishTime, cancelTime
// ("yyyy-MM-dd HH:mm:ss"), cancelReason, cancelRemark, cancelImgs (URLs, comma separated), totalAmount,
// addressId, memberAddrRemark, memberAddrTag; the detail adds orderItems: [] when the record has none.
package com.altador.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

final class OrderRoutes {

    private OrderRoutes() {
    }

    static void register(StubServer server) {
        State state = server.state();

        // Counts per status of the recycler's orders now; today's orders are those created today,
        // today's amount what the orders finished today came to.
        server.route("GET", "recycler/deliveryman/home/orderCensus", req -> {
            String today = State.now().substring(0, 10);
            List<JsonObject> mine = mine(state, req, null);
            int todayNum = 0;
            double amount = 0;
            for (JsonObject o : mine) {
                if (String.valueOf(str(o, "createTime")).startsWith(today)) {
                    todayNum++;
                }
                if (isDone(o) && String.valueOf(str(o, "finishTime")).startsWith(today)) {
                    amount += Double.parseDouble(str(o, "totalAmount"));
                }
            }
            JsonObject dto = new JsonObject();
            dto.addProperty("totalNum", String.valueOf(todayNum));
            dto.addProperty("totalAmount", String.format("%.2f", amount));
            dto.addProperty("toBeConfirmNum", String.valueOf(mine(state, req, "1").size()));
            dto.addProperty("toBeServedNum", String.valueOf(mine(state, req, "2").size()));
            dto.addProperty("inServedNum", String.valueOf(mine(state, req, "3").size()));
            dto.addProperty("finishNum", String.valueOf(mine.stream().filter(OrderRoutes::isDone).count()));
            return dto;
        });

        // The home page's current orders: those still to confirm, newest first.
        server.route("GET", "recycler/deliveryman/home/orderList", req -> State.page(newest(mine(state, req, "1")), req));

        // Notices of the area around the position: a notice with lat/lng/radius (km) is shown within
        // that radius, one without is shown everywhere.
        server.route("GET", "recycler/deliveryman/home/noticeList", req -> {
            double lat = number(req.required("lat"), "lat");
            double lng = number(req.required("lng"), "lng");
            List<JsonObject> out = state.select("notices", n -> n.get("radius") == null
                    || km(lat, lng, Double.parseDouble(str(n, "lat")), Double.parseDouble(str(n, "lng")))
                    <= n.get("radius").getAsDouble());
            JsonArray list = new JsonArray();
            for (JsonObject n : out) {
                JsonObject dto = new JsonObject();
                dto.addProperty("priority", str(n, "priority"));
                dto.addProperty("noticeTitle", str(n, "noticeTitle"));
                dto.addProperty("noticeContent", str(n, "noticeContent"));
                list.add(dto);
            }
            return list;
        });

        server.route("GET", "recycler/deliveryman/address/updateLocation", req -> {
            double lat = number(req.required("lat"), "lat");
            double lng = number(req.required("lng"), "lng");
            if (Math.abs(lat) > 90 || Math.abs(lng) > 180) {
                throw new Refusal("位置不正确");
            }
            req.user().addProperty("lat", String.valueOf(lat));
            req.user().addProperty("lng", String.valueOf(lng));
            req.user().addProperty("locationTime", State.now());
            return null;
        });

        // status "10" is every order; "5" takes "4" too (both completed).
        server.route("GET", "recycler/deliveryman/order/orderList", req -> {
            String status = req.required("status");
            List<JsonObject> items = status.equals("10") ? mine(state, req, null)
                    : status.equals("5") ? new ArrayList<>(state.select("orders", o -> isMine(o, req) && isDone(o)))
                    : mine(state, req, status);
            return State.page(newest(items), req);
        });

        server.route("POST", "recycler/deliveryman/order/recyclerOrderCount", req -> {
            JsonObject dto = new JsonObject();
            dto.addProperty("toConfirm", mine(state, req, "1").size());
            dto.addProperty("toService", mine(state, req, "2").size());
            dto.addProperty("inService", mine(state, req, "3").size());
            dto.addProperty("total", mine(state, req, "1").size() + mine(state, req, "2").size() + mine(state, req, "3").size());
            return dto;
        });

        server.route("GET", "recycler/deliveryman/order/detail", req -> {
            JsonObject dto = order(state, req, req.required("id")).deepCopy();
            dto.remove("recyclerId");
            if (dto.get("orderItems") == null) {
                dto.add("orderItems", new JsonArray());
            }
            return dto;
        });

        // Booking the visit accepts an order (1 -> 2); on an order to serve it changes the time.
        server.route("POST", "recycler/deliveryman/order/setVisitTime", req -> {
            JsonObject o = order(state, req, req.required("id"));
            if (!"1".equals(str(o, "status")) && !"2".equals(str(o, "status"))) {
                throw new Refusal("订单状态已变更，无法预约");
            }
            Date start = time(req.required("bookingStart"));
            Date end = time(req.required("bookingEnd"));
            if (!end.after(start)) {
                throw new Refusal("上门结束时间须晚于开始时间");
            }
            if (end.before(new Date())) {
                throw new Refusal("上门时间不能小于当前时间");
            }
            o.addProperty("bookingStart", req.param("bookingStart"));
            o.addProperty("bookingEnd", req.param("bookingEnd"));
            o.addProperty("status", "2");
            return null;
        });

        server.route("POST", "recycler/deliveryman/order/startServe", req -> {
            JsonObject o = order(state, req, req.required("orderId"));
            if (!"2".equals(str(o, "status"))) {
                throw new Refusal("订单状态已变更，无法开始服务");
            }
            o.addProperty("status", "3");
            o.addProperty("serviceTime", State.now());
            return null;
        });

        // Other certified recyclers; those who served the order's address before come first.
        server.route("GET", "recycler/deliveryman/order/transferRecyclerList", req -> {
            JsonObject o = order(state, req, req.required("id"));
            JsonArray first = new JsonArray();
            JsonArray others = new JsonArray();
            for (JsonObject a : state.select("accounts", a -> !a.equals(req.user()) && State.integer(a, "authStatus", 0) == 2)) {
                JsonObject dto = new JsonObject();
                dto.addProperty("id", str(a, "id"));
                dto.addProperty("name", str(a, "name"));
                dto.addProperty("avatar", str(a, "avatar"));
                dto.addProperty("inServedNum", String.valueOf(state.select("orders",
                        x -> str(a, "id").equals(str(x, "recyclerId")) && "3".equals(str(x, "status"))).size()));
                boolean served = !state.select("orders", x -> str(a, "id").equals(str(x, "recyclerId"))
                        && String.valueOf(str(o, "addressId")).equals(str(x, "addressId"))).isEmpty();
                (served ? first : others).add(dto);
            }
            JsonObject dto = new JsonObject();
            dto.add("firstTransferOrderList", first);
            dto.add("transferOrderList", others);
            return dto;
        });

        // The offer becomes a transfer invitation (message type "1") of the chosen recycler, which
        // MessageRoutes' transferHandle answers; the order stays this recycler's until then.
        server.route("POST", "recycler/deliveryman/order/transfer", req -> {
            JsonObject o = order(state, req, req.required("id"));
            JsonObject to = state.get("accounts", "id", req.required("recyclerId"), "回收员不存在");
            if (to.equals(req.user())) {
                throw new Refusal("不能转单给自己");
            }
            if (!"1".equals(str(o, "status")) && !"2".equals(str(o, "status"))) {
                throw new Refusal("该订单不能转单");
            }
            if ("1".equals(str(o, "atTransfer"))) {
                throw new Refusal("该订单正在等待【" + str(o, "transferToRecyclerName") + "】接受转单邀请");
            }
            o.addProperty("atTransfer", "1");
            o.addProperty("transferToRecyclerName", str(to, "name"));
            JsonObject m = new JsonObject();
            m.addProperty("id", state.nextId("messages"));
            m.addProperty("recyclerId", str(to, "id"));
            m.addProperty("type", "1");
            m.addProperty("title", "转单邀请");
            m.addProperty("content", str(req.user(), "name") + "向您转让了一个回收订单，请及时处理。");
            m.addProperty("createTime", State.now());
            m.addProperty("isRead", "0");
            m.addProperty("isTransfer", "0");
            m.addProperty("orderId", str(o, "id"));
            m.addProperty("orderStatus", str(o, "status"));
            m.addProperty("optType", "1");
            m.addProperty("transferStatus", "1");
            m.addProperty("fromRecyclerId", req.userId());
            state.list("messages").add(m);
            return null;
        });

        server.route("GET", "recycler/deliveryman/order/cancelReasons", req -> state.list("cancelReasons"));

        // A cancellation request waits for the platform's review (cancelStatus "1").
        server.route("POST", "recycler/deliveryman/order/cancel", req -> {
            JsonObject o = order(state, req, req.required("id"));
            JsonObject reason = state.get("cancelReasons", "id", req.required("cancelId"), "取消原因不存在");
            String status = str(o, "status");
            if (!"1".equals(status) && !"2".equals(status) && !"3".equals(status)) {
                throw new Refusal("该订单不能取消");
            }
            if ("1".equals(str(o, "cancelStatus"))) {
                throw new Refusal("该订单已申请取消，请等待审核");
            }
            o.addProperty("cancelStatus", "1");
            o.addProperty("cancelReason", str(reason, "content"));
            o.addProperty("cancelRemark", req.required("cancelRemark"));
            o.addProperty("cancelImgs", req.param("cancelRemarkPics") == null ? "" : req.param("cancelRemarkPics"));
            o.addProperty("cancelTime", State.now());
            return null;
        });

        server.route("GET", "recycler/deliveryman/address/addressTagList", req -> state.list("addressTags"));

        // The remark belongs to the address: every order at it shows it.
        server.route("POST", "recycler/deliveryman/address/addressRemark", req -> {
            JsonObject o = order(state, req, req.required("orderId"));
            String addressId = req.required("addressId");
            if (!addressId.equals(str(o, "addressId"))) {
                throw new Refusal("地址与订单不符");
            }
            JsonObject tag = state.get("addressTags", "id", req.required("tagId"), "标签不存在");
            String remark = req.required("remark");
            for (JsonObject x : state.select("orders", x -> addressId.equals(str(x, "addressId")))) {
                x.addProperty("memberAddrRemark", remark);
                x.addProperty("memberAddrTag", str(tag, "name"));
            }
            return null;
        });
    }

    private static String str(JsonObject o, String field) {
        return State.str(o, field);
    }

    private static boolean isMine(JsonObject o, Request req) {
        return req.userId().equals(str(o, "recyclerId"));
    }

    private static boolean isDone(JsonObject o) {
        return "4".equals(str(o, "status")) || "5".equals(str(o, "status"));
    }

    /** The session recycler's orders, of one status or (null) all. */
    private static List<JsonObject> mine(State state, Request req, String status) {
        return state.select("orders", o -> isMine(o, req) && (status == null || status.equals(str(o, "status"))));
    }

    private static List<JsonObject> newest(List<JsonObject> items) {
        items.sort(Comparator.comparing((JsonObject o) -> String.valueOf(str(o, "createTime"))).reversed());
        return items;
    }

    /** One of the session recycler's orders. */
    static JsonObject order(State state, Request req, String id) {
        JsonObject o = state.get("orders", "id", id, "订单不存在");
        if (!isMine(o, req)) {
            throw new Refusal("无权查看该订单");
        }
        return o;
    }

    private static double number(String v, String name) {
        try {
            return Double.parseDouble(v);
        } catch (NumberFormatException e) {
            throw new Refusal("参数" + name + "格式错误");
        }
    }

    private static Date time(String v) {
        try {
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            f.setLenient(false);
            return f.parse(v);
        } catch (ParseException e) {
            throw new Refusal("上门时间格式错误");
        }
    }

    private static double km(double lat1, double lng1, double lat2, double lng2) {
        double r = Math.PI / 180;
        double a = Math.pow(Math.sin((lat2 - lat1) * r / 2), 2)
                + Math.cos(lat1 * r) * Math.cos(lat2 * r) * Math.pow(Math.sin((lng2 - lng1) * r / 2), 2);
        return 6371 * 2 * Math.asin(Math.sqrt(a));
    }
}
