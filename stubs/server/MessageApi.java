// Stand-in server replacement: NotifyService endpoints (notice counts and lists, follow, order query).

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * A follow or a like that one user makes becomes a notice of the user it concerns (the followed
 * user, the work's owner); comments are read from the store (those on one's works and replies to
 * one). An order made or changed in the order store (ScoreMallApi) becomes a notice of the shop's
 * owner (type 1) or of the buyer (type 2), and its detail asks for the order's live state.
 * Official and system notices and works of other users come from the seed ("messageUsers",
 * "messageWorks", "messageNotices"). A channel's notices count as unread until its list is opened.
 */
public class MessageApi {

    static final String N = "/message/api/system/notify/v1/";

    /** A fans or likes notice: from did something that concerns to. */
    static class Notice {
        long seq;
        String kind;
        long to;
        long from;
        long materialId;
        long time;
    }

    /** follower -> the users they follow */
    static final Map<Long, Set<Long>> FOLLOWS = new HashMap<>();
    /** materialId -> the work: {poster, typeId, coverImageUrl} */
    static final Map<Long, JsonObject> WORKS = new LinkedHashMap<>();
    static final List<Notice> NOTICES = new ArrayList<>();
    /** RESPOrderNotifyEntity rows with their seq, oldest first */
    static final List<JsonObject> ORDER_NOTICES = new ArrayList<>();
    /** "userId/channel" -> the seq up to which the user has seen that channel's notices */
    static final Map<String, Long> SEEN = new HashMap<>();

    static void register() {
        seed();
        Server.route("/user/api/dynamic/v1/attention", MessageApi::attention);
        Server.route(N + "NotifyNum", MessageApi::notifyNum);
        Server.route(N + "fansNotify", MessageApi::fansNotify);
        Server.route(N + "materialNotify", MessageApi::materialNotify);
        Server.route(N + "commentNotify", MessageApi::commentNotify);
        Server.route(N + "officiaNotify", MessageApi::officiaNotify);
        Server.route(N + "officiaNotifyInfo", MessageApi::officiaNotifyInfo);
        Server.route(N + "systemNotify", MessageApi::systemNotify);
        Server.route(N + "orderNotify", MessageApi::orderNotify);
        Server.route("/mall/api/order/v1/orderQuery", MessageApi::orderQuery);
        // a like stored by UgcApi becomes a notice of the work's owner
        Server.Handler like = Server.ROUTES.get(UgcApi.C + "behavior");
        if (like != null) {
            Server.route(UgcApi.C + "behavior", r -> {
                Object reply = like.handle(r);
                Store.User u = r.user();
                long materialId = r.num(0, "materialId");
                if (u != null && Server.store.materialLikes.getOrDefault(materialId, Set.of()).contains(u.id)) {
                    JsonObject work = WORKS.get(materialId);
                    if (work != null) notice("like", work.get("poster").getAsLong(), u.id, materialId);
                }
                return reply;
            });
        }
    }

    /** The seeded users (who sign in by their platform and openId), their works. */
    static void seed() {
        JsonObject seed = Server.store.seed;
        if (seed.has("messageUsers")) {
            for (JsonElement e : seed.getAsJsonArray("messageUsers")) {
                Store.User u = Server.GSON.fromJson(e, Store.User.class);
                u.platform = e.getAsJsonObject().get("platform").getAsString();
                u.openId = e.getAsJsonObject().get("openId").getAsString();
                Server.store.users.put(u.id, u);
            }
        }
        if (seed.has("messageWorks")) {
            for (JsonElement e : seed.getAsJsonArray("messageWorks")) {
                JsonObject w = e.getAsJsonObject();
                addWork(w.get("id").getAsLong(), w.get("poster").getAsLong(), w.get("typeId").getAsInt(), w.get("coverImageUrl").getAsString());
                if (w.has("text")) PersonalApi.WORK_TEXT.put(w.get("id").getAsLong(), w.getAsJsonObject("text"));
            }
        }
    }

