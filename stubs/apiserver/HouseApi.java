/*
 * Part of the replacement API server: house details, favourites, consultants, loans, and the house pictures (PNG drawn per name).
 * Data keys: houses (paths in pics/coverImg/share_url are relative to the server), favourites {id, mobile, fid, remark}, consultants, loans.
 */
package apiserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

import static apiserver.ApiServer.fail;
import static apiserver.ApiServer.ok;

class HouseApi {
    static final List<String> LOAN_FIELDS = Arrays.asList("true_name", "marital_status", "education", "id_card", "work_unit", "monthly_income",
            "loan_amount", "house_num", "housing_loan_info", "car_surplus_loan_info", "guarantee", "mobile", "wechat", "email");

    static void register(ApiServer s) {
        s.route("housing_resources/housing_details", r -> {
            JSONObject h = house(s, r.p("detail_id"));
            if (h == null) return fail(404, "房源不存在");
            h.put("views", h.getIntValue("views") + 1);
            JSONObject info = forClient(s, h);
            info.put("is_collection", favourite(s, r.user(), h.getIntValue("id")) == null ? 0 : 1);
            return ok("ok").fluentPut("info", info);
        });
        s.route("collection_house/index", r -> {
            JSONObject u = r.needUser(), h = house(s, r.p("fid"));
            if (h == null) return fail(404, "房源不存在");
            if (favourite(s, u, h.getIntValue("id")) != null) throw new ApiServer.HttpError(415, "Unsupported Media Type");
            int id = 0;
            for (Object f : favourites(s)) id = Math.max(id, ((JSONObject) f).getIntValue("id"));
            favourites(s).add(new JSONObject(true).fluentPut("id", id + 1).fluentPut("mobile", u.getString("mobile"))
                    .fluentPut("fid", h.getIntValue("id")).fluentPut("remark", ""));
            h.put("remind", h.getIntValue("remind") + 1);
            return ok("收藏成功");
        });
        s.route("collection_house/delCollection", r -> {
            JSONObject u = r.needUser();
            // type 2: cid is one house id; type 1: cid lists favourite record ids, comma-separated.
            boolean byHouse = "2".equals(r.p("type"));
            List<String> ids = Arrays.asList(String.valueOf(r.p("cid")).split(","));
            int removed = 0;
            for (int i = favourites(s).size() - 1; i >= 0; i--) {
                JSONObject f = favourites(s).getJSONObject(i);
                if (f.getString("mobile").equals(u.getString("mobile")) && ids.contains(f.getString(byHouse ? "fid" : "id"))) {
                    favourites(s).remove(i);
                    JSONObject h = house(s, f.getString("fid"));
                    if (h != null) h.put("remind", Math.max(0, h.getIntValue("remind") - 1));
                    removed++;
                }
            }
            return removed == 0 ? fail(400, "未找到该收藏") : ok("已取消收藏");
        });
        s.route("adviser/index", r -> ok("ok").fluentPut("lists", s.data.getJSONArray("consultants")));
        s.route("loan/getLoanStatus", r -> {
            JSONObject loan = loan(s, r.user());
            return loan == null ? ok("ok") : ok("ok").fluentPut("status", loan);
        });
        s.route("loan/apply_loan", r -> {
            JSONObject u = r.needUser();
            if (loan(s, u) != null) return fail(400, "您的贷款申请正在审核中");
            JSONObject loan = new JSONObject(true).fluentPut("user", u.getString("mobile")).fluentPut("status", 1);
            for (String k : LOAN_FIELDS) {
                if (r.p(k) == null || r.p(k).isEmpty()) return fail(400, "请填写完整的贷款信息");
                loan.put(k, r.p(k));
            }
            s.data.getJSONArray("loans").add(loan);
            return ok("提交成功，请等待审核");
        });
        s.route("img", r -> picture(String.valueOf(r.p("n"))));
    }

    public static JSONObject house(ApiServer s, String id) {
        for (Object h : s.data.getJSONArray("houses")) {
            if (((JSONObject) h).getString("id").equals(id)) return (JSONObject) h;
        }
        return null;
    }

    /** A copy of the house record with its pictures and share page as absolute URLs of this server. */
    public static JSONObject forClient(ApiServer s, JSONObject h) {
        JSONObject o = (JSONObject) h.clone();
        JSONArray pics = new JSONArray();
        for (Object p : h.getJSONArray("pics")) pics.add(url(s, (String) p));
        o.put("pics", pics);
        o.put("coverImg", url(s, h.getString("coverImg")));
        o.put("share_url", url(s, h.getString("share_url")));
        return o;
    }

    public static String url(ApiServer s, String path) {
        return path == null || path.isEmpty() ? "" : "http://127.0.0.1:" + s.port() + "/" + path;
    }

    public static JSONArray favourites(ApiServer s) {
        return s.data.getJSONArray("favourites");
    }

    /** The user's favourite record of house fid, or null (also for no user). */
    public static JSONObject favourite(ApiServer s, JSONObject user, int fid) {
        if (user == null) return null;
        for (Object f : favourites(s)) {
            JSONObject o = (JSONObject) f;
            if (o.getIntValue("fid") == fid && o.getString("mobile").equals(user.getString("mobile"))) return o;
        }
        return null;
    }

    static JSONObject loan(ApiServer s, JSONObject user) {
        if (user == null) return null;
        for (Object l : s.data.getJSONArray("loans")) {
            if (((JSONObject) l).getString("user").equals(user.getString("mobile"))) return (JSONObject) l;
        }
        return null;
    }

    /** A 400x300 PNG: a house shape in a colour taken from the name. */
    static byte[] picture(String name) throws Exception {
        BufferedImage img = new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(Color.HSBtoRGB((name.hashCode() & 0xff) / 255f, 0.35f, 0.9f)));
        g.fillRect(0, 0, 400, 300);
        g.setColor(Color.WHITE);
        g.fillPolygon(new int[]{100, 200, 300}, new int[]{140, 60, 140}, 3);
        g.fillRect(130, 140, 140, 110);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}
