/*
 * Stand-in backend for the app (the real server can't be had): merchants (driving ranges, indoor
 * bars, classes, courses), promotion products with their reviews and orders, regions. Lists are
 * filtered, sorted and paged from the in-memory seed data and the request.
 */
package stubserver;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import static stubserver.StubServer.*;

class MerchantApi {
    private static final String LIMIT_HINT = "每个注册用户限购一次，您已抢购过，请您选择其他的产品";
    private final StubServer s;

    MerchantApi(StubServer s) {
        this.s = s;
        s.route("GET /courses", r -> ok(array(merchants(r, "4"))));
        s.route("GET /search_course", r -> ok(array(merchants(r, "4"))));
        s.route("GET /merchant", r -> ok(array(merchants(r, r.s("type_id")))));
        s.route("GET /search_merchant", r -> ok(array(merchants(r, r.s("type_id")))));
        s.route("GET /provinces", this::provinces);
        s.route("GET /find_province", this::findProvince);
        s.route("GET /promotion_home_items", this::homeItems);
        s.route("GET /get_item/*", this::item);
        s.route("GET /verify_promotion", this::verify);
        s.route("GET /query_comments_by_item", r -> comments(r.s("item_id"), null));
        s.route("GET /query_comments", r -> comments(null, r.s("merchant_id")));
        s.route("GET /train_product/*", this::merchantProducts);
        s.route("GET /merchant_product/*", this::merchantProducts);
        s.route("POST /create_sports_order", this::createOrder);
        s.route("POST /sports_app_pay", this::payParams);
    }

    /** A merchant as the lists show it, with its distance (km) from the request's lat/lng. */
    private static ObjectNode merchant(JsonNode m, Req r) {
        ObjectNode o = pick(m, "id", "type_id", "name", "address", "lat", "lng", "price", "star", "cover", "style", "hole");
        o.put("distance", km(km(r.d("lat"), r.d("lng"), m)));
        if ("4".equals(m.path("type_id").asText())) o.set("teetimes", JSON.createArrayNode());
        return o;
    }

    /**
     * Merchants of one type (null = all), filtered by province and name, sorted by sort
     * ("1" distance, "2" price, "3" rating; otherwise distance) and paged; no page is page 1.
     */
    private List<ObjectNode> merchants(Req r, String type) {
        List<ObjectNode> l = new ArrayList<>();
        String province = r.s("province", "");
        String name = r.s("name", "").trim();
        for (JsonNode m : s.table("merchants")) {
            if ((type == null || type.isEmpty() || type.equals(m.path("type_id").asText()))
                    && (province.isEmpty() || province.equals(m.path("province_id").asText()))
                    && m.path("name").asText().contains(name)) {
                l.add(merchant(m, r));
            }
        }
        Comparator<ObjectNode> by;
        switch (r.s("sort", "1")) {
            case "2": by = Comparator.comparingDouble(o -> o.path("price").asDouble()); break;
            case "3": by = Comparator.comparingDouble(o -> -o.path("star").asDouble()); break;
            default: by = Comparator.comparingDouble(o -> o.path("distance").asDouble());
        }
        l.sort(by);
        return page(l, r.i("page", 1));
    }

    private static ObjectNode city(JsonNode p) {
        return pick(p, "pro_id", "name", "spell", "py_index");
    }

    private ObjectNode provinces(Req r) {
        ArrayNode hot = JSON.createArrayNode(), all = JSON.createArrayNode();
        for (JsonNode p : s.table("provinces")) {
            if (p.path("hot").asInt() == 1) hot.add(city(p));
            all.add(city(p));
        }
        ObjectNode d = JSON.createObjectNode();
        d.set("hot", hot);
        d.set("nomorl", all);
        return ok(d);
    }

    /** By name when one is sent, else the province whose centre is nearest (within 600 km); "0" = none. */
    private ObjectNode findProvince(Req r) {
        JsonNode best = null;
        double bestKm = 600;
        for (JsonNode p : s.table("provinces")) {
            double d = km(r.d("lat"), r.d("lng"), p);
            if (r.s("name", "").isEmpty() ? r.d("lat") != null && r.d("lng") != null && d < bestKm
                    : p.path("name").asText().equals(r.s("name"))) {
                best = p;
                bestKm = d;
            }
        }
        ObjectNode d = JSON.createObjectNode();
        d.put("province_id", best == null ? "0" : best.path("pro_id").asText());
        d.put("province_name", best == null ? "" : best.path("name").asText());
        return ok(d);
    }

    /** A product with its merchants, nearest-merchant distance and remaining stock. */
    private ObjectNode product(JsonNode p, Req r) {
        ObjectNode o = pick(p, "id", "name", "desc", "price", "origin_price", "saled", "start_date", "end_date",
                "tips", "limit_count", "stock", "item_type", "images");
        o.put("remain", String.valueOf(p.path("stock").asInt() - p.path("saled").asInt()));
        ArrayNode ms = o.putArray("merchants");
        double nearest = Double.MAX_VALUE;
        for (JsonNode id : p.path("merchant_ids")) {
            ObjectNode m = merchant(s.find("merchants", "id", id.asText()), r);
            nearest = Math.min(nearest, m.path("distance").asDouble());
            ms.add(m);
        }
        o.put("distance", km(ms.isEmpty() ? 0 : nearest));
        o.put("distancesort", o.get("distance").asText());
        return o;
    }

