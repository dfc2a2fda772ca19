/*
 * Runs a comment list inside a RecyclerView. It builds the multi-type adapter and turns taps and
 * long presses on rows into replies, likes, menu actions, and expanding or collapsing of reply
 * lists. Work that needs data goes to the host's ItemClickListener, and the host hands results
 * back through the public *CallBack methods, which insert, update or remove adapter rows. Fields
 * carry state from a request to its callback: currentPosition marks the row a reply or like
 * belongs to, and secondAppendAdapterPosition marks where a reply page lands. isRequestSecondData
 * blocks further reply-page requests until loadMoreReplayCommentCallBack runs, and secondPageMap
 * remembers the last reply page asked for per parent comment id.
 */
package com.fenletia.common.comment;

import android.content.Context;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.aliyun.svideo.common.utils.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemChildLongClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.google.gson.Gson;
import com.qmuiteam.qmui.skin.QMUISkinManager;
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;
import com.fenletia.common.R;
import com.fenletia.common.adapter.CommentMutiAdapter;
import com.fenletia.common.entity.CommentMoreBean;
import com.fenletia.common.entity.FirstCommentEntity;
import com.fenletia.common.entity.SecondCommentEntity;
import com.fenletia.common.entity.User;
import com.fenletia.common.entity.req.REQReportSubmitEntity;
import com.fenletia.common.entity.resp.MaterialComment;
import com.fenletia.common.utils.TokenUtil;
import com.fenletia.common.views.CustomLoadMoreView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressWarnings("all")
public class CommentInPageUtil {

    private static final String TAG = "CommentInPageUtil";

    /**
     * Host callback for load, post, like, reply, delete and refresh requests. Every call through
     * it is guarded by a null check, so with a null listener those actions do nothing.
     */
    private ItemClickListener itemClickListener;
    private RecyclerView commentRecyclerView;
    private CommentMutiAdapter mAdapter;
    private Context mContext;
    private InputTextMsgDialog inputTextMsgDialog;
    private String inputHintText;
    /**
     * Author name of the comment being replied to. It is set just before initInputTextMsgDialog so
     * the reply hint can show it.
     */
    public String replayUserName;
    /**
     * Adapter index of the row being replied to or liked. postSecondData, postSecondReplayData,
     * postThumbUpData and postCommentDataSuccessCallBack all read it, so it must still point at
     * the same row when the host answers.
     */
    private int currentPosition;

    /**
     * Top of the tapped view when the input dialog opened. The list is scrolled by this amount on
     * open and by its negative on dismiss.
     */
    private int offsetY;

    /**
     * True from the moment a reply page is requested until its callback runs. While it is set,
     * every further expand tap returns early.
     */
    private boolean isRequestSecondData;
    /**
     * One past the footer's index at request time, because a loading cell is inserted in front of
     * the footer. The callback works on this value minus one.
     */
    private int secondAppendAdapterPosition;

    private int secondPageSize = 3;
    /**
     * Maps a parent comment id to the last reply page requested for it. A missing entry means the
     * next request asks for page 1, and collapsing removes the entry.
     */
    private Map<Long, Integer> secondPageMap = new HashMap<>();
    private CommentCellUtil cellUtil;
    /**
     * Set through setEmptyData. When it is true, the next posted comment first triggers
     * setEmptyData(false), which clears any rows still in the adapter.
     */
    private boolean isEmptyData;

    /**
     * Installs a LinearLayoutManager and a new adapter on rv, replacing whatever adapter it had.
     */
    public CommentInPageUtil(Context context, RecyclerView rv, String hintText,
                             ItemClickListener listener) {
        mContext = context;
        commentRecyclerView = rv;
        rv.setLayoutManager(new LinearLayoutManager(context));
        itemClickListener = listener;
        inputHintText = hintText;
        cellUtil = new CommentCellUtil();
        initCommentAdapter();
    }

