// Stand-in server replacement: the personal part's endpoints (profile, notify settings, identity, works and
// drafts, friends and follows, regions, account: phone, password, platforms).

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * Follows are MessageApi's (FOLLOWS, relation()), works are MessageApi's WORKS, likes are the
 * store's materialLikes. Regions come from the seed ("personal" → "regions"), as do a user who
 * signs in by phone ("users") and that user's drafts ("drafts"; the screens that make drafts
 * belong to the publish part, not in the build).
 * SMS codes are the store's smsCodes (sent by UserApi.phoneCode, or phoneCodeUpdate here).
 */
public class PersonalApi {

    static final String G = "/user/api/generate/v1/";
    static final String U = "/user/api/update/v1/";
    static final String C = "/user/api/certify/v1/";
    static final String D = "/user/api/dynamic/v1/";
    static final String M = "/ugc/api/material/mobile/v1/";

    /** userId -> RESPUserNotifyEntity */
    static final Map<Long, JsonObject> NOTIFY = new HashMap<>();
    /** userId -> (friendId -> remark) */
    static final Map<Long, Map<Long, String>> REMARKS = new HashMap<>();
    /** userId -> the users they have blocked */
    static final Map<Long, Set<Long>> BLOCKS = new HashMap<>();
    /** userId -> the users they asked not to be recommended again */
    static final Map<Long, Set<Long>> NOT_RECOMMENDED = new HashMap<>();
    /** userId -> their phone contacts [{name, phone}] */
    static final Map<Long, List<JsonObject>> CONTACTS = new HashMap<>();
    /** userId -> the identity they submitted {name, cardNumber, cardFront, cardBehind, userId} */
    static final Map<Long, JsonObject> CERTIFY = new HashMap<>();
    /** materialId -> a draft (a Material: id, poster, typeId, content, coverImageUrl, ...) */
    static final Map<Long, JsonObject> DRAFTS = new LinkedHashMap<>();
    /** materialId -> what a work says (content, title), for works published from drafts */
    static final Map<Long, JsonObject> WORK_TEXT = new HashMap<>();
    static final List<JsonObject> REGIONS = new ArrayList<>();

    static void register() {
        seed();
        // profile (UserProfileService)
        Server.route(G + "getUserNotify", PersonalApi::getUserNotify);
        Server.route(G + "updateUserNotify", PersonalApi::updateUserNotify);
        Server.route(U + "updateName", r -> edit(r, (u, v) -> {
            if (v.isEmpty()) throw Server.fail("名字不能为空");
            u.userName = v;
        }));
        Server.route(U + "updateSign", r -> edit(r, (u, v) -> u.sign = v));
        Server.route(U + "updateGender", r -> edit(r, (u, v) -> u.gender = v));
        Server.route(U + "updateBirthday", r -> edit(r, (u, v) -> {
            if (!v.matches("\\d{4}-\\d{2}-\\d{2}")) throw Server.fail("生日格式不正确");
            u.birthday = v;
        }));
        Server.route(U + "updateID", r -> edit(r, (u, v) -> {
            if (v.length() < 5 || v.length() > 13) throw Server.fail("ID号需为5-13个字符");
            for (Store.User o : Server.store.users.values()) {
                if (o != u && v.equals(o.userId)) throw Server.fail("该ID号已被使用");
            }
            u.userId = v;
        }));
        Server.route(U + "updateHeadOther", r -> image(r, (u, v) -> u.userThumbUrl = v));
        Server.route(U + "updateCoverOther", r -> image(r, (u, v) -> u.coverUrl = v));
        Server.route(U + "updateLocation", PersonalApi::updateLocation);
        Server.route(C + "saveCertify", PersonalApi::saveCertify);
        Server.route("/mall/api/shop/v1/shopUserInfo", PersonalApi::shopUserInfo);
        // regions (RegionService)
        Server.route(G + "getRegion", PersonalApi::getRegion);
        // works, likes, drafts (UserMaterialService)
        Server.route(M + "posterList", PersonalApi::posterList);
        Server.route(M + "likeList", PersonalApi::likeList);
        Server.route(M + "getMaterialNum", PersonalApi::getMaterialNum);
        Server.route(D + "getCount", PersonalApi::getCount);
        Server.route(M + "draftList", PersonalApi::draftList);
        Server.route(M + "delDraft", PersonalApi::delDraft);
        Server.route(M + "updateDraft", PersonalApi::updateDraft);
        Server.route(M + "getMaterial", PersonalApi::getMaterial);
        // friends (FriendService; attention is MessageApi's)
        Server.route(D + "friendList", PersonalApi::friendList);
        Server.route(D + "getFriend", PersonalApi::searchFriend);
        Server.route(D + "updateRemark", PersonalApi::updateRemark);
        Server.route(D + "getUserInfo", PersonalApi::getUserInfo);
        Server.route(D + "FriendInfoType", PersonalApi::friendInfoType);
        Server.route(D + "recommeList", PersonalApi::recommendList);
        Server.route(D + "getUser", PersonalApi::searchUser);
        Server.route(D + "removeRecommeList", PersonalApi::removeRecommend);
        Server.route(D + "saveMailList", PersonalApi::saveMailList);
        Server.route(D + "getMailList", PersonalApi::getMailList);
        Server.route(D + "block", PersonalApi::block);
        Server.route(D + "attentionList", r -> attentionList(r, true));
        Server.route(D + "attentionedList", r -> attentionList(r, false));
        // account (UserAccountManagerService; passwordLogin is UserApi's)
        Server.route(C + "accountManagement", PersonalApi::accountManagement);
        Server.route(C + "deleteAccount", PersonalApi::deleteAccount);
        Server.route(G + "bindPhone", PersonalApi::bindPhone);
        Server.route(G + "phoneCodeUpdate", PersonalApi::phoneCodeUpdate);
        Server.route(G + "testCheckCode", PersonalApi::testCheckCode);
        Server.route(G + "updatePhone", PersonalApi::updatePhone);
        Server.route(G + "savePassword", PersonalApi::savePassword);
        Server.route(G + "updatePassword", PersonalApi::updatePassword);
        Server.route(G + "updatePlatform", PersonalApi::updatePlatform);
        Server.route(G + "delThirdPartAuth", PersonalApi::delThirdPartAuth);
    }

