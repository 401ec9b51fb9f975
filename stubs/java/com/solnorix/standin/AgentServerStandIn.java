// Stands in for the agent back end that the plug-in reaches through the host's HTTP library:
// a small HTTP server on 127.0.0.1 (any free port) that answers the dispatch path from an
// in-memory store seeded from standin/server-seed.json.
package com.solnorix.standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.Random;
import java.util.UUID;

public final class AgentServerStandIn {

    public static final String DISPATCH_PATH = "/v2.0/mobile/dispatch.do";
    private static final String FILES_PATH = "/files/";

    private final HttpServer server;
    private final JsonObject store;
    private final Map<String, Api> apis = new HashMap<>();
    private final Map<String, Integer> counts = new HashMap<>();
    private final Map<String, StoredFile> files = new HashMap<>();
    /** The SMS codes sent, by their token: {mobile, code}. */
    private final Map<String, String[]> captchas = new HashMap<>();
    private final Random random = new Random();
    private int nextFileId = 1;

    /** One API path: reads the request, answers the content of an OK reply or throws ApiError. */
    private interface Api {
        JsonElement handle(Request request) throws ApiError;
    }

    private AgentServerStandIn(JsonObject seed) throws IOException {
        store = seed;
        // The seed dates the businesses and their records by hours before now (negative: still to
        // come), as it dates orders by days, so a waiting business always has hours left.
        for (String table : new String[]{"opportunities", "callRecords", "bonusRecords"}) {
            for (JsonElement element : store.getAsJsonArray(table)) {
                JsonObject row = element.getAsJsonObject();
                for (String key : new ArrayList<>(row.keySet())) {
                    if (key.endsWith("HoursAgo")) {
                        row.addProperty(key.substring(0, key.length() - "HoursAgo".length()),
                                System.currentTimeMillis() - row.remove(key).getAsLong() * 3600000L);
                    }
                }
            }
        }
        apis.put("/mobile/hermes/account/get-basic-info", this::getBasicInfo);
        apis.put("/mobile/hermes/account/list", this::accountList);
        apis.put("/mobile/hermes/upload", this::upload);
        apis.put("/mobile/hermes/account/get-industry-dropdown", this::industryDropdown);
        apis.put("/mobile/hermes/account/get-level-dropdown", this::levelDropdown);
        apis.put("/mobile/hermes/account/check-get-captcha", this::sendCaptcha);
        apis.put("/mobile/hermes/account/check-captcha-cid", this::checkCaptcha);
        apis.put("/mobile/order/list-by-status", this::annualOrderList);
        apis.put("/mobile/order/income", this::annualIncome);
        apis.put("/mobile/hermes/opportunity/mine", this::opportunityMine);
        apis.put("/mobile/query-user-open-card-type", this::openCardTypes);
        apis.put("/mobile/open-card-check-with-out-cardno", this::openCardCheck);
        apis.put("/mobile/hermes/opportunity/save", this::saveOpportunity);
        apis.put("/mobile/hermes/opportunity/list-by-status", this::opportunitiesByStatus);
        apis.put("/mobile/hermes/opportunity/list-call-records", this::callRecords);
        apis.put("/mobile/hermes/opportunity/achv-sent-list", this::bonusRecords);
        apis.put("/mobile/hermes/sign-contract", this::signContract);
        apis.put("/mobile/hermes/account/get-level-deposit", this::levelDeposit);
        apis.put("/mobile/order/check-have-bought-the-combo", this::unpaidOrder);
        apis.put("/mobile/order/create-order", this::createOrder);
        apis.put("", this::acceptServiceProviderProtocol);
        apis.put("/mobile/hermes/account/save", this::accountSave);
        apis.put("/mobile/hermes/achievement/statistics", this::achievementStatistics);
        apis.put("/mobile/hermes/achievement/list-order", this::achievementOrderList);
        apis.put("/mobile/hermes/bonus/list-agent-bonus-detail", this::agentBonusDetailList);
        apis.put("/mobile/hermes/account/subordinate/save", this::subordinateSave);

        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext(DISPATCH_PATH, this::handleDispatch);
        server.createContext(FILES_PATH, this::handleFile);
        server.start();
    }

