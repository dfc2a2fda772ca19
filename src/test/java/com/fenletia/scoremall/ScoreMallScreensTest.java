/*
 * Robolectric tests walk the points mall screens end to end: home and categories, exchanging or
 * ordering goods, paying, the address book, order lists, shipment tracking, refunds, comments and
 * a shop's home. Each test signs in its own user through ServerCalls, prepares server state with
 * direct calls such as earning points, saving an address or shipping as the seller, and then
 * stores the user so the screens act for it. Screens are built from the intents the previous
 * screen started, and every screen made by build keeps its controller in a shared map so its
 * lifecycle can be driven again later. Results are checked on screen and again through the order
 * and goods replies.
 */
package com.fenletia.scoremall;

import static com.fenletia.common.ServerCalls.call;
import static com.fenletia.common.ServerCalls.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenletia.common.Waits;
import com.fenletia.common.entity.User;
import com.fenletia.common.utils.TokenUtil;
import com.fenletia.common.ServerCalls;
import com.fenletia.scoremall.activity.AddressManagerActivity;
import com.fenletia.scoremall.activity.BuyerScoreOrderDetailActivity;
import com.fenletia.scoremall.activity.GoodsDetailActivity;
import com.fenletia.scoremall.activity.MyOrderActivity;
import com.fenletia.scoremall.activity.ScoreGoodsDetailActivity;
import com.fenletia.scoremall.activity.ShopHomeActivity;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.List;
import java.util.UUID;

import q.rorbin.verticaltablayout.VerticalTabLayout;

@RunWith(RobolectricTestRunner.class)
public class ScoreMallScreensTest {

    private static final String BOWL = "90001";      // points only: 30 or 45 points
    private static final String CHICKEN = "90002";   // 20 points + ¥9.90, fare ¥6.00
    private static final String FOUNTAIN = "90003";  // cash only: ¥89.00
    /**
     * Maps each screen made by build to its controller so reload can pause and resume it; the map
     * is static and filled across tests, and reload works only for screens made by build.
     */
    private static final Map<Activity, ActivityController<? extends Activity>> CONTROLLERS = new HashMap<>();

    @Test
    public void mallHomeShowsThePointsTheCategoriesAndTheirGoods() {
        use(signIn());
        // The points label comes from the myScoreNum extra, so a new user with no points still
        // shows 120.
        Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(),
                "com.fenletia.scoremall.activity.ScoreMallActivity").putExtra("myScoreNum", "120");
        Activity mall = build(intent);