    /**
     * The adapter and its click listeners are created only once, while the load-more settings are
     * reapplied on every call. Scrolling to the end calls onLoadMoreData, and the host must answer
     * with loadFirstCommentDataCallBack so the loading footer is completed.
     */
    private void initCommentAdapter() {
        if (mAdapter == null) {
            mAdapter = new CommentMutiAdapter(mContext);
            initListener();
        }
        mAdapter.getLoadMoreModule().setLoadMoreView(new CustomLoadMoreView());
        mAdapter.getLoadMoreModule().setEnableLoadMore(true);
        mAdapter.getLoadMoreModule().setAutoLoadMore(true);
        // Lets load-more fire even when the first page does not fill the screen.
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

    private void initListener() {
        // Only these child ids deliver clicks. Avatar taps are handled by id, and every other id
        // is dispatched by the view's tag.
        mAdapter.addChildClickViewIds(R.id.iv_header, R.id.rl_group, R.id.ll_like, R.id.ll_open,
                R.id.ll_shrink);
        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.iv_header) {
                    MultiItemEntity itemEntity = mAdapter.getData().get(position);
                    // Stays 0 if the row is neither a first-level nor a second-level comment.
                    long uid = 0;
                    if (itemEntity instanceof FirstCommentEntity) {
                        uid = ((FirstCommentEntity) itemEntity).getUserId();
                    }
                    if (itemEntity instanceof SecondCommentEntity) {
                        uid = ((SecondCommentEntity) itemEntity).getUserId();
                    }

                    User uInfo = TokenUtil.getUserInfo(mContext);
                    // Tapping your own avatar shows a toast instead of opening a profile page.
                    if (uInfo != null && uid == uInfo.getId()) {
                        ToastUtils.show(mContext, "这是自己哦", 1500);
                        return;
                    }

                    ARouter.getInstance().build("/friend/home/page").withLong("uid", uid)
                            .navigation();
                    return;
                }
                // The tag is unboxed to int, so each clickable child other than the avatar must
                // carry an Integer tag. Tag 1 rows are cast to FirstCommentEntity, tag 2 rows to
                // SecondCommentEntity, and tag 3 marks the expand/collapse footer.
                int type = (int) view.getTag();
                switch (type) {
                    case 1:
                        if (view.getId() == R.id.rl_group) {
                            if (TokenUtil.isLogin(mContext)) {
                                FirstCommentEntity firstCommentEntity =
                                        (FirstCommentEntity) mAdapter.getData().get(position);
                                replayUserName = firstCommentEntity.getUserName();
                                currentPosition = position;
                                // Replies to a first-level comment pass the row (the parent of the
                                // tapped view), so offsetY is the row's top. Level 1 later sends
                                // through postSecondData.
                                initInputTextMsgDialog((View) view.getParent(), 1);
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
                                SecondCommentEntity secondCommentEntity =
                                        (SecondCommentEntity) mAdapter.getData().get(position);
                                replayUserName = secondCommentEntity.getUserName();
                                currentPosition = position;
                                // Level 2 sends through postSecondReplayData, which targets the
                                // reply's own parent and author.
                                initInputTextMsgDialog(view, 2);
                            }
                        } else if (view.getId() == R.id.ll_like) {
                            if (TokenUtil.isLogin(mContext)) {
                                currentPosition = position;
                                postThumbUpData();
                            }
                        }
                        break;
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
        });

        // Long presses are delivered only for rl_group and use the same tag scheme. Any tag other
        // than 1 or 2 matches no case and is still consumed.
        mAdapter.addChildLongClickViewIds(R.id.rl_group);

