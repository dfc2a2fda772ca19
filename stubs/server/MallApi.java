// Stand-in server replacement: the shop (com.fenletia.mall's ApiService): shops, seller goods, mall lists, seller money.

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Shops opened here and goods added by sellers join the points mall's seed lists (scoreMall.shops,
 * scoreMall.goods), so ScoreMallApi shows, sells and ships them like the seeded ones. Orders, order
 * detail, shipping and the refund detail stay ScoreMallApi's; this file answers the rest of the
 * shop's calls.
 *
 * Review rule for goods: a goods item a seller adds or edits is checked when it is sent (a class, a
 * title, a detail, a photo or a video, and every spec with a name, stock above 0 and a price above 0
 * no higher than its original price; otherwise the call fails) and then waits under review; it goes
 * on sale once it has waited REVIEW_MILLIS (10 seconds).
 *
 * Rule for shops: an application from a user whose real name is verified, naming the shop, a phone,
 * an address and at least one class, is approved at once and the shop opens; the bond (mall.bond in
 * the seed) is asked for afterwards and stays unpaid, as no payment is ever confirmed here. A shop's
 * chat id is its owner's user id (the app's IM id); each seeded shop's owner is a user made at start
 * who signs in by the owner's platform and openId.
 *
 * Promotion figures: a goods item counts a show each time a buyer's list holds it (SHOWS) and a click
 * each time its detail is opened (CLICKS); a video's plays are FeedApi's counted views.
 */
public class MallApi {

    static final long REVIEW_MILLIS = 10_000;

    /** The last shop application of each user, with its state (1 approved) and the shop id. */
    static final Map<Long, JsonObject> APPLICATIONS = new HashMap<>();
    static final Map<Long, List<JsonObject>> ACCOUNTS = new HashMap<>();
    static final Map<Long, List<JsonObject>> WITHDRAWALS = new HashMap<>();
    static final Map<Long, List<JsonObject>> REFUND_ADDRESSES = new HashMap<>();
    static final Map<Long, JsonObject> SENDER_ADDRESSES = new HashMap<>();
    /** goods id -> times listed to a buyer, times its detail was opened */
    static final Map<String, Long> SHOWS = new HashMap<>();
    static final Map<String, Long> CLICKS = new HashMap<>();

    static void register() {
        for (JsonObject s : ScoreMallApi.all("shops")) {
            Store.User owner = Server.store.newUser();
            owner.platform = s.getAsJsonObject("owner").get("platform").getAsString();
            owner.openId = s.getAsJsonObject("owner").get("openId").getAsString();
            owner.userName = s.get("name").getAsString();
            s.addProperty("chatUserId", String.valueOf(owner.id));
        }
        String g = "/mall/api/goods/v1/";
        String sg = "/mall/api/sellerGood/v1/";
        String sh = "/mall/api/shop/v1/";
        Server.route("/mall/api/ads/v1/getAdList", MallApi::ads);
        Server.route(g + "goodsType", MallApi::goodsType);
        Server.route(g + "goodsTwoLevel", MallApi::goodsClassify);
        Server.route(g + "goodsList", MallApi::goodsList);
        Server.route(g + "browseHistory", MallApi::browseHistory);
        Server.route(g + "delBrowseHistory", MallApi::delBrowseHistory);
        Server.route(g + "sellerGetExpressList", MallApi::expressList);
        Server.route("/mall/api/integralShop/v1/favoriteList", MallApi::favoriteList);
        Server.route("/mall/api/integralShop/v1/saveIntegralGoods", MallApi::addGoods);
        Server.route("/user/api/certify/v1/getCertify", MallApi::authInfo);
        Server.route(sh + "shopState", MallApi::shopState);
        Server.route(sh + "shopApply", MallApi::applyShop);
        Server.route(sh + "shopApplyInfo", MallApi::applyInfo);
        Server.route(sh + "bondState", MallApi::bondState);
        Server.route(sh + "updateShopClassId", MallApi::modifyShopClass);
        Server.route(sh + "orderSellerSateNum", MallApi::sellerOrderNum);
        Server.route(sh + "goodHotList", MallApi::hotGoodsList);
        Server.route(sh + "sellerBill", MallApi::sellerBill);
        Server.route(sh + "sellerAddress", MallApi::senderAddress);
        Server.route(sh + "updateSellerAddress", MallApi::updateSenderAddress);
        Server.route(sh + "refundAddressList", MallApi::refundAddressList);
        Server.route(sh + "saveRefundAddress", MallApi::saveRefundAddress);
        Server.route(sh + "updateRefundAddress", MallApi::saveRefundAddress);
        Server.route(sh + "deleteRefundAddress", MallApi::deleteRefundAddress);
        Server.route(sg + "sellerGoodList", MallApi::sellerGoodList);
        Server.route(sg + "sellerGoodState", MallApi::sellerGoodState);
        Server.route(sg + "updateGood", MallApi::updateGood);
        Server.route(sg + "updateGoodNorm", MallApi::updateGoodNorm);
        Server.route(sg + "goodForm", MallApi::goodForm);
        Server.route(sg + "materialForm", MallApi::materialForm);
        Server.route(sg + "accountList", MallApi::accountList);
        Server.route(sg + "saveAccount", MallApi::saveAccount);
        Server.route(sg + "delAccount", MallApi::delAccount);
        Server.route("/mall/api/pay/v1/transferList", MallApi::transferList);
        Server.route("/mall/api/pay/v1/transfer", MallApi::transfer);
        Server.route("/mall/api/pay/v1/wxPayRefund", MallApi::agreeRefund);
        Server.route("/mall/api/pay/v1/aliPayRefund", MallApi::agreeRefund);
        Server.route("/mall/api/pay/v1/refuseRefund", MallApi::refuseRefund);
        Server.route("/ugc/api/material/mobile/v1/popularGetInfo", MallApi::popularInfo);
    }

