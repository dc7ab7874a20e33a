// Stand-in for the app's own REST server (not the real one): the in-memory store and the rules that
// compute every answer from the catalogue file and from what the app has sent.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.function.Predicate;
import java.util.stream.Collectors;

final class Store {

    /** An answer with a problem JSON body: {"title", "status", "detail"}. */
    static final class Problem extends RuntimeException {
        final int status;
        final String title;

        Problem(int status, String title, String detail) {
            super(detail);
            this.status = status;
            this.title = title;
        }
    }

    static Problem bad(String title) { return new Problem(400, title, title); }
    static Problem notFound(String title) { return new Problem(404, title, title); }
    static Problem conflict(String title) { return new Problem(409, title, title); }

    static final class User {
        int id, gender, userType = 1, wType, mStatus, mQuitStatus;
        String phone, nickName, avatarUrl = "", wLabel = "", wNickname = "", wAccount = "";
        String realName = "", idCardNo = "", mQuitReason = "";
        long balance, deposit, frozen, created, mLastEnter, mQuitDate;
        final Map<String, String> openIds = new HashMap<>();   // platform -> openId
        final Set<String> unbound = new HashSet<>();
        final LinkedHashSet<Integer> collected = new LinkedHashSet<>(); // sku ids
    }

    static final class Address {
        int id, userId;
        boolean isDefault;
        String name, phone, areaCode, address, addressDetail;
        long created, updated;
    }

    /** type 1 = want-to-buy bid, 2 = spot listing, 3 = presale listing. */
    static final class Advance {
        int id, userId, type, skuId, count, status, price, payAmount, margin, commission, income, postage, discount, couponId, addressId, indate, orderId;
        boolean paid, blackPackaging;
        float ratio;
        long frozen, created, deadline;
        String num, remark = "";
    }

    static final class Order {
        int id, buyerId, sellerId, skuId, price, postage, discount, couponId, buyerPay, commission, income, margin, bidId, listingId, status, buyerAddressId, sellerAddressId;
        boolean buyerPaid, marginPaid, marginFrozen, blackPackaging;
        float ratio;
        long created, updated, waitPay, deliverDate;
        String num, orderType, sellerExpress = "", buyerExpress = "", remark = "";
        final List<String[]> events = new ArrayList<>(); // {millis, remark}
    }

    static final class ServiceOrder {
        int id, userId, serviceType, spId, productId, providerId, addressId, price, total, discount, couponId, pay, status, identStatus, identResult;
        long created, updated, waitPay, deliverDate, supplementDue;
        String num, remark = "", expressNumber = "", appraiser = "";
        final List<Object[]> images = new ArrayList<>(); // {typeId, url}
        final List<Integer> extras = new ArrayList<>();
        final List<String[]> events = new ArrayList<>();
    }

    static final class Bill { int id, userId, dealType; long amount, after, created; String label; }

    static final class UserCoupon { int id, userId, templateId, status, dealId; long created, updated, end; }

    static final class MerchantOrder { int id, userId, amount, status; boolean entry; long created; }

    final String baseUrl;
    final JsonObject cat, fees;
    final Map<Integer, JsonObject> products = new LinkedHashMap<>(), skus = new HashMap<>(), brands = new LinkedHashMap<>(),
            classes = new LinkedHashMap<>(), topics = new HashMap<>(), serviceProducts = new LinkedHashMap<>(), coupons = new HashMap<>();
    final Map<Integer, Integer> classParent = new HashMap<>();

    final Map<Integer, User> users = new LinkedHashMap<>();
    final Map<String, Integer> tokens = new HashMap<>();
    final Map<String, String> codes = new HashMap<>(), lastCodes = new HashMap<>();
    final Map<String, String> wxTokens = new HashMap<>();          // access_token -> openid
    final Set<String> usedWxCodes = new HashSet<>();
    final Map<String, String> pendingOpenIds = new HashMap<>();    // openId -> platform, awaiting a phone login
    final Map<String, String[]> ossKeys = new HashMap<>();         // AccessKeyId -> {secret, token, expiry}
    final Map<String, byte[]> objects = new LinkedHashMap<>();     // "bucket/key" -> bytes
    final Map<String, byte[]> files = new LinkedHashMap<>();       // uploaded images
    final Map<Integer, Address> addresses = new LinkedHashMap<>();
    final Map<Integer, Advance> advances = new LinkedHashMap<>();
    final Map<Integer, Order> orders = new LinkedHashMap<>();
    final Map<Integer, ServiceOrder> services = new LinkedHashMap<>();
    final List<Bill> bills = new ArrayList<>();
    final Map<Integer, UserCoupon> userCoupons = new LinkedHashMap<>();
    final Map<Integer, MerchantOrder> merchantOrders = new LinkedHashMap<>();
    final List<String[]> payRequests = new ArrayList<>();          // {prepayId, dealType, id, mode}
    final Map<Integer, Integer> views = new HashMap<>(), operated = new HashMap<>();
    final Set<String> wins = new HashSet<>();                      // "userId:originalId" won and not yet ordered
    final Map<String, Integer> searches = new LinkedHashMap<>();
    final long started = System.currentTimeMillis();
    final SecureRandom rnd = new SecureRandom();
    int seq = 1000;

    Store(JsonObject catalogue, String baseUrl) {
        this.cat = catalogue;
        this.baseUrl = baseUrl;
        this.fees = catalogue.getAsJsonObject("fees");
        for (JsonElement e : catalogue.getAsJsonArray("products")) {
            JsonObject p = e.getAsJsonObject();
            if (p.has("publishInDays")) p.addProperty("publishMillis", started + p.get("publishInDays").getAsLong() * 86400000L);
            else p.addProperty("publishMillis", parseDay(str(p, "publishDate")));
            products.put(num(p, "productId"), p);
            for (JsonElement s : p.getAsJsonArray("skus")) {
                s.getAsJsonObject().addProperty("productId", num(p, "productId"));
                skus.put(num(s.getAsJsonObject(), "id"), s.getAsJsonObject());
            }
        }
        for (JsonElement e : catalogue.getAsJsonArray("brands")) brands.put(num(e.getAsJsonObject(), "id"), e.getAsJsonObject());
        for (JsonElement e : catalogue.getAsJsonArray("classifications")) indexClass(e.getAsJsonObject(), 0, 1);
        for (JsonElement e : catalogue.getAsJsonArray("topics")) topics.put(num(e.getAsJsonObject(), "id"), e.getAsJsonObject());
        for (JsonElement e : catalogue.getAsJsonArray("serviceProducts")) serviceProducts.put(num(e.getAsJsonObject(), "id"), e.getAsJsonObject());
        for (JsonElement e : catalogue.getAsJsonArray("couponTemplates")) coupons.put(num(e.getAsJsonObject(), "couponId"), e.getAsJsonObject());
    }

    private void indexClass(JsonObject c, int parent, int level) {
        c.addProperty("level", level);
        classes.put(num(c, "id"), c);
        classParent.put(num(c, "id"), parent);
        if (c.has("children")) for (JsonElement e : c.getAsJsonArray("children")) indexClass(e.getAsJsonObject(), num(c, "id"), level + 1);
    }

    // ---------------------------------------------------------------- small helpers

    static String str(JsonObject o, String k) {
        return o != null && o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : "";
    }

    static int num(JsonObject o, String k) {
        String s = str(o, k).trim();
        if (s.isEmpty()) return 0;
        try { return new BigDecimal(s).intValue(); } catch (NumberFormatException e) { throw bad("参数格式错误: " + k); }
    }