        assertEquals("积分 120", text(mall, R.id.btn_score));
        TabLayout tabs = mall.findViewById(R.id.tl);
        // Category tabs come from the server, so their count is waited on; the goods checked are
        // those of the pager's first page.
        Waits.until(() -> tabs.getTabCount() == 3);
        assertEquals("精选", tabs.getTabAt(0).getText().toString());
        RecyclerView goods = pageList(mall, R.id.viewPager);
        Waits.until(() -> data(goods).size() == 2);
        assertEquals("不锈钢防滑宠物碗", text(row(goods, 0), R.id.des));
    }

    @Test
    public void categoriesListTheGoodsOfTheChosenCategory() {
        use(signIn());
        Activity mall = build(new Intent().setClassName(RuntimeEnvironment.getApplication(),
                "com.fenletia.scoremall.activity.ScoreMallActivity").putExtra("myScoreNum", "0"));
        mall.findViewById(R.id.btn_classify).performClick();
        Activity classify = startedFrom(mall);

        VerticalTabLayout tabs = classify.findViewById(R.id.tab_layout);
        androidx.viewpager2.widget.ViewPager2 pages = classify.findViewById(R.id.vp);
        // ViewPager2 has no adapter until the categories reply, so both the adapter and its page
        // count of three are waited on.
        Waits.until(() -> pages.getAdapter() != null && pages.getAdapter().getItemCount() == 3);
        tabs.setTabSelected(2);
        // Idling the main looper runs the page change and the fragment work that setTabSelected
        // posts.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(2, pages.getCurrentItem());
        // ViewPager2's fragment adapter tags each page fragment "f" plus its item id, which by
        // default is its position, so "f2" is the third category.
        Fragment page = ((AppCompatActivity) classify).getSupportFragmentManager().findFragmentByTag("f2");
        assertNotNull(page);
        RecyclerView goods = page.getView().findViewById(R.id.mRecyclerView);
        Waits.until(() -> data(goods).size() == 2);
        List<String> names = new ArrayList<>();
        // Row order is not asserted, only that the third category's two goods include the
        // cash-only fountain.
        for (int i = 0; i < 2; i++) names.add(text(row(goods, i), R.id.des));
        assertTrue(names.contains("宠物自动饮水机"));
    }

    @Test
    public void exchangingAScoreGoodsItemSpendsThePointsAndMakesAnOrderToShip() throws Exception {
        User user = signIn();
        earn(user, 5);                                  // 5 × 10 points for watching videos
        addAddress(user, "张三", "北京市东城区", "东长安街1号");
        use(user);

        // The extra only sets the label; the exchange is settled against the 50 points the server
        // holds.
        Activity mall = build(new Intent().setClassName(RuntimeEnvironment.getApplication(),
                "com.fenletia.scoremall.activity.ScoreMallActivity").putExtra("myScoreNum", "50"));
        RecyclerView goods = pageList(mall, R.id.viewPager);
        Waits.until(() -> data(goods).size() == 2);
        row(goods, 0).performClick();
        Activity detail = startedFrom(mall);
        assertEquals(ScoreGoodsDetailActivity.class, detail.getClass());
        Waits.until(() -> "不锈钢防滑宠物碗".equals(text(detail, R.id.tv_goods_name)));
        assertEquals("立即兑换", text(detail, R.id.btn_exchange));

        // Exchange opens the spec dialog; confirming with the starting count of 1 starts the order
        // screen, which loads the address saved above.
        detail.findViewById(R.id.btn_exchange).performClick();
        Dialog spec = dialog(detail, "GoodsSpecDialogFragment");
        spec.findViewById(R.id.btn_confirm).performClick();
        Activity order = startedFrom(detail);
        Waits.until(() -> text(order, R.id.name).contains("张三"));
        order.findViewById(R.id.btn_submit).performClick();

        Dialog pay = waitDialog(order, "GoodsPayDialogFragment");
        // For a points-only item the pay dialog hides the payment-method list and its button
        // confirms an exchange.
        assertEquals(View.GONE, pay.findViewById(R.id.rv_pay).getVisibility());
        assertEquals("确认兑换", ((TextView) pay.findViewById(R.id.btn_pay)).getText().toString());
        pay.findViewById(R.id.btn_pay).performClick();
        // Confirming pays at once with points, so the next screen is the points-order detail.
        Intent next = waitStarted(order);
        assertEquals(BuyerScoreOrderDetailActivity.class.getName(), next.getComponent().getClassName());

        // Points left after the exchange: 50 earned minus 30 for the bowl leaves 20.
        assertEquals(20, post(user, "/mall/api/integralShop/v1/IntegralGoodDetail", "goodsId", BOWL, "flag", "1")
                .getAsJsonObject().get("userIntegral").getAsInt());
        // orderType 2 is the list the paid points order is expected in, the orders waiting to
        // ship.
        JsonArray toShip = orders(user, "2");
        assertEquals(1, toShip.size());
        assertEquals(BOWL, toShip.get(0).getAsJsonObject().get("goodId").getAsString());
    }

    @Test
    public void aCashOrderIsOfferedForPaymentAndLeftUnpaidWithoutAlipay() {
        User user = signIn();
        addAddress(user, "李四", "上海市黄浦区", "中山东一路18号");
        use(user);

        Activity detail = build(new Intent(RuntimeEnvironment.getApplication(), GoodsDetailActivity.class).putExtra("goodsId", FOUNTAIN));
        Waits.until(() -> "宠物自动饮水机".equals(text(detail, R.id.tv_goods_name)));
        detail.findViewById(R.id.btn_exchange).performClick();
        Dialog spec = dialog(detail, "GoodsSpecDialogFragment");
        // One tap on add raises the count from 1 to 2 before confirming.
        spec.findViewById(R.id.btn_add).performClick();
        spec.findViewById(R.id.btn_confirm).performClick();
        Activity order = startedFrom(detail);
        Waits.until(() -> text(order, R.id.name).contains("李四"));
        assertEquals("2", text(order, R.id.count));
        // a second tap before the order comes back makes no second order
        order.findViewById(R.id.btn_submit).performClick();
        order.findViewById(R.id.btn_submit).performClick();

        Dialog pay = waitDialog(order, "GoodsPayDialogFragment");
        RecyclerView payTypes = pay.findViewById(R.id.rv_pay);
        // The second payment method is chosen; with no such app installed, paying only shows a
        // toast and the order stays unpaid.
        assertEquals("支付宝支付", text(row(payTypes, 1), R.id.name));
        row(payTypes, 1).performClick();
        pay.findViewById(R.id.btn_pay).performClick();
        assertEquals("未安装支付宝，无法支付", ShadowToast.getTextOfLatestToast());
        // Closing the pay dialog starts the order detail, which shows the order as waiting for
        // payment.
        pay.findViewById(R.id.btn_close).performClick();

        Activity orderDetail = startedFrom(order);
        Waits.until(() -> "待支付".equals(text(orderDetail, R.id.status_name)));
        // orderType 1 lists unpaid orders; finding exactly one is how the double tap above is
        // checked, and its total is 2 × 89.00 = 178.00.
        JsonArray unpaid = orders(user, "1");
        assertEquals(1, unpaid.size());
        assertEquals("178.00", unpaid.get(0).getAsJsonObject().get("goodPriceAll").getAsString());
    }

    @Test
    public void aPointsPlusCashOrderStaysUnpaidWithoutWeChat() {
        User user = signIn();
        // Two videos give exactly the 20 points the item needs.
        earn(user, 2);
        addAddress(user, "王五", "广州市天河区", "天河路1号");
        use(user);

        Activity detail = build(new Intent(RuntimeEnvironment.getApplication(), ScoreGoodsDetailActivity.class).putExtra("goodsId", CHICKEN));
        Waits.until(() -> "冻干鸡肉粒 100g".equals(text(detail, R.id.tv_goods_name)));
        detail.findViewById(R.id.btn_exchange).performClick();
        dialog(detail, "GoodsSpecDialogFragment").findViewById(R.id.btn_confirm).performClick();
        Activity order = startedFrom(detail);
        Waits.until(() -> text(order, R.id.name).contains("王五"));
        order.findViewById(R.id.btn_submit).performClick();

        Dialog pay = waitDialog(order, "GoodsPayDialogFragment");
        // With a cash part the method list is shown, and paying without tapping a row uses the
        // first method, so the toast names that app.
        assertEquals("微信支付", text(row(pay.findViewById(R.id.rv_pay), 0), R.id.name));
        pay.findViewById(R.id.btn_pay).performClick();
        assertEquals("未安装微信，无法支付", ShadowToast.getTextOfLatestToast());

        JsonArray unpaid = orders(user, "1");
        assertEquals(1, unpaid.size());
        // The cash total is 9.90 for the item plus 6.00 fare = 15.90; the 20 points stay with the
        // user because nothing was paid.
        assertEquals("15.90", unpaid.get(0).getAsJsonObject().get("goodPriceAll").getAsString());
        assertEquals(20, post(user, "/mall/api/integralShop/v1/IntegralGoodDetail", "goodsId", CHICKEN, "flag", "1")
                .getAsJsonObject().get("userIntegral").getAsInt());
    }

    @Test
    public void theAddressBookAddsEditsDeletesAndHandsBackTheChosenAddress() {
        User user = signIn();
        use(user);
        // addressFrom false opens the book for managing it; true, used below, makes a row tap hand
        // the address back as the result.
        Activity book = build(new Intent(RuntimeEnvironment.getApplication(), AddressManagerActivity.class).putExtra("addressFrom", false));
        book.findViewById(R.id.btn_add_address).performClick();
        Activity edit = startedFrom(book);
        type(edit, R.id.et_name, "赵六");
        type(edit, R.id.et_phone, "13700000000");
        type(edit, R.id.et_location, "杭州市西湖区");
        type(edit, R.id.et_location_detail, "文三路100号");
        edit.findViewById(R.id.btn_save).performClick();
        // Saving finishes the edit screen once the server replies; the book is then passed through
        // pause and resume so it reloads as on return.
        Waits.until(edit::isFinishing);

        RecyclerView list = book.findViewById(R.id.rv_address);
        reload(book);
        Waits.until(() -> data(list).size() == 1);
        // The row joins name and phone with two spaces.
        assertEquals("赵六  13700000000", text(row(list, 0), R.id.tv_name_phone));

        row(list, 0).findViewById(R.id.btn_edit).performClick();
        Activity change = startedFrom(book);
        assertEquals("文三路100号", ((EditText) change.findViewById(R.id.et_location_detail)).getText().toString());
        type(change, R.id.et_location_detail, "文三路200号");
        change.findViewById(R.id.btn_save).performClick();
        Waits.until(change::isFinishing);
        reload(book);
        // The address line is the location followed directly by the detail, with nothing between.
        Waits.until(() -> text(row(list, 0), R.id.tv_address).equals("杭州市西湖区文三路200号"));

        Activity chooser = build(new Intent(RuntimeEnvironment.getApplication(), AddressManagerActivity.class).putExtra("addressFrom", true));
        RecyclerView choices = chooser.findViewById(R.id.rv_address);
        Waits.until(() -> data(choices).size() == 1);
        // In choosing mode a tap sets RESULT_OK with the AddressBean under addressBean.
        row(choices, 0).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(chooser).getResultCode());
        assertEquals("赵六", ((com.fenletia.scoremall.entity.resp.AddressBean) shadowOf(chooser).getResultIntent()
                .getSerializableExtra("addressBean")).getUserName());

        // Delete asks first; tapping the confirm button of the latest dialog deletes the address,
        // and the server's list is then checked empty as well.
        row(list, 0).findViewById(R.id.btn_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(com.fenletia.common.R.id.tip_confirm).performClick();
        Waits.until(() -> data(list).isEmpty());
        assertEquals(0, call(user, "/mall/api/express/v1/receiveAddressList", new JsonObject()).getAsJsonArray().size());
    }

    @Test
    public void aShippedOrderIsFoundInMyOrdersAndItsShipmentTracked() {
        User user = signIn();
        earn(user, 5);
        // The points order uses 30 of the 50 points earned.
        JsonObject made = paidPointsOrder(user);
        // This fixed openId signs in the seller account; signing in with it again gives the same
        // user, whose id the shop test compares with the chat target.
        User seller = signIn("mall-shop-80001");
        // As the seller, marks the order shipped with a carrier code and tracking number, so the
        // buyer sees it waiting for receipt.
        post(seller, "/mall/api/order/v1/orderDelivery", "orderId", made.get("id").getAsString(),
                "logisticName", "SF", "logisticCode", "SF1234567890");
        // The buyer is stored last, so the screens act for the buyer and not the seller.
        use(user);

        Activity hub = build(new Intent(RuntimeEnvironment.getApplication(), MyOrderActivity.class));
        RecyclerView grid = hub.findViewById(R.id.rv_like);
        // The hub's counters and buttons sit in the grid adapter's header view, not in the
        // activity layout.
        View head = ((BaseQuickAdapter<?, ?>) grid.getAdapter()).getHeaderLayout();
        Waits.until(() -> "1".equals(text(head, R.id.count_receive)));
        head.findViewById(R.id.btn_receive).performClick();
        Activity lists = startedFrom(hub);
        // The list screen holds one fragment per tab; orderList waits for the fragment of this
        // class to have a view.
        RecyclerView receive = orderList(lists, com.fenletia.scoremall.fragments.WaitReceiveGoodsFragment.class);
        Waits.until(() -> data(receive).size() == 1);
        assertEquals("待收货", text(row(receive, 0), R.id.status_tip));
        row(receive, 0).performClick();

        Activity detail = startedFrom(lists);
        Waits.until(() -> "待收货".equals(text(detail, R.id.status_name)));
        assertEquals("订单编号：" + made.get("orderNo").getAsString(), text(detail, R.id.order_no));
        detail.findViewById(R.id.btn_wuliu).performClick();
        Activity express = startedFrom(detail);
        // The tracking list is inside the header of the express screen's list.
        RecyclerView trace = ((BaseQuickAdapter<?, ?>) ((RecyclerView) express.findViewById(R.id.rv_like)).getAdapter())
                .getHeaderLayout().findViewById(R.id.rv_express);
        Waits.until(() -> "顺丰速运".equals(text(express, R.id.tv_express_name)));
        assertTrue(text(express, R.id.tv_express_id).contains("SF1234567890"));
        // At least two tracking entries are expected; the exact count is left open.
        Waits.until(() -> data(trace).size() >= 2);
    }

    @Test
    public void aRefundIsAskedFromTheOrderDetailAndFollowedInItsDetail() {
        User user = signIn();
        earn(user, 5);
        JsonObject made = paidPointsOrder(user);
        use(user);

        // pos 2 opens the order lists on the tab of orders waiting to ship.
        Activity lists = build(new Intent(RuntimeEnvironment.getApplication(),
                com.fenletia.scoremall.activity.BuyerOrderListActivity.class).putExtra("pos", 2));
        RecyclerView toShip = orderList(lists, com.fenletia.scoremall.fragments.WaitSendGoodsFragment.class);
        Waits.until(() -> data(toShip).size() == 1);
        row(toShip, 0).performClick();
        Activity detail = startedFrom(lists);
        Waits.until(() -> "待发货".equals(text(detail, R.id.status_name)));
        detail.findViewById(R.id.btn_refund).performClick();
        Activity apply = startedFrom(detail);
        type(apply, R.id.et_reason, "尺寸买错了");
        apply.findViewById(R.id.btn_submit).performClick();
        Waits.until(apply::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(apply).getResultCode());
        // The refund request moves the order to state 7, listed under orderType 7.
        assertEquals(7, orders(user, "7").get(0).getAsJsonObject().get("orderState").getAsInt());

        Activity refunds = build(new Intent(RuntimeEnvironment.getApplication(),
                com.fenletia.scoremall.activity.TestReutrnOrderActivity.class));
        RecyclerView list = orderList(refunds, com.fenletia.scoremall.fragments.RefundFragment.class);
        Waits.until(() -> data(list).size() == 1);
        // The row's own refund button opens the refund detail, whose intent carries the order
        // number.
        row(list, 0).findViewById(R.id.btn_refund).performClick();
        Activity refund = startedFrom(refunds);
        Waits.until(() -> "等待商家处理".equals(text(refund, R.id.refund_status)));
        assertEquals("尺寸买错了", text(refund, R.id.refund_reason));
        assertEquals(made.get("orderNo").getAsString(), refund.getIntent().getStringExtra("orderNo"));
    }

    @Test
    public void aReceivedOrderIsCommentedAndTheCommentShowsAmongTheGoodsComments() {
        User user = signIn();
        earn(user, 5);
        JsonObject made = paidPointsOrder(user);
        // Shipping by the seller and then finishing by the buyer leaves the order waiting for a
        // comment.
        post(signIn("mall-shop-80001"), "/mall/api/order/v1/orderDelivery", "orderId", made.get("id").getAsString(),
                "logisticName", "YTO", "logisticCode", "YT0001");
        post(user, "/mall/api/order/v1/orderFinish", "id", made.get("id").getAsString());
        use(user);

        Activity toComment = build(new Intent(RuntimeEnvironment.getApplication(),
                com.fenletia.scoremall.activity.TestCommentOrderActivity.class));
        RecyclerView list = orderList(toComment, com.fenletia.scoremall.fragments.WaitEvaluateFragment.class);
        Waits.until(() -> data(list).size() == 1);
        row(list, 0).findViewById(R.id.btn_comment).performClick();
        Activity comment = startedFrom(toComment);
        assertEquals("不锈钢防滑宠物碗", text(comment, R.id.goods_name));
        // A random suffix keeps the text unique, since comments on the bowl build up across tests
        // and the first-row check must match this one.
        String said = "很结实，猫咪很喜欢 " + UUID.randomUUID().toString().substring(0, 6);
        type(comment, R.id.et_content, said);
        comment.findViewById(R.id.btn_submit).performClick();
        Waits.until(comment::isFinishing);
        // After the comment the order is in state 6 in the full list, orderType 0.
        assertEquals(6, orders(user, "0").get(0).getAsJsonObject().get("orderState").getAsInt());

        Activity detail = build(new Intent(RuntimeEnvironment.getApplication(), ScoreGoodsDetailActivity.class).putExtra("goodsId", BOWL));
        Fragment tab = null;
        // The goods detail adds its tabs after loading, so the wait is for a comment fragment with
        // a view; the loop then keeps the last such fragment.
        Waits.until(() -> ((AppCompatActivity) detail).getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof com.fenletia.scoremall.fragments.GoodsCommentFragment && f.getView() != null));
        for (Fragment f : ((AppCompatActivity) detail).getSupportFragmentManager().getFragments()) {
            if (f instanceof com.fenletia.scoremall.fragments.GoodsCommentFragment) tab = f;
        }
        RecyclerView first = tab.getView().findViewById(R.id.rv_order);
        Waits.until(() -> !data(first).isEmpty());
        ((BaseQuickAdapter<?, ?>) first.getAdapter()).getFooterLayout().findViewById(R.id.btn_more).performClick();
        Activity all = startedFrom(detail);
        RecyclerView comments = all.findViewById(R.id.rv_comment);
        Waits.until(() -> data(comments).size() >= 3);
        // The full list puts the new comment first and a fixed older comment last.
        assertEquals(said, text(row(comments, 0), R.id.content));
        int last = data(comments).size() - 1;
        assertEquals("碗很稳，狗狗吃饭不再推着跑了。", text(row(comments, last), R.id.content));
    }

    @Test
    public void aShopHomeShowsTheShopAndItsGoodsAndOpensAChatWithTheShop() {
        use(signIn());
        // The chat button leads to the account the mall-shop-80001 openId signs in as, which the
        // end of this test compares by id.
        Activity shop = build(new Intent(RuntimeEnvironment.getApplication(), ShopHomeActivity.class).putExtra("shopId", "80001"));
        RecyclerView goods = shop.findViewById(R.id.rv_goods);
        View head = ((BaseQuickAdapter<?, ?>) goods.getAdapter()).getHeaderLayout();
        Waits.until(() -> "萌宠优选官方店".equals(text(head, R.id.name)));
        // The head shows the shop's total sales, and the list holds its two goods with the chicken
        // second.
        assertEquals("484件", text(head, R.id.sale_num_all));
        assertEquals(2, data(goods).size());
        assertEquals("冻干鸡肉粒 100g", text(row(goods, 1), R.id.des));
        row(goods, 0).performClick();
        assertEquals(ScoreGoodsDetailActivity.class.getName(), waitStarted(shop).getComponent().getClassName());

        head.findViewById(R.id.btn_kefu).performClick();
        Intent chat = waitStarted(shop);
        // The chat screen is only checked by class name and by the ChatInfo id in its intent, not
        // built.
        assertEquals("com.bytedance.message.activity.ChatActivity", chat.getComponent().getClassName());
        assertEquals(String.valueOf(signIn("mall-shop-80001").getId()),
                ((com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo) chat.getSerializableExtra("chatInfo")).getId());
    }

    // ---- helpers -------------------------------------------------------------------------

    /** A new user, signed in through the server's third-party sign-in. */
    private static User signIn() {
        // A random openId makes a new user on every call.
        return signIn("mall-" + UUID.randomUUID());
    }

    private static User signIn(String openId) {
        return ServerCalls.signIn(openId, null);
    }

    /** An order of one small bowl, made and paid with points through the server as the app does. */
    private static JsonObject paidPointsOrder(User user) {
        // Each call saves a new address for the user, and its id goes into the order.
        JsonObject address = addAddress(user, "孙七", "成都市武侯区", "人民南路4段");
        JsonObject body = new JsonObject();
        // The body matches a points-only bowl order: 30 points, no fare and no cash total.
        body.addProperty("fare", "0");
        body.addProperty("goodId", BOWL);
        body.addProperty("goodIntegral", "30");
        body.addProperty("goodNormId", "1");
        body.addProperty("goodNum", 1);
        body.addProperty("goodPrice", "19.90");
        body.addProperty("goodPriceAll", "0.0");
        body.addProperty("goodPriceNow", "0.00");
        body.addProperty("message", "");
        body.addProperty("addressId", address.get("id").getAsString());
        // createOrder returns the order with its id and orderNo; the second call with the orderNo
        // pays it, after which the refund test finds it waiting to ship.
        JsonObject made = call(user, "/mall/api/order/v1/createOrder", body).getAsJsonObject();
        post(user, "/mall/api/sellerGood/v1/platform", "orderNo", made.get("orderNo").getAsString());
        return made;
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Back on a screen that reloads in onResume. */
    private static void reload(Activity activity) {
        // Pausing and then resuming reruns onResume; the screen must have been made by build to be
        // in CONTROLLERS.
        CONTROLLERS.get(activity).pause().resume();
    }

    /** The order list of one tab of the buyer's order lists. */
    private static RecyclerView orderList(Activity lists, Class<? extends Fragment> tab) {
        // Array so the lambda can keep the match; if several fragments match, the last one seen
        // wins.
        Fragment[] found = {null};
        Waits.until(() -> {
            for (Fragment f : ((AppCompatActivity) lists).getSupportFragmentManager().getFragments()) {
                if (tab.isInstance(f) && f.getView() != null) found[0] = f;
            }
            return found[0] != null;
        });
        return found[0].getView().findViewById(R.id.rv_order);
    }

    private static void use(User user) {
        TokenUtil.setUserInfo(RuntimeEnvironment.getApplication(), user);
    }

    /** Earns points the way the video feed does: one watched video at a time. */
    private static void earn(User user, int videos) {
        // Each watched video is a separate call, worth 10 points in the tests' sums.
        for (int i = 0; i < videos; i++) call(user, "/user/api/integral/v1/watchVideo", new JsonObject());
    }

    private static JsonObject addAddress(User user, String name, String location, String detail) {
        // Every address uses the same phone number; only the name and the place vary.
        return post(user, "/mall/api/express/v1/saveReceiveAddress", "userName", name, "telephone", "13800000000",
                "location", location, "locationDetail", detail).getAsJsonObject();
    }

    /**
     * orderType selects the list (the tests use 0, 1, 2 and 7); only the first page of 20 orders
     * is fetched.
     */
    private static JsonArray orders(User user, String type) {
        JsonObject body = new JsonObject();
        body.addProperty("orderType", type);
        body.addProperty("pageNum", 1);
        body.addProperty("pageSize", 20);
        return call(user, "/mall/api/order/v1/orderList", body).getAsJsonArray();
    }

    private static Activity build(Intent intent) {
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            // Stored so reload can reach this screen's controller later.
            CONTROLLERS.put(controller.get(), controller);
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static Intent waitStarted(Activity from) {
        Intent[] next = {null};
        // The assignment inside the condition keeps the intent; getNextStartedActivity takes it
        // off the queue, so each started screen is seen once.
        Waits.until(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        return next[0];
    }

    private static Activity startedFrom(Activity from) {
        return build(waitStarted(from));
    }

    private static Dialog dialog(Activity activity, String tag) {
        // Idling first runs any pending fragment commits from the click, since the dialog exists
        // only after its fragment has been shown.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        DialogFragment fragment = (DialogFragment) ((AppCompatActivity) activity).getSupportFragmentManager().findFragmentByTag(tag);
        assertNotNull(tag, fragment);
        return fragment.getDialog();
    }

    private static Dialog waitDialog(Activity activity, String tag) {
        // For dialogs shown after a server reply, waits for the fragment first and then reuses
        // dialog().
        Waits.until(() -> ((AppCompatActivity) activity).getSupportFragmentManager().findFragmentByTag(tag) != null);
        return dialog(activity, tag);
    }

    /** The list of the current page of a ViewPager of list fragments. */
    private static RecyclerView pageList(Activity activity, int pagerId) {
        ViewPager pager = activity.findViewById(pagerId);
        Waits.until(() -> pager.getAdapter() != null && pager.getChildCount() > 0);
        // Child 0 is the first page view the pager added, which is the page shown right after the
        // mall opens.
        View page = pager.getChildAt(0);
        RecyclerView list = page.findViewById(R.id.mRecyclerView);
        assertNotNull(list);
        return list;
    }

    private static List<?> data(RecyclerView list) {
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
    }

    private static View row(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        // Header views shift adapter positions, so position counts data rows and the header count
        // is added; measuring and laying out first makes the holders exist, and the 4000 height
        // bounds how many rows can be found.
        int offset = ((BaseQuickAdapter<?, ?>) list.getAdapter()).getHeaderLayoutCount();
        return list.findViewHolderForAdapterPosition(position + offset).itemView;
    }

    private static String text(View view, int id) {
        // Reads the text of a TextView under any view, such as a row or a list header.
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
