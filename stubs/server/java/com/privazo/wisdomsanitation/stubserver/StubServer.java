/*
 * Stand-in for the sanitation server that the app talks to (hosts sanitation.example and backend.example).
 * Written from the app's callers (network/Api.java, network/api/*, network/http/NetworkManager.java and the
 * screens): one local port answers both hosts, told apart by path. Data lives in memory, seeded from
 * stubs/server/data.json (system property sanitation.stub.data overrides the path); files (the APK, uploads,
 * generated icon and colour images) are served under /files/. See stubs/server/README.md.
 */
package com.privazo.wisdomsanitation.stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public class StubServer {

    private static final int OK = 600;
    /** Error code the app reads as "unknown serial" (BasicInformationActivity). */
    private static final int NOT_FOUND = 608;
    /** Any other failure. */
    private static final int FAIL = 601;
    private static final long MINUTE = 60000L, DAY = 24 * 60 * MINUTE;

    private final Gson gson = new Gson();
    private final HttpServer server;
    private final ExecutorService executor;
    private final JsonObject db;
    private final File filesDir;
    /** access_token -> userId, filled by login. */
    private final Map<String, String> tokens = new HashMap<>();
    /** Uploaded files by their name under /files/. */
    private final Map<String, byte[]> uploads = new HashMap<>();

    /** Optional argument: the port (default 0, a free one). Prints the address and keeps running. */
    public static void main(String[] args) {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("stub server on " + s.url());
    }

    /** Starts a server on 127.0.0.1 with fresh data from the data file; port 0 picks a free port. */
    public static StubServer start(int port) {
        try {
            return new StubServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private StubServer(int port) throws IOException {
        File data = new File(System.getProperty("sanitation.stub.data", "stubs/server/data.json"));
        db = new JsonParser().parse(new String(Files.readAllBytes(data.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        filesDir = new File(data.getAbsoluteFile().getParentFile(), "files");
        // Times in the data file are minutes before start; kept in memory as epoch ms.
        long now = System.currentTimeMillis();
        String[][] times = {{"warnings", "warnTime"}, {"throws", "reportTime"}, {"cleans", "clearTime"}, {"cleans", "time"},
                {"messages", "publishTime"}, {"traceRecords", "traceabilityTime"}, {"deviceAlarms", "alarmTime"}, {"bins", "dateTime"}};
        for (String[] t : times) {
            for (JsonObject o : all(t[0])) o.addProperty(t[1], now - o.get(t[1]).getAsLong() * MINUTE);
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newCachedThreadPool();
        server.setExecutor(executor);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                exchange(ex);
            }
        });
        server.start();
    }

    /** Base address, e.g. http://127.0.0.1:8600 (no trailing slash). */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** The live in-memory data (same shape as data.json, times in epoch ms). Lock on the server when reading during requests. */
    public JsonObject data() {
        return db;
    }

    ///////////////////////////////////////////////////////////////////////////
    // HTTP
    ///////////////////////////////////////////////////////////////////////////

    private void exchange(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String route = ex.getRequestMethod() + " " + path;
            if (route.startsWith("GET /files/")) {
                serveFile(ex, path.substring("/files/".length()));
                return;
            }
            byte[] body = readAll(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            Map<String, String> p = new HashMap<>();
            parse(ex.getRequestURI().getRawQuery(), p);
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                parse(new String(body, StandardCharsets.UTF_8), p);
            }
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            boolean open = route.equals("POST /fileSystem/upload") || route.equals("GET /appVersion/versionInfo");
            if (route.equals("POST /huanweiinfo/oauth/token")) {
                open = auth != null && auth.startsWith("Basic ");
            }
            if (!open && userOf(auth) == null) {
                sendJson(ex, 401, envelope(401, "未登录或登录已失效", JsonNull.INSTANCE, 0));
                return;
            }
            JsonObject reply;
            synchronized (this) {
                reply = route(route, p, body, type);
            }
            if (reply == null) {
                sendJson(ex, 404, envelope(404, "no such endpoint: " + route, JsonNull.INSTANCE, 0));
            } else {
                sendJson(ex, 200, reply);
            }
        } catch (RuntimeException e) {
            sendJson(ex, 500, envelope(500, String.valueOf(e), JsonNull.INSTANCE, 0));
        }
    }

    private JsonObject route(String route, Map<String, String> p, byte[] body, String type) {
        switch (route) {
            case "POST /huanweiinfo/oauth/token": return login(p);
            case "POST /huanweiinfo/account/changePwd": return changePwd(p);
            case "GET /huanweiinfo/account/select": return accountSelect(p);
            case "GET /huanweiinfo/area/select": return areaSelect(p);
            case "GET /huanweiinfo/region/select": return regionSelect(p);
            case "GET /huanweiinfo/message/select": return messageSelect(p);
            case "POST /huanweiinfo/feedback/save": return saveFeedback(p);
            case "GET /huanweiinfo/classify/list": return ok(db.get("classifies"), db.getAsJsonArray("classifies").size());
            case "GET /huanweiinfo/throw/select": return throwSelect(p);
            case "GET /huanweiinfo/throw/selectType": return throwSelectType(p);
            case "GET /huanweiinfo/throw/throwDeviceType": return countThrow(p);
            case "GET /huanweiinfo/throw/throwDevice": return throwDevice(p);
            case "GET /huanweiinfo/app/clearLog": return clearLog(p);
            case "GET /huanweiinfo/app/allError": return warnings(p, false);
            case "GET /huanweiinfo/app/untreated": return warnings(p, true);
            case "GET /huanweiinfo/app/error": return appError(p);
            case "POST /huanweiinfo/app/errorLose": return errorLose(p);
            case "POST /huanweiinfo/trash/base/trashList/select": return trashList(p, false);
            case "POST /huanweiinfo/trash/base/trashMapList": return trashList(p, true);
            case "POST /huanweiinfo/trash/base/selectTrashByOne": return selectTrashByOne(p);
            case "GET /huanweiinfo/trash/base/selectCount": return selectCount(p);
            case "GET /huanweiinfo/trash/base/selectTrash": return selectTrash(p);
            case "GET /huanweiinfo/trash/base/addTrashCheck": return addTrashCheck(p);
            case "POST /huanweiinfo/trash/base/saveTrash": return saveTrash(new String(body, StandardCharsets.UTF_8));
            case "POST /huanweiinfo/trashDisposed/save": return saveTrashDisposed(p);
            case "GET /appVersion/versionInfo": return versionInfo(p);
            case "POST /traceabillity/traceability/add": return addTrace(p);
            case "GET /traceabillity/traceability/select": return traceSelect(p);
            case "GET /traceabillity/traceability/statistics": return traceStatistics(p);
            case "GET /traceabillity/device/select": return deviceSelect(p);
            case "POST /traceabillity/device/selectError": return deviceError(p);
            case "POST /huanweiTrash/trashs/devCmd": return devCmd(p);
            case "POST /fileSystem/upload": return upload(body, type);
            default: return null;
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // Account, login, version, upload
    ///////////////////////////////////////////////////////////////////////////

    /** Not enveloped: LoginResult. Wrong name or password answers 200 with retCode 601. */
    private JsonObject login(Map<String, String> p) {
        JsonObject user = first("users", "name", p.get("username"));
        JsonObject r = new JsonObject();
        if (user == null || !s(user, "password").equals(p.get("password")) || !"password".equals(p.get("grant_type"))) {
            r.addProperty("retCode", FAIL);
            r.addProperty("message", "用户名或密码错误");
            return r;
        }
        String token = UUID.randomUUID().toString();
        tokens.put(token, s(user, "userId"));
        JsonObject details = new JsonObject();
        details.addProperty("userId", s(user, "userId"));
        details.addProperty("userType", s(user, "userType"));
        details.addProperty("username", s(user, "name"));
        JsonObject info = new JsonObject();
        info.add("userDetails", details);
        r.addProperty("retCode", OK);
        r.addProperty("message", "登录成功");
        r.addProperty("access_token", token);
        r.addProperty("token_type", "bearer");
        r.addProperty("expires_in", 43199);
        r.add("userInfo", info);
        return r;
    }

    private String userOf(String auth) {
        if (auth == null) return null;
        String[] parts = auth.trim().split(" +");
        return parts.length == 2 && parts[0].equalsIgnoreCase("bearer") ? tokens.get(parts[1]) : null;
    }

    private JsonObject changePwd(Map<String, String> p) {
        JsonObject user = first("users", "name", p.get("name"));
        if (user == null) return fail(FAIL, "用户不存在");
        if (!s(user, "password").equals(p.get("oldPwd"))) return fail(FAIL, "原密码错误");
        if (empty(p.get("newPwd"))) return fail(FAIL, "新密码不能为空");
        user.addProperty("password", p.get("newPwd"));
        return envelope(OK, "修改成功", new JsonObject(), 0);
    }

    private JsonObject accountSelect(Map<String, String> p) {
        JsonArray out = new JsonArray();
        for (JsonObject u : all("users")) {
            if (!like(p.get("name"), s(u, "name"), s(u, "phone"))) continue;
            JsonObject o = new JsonObject();
            copy(u, o, "userId", "name", "phone", "userType");
            out.add(o);
        }
        return ok(out, out.size());
    }

    private JsonObject versionInfo(Map<String, String> p) {
        JsonObject v = db.getAsJsonObject("version");
        if (!s(v, "appId").equals(p.get("appId"))) return fail(FAIL, "未知应用");
        JsonObject o = new JsonObject();
        copy(v, o, "appId", "versionNum");
        o.addProperty("linkUri", abs(s(v, "linkUri")));
        return ok(o, 0);
    }

    /** Multipart with a part named "file", not empty; answers the file's URL on this server. */
    private JsonObject upload(byte[] body, String type) {
        String[] name = new String[1];
        byte[] file = filePart(body, type, name);
        if (file == null || file.length == 0) return fail(FAIL, "没有上传文件");
        String stored = "upload/" + (uploads.size() + 1) + "_" + name[0].replaceAll("[^A-Za-z0-9._-]", "_");
        uploads.put(stored, file);
        JsonObject r = envelope(OK, "上传成功", null, 0);
        r.addProperty("data", abs("/files/" + stored));
        return r;
    }

    private JsonObject saveFeedback(Map<String, String> p) {
        if (empty(p.get("content"))) return fail(FAIL, "反馈内容不能为空");
        JsonObject f = new JsonObject();
        f.addProperty("id", String.valueOf(db.getAsJsonArray("feedbacks").size() + 1));
        for (String k : new String[]{"name", "userId", "content", "picture", "phone"}) f.addProperty(k, p.get(k));
        f.addProperty("createTime", System.currentTimeMillis());
        db.getAsJsonArray("feedbacks").add(f);
        return envelope(OK, "提交成功", f, 0);
    }

    private JsonObject messageSelect(Map<String, String> p) {
        List<JsonObject> rows = all("messages");
        sort(rows, "publishTime", "desc");
        return page(rows, p, 0, null);
    }

    ///////////////////////////////////////////////////////////////////////////
    // Areas, classifications
    ///////////////////////////////////////////////////////////////////////////

    /** level "1" gives provinces; pcode gives the children of that code. */
    private JsonObject areaSelect(Map<String, String> p) {
        JsonArray out = new JsonArray();
        String pcode = opt(p, "pcode"), level = opt(p, "level");
        for (JsonObject a : all("areas")) {
            boolean hit = pcode != null ? pcode.equals(s(a, "pcode")) : (level == null ? "1" : level).equals(s(a, "level"));
            if (!hit) continue;
            JsonObject o = new JsonObject();
            copy(a, o, "code", "name");
            out.add(o);
        }
        return ok(out, out.size());
    }

    private JsonObject regionSelect(Map<String, String> p) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject r : all("regions")) {
            if (same(p, "provinceId", r) && same(p, "cityId", r) && same(p, "countyId", r) && same(p, "streetId", r)) {
                JsonObject o = new JsonObject();
                copy(r, o, "regionId", "name", "provinceId", "cityId", "countyId", "streetId");
                rows.add(o);
            }
        }
        return page(rows, p, 1, null);
    }

    private JsonObject detail(String id) {
        for (JsonObject c : all("classifies")) {
            for (JsonElement d : c.getAsJsonArray("trashClassifyDetails")) {
                if (d.getAsJsonObject().get("id").getAsString().equals(id)) return d.getAsJsonObject();
            }
        }
        return null;
    }

    /** Classification detail of bucket num (1-based) of a bin. */
    private JsonObject detailOf(JsonObject bin, String num) {
        JsonArray details = bin.getAsJsonArray("details");
        int i = Integer.parseInt(num) - 1;
        return i >= 0 && i < details.size() ? detail(details.get(i).getAsString()) : null;
    }

    ///////////////////////////////////////////////////////////////////////////
    // Bins
    ///////////////////////////////////////////////////////////////////////////

    private JsonObject bin(String deviceSn) {
        return first("bins", "deviceSn", deviceSn);
    }

    /** A bin's scope check against regionId / customerId / deviceSn / userId (customer or region) params. */
    private boolean owns(JsonObject bin, Map<String, String> p) {
        if (bin == null) return false;
        String user = p.get("userId");
        return same(p, "regionId", bin) && same(p, "customerId", bin) && same(p, "deviceSn", bin)
                && (user == null || user.equals(s(bin, "customerId")) || user.equals(s(bin, "regionId")));
    }

    private String place(JsonObject bin, String level) {
        if (bin.has(level)) return s(bin, level);
        JsonObject region = first("regions", "regionId", s(bin, "regionId"));
        JsonObject area = region == null ? null : first("areas", "code", s(region, level + "Id"));
        return area == null ? null : s(area, "name");
    }

    private String regionName(JsonObject bin) {
        if (bin.has("regionName")) return s(bin, "regionName");
        JsonObject region = first("regions", "regionId", s(bin, "regionId"));
        return region == null ? null : s(region, "name");
    }

    private JsonObject device(String deviceSn) {
        return first("devices", "deviceSn", deviceSn);
    }

    private int capacity(JsonObject bin) {
        int max = 0;
        for (JsonElement f : bin.getAsJsonArray("fill")) max = Math.max(max, f.getAsInt());
        return max;
    }

    /** trash/base/trashList/select (TrashListPo) and trashMapList (TrashMapBasePo); pages from 0; trashStatus may list several, "1,3". */
    private JsonObject trashList(Map<String, String> p, boolean map) {
        String name = opt(p, "trashName"), type = opt(p, "type"), status = opt(p, "trashStatus");
        int min = num(p, "capacityMin", 0), max = num(p, "capacityMax", 0);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject b : all("bins")) {
            JsonObject dev = device(s(b, "deviceSn"));
            int cap = capacity(b);
            // an absent band means no capacity filter
            if (!owns(b, p) || !like(name, s(b, "trashName"), s(b, "deviceSn"))
                    || (type != null && !type.equals(s(dev, "type"))) || (status != null && !Arrays.asList(status.split(",")).contains(s(b, "trashStatus")))
                    || (opt(p, "capacityMax") != null && (cap < min || cap > max))) continue;
            JsonObject o = new JsonObject();
            copy(b, o, "deviceSn", "trashName", "trashStatus", "powerState", "latitude", "longitude");
            o.addProperty("type", s(dev, "type"));
            o.addProperty("trashCapacity", String.valueOf(cap));
            if (map) {
                copy(b, o, "doorStatus");
            } else {
                copy(b, o, "openType");
                o.addProperty("num", s(dev, "trashNum"));
                o.addProperty("provinceName", place(b, "province"));
                o.addProperty("cityName", place(b, "city"));
                o.addProperty("countyName", place(b, "county"));
                o.addProperty("streetName", place(b, "street"));
                o.addProperty("regionName", regionName(b));
            }
            rows.add(o);
        }
        return page(rows, p, 0, null);
    }

    /** One bin, the union of TrashMapPo and TrashMessageOnePo; dateTime in seconds; small-bin colour/icon as URLs. */
    private JsonObject selectTrashByOne(Map<String, String> p) {
        JsonObject b = bin(p.get("deviceSn"));
        if (b == null) return fail(FAIL, "设备不存在");
        JsonObject dev = device(s(b, "deviceSn"));
        JsonObject o = new JsonObject();
        copy(b, o, "deviceSn", "trashName", "trashStatus", "powerState", "openType", "latitude", "longitude",
                "timelyOpening1", "timelyOpening2", "timelyOpening3", "alarmReason");
        copy(dev, o, "type", "trashNum", "modeName");
        o.addProperty("province", place(b, "province"));
        o.addProperty("city", place(b, "city"));
        o.addProperty("county", place(b, "county"));
        o.addProperty("street", place(b, "street"));
        o.addProperty("regionName", regionName(b));
        o.addProperty("dateTime", String.valueOf(b.get("dateTime").getAsLong() / 1000));
        JsonObject customer = first("customers", "customerId", s(b, "customerId"));
        o.addProperty("customerName", customer == null ? null : s(customer, "name"));
        JsonArray small = new JsonArray();
        JsonArray fill = b.getAsJsonArray("fill");
        for (int i = 0; i < b.getAsJsonArray("details").size(); i++) {
            String num = String.valueOf(i + 1);
            JsonObject d = detailOf(b, num);
            JsonObject sp = new JsonObject();
            sp.addProperty("deviceSn", s(b, "deviceSn"));
            sp.addProperty("trashNum", num);
            sp.addProperty("classifyDetailsName", d == null ? null : s(d, "name"));
            sp.addProperty("color", d == null ? null : abs("/files/color_" + s(d, "color") + ".png"));
            sp.addProperty("icon", d == null ? null : abs("/files/icon_" + s(d, "icon") + ".png"));
            sp.addProperty("trashCapacity", i < fill.size() ? fill.get(i).getAsString() : "0");
            // counts and weight computed from the logs: opens = throws + remote unlocks; weight = throws since the last clean
            long lastClean = 0;
            int cleans = 0, opens = 0, weight = 0;
            for (JsonObject c : all("cleans")) {
                if (s(c, "deviceSn").equals(s(b, "deviceSn")) && s(c, "num").equals(num)) {
                    cleans++;
                    lastClean = Math.max(lastClean, c.get("clearTime").getAsLong());
                }
            }
            for (JsonObject t : all("throws")) {
                if (s(t, "deviceSn").equals(s(b, "deviceSn")) && s(t, "num").equals(num)) {
                    opens++;
                    if (t.get("reportTime").getAsLong() > lastClean) weight += Integer.parseInt(s(t, "quality"));
                }
            }
            for (JsonObject c : all("commands")) {
                if (s(c, "deviceSn").equals(s(b, "deviceSn")) && num.equals(s(c, "num")) && "unlock".equals(s(c, "cmd"))) opens++;
            }
            sp.addProperty("openTimes", String.valueOf(opens));
            sp.addProperty("cleanTimes", String.valueOf(cleans));
            sp.addProperty("trashQuality", String.valueOf(weight));
            sp.addProperty("pressTimes", "0");
            small.add(sp);
        }
        o.add("trashCurrentStatePoList", small);
        return ok(o, 0);
    }

    /** num = all, cityNum = type "1" (ACX), counityNum = type "2" (ARX), over the bins of customerId / regionId. */
    private JsonObject selectCount(Map<String, String> p) {
        int all = 0, city = 0, community = 0;
        for (JsonObject b : all("bins")) {
            if (!same(p, "customerId", b) || !same(p, "regionId", b)) continue;
            String type = s(device(s(b, "deviceSn")), "type");
            all++;
            if ("1".equals(type)) city++;
            if ("2".equals(type)) community++;
        }
        JsonObject o = new JsonObject();
        o.addProperty("num", String.valueOf(all));
        o.addProperty("cityNum", String.valueOf(city));
        o.addProperty("counityNum", String.valueOf(community));
        o.addProperty("customerId", p.get("customerId"));
        o.addProperty("regionId", p.get("regionId"));
        return ok(o, 0);
    }

    /** Remote command (deviceSN with capital SN); an unlock is recorded and counts as an opening of that bucket. */
    private JsonObject devCmd(Map<String, String> p) {
        if (bin(p.get("deviceSN")) == null) return fail(FAIL, "设备不存在");
        JsonObject c = new JsonObject();
        c.addProperty("deviceSn", p.get("deviceSN"));
        c.addProperty("cmd", p.get("cmd"));
        c.addProperty("num", p.get("num"));
        c.addProperty("time", System.currentTimeMillis());
        db.getAsJsonArray("commands").add(c);
        return envelope(OK, "指令已下发", new com.google.gson.JsonPrimitive(""), 0);
    }

    ///////////////////////////////////////////////////////////////////////////
    // Adding a bin
    ///////////////////////////////////////////////////////////////////////////

    /** A serial known to the server (added or not); 608 for an unknown one. */
    private JsonObject selectTrash(Map<String, String> p) {
        JsonObject dev = device(p.get("deviceSn"));
        if (dev == null) return fail(NOT_FOUND, "垃圾桶序列号不存在");
        JsonObject o = new JsonObject();
        copy(dev, o, "deviceSn", "type", "trashNum", "modeId", "modeName");
        return ok(o, 0);
    }

    private JsonObject addTrashCheck(Map<String, String> p) {
        JsonObject o = new JsonObject();
        JsonObject b = bin(p.get("deviceSn"));
        String cause = null;
        if (device(p.get("deviceSn")) == null) {
            cause = "垃圾桶序列号不存在";
        } else if (b != null) {
            cause = s(b, "customerId").equals(p.get("customerId")) ? "该设备已添加，请勿重复添加" : "该设备已被其他客户添加";
        }
        o.addProperty("status", cause == null);
        o.addProperty("cause", cause);
        return ok(o, 0);
    }

    /** JSON body of AddTrashPo; stores a new bin for the serial and answers it. */
    private JsonObject saveTrash(String json) {
        JsonObject po = new JsonParser().parse(json).getAsJsonObject();
        JsonObject dev = device(s(po, "deviceSn"));
        if (dev == null) return fail(NOT_FOUND, "垃圾桶序列号不存在");
        if (bin(s(po, "deviceSn")) != null) return fail(FAIL, "该设备已被添加");
        JsonObject b = new JsonObject();
        copy(po, b, "deviceSn", "trashName", "latitude", "longitude", "regionId", "regionName", "customerId", "classifyId",
                "province", "city", "county", "street");
        b.addProperty("trashStatus", "1");
        b.addProperty("doorStatus", "0");
        b.addProperty("openType", "");
        b.addProperty("alarmReason", "0");
        b.addProperty("dateTime", System.currentTimeMillis());
        List<JsonObject> smalls = new ArrayList<>();
        if (po.has("trashGarbagePoList")) {
            for (JsonElement e : po.getAsJsonArray("trashGarbagePoList")) smalls.add(e.getAsJsonObject());
        }
        Collections.sort(smalls, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject c) {
                return Integer.parseInt(s(a, "num")) - Integer.parseInt(s(c, "num"));
            }
        });
        // every bucket gets a detail of the chosen classification
        JsonObject classify = first("classifies", "id", s(po, "classifyId"));
        if (classify == null || smalls.size() != Integer.parseInt(s(dev, "trashNum"))) return fail(FAIL, "分类配置有误");
        JsonArray details = new JsonArray(), fill = new JsonArray();
        for (JsonObject sm : smalls) {
            boolean known = false;
            for (JsonElement d : classify.getAsJsonArray("trashClassifyDetails")) {
                known |= s(d.getAsJsonObject(), "id").equals(s(sm, "classifyDetailsId"));
            }
            if (!known) return fail(FAIL, "分类配置有误");
            details.add(s(sm, "classifyDetailsId"));
            fill.add(0);
        }
        b.add("details", details);
        b.add("fill", fill);
        db.getAsJsonArray("bins").add(b);
        po.addProperty("type", s(dev, "type"));
        po.addProperty("trashNum", s(dev, "trashNum"));
        return envelope(OK, "添加成功", po, 0);
    }

    /** Opening settings for a serial; stored, and copied onto the bin's openType / timelyOpening1..3. */
    private JsonObject saveTrashDisposed(Map<String, String> p) {
        if (device(p.get("deviceSn")) == null) return fail(NOT_FOUND, "垃圾桶序列号不存在");
        JsonObject d = new JsonObject();
        for (String k : new String[]{"deviceSn", "lum", "openStopTime", "openType", "sensitivity", "timelyOpening1",
                "timelyOpening2", "timelyOpening3", "vol"}) d.addProperty(k, p.get(k));
        JsonArray disposed = db.getAsJsonArray("disposed");
        for (int i = disposed.size() - 1; i >= 0; i--) {
            if (s(disposed.get(i).getAsJsonObject(), "deviceSn").equals(p.get("deviceSn"))) disposed.remove(i);
        }
        disposed.add(d);
        JsonObject b = bin(p.get("deviceSn"));
        if (b != null) copy(d, b, "openType", "timelyOpening1", "timelyOpening2", "timelyOpening3");
        return envelope(OK, "保存成功", new JsonArray(), 0);
    }

    ///////////////////////////////////////////////////////////////////////////
    // Throw and clean logs
    ///////////////////////////////////////////////////////////////////////////

    /** Pages from 1; startTime/endTime in seconds; reportTime answered in seconds. */
    private JsonObject throwSelect(Map<String, String> p) {
        String name = opt(p, "trashName"), phone = opt(p, "phone"), kind = opt(p, "classifyDetailsNum"), mode = opt(p, "throwMode");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject t : all("throws")) {
            JsonObject b = bin(s(t, "deviceSn"));
            JsonObject d = b == null ? null : detailOf(b, s(t, "num"));
            if (!owns(b, p) || !like(name, s(b, "trashName")) || !like(phone, s(t, "phone"), s(t, "name"))
                    || (kind != null && (d == null || !kind.equals(s(d, "id")))) || (mode != null && !mode.equals(s(t, "throwMode")))
                    || !within(t.get("reportTime").getAsLong(), p, 1000)) continue;
            JsonObject o = new JsonObject();
            copy(t, o, "deviceSn", "num", "name", "phone", "quality", "throwMode", "reportTime");
            o.addProperty("head", abs(s(t, "head")));
            o.addProperty("trashName", s(b, "trashName"));
            o.addProperty("type", s(device(s(b, "deviceSn")), "type"));
            o.addProperty("classifyDetailsName", d == null ? null : s(d, "name"));
            o.addProperty("classifyDetailsNum", d == null ? null : s(d, "id"));
            rows.add(o);
        }
        sort(rows, "reportTime", "desc");
        return page(rows, p, 1, "reportTime");
    }

    /** The classification details of the caller's bins, with their throw counts. */
    private JsonObject throwSelectType(Map<String, String> p) {
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (JsonObject b : all("bins")) {
            if (!owns(b, p)) continue;
            for (JsonElement d : b.getAsJsonArray("details")) {
                if (!counts.containsKey(d.getAsString())) counts.put(d.getAsString(), 0);
            }
        }
        for (JsonObject t : all("throws")) {
            JsonObject b = bin(s(t, "deviceSn"));
            JsonObject d = owns(b, p) ? detailOf(b, s(t, "num")) : null;
            if (d != null) counts.put(s(d, "id"), counts.get(s(d, "id")) + 1);
        }
        List<String> ids = new ArrayList<>(counts.keySet());
        Collections.sort(ids);
        JsonArray out = new JsonArray();
        for (String id : ids) {
            JsonObject o = new JsonObject();
            o.addProperty("classifyDetailsName", s(detail(id), "name"));
            o.addProperty("classifyDetailsNum", id);
            o.addProperty("num", String.valueOf(counts.get(id)));
            out.add(o);
        }
        return ok(out, out.size());
    }

    /** This month's throws of one bin per classification: [{name, num}]. */
    private JsonObject countThrow(Map<String, String> p) {
        JsonObject b = bin(p.get("deviceSn"));
        if (b == null) return ok(new JsonArray(), 0);
        Calendar month = Calendar.getInstance();
        month.set(Calendar.DAY_OF_MONTH, 1);
        month.set(Calendar.HOUR_OF_DAY, 0);
        month.set(Calendar.MINUTE, 0);
        month.set(Calendar.SECOND, 0);
        month.set(Calendar.MILLISECOND, 0);
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (JsonElement d : b.getAsJsonArray("details")) counts.put(s(detail(d.getAsString()), "name"), 0);
        for (JsonObject t : all("throws")) {
            JsonObject d = s(t, "deviceSn").equals(s(b, "deviceSn")) ? detailOf(b, s(t, "num")) : null;
            if (d != null && t.get("reportTime").getAsLong() >= month.getTimeInMillis()) {
                counts.put(s(d, "name"), counts.get(s(d, "name")) + 1);
            }
        }
        JsonArray out = new JsonArray();
        for (Map.Entry<String, Integer> e : counts.entrySet()) {
            JsonObject o = new JsonObject();
            o.addProperty("name", e.getKey());
            o.addProperty("num", String.valueOf(e.getValue()));
            out.add(o);
        }
        return ok(out, out.size());
    }

    /** Throws of one bin per day over the last 7 days: [{dateTime "MM-dd", num}]. */
    private JsonObject throwDevice(Map<String, String> p) {
        SimpleDateFormat day = new SimpleDateFormat("MM-dd");
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        c.add(Calendar.DAY_OF_MONTH, -6);
        JsonArray out = new JsonArray();
        for (int i = 0; i < 7; i++) {
            long from = c.getTimeInMillis();
            c.add(Calendar.DAY_OF_MONTH, 1);
            int n = 0;
            for (JsonObject t : all("throws")) {
                long time = t.get("reportTime").getAsLong();
                if (s(t, "deviceSn").equals(p.get("deviceSn")) && time >= from && time < c.getTimeInMillis()) n++;
            }
            JsonObject o = new JsonObject();
            o.addProperty("dateTime", day.format(new Date(from)));
            o.addProperty("num", String.valueOf(n));
            out.add(o);
        }
        return ok(out, out.size());
    }

    /** Pages from 0; userId (customer or region) or deviceSn; startTime/endTime in ms; name = bin name; num = bucket. */
    private JsonObject clearLog(Map<String, String> p) {
        String name = opt(p, "name"), num = opt(p, "num");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject c : all("cleans")) {
            JsonObject b = bin(s(c, "deviceSn"));
            if (!owns(b, p) || !like(name, s(b, "trashName")) || (num != null && !num.equals(s(c, "num")))
                    || !within(c.get("clearTime").getAsLong(), p, 1)) continue;
            JsonObject o = new JsonObject();
            copy(c, o, "deviceSn", "num", "clearTime", "time");
            o.addProperty("deviceName", s(b, "trashName"));
            rows.add(o);
        }
        sort(rows, "clearTime", "desc");
        return page(rows, p, 0, null);
    }

    ///////////////////////////////////////////////////////////////////////////
    // Warnings
    ///////////////////////////////////////////////////////////////////////////

    /**
     * app/allError (state = "1" handled, "2" unhandled, "3" ignored; warnTime answered in ms) and app/untreated
     * (unhandled only; state = "1" all, "2" urgent, "3" normal; warnTime answered in seconds). Both page from 1,
     * take startTime/endTime in seconds, timeType "1"/"2"/"3" = last day/week/month, name = bin name or serial,
     * and sort by timeDesc (warnTime) or continueDesc (duration).
     */
    private JsonObject warnings(Map<String, String> p, boolean untreated) {
        String name = opt(p, "name"), state = opt(p, "state"), timeType = opt(p, "timeType");
        long now = System.currentTimeMillis();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject w : all("warnings")) {
            JsonObject b = bin(s(w, "deviceSn"));
            long warnTime = w.get("warnTime").getAsLong();
            boolean stateHit = untreated ? "2".equals(s(w, "state")) && (state == null || "1".equals(state) || state.equals(s(w, "level")))
                    : state == null || state.equals(s(w, "state"));
            if (!owns(b, p) || !stateHit || !like(name, s(b, "trashName"), s(b, "deviceSn")) || !within(warnTime, p, 1000)
                    || ("1".equals(timeType) && warnTime < now - DAY) || ("2".equals(timeType) && warnTime < now - 7 * DAY)
                    || ("3".equals(timeType) && warnTime < now - 30 * DAY)) continue;
            JsonObject o = new JsonObject();
            copy(w, o, "deviceSn", "num", "type", "state", "level", "warnTime");
            o.addProperty("trashId", s(w, "deviceSn"));
            o.addProperty("name", s(b, "trashName"));
            o.addProperty("time", s(w, "time"));
            rows.add(o);
        }
        if (opt(p, "continueDesc") != null) {
            sort(rows, "time", opt(p, "continueDesc"));
        } else {
            sort(rows, "warnTime", opt(p, "timeDesc") == null ? "desc" : opt(p, "timeDesc"));
        }
        return page(rows, p, 1, untreated ? "warnTime" : null);
    }

    /** The unused app/error: a device's warnings, pages from 1. */
    private JsonObject appError(Map<String, String> p) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject w : all("warnings")) {
            if (!same(p, "deviceSn", w)) continue;
            JsonObject o = new JsonObject();
            copy(w, o, "deviceSn", "num", "type", "state", "warnTime", "time");
            rows.add(o);
        }
        sort(rows, "warnTime", "desc");
        return page(rows, p, 1, null);
    }

    /** Ignores an unhandled warning: deviceSn, num, type, warnTime (seconds), each matched when sent. */
    private JsonObject errorLose(Map<String, String> p) {
        for (JsonObject w : all("warnings")) {
            if ("2".equals(s(w, "state")) && same(p, "deviceSn", w) && same(p, "num", w) && same(p, "type", w)
                    && (p.get("warnTime") == null || w.get("warnTime").getAsLong() / 1000 == Long.parseLong(p.get("warnTime")))) {
                w.addProperty("state", "3");
                return envelope(OK, "已忽略", new com.google.gson.JsonPrimitive(""), 0);
            }
        }
        return fail(FAIL, "告警不存在或已处理");
    }

    ///////////////////////////////////////////////////////////////////////////
    // Traceability
    ///////////////////////////////////////////////////////////////////////////

    private JsonObject addTrace(Map<String, String> p) {
        if (empty(p.get("code"))) return fail(FAIL, "请输入编码");
        JsonObject r = new JsonObject();
        for (String k : new String[]{"code", "status", "remarks", "picture", "regionId", "accountId"}) r.addProperty(k, p.get(k));
        r.addProperty("traceabilityTime", System.currentTimeMillis());
        db.getAsJsonArray("traceRecords").add(r);
        return envelope(OK, "提交成功", r, 0);
    }

    /** Pages from 0; startTime/endTime in ms; status "1"/"2". */
    private JsonObject traceSelect(Map<String, String> p) {
        String status = opt(p, "status");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject r : all("traceRecords")) {
            if (same(p, "regionId", r) && (status == null || status.equals(s(r, "status")))
                    && within(r.get("traceabilityTime").getAsLong(), p, 1)) {
                JsonObject o = r.deepCopy();
                o.addProperty("picture", abs(s(r, "picture")));
                rows.add(o);
            }
        }
        sort(rows, "traceabilityTime", "desc");
        return page(rows, p, 0, null);
    }

    private JsonObject traceStatistics(Map<String, String> p) {
        int qualified = 0, noqualified = 0;
        for (JsonObject r : all("traceRecords")) {
            if (!same(p, "regionId", r)) continue;
            if ("1".equals(s(r, "status"))) qualified++;
            if ("2".equals(s(r, "status"))) noqualified++;
        }
        JsonObject o = new JsonObject();
        o.addProperty("qualified", qualified);
        o.addProperty("noqualified", noqualified);
        return ok(o, 0);
    }

    /** Pages from 0. */
    private JsonObject deviceSelect(Map<String, String> p) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject d : all("traceDevices")) {
            if (same(p, "regionId", d)) rows.add(d);
        }
        return page(rows, p, 0, null);
    }

    private JsonObject deviceError(Map<String, String> p) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject a : all("deviceAlarms")) {
            if (same(p, "regionId", a)) rows.add(a);
        }
        sort(rows, "alarmTime", "desc");
        JsonArray out = new JsonArray();
        for (JsonObject a : rows) out.add(a);
        return ok(out, out.size());
    }

    ///////////////////////////////////////////////////////////////////////////
    // Helpers
    ///////////////////////////////////////////////////////////////////////////

    private List<JsonObject> all(String name) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : db.getAsJsonArray(name)) list.add(e.getAsJsonObject());
        return list;
    }

    private JsonObject first(String name, String key, String value) {
        for (JsonObject o : all(name)) {
            if (value != null && value.equals(s(o, key))) return o;
        }
        return null;
    }

    private static String s(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static void copy(JsonObject from, JsonObject to, String... keys) {
        for (String k : keys) {
            if (from.has(k)) to.add(k, from.get(k).deepCopy());
        }
    }

    private static boolean empty(String v) {
        return v == null || v.isEmpty();
    }

    /** A filter value, null when absent or empty (the screens send "" for an empty text box). */
    private static String opt(Map<String, String> p, String key) {
        return empty(p.get(key)) ? null : p.get(key);
    }

    /** Scope/id filter: absent passes; present (even "") must equal the record's field. */
    private static boolean same(Map<String, String> p, String key, JsonObject o) {
        return p.get(key) == null || p.get(key).equals(s(o, key));
    }

    private static boolean like(String filter, String... values) {
        if (filter == null) return true;
        for (String v : values) {
            if (v != null && v.contains(filter)) return true;
        }
        return false;
    }

    private static int num(Map<String, String> p, String key, int def) {
        return empty(p.get(key)) ? def : Integer.parseInt(p.get(key));
    }

    /** startTime/endTime filter; unit = 1000 when the endpoint takes seconds, 1 for ms. */
    private static boolean within(long ms, Map<String, String> p, long unit) {
        return (empty(p.get("startTime")) || ms >= Long.parseLong(p.get("startTime")) * unit)
                && (empty(p.get("endTime")) || ms < (Long.parseLong(p.get("endTime")) + 1) * unit);
    }

    private static void sort(List<JsonObject> rows, final String key, String order) {
        final int sign = "asc".equals(order) ? 1 : -1;
        Collections.sort(rows, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return sign * Long.compare(a.get(key).getAsLong(), b.get(key).getAsLong());
            }
        });
    }

    /** One page of rows, total = all rows; firstPage 0 or 1 as the endpoint's callers count; seconds = time field answered in s. */
    private static JsonObject page(List<JsonObject> rows, Map<String, String> p, int firstPage, String seconds) {
        long size = num(p, "pageSize", 20);
        long from = Math.max(0, num(p, "pageNo", firstPage) - firstPage) * size;
        JsonArray data = new JsonArray();
        for (long i = from; i < Math.min(rows.size(), from + size); i++) {
            JsonObject o = rows.get((int) i);
            if (seconds != null) {
                o = o.deepCopy();
                o.addProperty(seconds, o.get(seconds).getAsLong() / 1000);
            }
            data.add(o);
        }
        return ok(data, rows.size());
    }

    private static JsonObject envelope(int code, String message, JsonElement data, int total) {
        JsonObject r = new JsonObject();
        r.addProperty("retCode", code);
        r.addProperty("message", message);
        r.addProperty("total", total);
        if (data != null) r.add("data", data);
        return r;
    }

    private static JsonObject ok(JsonElement data, int total) {
        return envelope(OK, "成功", data, total);
    }

    private static JsonObject fail(int code, String message) {
        return envelope(code, message, JsonNull.INSTANCE, 0);
    }

    /** Paths in the data ("/files/..") become URLs on this server. */
    private String abs(String path) {
        return path == null || !path.startsWith("/") ? path : url() + path;
    }

    private static void parse(String raw, Map<String, String> into) {
        if (empty(raw)) return;
        for (String kv : raw.split("&")) {
            int i = kv.indexOf('=');
            try {
                into.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), "UTF-8"), i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    /** The bytes of the multipart part named "file"; name[0] gets its filename. */
    private static byte[] filePart(byte[] body, String type, String[] name) {
        if (type == null || !type.startsWith("multipart/") || !type.contains("boundary=")) return null;
        String boundary = type.substring(type.indexOf("boundary=") + 9).split(";")[0].replace("\"", "").trim();
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] gap = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length + 2;
            int head = indexOf(body, gap, start);
            int next = indexOf(body, delim, head < 0 ? start : head);
            if (head < 0 || next < 0) return null;
            String headers = new String(body, start, head - start, StandardCharsets.UTF_8);
            if (headers.contains("name=\"file\"")) {
                int f = headers.indexOf("filename=\"");
                name[0] = f < 0 ? "file" : headers.substring(f + 10, headers.indexOf('"', f + 10));
                return Arrays.copyOfRange(body, head + gap.length, next - 2);
            }
            pos = next;
        }
        return null;
    }

    private static int indexOf(byte[] in, byte[] what, int from) {
        outer:
        for (int i = Math.max(0, from); i <= in.length - what.length; i++) {
            for (int j = 0; j < what.length; j++) {
                if (in[i + j] != what[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    private void sendJson(HttpExchange ex, int code, JsonObject body) throws IOException {
        send(ex, code, "application/json;charset=UTF-8", gson.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        OutputStream out = ex.getResponseBody();
        out.write(bytes);
        out.close();
    }

    ///////////////////////////////////////////////////////////////////////////
    // Files: uploads, generated images (color_1..7, icon_1..4, head, photo), and stubs/server/files/
    ///////////////////////////////////////////////////////////////////////////

    /** Colour codes "1".."7": brown, red, yellow, gray, blue, green, black. */
    private static final int[] COLORS = {0x8B5A2B, 0xE53935, 0xFDD835, 0x9E9E9E, 0x1E88E5, 0x43A047, 0x212121};
    /** Icon codes "1".."4": wet, harm, dry, recycle. */
    private static final int[] ICONS = {0x43A047, 0xE53935, 0x757575, 0x1E88E5};

    private void serveFile(HttpExchange ex, String name) throws IOException {
        byte[] bytes;
        synchronized (this) {
            bytes = uploads.get(name);
        }
        if (bytes == null && name.matches("color_[1-7]\\.png")) bytes = png(COLORS[name.charAt(6) - '1'], -1);
        if (bytes == null && name.matches("icon_[1-4]\\.png")) bytes = png(ICONS[name.charAt(5) - '1'], 0xFFFFFF);
        if (bytes == null && name.equals("head.png")) bytes = png(0xFB8C00, 0xFFE0B2);
        if (bytes == null && name.equals("photo.png")) bytes = png(0x90CAF9, 0x1565C0);
        File f = new File(filesDir, name);
        if (bytes == null && !name.contains("..") && f.isFile()) bytes = Files.readAllBytes(f.toPath());
        if (bytes == null) {
            sendJson(ex, 404, envelope(404, "no such file: " + name, JsonNull.INSTANCE, 0));
            return;
        }
        String type = name.endsWith(".png") ? "image/png" : name.endsWith(".jpg") || name.endsWith(".jpeg") ? "image/jpeg"
                : name.endsWith(".apk") ? "application/vnd.android.package-archive" : "application/octet-stream";
        send(ex, 200, type, bytes);
    }

    /** A 24x24 PNG of one colour, with a round mark in the middle unless mark is -1. */
    private static byte[] png(int rgb, int mark) throws IOException {
        int w = 24;
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < w; y++) {
            raw.write(0);
            for (int x = 0; x < w; x++) {
                int c = mark >= 0 && (x - 12) * (x - 12) + (y - 12) * (y - 12) < 36 ? mark : rgb;
                raw.write(c >> 16 & 255);
                raw.write(c >> 8 & 255);
                raw.write(c & 255);
            }
        }
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        DeflaterOutputStream deflate = new DeflaterOutputStream(z);
        deflate.write(raw.toByteArray());
        deflate.close();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 137, 80, 78, 71, 13, 10, 26, 10});
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(w).put((byte) 8).put((byte) 2).array());
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] head = type.getBytes(StandardCharsets.ISO_8859_1);
        CRC32 crc = new CRC32();
        crc.update(head);
        crc.update(data);
        out.write(ByteBuffer.allocate(4).putInt(data.length).array());
        out.write(head);
        out.write(data);
        out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }
}