    static boolean flag(JsonObject o, String k) { return "true".equals(str(o, k)); }

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            String k = (String) kv[i];
            if (v instanceof JsonElement) o.add(k, (JsonElement) v);
            else if (v instanceof Number) o.addProperty(k, (Number) v);
            else if (v instanceof Boolean) o.addProperty(k, (Boolean) v);
            else if (v != null) o.addProperty(k, v.toString());
        }
        return o;
    }

    static JsonArray arr(Collection<? extends JsonElement> items) {
        JsonArray a = new JsonArray();
        items.forEach(a::add);
        return a;
    }

    /** CommonList: one page of items with total, limit and page. */
    static JsonObject page(List<JsonObject> all, int page, int limit) {
        page = Math.max(page, 1);
        limit = limit > 0 ? limit : 20;
        int from = Math.min((page - 1) * limit, all.size());
        return obj("list", arr(all.subList(from, Math.min(from + limit, all.size()))), "total", all.size(), "limit", limit, "page", page);
    }

    static String date(long millis) {
        return millis == 0 ? "" : new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ").format(new Date(millis));
    }

    static long parseDay(String day) {
        try { return new SimpleDateFormat("yyyy-MM-dd").parse(day).getTime(); } catch (Exception e) { return 0; }
    }

    int next() { return ++seq; }

    long now() { return System.currentTimeMillis(); }

    String number(String prefix, int id) { return prefix + new SimpleDateFormat("yyyyMMdd").format(new Date()) + id; }

    String random(int bytes) {
        byte[] b = new byte[bytes];
        rnd.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    static String sha256(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte x : MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8))) sb.append(String.format("%02x", x));
            return sb.toString();
        } catch (Exception e) { throw new IllegalStateException(e); }
    }

    String url(String path) { return path.startsWith("http") ? path : baseUrl + path; }

    int fee(String k) { return num(fees, k); }

    float ratio(String k) { return fees.get(k).getAsFloat(); }

    JsonObject product(int id) {
        JsonObject p = products.get(id);
        if (p == null) throw notFound("商品不存在");
        return p;
    }

    JsonObject sku(int id) {
        JsonObject s = skus.get(id);
        if (s == null) throw notFound("尺码不存在");
        return s;
    }

    boolean published(JsonObject p) { return p.get("publishMillis").getAsLong() <= now(); }

    String brandLogo(JsonObject p) { return url(str(brands.get(num(p, "brandId")), "brandLogo")); }

    Address ownAddress(User u, int id) {
        Address a = addresses.get(id);
        if (a == null || a.userId != u.id) throw bad("请选择地址");
        return a;
    }

    // ---------------------------------------------------------------- market prices

    /** Lowest open ask for a size: the platform's own stock or another user's paid listing. */
    int lowestAsk(int skuId, boolean presale, int exceptUser) {
        int best = num(sku(skuId), presale ? "presaleAsk" : "ask");
        for (Advance a : advances.values())
            if (a.skuId == skuId && a.type == (presale ? 3 : 2) && a.status == 1 && a.count > 0 && a.userId != exceptUser)
                best = best == 0 ? a.price : Math.min(best, a.price);
        return best;
    }

    Advance bestListing(int skuId, boolean presale, int exceptUser) {
        return advances.values().stream().filter(a -> a.skuId == skuId && a.type == (presale ? 3 : 2) && a.status == 1 && a.count > 0 && a.userId != exceptUser)
                .min(Comparator.comparingInt((Advance a) -> a.price).thenComparingLong(a -> a.created)).orElse(null);
    }

    Advance bestBid(int skuId, int exceptUser) {
        return advances.values().stream().filter(a -> a.skuId == skuId && a.type == 1 && a.status == 1 && a.userId != exceptUser)
                .max(Comparator.comparingInt((Advance a) -> a.price).thenComparingLong(a -> -a.created)).orElse(null);
    }

    int highestBid(int skuId) {
        Advance b = bestBid(skuId, 0);
        return b == null ? 0 : b.price;
    }

    /** The price a product is listed at: its lowest spot ask, else its lowest presale ask. */
    int productPrice(JsonObject p) {
        int spot = 0, pre = 0;
        for (JsonElement e : p.getAsJsonArray("skus")) {
            int id = num(e.getAsJsonObject(), "id");
            int a = lowestAsk(id, false, 0), b = lowestAsk(id, true, 0);
            if (a > 0) spot = spot == 0 ? a : Math.min(spot, a);
            if (b > 0) pre = pre == 0 ? b : Math.min(pre, b);
        }
        return spot > 0 ? spot : pre;
    }

    boolean dealt(Order o) { return o.buyerPaid && o.status != 8; }

    int lastDeal(Predicate<Order> which, int fallback) {
        return orders.values().stream().filter(o -> dealt(o) && which.test(o)).max(Comparator.comparingLong(o -> o.created)).map(o -> o.price).orElse(fallback);
    }

    int productLastPrice(JsonObject p) { return lastDeal(o -> num(sku(o.skuId), "productId") == num(p, "productId"), num(p, "lastPrice")); }

    int sales(JsonObject p) {
        return num(p, "sales") + (int) orders.values().stream().filter(o -> dealt(o) && num(sku(o.skuId), "productId") == num(p, "productId")).count();
    }

    int hot(JsonObject p) {
        int pid = num(p, "productId");
        int collected = 0;
        for (User u : users.values()) for (int s : u.collected) if (num(sku(s), "productId") == pid) collected++;
        return num(p, "hot") + views.getOrDefault(pid, 0) + collected;
    }

    // ---------------------------------------------------------------- entity shapes

    JsonObject productModel(JsonObject p, JsonObject sku) {
        int price = sku == null ? productPrice(p) : lowestAsk(num(sku, "id"), false, 0);
        int current = productPrice(p), last = productLastPrice(p);
        return obj("productId", num(p, "productId"), "productName", str(p, "productName"), "mainPicture", url(str(p, "mainPicture")),
                "price", num(p, "publishPrice"), "spread", current > 0 && last > 0 ? current - last : 0,
                "specificationValue", sku == null ? "" : str(sku, "size"), "publishDate", date(p.get("publishMillis").getAsLong()),
                "productNumber", str(p, "productNumber"), "productPrice", price, "minPrice", price, "skuId", sku == null ? 0 : num(sku, "id"));
    }

    JsonObject userModel(User u) {
        JsonArray providers = new JsonArray();
        String[][] platforms = {{"weixin", "1", "微信"}, {"qq", "2", "QQ"}};
        for (String[] pl : platforms) {
            int st = u.openIds.containsKey(pl[0]) ? 1 : u.unbound.contains(pl[0]) ? 2 : 0;
            providers.add(obj("providerLogo", url("img/" + pl[0] + ".png"), "providerName", pl[2], "providerStatus", st,
                    "providerStatusLabel", st == 1 ? "已绑定" : "未绑定", "providerType", Integer.parseInt(pl[1]), "userNickName", u.nickName));
        }
        return obj("id", u.id, "nickName", u.nickName, "gender", u.gender, "genderLabel", u.gender == 1 ? "男" : u.gender == 2 ? "女" : "保密",
                "phone", u.phone, "avatarUrl", u.avatarUrl, "balance", (float) u.balance, "withdrawAccount", u.wType == 0 ? null : walletModel(u),
                "userType", u.userType, "oAuthProviders", providers);
    }

    JsonObject walletModel(User u) {
        return obj("accountType", u.wType, "accountTypeLabel", u.wLabel, "nickname", u.wNickname, "realName", u.realName, "withdrawAccount", u.wAccount);
    }

    JsonObject addressModel(Address a) {
        if (a == null) return obj("id", 0, "isDefault", false, "userId", 0, "createDate", "", "updateDate", "", "name", "", "phone", "",
                "areaCode", "", "address", "", "addressDetail", "");
        return obj("id", a.id, "isDefault", a.isDefault, "userId", a.userId, "createDate", date(a.created), "updateDate", date(a.updated),
                "name", a.name, "phone", a.phone, "areaCode", a.areaCode, "address", a.address, "addressDetail", a.addressDetail);
    }

    /** The id of the platform's one receiving entry, which each order's detail lists under "platform" and the seller ships to. */
    static final int WAREHOUSE = 1;

    JsonObject buyerModel(Address a) {
        if (a == null) return obj("id", WAREHOUSE, "name", str(fees, "platformName"), "phone", str(fees, "platformPhone"), "areaCode", str(fees, "platformAreaCode"),
                "address", str(fees, "platformAddress"), "addressDetail", str(fees, "platformAddressDetail"));
        return obj("id", a.id, "name", a.name, "phone", a.phone, "areaCode", a.areaCode, "address", a.address, "addressDetail", a.addressDetail);
    }

    static final String[] ORDER_LABELS = {"", "待付款", "待发货", "已发货", "鉴定中", "鉴定通过", "待平台发货", "配送中", "交易关闭", "交易完成"};
    static final String[] ORDER_DESCS = {"", "请尽快完成支付", "等待卖家发货", "卖家已发货，等待平台收货", "平台鉴定中", "鉴定通过", "等待平台发货",
            "平台已发货，等待收货", "订单已关闭", "交易已完成"};

    JsonObject orderModel(Order o) {
        JsonObject s = sku(o.skuId), p = product(num(s, "productId"));
        Advance bid = advances.get(o.bidId);
        return obj("orderId", o.id, "productPrice", o.price, "status", o.status, "orderNum", o.num, "advanceNum", bid == null ? "" : bid.num,
                "createDate", date(o.created), "deadline", date(o.status == 2 ? o.updated + fee("shipWaitHours") * 3600000L : o.waitPay),
                "productName", str(p, "productName"), "mainPicture", url(str(p, "mainPicture")),
                "waitPayTime", o.status == 1 ? date(o.waitPay) : "", "expressNumber", o.status == 7 ? o.buyerExpress : o.sellerExpress, "orderStatusImage", "",
                "specificationValue", str(s, "size"), "orderType", o.orderType, "advanceId", o.bidId, "orderStatusLabel", ORDER_LABELS[o.status]);
    }

    JsonObject orderDetailModel(Order o) {
        JsonObject s = sku(o.skuId), p = product(num(s, "productId"));
        Address buyer = addresses.get(o.buyerAddressId);
        return obj("status", o.status, "orderId", o.id, "productId", num(p, "productId"), "orderNum", o.num, "mainPicture", url(str(p, "mainPicture")),
                "productName", str(p, "productName"), "specificationValue", str(s, "size"), "payAmount", o.buyerPay, "productPrice", o.price,
                "postage", o.postage, "blackPackaging", o.blackPackaging, "seller", buyerModel(addresses.get(o.sellerAddressId)), "buyer", buyerModel(buyer),
                "income", o.income, "commission", o.commission, "commissionRatio", o.ratio, "discountAmount", o.discount,
                "buyerExpressNumber", o.buyerExpress, "orderStatusLabel", ORDER_LABELS[o.status], "orderStatusDesc", ORDER_DESCS[o.status],
                "deliverDate", date(o.deliverDate), "deliverRemark", o.events.isEmpty() ? "" : o.events.get(o.events.size() - 1)[1],
                "marginMoney", o.margin, "purchaserName", buyer == null ? "" : buyer.name, "purchaserPhone", buyer == null ? "" : buyer.phone,
                "purchaserAddress", buyer == null ? "" : buyer.address + buyer.addressDetail, "createDate", date(o.created), "updateDate", date(o.updated),
                "deadline", date(o.waitPay), "waitPayTime", o.status == 1 ? date(o.waitPay) : "", "sellerExpressNumber", o.sellerExpress,
                "platform", arr(Collections.singletonList(buyerModel(null))), "remark", o.remark);
    }

    String advanceLabel(Advance a) {
        switch (a.status) {
            case 5: return "待支付";
            case 1: return a.type == 1 ? "求购中" : "出售中";
            case 2: return "已成交";
            default: return "已取消";
        }
    }

    JsonObject advanceModel(Advance a) {
        JsonObject s = sku(a.skuId), p = product(num(s, "productId"));
        Address ad = addresses.get(a.addressId);
        User u = users.get(a.userId);
        return obj("advanceId", a.id, "advanceOrderType", a.type, "blackPackaging", a.blackPackaging, "commission", a.commission,
                "commissionRatio", a.ratio, "discountAmount", a.discount, "income", a.income, "indate", a.indate, "marginMoney", (float) a.margin,
                "payAmount", a.payAmount, "postage", a.postage, "productId", num(p, "productId"), "productPrice", a.price, "status", a.status,
                "advanceOrderNum", a.num, "mainPicture", url(str(p, "mainPicture")), "productName", str(p, "productName"),
                "specificationValue", str(s, "size"), "userName", ad == null ? u.nickName : ad.name, "userPhone", ad == null ? u.phone : ad.phone,
                "userAddress", ad == null ? "" : ad.address, "userAddressDetail", ad == null ? "" : ad.addressDetail, "createDate", date(a.created),
                "deadline", date(a.deadline), "remark", a.remark);
    }

    /** An advance shown in an order list (OrderModel shape). */
    JsonObject advanceRow(Advance a) {
        JsonObject s = sku(a.skuId), p = product(num(s, "productId"));
        return obj("orderId", a.orderId, "productPrice", a.price, "status", a.status, "orderNum", "", "advanceNum", a.num, "createDate", date(a.created),
                "deadline", date(a.deadline), "productName", str(p, "productName"), "mainPicture", url(str(p, "mainPicture")), "waitPayTime", "",
                "expressNumber", "", "orderStatusImage", "", "specificationValue", str(s, "size"), "orderType", String.valueOf(a.type),
                "advanceId", a.id, "orderStatusLabel", advanceLabel(a));
    }

    // ---------------------------------------------------------------- accounts and sign-in

    User user(String token) {
        Integer id = token == null ? null : tokens.get(token);
        return id == null ? null : users.get(id);
    }

    String sendCode(String phone) {
        if (phone == null || !phone.matches("1\\d{10}")) throw bad("手机号格式不正确");
        String code = String.format("%04d", rnd.nextInt(10000));   // the app's code screens take four digits
        codes.put(phone, code);
        lastCodes.put(phone, code);
        return code;
    }

    void useCode(String phone, String code) {
        if (code == null || code.isEmpty() || !code.equals(codes.get(phone))) throw bad("验证码错误");
        codes.remove(phone);
    }

    String newToken(User u) {
        String t = random(24);
        tokens.put(t, u.id);
        return t;
    }

    User register(String phone) {
        User u = new User();
        u.id = next();
        u.phone = phone;
        u.nickName = "用户" + phone.substring(phone.length() - 4);
        u.created = now();
        users.put(u.id, u);
        if (fee("signupBonus") > 0) credit(u, fee("signupBonus"), 4, "新人奖励");
        for (JsonObject t : coupons.values()) {
            UserCoupon c = new UserCoupon();
            c.id = next();
            c.userId = u.id;
            c.templateId = num(t, "couponId");
            c.created = c.updated = now();
            c.end = now() + num(t, "validDays") * 86400000L;
            userCoupons.put(c.id, c);
        }
        return u;
    }

    JsonObject login(JsonObject b) {
        String phone = str(b, "phone");
        useCode(phone, str(b, "verifyCode"));
        User u = users.values().stream().filter(x -> x.phone.equals(phone)).findFirst().orElseGet(() -> register(phone));
        String openId = str(b, "openId");
        if (!openId.isEmpty()) {
            String platform = pendingOpenIds.get(openId);
            if (platform == null) throw bad("第三方账号授权已失效");
            bind(u, platform, openId);
            pendingOpenIds.remove(openId);
        }
        return obj("idToken", newToken(u));
    }

    /** Only WeChat tokens this server handed out can be checked; no other sign-in provider is reachable here. */
    void verifyPlatform(String platform, JsonObject b) {
        if (!"weixin".equals(platform)) throw new Problem(400, "暂不支持该登录方式", "no " + platform + " service can be reached");
        if (str(b, "openId").isEmpty() || !str(b, "openId").equals(wxTokens.get(str(b, "accessToken")))) throw new Problem(400, "授权失败", "unknown access token");
    }

    JsonObject loginPlatform(String platform, JsonObject b) {
        verifyPlatform(platform, b);
        String openId = str(b, "openId");
        User u = users.values().stream().filter(x -> openId.equals(x.openIds.get(platform))).findFirst().orElse(null);
        if (u != null) return obj("openId", openId, "idToken", newToken(u), "needRegister", false);
        pendingOpenIds.put(openId, platform);
        return obj("openId", openId, "idToken", "", "needRegister", true);
    }

    void bind(User u, String platform, String openId) {
        for (User other : users.values())
            if (other != u && openId.equals(other.openIds.get(platform))) throw conflict("该账号已绑定其他用户");
        u.openIds.put(platform, openId);
        u.unbound.remove(platform);
    }

    JsonObject bindPlatform(User u, String platform, JsonObject b) {
        verifyPlatform(platform, b);
        bind(u, platform, str(b, "openId"));
        return new JsonObject();
    }

    JsonObject unbindPlatform(User u, String platform) {
        if (u.openIds.remove(platform) == null) throw bad("尚未绑定");
        u.unbound.add(platform);
        return new JsonObject();
    }

    JsonObject wxAccessToken(String code, String grantType) {
        // Only the code and grant_type are checked here; WeChat's own token endpoint also requires
        // the app's appid and secret and refuses a request without them, while this one takes no
        // app credentials.
        if (code == null || code.isEmpty() || !"authorization_code".equals(grantType)) throw bad("invalid code");
        if (!usedWxCodes.add(code)) throw bad("code been used");
        // A code here names the WeChat user who granted it, "<user>.<nonce>", so each sign-in of one user gives one open id.
        String openId = "o" + sha256("openid:" + code.replaceFirst("\\..*", "")).substring(0, 27);
        // The answer says the token expires in 7200 seconds, as WeChat's tokens do, but the entry
        // in wxTokens is never removed, so the token stays valid for the life of the store.
        String token = random(24);
        wxTokens.put(token, openId);
        return obj("access_token", token, "expires_in", 7200, "user_id", "", "refresh_token", random(24), "openid", openId,
                "scope", "snsapi_userinfo", "unionid", "u" + sha256("unionid:" + openId).substring(0, 27), "msg", "");
    }

    JsonObject updateAccount(User u, JsonObject b) {
        if (!str(b, "nickName").trim().isEmpty()) u.nickName = str(b, "nickName").trim();
        if (b.has("avatarUrl") && !b.get("avatarUrl").isJsonNull()) u.avatarUrl = str(b, "avatarUrl");
        if (num(b, "gender") > 0) u.gender = num(b, "gender");
        return userModel(u);
    }

    // ---------------------------------------------------------------- wallet

    void credit(User u, long amount, int dealType, String label) {
        u.balance += amount;
        Bill bill = new Bill();
        bill.id = next();
        bill.userId = u.id;
        bill.dealType = dealType;
        bill.label = label;
        bill.amount = amount;
        bill.after = u.balance;
        bill.created = now();
        bills.add(bill);
    }

    JsonObject bindWallet(User u, JsonObject b) {
        if (num(b, "accountType") != 1) throw new Problem(400, "支付宝授权无法校验", "no Alipay service can be reached");
        if (!str(b, "openId").equals(wxTokens.get(str(b, "accessToken"))) || str(b, "openId").isEmpty()) throw new Problem(400, "授权失败", "unknown access token");
        u.wType = 1;
        u.wLabel = "微信";
        u.wNickname = u.nickName;
        u.wAccount = str(b, "openId");
        return new JsonObject();
    }

    JsonObject alipayInfo(User u) {
        JsonObject pay = cat.getAsJsonObject("payment");
        String info = "apiname=com.alipay.account.auth&app_id=" + str(pay, "alipayAppId") + "&app_name=mc&auth_type=AUTHACCOUNT&biz_type=openservice"
                + "&method=alipay.open.auth.sdk.code.get&pid=" + str(pay, "partnerId") + "&product_id=APP_FAST_LOGIN&scope=kuaijie&sign_type=RSA2"
                + "&target_id=" + u.id + "-" + next();
        // The string names sign_type RSA2, and Alipay checks that as an RSA signature made with
        // the app's private key; here the appended sign is only the unkeyed SHA-256 hex of the
        // string.
        return obj("infoStr", info + "&sign=" + sha256(info));
    }

    JsonObject withdraw(User u, JsonObject b) {
        long fen = new BigDecimal(str(b, "amount").isEmpty() ? "0" : str(b, "amount")).movePointRight(2).longValue();
        if (fen <= 0) throw bad("请输入提现金额");
        if (u.wType == 0) throw bad("请先绑定提现账户");
        if (u.balance < fen) throw bad("余额不足");
        credit(u, -fen, 2, "提现");
        return new JsonObject();
    }

    JsonObject bills(User u, int page, int limit) {
        List<JsonObject> rows = new ArrayList<>();
        for (int i = bills.size() - 1; i >= 0; i--) {
            Bill b = bills.get(i);
            if (b.userId == u.id) rows.add(obj("id", b.id, "balance", (float) b.after, "dealType", b.dealType, "amount", b.amount,
                    "createDate", date(b.created), "dealTypeLabel", b.label, "status", 1, "statusLabel", "已完成"));
        }
        return page(rows, page, limit);
    }

    // ---------------------------------------------------------------- addresses

    List<Address> addressesOf(User u) {
        return addresses.values().stream().filter(a -> a.userId == u.id).collect(Collectors.toList());
    }

    JsonObject addressList(User u) {
        List<JsonObject> rows = addressesOf(u).stream().map(this::addressModel).collect(Collectors.toList());
        return page(rows, 1, Math.max(rows.size(), 1));
    }

    JsonObject saveAddress(User u, JsonObject b) {
        for (String k : new String[]{"name", "phone", "address", "addressDetail"}) if (str(b, k).trim().isEmpty()) throw bad("请填写完整地址信息");
        Address a;
        if (num(b, "id") != 0) {
            a = ownAddress(u, num(b, "id"));
        } else {
            a = new Address();
            a.id = next();
            a.userId = u.id;
            a.created = now();
            addresses.put(a.id, a);
        }
        a.name = str(b, "name").trim();
        a.phone = str(b, "phone").trim();
        a.areaCode = str(b, "areaCode");
        a.address = str(b, "address").trim();
        a.addressDetail = str(b, "addressDetail").trim();
        a.updated = now();
        if (flag(b, "isDefault") || addressesOf(u).stream().noneMatch(x -> x.isDefault)) makeDefault(u, a);
        else a.isDefault = false;
        return new JsonObject();
    }

    void makeDefault(User u, Address a) {
        for (Address x : addressesOf(u)) x.isDefault = x == a;
    }

    JsonObject deleteAddress(User u, int id) {
        Address a = ownAddress(u, id);
        addresses.remove(id);
        List<Address> rest = addressesOf(u);
        if (a.isDefault && !rest.isEmpty()) rest.get(0).isDefault = true;
        return new JsonObject();
    }

    JsonObject setDefaultAddress(User u, int id) {
        makeDefault(u, ownAddress(u, id));
        return new JsonObject();
    }

    /** With no address the app expects an empty model (id 0), not an error. */
    JsonObject defaultAddress(User u) {
        return addressModel(addressesOf(u).stream().filter(a -> a.isDefault).findFirst().orElse(null));
    }

    // ---------------------------------------------------------------- collections

    JsonArray productCollections(User u, int productId) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : product(productId).getAsJsonArray("skus")) {
            JsonObject s = e.getAsJsonObject();
            rows.add(obj("skuId", num(s, "id"), "status", u.collected.contains(num(s, "id")) ? 1 : 0, "specificationValue", str(s, "size")));
        }
        return arr(rows);
    }

    JsonObject collect(User u, int skuId, boolean add) {
        sku(skuId);
        if (add) u.collected.add(skuId);
        else if (!u.collected.remove(skuId)) throw bad("尚未收藏");
        return new JsonObject();
    }

    JsonObject collectionList(User u, int modelId, int page, int limit) {
        List<Integer> ids = new ArrayList<>(u.collected);
        Collections.reverse(ids);
        List<JsonObject> rows = new ArrayList<>();
        for (int s : ids) {
            JsonObject p = product(num(sku(s), "productId"));
            if (modelId == 0 || num(p, "modelId") == modelId) rows.add(productModel(p, sku(s)));
        }
        return page(rows, page, limit);
    }

    // ---------------------------------------------------------------- catalogue reads

    JsonArray notices() {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : cat.getAsJsonArray("notices")) {
            JsonObject n = e.getAsJsonObject();
            int type = num(n, "noticeType");
            rows.add(obj("id", num(n, "id"), "noticeType", type, "coverPictureUrl", url(str(n, "coverPictureUrl")), "noticeContent", str(n, "noticeContent"),
                    "url", type >= 3 ? url(str(n, "url")) : str(n, "url"), "title", str(n, "title")));
        }
        return arr(rows);
    }

    JsonArray brands(boolean homeOnly) {
        return arr(brands.values().stream().filter(b -> !homeOnly || flag(b, "isHome")).sorted(Comparator.comparingInt(b -> num(b, "sort")))
                .map(b -> obj("id", num(b, "id"), "sort", num(b, "sort"), "brandName", str(b, "brandName"), "brandLogo", url(str(b, "brandLogo"))))
                .collect(Collectors.toList()));
    }

    JsonArray sections() {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : cat.getAsJsonArray("sections")) {
            JsonObject s = e.getAsJsonObject();
            rows.add(obj("id", num(s, "id"), "sectionName", str(s, "sectionName"), "sort", num(s, "sort")));
        }
        rows.sort(Comparator.comparingInt(s -> num(s, "sort")));
        return arr(rows);
    }

    JsonObject classModel(JsonObject c) {
        List<JsonObject> children = new ArrayList<>();
        if (c.has("children")) for (JsonElement e : c.getAsJsonArray("children")) children.add(classModel(e.getAsJsonObject()));
        return obj("id", num(c, "id"), "level", num(c, "level"), "popular", flag(c, "popular"), "name", str(c, "name"),
                "showPicture", url(str(c, "showPicture")), "childrenList", arr(children));
    }

    JsonArray classifications(Integer parent) {
        JsonArray list = parent == null ? cat.getAsJsonArray("classifications") : null;
        if (parent != null) {
            JsonObject c = classes.get(parent);
            if (c == null) throw notFound("分类不存在");
            list = c.has("children") ? c.getAsJsonArray("children") : new JsonArray();
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : list) rows.add(classModel(e.getAsJsonObject()));
        return arr(rows);
    }

    boolean inClass(JsonObject p, int classId) {
        for (int c = num(p, "classificationId"); c != 0; c = classParent.getOrDefault(c, 0)) if (c == classId) return true;
        return false;
    }

    static boolean contains(JsonObject o, String arrayKey, int value) {
        for (JsonElement e : o.getAsJsonArray(arrayKey)) if (e.getAsInt() == value) return true;
        return false;
    }

    List<String> optionValues(JsonObject p, String key) {
        List<String> values = new ArrayList<>();
        if ("size".equals(key)) for (JsonElement e : p.getAsJsonArray("skus")) values.add(str(e.getAsJsonObject(), "size"));
        else if (!str(p.getAsJsonObject("attrs"), key).isEmpty()) values.add(str(p.getAsJsonObject("attrs"), key));
        return values;
    }

    void countSearch(String words) {
        if (words != null && !words.trim().isEmpty()) searches.merge(words.trim(), 1, Integer::sum);
    }

    /** Products matching a filter map as the app sends it (POST api/products and friends). */
    List<JsonObject> matching(Map<String, String> f) {
        String words = f.getOrDefault("keywords", f.getOrDefault("keyword", "")).trim().toLowerCase();
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : products.values()) {
            if (!published(p)) continue;
            if (!words.isEmpty() && !str(p, "productName").toLowerCase().contains(words) && !str(p, "productNumber").toLowerCase().contains(words)) continue;
            if (!f.getOrDefault("brandId", "").isEmpty() && num(p, "brandId") != Integer.parseInt(f.get("brandId"))) continue;
            if (!f.getOrDefault("classificationId", "").isEmpty() && !inClass(p, Integer.parseInt(f.get("classificationId")))) continue;
            if (!f.getOrDefault("sectionId", "").isEmpty() && !contains(p, "sectionIds", Integer.parseInt(f.get("sectionId")))) continue;
            if (!f.getOrDefault("topic", "").isEmpty() && !contains(p, "topicIds", Integer.parseInt(f.get("topic")))) continue;
            if (!f.getOrDefault("modelId", "").isEmpty() && !"0".equals(f.get("modelId")) && num(p, "modelId") != Integer.parseInt(f.get("modelId"))) continue;
            if ("1".equals(f.get("type")) && num(p, "modelId") != 1 || "2".equals(f.get("type")) && num(p, "modelId") == 1) continue;
            int price = productPrice(p);
            if (!f.getOrDefault("minPrice", "").isEmpty() && (price == 0 || price < Integer.parseInt(f.get("minPrice")))) continue;
            if (!f.getOrDefault("maxPrice", "").isEmpty() && (price == 0 || price > Integer.parseInt(f.get("maxPrice")))) continue;
            boolean ok = true;
            for (JsonElement o : cat.getAsJsonArray("options")) {
                String key = str(o.getAsJsonObject(), "key");
                if (!f.getOrDefault(key, "").isEmpty() && !optionValues(p, key).contains(f.get(key))) ok = false;
            }
            if (ok) out.add(p);
        }
        return out;
    }

    void sort(List<JsonObject> list, String sort) {
        Comparator<JsonObject> byPrice = Comparator.comparingInt(p -> productPrice(p) == 0 ? Integer.MAX_VALUE : productPrice(p));
        switch (sort == null ? "" : sort) {
            case "asc": list.sort(byPrice); break;
            case "desc": list.sort(Comparator.comparingInt((JsonObject p) -> -productPrice(p))); break;
            case "new": list.sort(Comparator.comparingLong((JsonObject p) -> -p.get("publishMillis").getAsLong())); break;
            case "hot": list.sort(Comparator.comparingInt((JsonObject p) -> -hot(p))); break;
            default: list.sort(Comparator.comparingInt((JsonObject p) -> -sales(p)));
        }
    }

    JsonObject searchProducts(Map<String, String> f) {
        countSearch(f.getOrDefault("keywords", f.get("keyword")));
        List<JsonObject> list = matching(f);
        sort(list, f.get("sort"));
        int page = f.getOrDefault("page", "").isEmpty() ? 1 : Integer.parseInt(f.get("page"));
        int limit = f.getOrDefault("limit", "").isEmpty() ? 20 : Integer.parseInt(f.get("limit"));
        return page(list.stream().map(p -> productModel(p, null)).collect(Collectors.toList()), page, limit);
    }

    JsonArray filters(Map<String, String> f) {
        List<JsonObject> list = matching(f);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : cat.getAsJsonArray("options")) {
            JsonObject o = e.getAsJsonObject();
            TreeSet<String> values = new TreeSet<>();
            for (JsonObject p : list) values.addAll(optionValues(p, str(o, "key")));
            List<JsonObject> vs = new ArrayList<>();
            int i = 0;
            for (String v : values) vs.add(obj("value", v, "optionKey", str(o, "key"), "sort", ++i));
            rows.add(obj("id", num(o, "id"), "name", str(o, "name"), "key", str(o, "key"), "options", arr(vs)));
        }
        return arr(rows);
    }

    JsonArray hotKeys() {
        List<String> keys = new ArrayList<>();
        for (JsonElement e : cat.getAsJsonArray("hotKeys")) keys.add(e.getAsString());
        for (String s : searches.keySet()) if (!keys.contains(s)) keys.add(s);
        keys.sort(Comparator.comparingInt((String k) -> -searches.getOrDefault(k, 0)));
        JsonArray a = new JsonArray();
        keys.stream().limit(10).forEach(a::add);
        return a;
    }

    JsonObject comingSoon(int modelId, String month, int page) {
        String[] ym = month.split("-");
        if (ym.length != 2) throw bad("日期格式错误");
        Calendar c = Calendar.getInstance();
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject p : products.values()) {
            c.setTimeInMillis(p.get("publishMillis").getAsLong());
            if (c.get(Calendar.YEAR) == Integer.parseInt(ym[0]) && c.get(Calendar.MONTH) + 1 == Integer.parseInt(ym[1])
                    && (modelId == 0 || num(p, "modelId") == modelId)) list.add(p);
        }
        list.sort(Comparator.comparingLong(p -> p.get("publishMillis").getAsLong()));
        return page(list.stream().map(p -> productModel(p, null)).collect(Collectors.toList()), page, 20);
    }

    JsonArray ranking(int type, int modelId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject p : products.values()) if (published(p) && (modelId == 0 || num(p, "modelId") == modelId)) list.add(p);
        List<JsonObject> rows = list.stream().map(p -> productModel(p, null)).collect(Collectors.toList());
        switch (type) {
            case 1: rows.removeIf(r -> num(r, "spread") <= 0); rows.sort(Comparator.comparingInt(r -> -num(r, "spread"))); break;
            case 2: rows.removeIf(r -> num(r, "spread") >= 0); rows.sort(Comparator.comparingInt(r -> num(r, "spread"))); break;
            case 3: rows.sort(Comparator.comparingInt(r -> -sales(product(num(r, "productId"))))); break;
            case 4: rows.sort(Comparator.comparingInt(r -> -hot(product(num(r, "productId"))))); break;
            default: throw bad("未知的榜单类型");
        }
        return arr(rows);
    }

    JsonObject moreProducts(int modelId, String key, int page, int limit) {
        Map<String, String> f = new HashMap<>();
        f.put("modelId", String.valueOf(modelId));
        List<JsonObject> list = matching(f);
        sort(list, key);
        return page(list.stream().map(p -> productModel(p, null)).collect(Collectors.toList()), page, limit);
    }

    JsonObject productDetail(int id) {
        JsonObject p = product(id);
        views.merge(id, 1, Integer::sum);
        JsonArray images = new JsonArray();
        for (JsonElement e : p.getAsJsonArray("productImages")) images.add(url(e.getAsString()));
        return obj("productId", id, "productName", str(p, "productName"), "lastPrice", productLastPrice(p), "allowPresale", flag(p, "allowPresale"),
                "presaleProduct", flag(p, "presaleProduct"), "allowSell", flag(p, "allowSell"), "productImages", images,
                "mainPicture", url(str(p, "mainPicture")), "publishPrice", num(p, "publishPrice"), "productNumber", str(p, "productNumber"));
    }

    /** The product's H5 detail page, shown in the detail screen's web view. */
    String productPage(int id) {
        JsonObject p = product(id);
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>").append(str(p, "productName"))
                .append("</title></head><body><h1>").append(str(p, "productName")).append("</h1><p>货号 ").append(str(p, "productNumber"))
                .append("</p><p>发售日期 ").append(date(p.get("publishMillis").getAsLong())).append("</p>");
        for (JsonElement e : p.getAsJsonArray("productImages")) html.append("<img src=\"").append(url(e.getAsString())).append("\">");
        return html.append("</body></html>").toString();
    }

    JsonArray productSkus(int id) {
        JsonArray list = product(id).getAsJsonArray("skus");
        List<JsonObject> rows = new ArrayList<>();
        int i = 0;
        for (JsonElement e : list) {
            JsonObject s = e.getAsJsonObject();
            int skuId = num(s, "id");
            rows.add(obj("id", skuId, "sort", ++i, "specificationValue", str(s, "size"), "minPrice", lowestAsk(skuId, false, 0), "maxPrice", highestBid(skuId),
                    "lastPrice", lastDeal(o -> o.skuId == skuId, 0), "minSpecificationValue", str(list.get(0).getAsJsonObject(), "size"),
                    "maxSpecificationValue", str(list.get(list.size() - 1).getAsJsonObject(), "size"), "minPresalePrice", lowestAsk(skuId, true, 0)));
        }
        return arr(rows);
    }

    JsonObject topic(String id) {
        JsonObject t = topics.get(Integer.valueOf(id.matches("\\d+") ? id : "0"));
        if (t == null) throw notFound("专题不存在");
        Map<String, String> f = new HashMap<>();
        f.put("topic", id);
        return obj("topicTitle", str(t, "topicTitle"), "subtitle", str(t, "subtitle"), "topicDesc", str(t, "topicDesc"),
                "smallPicture", url(str(t, "smallPicture")), "bigPicture", url(str(t, "bigPicture")), "products", searchProducts(f));
    }

    JsonObject activity(int originalId) {
        for (JsonElement e : cat.getAsJsonArray("activities")) if (num(e.getAsJsonObject(), "originalId") == originalId) return e.getAsJsonObject();
        throw notFound("活动不存在");
    }

    /** 0 = not started, 1 = on, 2 = over (ended or sold out). */
    int activityStatus(JsonObject a) {
        long start = started + num(a, "startsInHours") * 3600000L, end = started + num(a, "endsInHours") * 3600000L;
        if (now() < start) return 0;
        return now() > end || remaining(a) <= 0 ? 2 : 1;
    }

    int remaining(JsonObject a) { return num(a, "limit") - operated.getOrDefault(num(a, "originalId"), 0); }

    JsonObject indexActivity() {
        JsonObject best = null;
        for (JsonElement e : cat.getAsJsonArray("activities")) {
            JsonObject a = e.getAsJsonObject();
            if (best == null || activityStatus(a) == 1 && activityStatus(best) != 1) best = a;
        }
        if (best == null) throw notFound("暂无活动");
        JsonObject p = product(num(best, "productId"));
        return obj("endTime", date(started + num(best, "endsInHours") * 3600000L), "mainPicture", url(str(p, "mainPicture")), "status", activityStatus(best),
                "originalPrice", num(best, "originalPrice"), "referencePrice", num(best, "referencePrice"), "winningNum", remaining(best),
                "productName", str(p, "productName"), "publishDate", date(started + num(best, "startsInHours") * 3600000L),
                "productId", num(p, "productId"), "originalId", num(best, "originalId"));
    }

    JsonObject createOperating(User u, String id) {
        JsonObject a = activity(id.matches("\\d+") ? Integer.parseInt(id) : 0);
        int st = activityStatus(a);
        if (st != 1) throw conflict(st == 0 ? "活动未开始" : "活动已结束");
        operated.merge(num(a, "originalId"), 1, Integer::sum);
        wins.add(u.id + ":" + num(a, "originalId"));
        JsonObject p = product(num(a, "productId")), s = sku(num(a, "skuId"));
        return obj("productId", num(p, "productId"), "skuId", num(s, "id"), "activityId", num(a, "originalId"), "activityType", 2,
                "productPrice", num(a, "originalPrice"), "productName", str(p, "productName"), "mainPicture", url(str(p, "mainPicture")),
                "specificationValue", str(s, "size"));
    }

    JsonArray areas() {
        return cat.getAsJsonArray("areas");
    }

    JsonObject version() {
        JsonObject v = cat.getAsJsonObject("version");
        return obj("versionCode", num(v, "versionCode"), "url", baseUrl + "download/" + str(v, "apkName"), "updateMessage", str(v, "updateMessage"),
                "isForce", flag(v, "isForce"));
    }

    byte[] apk(String name) {
        JsonObject v = cat.getAsJsonObject("version");
        if (!str(v, "apkName").equals(name)) throw notFound("文件不存在");
        byte[] seed = ("stand-in package " + num(v, "versionCode") + "\n").getBytes(StandardCharsets.UTF_8);
        byte[] out = new byte[num(v, "apkSize")];
        for (int i = 0; i < out.length; i++) out[i] = seed[i % seed.length];
        return out;
    }

    // ---------------------------------------------------------------- coupons and budgets

    JsonObject template(UserCoupon c) { return coupons.get(c.templateId); }

    /** scopeType: 0 everything, 1 goods, 2 identification (service type 1), 3 cleaning (service type 2). */
    boolean fits(UserCoupon c, Integer serviceType, boolean goods) {
        int scope = num(template(c), "scopeType");
        return scope == 0 || goods && scope == 1 || serviceType != null && scope == serviceType + 1;
    }

    boolean usable(UserCoupon c) { return c.status == 0 && c.end > now(); }

    JsonObject couponModel(UserCoupon c, User u) {
        JsonObject t = template(c);
        int st = c.status == 0 && c.end <= now() ? 2 : c.status;
        return obj("id", c.id, "userId", c.userId, "dealId", c.dealId, "couponId", c.templateId, "activityId", 0, "createDate", date(c.created),
                "updateDate", date(c.updated), "couponName", str(t, "couponName"), "couponDesc", str(t, "couponDesc"),
                "discount", new BigDecimal(str(t, "discount")), "endTime", date(c.end),
                "expiryDateDesc", "有效期至" + new SimpleDateFormat("yyyy.MM.dd").format(new Date(c.end)), "phone", u.phone, "scope", str(t, "scope"),
                "startTime", date(c.created), "threshold", new BigDecimal(str(t, "threshold")), "targetScopeTypeDesc", str(t, "scope"),
                "status", st, "statusLabel", st == 0 ? "已领取" : st == 1 ? "已使用" : "已失效");
    }

    JsonObject couponList(User u, Integer skuId, Integer serviceType, Integer money, int page, int limit) {
        boolean choosing = skuId != null && skuId > 0 || serviceType != null || money != null;
        boolean goods = skuId != null && skuId > 0 || serviceType == null;
        List<JsonObject> rows = new ArrayList<>();
        for (UserCoupon c : userCoupons.values()) {
            if (c.userId != u.id) continue;
            if (choosing && (!usable(c) || !fits(c, serviceType, goods) || money != null && num(template(c), "threshold") * 100 > money)) continue;
            rows.add(couponModel(c, u));
        }
        return page(rows, page, limit);
    }

    /** The discount (fen) of a user coupon for an amount, checking owner, state, scope and threshold. */
    int discount(User u, int couponId, Integer serviceType, int amount) {
        if (couponId == 0) return 0;
        UserCoupon c = userCoupons.get(couponId);
        if (c == null || c.userId != u.id || !usable(c) || !fits(c, serviceType, serviceType == null)
                || num(template(c), "threshold") * 100 > amount) throw bad("优惠券不可用");
        return Math.min(num(template(c), "discount") * 100, amount);
    }

    void useCoupon(int couponId, int dealId) {
        UserCoupon c = userCoupons.get(couponId);
        if (c == null) return;
        c.status = 1;
        c.dealId = dealId;
        c.updated = now();
    }

    void restoreCoupon(int couponId) {
        UserCoupon c = userCoupons.get(couponId);
        if (c != null && c.status == 1) {
            c.status = 0;
            c.dealId = 0;
            c.updated = now();
        }
    }

    boolean merchant(User u) { return u.userType == 2 && u.mStatus == 2; }

    long remainingDeposit(User u) { return u.deposit - u.frozen; }

    /** Budget of one deal, in fen; advanceOrderType 2 or 3 prices a sale, anything else a purchase. */
    JsonObject budget(User u, int price, int count, Integer type, Integer skuId, int couponId) {
        JsonObject b = obj("commission", 0, "commissionDiscountRatio", 0f, "commissionRatio", 0f, "discount", 0, "marginMoney", 0, "merchantNeedAmount", 0,
                "postage", 0, "productPrice", price, "purchaserPayAmount", 0, "purchaserTotalAmount", 0, "ranking", 0, "sellerIncomeAmount", 0,
                "sellerPayAmount", 0, "servicePayAmount", 0, "serviceProductAmount", 0, "serviceTotalAmount", 0, "merchantAmountEnough", true);
        if (price < 0 || count < 1) throw bad("价格不正确");
        if (type != null && (type == 2 || type == 3)) {
            float base = ratio("commissionRatio"), applied = merchant(u) ? ratio("merchantCommissionRatio") : base;
            int total = price * count;
            int commission = Math.round(total * applied / 100f), margin = Math.round(total * ratio("marginRatio") / 100f);
            b.addProperty("commissionRatio", base);
            b.addProperty("commissionDiscountRatio", applied);
            b.addProperty("commission", commission);
            b.addProperty("marginMoney", margin);
            b.addProperty("sellerIncomeAmount", total - commission);
            b.addProperty("sellerPayAmount", margin);
            if (merchant(u)) {
                b.addProperty("merchantNeedAmount", Math.max(0, margin - remainingDeposit(u)));
                b.addProperty("merchantAmountEnough", remainingDeposit(u) >= margin);
            }
            if (skuId != null && skuId > 0 && price > 0)
                b.addProperty("ranking", 1 + (int) advances.values().stream().filter(a -> a.skuId == skuId && a.type == type && a.status == 1 && a.price < price).count());
        } else {
            int postage = price > 0 ? fee("postage") : 0, total = price * count + postage;
            int discount = discount(u, couponId, null, price * count);
            b.addProperty("postage", postage);
            b.addProperty("discount", discount);
            b.addProperty("purchaserTotalAmount", total);
            b.addProperty("purchaserPayAmount", Math.max(0, total - discount));
            if (skuId != null && skuId > 0 && price > 0)
                b.addProperty("ranking", 1 + (int) advances.values().stream().filter(a -> a.skuId == skuId && a.type == 1 && a.status == 1 && a.price > price).count());
        }
        return b;
    }

    JsonObject serviceProduct(int id) {
        JsonObject sp = serviceProducts.get(id);
        if (sp == null) throw notFound("服务不存在");
        return sp;
    }

    JsonObject serviceBudget(User u, int spId, Collection<Integer> extraIds, int couponId) {
        JsonObject sp = serviceProduct(spId);
        int extras = 0;
        for (int id : extraIds) extras += num(extra(sp, id), "price");
        int total = num(sp, "price") + extras, type = num(sp, "serviceType");
        int discount = discount(u, couponId, type, total);
        JsonObject b = budget(u, 0, 1, null, null, 0);
        b.addProperty("serviceProductAmount", num(sp, "price"));
        b.addProperty("serviceTotalAmount", total);
        b.addProperty("discount", discount);
        b.addProperty("servicePayAmount", Math.max(0, total - discount));
        return b;
    }

    JsonObject extra(JsonObject sp, int id) {
        for (JsonElement e : sp.getAsJsonArray("extraServices")) if (num(e.getAsJsonObject(), "id") == id) return e.getAsJsonObject();
        throw bad("附加服务不存在");
    }

    // ---------------------------------------------------------------- bids and listings

    Advance newAdvance(User u, int type, int skuId, int price, int addressId) {
        JsonObject s = sku(skuId);
        if (price <= 0) throw bad("请输入价格");
        if (type == 3 && !flag(product(num(s, "productId")), "allowPresale")) throw bad("该商品不支持预售");
        Advance a = new Advance();
        a.id = next();
        a.userId = u.id;
        a.type = type;
        a.skuId = skuId;
        a.price = price;
        a.count = 1;
        a.addressId = ownAddress(u, addressId).id;
        a.status = 5;
        a.created = now();
        a.num = number(type == 1 ? "Q" : "S", a.id);
        return a;
    }

    /** A want-to-buy bid (advanceOrderType 1): the buyer pays the purchase budget up front. */
    JsonObject createBid(User u, JsonObject b) {
        Integer type = b.has("advanceOrderType") && !b.get("advanceOrderType").isJsonNull() ? num(b, "advanceOrderType") : null;
        if (type != null && (type == 2 || type == 3)) {
            JsonObject r = putAway(u, b);
            return obj("advanceOrderId", num(r, "advanceOrderId"), "orderId", 0);
        }
        Advance a = newAdvance(u, 1, num(b, "skuId"), num(b, "productPrice"), num(b, "addressId"));
        JsonObject budget = budget(u, a.price, 1, 1, a.skuId, num(b, "couponId"));
        a.postage = num(budget, "postage");
        a.discount = num(budget, "discount");
        a.payAmount = num(budget, "purchaserPayAmount");
        a.couponId = num(b, "couponId");
        a.indate = b.has("indate") && !b.get("indate").isJsonNull() ? num(b, "indate") : 7;   // 0: valid until cancelled
        a.blackPackaging = flag(b, "blackPackaging");
        advances.put(a.id, a);
        useCoupon(a.couponId, a.id);
        return obj("advanceOrderId", a.id, "orderId", 0);
    }

    /** A listing (advanceOrderType 2 spot, 3 presale): the seller's margin is frozen (merchant) or paid. */
    JsonObject putAway(User u, JsonObject b) {
        int type = num(b, "advanceOrderType");
        if (type != 2 && type != 3) throw bad("出售类型不正确");
        Advance a = newAdvance(u, type, num(b, "skuId"), num(b, "productPrice"), num(b, "addressId"));
        a.count = Math.max(1, num(b, "productCount"));
        JsonObject budget = budget(u, a.price, a.count, type, a.skuId, 0);
        a.margin = num(budget, "marginMoney");
        a.commission = num(budget, "commission");
        a.income = num(budget, "sellerIncomeAmount");
        a.ratio = budget.get("commissionDiscountRatio").getAsFloat();
        a.payAmount = a.margin;
        if (merchant(u)) {
            if (remainingDeposit(u) < a.margin) throw conflict("保证金余额不足");
            u.frozen += a.margin;
            a.frozen = a.margin;
            a.paid = true;
            a.status = 1;
        }
        advances.put(a.id, a);
        return obj("advanceOrderId", a.id);
    }

    Advance ownAdvance(User u, int id) {
        Advance a = advances.get(id);
        if (a == null || a.userId != u.id) throw notFound("订单不存在");
        return a;
    }

    JsonObject advanceList(User u, int type, int page) {
        List<JsonObject> rows = new ArrayList<>();
        List<Advance> list = new ArrayList<>(advances.values());
        Collections.reverse(list);
        for (Advance a : list) if (a.userId == u.id && a.type == type && (a.status == 1 || a.status == 5)) rows.add(advanceRow(a));
        return page(rows, page, 20);
    }

    /** Closes an advance and returns what it held: the paid amount to the wallet, a merchant's frozen margin to the deposit. */
    void closeAdvance(Advance a) {
        User u = users.get(a.userId);
        if (a.paid && a.frozen == 0 && a.payAmount > 0) credit(u, a.payAmount, 5, a.type == 1 ? "求购退款" : "保证金退还");
        u.frozen -= a.frozen;
        a.frozen = 0;
        a.status = 8;
        restoreCoupon(a.couponId);
    }

    JsonObject cancelAdvance(User u, JsonObject b) {
        Advance a = ownAdvance(u, num(b, "advanceId"));
        if (a.status != 1 && a.status != 5) throw conflict("当前状态不能取消");
        a.remark = str(b, "remark");
        closeAdvance(a);
        return advanceModel(a);
    }

    List<Advance> ownListings(User u, JsonObject b) {
        int type = num(b, "advanceOrderType") == 0 ? 2 : num(b, "advanceOrderType"), skuId = num(b, "skuId"), price = num(b, "productPrice");
        List<Advance> list = advances.values().stream().filter(a -> a.userId == u.id && a.type == type && a.skuId == skuId
                && (a.status == 1 || a.status == 5) && (price == 0 || a.price == price)).collect(Collectors.toList());
        if (list.isEmpty()) throw notFound("未找到在售商品");
        return list;
    }

    JsonObject downShelf(User u, JsonObject b) {
        int left = num(b, "productCount");
        for (Advance a : ownListings(u, b)) {
            if (left > 0 && left < a.count) {   // part of a listing: give back that share of its margin
                int share = a.margin * left / a.count;
                a.count -= left;
                a.margin -= share;
                a.payAmount = a.margin;
                if (a.frozen > 0) {
                    a.frozen -= share;
                    u.frozen -= share;
                } else if (a.paid && share > 0) credit(u, share, 5, "保证金退还");
                break;
            }
            if (left > 0) left -= a.count;
            closeAdvance(a);
            if (num(b, "productCount") > 0 && left <= 0) break;
        }
        return new JsonObject();
    }

    JsonObject adjustPrice(User u, JsonObject b) {
        int newPrice = num(b, "newPrice");
        if (newPrice <= 0) throw bad("请输入价格");
        if (newPrice <= highestBid(num(b, "skuId"))) throw bad("当前设置售价低于平台最高求购价");
        for (Advance a : ownListings(u, b)) {
            JsonObject budget = budget(u, newPrice, a.count, a.type, a.skuId, 0);
            a.price = newPrice;
            a.commission = num(budget, "commission");
            a.income = num(budget, "sellerIncomeAmount");
        }
        return new JsonObject();
    }

    JsonObject inventory(int productId, int type, List<Advance> list) {
        JsonObject p = product(productId);
        Map<String, List<Advance>> bySkuPrice = new LinkedHashMap<>();
        list.stream().sorted(Comparator.comparingInt((Advance a) -> a.skuId).thenComparingInt(a -> a.price))
                .forEach(a -> bySkuPrice.computeIfAbsent(a.skuId + ":" + a.price, k -> new ArrayList<>()).add(a));
        List<JsonObject> items = new ArrayList<>();
        for (List<Advance> group : bySkuPrice.values()) {
            Advance first = group.get(0);
            String size = str(sku(first.skuId), "size");
            List<JsonObject> details = new ArrayList<>();
            for (Advance a : group) details.add(obj("advanceId", a.id, "productId", productId, "productPrice", a.price, "advanceOrderNum", a.num,
                    "commissionRatio", a.ratio, "marginMoney", (float) a.margin, "commission", a.commission, "income", a.income, "specificationValue", size,
                    "advanceOrderStatusLabel", advanceLabel(a), "advanceOrderStatusDesc", a.status == 5 ? "请支付保证金" : "等待买家下单"));
            items.add(obj("productPrice", first.price, "productCount", group.stream().mapToInt(a -> a.count).sum(), "skuId", first.skuId,
                    "skuMinPrice", lowestAsk(first.skuId, type == 3, 0), "skuMaxPrice", highestBid(first.skuId), "specificationValue", size,
                    "advanceDetailRESList", arr(details)));
        }
        long last = list.stream().mapToLong(a -> a.created).max().orElse(0);
        return obj("productId", productId, "id", productId, "productName", str(p, "productName"), "mainPicture", url(str(p, "mainPicture")),
                "minProductPrice", list.stream().mapToInt(a -> a.price).min().orElse(0), "sizeCount", (int) list.stream().mapToInt(a -> a.skuId).distinct().count(),
                "productCount", list.stream().mapToInt(a -> a.count).sum(), "lastPutawayDate", date(last), "statusLabel", list.isEmpty() ? "已下架" : "出售中",
                "updateDate", date(last), "statusDescribe", list.isEmpty() ? "" : "等待买家下单", "advanceOrderType", type, "userInventoryDetailRESList", arr(items));
    }

    List<Advance> liveListings(User u) {
        return advances.values().stream().filter(a -> a.userId == u.id && a.type != 1 && (a.status == 1 || a.status == 5)).collect(Collectors.toList());
    }

    JsonObject inventoryList(User u, int page) {
        Map<String, List<Advance>> groups = new LinkedHashMap<>();
        for (Advance a : liveListings(u)) groups.computeIfAbsent(num(sku(a.skuId), "productId") + ":" + a.type, k -> new ArrayList<>()).add(a);
        List<JsonObject> rows = new ArrayList<>();
        for (Map.Entry<String, List<Advance>> g : groups.entrySet()) {
            String[] k = g.getKey().split(":");
            rows.add(inventory(Integer.parseInt(k[0]), Integer.parseInt(k[1]), g.getValue()));
        }
        Collections.reverse(rows);
        return page(rows, page, 20);
    }

    JsonObject inventoryDetail(User u, int productId, int type) {
        return inventory(productId, type, liveListings(u).stream().filter(a -> a.type == type && num(sku(a.skuId), "productId") == productId).collect(Collectors.toList()));
    }

    // ---------------------------------------------------------------- orders

    Order newOrder(int skuId, int price) {
        Order o = new Order();
        o.id = next();
        o.skuId = skuId;
        o.price = price;
        o.created = o.updated = now();
        o.num = number("D", o.id);
        return o;
    }

    void sellerTerms(Order o, User seller, int type) {
        JsonObject budget = budget(seller, o.price, 1, type, null, 0);
        o.commission = num(budget, "commission");
        o.income = num(budget, "sellerIncomeAmount");
        o.ratio = budget.get("commissionDiscountRatio").getAsFloat();
        o.margin = num(budget, "marginMoney");
    }

    JsonObject createOrder(User u, JsonObject b) {
        int skuId = num(b, "skuId");
        sku(skuId);
        Address address = ownAddress(u, num(b, "addressId"));
        if ("2".equals(str(b, "orderType"))) return sellNow(u, b, skuId, address);
        if (orders.values().stream().anyMatch(o -> o.buyerId == u.id && o.status == 1)) throw new Problem(351, "您有未支付的订单，请先处理", "unpaid order exists");
        boolean presale = flag(b, "presale");
        String win = u.id + ":" + str(b, "activityId");   // a lottery win is sold from the platform's stock at its own price
        boolean won = wins.contains(win) && num(activity(num(b, "activityId")), "skuId") == skuId;
        int best = won ? num(activity(num(b, "activityId")), "originalPrice") : lowestAsk(skuId, presale, u.id);
        if (best == 0) throw conflict("该尺码暂无出售");
        if (num(b, "productPrice") < best) throw conflict("价格已变动，请重新下单");
        Order o = newOrder(skuId, best);
        o.orderType = "1";
        o.buyerId = u.id;
        o.buyerAddressId = address.id;
        o.blackPackaging = flag(b, "blackPackaging");
        Advance listing = won ? null : bestListing(skuId, presale, u.id);
        if (listing != null && listing.price == best) {   // one unit of the listing moves into the order, with its share of the margin
            o.listingId = listing.id;
            o.sellerId = listing.userId;
            o.sellerAddressId = listing.addressId;
            o.commission = listing.commission / listing.count;
            o.income = listing.income / listing.count;
            o.ratio = listing.ratio;
            o.margin = listing.margin / listing.count;
            o.marginPaid = true;
            o.marginFrozen = listing.frozen > 0;
            moveUnit(listing, o, -1);
        } else {
            o.marginPaid = true;   // the platform's own stock
        }
        JsonObject budget = budget(u, best, 1, 1, skuId, num(b, "couponId"));
        o.postage = num(budget, "postage");
        o.discount = num(budget, "discount");
        o.buyerPay = num(budget, "purchaserPayAmount");
        o.couponId = num(b, "couponId");
        o.status = 1;
        o.waitPay = now() + fee("payWaitMinutes") * 60000L;
        orders.put(o.id, o);
        wins.remove(win);
        useCoupon(o.couponId, o.id);
        return obj("advanceOrderId", o.listingId, "orderId", o.id);
    }

    /** Sells to the highest open bid: the bidder has paid already, the seller owes the margin. */
    JsonObject sellNow(User u, JsonObject b, int skuId, Address address) {
        if (!flag(product(num(sku(skuId), "productId")), "allowSell")) throw bad("该商品暂不支持出售");
        Advance bid = bestBid(skuId, u.id);
        if (bid == null) throw conflict("该尺码暂无求购");
        if (num(b, "productPrice") > bid.price) throw conflict("价格已变动，请重新下单");
        Order o = newOrder(skuId, bid.price);
        o.orderType = "2";
        o.buyerId = bid.userId;
        o.buyerAddressId = bid.addressId;
        o.sellerId = u.id;
        o.sellerAddressId = address.id;
        o.bidId = bid.id;
        o.postage = bid.postage;
        o.discount = bid.discount;
        o.couponId = bid.couponId;
        o.buyerPay = bid.payAmount;
        o.buyerPaid = true;
        o.blackPackaging = bid.blackPackaging;
        sellerTerms(o, u, 2);
        if (merchant(u)) {
            if (remainingDeposit(u) < o.margin) throw conflict("保证金余额不足");
            u.frozen += o.margin;
            o.marginPaid = o.marginFrozen = true;
        }
        o.status = 2;
        bid.status = 2;
        bid.orderId = o.id;
        orders.put(o.id, o);
        return obj("advanceOrderId", bid.id, "orderId", o.id);
    }

    Order visibleOrder(User u, int id) {
        Order o = orders.get(id);
        if (o == null || o.buyerId != u.id && o.sellerId != u.id) throw notFound("订单不存在");
        return o;
    }

    JsonObject orderList(User u, String orderType, List<Integer> statuses, int page) {
        List<JsonObject> rows = new ArrayList<>();
        List<Order> list = new ArrayList<>(orders.values());
        Collections.reverse(list);
        for (Order o : list) {
            boolean mine = "2".equals(orderType) ? o.sellerId == u.id : o.buyerId == u.id;
            if (mine && (statuses.isEmpty() || statuses.contains(o.status))) rows.add(orderModel(o));
        }
        return page(rows, page, 20);
    }

    /** Moves one unit (and its commission, income and margin) out of a listing (-1) or back into it (+1). */
    void moveUnit(Advance listing, Order o, int sign) {
        listing.count += sign;
        listing.commission += sign * o.commission;
        listing.income += sign * o.income;
        listing.margin += sign * o.margin;
        listing.payAmount = listing.margin;
        if (o.marginFrozen) listing.frozen += sign * o.margin;
        if (listing.count == 0) listing.status = 2;
        else if (listing.status == 2) listing.status = 1;
    }

    /** Gives a seller back the margin an order holds: unfrozen for a merchant, refunded otherwise. */
    void returnMargin(Order o) {
        User seller = users.get(o.sellerId);
        if (seller == null || !o.marginPaid) return;
        if (o.marginFrozen) seller.frozen -= o.margin;
        else credit(seller, o.margin, 5, "保证金退还");
    }

    /** Closes an order: refunds a paid buyer, returns the listing or closes the bid, gives the seller's margin back. */
    void closeOrder(Order o, String remark) {
        if (o.buyerPaid) credit(users.get(o.buyerId), o.buyerPay, 5, "订单退款");
        else restoreCoupon(o.couponId);
        if (o.bidId != 0) advances.get(o.bidId).status = 8;
        Advance listing = advances.get(o.listingId);
        if (listing != null && listing.status != 8) moveUnit(listing, o, 1);
        else returnMargin(o);
        o.status = 8;
        o.remark = remark;
        o.updated = now();
        o.events.add(new String[]{String.valueOf(now()), "订单已关闭"});
    }

    JsonObject cancelOrder(User u, JsonObject b) {
        Order o = visibleOrder(u, num(b, "orderId"));
        if (o.status != 1 && o.status != 2) throw conflict("当前状态不能取消");
        closeOrder(o, str(b, "remark"));
        Advance shape = new Advance();
        shape.id = o.bidId;
        shape.type = o.orderType.equals("2") ? 1 : 2;
        shape.skuId = o.skuId;
        shape.price = o.price;
        shape.status = 8;
        shape.payAmount = o.buyerPay;
        shape.postage = o.postage;
        shape.discount = o.discount;
        shape.commission = o.commission;
        shape.income = o.income;
        shape.ratio = o.ratio;
        shape.margin = o.margin;
        shape.userId = u.id;
        shape.addressId = o.buyerId == u.id ? o.buyerAddressId : o.sellerAddressId;
        shape.created = o.created;
        shape.num = o.num;
        shape.remark = o.remark;
        return advanceModel(shape);
    }

    JsonObject shipOrder(User u, JsonObject b) {
        Order o = visibleOrder(u, num(b, "orderId"));
        if (o.sellerId != u.id || o.status != 2) throw conflict("当前状态不能发货");
        if (!o.marginPaid) throw conflict("请先支付保证金");
        if (str(b, "expressNumber").trim().isEmpty()) throw bad("请填写物流单号");
        if (num(b, "platformId") != WAREHOUSE) throw bad("请选择收货平台");
        o.sellerExpress = str(b, "expressNumber").trim();
        o.status = 3;
        o.deliverDate = o.updated = now();
        o.events.add(new String[]{String.valueOf(now()), "已揽收，发往" + str(fees, "platformName")});
        return new JsonObject();
    }

    /** The platform's side, which no app screen drives: the parcel the seller sent passed identification and went out to the buyer. */
    void platformShip(int orderId, String expressNumber) {
        Order o = orders.get(orderId);
        if (o == null || o.status < 3 || o.status > 6) throw conflict("当前状态不能发货");
        o.status = 7;
        o.buyerExpress = expressNumber;
        o.updated = now();
        o.events.add(new String[]{String.valueOf(now()), ORDER_DESCS[7]});
    }

    /** The buyer confirms receipt of what the platform sent (status 7): the seller is paid the income and gets the margin back. */
    JsonObject confirmOrder(User u, JsonObject b) {
        Order o = visibleOrder(u, num(b, "orderId"));
        if (o.buyerId != u.id || o.status != 7) throw conflict("当前状态不能确认收货");
        o.status = 9;
        o.updated = now();
        o.events.add(new String[]{String.valueOf(now()), "买家已确认收货"});
        if (users.containsKey(o.sellerId)) credit(users.get(o.sellerId), o.income, 4, "出售收入");
        returnMargin(o);
        return new JsonObject();
    }

    // ---------------------------------------------------------------- service orders (1 identification, 2 cleaning)

    static final String[] SERVICE_LABELS = {"", "待支付", "服务中", "已完成", "服务失败", "已取消", "已失效"};

    JsonArray imageTypes(JsonObject sp) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : sp.getAsJsonArray("imageTypes")) {
            JsonObject t = e.getAsJsonObject();
            rows.add(obj("id", num(t, "id"), "sort", num(t, "sort"), "typeName", str(t, "typeName"), "background", url(str(t, "background")),
                    "status", num(t, "status"), "select", false, "sendImage", ""));
        }
        return arr(rows);
    }

    JsonObject identificationService() {
        return serviceProducts.values().stream().filter(sp -> num(sp, "serviceType") == 1).findFirst().orElseThrow(() -> notFound("服务不存在"));
    }

    JsonObject identificationIndex() {
        JsonObject base = cat.getAsJsonObject("identificationStats");
        List<ServiceOrder> list = services.values().stream().filter(s -> s.serviceType == 1 && s.status != 1 && s.status != 5).collect(Collectors.toList());
        return obj("number", num(base, "number") + list.size(), "people", num(base, "people") + (int) list.stream().mapToInt(s -> s.userId).distinct().count());
    }

    JsonObject identificationDetail(String productId) {
        JsonObject p = product(productId.matches("\\d+") ? Integer.parseInt(productId) : 0);
        return obj("id", num(p, "productId"), "orderNum", "", "productNumber", str(p, "productNumber"), "productName", str(p, "productName"),
                "brandLogo", brandLogo(p), "mainPicture", url(str(p, "mainPicture")), "status", 0, "statusLabel", "", "payAmount", 0,
                "modelId", num(p, "modelId"), "identificationStatus", 0, "identificationResult", 0, "defaultOrderImage", url(str(p, "mainPicture")),
                "orderStatusLabel", "", "imageTypeList", imageTypes(identificationService()));
    }

    JsonArray serviceItems(int serviceType) {
        return arr(serviceProducts.values().stream().filter(sp -> num(sp, "serviceType") == serviceType).sorted(Comparator.comparingInt(sp -> num(sp, "sort")))
                .map(sp -> obj("id", num(sp, "id"), "productName", str(sp, "productName"), "serviceIcon", url(str(sp, "serviceIcon")), "price", num(sp, "price"),
                        "sort", num(sp, "sort"))).collect(Collectors.toList()));
    }

    JsonObject serviceDetail(int spId, Integer providerId) {
        JsonObject sp = serviceProduct(spId);
        List<JsonObject> extras = new ArrayList<>(), providers = new ArrayList<>();
        for (JsonElement e : sp.getAsJsonArray("extraServices")) {
            JsonObject x = e.getAsJsonObject();
            if (providerId == null || contains(x, "providerIds", providerId))
                extras.add(obj("id", num(x, "id"), "price", num(x, "price"), "serviceName", str(x, "serviceName"), "select", false, "status", num(x, "status"),
                        "sort", num(x, "sort")));
        }
        for (JsonElement e : sp.getAsJsonArray("providers")) {
            JsonObject x = e.getAsJsonObject();
            providers.add(obj("serviceProviderId", num(x, "serviceProviderId"), "serviceProviderName", str(x, "serviceProviderName"),
                    "selectDescription", str(x, "selectDescription")));
        }
        return obj("imageTypeList", imageTypes(sp), "extraServiceList", arr(extras), "serviceProviderList", arr(providers));
    }

    JsonObject provider(JsonObject sp, int id) {
        for (JsonElement e : sp.getAsJsonArray("providers")) if (num(e.getAsJsonObject(), "serviceProviderId") == id) return e.getAsJsonObject();
        return null;
    }

    JsonObject createService(User u, JsonObject b) {
        JsonObject sp = serviceProduct(num(b, "serviceProductId"));
        ServiceOrder s = new ServiceOrder();
        s.serviceType = num(sp, "serviceType");
        s.spId = num(sp, "id");
        if (s.serviceType == 1) s.productId = num(product(num(b, "productId")), "productId");
        else {
            if (provider(sp, num(b, "serviceProviderId")) == null) throw bad("请选择服务商");
            s.providerId = num(b, "serviceProviderId");
            s.addressId = ownAddress(u, num(b, "addressId")).id;
            if (b.has("extraServiceIds")) for (JsonElement e : b.getAsJsonArray("extraServiceIds")) {
                if (!contains(extra(sp, e.getAsInt()), "providerIds", s.providerId)) throw bad("该服务商不提供此附加服务");
                s.extras.add(e.getAsInt());
            }
        }
        Set<Integer> sent = new HashSet<>();
        if (b.has("imageList")) for (JsonElement e : b.getAsJsonArray("imageList")) {
            JsonObject img = e.getAsJsonObject();
            if (str(img, "imageUrl").isEmpty()) continue;
            s.images.add(new Object[]{num(img, "imageTypeId"), str(img, "imageUrl")});
            sent.add(num(img, "imageTypeId"));
        }
        for (JsonElement e : sp.getAsJsonArray("imageTypes"))
            if (num(e.getAsJsonObject(), "status") == 1 && !sent.contains(num(e.getAsJsonObject(), "id"))) throw bad("必传图片未上传完全");
        s.couponId = num(b, "couponId");
        JsonObject budget = serviceBudget(u, s.spId, s.extras, s.couponId);
        s.id = next();
        s.userId = u.id;
        s.price = num(budget, "serviceProductAmount");
        s.total = num(budget, "serviceTotalAmount");
        s.discount = num(budget, "discount");
        s.pay = num(budget, "servicePayAmount");
        s.remark = str(b, "remark");
        s.created = s.updated = now();
        s.waitPay = now() + fee("payWaitMinutes") * 60000L;
        s.num = number(s.serviceType == 1 ? "J" : "X", s.id);
        s.status = 1;
        services.put(s.id, s);
        useCoupon(s.couponId, s.id);
        if (s.pay == 0) servicePaid(s);
        return obj("advanceOrderId", 0, "orderId", s.id);
    }

    void servicePaid(ServiceOrder s) {
        s.status = 2;
        s.identStatus = s.serviceType == 1 ? 1 : 0;
        s.updated = now();
        // The appraiser asks for the optional photos an identification order came without (需补图), giving a day to send them.
        if (s.serviceType == 1 && !missingImages(s).isEmpty()) { s.identStatus = 4; s.supplementDue = now() + 86400000L; }
    }

    /** The platform's appraiser, whom no app screen drives, gives a paid identification order its verdict (1, 2 genuine; 3 fake; 4 undecidable). */
    void appraise(int orderId, int result, String appraiser) {
        ServiceOrder s = services.get(orderId);
        if (s == null || s.serviceType != 1 || s.status != 2 || s.identStatus != 1) throw conflict("当前状态不能鉴定");
        s.identResult = result;
        s.identStatus = 2;
        s.appraiser = appraiser;
        s.status = 3;
        s.updated = now();
    }

    List<String> missingImages(ServiceOrder s) {
        List<String> names = new ArrayList<>();
        for (JsonElement e : serviceProduct(s.spId).getAsJsonArray("imageTypes"))
            if (s.images.stream().noneMatch(img -> (Integer) img[0] == num(e.getAsJsonObject(), "id"))) names.add(str(e.getAsJsonObject(), "typeName"));
        return names;
    }

    ServiceOrder ownService(User u, int id) {
        ServiceOrder s = services.get(id);
        if (s == null || s.userId != u.id) throw notFound("订单不存在");
        return s;
    }

    String imageType(JsonObject sp, int typeId) {
        for (JsonElement e : sp.getAsJsonArray("imageTypes")) if (num(e.getAsJsonObject(), "id") == typeId) return str(e.getAsJsonObject(), "typeName");
        return "补充图片";
    }

    JsonObject serviceRow(ServiceOrder s) {
        JsonObject sp = serviceProduct(s.spId), p = s.productId == 0 ? null : product(s.productId);
        String label = s.serviceType == 1 && s.status == 2 ? (s.identStatus == 4 ? "需补图" : "鉴定中") : SERVICE_LABELS[s.status];
        return obj("id", s.id, "orderNum", s.num, "productNumber", p == null ? "" : str(p, "productNumber"),
                "productName", p == null ? str(sp, "productName") : str(p, "productName"), "brandLogo", p == null ? "" : brandLogo(p),
                "mainPicture", url(str(p == null ? sp : p, p == null ? "serviceIcon" : "mainPicture")), "status", s.status, "statusLabel", label,
                "payAmount", s.pay, "modelId", p == null ? 0 : num(p, "modelId"), "identificationStatus", s.identStatus,
                "identificationResult", s.identResult, "defaultOrderImage", s.images.isEmpty() ? url(str(sp, "serviceIcon")) : (String) s.images.get(0)[1],
                "orderStatusLabel", label);
    }

    JsonObject serviceList(User u, int serviceType, int page, int limit) {
        List<JsonObject> rows = new ArrayList<>();
        List<ServiceOrder> list = new ArrayList<>(services.values());
        Collections.reverse(list);
        for (ServiceOrder s : list) if (s.userId == u.id && s.serviceType == serviceType) rows.add(serviceRow(s));
        return page(rows, page, limit);
    }

    JsonObject serviceOrderDetail(User u, int id) {
        ServiceOrder s = ownService(u, id);
        JsonObject sp = serviceProduct(s.spId), row = serviceRow(s), pv = provider(sp, s.providerId);
        Address a = addresses.get(s.addressId);
        List<JsonObject> images = new ArrayList<>(), extras = new ArrayList<>();
        int i = 0;
        for (Object[] img : s.images) images.add(obj("id", img[0], "sort", ++i, "typeName", imageType(sp, (Integer) img[0]), "imageUrl", img[1]));
        for (int x : s.extras) {
            JsonObject e = extra(sp, x);
            extras.add(obj("id", x, "price", num(e, "price"), "sort", num(e, "sort"), "status", num(e, "status"), "serviceName", str(e, "serviceName")));
        }
        JsonObject ident = obj("identificationResult", s.identResult, "orderId", s.id, "status", s.identStatus, "identificationCode", s.num,
                "appraiserName", s.appraiser, "appraiserAvatar", "", "identificationDescription", s.identStatus == 4 ? "鉴定师需要更多细节图片" : "",
                "supplementDescription", s.identStatus == 4 ? "请补充：" + String.join("、", missingImages(s)) : "", "goodsPhotoUrl", "",
                "statusLabel", str(row, "statusLabel"), "identificationResultLabel", "");
        return obj("id", s.id, "productId", s.productId, "identificationStatus", s.identStatus, "serviceType", s.serviceType, "status", s.status,
                "payAmount", s.pay, "totalAmount", s.total, "discountAmount", s.discount, "orderStatusRemark", s.status == 1 ? "请尽快完成支付" : "",
                "orderNum", s.num, "productName", str(row, "productName"), "productNumber", str(row, "productNumber"), "mainPicture", str(row, "mainPicture"),
                "brandLogo", str(row, "brandLogo"), "deadTime", s.identStatus == 4 ? date(s.supplementDue) : "", "waitPayTime", s.status == 1 ? date(s.waitPay) : "", "createDate", date(s.created),
                "identification", ident, "updateDate", date(s.updated), "remark", s.remark, "statusLabel", str(row, "statusLabel"), "imageList", arr(images),
                "extraServiceList", arr(extras), "userReceiver", a == null ? "" : a.name, "userPhone", a == null ? "" : a.phone,
                "userAreaCode", a == null ? "" : a.areaCode, "userAddress", a == null ? "" : a.address, "userAddressDetail", a == null ? "" : a.addressDetail,
                "serviceProviderName", str(pv, "serviceProviderName"), "serviceProviderReceiver", str(pv, "receiver"), "serviceProviderPhone", str(pv, "phone"),
                "serviceProviderAreaCode", str(pv, "areaCode"), "serviceProviderAddress", str(pv, "address"),
                "serviceProviderAddressDetail", str(pv, "addressDetail"), "statusDesc", str(row, "statusLabel"),
                "deliverRemark", s.events.isEmpty() ? "" : s.events.get(s.events.size() - 1)[1], "deliverDate", date(s.deliverDate),
                "expressNumber", s.expressNumber);
    }

    JsonObject supplement(User u, JsonObject b) {
        ServiceOrder s = ownService(u, num(b, "orderId"));
        if (s.status != 2) throw conflict("当前状态不能补图");
        if (!b.has("image") || b.getAsJsonArray("image").size() == 0) throw bad("请上传图片");
        for (JsonElement e : b.getAsJsonArray("image")) s.images.add(new Object[]{0, e.getAsString()});
        if (s.identStatus == 4) s.identStatus = 1;
        s.updated = now();
        return new JsonObject();
    }

    JsonObject shipService(User u, JsonObject b) {
        ServiceOrder s = ownService(u, num(b, "orderId"));
        if (s.status != 2 || !s.expressNumber.isEmpty()) throw conflict("当前状态不能发货");
        if (str(b, "expressNumber").trim().isEmpty()) throw bad("请填写物流单号");
        s.expressNumber = str(b, "expressNumber").trim();
        s.status = 3;
        s.deliverDate = s.updated = now();
        JsonObject pv = provider(serviceProduct(s.spId), s.providerId);
        s.events.add(new String[]{String.valueOf(now()), "已寄出，发往" + (pv == null ? str(fees, "platformName") : str(pv, "serviceProviderName"))});
        return new JsonObject();
    }

    JsonObject express(User u, int id, Integer type) {
        String mailNo;
        List<String[]> events;
        if (type != null && type == 3) {
            ServiceOrder s = ownService(u, id);
            mailNo = s.expressNumber;
            events = s.events;
        } else {
            Order o = visibleOrder(u, id);
            mailNo = o.sellerExpress;
            events = o.events;
        }
        if (mailNo.isEmpty()) events = Collections.emptyList();   // nothing shipped yet: no records
        List<JsonObject> routes = new ArrayList<>();
        for (int i = events.size() - 1; i >= 0; i--) {
            Date d = new Date(Long.parseLong(events.get(i)[0]));
            routes.add(obj("remark", events.get(i)[1], "acceptTime", date(d.getTime()), "acceptAddress", "", "opcode", String.valueOf(i + 1),
                    "time", new SimpleDateFormat("HH:mm").format(d), "day", new SimpleDateFormat("yyyy-MM-dd").format(d)));
        }
        return obj("orderId", id, "mailNo", mailNo, "routeList", routes.isEmpty() ? JsonNull.INSTANCE : arr(routes));   // no route events yet: null
    }

    // ---------------------------------------------------------------- merchant (status 0 new, 1 fee paid, 2 merchant, 3 quit applied)

    JsonObject merchantDetail(User u) {
        int factor = fee("merchantLimitFactor");
        return obj("lastEnterDate", date(u.mLastEnter), "remainingAmount", (float) remainingDeposit(u), "remark", "保证金可用于出售商品",
                "status", u.mStatus, "totalAmount", factor <= 0 ? -1 : (int) (u.deposit * factor), "marginMoney", (int) u.deposit,
                "quitApplyStatus", u.mQuitStatus, "quitApplyDate", date(u.mQuitDate), "quitReason", u.mQuitReason);
    }

    JsonObject createMerchantOrder(User u, JsonObject b) {
        int amount = num(b, "totalAmount");
        if (amount <= 0) throw bad("金额不正确");
        if (u.mStatus != 0 && u.mStatus != 2) throw conflict("当前状态不能下单");
        if (u.mStatus == 0 && amount != fee("entryFee")) throw bad("入驻费用不正确");
        MerchantOrder m = new MerchantOrder();
        m.id = next();
        m.userId = u.id;
        m.amount = amount;
        m.entry = u.mStatus == 0;
        m.created = now();
        merchantOrders.put(m.id, m);
        return obj("orderId", m.id, "productPrice", amount, "status", 1, "orderNum", number("M", m.id), "advanceNum", "", "createDate", date(m.created),
                "deadline", "", "productName", m.entry ? "商家入驻费" : "保证金充值", "mainPicture", "", "waitPayTime", "", "expressNumber", "",
                "orderStatusImage", "", "specificationValue", "", "orderType", "merchant", "advanceId", 0, "orderStatusLabel", "待付款");
    }

    static boolean validIdCard(String id) {
        if (id == null || !id.matches("\\d{17}[\\dXx]")) return false;
        int[] w = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) sum += (id.charAt(i) - '0') * w[i];
        return "10X98765432".charAt(sum % 11) == Character.toUpperCase(id.charAt(17));
    }

    /** Checked here against the ID number's own check digit; no outside certification service can be reached. */
    JsonObject realName(User u, JsonObject b) {
        if (u.mStatus != 1) throw conflict("请先支付入驻费用");
        if (str(b, "realName").trim().isEmpty() || !validIdCard(str(b, "idCardNo"))) throw bad("身份信息不正确");
        u.realName = str(b, "realName").trim();
        u.idCardNo = str(b, "idCardNo");
        u.mStatus = 2;
        u.userType = 2;
        return obj("url", "");
    }

    JsonObject marginMoneys(User u) {
        List<JsonObject> rows = new ArrayList<>();
        List<MerchantOrder> list = new ArrayList<>(merchantOrders.values());
        Collections.reverse(list);
        for (MerchantOrder m : list) if (m.userId == u.id && m.status == 1) rows.add(obj("amount", m.amount, "createDate", date(m.created),
                "description", m.entry ? "商家入驻费" : "保证金充值", "remark", "", "status", m.status));
        return page(rows, 1, Math.max(rows.size(), 1));
    }

    JsonObject quitApply(User u, JsonObject b) {
        if (u.mStatus != 2) throw conflict("当前状态不能申请退出");
        if (u.frozen > 0) throw conflict("存在进行中的出售，不能退出");
        u.mStatus = 3;
        u.mQuitStatus = 1;
        u.mQuitDate = now();
        u.mQuitReason = str(b, "quitReason");
        return new JsonObject();
    }

    // ---------------------------------------------------------------- payments

    /** What an id is waiting to be paid for; ids are unique across all kinds of record. */
    final class Payable {
        long amount;
        Runnable paid;
    }

    Payable payable(User u, int id) {
        Payable p = new Payable();
        Advance a = advances.get(id);
        Order o = orders.get(id);
        ServiceOrder s = services.get(id);
        MerchantOrder m = merchantOrders.get(id);
        if (a != null && a.userId == u.id && a.status == 5) {
            p.amount = a.payAmount;
            p.paid = () -> { a.paid = true; a.status = 1; if (a.type == 1 && a.indate > 0) a.deadline = now() + a.indate * 86400000L; };
        } else if (o != null && o.buyerId == u.id && o.status == 1) {
            p.amount = o.buyerPay;
            p.paid = () -> { o.buyerPaid = true; o.status = 2; o.updated = now(); };
        } else if (o != null && o.sellerId == u.id && !o.marginPaid && o.status == 2) {
            p.amount = o.margin;
            p.paid = () -> o.marginPaid = true;
        } else if (s != null && s.userId == u.id && s.status == 1) {
            p.amount = s.pay;
            p.paid = () -> servicePaid(s);
        } else if (m != null && m.userId == u.id && m.status == 0) {
            p.amount = m.amount;
            p.paid = () -> {
                m.status = 1;
                if (m.entry) { u.mStatus = 1; u.mLastEnter = now(); } else u.deposit += m.amount;
            };
        } else throw notFound("没有待支付的订单");
        return p;
    }

    JsonObject payInfo(String prepayId, long amount) {
        JsonObject pay = cat.getAsJsonObject("payment");
        String nonce = random(8), ts = String.valueOf(now() / 1000);
        // WeChat Pay signs the app payment fields as sorted key=value pairs with the merchant's
        // API key; this sign is an unkeyed SHA-256 of the app id, nonce, prepay id, timestamp and
        // amount run together, in upper-case hex.
        String sign = sha256(str(pay, "appId") + nonce + prepayId + ts + amount).toUpperCase();
        return obj("appid", str(pay, "appId"), "noncestr", nonce, "package", "Sign=WXPay", "partnerid", str(pay, "partnerId"),
                "prepayid", prepayId, "sign", sign, "timestamp", ts);
    }

    /** WeChat Pay (3) or Alipay (2): the request is recorded, but with no payment service behind it the order stays unpaid. */
    JsonObject preRequest(User u, JsonObject b) {
        int mode = num(b, "paymentMode");
        if (mode != 2 && mode != 3) throw bad("请选择支付方式");
        Payable p = payable(u, num(b, "orderId"));
        String prepayId = (mode == 2 ? "ali" : "wx") + random(10);
        payRequests.add(new String[]{prepayId, String.valueOf(num(b, "dealType")), String.valueOf(num(b, "orderId")), String.valueOf(mode)});
        JsonObject info = payInfo(prepayId, p.amount);
        if (mode == 2) {
            JsonObject pay = cat.getAsJsonObject("payment");
            String order = "app_id=" + str(pay, "alipayAppId") + "&method=alipay.trade.app.pay&out_trade_no=" + prepayId
                    + "&total_amount=" + BigDecimal.valueOf(p.amount).movePointLeft(2).toPlainString();
            // As in alipayInfo, this order string carries a bare SHA-256 hex where Alipay expects
            // an RSA signature made with the app's private key.
            info.addProperty("sign", order + "&sign=" + sha256(order));
        }
        return info;
    }

    JsonObject payBalance(User u, JsonObject b) {
        useCode(u.phone, str(b, "code"));
        Payable p = payable(u, num(b, "orderId"));
        if (u.balance < p.amount) throw bad("余额不足");
        if (p.amount > 0) credit(u, -p.amount, 3, "余额支付");
        p.paid.run();
        return payInfo("bal" + random(10), p.amount);
    }

    // ---------------------------------------------------------------- uploads

    JsonObject ossCredentials() {
        String id = "STS." + random(10), secret = random(16), token = random(32);
        ossKeys.put(id, new String[]{secret, token, String.valueOf(now() + 3600000L)});
        return obj("AccessKeySecret", secret, "SecurityToken", token, "AccessKeyId", id);
    }

    /** Accepts a PUT signed with credentials from api/oss (key id and security token, not yet expired). */
    boolean ossAllowed(String authorization, String securityToken) {
        if (authorization == null || !authorization.startsWith("OSS ") || !authorization.contains(":")) return false;
        // Only the key id, the security token and the expiry are checked; Alibaba Cloud OSS also
        // recomputes the HMAC-SHA1 signature after the colon from the key secret and the request,
        // and refuses a mismatch, whereas any text after the colon passes here.
        String[] k = ossKeys.get(authorization.substring(4, authorization.indexOf(':')));
        return k != null && k[1].equals(securityToken) && Long.parseLong(k[2]) > now();
    }

    String saveFile(String name, byte[] bytes) {
        String stored = next() + "_" + name.replaceAll("[^A-Za-z0-9._-]", "_");
        files.put(stored, bytes);
        return baseUrl + "files/" + stored;
    }

    // ---------------------------------------------------------------- time passing

    /** Lapses what has run out: unpaid orders and service orders past their pay time, bids past their validity. */
    void expire() {
        long t = now();
        for (Order o : orders.values()) if (o.status == 1 && o.waitPay < t) closeOrder(o, "超时未支付");
        for (ServiceOrder s : services.values()) if (s.status == 1 && s.waitPay < t) { s.status = 5; restoreCoupon(s.couponId); }
        for (Advance a : advances.values()) if (a.type == 1 && a.status == 1 && a.deadline > 0 && a.deadline < t) closeAdvance(a);
    }

    static JsonObject parse(String json) {
        JsonElement e = new JsonParser().parse(json);
        if (!e.isJsonObject()) throw bad("请求格式错误");
        return e.getAsJsonObject();
    }
}