    static void seed() {
        JsonObject seed = Server.store.seed.getAsJsonObject("personal");
        if (seed == null) return;
        for (JsonElement e : seed.getAsJsonArray("users")) {
            Store.User u = Server.GSON.fromJson(e, Store.User.class);
            Server.store.users.put(u.id, u);
        }
        seed.getAsJsonArray("regions").forEach(e -> REGIONS.add(e.getAsJsonObject()));
        for (JsonElement e : seed.getAsJsonArray("drafts")) {
            JsonObject d = e.getAsJsonObject();
            DRAFTS.put(d.get("id").getAsLong(), d);
        }
    }

    interface Setter {
        void set(Store.User u, String value);
    }

    /** The user as the app's User, with a token the app already holds. */
    static JsonElement userView(Store.User u) {
        return Server.GSON.toJsonTree(u);
    }

    /** Body REQEditUserInfo{info}: changes one field of the signed-in user; reply = the User. */
    static Object edit(Server.Req r, Setter setter) {
        Store.User u = r.needUser();
        String v = r.str("info");
        setter.set(u, v == null ? "" : v.trim());
        return Server.ok(userView(u));
    }

    /** Body REQUserImageEntity{url}: a new avatar or cover; reply = the User. */
    static Object image(Server.Req r, Setter setter) {
        Store.User u = r.needUser();
        String url = r.str("url");
        if (url == null || url.isEmpty()) throw Server.fail("图片地址为空");
        setter.set(u, url);
        return Server.ok(userView(u));
    }

    /** Body REQRegionUpdate{province, provinceCode, city, cityCode}; reply = the User. */
    static Object updateLocation(Server.Req r) {
        Store.User u = r.needUser();
        if (r.str("province") == null || r.str("city") == null) throw Server.fail("请选择所在地");
        u.province = r.str("province");
        u.city = r.str("city");
        return Server.ok(userView(u));
    }

    /** RESPUserNotifyEntity: 1 on, 0 off; every switch starts on. */
    static JsonObject notifySettings(Store.User u) {
        return NOTIFY.computeIfAbsent(u.id, k -> {
            JsonObject o = new JsonObject();
            for (String key : new String[]{"notify", "at", "attention", "attentionNotify", "commentary", "playNotify", "support"}) {
                o.addProperty(key, 1);
            }
            return o;
        });
    }

    static Object getUserNotify(Server.Req r) {
        return Server.ok(notifySettings(r.needUser()));
    }

