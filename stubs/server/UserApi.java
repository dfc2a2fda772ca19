// Stand-in server replacement: sign-in endpoints of UserLoginService (/user/api/generate/v1/...).

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Random;

public class UserApi {

    static final Random RANDOM = new Random();

    static void register() {
        Server.route("/user/api/generate/v1/phoneCode", UserApi::phoneCode);
        Server.route("/user/api/generate/v1/phoneLogin", UserApi::phoneLogin);
        Server.route("/user/api/generate/v1/passwordLogin", UserApi::passwordLogin);
        Server.route("/user/api/generate/v1/thirdPartAuth", UserApi::thirdPartAuth);
        Server.route("/user/api/update/v1/getOtherInfo", UserApi::getOtherInfo);
        Server.route("/user/api/generate/v1/updatePushToken", UserApi::updatePushToken);
    }

    static Store.User byPhone(String phone) {
        for (Store.User u : Server.store.users.values()) {
            if (phone.equals(u.phone)) return u;
        }
        return null;
    }

    /**
     * The reply that hands a user to the app: its fields with a fresh token. firstLog is "1" only
     * in the reply to a user's first sign-in.
     */
    static Object signedIn(Store.User u) {
        JsonElement json = Server.GSON.toJsonTree(Server.store.signIn(u));
        u.firstLog = "0";
        return Server.ok(json);
    }

    /** Body REQPhoneCodeEntity{phoneNumber, type}: "sends" a 6-digit code, written to the log. */
    static Object phoneCode(Server.Req r) {
        String phone = r.str("phoneNumber");
        if (phone == null || !phone.matches("1\\d{10}")) throw Server.fail("手机号格式不正确");
        String code = String.valueOf(100000 + RANDOM.nextInt(900000));
        Server.store.smsCodes.put(phone, code);
        System.out.println("SMS code for " + phone + ": " + code);
        return Server.ok("验证码已发送");
    }

    /** Body REQPhoneCodeEntity{phoneNumber, checkCode:int}: signs in, making the user on first use. */
    static Object phoneLogin(Server.Req r) {
        String phone = r.str("phoneNumber");
        String sent = phone == null ? null : Server.store.smsCodes.get(phone);
        if (sent == null) throw Server.fail("请先获取验证码");
        if (!sent.equals(String.valueOf(r.num(-1, "checkCode")))) throw Server.fail("验证码错误");
        Server.store.smsCodes.remove(phone);
        Store.User u = byPhone(phone);
        if (u == null) {
            u = Server.store.newUser();
            u.phone = phone;
        }
        return signedIn(u);
    }

    /** Body REQPhonePwdEntity{phone, password}. */
    static Object passwordLogin(Server.Req r) {
        String phone = r.str("phone");
        Store.User u = phone == null ? null : byPhone(phone);
        if (u == null || u.password == null || !u.password.equals(r.str("password"))) {
            throw Server.fail("手机号或密码错误");
        }
        return signedIn(u);
    }

    /** Body REQPThirdPartUserReg{platform, openId, name, gender, iconUrl}. */
    static Object thirdPartAuth(Server.Req r) {
        String platform = r.str("platform");
        String openId = r.str("openId");
        if (platform == null || openId == null || openId.isEmpty()) throw Server.fail("授权信息不完整");
        for (Store.User u : Server.store.users.values()) {
            if (platform.equals(u.platform) && openId.equals(u.openId)) return signedIn(u);
        }
        Store.User u = Server.store.newUser();
        u.platform = platform;
        u.openId = openId;
        if (r.str("name") != null) u.userName = r.str("name");
        u.userThumbUrl = r.str("iconUrl");
        u.gender = r.str("gender");
        return signedIn(u);
    }

    /** RESPOtherInfoEntity{agreement, privacy} from the seed. */
    static Object getOtherInfo(Server.Req r) {
        return Server.ok(Server.store.seed.getAsJsonObject("otherInfo"));
    }

    /** Body PostPushToken(String): its one string field is the device's push token ("" on sign-out). */
    static Object updatePushToken(Server.Req r) {
        Store.User u = r.needUser();
        JsonObject body = r.json();
        u.pushToken = null;
        for (String k : body.keySet()) {
            if (body.get(k).isJsonPrimitive()) u.pushToken = body.get(k).getAsString();
        }
        return Server.ok("success");
    }
}
