// Stand-in server replacement: the video feed's endpoints (upload addresses, publishing a video, a poster's
// works and liked works around a video, one video, view counts, report types and reports, the seeded ads' pages).

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Videos are works (MessageApi's WORKS, typeId 1) whose play and download addresses sit in
 * PersonalApi's WORK_TEXT, so every list of works carries them. Uploads go to the OSS bucket the
 * server replacement serves (OssApi), under vod/.
 */
public class FeedApi {

    static final String M = "/ugc/api/material/mobile/v1/";
    static final String UPLOAD = "https://" + OssApi.BUCKET + "." + OssApi.ENDPOINT + "/vod/";

    /** videoId -> {poster, url} handed out by createUploadVideo */
    static final Map<String, JsonObject> UPLOADS = new HashMap<>();
    /** materialId -> views */
    static final Map<Long, Long> VIEWS = new HashMap<>();
    static final List<JsonObject> REPORTS = new ArrayList<>();

    static void register() {
        Server.route("/ugc/feed/video/v1/createUploadVideo", FeedApi::createUploadVideo);
        Server.route(M + "saveVideo", FeedApi::saveVideo);
        Server.route(M + "getPosterVideoList", r -> around(r, false));
        Server.route(M + "getPosterVideoLikeList", r -> around(r, true));
        Server.route(M + "updateViewsNum", FeedApi::updateViewsNum);
        // a published work comes back as the feed shows it; drafts stay with PersonalApi
        Server.Handler getMaterial = Server.ROUTES.get(M + "getMaterial");
        Server.route(M + "getMaterial", r -> getMaterial(r, getMaterial));
        Server.route("/ugc/api/material/comment/mobile/v1/getReportType", FeedApi::getReportType);
        Server.route("/ugc/api/material/comment/mobile/v1/report", FeedApi::report);
        // a seeded ad's page: its text on a plain page at its adUrl
        for (JsonElement e : Server.store.seed.getAsJsonArray("messageWorks")) {
            JsonObject text = e.getAsJsonObject().getAsJsonObject("text");
            if (text == null || !text.has("adUrl")) continue;
            byte[] page = ("<html><head><meta charset=\"utf-8\"></head><body><h1>" + text.get("content").getAsString()
                    + "</h1></body></html>").getBytes(StandardCharsets.UTF_8);
            Server.route(URI.create(text.get("adUrl").getAsString()).getPath(), r -> new Server.Raw(200, "text/html;charset=utf-8", page));
        }
    }

    /**
     * Body REQVideoUploadAuthEntity{fileName, type}: RESPVodUploadAuthEntity, the addresses to PUT
     * the video and its cover to, each with a one-off auth.
     */
    static Object createUploadVideo(Server.Req r) {
        Store.User u = r.needUser();
        String fileName = r.str("fileName");
        if (fileName == null || fileName.isEmpty()) throw Server.fail("文件名不能为空");
        String videoId = UUID.randomUUID().toString().replace("-", "");
        String imageId = UUID.randomUUID().toString().replace("-", "");
        String videoUrl = UPLOAD + videoId + ".mp4";
        String imageUrl = UPLOAD + imageId + ".jpg";
        JsonObject upload = new JsonObject();
        upload.addProperty("poster", u.id);
        upload.addProperty("url", videoUrl);
        UPLOADS.put(videoId, upload);
        JsonObject o = new JsonObject();
        o.addProperty("videoId", videoId);
        o.addProperty("videoUploadAddress", videoUrl);
        o.addProperty("videoUploadAuth", UUID.randomUUID().toString());
        o.addProperty("imageId", imageId);
        o.addProperty("imageURL", imageUrl);
        o.addProperty("imageFileURL", imageUrl);
        o.addProperty("imageUploadAddress", imageUrl);
        o.addProperty("imageUploadAuth", UUID.randomUUID().toString());
        return Server.ok(o);
    }

    /**
     * Body VideoPublishCreateEntity{describe, aliYunVideoId, aliYunImageUrl, publishType 1 publish /
     * 0 draft, ...}: a new video of the signed-in user, or a draft of one, from a video they uploaded.
     */
    static Object saveVideo(Server.Req r) {
        Store.User u = r.needUser();
        JsonObject upload = UPLOADS.get(r.str("aliYunVideoId"));
        if (upload == null || upload.get("poster").getAsLong() != u.id) throw Server.fail("视频未上传");
        if (!Server.store.objects.containsKey(OssApi.BUCKET + "/vod/" + r.str("aliYunVideoId") + ".mp4")) {
            throw Server.fail("视频未上传");
        }
        long id = Server.store.newId();
        String url = upload.get("url").getAsString();
        JsonObject text = new JsonObject();
        text.addProperty("content", r.str("describe"));
        text.addProperty("mediaPlayerUrl", url);
        text.addProperty("mediaDownloadUrl", url);
        text.addProperty("pageShareUrl", VideoApi.shareUrl(id));
        text.addProperty("pageShareTitle", u.userName);
        text.addProperty("pageShareThumb", r.str("aliYunImageUrl"));
        text.addProperty("pageShareDescription", r.str("describe"));
        UPLOADS.remove(r.str("aliYunVideoId"));
        if (r.num(1, "publishType") == 0) {
            PersonalApi.saveDraft(id, u.id, 1, r.str("aliYunImageUrl"), text);
            return Server.ok("保存成功");
        }
        MessageApi.addWork(id, u.id, 1, r.str("aliYunImageUrl"));
        PersonalApi.WORK_TEXT.put(id, text);
        TaskApi.award(u, "pushVideo");
        return Server.ok("发布成功");
    }

    /**
     * Body REQMaterialVideoPoster{posterId, materialId, pageNum, pageSize, direction}: the
     * poster's videos (or the videos the poster likes), newest first, split at materialId.
     * Direction 2 pages from that video on (it first); direction 1 pages back from the one just
     * newer than it: a poster's works in the order shown, liked works nearest first.
     */
    static Object around(Server.Req r, boolean liked) {
        Store.User viewer = r.user();
        long posterId = r.num(0, "posterId");
        long materialId = r.num(0, "materialId");
        List<Long> ids = new ArrayList<>();
        MessageApi.WORKS.forEach((id, w) -> {
            if (w.get("typeId").getAsInt() != 1) return;
            boolean in = liked ? Server.store.materialLikes.getOrDefault(id, Set.of()).contains(posterId)
                    : w.get("poster").getAsLong() == posterId;
            if (in) ids.add(id);
        });
        ids.sort(Collections.reverseOrder());
        int at = ids.indexOf(materialId);
        if (at < 0) at = 0;
        boolean before = r.num(2, "direction") == 1;
        List<Long> side = new ArrayList<>(before ? ids.subList(0, at) : ids.subList(at, ids.size()));
        if (before) Collections.reverse(side);
        int pageNum = (int) Math.max(1, r.num(1, "pageNum"));
        int pageSize = (int) Math.max(1, r.num(10, "pageSize"));
        int from = Math.min(side.size(), (pageNum - 1) * pageSize);
        int to = Math.min(side.size(), from + pageSize);
        List<JsonObject> rows = new ArrayList<>();
        for (long id : side.subList(from, to)) rows.add(VideoApi.row(id, MessageApi.WORKS.get(id), viewer));
        if (before && !liked) Collections.reverse(rows);
        if (rows.isEmpty()) throw Server.fail("暂无数据");
        return Server.ok(rows);
    }

    /** Body REQMaterialDeleteEntity{materialId}: one more view of the work. */
    static Object updateViewsNum(Server.Req r) {
        long id = r.num(0, "materialId");
        if (!MessageApi.WORKS.containsKey(id)) throw Server.fail("作品不存在");
        VIEWS.merge(id, 1L, Long::sum);
        return Server.ok(String.valueOf(VIEWS.get(id)));
    }

    /** Body REQMaterialDeleteEntity{materialId}: a published work as a list of one, else PersonalApi's answer. */
    static Object getMaterial(Server.Req r, Server.Handler personal) throws Exception {
        long id = r.num(0, "materialId");
        JsonObject w = MessageApi.WORKS.get(id);
        if (w == null && personal != null) return personal.handle(r);
        if (w == null) throw Server.fail("作品不存在");
        return Server.ok(List.of(VideoApi.row(id, w, r.user())));
    }

    /** List<RESPReportTypeEntity{reportTypeId, reportType}> from the seed. */
    static Object getReportType(Server.Req r) {
        JsonArray types = Server.store.seed.getAsJsonArray("feedReportTypes");
        return Server.ok(types == null ? new JsonArray() : types);
    }

    /**
     * Body REQReportSubmitEntity{behaviorType, materialId, commentId, reportType, reportTitle,
     * reportDescribe}: stores the report of the signed-in user.
     */
    static Object report(Server.Req r) {
        Store.User u = r.needUser();
        if (r.num(0, "reportType") == 0) throw Server.fail("请选择举报类型");
        JsonObject report = r.json().deepCopy();
        report.addProperty("id", Server.store.newId());
        report.addProperty("reporter", u.id);
        REPORTS.add(report);
        return Server.ok("举报成功");
    }
}