    /** Body = the whole RESPUserNotifyEntity as the screen edited it. */
    static Object updateUserNotify(Server.Req r) {
        JsonObject o = notifySettings(r.needUser());
        for (String key : o.keySet()) {
            if (r.json().has(key)) o.addProperty(key, r.num(1, key) == 1 ? 1 : 0);
        }
        return Server.ok(o);
    }

    /** Body REQIdentitySubmitEntity{name, cardNumber, cardFront, cardBehind}: checks and records the identity. */
    static Object saveCertify(Server.Req r) {
        Store.User u = r.needUser();
        String name = r.str("name");
        String card = r.str("cardNumber");
        if (name == null || name.trim().length() < 2) throw Server.fail("请填写真实姓名");
        if (card == null || !card.matches("\\d{17}[\\dXx]")) throw Server.fail("身份证号码格式不正确");
        if (isEmpty(r.str("cardFront")) || isEmpty(r.str("cardBehind"))) throw Server.fail("请上传身份证正反面照片");
        for (Map.Entry<Long, JsonObject> e : CERTIFY.entrySet()) {
            if (e.getKey() != u.id && card.equalsIgnoreCase(e.getValue().get("cardNumber").getAsString())) {
                throw Server.fail("该身份证已被认证");
            }
        }
        JsonObject o = r.json().deepCopy();
        o.addProperty("userId", u.id);
        CERTIFY.put(u.id, o);
        return Server.envelope(200, "实名认证成功", null);
    }

    /** UserInfoBean: the verified identity; code 500 while the user has none. */
    static Object shopUserInfo(Server.Req r) {
        JsonObject o = CERTIFY.get(r.needUser().id);
        if (o == null) throw Server.fail("未实名认证");
        JsonObject data = new JsonObject();
        data.add("name", o.get("name"));
        data.add("cardNumber", o.get("cardNumber"));
        data.add("userId", o.get("userId"));
        return Server.ok(data);
    }

    /** Body Region{parentCode}: the provinces (parentCode null) or the cities of one province. */
    static Object getRegion(Server.Req r) {
        String parent = r.str("parentCode");
        List<JsonObject> rows = REGIONS.stream().filter(g -> {
            JsonElement p = g.get("parentCode");
            return parent == null ? p == null || p.isJsonNull() : p != null && !p.isJsonNull() && parent.equals(p.getAsString());
        }).collect(Collectors.toList());
        return Server.ok(rows);
    }

    // ---- works, likes, drafts ------------------------------------------------------------

    /** A listed work as the app's Material (state 3; 1 is failed review, 2 under review). */
    static JsonObject material(long id, JsonObject w) {
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("typeId", w.get("typeId").getAsInt());
        o.addProperty("poster", w.get("poster").getAsLong());
        o.addProperty("coverImageUrl", w.has("coverImageUrl") ? w.get("coverImageUrl").getAsString() : null);
        JsonObject text = WORK_TEXT.get(id);
        if (text != null) {
            for (String k : text.keySet()) o.add(k, text.get(k));
        }
        o.addProperty("state", 3);
        o.addProperty("thumbsUpNumber", Server.store.likeCount(id));
        o.addProperty("commentsNumber", Server.store.commentCount(id));
        o.addProperty("viewsNum", String.valueOf(FeedApi.VIEWS.getOrDefault(id, 0L)));
        o.addProperty("createTime", w.get("createTime").getAsLong());
        JsonObject size = new JsonObject();
        size.addProperty("coverSmallUrl", "");
        size.addProperty("coverMediumUrl", "");
        size.addProperty("coverLargeUrl", "");
        o.add("size", size);
        return o;
    }

    /** The works of uid, newest first. */
    static List<JsonObject> works(long uid) {
        List<JsonObject> rows = new ArrayList<>();
        MessageApi.WORKS.forEach((id, w) -> {
            if (w.get("poster").getAsLong() == uid) rows.add(material(id, w));
        });
        rows.sort(Comparator.comparingLong((JsonObject o) -> o.get("id").getAsLong()).reversed());
        return rows;
    }

    /** The works uid likes, newest first. */
    static List<JsonObject> likes(long uid) {
        List<JsonObject> rows = new ArrayList<>();
        MessageApi.WORKS.forEach((id, w) -> {
            if (Server.store.materialLikes.getOrDefault(id, Set.of()).contains(uid)) rows.add(material(id, w));
        });
        rows.sort(Comparator.comparingLong((JsonObject o) -> o.get("id").getAsLong()).reversed());
        return rows;
    }

