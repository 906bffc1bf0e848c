/*
 * Stand-in backend for the app (the real server can't be had): court booking (court resources,
 * bookable sessions, CRM orders and their payment) and the user's shop orders. Sessions are dated
 * relative to today; an unpaid order times out after PAY_MINUTES.
 */
package stubserver;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import static stubserver.StubServer.*;

class OrderApi {
    static final int PAY_MINUTES = 15;
    private final StubServer s;

    OrderApi(StubServer s) {
        this.s = s;
        s.route("GET /pricelist", this::pricelist);
        s.route("GET /courseDetail", this::courseDetail);
        s.route("GET /checkprice", r -> s.find("resources", "id", r.s("resourcesId")) != null
                && !sessions(r.s("resourcesId")).isEmpty() ? ok(null) : fail("该场馆暂无可预订场次"));
        s.route("POST /create_crm_order", this::create);
        s.route("GET /orderlist", this::orderlist);
        s.route("GET /orderDetail", this::orderDetail);
        s.route("GET /checktime", this::checktime);
        s.route("POST /payOrderDetail", this::payOrderDetail);
        s.route("POST /crm_order_pay", this::payParams);
        s.route("POST /query_wxorder", r -> {
            ObjectNode o = order(r.s("order_no"));
            return o == null ? fail("订单不存在") : o.path("is_pay").asInt() == 1 ? ok(null, "支付成功") : fail("订单未支付");
        });
        s.route("GET /my_orders", this::myOrders);
        s.route("GET /my_order_details", this::myOrderDetail);
    }

    /** The session's full start time: today + its day offset, at startKickTime. */
    private static String start(JsonNode k) {
        return day(k.path("day").asInt()) + " " + k.path("startKickTime").asText() + ":00";
    }

    /** Bookable sessions of one court resource: those that have not started yet. */
    private List<ObjectNode> sessions(String resourceId) {
        List<ObjectNode> l = new ArrayList<>();
        for (ObjectNode k : s.rows("kicks")) {
            if (k.path("resources_id").asText().equals(resourceId) && millis(start(k)) > System.currentTimeMillis()) l.add(k);
        }
        return l;
    }

    private static ObjectNode kick(JsonNode k) {
        ObjectNode o = pick(k, "id", "startKickTime", "endKickTime", "calCode", "dm02", "goodsId", "goodsName", "memberPrice", "desc");
        o.put("kickdate", day(k.path("day").asInt()));
        o.put("priceId", k.path("id").asText());
        o.put("resourcesId", k.path("resources_id").asText());
        return o;
    }

    /** Courts in the area (province id; all when absent), nearest first, with their lowest session price. */
    private ObjectNode pricelist(Req r) {
        List<ObjectNode> l = new ArrayList<>();
        String area = r.s("area", "");
        for (ObjectNode c : s.rows("resources")) {
            if (!area.isEmpty() && !area.equals(c.path("province_id").asText())) continue;
            ObjectNode o = pick(c, "address", "hole", "lat", "lng", "name", "picture", "style");
            o.put("crm_resources_Id", c.path("id").asText());
            o.put("distance", km(km(r.d("lat"), r.d("lng"), c)));
            int min = 0;
            for (ObjectNode k : sessions(c.path("id").asText())) {
                int p = k.path("memberPrice").asInt();
                if (min == 0 || p < min) min = p;
            }
            o.put("memberPrice", String.valueOf(min));
            l.add(o);
        }
        l.sort(Comparator.comparingDouble(o -> o.path("distance").asDouble()));
        List<ObjectNode> items = page(l, r.i("page", 1));
        if (items.isEmpty()) return fail("暂无数据");
        ObjectNode d = JSON.createObjectNode();
        d.set("cources", array(items));
        return ok(d);
    }

    private ObjectNode courseDetail(Req r) {
        ObjectNode c = s.find("resources", "id", r.s("resourcesId"));
        if (c == null) return fail("场馆不存在");
        ObjectNode d = JSON.createObjectNode();
        ObjectNode m = pick(c, "crm_services", "crm_rule", "crm_brief_intro", "crm_cancle_rule", "address", "lng", "lat", "name");
        if (m.size() > 0) d.set("merchant", m); // a court with no merchant fields gets no merchant
        ArrayNode list = d.putArray("list");
        for (ObjectNode k : sessions(c.path("id").asText())) list.add(kick(k));
        d.put("picurl", c.path("picurl").asText());
        return ok(d);
    }

