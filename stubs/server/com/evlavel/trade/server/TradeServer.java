// Replacement server for the app's backend (a stand-in): one port on 127.0.0.1, the HTTP API under /api2/ and the price socket.
package com.evlavel.trade.server;

import com.evlavel.trade.framework.api.model.AssetsInfo;
import com.evlavel.trade.framework.api.model.CheckInDay;
import com.evlavel.trade.framework.api.model.CheckInDetail;
import com.evlavel.trade.framework.api.model.CheckInInfo;
import com.evlavel.trade.framework.api.model.ConfigInfo;
import com.evlavel.trade.framework.api.model.CouponInfo;
import com.evlavel.trade.framework.api.model.DepositInfo;
import com.evlavel.trade.framework.api.model.DepositProduct;
import com.evlavel.trade.framework.api.model.DepositUnion;
import com.evlavel.trade.framework.api.model.Edition;
import com.evlavel.trade.framework.api.model.FaqInfo;
import com.evlavel.trade.framework.api.model.InviteInfo;
import com.evlavel.trade.framework.api.model.InviteRecord;
import com.evlavel.trade.framework.api.model.LevelInfo;
import com.evlavel.trade.framework.api.model.MemberAccount;
import com.evlavel.trade.framework.api.model.MemberLevel;
import com.evlavel.trade.framework.api.model.MessageInfo;
import com.evlavel.trade.framework.api.model.OrderInfo;
import com.evlavel.trade.framework.api.model.UserInfo;
import com.evlavel.trade.framework.api.model.VersionInfo;
import com.evlavel.trade.framework.api.model.VideoInfo;
import com.evlavel.trade.framework.api.model.WithdrawInfo;
import com.evlavel.trade.framework.api.model.WithdrawTip;
import com.evlavel.trade.framework.socket.WebSocketMsg;
import com.evlavel.trade.framework.socket.WebSocketNotice;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartReader;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

/**
 * The app's backend, in memory. Settings (system properties for main(), constructor for tests):
 * server.port (0 = a free port), server.tickMs (price tick period), server.clockOffsetMs; seed data
 * from seed.json beside this class (or the file named by server.seed).
 */
public final class TradeServer {
    public static final String WS_PATH = "/mqws";
    static final Gson GSON = new Gson();

    /** The seed file, read live: tests may change config, edition, products... between calls. */
    public final JsonObject seed;
    public final List<Member> members = new ArrayList<>();
    public final Map<String, Account> accounts = new LinkedHashMap<>();
    public final List<Order> orders = new ArrayList<>();
    public final List<Coupon> coupons = new ArrayList<>();
    public final List<Message> messages = new ArrayList<>();
    public final List<Deposit> deposits = new ArrayList<>();
    public final List<Withdrawal> withdrawals = new ArrayList<>();
    final List<Rebate> rebates = new ArrayList<>();
    final Map<String, Market> markets = new LinkedHashMap<>();
    public final Map<String, String> pushTokens = new HashMap<>();
    final List<Session> sessions = new CopyOnWriteArrayList<>();
    private final MockWebServer http = new MockWebServer();
    private final Random rnd = new Random(7);
    private final int port;
    private final long tickMs;
    private volatile long offset;
    private long seq = 100000;
    private ScheduledExecutorService timer;

    public static final class Member {
        public String id, email, phone, password, token, deviceId, inviterId, thirdKey, adjustIds, clockDate, onlineDate;
        public int level = 1;
        public boolean frozen;
        public Account demo, real;
        public double deposited, clockDays, clockCoupons;
        public long onlineMs, lastActive;
        public byte[] avatar;
        public final Set<Integer> received = new HashSet<>();
        public final Map<String, String> profile = new HashMap<>();
    }

    public static final class Account {
        public String id, memberId, deviceId;
        public int type;
        public double money, gift;
    }

    public static final class Order {
        public String id, accountId, asset, couponId;
        public int callOrPut, payout, state = 1;
        public double amount, principal, bonus, open, close, earn, closeAmount, balance;
        public long buyTime, endTime;
    }

    public static final class Coupon {
        public String id, memberId;
        public double amount;
        public int status = 1;
    }

    public static final class Message {
        public String id, uid, contents;
        public int messageType, invokeType;
        public long time;
    }

    public static final class Deposit {
        public String id, memberId, payType, state = "0";
        public double amount, award, fee;
        public long time;
    }

    public static final class Withdrawal {
        public String id, memberId, cpf, bankName, payAccountType, ifscCode, state = "1";
        public double amount, fee;
        public long time;
    }

    static final class Rebate {
        String memberId, bname, cname, originOrderId;
        double orderAmount, rebate, award;
        long time;
    }

    static final class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    public TradeServer(int port, long tickMs) {
        this.port = port;
        this.tickMs = tickMs;
        seed = readSeed();
        for (JsonElement e : seed.getAsJsonArray("assets")) {
            Market mk = new Market(e.getAsJsonObject(), now(), rnd);
            markets.put(mk.name, mk);
        }
        for (JsonElement e : seed.getAsJsonArray("members")) {
            JsonObject o = e.getAsJsonObject();
            Member m = newMember(str(o, "email"), str(o, "phone"), str(o, "password"), str(o, "deviceId"));
            m.level = o.has("level") ? o.get("level").getAsInt() : 1;
            m.frozen = o.has("frozen") && o.get("frozen").getAsBoolean();
            m.real.money = num(str(o, "real"), 0);
            m.real.gift = num(str(o, "gift"), 0);
            m.deposited = num(str(o, "deposited"), 0);
            if (o.has("coupons")) {
                for (JsonElement c : o.getAsJsonArray("coupons")) {
                    coupon(m, c.getAsDouble());
                }
            }
            if (o.has("messages")) {
                for (JsonElement x : o.getAsJsonArray("messages")) {
                    addMessage(m.id, str(x.getAsJsonObject(), "contents"), x.getAsJsonObject().get("invokeType").getAsInt());
                }
            }
        }
        for (JsonElement e : seed.getAsJsonArray("members")) {
            JsonObject o = e.getAsJsonObject();
            if (o.has("inviter")) {
                member(o.has("email") ? str(o, "email") : str(o, "phone")).inviterId = member(str(o, "inviter")).id;
            }
        }
    }

    /** Settings from system properties server.port, server.tickMs, server.clockOffsetMs. */
    public TradeServer() {
        this(Integer.getInteger("server.port", 0), Long.getLong("server.tickMs", 1000L));
        advance(Long.getLong("server.clockOffsetMs", 0L));
    }