    static List<JsonObject> ofType(List<JsonObject> rows, long typeId) {
        return typeId == 0 ? rows : rows.stream().filter(o -> o.get("typeId").getAsLong() == typeId).collect(Collectors.toList());
    }

    /** Body REQPosterMaterialListEntity{pageNum, pageSize, uid, typeId}: a page of uid's works. */
    static Object posterList(Server.Req r) {
        return MessageApi.page(r, ofType(works(r.num(0, "uid")), r.num(0, "typeId")));
    }

    /** Same body: a page of the works uid likes. */
    static Object likeList(Server.Req r) {
        return MessageApi.page(r, ofType(likes(r.num(0, "uid")), r.num(0, "typeId")));
    }

    /** Body REQMaterialTotalNumberEntity{uid}: RESPMaterialTotalNumberEntity{postNum, likeNum}. */
    static Object getMaterialNum(Server.Req r) {
        long uid = r.num(0, "uid");
        JsonObject o = new JsonObject();
        o.addProperty("postNum", works(uid).size());
        o.addProperty("likeNum", likes(uid).size());
        return Server.ok(o);
    }

    /** RESPMaterialStaticsEntity{favNumber: likes the user's works got, followNumber, fansNumber}, as strings. */
    static Object getCount(Server.Req r) {
        Store.User u = r.needUser();
        long fav = works(u.id).stream().mapToLong(o -> o.get("thumbsUpNumber").getAsLong()).sum();
        JsonObject o = new JsonObject();
        o.addProperty("favNumber", String.valueOf(fav));
        o.addProperty("followNumber", String.valueOf(following(u.id).size()));
        o.addProperty("fansNumber", String.valueOf(fans(u.id).size()));
        return Server.ok(o);
    }

    static List<JsonObject> drafts(long uid) {
        return DRAFTS.values().stream().filter(d -> d.get("poster").getAsLong() == uid)
                .sorted(Comparator.comparingLong((JsonObject o) -> o.get("id").getAsLong()).reversed())
                .map(d -> {
                    JsonObject o = d.deepCopy();
                    o.addProperty("state", 0);
                    JsonObject size = new JsonObject();
                    size.addProperty("coverSmallUrl", "");
                    size.addProperty("coverMediumUrl", "");
                    size.addProperty("coverLargeUrl", "");
                    o.add("size", size);
                    return o;
                }).collect(Collectors.toList());
    }

    /** A new draft of poster: the work's text with its id, type and cover, which publishing it drops again. */
    static void saveDraft(long id, long poster, int typeId, String coverImageUrl, JsonObject text) {
        JsonObject draft = text.deepCopy();
        draft.addProperty("id", id);
        draft.addProperty("poster", poster);
        draft.addProperty("typeId", typeId);
        draft.addProperty("coverImageUrl", coverImageUrl);
        DRAFTS.put(id, draft);
    }

    /** Body REQCaoGaoEntity{pageNum, pageSize, typeId}: a page of the user's drafts. */
    static Object draftList(Server.Req r) {
        return MessageApi.page(r, ofType(drafts(r.needUser().id), r.num(0, "typeId")));
    }

    static JsonObject ownDraft(Server.Req r) {
        Store.User u = r.needUser();
        JsonObject d = DRAFTS.get(r.num(0, "materialId"));
        if (d == null || d.get("poster").getAsLong() != u.id) throw Server.fail("草稿不存在");
        return d;
    }

    /** Body REQDeleteCaoGaoEntity{materialId}. */
    static Object delDraft(Server.Req r) {
        JsonObject d = ownDraft(r);
        DRAFTS.remove(d.get("id").getAsLong());
        return Server.ok("删除成功");
    }

    /**
     * Body REQUpdateMaterialDataEntity{materialId, content, publishType}: saves the draft's text
     * (publishType 0) or publishes it as a work (1).
     */
    static Object updateDraft(Server.Req r) {
        JsonObject d = ownDraft(r);
        long id = d.get("id").getAsLong();
        if (r.str("content") != null) d.addProperty("content", r.str("content"));
        if (r.num(0, "publishType") == 1) {
            DRAFTS.remove(id);
            MessageApi.addWork(id, d.get("poster").getAsLong(), d.get("typeId").getAsInt(),
                    d.has("coverImageUrl") ? d.get("coverImageUrl").getAsString() : null);
            JsonObject text = d.deepCopy();
            for (String k : new String[]{"id", "poster", "typeId", "coverImageUrl"}) text.remove(k);
            WORK_TEXT.put(id, text);
            return Server.ok("发布成功");
        }
        return Server.ok("保存成功");
    }