    // ---- helpers -------------------------------------------------------------------------

    static JsonObject seed() {
        return Server.store.seed.getAsJsonObject("mall");
    }

    static JsonArray goodsArray() {
        return ScoreMallApi.seed().getAsJsonArray("goods");
    }

    /** A goods item's sale state; the seeded ones carry none and are on sale. */
    static int state(JsonObject g) {
        return g.has("state") ? g.get("state").getAsInt() : 1;
    }

    /** Applies the review rule: goods that have waited REVIEW_MILLIS under review go on sale. */
    static void review() {
        long now = System.currentTimeMillis();
        for (JsonElement e : goodsArray()) {
            JsonObject g = e.getAsJsonObject();
            if (state(g) == 2 && now - g.get("submitTime").getAsLong() >= REVIEW_MILLIS) {
                g.addProperty("state", 1);
            }
        }
    }

    static boolean isEmpty(String s) {
        return s == null || s.trim().isEmpty();
    }

    /** The caller's open shop; a user without one ends the call. */
    static JsonObject needShop(Store.User u) {
        JsonObject shop = ScoreMallApi.ownShop(u);
        if (shop == null) throw Server.fail("您还没有店铺");
        return shop;
    }

    static JsonObject sellerGoods(JsonObject shop, String id) {
        for (JsonElement e : goodsArray()) {
            JsonObject g = e.getAsJsonObject();
            if (g.get("id").getAsString().equals(id) && g.get("shopId").getAsString().equals(shop.get("id").getAsString())) {
                return g;
            }
        }
        throw Server.fail("商品不存在");
    }

    static String lowestPrice(JsonObject g, String key) {
        BigDecimal min = null;
        for (JsonElement e : g.getAsJsonArray("norms")) {
            BigDecimal p = new BigDecimal(e.getAsJsonObject().get(key).getAsString());
            if (min == null || p.compareTo(min) < 0) min = p;
        }
        return min == null ? "0.00" : ScoreMallApi.money(min);
    }

    /** Pieces sold: the seed's figure plus the pieces of paid orders that were not refunded or closed. */
    static int sold(JsonObject g) {
        int n = g.has("saleNum") ? g.get("saleNum").getAsInt() : 0;
        for (ScoreMallApi.Order o : ScoreMallApi.ORDERS.values()) {
            if (o.goodId.equals(g.get("id").getAsString()) && o.orderState >= 2 && o.orderState != 8 && o.orderState != 9) {
                n += o.goodNum;
            }
        }
        return n;
    }

