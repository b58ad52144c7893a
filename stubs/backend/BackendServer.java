// Replacement for the app's backend server (the original server cannot be had): a small HTTP server
// on 127.0.0.1 that answers every call of com.ixralor.cleanwater.http.ApiServers, takes the image
// uploads of PublishImText (POST /upload/img/) and serves the images and game packages it names.
// It checks the request signatures, keeps users, diamonds, posts, comments, likes and feedback in
// memory, and starts from the catalogue and state in stubs/backend/seed.json.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

public class BackendServer implements HttpHandler {
    static {
        // The placeholder images are drawn off-screen; no display is needed.
        if (System.getProperty("java.awt.headless") == null) System.setProperty("java.awt.headless", "true");
    }

    private final HttpServer server;
    /** The server's own address with a trailing slash, prefixed to every relative path it sends. */
    private final String base;
    private final String seedText;
    private JSONObject seed;
    private JSONArray users;
    private JSONArray posts;
    private JSONArray feedback;
    private final Map<String, byte[]> uploads = new HashMap<>();
    private final Map<String, byte[]> images = new HashMap<>();
    private int nextId;

    public static BackendServer start(int port) {
        try {
            return new BackendServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18080;
        BackendServer backend = start(port);
        System.out.println("backend on " + backend.base);
        Thread.currentThread().join();
    }

    private BackendServer(int port) throws IOException {
        String path = System.getProperty("cleanwater.seed", "stubs/backend/seed.json");
        seedText = new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8);
        reset();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.createContext("/", this);
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        server.start();
    }

    /** Back to the seed state: seed users and posts only, no feedback, no uploads. */
    public synchronized void reset() {
        seed = JSON.parseObject(seedText);
        users = seed.getJSONArray("users");
        posts = seed.getJSONArray("posts");
        feedback = new JSONArray();
        uploads.clear();
        // New users, posts, comments and uploads all draw from one counter above every seed id.
        nextId = 0;
        for (Object u : users) {
            nextId = Math.max(nextId, ((JSONObject) u).getIntValue("user_id"));
        }
        for (Object p : posts) {
            nextId = Math.max(nextId, ((JSONObject) p).getIntValue("id"));
            for (Object c : ((JSONObject) p).getJSONArray("comments")) {
                nextId = Math.max(nextId, ((JSONObject) c).getIntValue("id"));
            }
        }
        nextId++;
    }

    public void stop() {
        server.stop(0);
    }

