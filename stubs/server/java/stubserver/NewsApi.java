/*
 * Stand-in backend for the app (the real server can't be had): news feed, article details,
 * search, topics, comments, favourites and ads, computed from the in-memory seed data.
 */
package stubserver;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import static stubserver.StubServer.*;

class NewsApi {
    private static final String[] INFO_KEYS = {"id", "type_id", "typename", "subject_id", "subject_pic", "title",
            "keyword", "content", "author", "source", "smallpicurl", "picurl", "videourl", "addtime", "sort", "is_top",
            "top_endtime", "isdelete", "adUrl", "tab"};
    private static final String[] NEWS_KEYS = {"id", "type_id", "subject_id", "title", "keyword", "content", "author",
            "source", "smallpicurl", "picurl", "videourl", "addtime", "is_top", "top_endtime", "isdelete"};
    private final StubServer s;

    NewsApi(StubServer s) {
        this.s = s;
        s.route("GET /newslist", this::newslist);
        s.route("GET /viewnews", this::viewnews);
        s.route("POST /searchNewslist", this::search);
        s.route("GET /newsubject", this::subject);
        s.route("POST /commentlist", this::comments);
        s.route("POST /addcomment", this::addComment);
        s.route("POST /addfavorite", this::addFavorite);
        s.route("POST /finduserfavorite", this::favorites);
        s.route("GET /ads", r -> ok(ads(r.i("type", 0))));
        s.route("POST /ads", r -> ok(ads(r.i("type", 0))));
    }

    /** Live items in feed order: sort descending, then newest first. */
    private List<ObjectNode> feed() {
        List<ObjectNode> l = new ArrayList<>();
        for (ObjectNode n : s.rows("news")) {
            if (n.path("isdelete").asInt() == 0) l.add(n);
        }
        l.sort(Comparator.comparingInt((ObjectNode n) -> -n.path("sort").asInt())
                .thenComparing(n -> n.path("addtime").asText(), Comparator.reverseOrder()));
        return l;
    }

    private ObjectNode item(String id) {
        ObjectNode n = s.find("news", "id", id);
        return n == null || n.path("isdelete").asInt() != 0 ? null : n;
    }

    private static ObjectNode info(JsonNode n, int totalRow, int search) {
        ObjectNode o = pick(n, INFO_KEYS);
        o.set("AlbumList", n.has("AlbumList") ? n.get("AlbumList").deepCopy() : JSON.createArrayNode());
        o.put("totalRow", totalRow);
        o.put("search", search);
        return o;
    }

    private static ArrayNode infos(List<ObjectNode> l, int totalRow, int search) {
        ArrayNode a = JSON.createArrayNode();
        for (ObjectNode n : l) a.add(info(n, totalRow, search));
        return a;
    }

    /** Page 1 (addtime ""), or the 10 items after the cursor (sort, addtime) of the last item shown. */
    private ObjectNode newslist(Req r) {
        List<ObjectNode> all = feed();
        String addtime = r.s("addtime", "");
        int sort = r.i("sort", 0);
        List<ObjectNode> items;
        if (addtime.isEmpty()) {
            items = page(all, r.i("page", 1));
        } else {
            items = new ArrayList<>();
            for (ObjectNode n : all) {
                int ns = n.path("sort").asInt();
                if (items.size() < PAGE_SIZE && (ns < sort || ns == sort && n.path("addtime").asText().compareTo(addtime) < 0)) {
                    items.add(n);
                }
            }
        }
        return items.isEmpty() ? fail("暂无数据") : ok(infos(items, all.size(), 0));
    }

