/*
 * Builds, in its constructor, a bottom-sheet dialog listing one download row and reports a
 * download's progress in it. Callers push progress through setDownOnProgress, which always
 * rewrites row 0 and, at 100, remembers the material id and file path in downVideoList and
 * currentMaterialId. The row's buttons read that state: one opens the system video gallery, the
 * other looks up the path of the last finished download. show and onSlide share isShow and
 * mSlideOffset to close the sheet when it is released after a long enough downward slide.
 */
package com.aliyun.apsara.alivclittlevideo.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.aliyun.apsara.alivclittlevideo.R;
import com.aliyun.apsara.alivclittlevideo.adapter.DownloadingAdapter;
import com.aliyun.apsara.alivclittlevideo.entity.download.DownloadStateEntity;
import com.aliyun.svideo.common.utils.ScreenUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.fenletia.common.dialog.StrongBottomSheetDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DownLoadDialogUtil {


    private Context mContext;
    private RecyclerView rv_dialog_lists;
    private DownloadingAdapter mAdapter;

    //视频下载列表 当前下载的视频、路径
    private  Map<Long, String> downVideoList;
    private  Map<Long, List<Long>> shareFansList;

    //dialog的基本属性封装
    private StrongBottomSheetDialog    bottomSheetDialog;
    //回调的偏移量
    private float mSlideOffset = 0f;
    private  RecyclerViewUtil mRecyclerViewUtil;
    private static final String TAG = "DownLoadDialogUtil";
    /**
     * True from show until onSlide first reports a non-negative offset; while set, downward
     * offsets are held at 0.
     */
    private boolean isShow;
    //当前下载的视频id
    private long currentMaterialId;

    public DownLoadDialogUtil(Context context) {
        this.mContext = context;
        // Whenever the adapter calls finish, the list height is reset to wrap its content.
        mAdapter = new DownloadingAdapter(context, new DownloadingAdapter.DownloadUpdateListener() {

            @Override
            public void finish() {
                Log.e(TAG, "finish: 更新高度");
                updateRecycleViewHeight();
            }
        });
        //初始化数据
        mAdapter.setList(fillData());

        View view = View.inflate(mContext, R.layout.dialog_video_down, null);

        rv_dialog_lists = view.findViewById(R.id.rv_dialog_lists);
        rv_dialog_lists.setHasFixedSize(true);
        rv_dialog_lists.setLayoutManager(new LinearLayoutManager(mContext));
        rv_dialog_lists.setAdapter(mAdapter);
        closeDefaultAnimator(rv_dialog_lists);
        mRecyclerViewUtil = new RecyclerViewUtil();
        mRecyclerViewUtil.initScrollListener(rv_dialog_lists);

        bottomSheetDialog = new StrongBottomSheetDialog(mContext, R.style.dialog);
        bottomSheetDialog.setContentView(view);
        bottomSheetDialog.setCanceledOnTouchOutside(true);

        // from() is given the view's parent, which exists only after setContentView on the line
        // before has put the view in the sheet container.
        final BottomSheetBehavior mDialogBehavior = BottomSheetBehavior.from((View) view.getParent());
        //强制设定bottomSheet高度
        mDialogBehavior.setPeekHeight(getWindowHeight());

        //向下滑动偏移量达到-0.28时关闭
        mDialogBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(View bottomSheet, int newState) {
                // Hidden is forced back to collapsed, so swiping alone never hides the sheet;
                // closing goes through the dismiss call below.
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    //强制设置 无法隐藏
                    mDialogBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                }else if(newState == BottomSheetBehavior.STATE_SETTLING){
                //松手时偏移量达到阈值则关闭
                    if (mSlideOffset <= -0.28 ){
                        Log.e(TAG, "bottomSheetDialog - 关闭下载dialog: "+mSlideOffset);
                        // Closes only if the last recorded slide was at -0.28 or lower when the
                        // sheet is released, which is 28% of the peek height below the collapsed
                        // position.
                        bottomSheetDialog.dismiss();
                        isShow = false;
                    }
                }
            }

            // E.g. show, then onSlide(-0.1) leaves mSlideOffset 0; onSlide(0.02) clears isShow;
            // onSlide(-0.35) records -0.35, and the following SETTLING state dismisses because
            // -0.35 <= -0.28.
            @Override
            public void onSlide(View bottomSheet, float slideOffset) {
                Log.e(TAG, "bottomSheetDialog - onSlide: "+slideOffset+", mSlideOffset:"+mSlideOffset);

                //刚显示时忽略向下的偏移
                if (isShow && slideOffset < 0){
                    mSlideOffset = 0;
                    return;
                }

                isShow = false;
                mSlideOffset = slideOffset;

            }
        });

        if(mRecyclerViewUtil != null ) mRecyclerViewUtil.initScrollListener(rv_dialog_lists);

        initAdapterListener();

        // Runs last because it reads rv_dialog_lists, assigned above.
        updateRecycleViewHeight();
    }

    /**
     * 显示下载弹窗
     */
    public void show(){
        if (bottomSheetDialog != null){
            Log.e("bottomSheetDialog", "bottomSheetDialog - show: ");
            // Clearing the offset stops a value left from the previous showing from dismissing the
            // sheet on the next SETTLING state.
            mSlideOffset = 0f;
            isShow = true;
            bottomSheetDialog.show();
        }
    }

    /**
     * 隐藏下载弹窗
     */
    public void dismiss(){
        if (bottomSheetDialog != null){
            bottomSheetDialog.dismiss();
        }
    }

    /**
     * 更新UI下载进度
     * @param selectId
     * @param path
     * @param progress
     */
    public void setDownOnProgress(long selectId, String path, int progress) {
        Log.e(TAG, "setDownOnProgress: materialId :"+selectId+",downOnProgress:"+progress);
        if( mAdapter != null ) {
            // Row 0 is updated whatever selectId is; get(0) relies on fillData having put at least
            // one row in the list.
            DownloadStateEntity entity = (DownloadStateEntity) mAdapter.getData().get(0);
            entity.setProgress(progress);
            // setData replaces the row and notifies the adapter for that position, which redraws
            // it without animation as closeDefaultAnimator set up.
            mAdapter.setData(0,entity);
        }
        //进度为100表示下载完成
        if(progress == 100){

            if(downVideoList == null ){
                // Created lazily, so getDownVideoList returns null until the first download
                // reaches 100.
                downVideoList = new HashMap<Long, String>();
            }
            // The first path stored for an id is kept; a later completion of the same id only
            // updates currentMaterialId.
            if(!downVideoList.containsKey(selectId))
                downVideoList.put(selectId,path);

            currentMaterialId = selectId;
        }

    }

    /**
     * 获取当前window高度
     * @return
     */
    private int getWindowHeight() {

        return ScreenUtils.getHeight(mContext);
    }
    /**
     *
     * 关闭默认动画
     * @param recyclerView
     */
    private void closeDefaultAnimator(RecyclerView recyclerView) {

        if (recyclerView == null){
            return;
        }

        // Zero durations and no change animations stop each progress update from cross-fading the
        // row; the cast assumes the default animator, a SimpleItemAnimator.
        recyclerView.getItemAnimator().setAddDuration(0);
        recyclerView.getItemAnimator().setChangeDuration(0);
        recyclerView.getItemAnimator().setMoveDuration(0);
        recyclerView.getItemAnimator().setRemoveDuration(0);

        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
    }

    /**
     * 设置adapter按钮点击事件
     */
    private void initAdapterListener() {
        if( null != mAdapter ){
            // Child clicks reach the listener only for views whose ids are registered here.
            mAdapter.addChildClickViewIds(R.id.goMovies,R.id.goShare);
            //mAdapter设置单击事件监听器 view：当前点击的ui对象
            mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    // Only row 0 is handled, and the two buttons are told apart by their view
                    // tags, not by the registered ids.
                    Log.e(TAG, "onItemChildClick: tag-"+view.getTag()+",id-"+view.getId()+",position"+position);
                    // 只处理第一项
                    if( position == 0) {
                        //tag 标志符号，跳转相册
                        if (view.getTag().equals("goMovies")) {
                            Log.e(TAG, "去相册查看: ");
                            openAlbum();
                        }
                        //tag 标志符号，分享
                        if (view.getTag().equals("goShare")) {
                            Log.e(TAG, "去分享: ");
                            findVideoShareUrl();
                        }

                    }

                }
            });
        }
    }

    /**
     * 查询当前下载视频的路径
     */
    private void findVideoShareUrl() {
        // currentMaterialId is set only after downVideoList exists, so a positive id means the map
        // is non-null here.
        if(currentMaterialId > 0 ){
            String shareUrl = downVideoList.get(currentMaterialId);
            if( shareUrl != null ){
                Log.e(TAG, "findVideoShareUrl: "+shareUrl);
            }
        }
    }

    /**
     * 打开相册
     */
    public void openAlbum(){
        // Opens any app that views the external video collection; if none is installed the
        // exception is logged and the call returns quietly.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "video/*");
        try {
            mContext.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.e(TAG, "openAlbum: " + e.getMessage());
        }
    }

    /**
     * Returns the live map, not a copy, or null before any download completes.
     */
    public  Map<Long, String> getDownVideoList(){
        return downVideoList;
    }

    /**
     * 更新视频下载列表视窗长度
     */
    private void updateRecycleViewHeight() {
        // The cast requires the list's parent in dialog_video_down to be a LinearLayout.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rv_dialog_lists.getLayoutParams();
        layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        rv_dialog_lists.setLayoutParams(layoutParams);
    }

    private List<MultiItemEntity> fillData() {
        // Seeds the single row that setDownOnProgress and the click handler address as position 0.
        List<MultiItemEntity> list = new ArrayList<MultiItemEntity>();
        DownloadStateEntity downItem = new DownloadStateEntity("45.3M",10,false);
        list.add(downItem);
        return list;
    }
}
