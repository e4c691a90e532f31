/*
 * Part of the replacement API server: the news tab's videos (type 2) and articles (type 1), and one article's details.
 * img_url and video_url in data.json are paths on this server; answers carry them as full URLs.
 */
package apiserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import static apiserver.ApiServer.fail;
import static apiserver.ApiServer.ok;

class NewsApi {
    static void register(ApiServer s) {
        s.route("article/index", r -> {
            JSONArray all = new JSONArray();
            for (Object o : s.data.getJSONArray("articles")) {
                if (((JSONObject) o).getString("type").equals(r.p("type"))) all.add(o);
            }
            int size = number(r.p("pagesize"), 10), from = (number(r.p("page"), 1) - 1) * size;
            JSONArray lists = new JSONArray();
            for (int i = from; i < all.size() && i < from + size; i++) {
                JSONObject a = withUrls(s, all.getJSONObject(i));
                a.remove("content");
                lists.add(a);
            }
            return ok("ok").fluentPut("total", all.size()).fluentPut("lists", lists);
        });
        s.route("article/details", r -> {
            for (Object o : s.data.getJSONArray("articles")) {
                JSONObject a = (JSONObject) o;
                if (a.getString("id").equals(r.p("id"))) {
                    return ok("ok").fluentPut("download_url", base(s) + "share/article/" + a.getString("id")).fluentPut("info", withUrls(s, a));
                }
            }
            return fail(404, "文章不存在");
        });
    }

    static String base(ApiServer s) {
        return "http://127.0.0.1:" + s.port() + "/";
    }

    static JSONObject withUrls(ApiServer s, JSONObject a) {
        JSONObject c = new JSONObject(true);
        c.putAll(a);
        for (String k : new String[]{"img_url", "video_url"}) {
            if (!a.getString(k).isEmpty()) c.put(k, base(s) + a.getString(k));
        }
        return c;
    }

    static int number(String text, int otherwise) {
        try {
            return Math.max(1, Integer.parseInt(text));
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }
}
