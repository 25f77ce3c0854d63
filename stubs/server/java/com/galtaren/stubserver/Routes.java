// Part of the stand-in for the app's backend (written from the app's callers in api/HttpCent.java): the table
// of API paths. Each reply is computed from the state in Shop and the request; JSON keys follow the app's beans.
package com.galtaren.stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class Routes {

    private static final String[] CARDS = {"month", "quarter", "year"};

    private Routes() {
    }

    static void install(Shop s) {
        // ---- accounts ----
        on(s, "send/sms", r -> {
            if (!r.s("phone").matches("1\\d{10}")) {
                throw new Shop.Fail("请输入正确的手机号");
            }
            String code = String.format("%06d", java.util.concurrent.ThreadLocalRandom.current().nextInt(1000000));
            s.sms.put(r.s("phone"), code);
            return code;
        });
        on(s, "user/register", r -> {
            if (Shop.find(s.t("users"), "phone", r.s("phone")) != null) {
                throw new Shop.Fail("该手机号已注册");
            }
            if (r.s("password").isEmpty()) {
                throw new Shop.Fail("请输入密码");
            }
            JSONObject parent = r.s("parentId").isEmpty() ? null : Shop.find(s.t("users"), "id", r.s("parentId"));
            if (!r.s("parentId").isEmpty() && parent == null) {
                throw new Shop.Fail("邀请码不存在");
            }
            JSONObject u = s.newUser(r.s("phone"), r.s("password"), "用户" + r.s("phone").substring(7));
            u.put("parentId", parent == null ? 0 : parent.get("id"));
            return null;
        });
        on(s, "login/phone", r -> {
            JSONObject u = byPhone(s, r, "该手机号未注册");
            if (!u.getString("password").equals(r.s("password"))) {
                throw new Shop.Fail("密码错误");
            }
            return auth(u);
        });
        on(s, "login/qq/wx", r -> {
            String key = r.i("type") == 1 ? "qqToken" : "wxToken";
            if (r.s("account").isEmpty()) {
                throw new Shop.Fail("授权失败");
            }
            JSONObject u = Shop.find(s.t("users"), key, r.s("account"));
            if (u == null) {
                u = s.newUser("", "", r.i("type") == 1 ? "QQ用户" : "微信用户");
                u.put(key, r.s("account"));
            }
            return auth(u);
        });
        on(s, "find/password", r -> {
            byPhone(s, r, "该手机号未注册").put("password", newPass(r));
            return null;
        });
        on(s, "pasword/update", r -> {
            JSONObject u = byPhone(s, r, "用户不存在");
            if (!u.getString("password").equals(r.s("password"))) {
                throw new Shop.Fail("原密码错误");
            }
            u.put("password", newPass(r));
            return null;
        });
        on(s, "user/info", r -> Shop.userView(r.user()));
        on(s, "user/info/update", r -> {
            JSONObject u = r.user();
            if (r.s("nickname").isEmpty()) {
                throw new Shop.Fail("昵称不能为空");
            }
            u.put("nickname", r.s("nickname"));
            u.put("headImg", r.s("headImg").isEmpty() ? u.get("headImg") : r.s("headImg"));
            u.put("sex", r.i("sex"));
            u.put("birth", r.s("birth"));
            return null;
        });
        on(s, "qr/code/value", r -> {
            JSONObject u = r.user();
            JSONArray reward = s.seed.getJSONArray("inviteReward");
            JSONObject q = new JSONObject(true);
            List<Object> level = new ArrayList<>();
            level.add(u.get("id"));
            int all = 0;
            double got = 0;
            String[] names = {"ONE", "TWO", "THREE"};
            for (int i = 0; i < 3; i++) {
                List<Object> next = new ArrayList<>();
                for (JSONObject x : s.rows("users")) {
                    if (level.contains(x.get("parentId"))) {
                        next.add(x.get("id"));
                    }
                }
                q.put("INVITE_COUNT_" + names[i] + "_LEVEL", next.size());
                q.put("AMOUNT_" + names[i] + "_LEVEL", Shop.money(next.size() * reward.getDoubleValue(i)));
                all += next.size();
                got += next.size() * reward.getDoubleValue(i);
                level = next;
            }
            q.put("INVITE_COUNT", String.valueOf(all));
            q.put("GET_AMOUNT", String.format("%.2f", got));
            q.put("QR_CODE_VALUE", s.base + "register/view?uid=" + u.get("id"));
            return q;
        });
        on(s, "register/view", r -> {
            JSONObject u = Shop.find(s.t("users"), "id", r.s("uid"));
            return Shop.html("美壤 · 邀请注册", (u == null ? "" : "<p>" + u.getString("nickname") + " 邀请您加入美壤</p>")
                    + "<form method=\"post\" action=\"" + s.base + "user/register\"><input name=\"phone\" "
                    + "placeholder=\"手机号\"><input name=\"password\" type=\"password\" placeholder=\"密码\">"
                    + "<input type=\"hidden\" name=\"parentId\" value=\"" + (u == null ? "" : u.get("id"))
                    + "\"><button>注册</button></form>");
        });
        on(s, "user_agreement", r -> Shop.html("美壤用户协议",
                "<p>" + s.seed.getJSONObject("about").getString("AGREEMENT").replace("\n", "</p><p>") + "</p>"));
        on(s, "about/us", r -> s.seed.getJSONObject("about"));
        on(s, "corporate/culture/list", r -> s.t("culture"));

        // ---- forum ----
        on(s, "forum/list", r -> views(r.page(s.latest("posts", p -> true)), s::postView));
        on(s, "forum/list/uid", r -> views(r.page(s.latest("posts",
                p -> p.getIntValue("uid") == r.i("uid") && (r.i("type") == 0 || Shop.kind(p) == r.i("type")))), s::postView));
        on(s, "forum/commit", r -> {
            JSONObject u = r.user();
            if (r.s("text").isEmpty() && r.s("imgs").isEmpty()) {
                throw new Shop.Fail("内容不能为空");
            }
            JSONObject p = new JSONObject(true).fluentPut("id", s.id()).fluentPut("uid", u.get("id"))
                    .fluentPut("text", r.s("text")).fluentPut("imgs", r.s("imgs")).fluentPut("av", r.s("av"))
                    .fluentPut("createTime", Shop.time(System.currentTimeMillis()));
            s.t("posts").add(p);
            return null;
        });
        on(s, "forum/comment/commit", r -> {
            s.comment(r.user(), r.i("forumId"), r.s("text"), r.i("replyUid"));
            return null;
        });
        on(s, "forum/comment/list", r -> views(r.page(s.latest("comments",
                c -> c.getIntValue("forumId") == r.i("forumId"))), s::commentView));
        on(s, "forum/rank", r -> {
            int kind = r.i("type") + 1;
            java.util.Map<Integer, JSONObject> byUser = new java.util.HashMap<>();
            for (JSONObject p : s.rows("posts")) {
                if (Shop.kind(p) == kind) {
                    byUser.computeIfAbsent(p.getIntValue("uid"), uid -> new JSONObject(true).fluentPut("uid", uid)
                            .fluentPut("num", 0).fluentPut("user", s.author(uid)))
                            .merge("num", 1, (a, b) -> (Integer) a + (Integer) b);
                }
            }
            List<JSONObject> ranks = new ArrayList<>(byUser.values());
            ranks.sort(Comparator.comparingInt((JSONObject j) -> -j.getIntValue("num")).thenComparingInt(j -> j.getIntValue("uid")));
            JSONObject out = new JSONObject(true);
            for (int i = 0; i < ranks.size(); i++) {
                if (ranks.get(i).getIntValue("uid") == r.i("uid")) {
                    out.put("rank", String.valueOf(i + 1));
                }
            }
            out.put("page", r.page(ranks));
            return out;
        });

        // ---- addresses ----
        on(s, "address/list", r -> {
            int uid = r.user().getIntValue("id");
            return r.page(s.select("addresses", a -> a.getIntValue("uid") == uid)).get("records");
        });
        on(s, "address/add", r -> {
            JSONObject u = r.user();
            JSONObject a = new JSONObject(true).fluentPut("id", s.id()).fluentPut("uid", u.get("id"));
            s.t("addresses").add(a);
            editAddress(s, r, a);
            return null;
        });
        on(s, "address/update", r -> {
            JSONObject a = s.must("addresses", r.i("id"), "地址不存在");
            if (r.p.containsKey("name")) {
                editAddress(s, r, a);
            } else {
                setDefault(s, a, r.s("status").equals("1"));
            }
            return null;
        });
        on(s, "address/del", r -> {
            JSONObject a = s.must("addresses", r.i("id"), "地址不存在");
            s.t("addresses").remove(a);
            if ("1".equals(a.getString("status"))) {
                JSONArray rest = s.select("addresses", x -> x.getIntValue("uid") == a.getIntValue("uid"));
                if (!rest.isEmpty()) {
                    setDefault(s, rest.getJSONObject(0), true);
                }
            }
            return null;
        });

        // ---- products, cart, collections, footprints, reviews ----
        on(s, "product/list", r -> {
            String name = r.s("name");
            return r.page(s.select("products", p -> name.isEmpty() ? p.getIntValue("type") == 0
                    : p.getString("name").contains(name) || p.getString("explain").contains(name)));
        });
        on(s, "pre/product/list", r -> r.page(s.select("products", p -> p.getIntValue("type") == 1)));
        on(s, "mall/banner", r -> {
            JSONArray out = new JSONArray();
            for (JSONObject b : s.rows("banners")) {
                String url = b.getString("url");
                out.add(new JSONObject(true).fluentPutAll(b).fluentPut("url", url.isEmpty() || url.startsWith("http") ? url : s.base + url));
            }
            return out;
        });
        on(s, "product/id", r -> {
            JSONObject p = s.must("products", r.i("productId"), "商品不存在");
            JSONObject u = Shop.find(s.t("users"), "id", r.i("uid"));
            if (u != null) {
                s.t("feet").removeIf(f -> ((JSONObject) f).get("uid").equals(u.get("id"))
                        && ((JSONObject) f).getIntValue("productId") == p.getIntValue("id"));
                s.t("feet").add(new JSONObject(true).fluentPut("id", s.id()).fluentPut("uid", u.get("id"))
                        .fluentPut("productId", p.get("id")).fluentPut("createTime", Shop.stamp(System.currentTimeMillis())));
            }
            return p;
        });
        on(s, "foot/print", r -> {
            int uid = r.user().getIntValue("id");
            return views(r.page(s.latest("feet", f -> f.getIntValue("uid") == uid)),
                    f -> new JSONObject(true).fluentPutAll(f).fluentPut("product", s.product(f.getIntValue("productId"))));
        });
        on(s, "shopping/car/product/list", r -> {
            int uid = r.user().getIntValue("id");
            JSONArray out = new JSONArray();
            for (JSONObject c : s.rows("carts")) {
                if (c.getIntValue("uid") == uid) {
                    out.add(new JSONObject(true).fluentPutAll(c).fluentPut("product", s.product(c.getIntValue("productId"))));
                }
            }
            return out;
        });
        on(s, "shopping/car/product/add", r -> {
            JSONObject u = r.user();
            JSONObject p = s.must("products", r.i("productId"), "商品不存在");
            JSONObject c = own(s, "carts", u, p.getIntValue("id"));
            if (c == null) {
                c = new JSONObject(true).fluentPut("id", s.id()).fluentPut("uid", u.get("id"))
                        .fluentPut("productId", p.get("id")).fluentPut("num", 0);
                s.t("carts").add(c);
            }
            c.put("num", c.getIntValue("num") + Math.max(1, r.i("num")));
            return c.get("num");
        });
        on(s, "shopping/car/product/del", r -> {
            JSONObject c = own(s, "carts", r.user(), r.i("productId"));
            if (c == null) {
                throw new Shop.Fail("购物车中没有该商品");
            }
            c.put("num", c.getIntValue("num") - Math.max(1, r.i("num")));
            if (c.getIntValue("num") <= 0) {
                s.t("carts").remove(c);
            }
            return null;
        });
        on(s, "collection/list", r -> {
            int uid = r.user().getIntValue("id");
            return views(r.page(s.latest("collections", c -> c.getIntValue("uid") == uid)),
                    c -> s.product(c.getIntValue("productId")));
        });
        on(s, "collection/add", r -> {
            JSONObject u = r.user();
            JSONObject p = s.must("products", r.i("productId"), "商品不存在");
            if (own(s, "collections", u, p.getIntValue("id")) == null) {
                s.t("collections").add(new JSONObject(true).fluentPut("id", s.id()).fluentPut("uid", u.get("id"))
                        .fluentPut("productId", p.get("id")));
            }
            return null;
        });
        on(s, "collection/cancel", r -> {
            JSONObject c = own(s, "collections", r.user(), r.i("productId"));
            if (c == null) {
                throw new Shop.Fail("尚未收藏该商品");
            }
            s.t("collections").remove(c);
            return null;
        });
        on(s, "product/evt/list", r -> views(r.page(s.latest("evaluations",
                e -> e.getIntValue("productId") == r.i("productId"))), s::evaluationView));
        on(s, "evt/fabulous/add", r -> {
            JSONObject u = r.user();
            JSONObject e = s.must("evaluations", r.i("evaluationId"), "评价不存在");
            if (!s.select("likes", l -> l.get("uid").equals(u.get("id")) && l.get("evaluationId").equals(e.get("id"))).isEmpty()) {
                throw new Shop.Fail("您已经点过赞了");
            }
            s.t("likes").add(new JSONObject(true).fluentPut("uid", u.get("id")).fluentPut("evaluationId", e.get("id")));
            return null;
        });
        on(s, "evt/add", r -> {
            JSONObject o = s.must("orders", r.i("orderId"), "订单不存在");
            if (o.getIntValue("uid") != r.user().getIntValue("id")) {
                throw new Shop.Fail("订单不存在");
            }
            if (r.s("explain").isEmpty()) {
                throw new Shop.Fail("请填写评价内容");
            }
            s.evaluate(o, Math.max(1, Math.min(5, r.i("starNum"))), r.s("imgs"), r.s("explain"));
            return null;
        });

        // ---- orders and payment ----
        on(s, "order/commit", r -> {
            JSONObject u = r.user();
            return Shop.commitResult(s.order(u, r.i("addressId"), r.s("sendTime"), r.i("invoice"),
                    com.alibaba.fastjson.JSON.parseArray(r.s("product"))));
        });
        on(s, "order/shopping_car/commit", r -> {
            JSONObject u = r.user();
            JSONArray lines = new JSONArray();
            List<JSONObject> used = new ArrayList<>();
            for (String id : r.s("shoppingCarIds").split(",")) {
                JSONObject c = Shop.find(s.t("carts"), "id", id.trim());
                if (c == null || !c.get("uid").equals(u.get("id"))) {
                    throw new Shop.Fail("购物车商品不存在");
                }
                used.add(c);
                lines.add(new JSONObject().fluentPut("productId", c.get("productId")).fluentPut("num", c.get("num")));
            }
            JSONObject o = s.order(u, r.i("addressId"), r.s("sendTime"), 0, lines);
            s.t("carts").removeAll(used);
            return Shop.commitResult(o);
        });
        on(s, "wx/order/sigin", r -> wx(unpaid(s, r.s("orderId"))));
        on(s, "alipay/order/sigin", r -> ali(unpaid(s, r.s("orderId"))));
        on(s, "card/order/sigin", r -> {
            JSONObject u = r.user();
            JSONObject card = card(s, r.i("cardId"));
            int id = s.id();
            JSONObject o = new JSONObject(true).fluentPut("id", id).fluentPut("orderNo", "VC" + id).fluentPut("uid", u.get("id"))
                    .fluentPut("cardId", card.get("id")).fluentPut("price", card.getDoubleValue("amount")).fluentPut("status", 0);
            s.t("cardOrders").add(o);
            return r.i("type") == 1 ? wx(o) : ali(o);
        });
        on(s, "recharge/order/sigin", r -> {
            JSONObject o = s.recharge(r.user(), r.d("amount"));
            o.put("price", o.get("amount"));
            return r.i("type") == 1 ? wx(o) : ali(o);
        });
        on(s, "order/ongoing", r -> orders(s, r, 0, 1, 2));
        on(s, "order/to_be_evaluated", r -> orders(s, r, 3));
        on(s, "order/has_been_completed", r -> orders(s, r, 4));
        on(s, "order/del", r -> {
            s.t("orders").remove(s.must("orders", r.i("orderId"), "订单不存在"));
            return null;
        });
        on(s, "order/confirm", r -> {
            s.confirm(s.must("orders", r.i("orderId"), "订单不存在"));
            return null;
        });
        on(s, "invoice/apply", r -> {
            if (!r.s("phone").matches("1\\d{10}")) {
                throw new Shop.Fail("请输入正确的手机号");
            }
            if (r.i("type") == 2 && (r.s("companyName").isEmpty() || r.s("identifyNumber").isEmpty())) {
                throw new Shop.Fail("请填写单位名称和纳税人识别号");
            }
            JSONObject v = new JSONObject(true).fluentPut("id", s.id()).fluentPut("type", r.i("type"))
                    .fluentPut("phone", r.s("phone")).fluentPut("companyName", r.s("companyName"))
                    .fluentPut("identifyNumber", r.s("identifyNumber"));
            s.t("invoices").add(v);
            return v;
        });
        // The page H5Activitys shows: the order's invoice (its "invoice" is the id from invoice/apply, 0 if none).
        on(s, "invoice/view", r -> {
            JSONObject o = s.must("orders", r.i("orderId"), "订单不存在");
            JSONObject v = Shop.find(s.t("invoices"), "id", o.getIntValue("invoice"));
            String kind = v == null ? "该订单未申请发票" : v.getIntValue("type") == 2
                    ? "公司发票：" + v.getString("companyName") + "，纳税人识别号 " + v.getString("identifyNumber") : "个人发票";
            return Shop.html("发票", "<p>订单编号：" + o.getString("orderNo") + "</p><p>订单金额：¥"
                    + String.format("%.2f", o.getDoubleValue("price")) + "</p><p>" + kind + "</p>");
        });
        on(s, "after/sale/apply", r -> {
            JSONObject o = s.must("orders", r.i("orderId"), "订单不存在");
            // ApplyAfterSaleActivity takes reasons, text, or both.
            if (r.s("flags").isEmpty() && r.s("explain").isEmpty()) {
                throw new Shop.Fail("请填写原因");
            }
            s.t("sales").add(new JSONObject(true).fluentPut("orderId", o.get("id")).fluentPut("uid", o.get("uid"))
                    .fluentPut("flags", r.s("flags")).fluentPut("explain", r.s("explain")).fluentPut("imgs", r.s("imgs")));
            return null;
        });
        on(s, "after/sale/list", r -> {
            int uid = r.user().getIntValue("id");
            return r.page(s.latest("sales", a -> a.getIntValue("uid") == uid));
        });
        on(s, "shopping/card/list", r -> r.page(s.t("gifts")));

        // ---- cards, regions, franchise, feedback, messages ----
        for (String k : CARDS) {
            on(s, "card/" + k, r -> s.t(k + "Cards"));
        }
        on(s, "provice", r -> {
            JSONArray out = new JSONArray();
            for (JSONObject p : s.rows("provinces")) {
                out.add(new JSONObject(true).fluentPut("id", p.get("id")).fluentPut("provinceName", p.get("provinceName")));
            }
            return out;
        });
        on(s, "city", r -> s.must("provinces", r.i("provinceId"), "省份不存在").getJSONArray("cities"));
        on(s, "join/method", r -> s.seed.getString("joinMethod"));
        on(s, "apply/join/info", r -> Shop.find(s.t("joins"), "uid", r.user().get("id")));
        on(s, "join/apply/commit", r -> {
            JSONObject u = r.user();
            if (r.s("name").isEmpty() || !r.s("phone").matches("1\\d{10}") || r.s("address").isEmpty()) {
                throw new Shop.Fail("请填写完整的申请信息");
            }
            if (Shop.find(s.t("joins"), "uid", u.get("id")) != null) {
                throw new Shop.Fail("您已提交过申请");
            }
            s.t("joins").add(new JSONObject(true).fluentPut("id", s.id()).fluentPut("uid", u.get("id"))
                    .fluentPut("name", r.s("name")).fluentPut("phone", r.s("phone")).fluentPut("provinceId", r.i("provinceId"))
                    .fluentPut("cityId", r.i("cityId")).fluentPut("address", r.s("address")));
            return null;
        });
        on(s, "feedback/commit", r -> {
            JSONObject u = r.user();
            if (r.s("content").isEmpty()) {
                throw new Shop.Fail("请输入反馈内容");
            }
            s.t("feedback").add(new JSONObject(true).fluentPut("uid", u.get("id")).fluentPut("content", r.s("content")));
            return null;
        });
        on(s, "sys/msg", r -> {
            int uid = r.user().getIntValue("id");
            return r.page(s.latest("messages", m -> m.getIntValue("uid") == 0 || m.getIntValue("uid") == uid));
        });

        // ---- money ----
        on(s, "money/log", r -> {
            int uid = r.user().getIntValue("id");
            return r.page(s.latest("moneyLog", m -> m.getIntValue("uid") == uid));
        });
        on(s, "recharge/conf", r -> {
            JSONArray out = new JSONArray();
            for (Object a : s.seed.getJSONArray("recharge")) {
                out.add(new JSONObject().fluentPut("amount", a));
            }
            return out;
        });
        on(s, "user/wx/zfb", r -> new JSONObject(true).fluentPut("zfb", r.user().getString("zfb"))
                .fluentPut("wx", r.user().getString("wx")));
        on(s, "zfb/bind", r -> bind(r, "zfb"));
        on(s, "wx/bind", r -> bind(r, "wx"));
        on(s, "withdrawals/apply", r -> {
            JSONObject u = r.user();
            double amount = r.d("amount");
            String account = r.s("account");
            if (account.isEmpty() || !(account.equals(u.getString("zfb")) || account.equals(u.getString("wx")))) {
                throw new Shop.Fail("请先绑定提现账户");
            }
            if (amount <= 0) {
                throw new Shop.Fail("请输入正确的金额");
            }
            if (amount > u.getDoubleValue("money")) {
                throw new Shop.Fail("余额不足");
            }
            s.addMoney(u, -amount, "提现到" + (r.i("type") == 1 ? "微信" : "支付宝") + " " + account);
            s.t("withdrawals").add(new JSONObject(true).fluentPut("uid", u.get("id"))
                    .fluentPut("account", account).fluentPut("type", r.i("type")).fluentPut("amount", Shop.money(amount)));
            return null;
        });

        // ---- uploads ----
        on(s, "upload", r -> {
            List<String> paths = new ArrayList<>();
            for (Object[] f : r.files) {
                paths.add(s.store((String) f[1], (byte[]) f[2]));
            }
            if (paths.isEmpty()) {
                throw new Shop.Fail("请选择文件");
            }
            return String.join(",", paths);
        });

        // ---- the courier API (reached through the proxy setting) ----
        on(s, "kuaidi100/autonumber/auto", r -> {
            JSONArray out = new JSONArray();
            if (!r.s("num").isEmpty() && Shop.find(s.t("orders"), "logisticsNo", r.s("num")) != null) {
                out.add(new JSONObject().fluentPut("comCode", "shunfeng"));
            }
            return out;
        });
        on(s, "kuaidi100/api", r -> {
            JSONObject o = r.s("nu").isEmpty() ? null : Shop.find(s.t("orders"), "logisticsNo", r.s("nu"));
            JSONArray data = new JSONArray();
            if (o != null) {
                boolean got = o.getIntValue("status") >= 3;
                long t = o.getLongValue("shipTime");
                long end = got ? o.getLongValue("receiveTime") : System.currentTimeMillis();
                data.add(trace(t, "顺丰速运已收取快件"));
                data.add(0, trace((t + end) / 2, "快件已发出，正在运往" + o.getJSONObject("address").getString("address").split(" ")[0]));
                if (got) {
                    data.add(0, trace(end, "已签收，签收人：" + o.getJSONObject("address").getString("name")));
                }
            }
            return new JSONObject().fluentPut("data", data);
        });
    }

    private static void on(Shop s, String path, Shop.Route r) {
        s.routes.put(path, r);
    }

    private static JSONObject auth(JSONObject u) {
        return new JSONObject().fluentPut("user", Shop.userView(u));
    }

    private static JSONObject byPhone(Shop s, Shop.Req r, String msg) {
        JSONObject u = Shop.find(s.t("users"), "phone", r.s("phone"));
        if (u == null || r.s("phone").isEmpty()) {
            throw new Shop.Fail(msg);
        }
        return u;
    }

    private static JSONObject card(Shop s, int id) {
        for (String k : CARDS) {
            JSONObject c = Shop.find(s.t(k + "Cards"), "id", id);
            if (c != null) {
                return c;
            }
        }
        throw new Shop.Fail("会员卡不存在");
    }

    private static String newPass(Shop.Req r) {
        if (r.s("newPass").length() < 6) {
            throw new Shop.Fail("密码不能少于6位");
        }
        return r.s("newPass");
    }

    /** Maps the records of a page through a view. */
    private static JSONObject views(JSONObject page, java.util.function.Function<JSONObject, JSONObject> view) {
        JSONArray out = new JSONArray();
        for (Object o : page.getJSONArray("records")) {
            out.add(view.apply((JSONObject) o));
        }
        return page.fluentPut("records", out);
    }

    private static void editAddress(Shop s, Shop.Req r, JSONObject a) {
        if (r.s("name").isEmpty() || !r.s("phone").matches("1\\d{10}") || r.s("address").split(" ").length < 3) {
            throw new Shop.Fail("请填写完整的收货信息");
        }
        a.put("name", r.s("name"));
        a.put("phone", r.s("phone"));
        a.put("address", r.s("address"));
        boolean first = s.select("addresses", x -> x.get("uid").equals(a.get("uid")) && x != a).isEmpty();
        setDefault(s, a, first || r.s("status").equals("1"));
    }

    /** Keeps one default address per user. */
    private static void setDefault(Shop s, JSONObject a, boolean on) {
        if (on) {
            for (JSONObject x : s.rows("addresses")) {
                if (x.get("uid").equals(a.get("uid"))) {
                    x.put("status", "0");
                }
            }
        }
        a.put("status", on ? "1" : "0");
    }

    /** The user's row for a product in carts or collections, or null. */
    private static JSONObject own(Shop s, String table, JSONObject u, int productId) {
        JSONArray found = s.select(table, c -> c.get("uid").equals(u.get("id")) && c.getIntValue("productId") == productId);
        return found.isEmpty() ? null : found.getJSONObject(0);
    }

    private static JSONObject orders(Shop s, Shop.Req r, Integer... states) {
        int uid = r.user().getIntValue("id");
        List<Integer> in = java.util.Arrays.asList(states);
        return r.page(s.latest("orders", o -> o.getIntValue("uid") == uid && in.contains(o.getIntValue("status"))));
    }

    private static JSONObject unpaid(Shop s, String key) {
        JSONObject o = Shop.find(s.t("orders"), "id", key);
        if (o == null) {
            throw new Shop.Fail("订单不存在");
        }
        if (o.getIntValue("status") != 0) {
            throw new Shop.Fail("订单已支付");
        }
        return o;
    }

    /** The WeChat pay request fields (PayReq) as a JSON string; prepayid names the order. */
    private static String wx(JSONObject o) {
        long ts = System.currentTimeMillis() / 1000;
        // The appid and partnerid are fixed, prepayid is the order number and sign is a hex
        // String.hashCode of the order number and timestamp. WeChat Pay only starts a payment for
        // a prepay id that its own order API issued, with a sign computed using the merchant key,
        // so these fields cannot complete a real WeChat payment.
        return new JSONObject(true).fluentPut("appid", "wx-stub").fluentPut("partnerid", "stub")
                .fluentPut("prepayid", o.getString("orderNo")).fluentPut("package", "Sign=WXPay")
                .fluentPut("noncestr", Integer.toHexString(o.hashCode())).fluentPut("timestamp", String.valueOf(ts))
                .fluentPut("sign", Integer.toHexString((o.getString("orderNo") + ts).hashCode())).toJSONString();
    }

    /** The Alipay order string. */
    private static String ali(JSONObject o) {
        // Alipay's app payment takes an order string signed with the merchant's private key. Here
        // sign is only a hex String.hashCode of the order number, so the Alipay SDK cannot
        // complete a payment with this string.
        return "app_id=stub&method=alipay.trade.app.pay&out_trade_no=" + o.getString("orderNo")
                + "&total_amount=" + String.format("%.2f", o.getDoubleValue("price"))
                + "&sign=" + Integer.toHexString(o.getString("orderNo").hashCode());
    }

    private static Object bind(Shop.Req r, String key) {
        if (r.s("account").isEmpty()) {
            throw new Shop.Fail("请输入账号");
        }
        r.user().put(key, r.s("account"));
        return null;
    }

    private static JSONObject trace(long t, String context) {
        return new JSONObject(true).fluentPut("time", Shop.time(t)).fluentPut("context", context);
    }
}
