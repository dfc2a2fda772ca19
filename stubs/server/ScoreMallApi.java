// Stand-in server replacement: points mall and payments (scoremall's and transfer's ApiService).

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class ScoreMallApi {

    /**
     * One order. States: 1 to pay, 2 to ship, 3 to receive, 4 to comment, 6 finished, 7 refund asked,
     * 8 refunded, 9 closed (cancelled).
     */
    static class Order {
        String id;
        String orderNo;
        long userId;
        String shopId;
        String goodId;
        int goodNormId;
        int goodNum;
        int goodIntegral;          // points per piece
        String goodPrice;          // original unit price
        String goodPriceNow;       // unit price
        String goodPriceAll;       // money to pay: unit price × count + fare
        String fare;
        String message;
        JsonObject address;
        int orderState = 1;
        int payType;               // 1 WeChat, 2 Alipay, 3 points; set once paid
        String payTime;
        String orderTime;
        int refundStatus = -2;     // -2 none, 0 asked, 1 agreed, -1 refused, 2 cancelled
        int stateBeforeRefund;
        JsonObject refund;
        JsonObject express;        // {logisticCode, code, traces:[{acceptStation, acceptTime}]}
        boolean deleted;
        boolean sellerDeleted;     // gone from the shop's lists only
        final List<String> payAttempts = new ArrayList<>();
    }

    static final Map<Long, List<JsonObject>> ADDRESSES = new HashMap<>();
    static final Map<String, Order> ORDERS = new LinkedHashMap<>();
    static final Map<Long, Set<String>> FAVORITES = new HashMap<>();
    static final Map<Long, LinkedHashSet<String>> BROWSED = new HashMap<>();
    static final List<JsonObject> COMMENTS = new ArrayList<>();
    /** Payments asked of WeChat or Alipay: none is ever confirmed here, so each stays unpaid. */
    static final List<JsonObject> PAYMENTS = new ArrayList<>();

    static void register() {
        String s = "/mall/api/integralShop/v1/";
        Server.route(s + "integralGoodsType", ScoreMallApi::classifies);
        Server.route("/mall/api/ads/v1/getList", ScoreMallApi::banners);
        Server.route(s + "IntegralGood", ScoreMallApi::goodsList);
        Server.route(s + "IntegralGoodDetail", ScoreMallApi::goodsDetail);
        Server.route(s + "addFavorite", r -> favorite(r, true));
        Server.route(s + "delFavorite", r -> favorite(r, false));
        Server.route("/mall/api/goods/v1/saveBrowseHistory", ScoreMallApi::saveBrowseHistory);
        Server.route("/mall/api/goodsComment/v1/commentList", ScoreMallApi::commentList);
        Server.route("/mall/api/goodsComment/v1/relationNum", ScoreMallApi::commentNum);
        Server.route("/mall/api/goodsComment/v1/saveComment", ScoreMallApi::saveComment);
        Server.route("/mall/api/express/v1/saveReceiveAddress", ScoreMallApi::saveAddress);
        Server.route("/mall/api/express/v1/updateReceiveAddress", ScoreMallApi::saveAddress);
        Server.route("/mall/api/express/v1/receiveAddressList", ScoreMallApi::addressList);
        Server.route("/mall/api/express/v1/deleteReceiveAddress", ScoreMallApi::deleteAddress);
        Server.route("/mall/api/order/v1/createOrder", ScoreMallApi::createOrder);
        Server.route("/mall/api/sellerGood/v1/platform", ScoreMallApi::payWithPoints);
        Server.route("/mall/api/order/v1/orderList", ScoreMallApi::orderList);
        Server.route("/mall/api/order/v1/orderSateNum", ScoreMallApi::orderNum);
        Server.route("/mall/api/order/v1/orderDetail", ScoreMallApi::orderDetail);
        Server.route("/mall/api/order/v1/orderFinish", r -> move(r, 3, 4, "买家已确认收货", "订单已签收，等待买家评价。"));
        Server.route("/mall/api/order/v1/orderCancel", ScoreMallApi::cancelOrder);
        Server.route("/mall/api/order/v1/orderDel", ScoreMallApi::deleteOrder);
        Server.route("/mall/api/order/v1/orderDelivery", ScoreMallApi::deliver);
        Server.route("/mall/api/order/v1/logisticSearch", ScoreMallApi::logistics);
        Server.route("/mall/api/shop/v1/shopShow", ScoreMallApi::shopShow);
        Server.route("/mall/api/pay/v1/saveRefund", ScoreMallApi::saveRefund);
        Server.route("/mall/api/pay/v1/refundInfo", ScoreMallApi::refundInfo);
        Server.route("/mall/api/pay/v1/cancelRefund", ScoreMallApi::cancelRefund);
        Server.route("/mall/api/pay/v1/appPay", r -> prepay(r, "goods", r.str("orderNo")));
        Server.route("/mall/api/shop/v1/payBond", r -> prepay(r, "bond", null));
        Server.route("/mall/api/shop/v1/updateHot", r -> prepay(r, "videoHot", r.str("materialId")));
        Server.route("/mall/api/shop/v1/updateGoodHot", r -> prepay(r, "goodsHot", r.str("goodId")));
    }

    // ---- seed ----------------------------------------------------------------------------

    static JsonObject seed() {
        return Server.store.seed.getAsJsonObject("scoreMall");
    }

    static List<JsonObject> all(String key) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : seed().getAsJsonArray(key)) list.add(e.getAsJsonObject());
        return list;
    }

    static JsonObject goods(String id) {
        for (JsonObject g : all("goods")) if (g.get("id").getAsString().equals(id)) return g;
        throw Server.fail("商品不存在");
    }

    static JsonObject shop(String id) {
        for (JsonObject s : all("shops")) if (s.get("id").getAsString().equals(id)) return s;
        throw Server.fail("店铺不存在");
    }

    static JsonObject norm(JsonObject goods, int normId) {
        for (JsonElement e : goods.getAsJsonArray("norms")) {
            if (e.getAsJsonObject().get("id").getAsInt() == normId) return e.getAsJsonObject();
        }
        throw Server.fail("规格不存在");
    }

    /** The shop whose owner (a third-party sign-in named in the seed) is u, or null. */
    static JsonObject ownShop(Store.User u) {
        for (JsonObject s : all("shops")) {
            JsonObject o = s.getAsJsonObject("owner");
            if (o.get("platform").getAsString().equals(u.platform) && o.get("openId").getAsString().equals(u.openId)) return s;
        }
        return null;
    }

    /** Whether u owns the shop of the order. */
    static boolean sells(Store.User u, Order o) {
        JsonObject shop = ownShop(u);
        return shop != null && shop.get("id").getAsString().equals(o.shopId);
    }

    /** Stock left of a spec: the seed's stock less what live orders hold. */
    static int stock(JsonObject goods, JsonObject norm) {
        int held = ORDERS.values().stream().filter(o -> o.goodId.equals(goods.get("id").getAsString())
                && o.goodNormId == norm.get("id").getAsInt() && o.orderState != 9).mapToInt(o -> o.goodNum).sum();
        return norm.get("goodNum").getAsInt() - held;
    }

    /** The lowest points price over the specs (0 for a cash goods item). */
    static int minIntegral(JsonObject g) {
        int min = Integer.MAX_VALUE;
        for (JsonElement e : g.getAsJsonArray("norms")) min = Math.min(min, e.getAsJsonObject().get("goodIntegral").getAsInt());
        return g.get("useIntegral").getAsBoolean() ? min : 0;
    }

    static JsonObject firstNorm(JsonObject g) {
        return g.getAsJsonArray("norms").get(0).getAsJsonObject();
    }

    static Object paged(List<?> all, Server.Req r) {
        return Server.page(r, all, 20);
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static String money(BigDecimal v) {
        return v.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    // ---- goods ---------------------------------------------------------------------------

    /** List<GoodsClassifyBean{code, typeName}>. */
    static Object classifies(Server.Req r) {
        return Server.ok(seed().getAsJsonArray("classifies"));
    }

    /** GET, List<GoodsBannerBean{adType, url, goodId}>. */
    static Object banners(Server.Req r) {
        return Server.ok(seed().getAsJsonArray("banners"));
    }

    /** Body ScoreGoodsEntity{classifyCode, pageNum, pageSize}; "1000" is every goods item. */
    static Object goodsList(Server.Req r) {
        String code = r.str("classifyCode");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject g : all("goods")) {
            boolean in = "1000".equals(code) || code == null;
            for (JsonElement c : g.getAsJsonArray("classify")) in |= c.getAsString().equals(code);
            if (!in) continue;
            JsonObject n = firstNorm(g);
            JsonObject o = new JsonObject();
            o.addProperty("id", g.get("id").getAsString());
            o.addProperty("integral", minIntegral(g));
            o.addProperty("coverUrl", g.get("coverUrl").getAsString());
            o.addProperty("goodName", g.get("goodName").getAsString());
            o.addProperty("nowPrice", n.get("goodPriceNow").getAsString());
            o.addProperty("initPrice", n.get("goodPrice").getAsString());
            o.addProperty("shopTag", shop(g.get("shopId").getAsString()).get("shopTag").getAsInt());
            list.add(o);
            MallApi.SHOWS.merge(g.get("id").getAsString(), 1L, Long::sum);
        }
        return paged(list, r);
    }

    /** Body GoodsDetail2Entity{goodsId, flag}: GoodsDetailBean, with the viewer's points when signed in. */
    static Object goodsDetail(Server.Req r) {
        Store.User u = r.user();
        JsonObject g = goods(r.str("goodsId"));
        JsonObject s = shop(g.get("shopId").getAsString());
        MallApi.CLICKS.merge(g.get("id").getAsString(), 1L, Long::sum);
        JsonObject o = new JsonObject();
        for (String k : new String[]{"id", "goodName", "goodDetail", "goodRule", "goodHandle", "goodType", "typeName",
                "goodVideo", "goodVideoImage", "fare"}) {
            o.add(k, g.get(k));
        }
        o.addProperty("parcel", g.get("parcel").getAsBoolean());
        o.addProperty("useIntegral", g.get("useIntegral").getAsBoolean());
        o.addProperty("state", 1);
        o.addProperty("commentNum", comments(g.get("id").getAsString(), "0").size());
        o.addProperty("isFavorite", u != null && FAVORITES.getOrDefault(u.id, Set.of()).contains(g.get("id").getAsString()) ? 1 : 0);
        long points = u == null ? 0 : u.points;
        o.addProperty("userIntegral", points);
        o.addProperty("userIntegralIsEnough", u != null && points >= minIntegral(g));
        o.addProperty("shopId", s.get("id").getAsString());
        o.addProperty("shopName", s.get("name").getAsString());
        o.addProperty("shopPhoto", s.get("photo").getAsString());
        o.addProperty("shopChatUserId", s.get("chatUserId").getAsString());
        o.addProperty("shopAverageStar", s.get("averageStar").getAsString());
        o.addProperty("shopAverageStarService", s.get("averageStarService").getAsString());
        o.addProperty("shopAverageStarLogistic", s.get("averageStarLogistic").getAsString());
        JsonArray photos = new JsonArray();
        for (JsonElement e : g.getAsJsonArray("photos")) {
            JsonObject p = new JsonObject();
            p.add("goodPhoto", e);
            photos.add(p);
        }
        o.add("goodPhoto", photos);
        JsonArray details = new JsonArray();
        for (JsonElement e : g.getAsJsonArray("detailPhotos")) {
            JsonObject p = new JsonObject();
            p.add("goodDetailPhoto", e);
            details.add(p);
        }
        o.add("goodDetailPhoto", details);
        JsonArray norms = new JsonArray();
        for (JsonElement e : g.getAsJsonArray("norms")) norms.add(normView(g, e.getAsJsonObject()));
        o.add("normList", norms);
        return Server.ok(o);
    }

    /** NormListDTO: a spec with its stock left and its photo. */
    static JsonObject normView(JsonObject g, JsonObject n) {
        JsonObject o = new JsonObject();
        o.addProperty("id", n.get("id").getAsInt());
        o.addProperty("goodId", g.get("id").getAsString());
        o.addProperty("goodNorm", n.get("goodNorm").getAsString());
        o.addProperty("goodIntegral", g.get("useIntegral").getAsBoolean() ? n.get("goodIntegral").getAsInt() : 0);
        o.addProperty("goodPrice", n.get("goodPrice").getAsString());
        o.addProperty("goodPriceNow", n.get("goodPriceNow").getAsString());
        o.addProperty("goodNum", stock(g, n));
        JsonArray photos = new JsonArray();
        JsonObject p = new JsonObject();
        p.add("goodNormPhoto", n.get("photo"));
        photos.add(p);
        o.add("goodNormPhoto", photos);
        return o;
    }

    /** Body GoodsIdEntity{goodsId}. */
    static Object favorite(Server.Req r, boolean add) {
        Store.User u = r.needUser();
        String id = goods(r.str("goodsId")).get("id").getAsString();
        Set<String> set = FAVORITES.computeIfAbsent(u.id, k -> new LinkedHashSet<>());
        if (add) set.add(id);
        else set.remove(id);
        return Server.ok(add ? "收藏成功" : "已取消收藏");
    }

    /** Body GoodsDetail2Entity{goodsId, flag}: the latest view goes last. */
    static Object saveBrowseHistory(Server.Req r) {
        Store.User u = r.user();
        if (u == null) return Server.ok("success");
        String id = goods(r.str("goodsId")).get("id").getAsString();
        LinkedHashSet<String> set = BROWSED.computeIfAbsent(u.id, k -> new LinkedHashSet<>());
        set.remove(id);
        set.add(id);
        return Server.ok("success");
    }

    // ---- comments ------------------------------------------------------------------------

    static void seedComments() {
        if (!COMMENTS.isEmpty()) return;
        for (JsonObject c : all("comments")) COMMENTS.add(c.deepCopy());
    }

    /** Comments of a goods item, newest first; type "1" with pictures, "2" with a video. */
    static List<JsonObject> comments(String goodId, String type) {
        seedComments();
        List<JsonObject> list = new ArrayList<>();
        for (int i = COMMENTS.size() - 1; i >= 0; i--) {
            JsonObject c = COMMENTS.get(i);
            if (!c.get("goodId").getAsString().equals(goodId)) continue;
            if ("1".equals(type) && c.get("pics").getAsString().isEmpty()) continue;
            if ("2".equals(type) && c.get("video").getAsString().isEmpty()) continue;
            list.add(c);
        }
        return list;
    }

    /** Body CommentListEntity{goodsId, pageNum, pageSize, type}: List<GoodsCommentBean2>. */
    static Object commentList(Server.Req r) {
        return paged(comments(r.str("goodsId"), r.str("type")), r);
    }

    /** Body OrderDetailEntity{id = goods id}: CommentNumBean{totalNum, picsNum, videoNum}. */
    static Object commentNum(Server.Req r) {
        String id = r.str("id");
        JsonObject o = new JsonObject();
        o.addProperty("totalNum", String.valueOf(comments(id, "0").size()));
        o.addProperty("picsNum", String.valueOf(comments(id, "1").size()));
        o.addProperty("videoNum", String.valueOf(comments(id, "2").size()));
        return Server.ok(o);
    }

    /** Body GoodsCommentEntity{orderId, goodId, goodNormId, star, content, pics}: comments a received order. */
    static Object saveComment(Server.Req r) {
        Store.User u = r.needUser();
        Order o = own(u, r.str("orderId"));
        if (o.orderState != 4) throw Server.fail("该订单不能评价");
        String content = r.str("content");
        if (content == null || content.trim().isEmpty()) throw Server.fail("请填写评价内容");
        seedComments();
        JsonObject c = new JsonObject();
        c.addProperty("id", String.valueOf(Server.store.newId()));
        c.addProperty("goodId", o.goodId);
        c.addProperty("orderId", o.id);
        c.addProperty("userName", u.userName);
        c.addProperty("userThumbUrl", u.userThumbUrl);
        c.addProperty("content", content.trim());
        c.addProperty("star", (int) Math.max(1, Math.min(5, r.num(5, "star"))));
        c.addProperty("pics", r.str("pics") == null ? "" : r.str("pics"));
        c.addProperty("video", "");
        c.addProperty("videoCover", "");
        c.addProperty("mShowAppend", false);
        c.addProperty("createTime", now());
        COMMENTS.add(c);
        o.orderState = 6;
        MessageApi.orderNotice(o, 1, "买家已评价", "订单已完成。");
        return Server.ok("评价成功");
    }

    // ---- addresses -----------------------------------------------------------------------

    /** Bodies AddAddressEntity / EditAddressEntity{default, id, location, locationDetail, telephone, userName}. */
    static Object saveAddress(Server.Req r) {
        Store.User u = r.needUser();
        List<JsonObject> list = ADDRESSES.computeIfAbsent(u.id, k -> new ArrayList<>());
        String id = r.str("id");
        JsonObject a = null;
        if (id != null) {
            for (JsonObject x : list) if (x.get("id").getAsString().equals(id)) a = x;
            if (a == null) throw Server.fail("地址不存在");
        } else {
            a = new JsonObject();
            a.addProperty("id", String.valueOf(Server.store.newId()));
            list.add(a);
        }
        for (String k : new String[]{"location", "locationDetail", "telephone", "userName"}) {
            if (r.str(k) == null || r.str(k).trim().isEmpty()) throw Server.fail("请填写完整的收货信息");
            a.addProperty(k, r.str(k).trim());
        }
        boolean isDefault = r.num(0, "default") == 1 || list.size() == 1;
        if (isDefault) for (JsonObject x : list) x.addProperty("default", false);
        a.addProperty("default", isDefault);
        return Server.ok(a);
    }

    /** List<AddressBean>, the default first. */
    static Object addressList(Server.Req r) {
        Store.User u = r.needUser();
        List<JsonObject> list = new ArrayList<>(ADDRESSES.getOrDefault(u.id, List.of()));
        list.sort((a, b) -> Boolean.compare(b.get("default").getAsBoolean(), a.get("default").getAsBoolean()));
        return Server.ok(list);
    }

    /** Body GoodsDetailEntity{id}. */
    static Object deleteAddress(Server.Req r) {
        Store.User u = r.needUser();
        List<JsonObject> list = ADDRESSES.getOrDefault(u.id, new ArrayList<>());
        if (!list.removeIf(a -> a.get("id").getAsString().equals(r.str("id")))) throw Server.fail("地址不存在");
        return Server.ok("删除成功");
    }

    // ---- orders --------------------------------------------------------------------------

    static Order own(Store.User u, String id) {
        Order o = ORDERS.get(id);
        if (o == null || o.deleted || o.userId != u.id) throw Server.fail("订单不存在");
        return o;
    }

    static Order byNo(String orderNo) {
        for (Order o : ORDERS.values()) if (o.orderNo.equals(orderNo) && !o.deleted) return o;
        throw Server.fail("订单不存在");
    }

    /**
     * Body CreateOrderEntity{fare, goodId, goodIntegral, goodNormId, goodNum, goodPrice, goodPriceAll,
     * goodPriceNow, message, addressId}: the prices are the server's own; the order waits for payment.
     */
    static Object createOrder(Server.Req r) {
        Store.User u = r.needUser();
        JsonObject g = goods(r.str("goodId"));
        JsonObject n = norm(g, (int) r.num(-1, "goodNormId"));
        int count = (int) r.num(0, "goodNum");
        if (count < 1) throw Server.fail("购买数量不正确");
        if (count > stock(g, n)) throw Server.fail("库存不足");
        JsonObject address = null;
        for (JsonObject a : ADDRESSES.getOrDefault(u.id, List.of())) {
            if (a.get("id").getAsString().equals(r.str("addressId"))) address = a.deepCopy();
        }
        if (address == null) throw Server.fail("请选择收货地址");
        Order o = new Order();
        o.id = String.valueOf(Server.store.newId());
        o.orderNo = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + o.id;
        o.userId = u.id;
        o.shopId = g.get("shopId").getAsString();
        o.goodId = g.get("id").getAsString();
        o.goodNormId = n.get("id").getAsInt();
        o.goodNum = count;
        o.goodIntegral = g.get("useIntegral").getAsBoolean() ? n.get("goodIntegral").getAsInt() : 0;
        o.goodPrice = n.get("goodPrice").getAsString();
        o.goodPriceNow = n.get("goodPriceNow").getAsString();
        o.fare = g.get("fare").getAsString();
        o.goodPriceAll = money(new BigDecimal(o.goodPriceNow).multiply(BigDecimal.valueOf(count)).add(new BigDecimal(o.fare)));
        o.message = r.str("message");
        o.address = address;
        o.orderTime = now();
        ORDERS.put(o.id, o);
        MessageApi.orderNotice(o, 1, "您有新的订单", "买家已下单，等待付款。");
        JsonObject reply = new JsonObject();
        reply.addProperty("id", o.id);
        reply.addProperty("orderNo", o.orderNo);
        return Server.ok(reply);
    }

    /** Body PlatformEntity{orderNo}: pays an order that costs points only, from the user's points. */
    static Object payWithPoints(Server.Req r) {
        Store.User u = r.needUser();
        Order o = byNo(r.str("orderNo"));
        if (o.userId != u.id) throw Server.fail("订单不存在");
        if (o.orderState != 1) throw Server.fail("订单状态已变化");
        if (new BigDecimal(o.goodPriceAll).signum() != 0) throw Server.fail("该订单需要支付现金");
        long points = (long) o.goodIntegral * o.goodNum;
        if (u.points < points) throw Server.fail("积分不足");
        u.points -= points;
        o.orderState = 2;
        o.payType = 3;
        o.payTime = now();
        MessageApi.orderNotice(o, 1, "您有新的订单待发货", "买家已用积分兑换，请尽快发货。");
        return Server.ok("兑换成功");
    }

    /** BuyerOrderBean / the base of BuyerOrderDetailBean. */
    static JsonObject view(Order o) {
        JsonObject g = goods(o.goodId);
        JsonObject s = shop(o.shopId);
        JsonObject n = norm(g, o.goodNormId);
        Store.User buyer = Server.store.users.get(o.userId);
        JsonObject v = new JsonObject();
        v.addProperty("id", o.id);
        v.addProperty("orderNo", o.orderNo);
        v.addProperty("shopId", o.shopId);
        v.addProperty("shopName", s.get("name").getAsString());
        v.addProperty("shopPhoto", s.get("photo").getAsString());
        v.addProperty("goodId", o.goodId);
        v.addProperty("goodNormId", String.valueOf(o.goodNormId));
        v.addProperty("goodNum", o.goodNum);
        v.addProperty("goodIntegral", o.goodIntegral);
        v.addProperty("goodPrice", o.goodPriceNow);
        v.addProperty("goodPriceAll", o.goodPriceAll);
        v.addProperty("fare", o.fare);
        v.addProperty("orderState", o.orderState);
        v.addProperty("refundStatus", o.refundStatus);
        v.addProperty("userId", String.valueOf(o.userId));
        v.addProperty("userName", buyer == null ? null : buyer.userName);
        JsonObject good = new JsonObject();
        good.addProperty("id", Integer.parseInt(o.goodId));
        good.addProperty("goodName", g.get("goodName").getAsString());
        good.add("fare", g.get("fare"));
        good.addProperty("useIntegral", g.get("useIntegral").getAsBoolean());
        JsonArray norms = new JsonArray();
        JsonObject nv = normView(g, n);
        nv.addProperty("goodId", Integer.parseInt(o.goodId));
        norms.add(nv);
        good.add("normList", norms);
        v.add("good", good);
        return v;
    }

    /**
     * Body BuyerOrderListEntity{orderType, pageNum, pageSize}, or SellerOrderListEntity{..., userId}
     * for the orders of the caller's shop. orderType: "0" all, a state, or "7" refunds (7 and 8).
     */
    static Object orderList(Server.Req r) {
        Store.User u = r.needUser();
        String type = r.str("orderType");
        boolean seller = r.str("userId") != null;
        JsonObject shop = seller ? ownShop(u) : null;
        if (seller && shop == null) throw Server.fail("您还没有店铺");
        List<JsonObject> list = new ArrayList<>();
        List<Order> orders = new ArrayList<>(ORDERS.values());
        for (int i = orders.size() - 1; i >= 0; i--) {
            Order o = orders.get(i);
            if (o.deleted) continue;
            if (seller ? !o.shopId.equals(shop.get("id").getAsString()) || o.sellerDeleted : o.userId != u.id) continue;
            boolean in = type == null || "0".equals(type) || String.valueOf(o.orderState).equals(type)
                    || ("7".equals(type) && o.orderState == 8);
            if (in) list.add(view(o));
        }
        return paged(list, r);
    }

    /** List<OrderNumBean{state, num}> of the buyer's orders to pay, ship, receive, comment and refund. */
    static Object orderNum(Server.Req r) {
        Store.User u = r.needUser();
        List<JsonObject> list = new ArrayList<>();
        for (int state : new int[]{1, 2, 3, 4, 7}) {
            long num = ORDERS.values().stream().filter(o -> !o.deleted && o.userId == u.id
                    && (o.orderState == state || (state == 7 && o.orderState == 8))).count();
            JsonObject o = new JsonObject();
            o.addProperty("state", state);
            o.addProperty("num", num);
            list.add(o);
        }
        return Server.ok(list);
    }

    /** Body OrderDetailEntity{id}: BuyerOrderDetailBean, for the buyer or the shop's owner. */
    static Object orderDetail(Server.Req r) {
        Store.User u = r.needUser();
        Order o = ORDERS.get(r.str("id"));
        JsonObject shop = ownShop(u);
        if (o == null || o.deleted || (o.userId != u.id && (shop == null || !shop.get("id").getAsString().equals(o.shopId)))) {
            throw Server.fail("订单不存在");
        }
        JsonObject s = shop(o.shopId);
        JsonObject v = view(o);
        v.addProperty("goodIntegral", String.valueOf(o.goodIntegral));
        v.addProperty("message", o.message);
        v.add("addressInfo", o.address);
        v.addProperty("shopContact", s.get("contact").getAsString());
        v.addProperty("shopChatUserId", s.get("chatUserId").getAsString());
        v.addProperty("orderTime", o.orderTime);
        v.addProperty("payType", o.payType);
        v.addProperty("payTime", o.payTime);
        return Server.ok(v);
    }

    /** Body OrderDetailEntity{id}: moves the buyer's order from one state to the next and tells the shop. */
    static Object move(Server.Req r, int from, int to, String title, String text) {
        Order o = own(r.needUser(), r.str("id"));
        if (o.orderState != from) throw Server.fail("订单状态已变化");
        o.orderState = to;
        MessageApi.orderNotice(o, 1, title, text);
        return Server.ok("success");
    }

    /** Body OrderDetailEntity{id}: an unpaid order is closed and its stock freed. */
    static Object cancelOrder(Server.Req r) {
        return move(r, 1, 9, "订单已关闭", "买家已取消订单。");
    }

    /**
     * Body OrderDetailEntity{id}: only a finished, refunded or closed order can be deleted; the
     * buyer's delete hides it everywhere, the shop owner's from the shop's lists only.
     */
    static Object deleteOrder(Server.Req r) {
        Store.User u = r.needUser();
        Order o = ORDERS.get(r.str("id"));
        boolean seller = o != null && !o.deleted && o.userId != u.id && sells(u, o);
        if (!seller) o = own(u, r.str("id"));
        if (o.orderState != 6 && o.orderState != 8 && o.orderState != 9) throw Server.fail("该订单不能删除");
        if (seller) o.sellerDeleted = true;
        else o.deleted = true;
        return Server.ok("删除成功");
    }

    /**
     * Body {orderId, logisticName (company code), logisticCode (tracking number)} from the shop's owner:
     * ships a paid order and starts its traces.
     */
    static Object deliver(Server.Req r) {
        Store.User u = r.needUser();
        JsonObject shop = ownShop(u);
        Order o = ORDERS.get(r.str("orderId"));
        if (shop == null || o == null || !o.shopId.equals(shop.get("id").getAsString())) throw Server.fail("订单不存在");
        if (o.orderState != 2) throw Server.fail("订单状态已变化");
        String company = r.str("logisticName");
        if (!seed().getAsJsonObject("expressCompanies").has(company)) throw Server.fail("不支持的快递公司");
        String code = r.str("logisticCode");
        if (code == null || code.trim().isEmpty()) throw Server.fail("请填写快递单号");
        JsonObject e = new JsonObject();
        e.addProperty("company", company);
        e.addProperty("logisticCode", code.trim());
        JsonArray traces = new JsonArray();
        JsonObject t = new JsonObject();
        t.addProperty("acceptStation", "【" + shop.get("city").getAsString() + "】商家已发货，快递已揽收");
        t.addProperty("acceptTime", now());
        traces.add(t);
        e.add("traces", traces);
        o.express = e;
        o.orderState = 3;
        MessageApi.orderNotice(o, 2, "您的订单已发货", "商家已发货，请留意物流信息。");
        return Server.ok("发货成功");
    }

    /** Body RefundEntity{orderNo}: ExpressBean{logisticLogo, logisticName, logisticCode, traces} of the order. */
    static Object logistics(Server.Req r) {
        Store.User u = r.needUser();
        Order o = byNo(r.str("orderNo"));
        if (o.userId != u.id && ownShop(u) == null) throw Server.fail("订单不存在");
        if (o.express == null) throw Server.fail("暂无物流信息");
        JsonObject c = seed().getAsJsonObject("expressCompanies").getAsJsonObject(o.express.get("company").getAsString());
        JsonObject v = new JsonObject();
        v.addProperty("logisticLogo", c.get("logo").getAsString());
        v.addProperty("logisticName", c.get("name").getAsString());
        v.addProperty("logisticCode", o.express.get("logisticCode").getAsString());
        v.add("traces", o.express.get("traces"));
        return Server.ok(v);
    }

    /** Body OrderDetailEntity{id = shop id}: ShopInfoBean with the shop's goods (GoodDTOXX). */
    static Object shopShow(Server.Req r) {
        JsonObject s = shop(r.str("id"));
        JsonObject v = new JsonObject();
        for (String k : new String[]{"chatUserId", "photo", "name", "certificate", "certificateDesc", "averageStar",
                "averageStarService", "averageStarLogistic"}) {
            v.add(k, s.get(k));
        }
        JsonArray goods = new JsonArray();
        int sales = 0;
        for (JsonObject g : all("goods")) {
            if (!g.get("shopId").getAsString().equals(s.get("id").getAsString())) continue;
            sales += g.get("saleNum").getAsInt();
            JsonObject n = firstNorm(g);
            JsonObject o = new JsonObject();
            o.addProperty("goodId", g.get("id").getAsString());
            o.addProperty("goodName", g.get("goodName").getAsString());
            o.add("goodNormPhoto", g.get("coverUrl"));
            o.addProperty("goodIntegral", String.valueOf(minIntegral(g)));
            o.add("goodPrice", n.get("goodPrice"));
            o.add("goodPriceNow", n.get("goodPriceNow"));
            goods.add(o);
            MallApi.SHOWS.merge(g.get("id").getAsString(), 1L, Long::sum);
        }
        v.addProperty("totalSales", String.valueOf(sales));
        v.add("good", goods);
        return Server.ok(v);
    }

    // ---- refunds -------------------------------------------------------------------------

    /** Body ApplyRefundEntity{orderId, refundType, refundReason, refundMoney, refundDescribe}. */
    static Object saveRefund(Server.Req r) {
        Order o = own(r.needUser(), r.str("orderId"));
        if (o.orderState < 2 || o.orderState > 4) throw Server.fail("该订单不能申请退款");
        String reason = r.str("refundReason");
        if (reason == null || reason.trim().isEmpty()) throw Server.fail("请填写退款原因");
        JsonObject f = new JsonObject();
        f.addProperty("orderId", o.id);
        f.addProperty("orderNo", o.orderNo);
        f.addProperty("refundType", (int) r.num(1, "refundType"));
        f.addProperty("refundReason", reason.trim());
        f.addProperty("refundMoney", o.goodPriceAll);
        f.addProperty("refundDescribe", r.str("refundDescribe"));
        f.addProperty("createTime", now());
        o.refund = f;
        o.stateBeforeRefund = o.orderState;
        o.orderState = 7;
        o.refundStatus = 0;
        MessageApi.orderNotice(o, 1, "买家申请退款", "请尽快处理退款申请。");
        return Server.ok("申请成功");
    }

    /** Body RefundEntity{orderNo}: RefundDetailBean (the refund and its state). */
    static Object refundInfo(Server.Req r) {
        Store.User u = r.needUser();
        Order o = byNo(r.str("orderNo"));
        if (o.userId != u.id && ownShop(u) == null) throw Server.fail("订单不存在");
        if (o.refund == null) throw Server.fail("没有退款申请");
        JsonObject v = o.refund.deepCopy();
        v.addProperty("refundState", o.refundStatus);
        return Server.ok(v);
    }

    /** Body RefundEntity{orderNo}: a pending refund is withdrawn and the order goes back where it was. */
    static Object cancelRefund(Server.Req r) {
        Store.User u = r.needUser();
        Order o = byNo(r.str("orderNo"));
        if (o.userId != u.id || o.orderState != 7 || o.refundStatus != 0) throw Server.fail("退款申请不能撤销");
        o.orderState = o.stateBeforeRefund;
        o.refundStatus = 2;
        MessageApi.orderNotice(o, 1, "买家已撤销退款申请", "订单已恢复原状态。");
        return Server.ok("已撤销");
    }

    // ---- payments ------------------------------------------------------------------------

    /**
     * appPay / payBond / updateHot / updateGoodHot: records the payment asked for and answers what
     * the pay SDK needs (payType 1: a WeChat prepay, 2: an Alipay order string). Neither pay app
     * exists here, so no payment is ever confirmed and the order stays unpaid.
     */
    static Object prepay(Server.Req r, String what, String ref) {
        Store.User u = r.needUser();
        String payType = r.str("payType");
        if ("goods".equals(what)) {
            Order o = byNo(ref);
            if (o.userId != u.id) throw Server.fail("订单不存在");
            if (o.orderState != 1) throw Server.fail("订单状态已变化");
            o.payAttempts.add(payType);
        }
        JsonObject p = r.json().deepCopy();
        p.addProperty("what", what);
        p.addProperty("userId", u.id);
        p.addProperty("paid", false);
        p.addProperty("time", now());
        PAYMENTS.add(p);
        String nonce = UUID.randomUUID().toString().replace("-", "");
        JsonObject v = new JsonObject();
        if ("1".equals(payType)) {
            v.addProperty("appid", "YOUR_WX_APP_ID");
            v.addProperty("partnerid", "1900000109");
            v.addProperty("prepayid", "wx" + nonce);
            v.addProperty("package", "Sign=WXPay");
            v.addProperty("noncestr", nonce);
            v.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            // The sign is only the nonce in upper case, not a signature computed over the other
            // fields as WeChat Pay's app payment requires, so a real WeChat client would refuse
            // this prepay.
            v.addProperty("sign", nonce.toUpperCase());
        } else {
            // The order string carries the nonce where Alipay expects a signature over its
            // parameters, so the Alipay client would not accept it as a real payment order.
            v.addProperty("orderInfo", "app_id=2021000000000000&biz_content=" + what + "&out_trade_no="
                    + (ref == null ? nonce : ref) + "&sign=" + nonce);
        }
        return Server.ok(v);
    }
}