    public static AgentServerStandIn start() {
        try {
            return new AgentServerStandIn(loadSeed());
        } catch (IOException e) {
            throw new IllegalStateException("server stand-in did not start", e);
        }
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The last SMS code sent to the mobile, as the user would read it; null if none was sent. */
    public synchronized String captchaSentTo(String mobile) {
        String code = null;
        for (String[] sent : captchas.values()) {
            if (sent[0].equals(mobile)) {
                code = sent[1];
            }
        }
        return code;
    }

    /** Empties one list of the store, as a back end that holds no such rows. */
    public synchronized void clear(String list) {
        store.add(list, new JsonArray());
    }

    public synchronized int requestCount(String api) {
        Integer count = counts.get(api);
        return count == null ? 0 : count;
    }

    // ---- API paths ----

    private JsonElement getBasicInfo(Request request) {
        return store.getAsJsonObject("account").deepCopy();
    }

    private JsonElement accountList(Request request) throws ApiError {
        return page(store.getAsJsonArray("accountList"), request);
    }

    /** The industries of the agentType asked for. */
    private JsonElement industryDropdown(Request request) throws ApiError {
        int agentType = request.intParam("agentType", 1);
        JsonArray result = new JsonArray();
        for (JsonElement row : store.getAsJsonArray("industries")) {
            if (row.getAsJsonObject().get("agentType").getAsInt() == agentType) {
                result.add(row.deepCopy());
            }
        }
        return result;
    }

    private JsonElement levelDropdown(Request request) {
        return store.getAsJsonArray("levels").deepCopy();
    }

    /** Sends a six-digit code to an 11-digit mobile; the answer is the token the check names. */
    private JsonElement sendCaptcha(Request request) throws ApiError {
        String mobile = request.text("mobile");
        if (!mobile.matches("1\\d{10}")) {
            throw new ApiError("400", "手机号格式错误");
        }
        String token = UUID.randomUUID().toString();
        captchas.put(token, new String[]{mobile, String.format("%06d", random.nextInt(1000000))});
        return new JsonPrimitive(token);
    }

    /**
     * The code must be the one sent under the token, to the mobile named; a name and an ID number
     * must be given.
     */
    private JsonElement checkCaptcha(Request request) throws ApiError {
        String[] sent = captchas.get(request.text("captchaUuid"));
        if (sent == null || !sent[1].equals(request.text("captcha")) || !sent[0].equals(request.text("mobile"))) {
            throw new ApiError("400", "验证码错误");
        }
        if (request.text("cid").isEmpty() || request.text("realName").isEmpty()) {
            throw new ApiError("400", "实名信息不完整");
        }
        return JsonNull.INSTANCE;
    }

    // ---- agent application (account/save) ----

    private JsonObject lastSaved;

    /** The last application account/save stored, as the records list holds it; null if none. */
    public synchronized JsonObject lastSaved() {
        return lastSaved == null ? null : lastSaved.deepCopy();
    }

    /**
     * Stores an application, newest first in the records (account/list) with status 0 (wait
     * check); the person, bank and the photos of the three steps must be given, each photo a
     * storeId that upload gave.
     */
    private JsonElement accountSave(Request request) throws ApiError {
        for (String key : new String[]{"agentName", "agentCid", "agentPhone", "bankCardNo"}) {
            if (request.text(key).isEmpty()) {
                throw new ApiError("400", "缺少" + key);
            }
        }
        JsonObject row = addAccount(request, "photoCid", "photoCidBack", "photoPsn", "photoEnv", "photoDoorHead",
                "photoBank", "photoBankBack");
        row.addProperty("levelName", "");
        for (JsonElement level : store.getAsJsonArray("levels")) {
            if (level.getAsJsonObject().get("levelId").getAsInt() == request.intParam("agentLevel", 0)) {
                row.add("levelName", level.getAsJsonObject().get("levelName"));
            }
        }
        row.addProperty("refuseReason", "");
        row.addProperty("refuseComment", "");
        lastSaved = row;
        return JsonNull.INSTANCE;
    }

    // ---- clerks (account/subordinate/save) ----

    /**
     * Opens a clerk account: its three photos must be uploaded files; the clerk heads the account
     * list with the clerk level, waiting for review.
     */
    private JsonElement subordinateSave(Request request) throws ApiError {
        if (request.text("agentName").isEmpty() || !request.text("agentPhone").matches("1\\d{10}")) {
            throw new ApiError("400", "店员信息不完整");
        }
        JsonObject clerk = addAccount(request, "photoCid", "photoCidBack", "photoPsn");
        for (Map.Entry<String, JsonElement> field : store.getAsJsonObject("clerkLevel").entrySet()) {
            clerk.add(field.getKey(), field.getValue().deepCopy());
        }
        return JsonNull.INSTANCE;
    }

    /**
     * Puts the request's account first in the account list, waiting for review (status 0), under
     * the next free id; each photo named must be a storeId that upload gave.
     */
    private JsonObject addAccount(Request request, String... photos) throws ApiError {
        for (String key : photos) {
            if (!files.containsKey(request.text(key))) {
                throw new ApiError("400", "照片" + key + "未上传");
            }
        }
        JsonArray list = store.getAsJsonArray("accountList");
        long id = 0;
        for (JsonElement row : list) {
            id = Math.max(id, row.getAsJsonObject().get("agentAccountId").getAsLong());
        }
        JsonObject row = request.params.deepCopy();
        row.addProperty("agentAccountId", id + 1);
        row.addProperty("status", 0);
        row.addProperty("createTime", System.currentTimeMillis());
        JsonArray saved = new JsonArray();
        saved.add(row);
        saved.addAll(list);
        store.add("accountList", saved);
        return row;
    }

    private JsonElement upload(Request request) throws ApiError {
        if (request.files.isEmpty()) {
            throw new ApiError("400", "no file");
        }
        StoredFile file = request.files.containsKey("file")
                ? request.files.get("file") : request.files.values().iterator().next();
        String storeId = String.valueOf(nextFileId++);
        files.put(storeId, file);
        JsonObject content = new JsonObject();
        content.addProperty("storeId", storeId);
        content.addProperty("url", baseUrl() + FILES_PATH + storeId);
        return content;
    }

    // ---- the business flow: cards, the check, saved businesses and their records ----

    private JsonElement openCardTypes(Request request) {
        return store.getAsJsonArray("openCardTypes").deepCopy();
    }

    /** A card type on offer, an 11-digit mobile, and a plate with no card or business yet. */
    private JsonElement openCardCheck(Request request) throws ApiError {
        if (!store.getAsJsonArray("openCardTypes").contains(new JsonPrimitive(request.text("type")))) {
            throw new ApiError("400", "不支持的卡类型");
        }
        if (!request.text("phone").matches("1\\d{10}")) {
            throw new ApiError("400", "手机号格式错误");
        }
        String plate = request.text("carPlate");
        if (plate.isEmpty() || store.getAsJsonArray("openedPlates").contains(new JsonPrimitive(plate))) {
            throw new ApiError("400", "该车辆已办理ETC卡");
        }
        for (JsonElement row : store.getAsJsonArray("opportunities")) {
            if (plate.equals(row.getAsJsonObject().get("plateNumber").getAsString())) {
                throw new ApiError("400", "该车辆已有办理中的业务");
            }
        }
        return JsonNull.INSTANCE;
    }

    /** Files a business from its [{key,value,desc}] info; it waits 48 hours for handling. */
    private JsonElement saveOpportunity(Request request) throws ApiError {
        Map<String, String> info = new HashMap<>();
        try {
            for (JsonElement entry : JsonParser.parseString(request.text("businessInfo")).getAsJsonArray()) {
                info.put(entry.getAsJsonObject().get("key").getAsString(),
                        entry.getAsJsonObject().get("value").getAsString());
            }
        } catch (RuntimeException e) {
            throw new ApiError("400", "业务信息格式错误");
        }
        if (info.get("plateNumber") == null || info.get("phone") == null) {
            throw new ApiError("400", "业务信息不完整");
        }
        JsonArray rows = store.getAsJsonArray("opportunities");
        long id = 1;
        for (JsonElement row : rows) {
            id = Math.max(id, row.getAsJsonObject().get("id").getAsLong() + 1);
        }
        long now = System.currentTimeMillis();
        JsonObject row = new JsonObject();
        row.addProperty("id", id);
        row.addProperty("status", "0");
        row.addProperty("recordNo", "YW" + (1000000 + id));
        row.addProperty("recordName", info.get("etcCard") + "办理");
        row.addProperty("plateNumber", info.get("plateNumber"));
        row.addProperty("plateNumberType", info.get("plateNumberType"));
        row.addProperty("userName", info.get("driverName"));
        row.addProperty("userMobile", info.get("phone"));
        row.addProperty("createTime", now);
        row.addProperty("endTime", now + 48 * 3600000L);
        row.add("businessInfo", JsonParser.parseString(request.text("businessInfo")));
        rows.add(row);
        return JsonNull.INSTANCE;
    }

    /** The businesses of one status ("0" wait, "1" success, "2" fail), newest first, by page. */
    private JsonElement opportunitiesByStatus(Request request) throws ApiError {
        JsonArray rows = new JsonArray();
        JsonArray all = store.getAsJsonArray("opportunities");
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonObject row = all.get(i).getAsJsonObject();
            if (row.get("status").getAsString().equals(request.text("status"))) {
                rows.add(row);
            }
        }
        JsonArray result = page(rows, request);
        for (JsonElement row : result) {
            row.getAsJsonObject().addProperty("currentTime", System.currentTimeMillis());
        }
        return result;
    }