    private ObjectNode create(Req r) {
        ObjectNode u = s.user(r);
        if (u == null) return fail("请重新登录");
        ObjectNode k = s.find("kicks", "id", r.s("priceid"));
        if (k == null || millis(start(k)) <= System.currentTimeMillis()) return fail("该场次不可预订");
        int size = r.i("size", 0);
        if (size < 1 || size > 20) return fail("预订数量有误");
        // kicktime ("yyyy-MM-dd HH:mm") must fall on the session's day, within its hours
        String kicktime = r.s("kicktime", start(k).substring(0, 16));
        String date = day(k.path("day").asInt()), time = kicktime.length() == 16 ? kicktime.substring(11) : "";
        if (!kicktime.startsWith(date + " ") || time.compareTo(k.path("startKickTime").asText()) < 0
                || time.compareTo(k.path("endKickTime").asText()) > 0) return fail("开球时间有误");
        int id = s.nextId("crm_orders");
        ObjectNode o = JSON.createObjectNode();
        o.put("id", id);
        o.put("order_no", new SimpleDateFormat("yyyyMMddHHmmss", Locale.ROOT).format(new Date()) + id);
        o.put("user_id", u.path("id").asInt());
        o.put("kick_id", k.path("id").asInt());
        o.put("size", size);
        o.put("member_price", k.path("memberPrice").asText());
        o.put("total_price", k.path("memberPrice").asInt() * size);
        o.put("status", 0);
        o.put("is_pay", 0);
        o.put("created_at", now());
        o.put("kickdatetime", kicktime + ":00");
        o.put("name", r.s("name", u.path("real_name").asText()));
        o.put("mobile", r.s("mobile", u.path("username").asText()));
        s.table("crm_orders").add(o);
        return ok(crm(o));
    }

    /** The order with its status brought up to date: unpaid past the pay window → 2, paid and played → 8. */
    private ObjectNode order(String orderNo) {
        ObjectNode o = s.find("crm_orders", "order_no", orderNo);
        if (o != null && o.path("status").asInt() == 0 && remain(o) == 0) o.put("status", 2);
        if (o != null && o.path("status").asInt() == 1 && millis(o.path("kickdatetime").asText()) < System.currentTimeMillis()) o.put("status", 8);
        return o;
    }

    /** Seconds left to pay an unpaid order. */
    private static long remain(JsonNode o) {
        if (o.path("status").asInt() != 0) return 0;
        long left = millis(o.path("created_at").asText()) + PAY_MINUTES * 60000L - System.currentTimeMillis();
        return Math.max(0, left / 1000);
    }

    void pay(String orderNo) {
        ObjectNode o = order(orderNo);
        if (o == null || o.path("status").asInt() != 0) throw new IllegalStateException("no unpaid order " + orderNo);
        o.put("status", 1);
        o.put("is_pay", 1);
        o.put("pay_type", "1");
        o.put("pay_date", now());
    }

    private JsonNode kickOf(JsonNode o) {
        return s.find("kicks", "id", o.path("kick_id").asText());
    }

    private JsonNode courtOf(JsonNode o) {
        return s.find("resources", "id", kickOf(o).path("resources_id").asText());
    }

    /** OrderCrm shape. */
    private ObjectNode crm(JsonNode o) {
        JsonNode k = kickOf(o), c = courtOf(o);
        ObjectNode d = pick(o, "created_at", "id", "kickdatetime", "member_price", "order_no", "size", "status", "user_id");
        d.put("crm_price_id", k.path("id").asInt());
        d.put("price_id", k.path("id").asInt());
        d.put("crm_resources_id", c.path("id").asInt());
        d.put("goods_id", k.path("goodsId").asInt());
        d.put("goods_name", k.path("goodsName").asText());
        d.put("description", k.path("desc").asText());
        d.put("resources_name", c.path("name").asText());
        d.put("service_man", c.path("service_man").toString());
        d.put("total_price", o.path("total_price").asText());
        return d;
    }

    private ObjectNode orderlist(Req r) {
        ObjectNode u = s.user(r);
        if (u == null) return fail("请重新登录");
        List<ObjectNode> mine = new ArrayList<>();
        for (ObjectNode o : s.rows("crm_orders")) {
            if (o.path("user_id").asInt() == u.path("id").asInt()) mine.add(0, o);
        }
        List<ObjectNode> items = page(mine, r.i("page", 1));
        if (items.isEmpty()) return fail("暂无数据");
        ObjectNode d = JSON.createObjectNode();
        ArrayNode list = d.putArray("list");
        for (ObjectNode o : items) {
            order(o.path("order_no").asText());
            JsonNode k = kickOf(o), c = courtOf(o);
            ObjectNode row = pick(o, "is_pay", "kickdatetime", "total_price", "order_no", "status", "size");
            row.put("desc", k.path("desc").asText());
            row.put("remaintime", remain(o));
            row.put("resources_name", c.path("name").asText());
            row.put("crm_resources_id", c.path("id").asText());
            row.put("price_id", k.path("id").asInt());
            row.put("goods_name", k.path("goodsName").asText());
            list.add(row);
        }
        return ok(d);
    }

