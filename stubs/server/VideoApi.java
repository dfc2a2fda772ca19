// Stand-in server replacement: the video parts' endpoints (feeds of works, follow feed, one picture post, publishing and
// deleting works, picture post drafts).

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * Works are MessageApi's WORKS (poster, typeId 1 video / 2 pictures / 3 promoted goods / 4 ad,
 * cover) with their text in PersonalApi's WORK_TEXT; picture post drafts are PersonalApi's DRAFTS;
 * follows are MessageApi's FOLLOWS; likes are the store's materialLikes. A list that comes out
 * empty is answered with code -1, as the feeds expect.
 */
public class VideoApi {

    static final String M = "/ugc/api/material/mobile/v1/";

    /** materialId -> the picture URLs of a picture post or draft, in order */
    static final Map<Long, List<String>> PHOTOS = new HashMap<>();

    static void register() {
        Server.route(M + "feed", VideoApi::feed);
        Server.route(M + "followFeed", VideoApi::followFeed);
        Server.route(M + "getImageText", VideoApi::getImageText);
        Server.route(M + "saveImage", VideoApi::saveImage);
        Server.route(M + "delMaterial", VideoApi::delMaterial);
        // a picture draft's title, pictures and place are kept here around PersonalApi's update
        Server.Handler update = Server.ROUTES.get(M + "updateDraft");
        if (update != null) {
            Server.route(M + "updateDraft", r -> updateDraft(r, update));
        }
    }

    /** A work as the app's Material, seen by viewer (null when signed out). */
    static JsonObject row(long id, JsonObject w, Store.User viewer) {
        JsonObject o = PersonalApi.material(id, w);
        Store.User poster = Server.store.users.get(w.get("poster").getAsLong());
        o.addProperty("joinPosterName", poster == null ? null : poster.userName);
        o.addProperty("joinPosterThumbUrl", poster == null ? null : poster.userThumbUrl);
        o.addProperty("hasThumbsUp", viewer != null
                && Server.store.materialLikes.getOrDefault(id, Set.of()).contains(viewer.id));
        o.addProperty("hasFollow", viewer != null && MessageApi.follows(viewer.id, w.get("poster").getAsLong()));
        o.addProperty("self", viewer != null && viewer.id == w.get("poster").getAsLong());
        o.addProperty("pageShareUrl", shareUrl(id));
        return o;
    }

    static String shareUrl(long id) {
        return "https://www.petbook.example/share/material/" + id;
    }

    /** Works that pass the filter, newest first, as the viewer sees them. */
    static List<JsonObject> works(Store.User viewer, long typeId, java.util.function.LongPredicate poster) {
        List<JsonObject> rows = new ArrayList<>();
        MessageApi.WORKS.forEach((id, w) -> {
            long type = w.get("typeId").getAsLong();
            // promoted goods (3) and ads (4) are videos too
            if ((typeId == 0 || type == typeId || typeId == 1 && type > 2) && poster.test(w.get("poster").getAsLong())) {
                rows.add(row(id, w, viewer));
            }
        });
        rows.sort(Comparator.comparingLong((JsonObject o) -> o.get("id").getAsLong()).reversed());
        return rows;
    }

    /** One page of rows; an empty page is code -1. */
    static Object page(Server.Req r, List<JsonObject> rows) {
        JsonObject reply = (JsonObject) MessageApi.page(r, rows);
        if (reply.getAsJsonArray("data").size() == 0) {
            reply.addProperty("code", -1);
            reply.addProperty("msg", "暂无数据");
        }
        return reply;
    }

    /** Body {pageNum, pageSize, typeId (1 videos, 2 picture posts)}: a page of everybody's works. */
    static Object feed(Server.Req r) {
        return page(r, works(r.user(), r.num(1, "typeId"), p -> true));
    }

    /** Body REQFollowListEntity{pageNum, pageSize, typeId 0 = all}: a page of the works of the users one follows. */
    static Object followFeed(Server.Req r) {
        Store.User u = r.needUser();
        return page(r, works(u, r.num(0, "typeId"), p -> MessageApi.follows(u.id, p)));
    }

