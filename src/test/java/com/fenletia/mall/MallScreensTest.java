/*
 * Robolectric tests of the mall screens against the server. Each test signs in new users and seeds
 * state with direct API calls, such as addresses, orders, identity checks, shop applications and
 * goods. It then stores the user with use() and builds screens from intents to check what they
 * show and what the server holds afterwards. Navigation is followed by waitStarted, which takes
 * the next started intent, and build, which creates the activity class named in it. Lists are read
 * from BaseQuickAdapter data, and rows are read after a forced layout offset by header views.
 * ServerCalls.call fails the test on any reply code other than 200.
 */
package com.fenletia.mall;

import static com.fenletia.common.ServerCalls.call;
import static com.fenletia.common.ServerCalls.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenletia.common.Waits;
import com.fenletia.common.entity.User;
import com.fenletia.common.utils.TokenUtil;
import com.fenletia.common.ServerCalls;
import com.fenletia.mall.activity.MallClassActivity;
import com.fenletia.mall.activity.MallSearchActivity;
import com.fenletia.mall.activity.SellerAddGoodsActivity;
import com.fenletia.mall.activity.SellerManageGoodsActivity;
import com.fenletia.mall.activity.ShopApplyActivity;
import com.fenletia.mall.activity.ShopApplyBondActivity;
import com.fenletia.mall.adapter.AddGoodsTitleAdapter;
import com.google.gson.Gson;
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

import java.io.File;
import java.io.FileOutputStream;
import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
public class MallScreensTest {

    private static final String FOUNTAIN = "90003";  // cash goods of seeded shop 80002: ¥89.00

    @Test
    public void buyerHubShowsTheShopStateAndTheOrdersToPay() {
        User buyer = signIn();
        // The saved address comes back as an object whose id the order needs.
        JsonObject address = post(buyer, "/mall/api/express/v1/saveReceiveAddress", "userName", "李四",
                "telephone", "13800000000", "location", "北京市", "locationDetail", "东长安街1号").getAsJsonObject();
        JsonObject order = new JsonObject();
        order.addProperty("goodId", FOUNTAIN);
        order.addProperty("goodNormId", 1);
        order.addProperty("goodNum", 1);
        order.addProperty("addressId", address.get("id").getAsString());
        // The order is created and left unpaid, which is what the hub's count_pay shows as 1.
        String made = call(buyer, "/mall/api/order/v1/createOrder", order).getAsJsonObject().get("id").getAsString();
        // The buyer is stored after seeding, because the seeding calls carry the token themselves
        // and only the screens need the stored user.
        use(buyer);

        ActivityController<com.fenletia.mall.activity.BuyerActivity> controller =
                Robolectric.buildActivity(com.fenletia.mall.activity.BuyerActivity.class).setup();
        Activity hub = controller.get();
        // The counts arrive asynchronously, so the test waits for the text 1 before checking
        // visibility.
        Waits.until(() -> "1".equals(text(hub, R.id.count_pay)));
        assertEquals(View.VISIBLE, hub.findViewById(R.id.count_pay).getVisibility());
        assertEquals("我要开店", text(hub, R.id.tv_shop));
        assertEquals(buyer.getUserName(), text(hub, R.id.name));

        // once the order is cancelled, the count is hidden when the counts reload on resume
        post(buyer, "/mall/api/order/v1/orderCancel", "id", made);
        controller.pause().resume();
        // Any state other than VISIBLE is accepted, whether GONE or INVISIBLE.
        Waits.until(() -> hub.findViewById(R.id.count_pay).getVisibility() != View.VISIBLE);
    }

