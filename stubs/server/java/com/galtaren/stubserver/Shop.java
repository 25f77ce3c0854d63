// Part of the stand-in for the app's backend (written from the app's callers): the in-memory state,
// loaded from /stubserver/seed.json, and the shop's rules (orders, payment, shipping, money, views, paging).
package com.galtaren.stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

final class Shop {

    static final Object NONE = new Object();

    static final class Raw {
        final String type;
        final byte[] bytes;

        Raw(String type, byte[] bytes) {
            this.type = type;
            this.bytes = bytes;
        }
    }

    static final class Fail extends RuntimeException {
        Fail(String msg) {
            super(msg);
        }
    }

    interface Route {
        Object run(Req r);
    }

    /** The parameters of one request (query, form, multipart fields or the JSON body's members). */
    final class Req {
        final Map<String, String> p;
        final List<Object[]> files;

        Req(Map<String, String> p, List<Object[]> files) {
            this.p = p;
            this.files = files;
        }

        String s(String k) {
            String v = p.get(k);
            return v == null || v.equals("null") ? "" : v.trim();
        }

        int i(String k) {
            try {
                return (int) Double.parseDouble(s(k));
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        double d(String k) {
            try {
                return Double.parseDouble(s(k));
            } catch (NumberFormatException e) {
                throw new Fail("请输入正确的金额");
            }
        }

        JSONObject user() {
            JSONObject u = find(t("users"), "id", i("uid"));
            if (u == null) {
                throw new Fail("请先登录");
            }
            return u;
        }

        JSONObject page(List<?> rows) {
            int size = i("size") > 0 ? i("size") : 10;
            int from = Math.min(rows.size(), (Math.max(1, i("page")) - 1) * size);
            return new JSONObject(true).fluentPut("total", rows.size()).fluentPut("pages", (rows.size() + size - 1) / size)
                    .fluentPut("records", new JSONArray(new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + size)))));
        }
    }

    final String base;
    final JSONObject seed;
    final Map<String, JSONArray> tables = new HashMap<>();
    final Map<String, String> sms = new HashMap<>();
    final Map<String, Raw> files = new HashMap<>();
    final Map<String, Route> routes = new HashMap<>();
    private int lastId = 1000;

    Shop(String base) {
        this.base = base;
        try (InputStream in = Shop.class.getResourceAsStream("/stubserver/seed.json")) {
            seed = JSON.parseObject(new String(StubServer.readAll(in), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        for (String k : seed.keySet()) {
            if (seed.get(k) instanceof JSONArray) {
                tables.put(k, seed.getJSONArray(k));
            }
        }
        for (String k : seed.getJSONObject("cards").keySet()) {
            tables.put(k + "Cards", seed.getJSONObject("cards").getJSONArray(k));
        }
        Routes.install(this);
        long day = 86400000L;
        for (JSONObject p : rows("products")) {
            if (p.containsKey("preDays")) {
                p.put("preProductionTimeStr", time(System.currentTimeMillis() + (Integer) p.remove("preDays") * day).substring(0, 10));
            }
        }
        for (JSONObject p : rows("posts")) {
            p.put("createTime", time(System.currentTimeMillis() - (Integer) p.remove("daysAgo") * day));
        }
        List<JSONObject> seeded = new ArrayList<>(rows("comments"));
        t("comments").clear();
        for (JSONObject c : seeded) {
            comment(find(t("users"), "id", c.getIntValue("uid")), c.getIntValue("forumId"), c.getString("text"),
                    c.getIntValue("replyUid"));
        }
        for (JSONObject m : rows("messages")) {
            m.put("createTime", stamp(System.currentTimeMillis()));
        }
        // Seed orders, recharges and reviews are made by the same rules as the app's requests, then paid/shipped.
        for (JSONObject s : seed.getJSONArray("seedOrders").toJavaList(JSONObject.class)) {
            JSONObject u = find(t("users"), "id", s.getIntValue("uid"));
            JSONObject o = order(u, s.getIntValue("addressId"), s.getString("sendTime"), 0, s.getJSONArray("lines"));
            int st = s.getIntValue("status");
            if (st >= 1) {
                paid(o);
            }
            if (st >= 2) {
                ship(o);
            }
            if (st >= 3) {
                confirm(o);
            }
            if (st >= 4) {
                evaluate(o, 5, "", s.getString("review"));
            }
        }
        for (JSONObject s : seed.getJSONArray("seedRecharges").toJavaList(JSONObject.class)) {
            paid(recharge(find(t("users"), "id", s.getIntValue("uid")), s.getDoubleValue("amount")));
        }
    }

    JSONArray t(String name) {
        return tables.computeIfAbsent(name, k -> new JSONArray());
    }

    @SuppressWarnings("unchecked")
    List<JSONObject> rows(String name) {
        return (List<JSONObject>) (List<?>) t(name);
    }

    int id() {
        return ++lastId;
    }

    static JSONObject find(JSONArray rows, String key, Object value) {
        for (Object o : rows) {
            JSONObject j = (JSONObject) o;
            if (String.valueOf(value).equals(j.getString(key))) {
                return j;
            }
        }
        return null;
    }

    JSONObject must(String table, Object id, String msg) {
        JSONObject j = find(t(table), "id", id);
        if (j == null) {
            throw new Fail(msg);
        }
        return j;
    }

    /** Rows of a table matching a test, in table order. */
    JSONArray select(String table, Predicate<JSONObject> test) {
        JSONArray out = new JSONArray();
        for (JSONObject j : rows(table)) {
            if (test.test(j)) {
                out.add(j);
            }
        }
        return out;
    }

    /** Rows of a table matching a test, newest (last added) first. */
    JSONArray latest(String table, Predicate<JSONObject> test) {
        JSONArray out = select(table, test);
        java.util.Collections.reverse(out);
        return out;
    }

    static String time(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(ms));
    }

    static JSONObject stamp(long ms) {
        return new JSONObject().fluentPut("time", ms);
    }

    static double money(double d) {
        return Math.round(d * 100) / 100.0;
    }

    // ---- views ----

    /** The user as the app sees it (no password, no tokens). */
    static JSONObject userView(JSONObject u) {
        JSONObject v = new JSONObject(true);
        for (String k : new String[]{"id", "phone", "nickname", "headImg", "sex", "birth", "money"}) {
            v.put(k, u.get(k));
        }
        return v;
    }

    JSONObject author(int uid) {
        JSONObject u = find(t("users"), "id", uid);
        return u == null ? null : new JSONObject(true).fluentPut("id", u.get("id"))
                .fluentPut("nickname", u.get("nickname")).fluentPut("headImg", u.get("headImg"));
    }

    JSONObject product(int id) {
        JSONObject p = find(t("products"), "id", id);
        return p != null ? p : find(t("gifts"), "id", id);
    }

    // ---- accounts ----

    JSONObject newUser(String phone, String password, String nickname) {
        JSONObject u = new JSONObject(true);
        u.put("id", id());
        u.put("phone", phone);
        u.put("password", password);
        u.put("nickname", nickname);
        u.put("headImg", "img/head.png");
        u.put("sex", 1);
        u.put("birth", "");
        u.put("money", 0.0);
        u.put("parentId", 0);
        u.put("zfb", "");
        u.put("wx", "");
        t("users").add(u);
        return u;
    }

    void addMoney(JSONObject u, double amount, String explain) {
        u.put("money", money(u.getDoubleValue("money") + amount));
        t("moneyLog").add(new JSONObject(true).fluentPut("id", id()).fluentPut("uid", u.get("id"))
                .fluentPut("amount", money(amount)).fluentPut("explain", explain)
                .fluentPut("createTime", time(System.currentTimeMillis())));
    }

    void message(Object uid, String content) {
        t("messages").add(new JSONObject(true).fluentPut("uid", uid)
                .fluentPut("content", content).fluentPut("createTime", stamp(System.currentTimeMillis())));
    }

    // ---- orders and payment ----

    /** Prices an order from the products: goods plus the highest line's freight. */
    JSONObject order(JSONObject u, int addressId, String sendTime, int invoice, JSONArray lines) {
        JSONObject a = find(t("addresses"), "id", addressId);
        if (a == null || a.getIntValue("uid") != u.getIntValue("id")) {
            throw new Fail("请选择收货地址");
        }
        if (lines.isEmpty()) {
            throw new Fail("请选择商品");
        }
        JSONArray list = new JSONArray();
        double goods = 0;
        double freight = 0;
        int type = 0;
        String pre = "";
        for (Object l : lines) {
            JSONObject line = (JSONObject) l;
            JSONObject p = product(line.getIntValue("productId"));
            int num = line.getIntValue("num");
            if (p == null || num <= 0) {
                throw new Fail("商品不存在");
            }
            list.add(new JSONObject(true).fluentPut("productId", p.get("id")).fluentPut("name", p.get("name"))
                    .fluentPut("logImg", p.get("logImg")).fluentPut("pPrice", p.get("pPrice")).fluentPut("num", num));
            goods += p.getDoubleValue("pPrice") * num;
            freight = Math.max(freight, p.getDoubleValue("freight"));
            if (p.getIntValue("type") == 1) {
                type = 1;
                pre = p.getString("preProductionTimeStr");
            }
        }
        int id = id();
        JSONObject o = new JSONObject(true);
        o.put("id", id);
        o.put("orderNo", "MR" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + id);
        o.put("uid", u.get("id"));
        o.put("type", type);
        o.put("status", 0);
        o.put("sendTime", type == 1 && sendTime.isEmpty() ? pre : sendTime);
        o.put("preProductionTime", type == 1 ? pre : sendTime);
        o.put("deliveryTime", "");
        o.put("logisticsNo", "");
        o.put("createTime", stamp(System.currentTimeMillis()));
        o.put("address", new JSONObject(true).fluentPut("name", a.get("name")).fluentPut("phone", a.get("phone"))
                .fluentPut("address", a.get("address")));
        o.put("productList", list);
        o.put("invoice", invoice);
        o.put("price", money(goods + freight));
        t("orders").add(o);
        return o;
    }

    static JSONObject commitResult(JSONObject o) {
        return new JSONObject(true).fluentPut("id", o.get("id")).fluentPut("orderNo", o.get("orderNo"))
                .fluentPut("price", o.get("price")).fluentPut("favorablePrice", o.get("price"));
    }

    JSONObject recharge(JSONObject u, double amount) {
        if (amount <= 0) {
            throw new Fail("请输入正确的金额");
        }
        int id = id();
        JSONObject r = new JSONObject(true).fluentPut("id", id).fluentPut("orderNo", "RC" + id)
                .fluentPut("uid", u.get("id")).fluentPut("amount", money(amount)).fluentPut("status", 0);
        t("recharges").add(r);
        return r;
    }

    /** The payment notice: marks an order or recharge paid. */
    void paid(JSONObject o) {
        o.put("status", 1);
        if (o.containsKey("amount")) {
            addMoney(find(t("users"), "id", o.getIntValue("uid")), o.getDoubleValue("amount"), "账户充值");
        } else {
            for (Object l : o.getJSONArray("productList")) {
                JSONObject p = find(t("products"), "id", ((JSONObject) l).getIntValue("productId"));
                if (p != null) {
                    p.put("sold", p.getIntValue("sold") + ((JSONObject) l).getIntValue("num"));
                }
            }
            message(o.get("uid"), "您的订单" + o.getString("orderNo") + "已支付成功，我们将尽快为您发货");
        }
    }

    void ship(JSONObject o) {
        String no = "SF" + (1300000000L + o.getLongValue("id") * 7919);
        o.put("status", 2);
        o.put("logisticsNo", no);
        o.put("shipTime", System.currentTimeMillis());
        message(o.get("uid"), "您的订单" + o.getString("orderNo") + "已发货，运单号" + no);
    }

    void confirm(JSONObject o) {
        if (o.getIntValue("status") != 2) {
            throw new Fail("订单尚未发货");
        }
        o.put("status", 3);
        o.put("receiveTime", System.currentTimeMillis());
        o.put("deliveryTime", time(System.currentTimeMillis()));
    }

    void evaluate(JSONObject o, int star, String imgs, String explain) {
        if (o.getIntValue("status") != 3) {
            throw new Fail("该订单不能评价");
        }
        for (Object l : o.getJSONArray("productList")) {
            JSONObject e = new JSONObject(true);
            e.put("id", id());
            e.put("productId", ((JSONObject) l).get("productId"));
            e.put("orderId", o.get("id"));
            e.put("uid", o.get("uid"));
            e.put("starNum", star);
            e.put("imgs", imgs);
            e.put("explain", explain);
            e.put("createTime", time(System.currentTimeMillis()));
            t("evaluations").add(e);
        }
        o.put("status", 4);
    }

    JSONObject evaluationView(JSONObject e) {
        JSONObject v = new JSONObject(true);
        v.putAll(e);
        v.put("user", author(e.getIntValue("uid")));
        v.put("fabulous", String.valueOf(select("likes", l -> l.getIntValue("evaluationId") == e.getIntValue("id")).size()));
        return v;
    }

    // ---- forum ----

    /** 1 article (text only), 2 pictures, 3 video (one .mp4). */
    static int kind(JSONObject post) {
        String imgs = post.getString("imgs");
        if (imgs == null || imgs.trim().isEmpty()) {
            return 1;
        }
        return !imgs.contains(",") && imgs.contains(".mp4") ? 3 : 2;
    }

    JSONObject comment(JSONObject u, int forumId, String text, int replyUid) {
        if (text == null || text.trim().isEmpty()) {
            throw new Fail("评论内容不能为空");
        }
        must("posts", forumId, "帖子不存在");
        JSONObject c = new JSONObject(true);
        c.put("id", id());
        c.put("forumId", forumId);
        c.put("uid", u.get("id"));
        c.put("text", text);
        c.put("createTime", time(System.currentTimeMillis()));
        if (replyUid != 0) {
            // The app sends the tapped comment's id; a user id is taken as well.
            JSONObject target = find(t("comments"), "id", replyUid);
            if (target == null && find(t("users"), "id", replyUid) == null) {
                throw new Fail("回复的评论不存在");
            }
            c.put("replyUid", target != null ? target.getIntValue("uid") : replyUid);
        }
        t("comments").add(c);
        return c;
    }

    JSONObject commentView(JSONObject c) {
        JSONObject v = new JSONObject(true);
        v.putAll(c);
        v.put("user", author(c.getIntValue("uid")));
        if (c.containsKey("replyUid")) {
            v.put("replyUser", author(c.getIntValue("replyUid")));
        }
        return v;
    }

    JSONObject postView(JSONObject p) {
        JSONObject v = new JSONObject(true);
        v.putAll(p);
        v.put("user", author(p.getIntValue("uid")));
        JSONArray cs = new JSONArray();
        for (Object c : latest("comments", c -> c.getIntValue("forumId") == p.getIntValue("id"))) {
            cs.add(commentView((JSONObject) c));
        }
        v.put("comment", cs);
        return v;
    }

    // ---- files ----

    String store(String name, byte[] bytes) {
        String ext = name.contains(".") ? name.substring(name.lastIndexOf('.')).toLowerCase() : "";
        String path = "upload/" + id() + ext;
        String type = ext.equals(".mp4") ? "video/mp4" : ext.equals(".png") ? "image/png" : "image/jpeg";
        files.put(path, new Raw(type, bytes));
        t("uploads").add(new JSONObject().fluentPut("path", path));
        return path;
    }

    /** A plain picture for the seed's media paths (img/...), its colour taken from the name. */
    Raw picture(String path) {
        return files.computeIfAbsent(path, k -> {
            BufferedImage img = new BufferedImage(160, 160, BufferedImage.TYPE_INT_RGB);
            Color c = Color.getHSBColor((k.hashCode() & 0xff) / 255f, 0.45f, 0.9f);
            for (int x = 0; x < 160; x++) {
                for (int y = 0; y < 160; y++) {
                    img.setRGB(x, y, (x / 20 + y / 20) % 2 == 0 ? c.getRGB() : c.darker().getRGB());
                }
            }
            ByteArrayOutputStream bo = new ByteArrayOutputStream();
            try {
                javax.imageio.ImageIO.write(img, "png", bo);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            return new Raw("image/png", bo.toByteArray());
        });
    }

    static Raw html(String title, String body) {
        String s = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" "
                + "content=\"width=device-width\"><title>" + title + "</title></head><body><h3>" + title + "</h3>"
                + body + "</body></html>";
        return new Raw("text/html;charset=UTF-8", s.getBytes(StandardCharsets.UTF_8));
    }

    // ---- dispatch ----

    Object handle(String path, Map<String, String> p, List<Object[]> parts) {
        if (path.startsWith("img/")) {
            return picture(path);
        }
        Route r = routes.get(path);
        return files.containsKey(path) ? files.get(path) : r == null ? NONE : r.run(new Req(p, parts));
    }

    /** Requests that came through the proxy setting: the update APK, or the courier API (a reply without envelope). */
    Object outside(String path, Map<String, String> p) {
        if (path.endsWith(".apk")) {
            byte[] apk = new byte[4096];
            System.arraycopy(new byte[]{'P', 'K', 3, 4}, 0, apk, 0, 4);
            return new Raw("application/vnd.android.package-archive", apk);
        }
        return handle("kuaidi100/" + path, p, null);
    }
}