    /** A work the notices can name; the part that stores published works calls this too. */
    static void addWork(long id, long poster, int typeId, String coverImageUrl) {
        JsonObject w = new JsonObject();
        w.addProperty("poster", poster);
        w.addProperty("typeId", typeId);
        w.addProperty("coverImageUrl", coverImageUrl);
        w.addProperty("createTime", System.currentTimeMillis());
        WORKS.put(id, w);
    }

    static void notice(String kind, long to, long from, long materialId) {
        if (to == from) return;
        Notice n = new Notice();
        n.seq = Server.store.newId();
        n.kind = kind;
        n.to = to;
        n.from = from;
        n.materialId = materialId;
        n.time = System.currentTimeMillis();
        NOTICES.add(n);
    }

    /** A notice of an order made or changed: type 1 to the shop's owner (卖单), 2 to the buyer. */
    static void orderNotice(ScoreMallApi.Order o, int type, String title, String text) {
        JsonObject n = new JsonObject();
        n.addProperty("seq", Server.store.newId());
        n.addProperty("orderId", o.id);
        n.addProperty("orderNo", o.orderNo);
        n.addProperty("type", type);
        n.addProperty("goodName", ScoreMallApi.goods(o.goodId).get("goodName").getAsString());
        n.addProperty("title", title);
        n.addProperty("time", time(System.currentTimeMillis()));
        n.addProperty("notifyContent", text);
        ORDER_NOTICES.add(n);
    }

