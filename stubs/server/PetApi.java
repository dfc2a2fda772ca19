// Stand-in server replacement: pet cards (tags bound to pets, profiles, lost-pet notices, scans) and the points task centre.

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.stream.Collectors;

public class PetApi {

    static final String P = "/ugc/api/pets/v1/";
    static final String I = "/user/api/integral/v1/";
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

    static class Pet {
        long id;
        long owner;
        String petCord;
        String petName;
        String petGender;
        String petAge;
        String petBreed;
        String petThumbUrl;
        String petType;
        String userPhone;
        String notice;
        String aliYunVideo;
        boolean steriliza;
    }

    /** One scan of a bound tag: where (a place of the seed) and by whom. */
    static class Scan {
        long id;
        long petId;
        String scanName;
        String scanThumbUrl;
        double lat;
        double lng;
        long time;
    }

    /** petId -> the pet bound to a tag */
    static final Map<Long, Pet> PETS = new LinkedHashMap<>();
    /** scanId -> a scan of a bound tag */
    static final Map<Long, Scan> SCANS = new LinkedHashMap<>();
    /** userId -> the days the user signed in on */
    static final Map<Long, Set<LocalDate>> SIGNS = new LinkedHashMap<>();
    /** users who were given the points of a completed profile */
    static final Set<Long> PROFILE_CLAIMED = new HashSet<>();
    /** what the daily-points log (Store.daily) calls each kind of points, as the statement shows it */
    static final Map<String, String> TASK_NAMES = new LinkedHashMap<>();
    static Server.Handler bindCheck;

    static void register() {
        TASK_NAMES.put("sign", "每日签到");
        TASK_NAMES.put("profile", "完善资料");
        TASK_NAMES.put("thumbsUp", "点赞作品");
        TASK_NAMES.put("watchVideo", "观看视频");
        TASK_NAMES.put("pushVideo", "发布作品");
        TASK_NAMES.put("share", "分享作品");
        // pet cards (com.fenletia.petcard.https.ApiService)
        Server.route(P + "petHomePage", PetApi::petHomePage);
        Server.route(P + "save", PetApi::save);
        Server.route(P + "getPetList", PetApi::getPetList);
        Server.route(P + "getPetInfo", PetApi::getPetInfo);
        Server.route(P + "updatePetInfo", PetApi::updatePetInfo);
        Server.route(P + "updateNotice", PetApi::updateNotice);
        Server.route(P + "updatePhone", PetApi::updatePhone);
        Server.route(P + "updatePetVideo", PetApi::updatePetVideo);
        Server.route(P + "delPet", PetApi::delPet);
        Server.route(P + "petScanList", PetApi::petScanList);
        Server.route(P + "getPosition", PetApi::getPosition);
        Server.route(P + "getPetBreed", PetApi::getPetBreed);
        // the scan screen's tag check is where a bound tag is seen scanned
        bindCheck = Server.ROUTES.get(P + "isBind");
        Server.route(P + "isBind", PetApi::isBind);
        // the task centre (com.fenletia.petscore.https.ApiService)
        Server.route(I + "integralInfo", PetApi::integralInfo);
        Server.route(I + "signIntegral", PetApi::signIntegral);
        Server.route(I + "doSign", PetApi::doSign);
        Server.route(I + "saveDataIntegral", PetApi::saveDataIntegral);
        Server.route(I + "integralDetail", PetApi::integralDetail);
        Server.route(I + "integralLog", PetApi::integralLog);
        Server.route(I + "auditInfo", PetApi::auditInfo);
        Server.route(I + "missionStatement", r -> Server.ok(seed().get("missionStatement").getAsString()));
        Server.route(I + "integralExplain", r -> Server.ok(seed().get("integralExplain").getAsString()));
        Server.route(I + "integralRule", r -> Server.ok(seed().get("integralRule").getAsString()));
        Server.route(I + "integralRuleDouble", r -> Server.ok(seed().get("integralRuleDouble").getAsString()));
    }

    static JsonObject seed() {
        return Server.store.seed.getAsJsonObject("pets");
    }

    static String time(long millis) {
        return LocalDateTime.ofInstant(java.time.Instant.ofEpochMilli(millis), ZoneId.systemDefault()).format(TIME);
    }

