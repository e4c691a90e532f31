/*
 * Part of the replacement API server: the service tab (purchase archive, complaint phone; its consultant comes from HouseApi) and the option groups.
 */
package apiserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import static apiserver.ApiServer.fail;
import static apiserver.ApiServer.ok;

class ServiceApi {
    static final String[][] FIELDS = {{"intentional_city_id", "intentional_city_name", "1"}, {"total_budget_id", "total_budget_name", "2"},
            {"purchase_purpose_id", "purchase_purpose_name", "3"}, {"loan_funds_id", "loan_funds_name", "4"}};

    static void register(ApiServer s) {
        s.route("index/parameter", r -> {
            JSONObject o = ok("ok");
            for (String type : (r.p("type") == null ? "" : r.p("type")).split(",")) {
                JSONObject g = group(s, type.trim());
                if (g != null) o.put(g.getString("key"), new JSONObject(true).fluentPut("type", g.get("type")).fluentPut("child", g.get("child")));
            }
            return o;
        });
        s.route("member/member_information", r -> ok("ok").fluentPut("info", s.data.getJSONObject("archives").get(r.needUser().getString("mobile"))));
        s.route("member/archival_information", r -> {
            String mobile = r.needUser().getString("mobile");
            int uid = s.users().indexOf(r.user()) + 1;
            JSONObject a = new JSONObject(true).fluentPut("id", uid).fluentPut("uid", uid);
            if (s.data.getJSONObject("archives").containsKey(mobile)) a.putAll(s.data.getJSONObject("archives").getJSONObject(mobile));
            if (title(s, "1", r.p("intentional_city_id")) == null) return fail(400, "请选择意向城市");
            for (String[] f : FIELDS) {
                if (r.p(f[0]) == null) continue;
                String title = title(s, f[2], r.p(f[0]));
                if (title == null) return fail(400, "选项不存在");
                a.put(f[0], Integer.valueOf(r.p(f[0])));
                a.put(f[1], title);
            }
            if (r.p("others") != null) a.put("others", r.p("others"));
            s.data.getJSONObject("archives").put(mobile, a);
            return ok("保存成功");
        });
        s.route("other/complaint", r -> ok("ok").fluentPut("complaint", s.data.getJSONArray("complaint")));
    }

    /** The option group of a type code (key, type, children with that type; the first child is "不限"); group 1 lists the cities. */
    static JSONObject group(ApiServer s, String type) {
        JSONObject g = s.data.getJSONObject("parameters").getJSONObject(type);
        if ("1".equals(type)) {
            JSONArray child = new JSONArray().fluentAdd(new JSONObject(true).fluentPut("id", 0).fluentPut("title", "不限"));
            for (int i = 0; i < s.data.getJSONArray("cities").size(); i++) {
                JSONObject c = s.data.getJSONArray("cities").getJSONObject(i);
                child.add(new JSONObject(true).fluentPut("id", c.get("id")).fluentPut("title", c.get("name")));
            }
            g = new JSONObject().fluentPut("key", "city").fluentPut("child", child);
        }
        if (g == null) return null;
        for (int i = 0; i < g.getJSONArray("child").size(); i++) g.getJSONArray("child").getJSONObject(i).put("type", Integer.valueOf(type));
        return g.fluentPut("type", Integer.valueOf(type));
    }

    /** Title of the choice `id` in group `type` (not the leading "不限"), or null. */
    static String title(ApiServer s, String type, String id) {
        JSONArray child = group(s, type).getJSONArray("child");
        for (int i = 1; id != null && i < child.size(); i++) {
            if (id.equals(child.getJSONObject(i).getString("id"))) return child.getJSONObject(i).getString("title");
        }
        return null;
    }
}
