// Stand-in server replacement: the app shell's endpoints: record/share/ad config and search.

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class AppApi {

    static final String M = "/ugc/api/material/mobile/v1/";

    /** userId -> keywords searched, newest first, each once */
    static final Map<Long, LinkedList<String>> HISTORY = new HashMap<>();

    static void register() {
        Server.route("/user/api/backstage/v1/guidePage", r -> Server.ok(config().getAsJsonArray("guidePages")));
        Server.route(M + "getDuration", r -> Server.ok(config().getAsJsonObject("record")));
        Server.route(M + "getShareConfig", r -> Server.ok(config().getAsJsonObject("share")));
        Server.route(M + "getHotWord", AppApi::hotWord);
        Server.route(M + "getHistory", AppApi::history);
        Server.route(M + "deleteHistory", AppApi::deleteHistory);
        Server.route(M + "search", AppApi::search);
    }

    static JsonObject config() {
        return Server.store.seed.getAsJsonObject("appConfig");
    }

    /** Body REQSearchEntity{pageNum, pageSize}: [{hotWord}] from the seed. */
    static Object hotWord(Server.Req r) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : config().getAsJsonArray("hotWords")) {
            JsonObject o = new JsonObject();
            o.addProperty("hotWord", e.getAsString());
            rows.add(o);
        }
        return MessageApi.page(r, rows);
    }

    /** Body REQSearchEntity{pageNum, pageSize}: the signed-in user's keywords, [{searchContent}]. */
    static Object history(Server.Req r) {
        Store.User u = r.needUser();
        List<JsonObject> rows = new ArrayList<>();
        for (String k : HISTORY.getOrDefault(u.id, new LinkedList<>())) {
            JsonObject o = new JsonObject();
            o.addProperty("searchContent", k);
            rows.add(o);
        }
        return MessageApi.page(r, rows);
    }

    static Object deleteHistory(Server.Req r) {
        HISTORY.remove(r.needUser().id);
        return Server.ok("success");
    }

    /**
     * Body REQSearchKeywordEntity{pageNum, pageSize, keyword, type}: type 0 gives
     * {materials, userFans} (both always present), 4 users, 1 videos, 2 picture posts.
     * A signed-in user's keyword goes to the front of their history.
     */
    static Object search(Server.Req r) {
        String keyword = r.str("keyword") == null ? "" : r.str("keyword").trim();
        Store.User viewer = r.user();
        if (viewer != null && !keyword.isEmpty()) {
            LinkedList<String> h = HISTORY.computeIfAbsent(viewer.id, k -> new LinkedList<>());
            h.remove(keyword);
            h.addFirst(keyword);
        }
        long type = r.num(0, "type");
        if (type == 4) {
            return MessageApi.page(r, users(viewer, keyword));
        }
        List<JsonObject> works = new ArrayList<>();
        for (JsonObject w : VideoApi.works(viewer, type == 0 ? 0 : type, p -> true)) {
            if (contains(w, "title", keyword) || contains(w, "content", keyword)
                    || contains(w, "joinPosterName", keyword)) {
                works.add(w);
            }
        }
        if (type != 0) {
            return MessageApi.page(r, works);
        }
        JsonObject page = (JsonObject) MessageApi.page(r, works);
        JsonObject all = new JsonObject();
        all.add("materials", page.get("data"));
        JsonArray fans = new JsonArray();
        users(viewer, keyword).forEach(fans::add);
        all.add("userFans", fans);
        page.add("data", all);
        return page;
    }

    static boolean contains(JsonObject o, String name, String keyword) {
        return o.has(name) && !o.get(name).isJsonNull() && o.get(name).getAsString().contains(keyword);
    }

    /** RESPSearchUserEntity rows of the users whose name or number holds the keyword. */
    static List<JsonObject> users(Store.User viewer, String keyword) {
        List<JsonObject> rows = new ArrayList<>();
        for (Store.User u : Server.store.users.values()) {
            if (keyword.isEmpty() || !(u.userName.contains(keyword) || u.userId.contains(keyword))) continue;
            JsonObject o = new JsonObject();
            o.addProperty("id", u.id);
            o.addProperty("userThumbUrl", u.userThumbUrl);
            o.addProperty("userName", u.userName);
            o.addProperty("gender", u.gender);
            o.addProperty("fansNum", MessageApi.FOLLOWS.values().stream().filter(s -> s.contains(u.id)).count());
            o.addProperty("followNum", MessageApi.FOLLOWS.getOrDefault(u.id, java.util.Set.of()).size());
            o.addProperty("type", viewer == null ? 1 : MessageApi.relation(viewer.id, u.id));
            rows.add(o);
        }
        return rows;
    }
}
