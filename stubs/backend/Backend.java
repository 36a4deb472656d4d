/*
 * Stand-in for the app's servers, which can't be had here: the JSON API (api_base_uri), the portal API
 * (api_portal_base_uri), the CIM backend (setting server_base) with its notification feed, the CIM event tracker's
 * mobile/events, the tracking endpoint (og_trackings_endpoint) and the image host. One HTTP server on 127.0.0.1
 * (port 8089 unless given) answering from the data set in stubs/backend/data (see Catalog); users, favourite stores,
 * subscriptions, tokens, tracks and events are kept in memory while it runs and logged to standard output.
 * Run: java -cp <app class path> backend.Backend [data dir] [port]
 */
package backend;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

import javax.imageio.ImageIO;

import static backend.Catalog.JSON;

public final class Backend {
    private final Catalog data;
    private final Map<String, ObjectNode> users = new ConcurrentHashMap<>();
    private final Map<String, Map<String, ObjectNode>> favorites = new ConcurrentHashMap<>();
    private final Map<String, Boolean> subscriptions = new ConcurrentHashMap<>();
    private final Map<String, List<JsonNode>> records = new ConcurrentHashMap<>();
    private final AtomicLong favoriteIds = new AtomicLong();
    private final ZonedDateTime started = ZonedDateTime.now(Catalog.ZONE);

    Backend(Catalog data) {
        this.data = data;
    }

    public static void main(String[] args) throws IOException {
        Path dir = Paths.get(args.length > 0 ? args[0] : "stubs/backend/data");
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 8089;
        Backend backend = new Backend(new Catalog(dir));
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", backend::handle);
        server.setExecutor(Executors.newFixedThreadPool(4));
        server.start();
        System.out.println("backend stand-in on http://127.0.0.1:" + port + " with data from " + dir.toAbsolutePath());
    }

    private static final class Reply {
        final int code;
        final String type;
        final byte[] body;

        Reply(int code, String type, byte[] body) {
            this.code = code;
            this.type = type;
            this.body = body;
        }

        static Reply json(int code, Object node) {
            return new Reply(code, "application/json; charset=utf-8", node.toString().getBytes(StandardCharsets.UTF_8));
        }