    @Test
    public void openingAShopAppliesOpensItAndOffersTheBondUnpaid() {
        User user = signIn();
        // The identity check must be saved before applying, and the apply screen's tv_name shows
        // the name that verify sent.
        verify(user);
        use(user);
        Activity hub = build(new Intent().setClassName(RuntimeEnvironment.getApplication(),
                "com.fenletia.mall.activity.BuyerActivity"));
        // Idling the main looper lets the hub's queued startup work run before the button is
        // clicked.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        hub.findViewById(R.id.btn_open).performClick();
        Intent applyIntent = waitStarted(hub);
        assertEquals(ShopApplyActivity.class.getName(), applyIntent.getComponent().getClassName());
        Activity apply = build(applyIntent);
        assertEquals("王五", text(apply, R.id.tv_name));

        ((EditText) apply.findViewById(R.id.shop_name)).setText("王五的宠物小店");
        ((EditText) apply.findViewById(R.id.phone)).setText("13900000000");
        ((EditText) apply.findViewById(R.id.address)).setText("朝阳路8号");
        apply.findViewById(R.id.btn_goods_class).performClick();
        Intent classIntent = waitStarted(apply);
        Activity classes = build(classIntent);
        RecyclerView list = classes.findViewById(R.id.recyclerView);
        // The class list loads asynchronously, and exactly two classes are expected.
        Waits.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        layout(list);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        classes.findViewById(R.id.btn_submit).performClick();
        // btn_submit sets RESULT_OK and a result intent on the class screen.
        assertEquals(Activity.RESULT_OK, shadowOf(classes).getResultCode());
        // The two activities were built separately, so the class screen's result is handed back to
        // the apply screen by hand.
        shadowOf(apply).receiveResult(classIntent, Activity.RESULT_OK, shadowOf(classes).getResultIntent());
        assertEquals("食品", text(apply, R.id.goods_class_name));

        apply.findViewById(R.id.btn_submit).performClick();
        Intent bondIntent = waitStarted(apply);
        assertEquals(ShopApplyBondActivity.class.getName(), bondIntent.getComponent().getClassName());
        Activity bond = build(bondIntent);
        assertEquals("¥500.00", text(bond, R.id.bond));
        bond.findViewById(R.id.btn_submit).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Pressing submit on the bond screen only shows the pay dialog fragment; nothing is paid
        // in this test.
        assertNotNull(((AppCompatActivity) bond).getSupportFragmentManager().findFragmentByTag("GoodsPayDialogFragment"));

        // The server then reports shop state 1 and bond state 0, and holds the shop name typed on
        // the apply screen.
        assertEquals(1, call(user, "/mall/api/shop/v1/shopState", new JsonObject()).getAsJsonObject().get("state").getAsInt());
        assertEquals(0, call(user, "/mall/api/shop/v1/bondState", new JsonObject()).getAsJsonObject().get("state").getAsInt());
        assertEquals("王五的宠物小店", call(user, "/mall/api/shop/v1/shopApplyInfo", new JsonObject())
                .getAsJsonObject().get("shopName").getAsString());
    }

    @Test
    public void mallHomeShowsTheFeedAndTheClassesAndSearchFindsGoods() {
        use(signIn());
        Activity home = build(new Intent().setClassName(RuntimeEnvironment.getApplication(),
                "com.fenletia.mall.activity.ShopHomeTestActivity"));
        RecyclerView feed = home.findViewById(R.id.rv_goods);
        // Waiting for at least one item keeps the check independent of how many goods are seeded.
        Waits.until(() -> data(feed).size() >= 1);
        RecyclerView classes = home.findViewById(R.id.recyclerView_class);
        Waits.until(() -> classes.getAdapter() != null && classes.getAdapter().getItemCount() == 2);
        layout(classes);
        assertEquals("食品", text(classes.findViewHolderForAdapterPosition(0).itemView, R.id.name));
        ImageView icon = classes.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.icon);
        // The class icon loads asynchronously, so the test waits for a drawable to be set.
        Waits.until(() -> icon.getDrawable() != null);

