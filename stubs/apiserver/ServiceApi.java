/*
 * Part of the replacement API server: the service tab: purchase archive (choices from HomeApi's index/parameter groups 1-4) and complaint phone; the consultant comes from HouseApi.
 */
package apiserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

import static apiserver.ApiServer.fail;
import static apiserver.ApiServer.ok;

class ServiceApi {
    static final String[][] FIELDS = {{"intentional_city_id", "intentional_city_name", "1"}, {"total_budget_id", "total_budget_name", "2"},
            {"purchase_purpose_id", "purchase_purpose_name", "3"}, {"loan_funds_id", "loan_funds_name", "4"}};

    static void register(ApiServer s) {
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

    /** Title of the choice `id` in option group `type` of index/parameter (not the leading "不限"), or null. */
    static String title(ApiServer s, String type, String id) {
        Map<String, String> p = new HashMap<>();
        p.put("type", type);
        for (Object g : HomeApi.parameter(s, s.new Req(p, null)).values()) {
            JSONArray child = g instanceof JSONObject ? ((JSONObject) g).getJSONArray("child") : new JSONArray();
            for (int i = 1; id != null && i < child.size(); i++) {
                if (id.equals(child.getJSONObject(i).getString("id"))) return child.getJSONObject(i).getString("title");
            }
        }
        return null;
    }
}