    private JsonElement callRecords(Request request) throws ApiError {
        return rowsOf("callRecords", "opportunityRecordId", request.intParam("opportunityRecordId", 0));
    }

    private JsonElement bonusRecords(Request request) throws ApiError {
        return rowsOf("bonusRecords", "businessRecordId", request.intParam("businessRecordId", 0));
    }

    private JsonArray rowsOf(String table, String key, long id) {
        JsonArray result = new JsonArray();
        for (JsonElement row : store.getAsJsonArray(table)) {
            if (row.getAsJsonObject().get(key).getAsLong() == id) {
                result.add(row.deepCopy());
            }
        }
        return result;
    }

    // ---- pledge and protocol ----

    /** A test's own payment: the order is paid (status 1), and so is the account's deposit. */
    public synchronized void payOrder(String tradeNo) {
        for (JsonElement row : store.getAsJsonArray("orders")) {
            JsonObject order = row.getAsJsonObject();
            if (order.get("tradeNo").getAsString().equals(tradeNo)) {
                order.addProperty("status", 1);
                JsonObject account = store.getAsJsonObject("account");
                account.addProperty("depositStatus", "1");
                account.addProperty("orderMoney", order.get("amount").getAsInt() / 100);
                return;
            }
        }
        throw new IllegalArgumentException("no order " + tradeNo);
    }