    private ObjectNode viewnews(Req r) {
        ObjectNode n = item(r.s("id"));
        if (n == null) return fail("该资讯不存在");
        int id = n.path("id").asInt();
        List<ObjectNode> comments = commentsOf(id);
        List<ObjectNode> recommend = new ArrayList<>();
        for (ObjectNode o : feed()) {
            if (o != n && recommend.size() < 4 && o.path("type_id").asInt() == n.path("type_id").asInt()) recommend.add(o);
        }
        ObjectNode user = s.user(r);
        String text = n.path("content").asText().replaceAll("<[^>]*>", "").trim();
        ObjectNode d = JSON.createObjectNode();
        d.set("news", pick(n, NEWS_KEYS));
        d.set("comment", array(comments.subList(0, Math.min(3, comments.size()))));
        d.set("recommend", infos(recommend, recommend.size(), 0));
        d.put("shortcontent", text.substring(0, Math.min(60, text.length())));
        d.put("count", comments.size());
        d.put("favoritestatus", user != null && favorite(user, id) != null ? 1 : 0);
        return ok(d);
    }

    /** Keyword in title, keyword or tab; type_id "-1" = any type; news_id (the article searched from) is left out. */
    private ObjectNode search(Req r) {
        String key = r.s("keyword", "").trim().toLowerCase(Locale.ROOT);
        int type = r.i("type_id", -1);
        int from = r.i("news_id", 0);
        List<ObjectNode> hits = new ArrayList<>();
        List<ObjectNode> others = new ArrayList<>();
        for (ObjectNode n : feed()) {
            if (n.path("id").asInt() == from || type != -1 && n.path("type_id").asInt() != type) continue;
            String text = (n.path("title").asText() + " " + n.path("keyword").asText() + " " + n.path("tab").asText()).toLowerCase(Locale.ROOT);
            (!key.isEmpty() && text.contains(key) ? hits : others).add(n);
        }
        int page = r.i("page", 1);
        if (hits.isEmpty()) {
            // no hits: page 1 offers the newest other items as suggestions (search = 0)
            List<ObjectNode> tips = others.subList(0, Math.min(5, others.size()));
            return page == 1 && !tips.isEmpty() ? ok(infos(tips, tips.size(), 0)) : fail("暂无数据");
        }
        List<ObjectNode> items = page(hits, page);
        return items.isEmpty() ? fail("暂无数据") : ok(infos(items, hits.size(), hits.size()));
    }

    private ObjectNode subject(Req r) {
        ObjectNode t = s.find("topics", "id", r.s("id"));
        if (t == null) return fail("专题不存在");
        List<ObjectNode> members = new ArrayList<>();
        for (JsonNode id : t.path("news")) {
            ObjectNode n = item(id.asText());
            if (n != null) members.add(n);
        }
        int page = r.i("page", 1);
        List<ObjectNode> items = page(members, page);
        if (items.isEmpty()) return fail("暂无数据");
        ObjectNode list = JSON.createObjectNode();
        list.set("list", infos(items, members.size(), 0));
        list.put("pageNumber", page);
        list.put("pageSize", PAGE_SIZE);
        list.put("totalPage", (members.size() + PAGE_SIZE - 1) / PAGE_SIZE);
        list.put("totalRow", members.size());
        ObjectNode d = JSON.createObjectNode();
        d.set("news", list);
        d.set("newsSubject", pick(t, "id", "title", "info", "picurl", "addtime", "is_top", "is_delete", "top_endtime"));
        return ok(d);
    }

    /** Comments on one article, newest first. */
    private List<ObjectNode> commentsOf(int newsId) {
        List<ObjectNode> l = new ArrayList<>();
        for (ObjectNode c : s.rows("comments")) {
            if (c.path("news_id").asInt() == newsId) l.add(0, c);
        }
        return l;
    }

    private ObjectNode comments(Req r) {
        List<ObjectNode> l = page(commentsOf(r.i("id", 0)), r.i("page", 1));
        return l.isEmpty() ? fail("暂无数据") : ok(array(l));
    }