    /** Body REQEditVideoEntity{materialId}: [the draft or work]. */
    static Object getMaterial(Server.Req r) {
        Store.User u = r.needUser();
        long id = r.num(0, "materialId");
        for (JsonObject d : drafts(u.id)) {
            if (d.get("id").getAsLong() == id) return Server.ok(List.of(d));
        }
        JsonObject w = MessageApi.WORKS.get(id);
        if (w == null) throw Server.fail("作品不存在");
        return Server.ok(List.of(material(id, w)));
    }

    // ---- friends and follows -------------------------------------------------------------

    static Set<Long> following(long uid) {
        return MessageApi.FOLLOWS.getOrDefault(uid, Set.of()).stream()
                .filter(Server.store.users::containsKey).collect(Collectors.toSet());
    }

    static Set<Long> fans(long uid) {
        Set<Long> fans = new HashSet<>();
        MessageApi.FOLLOWS.forEach((follower, followed) -> {
            if (followed.contains(uid) && Server.store.users.containsKey(follower)) fans.add(follower);
        });
        return fans;
    }

    /** Friends are users who follow each other; in the order of their ids. */
    static List<Store.User> friends(Store.User u) {
        return Server.store.users.values().stream()
                .filter(o -> o.id != u.id && MessageApi.follows(u.id, o.id) && MessageApi.follows(o.id, u.id))
                .collect(Collectors.toList());
    }

    /** A friend as RESPMyFriendEntity. */
    static JsonObject friendRow(Store.User u, Store.User f) {
        JsonObject o = new JsonObject();
        o.addProperty("id", f.id);
        o.addProperty("friendId", f.id);
        o.addProperty("friendName", f.userName);
        o.addProperty("friendRemarkName", REMARKS.getOrDefault(u.id, Map.of()).get(f.id));
        o.addProperty("friendAvatarUrl", f.userThumbUrl);
        o.addProperty("friendSign", f.sign);
        return o;
    }

    /** Body REQMyFriendEntity{pageNum, pageSize}. */
    static Object friendList(Server.Req r) {
        Store.User u = r.needUser();
        return MessageApi.page(r, friends(u).stream().map(f -> friendRow(u, f)).collect(Collectors.toList()));
    }

    /** Body REQSearchFriendEntity{account, pageNum, pageSize}: friends whose name, remark or ID contains account. */
    static Object searchFriend(Server.Req r) {
        Store.User u = r.needUser();
        String key = r.str("account") == null ? "" : r.str("account").trim();
        List<JsonObject> rows = friends(u).stream().filter(f -> contains(f.userName, key) || contains(f.userId, key)
                || contains(REMARKS.getOrDefault(u.id, Map.of()).get(f.id), key))
                .map(f -> friendRow(u, f)).collect(Collectors.toList());
        return MessageApi.page(r, rows);
    }

    /** Body REQUpdateFriendRemarkEntity{friendId, remark}; an empty remark removes it. */
    static Object updateRemark(Server.Req r) {
        Store.User u = r.needUser();
        long friendId = r.num(0, "friendId");
        if (!Server.store.users.containsKey(friendId)) throw Server.fail("用户不存在");
        String remark = r.str("remark");
        Map<Long, String> mine = REMARKS.computeIfAbsent(u.id, k -> new HashMap<>());
        if (isEmpty(remark)) mine.remove(friendId);
        else mine.put(friendId, remark.trim());
        return Server.ok("修改成功");
    }

    static Store.User other(Server.Req r, String field) {
        Store.User o = Server.store.users.get(r.num(0, field));
        if (o == null) throw Server.fail("用户不存在");
        return o;
    }