        home.findViewById(R.id.btn_search).performClick();
        Intent next = waitStarted(home);
        assertEquals(MallSearchActivity.class.getName(), next.getComponent().getClassName());
        Activity search = build(next);
        ((EditText) search.findViewById(R.id.content)).setText("冻干");
        search.findViewById(R.id.btn_search).performClick();
        RecyclerView found = search.findViewById(R.id.rv_goods);
        // The keyword 冻干 must match exactly one seeded goods item.
        Waits.until(() -> data(found).size() == 1);
        assertEquals("冻干鸡肉粒 100g", text(row(found, 0), R.id.name));
    }

    @Test
    public void classGoodsShowTheSubClassTabsAndSortByPrice() {
        use(signIn());
        // className and classId tell the screen which class to list.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MallClassActivity.class)
                .putExtra("className", "用品").putExtra("classId", "101");
        Activity mall = build(intent);
        RecyclerView goods = mall.findViewById(R.id.rv_goods);
        // the first load lists every goods item; the first tab's list then takes its place
        Waits.until(() -> data(goods).size() >= 2 && !names(goods).contains("冻干鸡肉粒 100g"));
        assertTrue(names(goods).contains("宠物自动饮水机"));   // 宠物用品, the first tab of 用品

        mall.findViewById(R.id.btn_price).performClick();     // lowest price first
        Waits.until(() -> ascending(goods));
        // Pressing price sorting turns the price label orange and shows the up arrow. The arrow is
        // compared by constant state because each getDrawable call returns a new instance.
        assertEquals(mall.getColor(R.color.orange), ((TextView) mall.findViewById(R.id.tv_price)).getCurrentTextColor());
        assertEquals(mall.getDrawable(R.mipmap.icon_mall_up).getConstantState(),
                ((android.widget.ImageView) mall.findViewById(R.id.img_price)).getDrawable().getConstantState());
    }

    private static boolean ascending(RecyclerView goods) {
        // last starts at -1 so the first price is never lower. Prices 29.00, 59.00, 89.00 pass,
        // while 89.00 followed by 59.00 fails.
        double last = -1;
        for (Object o : data(goods)) {
            // Each item must be a GoodsListBean with a numeric nowPrice; otherwise the cast or
            // Double.parseDouble throws out of the wait.
            double price = Double.parseDouble(((com.fenletia.mall.entity.resp.GoodsListBean) o).getNowPrice());
            if (price < last) return false;
            last = price;
        }
        // Fewer than two items returns false, so the wait keeps polling until a real sorted list
        // has loaded.
        return data(goods).size() >= 2;
    }

    @Test
    public void sellerAddsAGoodsItemThatWaitsUnderReviewThenGoesOnSale() throws Exception {
        User seller = signIn();
        // openShop verifies the seller and applies for a shop, so the goods screens have a shop to
        // add to.
        openShop(seller);
        use(seller);
        Activity add = build(new Intent(RuntimeEnvironment.getApplication(), SellerAddGoodsActivity.class));

        add.findViewById(R.id.btn_goods_class).performClick();
        Intent classIntent = waitStarted(add);
        Activity choose = build(classIntent);
        RecyclerView right = choose.findViewById(R.id.recyclerView_right);
        Waits.until(() -> right.getAdapter().getItemCount() == 6);  // 宠物食品: 3 kinds, 营养保健: 1
        layout(right);
        right.findViewHolderForAdapterPosition(1).itemView.performClick();   // 狗粮
        // The chosen class is handed back by hand, as in the shop application test.
        shadowOf(add).receiveResult(classIntent, Activity.RESULT_OK, shadowOf(choose).getResultIntent());
        assertEquals("狗粮", text(add, R.id.goods_class_name));

        // Six characters of a UUID keep the goods name unique, so the later keyword search finds
        // only this item.
        String name = "测试鸡肉狗粮 " + UUID.randomUUID().toString().substring(0, 6);
        ((EditText) add.findViewById(R.id.goods_title)).setText(name);
        ((EditText) add.findViewById(R.id.goods_detail)).setText("鸡肉为主，适合成犬");
        RecyclerView titleImages = add.findViewById(R.id.recyclerView_title);
        ((AddGoodsTitleAdapter) titleImages.getAdapter()).setImageFile(1, picture());   // as the picker hands it back
        RecyclerView specs = add.findViewById(R.id.recyclerView_spec);
        layout(specs);
        // The first spec row is filled in. Its price 59.00 is what the server must then store as
        // the goods price.
        View spec = specs.findViewHolderForAdapterPosition(0).itemView;
        ((EditText) spec.findViewById(R.id.name)).setText("2kg");
        ((EditText) spec.findViewById(R.id.num)).setText("20");
        ((EditText) spec.findViewById(R.id.price)).setText("59.00");
        ((EditText) spec.findViewById(R.id.origin_price)).setText("79.00");
        add.findViewById(R.id.btn_submit).performClick();
        // Submitting uploads and saves the goods item, and the screen finishes once the server has
        // answered.
        Waits.until(add::isFinishing);

        // The seller is new, so state 2 holds only this item right after adding. Its thumb
        // starting with https shows that the picture was uploaded.
        JsonObject item = sellerGoods(seller, 2).get(0).getAsJsonObject();
        assertEquals(name, item.get("goodName").getAsString());
        assertEquals("59.00", item.get("price").getAsString());
        assertTrue(item.get("thumb").getAsString().startsWith("https://"));

        // the review rule: on sale once it has waited ten seconds under review, then buyers find it
        Waits.until(() -> sellerGoods(seller, 1).size() == 1);
        JsonObject search = new JsonObject();
        search.addProperty("keyword", name);
        // A different, newly signed-in user searches by the unique name and must find exactly one
        // item.
        assertEquals(1, call(signIn(), "/mall/api/goods/v1/goodsList", search).getAsJsonArray().size());

        // on sale, it can be picked among the shop's hot goods
        Activity hot = build(new Intent(RuntimeEnvironment.getApplication(), com.fenletia.mall.activity.HotGoodsActivity.class));
        RecyclerView hotGoods = hot.findViewById(R.id.rv_goods);
        Waits.until(() -> data(hotGoods).size() == 1);
        row(hotGoods, 0).performClick();
        hot.findViewById(R.id.btn_sure).performClick();
        // Picking the row and pressing btn_sure returns the item's name in the result intent.
        assertEquals(name, shadowOf(hot).getResultIntent().getStringExtra("goodsName"));
    }

    @Test
    public void sellerGoodsListsShowUnderReviewOnSaleAndOffShelf() {
        User seller = signIn();
        openShop(seller);
        // The seller is new, so addGoods returns this first item's id because it is the only one
        // in state 2.
        String id = addGoods(seller, "猫抓板 " + UUID.randomUUID().toString().substring(0, 6));
        addGoods(seller, "逗猫棒 " + UUID.randomUUID().toString().substring(0, 6));
        use(seller);
        ActivityController<SellerManageGoodsActivity> controller = Robolectric.buildActivity(SellerManageGoodsActivity.class).setup();
        Activity manage = controller.get();
        ViewPager pager = manage.findViewById(R.id.viewPager);
        // The page's list is fetched before the pager moves to it, so the wait below sees the list
        // fill in.
        RecyclerView review = list(pager, 1);
        pager.setCurrentItem(1);
        Waits.until(() -> data(review).size() == 2);
        assertEquals("审核中", text(row(review, 0), R.id.status));
        // under review, a row opens for editing and can be deleted (newest first)
        row(review, 1).findViewById(R.id.btn_edit).performClick();
        assertEquals(id, waitStarted(manage).getStringExtra("goodsId"));
        row(review, 0).findViewById(R.id.btn_del).performClick();
        // Deleting asks for confirmation in a dialog, and the list shrinks only after tip_confirm
        // is pressed.
        ShadowDialog.getLatestDialog().findViewById(R.id.tip_confirm).performClick();
        Waits.until(() -> data(review).size() == 1);

        Waits.until(() -> sellerGoods(seller, 1).size() == 1);   // the deleted one never goes on sale
        controller.pause().resume();                   // the tabs reload on resume
        RecyclerView onSale = list(pager, 0);
        Waits.until(() -> data(onSale).size() == 1);
        // btn_xiajia takes the on-sale item off the shelf, so the on-sale list empties.
        row(onSale, 0).findViewById(R.id.btn_xiajia).performClick();
        Waits.until(() -> data(onSale).isEmpty());

        RecyclerView offShelf = list(pager, 2);
        Waits.until(() -> data(offShelf).size() == 1);   // reloaded on the off-shelf event
        pager.setCurrentItem(2);                         // shown the first time: loads again
        Waits.until(() -> data(offShelf).size() == 1);
        // The state 3 list then holds the first item's id.
        assertEquals(id, sellerGoods(seller, 3).get(0).getAsJsonObject().get("goodId").getAsString());
    }

    @Test
    public void browsingHistoryAndFavouritesListTheGoodsAndHistoryCanBeCleared() {
        User buyer = signIn();
        // A browse record and a favourite for the same seeded goods item are set up through the
        // API first.
        post(buyer, "/mall/api/goods/v1/saveBrowseHistory", "goodsId", FOUNTAIN, "flag", "0");
        post(buyer, "/mall/api/integralShop/v1/addFavorite", "goodsId", FOUNTAIN);
        use(buyer);
        Activity hub = build(new Intent().setClassName(RuntimeEnvironment.getApplication(),
                "com.fenletia.mall.activity.BuyerActivity"));

        hub.findViewById(R.id.btn_record).performClick();
        Activity record = build(waitStarted(hub));
        RecyclerView viewed = record.findViewById(R.id.rv_goods);
        Waits.until(() -> data(viewed).size() == 1);
        assertEquals("宠物自动饮水机", text(row(viewed, 0), R.id.name));
        // Entering manage mode, checking all and deleting clears the list on screen. The server's
        // history must be empty as well.
        record.findViewById(R.id.btn_manage).performClick();
        record.findViewById(R.id.btn_check_all).performClick();
        record.findViewById(R.id.btn_delete).performClick();
        Waits.until(() -> data(viewed).isEmpty());
        assertEquals(0, call(buyer, "/mall/api/goods/v1/browseHistory", new JsonObject()).getAsJsonArray().size());

        // btn_account opens the favourites list here; its single row opens the goods detail with
        // that goods id.
        hub.findViewById(R.id.btn_account).performClick();
        Activity favourites = build(waitStarted(hub));
        RecyclerView liked = favourites.findViewById(R.id.rv_goods);
        Waits.until(() -> data(liked).size() == 1);
        row(liked, 0).performClick();
        Intent detail = waitStarted(favourites);
        assertEquals("com.fenletia.scoremall.activity.GoodsDetailActivity", detail.getComponent().getClassName());
        assertEquals(FOUNTAIN, detail.getStringExtra("goodsId"));
    }

    @Test
    public void sellerCentreCountsOrdersListsThemOpensTheirDetailAndDeletesAClosedOne() {
        User seller = signIn();
        openShop(seller);
        // The buyer orders two units of the seller's new item, which shows on the order row as x2.
        String id = addGoods(seller, "磨牙棒 " + UUID.randomUUID().toString().substring(0, 6));
        User buyer = signIn();
        JsonObject address = post(buyer, "/mall/api/express/v1/saveReceiveAddress", "userName", "赵六",
                "telephone", "13800000001", "location", "上海市", "locationDetail", "南京路2号").getAsJsonObject();
        JsonObject order = new JsonObject();
        order.addProperty("goodId", id);
        order.addProperty("goodNormId", 1);
        order.addProperty("goodNum", 2);
        order.addProperty("addressId", address.get("id").getAsString());
        String made = call(buyer, "/mall/api/order/v1/createOrder", order).getAsJsonObject().get("id").getAsString();
        use(seller);

        Activity centre = build(new Intent().setClassName(RuntimeEnvironment.getApplication(),
                "com.fenletia.mall.activity.SellerActivity"));
        Waits.until(() -> "1".equals(text(centre, R.id.count_pay)));
        // The bond text is awaited because the seller never paid it.
        Waits.until(() -> text(centre, R.id.bond).equals("未缴纳 ¥500.00"));
        centre.findViewById(R.id.btn_pay).performClick();
        Intent listIntent = waitStarted(centre);
        // btn_pay opens the order list with mallOrderIndex 1, and the pager starts on that page.
        assertEquals(1, listIntent.getIntExtra("mallOrderIndex", 0));
        Activity orders = build(listIntent);
        ViewPager pager = orders.findViewById(R.id.viewPager);
        assertEquals(1, pager.getCurrentItem());
        RecyclerView toPay = orderList(pager, 1);
        Waits.until(() -> data(toPay).size() == 1);
        assertEquals("x2", text(row(toPay, 0), R.id.goods_num));
        row(toPay, 0).performClick();
        Activity detail = build(waitStarted(orders));
        Waits.until(() -> "待付款".equals(text(detail, R.id.status_name)));
        // The buyer's name and phone are joined by two spaces. btn_send is hidden while the order
        // waits for payment.
        assertEquals("赵六  13800000001", text(detail, R.id.buyer_name));
        assertEquals(View.GONE, detail.findViewById(R.id.btn_send).getVisibility());

        RecyclerView all = orderList(pager, 0);
        Waits.until(() -> data(all).size() == 1);        // loaded on resume
        pager.setCurrentItem(0);                         // shown the first time: loads again
        Waits.until(() -> data(all).size() == 1);

        // the buyer cancels it; the seller deletes the closed order from the shop's lists only
        post(buyer, "/mall/api/order/v1/orderCancel", "id", made);
        // A second order-list screen is opened at mallOrderIndex 8, and its page 8 is read after
        // the buyer cancels.
        RecyclerView closed = orderList(build(new Intent(listIntent).putExtra("mallOrderIndex", 8)).findViewById(R.id.viewPager), 8);
        Waits.until(() -> data(closed).size() == 1);
        row(closed, 0).findViewById(R.id.btn_delete_order).performClick();
        ShadowDialog.getLatestDialog().findViewById(com.fenletia.common.R.id.tip_confirm).performClick();
        Waits.until(() -> data(closed).isEmpty());
        JsonObject closedOrders = new JsonObject();
        closedOrders.addProperty("orderType", "9");
        // After the seller deletes the order, the buyer's list with orderType 9 still holds it,
        // while the seller's list, filtered by userId, is empty.
        assertEquals(1, call(buyer, "/mall/api/order/v1/orderList", closedOrders).getAsJsonArray().size());
        closedOrders.addProperty("userId", String.valueOf(seller.getId()));
        assertEquals(0, call(seller, "/mall/api/order/v1/orderList", closedOrders).getAsJsonArray().size());
    }

    @Test
    public void sellerEditsSpecPricesAndStock() {
        User seller = signIn();
        openShop(seller);
        String id = addGoods(seller, "牵引绳 " + UUID.randomUUID().toString().substring(0, 6));
        use(seller);
        Activity edit = build(new Intent(RuntimeEnvironment.getApplication(),
                com.fenletia.mall.activity.GoodsEditSpecActivity.class).putExtra("goodsId", id));
        RecyclerView specs = edit.findViewById(R.id.recyclerView);
        // addGoods saved one spec named 大号, so exactly one row is expected.
        Waits.until(() -> specs.getAdapter() != null && specs.getAdapter().getItemCount() == 1);
        layout(specs);
        View spec = specs.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("大号", text(spec, R.id.name));
        ((EditText) spec.findViewById(R.id.num)).setText("8");
        ((EditText) spec.findViewById(R.id.price)).setText("25.00");
        edit.findViewById(R.id.btn_submit).performClick();
        Waits.until(edit::isFinishing);

        // The detail call with flag 0 returns normList. Its first entry must carry the edited
        // price and stock.
        JsonObject norm = post(seller, "/mall/api/integralShop/v1/IntegralGoodDetail", "goodsId", id, "flag", "0")
                .getAsJsonObject().getAsJsonArray("normList").get(0).getAsJsonObject();
        assertEquals("25.00", norm.get("goodPriceNow").getAsString());
        assertEquals(8, norm.get("goodNum").getAsInt());
    }

    @Test
    public void sellerAddsAWithdrawalAccountAndAReturnAddress() {
        User seller = signIn();
        openShop(seller);
        use(seller);
        Activity account = build(new Intent(RuntimeEnvironment.getApplication(),
                com.fenletia.mall.activity.SellerAccountActivity.class));
        // A new seller's balance shows 0.00 once loaded; the wait also ensures the screen is ready
        // before btn_cash is pressed.
        Waits.until(() -> "0.00".equals(text(account, R.id.balance)));
        account.findViewById(R.id.btn_cash).performClick();
        Activity cash = build(waitStarted(account));
        cash.findViewById(R.id.btn_account).performClick();
        Intent accountsIntent = waitStarted(cash);
        Activity accounts = build(accountsIntent);
        accounts.findViewById(R.id.btn_add).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The add dialog is a DialogFragment found by its tag after the looper idles.
        android.app.Dialog add = ((androidx.fragment.app.DialogFragment) ((AppCompatActivity) accounts).getSupportFragmentManager()
                .findFragmentByTag("CashAccountDialogFragment")).getDialog();
        add.findViewById(R.id.type_ali).performClick();
        ((EditText) add.findViewById(R.id.account)).setText("wangwu@example.com");
        ((EditText) add.findViewById(R.id.name)).setText("王五");
        add.findViewById(R.id.btn_confirm).performClick();
        RecyclerView list = accounts.findViewById(R.id.recyclerView);
        Waits.until(() -> list.getAdapter().getItemCount() == 1);
        layout(list);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Choosing type_ali and tapping the new row returns cashAccountType 2. The cash screen
        // then shows the name and account joined by two spaces.
        assertEquals("2", shadowOf(accounts).getResultIntent().getStringExtra("cashAccountType"));
        shadowOf(cash).receiveResult(accountsIntent, Activity.RESULT_OK, shadowOf(accounts).getResultIntent());
        assertEquals("王五  wangwu@example.com", text(cash, R.id.account));

        Activity addresses = build(new Intent(RuntimeEnvironment.getApplication(),
                com.fenletia.mall.activity.SellerAddressActivity.class));
        addresses.findViewById(R.id.btn_submit).performClick();
        Activity editor = build(waitStarted(addresses));
        ((EditText) editor.findViewById(R.id.name)).setText("王五");
        ((EditText) editor.findViewById(R.id.phone)).setText("13900000000");
        ((EditText) editor.findViewById(R.id.city)).setText("北京市");
        ((EditText) editor.findViewById(R.id.address)).setText("朝阳路8号");
        editor.findViewById(R.id.btn_submit).performClick();
        Waits.until(editor::isFinishing);
        JsonArray stored = call(seller, "/mall/api/shop/v1/refundAddressList", new JsonObject()).getAsJsonArray();
        assertEquals("朝阳路8号", stored.get(0).getAsJsonObject().get("receiverAddress").getAsString());
        // The seller's only return address is stored as the default.
        assertEquals(1, stored.get(0).getAsJsonObject().get("isDefault").getAsInt());
    }

    @Test
    public void promotingAGoodsItemOffersThePlanAndLeavesItUnpaid() {
        User seller = signIn();
        openShop(seller);
        String id = addGoods(seller, "宠物窝 " + UUID.randomUUID().toString().substring(0, 6));
        use(seller);
        // The bean is built by hand with just the fields the promotion screen is given.
        com.fenletia.mall.entity.resp.GoodsManageBean bean = new com.fenletia.mall.entity.resp.GoodsManageBean();
        bean.setGoodId(id);
        bean.setGoodName("宠物窝");
        bean.setSaleNums("0");
        Activity hot = build(new Intent(RuntimeEnvironment.getApplication(),
                com.fenletia.mall.activity.GoodsHotUpActivity.class).putExtra("GoodsBean", bean));
        Waits.until(() -> "5-15单".equals(text(hot, R.id.total)));
        // picking another amount keeps the order range
        RecyclerView amounts = hot.findViewById(R.id.recyclerView_money);
        layout(amounts);
        amounts.findViewHolderForAdapterPosition(1).itemView.performClick();
        // Picking the second amount copies that row's money text into price and leaves the order
        // range text unchanged.
        assertEquals(text(amounts.findViewHolderForAdapterPosition(1).itemView, R.id.money), text(hot, R.id.price));
        assertEquals("5-15单", text(hot, R.id.total));
        assertEquals("增加商品点击 >", text(hot, R.id.btn_target));
        hot.findViewById(R.id.btn_target).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNotNull(((AppCompatActivity) hot).getSupportFragmentManager().findFragmentByTag("TargetDialogFragment"));

        // a buyer's shop page lists it twice and its detail is opened once
        post(null, "/mall/api/shop/v1/shopShow", "id", String.valueOf(seller.getId()));
        post(null, "/mall/api/shop/v1/shopShow", "id", String.valueOf(seller.getId()));
        post(null, "/mall/api/integralShop/v1/IntegralGoodDetail", "goodsId", id);
        Activity result = build(new Intent(RuntimeEnvironment.getApplication(),
                com.fenletia.mall.activity.GoodsHotUpResultActivity.class).putExtra("goodsId", id));
        Waits.until(() -> "0".equals(text(result, R.id.tv_sale_num)));
        assertEquals("2", text(result, R.id.tv_show_num));
        assertEquals("50.00%", text(result, R.id.tv_click_num_rate));
        // Promoting opened a dialog only, so the bond is still unpaid.
        assertEquals(0, call(seller, "/mall/api/shop/v1/bondState", new JsonObject()).getAsJsonObject().get("state").getAsInt());
    }

    @Test
    public void verificationAndShopResultScreensShowTheServersState() {
        User user = signIn();
        openShop(user);
        use(user);
        Activity auth = build(new Intent(RuntimeEnvironment.getApplication(), com.fenletia.mall.activity.AuthResultActivity.class));
        Waits.until(() -> "已通过认证".equals(text(auth, R.id.tv_status)));
        assertEquals("王五", text(auth, R.id.tv_name));
        // Once verified, the result screen hides btn_auth.
        assertEquals(View.GONE, auth.findViewById(R.id.btn_auth).getVisibility());

        Activity hub = build(new Intent().setClassName(RuntimeEnvironment.getApplication(),
                "com.fenletia.mall.activity.BuyerActivity"));
        Waits.until(() -> "开通成功".equals(text(hub, R.id.tv_status)));
        // With the shop open, btn_open now leads to the result screen instead of the application.
        hub.findViewById(R.id.btn_open).performClick();
        Activity result = build(waitStarted(hub));
        assertEquals(View.VISIBLE, result.findViewById(R.id.group_success).getVisibility());
        result.findViewById(R.id.btn_enter).performClick();
        Intent shop = waitStarted(result);
        assertEquals("com.fenletia.scoremall.activity.ShopHomeActivity", shop.getComponent().getClassName());

        // a buyer's 联系客服 on the new shop reaches its owner's chat
        use(signIn());
        // The shop home is built as a newly signed-in buyer, from the intent the owner's result
        // screen started.
        Activity home = build(shop);
        View head = ((BaseQuickAdapter<?, ?>) ((RecyclerView) home.findViewById(R.id.rv_goods)).getAdapter()).getHeaderLayout();
        Waits.until(() -> "测试小店".equals(text(head, R.id.name)));
        head.findViewById(R.id.btn_kefu).performClick();
        // The support button starts a chat whose ChatInfo id is the shop owner's user id.
        assertEquals(String.valueOf(user.getId()), ((com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo)
                waitStarted(home).getSerializableExtra("chatInfo")).getId());
    }

    @Test
    public void promotingAVideoOffersThePlanAndTheResultShowsItsFigures() {
        User user = signIn();
        use(user);
        // the seeded ad video as the feed hands it on, with one more play counted
        String plays = post(user, "/ugc/api/material/mobile/v1/updateViewsNum", "materialId", "800004").getAsString();
        com.fenletia.common.entity.Material video = new Gson().fromJson(post(user, "/ugc/api/material/mobile/v1/getMaterial",
                "materialId", "800004").getAsJsonArray().get(0), com.fenletia.common.entity.Material.class);
        // setSelf(true) marks the video as the current user's own before it is handed to the
        // screens.
        video.setSelf(true);
        Activity hot = build(new Intent(RuntimeEnvironment.getApplication(),
                com.fenletia.mall.activity.VideoHotUpActivity.class).putExtra("VideoBean", video));
        assertEquals("上热门", text(hot, R.id.titleView));
        Waits.until(() -> "增加播放量 >".equals(text(hot, R.id.btn_target)));
        assertEquals("6小时 >", text(hot, R.id.btn_time));
        // The time text is passed as the failure message, so a failing run shows what was
        // displayed.
        assertFalse(text(hot, R.id.time), text(hot, R.id.time).contains("1970"));

        Activity result = build(new Intent(RuntimeEnvironment.getApplication(),
                com.fenletia.mall.activity.VideoHotUpResultActivity.class).putExtra("VideoBean", video));
        Waits.until(() -> plays.equals(text(result, R.id.tv_show_num)));
        // The result screen shows the video's content text in tv_location.
        assertEquals(video.getContent(), text(result, R.id.tv_location));
    }

    @Test
    public void aCustomVideoPromotionAmountThatIsNoNumberIsAskedForAgain() {
        User user = signIn();
        use(user);
        com.fenletia.common.entity.Material video = new Gson().fromJson(post(user, "/ugc/api/material/mobile/v1/getMaterial",
                "materialId", "800004").getAsJsonArray().get(0), com.fenletia.common.entity.Material.class);
        video.setSelf(true);
        Activity hot = build(new Intent(RuntimeEnvironment.getApplication(),
                com.fenletia.mall.activity.VideoHotUpActivity.class).putExtra("VideoBean", video));
        RecyclerView amounts = hot.findViewById(R.id.recyclerView_money);
        Waits.until(() -> amounts.getAdapter() != null && amounts.getAdapter().getItemCount() > 1);
        layout(amounts);
        // The last amount row opens the custom amount dialog.
        amounts.findViewHolderForAdapterPosition(amounts.getAdapter().getItemCount() - 1).itemView.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        android.app.Dialog diy = ((androidx.fragment.app.DialogFragment) ((AppCompatActivity) hot).getSupportFragmentManager()
                .findFragmentByTag("VideoHotUpDiyDIalogFragment")).getDialog();
        ((EditText) diy.findViewById(R.id.content)).setText(".");
        diy.findViewById(R.id.btn_confirm).performClick();
        // The amount . is refused with a toast, and the dialog stays open for a new entry.
        assertEquals("请输入金额", ShadowToast.getTextOfLatestToast());
        assertTrue(diy.isShowing());
    }

    // ---- helpers -------------------------------------------------------------------------

    private static User signIn() {
        // A random openId makes a new user on every call, and the null name sends no name.
        return ServerCalls.signIn("shop-" + UUID.randomUUID(), null);
    }

    private static void use(User user) {
        TokenUtil.setUserInfo(RuntimeEnvironment.getApplication(), user);
    }

    private static void verify(User user) {
        // Ten fixed digits followed by eight random digits, zero-padded, give 18 characters that
        // differ per call. For example, 0.00012345 from Math.random becomes 00012345.
        String card = "1101011990" + String.format("%08d", (long) (Math.random() * 1e8));
        post(user, "/user/api/certify/v1/saveCertify", "name", "王五", "cardNumber", card,
                "cardFront", "https://img.example/f.jpg", "cardBehind", "https://img.example/b.jpg");
    }

    private static void openShop(User user) {
        verify(user);
        // The shop name set here is the one the shop home test waits for.
        post(user, "/mall/api/shop/v1/shopApply", "shopName", "测试小店", "phone", "13900000001",
                "address", "测试路1号", "shopClassId", "100");
    }

    private static String addGoods(User seller, String name) {
        JsonObject body = new JsonObject();
        body.addProperty("goodName", name);
        body.addProperty("goodDetail", "结实耐抓");
        body.addProperty("goodType", "32");
        body.addProperty("goodPhoto", "https://img.example/mall/board.jpg");
        body.addProperty("parcel", true);
        // normList is sent as a JSON string, not as an array, holding one spec.
        body.addProperty("normList", "[{\"goodNorm\":\"大号\",\"goodNum\":\"5\",\"goodPriceNow\":\"29.00\",\"goodPrice\":\"39.00\"}]");
        call(seller, "/mall/api/integralShop/v1/saveIntegralGoods", body);
        // The newest item is expected first in the state 2 list, so with two items under review
        // this returns the newer one.
        return sellerGoods(seller, 2).get(0).getAsJsonObject().get("goodId").getAsString();
    }

    private static JsonArray sellerGoods(User seller, int state) {
        JsonObject body = new JsonObject();
        body.addProperty("pageNum", 1);
        body.addProperty("pageSize", 20);
        body.addProperty("state", state);
        // Only the first page of at most 20 goods in the given state is returned.
        return call(seller, "/mall/api/sellerGood/v1/sellerGoodList", body).getAsJsonArray();
    }

    private static File picture() throws Exception {
        File file = File.createTempFile("goods", ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A four-byte file with a .jpg suffix is enough for the title-image adapter to take as
            // a picture.
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        }
        return file;
    }

    private static Activity build(Intent intent) {
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static Intent waitStarted(Activity from) {
        Intent[] next = {null};
        // The one-element array lets the lambda store the intent. getNextStartedActivity removes
        // what it returns, so each call takes one start.
        Waits.until(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        return next[0];
    }

    /** The goods list of one page of the seller's goods pager. */
    private static RecyclerView list(ViewPager pager, int position) {
        // Waits until the pager has one child per page, so the fragment that instantiateItem
        // returns already has a view.
        Waits.until(() -> pager.getAdapter() != null && pager.getChildCount() == pager.getAdapter().getCount());
        androidx.fragment.app.Fragment page = (androidx.fragment.app.Fragment) pager.getAdapter().instantiateItem(pager, position);
        RecyclerView list = page.getView().findViewById(R.id.rv_goods);
        assertNotNull(list);
        return list;
    }

    /** The order list of one page of the seller's orders pager. */
    private static RecyclerView orderList(ViewPager pager, int position) {
        Waits.until(() -> pager.getAdapter() != null);
        androidx.fragment.app.Fragment page = (androidx.fragment.app.Fragment) pager.getAdapter().instantiateItem(pager, position);
        // Unlike list, this waits only for the chosen page's own view. It returns null if the page
        // has no rv_order.
        Waits.until(() -> page.getView() != null);
        return page.getView().findViewById(R.id.rv_order);
    }

    private static java.util.List<?> data(RecyclerView list) {
        // A missing adapter reads as an empty list, so waits keep polling. An adapter of another
        // type makes the cast fail.
        return list.getAdapter() == null ? java.util.List.of() : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
    }

    private static java.util.List<String> names(RecyclerView list) {
        java.util.List<String> names = new java.util.ArrayList<>();
        for (Object o : data(list)) names.add(((com.fenletia.mall.entity.resp.GoodsListBean) o).getGoodName());
        return names;
    }

    private static void layout(RecyclerView list) {
        list.measure(0, 0);
        // Forces a layout pass into 1000x4000 so view holders exist for
        // findViewHolderForAdapterPosition.
        list.layout(0, 0, 1000, 4000);
    }

    private static View row(RecyclerView list, int position) {
        layout(list);
        // Adapter positions count header views first, so data index 0 is at position 1 when one
        // header is set.
        int offset = ((BaseQuickAdapter<?, ?>) list.getAdapter()).getHeaderLayoutCount();
        return list.findViewHolderForAdapterPosition(position + offset).itemView;
    }

    private static String text(View view, int id) {
        // The view must hold a TextView with that id; otherwise the cast or the lookup fails.
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