    public synchronized boolean serviceProviderProtocolAccepted() {
        return store.getAsJsonObject("account").has("serviceProviderProtocol");
    }

    /** The account's contract is signed: contractStatus 1. */
    private JsonElement signContract(Request request) {
        store.getAsJsonObject("account").addProperty("contractStatus", "1");
        return JsonNull.INSTANCE;
    }

    /** The empty api name: its only caller accepts the service-provider protocol. */
    private JsonElement acceptServiceProviderProtocol(Request request) {
        store.getAsJsonObject("account").addProperty("serviceProviderProtocol", "1");
        return JsonNull.INSTANCE;
    }

    private JsonObject depositCombo(String key, long value) throws ApiError {
        for (JsonElement row : store.getAsJsonArray("depositLevels")) {
            if (row.getAsJsonObject().get(key).getAsLong() == value) {
                return row.getAsJsonObject();
            }
        }
        throw new ApiError("404", "未找到质保金套餐");
    }

    /** The deposit combo of the account's level; comboPrice in yuan. */
    private JsonElement levelDeposit(Request request) throws ApiError {
        return depositCombo("levelId", store.getAsJsonObject("account").get("levelId").getAsLong()).deepCopy();
    }

    /** The combo's unpaid order, {} if there is none; a paid combo is an error. */
    private JsonElement unpaidOrder(Request request) throws ApiError {
        int comboId = request.intParam("comboId", 0);
        JsonObject unpaid = new JsonObject();
        for (JsonElement row : store.getAsJsonArray("orders")) {
            JsonObject order = row.getAsJsonObject();
            if (order.get("comboId").getAsInt() == comboId) {
                if (order.get("status").getAsInt() == 1) {
                    throw new ApiError("400", "质保金已缴纳");
                }
                unpaid = order.deepCopy();
            }
        }
        return unpaid;
    }

    /** A new order awaiting payment (status 2) for the combo's price, amount in fen. */
    private JsonElement createOrder(Request request) throws ApiError {
        JsonObject combo = depositCombo("comboId", request.intParam("comboId", 0));
        if (request.text("buyerId").isEmpty()) {
            throw new ApiError("400", "缺少买家");
        }
        JsonArray orders = store.getAsJsonArray("orders");
        JsonObject order = new JsonObject();
        order.addProperty("tradeNo", "T" + (900001 + orders.size()));
        order.addProperty("orderNo", "P" + (700001 + orders.size()));
        order.add("comboId", combo.get("comboId"));
        order.add("userId", request.params.get("buyerId"));
        order.addProperty("amount", combo.get("comboPrice").getAsInt() * 100);
        order.addProperty("sourceId", "hermes-deposit");
        order.addProperty("seller", "代理商质保金");
        order.addProperty("status", 2);
        orders.add(order);
        return order.deepCopy();
    }

