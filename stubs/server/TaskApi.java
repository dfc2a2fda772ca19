// Stand-in server replacement: action log, daily points tasks and the app edition check.

import com.google.gson.JsonObject;

public class TaskApi {

    static void register() {
        Server.route("/user/api/generate/v1/saveActionLog", TaskApi::saveActionLog);
        Server.route("/user/api/integral/v1/integralMax", TaskApi::integralMax);
        Server.route("/user/api/integral/v1/watchVideo", TaskApi::watchVideo);
        Server.route("/user/api/integral/v1/shareIntegral", TaskApi::shareIntegral);
        Server.route("/user/api/update/v1/getEdition", TaskApi::getEdition);
    }

    /** Body REQActionLogEntity{appCode, action}: stored with the device headers and the user, if any. */
    static Object saveActionLog(Server.Req r) {
        JsonObject log = r.json().deepCopy();
        Store.User u = r.user();
        log.addProperty("userId", u == null ? null : u.id);
        log.addProperty("time", System.currentTimeMillis());
        for (String h : new String[]{"devicePlatform", "deviceBrand", "deviceType", "deviceVersion", "deviceId",
                "language", "apiVersionCode"}) {
            log.addProperty(h, r.header(h));
        }
        Server.store.actionLogs.add(log);
        return Server.ok("success");
    }

    /** Seed settings of one task: {one: points per time, max: points per day}. */
    static JsonObject task(String name) {
        return Server.store.seed.getAsJsonObject("tasks").getAsJsonObject(name);
    }

    static boolean done(Store.User u, String name) {
        return Server.store.today(u, name) >= task(name).get("max").getAsLong();
    }

    /** Awards one time of the task unless today's cap is reached; returns the points awarded. */
    static long award(Store.User u, String name) {
        if (done(u, name)) return 0;
        long one = Math.min(task(name).get("one").getAsLong(), task(name).get("max").getAsLong() - Server.store.today(u, name));
        Server.store.earn(u, name, one);
        return one;
    }

    /** RESPIntegralFinishStatus{all, pushVideo, share, watchVideo, minSecond}: today's caps reached. */
    static Object integralMax(Server.Req r) {
        Store.User u = r.needUser();
        JsonObject o = new JsonObject();
        o.addProperty("watchVideo", done(u, "watchVideo"));
        o.addProperty("share", done(u, "share"));
        o.addProperty("pushVideo", done(u, "pushVideo"));
        o.addProperty("all", done(u, "watchVideo") && done(u, "share") && done(u, "pushVideo"));
        o.addProperty("minSecond", Server.store.seed.getAsJsonObject("tasks").get("minSecond").getAsInt());
        return Server.ok(o);
    }

    /** RESPIntegralPost{integralMax, watchIntegral = today's points, watchIntegralOne = just awarded}. */
    static Object watchVideo(Server.Req r) {
        Store.User u = r.needUser();
        long one = award(u, "watchVideo");
        JsonObject o = new JsonObject();
        o.addProperty("integralMax", done(u, "watchVideo"));
        o.addProperty("watchIntegral", Server.store.today(u, "watchVideo"));
        o.addProperty("watchIntegralOne", one);
        return Server.ok(o);
    }

    /** RESPShareIntegralPost{integralMax, shareIntegral = today's points, shareIntegralOne = just awarded}. */
    static Object shareIntegral(Server.Req r) {
        Store.User u = r.needUser();
        long one = award(u, "share");
        JsonObject o = new JsonObject();
        o.addProperty("integralMax", done(u, "share"));
        o.addProperty("shareIntegral", Server.store.today(u, "share"));
        o.addProperty("shareIntegralOne", one);
        return Server.ok(o);
    }

    /**
     * GET, not wrapped: the published edition (AppUpdateViewModel.AppUpdateInfo, and the
     * ezy.boost.update UpdateInfo that AppUpdate parses from the same URL). The app compares
     * versionCode with its own.
     */
    static Object getEdition(Server.Req r) {
        return Server.Raw.json(Server.store.seed.getAsJsonObject("edition"));
    }
}
