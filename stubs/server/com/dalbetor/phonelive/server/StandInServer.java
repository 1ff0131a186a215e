// Stand-in for the backends that can't be had: one small local HTTP server on loopback, state in
// memory, seeded from seed.json beside it. It serves the program's API (login.php / gentle.php,
// told apart by the "api" field) in the envelope HttpRepository reads. Tests and the launcher use
// its Java API; SMS codes are random and printed.
package com.dalbetor.phonelive.server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class StandInServer {
    private static final Gson GSON = new Gson();
    private final SecureRandom random = new SecureRandom();
    private final HttpServer http;
    private final JsonObject seed;
    /** phone -> account fields (id, pwd, token, ...). */
    private final Map<String, Map<String, Object>> accounts = new ConcurrentHashMap<>();
    private final Map<String, String> codes = new ConcurrentHashMap<>();
    /** phone -> {days, hhtoken}: set only through makeMember, membership being a paid right. */
    private final Map<String, Object[]> members = new ConcurrentHashMap<>();
    private final Map<String, String> keys = new ConcurrentHashMap<>();
    private final Map<String, String> bindings = new ConcurrentHashMap<>();
    private int ids = 1000;
    /** The video-doctor SDK's backend: users by uuid, drug orders by id, prescriptions made. */
    private final Map<Long, JsonObject> sdkUsers = new ConcurrentHashMap<>();
    private final Map<String, JsonObject> drugOrders = new ConcurrentHashMap<>();
    private final Map<String, Long> prescriptions = new ConcurrentHashMap<>();
    /** The other version's API: uids for whom the doctor service is open, invitations sent. */
    private final java.util.Set<String> doctorOpen = ConcurrentHashMap.newKeySet();
    private final java.util.Set<String> invited = ConcurrentHashMap.newKeySet();

    public StandInServer() throws IOException {
        try (InputStreamReader in = new InputStreamReader(StandInServer.class.getResourceAsStream("seed.json"), StandardCharsets.UTF_8)) {
            seed = GSON.fromJson(in, JsonObject.class);
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/api/", this::handle);
        http.createContext("/download/", this::download);
        http.createContext("/sdk/", this::sdk);
        http.createContext("/appapi/", this::service);
        seed.getAsJsonArray("sdkUsers").forEach(u -> sdkUsers.put(u.getAsJsonObject().get("uuid").getAsLong(), u.getAsJsonObject()));
        seed.getAsJsonArray("drugOrders").forEach(o -> drugOrders.put(o.getAsJsonObject().get("drugOrderId").getAsString(), o.getAsJsonObject()));
    }

    public StandInServer start() {
        http.start();
        return this;
    }

    /** The program's Retrofit base url on this server. */
    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/api/";
    }

    public String code(String phone) {
        return codes.get(phone);
    }

    public void makeMember(String phone, int days, String hhtoken) {
        members.put(phone, new Object[]{days, hhtoken});
    }

    public String key(String phone) {
        return keys.get(phone);
    }

    public String binding(String phone) {
        return bindings.get(phone);
    }

    public void setLatestVersion(String version, boolean forced) {
        seed.addProperty("latestVersion", version);
        seed.addProperty("forcedUpdate", forced ? 1 : 0);
    }

    /** The SDK user, with "auth" telling whether real-name verification is done. */
    public JsonObject sdkUser(long uuid) {
        return sdkUsers.get(uuid);
    }

    public JsonObject drugOrder(String id) {
        return drugOrders.get(id);
    }

    /** The patient a prescription was made for, by drug order. */
    public Long prescription(String drugOrderId) {
        return prescriptions.get(drugOrderId);
    }

    private void sdk(HttpExchange ex) throws IOException {
        JsonObject p = GSON.fromJson(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), JsonObject.class);
        Object[] r = sdkAnswer(ex.getRequestURI().getPath().substring("/sdk/".length()), p == null ? new JsonObject() : p);
        Map<String, Object> model = new LinkedHashMap<>();
        model.put("status", r[0] != null && (Integer) r[0] == 1 ? 200 : 400);
        model.put("message", r[1]);
        model.put("data", r[2]);
        reply(ex, model);
    }

    private synchronized Object[] sdkAnswer(String path, JsonObject p) {
        switch (path) {
            case "user/userInfo": {
                JsonObject user = p.has("patientUuid") ? sdkUsers.get(p.get("patientUuid").getAsLong()) : byToken(p.get("patientUserToken").getAsString());
                return user == null ? fail("用户不存在") : ok("", user);
            }
            case "user/saveIdCard": {
                JsonObject user = byToken(p.get("memberUserToken").getAsString());
                if (user == null) return fail("用户不存在");
                user.addProperty("auth", true);
                user.addProperty("idCard", p.get("idCard").getAsString());
                user.addProperty("realName", p.get("name").getAsString());
                user.addProperty("phoneNum", p.get("phoneNum").getAsString());
                return ok("", null);
            }
            case "drug/order/updateDrugCount": {
                JsonObject order = drugOrders.get(p.get("drugOrderId").getAsString());
                if (order == null) return fail("订单不存在");
                int count = p.get("drugCount").getAsInt();
                order.getAsJsonArray("medicationList").forEach(m -> m.getAsJsonObject().addProperty("count", count));
                Map<String, Object> info = new LinkedHashMap<>();
                info.put("content", GSON.toJson(order));
                return ok("", info);
            }
            case "drug/order/createRx": {
                JsonObject order = drugOrders.get(p.get("drugOrderId").getAsString());
                long patient = p.get("patientUuid").getAsLong();
                if (order == null || !sdkUsers.containsKey(patient) || !sdkUsers.get(patient).get("auth").getAsBoolean()) return fail("处方开具失败");
                prescriptions.put(order.get("drugOrderId").getAsString(), patient);
                return ok("", null);
            }
            default:
                return new Object[]{null, "unknown path", null};
        }
    }

    public void openDoctor(String uid) {
        doctorOpen.add(uid);
    }

    public boolean invited(String uid) {
        return invited.contains(uid);
    }

    private void service(HttpExchange ex) throws IOException {
        Map<String, String> p = form(ex.getRequestURI().getRawQuery() == null ? "" : ex.getRequestURI().getRawQuery());
        Object[] r = serviceAnswer(p.getOrDefault("service", ""), p);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("code", r[0]);
        data.put("msg", r[1]);
        data.put("info", r[2] == null ? new Object[0] : new Object[]{r[2]});
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("ret", 200);
        body.put("data", data);
        reply(ex, body);
    }

    /** {code, msg, info}: code 0 is success. */
    public synchronized Object[] serviceAnswer(String service, Map<String, String> p) {
        String uid = p.getOrDefault("uid", ""), touid = p.getOrDefault("touid", "");
        JsonObject controller = seed.getAsJsonObject("controller"), personal = seed.getAsJsonObject("personal");
        boolean agree = "1".equals(p.get("status"));
        switch (service) {
            case "Home.getConfig":
                return new Object[]{0, "", seed.get("config")};
            case "User.checkHasOpenDoctor":
                return doctorOpen.contains(uid) ? new Object[]{223, "您已开通视频医生", null} : new Object[]{0, "未开通视频医生", null};
            case "Publisher.getAttestationController":
                return new Object[]{0, "", controller};
            case "Publisher.requestAttestationApproval": {
                JsonObject news = take(controller.getAsJsonArray("publi_news_list"), "uid", touid);
                if (news == null) return new Object[]{1, "申请不存在", null};
                if ("1".equals(p.get("type"))) {
                    JsonObject member = new JsonObject();
                    member.addProperty("v_uid", touid);
                    member.add("user_nicename", news.get("user_nicename"));
                    controller.getAsJsonArray("mec_belong_user").add(member);
                }
                return new Object[]{0, "1".equals(p.get("type")) ? "已同意" : "已拒绝", null};
            }
            case "Publisher.removePublisher":
                return take(controller.getAsJsonArray("mec_belong_user"), "v_uid", touid) == null ? new Object[]{1, "成员不存在", null} : new Object[]{0, "已移除", null};
            case "Publisher.getAuthInformation":
                return seed.getAsJsonObject("auth").has(uid) ? new Object[]{0, "", seed.getAsJsonObject("auth").get(uid)} : new Object[]{1, "未认证", null};
            case "Publisher.getAttestationPersonal":
                return new Object[]{0, "", personal};
            case "Publisher.handlerInvite":
            case "Publisher.handlerRemove":
            case "Publisher.handlerRevenueRatio": {
                int type = service.endsWith("Invite") ? 2 : service.endsWith("Remove") ? 3 : 4;
                JsonObject news = null;
                for (com.google.gson.JsonElement e : personal.getAsJsonArray("mec_news_list")) {
                    JsonObject o = e.getAsJsonObject();
                    if (o.get("uid").getAsString().equals(touid) && o.get("type").getAsInt() == type) news = o;
                }
                if (news == null) return new Object[]{1, "通知不存在", null};
                personal.getAsJsonArray("mec_news_list").remove(news);
                if (agree && type == 2) {
                    JsonObject org = new JsonObject();
                    org.addProperty("id", touid);
                    org.add("name", personal.getAsJsonObject("organisations").get(touid));
                    personal.getAsJsonArray("mec_info").add(org);
                }
                if (agree && type == 3) take(personal.getAsJsonArray("mec_info"), "id", touid);
                return new Object[]{0, agree ? "已同意" : "已拒绝", null};
            }
            case "Publisher.exitAttestationPersonal":
                personal.add("mec_info", new com.google.gson.JsonArray());
                return new Object[]{0, "已退出机构", null};
            case "Publisher.getInvitationList": {
                List<Object> users = new ArrayList<>();
                for (int i = 1; i <= seed.get("invitableUsers").getAsInt(); i++) users.add(Map.of("uid", String.valueOf(800 + i), "user_nicename", String.format("用户%02d", i)));
                return new Object[]{0, "", Map.of("publi_list", page(users, "user_nicename", p))};
            }
            case "Publisher.invitationPublisher":
                return invited.add(touid) ? new Object[]{0, "邀请已发送", null} : new Object[]{1, "已邀请过该用户", null};
            case "Publisher.getUserInformation": {
                String who = touid.isEmpty() ? uid : touid;
                int count = seed.get("videosPerUser").getAsInt();
                List<Object> videos = new ArrayList<>();
                for (int i = 1; i <= count; i++) videos.add(Map.of("id", who + "-" + i, "title", String.format("视频%02d", i)));
                Map<String, Object> info = new LinkedHashMap<>();
                info.put("userinfo", Map.of("avatar", "", "user_nicename", "用户" + who, "mid", who, "fans", "128", "workVideos", String.valueOf(count), "profit", "30%"));
                info.put("video", page(videos, "title", p));
                return new Object[]{0, "", info};
            }
            default:
                return new Object[]{1, "unknown service", null};
        }
    }

    /** Page p (10 a page) of the items whose field contains the keyword. */
    @SuppressWarnings("unchecked")
    private static List<Object> page(List<Object> items, String field, Map<String, String> p) {
        String keyword = p.getOrDefault("keyword", "");
        List<Object> hits = new ArrayList<>();
        for (Object item : items) if (((Map<String, Object>) item).get(field).toString().contains(keyword)) hits.add(item);
        int from = Math.min(hits.size(), (Integer.parseInt(p.getOrDefault("p", "1")) - 1) * 10);
        return hits.subList(from, Math.min(hits.size(), from + 10));
    }

    private static JsonObject take(com.google.gson.JsonArray array, String key, String value) {
        for (com.google.gson.JsonElement e : array) {
            if (e.getAsJsonObject().get(key).getAsString().equals(value)) {
                array.remove(e);
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject byToken(String token) {
        return sdkUsers.values().stream().filter(u -> u.get("userToken").getAsString().equals(token)).findFirst().orElse(null);
    }

    private static void reply(HttpExchange ex, Object body) throws IOException {
        byte[] bytes = GSON.toJson(body).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /**
     * Every path under /download/ gets the same 4096 zero bytes, whatever APK the update link
     * names; a real update server sends the actual package.
     */
    private void download(HttpExchange ex) throws IOException {
        byte[] body = new byte[4096];
        ex.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        Map<String, String> p = form(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        Object[] r = answer(p.getOrDefault("api", ""), p);
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("status", r[0]);
        result.put("msg", r[1]);
        result.put("data", r[2]);
        Map<String, Object> core = new LinkedHashMap<>();
        core.put("code", r[0] == null ? 404 : 200);
        core.put("msg", r[0] == null ? "unknown api" : "ok");
        core.put("result", r[0] == null ? null : result);
        reply(ex, core);
    }

    /** {status, msg, data}; a null status is an api this server does not know. */
    public synchronized Object[] answer(String api, Map<String, String> p) {
        String phone = p.getOrDefault("phone", "");
        switch (api) {
            case "getcode": {
                String code = String.format("%06d", random.nextInt(1_000_000));
                codes.put(phone, code);
                System.out.println("SMS " + phone + ": " + code);
                return ok("验证码已发送", "");
            }
            case "register": {
                if (!useCode(phone, p.get("verifycode"))) return fail("验证码错误");
                boolean change = "2".equals(p.get("type"));
                Map<String, Object> account = accounts.get(phone);
                if (change) {
                    if (account == null) return fail("用户不存在");
                    account.put("pwd", p.get("pwd"));
                    return ok("密码修改成功", "");
                }
                if (account != null) return fail("该手机号已注册");
                account = new HashMap<>();
                account.put("id", String.valueOf(++ids));
                account.put("pwd", p.get("pwd"));
                accounts.put(phone, account);
                return ok("注册成功", "");
            }
            case "userlogin": {
                Map<String, Object> account = accounts.get(phone);
                if (account == null) return fail("用户不存在");
                boolean sms = "2".equals(p.get("type"));
                if (sms ? !useCode(phone, p.get("verifycode")) : !String.valueOf(account.get("pwd")).equals(p.get("pwd"))) {
                    return fail(sms ? "验证码错误" : "密码错误");
                }
                account.put("token", UUID.randomUUID().toString());
                return ok("登录成功", user(phone, account));
            }
            case "index": {
                Object[] member = members.get(phone);
                Map<String, Object> status = new LinkedHashMap<>();
                int days = member == null ? 0 : (Integer) member[0];
                status.put("expireTime", System.currentTimeMillis() / 1000 + days * 86400L);
                status.put("expireTimeDate", "");
                status.put("expireTimeDay", days);
                status.put("hhtoken", member == null ? "" : member[1]);
                return new Object[]{member == null ? 0 : 1, member == null ? "未开通会员" : "会员", status};
            }
            case "ktcarmi":
                return fail("卡号或密码无效");
            case "getCardList": {
                List<Object> list = new ArrayList<>();
                seed.getAsJsonArray("cardTypes").forEach(list::add);
                return ok("", list);
            }
            case "hhKeyBind":
                keys.put(phone, p.getOrDefault("key", ""));
                return ok("", "");
            case "bindUser":
                bindings.put(phone, p.getOrDefault("package_name", ""));
                return ok("", "");
            case "getv": {
                String latest = seed.get("latestVersion").getAsString();
                Map<String, Object> update = new LinkedHashMap<>();
                update.put("content", seed.get("updateContent").getAsString());
                update.put("isupd", newer(latest, p.getOrDefault("version", "")) ? 1 : 0);
                update.put("isfupd", seed.get("forcedUpdate").getAsInt());
                update.put("version", latest);
                update.put("downurl", baseUrl().replace("/api/", "/download/") + "app-" + latest + ".apk");
                return ok("", update);
            }
            default:
                return new Object[]{null, null, null};
        }
    }

    private boolean useCode(String phone, String code) {
        return code != null && code.equals(codes.get(phone)) && codes.remove(phone) != null;
    }

    private Map<String, Object> user(String phone, Map<String, Object> account) {
        Object[] member = members.get(phone);
        Map<String, Object> u = new LinkedHashMap<>();
        u.put("id", account.get("id"));
        u.put("nickname", phone);
        u.put("mobile", phone);
        u.put("openid", "");
        u.put("avatar", "");
        u.put("token", account.get("token"));
        u.put("part_code", "");
        u.put("package_name", bindings.getOrDefault(phone, ""));
        u.put("hhstatus", member == null ? 0 : 1);
        u.put("hhmsg", "");
        u.put("expireTimeDay", member == null ? 0 : member[0]);
        u.put("hhtoken", member == null ? "" : member[1]);
        return u;
    }

    /** True when version a is newer than b, comparing dot-separated numbers. */
    static boolean newer(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int m = i < x.length ? num(x[i]) : 0, n = i < y.length ? num(y[i]) : 0;
            if (m != n) return m > n;
        }
        return false;
    }

    private static int num(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static Object[] ok(String msg, Object data) {
        return new Object[]{1, msg, data};
    }

    static Object[] fail(String msg) {
        return new Object[]{0, msg, null};
    }

    static Map<String, String> form(String body) {
        Map<String, String> p = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) p.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return p;
    }
}