        mAdapter.setOnItemChildLongClickListener(new OnItemChildLongClickListener() {
            @Override
            public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view,
                                                int position) {
                Log.e(TAG, "onItemLongClick: " + view.getTag());

                int type = (int) view.getTag();

                switch (type) {
                    case 1:
                        FirstCommentEntity firstCommentEntity =
                                (FirstCommentEntity) mAdapter.getData().get(position);

                        showMoreMenuSheetGrid(firstCommentEntity.getUserName(),
                                firstCommentEntity.getUserId(), position, firstCommentEntity.getId());
                        break;
                    case 2:

                        SecondCommentEntity secondCommentEntity =
                                (SecondCommentEntity) mAdapter.getData().get(position);

                        showMoreMenuSheetGrid(secondCommentEntity.getUserName(),
                                secondCommentEntity.getUserId(), position, secondCommentEntity.getId());
                        break;
                }
                // Returning true consumes the long click.
                return true;
            }
        });
    }

    /**
     * Chooses one of three sheets. A guest sees report and profile items, the comment's author
     * sees only delete, and any other logged-in user sees report and profile.
     * deleteAdapterPosition is the row index at the time of the long press and is reused by every
     * action.
     */
    private void showMoreMenuSheetGrid(String userName, long userId, int deleteAdapterPosition,
                                       long cid) {
        QMUIBottomSheet.BottomListSheetBuilder builder
                = new QMUIBottomSheet.BottomListSheetBuilder(mContext);

        User uInfo = TokenUtil.getUserInfo(mContext);

        if (uInfo == null) {
            builder.setTitle(userName)
                    .addItem("举报", "report")
                    .addItem("TA的主页", "home")
                    .setAddCancelBtn(true)
                    .setGravityCenter(true)
                    .setSkinManager(QMUISkinManager.defaultInstance(mContext))
                    .setOnSheetItemClickListener(new QMUIBottomSheet.BottomListSheetBuilder.OnSheetItemClickListener() {
                        @Override
                        public void onClick(QMUIBottomSheet dialog, View itemView, int position,
                                            String tag) {
                            if (tag.equals("report")) {
                                report(deleteAdapterPosition);
                            }
                            if (tag.equals("home")) {
                                naviUserHome(deleteAdapterPosition);
                            }
                            dialog.dismiss();
                        }
                    })
                    .build()
                    .show();
        } else {
            if (uInfo.getId() == userId) {
                builder.setTitle(userName)
                        .addItem("删除", "delete")
                        .setAddCancelBtn(true)
                        .setGravityCenter(true)
                        .setSkinManager(QMUISkinManager.defaultInstance(mContext))
                        .setOnSheetItemClickListener(new QMUIBottomSheet.BottomListSheetBuilder.OnSheetItemClickListener() {
                            @Override
                            public void onClick(QMUIBottomSheet dialog, View itemView, int position,
                                                String tag) {
                                if (tag.equals("delete")) {

                                    // Only rows that are not SecondCommentEntity reach deletion.
                                    // For a reply row a toast is shown and the sheet is left open,
                                    // because the return comes before dismiss.
                                    if (mAdapter.getData().get(deleteAdapterPosition) instanceof SecondCommentEntity) {
                                        ToastUtils.show(mContext, "已有用户回复评论，无法删除", 1, 2000);
                                        return;
                                    }

                                    // The row index is stored by deleteComment, but the row itself
                                    // is not removed here.
                                    dialog.dismiss();
                                    deleteComment(cid, deleteAdapterPosition);
                                }
                            }
                        })
                        .build()
                        .show();
            } else {
                builder.setTitle(userName)
                        .addItem("举报", "report")
                        .addItem("TA的主页", "home")
                        .setAddCancelBtn(true)
                        .setGravityCenter(true)
                        .setSkinManager(QMUISkinManager.defaultInstance(mContext))
                        .setOnSheetItemClickListener(new QMUIBottomSheet.BottomListSheetBuilder.OnSheetItemClickListener() {
                            @Override
                            public void onClick(QMUIBottomSheet dialog, View itemView, int position,
                                                String tag) {
                                if (tag.equals("report")) {
                                    report(deleteAdapterPosition);
                                }
                                if (tag.equals("home")) {
                                    naviUserHome(deleteAdapterPosition);
                                }
                                dialog.dismiss();
                            }
                        })
                        .build()
                        .show();
            }
        }
    }

    /**
     * Builds a report request with behavior type 2 and the comment id, serialises it with Gson,
     * and passes it as the "data" string to the report route. The id stays 0 if the row is neither
     * comment type.
     */
    private void report(int position) {
        long cid = 0;
        if (mAdapter.getData().get(position) instanceof FirstCommentEntity) {
            FirstCommentEntity firstCommentEntity =
                    (FirstCommentEntity) mAdapter.getData().get(position);
            cid = firstCommentEntity.getId();
        } else if (mAdapter.getData().get(position) instanceof SecondCommentEntity) {
            SecondCommentEntity secondCommentEntity =
                    (SecondCommentEntity) mAdapter.getData().get(position);
            cid = secondCommentEntity.getId();
        }

        REQReportSubmitEntity entity = new REQReportSubmitEntity();
        entity.setBehaviorType(2);
        entity.setCommentId(cid);

        ARouter.getInstance().build("/report/type").withString("data",
                new Gson().toJson(entity)).navigation();
    }

    /**
     * Opens the profile page of the row's author, or uid 0 if the row is neither comment type.
     */
    private void naviUserHome(int position) {
        long uid = 0;
        if (mAdapter.getData().get(position) instanceof FirstCommentEntity) {
            FirstCommentEntity firstCommentEntity =
                    (FirstCommentEntity) mAdapter.getData().get(position);
            uid = firstCommentEntity.getUserId();
        } else if (mAdapter.getData().get(position) instanceof SecondCommentEntity) {
            SecondCommentEntity secondCommentEntity =
                    (SecondCommentEntity) mAdapter.getData().get(position);
            uid = secondCommentEntity.getUserId();
        }
        ARouter.getInstance().build("/friend/home/page").withLong("uid", uid).navigation();
    }

    /**
     * Recorded while a delete is pending. deleteCommentCallBack clears the flag and asks the host
     * to refresh instead of removing the row at this index.
     */
    private int deleteAdapterPosition;
    private boolean isRequestDeleteData;

    /**
     * Nothing is recorded when there is no listener, so no delete request goes out.
     */
    private void deleteComment(long commentId, int deleteAdapterPosition) {
        if (itemClickListener != null) {
            this.deleteAdapterPosition = deleteAdapterPosition;
            isRequestDeleteData = true;
            itemClickListener.delete(commentId);
        }
    }

    /**
     * Any previous dialog is dismissed and discarded first, so the new send listener always
     * captures the current level. The null check below therefore always passes and the hint is
     * reset each time. Level 0 posts a new top-level comment, 1 replies to a first-level comment
     * and 2 replies to a reply. For example, a row whose top is 420 px scrolls the list by 420 on
     * open and by -420 on dismiss.
     */
    public void initInputTextMsgDialog(View view, final int level) {
        dismissInputDialog();
        if (view != null) {
            offsetY = view.getTop();
            scrollLocation(offsetY);
        }
        if (inputTextMsgDialog == null) {
            inputTextMsgDialog = new InputTextMsgDialog(mContext, R.style.inputDialog);
            inputTextMsgDialog.setOnTextSendListener(new InputTextMsgDialog.OnTextSendListener() {
                @Override
                public void onTextSend(String msg) {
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
            inputTextMsgDialog.setHint(inputHintText);
            // Any level above 0 replaces the default hint with a reply hint built from
            // replayUserName, so callers must set that name first.
            if (level > 0) {
                inputTextMsgDialog.setHint("回复 @" + replayUserName + " ：");
            }
        }
        showInputTextMsgDialog();
    }

    private void showInputTextMsgDialog() {
        inputTextMsgDialog.show();
    }

    /**
     * Cancels and drops the dialog so that the next open builds a fresh one.
     */
    private void dismissInputDialog() {
        if (inputTextMsgDialog != null) {
            if (inputTextMsgDialog.isShowing()) {
                inputTextMsgDialog.dismiss();
            }
            inputTextMsgDialog.cancel();
            inputTextMsgDialog = null;
        }
    }

    /**
     * Positive y moves the content up. Exceptions are printed and swallowed.
     */
    public void scrollLocation(int y) {
        try {
            commentRecyclerView.smoothScrollBy(0, y);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void postFirstData(String str) {
        if (itemClickListener != null) {
            itemClickListener.postFirstComment(str);
        }
    }

    /**
     * Sends only if the row at currentPosition is still a FirstCommentEntity. The at-id and
     * at-user values of 0 mean the reply targets the first-level comment itself.
     */
    private void postSecondData(String str) {
        MultiItemEntity itemEntity = mAdapter.getData().get(currentPosition);

        if (itemEntity instanceof FirstCommentEntity) {
            FirstCommentEntity firstCommentEntity = (FirstCommentEntity) itemEntity;
            if (itemClickListener != null) {
                itemClickListener.replayComment(firstCommentEntity.getId(), 0, 0, str);
            }
        }
    }

    /**
     * Sends with the reply's firstId as parent and the reply's own id and author as the @ target.
     * It does nothing if the row is no longer a SecondCommentEntity.
     */
    private void postSecondReplayData(String str) {
        MultiItemEntity itemEntity = mAdapter.getData().get(currentPosition);

        if (itemEntity instanceof SecondCommentEntity) {
            SecondCommentEntity secondCommentEntity = (SecondCommentEntity) itemEntity;
            if (itemClickListener != null) {
                itemClickListener.replayComment(secondCommentEntity.getFirstId(),
                        secondCommentEntity.getId(), secondCommentEntity.getUserId(), str);
            }
        }
    }

    /**
     * Toggles the like in place before the host is asked. For example, isLike 1 with count 5
     * becomes 0 and 4 and calls cancelThumbUpComment, while isLike 0 with count 5 becomes 1 and 6
     * and calls thumbUpComment.
     */
    private void postThumbUpData() {
        if (itemClickListener != null) {
            MultiItemEntity itemEntity = mAdapter.getData().get(currentPosition);

            if (itemEntity instanceof FirstCommentEntity) {
                FirstCommentEntity firstCommentEntity = (FirstCommentEntity) itemEntity;
                if (firstCommentEntity.getIsLike() == 1) {
                    firstCommentEntity.setIsLike(0);
                    firstCommentEntity.setLikeCount(firstCommentEntity.getLikeCount() - 1);
                    itemClickListener.cancelThumbUpComment(firstCommentEntity.getId());
                } else {
                    firstCommentEntity.setIsLike(1);
                    firstCommentEntity.setLikeCount(firstCommentEntity.getLikeCount() + 1);
                    itemClickListener.thumbUpComment(firstCommentEntity.getId());
                }
                // Writes the same object back and redraws only that row.
                mAdapter.getData().set(currentPosition, firstCommentEntity);
                mAdapter.notifyItemChanged(currentPosition);
            } else if (itemEntity instanceof SecondCommentEntity) {
                SecondCommentEntity secondCommentEntity = (SecondCommentEntity) itemEntity;
                if (secondCommentEntity.getIsLike() == 1) {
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
     * position is the index of the footer row. The page counter for the parent starts at 1 on the
     * first tap and then goes to 2, 3 and so on.
     */
    protected void loadMoreReplayComment(int position) {
        if (isRequestSecondData) {
            return;
        }
        secondAppendAdapterPosition = position + 1; // 因为+moreData
        if (itemClickListener != null) {
            CommentMoreBean moreBean = (CommentMoreBean) mAdapter.getData().get(position);
            Integer nextPage = secondPageMap.get(moreBean.getParentId());
            if (nextPage != null) {
                nextPage += 1;
            } else {
                nextPage = 1;
            }
            secondPageMap.put(moreBean.getParentId(), nextPage);

            // Set before the loading cell is inserted, so a second tap during the request is
            // ignored.
            isRequestSecondData = true;

            // Inserting the loading cell at position pushes the footer to position + 1, which is
            // the value stored in secondAppendAdapterPosition.
            mAdapter.addData(position, new CommentMoreCellEntity());
            mAdapter.notifyDataSetChanged();

            itemClickListener.onLoadMoreReplayData(moreBean.getParentId(), nextPage, secondPageSize);
        }
    }

    /**
     * Example: a footer at index 7 gets a loading cell at 7, and the footer moves to 8. Here
     * lastIndex is 7, removing the cell brings the footer back to 7, and three replies inserted at
     * 7 fill 7–9, leaving the footer at 10. This assumes no rows above were added or removed while
     * the request was out.
     */
    public void loadMoreReplayCommentCallBack(long parent_id, List<MaterialComment> data
            , boolean hasMore, long surplusCount, long totalCount) {

        Log.i(TAG, "二级评论回复回调: " + parent_id + "，hasMore:" + hasMore + ", surplusCount：" + surplusCount);

        int lastIndex = secondAppendAdapterPosition - 1;
        // Removes the loading cell, so the footer is again at lastIndex.
        mAdapter.removeAt(lastIndex);

        // 更新更多数据 bean
        boolean more = mAdapter.getData().get(lastIndex) instanceof CommentMoreBean;
        if (more) {
            CommentMoreBean commentMoreBean =
                    (CommentMoreBean) mAdapter.getData().get(lastIndex);
            // State 1 while more pages remain and 2 otherwise. The count shows surplusCount, or
            // totalCount - 1 once the list is complete.
            commentMoreBean.setState(hasMore ? 1 : 2);
            commentMoreBean.setEnableMoreCount(hasMore ? surplusCount : totalCount - 1);
            mAdapter.notifyItemChanged(lastIndex, commentMoreBean);
            mAdapter.notifyDataSetChanged();
        }

        if (data != null && data.size() > 0) {
            List<MultiItemEntity> tempData = new ArrayList<>();
            for (MaterialComment bean : data) {
                SecondCommentEntity secondCommentEntity = cellUtil.fillSecondCommentData(bean);
                tempData.add(secondCommentEntity);
            }
            // Replies are inserted at lastIndex, i.e. above the footer, so the footer stays last
            // in the group.
            mAdapter.addData(lastIndex, tempData);
        }
        // Cleared even when no data came back, so the footer can be tapped again.
        isRequestSecondData = false;
    }

    /**
     * Finds the parent first-level row by scanning for the id equal to the footer's parentId. If
     * none matches, the index ends at the list size.
     */
    private void shrinkCommentMoreData(int position) {
        CommentMoreBean commentMoreBean =
                (CommentMoreBean) mAdapter.getData().get(position);
        int firstCommentPosition = 0;
        for (MultiItemEntity itemEntity : mAdapter.getData()) {
            if (itemEntity instanceof FirstCommentEntity) {
                FirstCommentEntity firstCommentEntity = (FirstCommentEntity) itemEntity;
                if (firstCommentEntity.getId() == commentMoreBean.getParentId()) {
                    break;
                }
            }
            firstCommentPosition++;
        }

        // Resets the footer to state 1 so it can be expanded again.
        commentMoreBean.setState(1);
        mAdapter.notifyItemChanged(position, commentMoreBean);
        mAdapter.notifyDataSetChanged();

        Log.i(TAG, "shrinkCommentMoreData: 父Position:" + firstCommentPosition);
        Log.i(TAG, "shrinkCommentMoreData: 收起Position:" + position);

        // Number of rows between the parent and the footer. The loop removes all but the first of
        // them, top-down from the footer. Example: parent at 2 and footer at 7 give 4, indices 6,
        // 5 and 4 are removed, the reply at 3 stays, and the footer ends at 4. Removing downward
        // keeps the lower indices valid.
        int offsetLength = position - (firstCommentPosition + 1);

        Log.i(TAG, "shrinkCommentMoreData: offsetLength:" + offsetLength);
        for (int i = position - 1; i > position - offsetLength; i--) {
            Log.i(TAG, "shrinkCommentMoreData: 删除的索引： " + i);
            mAdapter.removeAt(i);
        }
        // The next expand for this parent starts again at page 1.
        secondPageMap.remove(commentMoreBean.getParentId());
    }

    /**
     * Maps server items to rows. A more-data item becomes a footer in state 1 with moreSumCount -
     * 1 as its count, a firstId of 0 makes a first-level row, and anything else becomes a reply
     * row. Page 1 replaces the list, and later pages append. An empty or null list leaves the rows
     * untouched.
     */
    public void loadFirstCommentDataCallBack(int pageIndex, boolean isEnd,
                                             List<MaterialComment> list) {
        if (list != null && list.size() > 0) {
            // new items only; appended to the adapter below for later pages
            List<MultiItemEntity> tempData = new ArrayList<>();

            for (MaterialComment bean : list) {
                if (bean.isMoreData()) {
                    tempData.add(cellUtil.fillSecondMoreData(bean, bean.getMoreSumCount() - 1, 1));
                    continue;
                }

                if (bean.getFirstId() == 0) {
                    FirstCommentEntity firstCommentEntity = cellUtil.fillFirstCommentData(bean);
                    tempData.add(firstCommentEntity);
                    continue;
                }

                SecondCommentEntity secondCommentEntity = cellUtil.fillSecondCommentData(bean);
                tempData.add(secondCommentEntity);
            }
            if (pageIndex == 1) {
                mAdapter.setList(tempData);
            } else {
                mAdapter.addData(tempData);
                mAdapter.notifyDataSetChanged();
            }
        }

        Log.i(TAG, "addFirstCommentData: " + isEnd);

        // Always completes the load-more state. When isEnd is true the end footer is shown,
        // because false means it is not hidden.
        mAdapter.getLoadMoreModule().loadMoreComplete();
        if (isEnd) {
            mAdapter.getLoadMoreModule().loadMoreEnd(false);
        }

    }

    /**
     * A reply (firstId > 0) is inserted at currentPosition + 1, right under the row that was
     * replied to. A top-level comment goes to index 0.
     */
    public void postCommentDataSuccessCallBack(MaterialComment bean, long count) {
        if (bean != null) {
            if (isEmptyData) {
                setEmptyData(false);
            }
            if (bean.getFirstId() > 0) {
                SecondCommentEntity secondCommentEntity = cellUtil.fillSecondCommentData(bean);
                mAdapter.addData(currentPosition + 1, secondCommentEntity);
            } else {
                FirstCommentEntity firstCommentEntity = cellUtil.fillFirstCommentData(bean);
                mAdapter.addData(0, firstCommentEntity);
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The deleted row is not removed here. The host's refresh is expected to reload the list.
     */
    public void deleteCommentCallBack() {
        ToastUtils.show(mContext, "评论已删除", 1, 2000);

        isRequestDeleteData = false;

        if (itemClickListener != null) {
            itemClickListener.refresh();
        }
    }

    /**
     * Stores the flag and clears all rows whenever any exist, whether the flag is true or false.
     */
    public void setEmptyData(boolean isEmpty) {
        isEmptyData = isEmpty;
        if (mAdapter != null && mAdapter.getData().size() > 0) {
            mAdapter.getData().clear();
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The host implements these requests. onLoadMoreData pairs with loadFirstCommentDataCallBack,
     * onLoadMoreReplayData with loadMoreReplayCommentCallBack, postFirstComment and replayComment
     * with postCommentDataSuccessCallBack, and delete with deleteCommentCallBack.
     */
    public interface ItemClickListener {
        void onLoadMoreData();

        void postFirstComment(String commentMsg);

        void thumbUpComment(long id);

        void cancelThumbUpComment(long id);

        /**
         * atId and atUserId are 0 when the reply targets the first-level comment itself.
         */
        void replayComment(long parentId, long atId, long atUserId, String replayMsg);

        /**
         * pageIndex starts at 1 for each parent, and pageSize is 3 here.
         */
        void onLoadMoreReplayData(long parentId, int pageIndex, int pageSize);

        void delete(long commentId);

        void refresh();

    }
}