    /**
     * Body REQTextImageEntity{materialId}: RESPTextImageEntity of a picture post, or of one's own
     * picture draft.
     */
    static Object getImageText(Server.Req r) {
        Store.User viewer = r.user();
        long id = r.num(0, "materialId");
        JsonObject w = MessageApi.WORKS.get(id);
        JsonObject text = PersonalApi.WORK_TEXT.get(id);
        JsonObject draft = PersonalApi.DRAFTS.get(id);
        if (w == null && draft != null && viewer != null && draft.get("poster").getAsLong() == viewer.id) {
            w = draft;
            text = draft;
        }
        if (w == null) throw Server.fail("作品不存在");
        Store.User poster = Server.store.users.get(w.get("poster").getAsLong());
        JsonObject o = new JsonObject();
        o.addProperty("typeId", w.get("typeId").getAsInt());
        o.addProperty("title", str(text, "title"));
        o.addProperty("content", str(text, "content"));
        o.addProperty("place", str(text, "place"));
        o.addProperty("coverImageUrl", str(w, "coverImageUrl"));
        JsonArray images = new JsonArray();
        List<String> photos = PHOTOS.getOrDefault(id, List.of());
        for (int i = 0; i < photos.size(); i++) {
            JsonObject image = new JsonObject();
            image.addProperty("id", i + 1);
            image.addProperty("materialImage", photos.get(i));
            images.add(image);
        }
        o.add("materialImage", images);
        o.addProperty("thumbsUpNumber", Server.store.likeCount(id));
        o.addProperty("ifLike", viewer != null && Server.store.materialLikes.getOrDefault(id, Set.of()).contains(viewer.id));
        o.addProperty("userId", poster == null ? 0 : poster.id);
        o.addProperty("userName", poster == null ? null : poster.userName);
        o.addProperty("userThumbUrl", poster == null ? null : poster.userThumbUrl);
        o.addProperty("cityName", poster == null ? null : poster.city);
        o.addProperty("sharePath", shareUrl(id));
        o.add("size", Server.GSON.toJsonTree(poster == null ? Map.of() : poster.size));
        return Server.ok(o);
    }

    static String str(JsonObject o, String name) {
        return o == null || !o.has(name) || o.get(name).isJsonNull() ? null : o.get(name).getAsString();
    }

    static List<String> photos(String photo) {
        if (photo == null) return new ArrayList<>();
        return Arrays.stream(photo.split(",")).map(String::trim).filter(s -> !s.isEmpty()).collect(Collectors.toList());
    }

    /**
     * Body REQSaveImageEntity{title, content, photo (URLs joined by commas), publishType 1 publish /
     * 0 draft, powerTag, place}: a new picture post, or a draft of one.
     */
    static Object saveImage(Server.Req r) {
        Store.User u = r.needUser();
        String title = r.str("title");
        String content = r.str("content");
        List<String> photos = photos(r.str("photo"));
        if (title == null || title.trim().isEmpty()) throw Server.fail("请填写标题");
        if (photos.isEmpty()) throw Server.fail("请选择图片");
        long id = Server.store.newId();
        PHOTOS.put(id, photos);
        JsonObject text = new JsonObject();
        text.addProperty("title", title);
        text.addProperty("content", content);
        text.addProperty("place", r.str("place"));
        if (r.num(1, "publishType") == 1) {
            MessageApi.addWork(id, u.id, 2, photos.get(0));
            PersonalApi.WORK_TEXT.put(id, text);
            return Server.ok("发布成功");
        }
        PersonalApi.saveDraft(id, u.id, 2, photos.get(0), text);
        return Server.ok("保存成功");
    }

    /**
     * Body REQSaveImageEntity with materialId (a picture draft) or PersonalApi's body (its
     * content): the draft takes the new title, pictures and place, then PersonalApi saves or
     * publishes it.
     */
    static Object updateDraft(Server.Req r, Server.Handler update) throws Exception {
        long id = r.num(0, "materialId");
        JsonObject draft = PersonalApi.DRAFTS.get(id);
        Store.User u = r.user();
        boolean mine = draft != null && u != null && draft.get("poster").getAsLong() == u.id;
        if (mine && r.str("photo") != null) {
            List<String> photos = photos(r.str("photo"));
            if (photos.isEmpty()) throw Server.fail("请选择图片");
            PHOTOS.put(id, photos);
            draft.addProperty("coverImageUrl", photos.get(0));
        }
        if (mine && r.str("title") != null) draft.addProperty("title", r.str("title"));
        if (mine && r.str("place") != null) draft.addProperty("place", r.str("place"));
        Object reply = update.handle(r);
        JsonObject text = PersonalApi.WORK_TEXT.get(id);
        if (mine && text != null && draft.has("place")) text.add("place", draft.get("place"));
        return reply;
    }

    /** Body REQMaterialDeleteEntity{materialId}: deletes one's own work with its comments and likes. */
    static Object delMaterial(Server.Req r) {
        Store.User u = r.needUser();
        long id = r.num(0, "materialId");
        JsonObject w = MessageApi.WORKS.get(id);
        if (w == null) throw Server.fail("作品不存在");
        if (w.get("poster").getAsLong() != u.id) throw Server.fail("只能删除自己的作品");
        MessageApi.WORKS.remove(id);
        PersonalApi.WORK_TEXT.remove(id);
        PHOTOS.remove(id);
        Server.store.materialLikes.remove(id);
        Server.store.comments.values().removeIf(c -> c.materialId == id);
        return Server.ok("删除成功");
    }
}