    static List<JsonObject> types() {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : seed().getAsJsonArray("types")) list.add(e.getAsJsonObject());
        return list;
    }

    static List<JsonObject> childTypes(String parentId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject t : types()) {
            if (t.get("parentId").getAsString().equals(parentId == null ? "" : parentId)) list.add(t);
        }
        return list;
    }

    static JsonObject type(String id) {
        for (JsonObject t : types()) if (t.get("id").getAsString().equals(id)) return t;
        return null;
    }

    /** Whether class id is typeId or lies under it. */
    static boolean under(String id, String typeId) {
        for (JsonObject t = type(id); t != null; t = type(t.get("parentId").getAsString())) {
            if (t.get("id").getAsString().equals(typeId)) return true;
        }
        return id.equals(typeId);
    }

    // ---- mall lists ----------------------------------------------------------------------

    /** Body MallAdEntity{type}: List<BannerBean{url}> of that ad slot. */
    static Object ads(Server.Req r) {
        JsonArray list = new JsonArray();
        for (JsonElement e : seed().getAsJsonArray("ads")) {
            if (e.getAsJsonObject().get("type").getAsString().equals(r.str("type"))) list.add(e);
        }
        return Server.ok(list);
    }

    /** A class with its sub-classes, as GoodsHomeClassBean (typeList) or GoodsHomeClassBean.TypeList. */
    static JsonObject typeView(JsonObject t, boolean withChildren) {
        JsonObject o = new JsonObject();
        o.add("id", t.get("id"));
        o.add("typeName", t.get("typeName"));
        o.add("level", t.get("level"));
        o.addProperty("show", true);
        o.addProperty("isMyself", 0);
        if (withChildren) {
            JsonArray children = new JsonArray();
            for (JsonObject c : childTypes(t.get("id").getAsString())) children.add(typeView(c, false));
            o.add("typeList", children);
        }
        return o;
    }

    /** Body GoodsTypeEntity{parentId} ("" the top level): List<GoodsHomeClassBean> with their sub-classes. */
    static Object goodsType(Server.Req r) {
        JsonArray list = new JsonArray();
        for (JsonObject t : childTypes(r.str("parentId"))) list.add(typeView(t, true));
        return Server.ok(list);
    }

    /** Body GoodsClassifyEntity{parentId}: List<GoodsClassifyBean{id, typeName, icon}> for the mall home strip. */
    static Object goodsClassify(Server.Req r) {
        JsonArray list = new JsonArray();
        for (JsonObject t : childTypes(r.str("parentId"))) {
            JsonObject o = new JsonObject();
            o.add("id", t.get("id"));
            o.add("typeName", t.get("typeName"));
            o.add("icon", t.get("icon"));
            list.add(o);
        }
        return Server.ok(list);
    }

    /** GoodsListBean of a goods item on sale. */
    static JsonObject listView(JsonObject g) {
        JsonObject o = new JsonObject();
        o.add("id", g.get("id"));
        o.addProperty("integral", ScoreMallApi.minIntegral(g));
        o.add("coverUrl", g.get("coverUrl"));
        o.add("goodName", g.get("goodName"));
        o.addProperty("nowPrice", lowestPrice(g, "goodPriceNow"));
        o.addProperty("initPrice", lowestPrice(g, "goodPrice"));
        o.addProperty("saleNum", String.valueOf(sold(g)));
        o.add("shopTag", ScoreMallApi.shop(g.get("shopId").getAsString()).get("shopTag"));
        return o;
    }

    /**
     * Body GoodsListEntity{typeId, pageNum, pageSize, keyword, sort, type}: goods on sale of a class
     * (or all), whose name holds the keyword. type 1 newest first; 2 by sales and 3 by price, sort 1
     * descending, 2 ascending; 0 as stored.
     */
    static Object goodsList(Server.Req r) {
        review();
        String typeId = r.str("typeId");
        String keyword = r.str("keyword");
        List<JsonObject> goods = new ArrayList<>();
        for (JsonElement e : goodsArray()) {
            JsonObject g = e.getAsJsonObject();
            if (state(g) != 1) continue;
            if (!isEmpty(typeId) && !under(g.get("goodType").getAsString(), typeId)) continue;
            if (!isEmpty(keyword) && !g.get("goodName").getAsString().contains(keyword.trim())) continue;
            goods.add(g);
        }
        int type = (int) r.num(0, "type");
        boolean asc = r.num(1, "sort") == 2;
        Comparator<JsonObject> order = null;
        if (type == 1) {
            order = Comparator.comparingLong(g -> -Long.parseLong(g.get("id").getAsString()));
        } else if (type == 2) {
            order = Comparator.comparingInt(MallApi::sold);
        } else if (type == 3) {
            order = Comparator.comparing(g -> new BigDecimal(lowestPrice(g, "goodPriceNow")));
        }
        if (order != null) goods.sort(type != 1 && !asc ? order.reversed() : order);
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject g : goods) {
            list.add(listView(g));
            SHOWS.merge(g.get("id").getAsString(), 1L, Long::sum);
        }
        return ScoreMallApi.paged(list, r);
    }

    /** Body BrowseHistoryEntity{pageNum, pageSize}: List<BrowseHistoryBean>, the latest view first. */
    static Object browseHistory(Server.Req r) {
        Store.User u = r.needUser();
        List<String> ids = new ArrayList<>(ScoreMallApi.BROWSED.getOrDefault(u.id, new LinkedHashSet<>()));
        List<JsonObject> list = new ArrayList<>();
        for (int i = ids.size() - 1; i >= 0; i--) {
            JsonObject g = find(ids.get(i));
            if (g == null) continue;
            JsonObject o = new JsonObject();
            o.add("goodId", g.get("id"));
            o.add("goodThumb", g.get("coverUrl"));
            o.add("goodName", g.get("goodName"));
            o.addProperty("goodsPrice", lowestPrice(g, "goodPriceNow"));
            o.addProperty("originalPrice", lowestPrice(g, "goodPrice"));
            o.addProperty("useIntegral", g.get("useIntegral").getAsBoolean() ? 1 : 0);
            list.add(o);
        }
        return ScoreMallApi.paged(list, r);
    }

    static JsonObject find(String id) {
        for (JsonElement e : goodsArray()) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) return e.getAsJsonObject();
        }
        return null;
    }

    /** Body DelHistory2Entity{ids}: goods ids joined by commas. */
    static Object delBrowseHistory(Server.Req r) {
        Store.User u = r.needUser();
        Set<String> set = ScoreMallApi.BROWSED.getOrDefault(u.id, new LinkedHashSet<>());
        for (String id : (r.str("ids") == null ? "" : r.str("ids")).split(",")) set.remove(id.trim());
        return Server.ok("删除成功");
    }

    /** Body BrowseHistoryEntity{pageNum, pageSize}: List<MyCollectionBean>, the latest first. */
    static Object favoriteList(Server.Req r) {
        Store.User u = r.needUser();
        List<String> ids = new ArrayList<>(ScoreMallApi.FAVORITES.getOrDefault(u.id, Set.of()));
        List<JsonObject> list = new ArrayList<>();
        for (int i = ids.size() - 1; i >= 0; i--) {
            JsonObject g = find(ids.get(i));
            if (g == null) continue;
            JsonObject o = new JsonObject();
            o.add("id", g.get("id"));
            o.addProperty("integral", ScoreMallApi.minIntegral(g));
            o.add("coverUrl", g.get("coverUrl"));
            o.add("goodName", g.get("goodName"));
            o.addProperty("nowPrice", lowestPrice(g, "goodPriceNow"));
            o.addProperty("initPrice", lowestPrice(g, "goodPrice"));
            list.add(o);
        }
        return ScoreMallApi.paged(list, r);
    }

    /** List<WuliuBean{logisticLogo, logisticName, shipperCode}>: the express companies shipping can use. */
    static Object expressList(Server.Req r) {
        JsonArray list = new JsonArray();
        JsonObject companies = ScoreMallApi.seed().getAsJsonObject("expressCompanies");
        for (String code : companies.keySet()) {
            JsonObject c = companies.getAsJsonObject(code);
            JsonObject o = new JsonObject();
            o.add("logisticLogo", c.get("logo"));
            o.add("logisticName", c.get("name"));
            o.addProperty("shipperCode", code);
            list.add(o);
        }
        return Server.ok(list);
    }

    // ---- opening a shop ------------------------------------------------------------------

    /** AuthInfoBean{name, cardNumber, state}: the verified identity (state 1); code 500 while there is none. */
    static Object authInfo(Server.Req r) {
        JsonObject c = PersonalApi.CERTIFY.get(r.needUser().id);
        if (c == null) throw Server.fail("未实名认证");
        JsonObject o = new JsonObject();
        o.add("name", c.get("name"));
        o.add("cardNumber", c.get("cardNumber"));
        o.addProperty("state", 1);
        return Server.ok(o);
    }

    /** BondStateBean{state}: 0 no application, 1 the shop is open. */
    static Object shopState(Server.Req r) {
        JsonObject a = APPLICATIONS.get(r.needUser().id);
        JsonObject o = new JsonObject();
        o.addProperty("state", a == null ? 0 : a.get("state").getAsInt());
        return Server.ok(o);
    }

    /** Body ShopApplyEntity: approved by the rule above; the shop joins scoreMall.shops. */
    static Object applyShop(Server.Req r) {
        Store.User u = r.needUser();
        JsonObject c = PersonalApi.CERTIFY.get(u.id);
        if (c == null) throw Server.fail("请先实名认证");
        for (String k : new String[]{"shopName", "phone", "address", "shopClassId"}) {
            if (isEmpty(r.str(k))) throw Server.fail("请填写完整的开店信息");
        }
        JsonObject a = APPLICATIONS.get(u.id);
        if (a != null && a.get("state").getAsInt() == 1) throw Server.fail("您已开通店铺");
        a = r.json().deepCopy();
        a.addProperty("state", 1);
        a.addProperty("reason", "");
        APPLICATIONS.put(u.id, a);
        if (u.platform == null || u.openId == null) {
            // ScoreMallApi finds a shop's owner by a sign-in platform and id; a phone user gets this one
            u.platform = "MALL";
            u.openId = "shop-" + u.id;
        }
        JsonObject owner = new JsonObject();
        owner.addProperty("platform", u.platform);
        owner.addProperty("openId", u.openId);
        JsonObject shop = new JsonObject();
        shop.addProperty("id", String.valueOf(u.id));
        shop.addProperty("name", r.str("shopName").trim());
        shop.addProperty("photo", !isEmpty(r.str("shopPhoto")) ? r.str("shopPhoto") : u.userThumbUrl == null ? "" : u.userThumbUrl);
        shop.addProperty("chatUserId", String.valueOf(u.id));
        shop.addProperty("contact", r.str("phone").trim());
        shop.addProperty("city", isEmpty(r.str("city")) ? "" : r.str("city").trim());
        shop.addProperty("shopTag", 0);
        shop.addProperty("certificate", isEmpty(r.str("license")) ? "" : r.str("license"));
        shop.addProperty("certificateDesc", "经营者：" + c.get("name").getAsString());
        shop.addProperty("averageStar", "5.0");
        shop.addProperty("averageStarService", "5.0");
        shop.addProperty("averageStarLogistic", "5.0");
        shop.add("owner", owner);
        shop.addProperty("classIds", r.str("shopClassId"));
        ScoreMallApi.seed().getAsJsonArray("shops").add(shop);
        return Server.ok("开店成功");
    }

    /** ShopApplyInfoBean: the caller's last application. */
    static Object applyInfo(Server.Req r) {
        JsonObject a = APPLICATIONS.get(r.needUser().id);
        if (a == null) throw Server.fail("没有开店申请");
        return Server.ok(a);
    }

    /** BondStateBean{state, bond}: state 1 once a bond payment is confirmed (never, here), else 0 with the amount. */
    static Object bondState(Server.Req r) {
        Store.User u = r.needUser();
        boolean paid = false;
        for (JsonObject p : ScoreMallApi.PAYMENTS) {
            paid |= "bond".equals(p.get("what").getAsString()) && p.get("userId").getAsLong() == u.id && p.get("paid").getAsBoolean();
        }
        JsonObject o = new JsonObject();
        o.addProperty("state", paid ? 1 : 0);
        o.add("bond", seed().get("bond"));
        return Server.ok(o);
    }

    /** Body ModifyShopClassEntity{shopClassId}: the classes the shop deals in. */
    static Object modifyShopClass(Server.Req r) {
        Store.User u = r.needUser();
        JsonObject shop = needShop(u);
        if (isEmpty(r.str("shopClassId"))) throw Server.fail("请选择经营类目");
        shop.addProperty("classIds", r.str("shopClassId"));
        JsonObject a = APPLICATIONS.get(u.id);
        if (a != null) a.addProperty("shopClassId", r.str("shopClassId"));
        return Server.ok("修改成功");
    }

    /** SellerOrderDetailBean: the shop's orders to pay, ship, receive, comment and refund. */
    static Object sellerOrderNum(Server.Req r) {
        JsonObject shop = needShop(r.needUser());
        int[] n = new int[10];
        for (ScoreMallApi.Order o : ScoreMallApi.ORDERS.values()) {
            if (!o.deleted && o.shopId.equals(shop.get("id").getAsString())) n[o.orderState]++;
        }
        JsonObject o = new JsonObject();
        o.addProperty("payNum", n[1]);
        o.addProperty("sendNum", n[2]);
        o.addProperty("receiveNum", n[3]);
        o.addProperty("commentNum", n[4]);
        o.addProperty("refundNum", n[7]);
        return Server.ok(o);
    }

    // ---- seller goods --------------------------------------------------------------------

    /** Checks a goods item as sent and lays it out as the seed's goods are; fails on what the rule needs. */
    static void fill(JsonObject g, Server.Req r, JsonObject shop) {
        JsonObject t = type(r.str("goodType"));
        if (t == null) throw Server.fail("请选择商品类目");
        if (isEmpty(r.str("goodName"))) throw Server.fail("请填写商品标题");
        if (isEmpty(r.str("goodDetail"))) throw Server.fail("请填写商品详情");
        JsonArray photos = split(r.str("goodPhoto"));
        if (photos.size() == 0 && isEmpty(r.str("goodVideo"))) throw Server.fail("请上传商品视频或图片");
        String fare = isEmpty(r.str("fare")) ? "0" : r.str("fare").trim();
        boolean parcel = r.num(0, "parcel") == 1;
        JsonArray sent = JsonParser.parseString(isEmpty(r.str("normList")) ? "[]" : r.str("normList")).getAsJsonArray();
        if (sent.size() == 0) throw Server.fail("请添加商品规格");
        JsonArray old = g.has("norms") ? g.getAsJsonArray("norms") : new JsonArray();
        JsonArray norms = new JsonArray();
        int nextNormId = 1;
        for (JsonElement e : old) nextNormId = Math.max(nextNormId, e.getAsJsonObject().get("id").getAsInt() + 1);
        for (JsonElement e : sent) {
            JsonObject s = e.getAsJsonObject();
            String name = str(s, "goodNorm");
            if (isEmpty(name)) throw Server.fail("请填写规格名称");
            BigDecimal price = decimal(str(s, "goodPriceNow"));
            BigDecimal origin = decimal(str(s, "goodPrice"));
            int num = (int) decimal(str(s, "goodNum")).longValue();
            if (num <= 0) throw Server.fail("库存须大于0");
            if (price.signum() <= 0 || origin.compareTo(price) < 0) throw Server.fail("售价须大于0且不高于原价");
            int id = -1;
            for (JsonElement o : old) {
                if (String.valueOf(o.getAsJsonObject().get("id").getAsInt()).equals(str(s, "id"))) id = o.getAsJsonObject().get("id").getAsInt();
            }
            JsonObject n = new JsonObject();
            n.addProperty("id", id > 0 ? id : nextNormId++);
            n.addProperty("goodNorm", name.trim());
            n.addProperty("goodIntegral", 0);
            n.addProperty("goodPrice", ScoreMallApi.money(origin));
            n.addProperty("goodPriceNow", ScoreMallApi.money(price));
            n.addProperty("goodNum", num);
            n.addProperty("photo", str(s, "goodNormPhoto") == null ? "" : str(s, "goodNormPhoto"));
            norms.add(n);
        }
        g.addProperty("shopId", shop.get("id").getAsString());
        g.add("classify", new JsonArray());
        g.addProperty("goodName", r.str("goodName").trim());
        g.addProperty("useIntegral", false);
        g.addProperty("coverUrl", photos.size() > 0 ? photos.get(0).getAsString()
                : isEmpty(r.str("goodVideoImage")) ? "" : r.str("goodVideoImage"));
        g.add("photos", photos);
        g.add("detailPhotos", split(r.str("goodDetailPhoto")));
        g.addProperty("goodVideo", isEmpty(r.str("goodVideo")) ? "" : r.str("goodVideo"));
        g.addProperty("goodVideoImage", isEmpty(r.str("goodVideoImage")) ? "" : r.str("goodVideoImage"));
        g.addProperty("goodType", t.get("id").getAsString());
        g.add("typeName", t.get("typeName"));
        g.addProperty("goodDetail", r.str("goodDetail").trim());
        g.addProperty("goodRule", isEmpty(r.str("goodRule")) ? "" : r.str("goodRule"));
        g.addProperty("goodHandle", isEmpty(r.str("goodHandle")) ? "" : r.str("goodHandle"));
        g.addProperty("fare", parcel ? "0" : ScoreMallApi.money(decimal(fare)));
        g.addProperty("parcel", parcel);
        g.add("norms", norms);
        g.addProperty("state", 2);
        g.addProperty("submitTime", System.currentTimeMillis());
    }

    static String str(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static BigDecimal decimal(String s) {
        try {
            return new BigDecimal(s.trim());
        } catch (Exception e) {
            return BigDecimal.ZERO;
        }
    }

    static JsonArray split(String csv) {
        JsonArray a = new JsonArray();
        if (csv != null) {
            for (String s : csv.split(",")) if (!s.trim().isEmpty()) a.add(s.trim());
        }
        return a;
    }

    /** Body AddGoodsEntity: a new goods item of the caller's shop, under review. */
    static Object addGoods(Server.Req r) {
        Store.User u = r.needUser();
        JsonObject shop = needShop(u);
        JsonObject g = new JsonObject();
        g.addProperty("id", String.valueOf(Server.store.newId()));
        g.addProperty("saleNum", 0);
        g.addProperty("hot", 0);
        fill(g, r, shop);
        goodsArray().add(g);
        return Server.ok("提交成功，等待审核");
    }

    /** Body UpdateGoodEntity (id): the edited goods item goes back under review. */
    static Object updateGood(Server.Req r) {
        Store.User u = r.needUser();
        JsonObject shop = needShop(u);
        JsonObject g = sellerGoods(shop, r.str("id"));
        JsonObject copy = g.deepCopy();
        fill(copy, r, shop);
        for (String k : copy.keySet()) g.add(k, copy.get(k));
        return Server.ok("提交成功，等待审核");
    }

    /** Body UpdateGoodNormEntity{normList: NormListDTO JSON}: stock left and prices of existing specs. */
    static Object updateGoodNorm(Server.Req r) {
        Store.User u = r.needUser();
        JsonObject shop = needShop(u);
        JsonArray sent = JsonParser.parseString(isEmpty(r.str("normList")) ? "[]" : r.str("normList")).getAsJsonArray();
        for (JsonElement e : sent) {
            JsonObject s = e.getAsJsonObject();
            JsonObject g = sellerGoods(shop, str(s, "goodId"));
            JsonObject n = ScoreMallApi.norm(g, (int) decimal(str(s, "id")).longValue());
            BigDecimal price = decimal(str(s, "goodPriceNow"));
            BigDecimal origin = decimal(str(s, "goodPrice"));
            int left = (int) decimal(str(s, "goodNum")).longValue();
            if (left < 0) throw Server.fail("库存不能小于0");
            if (price.signum() <= 0 || origin.compareTo(price) < 0) throw Server.fail("售价须大于0且不高于原价");
            int held = n.get("goodNum").getAsInt() - ScoreMallApi.stock(g, n);
            n.addProperty("goodNum", left + held);
            n.addProperty("goodPriceNow", ScoreMallApi.money(price));
            n.addProperty("goodPrice", ScoreMallApi.money(origin));
        }
        return Server.ok("修改成功");
    }

    /** Body GoodsManagerEntity{pageNum, pageSize, state}: List<GoodsManageBean> of the caller's shop, newest first. */
    static Object sellerGoodList(Server.Req r) {
        review();
        JsonObject shop = needShop(r.needUser());
        int state = (int) r.num(1, "state");
        List<JsonObject> list = new ArrayList<>();
        for (int i = goodsArray().size() - 1; i >= 0; i--) {
            JsonObject g = goodsArray().get(i).getAsJsonObject();
            if (!g.get("shopId").getAsString().equals(shop.get("id").getAsString()) || state(g) != state) continue;
            JsonObject o = new JsonObject();
            o.add("goodId", g.get("id"));
            o.addProperty("hot", g.has("hot") ? g.get("hot").getAsInt() : 0);
            o.add("thumb", g.get("coverUrl"));
            o.add("goodName", g.get("goodName"));
            o.addProperty("price", lowestPrice(g, "goodPriceNow"));
            o.addProperty("originalPrice", lowestPrice(g, "goodPrice"));
            o.addProperty("saleNums", String.valueOf(sold(g)));
            o.addProperty("state", state);
            list.add(o);
        }
        return ScoreMallApi.paged(list, r);
    }

    /** Body SellerManagerStateEntity{goodId, state}: 1 back on sale (from off shelf), 3 off shelf, 4 deleted. */
    static Object sellerGoodState(Server.Req r) {
        review();
        JsonObject shop = needShop(r.needUser());
        JsonObject g = sellerGoods(shop, r.str("goodId"));
        int to = (int) r.num(0, "state");
        int from = state(g);
        if (to == 1 && from == 3 || to == 3 && from == 1) {
            g.addProperty("state", to);
        } else if (to == 4 && from != 1) {
            for (int i = 0; i < goodsArray().size(); i++) {
                if (goodsArray().get(i) == g) {
                    goodsArray().remove(i);
                    break;
                }
            }
        } else {
            throw Server.fail("商品状态已变化");
        }
        return Server.ok("success");
    }

    /** Body HotListEntity{pageNum, pageSize}: List<HotGoodsBean> of the caller's goods on sale, best sellers first. */
    static Object hotGoodsList(Server.Req r) {
        review();
        JsonObject shop = needShop(r.needUser());
        List<JsonObject> goods = new ArrayList<>();
        for (JsonElement e : goodsArray()) {
            JsonObject g = e.getAsJsonObject();
            if (g.get("shopId").getAsString().equals(shop.get("id").getAsString()) && state(g) == 1) goods.add(g);
        }
        goods.sort(Comparator.comparingInt(MallApi::sold).reversed());
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject g : goods) {
            JsonObject o = new JsonObject();
            o.add("id", g.get("id"));
            o.add("goodName", g.get("goodName"));
            o.addProperty("nowPrice", lowestPrice(g, "goodPriceNow"));
            o.addProperty("saleNum", String.valueOf(sold(g)));
            o.add("coverUrl", g.get("coverUrl"));
            list.add(o);
        }
        return ScoreMallApi.paged(list, r);
    }

    /** Ms left of a paid promotion; none is ever paid here, so 0. */
    static long promotionLeft(String what, String id) {
        long left = 0;
        for (JsonObject p : ScoreMallApi.PAYMENTS) {
            if (what.equals(p.get("what").getAsString()) && p.get("paid").getAsBoolean() && id.equals(str(p, "goodId"))) {
                left = Math.max(left, (long) (decimal(str(p, "length")).doubleValue() * 3_600_000));
            }
        }
        return left;
    }

    /** Body GoodsDetailEntity{id}: HotGoodsResultBean of a goods item: shows, clicks, sales and time left promoted. */
    static Object goodForm(Server.Req r) {
        JsonObject g = find(r.str("id"));
        if (g == null) throw Server.fail("商品不存在");
        JsonObject o = new JsonObject();
        o.addProperty("goodId", Integer.parseInt(g.get("id").getAsString()));
        o.addProperty("showNum", String.valueOf(SHOWS.getOrDefault(g.get("id").getAsString(), 0L)));
        o.addProperty("clickNum", String.valueOf(CLICKS.getOrDefault(g.get("id").getAsString(), 0L)));
        o.addProperty("sale", String.valueOf(sold(g)));
        o.addProperty("time", promotionLeft("goodsHot", g.get("id").getAsString()));
        return Server.ok(o);
    }

    /**
     * Body GoodsDetailEntity{id}: HotVideoResultBean of a work: plays, likes, comments and time left
     * promoted. The app reports no share of a given work, so none is counted.
     */
    static Object materialForm(Server.Req r) {
        long id = (long) decimal(r.str("id")).longValue();
        JsonObject o = new JsonObject();
        o.addProperty("materialId", id);
        o.addProperty("showNum", String.valueOf(FeedApi.VIEWS.getOrDefault(id, 0L)));
        o.addProperty("likeNum", String.valueOf(Server.store.likeCount(id)));
        o.addProperty("commentNum", String.valueOf(Server.store.commentCount(id)));
        o.addProperty("shareNum", "0");
        o.addProperty("time", 0);
        return Server.ok(o);
    }

    /** Body HotTypeEntity{type}: HotInfoBean, the promotion offer for a video ("1") or a goods item ("2"). */
    static Object popularInfo(Server.Req r) {
        JsonObject hot = seed().getAsJsonObject("hot").getAsJsonObject(r.str("type"));
        if (hot == null) throw Server.fail("不支持的推广类型");
        return Server.ok(hot);
    }

    // ---- seller money --------------------------------------------------------------------

    /** The shop's bill lines, newest first: goods money of received orders in, withdrawals out. */
    static List<JsonObject> bills(Store.User u, JsonObject shop) {
        List<JsonObject> list = new ArrayList<>();
        for (ScoreMallApi.Order o : ScoreMallApi.ORDERS.values()) {
            if (!o.shopId.equals(shop.get("id").getAsString()) || (o.orderState != 4 && o.orderState != 6)) continue;
            JsonObject b = new JsonObject();
            b.addProperty("title", "订单收入 " + o.orderNo);
            b.addProperty("money", "+" + o.goodPriceAll);
            b.addProperty("createTime", o.orderTime);
            list.add(b);
        }
        for (JsonObject w : WITHDRAWALS.getOrDefault(u.id, List.of())) {
            if (w.get("state").getAsInt() == 2) continue;
            JsonObject b = new JsonObject();
            b.addProperty("title", "提现");
            b.addProperty("money", "-" + w.get("amount").getAsString());
            b.addProperty("createTime", w.get("createTime").getAsString());
            list.add(b);
        }
        list.sort(Comparator.comparing((JsonObject b) -> b.get("createTime").getAsString()).reversed());
        return list;
    }

    static BigDecimal income(JsonObject shop) {
        BigDecimal sum = BigDecimal.ZERO;
        for (ScoreMallApi.Order o : ScoreMallApi.ORDERS.values()) {
            if (o.shopId.equals(shop.get("id").getAsString()) && (o.orderState == 4 || o.orderState == 6)) {
                sum = sum.add(new BigDecimal(o.goodPriceAll));
            }
        }
        return sum;
    }

    static BigDecimal balance(Store.User u, JsonObject shop) {
        BigDecimal out = BigDecimal.ZERO;
        for (JsonObject w : WITHDRAWALS.getOrDefault(u.id, List.of())) {
            if (w.get("state").getAsInt() != 2) out = out.add(new BigDecimal(w.get("amount").getAsString()));
        }
        return income(shop).subtract(out);
    }

    /** Body HotListEntity{pageNum, pageSize}: SellerBillListBean{lists, balance, income, trade}. */
    static Object sellerBill(Server.Req r) {
        Store.User u = r.needUser();
        JsonObject shop = needShop(u);
        BigDecimal trade = BigDecimal.ZERO;
        for (ScoreMallApi.Order o : ScoreMallApi.ORDERS.values()) {
            if (o.shopId.equals(shop.get("id").getAsString()) && o.orderState >= 2 && o.orderState != 8 && o.orderState != 9) {
                trade = trade.add(new BigDecimal(o.goodPriceAll));
            }
        }
        JsonObject page = Server.page(r, bills(u, shop), 20);
        JsonObject data = new JsonObject();
        data.add("lists", page.get("data"));
        data.addProperty("balance", ScoreMallApi.money(balance(u, shop)));
        data.addProperty("income", ScoreMallApi.money(income(shop)));
        data.addProperty("trade", ScoreMallApi.money(trade));
        page.add("data", data);
        return page;
    }

    /** Body CashAccountEntity{pageNum, pageSize}: List<CashAccountBean{id, account, cashOutType, name}>. */
    static Object accountList(Server.Req r) {
        return ScoreMallApi.paged(ACCOUNTS.getOrDefault(r.needUser().id, List.of()), r);
    }

    /** Body SaveAccountEntity{account, cashOutType (1 WeChat, 2 Alipay, 3 bank card), name}. */
    static Object saveAccount(Server.Req r) {
        Store.User u = r.needUser();
        int type = (int) r.num(0, "cashOutType");
        if (type < 1 || type > 3) throw Server.fail("请选择账户类型");
        if (isEmpty(r.str("account")) || isEmpty(r.str("name"))) throw Server.fail("请填写账号和姓名");
        JsonObject a = new JsonObject();
        a.addProperty("id", String.valueOf(Server.store.newId()));
        a.addProperty("account", r.str("account").trim());
        a.addProperty("cashOutType", type);
        a.addProperty("name", r.str("name").trim());
        ACCOUNTS.computeIfAbsent(u.id, k -> new ArrayList<>()).add(a);
        return Server.ok("添加成功");
    }

    /** Body DelHistoryEntity{id}. */
    static Object delAccount(Server.Req r) {
        Store.User u = r.needUser();
        if (!ACCOUNTS.getOrDefault(u.id, new ArrayList<>()).removeIf(a -> a.get("id").getAsString().equals(r.str("id")))) {
            throw Server.fail("账户不存在");
        }
        return Server.ok("删除成功");
    }

    /** Body HotListEntity{pageNum, pageSize}: List<WithdrawRecordBean{amount, createTime, state}>, newest first. */
    static Object transferList(Server.Req r) {
        List<JsonObject> list = new ArrayList<>(WITHDRAWALS.getOrDefault(r.needUser().id, List.of()));
        Collections.reverse(list);
        return ScoreMallApi.paged(list, r);
    }

    /** Body ApplyTransferEntity{accountId, money}: a withdrawal within the balance, under review (state 3). */
    static Object transfer(Server.Req r) {
        Store.User u = r.needUser();
        JsonObject shop = needShop(u);
        boolean known = ACCOUNTS.getOrDefault(u.id, List.of()).stream().anyMatch(a -> a.get("id").getAsString().equals(r.str("accountId")));
        if (!known) throw Server.fail("请选择提现账户");
        BigDecimal money = decimal(r.str("money"));
        if (money.signum() <= 0 || money.compareTo(balance(u, shop)) > 0) throw Server.fail("提现金额超出可提现余额");
        JsonObject w = new JsonObject();
        w.addProperty("id", String.valueOf(Server.store.newId()));
        w.addProperty("accountId", r.str("accountId"));
        w.addProperty("amount", ScoreMallApi.money(money));
        w.addProperty("createTime", ScoreMallApi.now());
        w.addProperty("state", 3);
        WITHDRAWALS.computeIfAbsent(u.id, k -> new ArrayList<>()).add(w);
        return Server.ok("提现申请已提交");
    }

    // ---- refunds (the refund itself is ScoreMallApi's) -------------------------------------

    static ScoreMallApi.Order shopOrder(Server.Req r) {
        JsonObject shop = needShop(r.needUser());
        ScoreMallApi.Order o = ScoreMallApi.byNo(r.str("orderNo"));
        if (!o.shopId.equals(shop.get("id").getAsString())) throw Server.fail("订单不存在");
        if (o.orderState != 7 || o.refundStatus != 0) throw Server.fail("退款申请已处理");
        return o;
    }

    /** Body WxRefundEntity / AliRefundEntity{orderNo}: the shop agrees; the order is refunded. */
    static Object agreeRefund(Server.Req r) {
        ScoreMallApi.Order o = shopOrder(r);
        o.refundStatus = 1;
        o.orderState = 8;
        MessageApi.orderNotice(o, 2, "退款成功", "商家已同意退款。");
        return Server.ok(new JsonObject());
    }

    /** Body RefundRejectEntity{orderNo, reason}: the shop refuses; the order goes back where it was. */
    static Object refuseRefund(Server.Req r) {
        ScoreMallApi.Order o = shopOrder(r);
        if (isEmpty(r.str("reason"))) throw Server.fail("请填写拒绝原因");
        o.refund.addProperty("refuseReason", r.str("reason").trim());
        o.refundStatus = -1;
        o.orderState = o.stateBeforeRefund;
        MessageApi.orderNotice(o, 2, "商家拒绝退款", r.str("reason").trim());
        return Server.ok("已拒绝退款");
    }

    // ---- addresses -----------------------------------------------------------------------

    /** List<SellerAddressBean>, the default first. */
    static Object refundAddressList(Server.Req r) {
        List<JsonObject> list = new ArrayList<>(REFUND_ADDRESSES.getOrDefault(r.needUser().id, List.of()));
        list.sort(Comparator.comparingInt((JsonObject a) -> a.get("isDefault").getAsInt()).reversed());
        return Server.ok(list);
    }

    /** Bodies SellerAddressEntity / UpdateSellerAddress2Entity (with id): SellerAddressBean. */
    static Object saveRefundAddress(Server.Req r) {
        Store.User u = r.needUser();
        List<JsonObject> list = REFUND_ADDRESSES.computeIfAbsent(u.id, k -> new ArrayList<>());
        long id = r.num(0, "id");
        JsonObject a = null;
        if (id > 0) {
            for (JsonObject x : list) if (x.get("id").getAsLong() == id) a = x;
            if (a == null) throw Server.fail("地址不存在");
        }
        for (String k : new String[]{"receiver", "receiverPhone", "receiverAddress"}) {
            if (isEmpty(r.str(k))) throw Server.fail("请填写完整的地址");
        }
        if (a == null) {
            a = new JsonObject();
            a.addProperty("id", Server.store.newId());
            list.add(a);
        }
        for (String k : new String[]{"receiver", "receiverPhone", "receiverProvince", "receiverCity", "receiverArea", "receiverAddress"}) {
            a.addProperty(k, isEmpty(r.str(k)) ? "" : r.str(k).trim());
        }
        boolean isDefault = r.num(0, "isDefault") == 1 || list.size() == 1;
        if (isDefault) for (JsonObject x : list) x.addProperty("isDefault", 0);
        a.addProperty("isDefault", isDefault ? 1 : 0);
        return Server.ok(a);
    }

    /** Body GoodsDetailEntity{id}. */
    static Object deleteRefundAddress(Server.Req r) {
        Store.User u = r.needUser();
        if (!REFUND_ADDRESSES.getOrDefault(u.id, new ArrayList<>()).removeIf(a -> a.get("id").getAsString().equals(r.str("id")))) {
            throw Server.fail("地址不存在");
        }
        return Server.ok("删除成功");
    }

    /** SellerAddressBean: the address the shop ships from. */
    static Object senderAddress(Server.Req r) {
        JsonObject a = SENDER_ADDRESSES.get(r.needUser().id);
        if (a == null) throw Server.fail("未设置发货地址");
        return Server.ok(a);
    }

    /** Body UpdateSellerAddressEntity: sets the address the shop ships from. */
    static Object updateSenderAddress(Server.Req r) {
        Store.User u = r.needUser();
        for (String k : new String[]{"receiver", "receiverPhone", "receiverAddress"}) {
            if (isEmpty(r.str(k))) throw Server.fail("请填写完整的地址");
        }
        JsonObject a = r.json().deepCopy();
        a.addProperty("id", u.id);
        a.addProperty("isDefault", 1);
        SENDER_ADDRESSES.put(u.id, a);
        return Server.ok("保存成功");
    }
}
