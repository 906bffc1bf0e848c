/*
 * Stand-in backend for the app (the real server can't be had): accounts, tokens, image captchas,
 * SMS codes (the app compares the typed code with the verify_code it gets back, then registers or
 * signs in; the server only lets those calls through for a phone that has an unused code), profile
 * changes, user messages and vouchers (a voucher row with a code and no owner is claimed by
 * /exchange_code).
 */
package stubserver;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import static stubserver.StubServer.*;

class UserApi {
    private static final String PHONE = "^1[3-8]\\d{9}$";
    private final StubServer s;
    private final SecureRandom mRandom = new SecureRandom();
    private final Map<String, String> mCaptchas = new HashMap<>();

    UserApi(StubServer s) {
        this.s = s;
        s.route("POST /login", this::login);
        s.route("POST /mobilelogin", this::mobileLogin);
        s.route("POST /regist", this::register);
        s.route("POST /captcha", this::captcha);
        s.route("POST /create_verify_code", r -> verifyCode(r, false));
        s.route("POST /create_verify_code_captcha", r -> verifyCode(r, true));
        s.route("GET /check_user_name", r -> byName(r.s("name")) == null ? ok(null) : fail("该手机号已注册"));
        s.route("POST /find_pw", this::findPw);
        s.route("POST /set_invite_code", this::inviteCode);
        s.route("POST /change_mobile", this::changeMobile);
        s.route("POST /change_birthday", r -> change(r, "birthday", r.s("birthday", "").trim()));
        s.route("POST /change_sex", r -> "0".equals(r.s("sex")) || "1".equals(r.s("sex")) ? change(r, "sex", r.s("sex")) : fail("性别有误"));
        s.route("POST /change_name", r -> change(r, "real_name", r.s("name", "").trim()));
        s.route("POST /change_avatar", this::changeAvatar);
        s.route("POST /change_pw", this::changePw);
        s.route("GET /message_unread", this::unread);
        s.route("GET /messages", this::messages);
        s.route("POST /message_read", this::readMessage);
        s.route("GET /coupons", this::coupons);
        s.route("GET /exchange_code", this::exchange);
    }

    private ObjectNode byName(String phone) {
        return s.find("users", "username", phone);
    }

    /** LoginUserType data: the user without the password, plus the token. */
    private static ObjectNode userJson(ObjectNode u, String token) {
        ObjectNode o = pick(u, "id", "username", "real_name", "avatar", "birthday", "sex", "invite_code");
        o.put("token", token);
        return o;
    }

    private ObjectNode signIn(ObjectNode u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        s.tokens.put(token, u.path("id").asInt());
        return ok(userJson(u, token));
    }

    /** A code must have been issued for the phone (and match, if the request sends one); it is used up. */
    private boolean codeOk(String phone, Req r) {
        String code = phone == null ? null : s.codes.get(phone);
        if (code == null || (r.s("code") != null && !code.equals(r.s("code")))) return false;
        s.codes.remove(phone);
        return true;
    }

    private ObjectNode login(Req r) {
        ObjectNode u = byName(r.s("name"));
        if (u == null || !u.path("pw").asText().equals(r.s("pw"))) return fail("用户名或密码错误");
        return signIn(u);
    }

    private ObjectNode mobileLogin(Req r) {
        ObjectNode u = byName(r.s("name"));
        if (u == null) return fail("该手机号未注册");
        if (!codeOk(r.s("name"), r)) return fail("验证码不正确");
        return signIn(u);
    }

    private ObjectNode register(Req r) {
        String phone = r.s("name", "");
        if (!phone.matches(PHONE)) return fail("手机格式有误");
        if (byName(phone) != null) return fail("该手机号已注册");
        if (r.s("pw", "").isEmpty()) return fail("请输入密码");
        if (!codeOk(phone, r)) return fail("验证码不正确");
        ObjectNode u = JSON.createObjectNode();
        u.put("id", s.nextId("users"));
        u.put("username", phone);
        u.put("pw", r.s("pw"));
        u.put("real_name", r.s("real_name", ""));
        u.put("avatar", "");
        u.put("birthday", "");
        u.put("sex", "0");
        u.put("invite_code", "");
        s.table("users").add(u);
        return signIn(u);
    }

    private ObjectNode captcha(Req r) {
        ObjectNode c = JSON.createObjectNode();
        c.put("id", UUID.randomUUID().toString());
        c.put("code", String.format("%04d", mRandom.nextInt(10000)));
        mCaptchas.put(c.get("id").asText(), c.get("code").asText());
        return ok(c);
    }

    /**
     * type "1" = password recovery (the phone must be registered); the captcha variant checks the pair
     * /captcha issued, which stays valid: the app asks again with the pair it fetched on resume.
     */
    private ObjectNode verifyCode(Req r, boolean withCaptcha) {
        String phone = r.s("mobile", "");
        if (!phone.matches(PHONE)) return fail("手机格式有误");
        if (withCaptcha) {
            String code = mCaptchas.get(r.s("captchaId", ""));
            if (code == null || !code.equals(r.s("code"))) return fail("图形验证码错误");
        }
        if ("1".equals(r.s("type")) && byName(phone) == null) return fail("该手机号未注册");
        String code = String.format("%06d", mRandom.nextInt(1000000));
        s.codes.put(phone, code);
        return ok(JSON.createObjectNode().put("verify_code", code), "验证码已发送");
    }

