// Stand-in server replacement: MaterialCommentService endpoints (comments, likes of works, tag check).

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.stream.Collectors;

public class UgcApi {

    static final String C = "/ugc/api/material/comment/mobile/v1/";

    static void register() {
        Server.route(C + "list", UgcApi::list);
        Server.route(C + "secondList", UgcApi::secondList);
        Server.route(C + "post", UgcApi::post);
        Server.route(C + "like", UgcApi::like);
        Server.route(C + "del", UgcApi::del);
        Server.route(C + "behavior", UgcApi::behavior);
        Server.route("/ugc/api/pets/v1/isBind", UgcApi::isBind);
    }

    /** A comment as the app's MaterialComment, seen by viewer (null when signed out). */
    static JsonObject view(Store.Comment c, Store.User viewer) {
        JsonObject o = Server.GSON.toJsonTree(c).getAsJsonObject();
        o.remove("likers");
        Store.User poster = Server.store.users.get(c.poster);
        Store.User replied = Server.store.users.get(c.replayPoster);
        o.addProperty("likeCount", c.likers.size());
        o.addProperty("hasLike", viewer != null && c.likers.contains(viewer.id));
        o.addProperty("state", true);
        o.addProperty("oneSelf", viewer != null && viewer.id == c.poster);
        o.addProperty("outPosterName", poster == null ? null : poster.userName);
        o.addProperty("outPosterThumbUrl", poster == null ? null : poster.userThumbUrl);
        o.addProperty("outReplayUserName", replied == null ? null : replied.userName);
        o.addProperty("moreData", false);
        o.addProperty("moreSumCount", 0);
        return o;
    }

    /** Replies under a first-level comment, oldest first. */
    static List<Store.Comment> replies(long firstId) {
        return Server.store.comments.values().stream().filter(c -> c.firstId == firstId)
                .sorted(Comparator.comparingLong(c -> c.id)).collect(Collectors.toList());
    }

    /**
     * Body QueryMaterialComment{materialId, firstId:0, pageNum, pageSize}: a page of first-level
     * comments, newest first. Each is followed by its first reply and, when it has more, a row with
     * moreData=true, firstId = the parent and moreSumCount = its number of replies.
     * totalCount = all comments of the work, replies included.
     */
    static Object list(Server.Req r) {
        Store.User viewer = r.user();
        long materialId = r.num(0, "materialId");
        int pageNum = (int) Math.max(1, r.num(1, "pageNum"));
        int pageSize = (int) Math.max(1, r.num(10, "pageSize"));
        List<Store.Comment> firsts = Server.store.comments.values().stream()
                .filter(c -> c.materialId == materialId && c.firstId == 0)
                .sorted(Comparator.comparingLong((Store.Comment c) -> c.id).reversed()).collect(Collectors.toList());
        int from = Math.min(firsts.size(), (pageNum - 1) * pageSize);
        int to = Math.min(firsts.size(), from + pageSize);
        List<JsonObject> rows = new ArrayList<>();
        for (Store.Comment c : firsts.subList(from, to)) {
            rows.add(view(c, viewer));
            List<Store.Comment> replies = replies(c.id);
            if (!replies.isEmpty()) rows.add(view(replies.get(0), viewer));
            if (replies.size() > 1) {
                JsonObject more = new JsonObject();
                more.addProperty("materialId", materialId);
                more.addProperty("firstId", c.id);
                more.addProperty("moreData", true);
                more.addProperty("moreSumCount", replies.size());
                rows.add(more);
            }
        }
        return Server.page(rows, to < firsts.size(), Server.store.commentCount(materialId), firsts.size() - to);
    }

    /**
     * Body QueryMaterialComment{materialId, firstId, pageNum, pageSize}: the replies of firstId
     * after the one list already shows. totalCount = all replies, surplusCount = those left after
     * this page.
     */
    static Object secondList(Server.Req r) {
        Store.User viewer = r.user();
        long firstId = r.num(0, "firstId");
        int pageNum = (int) Math.max(1, r.num(1, "pageNum"));
        int pageSize = (int) Math.max(1, r.num(3, "pageSize"));
        List<Store.Comment> all = replies(firstId);
        List<Store.Comment> rest = all.isEmpty() ? all : all.subList(1, all.size());
        int from = Math.min(rest.size(), (pageNum - 1) * pageSize);
        int to = Math.min(rest.size(), from + pageSize);
        List<JsonObject> rows = rest.subList(from, to).stream().map(c -> view(c, viewer)).collect(Collectors.toList());
        return Server.page(rows, to < rest.size(), all.size(), rest.size() - to);
    }