        static Reply empty(int code) {
            return new Reply(code, null, new byte[0]);
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        String method = ex.getRequestMethod();
        String raw = ex.getRequestURI().getRawQuery();
        Map<String, List<String>> query = new LinkedHashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                if (pair.isEmpty()) continue;
                int eq = pair.indexOf('=');
                String key = decode(eq < 0 ? pair : pair.substring(0, eq)), value = eq < 0 ? "" : decode(pair.substring(eq + 1));
                query.computeIfAbsent(key, k -> new ArrayList<>()).add(value);
            }
        }
        String host = ex.getRequestHeaders().getFirst("Host");
        Catalog.Req r = new Catalog.Req(query, "http://" + (host != null ? host : "127.0.0.1:" + ex.getLocalAddress().getPort()));
        String[] path = ex.getRequestURI().getPath().replaceAll("^/+|/+$", "").split("/+");
        JsonNode body = null;
        byte[] in = ex.getRequestBody().readAllBytes();
        if (in.length > 0 && !path[0].equals("img")) {
            body = JSON.readTree(in);
        }
        Reply reply;
        try {
            reply = route(method, path, r, body);
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply = Reply.json(400, JSON.createObjectNode().put("error", String.valueOf(e)));
        }
        System.out.println(method + " " + ex.getRequestURI() + " -> " + reply.code);
        if (reply.type != null) ex.getResponseHeaders().set("Content-Type", reply.type);
        ex.sendResponseHeaders(reply.code, reply.body.length == 0 ? -1 : reply.body.length);
        if (reply.body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(reply.body);
            }
        }
        ex.close();
    }

    private static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    private static Reply found(JsonNode node) {
        return node == null ? notFound() : Reply.json(200, node);
    }

    private static Reply notFound() {
        return Reply.json(404, JSON.createObjectNode().put("error", "not found"));
    }

    private Reply route(String method, String[] p, Catalog.Req r, JsonNode body) throws IOException {
        String at = method + " " + p[0];
        int n = p.length;
        switch (at) {
            case "GET offers":
                if (n == 1) return Reply.json(200, data.offerResult(r, data.currentOffers(r.one("type"))));
                long id = Long.parseLong(p[2]);
                if (p[1].equals("brochures") || p[1].equals("products")) {
                    JsonNode offer = Catalog.byId(p[1].equals("brochures") ? data.brochures : data.products, id);
                    if (offer == null || !data.current(offer)) return notFound();
                    Map<String, List<String>> q = new HashMap<>(r.q);
                    if (n == 3) {
                        q.putIfAbsent("page", List.of("all"));
                        return Reply.json(200, data.offer(offer, new Catalog.Req(q, r.base)));
                    }
                    if (p[1].equals("products")) {
                        q.put("related_product_id", List.of(p[2]));
                        q.putIfAbsent("type", List.of("product"));
                    } else {
                        q.put("industry_id", List.of(data.companyOf(offer).path("industry").asText()));
                    }
                    Catalog.Req related = new Catalog.Req(q, r.base);
                    List<String> exclude = new ArrayList<>(r.all("brochure_id_exclude"));
                    exclude.add(p[2]);
                    return Reply.json(200, data.offerResult(related, data.currentOffers(related.one("type"))
                            .filter(o -> !data.isBrochure(o) || !exclude.contains(o.path("id").asText()))));
                }
                if (p[1].equals("discovers")) {
                    return Reply.json(200, data.offerResult(r, data.currentOffers("product").filter(o -> o.path("brochure").asLong() == id)));
                }
                return notFound();
            case "GET stores":
                if (n == 1) return Reply.json(200, data.storesResult(r));
                JsonNode store = Catalog.byId(data.stores, Long.parseLong(p[1]));
                return store == null ? notFound() : Reply.json(200, data.store(store, r, r.flag("with_company")));
            case "GET companies":
                if (n == 1) return Reply.json(200, data.companies(r));
                JsonNode company = Catalog.byId(data.companies, Long.parseLong(p[1]));
                if (company == null) return notFound();
                if (n == 2) return Reply.json(200, data.company(company, r, true));
                long companyId = company.path("id").asLong();
                return found(data.currentOffers(null).filter(o -> data.companyOf(o).path("id").asLong() == companyId)
                        .filter(o -> r.geo == null || data.offerKm(o, r) != null && data.offerKm(o, r) <= r.geo[2])
                        .max(Comparator.comparingDouble(o -> o.path("performance").asDouble())).map(o -> data.offer(o, r)).orElse(null));
            case "GET industries":
                if (n == 1) return Reply.json(200, data.industriesResult(r));
                JsonNode industry = Catalog.byId(data.industries, Long.parseLong(p[1]));
                return industry == null ? notFound() : Reply.json(200, data.industry(industry, r));
            case "GET cities":
                if (n == 1) return Reply.json(200, data.citiesResult(r));
                JsonNode city = Catalog.byId(data.cities, Long.parseLong(p[1]));
                return city == null ? notFound() : Reply.json(200, data.city(city, r));
            case "GET suggestions":
                return Reply.json(200, data.suggestions(r));
            case "POST users":
                if (n == 1) {
                    ObjectNode user = JSON.createObjectNode().put("resource", "user")
                            .put("uuid", body != null && body.hasNonNull("uuid") ? body.get("uuid").asText() : UUID.randomUUID().toString());
                    if (body != null && body.hasNonNull("legacy_id")) user.put("legacy_id", body.get("legacy_id").asLong());
                    boolean known = users.containsKey(user.get("uuid").asText());
                    users.put(user.get("uuid").asText(), user);
                    record("users", user);
                    return Reply.json(known ? 200 : 201, user);
                }
                return addFavorite(p[1], body);
            case "GET users":
                if (!users.containsKey(p[1])) return notFound();
                List<JsonNode> all = new ArrayList<>(favorites.getOrDefault(p[1], Map.of()).values());
                all.sort(Comparator.comparingLong(f -> Long.parseLong(f.path("id").asText())));
                int[] limit = r.limit(1000);
                ObjectNode result = JSON.createObjectNode();
                ObjectNode list = result.putObject("result").put("total", all.size());
                ArrayNode items = list.putArray("favorites");
                all.stream().skip(limit[0]).limit(limit[1]).forEach(items::add);
                return Reply.json(200, result);
            case "DELETE users":
                Map<String, ObjectNode> mine = favorites.get(p[1]);
                if (mine == null || mine.remove(p[3]) == null) return notFound();
                record("favorite removed", JSON.createObjectNode().put("uuid", p[1]).put("id", p[3]));
                return Reply.empty(204);
            case "GET mobile":
                if (p[1].equals("andr_settings")) {
                    return new Reply(200, "application/json; charset=utf-8", data.settings.replace("{base}", r.base).getBytes(StandardCharsets.UTF_8));
                }
                record("advertising ids", JSON.valueToTree(r.q));
                return Reply.empty(200);
            case "POST mobile":
                record("events", body);
                return Reply.empty(200);
            case "GET api":
                subscriptions.put(p[1] + " " + r.one("uuid"), Boolean.parseBoolean(r.one("subscribed")));
                record(p[1], JSON.valueToTree(r.q));
                return Reply.empty(200);
            case "POST postman":
                record("push tokens", JSON.valueToTree(r.q));
                return Reply.empty(201);
            case "POST similar_offers":
            case "POST daily_auto_push_limit":
                record(p[0], JSON.createObjectNode().put("uuid", r.one("uuid")).set("body", body));
                return Reply.empty(200);
            case "POST og":
                record("tracks", body);
                return Reply.empty(201);
            case "GET product_api":
                String ean = p[3];
                return found(data.products.stream().filter(x -> x.path("ean").asText().equals(ean)).findFirst()
                        .map(x -> data.productSummary(x, r)).orElse(null));
            case "GET notifications":
                return Reply.json(200, notifications(p[1], r));
            case "GET img":
                return image(p[1], p[2]);
            default:
                return notFound();
        }
    }

    private Reply addFavorite(String uuid, JsonNode body) {
        if (!users.containsKey(uuid)) return notFound();
        JsonNode store = Catalog.byId(data.stores, body.path("storeId").asLong());
        if (store == null) return notFound();
        Map<String, ObjectNode> mine = favorites.computeIfAbsent(uuid, k -> new ConcurrentHashMap<>());
        for (ObjectNode f : mine.values()) {
            if (f.path("storeId").asLong() == store.path("id").asLong()) return Reply.json(200, f);
        }
        String id = String.valueOf(favoriteIds.incrementAndGet());
        ObjectNode favorite = JSON.createObjectNode().put("resource", "favorite").put("id", id).put("storeId", store.path("id").asLong())
                .put("latitude", body.path("latitude").asText(store.path("latitude").asText()))
                .put("longitude", body.path("longitude").asText(store.path("longitude").asText()));
        if (body.hasNonNull("brochure_page")) favorite.put("brochure_page", body.get("brochure_page").asInt());
        mine.put(id, favorite);
        record("favorite added", favorite);
        return Reply.json(201, favorite);
    }

    /** The feed for one user, newest first, without the kinds the user unsubscribed from; dates count back from the start. */
    private ArrayNode notifications(String uuid, Catalog.Req r) {
        boolean manual = subscriptions.getOrDefault("manual_notifications " + uuid, true);
        boolean store = subscriptions.getOrDefault("store_notifications " + uuid, true);
        ArrayNode out = JSON.createArrayNode();
        data.notifications.stream()
                .filter(x -> x.path("trigger").asText().equals("MANUAL") ? manual : store)
                .sorted(Comparator.comparingLong(x -> x.path("hoursAgo").asLong()))
                .forEach(x -> {
                    ObjectNode o = out.addObject();
                    x.fields().forEachRemaining(e -> {
                        if (!e.getKey().equals("hoursAgo") && !e.getKey().equals("colour")) o.set(e.getKey(), e.getValue());
                    });
                    o.put("date", started.minusHours(x.path("hoursAgo").asLong())
                            .format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss Z")));
                    o.put("image_url", String.format(Catalog.image(r, x.path("colour").asText(), 0, 0).path("url").asText(), 400, 200));
                });
        return out;
    }

    private final Map<String, byte[]> images = new ConcurrentHashMap<>();

    /** A solid PNG in the colour the path names, as big as asked (64 x 64 when the size can't be read). */
    private Reply image(String colour, String file) throws IOException {
        String[] size = file.replace(".png", "").split("x");
        int w = 64, h = 64;
        try {
            w = Math.min(2048, Math.max(1, Integer.parseInt(size[0])));
            h = Math.min(2048, Math.max(1, Integer.parseInt(size[1])));
        } catch (RuntimeException ignored) {
            // a size left as %d, or none
        }
        String key = colour + "/" + w + "x" + h;
        byte[] png = images.get(key);
        if (png == null) {
            BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
            int rgb = Color.decode("#" + colour).getRGB();
            for (int y = 0; y < h; y++) for (int x = 0; x < w; x++) img.setRGB(x, y, rgb);
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ImageIO.write(img, "png", bytes);
            png = bytes.toByteArray();
            images.put(key, png);
        }
        return new Reply(200, "image/png", png);
    }

    private void record(String kind, JsonNode what) {
        List<JsonNode> list = records.computeIfAbsent(kind, k -> new ArrayList<>());
        synchronized (list) {
            if (what instanceof ArrayNode) what.forEach(list::add);
            else list.add(what);
            System.out.println("recorded " + kind + " (" + list.size() + " in all): " + what);
        }
    }
}
