/*
 * Part of the replacement API server: the home tab (banners, filter groups, listings, cities, keyword search, map, city report, messages).
 * Houses carry city_id / region_id (districts of "cities"; a region id ending in 00 is the whole city); "sold" ones only show in deals.
 * A message goes to the user whose mobile is in "to", or to everyone without it. Image paths are paths on this server.
 * House times written "+N HH:mm" / "-N HH:mm" are N days from the day the server starts; "listed" and "sold" count days before it.
 */
package apiserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static apiserver.ApiServer.fail;
import static apiserver.ApiServer.ok;

class HomeApi {
    static LocalDate today;
    static final Pattern NUMBER = Pattern.compile("^\\s*(-?\\d+(\\.\\d+)?)");

    static void register(ApiServer s) {
        today = LocalDate.now();
        for (JSONObject h : list(s, "houses", h -> true)) {
            for (String k : new String[]{"start", "end"}) {
                String v = h.getString(k);
                if (v != null && v.matches("[+-]\\d+ .*")) {
                    h.put(k, today.plusDays(Integer.parseInt(v.substring(0, v.indexOf(' ')))) + v.substring(v.indexOf(' ')));
                }
            }
        }
        s.route("banner/lists", r -> ok("ok").fluentPut("info", map(list(s, "banners", b -> true), b -> pick(b, "link_type", "contents", "link_url")
                .fluentPut("img_url", HouseApi.url(s, b.getString("img_url"))))));
        s.route("index/parameter", r -> parameter(s, r));
        s.route("housing_resources/resources_index", r -> {
            JSONArray criteria = JSON.parseArray(r.p("criteria") == null ? "[]" : r.p("criteria"));
            Double low = num(r.p("price_rang_start")), high = num(r.p("price_rang_end"));
            List<JSONObject> found = list(s, "houses", h -> !h.containsKey("sold") && (blank(r.p("city_id")) || r.p("city_id").equals(h.getString("city_id")))
                    && has(h, "title", r.p("title")) && has(h, "school", r.p("peripheral_schools")) && has(h, "traffic", r.p("surrounding_metro"))
                    && (low == null || num(h.getString("initialPrice")) >= low) && (high == null || num(h.getString("initialPrice")) <= high)
                    && matches(s, h, criteria));
            found.sort(order(intP(r, "sort_type", 0)));
            return ok("ok").fluentPut("list", page(found, r, "pageSize", h -> row(s, h, false)));
        });
        s.route("index/return_city_id", r -> {
            String name = r.p("city_name") == null ? "" : r.p("city_name").replaceAll("市$", "");
            List<JSONObject> c = list(s, "cities", x -> !name.isEmpty() && x.getString("name").replaceAll("市$", "").equals(name));
            return c.isEmpty() ? fail(400, "暂未开通该城市") : ok("ok").fluentPut("info", cityInfo(c.get(0)));
        });
        s.route("index/city_info", r -> ok("ok").fluentPut("info", map(list(s, "cities", c -> true), HomeApi::cityInfo)));
        s.route("index/hot_city", r -> ok("ok").fluentPut("list", map(list(s, "cities", c -> c.getBooleanValue("hot")), HomeApi::cityInfo)));
        s.route("housing_resources/keyWords", r -> {
            List<JSONObject> sale = list(s, "houses", h -> !h.containsKey("sold") && String.valueOf(h.get("city_id")).equals(r.p("city_id")));
            Map<String, JSONObject> words = new LinkedHashMap<>();
            for (JSONObject h : sale) {
                if (h.getString("housing") == null) continue;
                String district = district(s, h.getIntValue("region_id")).getString("name");
                JSONObject w = words.computeIfAbsent(h.getString("housing"), k -> new JSONObject(true).fluentPut("keyword", k).fluentPut("area", district)
                        .fluentPut("specific", h.getString("address").replaceAll("^.*" + district, "")).fluentPut("views", 0));
                w.put("views", w.getIntValue("views") + h.getIntValue("views"));
            }
            List<JSONObject> hot = new ArrayList<>(words.values());
            for (JSONObject w : hot) {
                w.put("total", sale.stream().filter(h -> has(h, "title", w.getString("keyword"))).count());
            }
            hot.sort(Comparator.comparingLong((JSONObject w) -> -w.getLongValue("total")).thenComparingLong(w -> -w.getLongValue("views")));
            hot.forEach(w -> w.remove("views"));
            return ok("ok").fluentPut("info", hot.subList(0, Math.min(10, hot.size())));
        });
        s.route("housing_resources/search_resource", r -> {
            List<JSONObject> found = list(s, "houses", h -> !h.containsKey("sold") && !blank(r.p("title")) && has(h, "title", r.p("title")));
            return ok("ok").fluentPut("info", map(found.subList(0, Math.min(10, found.size())), h -> pick(h, "id", "title")));
        });
        s.route("map_resources/area_map", r -> {
            List<JSONObject> cities = list(s, "cities", c -> c.getString("id").equals(r.p("city_id")));
            return ok("ok").fluentPut("info", map(cities.isEmpty() ? new ArrayList<>() : list(cities.get(0).getJSONArray("districts")), d -> new JSONObject(true)
                    .fluentPut("id", d.get("id")).fluentPut("fullname", d.get("name")).fluentPut("location", pick(d, "lat", "lng").toJSONString())
                    .fluentPut("housing_total", list(s, "houses", h -> !h.containsKey("sold") && inRegion(h, d.getIntValue("id"))).size())));
        });
        s.route("map_resources/area_map_list", r -> ok("ok").fluentPut("info", map(list(s, "houses", h -> !h.containsKey("sold")
                && inRegion(h, intP(r, "region_id", 0))), h -> pick(h, "id", "title", "latitude", "longitude"))));
        s.route("city_report/city_report_index", r -> {
            long soldDay = list(s, "houses", h -> h.containsKey("sold")).stream().mapToLong(h -> h.getLongValue("sold")).min().orElse(0);
            long newDay = list(s, "houses", h -> !h.containsKey("sold") && h.containsKey("listed")).stream().mapToLong(h -> h.getLongValue("listed")).min().orElse(0);
            JSONObject turnover = new JSONObject(true).fluentPut("time", today.minusDays(soldDay).toString())
                    .fluentPut("list", map(list(s, "houses", h -> h.containsKey("sold") && h.getLongValue("sold") == soldDay), h -> row(s, h, true)));
            JSONObject added = new JSONObject(true).fluentPut("list", map(list(s, "houses", h -> !h.containsKey("sold") && h.containsKey("listed")
                    && h.getLongValue("listed") == newDay), h -> row(s, h, false)));
            return ok("ok").fluentPut("info", new JSONObject(true).fluentPut("daily_turnover", turnover).fluentPut("add_daily", added));
        });
        s.route("city_report/add_daily", r -> daily(s, r, "listed"));
        s.route("city_report/daily_turnover", r -> daily(s, r, "sold"));
        s.route("message/index", r -> {
            String mobile = r.needUser().getString("mobile");
            List<JSONObject> mine = list(s, "messages", m -> m.get("to") == null || mobile.equals(m.getString("to")));
            mine.sort(Comparator.comparing((JSONObject m) -> m.getString("notice_time")).reversed());
            JSONObject p = page(mine, r, "pagesize", m -> pick(m, "title", "content", "notice_time", "type", "source_id"));
            return ok("ok").fluentPut("total", p.get("total")).fluentPut("lists", p.get("data"));
        });
    }

