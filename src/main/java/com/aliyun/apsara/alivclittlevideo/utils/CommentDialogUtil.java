/*
 * Wraps a bottom-sheet comment dialog whose list is driven by CommentAdapterUtil, with this class
 * as its item listener. initDialog builds the dialog once and must run before show, which
 * otherwise does nothing. show and onSlide share isShow and mSlideOffset to decide when a downward
 * drag closes the sheet instead of letting it hide.
 */
package com.aliyun.apsara.alivclittlevideo.utils;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.aliyun.apsara.alivclittlevideo.R;
import com.aliyun.svideo.common.utils.ScreenUtils;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.fenletia.common.entity.resp.MaterialComment;
import com.fenletia.common.utils.CommentAdapterUtil;

import java.util.List;

public class CommentDialogUtil implements CommentAdapterUtil.itemClickListener  {

    private Context mContext;
    private RecyclerView mRecyclerView;

    //dialog的基本属性封装
    private BottomSheetDialog sheetDialog;

    //回调的偏移量
    private float mSlideOffset = 0f;

    private RecyclerViewUtil mRecyclerViewUtil;
    private boolean isShow;
    private CommentAdapterUtil mCommentAdapterUtil;


    public CommentDialogUtil( Context context) {
        this.mContext = context;
    }

    public void initDialog(){
        // The guard makes initDialog idempotent: a second call keeps the existing dialog, adapter
        // and scroll listener.
        if (sheetDialog != null ){
            return;
        }
        View view = View.inflate(mContext, R.layout.dialog_video_comment, null);
        mRecyclerView = view.findViewById(R.id.rv_dialog_lists);

        closeDefaultAnimator(mRecyclerView);

        mCommentAdapterUtil = new CommentAdapterUtil(mContext,mRecyclerView,this);

        sheetDialog = new BottomSheetDialog(mContext, R.style.dialog);
        sheetDialog.setContentView(view);
        sheetDialog.setCanceledOnTouchOutside(true);

        // The behavior is taken from the view's parent, which exists only after setContentView has
        // placed the view inside the sheet container.
        final BottomSheetBehavior mDialogBehavior = BottomSheetBehavior.from((View) view.getParent());
        //强制设定bottomSheet高度
        mDialogBehavior.setPeekHeight(ScreenUtils.getHeight(mContext));

        //向下滑动偏移量达到-0.28时关闭
        mDialogBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(View bottomSheet, int newState) {
                // Hidden is bounced back to collapsed, so the only way out by swiping is the
                // dismiss below.
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    //强制设置 无法隐藏
                    mDialogBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                }else if(newState == BottomSheetBehavior.STATE_DRAGGING){
                    //拖动时偏移量达到阈值则关闭
                    if (mSlideOffset <= -0.28 ){
                        // Checked when the state becomes DRAGGING, using the offset recorded by
                        // the latest onSlide call.
                        sheetDialog.dismiss();
                        isShow = false;
                    }
                }
            }

            // After show, negative offsets are pinned to 0 until the first non-negative slide
            // clears isShow; e.g. show, slide -0.1 (kept 0), slide 0.05, slide -0.3 records -0.3,
            // and the next DRAGGING state then dismisses since -0.3 <= -0.28.
            @Override
            public void onSlide(View bottomSheet, float slideOffset) {
                //刚显示时忽略向下的偏移
                if (isShow && slideOffset < 0){
                    mSlideOffset = 0;
                    return;
                }

                isShow = false;
                mSlideOffset = slideOffset;

            }
        });


        mRecyclerViewUtil = new RecyclerViewUtil();
        mRecyclerViewUtil.initScrollListener(mRecyclerView);

    }


    /**
     * 关闭默认动画
     * @param recyclerView
     */
    private void closeDefaultAnimator(RecyclerView recyclerView) {

        if (recyclerView == null){
            return;
        }

        // Zero durations plus disabling change animations make item updates redraw at once; the
        // cast assumes the RecyclerView still uses its default animator, a SimpleItemAnimator.
        recyclerView.getItemAnimator().setAddDuration(0);
        recyclerView.getItemAnimator().setChangeDuration(0);
        recyclerView.getItemAnimator().setMoveDuration(0);
        recyclerView.getItemAnimator().setRemoveDuration(0);

        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
    }

    /**
     * 显示评论列表
     */
    public void show(){
        if (sheetDialog != null){
            // Resetting offset and flag stops a value from the previous showing from closing the
            // sheet, and arms the ignore-downward rule in onSlide.
            mSlideOffset = 0f;
            isShow = true;
            sheetDialog.show();
        }
    }

    /**
     * 隐藏评论列表
     */
    public void dismiss(){
        if (sheetDialog != null){
            sheetDialog.dismiss();
        }
    }


    @Override
    public void onLoadMoreData() {

    }

    @Override
    public void replayComment() {

    }

    @Override
    public void onLoadMoreReplayData(long parentCommentId, int index) {

    }

    @Override
    public void shrinkCommentMoreData(long parentCommentId) {

    }


    /**
     * 评论列表 刷新首页操作
     * @param list
     * @param isRefresh
     */
    public void addFirstCommentList(List<MaterialComment> list, boolean isRefresh) {
    }
}
