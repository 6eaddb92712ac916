/*
 * Stand-in for the app's REST backend, which cannot be had here.
 * Account: SMS codes, registration, OAuth2 password login, the profile, login records, user types,
 * password reset/change, the recommendation switch, account removal, feedback.
 * A user is a record of collection "users": id, phone, password, role ("2" = administrator, "1" = user),
 * userType (a user-type id), and the profile/card fields by their JSON names.
 */
package standin.backend;

import com.alibaba.fastjson.JSONObject;

import java.util.Random;

import static standin.backend.StandInBackend.fail;
import static standin.backend.StandInBackend.isEmpty;
import static standin.backend.StandInBackend.json;
import static standin.backend.StandInBackend.ok;
import static standin.backend.StandInBackend.page;

final class AccountApi {

    private static final Random RANDOM = new Random();

    static void register(StandInBackend s) {
        // phone, verify (0 register / 1 reset password / 2 cancel account), timeId?, checkCode
        s.on("/user/sms/getVerify", r -> {
            String phone = r.p("phone");
            if (isEmpty(phone)) return fail("400", "手机号不能为空");
            String code = String.format("%06d", RANDOM.nextInt(1000000));
            JSONObject sms = new JSONObject(true);
            sms.put("phone", phone);
            sms.put("verify", r.p("verify", "0"));
            sms.put("code", code);
            s.store().add("smsCodes", sms);
            s.smsSent(phone, code);
            JSONObject data = new JSONObject(true);
            data.put("ffId", sms.getString("id"));
            data.put("timeId", String.valueOf(System.currentTimeMillis()));
            JSONObject reply = ok(data);
            reply.put("message", "发送成功");
            return reply;
        });
        // phone, password, verifyCode, verifySerial
        s.on("/user/reg", r -> {
            String phone = r.p("phone");
            if (isEmpty(phone) || isEmpty(r.p("password"))) return fail("400", "手机号和密码不能为空");
            if (userByPhone(s, phone) != null) return fail("409", "该手机号已注册");
            if (!useCode(s, phone, "0", r.p("verifyCode"), r.p("verifySerial"))) return fail("400", "验证码错误");
            MemberApi.trial(s, newUser(s, phone, r.p("password")));
            return done("注册成功");
        });
        // form grant_type=pwd_type, username, password (or grant_type=refresh_token, refresh_token)
        s.on("/oauth/token", r -> {
            JSONObject u = null;
            if ("pwd_type".equals(r.p("grant_type"))) {
                JSONObject byPhone = userByPhone(s, r.p("username"));
                if (byPhone != null && byPhone.getString("password").equals(r.p("password"))) u = byPhone;
            } else if ("refresh_token".equals(r.p("grant_type"))) {
                u = s.store().get("users", s.useRefreshToken(r.p("refresh_token")));
            }
            if (u == null) {
                JSONObject err = new JSONObject(true);
                err.put("error", "invalid_grant");
                err.put("error_description", "用户名或密码错误");
                return json(400, err);
            }
            String[] t = s.issueTokens(u.getString("id"));
            JSONObject token = new JSONObject(true);
            token.put("access_token", t[0]);
            token.put("token_type", "bearer");
            token.put("refresh_token", t[1]);
            token.put("expires_in", 43199);
            token.put("scope", "all");
            return token;
        });
        s.on("/user/userInfo/get", r -> ok(profile(s, r.user())));
        // appVersion, mobilePlate, mobileSystem, netType, systemVersion
        s.on("/login/getLogin", r -> {
            JSONObject login = new JSONObject(true);
            login.putAll(r.params());
            login.put("userId", r.user().getString("id"));
            s.store().add("logins", login);
            return ok(null);
        });
        s.on("/user/userType/getList", r -> ok(page(s.store().list("userTypes"), r)));
        // POST phone, password, verifyCode, verifySerial
        s.on("/user/resetPassword", r -> {
            JSONObject u = userByPhone(s, r.p("phone"));
            if (u == null) return fail("404", "该手机号未注册");
            if (isEmpty(r.p("password"))) return fail("400", "密码不能为空");
            if (!useCode(s, r.p("phone"), "1", r.p("verifyCode"), r.p("verifySerial"))) return fail("400", "验证码错误");
            u.put("password", r.p("password"));
            return done("修改成功");
        });
        // POST oldPassword, password
        s.on("/user/changePassword", r -> {
            JSONObject u = r.user();
            if (!u.getString("password").equals(r.p("oldPassword"))) return fail("400", "原密码错误");
            if (isEmpty(r.p("password"))) return fail("400", "密码不能为空");
            u.put("password", r.p("password"));
            return done("修改成功");
        });
        // the profile and card fields; userType by name; password and phone are not changed here
        s.on("/user/userInfo/update", r -> {
            JSONObject u = r.user();
            for (String f : new String[]{"name", "avatarUrl", "district", "companyName", "supplyInfo", "demandInfo",
                    "mainBusiness", "companyDetails", "factoryPic", "companyPic", "adPic", "productPic",
                    "productPicIntroduce", "enterpriseAlbum", "enterpriseAlbumIntroduce"}) {
                if (r.p(f) != null) u.put(f, r.p(f));
            }
            String type = r.p("userType");
            if (type != null) {
                JSONObject t = s.store().first("userTypes", o -> o.getString("name").equals(type));
                u.put("userType", t != null ? t.getString("id") : type);
            }
            if ("true".equals(r.p("addCard")) && !u.getBooleanValue("addCard")) {
                u.put("addCard", true);
                u.put("addCardTime", System.currentTimeMillis());
            }
            u.put("updateTime", System.currentTimeMillis());
            return done("修改成功");
        });
        // status 1 / 0
        s.on("/user/personalizedRecommendationStatus", r -> {
            r.user().put("personalizedRecommendationStatus", "1".equals(r.p("status")));
            return done("设置成功");
        });
        // password, phone, remarks, verifyCode, verifySerial
        s.on("/user/userRemove", r -> {
            JSONObject u = r.user();
            if (!u.getString("phone").equals(r.p("phone"))) return fail("400", "只能注销当前账号");
            if (!u.getString("password").equals(r.p("password"))) return fail("400", "密码错误");
            if (!useCode(s, u.getString("phone"), "2", r.p("verifyCode"), r.p("verifySerial"))) return fail("400", "验证码错误");
            JSONObject removal = new JSONObject(true);
            removal.put("userId", u.getString("id"));
            removal.put("phone", u.getString("phone"));
            removal.put("remarks", r.p("remarks", ""));
            s.store().add("userRemovals", removal);
            s.store().remove("users", u.getString("id"));
            return done("注销成功");
        });
        // title, content; also from a logged-out user
        s.on("/mine/suggest", r -> {
            if (isEmpty(r.p("title")) || isEmpty(r.p("content"))) return fail("400", "标题和内容不能为空");
            JSONObject u = r.userOrNull();
            JSONObject suggestion = new JSONObject(true);
            suggestion.put("userId", u == null ? null : u.getString("id"));
            suggestion.put("title", r.p("title"));
            suggestion.put("content", r.p("content"));
            s.store().add("suggestions", suggestion);
            return done("提交成功");
        });
    }

