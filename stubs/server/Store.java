// Stand-in server replacement: the in-memory store and the seed data it starts from.

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/** All data lives here; Server runs one handler at a time on it. */
public class Store {

    /** The app's User (com.fenletia.common.entity.User); transient fields stay on the server. */
    static class User {
        long id;
        String userId;
        String userName;
        String userThumbUrl;
        String coverUrl;
        String gender;
        String birthday;
        String sign;
        String province;
        String city;
        String phone;
        String imSign;
        String firstLog;
        String token;
        /** Suffixes the app appends to userThumbUrl/coverUrl; this server keeps one size only. */
        Map<String, String> size = new LinkedHashMap<>(Map.of("avatarSmallUrl", "", "avatarMediumUrl", "",
                "avatarLargeUrl", "", "coverSmallUrl", "", "coverMediumUrl", "", "coverLargeUrl", ""));
        transient String password;
        transient String platform;
        transient String openId;
        transient String pushToken;
        transient long points;
    }

    static class Comment {
        long id;
        long poster;
        long materialId;
        long firstId;
        long replayId;
        long replayPoster;
        String content;
        long createTime;
        long updateTime;
        final Set<Long> likers = new HashSet<>();
    }

    static class StoredObject {
        byte[] bytes;
        String contentType;
        String etag;
        long crc64;
        long lastModified;
    }

    final JsonObject seed;
    long nextId = 10000;

    final Map<Long, User> users = new LinkedHashMap<>();
    final Map<String, User> tokens = new HashMap<>();
    final Map<String, String> smsCodes = new HashMap<>();          // phone -> code sent
    final Map<Long, Comment> comments = new LinkedHashMap<>();
    final Map<Long, Set<Long>> materialLikes = new HashMap<>();    // materialId -> user ids
    final List<JsonObject> actionLogs = new ArrayList<>();
    final Map<String, StoredObject> objects = new HashMap<>();     // "bucket/key" -> bytes
    final Set<String> boundCodes = new HashSet<>();                // pet tag codes already bound
    final Map<String, Long> daily = new HashMap<>();               // "userId/date/task" -> points earned

    Store(String seedFile) throws Exception {
        seed = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(seedFile)), StandardCharsets.UTF_8))
                .getAsJsonObject();
        seed.getAsJsonArray("boundCodes").forEach(e -> boundCodes.add(e.getAsString()));
    }

    long newId() {
        return ++nextId;
    }

    User byToken(String token) {
        return token == null ? null : tokens.get(token);
    }

    User newUser() {
        User u = new User();
        u.id = newId();
        u.userId = String.valueOf(10000000 + u.id);
        u.userName = "用户" + u.userId;
        u.firstLog = "1";
        users.put(u.id, u);
        return u;
    }

    /** A fresh token for u (older tokens of u stay valid) and a fresh IM signature. */
    User signIn(User u) {
        u.token = UUID.randomUUID().toString().replace("-", "");
        u.imSign = UUID.randomUUID().toString().replace("-", "");
        tokens.put(u.token, u);
        return u;
    }

    /** Comments of a work, replies included (what the app shows as "N条评论"). */
    long commentCount(long materialId) {
        return comments.values().stream().filter(c -> c.materialId == materialId).count();
    }

    long likeCount(long materialId) {
        return materialLikes.getOrDefault(materialId, Set.of()).size();
    }

    /** Points a user earned today from one task ("watch", "share", "pushVideo"). */
    long today(User u, String task) {
        return daily.getOrDefault(u.id + "/" + LocalDate.now() + "/" + task, 0L);
    }

    void earn(User u, String task, long points) {
        daily.merge(u.id + "/" + LocalDate.now() + "/" + task, points, Long::sum);
        u.points += points;
    }
}