    // ---- pet cards -----------------------------------------------------------------------

    /** [PetHomeImages{photo, width, height}]: the pictures of the pet card home page (seed). */
    static Object petHomePage(Server.Req r) {
        return Server.ok(seed().getAsJsonArray("homeImages"));
    }

    /** The user's own pet petId. */
    static Pet ownPet(Server.Req r) {
        Store.User u = r.needUser();
        String id = r.str("petId");
        Pet p = id == null || !id.matches("\\d+") ? null : PETS.get(Long.parseLong(id));
        if (p == null || p.owner != u.id) throw Server.fail("宠物不存在");
        return p;
    }

    static String need(Server.Req r, String field, String msg) {
        String v = r.str(field);
        if (v == null || v.trim().isEmpty()) throw Server.fail(msg);
        return v.trim();
    }

    /** The profile fields shared by save and updatePetInfo. */
    static void fill(Pet p, Server.Req r) {
        p.petName = need(r, "petName", "请输入宠物名字");
        p.petGender = need(r, "petGender", "请选择宠物性别");
        p.petAge = need(r, "petAge", "请选择宠物生日");
        p.petBreed = need(r, "petBreed", "请选择宠物品种");
        p.petType = need(r, "petType", "请选择宠物类别");
        p.userPhone = need(r, "userPhone", "请输入主人电话");
        if (r.str("petThumbUrl") != null && !r.str("petThumbUrl").isEmpty()) p.petThumbUrl = r.str("petThumbUrl");
        p.steriliza = r.num(0, "steriliza") == 1;
    }

    /** Body BindQrCodeEntity: binds the scanned tag petCord to a new pet of the user. */
    static Object save(Server.Req r) {
        Store.User u = r.needUser();
        String code = need(r, "petCord", "二维码无效");
        if (Server.store.boundCodes.contains(code)) throw Server.fail("该二维码已经绑定");
        Pet p = new Pet();
        fill(p, r);
        if (p.petThumbUrl == null) throw Server.fail("请选择宠物头像");
        p.id = Server.store.newId();
        p.owner = u.id;
        p.petCord = code;
        PETS.put(p.id, p);
        Server.store.boundCodes.add(code);
        return Server.envelope(200, "绑定成功", new JsonObject());
    }

    /** A pet as PetListBean, with the page a share of its card opens (the tag's own address). */
    static JsonObject listView(Pet p) {
        JsonObject o = info(p);
        o.addProperty("id", String.valueOf(p.id));
        o.addProperty("pageShareTitle", p.petName + "的小宠证");
        o.addProperty("pageShareContent", "扫一扫，认识" + p.petName);
        o.addProperty("pageShareThumb", p.petThumbUrl);
        o.addProperty("pageShareUrl", seed().get("tagUrl").getAsString() + p.petCord);
        return o;
    }

    /** Body PetScanEntity(pageNum, pageSize): the user's pets, newest first; totalCount = all of them. */
    static Object getPetList(Server.Req r) {
        Store.User u = r.needUser();
        List<JsonObject> rows = PETS.values().stream().filter(p -> p.owner == u.id)
                .sorted(Comparator.comparingLong((Pet p) -> p.id).reversed()).map(PetApi::listView).collect(Collectors.toList());
        return Server.page(r, rows, 10);
    }

    /** A pet as PetInfoBean. */
    static JsonObject info(Pet p) {
        JsonObject o = Server.GSON.toJsonTree(p).getAsJsonObject();
        o.remove("owner");
        return o;
    }

    /** Body PetInfoEntity(petId): PetInfoBean. */
    static Object getPetInfo(Server.Req r) {
        return Server.ok(info(ownPet(r)));
    }

    /** Body EditPetInfoEntity: the pet's new profile (petThumbUrl only when a new one was uploaded). */
    static Object updatePetInfo(Server.Req r) {
        fill(ownPet(r), r);
        return Server.envelope(200, "保存成功", new JsonObject());
    }

    /** Body EditNoticeEntity(notice, petId): the lost-pet notice, at most 100 characters. */
    static Object updateNotice(Server.Req r) {
        Pet p = ownPet(r);
        String notice = r.str("notice") == null ? "" : r.str("notice").trim();
        if (notice.length() > 100) throw Server.fail("公告最多100个字");
        p.notice = notice;
        return Server.envelope(200, "保存成功", "保存成功");
    }

