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

    public StandInServer() throws IOException {
        try (InputStreamReader in = new InputStreamReader(StandInServer.class.getResourceAsStream("seed.json"), StandardCharsets.UTF_8)) {
            seed = GSON.fromJson(in, JsonObject.class);
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/api/", this::handle);
        http.createContext("/download/", this::download);
        http.createContext("/sdk/", this::sdk);
        seed.getAsJsonArray("sdkUsers").forEach(u -> sdkUsers.put(u.getAsJsonObject().get("uuid").getAsLong(), u.getAsJsonObject()));
        seed.getAsJsonArray("drugOrders").forEach(o -> drugOrders.put(o.getAsJsonObject().get("drugOrderId").getAsString(), o.getAsJsonObject()));
    }

    public StandInServer start() {
        http.start();
        return this;
    }

    public void stop() {
        http.stop(0);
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