    /**
     * Body REQPostCommentEntity{content, firstId, materialId, replayId, replayPoster}: stores the
     * comment and returns it; totalCount = the work's comments now.
     */
    static Object post(Server.Req r) {
        Store.User u = r.needUser();
        String content = r.str("content");
        if (content == null || content.trim().isEmpty()) throw Server.fail("评论内容不能为空");
        Store.Comment c = new Store.Comment();
        c.materialId = r.num(0, "materialId");
        c.firstId = r.num(0, "firstId");
        c.replayId = r.num(0, "replayId");
        c.replayPoster = r.num(0, "replayPoster");
        if (c.materialId == 0) throw Server.fail("作品不存在");
        Store.Comment parent = Server.store.comments.get(c.firstId);
        if (c.firstId != 0 && (parent == null || parent.firstId != 0)) throw Server.fail("评论已删除");
        if (c.replayId != 0 && !Server.store.comments.containsKey(c.replayId)) throw Server.fail("评论已删除");
        c.id = Server.store.newId();
        c.poster = u.id;
        c.content = content;
        c.createTime = c.updateTime = System.currentTimeMillis();
        Server.store.comments.put(c.id, c);
        return Server.page(view(c, u), false, Server.store.commentCount(c.materialId), 0);
    }

    /**
     * Body REQPostCommentThumbsUpEntity(commentId, 1 like / 0 unlike); the second value is read
     * from whichever other number field the bean has. Reply: the comment's like count.
     */
    static Object like(Server.Req r) {
        Store.User u = r.needUser();
        Store.Comment c = Server.store.comments.get(r.num(0, "commentId"));
        if (c == null) throw Server.fail("评论已删除");
        if (otherNumber(r.json(), "commentId") == 1) c.likers.add(u.id);
        else c.likers.remove(u.id);
        return Server.ok(c.likers.size());
    }

    /** Body REQPostCommentDeleteEntity(commentId): deletes the user's own comment and its replies. */
    static Object del(Server.Req r) {
        Store.User u = r.needUser();
        long id = r.num(0, "commentId", "id");
        Store.Comment c = Server.store.comments.get(id);
        if (c == null) throw Server.fail("评论已删除");
        if (c.poster != u.id) throw Server.fail("只能删除自己的评论");
        Server.store.comments.values().removeIf(x -> x.id == id || x.firstId == id);
        return Server.page("删除成功", false, Server.store.commentCount(c.materialId), 0);
    }

    /**
     * Body REQMaterialBehaviorEntity(behaviorType 1 = like, materialId, 1 add / 0 cancel).
     * Reply RESPMaterialBehaviorEntity{num1 = likes of the work now, num2 = 1 when the user likes it}.
     */
    static Object behavior(Server.Req r) {
        Store.User u = r.needUser();
        long materialId = r.num(0, "materialId");
        if (materialId == 0) throw Server.fail("作品不存在");
        long type = r.num(1, "behaviorType", "behavior", "type");
        long add = r.num(-1, "state", "status", "operate", "isAdd");
        if (add == -1) add = otherNumber(r.json(), "materialId", "behaviorType", "behavior", "type");
        if (type != 1) throw Server.fail("不支持的操作");
        java.util.Set<Long> likes = Server.store.materialLikes.computeIfAbsent(materialId, k -> new HashSet<>());
        if (add == 1) likes.add(u.id);
        else likes.remove(u.id);
        JsonObject data = new JsonObject();
        data.addProperty("num1", likes.size());
        data.addProperty("num2", likes.contains(u.id) ? 1 : 0);
        return Server.ok(data);
    }

    /** The first number field of a body other than the named ones (-1 if none). */
    static long otherNumber(JsonObject body, String... skip) {
        for (String k : body.keySet()) {
            if (java.util.Arrays.asList(skip).contains(k)) continue;
            if (body.get(k).isJsonPrimitive() && body.get(k).getAsJsonPrimitive().isNumber()) {
                return body.get(k).getAsLong();
            }
        }
        return -1;
    }

    /** Body IsBindEntity{cord}: 200 when the tag code is free, 500 when a pet is bound to it. */
    static Object isBind(Server.Req r) {
        String code = r.str("cord");
        if (code == null || code.isEmpty()) throw Server.fail("二维码无效");
        if (Server.store.boundCodes.contains(code)) throw Server.fail("该二维码已经绑定");
        return Server.ok("未绑定");
    }
}
