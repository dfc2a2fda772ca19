/*
 * Runs a threaded comment list in a RecyclerView. Its rows are first-level comments, replies and
 * expand/collapse rows, all held in one CommentMutiAdapter. Pages from the server arrive through
 * setCommentData, which maps each MaterialComment to a row type and then either replaces the list
 * or appends to it. Row clicks and the adapter's load-more module call out through
 * itemClickListener, so the host can fetch data or open a reply box. All row kinds share one flat
 * index space, so loadMorePositionList keeps, per first-level id, the adapter positions of that
 * comment's shown replies. Every insert or removal is mirrored there through
 * appendSecondDataPosition and shiftOtherPositions.
 */
package com.fenletia.common.utils;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemChildLongClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.qmuiteam.qmui.skin.QMUISkinManager;
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;
import com.fenletia.common.R;
import com.fenletia.common.adapter.CommentMutiAdapter;
import com.fenletia.common.entity.CommentMoreBean;
import com.fenletia.common.entity.FirstCommentEntity;
import com.fenletia.common.entity.SecondCommentEntity;
import com.fenletia.common.entity.resp.MaterialComment;
import com.fenletia.common.views.CustomLoadMoreView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommentAdapterUtil {
    private static final String TAG = "CommentAdapterUtil";
    private RecyclerView mRecyclerView;
    private CommentMutiAdapter mAdapter;
    /**
     * Working copy of the rows, filled by initCommentData and setCommentData. On later pages
     * setCommentData rebuilds it from the shown rows, so an index in it matches an adapter
     * position.
     */
    private List<MultiItemEntity> data;
    private Context mContext;
    /**
     * May be null; each callback below is guarded, and without a listener only the local row
     * changes and logging happen.
     */
    private itemClickListener itemClickListener;

    /**
     * Maps each first-level comment id to the adapter positions of its reply rows recorded so far.
     * It stays null until a reply is recorded or page 1 arrives; writers create it, and
     * shiftOtherPositions returns early while it is null.
     */
    private Map<Long, List<Integer>> loadMorePositionList;
    /**
     * Reply target, set by a comment-row click before replayComment() is called: the user name,
     * plus the row positions and ids of the first-level comment and, for a reply to a reply, of
     * that reply. For a first-level target the second position and id are zero. Both row kinds set
     * the flag to true.
     */
    public boolean isReplaySecondComment = false;
    public int replayFirstItemInPosition;
    public int replaySecondItemInPosition;
    public String replayUserName;
    public long materialFirstCommentId;
    public long materialSecondCommentId;


    /**
     * The click handlers only set the flag to true, so this setter or a direct write is the only
     * way to change it back.
     */
    public void setIsReplaySecondComment(boolean isReplaySecondComment) {
        this.isReplaySecondComment = isReplaySecondComment;
    }


    /**
     * Takes over the given RecyclerView by giving it a vertical LinearLayoutManager and a new
     * CommentMutiAdapter. It then registers the click and load-more handlers, so rows can be
     * supplied later through setCommentData or initCommentData.
     */
    public CommentAdapterUtil(Context context, RecyclerView recyclerView, CommentAdapterUtil.itemClickListener listener) {
        mContext = context;
        mAdapter = new CommentMutiAdapter(context);
        mRecyclerView = recyclerView;
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        mRecyclerView.setAdapter(mAdapter);
        itemClickListener = listener;
        data = new ArrayList<>();
        if (mAdapter != null) {
            initListener();
            loadMoreConfig();
        }
    }

    /**
     * Rows changed directly through this adapter are not reflected in the recorded reply indices.
     */
    public CommentMutiAdapter getAdapter() {
        return mAdapter;
    }

    /**
     * Each clickable child view carries an int tag naming its row kind, and the handlers below
     * switch on it. The tag must match the row's item type, because the row is cast according to
     * it.
     */
    private void initListener() {
        mAdapter.addChildClickViewIds(R.id.rl_group, R.id.ll_group, R.id.ll_open, R.id.ll_shrink, R.id.ll_like);
        mAdapter.addChildLongClickViewIds(R.id.rl_group, R.id.ll_group);


        mAdapter.setOnItemChildLongClickListener(new OnItemChildLongClickListener() {
            @Override
            public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
                MultiItemEntity multiItemEntity = mAdapter.getData().get(position);
                Log.e(TAG, "onItemLongClick: " + view.getTag());
                // view tag: 1 = first-level comment, 2 = second-level comment
                switch ((int) view.getTag()) {
                    // A long press on either comment kind opens the same menu, titled with that
                    // row's user name. Any other tag shows nothing but still consumes the press.
                    case 1:
                        FirstCommentEntity firstCommentEntity = (FirstCommentEntity) mAdapter.getData().get(position);
                        showMoreMenuSheetGrid(firstCommentEntity.getUserName());
                        break;
                    case 2:
                        SecondCommentEntity secondCommentEntity = (SecondCommentEntity) mAdapter.getData().get(position);
                        showMoreMenuSheetGrid(secondCommentEntity.getUserName());
                        break;
                }
                // Returning true consumes the long click, so the row's click does not also start a
                // reply.
                return true;
            }
        });


        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                Log.e(TAG, "onItemChildClick: " + view.getTag() + "," + view.getId());
                // view tag: 1 = first-level comment, 2 = second-level comment, 3 = expand/shrink item
                switch ((int) view.getTag()) {
                    case 1:
                        // Clicking the body of a first-level comment makes it the reply target.
                        // Its own position is the first position and no reply is involved, so the
                        // second position and id are zeroed. Nothing is recorded when no listener
                        // is set.
                        if (view.getId() == R.id.rl_group) {
                            if (itemClickListener != null) {
                                FirstCommentEntity firstCommentEntity = (FirstCommentEntity) mAdapter.getData().get(position);
                                CommentAdapterUtil.this.replayUserName = firstCommentEntity.getUserName();
                                CommentAdapterUtil.this.replayFirstItemInPosition = position;
                                CommentAdapterUtil.this.replaySecondItemInPosition = 0;
                                CommentAdapterUtil.this.materialFirstCommentId = firstCommentEntity.getId();
                                CommentAdapterUtil.this.materialSecondCommentId = 0l;
                                CommentAdapterUtil.this.isReplaySecondComment = true;
                                itemClickListener.replayComment();
                            }
                        } else if (view.getId() == R.id.ll_like) {
                            // Like toggle: the count is adjusted using the old isLike before the
                            // flag is flipped, so these two lines must stay in this order.
                            // Example: isLike 0 and likeCount 44 give 45 and 1, and a second tap
                            // gives 44 and 0.
                            FirstCommentEntity firstCommentEntity = (FirstCommentEntity) mAdapter.getData().get(position);
                            firstCommentEntity.setLikeCount(firstCommentEntity.getLikeCount() + (firstCommentEntity.getIsLike() == 0 ? 1 : -1));
                            firstCommentEntity.setIsLike(firstCommentEntity.getIsLike() == 0 ? 1 : 0);
                            // The same object is written back and the whole list is redrawn so the
                            // new count and state appear.
                            mAdapter.getData().set(position, firstCommentEntity);
                            mAdapter.notifyDataSetChanged();
                            Log.e(TAG, "点赞: " + position+"，"+ firstCommentEntity.getUserName());
                        }
                        break;
                    case 2:
                        // For a reply row, the first position is the one stored on the reply
                        // entity, not found by searching the list. This row's own position becomes
                        // the second position, and the reply's first id and own id become the
                        // target ids.
                        if (view.getId() == R.id.rl_group) {
                            if (itemClickListener != null) {
                                SecondCommentEntity secondCommentEntity = (SecondCommentEntity) mAdapter.getData().get(position);
                                CommentAdapterUtil.this.replayUserName = secondCommentEntity.getUserName();
                                CommentAdapterUtil.this.replayFirstItemInPosition = secondCommentEntity.getReplayFirstItemInPosition();
                                CommentAdapterUtil.this.replaySecondItemInPosition = position;
                                CommentAdapterUtil.this.materialFirstCommentId = secondCommentEntity.getFirstId();
                                CommentAdapterUtil.this.materialSecondCommentId = secondCommentEntity.getId();
                                CommentAdapterUtil.this.isReplaySecondComment = true;
                                itemClickListener.replayComment();
                            }
                        } else if (view.getId() == R.id.ll_like) {
                            // Same like toggle as for first-level rows, applied to the reply row.
                            SecondCommentEntity secondCommentEntity = (SecondCommentEntity) mAdapter.getData().get(position);
                            secondCommentEntity.setLikeCount(secondCommentEntity.getLikeCount() + (secondCommentEntity.getIsLike() == 0 ? 1 : -1));
                            secondCommentEntity.setIsLike(secondCommentEntity.getIsLike() == 0 ? 1 : 0);
                            mAdapter.getData().set(position, secondCommentEntity);
                            mAdapter.notifyDataSetChanged();
                            Log.e(TAG, "二级点赞: " + position + "，"+secondCommentEntity.getUserName());
                        }
                        break;
                    case 3:
                        // Expand/collapse row. Opening only passes the parent id and this row's
                        // position to the host through onLoadMoreReplayData, while collapsing is
                        // handled here without the host.
                        CommentMoreBean commentMoreBean = (CommentMoreBean) mAdapter.getData().get(position);
                        if (view.getId() == R.id.ll_open) {
                            Log.e(TAG, "展开更多回复: " + position);
                            if (itemClickListener != null) {
                                itemClickListener.onLoadMoreReplayData(commentMoreBean.getParentId(), position);
                            }
                        } else if (view.getId() == R.id.ll_shrink) {
                            Log.e(TAG, "收缩回复: " + position);
                            shrinkCommentMoreData(commentMoreBean.getParentId());
                        }
                        break;
                }
            }
        });

    }

    /**
     * Puts a new first-level comment at the top of the list.
     */
    public void addCommentDataToFirst(FirstCommentEntity firstCommentEntity) {
        mAdapter.addData(0, firstCommentEntity);
        // Every recorded reply row moves down by one; the new comment has no replies of its own.
        shiftOtherPositions(firstCommentEntity.getId(), 0, 1);
        updateRecycleViewHeight();
        // Scrolls to the top so the new comment is in view.
        mRecyclerView.scrollToPosition(0);
    }

    /**
     * Inserts a new reply under its first-level comment and records its position. The map is
     * created here if no reply has been recorded yet.
     */
    public void addCommentDataToSecond(SecondCommentEntity secondCommentEntity) {

        if (loadMorePositionList == null) {
            loadMorePositionList = new HashMap<>();
        }
        int operationPosition;
        Log.e(TAG, secondCommentEntity.getFirstId() + "下的回复索引：" + loadMorePositionList.get(secondCommentEntity.getFirstId()));
        // A positive reply id marks a reply to a reply. The first-level row is found by scanning
        // for a FirstCommentEntity whose id equals the reply's first id, and the reply goes right
        // below it. If no row matches, operationPosition stays 0.
        if (secondCommentEntity.getReplayId() > 0) {
            operationPosition = 0;
            int position = 0;
            for (MultiItemEntity entity : mAdapter.getData()) {
                if (entity instanceof FirstCommentEntity) {
                    if (((FirstCommentEntity) entity).getId() == secondCommentEntity.getFirstId()) {
                        operationPosition = position + 1;
                        break;
                    }
                }
                position++;
            }
            Log.e(TAG, "二级评论索引位置:" + secondCommentEntity.getReplaySecondItemInPosition() + "，插入的二级评论回复索引位置: " + operationPosition);
        } else {
            // Otherwise the first-level position carried by the reply entity is used directly.
            // Example: that comment at position 3 puts the reply at 4.
            operationPosition = secondCommentEntity.getReplayFirstItemInPosition() + 1;
            Log.e(TAG, "一级评论索引位置:" + secondCommentEntity.getReplayFirstItemInPosition() + "，插入的二级评论索引位置: " + operationPosition);
        }

        mAdapter.addData(operationPosition, secondCommentEntity);
        // Other parents' reply indices at or below the insert point move down by one; this
        // parent's list is rebuilt below.
        shiftOtherPositions(secondCommentEntity.getFirstId(), operationPosition, 1);
        updateRecycleViewHeight();

        List<Integer> positionList = loadMorePositionList.get(secondCommentEntity.getFirstId());
        Log.e(TAG, "旧的回复索引: " + positionList);
        // A missing or empty list starts fresh with just the new index.
        if (positionList == null || positionList.size() <= 0) {
            List<Integer> newPositionList = new ArrayList<>();
            newPositionList.add(operationPosition);
            loadMorePositionList.put(secondCommentEntity.getFirstId(), newPositionList);
        } else {
            // The new position is listed first, and each older index of this parent moves down by
            // one. Example: recorded [4, 5] and a reply inserted at 4 give [4, 5, 6].
            List<Integer> newPositionList = new ArrayList<>();
            newPositionList.add(operationPosition);
            for (Integer position : positionList) {
                newPositionList.add(position + 1);
            }

            loadMorePositionList.put(secondCommentEntity.getFirstId(), newPositionList);
            Log.e(TAG, "新的回复索引: " + loadMorePositionList.get(secondCommentEntity.getFirstId()));
        }
    }


    /**
     * Inserts a fetched batch of replies for parentCommentId as one block at insertIndex, pushing
     * the row that was there, and everything below it, down. commentList must not be null, and an
     * empty list changes nothing.
     */
    public void addLoadCommentMoreData(long parentCommentId, int insertIndex, List<MaterialComment> commentList, boolean isFirstCommentAdd) {

        if (!commentList.isEmpty()) {
            List<MultiItemEntity> multiItemEntityList = new ArrayList<>();
            for (MaterialComment materialComment : commentList) {
                // A fetched reply whose id already appears as a reply row anywhere in the list is
                // skipped, so replies added locally are not shown twice. The scan covers all rows
                // for each fetched comment.
                boolean isAlreadyHad = false;
                for (MultiItemEntity multiItemEntity : mAdapter.getData()) {
                    if (multiItemEntity instanceof SecondCommentEntity && ((SecondCommentEntity) multiItemEntity).getId() == materialComment.getId()) {
                        isAlreadyHad = true;
                        break;
                    }
                }
                if (!isAlreadyHad) {
                    multiItemEntityList.add(fillSecondCommentData(materialComment));
                }
            }
            // Bookkeeping runs before the insert and uses only insertIndex and the filtered count.
            // Example: 3 new rows at 5 record 5, 6 and 7 for this parent, and another parent's
            // index 9 moves to 12.
            appendSecondDataPosition(parentCommentId, insertIndex, multiItemEntityList);
            shiftOtherPositions(parentCommentId, insertIndex, multiItemEntityList.size());
            mAdapter.addData(insertIndex, multiItemEntityList);
            updateRecycleViewHeight();
        }
    }


    /**
     * 装填多条二级评论回复数据索引
     * 多条二级评论为一个一级评论的一条回复数据索引
     */
    private void appendSecondDataPosition(long parentCommentId, int insertIndex, List<MultiItemEntity> multiItemEntityList) {

        if (loadMorePositionList == null) {
            loadMorePositionList = new HashMap<>();
        }
        // For an id seen for the first time, only insertIndex is recorded, whatever the list
        // holds. So multiItemEntityList is read only for an id already present, which lets
        // initCommentData pass null.
        boolean hasContain = loadMorePositionList.containsKey(parentCommentId);
        List<Integer> positionList = new ArrayList<>();
        if (!hasContain) {
            positionList.add(insertIndex);
            loadMorePositionList.put(parentCommentId, positionList);
            Log.e(TAG, "初始化二级评论索引：" + loadMorePositionList.get(parentCommentId));
        } else {
            Log.e(TAG, "已存在parentCommentId：" + parentCommentId + "，下的二级评论索引，开始追加二级评论");
            positionList = loadMorePositionList.get(parentCommentId);
            // An existing id gets one index per row, counting up from insertIndex, and the stored
            // list is changed in place. Example: insertIndex 5 and 3 rows add 5, 6 and 7.
            for (int i = insertIndex; i < multiItemEntityList.size() + insertIndex; i++) {
                positionList.add(i);
            }
            loadMorePositionList.put(parentCommentId, positionList);
            Log.e(TAG, "追加后的全部二级评论索引：" + loadMorePositionList.get(parentCommentId));
        }
    }

    /**
     * Moves the recorded reply indices of every parent but exceptParentId that lie at or below
     * fromPosition by count, after count rows are inserted there (or -count rows removed).
     */
    private void shiftOtherPositions(long exceptParentId, int fromPosition, int count) {
        if (loadMorePositionList == null) {
            return;
        }
        for (Map.Entry<Long, List<Integer>> entry : loadMorePositionList.entrySet()) {
            // The key is unboxed for this comparison, so ids are compared by value.
            if (entry.getKey() != exceptParentId) {
                List<Integer> positionList = entry.getValue();
                for (int i = 0; i < positionList.size(); i++) {
                    // An index equal to fromPosition also moves, since the row there is pushed
                    // down. Example: another parent at [7, 8] with 2 rows inserted at 5 becomes
                    // [9, 10], and with count -3 from 5, index 9 becomes 6.
                    if (positionList.get(i) >= fromPosition) {
                        positionList.set(i, positionList.get(i) + count);
                    }
                }
            }
        }
    }


    /**
     * Collapses a parent's expanded replies down to the one at its smallest recorded index. With
     * one index or none recorded, nothing happens and the host is not told. The map must already
     * exist when this runs.
     */
    private void shrinkCommentMoreData(long parentCommentId) {
        List<Integer> positionList = loadMorePositionList.get(parentCommentId);
        Log.e(TAG, "shrinkCommentMoreData: " + positionList);
        if (positionList != null && positionList.size() > 1) {
            // Sorting highest first means each removal leaves the indices still to be removed
            // where they were. Example: [4, 5, 6, 7] becomes [7, 6, 5, 4]; rows 7, 6 and 5 are
            // removed and 4 is kept.
            Collections.sort(positionList, Collections.<Integer>reverseOrder());
            for (int i = 0; i < positionList.size() - 1; i++) {
                mAdapter.removeAt(positionList.get(i));
            }
            // The rows of other parents below the removed ones move up by as many rows.
            shiftOtherPositions(parentCommentId, positionList.get(positionList.size() - 2), 1 - positionList.size());
            Log.e(TAG, "shrinkCommentMoreData: " + mRecyclerView.getLayoutParams());
            // Continuing the example, the shift starts at 5 with count -3, and this parent's list
            // becomes [4] alone.
            List<Integer> newPositionList = new ArrayList<>();
            newPositionList.add(positionList.get(positionList.size() - 1));
            loadMorePositionList.put(parentCommentId, newPositionList);
            Log.e(TAG, "收起后的全部二级评论索引：" + loadMorePositionList.get(parentCommentId));
            updateRecycleViewHeight();

            // The host is told only after the rows and the indices have both been updated.
            if (itemClickListener != null) {
                itemClickListener.shrinkCommentMoreData(parentCommentId);
            }
        }
    }


    /**
     * 初始化列表
     */
    public void initCommentData() {
        // Builds a local sample list without server data: one first-level comment with one reply
        // and an expand row, followed by five more first-level comments. Ids come from the current
        // time plus small offsets so they differ within one call. Rows are added to data without
        // clearing it, and setList replaces the adapter's rows.
        Long firstId = System.currentTimeMillis();
        FirstCommentEntity firstCommentEntity = new FirstCommentEntity();
        firstCommentEntity.setContent("👓也太好看了吧脸也好看");
        firstCommentEntity.setHeadImg("https://img.example/avatar/avatar1.jpg");
        firstCommentEntity.setUserName("评论用户A:::" + firstId);
        firstCommentEntity.setCreateTime(System.currentTimeMillis());
        firstCommentEntity.setIsLike(1);
        firstCommentEntity.setLikeCount(1245);
        firstCommentEntity.setId(firstId);
        data.add(firstCommentEntity);


        SecondCommentEntity secondCommentEntity = new SecondCommentEntity();
        secondCommentEntity.setId(System.currentTimeMillis() + 1);
        secondCommentEntity.setUserName("评论用户B:::" + secondCommentEntity.getId());
        secondCommentEntity.setHeadImg("https://img.example/avatar/avatar1.jpg");
        secondCommentEntity.setContent("我稍微去看一下你的结果，你的👓也不差");
        secondCommentEntity.setCreateTime(System.currentTimeMillis());
        secondCommentEntity.setIsLike(0);
        secondCommentEntity.setFirstId(firstId);
        secondCommentEntity.setLikeCount(982);
        data.add(secondCommentEntity);

        // The reply sits at index 1, so index 1 is recorded under the first comment's id. Null is
        // accepted because that id is new.
        appendSecondDataPosition(firstCommentEntity.getId(), data.size() - 1, null);


        // The expand row gets no parent id set here.
        CommentMoreBean commentMoreBean = new CommentMoreBean();
        data.add(commentMoreBean);

        FirstCommentEntity firstCommentEntity2 = new FirstCommentEntity();
        firstCommentEntity2.setId(System.currentTimeMillis() + 2);
        firstCommentEntity2.setContent("姐妹太喜欢你的风格啦！！悄咪咪的关注啦！");
        firstCommentEntity2.setHeadImg("https://img.example/avatar/avatar2.jpg");
        firstCommentEntity2.setUserName("评论用户C:::" + firstCommentEntity2.getId());
        firstCommentEntity2.setCreateTime(1614845319000L);
        firstCommentEntity2.setLikeCount(44);
        data.add(firstCommentEntity2);


        FirstCommentEntity firstCommentEntity3 = new FirstCommentEntity();
        firstCommentEntity3.setId(System.currentTimeMillis() + 3);
        firstCommentEntity3.setContent("要变成屏保了 作为一个女孩羡慕的长相");
        firstCommentEntity3.setHeadImg("https://img.example/avatar/avatar3.jpg");
        firstCommentEntity3.setUserName("评论用户D:::" + firstCommentEntity3.getId());
        firstCommentEntity3.setCreateTime(System.currentTimeMillis());
        firstCommentEntity3.setLikeCount(55);
        data.add(firstCommentEntity3);


        FirstCommentEntity firstCommentEntity4 = new FirstCommentEntity();
        firstCommentEntity4.setId(System.currentTimeMillis() + 4);
        firstCommentEntity4.setContent("腿精！");
        firstCommentEntity4.setHeadImg("https://img.example/avatar/avatar4.jpg");
        firstCommentEntity4.setUserName("评论用户E:::" + firstCommentEntity4.getId());
        firstCommentEntity4.setCreateTime(System.currentTimeMillis());
        firstCommentEntity4.setLikeCount(883);
        data.add(firstCommentEntity4);

        FirstCommentEntity firstCommentEntity5 = new FirstCommentEntity();
        firstCommentEntity5.setId(System.currentTimeMillis() + 5);
        firstCommentEntity5.setContent("我承认你有一点姿色，如果我40岁，我一定离婚去娶你，如果我30岁一定分手去娶你，如果我20岁我一定不顾一切的去追你，可是我现在只有14岁，面临着九年义务教育的压力，每天还要上网课，作业还没写完，请原谅");
        firstCommentEntity5.setHeadImg("https://img.example/avatar/avatar2.jpg");
        firstCommentEntity5.setUserName("评论用户F:::" + firstCommentEntity5.getId());
        firstCommentEntity5.setCreateTime(System.currentTimeMillis());
        firstCommentEntity5.setLikeCount(81);
        data.add(firstCommentEntity5);

        FirstCommentEntity firstCommentEntity6 = new FirstCommentEntity();
        firstCommentEntity6.setId(System.currentTimeMillis() + 6);
        firstCommentEntity6.setContent("第一眼以为你裸着");
        firstCommentEntity6.setHeadImg("https://img.example/avatar/avatar5.jpg");
        firstCommentEntity6.setUserName("评论用户G:::" + firstCommentEntity6.getId());
        firstCommentEntity6.setCreateTime(System.currentTimeMillis());
        firstCommentEntity6.setLikeCount(441);
        data.add(firstCommentEntity6);

        Log.e(TAG, "initCommentData: " + data);
        mAdapter.setList(data);
    }

    private void updateRecycleViewHeight() {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mRecyclerView.getLayoutParams();
        // Setting the params again makes the list re-measure to its content
        // after rows change. The parent must be a LinearLayout, or the cast fails.
        layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        mRecyclerView.setLayoutParams(layoutParams);
    }

    /**
     * Callbacks to the host, made only from row clicks, the load-more trigger and the collapse
     * path. Each call is skipped when the listener is null.
     */
    public interface itemClickListener {
        /**
         * 展开更多回复
         * @param parentCommentId 一级评论id
         * @param parentCommentIndex 展开条目所在索引
         */
        void onLoadMoreReplayData(long parentCommentId, int parentCommentIndex);

        /**
         * 加载更多评论
         */
        void onLoadMoreData();

        /**
         * 收起评论
         * @param parentCommentId 一级评论id
         */
        void shrinkCommentMoreData(long parentCommentId);

        /**
         * 回复评论
         */
        void replayComment();

    }

    private void showMoreMenuSheetGrid(String userName) {
        // Shows a centred bottom list sheet titled with the user name, with three items tagged
        // message, report and copy plus a cancel button, styled by the context's default skin
        // manager.
        new QMUIBottomSheet.BottomListSheetBuilder(mContext)
                .setTitle(userName)
                .addItem("发私信", "message")
                .addItem("举报", "report")
                .addItem("复制", "copy")
                .setAddCancelBtn(true)
                .setGravityCenter(true)
                .setSkinManager(QMUISkinManager.defaultInstance(mContext))
                .setOnSheetItemClickListener(new QMUIBottomSheet.BottomListSheetBuilder.OnSheetItemClickListener() {
                    @Override
                    public void onClick(QMUIBottomSheet dialog, View itemView, int position, String tag) {

                    }
                })
                .build()
                .show();
    }

    /**
     * 加载更多配置
     */
    private void loadMoreConfig() {
        // Uses the custom footer view and turns on automatic load-more, which can also fire when
        // the rows do not fill the screen.
        mAdapter.getLoadMoreModule().setLoadMoreView(new CustomLoadMoreView());
        mAdapter.getLoadMoreModule().setEnableLoadMore(true);
        mAdapter.getLoadMoreModule().setAutoLoadMore(true);
        mAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(true);
        // Each trigger goes to onLoadMoreData. The module then waits until setCommentData calls
        // loadMoreComplete or loadMoreEnd.
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                Log.e(TAG, "加载更多评论: ");

                if (itemClickListener != null) {
                    itemClickListener.onLoadMoreData();
                }

            }
        });
    }

    /**
     * Takes one page of server comments. A pageIndex of 1 or less replaces the list, and any
     * higher value appends to it. comments must not be null.
     */
    public void setCommentData(int pageIndex, boolean isEnd, List<MaterialComment> comments) {
        Log.e(TAG, "setCommentData: loadMoreComplete");
        if (!comments.isEmpty()) {
            // data mirrors the list: page 1 starts from no rows and no recorded reply indices, a
            // later page from the rows shown, so an index in data is the row's adapter position.
            data.clear();
            if (pageIndex > 1) {
                data.addAll(mAdapter.getData());
            } else {
                loadMorePositionList = new HashMap<>();
            }
            for (MaterialComment comment : comments) {
                Log.e(TAG, "setCommentData: " + comment.getContent() + "，isMoreData:" + comment.isMoreData());
                // Each comment becomes one row: the more-data flag makes an expand row, a first id
                // of 0 makes a first-level comment, and anything else makes a reply. Only the
                // reply right above each expand row gets its index recorded, through
                // fillSecondMoreData. Example: page rows F, S and More, with More carrying F's id,
                // give {F's id: [1]}.
                if (comment.isMoreData()) {
                    data.add(fillSecondMoreData(comment));
                } else {
                    if (comment.getFirstId() == 0) {
                        data.add(fillFirstCommentData(comment));
                    } else {
                        data.add(fillSecondCommentData(comment));
                    }
                }
            }
            // Page 1 replaces the whole list. Later pages append their own rows.
            if (pageIndex > 1) {
                // Only the new tail of data, starting at the old row count, is appended to the
                // adapter.
                mAdapter.addData(data.subList(mAdapter.getData().size(), data.size()));
            } else {
                mAdapter.setList(data);
            }
        }
        // Completes the load even when the page was empty, so the next page is asked for at the
        // list's end. Only isEnd ends load-more, and the end view is shown.
        mAdapter.getLoadMoreModule().loadMoreComplete();
        if (isEnd) {
            mAdapter.getLoadMoreModule().loadMoreEnd(false);
        }
    }

    /**
     * Maps a server comment to a first-level row. The poster name and thumbnail become the user
     * name and avatar, and the like flag becomes 1 or 0.
     */
    private FirstCommentEntity fillFirstCommentData(MaterialComment comment) {
        FirstCommentEntity firstCommentEntity = new FirstCommentEntity();
        firstCommentEntity.setContent(comment.getContent());
        firstCommentEntity.setHeadImg(comment.getOutPosterThumbUrl());
        firstCommentEntity.setUserName(comment.getOutPosterName());
        firstCommentEntity.setCreateTime(comment.getCreateTime());
        firstCommentEntity.setIsLike(comment.isHasLike() ? 1 : 0);
        firstCommentEntity.setLikeCount(comment.getLikeCount());
        firstCommentEntity.setId(comment.getId());
        return firstCommentEntity;
    }

    /**
     * Maps a server comment to a reply row with the same field mapping as first-level rows, plus
     * the first-level id it belongs to.
     */
    private SecondCommentEntity fillSecondCommentData(MaterialComment comment) {
        SecondCommentEntity secondCommentEntity = new SecondCommentEntity();
        secondCommentEntity.setContent(comment.getContent());
        secondCommentEntity.setHeadImg(comment.getOutPosterThumbUrl());
        secondCommentEntity.setUserName(comment.getOutPosterName());
        secondCommentEntity.setCreateTime(comment.getCreateTime());
        secondCommentEntity.setIsLike(comment.isHasLike() ? 1 : 0);
        secondCommentEntity.setLikeCount(comment.getLikeCount());
        secondCommentEntity.setId(comment.getId());
        secondCommentEntity.setFirstId(comment.getFirstId());
        return secondCommentEntity;
    }

    private CommentMoreBean fillSecondMoreData(MaterialComment comment) {
        CommentMoreBean commentMoreBean = new CommentMoreBean();
        commentMoreBean.setParentId(comment.getFirstId());
        // Records the index of the last row already in data, the reply just above this "more" row,
        // under its first-level id. This happens before the bean itself is appended. That one row
        // is passed, so a parent already recorded gets just this index added.
        appendSecondDataPosition(comment.getFirstId(), data.size() - 1, data.subList(data.size() - 1, data.size()));
        return commentMoreBean;
    }

}
