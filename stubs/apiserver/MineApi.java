/*
 * Part of the replacement API server: the "mine" screens (app version, help, feedback, about, worry-free auction, share link).
 */
package apiserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import static apiserver.ApiServer.fail;
import static apiserver.ApiServer.ok;

class MineApi {
    static void register(ApiServer s) {
        s.data.put("feedback", new JSONArray());
        s.route("other/checkAppVersion", r -> {
            JSONObject latest = s.data.getJSONObject("app_version");
            boolean newer = compare(latest.getString("version"), r.p("version")) > 0;
            return ok(newer ? latest.getString("notes") : "已经是最新版本")
                    .fluentPut("is_update", newer ? 1 : 0)
                    .fluentPut("version", latest.getString("version"))
                    .fluentPut("app_android_download_url", newer ? latest.getString("app_android_download_url") : "");
        });
        s.route("opinion/helpList", r -> {
            JSONArray lists = new JSONArray();
            for (Object o : s.data.getJSONArray("help")) {
                JSONObject h = (JSONObject) o;
                lists.add(new JSONObject(true).fluentPut("id", h.get("id")).fluentPut("title", h.get("title")));
            }
            return ok("ok").fluentPut("lists", lists);
        });
        s.route("opinion/helpDetails", r -> {
            for (Object o : s.data.getJSONArray("help")) {
                if (((JSONObject) o).getString("id").equals(r.p("id"))) return ok("ok").fluentPut("info", o);
            }
            return fail(404, "问题不存在");
        });
        s.route("opinion/feedback", r -> {
            String content = r.p("content"), mobile = r.p("mobile");
            if (content == null || content.isEmpty()) return fail(400, "请输入反馈或问题");
            if (mobile == null || mobile.length() != 11) return fail(400, "请输入正确的手机号");
            JSONObject user = r.user();
            s.data.getJSONArray("feedback").add(new JSONObject(true).fluentPut("content", content).fluentPut("mobile", mobile)
                    .fluentPut("user", user == null ? null : user.getString("mobile")));
            return ok("感谢您的反馈");
        });
        s.route("opinion/aboutApp", r -> ok("ok").fluentPut("about", s.data.getString("about")));
        s.route("opinion/worryFreeBeat", r -> ok("ok").fluentPut("worry", s.data.getString("worry")));
        s.route("other/download_share_url", r -> ok("ok").fluentPut("info", s.data.getString("share_url")));
    }

    /** Compares dotted version numbers: "1.10.0" is newer than "1.9"; a missing version counts as 0. */
    static int compare(String a, String b) {
        String[] x = a == null ? new String[0] : a.split("\\."), y = b == null ? new String[0] : b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(part(x, i), part(y, i));
            if (d != 0) return d;
        }
        return 0;
    }

    private static int part(String[] v, int i) {
        try {
            return i < v.length ? Integer.parseInt(v[i].trim()) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