    private ObjectNode findPw(Req r) {
        ObjectNode u = byName(r.s("mobile"));
        if (u == null) return fail("该手机号未注册");
        if (r.s("pw", "").isEmpty()) return fail("请输入密码");
        if (!codeOk(r.s("mobile"), r)) return fail("验证码不正确");
        u.put("pw", r.s("pw"));
        return ok(JSON.getNodeFactory().textNode(""), "密码已重置");
    }

    /** The invite code is the inviter's phone; it can be set once. */
    private ObjectNode inviteCode(Req r) {
        ObjectNode u = s.user(r);
        if (u == null) return fail("请重新登录");
        String code = r.s("code", "").trim();
        if (!u.path("invite_code").asText().isEmpty()) return fail("您已填写过邀请码");
        if (code.equals(u.path("username").asText())) return fail("不能填写自己的邀请码");
        if (byName(code) == null) return fail("邀请码无效");
        u.put("invite_code", code);
        return ok(userJson(u, r.s("token")));
    }

    private ObjectNode changeMobile(Req r) {
        ObjectNode u = s.user(r);
        if (u == null) return fail("请重新登录");
        String phone = r.s("mobile", "");
        if (!phone.matches(PHONE)) return fail("手机格式有误");
        if (byName(phone) != null) return fail("该手机号已注册");
        if (!codeOk(phone, r)) return fail("验证码不正确");
        u.put("username", phone);
        return ok(userJson(u, r.s("token")));
    }

    private ObjectNode change(Req r, String key, String value) {
        ObjectNode u = s.user(r);
        if (u == null) return fail("请重新登录");
        if (value.isEmpty()) return fail("内容不能为空");
        u.put(key, value);
        return ok(userJson(u, r.s("token")));
    }

    /** Stores the avatar's relative path (images are served elsewhere). */
    private ObjectNode changeAvatar(Req r) {
        ObjectNode u = s.user(r);
        if (u == null) return fail("请重新登录");
        byte[] img = r.files.get("avatar");
        if (img == null || img.length == 0) return fail("请选择头像");
        u.put("avatar", "avatar/" + u.path("id").asText() + "/" + r.s("avatar"));
        return ok(userJson(u, r.s("token")));
    }

    private ObjectNode changePw(Req r) {
        ObjectNode u = s.user(r);
        if (u == null) return fail("请重新登录");
        if (!u.path("pw").asText().equals(r.s("oldpw"))) return fail("原密码错误");
        if (r.s("pw", "").isEmpty()) return fail("请输入新密码");
        u.put("pw", r.s("pw"));
        return ok(userJson(u, r.s("token")), "密码修改成功");
    }

    private ObjectNode unread(Req r) {
        ObjectNode u = s.user(r);
        if (u == null) return fail("请重新登录");
        int n = 0;
        for (JsonNode m : s.table("messages")) {
            if (m.path("user_id").asInt() == u.path("id").asInt() && m.path("read").asText().equals("0")) n++;
        }
        return ok(JSON.getNodeFactory().textNode(String.valueOf(n)));
    }

    /** The user's messages, newest first; type_id filters when sent. */
    private ObjectNode messages(Req r) {
        ObjectNode u = s.user(r);
        if (u == null) return fail("请重新登录");
        return ok(own(u, r, "messages", "type_id", "id", "type_id", "title", "content", "created_at", "read"));
    }

    /** The user's rows of a table, newest first; the filter field must match when the request sends it. */
    private ArrayNode own(ObjectNode u, Req r, String table, String filter, String... fields) {
        ArrayNode a = JSON.createArrayNode();
        for (JsonNode row : s.table(table)) {
            if (row.path("user_id").asInt() == u.path("id").asInt()
                    && (r.s(filter) == null || row.path(filter).asText().equals(r.s(filter)))) {
                a.insert(0, pick(row, fields));
            }
        }
        return a;
    }

    private ObjectNode readMessage(Req r) {
        ObjectNode u = s.user(r);
        if (u == null) return fail("请重新登录");
        ObjectNode m = s.find("messages", "id", r.s("message_id"));
        if (m == null || m.path("user_id").asInt() != u.path("id").asInt()) return fail("消息不存在");
        m.put("read", "1");
        return ok(JSON.getNodeFactory().textNode(""));
    }

    /** The user's vouchers, latest first; status ("0" unused, "1" used) filters when sent. */
    private ObjectNode coupons(Req r) {
        ObjectNode u = s.user(r);
        if (u == null) return fail("请重新登录");
        return ok(own(u, r, "coupons", "status", "id", "name", "price", "end_date", "status"));
    }

    private ObjectNode exchange(Req r) {
        ObjectNode u = s.user(r);
        if (u == null) return fail("请重新登录");
        String code = r.s("code", "").trim();
        ObjectNode c = code.isEmpty() ? null : s.find("coupons", "code", code);
        if (c == null) return fail("兑换码无效");
        if (c.path("user_id").asInt() != 0) return fail("兑换码已被使用");
        if (c.path("end_date").asText().compareTo(day(0)) < 0) return fail("兑换码已过期");
        c.put("user_id", u.path("id").asInt());
        return ok(null, "兑换成功");
    }
}
