/*
 * Part of the replacement API server: the user's profile (nickname, sex, avatar), the loan procedure text, and the
 * user's favourites list and remarks (favourite records and houses are HouseApi's).
 */
package apiserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Base64;

import static apiserver.ApiServer.fail;
import static apiserver.ApiServer.ok;

class ProfileApi {
    static void register(ApiServer s) {
        s.route("member/changeInfo", r -> {
            JSONObject u = r.needUser();
            String name = r.p("nick_name"), sex = r.p("sex");
            if (name == null || name.isEmpty()) return fail(400, "昵称不能为空");
            if (!"1".equals(sex) && !"2".equals(sex) && !"3".equals(sex)) return fail(400, "请选择性别");
            u.put("nick_name", name);
            u.put("sex", Integer.parseInt(sex));
            return ok("修改成功");
        });
        // The image is kept in the user record as a data url, which is also the url answered (Glide loads data urls).
        s.route("member/avatar_upload", r -> {
            JSONObject u = r.needUser();
            byte[] image;
            try {
                image = Base64.getDecoder().decode(String.valueOf(r.p("images")).replaceAll("\\s", ""));
            } catch (IllegalArgumentException e) {
                return fail(400, "图片格式有误");
            }
            String type = image.length > 3 && (image[0] & 0xff) == 0xff && (image[1] & 0xff) == 0xd8 ? "jpeg"
                    : image.length > 3 && (image[0] & 0xff) == 0x89 && image[1] == 'P' && image[2] == 'N' && image[3] == 'G' ? "png" : null;
            if (type == null) return fail(400, "图片格式有误");
            u.put("avatar", "data:image/" + type + ";base64," + Base64.getEncoder().encodeToString(image));
            return ok("上传成功").fluentPut("image", u.getString("avatar"));
        });
        s.route("member/procedure_detail", r -> ok("ok").fluentPut("info", s.data.getString("procedure_detail")));
        s.route("collection_house/myCollection", r -> {
            JSONObject u = r.needUser();
            JSONArray all = new JSONArray();
            for (Object f : HouseApi.favourites(s)) {
                JSONObject o = (JSONObject) f, h = HouseApi.house(s, o.getString("fid"));
                if (h == null || !o.getString("mobile").equals(u.getString("mobile"))) continue;
                all.add(new JSONObject(true).fluentPut("id", o.get("id")).fluentPut("fid", o.get("fid"))
                        .fluentPut("remark", o.get("remark")).fluentPut("house", HouseApi.forClient(s, h)));
            }
            int size = Math.max(1, number(r.p("pageSize"), 15)), from = Math.min(all.size(), (Math.max(1, number(r.p("page"), 1)) - 1) * size);
            return ok("ok").fluentPut("collection", new JSONArray(all.subList(from, Math.min(all.size(), from + size))));
        });
        s.route("collection_house/remarks", r -> {
            JSONObject u = r.needUser();
            if (r.p("remark") == null || r.p("remark").isEmpty()) return fail(400, "请输入备注");
            for (Object f : HouseApi.favourites(s)) {
                JSONObject o = (JSONObject) f;
                if (o.getString("id").equals(r.p("cid")) && o.getString("mobile").equals(u.getString("mobile"))) {
                    o.put("remark", r.p("remark"));
                    return ok("备注成功");
                }
            }
            return fail(400, "未找到该收藏");
        });
    }

    static int number(String text, int otherwise) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }
}
