/*
 * Exercises the message screens under Robolectric against the server replacement. Each test signs
 * users in through ServerCalls and uses use to store the one it acts as. It builds the server
 * state it needs, such as a follow, a like, a comment, an order or chat messages, through view
 * models or direct calls. It then opens a screen by its ARouter path and reads the rows of its
 * RecyclerView. open and started take the next intent recorded by Routes and build that activity,
 * so a route must be navigated before its screen is read. Intents started from inside a built
 * activity are read from that activity's shadow by collect instead. Chat is driven through IMKit
 * logins that switch the signed-in IM user, and push is imitated by broadcasting a feedback intent
 * to the app and dispatching its ext as MainActivity does.
 */
package com.bytedance.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bytedance.message.activity.ChatActivity;
import com.bytedance.message.entity.req.REQAttentionEntity;
import com.bytedance.message.receiver.PushMessageDispatcher;
import com.bytedance.message.utils.IMKit;
import com.bytedance.message.viewmodel.IMViewModel;
import com.bytedance.message.viewmodel.NotifyViewModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenletia.common.Routes;
import com.fenletia.common.Waits;
import com.fenletia.common.entity.User;
import com.fenletia.common.entity.req.REQMaterialBehaviorEntity;
import com.fenletia.common.entity.req.REQPostCommentEntity;
import com.fenletia.common.utils.TokenUtil;
import com.fenletia.common.viewmodel.MaterialCommentViewModel;
import com.fenletia.common.ServerCalls;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The notice screens, chat and push of the message part, against the server replacement. The
 * seeded shop account (openId seed-900001) owns works 800001 (video) and 800002; the seeded points
 * mall shop 80001, which sells the bowl 90001 for 30 points, is owned by openId mall-shop-80001.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageScreensTest {

    /**
     * Base address used only by replies, which calls the server directly with OkHttp and no token.
     */
    private static final String HOST = "https://www.petbook.example";
    /**
     * The seeded shop's video work. Likes and comments target it so they appear in that shop's
     * notices.
     */
    private static final long SEED_WORK = 800001;

    /**
     * ARouter starts screens from the application it was first initialised with, and Robolectric
     * makes a new application for every test.
     */
    @Before
    public void routeFromThisTestsApplication() throws Exception {
        Routes.reset();
    }

    @Test
    public void fansNoticeListsTheNewFollowerAndFollowsBack() throws Exception {
        // System.nanoTime in each sign-in id makes a new user on every run, so the owner starts
        // with no fans and the list must hold exactly one row.
        User owner = signIn("fans-owner-" + System.nanoTime(), "阿花");
        User fan = signIn("fans-fan-" + System.nanoTime(), "小黑");
        use(fan);
        NotifyViewModel follow = new NotifyViewModel();
        follow.getAttentionResult();
        // The fan follows the owner, and the wait polls the view model's result until the request
        // has answered.
        follow.attention(new REQAttentionEntity(1, owner.getId()));
        Waits.until(() -> follow.getAttentionResult().getValue() != null);

        use(owner);
        // Opened as the owner, the first row must show the fan's name and a follow-back button
        // label.
        Activity activity = open("/message/fans");
        RecyclerView list = activity.findViewById(R.id.mRecyclerView);
        Waits.until(() -> data(list).size() == 1);
        View row = row(list, 0);
        assertEquals("小黑", text(row, R.id.tv_title));
        Button follow2 = row.findViewById(R.id.btnFollow);
        assertEquals("回关", follow2.getText().toString());

        // Clicking follows back as the owner, and the label is polled until it changes to the
        // mutual-follow text.
        follow2.performClick();
        Waits.until(() -> "互相关注".equals(follow2.getText().toString()));
    }

    @Test
    public void likesNoticeListsTheLikeAndTheCoverOpensTheWork() throws Exception {
        // The seeded shop owns SEED_WORK, so a like on that work belongs in this account's likes
        // notices.
        User shop = signIn("seed-900001", null);
        User liker = signIn("likes-" + System.nanoTime(), "豆豆");
        use(liker);
        MaterialCommentViewModel like = new MaterialCommentViewModel();
        like.getPostMaterialBehavior();
        like.postMaterialBehavior(new REQMaterialBehaviorEntity(1, SEED_WORK, 1));
        Waits.until(() -> like.getPostMaterialBehavior().getValue() != null);

        use(shop);
        Activity activity = open("/message/likes");
        RecyclerView list = activity.findViewById(R.id.mRecyclerView);
        // The seeded work may already hold likes from other tests, so only a non-empty list is
        // required, and row 0 is expected to be this like.
        Waits.until(() -> data(list).size() > 0);
        View row = row(list, 0);
        assertEquals("豆豆", text(row, R.id.tv_from_user));

        // The video route is stubbed to a bare activity before the cover is clicked. Its intent is
        // then read back from Routes instead of being built.
        stubRoute("/video/list/work");
        row.findViewById(R.id.iv_video).performClick();
        Intent work = Routes.nextStarted();
        assertNotNull(work);
        // The work screen gets its parameters as a JSON string extra named pageParameters, which
        // holds the work's materialId and its owner's uid.
        JSONObject params = JSON.parseObject(work.getStringExtra("pageParameters"));
        assertEquals(SEED_WORK, params.getLongValue("materialId"));
        assertEquals(shop.getId(), params.getLongValue("uid"));
    }

    @Test
    public void commentNoticeListsTheCommentAndAnInlineReplyIsStored() throws Exception {
        User shop = signIn("seed-900001", null);
        User commenter = signIn("comment-" + System.nanoTime(), "球球");
        use(commenter);
        // the commenter is on some screen of the app
        Robolectric.buildActivity(FragmentActivity.class).setup();
        MaterialCommentViewModel comment = new MaterialCommentViewModel();
        comment.getPostCommentData();
        REQPostCommentEntity body = new REQPostCommentEntity();
        body.setMaterialId(SEED_WORK);
        body.setContent("好可爱的狗狗");
        comment.postCommentData(body);
        Waits.until(() -> comment.getPostCommentData().getValue() != null);
        // The stored comment's id is kept, so the reply under it can be found later.
        long commentId = comment.getPostCommentData().getValue().getData().getId();

        use(shop);
        // Opened as the shop, the comment notices must show the commenter's name and the comment
        // text in row 0.
        Activity activity = open("/message/atcommnet");
        RecyclerView list = activity.findViewById(R.id.mRecyclerView);
        Waits.until(() -> data(list).size() > 0);
        View row = row(list, 0);
        assertEquals("球球", text(row, R.id.tv_from_user));
        assertEquals("好可爱的狗狗", text(row, R.id.tv_content));

        row.findViewById(R.id.reply_btn).performClick();
        // The reply button opens an input dialog whose views come from the common module, so their
        // ids are taken from that module's R.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(com.fenletia.common.R.id.et_input_msg)).setText("谢谢喜欢");
        dialog.findViewById(com.fenletia.common.R.id.btn_input_msg_send).performClick();

        // The server's comment list is polled until a reply under commentId holds the text.
        Waits.until(() -> replies(commentId).contains("谢谢喜欢"));
    }

    @Test
    public void officialNoticesListAndOpenADetailById() throws Exception {
        use(signIn("official-" + System.nanoTime(), "小白"));
        Activity activity = open("/message/official");
        RecyclerView list = activity.findViewById(R.id.mRecyclerView);
        // A new user's official list must hold exactly two notices, with fixed titles and text.
        Waits.until(() -> data(list).size() == 2);
        assertEquals("萌宠摄影大赛开始报名", text(row(list, 0), R.id.tvTitle));
        assertEquals("晒出你家毛孩子的最美瞬间，赢取精美礼品。", text(row(list, 0), R.id.tvContent));

        // Clicking the second row records a start that started builds. The detail fills its title
        // later, so the title is waited on.
        row(list, 1).performClick();
        Activity detail = started();
        TextView title = detail.findViewById(R.id.mTvTitle);
        Waits.until(() -> "社区公约更新".equals(title.getText().toString()));
        assertEquals("官方小助手", ((TextView) detail.findViewById(R.id.tvName)).getText().toString());
        assertTrue(((TextView) detail.findViewById(R.id.mTvContent)).getText().toString().contains("请文明发言"));
    }

    @Test
    public void systemNoticesAreListed() throws Exception {
        use(signIn("system-" + System.nanoTime(), "小白"));
        Activity activity = open("/message/notice");
        RecyclerView list = activity.findViewById(R.id.mRecyclerView);
        Waits.until(() -> data(list).size() == 2);
        View row = row(list, 0);
        assertEquals("系统维护通知", text(row, R.id.tvTitle));
        assertEquals("星期四", text(row, R.id.tvWeek));
    }

    @Test
    public void orderNoticesTellTheShopOfAnExchangeAndTheBuyerOfItsShippingAndOpenTheOrder() throws Exception {
        User shop = signIn("mall-shop-80001", null);
        User buyer = signIn("order-" + System.nanoTime(), "小白");
        // Three watchVideo calls are made for the buyer before bowl 90001 is ordered.
        for (int i = 0; i < 3; i++) ServerCalls.call(buyer, "/user/api/integral/v1/watchVideo", new JsonObject());
        // The id of the new receive address is read from the reply and used as the order's
        // addressId.
        String address = ServerCalls.post(buyer, "/mall/api/express/v1/saveReceiveAddress", "userName", "小白",
                "telephone", "13800000000", "location", "北京市", "locationDetail", "东长安街1号").getAsJsonObject().get("id").getAsString();
        // createOrder for one unit of good 90001 with norm 1 returns the order's orderNo and id.
        // platform is then called with that orderNo, after which the shop's unread order count
        // must be above zero.
        JsonObject made = ServerCalls.post(buyer, "/mall/api/order/v1/createOrder", "goodId", "90001", "goodNormId", "1",
                "goodNum", "1", "addressId", address).getAsJsonObject();
        ServerCalls.post(buyer, "/mall/api/sellerGood/v1/platform", "orderNo", made.get("orderNo").getAsString());
        String orderId = made.get("id").getAsString();

        // the shop's owner is told of the exchange; its detail opens the order to ship
        assertTrue(orderNum(shop) > 0);
        use(shop);
        Activity activity = open("/message/order");
        RecyclerView list = activity.findViewById(R.id.mRecyclerView);
        Waits.until(() -> data(list).size() > 0);
        assertEquals("不锈钢防滑宠物碗", text(row(list, 0), R.id.tv_goods_name));
        assertEquals("您有新的订单待发货", text(row(list, 0), R.id.tv_title));
        // Once the list has loaded, the shop's unread order count must read 0, so opening the list
        // is what clears it.
        assertEquals(0, orderNum(shop));
        row(list, 0).findViewById(R.id.btn_detail).performClick();
        // The detail button starts an activity from inside the notice screen, and its intent is
        // taken from that activity's shadow. collect is polled until one intent arrives.
        List<Intent> started = new ArrayList<>();
        Waits.until(() -> collect(activity, started) > 0);
        // As the shop, the detail opens SellerSendActivity with the order's id as the orderId
        // extra.
        assertEquals("com.fenletia.mall.activity.SellerSendActivity", started.get(0).getComponent().getClassName());
        assertEquals(orderId, started.get(0).getStringExtra("orderId"));

        // shipping it tells the buyer; the detail then opens the shipped order
        ServerCalls.post(shop, "/mall/api/order/v1/orderDelivery", "orderId", orderId, "logisticName", "SF", "logisticCode", "SF1");
        use(buyer);
        Activity mine = open("/message/order");
        RecyclerView rows = mine.findViewById(R.id.mRecyclerView);
        // The buyer is new, so its list holds exactly one row, the shipping notice.
        Waits.until(() -> data(rows).size() == 1);
        assertEquals("您的订单已发货", text(row(rows, 0), R.id.tv_title));
        row(rows, 0).findViewById(R.id.btn_detail).performClick();
        // The list is cleared so that index 0 is the buyer's detail intent and not the shop's
        // earlier one.
        started.clear();
        Waits.until(() -> collect(mine, started) > 0);
        assertEquals("com.fenletia.scoremall.activity.BuyerOrderDetailActivity", started.get(0).getComponent().getClassName());
        assertEquals(orderId, started.get(0).getStringExtra("orderId"));
    }

    @Test
    public void chatShowsTheConversationAndASentMessageReachesThePeersList() throws Exception {
        User a = signIn("chat-a-" + System.nanoTime(), "阿花");
        User b = signIn("chat-b-" + System.nanoTime(), "小黑");
        // One host activity is the starting point for both chats and, later, the owner of the
        // IMViewModel.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();

        // b logs in to IM and sends the first message to a. IMKit's chat start is recorded by
        // Routes, and startedFrom builds it.
        imLogin(b);
        IMKit.getInstance().startChatActivity(String.valueOf(a.getId()), a.getUserName(), false);
        ChatActivity chatB = startedFrom(host);
        send(chatB, "在吗");

        // After the IM login switches to a, the chat with b must already hold b's message as its
        // only one, with the text in getExtra.
        imLogin(a);
        IMKit.getInstance().startChatActivity(String.valueOf(b.getId()), b.getUserName(), false);
        ChatActivity chatA = startedFrom(host);
        ChatLayout layoutA = chatA.findViewById(R.id.chat_layout);
        assertEquals(View.VISIBLE, layoutA.getVisibility());
        assertEquals(1, layoutA.getMessageLayout().getMessages().size());
        assertEquals("在吗", layoutA.getMessageLayout().getMessages().get(0).getExtra());
        send(chatA, "在的");
        // The sent message is in the layout's list as soon as the click returns, with no wait.
        assertEquals(2, layoutA.getMessageLayout().getMessages().size());

        // Back as b, the first conversation must be a's chat: titled with a's name, one unread
        // message, and a's reply as the last one.
        imLogin(b);
        IMViewModel conversations = new ViewModelProvider(host).get(IMViewModel.class);
        conversations.loadConversation();
        Waits.until(() -> conversations.getConversationProvider().getValue() != null);
        ConversationInfo info = conversations.getConversationProvider().getValue().getDataSource().get(0);
        assertEquals("阿花", info.getTitle());
        assertEquals(1, info.getUnRead());
        assertEquals("在的", info.getLastMessage().getExtra());
    }

    @Test
    public void clickedPushOpensThePageItsExtNames() {
        Application app = RuntimeEnvironment.getApplication();
        List<String> exts = new ArrayList<>();
        // what MainActivity does with the ext of a clicked push
        LiveEventBus.get("pushMessageExt", String.class).observeForever(ext -> {
            exts.add(ext);
            PushMessageDispatcher.handleTPNSPushMessage(ext);
        });

        // customContent is JSON whose ext field is itself a JSON string carrying page follow. The
        // package is set so the broadcast is delivered within the app.
        Intent push = new Intent("com.tencent.android.xg.vip.action.FEEDBACK")
                .setPackage(app.getPackageName())
                .putExtra("type", "clicked")
                .putExtra("customContent", "{\"ext\":\"{\\\"page\\\":\\\"follow\\\"}\"}");
        app.sendBroadcast(push);
        // The observer records the ext before dispatching it in the same call, so once this wait
        // ends the dispatch has run and its start can be read from Routes.
        Waits.until(() -> !exts.isEmpty());

        Intent next = Routes.nextStarted();
        assertNotNull(next);
        assertEquals("com.bytedance.message.activity.FansActivity", next.getComponent().getClassName());
    }

    @Test
    public void aPushThatNamesNoPageIsShownAndClickedWithoutOpeningAnything() {
        Application app = RuntimeEnvironment.getApplication();
        List<String> exts = new ArrayList<>();
        // what MainActivity does with the ext of a clicked push: dispatches it on a later turn of
        // the main loop
        LiveEventBus.get("pushMessageExt", String.class).observeForever(ext -> new Handler(Looper.getMainLooper()).post(() -> {
            // The ext is dispatched before it is recorded, so when the wait ends the dispatch has
            // finished, and a missing start means nothing was opened.
            PushMessageDispatcher.handleTPNSPushMessage(ext);
            exts.add(ext);
        }));

        // A showed broadcast with empty content comes first. Only the clicked one carries an ext,
        // here with typeId 1 and no page.
        app.sendBroadcast(new Intent("com.tencent.android.xg.vip.action.FEEDBACK")
                .setPackage(app.getPackageName())
                .putExtra("type", "showed")
                .putExtra("customContent", "{}"));
        app.sendBroadcast(new Intent("com.tencent.android.xg.vip.action.FEEDBACK")
                .setPackage(app.getPackageName())
                .putExtra("type", "clicked")
                .putExtra("customContent", "{\"ext\":\"{\\\"typeId\\\":1}\"}"));
        Waits.until(() -> !exts.isEmpty());

        // After the dispatch has run, no activity may have been started on the application.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    // ---- helpers -------------------------------------------------------------------------

    /** Signs in through the server's third-party sign-in (a new user per openId). */
    private static User signIn(String openId, String name) {
        return ServerCalls.signIn(openId, name);
    }

    /**
     * Stores the user through TokenUtil, and each test calls it before the screens or view models
     * that must act as that user.
     */
    private static void use(User user) {
        TokenUtil.setUserInfo(RuntimeEnvironment.getApplication(), user);
    }

    /** The unread notices of the user's order channel. */
    private static int orderNum(User user) {
        // Reads the orderNum field from the reply to the user's NotifyNum request.
        return ServerCalls.call(user, "/message/api/system/notify/v1/NotifyNum", new JsonObject()).getAsJsonObject().get("orderNum").getAsInt();
    }

    /** The replies stored under a comment, by the server's comment list. */
    private static String replies(long commentId) {
        try {
            JsonObject body = new JsonObject();
            body.addProperty("materialId", SEED_WORK);
            body.addProperty("firstId", 0);
            body.addProperty("pageNum", 1);
            body.addProperty("pageSize", 100);
            Request request = new Request.Builder().url(HOST + "/ugc/api/material/comment/mobile/v1/list")
                    .post(RequestBody.create(MediaType.parse("application/json"), body.toString())).build();
            // try-with-resources closes the response after its body has been read as a string.
            try (Response response = new OkHttpClient().newCall(request).execute()) {
                StringBuilder found = new StringBuilder();
                JsonObject reply = new Gson().fromJson(response.body().string(), JsonObject.class);
                reply.getAsJsonArray("data").forEach(e -> {
                    JsonObject c = e.getAsJsonObject();
                    // An entry counts only if its firstId is the given comment and it has content.
                    // The contents are joined with no separator, so callers test the result with
                    // contains.
                    if (c.has("firstId") && c.get("firstId").getAsLong() == commentId && c.has("content")) {
                        found.append(c.get("content").getAsString());
                    }
                });
                return found.toString();
            }
        } catch (Exception e) {
            // Any failure, including a missing data array, is rethrown as an AssertionError.
            throw new AssertionError(e);
        }
    }

    /** Opens a screen by its route, as the app does, and builds the activity it starts. */
    private static Activity open(String path) {
        // navigation starts the route's activity, and its intent is taken back from Routes and
        // built.
        ARouter.getInstance().build(path).navigation();
        return started();
    }

    private static Activity started() {
        Intent next = Routes.nextStarted();
        // Fails with the message nothing started if Routes holds no intent.
        assertNotNull("nothing started", next);
        return build(next);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Activity> T startedFrom(Activity from) {
        Intent next = Routes.nextStarted();
        assertNotNull("nothing started", next);
        // The cast is unchecked, so the caller's declared type must match the started activity's
        // class, or the assignment throws ClassCastException.
        return (T) build(next);
    }

    @SuppressWarnings("unchecked")
    private static Activity build(Intent intent) {
        try {
            // The class named by the intent's component is loaded and built with that same intent,
            // so its extras reach the activity. setup takes it through to resumed.
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static int collect(Activity activity, List<Intent> into) {
        // Each call takes at most one started intent from the activity's shadow, so polling
        // accumulates them, and the returned size lets a wait stop at the first one.
        Intent next = shadowOf(activity).getNextStartedActivity();
        if (next != null) into.add(next);
        return into.size();
    }

    /** Makes a route of a part not in the build resolve to a bare activity, so its intent can be read. */
    @SuppressWarnings("unchecked")
    private static void stubRoute(String path) throws Exception {
        // The route table is the static routes field of ARouter's Warehouse, read through
        // reflection. Putting an entry there makes the path resolve without the missing part's
        // registration.
        Field routes = Class.forName("com.alibaba.android.arouter.core.Warehouse").getDeclaredField("routes");
        routes.setAccessible(true);
        ((Map<String, RouteMeta>) routes.get(null)).put(path,
                RouteMeta.build(RouteType.ACTIVITY, Activity.class, path, path.split("/")[1], null, -1, Integer.MIN_VALUE));
    }

    private static void imLogin(User user) {
        // A one-element array lets the anonymous callback set a flag that this method reads
        // afterwards.
        boolean[] done = {false};
        IMKit.getInstance().login(String.valueOf(user.getId()), user.getImSign(), new IMKit.LoginCallBack() {
            @Override
            public void onSuccess(Object data) {
                // On success, the IM profile gets the user's name and thumbnail, and the chat test
                // checks the peer's conversation title against that name.
                IMKit.getInstance().setUserProfile(user.getUserName(), user.getUserThumbUrl());
                done[0] = true;
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                throw new AssertionError(errMsg);
            }
        });
        // The flag is checked right after login returns, so the success callback must already have
        // run by then. An error callback throws instead.
        assertTrue(done[0]);
    }

    private static void send(ChatActivity chat, String text) {
        ChatLayout layout = chat.findViewById(R.id.chat_layout);
        layout.getInputLayout().getInputText().setText(text);
        layout.getInputLayout().getSendButton().performClick();
    }

    private static List<?> data(RecyclerView list) {
        // Reads the adapter's backing data, which counts items even before rows are laid out. The
        // adapter must be a BaseQuickAdapter.
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
    }

    private static View row(RecyclerView list, int position) {
        // measure(0, 0) passes an UNSPECIFIED spec for both sides, then layout fixes a 1000 by
        // 4000 pixel box. Only positions laid out inside that box have a view holder, so the
        // position must be among those rows.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
