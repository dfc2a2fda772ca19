/*
 * Builds the message screen: a fixed header row and six notification channel rows, followed by one
 * row per IM conversation. Conversation rows are rebuilt each time the IMViewModel's provider
 * LiveData emits. Channel rows get their preview text and counts from the NotifyViewModel's
 * total-notify response, which is requested on resume, on pull-to-refresh and on a
 * "pushMessageExt" bus event. The isRequest flag allows only one count request to be outstanding
 * at a time. Click handling relies on positions 0–6 holding the header and the six channels in the
 * order initItems adds them.
 */
package com.bytedance.message.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.aliyun.svideo.common.utils.ToastUtils;
import com.bytedance.message.R;
import com.bytedance.message.adapter.MessageAdapter;
import com.bytedance.message.bean.MessageChannelItemBean;
import com.bytedance.message.bean.MessageIconItemBean;
import com.bytedance.message.bean.MessageNavBean;
import com.bytedance.message.entity.resp.RESPTotalNumberNotifyEntity;
import com.bytedance.message.utils.IMUtil;
import com.bytedance.message.viewmodel.IMViewModel;
import com.bytedance.message.viewmodel.NotifyViewModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnItemLongClickListener;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.qmuiteam.qmui.skin.QMUISkinManager;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationProvider;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;
import com.fenletia.common.fragment.MyBaseFragment;
import com.fenletia.common.http.FFResponse;
import com.fenletia.common.utils.TimeUtils;
import com.fenletia.common.views.CustomRefreshHeader;

import java.util.Date;
import java.util.Iterator;
import java.util.List;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

public class MessageFragment extends MyBaseFragment {
    private static final String TAG = "MessageFragment";
    /**
     * Latest provider emitted by imViewModel; delConversation and topConversation index its data
     * source with a row's providerIndex, so it must be set before any long-press menu action runs.
     */
    private ConversationProvider conversationProvider;
    private MessageAdapter messageAdapter;
    private RecyclerView recyclerView;
    private SmoothRefreshLayout mRefreshLayout;
    private IMViewModel imViewModel;
    private NotifyViewModel notifyViewModel;
    private Handler mHandler = new Handler();
    private int mTwoLevelCount;
    private boolean isFinished;
    /**
     * True from the moment loadNotifyNumber asks for counts until loadNotifyNumberCallBack
     * receives a response; while it is true, further reload calls are dropped, not queued.
     */
    private boolean isRequest = false;
    @Override
    public int getContentViewId() {
        return R.layout.fragment_message;
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        Log.e(TAG, "setData: ");

        // init() below dereferences imViewModel, so this method relies on initViewModel having
        // already run.
        messageAdapter = new MessageAdapter(getRootContent());
        recyclerView = getRootView().findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(messageAdapter);

        // Must run before any LiveData callback, because updateConversationProvider and
        // loadNotifyNumberCallBack both call mRefreshLayout without a null check.
        refreshLayoutConf();
        init();
    }

    @Override
    protected void initViewModel() {
        // Scoped to the activity, unlike NotifyViewModel, which init creates with this fragment as
        // its scope.
        imViewModel = new ViewModelProvider(requireActivity()).get(IMViewModel.class);
    }