    public static void main(String[] args) throws Exception {
        TradeServer s = new TradeServer();
        s.start();
        System.out.println("Server " + s.url() + " socket " + s.wsUrl());
        Thread.currentThread().join();
    }

    private static JsonObject readSeed() {
        String f = System.getProperty("server.seed");
        try (InputStream in = f != null ? new FileInputStream(f) : beside("seed.json")) {
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (Exception e) {
            throw new IllegalStateException("seed.json", e);
        }
    }

    /** A file beside this class: from the class path when it is there, else from the source tree. */
    private static InputStream beside(String name) throws IOException {
        InputStream in = TradeServer.class.getResourceAsStream(name);
        return in != null ? in : new FileInputStream("stubs/server/com/evlavel/trade/server/" + name);
    }

    // ---- test API ----

    public void start() throws Exception {
        http.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest r) {
                return answer(r);
            }
        });
        http.start(InetAddress.getByName("127.0.0.1"), port);
        timer = Executors.newSingleThreadScheduledExecutor(r -> {
            Thread t = new Thread(r, "server-tick");
            t.setDaemon(true);
            return t;
        });
        timer.scheduleAtFixedRate(this::tick, tickMs, tickMs, TimeUnit.MILLISECONDS);
    }

    public void stop() throws Exception {
        timer.shutdownNow();
        dropSockets();
        http.shutdown();
    }

    /** Closes every app socket, as a server restart would (the app reconnects). */
    public void dropSockets() {
        for (Session s : sessions) {
            s.ws.close(1001, null);
        }
    }

    public int port() {
        return http.getPort();
    }

    public String url() {
        return "http://127.0.0.1:" + port();
    }

    public String wsUrl() {
        return "ws://127.0.0.1:" + port() + WS_PATH;
    }

    /** The server clock: system time plus the offset that advance() adds to. */
    public long now() {
        return System.currentTimeMillis() + offset;
    }

    public void advance(long ms) {
        offset += ms;
    }

    /** One tick now: prices move and are pushed, due orders settle. */
    public synchronized void tick() {
        long now = now();
        Set<String> moved = new HashSet<>();
        for (Market mk : markets.values()) {
            if (mk.tick(now, rnd)) {
                moved.add(mk.name);
            }
        }
        for (Order o : orders) {
            if (o.state == 1 && o.endTime <= now) {
                settle(o);
            }
        }
        for (Session s : sessions) {
            for (Map.Entry<String, int[]> sub : s.subs.entrySet()) {
                if (moved.contains(sub.getKey())) {
                    Market mk = markets.get(sub.getKey());
                    s.ws.send(GSON.toJson(as(WebSocketMsg.class, j("wbskey", mk.name, "data", mk.tickData(sub.getValue()[0], sub.getValue()[1])))));
                }
            }
        }
    }

    /** A member by e-mail, phone or id (null when none). */
    public synchronized Member member(String key) {
        for (Member m : members) {
            if (key != null && (key.equalsIgnoreCase(m.email) || key.equals(m.phone) || key.equals(m.id))) {
                return m;
            }
        }
        return null;
    }

    public synchronized Order order(String id) {
        for (Order o : orders) {
            if (o.id.equals(id)) {
                return o;
            }
        }
        return null;
    }

    /** Adds a site message (uid null = for everyone) and pushes its notice to the member's sockets. */
    public synchronized Message addMessage(String uid, String contents, int invokeType) {
        Message msg = new Message();
        msg.id = id();
        msg.uid = uid;
        msg.contents = contents;
        msg.messageType = uid == null ? 2 : 1;
        msg.invokeType = invokeType;
        msg.time = now();
        messages.add(0, msg);
        String notice = GSON.toJson(as(WebSocketNotice.class, j("messageId", msg.id, "newAdd", "1", "sceneCode", "NEW_MESSAGE")));
        for (Session s : sessions) {
            if (uid == null || s.member != null && uid.equals(s.member.id)) {
                s.ws.send(notice);
            }
        }
        return msg;
    }

    // ---- HTTP ----

    static final class Req {
        final RecordedRequest r;
        final byte[] bytes;
        JsonObject json = new JsonObject();
        HttpUrl form;

        Req(RecordedRequest r) {
            this.r = r;
            bytes = r.getBody().readByteArray();
            String type = String.valueOf(r.getHeader("Content-Type"));
            if (type.contains("json") && bytes.length > 0) {
                json = JsonParser.parseString(new String(bytes, StandardCharsets.UTF_8)).getAsJsonObject();
            } else if (type.contains("form-urlencoded")) {
                form = HttpUrl.get("http://h/?" + new String(bytes, StandardCharsets.UTF_8));
            }
        }

        /** A query parameter, JSON body key or form field. */
        String s(String k) {
            String v = r.getRequestUrl().queryParameter(k);
            if (v == null && json.has(k) && !json.get(k).isJsonNull()) {
                v = json.get(k).getAsString();
            }
            return v == null && form != null ? form.queryParameter(k) : v;
        }

        int i(String k, int def) {
            return (int) num(s(k), def);
        }
    }

    private MockResponse answer(RecordedRequest r) {
        String path = r.getRequestUrl().encodedPath();
        if (WS_PATH.equals(path)) {
            return new MockResponse().withWebSocketUpgrade(new Session());
        }
        if (path.startsWith("/img/")) {
            return picture(path);
        }
        JsonObject env = new JsonObject();
        try {
            Object data;
            synchronized (this) {
                Req q = new Req(r);
                if (path.equals("/api2/pay/cashier")) {
                    return new MockResponse().setHeader("Content-Type", "text/html; charset=utf-8").setBody(cashier(q));
                }
                data = route(path, q);
            }
            if (data == NOT_FOUND) {
                return new MockResponse().setResponseCode(404);
            }
            env.addProperty("code", 0);
            env.addProperty("msg", data instanceof Object[] ? (String) ((Object[]) data)[1] : "");
            data = data instanceof Object[] ? ((Object[]) data)[0] : data;
            env.add("data", data == null ? null : data instanceof JsonElement ? (JsonElement) data : GSON.toJsonTree(data));
        } catch (Fail f) {
            env.addProperty("code", f.code);
            env.addProperty("msg", f.getMessage());
        } catch (Exception e) {
            env.addProperty("code", 500);
            env.addProperty("msg", "Server error: " + e);
        }
        return new MockResponse().setHeader("Content-Type", "application/json; charset=utf-8").setBody(GSON.toJson(env));
    }

    /** A placeholder picture beside this class (the channels' picUrl), or 404. */
    private static MockResponse picture(String path) {
        try (InputStream in = beside(path.substring(1))) {
            return new MockResponse().setHeader("Content-Type", "image/png").setBody(new Buffer().readFrom(in));
        } catch (Exception e) {
            return new MockResponse().setResponseCode(404);
        }
    }

    private static final Object NOT_FOUND = new Object();

    /** The data of one endpoint, or NOT_FOUND for an unknown path. */
    private Object route(String path, Req q) throws Exception {
        Member m;
        switch (path) {
            // CommonService
            case "/api2/common/setFcmToken":
                pushTokens.put(q.s("deviceId"), q.s("pushToken"));
                return q.s("pushToken");
            case "/api2/common/getConfigData": {
                JsonObject c = seed.getAsJsonObject("config").deepCopy();
                if (str(c, "ossUrl") == null || str(c, "ossUrl").isEmpty()) {
                    c.addProperty("ossUrl", url());
                }
                return loose(ConfigInfo.class, c);
            }
            case "/api2/common/setAdjustIds": // the service declares "setAdjustIds " but Retrofit trims the space
            case "/api2/common/setAdjustIds%20":
                m = me(q, true);
                m.adjustIds = q.s("adjustDto");
                return m.adjustIds;
            case "/api2/message/list":
                return page(q, visibleMessages(me(q, false)), this::message);
            case "/api2/message/getMessageById": {
                for (Message msg : visibleMessages(me(q, false))) {
                    if (msg.id.equals(q.s("id"))) {
                        return message(msg);
                    }
                }
                throw new Fail(1, "Message not found");
            }
            case "/api2/edition/getNewEdition": {
                JsonObject ed = seed.getAsJsonObject("edition");
                return as(VersionInfo.class, j("needUpdate", q.i("version", 0) < ed.get("versionCode").getAsInt() ? 1 : 0,
                        "edition", loose(Edition.class, ed)));
            }
            // DepositService
            case "/api2/product/list":
                return looseList(DepositProduct.class, seed.getAsJsonArray("products"));
            case "/api2/product/listRelease":
                return new Object[]{as(DepositUnion.class, j("depositMode", seed.get("depositMode"),
                        "depositProductListVos", looseList(DepositProduct.class, seed.getAsJsonArray("products")),
                        "payChannelTypeListVos", channels())), str(seed, "depositTip")};
            case "/api2/pay/pay1.4":
                return pay(me(q, true), q);
            case "/api2/withdrawRecord/add":
            case "/api2/withdrawRecord/withdraw2":
                return withdraw(me(q, true), q);
            case "/api2/withdrawRecord/getWithdrawStatus":
                return withdrawTip(me(q, true));
            case "/api2/withdrawRecord/memberCancelWithdraw": {
                m = me(q, true);
                for (Withdrawal w : withdrawals) {
                    if (w.id.equals(q.s("id")) && w.memberId.equals(m.id)) {
                        if (!"1".equals(w.state) && !"2".equals(w.state)) {
                            throw new Fail(1, "This withdrawal can no longer be cancelled");
                        }
                        w.state = "4";
                        m.real.money = r2(m.real.money + w.amount);
                        return withdrawal(w);
                    }
                }
                throw new Fail(1, "Withdrawal not found");
            }
            // TradeService
            case "/api2/hb/assetList":
            case "/api2/hb/preAssetList":
                return assets(path.contains("pre"));
            case "/api2/hb/newAssetList":
            case "/api2/hb/preNewAssetList": {
                JsonObject groups = new JsonObject();
                for (JsonElement a : assets(path.contains("pre"))) {
                    String type = a.getAsJsonObject().get("assetType").getAsString();
                    if (!groups.has(type)) {
                        groups.add(type, new JsonArray());
                    }
                    groups.getAsJsonArray(type).add(a);
                }
                return groups;
            }
            case "/api2/hb/selectCurrentMinHbTrade":
                return market(q.s("assetName")).history(q.i("lineType", 1), q.i("searchType", 5));
            case "/api2/order/add":
                return addOrder(me(q, false), q);
            case "/api2/order/getOne": {
                Order o = order(q.s("id"));
                if (o == null) {
                    throw new Fail(1, "Order not found");
                }
                account(o.accountId, me(q, false));
                return order(o);
            }
            case "/api2/order/getRealProfit": {
                JsonArray out = new JsonArray();
                for (int i = orders.size() - 1; i >= 0 && out.size() < 20; i--) {
                    Order o = orders.get(i);
                    if (o.state == 2 && accounts.get(o.accountId).type == 2) {
                        out.add(m2(o.earn));
                    }
                }
                return out;
            }
            case "/api2/order/list": {
                Account a = account(q.s("accountId"), me(q, false));
                boolean underway = q.i("searchOrderState", 11) == 11;
                List<Order> list = new ArrayList<>();
                for (int i = orders.size() - 1; i >= 0; i--) {
                    Order o = orders.get(i);
                    if (o.accountId.equals(a.id) && (o.state == 1) == underway) {
                        list.add(o);
                    }
                }
                return page(q, list, this::order);
            }
            // TransactionService
            case "/api2/depositRecord/list":
                m = me(q, true);
                return page(q, mine(deposits, m, d -> d.memberId), this::deposit);
            case "/api2/withdrawRecord/list":
                m = me(q, true);
                return page(q, mine(withdrawals, m, w -> w.memberId), this::withdrawal);
            // TutorialService
            case "/api2/video/get_by_code": {
                JsonArray v = seed.getAsJsonObject("videos").getAsJsonArray(q.s("videoCode"));
                return looseList(VideoInfo.class, v == null ? new JsonArray() : v);
            }
            // UserService
            case "/api2/member/jwt/register":
                return register(q);
            case "/api2/member/jwt/login": {
                m = member(q.s("username"));
                if (m == null || m.password == null || !m.password.equals(q.s("password"))) {
                    throw new Fail(1, "Wrong account or password");
                }
                m.token = UUID.randomUUID().toString();
                return userInfo(m, 2);
            }
            case "/api2/member/jwt/thirdSourceLogin":
                return thirdLogin(q);
            case "/api2/member/jwt/loginByDeviceId": {
                JsonArray out = new JsonArray();
                for (Member x : members) {
                    if (x.deviceId != null && x.deviceId.equals(q.s("deviceId"))) {
                        x.token = x.token != null ? x.token : UUID.randomUUID().toString();
                        out.add(userInfo(x, 2));
                    }
                }
                return out;
            }
            case "/api2/member/jwt/logout":
                m = me(q, true);
                m.token = null;
                return m.id;
            case "/api2/account/getAccountByDeviceId": {
                String device = q.s("deviceId");
                if (device == null || device.isEmpty()) {
                    throw new Fail(1, "Missing device id");
                }
                for (Account a : accounts.values()) {
                    if (a.memberId == null && (device.equals(a.deviceId) || device.equals(a.id))) {
                        return account(a);
                    }
                }
                Account a = newAccount(null, 1);
                a.deviceId = device;
                return account(a);
            }
            case "/api2/account/getAccountById":
                return account(account(q.s("id"), me(q, true)));
            case "/api2/member/resetPwd": {
                m = me(q, true);
                if (m.password == null || !m.password.equals(q.s("oldPassword"))) {
                    throw new Fail(1, "The old password is incorrect");
                }
                if (q.s("newPassword") == null || q.s("newPassword").trim().isEmpty()) {
                    throw new Fail(1, "Please enter a new password");
                }
                m.password = q.s("newPassword");
                return j("id", m.id);
            }
            case "/api2/common/uploadAvatar": {
                m = me(q, true);
                String type = q.r.getHeader("Content-Type");
                try (MultipartReader parts = new MultipartReader(new Buffer().write(q.bytes), MediaType.get(type).parameter("boundary"))) {
                    MultipartReader.Part part = parts.nextPart();
                    if (part == null) {
                        throw new Fail(1, "No file");
                    }
                    m.avatar = part.body().readByteArray();
                }
                return "avatar/" + m.id;
            }
            case "/api2/member/updateMember":
                m = me(q, true);
                for (String k : q.json.keySet()) {
                    m.profile.put(k, q.s(k));
                }
                return m.id;
            case "/api2/member/getMemberInfoById": {
                m = me(q, true);
                String id = q.s("id");
                if (id != null && !id.isEmpty() && !id.equals(m.id)) {
                    throw new Fail(1, "Member not found");
                }
                return userInfo(m, 2);
            }
            case "/api2/invite_award/list_my_invite_award_record":
                m = me(q, true);
                return page(q, mine(rebates, m, x -> x.memberId), this::rebate);
            case "/api2/invite_award/get_my_invite_award_info":
                return inviteInfo(me(q, true));
            case "/api2/clock_day/today_clock_in":
                return checkIn(me(q, true));
            case "/api2/clock_day/user_clock_info": {
                m = me(q, true);
                return as(CheckInInfo.class, j("canClockIn", !day(now()).equals(m.clockDate), "clockDayCount", days(m.clockDays),
                        "clockDaySwitch", seed.getAsJsonObject("checkIn").get("switch"), "todayOnlineMinute", onlineMinutes(m),
                        "totalCouponAmount", m2(m.clockCoupons)));
            }
            case "/api2/clock_day/clock_coupon_detail":
                return checkInDetail(me(q, false));
            case "/api2/coupon/listMyCoupon": {
                m = me(q, true);
                int status = q.i("status", 1);
                List<Coupon> list = new ArrayList<>();
                for (Coupon c : mine(coupons, m, c -> c.memberId)) {
                    if (c.status == status) {
                        list.add(c);
                    }
                }
                // whole coupon amounts stay whole ("10"): trading puts the amount into its whole-number field
                return page(q, list, c -> as(CouponInfo.class, j("id", c.id, "amout", days(c.amount))));
            }
            case "/api2/level/list":
                return looseList(LevelInfo.class, seed.getAsJsonArray("levels"));
            case "/api2/answer/list":
                return looseList(FaqInfo.class, seed.getAsJsonArray("faq"));
            default:
                return NOT_FOUND;
        }
    }

    // ---- members, accounts, tokens ----

    /** The member of the request's token header; 401 for a stale token, and for none when required. */
    private Member me(Req q, boolean required) {
        String t = q.r.getHeader("token");
        if (t == null || t.isEmpty()) {
            if (required) {
                throw new Fail(401, "Please log in");
            }
            return null;
        }
        Member m = byToken(t);
        if (m == null) {
            throw new Fail(401, "Your session has expired, please log in again");
        }
        return m;
    }

    /** The member holding token t (null when none). */
    private Member byToken(String t) {
        for (Member m : members) {
            if (t != null && t.equals(m.token)) {
                return m;
            }
        }
        return null;
    }

    private Member newMember(String email, String phone, String password, String deviceId) {
        Member m = new Member();
        m.id = id();
        m.email = email;
        m.phone = phone;
        m.password = password;
        m.deviceId = deviceId;
        m.demo = newAccount(m.id, 1);
        m.real = newAccount(m.id, 2);
        m.real.money = 0;
        members.add(m);
        return m;
    }

    private Account newAccount(String memberId, int type) {
        Account a = new Account();
        a.id = id();
        a.memberId = memberId;
        a.type = type;
        a.money = num(str(seed, "demoBalance"), 0);
        accounts.put(a.id, a);
        return a;
    }

    /** An account the caller may use: a device's demo account is open to all, a member's needs its token. */
    private Account account(String id, Member me) {
        Account a = id == null ? null : accounts.get(id);
        if (a == null) {
            throw new Fail(1, "Account not found");
        }
        if (a.memberId != null && me == null) {
            throw new Fail(401, "Please log in");
        }
        if (a.memberId != null && !a.memberId.equals(me.id)) {
            throw new Fail(1, "Account not found");
        }
        return a;
    }

    private Object register(Req q) {
        String email = blank(q.s("email")), phone = blank(q.s("phone")), pw = blank(q.s("password"));
        if (email == null && phone == null) {
            throw new Fail(1, "Please enter an e-mail or phone number");
        }
        if (email != null && !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+") || phone != null && !phone.matches("\\d{6,15}")) {
            throw new Fail(1, email != null ? "Invalid e-mail" : "Invalid phone number");
        }
        if (pw == null) {
            throw new Fail(1, "Please enter a password");
        }
        if (member(email != null ? email : phone) != null) {
            throw new Fail(1, "This account is already registered");
        }
        Member m = newMember(email, phone, pw, q.s("deviceId"));
        m.adjustIds = q.s("adjustIds");
        m.token = UUID.randomUUID().toString();
        return userInfo(m, 1);
    }

    private Object thirdLogin(Req q) {
        String key = q.s("gpOrFb") + ":" + q.s("accessToken"), email = blank(q.s("email"));
        if (blank(q.s("accessToken")) == null) {
            throw new Fail(1, "Sign-in failed");
        }
        Member m = null;
        for (Member x : members) {
            if (key.equals(x.thirdKey)) {
                m = x;
            }
        }
        int registered = 2;
        if (m == null) {
            m = email == null ? null : member(email);
            if (m == null) {
                m = newMember(email, null, null, q.s("deviceId"));
                m.adjustIds = q.s("adjustIds");
                registered = 1;
            }
            m.thirdKey = key;
        }
        m.token = UUID.randomUUID().toString();
        return userInfo(m, registered);
    }

    /** The member's level in the seed: the highest at or below lv, else the lowest. */
    private JsonObject level(int lv) {
        JsonObject found = null, low = null;
        for (JsonElement e : seed.getAsJsonArray("levels")) {
            JsonObject l = e.getAsJsonObject();
            int v = l.get("memberLevel").getAsInt();
            low = low == null || v < low.get("memberLevel").getAsInt() ? l : low;
            found = v <= lv && (found == null || v > found.get("memberLevel").getAsInt()) ? l : found;
        }
        return found != null ? found : low;
    }

    private JsonObject nextLevel(int lv) {
        JsonObject next = null;
        for (JsonElement e : seed.getAsJsonArray("levels")) {
            JsonObject l = e.getAsJsonObject();
            if (l.get("memberLevel").getAsInt() > lv && (next == null || l.get("memberLevel").getAsInt() < next.get("memberLevel").getAsInt())) {
                next = l;
            }
        }
        return next;
    }

    private JsonElement userInfo(Member m, int registerOrLogin) {
        JsonObject l = level(m.level).deepCopy(), next = nextLevel(m.level);
        double need = next == null ? 0 : num(str(next, "levelCondition"), 0);
        l.addProperty("percentage", m2(next == null || need <= 0 ? 100 : Math.min(100, m.deposited * 100 / need)));
        if (next != null) {
            l.addProperty("nextLevelName", str(next, "levelName"));
            l.addProperty("nextLevelRequireAmount", m2(Math.max(0, need - m.deposited)));
        }
        JsonArray list = new JsonArray();
        list.add(account(m.real));
        list.add(account(m.demo));
        return as(UserInfo.class, j("memberAccountListVo", list, "memberLevelVo", loose(MemberLevel.class, l),
                "memberResultVo", j("id", m.id, "email", m.email, "phone", m.phone), "registerOrLogin", registerOrLogin, "token", m.token));
    }

    private JsonElement account(Account a) {
        int n = 0;
        for (Coupon c : coupons) {
            n += c.status == 1 && c.memberId.equals(a.memberId) ? 1 : 0;
        }
        return as(MemberAccount.class, j("accountMoney", m2(a.money), "accountType", a.type, "couponNum", n, "deviceId", a.deviceId,
                "financialAmount", "0.00", "giftAmount", m2(a.gift), "id", a.id, "principal", m2(a.money)));
    }

    private Coupon coupon(Member m, double amount) {
        Coupon c = new Coupon();
        c.id = id();
        c.memberId = m.id;
        c.amount = amount;
        coupons.add(c);
        return c;
    }

    private String name(Member m) {
        String s = m.email != null ? m.email : m.phone != null ? m.phone : m.id;
        return s.substring(0, Math.min(3, s.length())) + "***";
    }

    // ---- messages ----

    private List<Message> visibleMessages(Member m) {
        List<Message> list = new ArrayList<>();
        for (Message msg : messages) {
            if (msg.uid == null || m != null && msg.uid.equals(m.id)) {
                list.add(msg);
            }
        }
        return list;
    }

    private JsonElement message(Message msg) {
        return as(MessageInfo.class, j("contents", msg.contents, "createTime", time(msg.time), "id", msg.id,
                "invokeType", msg.invokeType, "messageType", msg.messageType, "uid", msg.uid));
    }

    // ---- assets and orders ----

    private JsonArray assets(boolean pre) {
        JsonArray out = new JsonArray();
        for (Market mk : markets.values()) {
            if (!pre || mk.info.has("pre") && mk.info.get("pre").getAsBoolean()) {
                out.add(loose(AssetsInfo.class, mk.info));
            }
        }
        return out;
    }

    private Market market(String name) {
        Market mk = name == null ? null : markets.get(name);
        if (mk == null) {
            throw new Fail(1, "Unknown asset");
        }
        return mk;
    }

    private Object addOrder(Member me, Req q) {
        Account a = account(q.s("accountId"), me);
        Market mk = market(q.s("asset"));
        Member owner = a.memberId == null ? null : member(a.memberId);
        if (!mk.open) {
            throw new Fail(1, "This asset is closed for trading");
        }
        int dir = q.i("callOrPut", 0), dealVal = -1;
        if (dir != 1 && dir != 2) {
            throw new Fail(1, "Please choose call or put");
        }
        for (JsonElement e : mk.info.getAsJsonArray("dealIntervalList")) {
            if (e.getAsJsonObject().get("dealCode").getAsInt() == q.i("dealCode", -1)) {
                dealVal = e.getAsJsonObject().get("dealVal").getAsInt();
            }
        }
        if (dealVal <= 0) {
            throw new Fail(1, "Unknown trading period");
        }
        if (owner != null && owner.frozen && a.type == 2) {
            throw new Fail(3017, "Your account is restricted, please contact customer service");
        }
        Order o = new Order();
        if (q.i("isUseCoupon", 2) == 1) {
            Coupon c = null;
            for (Coupon x : coupons) {
                if (x.id.equals(q.s("couponId")) && owner != null && x.memberId.equals(owner.id) && x.status == 1) {
                    c = x;
                }
            }
            if (c == null) {
                throw new Fail(1, "This coupon is not available");
            }
            c.status = 3;
            o.couponId = c.id;
            o.amount = c.amount;
        } else {
            o.amount = num(q.s("principal"), 0);
            if (o.amount <= 0) {
                throw new Fail(1, "Please enter an amount");
            }
            JsonObject lv = owner != null && a.type == 2 ? level(owner.level) : null;
            if (lv != null && (o.amount < num(str(lv, "minTradeAmount"), 0) || o.amount > num(str(lv, "maxTradeAmount"), Double.MAX_VALUE))) {
                throw new Fail(1, "The amount for your level is R$" + str(lv, "minTradeAmount") + " to R$" + str(lv, "maxTradeAmount"));
            }
            o.principal = Math.min(a.money, o.amount);
            o.bonus = r2(o.amount - o.principal);
            if (o.bonus > 0 && (q.i("useBonus", 0) != 2 || a.gift < o.bonus)) {
                throw new Fail(10001, "Insufficient balance");
            }
            a.money = r2(a.money - o.principal);
            a.gift = r2(a.gift - o.bonus);
        }
        long now = now(), buy = (long) num(q.s("buyTimeL"), 0);
        o.id = id();
        o.accountId = a.id;
        o.asset = mk.name;
        o.callOrPut = dir;
        o.buyTime = buy <= now && buy >= now - 10_000L ? buy : now;
        o.endTime = o.buyTime + dealVal * 1000L;
        o.open = mk.priceAt(o.buyTime);
        int extra = mk.info.has("profitabilityExtra") ? mk.info.get("profitabilityExtra").getAsInt() : 0;
        o.payout = extra > 0 ? extra : mk.info.get("profitability").getAsInt();
        o.balance = a.money;
        orders.add(o);
        return order(o);
    }

    /** Settles at the price in force at the end time: a win pays back the stake plus stake x payout %. */
    private void settle(Order o) {
        Account a = accounts.get(o.accountId);
        o.close = markets.get(o.asset).priceAt(o.endTime);
        int move = Double.compare(o.close, o.open);
        if (move != 0 && move > 0 == (o.callOrPut == 1)) {
            o.state = 2;
            o.earn = r2(o.amount * o.payout / 100.0);
            o.closeAmount = r2(o.principal + o.bonus + o.earn);
            a.money = r2(a.money + o.principal + o.earn);
            a.gift = r2(a.gift + o.bonus);
        } else if (move == 0) {
            o.state = 4;
            o.earn = 0;
            o.closeAmount = r2(o.principal + o.bonus);
            a.money = r2(a.money + o.principal);
            a.gift = r2(a.gift + o.bonus);
        } else {
            o.state = 3;
            o.earn = -o.amount;
            o.closeAmount = 0;
        }
        o.balance = a.money;
    }

    private JsonElement order(Order o) {
        if (o.state == 1 && o.endTime <= now()) {
            settle(o);
        }
        Market mk = markets.get(o.asset);
        boolean done = o.state != 1;
        return as(OrderInfo.class, j("accountId", o.accountId, "accountType", accounts.get(o.accountId).type, "amount", m2(o.amount),
                "asset", o.asset, "assetIcon", str(mk.info, "picUrl"), "assetShowName", str(mk.info, "assetShowName"),
                "balance", m2(o.balance), "bonus", o.bonus, "callOrPut", o.callOrPut, "closeAmount", done ? m2(o.closeAmount) : null,
                "closePrice", done ? mk.fmt(o.close) : null, "countdown", (int) Math.max(0, (o.endTime - now()) / 1000),
                "couponAmount", o.couponId != null ? m2(o.amount) : null, "createTime", time(o.buyTime), "earnAmount", o.earn,
                "endTime", time(o.endTime), "endTimeL", o.endTime, "id", o.id, "isUseCoupon", o.couponId != null ? 1 : 2,
                "openPrice", mk.fmt(o.open), "principal", m2(o.principal), "profit", String.valueOf(o.payout),
                "profitExtra", String.valueOf(o.payout), "buyTime", time(o.buyTime), "buyTimeL", o.buyTime, "state", o.state, "useBonus", 2));
    }

    // ---- deposits, withdrawals, invites ----

    /** The seed's channels, each picUrl (a path on this server) made a full address. */
    private JsonArray channels() {
        JsonArray channels = seed.getAsJsonArray("channels").deepCopy();
        for (JsonElement e : channels) {
            e.getAsJsonObject().addProperty("picUrl", url() + str(e.getAsJsonObject(), "picUrl"));
        }
        return channels;
    }

    private Object pay(Member m, Req q) {
        JsonObject product = null;
        for (JsonElement e : seed.getAsJsonArray("products")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(q.s("productId")) && e.getAsJsonObject().get("status").getAsInt() == 1) {
                product = e.getAsJsonObject();
            }
        }
        boolean channel = false;
        for (JsonElement e : seed.getAsJsonArray("channels")) {
            channel |= str(e.getAsJsonObject(), "payTypeCode").equals(q.s("payType"));
        }
        if (product == null || !channel) {
            throw new Fail(1, product == null ? "Please choose an amount" : "Please choose a payment channel");
        }
        if (m.frozen) {
            throw new Fail(3017, "Your account is restricted, please contact customer service");
        }
        Deposit d = new Deposit();
        d.id = id();
        d.memberId = m.id;
        d.payType = q.s("payType");
        d.amount = num(str(product, "principal"), 0);
        d.award = product.get("giftAmount").getAsDouble();
        d.fee = r2(d.amount * level(m.level).get("depositFeeRate").getAsDouble());
        d.time = now();
        deposits.add(0, d);
        return j("native", "2", "url", url() + "/api2/pay/cashier?id=" + d.id);
    }

    /** The payment page the pay request points at; its link (paid=1) completes the deposit. */
    private String cashier(Req q) {
        for (Deposit d : deposits) {
            if (d.id.equals(q.s("id"))) {
                if ("1".equals(q.s("paid")) && "0".equals(d.state)) {
                    paid(d);
                }
                return "<html><body><h3>Deposit R$" + m2(d.amount) + "</h3><p>Order D" + d.id + ": " + depositState(d)
                        + "</p><a href=\"cashier?id=" + d.id + "&paid=1\">Pay</a></body></html>";
            }
        }
        return "<html><body>Order not found</body></html>";
    }

    private static String depositState(Deposit d) {
        return "1".equals(d.state) ? "Success" : "Pending";
    }

    private void paid(Deposit d) {
        Member m = member(d.memberId);
        boolean first = true;
        for (Deposit x : deposits) {
            first &= !(x.memberId.equals(m.id) && "1".equals(x.state));
        }
        d.state = "1";
        m.real.money = r2(m.real.money + d.amount - d.fee);
        m.real.gift = r2(m.real.gift + d.award);
        m.deposited = r2(m.deposited + d.amount);
        for (JsonElement e : seed.getAsJsonArray("levels")) {
            JsonObject l = e.getAsJsonObject();
            if (num(str(l, "levelCondition"), 0) <= m.deposited && l.get("memberLevel").getAsInt() > m.level) {
                m.level = l.get("memberLevel").getAsInt();
            }
        }
        addMessage(m.id, "Your deposit of R$" + m2(d.amount) + " has been credited.", 1);
        JsonObject inv = seed.getAsJsonObject("invite");
        Member b = member(m.inviterId), c = b == null ? null : member(b.inviterId);
        if (b != null) {
            reward(b, d, name(m), null, inv.get("brate").getAsDouble(), first ? num(str(inv, "bcoupon"), 0) : 0);
        }
        if (c != null) {
            reward(c, d, name(b), name(m), inv.get("crate").getAsDouble(), first ? num(str(inv, "ccoupon"), 0) : 0);
        }
    }

    private void reward(Member to, Deposit d, String bname, String cname, double rate, double award) {
        Rebate r = new Rebate();
        r.memberId = to.id;
        r.bname = bname;
        r.cname = cname;
        r.originOrderId = "D" + d.id;
        r.orderAmount = d.amount;
        r.rebate = r2(d.amount * rate);
        r.award = award;
        r.time = now();
        rebates.add(0, r);
        to.real.gift = r2(to.real.gift + r.rebate);
        if (award > 0) {
            coupon(to, award);
        }
        addMessage(to.id, "Invite reward: R$" + m2(r.rebate) + (award > 0 ? " and a coupon of R$" + m2(award) : ""), 3);
    }

    private JsonElement rebate(Rebate r) {
        return as(InviteRecord.class, j("award", r.award > 0 ? m2(r.award) : null, "bname", r.bname, "cname", r.cname,
                "createTime", time(r.time), "orderAmount", m2(r.orderAmount), "originOrderId", r.originOrderId, "rebate", m2(r.rebate)));
    }

    private JsonElement inviteInfo(Member m) {
        JsonObject inv = seed.getAsJsonObject("invite");
        int invited = 0, awards = 0;
        double rebate = 0;
        for (Member x : members) {
            invited += m.id.equals(x.inviterId) ? 1 : 0;
        }
        for (Rebate r : mine(rebates, m, x -> x.memberId)) {
            awards += r.award > 0 ? 1 : 0;
            rebate += r.rebate;
        }
        return as(InviteInfo.class, j("bcoupon", str(inv, "bcoupon"), "brate", inv.get("brate"), "ccoupon", str(inv, "ccoupon"),
                "crate", inv.get("crate"), "totalCouponNum", String.valueOf(awards), "totalInviteNum", String.valueOf(invited), "totalRebate", m2(rebate)));
    }

    private JsonElement deposit(Deposit d) {
        return as(DepositInfo.class, j("amount", m2(d.amount), "award", m2(d.award), "depositTime", time(d.time), "id", d.id,
                "originCode", "D" + d.id, "payType", d.payType, "payTypeStr", d.payType, "state", d.state, "stateStr", depositState(d)));
    }

    private Object withdraw(Member m, Req q) {
        double amount = num(q.s("amount"), -1);
        JsonObject lv = level(m.level);
        double min = num(str(lv, "singleWithdrawMinAmount"), 0), max = num(str(lv, "singleWithdrawAmount"), Double.MAX_VALUE);
        if (amount <= 0) {
            throw new Fail(1, "Please enter a valid amount");
        }
        if (blank(q.s("cpf")) == null || blank(q.s("ifscCode")) == null || blank(q.s("payAccountType")) == null) {
            throw new Fail(1, "Please complete the withdrawal details");
        }
        if (m.frozen) {
            throw new Fail(3017, "Your account is restricted, please contact customer service");
        }
        if (amount < min || amount > max) {
            throw new Fail(1, "A single withdrawal must be between R$" + m2(min) + " and R$" + m2(max));
        }
        if (withdrawalsToday(m, false) >= num(str(lv, "maxWithdrawNum"), Double.MAX_VALUE)) {
            throw new Fail(1, "You have reached today's withdrawal limit");
        }
        if (amount > m.real.money) {
            throw new Fail(1, "Insufficient balance");
        }
        Withdrawal w = new Withdrawal();
        w.id = id();
        w.memberId = m.id;
        w.amount = amount;
        w.fee = r2(amount * lv.get("withdrawFeeRate").getAsDouble());
        w.cpf = q.s("cpf");
        w.bankName = q.s("bankName");
        w.payAccountType = q.s("payAccountType");
        w.ifscCode = q.s("ifscCode");
        w.time = now();
        withdrawals.add(0, w);
        m.real.money = r2(m.real.money - amount);
        return withdrawTip(m);
    }

    private int withdrawalsToday(Member m, boolean cancelled) {
        int n = 0;
        for (Withdrawal w : mine(withdrawals, m, x -> x.memberId)) {
            n += day(w.time).equals(day(now())) && "4".equals(w.state) == cancelled ? 1 : 0;
        }
        return n;
    }

    private JsonElement withdrawTip(Member m) {
        int done = withdrawalsToday(m, false);
        String max = str(level(m.level), "maxWithdrawNum");
        return as(WithdrawTip.class, j("failTimes", String.valueOf(withdrawalsToday(m, true)),
                "tipContents", "Withdrawals today: " + done + " of " + max, "totalTimes", String.valueOf(done)));
    }

    private JsonElement withdrawal(Withdrawal w) {
        return as(WithdrawInfo.class, j("amount", m2(w.amount), "bankName", w.bankName, "cpfCode", w.cpf, "fee", m2(w.fee), "id", w.id,
                "ifscCode", w.ifscCode, "originCode", "W" + w.id, "payAccountType", w.payAccountType, "realAmount", m2(w.amount - w.fee),
                "state", w.state, "stateStr", "4".equals(w.state) ? "Cancelled" : "Under review", "withdrawTime", time(w.time)));
    }

    // ---- check-in ----

    private int onlineMinutes(Member m) {
        return day(now()).equals(m.onlineDate) ? (int) (m.onlineMs / 60_000L) : 0;
    }

    /** One check-in a day: it counts rate (by level) x 1 day with dayMaxMinute online minutes today, x 0.5 below. */
    private Object checkIn(Member m) {
        JsonObject ci = seed.getAsJsonObject("checkIn");
        if (day(now()).equals(m.clockDate)) {
            throw new Fail(1, "You have already checked in today");
        }
        JsonArray table = ci.getAsJsonArray("days");
        if (m.received.size() >= table.size()) {
            m.received.clear();
            m.clockDays = 0;
        }
        double rate = num(str(level(m.level), "clockInQuickenRate"), 1);
        m.clockDays = r2(m.clockDays + rate * (onlineMinutes(m) >= ci.get("dayMaxMinute").getAsInt() ? 1 : 0.5));
        m.clockDate = day(now());
        for (JsonElement e : table) {
            int d = e.getAsJsonObject().get("clockDay").getAsInt();
            double amount = num(str(e.getAsJsonObject(), "totalCoupon"), 0);
            if (m.clockDays >= d && m.received.add(d)) {
                coupon(m, amount);
                m.clockCoupons = r2(m.clockCoupons + amount);
                addMessage(m.id, "Check-in reward: a coupon of R$" + m2(amount), 1);
            }
        }
        return days(m.clockDays);
    }

    private JsonElement checkInDetail(Member m) {
        JsonObject ci = seed.getAsJsonObject("checkIn"), lv = level(m == null ? 0 : m.level), next = null;
        JsonArray days = new JsonArray(), table = ci.getAsJsonArray("days");
        for (JsonElement e : table) {
            int d = e.getAsJsonObject().get("clockDay").getAsInt();
            boolean got = m != null && m.received.contains(d);
            days.add(as(CheckInDay.class, j("clockDay", d, "id", "day" + d, "received", got, "totalCoupon", str(e.getAsJsonObject(), "totalCoupon"))));
            next = next == null && !got ? e.getAsJsonObject() : next;
        }
        boolean all = next == null;
        next = all ? table.get(table.size() - 1).getAsJsonObject() : next;
        return as(CheckInDetail.class, j("allReceived", all, "clockDayCount", m == null ? 0 : m.clockDays, "clockDayCouponList", days,
                "clockInQuickenRate", str(lv, "clockInQuickenRate"), "dayMaxMinute", ci.get("dayMaxMinute"), "levelName", str(lv, "levelName"),
                "memberLevel", lv.get("memberLevel"), "memberLevelId", str(lv, "id"), "nextClockDayCoupon", str(next, "totalCoupon"),
                "nextClockDayNum", next.get("clockDay")));
    }

    // ---- socket ----

    final class Session extends WebSocketListener {
        WebSocket ws;
        Member member;
        final Map<String, int[]> subs = new LinkedHashMap<>();

        @Override
        public void onOpen(WebSocket webSocket, Response response) {
            ws = webSocket;
            sessions.add(this);
        }

        @Override
        public void onMessage(WebSocket webSocket, String text) {
            synchronized (TradeServer.this) {
                received(this, text);
            }
        }

        @Override
        public void onClosing(WebSocket webSocket, int code, String reason) {
            webSocket.close(1000, null);
            sessions.remove(this);
        }

        @Override
        public void onFailure(WebSocket webSocket, Throwable t, Response response) {
            sessions.remove(this);
        }
    }

    /** "ping", a subscription (serviceMethod init/delete per wbskey) or the USER_ACTIVE presence. */
    private void received(Session s, String text) {
        if ("ping".equals(text)) {
            return; // the heartbeat needs no answer (the app reads only ticks and notices)
        }
        JsonObject o;
        try {
            o = JsonParser.parseString(text).getAsJsonObject();
        } catch (Exception e) {
            return;
        }
        String method = str(o, "serviceMethod"), key = str(o, "wbskey");
        if ("init".equals(method) && markets.containsKey(key)) {
            s.subs.put(key, new int[]{(int) num(str(o, "lineType"), 1), (int) num(str(o, "searchType"), 5)});
        } else if ("delete".equals(method)) {
            s.subs.remove(key);
        } else if ("USER_ACTIVE".equals(str(o, "sceneCode"))) {
            Member m = byToken(str(o, "token"));
            if (m == null) {
                return;
            }
            s.member = m;
            long now = now();
            if (!day(now).equals(m.onlineDate)) {
                m.onlineDate = day(now);
                m.onlineMs = 0;
                m.lastActive = 0;
            }
            boolean background = o.has("appOnBackGround") && o.get("appOnBackGround").getAsBoolean();
            if (!background && m.lastActive > 0 && now - m.lastActive <= 15_000L) {
                m.onlineMs += now - m.lastActive;
            }
            m.lastActive = background ? 0 : now;
        }
    }

    // ---- helpers ----

    private String id() {
        return String.valueOf(++seq);
    }

    /** A JSON object from key/value pairs; null values are left out. */
    static JsonObject j(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            if (kv[i + 1] != null) {
                o.add((String) kv[i], kv[i + 1] instanceof JsonElement ? (JsonElement) kv[i + 1] : GSON.toJsonTree(kv[i + 1]));
            }
        }
        return o;
    }

    /** The JSON of the app's model class c filled from o; every key of o must be a field of c. */
    static JsonElement as(Class<?> c, JsonObject o) {
        JsonObject out = loose(c, o).getAsJsonObject();
        for (String k : o.keySet()) {
            if (!out.has(k)) {
                throw new IllegalStateException(c.getSimpleName() + " has no field " + k);
            }
        }
        return out;
    }

    /** The JSON of the app's model class c filled from e (keys that are no field of c are dropped). */
    static JsonElement loose(Class<?> c, JsonElement e) {
        return GSON.toJsonTree(GSON.fromJson(e, c));
    }

    static JsonArray looseList(Class<?> c, JsonArray a) {
        JsonArray out = new JsonArray();
        for (JsonElement e : a) {
            out.add(loose(c, e));
        }
        return out;
    }

    private static <T> List<T> mine(List<T> all, Member m, Function<T, String> owner) {
        List<T> out = new ArrayList<>();
        for (T t : all) {
            if (m.id.equals(owner.apply(t))) {
                out.add(t);
            }
        }
        return out;
    }

    /** A BaseListEntity page {rows, total}; pageNum counts from 1. */
    private static <T> JsonObject page(Req q, List<T> all, Function<T, JsonElement> f) {
        int n = Math.max(1, q.i("pageNum", 1)), size = Math.max(1, q.i("pageSize", 20));
        JsonArray rows = new JsonArray();
        for (int i = (n - 1) * size; i < Math.min(all.size(), n * size); i++) {
            rows.add(f.apply(all.get(i)));
        }
        return j("rows", rows, "total", all.size());
    }

    static String str(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : null;
    }

    static String blank(String s) {
        return s == null || s.trim().isEmpty() ? null : s.trim();
    }

    static double num(String s, double def) {
        try {
            return Double.parseDouble(s.trim());
        } catch (Exception e) {
            return def;
        }
    }

    static double r2(double v) {
        return Math.round(v * 100) / 100.0;
    }

    static String m2(double v) {
        return String.format(Locale.ROOT, "%.2f", v);
    }

    static String days(double v) {
        return BigDecimal.valueOf(r2(v)).stripTrailingZeros().toPlainString();
    }

    static String time(long t) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date(t));
    }

    static String day(long t) {
        return time(t).substring(0, 10);
    }
}