    /** Body REQFriendInfoData{friendId}: RESPFriendInfoEntity, seen by the signed-in user (if any). */
    static Object getUserInfo(Server.Req r) {
        Store.User viewer = r.user();
        Store.User f = other(r, "friendId");
        JsonObject o = new JsonObject();
        o.addProperty("friendId", f.id);
        o.addProperty("friendName", f.userName);
        o.addProperty("friendRemarkName", viewer == null ? null : REMARKS.getOrDefault(viewer.id, Map.of()).get(f.id));
        o.addProperty("friendAvatarUrl", f.userThumbUrl);
        o.addProperty("friendCoverUrl", f.coverUrl);
        o.addProperty("friendSex", f.gender);
        o.addProperty("friendBirthday", f.birthday);
        o.addProperty("friendProvince", f.province);
        o.addProperty("friendCity", f.city);
        o.addProperty("friendUserCode", f.userId);
        o.addProperty("friendSign", f.sign);
        long fav = works(f.id).stream().mapToLong(w -> w.get("thumbsUpNumber").getAsLong()).sum();
        o.addProperty("favNum", String.valueOf(fav));
        o.addProperty("followNum", String.valueOf(following(f.id).size()));
        o.addProperty("fansNum", String.valueOf(fans(f.id).size()));
        boolean blocked = viewer != null && BLOCKS.getOrDefault(viewer.id, Set.of()).contains(f.id);
        o.addProperty("block", blocked);
        o.addProperty("msg", blocked ? "你已将该用户拉黑，无法查看TA的作品" : "");
        o.addProperty("sharePath", "https://www.petbook.example/user/" + f.id);
        o.addProperty("shopId", "0");
        o.addProperty("goodNum", "0");
        o.add("size", Server.GSON.toJsonTree(f.size));
        return Server.ok(o);
    }

    /** Body REQFriendInfoTypeEntity{friendId}: RESPFriendTypeEntity{type} (MessageApi.relation). */
    static Object friendInfoType(Server.Req r) {
        Store.User u = r.needUser();
        JsonObject o = new JsonObject();
        o.addProperty("type", MessageApi.relation(u.id, other(r, "friendId").id));
        return Server.ok(o);
    }

    /**
     * A user as RESPRecommendFollowEntity. type is the find-friends buttons' own scale: 0 follow,
     * 1 follow back, 2 followed.
     */
    static JsonObject recommendRow(Store.User u, Store.User o) {
        JsonObject row = new JsonObject();
        row.addProperty("id", o.id);
        row.addProperty("userThumbUrl", o.userThumbUrl);
        row.addProperty("userName", o.userName);
        row.addProperty("fansNum", fans(o.id).size());
        row.addProperty("sign", o.sign);
        row.addProperty("type", MessageApi.follows(u.id, o.id) ? 2 : MessageApi.follows(o.id, u.id) ? 1 : 0);
        return row;
    }

    /** Body REQRecommendedFollowEntity{pageNum, pageSize}: users the user doesn't follow and hasn't dismissed. */
    static Object recommendList(Server.Req r) {
        Store.User u = r.needUser();
        Set<Long> dismissed = NOT_RECOMMENDED.getOrDefault(u.id, Set.of());
        List<JsonObject> rows = Server.store.users.values().stream()
                .filter(o -> o.id != u.id && !MessageApi.follows(u.id, o.id) && !dismissed.contains(o.id))
                .map(o -> recommendRow(u, o)).collect(Collectors.toList());
        return MessageApi.page(r, rows);
    }

    /** Body REQSearchRecommendFollowEntity{account, pageNum, pageSize}: users whose name or ID contains account. */
    static Object searchUser(Server.Req r) {
        Store.User u = r.needUser();
        String key = r.str("account") == null ? "" : r.str("account").trim();
        List<JsonObject> rows = Server.store.users.values().stream()
                .filter(o -> o.id != u.id && !key.isEmpty() && (contains(o.userName, key) || contains(o.userId, key)))
                .map(o -> recommendRow(u, o)).collect(Collectors.toList());
        return MessageApi.page(r, rows);
    }

    /** Body REQRemoveRecommendFollowEntity{removeId}: "不再推荐". */
    static Object removeRecommend(Server.Req r) {
        Store.User u = r.needUser();
        NOT_RECOMMENDED.computeIfAbsent(u.id, k -> new HashSet<>()).add(other(r, "removeId").id);
        return Server.ok("操作成功");
    }