    static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(millis));
    }

    static boolean follows(long a, long b) {
        return FOLLOWS.getOrDefault(a, Set.of()).contains(b);
    }

    /**
     * How other stands to viewer, as the follow buttons show it: 2 oneself, 5 both follow, 4 viewer
     * follows other, 3 other follows viewer (follow back), 1 neither.
     */
    static int relation(long viewer, long other) {
        if (viewer == other) return 2;
        boolean mine = follows(viewer, other);
        boolean theirs = follows(other, viewer);
        return mine && theirs ? 5 : mine ? 4 : theirs ? 3 : 1;
    }

    /** Body REQAttentionEntity{attention: 1 follow / 0 unfollow, attentionUser}: reply {type} = the relation now. */
    static Object attention(Server.Req r) {
        Store.User u = r.needUser();
        long other = r.num(0, "attentionUser");
        if (!Server.store.users.containsKey(other)) throw Server.fail("用户不存在");
        if (other == u.id) throw Server.fail("不能关注自己");
        Set<Long> mine = FOLLOWS.computeIfAbsent(u.id, k -> new HashSet<>());
        if (r.num(1, "attention") == 1) {
            if (mine.add(other)) notice("fans", other, u.id, 0);
        } else {
            mine.remove(other);
        }
        JsonObject data = new JsonObject();
        data.addProperty("type", relation(u.id, other));
        return Server.ok(data);
    }

    /** One page of rows by REQNotifyEntity{pageNum, pageSize}. */
    static Object page(Server.Req r, List<?> rows) {
        return Server.page(r, rows, 10);
    }

    static List<Notice> notices(Store.User u, String kind) {
        return NOTICES.stream().filter(n -> n.to == u.id && n.kind.equals(kind))
                .sorted(Comparator.comparingLong((Notice n) -> n.seq).reversed()).collect(Collectors.toList());
    }

    /** Comments by others on u's works and replies to u, newest first. */
    static List<Store.Comment> comments(Store.User u) {
        return Server.store.comments.values().stream()
                .filter(c -> c.poster != u.id && (c.replayPoster == u.id || owner(c.materialId) == u.id))
                .sorted(Comparator.comparingLong((Store.Comment c) -> c.id).reversed()).collect(Collectors.toList());
    }

    static long owner(long materialId) {
        JsonObject w = WORKS.get(materialId);
        return w == null ? -1 : w.get("poster").getAsLong();
    }

    static List<JsonObject> seedList(String key) {
        List<JsonObject> list = new ArrayList<>();
        JsonObject notices = Server.store.seed.getAsJsonObject("messageNotices");
        if (notices != null && notices.has(key)) {
            for (JsonElement e : notices.getAsJsonArray(key)) list.add(e.getAsJsonObject().deepCopy());
        }
        return list;
    }

    /** The order notices of u as the buyer (type 2) and as the owner of the order's shop (type 1), newest first. */
    static List<JsonObject> orders(Store.User u) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject n : ORDER_NOTICES) {
            ScoreMallApi.Order o = ScoreMallApi.ORDERS.get(n.get("orderId").getAsString());
            if (n.get("type").getAsInt() == 2 ? o.userId == u.id : ScoreMallApi.sells(u, o)) list.add(0, n);
        }
        return list;
    }

    static long seen(Store.User u, String channel) {
        return SEEN.getOrDefault(u.id + "/" + channel, -1L);
    }

    /** Opening a channel's first page marks all its notices seen; seed notices count as seq 0. */
    static void markSeen(Server.Req r, Store.User u, String channel) {
        if (r.num(1, "pageNum") <= 1) SEEN.put(u.id + "/" + channel, Server.store.nextId);
    }

    static String name(long userId) {
        Store.User u = Server.store.users.get(userId);
        return u == null ? "" : u.userName;
    }

    /** RESPTotalNumberNotifyEntity: per channel the number of unseen notices and the latest notice's text. */
    static Object notifyNum(Server.Req r) {
        Store.User u = r.needUser();
        JsonObject o = new JsonObject();
        List<Notice> fans = notices(u, "fans");
        o.addProperty("fansNum", fans.stream().filter(n -> n.seq > seen(u, "fans")).count());
        o.addProperty("fansFirstNews", fans.isEmpty() ? "" : name(fans.get(0).from) + "关注了你");
        List<Notice> likes = notices(u, "like");
        o.addProperty("materialNum", likes.stream().filter(n -> n.seq > seen(u, "like")).count());
        o.addProperty("materialFirstNews", likes.isEmpty() ? "" : name(likes.get(0).from) + "赞了你的作品");
        List<Store.Comment> comments = comments(u);
        o.addProperty("commentNum", comments.stream().filter(c -> c.id > seen(u, "comment")).count());
        o.addProperty("commenFirstNews", comments.isEmpty() ? "" : name(comments.get(0).poster) + "：" + comments.get(0).content);
        List<JsonObject> official = seedList("official");
        o.addProperty("officiaNum", seen(u, "official") < 0 ? official.size() : 0);
        o.addProperty("officiaFirstNews", official.isEmpty() ? "" : official.get(0).get("title").getAsString());
        List<JsonObject> system = seedList("system");
        o.addProperty("systemNum", seen(u, "system") < 0 ? system.size() : 0);
        o.addProperty("systemFirstNews", system.isEmpty() ? "" : system.get(0).get("title").getAsString());
        List<JsonObject> orders = orders(u);
        o.addProperty("orderNum", orders.stream().filter(n -> n.get("seq").getAsLong() > seen(u, "order")).count());
        o.addProperty("ordeyFirstNews", orders.isEmpty() ? "" : orders.get(0).get("title").getAsString());
        return Server.ok(o);
    }

    /** List<RESPFansNotifyEntity{fansId, content, fansAvatarUrl, fansName, time, type}>. */
    static Object fansNotify(Server.Req r) {
        Store.User u = r.needUser();
        List<JsonObject> rows = new ArrayList<>();
        for (Notice n : notices(u, "fans")) {
            Store.User fan = Server.store.users.get(n.from);
            JsonObject o = new JsonObject();
            o.addProperty("fansId", n.from);
            o.addProperty("content", "关注了你");
            o.addProperty("fansAvatarUrl", fan == null ? null : fan.userThumbUrl);
            o.addProperty("fansName", fan == null ? "" : fan.userName);
            o.addProperty("time", time(n.time));
            o.addProperty("type", relation(u.id, n.from));
            rows.add(o);
        }
        markSeen(r, u, "fans");
        return page(r, rows);
    }

    /** List<RESPThumbUpNotifyEntity{coverImageUrl, materialId, typeId, time, userAvatarUrl, userId, userName}>. */
    static Object materialNotify(Server.Req r) {
        Store.User u = r.needUser();
        List<JsonObject> rows = new ArrayList<>();
        for (Notice n : notices(u, "like")) {
            Store.User liker = Server.store.users.get(n.from);
            JsonObject work = WORKS.get(n.materialId);
            JsonObject o = new JsonObject();
            o.addProperty("coverImageUrl", work.get("coverImageUrl").getAsString());
            o.addProperty("materialId", n.materialId);
            o.addProperty("typeId", work.get("typeId").getAsInt());
            o.addProperty("time", time(n.time));
            o.addProperty("userAvatarUrl", liker == null ? null : liker.userThumbUrl);
            o.addProperty("userId", n.from);
            o.addProperty("userName", liker == null ? "" : liker.userName);
            rows.add(o);
        }
        markSeen(r, u, "like");
        return page(r, rows);
    }

    /** List<RESPCommentAtEntity{commentId, firstId, replayId, userId, userName, userAvatarUrl, content, time, materialId, typeId, coverImageUrl}>. */
    static Object commentNotify(Server.Req r) {
        Store.User u = r.needUser();
        List<JsonObject> rows = new ArrayList<>();
        for (Store.Comment c : comments(u)) {
            Store.User poster = Server.store.users.get(c.poster);
            JsonObject work = WORKS.get(c.materialId);
            JsonObject o = new JsonObject();
            o.addProperty("commentId", c.id);
            o.addProperty("firstId", c.firstId);
            o.addProperty("replayId", c.replayId);
            o.addProperty("userId", c.poster);
            o.addProperty("userName", poster == null ? "" : poster.userName);
            o.addProperty("userAvatarUrl", poster == null ? null : poster.userThumbUrl);
            o.addProperty("content", c.content);
            o.addProperty("time", time(c.createTime));
            o.addProperty("materialId", c.materialId);
            o.addProperty("typeId", work == null ? 1 : work.get("typeId").getAsInt());
            o.addProperty("coverImageUrl", work == null ? null : work.get("coverImageUrl").getAsString());
            rows.add(o);
        }
        markSeen(r, u, "comment");
        return page(r, rows);
    }

    /** List<RESPOfficialNotifyEntity{id, title, name, time, notifyContent, thumbUrl}> from the seed. */
    static Object officiaNotify(Server.Req r) {
        Store.User u = r.needUser();
        markSeen(r, u, "official");
        return page(r, seedList("official"));
    }

    /** Body REQOfficialNotifyDetailEntity{id}: that official notice. */
    static Object officiaNotifyInfo(Server.Req r) {
        r.needUser();
        long id = r.num(0, "id");
        for (JsonObject o : seedList("official")) {
            if (o.get("id").getAsLong() == id) return Server.ok(o);
        }
        throw Server.fail("通知不存在");
    }

    /** List<RESPSystemNotifyEntity{title, notifyContent, week, time}> from the seed. */
    static Object systemNotify(Server.Req r) {
        Store.User u = r.needUser();
        markSeen(r, u, "system");
        return page(r, seedList("system"));
    }

    /** List<RESPOrderNotifyEntity{orderId, orderNo, type, goodName, title, time, notifyContent}>: the user's order notices. */
    static Object orderNotify(Server.Req r) {
        Store.User u = r.needUser();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject order : orders(u)) {
            JsonObject o = new JsonObject();
            for (String k : new String[]{"orderId", "orderNo", "type", "goodName", "title", "time", "notifyContent"}) {
                o.add(k, order.get(k));
            }
            rows.add(o);
        }
        markSeen(r, u, "order");
        return page(r, rows);
    }

    /** Body OrderEntity{orderNo}: OrderQueryBean{orderState, orderNo, refundStatus}, live, of an order of the user's notices. */
    static Object orderQuery(Server.Req r) {
        Store.User u = r.needUser();
        String orderNo = r.str("orderNo");
        for (JsonObject n : orders(u)) {
            if (n.get("orderNo").getAsString().equals(orderNo)) {
                ScoreMallApi.Order order = ScoreMallApi.ORDERS.get(n.get("orderId").getAsString());
                JsonObject o = new JsonObject();
                o.addProperty("orderState", order.orderState);
                o.addProperty("orderNo", orderNo);
                o.addProperty("refundStatus", order.refundStatus);
                return Server.ok(o);
            }
        }
        throw Server.fail("订单不存在");
    }
}