    /** Body {petId, userPhone}: the owner's phone on the pet's card. */
    static Object updatePhone(Server.Req r) {
        Pet p = ownPet(r);
        p.userPhone = need(r, "userPhone", "请输入主人电话");
        return Server.envelope(200, "保存成功", "保存成功");
    }

    /** Body PetVideoEntity(petId, aliYunVideo): replaces the pet's video; reply PetInfoBean. */
    static Object updatePetVideo(Server.Req r) {
        Pet p = ownPet(r);
        p.aliYunVideo = need(r, "aliYunVideo", "请选择视频");
        return Server.ok(info(p));
    }

    /** Body PetScanEntity(petId): unbinds the tag (it can be bound again) and drops the pet and its scans. */
    static Object delPet(Server.Req r) {
        Pet p = ownPet(r);
        PETS.remove(p.id);
        SCANS.values().removeIf(s -> s.petId == p.id);
        Server.store.boundCodes.remove(p.petCord);
        return Server.envelope(200, "删除成功", "删除成功");
    }

    static List<Scan> scans(Pet p) {
        return SCANS.values().stream().filter(s -> s.petId == p.id)
                .sorted(Comparator.comparingLong((Scan s) -> s.id).reversed()).collect(Collectors.toList());
    }

    /** Body PetScanEntity(pageNum, pageSize, petId): [PetScanBean{scanThumbUrl, scanName, time}], newest first. */
    static Object petScanList(Server.Req r) {
        List<JsonObject> rows = new ArrayList<>();
        for (Scan s : scans(ownPet(r))) {
            JsonObject o = new JsonObject();
            o.addProperty("scanThumbUrl", s.scanThumbUrl);
            o.addProperty("scanName", s.scanName);
            o.addProperty("time", time(s.time));
            rows.add(o);
        }
        return Server.page(r, rows, 10);
    }

    /** Body PetScanEntity(petId): [LatLngBean{lat, lng}], the places of its scans, newest first. */
    static Object getPosition(Server.Req r) {
        List<JsonObject> rows = new ArrayList<>();
        for (Scan s : scans(ownPet(r))) {
            JsonObject o = new JsonObject();
            o.addProperty("lat", s.lat);
            o.addProperty("lng", s.lng);
            rows.add(o);
        }
        return Server.ok(rows);
    }