    @Override
    protected void initListener() {
        if (messageAdapter != null) {
            messageAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                    // Positions follow initItems: 0 is the "消息" header and 1–6 are fans, likes,
                    // comment, official, system and order. The default branch covers the header
                    // and every conversation row from position 7 on; only MessageIconItemBean rows
                    // open a chat, so tapping the header does nothing.
                    switch (position) {
                        case 1:
                        {
                            Log.e(TAG, "跳转粉丝: " + position);
                            ARouter.getInstance().build("/message/fans").navigation();
                        }
                            break;
                        case 2:
                        {
                            ARouter.getInstance().build("/message/likes").navigation();
                        }
                            break;
                        case 3:
                        {
                            Log.e(TAG, "onItemClick: "+position );
                            ARouter.getInstance().build("/message/atcommnet").navigation();
                        }
                            break;
                        case 4:
                        {
                            Log.e(TAG, "onItemClick:跳转通知公告 "+position );
                            ARouter.getInstance().build("/message/official").navigation();
                        }
                            break;
                        case 5: {
                            Log.e(TAG, "onItemClick: "+position );
                            ARouter.getInstance().build("/message/notice").navigation();
                        }
                            break;
                        case 6:
                        {
                            Log.e(TAG, "onItemClick: "+position );
                            ARouter.getInstance().build("/message/order").navigation();
                        }break;

                        default:{
                            if (messageAdapter.getData().get(position) instanceof MessageIconItemBean){
                                MessageIconItemBean bean = (MessageIconItemBean) messageAdapter.getData().get(position);
                                // The one-to-one ConversationInfo is built from the row's sender
                                // id and title rather than looked up in conversationProvider.
                                ConversationInfo conversationInfo = new ConversationInfo();
                                conversationInfo.setGroup(false);
                                conversationInfo.setId(bean.getSenderId());
                                conversationInfo.setTitle(bean.getTitle());
                                IMUtil.startChatActivity(conversationInfo);}
                        }
                        break;

                    }
                }
            });
            messageAdapter.setOnItemLongClickListener(new OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                    Log.e(TAG, "onItemLongClick: " +position);
                    Log.e(TAG, "onItemLongClick: " +view);

                    MultiItemEntity multiItemEntity =  messageAdapter.getData().get(position);
                    // Only NORMAL_TYPE rows get the menu. The dialog casts the row to
                    // MessageIconItemBean, so NORMAL_TYPE must stay that bean.
                    if (multiItemEntity.getItemType() == MessageAdapter.NORMAL_TYPE){
                        //显示弹出框
                        showChooseImageDialog(position);
                    }

                    return false;
                }

            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Counts reload on every resume, so returning from one of the channel pages refreshes the
        // badges.
        loadNotifyNumber();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private void refreshLayoutConf() {
        mRefreshLayout = getRootView().findViewById(R.id.mRefreshLayout);
        mRefreshLayout.setHeaderView(new CustomRefreshHeader(getRootContent()));
        mRefreshLayout.setOnRefreshListener(new SmoothRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefreshing() {

                // A pull reloads both sources; both updateConversationProvider and
                // loadNotifyNumberCallBack end the refresh, so whichever result arrives first
                // stops the spinner.
                if (imViewModel != null) {imViewModel.loadConversation();}
                loadNotifyNumber();
            }

            @Override
            public void onLoadingMore() {

            }
        });
    }

    private void init() {

        //初始化最基础的消息列表
        initItems();

        // Each emission stores the provider for later delete lookups and replaces the whole set of
        // conversation rows.
        imViewModel.getConversationProvider().observe(this, new Observer<ConversationProvider>() {
            @Override
            public void onChanged(ConversationProvider provider) {
                conversationProvider = provider;

                Log.e(TAG, "conversationProvider: " + provider.getDataSource() + "，date：" + new Date());

                updateConversationProvider(provider);
            }
        });

        // loadNotifyNumber must not run before this assignment: it sets isRequest before its null
        // check, and only a response clears the flag again.
        notifyViewModel = new ViewModelProvider(this).get(NotifyViewModel.class);
        //观察数据变化码
        notifyViewModel.getTotalNotifyNumber().observe(this, new Observer<FFResponse<RESPTotalNumberNotifyEntity>>() {
            @Override
            public void onChanged(FFResponse<RESPTotalNumberNotifyEntity> data) {
                // Every emission, failed responses included, clears isRequest through the
                // callback.
                loadNotifyNumberCallBack(data);
            }
        });

        // A clicked push notification (its ext) triggers a count reload. It is still dropped if a
        // request is already pending.
        LiveEventBus.get("pushMessageExt", String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(String msg) {
                //刷新通知信息。
                loadNotifyNumber();
            }
        });
    }

    /**
     * 更新会话页
     *
     * @param provider
     */
    private void updateConversationProvider(ConversationProvider provider) {
        // Only MessageIconItemBean rows are removed, so the header and channel rows, with their
        // counts, survive every rebuild.
        clearConversationList();

        final List<ConversationInfo> dataSource = provider.getDataSource();

        if (dataSource != null && dataSource.size() > 0) {

            // index is the item's position in provider.getDataSource(). Each bean stores it as
            // providerIndex so that delete and top can map a row back to its ConversationInfo.
            // Example: the third conversation gets index 2 and sits at adapter position 9, after
            // the header and six channels.
            int index = 0;
            for (ConversationInfo item : dataSource) {

                Log.e(TAG, "ConversationInfo 会话ID: " + item.getConversationId());
                Log.e(TAG, "ConversationInfo 会话标识，C2C为对方用户ID，群聊为群组ID: " + item.getId());
                Log.e(TAG, "ConversationInfo 未读数: " + item.getUnRead());
                Log.e(TAG, "ConversationInfo 会话标题: " + item.getTitle());
                Log.e(TAG, "ConversationInfo 是否为置顶会话: " + item.isTop());
                Log.e(TAG, "ConversationInfo 最后一条消息时间: " + item.getLastMessageTime());
                Log.e(TAG, "ConversationInfo 会话界面显示的@提示消息: " + item.getAtInfoText());
                Log.e(TAG, "ConversationInfo 是否为群会话: " + item.isGroup());
                Log.e(TAG, "ConversationInfo 会话头像: " + item.getIconUrlList().size());
                if (item.getIconUrlList() != null && item.getIconUrlList().size() > 0) {
                    Log.e(TAG, "ConversationInfo 会话头像URL: " + item.getIconUrlList().get(0));
                }

                String avatar = "";
                if (item.getIconUrlList() != null && item.getIconUrlList().size() > 0) {
                    avatar = item.getIconUrlList().get(0).toString();
                }

                // A lastMessageTime of 0 or less shows "更早". Larger values are seconds, multiplied
                // by 1000 into milliseconds before relative formatting (e.g. 5 becomes 5000).
                String time = "更早";
                if (item.getLastMessageTime() > 0) {
                    time = TimeUtils.getRecentTimeSpanByNow(item.getLastMessageTime() * 1000);
                }

                Log.e(TAG, "时间格式化: " + time);

                Log.e(TAG, "ConversationInfo ===========================");

                if (messageAdapter != null) {
                    // The preview is the last message's extra, or "查看聊天" when there is no last
                    // message; rows are appended after the channel rows in provider order.
                    messageAdapter.addData(new MessageIconItemBean(item.getId(), avatar, item.getTitle(),
                            item.getLastMessage() != null ? item.getLastMessage().getExtra().toString() : "查看聊天", "", time, item.getUnRead(), item.getConversationId(), index, item.isTop()));
                }

                index++;
            }
        }
        // This method also runs for emissions no pull started, so it ends the spinner only when
        // one is showing.
        if (mRefreshLayout.isRefreshing()) {
            mRefreshLayout.refreshComplete();
        }
    }

    /**
     * 清除当前会话列表
     */
    private void clearConversationList() {

        // Removes through the iterator of the getData() list, avoiding a
        // ConcurrentModificationException, then redraws everything with one notifyDataSetChanged.
        if (messageAdapter.getData() != null && messageAdapter.getData().size() > 0) {
            Iterator<MultiItemEntity> iterator = messageAdapter.getData().iterator();

            while (iterator.hasNext()) {
                MultiItemEntity item = iterator.next();

                if (item != null && item instanceof MessageIconItemBean) {
                    iterator.remove();
                }
            }

            messageAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Called once from init; this order fixes the positions onItemClick switches on and the tags
     * loadNotifyNumberCallBack matches.
     */
    private void initItems() {
        //标题
        messageAdapter.addData(new MessageNavBean("消息"));

        messageAdapter.addData(new MessageChannelItemBean(R.mipmap.ic_fans, "粉丝", "fans"));
        messageAdapter.addData(new MessageChannelItemBean(R.mipmap.ic_like, "点赞", "thumbsUp"));
        messageAdapter.addData(new MessageChannelItemBean(R.mipmap.ic_at, "评论", "comment"));
        messageAdapter.addData(new MessageChannelItemBean(R.mipmap.ic_official, "官方通知", "official"));
        messageAdapter.addData(new MessageChannelItemBean(R.mipmap.ic_system, "系统通知", "system"));
        messageAdapter.addData(new MessageChannelItemBean(R.mipmap.icon_msg_order, "订单消息", "order"));

    }

    /**
     * 删除会话
     *
     * @param position
     */
    private void delConversation(int position) {
        // Maps row position to providerIndex to the ConversationInfo in the latest provider's
        // list; this holds only while that list is unchanged since the rows were built.
        int iProviderIndex = ((MessageIconItemBean) messageAdapter.getData().get(position)).getProviderIndex();
        ConversationInfo conversationInfo = conversationProvider.getDataSource().get(iProviderIndex);
        imViewModel.delConversation(iProviderIndex, conversationInfo);

        // Asks for a reload; the rows themselves change only when the provider LiveData emits
        // again.
        if (null != imViewModel) {
            imViewModel.loadConversation();
        }
    }
    /**
     * 设置会话置顶
     * @param position
     */
    private void topConversation(int position) {
        // Toggles the top flag locally and rewrites the row in place without waiting for a reload,
        // so row order stays as it is until the next provider emission.
        MessageIconItemBean bean = (MessageIconItemBean) messageAdapter.getData().get(position);
        int iProviderIndex = bean.getProviderIndex();
        ConversationInfo conversationInfo = conversationProvider.getDataSource().get(iProviderIndex);
        imViewModel.setConversationTop(iProviderIndex, conversationInfo);

        bean.setTop(!bean.isTop());
        messageAdapter.setData(position,bean);
    }

    private void showChooseImageDialog(int position) {

        // The item is captured for the click handler. Choice 0 deletes the conversation; choice 1
        // opens the sender's home page with getSenderId() parsed as a long, so a non-numeric id
        // throws NumberFormatException.
        MessageIconItemBean item =  (MessageIconItemBean)messageAdapter.getData().get(position);

        final String items[] = {"删除", "TA的主页"};
        new QMUIDialog.MenuDialogBuilder(getRootContent())
                .setSkinManager(QMUISkinManager.defaultInstance(getRootContent()))
                .addItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 0){
                            delConversation(position);
                        }
                        if (which == 1){
                            ARouter.getInstance().build("/friend/home/page").withLong("uid",Long.parseLong(item.getSenderId())).navigation();
                        }
                        dialog.dismiss();
                    }
                })
                .create(R.style.QMUI_Dialog).show();
    }


    private void loadNotifyNumber(){

        // Drops the call while a request is pending; the flag is set even when notifyViewModel is
        // null, and only loadNotifyNumberCallBack clears it.
        if (isRequest) return;
        isRequest = true;
        if (notifyViewModel != null){
            notifyViewModel.loadTotalNumberNotify();
        }
    }

    private void loadNotifyNumberCallBack(FFResponse<RESPTotalNumberNotifyEntity> data){
        // Ends any pull-to-refresh and clears isRequest before inspecting the result, so a failed
        // response still lets the next reload through.
        mRefreshLayout.refreshComplete();
        isRequest = false;
        // 200 is the success code; any other code shows the response's message through ToastUtils
        // and leaves the rows untouched.
        if (data.getCode() == 200){
            if (messageAdapter != null){

                List<MultiItemEntity> multiItemEntities = messageAdapter.getData();

                if (multiItemEntities != null && multiItemEntities.size() > 0){
                    // i is advanced for every row, channel or not, so it always equals the adapter
                    // position; the "fans" row at position 1 updates row 1.
                    int i = 0;
                    for (MultiItemEntity item : multiItemEntities) {

                        if (item instanceof MessageChannelItemBean) {
                            MessageChannelItemBean entity = (MessageChannelItemBean) item;

                            // Each tag from initItems maps to one pair of response fields, a
                            // first-news preview and a count; a channel whose tag matches none
                            // keeps its old values.
                            if (entity.getTag().equals("fans")){
                                entity.setMsg(data.getData().getFansFirstNews());
                                entity.setNumber(data.getData().getFansNum());
                            }

                            if (entity.getTag().equals("thumbsUp")){
                                entity.setMsg(data.getData().getMaterialFirstNews());
                                entity.setNumber(data.getData().getMaterialNum());
                            }

                            if (entity.getTag().equals("comment")){
                                entity.setMsg(data.getData().getCommenFirstNews());
                                entity.setNumber(data.getData().getCommentNum());
                            }

                            if (entity.getTag().equals("system")){
                                entity.setMsg(data.getData().getSystemFirstNews());
                                entity.setNumber(data.getData().getSystemNum());
                            }

                            if (entity.getTag().equals("order")){
                                entity.setMsg(data.getData().getOrdeyFirstNews());
                                entity.setNumber(data.getData().getOrderNum());
                            }

                            if (entity.getTag().equals("official")){
                                Log.w(TAG, "loadNotifyNumberCallBack: " + data.getData().getOfficiaFirstNews());
                                entity.setMsg(data.getData().getOfficiaFirstNews());
                                entity.setNumber(data.getData().getOfficiaNum());
                            }
                            // The same object is written back at the same index, which is not a
                            // structural change, so the surrounding for-each does not throw;
                            // notifyItemChanged then redraws only that row.
                            messageAdapter.getData().set(i,entity);
                            messageAdapter.notifyItemChanged(i);
                        }

                        i++;
                    }
                }
            }
        } else {
            ToastUtils.show(getRootContent(), data.getMsg(), 1, 1500);
        }
    }
}
