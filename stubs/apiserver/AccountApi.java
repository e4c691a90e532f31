/*
 * Part of the replacement API server: accounts (SMS codes, register, login, password reset) and the agreement texts.
 */
package apiserver;

import com.alibaba.fastjson.JSONObject;

import static apiserver.ApiServer.fail;
import static apiserver.ApiServer.ok;

class AccountApi {
    static void register(ApiServer s) {
        s.route("sms/register", r -> s.findUser(r.p("mobile")) != null ? fail(400, "该手机号已注册") : sendCode(s, r.p("mobile")));
        s.route("sms/login", r -> s.findUser(r.p("mobile")) == null ? fail(400, "该手机号未注册") : sendCode(s, r.p("mobile")));
        s.route("sms/forget", r -> s.findUser(r.p("mobile")) == null ? fail(400, "该手机号未注册") : sendCode(s, r.p("mobile")));
        s.route("login/do_register", r -> {
            String mobile = r.p("mobile"), password = r.p("password");
            if (s.findUser(mobile) != null) return fail(400, "该手机号已注册");
            if (password == null || password.isEmpty()) return fail(400, "请输入密码");
            if (!takeCode(s, mobile, r.p("code"))) return fail(400, "验证码错误");
            JSONObject u = new JSONObject(true);
            u.put("mobile", mobile);
            u.put("password", password);
            u.put("nick_name", "用户" + mobile.substring(Math.max(0, mobile.length() - 4)));
            u.put("avatar", "");
            u.put("sex", 3);
            s.users().add(u);
            return loggedIn(s, u, "注册成功");
        });
        s.route("login/do_login", r -> {
            JSONObject u = s.findUser(r.p("mobile"));
            if (u == null) throw new ApiServer.HttpError(415, "Unsupported Media Type");
            if (!u.getString("password").equals(r.p("password"))) throw new ApiServer.HttpError(403, "Forbidden");
            keepRegistration(u, r);
            return loggedIn(s, u, "登录成功");
        });
        s.route("login/do_sms_login", r -> {
            JSONObject u = s.findUser(r.p("mobile"));
            if (u == null) return fail(400, "该手机号未注册");
            if (!takeCode(s, r.p("mobile"), r.p("code"))) return fail(400, "验证码错误");
            keepRegistration(u, r);
            return loggedIn(s, u, "登录成功");
        });
        s.route("login/forget", r -> {
            JSONObject u = s.findUser(r.p("mobile"));
            if (u == null) throw new ApiServer.HttpError(415, "Unsupported Media Type");
            String password = r.p("login_password");
            if (password == null || password.isEmpty()) return fail(400, "请输入新的密码");
            if (!takeCode(s, r.p("mobile"), r.p("code"))) return fail(400, "验证码错误");
            u.put("password", password);
            return ok("修改成功");
        });
        s.route("other/relatedAgreements", r -> ok("ok").fluentPut("related_agreements", s.data.getJSONObject("agreements").getString("related_agreements")));
        s.route("other/privacyPolicy", r -> ok("ok").fluentPut("privacyPolicy", s.data.getJSONObject("agreements").getString("privacyPolicy")));
    }

    static JSONObject sendCode(ApiServer s, String mobile) {
        if (mobile == null || mobile.trim().isEmpty()) return fail(400, "请输入正确的手机号");
        String code = String.format("%06d", s.random.nextInt(1000000));
        s.codes.put(mobile, code);
        System.out.println("[sms] " + mobile + " -> " + code);
        return ok("验证码已发送");
    }

    /** True when `code` is the one sent to `mobile`; a matching code is used up. */
    static boolean takeCode(ApiServer s, String mobile, String code) {
        if (mobile == null || code == null || !code.equals(s.codes.get(mobile))) return false;
        s.codes.remove(mobile);
        return true;
    }

    static void keepRegistration(JSONObject u, ApiServer.Req r) {
        String id = r.p("registration_id");
        if (id != null && !id.isEmpty()) u.put("registration_id", id);
    }

    static JSONObject loggedIn(ApiServer s, JSONObject u, String message) {
        JSONObject o = ok(message);
        o.put("token", s.newToken(u));
        for (String k : new String[]{"mobile", "nick_name", "avatar", "sex"}) o.put(k, u.get(k));
        return o;
    }
}