    // ---- achievements: the stored orders of the agent's team and of the agent itself ----

    /** The team's figures in the range: sums by order type for the members and for the agent. */
    private JsonElement achievementStatistics(Request request) throws ApiError {
        long self = store.getAsJsonObject("account").get("agentAccountId").getAsLong();
        List<JsonObject> mine = new ArrayList<>();
        List<JsonObject> team = new ArrayList<>();
        Map<Long, List<JsonObject>> bySeller = new TreeMap<>();
        for (JsonObject order : ordersIn(request.text("start"), request.text("end"), null)) {
            long seller = order.get("agentId").getAsLong();
            if (seller == self) {
                mine.add(order);
            } else {
                team.add(order);
                bySeller.computeIfAbsent(seller, id -> new ArrayList<>()).add(order);
            }
        }
        JsonArray achievements = new JsonArray();
        for (Map.Entry<Long, List<JsonObject>> seller : bySeller.entrySet()) {
            JsonArray items = new JsonArray();
            for (JsonElement sum : sumByType(seller.getValue())) {
                JsonObject item = new JsonObject();
                item.add("achievementName", sum.getAsJsonObject().get("typeName"));
                item.addProperty("total", sum.getAsJsonObject().get("num").getAsString());
                item.add("achievementType", sum.getAsJsonObject().get("orderType"));
                items.add(item);
            }
            JsonObject row = new JsonObject();
            row.addProperty("userId", seller.getKey());
            row.addProperty("sellerName", memberName(seller.getKey()));
            row.add("items", items);
            achievements.add(row);
        }
        JsonObject content = new JsonObject();
        content.add("achievements", achievements);
        content.addProperty("effectiveMember", bySeller.size());
        content.add("subordinate", sumByType(team));
        content.add("myself", sumByType(mine));
        return content;
    }

    /** One agent's orders in the range, newest first, a page of them with the total count. */
    private JsonElement achievementOrderList(Request request) throws ApiError {
        JsonArray orders = new JsonArray();
        agentOrders(request, "start", "end", "agentId").forEach(orders::add);
        JsonObject content = new JsonObject();
        content.addProperty("pn", request.intParam("pn", 1));
        content.addProperty("ps", request.intParam("ps", 20));
        content.addProperty("tc", orders.size());
        content.add("datas", page(orders, request));
        return content;
    }

    /** One agent's orders in the range counted by day and type, newest day first, paged. */
    private JsonElement agentBonusDetailList(Request request) throws ApiError {
        Map<String, List<JsonObject>> byDay = new LinkedHashMap<>();
        for (JsonObject order : agentOrders(request, "beginTime", "endTime", "agentAccountId")) {
            byDay.computeIfAbsent(dayOf(order.get("saleTime").getAsLong()), day -> new ArrayList<>()).add(order);
        }
        JsonArray result = new JsonArray();
        for (Map.Entry<String, List<JsonObject>> day : byDay.entrySet()) {
            for (JsonElement sum : sumByType(day.getValue())) {
                JsonObject row = new JsonObject();
                row.addProperty("saleTime", day.getKey());
                row.add("opportunityType", sum.getAsJsonObject().get("typeName"));
                row.add("sumSaleRecord", sum.getAsJsonObject().get("num"));
                result.add(row);
            }
        }
        return page(result, request);
    }

    /** One agent's orders in the range, the params named by these keys. */
    private List<JsonObject> agentOrders(Request request, String start, String end, String agent) throws ApiError {
        if (request.text(agent).isEmpty()) {
            throw new ApiError("400", "参数错误");
        }
        return ordersIn(request.text(start), request.text(end), Long.parseLong(request.text(agent)));
    }

