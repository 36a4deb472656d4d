/*
 * Stand-in for the data behind the app's JSON API, portal API and CIM product API (servers that can't be had here):
 * loads the data set in stubs/backend/data and answers queries on it in the JSON shapes the app's LoganSquare
 * mappers read (filters, sort, limit "offset,count", distance from geo "lat,lng[,radius km]").
 */
package backend;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.IOException;
import java.nio.file.Path;
import java.text.Normalizer;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.stream.Stream;

final class Catalog {
    static final ObjectMapper JSON = new ObjectMapper();
    static final ZoneId ZONE = ZoneId.of("Europe/Budapest");
    static final double DEFAULT_RADIUS_KM = 50;
    static final String COUNTRY = "HU";

    final List<JsonNode> industries, companies, stores, cities, brochures, products, notifications;
    final String settings;

    Catalog(Path dir) throws IOException {
        industries = read(dir, "industries");
        companies = read(dir, "companies");
        stores = read(dir, "stores");
        cities = read(dir, "cities");
        brochures = read(dir, "brochures");
        products = read(dir, "products");
        notifications = read(dir, "notifications");
        settings = JSON.readTree(dir.resolve("settings.json").toFile()).toString();
    }

    private static List<JsonNode> read(Path dir, String name) throws IOException {
        List<JsonNode> list = new ArrayList<>();
        JSON.readTree(dir.resolve(name + ".json").toFile()).forEach(list::add);
        return list;
    }

    /** One request's parameters: repeated keys keep all values; base is the scheme and host the app called. */
    static final class Req {
        final Map<String, List<String>> q;
        final String base;
        final double[] geo;

        Req(Map<String, List<String>> q, String base) {
            this.q = q;
            this.base = base;
            String g = one("geo");
            if (g == null) {
                geo = null;
            } else {
                String[] p = g.split(",");
                geo = new double[]{Double.parseDouble(p[0]), Double.parseDouble(p[1]),
                        p.length > 2 ? Double.parseDouble(p[2]) : DEFAULT_RADIUS_KM};
            }
        }

        String one(String key) {
            List<String> v = q.get(key);
            return v == null || v.isEmpty() ? null : v.get(0);
        }

        List<String> all(String key) {
            return q.getOrDefault(key, List.of());
        }

        Set<Long> ids(String key) {
            return all(key).stream().flatMap(v -> Stream.of(v.split(","))).filter(s -> !s.isEmpty())
                    .map(Long::parseLong).collect(Collectors.toSet());
        }

        boolean flag(String key) {
            return "true".equals(one(key));
        }

        int[] limit(int count) {
            String l = one("limit");
            if (l == null) return new int[]{0, count};
            String[] p = l.split(",");
            return p.length > 1 ? new int[]{Integer.parseInt(p[0]), Integer.parseInt(p[1])} : new int[]{0, Integer.parseInt(p[0])};
        }
    }

    static JsonNode byId(List<JsonNode> list, long id) {
        return list.stream().filter(n -> n.path("id").asLong() == id).findFirst().orElse(null);
    }

    static String norm(String s) {
        return s == null ? "" : Normalizer.normalize(s, Normalizer.Form.NFD).replaceAll("\\p{M}", "").toLowerCase(Locale.ROOT);
    }