    private ObjectNode orderDetail(Req r) {
        ObjectNode o = order(r.s("orderNo"));
        if (o == null) return fail("订单不存在");
        JsonNode k = kickOf(o), c = courtOf(o), u = s.find("users", "id", o.path("user_id").asText());
        ObjectNode d = JSON.createObjectNode();
        for (String key : new String[]{"id", "order_no", "user_id", "size", "member_price", "total_price", "is_pay",
                "pay_type", "pay_date", "created_at", "kickdatetime", "name"}) {
            d.put(key, o.path(key).asText());
        }
        d.put("crm_order_no", "CRM" + o.path("order_no").asText());
        d.put("goods_id", k.path("goodsId").asText());
        d.put("goods_name", k.path("goodsName").asText());
        d.put("price_id", k.path("id").asText());
        d.put("crm_price_id", k.path("id").asText());
        d.put("desc", k.path("desc").asText());
        d.put("crm_resources_id", c.path("id").asText());
        d.put("resources_name", c.path("name").asText());
        d.put("address", c.path("address").asText());
        d.put("lat", c.path("lat").asText());
        d.put("lng", c.path("lng").asText());
        d.put("crm_cancle_rule", c.path("crm_cancle_rule").asText());
        d.put("service_man", c.path("service_man").toString());
        d.put("real_name", u == null ? "" : u.path("real_name").asText());
        d.put("status", o.path("status").asInt());
        d.put("remaintime", remain(o));
        return ok(d);
    }

    /** True while an unpaid order can still be paid (data.remaintime = seconds left). */
    private ObjectNode checktime(Req r) {
        ObjectNode o = order(r.s("orderNo"));
        if (o == null) return fail("订单不存在");
        if (o.path("status").asInt() == 2) return fail("订单超时");
        if (o.path("status").asInt() != 0) return fail("订单已支付");
        ObjectNode d = JSON.createObjectNode();
        d.put("remaintime", remain(o));
        return ok(d);
    }

    private ObjectNode payOrderDetail(Req r) {
        ObjectNode o = order(r.s("order_no"));
        if (o == null) return fail("订单不存在");
        ObjectNode d = JSON.createObjectNode();
        d.set("order", crm(o));
        d.set("ad", s.news.ads(14));
        return ok(d);
    }

    /** WeChat pay parameters for an unpaid order; the order stays unpaid until a test calls markPaid. */
    private ObjectNode payParams(Req r) {
        ObjectNode o = order(r.s("order_no"));
        if (o == null) return fail("订单不存在");
        if (o.path("status").asInt() == 2) return fail("订单超时");
        if (o.path("status").asInt() != 0) return fail("订单已支付");
        return ok(wxPayParams(o).put("id", o.path("id").asText()));
    }

    /** Shop (promotion) orders; status "0" or absent = all, type "1".."5" = that merchant type. */
    private ObjectNode myOrders(Req r) {
        ObjectNode u = s.user(r);
        if (u == null) return fail("请重新登录");
        String status = r.s("status", "0"), type = r.s("type", "");
        List<ObjectNode> l = new ArrayList<>();
        for (ObjectNode o : s.rows("shop_orders")) {
            if (o.path("user_id").asInt() == u.path("id").asInt()
                    && (status.equals("0") || status.equals(o.path("status").asText()))
                    && (!type.matches("[1-5]") || type.equals(o.path("merchant_type").asText()))) {
                l.add(0, pick(o, "order_no", "merchant_type", "item_id", "item_name", "total_price", "status", "created_at"));
            }
        }
        return ok(array(l));
    }

    /** One of the user's shop orders: its merchant's name and address, and how many pieces. */
    private ObjectNode myOrderDetail(Req r) {
        ObjectNode u = s.user(r);
        if (u == null) return fail("请重新登录");
        ObjectNode o = s.find("shop_orders", "order_no", r.s("order_no"));
        if (o == null || o.path("user_id").asInt() != u.path("id").asInt()) return fail("订单不存在");
        ObjectNode m = s.find("merchants", "id", o.path("merchant_id").asText());
        ObjectNode d = JSON.createObjectNode();
        d.put("merchant_name", m == null ? "" : m.path("name").asText());
        d.put("address", m == null ? "" : m.path("address").asText());
        d.put("size", o.path("size").asText());
        return ok(d);
    }
}