    private static boolean onSale(JsonNode p) {
        String today = day(0);
        return today.compareTo(p.path("start_date").asText()) >= 0 && today.compareTo(p.path("end_date").asText()) <= 0;
    }

    /** Promotions on sale today, nearest first. */
    private ObjectNode homeItems(Req r) {
        List<ObjectNode> l = new ArrayList<>();
        for (JsonNode p : s.table("products")) {
            if (onSale(p)) l.add(product(p, r));
        }
        l.sort(Comparator.comparingDouble(o -> o.path("distance").asDouble()));
        return ok(array(l));
    }

    private ObjectNode item(Req r) {
        ObjectNode p = s.find("products", "id", r.tail);
        return p == null ? fail("商品不存在") : ok(product(p, r));
    }

    /** One purchase per user; remain_count = how many this user may still buy. */
    private ObjectNode verify(Req r) {
        ObjectNode u = s.user(r);
        if (u == null) return fail("请重新登录");
        ObjectNode p = s.find("products", "id", r.s("item_id"));
        if (p == null) return fail("商品不存在");
        if (!onSale(p)) return fail("不在活动时间内");
        for (JsonNode o : s.table("shop_orders")) {
            if (o.path("user_id").asInt() == u.path("id").asInt() && o.path("item_id").asText().equals(p.path("id").asText())) {
                return fail(LIMIT_HINT);
            }
        }
        int remain = p.path("stock").asInt() - p.path("saled").asInt();
        if (remain <= 0) return fail("商品已售罄");
        ObjectNode d = JSON.createObjectNode();
        d.put("remain_count", Math.min(remain, p.path("limit_count").asInt(remain)));
        return ok(d);
    }

    private static boolean sells(JsonNode p, String merchantId) {
        for (JsonNode id : p.path("merchant_ids")) {
            if (id.asText().equals(merchantId)) return true;
        }
        return false;
    }

    /** Reviews of one item, or of every item a merchant sells; newest first. */
    private ObjectNode comments(String itemId, String merchantId) {
        ArrayNode a = JSON.createArrayNode();
        for (JsonNode c : s.table("item_comments")) {
            ObjectNode p = s.find("products", "id", c.path("item_id").asText());
            if (c.path("item_id").asText().equals(itemId) || p != null && sells(p, merchantId)) {
                a.insert(0, pick(c, "id", "item_id", "user_name", "content", "star", "created_at"));
            }
        }
        return ok(a);
    }

    /** The products a merchant has on sale today. */
    private ObjectNode merchantProducts(Req r) {
        if (s.find("merchants", "id", r.tail) == null) return fail("商家不存在");
        List<ObjectNode> l = new ArrayList<>();
        for (JsonNode p : s.table("products")) {
            if (onSale(p) && sells(p, r.tail)) l.add(product(p, r));
        }
        return ok(array(l));
    }

    /** An unpaid shop order for size pieces of a promotion, under the same rules as verify_promotion. */
    private ObjectNode createOrder(Req r) {
        ObjectNode v = verify(r);
        if (!v.path("result").asBoolean()) return v;
        ObjectNode p = s.find("products", "id", r.s("item_id"));
        ObjectNode m = s.find("merchants", "id", r.s("merchant_id"));
        int size = r.i("size", 0);
        if (m == null || !sells(p, m.path("id").asText())) return fail("商家不存在");
        if (size < 1 || size > v.path("data").path("remain_count").asInt()) return fail("购买数量有误");
        ObjectNode o = s.table("shop_orders").addObject();
        o.put("order_no", "SO" + day(0).replace("-", "") + String.format(Locale.ROOT, "%04d", s.table("shop_orders").size()));
        o.put("user_id", s.user(r).path("id").asInt());
        o.put("item_id", p.path("id").asText());
        o.put("merchant_id", m.path("id").asText());
        o.put("merchant_type", m.path("type_id").asText());
        o.put("item_name", p.path("name").asText());
        o.put("size", size);
        o.put("total_price", new BigDecimal(p.path("price").asText()).multiply(BigDecimal.valueOf(size)).toPlainString());
        o.put("status", "0");
        o.put("created_at", now());
        return ok(pick(o, "order_no", "total_price"));
    }

    /** WeChat pay parameters for an unpaid shop order; nothing here ever marks it paid. */
    private ObjectNode payParams(Req r) {
        ObjectNode o = s.find("shop_orders", "order_no", r.s("order_no"));
        if (o == null) return fail("订单不存在");
        if (!"0".equals(o.path("status").asText())) return fail("订单已支付");
        return ok(wxPayParams(o));
    }
}