    static double km(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    static Double km(Req r, JsonNode n) {
        return r.geo == null ? null : km(r.geo[0], r.geo[1], n.path("latitude").asDouble(), n.path("longitude").asDouble());
    }

    // --- offers: brochures and their products

    boolean isBrochure(JsonNode o) {
        return o.has("pages");
    }

    JsonNode brochureOf(JsonNode o) {
        return isBrochure(o) ? o : byId(brochures, o.path("brochure").asLong());
    }

    JsonNode companyOf(JsonNode o) {
        return byId(companies, brochureOf(o).path("company").asLong());
    }

    ZonedDateTime validFrom(JsonNode o) {
        return LocalDate.now(ZONE).plusDays(brochureOf(o).path("days").get(0).asLong()).atStartOfDay(ZONE);
    }

    ZonedDateTime validTo(JsonNode o) {
        return LocalDate.now(ZONE).plusDays(brochureOf(o).path("days").get(1).asLong() + 1).atStartOfDay(ZONE).minusSeconds(1);
    }

    boolean current(JsonNode o) {
        return validTo(o).isAfter(ZonedDateTime.now(ZONE));
    }

    List<JsonNode> storesOf(JsonNode o) {
        JsonNode b = brochureOf(o);
        Set<Long> ids = new LinkedHashSet<>();
        b.path("stores").forEach(s -> ids.add(s.asLong()));
        long company = b.path("company").asLong();
        return stores.stream().filter(s -> ids.isEmpty() ? s.path("company").asLong() == company : ids.contains(s.path("id").asLong()))
                .collect(Collectors.toList());
    }

    /** The offer's store nearest to geo, or its most visited one without geo. */
    JsonNode storeFor(JsonNode o, Req r) {
        Comparator<JsonNode> c = r.geo == null ? Comparator.comparingLong(s -> -s.path("hits").asLong())
                : Comparator.comparingDouble(s -> km(r, s));
        return storesOf(o).stream().min(c).orElse(null);
    }

    Double offerKm(JsonNode o, Req r) {
        JsonNode s = storeFor(o, r);
        return s == null ? null : km(r, s);
    }

    Stream<JsonNode> currentOffers(String type) {
        Stream<JsonNode> all = "brochure".equals(type) ? brochures.stream() : "product".equals(type) ? products.stream()
                : Stream.concat(brochures.stream(), products.stream());
        return all.filter(this::current);
    }

    String text(JsonNode o) {
        JsonNode c = companyOf(o);
        return norm(String.join(" ", o.path("title").asText(), o.path("description").asText(), o.path("brand").asText(),
                c.path("title").asText(), byId(industries, c.path("industry").asLong()).path("title").asText()));
    }

    Predicate<JsonNode> offerFilter(Req r) {
        Set<Long> brochureIds = r.ids("brochure_id"), productIds = r.ids("product_id"), storeIds = r.ids("store_id"),
                companyIds = r.ids("company_id"), excluded = r.ids("company_id_exclude"), industryIds = r.ids("industry_id");
        List<String> typeIds = r.all("type_id");
        String search = r.one("search"), ean = r.one("ean"), related = r.one("related_product_id");
        JsonNode relatedTo = related == null ? null : byId(products, Long.parseLong(related));
        boolean byIds = !brochureIds.isEmpty() || !productIds.isEmpty() || !typeIds.isEmpty();
        return o -> {
            long id = o.path("id").asLong();
            String kind = isBrochure(o) ? "brochure" : "product";
            long company = companyOf(o).path("id").asLong();
            if (!brochureIds.isEmpty() && !(isBrochure(o) && brochureIds.contains(id))) return false;
            if (!productIds.isEmpty() && !(!isBrochure(o) && productIds.contains(id))) return false;
            if (!typeIds.isEmpty() && !typeIds.contains(kind + "," + id)) return false;
            if (ean != null && !ean.equals(o.path("ean").asText())) return false;
            if (!storeIds.isEmpty() && storesOf(o).stream().noneMatch(s -> storeIds.contains(s.path("id").asLong()))) return false;
            if (!companyIds.isEmpty() && !companyIds.contains(company)) return false;
            if (excluded.contains(company)) return false;
            if (!industryIds.isEmpty() && !industryIds.contains(companyOf(o).path("industry").asLong())) return false;
            if (search != null && !text(o).contains(norm(search))) return false;
            if (related != null && (relatedTo == null || isBrochure(o) || id == relatedTo.path("id").asLong()
                    || companyOf(o).path("industry").asLong() != companyOf(relatedTo).path("industry").asLong())) return false;
            if (r.geo != null && !byIds) {
                Double d = offerKm(o, r);
                return d != null && d <= r.geo[2];
            }
            return true;
        };
    }

    Comparator<JsonNode> offerOrder(Req r) {
        List<String> sorts = new ArrayList<>(r.all("sort"));
        if (sorts.isEmpty()) sorts.add(r.geo != null ? "distance" : "popularity");
        return order(sorts, Map.of(
                "visible_from", Comparator.comparing(this::validFrom),
                "popularity", Comparator.comparingDouble(o -> o.path("performance").asDouble()),
                "distance", Comparator.comparingDouble(o -> r.geo == null ? 0 : offerKm(o, r)),
                "title", Comparator.comparing(o -> norm(o.path("title").asText())),
                "price", Comparator.comparingDouble(o -> o.path("price").asDouble())));
    }

    /** Sort keys "by[,asc|desc]" in turn; newest and most popular come first unless asc is asked for. */
    static Comparator<JsonNode> order(List<String> sorts, Map<String, Comparator<JsonNode>> keys) {
        Comparator<JsonNode> order = (a, b) -> 0;
        for (String sort : sorts) {
            String[] p = sort.split(",");
            Comparator<JsonNode> c = keys.get(p[0]);
            if (c == null) continue;
            String dir = p.length > 1 ? p[1] : p[0].equals("visible_from") || p[0].equals("popularity") ? "desc" : "asc";
            order = order.thenComparing(dir.equals("desc") ? c.reversed() : c);
        }
        return order.thenComparingLong(o -> o.path("id").asLong());
    }

    ObjectNode offerResult(Req r, Stream<JsonNode> candidates) {
        List<JsonNode> all = candidates.filter(offerFilter(r)).sorted(offerOrder(r)).collect(Collectors.toList());
        return result(r, all, "offers", this::offer, o -> companyOf(o));
    }

    /** {"result": {key: page, "total": n}, "companies": {...}, "industries": {...}}, the page cut by limit. */
    ObjectNode result(Req r, List<JsonNode> all, String key, java.util.function.BiFunction<JsonNode, Req, JsonNode> shape,
                      java.util.function.Function<JsonNode, JsonNode> company) {
        int[] l = r.limit(30);
        List<JsonNode> page = all.stream().skip(l[0]).limit(l[1]).collect(Collectors.toList());
        ObjectNode out = JSON.createObjectNode();
        ObjectNode list = out.putObject("result");
        ArrayNode items = list.putArray(key);
        page.forEach(o -> items.add(shape.apply(o, r)));
        list.put("total", all.size());
        if (company != null) {
            Set<JsonNode> cs = page.stream().map(company).collect(Collectors.toCollection(LinkedHashSet::new));
            ArrayNode cl = out.putObject("companies").put("total", cs.size()).putArray("companies");
            cs.forEach(c -> cl.add(company(c, r, true)));
            Set<JsonNode> is = cs.stream().map(c -> byId(industries, c.path("industry").asLong())).collect(Collectors.toCollection(LinkedHashSet::new));
            ArrayNode il = out.putObject("industries").put("total", is.size()).putArray("industries");
            is.forEach(i -> il.add(industry(i, r)));
        }
        return out;
    }

    JsonNode offer(JsonNode o, Req r) {
        return isBrochure(o) ? brochure(o, r) : product(o, r);
    }

    ObjectNode brochure(JsonNode b, Req r) {
        ObjectNode out = JSON.createObjectNode().put("resource", "brochure").put("id", b.path("id").asLong())
                .put("title", b.path("title").asText()).put("number", b.path("number").asText())
                .put("validFrom", date(validFrom(b))).put("validTo", date(validTo(b))).put("favored", false)
                .put("performance", b.path("performance").asDouble()).put("hasLayout", b.has("layout"));
        JsonNode company = companyOf(b);
        out.set("logo", image(r, company.path("colour").asText(), 200, 200));
        out.set("company", company(company, r, r.flag("with_company")));
        JsonNode store = r.flag("with_store") ? storeFor(b, r) : null;
        if (store != null) out.set("store", store(store, r, false));
        List<String> pages = r.all("page");
        int total = b.path("pages").asInt();
        ObjectNode pageResult = out.putObject("pageResult");
        ArrayNode list = pageResult.putArray("pages");
        for (int n = 1; n <= total; n++) {
            if (pages.contains("all") || pages.contains(String.valueOf(n)) || (pages.isEmpty() && n == 1)) {
                JsonNode colours = b.path("colours");
                ObjectNode page = list.addObject().put("number", n);
                page.set("image", image(r, colours.get((n - 1) % colours.size()).asText(), 1000, 1414));
                ArrayNode links = page.putArray("links");
                b.path("links").path(String.valueOf(n)).forEach(l -> links.add(((ObjectNode) l.deepCopy())
                        .put("url", l.path("url").asText().replace("{base}", r.base))));
            }
        }
        pageResult.put("total", total);
        if (b.has("layout") && r.one("layout_version") != null) {
            try {
                out.set("layout", JSON.readTree(b.get("layout").toString().replace("{base}", r.base)));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return out;
    }

    ObjectNode product(JsonNode p, Req r) {
        ObjectNode out = JSON.createObjectNode().put("resource", "product").put("id", p.path("id").asLong())
                .put("title", p.path("title").asText()).put("description", p.path("description").asText())
                .put("ean", p.path("ean").asText()).put("amount", p.path("amount").asText())
                .put("price", p.path("price").floatValue()).put("variety", p.path("variety").asText("single"))
                .put("validFrom", date(validFrom(p))).put("validTo", date(validTo(p)))
                .put("performance", p.path("performance").asDouble());
        out.putArray("brands").add(p.path("brand").asText());
        if (p.has("url")) out.put("url", p.path("url").asText().replace("{base}", r.base));
        if (p.has("manufacturerPrice")) {
            out.put("manufacturerPrice", p.path("manufacturerPrice").floatValue());
            out.put("specialPricePercent", Math.round(100 - 100 * p.path("price").asDouble() / p.path("manufacturerPrice").asDouble()));
        }
        if (p.has("unitPrice")) {
            out.putObject("additionalProperties").putObject("unitPrice")
                    .put("value", p.path("unitPrice").get(0).asText()).put("unit", p.path("unitPrice").get(1).asText());
        }
        out.putArray("images").add(image(r, p.path("colour").asText(), 600, 600));
        JsonNode company = companyOf(p);
        out.set("logo", image(r, company.path("colour").asText(), 200, 200));
        out.set("company", company(company, r, r.flag("with_company")));
        JsonNode store = r.flag("with_store") ? storeFor(p, r) : null;
        if (store != null) out.set("store", store(store, r, false));
        return out;
    }

    /** A placeholder image: url is a format string taking width and height, as Image.getUrl fills it. */
    static ObjectNode image(Req r, String colour, int width, int height) {
        return JSON.createObjectNode().put("url", r.base + "/img/" + colour + "/%dx%d.png").put("width", width).put("height", height);
    }

    static String date(ZonedDateTime t) {
        return t.format(DateTimeFormatter.ISO_OFFSET_DATE_TIME);
    }

    // --- companies, industries, stores, cities

    ObjectNode company(JsonNode c, Req r, boolean full) {
        long id = c.path("id").asLong();
        ObjectNode out = JSON.createObjectNode().put("id", id).put("href", r.base + "/companies/" + id).put("title", c.path("title").asText());
        if (full) {
            long offers = currentOffers(null).filter(o -> companyOf(o).path("id").asLong() == id).count();
            out.put("description", c.path("description").asText()).put("hasOffers", offers > 0).put("hits", offers).put("favored", false);
            out.putObject("industry").put("id", c.path("industry").asLong()).put("href", r.base + "/industries/" + c.path("industry").asLong());
            out.set("logo", image(r, c.path("colour").asText(), 200, 200));
        }
        return out;
    }

    ObjectNode industry(JsonNode i, Req r) {
        long id = i.path("id").asLong();
        Req near = new Req(r.geo == null ? Map.of() : Map.of("geo", r.all("geo")), r.base);
        long hits = currentOffers("brochure").filter(o -> companyOf(o).path("industry").asLong() == id).filter(offerFilter(near)).count();
        return JSON.createObjectNode().put("id", id).put("title", i.path("title").asText()).put("hits", hits);
    }

    boolean companyNear(JsonNode c, Req r) {
        return r.geo == null || stores.stream().anyMatch(s -> s.path("company").asLong() == c.path("id").asLong() && km(r, s) <= r.geo[2]);
    }

    ObjectNode companies(Req r) {
        Set<Long> industryIds = r.ids("industry_id");
        List<JsonNode> all = companies.stream()
                .filter(c -> industryIds.isEmpty() || industryIds.contains(c.path("industry").asLong()))
                .filter(c -> companyNear(c, r))
                .sorted(Comparator.comparing(c -> norm(c.path("title").asText()))).collect(Collectors.toList());
        return result(r, all, "companies", (c, q) -> company(c, q, true), null);
    }

    ObjectNode industriesResult(Req r) {
        List<JsonNode> all = industries.stream().filter(i -> companies.stream()
                .anyMatch(c -> c.path("industry").asLong() == i.path("id").asLong() && companyNear(c, r))).collect(Collectors.toList());
        return result(r, all, "industries", this::industry, null);
    }

    boolean openAt(JsonNode s, String hours) {
        String[] p = hours.split(",");
        int day = Integer.parseInt(p[0]);
        String time = p[1].length() == 4 ? "0" + p[1] : p[1];
        return hours(s).stream().anyMatch(h -> h[0].equals(String.valueOf(day)) && h[1].compareTo(time) <= 0 && time.compareTo(h[2]) < 0);
    }

    /** Opening hours as {weekday (1 Monday .. 7 Sunday), from, to} from the data's {"1-6": "07:00-20:00"} form. */
    static List<String[]> hours(JsonNode s) {
        List<String[]> out = new ArrayList<>();
        s.path("hours").fields().forEachRemaining(e -> {
            String[] days = e.getKey().split("-"), times = e.getValue().asText().split("-");
            int last = Integer.parseInt(days[days.length - 1]);
            for (int d = Integer.parseInt(days[0]); d <= last; d++) out.add(new String[]{String.valueOf(d), times[0], times[1]});
        });
        out.sort(Comparator.comparing(h -> h[0]));
        return out;
    }

    ObjectNode store(JsonNode s, Req r, boolean withCompany) {
        long id = s.path("id").asLong();
        JsonNode company = byId(companies, s.path("company").asLong());
        ObjectNode out = JSON.createObjectNode().put("id", id).put("title", s.path("title").asText())
                .put("latitude", s.path("latitude").asDouble()).put("longitude", s.path("longitude").asDouble());
        out.set("company", company(company, r, withCompany));
        out.set("logo", image(r, company.path("colour").asText(), 200, 200));
        out.putObject("address").put("street", s.path("street").asText()).put("streetNumber", s.path("streetNumber").asText())
                .put("zipCode", s.path("zipCode").asText()).put("city", s.path("city").asText());
        if (r.geo != null) out.put("distance", km(r, s));
        for (String key : new String[]{"payment", "service", "hoursNote"}) if (s.has(key)) out.put(key, s.get(key).asText());
        for (String key : new String[]{"parking", "barrierFree"}) if (s.has(key)) out.put(key, s.get(key).asBoolean());
        ArrayNode hours = out.putArray("hours");
        for (String[] h : hours(s)) {
            ObjectNode hour = hours.addObject().put("weekday", Integer.parseInt(h[0]));
            hour.putArray("times").addObject().put("from", h[1]).put("to", h[2]);
        }
        out.put("hasBrochures", currentOffers("brochure").anyMatch(o -> storesOf(o).contains(s)));
        out.put("hasProducts", currentOffers("product").anyMatch(o -> storesOf(o).contains(s)));
        return out;
    }

    ObjectNode storesResult(Req r) {
        Set<Long> ids = r.ids("id"), companyIds = r.ids("company_id"), excluded = r.ids("company_id_exclude"),
                industryIds = r.ids("industry_id"), brochureIds = r.ids("brochure_id");
        String hours = r.one("hours"), search = r.one("search");
        Stream<JsonNode> found = stores.stream()
                .filter(s -> ids.isEmpty() || ids.contains(s.path("id").asLong()))
                .filter(s -> companyIds.isEmpty() || companyIds.contains(s.path("company").asLong()))
                .filter(s -> !excluded.contains(s.path("company").asLong()))
                .filter(s -> industryIds.isEmpty() || industryIds.contains(byId(companies, s.path("company").asLong()).path("industry").asLong()))
                .filter(s -> brochureIds.isEmpty() || brochureIds.stream().map(b -> byId(brochures, b)).anyMatch(b -> b != null && storesOf(b).contains(s)))
                .filter(s -> !r.flag("has_offers") || currentOffers(null).anyMatch(o -> storesOf(o).contains(s)))
                .filter(s -> hours == null || openAt(s, hours))
                .filter(s -> search == null || norm(s.path("title").asText() + " " + s.path("city").asText() + " " + s.path("street").asText()).contains(norm(search)))
                .filter(s -> r.geo == null || !ids.isEmpty() || km(r, s) <= r.geo[2]);
        List<JsonNode> all = found.sorted(order(r.all("sort"), Map.of(
                "distance", Comparator.comparingDouble(s -> r.geo == null ? 0 : km(r, s)),
                "popularity", Comparator.comparingLong(s -> s.path("hits").asLong()),
                "title", Comparator.comparing(s -> norm(s.path("title").asText()))))).collect(Collectors.toList());
        if (r.flag("first_by_company")) {
            Set<Long> seen = new LinkedHashSet<>();
            all = all.stream().filter(s -> seen.add(s.path("company").asLong())).collect(Collectors.toList());
        }
        boolean withCompany = r.flag("with_company");
        return result(r, all, "stores", (s, q) -> store(s, q, withCompany), s -> byId(companies, s.path("company").asLong()));
    }

    ObjectNode city(JsonNode c, Req r) {
        ObjectNode out = JSON.createObjectNode().put("id", c.path("id").asLong()).put("title", c.path("title").asText())
                .put("uniqueTitle", c.path("uniqueTitle").asText()).put("latitude", c.path("latitude").asDouble())
                .put("longitude", c.path("longitude").asDouble()).put("hits", c.path("hits").asLong());
        if (r.geo != null) out.put("distance", String.format(Locale.ENGLISH, "%.1f", km(r, c)));
        return out;
    }

    ObjectNode citiesResult(Req r) {
        String title = r.one("unique_title"), country = r.one("country_code");
        Comparator<JsonNode> order = r.all("sort").contains("distance") && r.geo != null
                ? Comparator.comparingDouble(c -> km(r, c)) : Comparator.comparingLong(c -> -c.path("hits").asLong());
        List<JsonNode> all = cities.stream()
                .filter(c -> country == null || COUNTRY.equalsIgnoreCase(country))
                .filter(c -> title == null || norm(c.path("uniqueTitle").asText()).startsWith(norm(title)) || norm(c.path("title").asText()).startsWith(norm(title)))
                .sorted(order).collect(Collectors.toList());
        return result(r, all, "cities", this::city, null);
    }

    ObjectNode suggestions(Req r) {
        String term = norm(r.one("search"));
        ObjectNode out = JSON.createObjectNode();
        ArrayNode suggestions = out.putArray("suggestions"), companyList = out.putArray("companies"), brochureList = out.putArray("brochures");
        Stream.of(companies, industries, products).flatMap(List::stream).map(n -> n.path("title").asText())
                .filter(t -> norm(t).contains(term)).distinct().limit(5).forEach(t -> suggestions.addObject().put("title", t));
        companies.stream().filter(c -> norm(c.path("title").asText()).contains(term)).filter(c -> companyNear(c, r))
                .forEach(c -> companyList.add(company(c, r, true)));
        currentOffers("brochure").filter(offerFilter(r)).sorted(offerOrder(r)).limit(5).forEach(b -> brochureList.add(brochure(b, r)));
        return out;
    }

    /** The CIM product API's entity for a scanned EAN: title, description, category, gallery, traffic light (lma). */
    ObjectNode productSummary(JsonNode p, Req r) {
        JsonNode company = companyOf(p);
        ObjectNode out = JSON.createObjectNode();
        ObjectNode product = out.putObject("product").put("title", p.path("title").asText())
                .put("fallback_title", p.path("brand").asText() + " " + p.path("title").asText() + ", " + p.path("amount").asText())
                .put("description", p.path("description").asText())
                .put("category_name", byId(industries, company.path("industry").asLong()).path("title").asText());
        String url = String.format(Locale.ENGLISH, image(r, p.path("colour").asText(), 0, 0).path("url").asText(), 600, 600);
        product.putArray("gallery_images").addObject().put("url", url).put("thumbnail_url", url.replace("600x600", "120x120"));
        product.putArray("mj_industry_whitelist").add(company.path("industry").asInt());
        if (p.has("lma")) product.set("lma", p.get("lma"));
        out.putObject("metadata").put("IMAGE", url).put("INFOS", p.path("description").asText());
        return out;
    }
}