    /** The option groups asked for in "type": 1 the cities, 7 the districts of city_id (first "不限" = the whole city), others from "filters". */
    static JSONObject parameter(ApiServer s, ApiServer.Req r) {
        JSONObject o = ok("ok");
        for (String t : (r.p("type") == null ? "" : r.p("type")).split(",")) {
            JSONArray child = new JSONArray();
            String key;
            if (t.trim().equals("1")) {
                key = "city";
                child.add(option(0, "不限", 1));
                list(s, "cities", c -> true).forEach(c -> child.add(option(c.getIntValue("id"), c.getString("name"), 1)));
            } else if (t.trim().equals("7")) {
                key = "district";
                for (JSONObject c : list(s, "cities", c -> c.getString("id").equals(r.p("city_id")))) {
                    child.add(option(c.getIntValue("id") * 100, "不限", 7));
                    list(c.getJSONArray("districts")).forEach(d -> child.add(option(d.getIntValue("id"), d.getString("name"), 7)));
                }
            } else {
                JSONObject g = group(s, t.trim());
                if (g == null) continue;
                key = g.getString("key");
                list(g.getJSONArray("child")).forEach(c -> child.add(option(c.getIntValue("id"), c.getString("title"), g.getIntValue("type"))));
            }
            o.put(key, new JSONObject(true).fluentPut("type", Integer.valueOf(t.trim())).fluentPut("child", child));
        }
        return o;
    }