    /** Anonymous when no token is sent; a token that is sent must be valid. */
    private ObjectNode addComment(Req r) {
        ObjectNode user = s.user(r);
        if (r.s("token") != null && user == null) return fail("请重新登录");
        ObjectNode n = item(r.s("newsid"));
        if (n == null) return fail("该资讯不存在");
        String content = r.s("content", "").trim();
        if (content.isEmpty()) return fail("评论内容不能为空");
        ObjectNode c = JSON.createObjectNode();
        c.put("id", s.nextId("comments"));
        c.put("news_id", n.path("id").asInt());
        String name = user == null ? "" : user.path("real_name").asText();
        c.put("nickname", user != null && name.isEmpty() ? user.path("username").asText() : name);
        c.put("headpic", user == null ? "" : user.path("avatar").asText());
        c.put("content", content);
        c.put("addtime", now());
        s.table("comments").add(c);
        return ok(JSON.createArrayNode().add(c.deepCopy()), "评论成功");
    }

    private ObjectNode favorite(ObjectNode user, int newsId) {
        for (ObjectNode f : s.rows("favorites")) {
            if (f.path("user_id").asInt() == user.path("id").asInt() && f.path("news_id").asInt() == newsId) return f;
        }
        return null;
    }

    /** Toggles; data "1" = now a favourite, "0" = removed. */
    private ObjectNode addFavorite(Req r) {
        ObjectNode user = s.user(r);
        if (user == null) return fail("请重新登录");
        ObjectNode n = item(r.s("newsid"));
        if (n == null) return fail("该资讯不存在");
        ObjectNode f = favorite(user, n.path("id").asInt());
        ArrayNode table = s.table("favorites");
        if (f != null) {
            for (int i = 0; i < table.size(); i++) {
                if (table.get(i) == f) table.remove(i);
            }
            return ok(JSON.getNodeFactory().textNode("0"), "已取消收藏");
        }
        f = JSON.createObjectNode();
        f.put("user_id", user.path("id").asInt());
        f.put("news_id", n.path("id").asInt());
        table.add(f);
        return ok(JSON.getNodeFactory().textNode("1"), "收藏成功");
    }

    /** The user's favourites, latest first. */
    private ObjectNode favorites(Req r) {
        ObjectNode user = s.user(r);
        if (user == null) return fail("请重新登录");
        List<ObjectNode> l = new ArrayList<>();
        for (ObjectNode f : s.rows("favorites")) {
            ObjectNode n = item(f.path("news_id").asText());
            if (f.path("user_id").asInt() == user.path("id").asInt() && n != null) l.add(0, n);
        }
        List<ObjectNode> items = page(l, r.i("page", 1));
        return items.isEmpty() ? fail("暂无数据") : ok(infos(items, l.size(), 0));
    }

    int publish(String title, int typeId, int topicId) {
        ObjectNode n = JSON.createObjectNode();
        int id = s.nextId("news");
        n.put("id", id).put("type_id", typeId).put("title", title).put("keyword", "").put("tab", "")
                .put("content", "<p>" + title + "</p>").put("author", "本站").put("addtime", now());
        s.table("news").add(n);
        if (topicId > 0) ((ArrayNode) s.find("topics", "id", String.valueOf(topicId)).get("news")).add(id);
        return id;
    }

    /** Banners of one placement running today; an article banner (genre 3) carries its album's pictures. */
    ArrayNode ads(int type) {
        ArrayNode a = JSON.createArrayNode();
        String today = day(0);
        for (ObjectNode ad : s.rows("ads")) {
            if (ad.path("type_id").asInt() != type || today.compareTo(ad.path("start_date").asText()) < 0
                    || today.compareTo(ad.path("end_date").asText()) > 0) continue;
            ObjectNode o = pick(ad, "id", "type_id", "name", "cover", "start_date", "end_date", "imageurl", "genre");
            o.put("information_type", ad.path("information_type").asInt());
            ObjectNode n = ad.path("genre").asInt() == 3 ? item(ad.path("imageurl").asText()) : null;
            o.set("AlbumList", n != null && n.has("AlbumList") ? n.get("AlbumList").deepCopy() : JSON.createArrayNode());
            a.add(o);
        }
        return a;
    }
}