    /** Body: a JSON array of REQPhoneContactsEntity{name, phone}; replaces the user's contacts. */
    static Object saveMailList(Server.Req r) {
        Store.User u = r.needUser();
        String s = new String(r.body, StandardCharsets.UTF_8).trim();
        JsonElement e = s.isEmpty() ? new JsonArray() : JsonParser.parseString(s);
        if (!e.isJsonArray()) throw Server.fail("通讯录格式不正确");
        List<JsonObject> contacts = new ArrayList<>();
        for (JsonElement c : e.getAsJsonArray()) {
            if (c.isJsonObject() && c.getAsJsonObject().has("phone")) contacts.add(c.getAsJsonObject());
        }
        CONTACTS.put(u.id, contacts);
        return Server.ok("上传成功");
    }

    /**
     * Body REQFriendContactEntity{pageNum, pageSize}: the saved contacts who use the app, as
     * RESPFriendContactEntity; totalCount is how many there are.
     */
    static Object getMailList(Server.Req r) {
        Store.User u = r.needUser();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject c : CONTACTS.getOrDefault(u.id, List.of())) {
            Store.User o = UserApi.byPhone(c.get("phone").getAsString());
            if (o == null || o.id == u.id) continue;
            JsonObject row = new JsonObject();
            row.addProperty("appFriendId", o.id);
            row.addProperty("appFriendName", o.userName);
            row.addProperty("appFriendAvatarUrl", o.userThumbUrl);
            row.add("phoneContactName", c.get("name"));
            row.addProperty("friendFollowMe", MessageApi.follows(o.id, u.id));
            row.addProperty("followFriend", MessageApi.follows(u.id, o.id));
            rows.add(row);
        }
        return MessageApi.page(r, rows);
    }

    /** Body REQBlockUserEntity{block: 1 block / 0 unblock, blockUser}: RESPBlockUserResultEntity{type} (the relation). */
    static Object block(Server.Req r) {
        Store.User u = r.needUser();
        Store.User o = other(r, "blockUser");
        if (o.id == u.id) throw Server.fail("不能拉黑自己");
        Set<Long> mine = BLOCKS.computeIfAbsent(u.id, k -> new HashSet<>());
        if (r.num(1, "block") == 1) mine.add(o.id);
        else mine.remove(o.id);
        JsonObject data = new JsonObject();
        data.addProperty("type", MessageApi.relation(u.id, o.id));
        return Server.ok(data);
    }

    /**
     * Body REQAttentionListEntity{pageNum, pageSize, posterId}: whom posterId follows (or, for
     * attentionedList, posterId's fans) as RESPAttentionListEntity, type = the viewer's relation.
     */
    static Object attentionList(Server.Req r, boolean following) {
        Store.User viewer = r.user();
        long posterId = r.num(0, "posterId");
        Set<Long> ids = following ? following(posterId) : fans(posterId);
        List<JsonObject> rows = ids.stream().sorted().map(id -> {
            Store.User o = Server.store.users.get(id);
            JsonObject row = new JsonObject();
            row.addProperty("friendId", o.id);
            row.addProperty("friendName", o.userName);
            row.addProperty("friendSign", o.sign);
            row.addProperty("friendAvatarUrl", o.userThumbUrl);
            row.addProperty("type", viewer == null ? 1 : MessageApi.relation(viewer.id, o.id));
            return row;
        }).collect(Collectors.toList());
        return MessageApi.page(r, rows);
    }

    // ---- account -------------------------------------------------------------------------

    /** RESPUserAccountManagerEntity{password, phone ("0": none), qQ, wEIBO, wEIXIN}. */
    static Object accountManagement(Server.Req r) {
        Store.User u = r.needUser();
        JsonObject o = new JsonObject();
        o.addProperty("password", u.password != null);
        o.addProperty("phone", u.phone == null ? "0" : u.phone);
        o.addProperty("qQ", "QQ".equals(u.platform));
        o.addProperty("wEIBO", "SINA".equals(u.platform));
        o.addProperty("wEIXIN", "WEIXIN".equals(u.platform));
        return Server.ok(o);
    }

    /** Signs the user out everywhere and removes them. */
    static Object deleteAccount(Server.Req r) {
        Store.User u = r.needUser();
        Server.store.tokens.values().removeIf(t -> t == u);
        Server.store.users.remove(u.id);
        MessageApi.FOLLOWS.remove(u.id);
        MessageApi.FOLLOWS.values().forEach(s -> s.remove(u.id));
        return Server.ok("注销成功");
    }

    /** The code sent to phone must equal checkCode; it is used up. */
    static void checkCode(String phone, String checkCode) {
        String sent = phone == null ? null : Server.store.smsCodes.get(phone);
        if (sent == null) throw Server.fail("请先获取验证码");
        if (!sent.equals(checkCode)) throw Server.fail("验证码错误");
        Server.store.smsCodes.remove(phone);
    }

    static void phoneFree(Store.User u, String phone) {
        if (phone == null || !phone.matches("1\\d{10}")) throw Server.fail("手机号格式不正确");
        Store.User o = UserApi.byPhone(phone);
        if (o != null && o != u) throw Server.fail("该手机号已绑定其他账号");
    }

    /** Body REQPhoneCodeEntity{phoneNumber, checkCode, type 4}: binds a phone to an account that has none. */
    static Object bindPhone(Server.Req r) {
        Store.User u = r.needUser();
        String phone = r.str("phoneNumber");
        phoneFree(u, phone);
        checkCode(phone, String.valueOf(r.num(-1, "checkCode")));
        u.phone = phone;
        return Server.ok("绑定成功");
    }

    /** Sends a code to the user's own phone (written to the log). */
    static Object phoneCodeUpdate(Server.Req r) {
        Store.User u = r.needUser();
        if (u.phone == null) throw Server.fail("请先绑定手机号");
        String code = String.valueOf(100000 + UserApi.RANDOM.nextInt(900000));
        Server.store.smsCodes.put(u.phone, code);
        System.out.println("SMS code for " + u.phone + ": " + code);
        return Server.ok("验证码已发送");
    }

    /** Body REQAccountCheckCodeEntity{checkCode}: the code sent to the user's own phone. */
    static Object testCheckCode(Server.Req r) {
        Store.User u = r.needUser();
        checkCode(u.phone, String.valueOf(r.num(-1, "checkCode")));
        return Server.ok("验证成功");
    }

    /** Body REQAccountUpdatePhoneEntity{newPhone, newCode, oldCode}: moves the account to a new phone. */
    static Object updatePhone(Server.Req r) {
        Store.User u = r.needUser();
        String phone = r.str("newPhone");
        phoneFree(u, phone);
        checkCode(phone, r.str("newCode"));
        u.phone = phone;
        return Server.ok("更换成功");
    }

    static String newPassword(String password, String again) {
        if (password == null || password.length() < 6 || password.length() > 20) throw Server.fail("密码需为6-20位");
        if (!password.equals(again)) throw Server.fail("两次输入的密码不一致");
        return password;
    }

    /** Body REQAccountSetPasswordEntity{password, passwordAgain}. */
    static Object savePassword(Server.Req r) {
        Store.User u = r.needUser();
        if (u.phone == null) throw Server.fail("请先绑定手机号");
        u.password = newPassword(r.str("password"), r.str("passwordAgain"));
        return Server.ok("设置成功");
    }

    /** Body REQAccountEditPasswordEntity{oldPassword, newPassword, newPasswordAgain}. */
    static Object updatePassword(Server.Req r) {
        Store.User u = r.needUser();
        if (u.password == null || !u.password.equals(r.str("oldPassword"))) throw Server.fail("原密码错误");
        u.password = newPassword(r.str("newPassword"), r.str("newPasswordAgain"));
        return Server.ok("修改成功");
    }

    /** Body REQAccountUpdatePlatformEntity{openId, platform}: binds a third-party account. */
    static Object updatePlatform(Server.Req r) {
        Store.User u = r.needUser();
        String platform = r.str("platform");
        String openId = r.str("openId");
        if (isEmpty(platform) || isEmpty(openId)) throw Server.fail("授权信息不完整");
        for (Store.User o : Server.store.users.values()) {
            if (o != u && platform.equals(o.platform) && openId.equals(o.openId)) throw Server.fail("该账号已绑定其他用户");
        }
        u.platform = platform;
        u.openId = openId;
        return Server.ok("绑定成功");
    }

    /** Unbinds the third-party account; the user must keep a phone to sign in with. */
    static Object delThirdPartAuth(Server.Req r) {
        Store.User u = r.needUser();
        if (u.phone == null) throw Server.fail("请先绑定手机号");
        u.platform = null;
        u.openId = null;
        return Server.ok("解绑成功");
    }

    static boolean isEmpty(String s) {
        return s == null || s.trim().isEmpty();
    }

    static boolean contains(String s, String key) {
        return s != null && !key.isEmpty() && s.contains(key);
    }
}