    /** Each {type, value} of the criteria: district 7 by region (a "不限" id, ending in 00, leaves it open), others by the chosen option's "is" / "min" / "max" on the group's field. */
    static boolean matches(ApiServer s, JSONObject h, JSONArray criteria) {
        for (int i = 0; i < criteria.size(); i++) {
            int type = criteria.getJSONObject(i).getIntValue("type"), value = criteria.getJSONObject(i).getIntValue("value");
            if (type == 7) {
                if (value % 100 != 0 && h.getIntValue("region_id") != value) return false;
                continue;
            }
            JSONObject g = group(s, "" + type);
            List<JSONObject> c = g == null ? new ArrayList<>() : list(g.getJSONArray("child"), x -> x.getIntValue("id") == value);
            if (c.isEmpty()) continue;
            String v = h.getString(g.getString("field"));
            Double x = "start".equals(g.getString("field")) ? daysFromToday(v) : num(v);
            if (c.get(0).containsKey("is") && !c.get(0).getString("is").equals(v)) return false;
            if (c.get(0).containsKey("min") && (x == null || x < c.get(0).getDoubleValue("min"))) return false;
            if (c.get(0).containsKey("max") && (x == null || x >= c.get(0).getDoubleValue("max"))) return false;
        }
        return true;
    }

    /** sort_type: 0 as listed in the data, 1 newest first, 2/3 starting price up/down, 4/5 auction time near to far / far to near. */
    static Comparator<JSONObject> order(int sort) {
        Comparator<JSONObject> byId = Comparator.comparingInt(h -> h.getIntValue("id"));
        Comparator<JSONObject> price = Comparator.comparingDouble(h -> num(h.getString("initialPrice")));
        Comparator<JSONObject> start = Comparator.comparing(h -> String.valueOf(h.get("start")));
        switch (sort) {
            case 1: return Comparator.comparingInt((JSONObject h) -> h.getIntValue("listed")).thenComparing(byId.reversed());
            case 2: return price.thenComparing(byId);
            case 3: return price.reversed().thenComparing(byId);
            case 4: return start.thenComparing(byId);
            case 5: return start.reversed().thenComparing(byId);
            default: return byId;
        }
    }

    /** Houses listed (or sold) on start_time ("yyyy-M-d") in region_id, a page of pageSize. */
    static JSONObject daily(ApiServer s, ApiServer.Req r, String key) {
        LocalDate day;
        try {
            day = LocalDate.parse(r.p("start_time"), DateTimeFormatter.ofPattern("yyyy-M-d"));
        } catch (Exception e) {
            return fail(400, "请选择正确的日期");
        }
        long ago = ChronoUnit.DAYS.between(day, today);
        List<JSONObject> found = list(s, "houses", h -> h.containsKey(key) && h.getLongValue(key) == ago && inRegion(h, intP(r, "region_id", 0))
                && ("sold".equals(key) || !h.containsKey("sold")));
        return ok("ok").fluentPut("info", page(found, r, "pageSize", h -> row(s, h, "sold".equals(key))));
    }

