// Stand-in for the vendor's HTTP servers, which can't be had here: the account API (register,
// getid, login, partner login, device-bound accounts, migration code), Google purchase reporting
// and the card-payment gateway. Plain JDK, on 127.0.0.1. The code's own vendor URLs reach it
// through the JVM's http.proxyHost/http.proxyPort setting (https ones carried as plain http, see
// useAsProxy), so it routes on the path alone.
// It keeps accounts and orders in memory and answers from them. An order stays unpaid until
// markPaid or markFailed, which only a test's own call makes.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.net.URLStreamHandler;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class VendorServer {

    static class Account {
        String uid, username, password, mac, imei;
    }

    static class Order {
        String appId, amount, cardType, channel = "", status = "A004";
    }

    private final HttpServer server;
    private final String appKey;
    private final AtomicInteger nextUid = new AtomicInteger(10001);
    private final Map<String, Account> accounts = new ConcurrentHashMap<String, Account>();
    private final Map<String, Order> orders = new ConcurrentHashMap<String, Order>();
    /** "order id token" of each purchase report received, in order. */
    public final List<String> purchaseReports = new ArrayList<String>();

    /**
     * Starts on 127.0.0.1:port (0 for a free port); appKey is the merchant key the gateway
     * checks signatures with.
     */
    public VendorServer(int port, String appKey) throws IOException {
        this.appKey = appKey;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /**
     * Points the JVM's HTTP proxy setting at this server. The code's https URLs are carried to it
     * as plain http too, as this stand-in has no certificate; the factory is set once per JVM.
     */
    public VendorServer useAsProxy() {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port()));
        try {
            URL.setURLStreamHandlerFactory(protocol -> !"https".equals(protocol) ? null : new URLStreamHandler() {
                @Override
                protected URLConnection openConnection(URL u) throws IOException {
                    return new URL("http", u.getHost(), u.getFile()).openConnection();
                }
            });
        } catch (Error alreadySet) {
        }
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    /** Marks a card-payment order paid; false when the gateway has no such order. */
    public boolean markPaid(String orderNo) {
        return setStatus(orderNo, "A001");
    }

    public boolean markFailed(String orderNo) {
        return setStatus(orderNo, "A002");
    }

    private boolean setStatus(String orderNo, String status) {
        Order order = orders.get(orderNo);
        if (order != null) {
            order.status = status;
        }
        return order != null;
    }

    private void handle(HttpExchange exchange) throws IOException {
        URI uri = exchange.getRequestURI();
        String path = uri.getPath();
        String reply;
        try {
            if ("POST".equals(exchange.getRequestMethod())) {
                reply = gateway(readBody(exchange.getRequestBody()));
            } else {
                Map<String, String> q = parse(uri.getRawQuery());
                System.out.println("stand-in GET " + path + " " + q);
                String gameid = q.get("gameid");
                boolean forAccounts = !path.endsWith("/movePwd") && !path.endsWith("/google/pay");
                if (forAccounts && (gameid == null || gameid.isEmpty())) {
                    reply = refuse("gameid is required");
                } else if (path.endsWith("/register.php")) {
                    reply = register(q);
                } else if (path.endsWith("/getid.php")) {
                    reply = getId(q);
                } else if (path.endsWith("/devicenoBandAccount")) {
                    reply = deviceAccounts(q);
                } else if (path.endsWith("/movePwd")) {
                    reply = moveCode(q);
                } else if (path.endsWith("/google/pay")) {
                    reply = purchaseReport(q);
                } else if (q.containsKey("partner_uid")) {
                    reply = login(q);
                } else {
                    reply = refuse("unknown request");
                }
            }
        } catch (RuntimeException e) {
            reply = refuse("bad request: " + e);
        }
        byte[] body = reply.getBytes("UTF-8");
        exchange.sendResponseHeaders(200, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    // ---- account API: JSON replies {code, msg, data} ----

    private String register(Map<String, String> q) {
        Account account = new Account();
        if ("2".equals(q.get("do"))) {
            account.uid = String.valueOf(nextUid.getAndIncrement());
            account.username = "guest" + account.uid;
            account.password = md5(account.uid + System.nanoTime()).substring(0, 8);
        } else {
            String name = q.get("username");
            if (name == null || name.isEmpty() || q.get("password") == null || q.get("password").isEmpty()) {
                return refuse("username and password are required");
            }
            if (accounts.containsKey(name)) {
                return refuse("The account " + name + " is already taken");
            }
            account.uid = String.valueOf(nextUid.getAndIncrement());
            account.username = name;
            account.password = q.get("password");
        }
        account.mac = q.get("mac");
        account.imei = q.get("imei");
        accounts.put(account.username, account);
        return ok(json("uid", account.uid, "username", account.username, "password", account.password));
    }

    private String getId(Map<String, String> q) {
        Account account = accounts.get(String.valueOf(q.get("username")));
        if (account == null || !account.password.equals(q.get("password"))) {
            return refuse("Wrong account or password");
        }
        return ok(json("uid", account.uid, "username", account.username));
    }

    private String login(Map<String, String> q) {
        Account account = byUid(q.get("partner_uid"));
        if (account == null) {
            return refuse("Unknown account");
        }
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        String sessionID = md5(account.uid + timestamp + System.nanoTime());
        String partner = q.get("partner");
        return ok(json("sessionID", sessionID, "uid", account.uid, "timestamp", timestamp,
                "sign", md5(account.uid + sessionID + timestamp), "ext", q.containsKey("ext") ? q.get("ext") : "",
                "partner_uid", account.uid,
                "partner", partner == null || partner.isEmpty() ? 0 : Integer.parseInt(partner),
                "partnerName", "splus", "partnerCode", String.valueOf(q.get("referer")),
                "partnerUserName", account.username));
    }

    private String deviceAccounts(Map<String, String> q) {
        String mac = q.get("mac"), imei = q.get("imei");
        if ((mac == null || mac.isEmpty()) && (imei == null || imei.isEmpty())) {
            return refuse("mac or imei is required");
        }
        List<String> list = new ArrayList<String>();
        for (Account a : accounts.values()) {
            if ((mac != null && !mac.isEmpty() && mac.equals(a.mac))
                    || (imei != null && !imei.isEmpty() && imei.equals(a.imei))) {
                list.add(json("account", a.username, "passwd", a.password));
            }
        }
        return ok("{\"accountList\":" + list + "}");
    }

    /** A migration code for a known uid, made from the uid and the game id. */
    private String moveCode(Map<String, String> q) {
        Account account = byUid(q.get("uid"));
        if (account == null) {
            return refuse("Unknown account");
        }
        String code = md5(account.uid + q.get("gameid") + account.password).substring(0, 8).toUpperCase();
        return ok(json("uid", account.uid, "movePwd", code));
    }

    private String purchaseReport(Map<String, String> q) {
        synchronized (purchaseReports) {
            purchaseReports.add(q.get("outOrderid") + " " + q.get("purchaseToken"));
        }
        for (String key : new String[] {"purchaseToken", "outOrderid", "sign"}) {
            String value = q.get(key);
            if (value == null || value.isEmpty() || value.equals("null")) {
                return refuse(key + " is missing");
            }
        }
        return json("code", 1, "msg", "ok");
    }

    private Account byUid(String uid) {
        for (Account a : accounts.values()) {
            if (a.uid.equals(uid)) {
                return a;
            }
        }
        return null;
    }

    private static String ok(String data) {
        String head = json("code", 1, "msg", "ok");
        return head.substring(0, head.length() - 1) + ",\"data\":" + data + "}";
    }

    private static String refuse(String msg) {
        return json("code", 0, "msg", msg);
    }

    /** A flat JSON object of key, value pairs: numbers as they are, the rest as strings. */
    private static String json(Object... kv) {
        StringBuilder out = new StringBuilder("{");
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            out.append(i == 0 ? "\"" : ",\"").append(kv[i]).append("\":");
            out.append(v instanceof Number ? v.toString()
                    : "\"" + String.valueOf(v).replace("\\", "\\\\").replace("\"", "\\\"") + "\"");
        }
        return out.append("}").toString();
    }

    // ---- card-payment gateway: form-encoded key=value&... both ways ----

    private String gateway(String body) {
        System.out.println("stand-in POST " + body);
        int at = body.lastIndexOf("&signature=");
        if (at < 0 || !signed(body.substring(0, at)).equals(body.substring(at + "&signature=".length()))) {
            return "responseCode=A002&responseMsg=" + encode("signature mismatch");
        }
        Map<String, String> p = parse(body.substring(0, at));
        String funcode = String.valueOf(p.get("funcode"));
        String orderNo = p.get("mhtOrderNo");
        if (p.containsKey("payExtInfo")) {
            String card = new String(Base64.getUrlDecoder().decode(p.get("payExtInfo")), java.nio.charset.StandardCharsets.UTF_8);
            if (!md5("payExtInfo=" + card + "&" + md5(appKey)).equals(p.get("payExtInfoSignature"))) {
                return "funcode=" + funcode + "&responseCode=A002&responseMsg=" + encode("payExtInfo signature mismatch");
            }
            Map<String, String> c = parse(card);
            Order order = new Order();
            order.appId = p.get("appId");
            order.cardType = c.get("cardType");
            order.amount = c.get("cardFaceAmt");
            orders.put(orderNo, order);
            return "funcode=" + funcode + "&responseCode=A001&mhtOrderNo=" + orderNo;
        }
        Order order = orderNo == null ? null : orders.get(orderNo);
        if (order == null) {
            return "funcode=" + funcode + "&responseCode=A002&responseMsg=" + encode("unknown order");
        }
        if (funcode.equals("PC001")) {
            order.channel = String.valueOf(p.get("payChannelType"));
        } else if (!funcode.equals("MQ001") && !funcode.equals("MQ002") && !funcode.equals("QS001")) {
            return "funcode=" + funcode + "&responseCode=A002&responseMsg=" + encode("unknown funcode");
        }
        String reply = "funcode=" + funcode + "&responseCode=A001&mhtOrderNo=" + orderNo
                + "&transStatus=" + order.status;
        if (!funcode.equals("QS001")) {
            reply += "&appId=" + order.appId + "&mhtOrderAmt=" + order.amount + "&cardType=" + order.cardType
                    + "&payChannelType=" + encode(order.channel);
        }
        return reply;
    }

    private String signed(String data) {
        return md5(data + "&" + md5(appKey));
    }

    // ---- helpers ----

    private static Map<String, String> parse(String query) {
        Map<String, String> map = new LinkedHashMap<String, String>();
        if (query == null) {
            return map;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                map.put(pair.substring(0, eq), decode(pair.substring(eq + 1)));
            }
        }
        return map;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    private static String encode(String s) {
        try {
            return java.net.URLEncoder.encode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    private static String readBody(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }

    static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs on its own: java -cp target/classes:<org.json> standin.VendorServer [port] [appKey] */
    public static void main(String[] args) throws Exception {
        VendorServer s = new VendorServer(args.length > 0 ? Integer.parseInt(args[0]) : 8089,
                args.length > 1 ? args[1] : "");
        System.out.println("Vendor stand-in listening on 127.0.0.1:" + s.port()
                + "; run the SDK with -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=" + s.port());
    }
}