    /** Body VarietiesListEntity(keyword, pageNum, pageSize, petType 1 cat / 2 dog): [VarietiesListBean{breedName}] (seed). */
    static Object getPetBreed(Server.Req r) {
        String keyword = r.str("keyword") == null ? "" : r.str("keyword").trim();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : seed().getAsJsonObject("breeds").getAsJsonArray(String.valueOf(r.num(1, "petType")))) {
            if (e.getAsString().contains(keyword)) {
                JsonObject o = new JsonObject();
                o.addProperty("breedName", e.getAsString());
                rows.add(o);
            }
        }
        return Server.page(r, rows, 20);
    }

    /**
     * Body IsBindEntity{cord}: the scan screen's tag check (UgcApi). When the tag is bound to a pet,
     * the scan is recorded for it. The scanning phone sends no place; the server places a client by
     * its address, and every client here is local, so each scan of a pet takes the next of the seed's scan places.
     */
    static Object isBind(Server.Req r) throws Exception {
        String code = r.str("cord");
        for (Pet p : PETS.values()) {
            if (p.petCord.equals(code)) {
                JsonObject place = seed().getAsJsonArray("scanPlaces").get(scans(p).size() % seed().getAsJsonArray("scanPlaces").size())
                        .getAsJsonObject();
                Store.User scanner = r.user();
                Scan s = new Scan();
                s.id = Server.store.newId();
                s.petId = p.id;
                s.scanName = place.get("name").getAsString();
                s.scanThumbUrl = scanner == null ? null : scanner.userThumbUrl;
                s.lat = place.get("lat").getAsDouble();
                s.lng = place.get("lng").getAsDouble();
                s.time = System.currentTimeMillis();
                SCANS.put(s.id, s);
            }
        }
        return bindCheck.handle(r);
    }

    // ---- the task centre -----------------------------------------------------------------

    /** Points the user earned from the tasks of the list (likes, watching, publishing, sharing) today. */
    static long taskPointsToday(Store.User u) {
        return Server.store.today(u, "thumbsUp") + Server.store.today(u, "watchVideo")
                + Server.store.today(u, "pushVideo") + Server.store.today(u, "share");
    }

    /** Days in a row the user signed in, up to today (or up to yesterday when not yet today). */
    static int streak(Store.User u) {
        Set<LocalDate> days = SIGNS.getOrDefault(u.id, Set.of());
        LocalDate d = days.contains(LocalDate.now()) ? LocalDate.now() : LocalDate.now().minusDays(1);
        int n = 0;
        while (days.contains(d)) {
            n++;
            d = d.minusDays(1);
        }
        return n;
    }

    /** The day of the 7-day sign-in round the user is at: signed ones of the current round. */
    static int roundDay(Store.User u) {
        int streak = streak(u);
        boolean today = SIGNS.getOrDefault(u.id, Set.of()).contains(LocalDate.now());
        return today ? (streak - 1) % 7 + 1 : streak % 7;
    }

    /** The profile counts as completed with an avatar, a sex and a birthday. */
    static boolean profileDone(Store.User u) {
        return u.userThumbUrl != null && !u.userThumbUrl.isEmpty() && u.gender != null && !u.gender.isEmpty()
                && u.birthday != null && !u.birthday.isEmpty();
    }

    /** ScoreInfoBean: today's task points of the maximum, the total, the sign-in run and the profile task. */
    static Object integralInfo(Server.Req r) {
        Store.User u = r.needUser();
        JsonObject tasks = Server.store.seed.getAsJsonObject("tasks");
        long max = seed().get("thumbsUpMax").getAsLong();
        for (String t : new String[]{"watchVideo", "pushVideo", "share"}) {
            max += tasks.getAsJsonObject(t).get("max").getAsLong();
        }
        JsonObject o = new JsonObject();
        o.addProperty("data", profileDone(u));
        o.addProperty("dataIntegral", PROFILE_CLAIMED.contains(u.id));
        o.addProperty("integralMax", max);
        o.addProperty("integralToday", taskPointsToday(u));
        o.addProperty("integralTotal", u.points);
        o.addProperty("thumbsUpToday", Server.store.today(u, "thumbsUp"));
        o.addProperty("watchVideoToday", Server.store.today(u, "watchVideo"));
        o.addProperty("pushVideoToday", Server.store.today(u, "pushVideo"));
        o.addProperty("shareToday", Server.store.today(u, "share"));
        o.addProperty("signDay", roundDay(u));
        o.addProperty("state", SIGNS.getOrDefault(u.id, Set.of()).contains(LocalDate.now()));
        return Server.ok(o);
    }

    /** Body SignDayEntity{signday}: [SignDayBean{day, integral}], the 7 days of a sign-in round (seed points). */
    static Object signIntegral(Server.Req r) {
        r.needUser();
        List<JsonObject> rows = new ArrayList<>();
        int i = 1;
        for (JsonElement e : seed().getAsJsonArray("signPoints")) {
            JsonObject o = new JsonObject();
            o.addProperty("day", "第" + i++ + "天");
            o.addProperty("integral", e.getAsInt());
            rows.add(o);
        }
        return Server.ok(rows);
    }

    /** Signs the user in for today, once: credits that day's points of the round. DoSignBean{integral, signDay}. */
    static Object doSign(Server.Req r) {
        Store.User u = r.needUser();
        Set<LocalDate> days = SIGNS.computeIfAbsent(u.id, k -> new TreeSet<>());
        if (days.contains(LocalDate.now())) throw Server.fail("今天已经签到过了");
        days.add(LocalDate.now());
        int day = roundDay(u);
        long points = seed().getAsJsonArray("signPoints").get(day - 1).getAsLong();
        Server.store.earn(u, "sign", points);
        JsonObject o = new JsonObject();
        o.addProperty("integral", points);
        o.addProperty("signDay", day);
        return Server.envelope(200, "签到成功", o);
    }

    /** Gives the points of a completed profile, once. */
    static Object saveDataIntegral(Server.Req r) {
        Store.User u = r.needUser();
        if (!profileDone(u)) throw Server.fail("请先完善个人资料");
        if (!PROFILE_CLAIMED.add(u.id)) throw Server.fail("已经领取过了");
        Server.store.earn(u, "profile", seed().get("profilePoints").getAsLong());
        return Server.envelope(200, "领取成功", "领取成功");
    }

    /** The user's points by day and kind from the daily log, newest day first: {date, task, points}. */
    static List<Object[]> statement(Store.User u, int year, int month) {
        List<Object[]> rows = new ArrayList<>();
        String prefix = u.id + "/";
        for (Map.Entry<String, Long> e : Server.store.daily.entrySet()) {
            if (!e.getKey().startsWith(prefix) || e.getValue() == 0) continue;
            String[] parts = e.getKey().split("/", 3);
            LocalDate date = LocalDate.parse(parts[1]);
            if (date.getYear() == year && date.getMonthValue() == month) rows.add(new Object[]{date, parts[2], e.getValue()});
        }
        rows.sort(Comparator.comparing((Object[] a) -> (LocalDate) a[0]).reversed());
        return rows;
    }

    /** Body ScoreDetailEntity(month, year): ScoreDetailBean{month, integralAll gained, integralReduce spent}. */
    static Object integralDetail(Server.Req r) {
        Store.User u = r.needUser();
        int month = (int) r.num(LocalDate.now().getMonthValue(), "month");
        long all = 0, reduce = 0;
        for (Object[] row : statement(u, (int) r.num(LocalDate.now().getYear(), "year"), month)) {
            long v = (Long) row[2];
            if (v > 0) all += v;
            else reduce -= v;
        }
        JsonObject o = new JsonObject();
        o.addProperty("month", month);
        o.addProperty("integralAll", all);
        o.addProperty("integralReduce", reduce);
        return Server.ok(o);
    }

    /**
     * Body ScoreDetailListEntity(month, year, pageNum, pageSize): [ScoreDetailListBean{integralContent,
     * time, type, integral}]; type 6 is points spent, 1 points gained.
     */
    static Object integralLog(Server.Req r) {
        Store.User u = r.needUser();
        List<JsonObject> rows = new ArrayList<>();
        for (Object[] row : statement(u, (int) r.num(LocalDate.now().getYear(), "year"), (int) r.num(LocalDate.now().getMonthValue(), "month"))) {
            long v = (Long) row[2];
            JsonObject o = new JsonObject();
            o.addProperty("integralContent", TASK_NAMES.getOrDefault((String) row[1], v < 0 ? "积分兑换" : "积分奖励"));
            o.addProperty("time", row[0].toString());
            o.addProperty("type", v < 0 ? 6 : 1);
            o.addProperty("integral", Math.abs(v));
            rows.add(o);
        }
        return Server.page(r, rows, 10);
    }

    /**
     * Body AuditDetailEntity(pageNum, pageSize): [AuditDetailBean{coverImageUrl, integral, materialId,
     * state, time}] for the user's published works (MessageApi.WORKS), newest first. This server
     * passes every work, each worth the publishing task's points.
     */
    static Object auditInfo(Server.Req r) {
        Store.User u = r.needUser();
        long points = Server.store.seed.getAsJsonObject("tasks").getAsJsonObject("pushVideo").get("one").getAsLong();
        List<JsonObject> rows = new ArrayList<>();
        MessageApi.WORKS.forEach((id, w) -> {
            if (w.get("poster").getAsLong() != u.id) return;
            JsonObject o = new JsonObject();
            o.addProperty("coverImageUrl", w.get("coverImageUrl").isJsonNull() ? null : w.get("coverImageUrl").getAsString());
            o.addProperty("integral", points);
            o.addProperty("materialId", id);
            o.addProperty("state", "审核通过");
            o.addProperty("time", w.has("time") ? w.get("time").getAsString() : "");
            rows.add(o);
        });
        rows.sort(Comparator.comparingLong((JsonObject o) -> o.get("materialId").getAsLong()).reversed());
        return Server.page(r, rows, 10);
    }
}