    static JSONObject page(List<JSONObject> l, ApiServer.Req r, String sizeKey, Function<JSONObject, JSONObject> row) {
        int size = Math.max(1, intP(r, sizeKey, 15)), page = Math.max(1, intP(r, "page", 1));
        List<JSONObject> part = l.subList(Math.min(l.size(), (page - 1) * size), Math.min(l.size(), page * size));
        return new JSONObject(true).fluentPut("total", l.size()).fluentPut("data", map(part, row));
    }

    /** A list row; a sold house shows its deal price as consultPrice. average_price is the price per ㎡ in yuan. */
    static JSONObject row(ApiServer s, JSONObject h, boolean sold) {
        JSONObject o = pick(h, "id", "title", "start", "area", "floor", "type", "name", "initialPrice", "consultPrice", "marketPrice", "coverImg");
        o.put("coverImg", HouseApi.url(s, h.getString("coverImg")));
        if (sold) o.put("consultPrice", h.get("deal_price"));
        Double price = num(o.getString("consultPrice")), area = num(h.getString("area"));
        if (price != null && area != null && area > 0) o.put("average_price", String.format("%.2f", price * 10000 / area));
        return o;
    }

    static JSONObject cityInfo(JSONObject c) {
        return pick(c, "id", "name").fluentPut("location", pick(c, "lat", "lng"));
    }

    static JSONObject district(ApiServer s, int id) {
        for (JSONObject c : list(s, "cities", c -> true)) {
            for (JSONObject d : list(c.getJSONArray("districts"))) if (d.getIntValue("id") == id) return d;
        }
        return new JSONObject().fluentPut("name", "");
    }

    /** A region id ending in 00 stands for its whole city (city id x 100). */
    static boolean inRegion(JSONObject h, int region) {
        return region % 100 == 0 ? h.getIntValue("city_id") * 100 == region : h.getIntValue("region_id") == region;
    }

    static JSONObject group(ApiServer s, String type) {
        List<JSONObject> g = list(s, "filters", f -> f.getString("type").equals(type));
        return g.isEmpty() ? null : g.get(0);
    }

    static JSONObject option(int id, String title, int type) {
        return new JSONObject(true).fluentPut("id", id).fluentPut("title", title).fluentPut("type", type);
    }

    static JSONObject pick(JSONObject from, String... keys) {
        JSONObject o = new JSONObject(true);
        for (String k : keys) o.put(k, from.get(k));
        return o;
    }

    static boolean blank(String v) {
        return v == null || v.trim().isEmpty();
    }

    static boolean has(JSONObject h, String key, String part) {
        return blank(part) || (h.getString(key) != null && h.getString(key).contains(part.trim()));
    }

    static Double num(String v) {
        Matcher m = NUMBER.matcher(v == null ? "" : v);
        return m.find() ? Double.valueOf(m.group(1)) : null;
    }

    static int intP(ApiServer.Req r, String key, int otherwise) {
        Double v = num(r.p(key));
        return v == null ? otherwise : v.intValue();
    }

    static Double daysFromToday(String time) {
        try {
            return (double) ChronoUnit.DAYS.between(today, LocalDate.parse(time.substring(0, 10)));
        } catch (Exception e) {
            return null;
        }
    }

    static List<JSONObject> list(ApiServer s, String key, Predicate<JSONObject> keep) {
        return list(s.data.getJSONArray(key), keep);
    }

    static List<JSONObject> list(JSONArray a) {
        return list(a, x -> true);
    }

    static List<JSONObject> list(JSONArray a, Predicate<JSONObject> keep) {
        List<JSONObject> l = new ArrayList<>();
        for (int i = 0; a != null && i < a.size(); i++) if (keep.test(a.getJSONObject(i))) l.add(a.getJSONObject(i));
        return l;
    }

    static JSONArray map(List<JSONObject> l, Function<JSONObject, JSONObject> f) {
        JSONArray a = new JSONArray();
        l.forEach(x -> a.add(f.apply(x)));
        return a;
    }
}