    @Override
    public synchronized void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/api/")) {
                Object reply = api(path.substring(5), params(ex));
                if (reply == null) {
                    send(ex, 404, "text/plain", "no such call".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(ex, 200, "application/json;charset=utf-8", JSON.toJSONString(reply).getBytes(StandardCharsets.UTF_8));
                }
            } else if (path.equals("/upload/img/") && ex.getRequestMethod().equals("POST")) {
                send(ex, 200, "application/json;charset=utf-8", upload(ex).toJSONString().getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/upload/img/") && uploads.containsKey(path.substring(12))) {
                send(ex, 200, path.endsWith(".png") ? "image/png" : "image/jpeg", uploads.get(path.substring(12)));
            } else if (path.startsWith("/img/")) {
                send(ex, 200, "image/png", placeholder(path));
            } else if (path.startsWith("/games/")) {
                send(ex, 200, "application/octet-stream", gamePackage());
            } else if (path.startsWith("/page/")) {
                String html = "<html><head><meta charset=\"utf-8\"></head><body><h3>" + path.substring(6) + "</h3></body></html>";
                send(ex, 200, "text/html;charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            send(ex, 500, "text/plain", ("" + e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private Object api(String name, Map<String, String> p) {
        switch (name) {
            case "QueryTypeList": {
                if (!signed(p, "&name=" + p.get("name") + "&stamp=" + p.get("stamp"))) return refuse("-2", "sign error");
                JSONArray out = new JSONArray();
                for (Object o : seed.getJSONArray("gameTypes")) {
                    JSONObject t = (JSONObject) o;
                    out.add(obj("id", t.getIntValue("id"), "name", t.getString("name")));
                }
                // The app reads two formats; the seed's typeFormat picks the wrapped "8868"/req one.
                return "req".equals(seed.getString("typeFormat")) ? arr(obj("state", "8868", "req", out)) : out;
            }
            case "QueryGameList": {
                if (!signed(p, "&id=" + p.get("id") + "&name=" + p.get("name") + "&stamp=" + p.get("stamp"))) return refuse("-2", "sign error");
                JSONObject type = find(seed.getJSONArray("gameTypes"), "id", num(p.get("id")));
                JSONArray out = new JSONArray();
                if (type == null) return out;
                for (Object o : type.getJSONArray("games")) {
                    JSONObject g = (JSONObject) ((JSONObject) o).clone();
                    if (g.containsKey("img")) g.put("img", abs(g.getString("img")));
                    if (g.containsKey("game_img")) g.put("game_img", abs(g.getString("game_img")));
                    if (g.containsKey("package_url")) g.put("package_url", abs(g.getString("package_url")));
                    out.add(g);
                }
                // "req" categories answer in the wrapped format the app tells apart by state 8868.
                return "req".equals(type.getString("format")) ? arr(obj("state", "8868", "req", out)) : out;
            }
            case "QueryPageArt": {
                JSONArray out = new JSONArray();
                for (Object o : seed.getJSONArray("articles")) {
                    JSONObject a = (JSONObject) o;
                    if (a.getIntValue("tab") == num(p.get("id"))) {
                        out.add(obj("id", a.getIntValue("type"), "name", a.getString("name"), "url", abs(a.getString("url")),
                                "img", abs(a.getString("img")), "title", a.getString("title")));
                    }
                }
                return out;
            }
            case "LoginToken": {
                String appleid = p.get("appleid");
                if (!signed(p, "&appleid=" + appleid)) return refuse("-2", "sign error");
                JSONObject u = find(users, "appleid", appleid);
                if (u == null) {
                    int id = nextId++;
                    u = obj("user_id", id, "user_name", "玩家" + id, "user_img", seed.getString("defaultUserImg"),
                            "appleid", appleid, "diamonds", seed.getIntValue("startDiamonds"));
                    users.add(u);
                }
                return arr(userView(u));
            }
            case "RefreshUser": {
                if (!signed(p, "&user_id=" + p.get("user_id"))) return refuse("-2", "sign error");
                JSONObject u = find(users, "user_id", num(p.get("user_id")));
                return u == null ? refuse("-3", "no such user") : arr(userView(u));
            }
            case "increaseDia": {
                if (!signed(p, "&user_id=" + p.get("user_id") + "&stamp=" + p.get("stamp"))) return refuse("-2", "sign error");
                JSONObject u = find(users, "user_id", num(p.get("user_id")));
                if (u == null) return refuse("-3", "no such user");
                u.put("diamonds", u.getIntValue("diamonds") + seed.getIntValue("rewardDiamonds"));
                return arr(obj("state", 1, "diamonds", u.getIntValue("diamonds")));
            }
            case "reduceDia": {
                if (!signed(p, "&user_id=" + p.get("user_id") + "&diamonds=" + p.get("diamonds") + "&stamp=" + p.get("stamp"))) {
                    return refuse("-2", "sign error");
                }
                JSONObject u = find(users, "user_id", num(p.get("user_id")));
                if (u == null) return refuse("-3", "no such user");
                int cost = num(p.get("diamonds"));
                if (u.getIntValue("diamonds") < cost) return arr(obj("state", -1, "message", "钻石不足"));
                u.put("diamonds", u.getIntValue("diamonds") - cost);
                return arr(obj("state", 1, "diamonds", u.getIntValue("diamonds")));
            }
            case "HeadImageBanner": {
                JSONArray out = new JSONArray();
                for (Object o : seed.getJSONArray("banners")) {
                    out.add(obj("url", abs((String) o)));
                }
                return out;
            }
            case "QueryTab":
                return seed.getJSONArray("homeTabs");
            case "BeCommon":
                // A seed without a notice answers an empty list.
                return seed.getString("notice") == null ? new JSONArray() : arr(obj("message", seed.getString("notice")));
            case "Feedback":
                feedback.add(obj("type", p.get("type"), "message", p.get("message")));
                return arr(obj("state", 1, "message", "success"));
            case "Allowsp":
                return arr(obj("state", seed.getBooleanValue("allowPost") ? 0 : 1));
            case "ForumList": {
                JSONArray out = new JSONArray();
                for (Object o : seed.getJSONArray("circles")) {
                    JSONObject c = (JSONObject) o;
                    out.add(obj("id", c.getIntValue("id"), "name", c.getString("name"), "img", abs(c.getString("img")),
                            "backgroud", abs(c.getString("backgroud")), "posts", postCount(c.getIntValue("id")) + "条动态",
                            "start", c.getString("start")));
                }
                return out;
            }
            case "CircleTab": {
                JSONObject c = find(seed.getJSONArray("circles"), "id", num(p.get("id")));
                if (c == null) return new JSONArray();
                return arr(obj("bakurl", abs(c.getString("backgroud")), "name", c.getString("name"),
                        "postsize", postCount(c.getIntValue("id")), "follw", c.getIntValue("followers"),
                        "tabitem", c.getJSONArray("tabitem")));
            }
            case "ForumDetail": {
                int viewer = num(p.get("userid"));
                JSONArray out = new JSONArray();
                for (Object o : posts) {
                    JSONObject post = (JSONObject) o;
                    if (post.getIntValue("comid") == num(p.get("qid")) && post.getIntValue("itemid") == num(p.get("zid"))) {
                        out.add(postView(post, viewer));
                    }
                }
                return out;
            }
            case "SendContent": {
                int id = nextId++;
                String img = p.get("msgimg");
                JSONObject post = obj("id", id, "comid", num(p.get("comid")), "itemid", num(p.get("itemid")),
                        "userid", num(p.get("userid")), "message", p.get("msg"),
                        "messageimg", img == null ? null : "upload/img/" + img, "likes", new JSONArray(), "comments", new JSONArray());
                // Newest first, the order ForumDetail lists them in.
                posts.add(0, post);
                return arr(obj("state", 1, "id", id));
            }
            case "CircleSendMsg": {
                JSONObject post = find(posts, "id", num(p.get("mesid")));
                if (post == null) return refuse("-1", "no such post");
                int id = nextId++;
                post.getJSONArray("comments").add(obj("id", id, "userid", num(p.get("userid")), "username", p.get("username"),
                        "text", p.get("usermsg")));
                return arr(obj("state", 1, "itemcomid", id));
            }
            case "CirGive": {
                JSONObject post = find(posts, "id", num(p.get("itemid")));
                if (post == null) return refuse("-1", "no such post");
                Integer user = num(p.get("userid"));
                JSONArray likes = post.getJSONArray("likes");
                boolean given = !likes.remove(user);
                if (given) likes.add(user);
                return arr(obj("state", 1, "usergive", given ? 1 : 0, "dianzan", likes.size()));
            }
            case "DelComment":
                for (Object o : posts) {
                    JSONArray comments = ((JSONObject) o).getJSONArray("comments");
                    JSONObject c = find(comments, "id", num(p.get("id")));
                    if (c != null) {
                        comments.remove(c);
                        return arr(obj("state", 1));
                    }
                }
                return refuse("-1", "no such comment");
            case "DelPost": {
                JSONObject post = find(posts, "id", num(p.get("id")));
                if (post == null) return refuse("-1", "no such post");
                posts.remove(post);
                return arr(obj("state", 1));
            }
            default:
                return null;
        }
    }

    private JSONObject userView(JSONObject u) {
        return obj("user_id", u.getIntValue("user_id"), "user_name", u.getString("user_name"),
                "user_img", abs(u.getString("user_img")), "diamonds", u.getIntValue("diamonds"));
    }

    /** One post as CircleItem reads it, with "usergive" for the asking user and its comments in "msg". */
    private JSONObject postView(JSONObject post, int viewer) {
        JSONArray msg = new JSONArray();
        for (Object o : post.getJSONArray("comments")) {
            JSONObject c = (JSONObject) o;
            msg.add(obj("itemcomid", c.getIntValue("id"), "userids", c.getIntValue("userid"),
                    "username", userName(c.getIntValue("userid"), c.getString("username")), "user_msg", c.getString("text")));
        }
        JSONObject author = find(users, "user_id", post.getIntValue("userid"));
        String img = post.getString("messageimg");
        return obj("id", post.getIntValue("id"), "comid", post.getIntValue("comid"), "itemid", post.getIntValue("itemid"),
                "userid", post.getIntValue("userid"), "username", userName(post.getIntValue("userid"), "游客"),
                "userimg", abs(author == null ? seed.getString("defaultUserImg") : author.getString("user_img")),
                "message", post.getString("message"), "messageimg", img == null ? "None" : abs(img),
                "dianzan", post.getJSONArray("likes").size(), "budianzan", 0,
                "pinglun", post.getJSONArray("comments").size(),
                "usergive", post.getJSONArray("likes").contains(viewer) ? 1 : 0, "msg", msg);
    }

    private String userName(int userId, String fallback) {
        JSONObject u = find(users, "user_id", userId);
        return u == null ? fallback : u.getString("user_name");
    }

    private int postCount(int circle) {
        int n = 0;
        for (Object o : posts) {
            if (((JSONObject) o).getIntValue("comid") == circle) n++;
        }
        return n;
    }

    /** secret must be the lowercase hex MD5 of the signed parameter text followed by ykey. */
    private boolean signed(Map<String, String> p, String text) {
        return md5(text + seed.getString("ykey")).equals(p.get("secret"));
    }

    private static String md5(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** A refusal as LoginImpl and the other callers read it: element 0 with "state" and "message". */
    private static JSONArray refuse(String state, String message) {
        return arr(obj("state", state, "message", message));
    }

    /** Ids arrive as "3", or as "3.0" when the app read them back through gson; anything else is -1. */
    private static int num(String s) {
        try {
            return (int) Double.parseDouble(s);
        } catch (RuntimeException e) {
            return -1;
        }
    }

    private static JSONObject find(JSONArray list, String key, Object value) {
        for (Object o : list) {
            JSONObject item = (JSONObject) o;
            Object v = value instanceof Integer ? item.getIntValue(key) : item.getString(key);
            if (value.equals(v)) return item;
        }
        return null;
    }

    private static JSONObject obj(Object... kv) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i < kv.length; i += 2) {
            o.put((String) kv[i], kv[i + 1]);
        }
        return o;
    }

    private static JSONArray arr(Object... items) {
        return new JSONArray(Arrays.asList(items));
    }

    private String abs(String path) {
        return path == null || path.startsWith("http") ? path : base + path;
    }

    /** Query string plus, for form posts, the url-encoded body. */
    private static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> p = new HashMap<>();
        parseForm(ex.getRequestURI().getRawQuery(), p);
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            parseForm(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), p);
        }
        return p;
    }

    private static void parseForm(String text, Map<String, String> p) {
        if (text == null || text.isEmpty()) return;
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            p.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    /** Keeps the multipart part named "file" under a new name and answers that name. */
    private JSONObject upload(HttpExchange ex) throws IOException {
        String type = "" + ex.getRequestHeaders().getFirst("Content-Type");
        byte[] body = ex.getRequestBody().readAllBytes();
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
        // ISO-8859-1 maps each byte to one char, so string positions are byte positions.
        String text = new String(body, StandardCharsets.ISO_8859_1);
        int start = text.indexOf(boundary);
        while (start >= 0) {
            int headEnd = text.indexOf("\r\n\r\n", start);
            int next = text.indexOf("\r\n" + boundary, headEnd);
            if (headEnd < 0 || next < 0) break;
            String head = text.substring(start, headEnd);
            if (head.contains("name=\"file\"")) {
                int f = head.indexOf("filename=\"");
                String original = f < 0 ? "" : head.substring(f + 10, head.indexOf('"', f + 10));
                int dot = original.lastIndexOf('.');
                String stored = "up" + nextId++ + (dot < 0 ? ".png" : original.substring(dot).toLowerCase());
                uploads.put(stored, Arrays.copyOfRange(body, headEnd + 4, next));
                return obj("message", "success", "filename", stored);
            }
            start = next + 2;
        }
        return obj("message", "no file");
    }

    /** A plain solid-colour PNG, its colour taken from the path: a dark one, so white text on it stays readable. */
    private byte[] placeholder(String path) throws IOException {
        byte[] png = images.get(path);
        if (png == null) {
            BufferedImage image = new BufferedImage(160, 120, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = image.createGraphics();
            g.setColor(new Color(0x202020 | (path.hashCode() & 0x5f5f5f)));
            g.fillRect(0, 0, 160, 120);
            g.dispose();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            png = out.toByteArray();
            images.put(path, png);
        }
        return png;
    }

    /** A game package: an iNES header (one 16 KB program bank, one 8 KB picture bank) and empty banks. */
    private static byte[] gamePackage() {
        byte[] rom = new byte[16 + 16384 + 8192];
        rom[0] = 'N';
        rom[1] = 'E';
        rom[2] = 'S';
        rom[3] = 0x1a;
        rom[4] = 1;
        rom[5] = 1;
        return rom;
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
    }
}