    /** The orders whose day lies in [start, end] (yyyy-MM-dd), of one agent or of all (null). */
    private List<JsonObject> ordersIn(String start, String end, Long agentId) throws ApiError {
        if (!start.matches("\\d{4}-\\d{2}-\\d{2}") || !end.matches("\\d{4}-\\d{2}-\\d{2}")) {
            throw new ApiError("400", "日期格式错误");
        }
        List<JsonObject> result = new ArrayList<>();
        for (JsonElement element : store.getAsJsonArray("achievementOrders")) {
            JsonObject order = element.getAsJsonObject();
            if (order.has("daysAgo")) {
                // A seed order is dated by days before today, so the current month always has some.
                Calendar day = Calendar.getInstance();
                day.add(Calendar.DAY_OF_MONTH, -order.remove("daysAgo").getAsInt());
                day.set(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH), 10, 0, 0);
                day.set(Calendar.MILLISECOND, 0);
                order.addProperty("saleTime", day.getTimeInMillis());
            }
            String day = dayOf(order.get("saleTime").getAsLong());
            if (day.compareTo(start) >= 0 && day.compareTo(end) <= 0
                    && (agentId == null || order.get("agentId").getAsLong() == agentId)) {
                result.add(order);
            }
        }
        result.sort((a, b) -> {
            int byTime = Long.compare(b.get("saleTime").getAsLong(), a.get("saleTime").getAsLong());
            return byTime != 0 ? byTime : b.get("orderNo").getAsString().compareTo(a.get("orderNo").getAsString());
        });
        return result;
    }

    /** {orderType, typeName, num} for each order type among the orders, in type order. */
    private static JsonArray sumByType(List<JsonObject> orders) {
        Map<String, JsonObject> sums = new TreeMap<>();
        for (JsonObject order : orders) {
            JsonObject sum = sums.computeIfAbsent(order.get("orderType").getAsString(), type -> {
                JsonObject typeSum = new JsonObject();
                typeSum.addProperty("orderType", type);
                typeSum.add("typeName", order.get("orderTypeName"));
                typeSum.addProperty("num", 0);
                return typeSum;
            });
            sum.addProperty("num", sum.get("num").getAsInt() + 1);
        }
        JsonArray result = new JsonArray();
        sums.values().forEach(result::add);
        return result;
    }

    /** The agent's own name, or a team member's from the account list. */
    private String memberName(long id) {
        JsonObject account = store.getAsJsonObject("account");
        if (account.get("agentAccountId").getAsLong() == id) {
            return account.get("agentName").getAsString();
        }
        for (JsonElement member : store.getAsJsonArray("accountList")) {
            if (member.getAsJsonObject().get("agentAccountId").getAsLong() == id) {
                return member.getAsJsonObject().get("agentName").getAsString();
            }
        }
        return "";
    }

    private static String dayOf(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(millis));
    }

    // ---- annual-service orders and the mine views' income ----

    /** A page of the annual orders in the status asked for; their day offsets become times. */
    private JsonElement annualOrderList(Request request) throws ApiError {
        JsonArray rows = new JsonArray();
        for (JsonElement row : store.getAsJsonArray("annualOrders")) {
            JsonObject order = row.getAsJsonObject();
            if (order.get("status").getAsString().equals(request.text("status"))) {
                JsonObject copy = order.deepCopy();
                for (String step : new String[]{"pay", "service", "settle"}) {
                    if (order.has(step + "DaysAgo")) {
                        copy.addProperty(step + "FinishTime",
                                System.currentTimeMillis() - order.get(step + "DaysAgo").getAsLong() * 86400000L);
                    }
                }
                rows.add(copy);
            }
        }
        JsonObject info = new JsonObject();
        info.addProperty("pn", request.intParam("pn", 1));
        info.addProperty("ps", request.intParam("ps", 20));
        info.add("datas", page(rows, request));
        return info;
    }

    /** The settle amounts of the annual orders settled today and this month. */
    private JsonElement annualIncome(Request request) {
        JsonArray orders = store.getAsJsonArray("annualOrders");
        JsonObject income = new JsonObject();
        income.addProperty("currDateIncome", sum(orders, "settleDaysAgo", "settleAmount", false).setScale(2).toPlainString());
        income.addProperty("currMonthIncome", sum(orders, "settleDaysAgo", "settleAmount", true).setScale(2).toPlainString());
        return income;
    }

    /** The bonuses of the agent's opportunities from today and this month. */
    private JsonElement opportunityMine(Request request) {
        JsonArray bonuses = store.getAsJsonArray("opportunityBonuses");
        JsonObject mine = new JsonObject();
        mine.addProperty("daySumBonus", sum(bonuses, "daysAgo", "bonus", false).intValue());
        mine.addProperty("monthSumBonus", sum(bonuses, "daysAgo", "bonus", true).intValue());
        return mine;
    }

    /** Sums amountKey over the rows whose dayKey (days before today) falls today, or in this month. */
    private static BigDecimal sum(JsonArray rows, String dayKey, String amountKey, boolean wholeMonth) {
        LocalDate today = LocalDate.now();
        BigDecimal sum = BigDecimal.ZERO;
        for (JsonElement row : rows) {
            JsonObject item = row.getAsJsonObject();
            if (item.has(dayKey)) {
                LocalDate day = today.minusDays(item.get(dayKey).getAsLong());
                if (wholeMonth ? YearMonth.from(day).equals(YearMonth.from(today)) : day.equals(today)) {
                    sum = sum.add(item.get(amountKey).getAsBigDecimal());
                }
            }
        }
        return sum;
    }


    /** The page that pn and ps (20 by default) ask for; a page number or size below 1 is refused. */
    private static JsonArray page(JsonArray rows, Request request) throws ApiError {
        int pn = request.intParam("pn", 1);
        int ps = request.intParam("ps", 20);
        if (pn < 1 || ps < 1) {
            throw new ApiError("400", "分页参数错误");
        }
        JsonArray result = new JsonArray();
        long from = (long) (pn - 1) * ps;
        long to = Math.min(from + ps, rows.size());
        for (long i = from; i < to; i++) {
            result.add(rows.get((int) i).deepCopy());
        }
        return result;
    }

    // ---- HTTP ----

    private void handleDispatch(HttpExchange exchange) throws IOException {
        try {
            if (!"POST".equals(exchange.getRequestMethod())) {
                sendBytes(exchange, 405, "text/plain", "POST only".getBytes(StandardCharsets.UTF_8));
                return;
            }
            byte[] body = readAll(exchange.getRequestBody());
            String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
            JsonObject reply;
            synchronized (this) {
                reply = dispatch(Request.parse(contentType, body));
            }
            sendBytes(exchange, 200, "application/json; charset=UTF-8",
                    new Gson().toJson(reply).getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    private JsonObject dispatch(Request request) {
        JsonObject reply = new JsonObject();
        try {
            if (request.api == null) {
                throw new ApiError("400", "缺少api参数");
            }
            counts.put(request.api, requestCount(request.api) + 1);
            Api api = apis.get(request.api);
            if (api == null) {
                throw new ApiError("404", "未知接口 " + request.api);
            }
            JsonElement content = api.handle(request);
            reply.addProperty("status", "OK");
            reply.add("content", content);
        } catch (ApiError e) {
            reply.addProperty("status", "ERROR");
            reply.addProperty("errorCode", e.code);
            reply.addProperty("errorMsg", e.getMessage());
        }
        return reply;
    }

    private void handleFile(HttpExchange exchange) throws IOException {
        try {
            String id = exchange.getRequestURI().getPath().substring(FILES_PATH.length());
            StoredFile file;
            synchronized (this) {
                file = files.get(id);
            }
            if (file == null || !"GET".equals(exchange.getRequestMethod())) {
                sendBytes(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                return;
            }
            String type = file.name == null ? null : URLConnection.guessContentTypeFromName(file.name);
            sendBytes(exchange, 200, type == null ? "application/octet-stream" : type, file.bytes);
        } finally {
            exchange.close();
        }
    }

    private static void sendBytes(HttpExchange exchange, int code, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            OutputStream out = exchange.getResponseBody();
            out.write(bytes);
            out.close();
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static JsonObject loadSeed() throws IOException {
        InputStream in = AgentServerStandIn.class.getClassLoader()
                .getResourceAsStream("standin/server-seed.json");
        if (in == null) {
            throw new IOException("standin/server-seed.json is not on the class path");
        }
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        }
    }

    // ---- request parsing ----

    private static final class ApiError extends Exception {
        final String code;

        ApiError(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    private static final class StoredFile {
        final String name;
        final byte[] bytes;

        StoredFile(String name, byte[] bytes) {
            this.name = name;
            this.bytes = bytes;
        }
    }

    /** A dispatch request: the api path (query stripped), its params and any uploaded files. */
    private static final class Request {
        String api;
        JsonObject params = new JsonObject();
        final Map<String, StoredFile> files = new HashMap<>();

        static Request parse(String contentType, byte[] body) {
            Map<String, String> fields = new HashMap<>();
            Request request = new Request();
            String boundary = boundaryOf(contentType);
            if (boundary != null) {
                parseMultipart(body, boundary, fields, request.files);
            } else {
                parseForm(new String(body, StandardCharsets.UTF_8), fields);
            }
            String api = fields.get("api");
            if (api != null && api.indexOf('?') >= 0) {
                api = api.substring(0, api.indexOf('?'));
            }
            request.api = api;
            String params = fields.get("params");
            if (params != null && !params.trim().isEmpty()) {
                try {
                    JsonElement parsed = JsonParser.parseString(params);
                    if (parsed.isJsonObject()) {
                        request.params = parsed.getAsJsonObject();
                    }
                } catch (RuntimeException ignored) {
                    // unreadable params count as none
                }
            }
            return request;
        }

        /** A param as text; a missing or null param gives "". */
        String text(String key) {
            JsonElement value = params.get(key);
            return value == null || value.isJsonNull() ? "" : value.getAsString();
        }

        /** Reads a JSON number or a numeric string; a missing or null param gives def. */
        int intParam(String key, int def) throws ApiError {
            JsonElement value = params.get(key);
            if (value == null || value.isJsonNull()) {
                return def;
            }
            try {
                JsonPrimitive primitive = value.getAsJsonPrimitive();
                return primitive.isNumber() ? primitive.getAsInt() : Integer.parseInt(primitive.getAsString().trim());
            } catch (RuntimeException e) {
                throw new ApiError("400", "参数" + key + "格式错误");
            }
        }

        private static String boundaryOf(String contentType) {
            if (contentType == null || !contentType.toLowerCase().startsWith("multipart/")) {
                return null;
            }
            for (String part : contentType.split(";")) {
                String p = part.trim();
                if (p.toLowerCase().startsWith("boundary=")) {
                    String b = p.substring("boundary=".length());
                    if (b.startsWith("\"") && b.endsWith("\"") && b.length() > 1) {
                        b = b.substring(1, b.length() - 1);
                    }
                    return b;
                }
            }
            return null;
        }

        private static void parseForm(String body, Map<String, String> fields) {
            for (String pair : body.split("&")) {
                if (pair.isEmpty()) {
                    continue;
                }
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                fields.put(decode(key), decode(value));
            }
        }

        private static String decode(String text) {
            try {
                return URLDecoder.decode(text, "UTF-8");
            } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                return text;
            }
        }

        private static void parseMultipart(byte[] body, String boundary, Map<String, String> fields,
                                           Map<String, StoredFile> files) {
            byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
            int pos = indexOf(body, delimiter, 0);
            while (pos >= 0) {
                int start = pos + delimiter.length;
                if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                    return; // closing delimiter
                }
                start = skipLineEnd(body, start);
                int next = indexOf(body, delimiter, start);
                if (next < 0) {
                    return;
                }
                int end = next;
                if (end >= 2 && body[end - 2] == '\r' && body[end - 1] == '\n') {
                    end -= 2;
                } else if (end >= 1 && body[end - 1] == '\n') {
                    end -= 1;
                }
                readPart(body, start, end, fields, files);
                pos = next;
            }
        }

        private static void readPart(byte[] body, int start, int end, Map<String, String> fields,
                                     Map<String, StoredFile> files) {
            byte[] blankLine = {'\r', '\n', '\r', '\n'};
            int headerEnd = indexOf(body, blankLine, start);
            int dataStart = headerEnd + 4;
            if (headerEnd < 0 || headerEnd > end) {
                headerEnd = indexOf(body, new byte[]{'\n', '\n'}, start);
                dataStart = headerEnd + 2;
                if (headerEnd < 0 || headerEnd > end) {
                    return;
                }
            }
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            String name = null;
            String filename = null;
            for (String line : headers.split("\r?\n")) {
                if (line.toLowerCase().startsWith("content-disposition:")) {
                    name = attribute(line, "name");
                    filename = attribute(line, "filename");
                }
            }
            if (name == null) {
                return;
            }
            byte[] data = new byte[Math.max(0, end - dataStart)];
            System.arraycopy(body, dataStart, data, 0, data.length);
            if (filename != null) {
                files.put(name, new StoredFile(filename, data));
            } else {
                fields.put(name, new String(data, StandardCharsets.UTF_8));
            }
        }

        private static String attribute(String header, String key) {
            for (String part : header.split(";")) {
                String p = part.trim();
                if (p.startsWith(key + "=")) {
                    String value = p.substring(key.length() + 1);
                    if (value.startsWith("\"") && value.endsWith("\"") && value.length() > 1) {
                        value = value.substring(1, value.length() - 1);
                    }
                    return value;
                }
            }
            return null;
        }

        private static int skipLineEnd(byte[] body, int pos) {
            if (pos < body.length && body[pos] == '\r') {
                pos++;
            }
            if (pos < body.length && body[pos] == '\n') {
                pos++;
            }
            return pos;
        }

        private static int indexOf(byte[] data, byte[] pattern, int from) {
            outer:
            for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
                for (int j = 0; j < pattern.length; j++) {
                    if (data[i + j] != pattern[j]) {
                        continue outer;
                    }
                }
                return i;
            }
            return -1;
        }
    }
}
