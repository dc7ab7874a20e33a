// Stand-in for the app's own REST server (not the real one): a small HTTP server on this machine that
// serves the endpoints the app's Retrofit interfaces declare, plus the WeChat code exchange, the OSS
// upload endpoint and the update check, answering from Store.
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class StandInServer {

    interface Handler { Object handle(Req r); }

    static final class Route {
        final String method;
        final String[] parts;
        final boolean auth;
        final Handler handler;

        Route(String method, String path, boolean auth, Handler handler) {
            this.method = method;
            this.parts = path.split("/");
            this.auth = auth;
            this.handler = handler;
        }

        Map<String, String> match(String method, String[] segs) {
            if (!this.method.equals(method) || segs.length != parts.length) return null;
            Map<String, String> vars = new HashMap<>();
            for (int i = 0; i < parts.length; i++) {
                if (parts[i].startsWith("{")) vars.put(parts[i].substring(1, parts[i].length() - 1), segs[i]);
                else if (!parts[i].equals(segs[i])) return null;
            }
            return vars;
        }
    }

    /** One request: path variables, query (repeatable), body, the signed-in user. */
    static final class Req {
        Map<String, String> path = new HashMap<>();
        final Map<String, List<String>> query = new HashMap<>();
        byte[] body;
        HttpExchange exchange;
        Store.User user;

        String q(String k) { return query.containsKey(k) ? query.get(k).get(0) : null; }

        Integer qi(String k) { return q(k) == null || q(k).isEmpty() || "null".equals(q(k)) ? null : Integer.valueOf(q(k)); }

        int qi(String k, int fallback) { return qi(k) == null ? fallback : qi(k); }

        List<Integer> qis(String k) {
            List<Integer> out = new ArrayList<>();
            for (String v : query.getOrDefault(k, Collections.emptyList())) if (!v.isEmpty()) out.add(Integer.valueOf(v));
            return out;
        }

        String p(String k) { return path.get(k); }

        int pi(String k) { return Integer.parseInt(p(k)); }

        JsonObject json() { return body.length == 0 ? new JsonObject() : Store.parse(new String(body, StandardCharsets.UTF_8)); }

        /** The app's HashMap<String, String> bodies (product searches). */
        Map<String, String> form() {
            Map<String, String> m = new HashMap<>();
            for (Map.Entry<String, JsonElement> e : json().entrySet()) if (e.getValue().isJsonPrimitive()) m.put(e.getKey(), e.getValue().getAsString());
            return m;
        }

        Map<String, String> queryMap(String... keys) {
            Map<String, String> m = new HashMap<>();
            for (String k : keys) if (q(k) != null) m.put(k, q(k));
            return m;
        }
    }

    /** A non-JSON answer (files, OSS). */
    static final class Raw {
        final int status;
        final String type;
        final byte[] bytes;
        final Map<String, String> headers = new HashMap<>();

        Raw(int status, String type, byte[] bytes) {
            this.status = status;
            this.type = type;
            this.bytes = bytes;
        }
    }

    private static final Gson GSON = new GsonBuilder().serializeNulls().create();   // a reply's nulls are sent as null
    private final HttpServer http;
    private final ExecutorService pool = Executors.newFixedThreadPool(4);
    private final Store store;
    private final String baseUrl;
    private final List<Route> routes = new ArrayList<>();
    private final Map<String, Integer> hits = new HashMap<>();   // "METHOD /path" -> requests served

    private StandInServer(int port) throws IOException {
        InetAddress loopback = InetAddress.getLoopbackAddress();
        http = HttpServer.create(new InetSocketAddress(loopback, port), 0);
        baseUrl = "http://" + loopback.getHostAddress() + ":" + http.getAddress().getPort() + "/";
        String catalogue = new String(Files.readAllBytes(Paths.get(System.getProperty("standin.catalogue", "stubs/server/catalogue.json"))), StandardCharsets.UTF_8);
        store = new Store(Store.parse(catalogue), baseUrl);
        routes();
        http.createContext("/", this::serve);
        http.setExecutor(pool);
        http.start();
    }

    public static StandInServer start(int port) throws IOException {
        return new StandInServer(port);
    }

    public String baseUrl() {
        return baseUrl;
    }

    /** How many requests were made of "METHOD /path", e.g. "POST /api/products". */
    public int hits(String request) {
        synchronized (store) {
            return hits.getOrDefault(request, 0);
        }
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** The last code sent to a phone, as the phone itself would show it. */
    public String lastVerifyCode(String phone) {
        synchronized (store) {
            return store.lastCodes.get(phone);
        }
    }

    /** The platform's warehouse sends out an order the seller shipped to it (status 3 to 6), as its staff would: status 7, with a parcel number. */
    public void platformShips(int orderId, String expressNumber) {
        synchronized (store) {
            store.platformShip(orderId, expressNumber);
        }
    }

    /** The platform's appraiser gives a paid identification order (status 2) its verdict, as the staff would: status 3. */
    public void platformAppraises(int orderId, int result, String appraiser) {
        synchronized (store) {
            store.appraise(orderId, result, appraiser);
        }
    }

    public static void main(String[] args) throws Exception {
        StandInServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println(s.baseUrl());
        Thread.currentThread().join();
    }

    private void get(String path, boolean auth, Handler h) { routes.add(new Route("GET", path, auth, h)); }

    private void post(String path, boolean auth, Handler h) { routes.add(new Route("POST", path, auth, h)); }

    private void routes() {
        // The WeChat code exchange below reads only code and grant_type from the query, so appid
        // and secret are never looked at here, unlike the public WeChat endpoint, which requires
        // both and answers with an errcode when they are wrong.
        Store s = store;
        // sign-in and account
        get("sns/oauth2/access_token", false, r -> s.wxAccessToken(r.q("code"), r.q("grant_type")));
        get("api/verify-code", false, r -> { s.sendCode(r.q("phone")); return new JsonObject(); });
        post("api/login", false, r -> s.login(r.json()));
        post("api/login/{platform}", false, r -> s.loginPlatform(r.p("platform"), r.json()));
        get("api/user/account", true, r -> s.userModel(r.user));
        post("api/user/account", true, r -> s.updateAccount(r.user, r.json()));
        post("api/user/oauth/{platform}/unbind", true, r -> s.unbindPlatform(r.user, r.p("platform")));
        post("api/user/oauth/{platform}", true, r -> s.bindPlatform(r.user, r.p("platform"), r.json()));
        post("api/user/realNameAuth", true, r -> s.realName(r.user, r.json()));
        post("api/image/upload", true, this::upload);
        get("api/oss", true, r -> s.ossCredentials());
        // wallet
        get("api/user/wallet/account", true, r -> s.walletModel(r.user));
        post("api/user/wallet/account", true, r -> s.bindWallet(r.user, r.json()));
        get("api/user/wallet/account/alipay", true, r -> s.alipayInfo(r.user));
        post("api/user/wallet/withdraw", true, r -> s.withdraw(r.user, r.json()));
        get("api/user/wallet/bills", true, r -> s.bills(r.user, r.qi("page", 1), r.qi("limit", 20)));
        // addresses and collections
        get("api/user/address", true, r -> s.addressList(r.user));
        post("api/user/address", true, r -> s.saveAddress(r.user, r.json()));
        get("api/user/address/default", true, r -> s.defaultAddress(r.user));
        post("api/user/address/{id}/delete", true, r -> s.deleteAddress(r.user, r.pi("id")));
        post("api/user/address/{id}", true, r -> s.setDefaultAddress(r.user, r.pi("id")));
        get("api/user/collections", true, r -> s.collectionList(r.user, r.qi("modelId", 0), r.qi("page", 1), r.qi("limit", 20)));
        post("api/user/collections/{skuId}", true, r -> s.collect(r.user, r.pi("skuId"), true));
        post("api/user/collections/{skuId}/cancel", true, r -> s.collect(r.user, r.pi("skuId"), false));
        get("api/user/collections/{id}/collections", true, r -> s.productCollections(r.user, r.pi("id")));
        // catalogue
        get("api/notices", false, r -> s.notices());
        get("api/brands", false, r -> s.brands("true".equals(r.q("isHome"))));
        get("api/section/list", false, r -> s.sections());
        get("api/classification", false, r -> s.classifications(null));
        get("api/classification/{id}", false, r -> s.classifications(r.pi("id")));
        get("api/areas/all", false, r -> s.areas());
        post("api/products", false, r -> s.searchProducts(r.form()));
        get("api/products/filters", false, r -> s.filters(r.queryMap("brandId", "classificationId", "keywords")));
        get("api/products/hotKey", false, r -> s.hotKeys());
        get("api/products/index-activity", false, r -> s.indexActivity());
        get("api/products/comingSoon", false, r -> s.comingSoon(r.qi("modelId", 0), String.valueOf(r.q("dateTime")), r.qi("page", 1)));
        get("api/products/product-list", false, r -> s.ranking(r.qi("type", 0), r.qi("modelId", 0)));
        get("api/products/search", false, r -> s.searchProducts(r.queryMap("keywords", "sort", "page", "limit")));
        get("api/products/more-index-product", false, r -> s.moreProducts(r.qi("modelId", 0), r.q("key"), r.qi("page", 1), r.qi("limit", 20)));
        get("api/products/{id}", false, r -> s.productDetail(r.pi("id")));
        get("api/products/{id}/product-sku", false, r -> s.productSkus(r.pi("id")));
        get("api/web/products/{id}/detail", false, r -> new Raw(200, "text/html;charset=utf-8", s.productPage(r.pi("id")).getBytes(StandardCharsets.UTF_8)));
        get("api/topic/{id}", false, r -> s.topic(r.p("id")));
        post("api/web/operating/{id}/create", true, r -> s.createOperating(r.user, r.p("id")));
        get("api/app/version", false, r -> s.version());
        get("download/{name}", false, r -> new Raw(200, "application/vnd.android.package-archive", s.apk(r.p("name"))));
        get("files/{name}", false, r -> file(s.files.get(r.p("name"))));
        get("img/{name}", false, r -> new Raw(200, "image/png", placeholderPng(r.p("name"))));
        get("web/{name}", false, r -> page(s, "web/" + r.p("name")));
        get("page/{name}", false, r -> page(s, "page/" + r.p("name")));
        // services: identification (type 1) and cleaning (type 2)
        get("api/identification/index", false, r -> s.identificationIndex());
        get("api/identification/{productId}", false, r -> s.identificationDetail(r.p("productId")));
        get("api/serviceProduct/{serviceType}", false, r -> s.serviceItems(r.pi("serviceType")));
        get("api/service/{productId}", false, r -> s.serviceDetail(r.pi("productId"), r.qi("providerId")));
        get("api/service", true, r -> s.serviceList(r.user, r.qi("serviceType", 1), r.qi("page", 1), r.qi("limit", 20)));
        post("api/service", true, r -> s.createService(r.user, r.json()));
        get("api/service/{id}/serviceOrderDetail", true, r -> s.serviceOrderDetail(r.user, r.pi("id")));
        post("api/service/supplement", true, r -> s.supplement(r.user, r.json()));
        post("api/ship/shipment", true, r -> s.shipService(r.user, r.json()));
        get("api/ship/{orderId}", true, r -> s.express(r.user, r.pi("orderId"), r.qi("type")));
        // coupons, budgets, orders, bids and listings
        get("api/coupon/list/{skuId}", true, r -> s.couponList(r.user, r.p("skuId").matches("\\d+") ? r.pi("skuId") : null, r.qi("serviceType"),
                r.qi("money"), r.qi("page", 1), r.qi("limit", 20)));
        get("api/orders/calculate", true, r -> r.qi("serviceProductId") != null
                ? s.serviceBudget(r.user, r.qi("serviceProductId"), r.qis("extraServiceIds"), r.qi("couponId", 0))
                : s.budget(r.user, r.qi("productPrice", 0), r.qi("productCount", 1), r.qi("advanceOrderType"), r.qi("skuId"), r.qi("couponId", 0)));
        get("api/orders", true, r -> s.orderList(r.user, r.q("orderType"), r.qis("status"), r.qi("page", 1)));
        post("api/orders", true, r -> s.createOrder(r.user, r.json()));
        post("api/orders/cancel", true, r -> s.cancelOrder(r.user, r.json()));
        post("api/orders/confirm", true, r -> s.confirmOrder(r.user, r.json()));
        post("api/orders/shipment", true, r -> s.shipOrder(r.user, r.json()));
        get("api/orders/{orderId}", true, r -> s.orderDetailModel(s.visibleOrder(r.user, r.pi("orderId"))));
        get("api/advances", true, r -> s.advanceList(r.user, r.qi("advanceType", 1), r.qi("page", 1)));
        post("api/advances", true, r -> s.createBid(r.user, r.json()));
        post("api/advances/putAway", true, r -> s.putAway(r.user, r.json()));
        post("api/advances/cancel", true, r -> s.cancelAdvance(r.user, r.json()));
        post("api/advances/downShelf", true, r -> s.downShelf(r.user, r.json()));
        post("api/advances/adjustPrice", true, r -> s.adjustPrice(r.user, r.json()));
        get("api/advances/{id}", true, r -> s.advanceModel(s.ownAdvance(r.user, r.pi("id"))));
        get("api/user/inventoryList", true, r -> s.inventoryList(r.user, r.qi("page", 1)));
        get("api/user/inventoryDetail", true, r -> s.inventoryDetail(r.user, r.qi("productId", 0), r.qi("advanceOrderType", 2)));
        // payments and merchant status
        post("api/payment/preRequest", true, r -> s.preRequest(r.user, r.json()));
        post("api/payment/balance", true, r -> s.payBalance(r.user, r.json()));
        get("api/merchant/detail", true, r -> s.merchantDetail(r.user));
        post("api/merchant/createOrder", true, r -> s.createMerchantOrder(r.user, r.json()));
        get("api/merchant/marginMoneys", true, r -> s.marginMoneys(r.user));
        post("api/merchant/quitApply", true, r -> s.quitApply(r.user, r.json()));
    }

    /** A catalogue image: a 64x64 PNG of one colour, picked from the name, so each picture differs. */
    static byte[] placeholderPng(String name) {
        int rgb = 0x404040 | (name.hashCode() & 0xBFBFBF);
        byte[] raw = new byte[64 * (1 + 64 * 3)];
        for (int y = 0, i = 0; y < 64; y++) {
            raw[i++] = 0;   // filter: none
            for (int x = 0; x < 64; x++) {
                raw[i++] = (byte) (rgb >> 16);
                raw[i++] = (byte) (rgb >> 8);
                raw[i++] = (byte) rgb;
            }
        }
        java.util.zip.Deflater deflater = new java.util.zip.Deflater();
        deflater.setInput(raw);
        deflater.finish();
        ByteArrayOutputStream zipped = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        while (!deflater.finished()) zipped.write(buf, 0, deflater.deflate(buf));
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'}, 0, 8);
        pngChunk(png, "IHDR", new byte[]{0, 0, 0, 64, 0, 0, 0, 64, 8, 2, 0, 0, 0});
        pngChunk(png, "IDAT", zipped.toByteArray());
        pngChunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void pngChunk(ByteArrayOutputStream out, String type, byte[] data) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(type.getBytes(StandardCharsets.US_ASCII));
        crc.update(data);
        writeInt(out, data.length);
        out.write(type.getBytes(StandardCharsets.US_ASCII), 0, 4);
        out.write(data, 0, data.length);
        writeInt(out, crc.getValue());
    }

    private static void writeInt(ByteArrayOutputStream out, long v) {
        for (int shift = 24; shift >= 0; shift -= 8) out.write((int) (v >> shift));
    }

    /** A web page the app opens (agreements, guides): its title and text from the catalogue's "pages". */
    private static Raw page(Store s, String path) {
        JsonObject p = s.cat.has("pages") ? s.cat.getAsJsonObject("pages").getAsJsonObject(path) : null;
        if (p == null) throw Store.notFound("页面不存在");
        String title = Store.str(p, "title");
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>" + title
                + "</h1><p>" + Store.str(p, "text") + "</p></body></html>";
        return new Raw(200, "text/html;charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    private static Raw file(byte[] bytes) {
        if (bytes == null) throw Store.notFound("文件不存在");
        return new Raw(200, "application/octet-stream", bytes);
    }

    /** multipart/form-data with one file part (UserApi.uploadFile): stored and served under files/. */
    private Object upload(Req r) {
        String type = r.exchange.getRequestHeaders().getFirst("Content-Type");
        if (type == null || !type.contains("boundary=")) throw Store.bad("请选择图片");
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
        String all = new String(r.body, StandardCharsets.ISO_8859_1);   // one char per byte
        for (int at = all.indexOf(boundary); at >= 0; ) {
            int next = all.indexOf("\r\n" + boundary, at + boundary.length());
            int head = all.indexOf("\r\n\r\n", at);
            if (next < 0 || head < 0 || head > next) break;
            String headers = all.substring(at, head);
            int fn = headers.indexOf("filename=\"");
            if (fn >= 0) {
                String name = headers.substring(fn + 10, headers.indexOf('"', fn + 10));
                byte[] bytes = all.substring(head + 4, next).getBytes(StandardCharsets.ISO_8859_1);
                synchronized (store) {
                    return Store.obj("image", store.saveFile(name.isEmpty() ? "image" : name, bytes));
                }
            }
            at = next + 2;
        }
        throw Store.bad("请选择图片");
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            Req r = new Req();
            r.exchange = ex;
            r.body = readAll(ex.getRequestBody());
            String raw = ex.getRequestURI().getRawQuery();
            if (raw != null) for (String pair : raw.split("&")) {
                if (pair.isEmpty()) continue;
                int eq = pair.indexOf('=');
                String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                r.query.computeIfAbsent(k, x -> new ArrayList<>()).add(eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
            String path = ex.getRequestURI().getPath().replaceAll("/+", "/").replaceAll("^/", "");
            String[] segs = path.split("/");
            String method = ex.getRequestMethod();
            Object result;
            synchronized (store) {
                store.expire();
                hits.merge(method + " /" + path, 1, Integer::sum);
                result = dispatch(r, method, path, segs);
            }
            if (result instanceof Raw) send(ex, (Raw) result);
            else send(ex, new Raw(200, "application/json;charset=utf-8", GSON.toJson((JsonElement) result).getBytes(StandardCharsets.UTF_8)));
        } catch (Store.Problem p) {
            send(ex, problem(p.status, p.title, p.getMessage()));
        } catch (NumberFormatException | JsonParseException | IllegalStateException | UnsupportedOperationException | ClassCastException e) {
            send(ex, problem(400, "请求参数错误", String.valueOf(e.getMessage())));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, problem(500, "服务器错误", e.toString()));
        } finally {
            ex.close();
        }
    }

    private Object dispatch(Req r, String method, String path, String[] segs) {
        for (Route route : routes) {
            Map<String, String> vars = route.match(method, segs);
            if (vars == null) continue;
            r.path = vars;
            String auth = r.exchange.getRequestHeaders().getFirst("Authorization");
            r.user = auth != null && auth.startsWith("Bearer ") ? store.user(auth.substring(7).trim()) : null;
            if (route.auth && r.user == null) throw new Store.Problem(401, "请先登录", "missing or unknown bearer token");
            return route.handler.handle(r);
        }
        if (segs.length >= 2 && !"api".equals(segs[0])) return oss(r, method, segs[0], path.substring(segs[0].length() + 1));
        throw Store.notFound("接口不存在: " + method + " /" + path);
    }

    /** Path-style OSS bucket endpoint: PUT /bucket/key stores the object, GET reads it back. */
    private Raw oss(Req r, String method, String bucket, String key) {
        if ("PUT".equals(method)) {
            if (!store.ossAllowed(r.exchange.getRequestHeaders().getFirst("Authorization"), r.exchange.getRequestHeaders().getFirst("x-oss-security-token")))
                return ossError(403, "InvalidAccessKeyId", "The OSS Access Key Id you provided does not exist in our records.");
            // Only the body is kept under "bucket/key"; the request's Content-Type and any
            // x-oss-meta-* headers are dropped here, whereas Aliyun OSS stores them with the
            // object and returns them on reads.
            store.objects.put(bucket + "/" + key, r.body);
            Raw ok = new Raw(200, "application/xml", new byte[0]);
            ok.headers.put("ETag", "\"" + md5(r.body) + "\"");
            ok.headers.put("x-oss-request-id", store.random(12));
            return ok;
        }
        byte[] bytes = store.objects.get(bucket + "/" + key);
        // Every method other than PUT and GET gets 404 NoSuchKey here, HEAD and DELETE included,
        // even for a stored key. A GET always answers application/octet-stream. Aliyun OSS instead
        // answers HEAD with the object's headers and DELETE with 204, and a GET there returns the
        // Content-Type given at upload.
        if ("GET".equals(method) && bytes != null) return new Raw(200, "application/octet-stream", bytes);
        return ossError(404, "NoSuchKey", "The specified key does not exist.");
    }

    private static Raw ossError(int status, String code, String message) {
        // The error document holds only Code and Message, while Aliyun OSS error bodies also carry
        // RequestId and HostId elements.
        return new Raw(status, "application/xml", ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Error><Code>" + code + "</Code><Message>" + message
                + "</Message></Error>").getBytes(StandardCharsets.UTF_8));
    }

    private static String md5(byte[] bytes) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) sb.append(String.format("%02X", b));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static Raw problem(int status, String title, String detail) {
        JsonObject o = Store.obj("title", title, "status", status, "detail", detail);
        return new Raw(status, "application/problem+json;charset=utf-8", GSON.toJson(o).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, Raw raw) throws IOException {
        raw.headers.forEach((k, v) -> ex.getResponseHeaders().set(k, v));
        ex.getResponseHeaders().set("Content-Type", raw.type);
        boolean head = "HEAD".equals(ex.getRequestMethod());
        ex.sendResponseHeaders(raw.status, head || raw.bytes.length == 0 ? -1 : raw.bytes.length);
        if (!head && raw.bytes.length > 0) try (OutputStream out = ex.getResponseBody()) {
            out.write(raw.bytes);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