    private static JSONObject done(String message) {
        JSONObject reply = ok(null);
        reply.put("message", message);
        return reply;
    }

    /** A registered user with an empty profile, as /user/reg makes one. */
    static JSONObject newUser(StandInBackend s, String phone, String password) {
        JSONObject u = new JSONObject(true);
        u.put("phone", phone);
        u.put("password", password);
        u.put("role", "1");
        for (String f : new String[]{"name", "avatarUrl", "district", "companyName", "userType", "supplyInfo",
                "demandInfo", "mainBusiness", "companyDetails", "factoryPic", "companyPic", "adPic", "productPic",
                "productPicIntroduce", "enterpriseAlbum", "enterpriseAlbumIntroduce", "hxUserName", "hxPassword",
                "jgSendStatus"}) {
            u.put(f, "");
        }
        u.put("publish", false);
        u.put("personalizedRecommendationStatus", true);
        u.put("addCard", false);
        u.put("recommend", false);
        u.put("manufactorTop", false);
        u.put("status", 1);
        return s.store().add("users", u);
    }

    static JSONObject userByPhone(StandInBackend s, String phone) {
        return phone == null ? null : s.store().first("users", u -> phone.equals(u.getString("phone")));
    }

    /** Checks an SMS code against the serial (ffId) it was sent under, for this phone and purpose; a match is used up. */
    static boolean useCode(StandInBackend s, String phone, String verify, String code, String serial) {
        JSONObject sms = s.store().get("smsCodes", serial);
        if (sms == null || !sms.getString("phone").equals(phone) || !sms.getString("verify").equals(verify)
                || !sms.getString("code").equals(code)) {
            return false;
        }
        s.store().remove("smsCodes", serial);
        return true;
    }

    /** The user as the app reads it (UserDetailsBean.DataBean, also BusinessCardBean): no password, userType as its name. */
    static JSONObject profile(StandInBackend s, JSONObject u) {
        JSONObject p = new JSONObject(true);
        p.putAll(u);
        p.remove("password");
        p.put("userId", u.getString("id"));
        String type = u.getString("userType");
        JSONObject t = s.store().first("userTypes", o -> o.getString("id").equals(type));
        p.put("userType", t != null ? t.getString("name") : type);
        p.put("createTime", StandInBackend.formatTime(u.getLongValue("createTime")));
        p.put("regTime", p.getString("createTime"));
        return p;
    }
}
