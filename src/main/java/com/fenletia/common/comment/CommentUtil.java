/*
 * Shows a bottom-sheet comment panel for one Material and turns each user action there into a call
 * on the host's ItemClickListener: posting, replying, liking, deleting, reporting and loading
 * more. The sheet holds one RecyclerView whose adapter list mixes first-level comments, replies
 * and "more replies" rows. The host sends results back through the public *CallBack methods, which
 * edit that list in place. Fields such as currentPosition, secondAppendAdapterPosition,
 * secondPageMap and isRequestSecondData carry a request's context until its callback arrives. Each
 * callback must therefore follow its own request before the next request of the same kind
 * overwrites that context.
 */
package com.fenletia.common.comment;

import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.aliyun.svideo.common.utils.ScreenUtils;
import com.aliyun.svideo.common.utils.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemChildLongClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.qmuiteam.qmui.skin.QMUISkinManager;
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;
import com.fenletia.common.R;
import com.fenletia.common.adapter.CommentMutiAdapter;
import com.fenletia.common.entity.CommentMoreBean;
import com.fenletia.common.entity.FirstCommentEntity;
import com.fenletia.common.entity.Material;
import com.fenletia.common.entity.SecondCommentEntity;
import com.fenletia.common.entity.User;
import com.fenletia.common.entity.req.REQReportSubmitEntity;
import com.fenletia.common.entity.resp.MaterialComment;
import com.fenletia.common.utils.TokenUtil;
import com.fenletia.common.views.CustomLoadMoreView;
import com.fenletia.common.views.LoadingView;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommentUtil {

    private static final String TAG = "CommentUtil";

    private Context mContext;

    private Material material;

    private BottomSheetDialog commentSheetDialog;
    private View emptyView;
    private RecyclerView commentRecyclerView;
    private CommentMutiAdapter mAdapter;
    private LoadingView mLoadingView;
    private TextView tvTotalCount;

    private InputTextMsgDialog inputTextMsgDialog;

    /**
     * Host-supplied sink for every request this panel makes. It may be null, and each call site
     * checks for that, so a null listener turns actions into no-ops.
     */
    private ItemClickListener itemClickListener;
    //是否展示空界面数据
    private boolean isEmptyData;
    //当前操作的条目位置
    private int currentPosition;
    //弹窗展开时，父容器的偏移量
    private int offsetY;

    public String replayUserName; //回复用户昵称
    /**
     * Latest offset reported by onSlide. onStateChanged reads it to decide whether a drag should
     * dismiss the sheet.
     */
    private float slideOffset = 0.0f;
    private CommentCellUtil cellUtil;


    /**
     * Set when a delete request starts and cleared in deleteCommentCallBack; nothing else in this
     * class reads it.
     */
    private boolean isRequestDeleteData;//是否是删除数据请求
    /**
     * Guards loadMoreReplayComment so only one reply-page request is in flight. Only
     * loadMoreReplayCommentCallBack clears it, so a callback that never arrives blocks further
     * "more replies" taps.
     */
    private boolean isRequestSecondData;//是否请求二级回复数据
    /**
     * Adapter index just past the "more" row that was tapped. The callback subtracts one to find
     * the inserted placeholder row, then the "more" row itself.
     */
    private int secondAppendAdapterPosition;//二级回复数据添加进集合的索引

    /**
     * Sent as appendCount with every reply-page request.
     */
    private int secondPageSize = 3;//二级回复页面大小(用于请求分页)
    /**
     * Maps a parent comment id to the last reply page requested for it. A missing key means the
     * next request asks for page 1, and shrinking removes the key so reopening starts over.
     */
    private Map<Long, Integer> secondPageMap = new HashMap<>();
    /**
     * Recorded by deleteComment; after a delete the list is refreshed through the listener instead
     * of removing this index.
     */
    private int deleteAdapterPosition;//删除的位置

    /**
     * The sheet is built and shown inside this constructor, so creating a CommentUtil opens the
     * panel. cellUtil is created afterwards, which is enough because only the data callbacks use
     * it.
     */
    public CommentUtil(Context mContext, Material data, ItemClickListener itemClickListener) {
        Log.e(TAG, "初始化: " + new Date());
        this.mContext = mContext;
        this.itemClickListener = itemClickListener;
        this.material = data;
        initCommentSheetDialog();

        cellUtil = new CommentCellUtil();
    }

    private void initCommentSheetDialog() {
        Log.e(TAG, "初始化: commentSheetDialog" + commentSheetDialog);
        // The guard keeps views and listeners from being built twice, but show() below runs on
        // every call.
        if (commentSheetDialog == null) {
            View parent = View.inflate(mContext, R.layout.dialog_video_comment, null);
            emptyView = parent.findViewById(R.id.emptyView);
            mLoadingView = parent.findViewById(R.id.mLoadingView);
            commentRecyclerView = parent.findViewById(R.id.rv_dialog_lists);
            // Each row is filled from the adapter list alone, so the RecyclerView's own size is
            // treated as fixed.
            commentRecyclerView.setHasFixedSize(true);
            commentRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            //初始化适配器
            initCommentAdapter();

            //显示初始化加载布局
            showInitLoadingView();

            RelativeLayout rl_comment = parent.findViewById(R.id.rl_comment);
            rl_comment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Posting a first-level comment needs a login; a logged-out tap does nothing
                    // here.
                    if (TokenUtil.isLogin(mContext)) {
                        // A null anchor view skips the scroll-to-row step, and level 0 makes the
                        // send go to postFirstComment.
                        initInputTextMsgDialog(null, 0);
                    }
                }
            });

            tvTotalCount = parent.findViewById(R.id.tvTotalCount);
            // Shows the Material's stored count until a page-1 load or a successful post replaces
            // it.
            tvTotalCount.setText(material.getCommentsNumber() + " 条评论");

            commentSheetDialog = new BottomSheetDialog(mContext, R.style.dialog);
            commentSheetDialog.setContentView(parent);
            commentSheetDialog.setCanceledOnTouchOutside(true);

            // The BottomSheetDialog wraps the content view in its own sheet container, so the
            // behavior is taken from the parent of the inflated layout.
            final BottomSheetBehavior mDialogBehavior = BottomSheetBehavior.from((View) parent.getParent());
            // A peek height equal to the screen height makes the sheet open at full height when it
            // first appears.
            mDialogBehavior.setPeekHeight(getWindowHeight());
            mDialogBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {

                @Override
                public void onStateChanged(@NonNull View bottomSheet, int newState) {
                    // A drag to hidden is turned back into collapsed, so the sheet never sits
                    // hidden without the dialog itself being dismissed.
                    if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                        mDialogBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                    } else if (newState == BottomSheetBehavior.STATE_SETTLING) {
                        //当前状态为稳定下来，判断位置
                        if (slideOffset <= -0.28) {
                            // onSlide reports values between 0 (collapsed) and -1 (hidden) while
                            // dragging down. Settling after a drag past -0.28, say -0.35, closes
                            // the dialog, while -0.2 lets the sheet snap back.
                            commentSheetDialog.dismiss();
                        }
                    }
                }

                @Override
                public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                    CommentUtil.this.slideOffset = slideOffset;
                }
            });

            //监听弹窗关闭数据是否变化
            commentSheetDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // Tells the host the panel closed, however that happened.
                    if (itemClickListener != null) {
                        itemClickListener.dialogDismiss();
                    }
                }
            });
        }
        commentSheetDialog.show();
    }


    private void initCommentAdapter() {
        // The adapter and its click listeners are made once; the load-more settings below are
        // reapplied on every call.
        if (mAdapter == null) {
            mAdapter = new CommentMutiAdapter(mContext);
            initListener();
        }
        // Auto load-more is on even when the first page does not fill the screen. Scrolling near
        // the end calls onLoadMoreData, and loadFirstCommentDataCallBack later completes or ends
        // that load.
        mAdapter.getLoadMoreModule().setLoadMoreView(new CustomLoadMoreView());
        mAdapter.getLoadMoreModule().setEnableLoadMore(true);
        mAdapter.getLoadMoreModule().setAutoLoadMore(true);
        mAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(true);
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (itemClickListener != null) {
                    itemClickListener.onLoadMoreData();
                }
            }
        });

        commentRecyclerView.setAdapter(mAdapter);
    }

    private int getWindowHeight() {
        return ScreenUtils.getHeight(mContext);
    }


    private void initListener() {
        // Child clicks are delivered only for these view ids. The same ids are reused across row
        // layouts, so the row's tag tells them apart.
        mAdapter.addChildClickViewIds(R.id.iv_header, R.id.rl_group, R.id.ll_like, R.id.ll_open, R.id.ll_shrink);
        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The avatar is handled first, for any row type, and opens the author's home page.
                if (view.getId() == R.id.iv_header) {
                    MultiItemEntity multiItemEntity = mAdapter.getData().get(position);
                    // Stays 0 if the row is neither a first-level comment nor a reply.
                    long userId = 0;
                    if (multiItemEntity instanceof FirstCommentEntity) {
                        FirstCommentEntity firstCommentEntity = (FirstCommentEntity) multiItemEntity;
                        userId = firstCommentEntity.getUserId();
                    }
                    if (multiItemEntity instanceof SecondCommentEntity) {
                        SecondCommentEntity secondCommentEntity = (SecondCommentEntity) multiItemEntity;
                        userId = secondCommentEntity.getUserId();
                    }

                    // Tapping one's own avatar shows a toast and does not navigate.
                    User user = TokenUtil.getUserInfo(mContext);
                    if (user != null && userId == user.getId()) {
                        ToastUtils.show(mContext, "这是自己哦", 1500);
                        return;
                    }
                    ARouter.getInstance().build("/friend/home/page")
                            .withLong("uid", userId)
                            .navigation();
                } else {
                    // The tag is read as an int row type. 1 is a first-level comment and 2 a
                    // reply, matching the casts below, and 3 is a "more replies" row whose open
                    // and shrink buttons are handled here.
                    int type = (int) view.getTag();
                    switch (type) {
                        case 1:
                            if (view.getId() == R.id.rl_group) {
                                if (TokenUtil.isLogin(mContext)) {
                                    FirstCommentEntity firstCommentEntity = (FirstCommentEntity) mAdapter.getData().get(position);
                                    replayUserName = firstCommentEntity.getUserName();
                                    currentPosition = position;
                                    // For a first-level comment the row's parent view is used as
                                    // the scroll anchor; a reply passes the tapped view itself.
                                    View parentView = (View) view.getParent();
                                    initInputTextMsgDialog(parentView, 1);
                                }
                            } else if (view.getId() == R.id.ll_like) {
                                if (TokenUtil.isLogin(mContext)) {
                                    currentPosition = position;
                                    postThumbUpData();
                                }
                            }
                            break;
                        case 2:
                            if (view.getId() == R.id.rl_group) {
                                if (TokenUtil.isLogin(mContext)) {
                                    SecondCommentEntity secondCommentEntity = (SecondCommentEntity) mAdapter.getData().get(position);
                                    replayUserName = secondCommentEntity.getUserName();
                                    currentPosition = position;
                                    initInputTextMsgDialog(view, 2);
                                }
                            } else if (view.getId() == R.id.ll_like) {
                                if (TokenUtil.isLogin(mContext)) {
                                    currentPosition = position;
                                    postThumbUpData();
                                }
                            }
                            break;
                        // Opening appends the next page of replies above this row; shrinking
                        // collapses the replies loaded so far.
                        case 3:
                            if (view.getId() == R.id.ll_open) {
                                Log.i(TAG, "展开更多回复: " + position);
                                loadMoreReplayComment(position);
                            } else if (view.getId() == R.id.ll_shrink) {
                                Log.i(TAG, "收缩回复: " + position);
                                shrinkCommentMoreData(position);
                            }
                            break;
                    }
                }
            }
        });

        // A long press on a comment body opens the action sheet. Returning true below stops a
        // normal click from following the long press.
        mAdapter.addChildLongClickViewIds(R.id.rl_group);
        mAdapter.setOnItemChildLongClickListener(new OnItemChildLongClickListener() {
            @Override
            public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
                Log.e(TAG, "onItemLongClick: " + view.getTag());
                int type = (int) view.getTag();
                switch (type) {
                    case 1:
                        FirstCommentEntity firstCommentEntity = (FirstCommentEntity) mAdapter.getData().get(position);
                        showMoreMenuSheetGrid(firstCommentEntity.getUserName(), firstCommentEntity.getUserId(), position, firstCommentEntity.getId());
                        break;
                    case 2:
                        SecondCommentEntity secondCommentEntity = (SecondCommentEntity) mAdapter.getData().get(position);
                        showMoreMenuSheetGrid(secondCommentEntity.getUserName(), secondCommentEntity.getUserId(), position, secondCommentEntity.getId());
                        break;
                }
                // Returning true consumes the long click.
                return true;
            }
        });
    }


    /**
     * Builds one of three action sheets. A logged-out user sees report and home page, the
     * comment's author sees only delete, and any other user sees report and home page.
     * deletePosition is the adapter index of the pressed row, and the actions read the row there
     * again when an item is picked.
     */
    private void showMoreMenuSheetGrid(String title, long userId, final int deletePosition, long commentId) {
        QMUIBottomSheet.BottomListSheetBuilder builder = new QMUIBottomSheet.BottomListSheetBuilder(mContext);
        User user = TokenUtil.getUserInfo(mContext);
        if (user == null) {
            builder.setTitle(title)
                    .addItem("举报", "report")
                    .addItem("TA的主页", "home")
                    .setAddCancelBtn(true)
                    .setGravityCenter(true)
                    .setSkinManager(QMUISkinManager.defaultInstance(mContext))
                    .setOnSheetItemClickListener(new QMUIBottomSheet.BottomListSheetBuilder.OnSheetItemClickListener() {
                        @Override
                        public void onClick(QMUIBottomSheet dialog, View itemView, int position, String tag) {
                            if (tag.equals("report")) {
                                report(deletePosition);
                            }
                            if (tag.equals("home")) {
                                naviUserHome(deletePosition);
                            }
                            dialog.dismiss();
                        }
                    }).build().show();
        } else {
            // Authorship is decided by comparing the logged-in id with the author id passed in
            // from the row.
            if (user.getId() == userId) {
                builder.setTitle(title)
                        .addItem("删除", "delete")
                        .setAddCancelBtn(true)
                        .setGravityCenter(true)
                        .setSkinManager(QMUISkinManager.defaultInstance(mContext))
                        .setOnSheetItemClickListener(new QMUIBottomSheet.BottomListSheetBuilder.OnSheetItemClickListener() {
                            @Override
                            public void onClick(QMUIBottomSheet dialog, View itemView, int position, String tag) {
                                if (tag.equals("delete")) {
                                    MultiItemEntity multiItemEntity = mAdapter.getData().get(deletePosition);
                                    // A reply row cannot be deleted from this sheet. The toast
                                    // shows and the return skips dismiss(), so the sheet stays
                                    // open.
                                    if (multiItemEntity instanceof SecondCommentEntity) {  //回复评论
                                        ToastUtils.show(mContext, "已有用户回复评论，无法删除", 1, 2 * 1000);
                                        return;
                                    }
                                    dialog.dismiss();
                                    deleteComment(commentId, deletePosition);
                                }
                            }
                        }).build().show();
            } else {
                builder.setTitle(title)
                        .addItem("举报", "report")
                        .addItem("TA的主页", "home")
                        .setAddCancelBtn(true)
                        .setGravityCenter(true)
                        .setSkinManager(QMUISkinManager.defaultInstance(mContext))
                        .setOnSheetItemClickListener(new QMUIBottomSheet.BottomListSheetBuilder.OnSheetItemClickListener() {
                            @Override
                            public void onClick(QMUIBottomSheet dialog, View itemView, int position, String tag) {
                                if (tag.equals("report")) {
                                    report(deletePosition);
                                }
                                if (tag.equals("home")) {
                                    naviUserHome(deletePosition);
                                }
                                dialog.dismiss();
                            }
                        }).build().show();
            }
        }
    }

    /**
     * Level 0 posts a first-level comment, 1 replies to the first-level comment at
     * currentPosition, and 2 replies to the reply at currentPosition. Callers set currentPosition
     * and replayUserName before calling.
     */
    public void initInputTextMsgDialog(View view, int level) {
        // Any previous dialog is cancelled and dropped, so the null check below always builds a
        // new one. That new dialog captures this call's level and hint.
        dismissInputDialog();
        if (view != null) {
            // Scrolling by the row's top offset moves that row to the top of the list above the
            // keyboard. The same distance is scrolled back when the dialog closes; for example,
            // top = 420 scrolls 420 down and then 420 back.
            offsetY = view.getTop();
            scrollLocation(offsetY);
        }
        if (inputTextMsgDialog == null) {
            inputTextMsgDialog = new InputTextMsgDialog(mContext, R.style.inputDialog);
            inputTextMsgDialog.setOnTextSendListener(new InputTextMsgDialog.OnTextSendListener() {

                @Override
                public void onTextSend(String msg) {
                    // Sending reads currentPosition at send time, not at the moment the dialog
                    // opened.
                    if (level == 0) {
                        postFirstData(msg);
                    }
                    if (level == 1) {
                        postSecondData(msg);
                    }
                    if (level == 2) {
                        postSecondReplayData(msg);
                    }
                }

                @Override
                public void dismiss() {
                    scrollLocation(-offsetY);

                }
            });
            // Only replies get the "回复 @name ：" hint; a first-level comment keeps the dialog's
            // default.
            if (level > 0) {
                inputTextMsgDialog.setHint("回复 @" + replayUserName + " ：");
            }
        }
        showInputTextMsgDialog();
    }


    //滚动到指定位置
    public void scrollLocation(int offsetY) {
        try {
            // smoothScrollBy with a positive dy moves the content up and a negative one moves it
            // back. Any exception is printed and ignored.
            commentRecyclerView.smoothScrollBy(0, offsetY);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 显示弹窗
     */
    private void showInputTextMsgDialog() {
        inputTextMsgDialog.show();
    }

    /**
     * 弹窗消失
     */
    private void dismissInputDialog() {
        // After this runs inputTextMsgDialog is always null.
        if (inputTextMsgDialog != null) {
            if (inputTextMsgDialog.isShowing()) {
                inputTextMsgDialog.dismiss();
            }
            inputTextMsgDialog.cancel();
            inputTextMsgDialog = null;
        }
    }

    /**
     * Clears every row and switches the empty view and loading view. With true the panel shows
     * only the empty view; with false the empty view is hidden so posted or loaded rows can show.
     */
    public void setEmptyData(boolean flag) {
        this.isEmptyData = flag;
        if (mAdapter != null && mAdapter.getData().size() > 0) {
            mAdapter.getData().clear();
            mAdapter.notifyDataSetChanged();
        }
        emptyView.setVisibility(flag ? View.VISIBLE : View.GONE);
        hideInitLoadingView();
    }


    /**
     * Request side of the panel, implemented by the host. This class does no networking of its
     * own, and the public callback methods below are where the results of these requests come back
     * in.
     */
    public interface ItemClickListener {

        void postFirstComment(String content);

        /**
         * parentId is the first-level comment. replyId and replyUserId are 0 when replying to that
         * comment directly, and the reply's id and author when answering a reply.
         */
        void replayComment(long parentId, long replyId, long replyUserId, String content);

        void thumbUpComment(long commentId);

        void cancelThumbUpComment(long commentId);

        void onLoadMoreData();

        /**
         * currentPage is 1-based per parent comment and appendCount is the page size (3).
         */
        void onLoadMoreReplayData(long rootCommentId, int currentPage, int appendCount);

        void refresh();

        void delete(long commentId);

        void dialogDismiss();
    }


    private void postFirstData(String content) {
        if (itemClickListener != null) {
            itemClickListener.postFirstComment(content);
        }
    }

    private void postSecondData(String content) {
        // Uses the row saved in currentPosition. If that row is not a first-level comment, nothing
        // is sent.
        MultiItemEntity multiItemEntity = mAdapter.getData().get(currentPosition);
        if (multiItemEntity instanceof FirstCommentEntity) {
            FirstCommentEntity firstCommentEntity = (FirstCommentEntity) multiItemEntity;
            if (itemClickListener != null) {
                // A direct reply to a first-level comment passes 0 for both replyId and
                // replyUserId.
                itemClickListener.replayComment(firstCommentEntity.getId(), 0, 0, content);
            }
        }
    }

    private void postSecondReplayData(String content) {
        MultiItemEntity multiItemEntity = mAdapter.getData().get(currentPosition);
        if (multiItemEntity instanceof SecondCommentEntity) {
            SecondCommentEntity secondCommentEntity = (SecondCommentEntity) multiItemEntity;
            if (itemClickListener != null) {
                // A reply to a reply keeps the thread root (getFirstId) as parentId and names the
                // reply and its author as the target.
                itemClickListener.replayComment(secondCommentEntity.getFirstId(), secondCommentEntity.getId(), secondCommentEntity.getUserId(), content);
            }
        }
    }


    private void postThumbUpData() {
        if (itemClickListener != null) {
            // The like is updated locally before the request is made and is not rolled back here
            // if the request fails.
            MultiItemEntity multiItemEntity = mAdapter.getData().get(currentPosition);
            if (multiItemEntity instanceof FirstCommentEntity) {
                FirstCommentEntity firstCommentEntity = (FirstCommentEntity) multiItemEntity;
                // isLike 1 means liked. A liked row with 5 likes becomes unliked with 4 and sends
                // cancelThumbUpComment; an unliked row with 5 becomes liked with 6 and sends
                // thumbUpComment.
                if (firstCommentEntity.getIsLike() == 1) { //取消点赞
                    firstCommentEntity.setIsLike(0);
                    firstCommentEntity.setLikeCount(firstCommentEntity.getLikeCount() - 1);
                    itemClickListener.cancelThumbUpComment(firstCommentEntity.getId());
                } else { //点赞
                    firstCommentEntity.setIsLike(1);
                    firstCommentEntity.setLikeCount(firstCommentEntity.getLikeCount() + 1);
                    itemClickListener.thumbUpComment(firstCommentEntity.getId());
                }
                // Writes the changed entity back to its slot and redraws only that row.
                mAdapter.getData().set(currentPosition, firstCommentEntity);
                mAdapter.notifyItemChanged(currentPosition);
            } else if (multiItemEntity instanceof SecondCommentEntity) {
                SecondCommentEntity secondCommentEntity = (SecondCommentEntity) multiItemEntity;
                if (secondCommentEntity.getIsLike() == 1) { //取消点赞
                    secondCommentEntity.setIsLike(0);
                    secondCommentEntity.setLikeCount(secondCommentEntity.getLikeCount() - 1);
                    itemClickListener.cancelThumbUpComment(secondCommentEntity.getId());
                } else {
                    secondCommentEntity.setIsLike(1);
                    secondCommentEntity.setLikeCount(secondCommentEntity.getLikeCount() + 1);
                    itemClickListener.thumbUpComment(secondCommentEntity.getId());
                }
                mAdapter.getData().set(currentPosition, secondCommentEntity);
                mAdapter.notifyItemChanged(currentPosition);
            }
        }
    }

    /**
     * 发表评论成功
     *
     * @param materialComment 视频评论
     */
    public void postCommentDataSuccessCallBack(MaterialComment materialComment, long totalCount) {
        // A null result is ignored and leaves the list and count untouched.
        if (materialComment != null) {
            // The first comment on an empty panel has to hide the empty view before it can be
            // seen.
            if (isEmptyData) {
                setEmptyData(false);
            }
            // A positive firstId marks a reply, which is inserted right under the row that was
            // replied to (currentPosition + 1). A first-level comment is inserted at the top,
            // index 0.
            if (materialComment.getFirstId() > 0) { //回复一级和二级评论
                MultiItemEntity multiItemEntity = cellUtil.fillSecondCommentData(materialComment);
                mAdapter.addData(currentPosition + 1, multiItemEntity);
            } else { //发表一级评论
                mAdapter.addData(0, cellUtil.fillFirstCommentData(materialComment));
            }

            //更新总评论数
            Log.d(TAG, "postCommentDataSuccessCallBack: " + totalCount);
            tvTotalCount.setText(totalCount + " 条评论");

            //这个消息要发送到列表并更新
            JSONObject object = new JSONObject();
            // Posts the Material id and new total under the "commentPostSuccess" LiveEventBus key
            // as a JSON string, for any subscriber outside this panel.
            object.put("materialId", materialComment.getMaterialId());
            object.put("commentCount", totalCount);
            LiveEventBus.get("commentPostSuccess").post(object.toJSONString());

        }
    }

    /*
    * show  load data
    * 显示初始化加载布局
    * */
    protected void showInitLoadingView() {
        // The null checks cover calls made before the views are bound.
        if (mLoadingView != null) {
            mLoadingView.setVisibility(View.VISIBLE);
            mLoadingView.start();
        }
    }

    /**
     * hide  load data
     * 清除初始话加载布局
     */
    protected void hideInitLoadingView() {
        if (mLoadingView != null) {
            mLoadingView.stop();
            mLoadingView.setVisibility(View.GONE);
        }
    }


    /**
     * 初始化评论回调状态
     */
    public void loadFirstCommentDataCallBack(int page, long totalCount, boolean hasNextPage, List<MaterialComment> list) {
        // Converts each server item into a row. A "more" item becomes a more-replies row built
        // with moreSumCount - 1 and state 1, firstId 0 becomes a first-level comment, and any
        // other item becomes a reply.
        if (list != null && list.size() > 0) {
            List<MultiItemEntity> entities = new ArrayList<>();
            for (MaterialComment materialComment : list) {
                if (materialComment.isMoreData()) {
                    entities.add(cellUtil.fillSecondMoreData(materialComment, materialComment.getMoreSumCount() - 1, 1));
                } else {
                    if (materialComment.getFirstId() == 0) {//一级评论
                        entities.add(cellUtil.fillFirstCommentData(materialComment));
                    } else {
                        entities.add(cellUtil.fillSecondCommentData(materialComment));
                    }
                }
            }

            // Page 1 replaces the whole list and the header count; later pages append.
            if (page == 1) {
                tvTotalCount.setText(totalCount + "条评论");
                mAdapter.setList(entities);
            } else {
                mAdapter.addData(entities);
                mAdapter.notifyDataSetChanged();
            }
        }

        hideInitLoadingView();
        Log.i(TAG, "addFirstCommentData: " + hasNextPage);
        // Runs even when the page is empty, so an empty page still finishes the pending load-more
        // state.
        if (hasNextPage) {
            mAdapter.getLoadMoreModule().loadMoreComplete();
        } else {
            // Passing false ends paging without hiding the end-of-list footer.
            mAdapter.getLoadMoreModule().loadMoreEnd(false);
        }
    }


    protected void loadMoreReplayComment(int position) {
        // A second tap while a page is in flight is ignored.
        if (isRequestSecondData) return;
        // The placeholder added below pushes the tapped row down by one, so position + 1 is where
        // the "more" row sits until the callback.
        secondAppendAdapterPosition = position + 1;  //添加到它指定的移除的位置
        if (itemClickListener != null) {
            CommentMoreBean cellEntity = (CommentMoreBean) mAdapter.getData().get(position);

            // Page numbers grow per parent comment. The first open of a thread asks for page 1,
            // the next for page 2, and so on.
            Integer lastPage = secondPageMap.get(cellEntity.getParentId());
            int nextPage = 1;
            if (lastPage != null) {
                nextPage = lastPage + 1;
            }
            secondPageMap.put(cellEntity.getParentId(), nextPage);
            isRequestSecondData = true;

            // A CommentMoreCellEntity row goes in at the tapped index and stays until the callback
            // removes it.
            mAdapter.addData(position, new CommentMoreCellEntity());
            mAdapter.notifyDataSetChanged();

            // Sends the parent comment id, the 1-based page and the page size (3).
            itemClickListener.onLoadMoreReplayData(cellEntity.getParentId(), nextPage, secondPageSize);
        }

    }

    public void loadMoreReplayCommentCallBack(long commentId, List<MaterialComment> list, boolean hasMore, long surplusCount, long moreSumCount) {
        Log.i(TAG, "二级评论回复回调: " + commentId + "，hasMore:" + hasMore + ", surplusCount：" + surplusCount);
        // Removes the placeholder at secondAppendAdapterPosition - 1, which moves the "more" row
        // back to that index.
        mAdapter.removeAt(secondAppendAdapterPosition - 1);
        //请求到数据后还原更多回复按钮状态

        if (mAdapter.getData().get(secondAppendAdapterPosition - 1) instanceof CommentMoreBean) {
            // The "more" row switches by hasMore: state 1 shows surplusCount replies left, and
            // state 2 shows moreSumCount - 1.
            CommentMoreBean moreBean = (CommentMoreBean) mAdapter.getData().get(secondAppendAdapterPosition - 1);
            moreBean.setState(hasMore ? 1 : 2);
            moreBean.setEnableMoreCount(hasMore ? surplusCount : moreSumCount - 1);

            mAdapter.notifyItemChanged(secondAppendAdapterPosition - 1, moreBean);
            mAdapter.notifyDataSetChanged();
        }

        // New replies go in at that same index, above the "more" row, so it stays last in the
        // thread. For example, with the "more" row at 5, three replies fill 5 to 7 and the "more"
        // row moves to 8.
        if (list != null && list.size() > 0) {
            List<MultiItemEntity> secondList = new ArrayList<>();

            for (MaterialComment materialComment : list) {
                secondList.add(cellUtil.fillSecondCommentData(materialComment));
            }

            mAdapter.addData(secondAppendAdapterPosition - 1, secondList);

        }
        // Cleared even when the page came back empty, so the "more" row can be tapped again.
        isRequestSecondData = false;
    }


    private void shrinkCommentMoreData(int position) {
        // Finds the parent comment's index by matching its id, counting every row before the first
        // match.
        CommentMoreBean commentMoreBean = (CommentMoreBean) mAdapter.getData().get(position);
        int parentPosition = 0;
        for (MultiItemEntity multiItemEntity : mAdapter.getData()) {
            if (multiItemEntity instanceof FirstCommentEntity) {  //作品评论
                FirstCommentEntity entity = (FirstCommentEntity) multiItemEntity;
                if (entity.getId() == commentMoreBean.getParentId()) {
                    break;
                }
            }
            parentPosition++;
        }
        commentMoreBean.setState(1);

        mAdapter.notifyItemChanged(position, commentMoreBean);
        mAdapter.notifyDataSetChanged();

        Log.i(TAG, "shrinkCommentMoreData: 父Position:" + parentPosition);
        Log.i(TAG, "shrinkCommentMoreData: 收起Position:" + position);
        // Counts the reply rows between the parent and this "more" row. The loop walks down from
        // just above the "more" row and removes all but the first reply; with the parent at 2 and
        // "more" at 6, it removes indexes 5 and 4 and keeps 3.
        int offsetLength = position - (parentPosition + 1);
        Log.i(TAG, "shrinkCommentMoreData: offsetLength:" + offsetLength);
        // Removing from the highest index down keeps the lower indexes still to be removed valid.
        for (int i = position - 1; i > position - offsetLength; i--) {
            Log.i(TAG, "shrinkCommentMoreData: 删除的索引： " + i);
            mAdapter.removeAt(i);
        }
        // Forgetting the page means the next open asks for page 1 again.
        secondPageMap.remove(commentMoreBean.getParentId());
    }

    private void deleteComment(long commentId, int deletePosition) {
        if (itemClickListener != null) {
            // The loading view shown here stays visible until setEmptyData or
            // loadFirstCommentDataCallBack hides it.
            deleteAdapterPosition = deletePosition;
            isRequestDeleteData = true;
            showInitLoadingView();
            itemClickListener.delete(commentId);
        }
    }

    public void deleteCommentCallBack() {
        ToastUtils.show(mContext, "评论已删除", 1, 2 * 1000);
        isRequestDeleteData = false;
        if (itemClickListener != null) {
            // The deleted row is not removed locally; the host is asked to refresh the list
            // instead.
            itemClickListener.refresh();
        }
    }


    private void report(int position) {
        long commentId = 0;
        if (mAdapter.getData().get(position) instanceof FirstCommentEntity) {
            FirstCommentEntity firstCommentEntity = (FirstCommentEntity) mAdapter.getData().get(position);
            commentId = firstCommentEntity.getId();
        }
        if (mAdapter.getData().get(position) instanceof SecondCommentEntity) {
            SecondCommentEntity secondCommentEntity = (SecondCommentEntity) mAdapter.getData().get(position);
            commentId = secondCommentEntity.getId();
        }
        // commentId stays 0 if the row is neither a comment nor a reply. The report request is
        // passed to the report page as Gson JSON under "data".
        REQReportSubmitEntity submitEntity = new REQReportSubmitEntity();
        submitEntity.setBehaviorType(2);
        submitEntity.setCommentId(commentId);

        ARouter.getInstance().build("/report/type").withString("data", new Gson().toJson(submitEntity)).navigation();
    }


    private void naviUserHome(int position) {
        // Same row lookup as report, but opens the author's home page; the id stays 0 for any
        // other row type.
        long userId = 0;
        if (mAdapter.getData().get(position) instanceof FirstCommentEntity) {
            FirstCommentEntity firstCommentEntity = (FirstCommentEntity) mAdapter.getData().get(position);
            userId = firstCommentEntity.getUserId();
        }
        if (mAdapter.getData().get(position) instanceof SecondCommentEntity) {
            SecondCommentEntity secondCommentEntity = (SecondCommentEntity) mAdapter.getData().get(position);
            userId = secondCommentEntity.getUserId();
        }
        ARouter.getInstance().build("/friend/home/page").withLong("uid", userId).navigation();
    }


}
