/*
 * Part of the replacement API server: the user's profile (nickname, sex, avatar) and the loan procedure text.
 */
package apiserver;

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
    }
}
