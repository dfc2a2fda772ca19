/*
 * Shows the user's drafts in a two-column staggered grid, ten per page, and lets the user open or
 * delete each one. First load, refresh and load-more all go through requestData, which raises
 * pageNum before asking UserMaterialViewModel for that page. The list LiveData then hands the
 * response to fillData, which replaces the list or appends to it depending on pageNum. A tap on an
 * item's child view records currentPosition, which both the delete sheet and naviToDetail read. A
 * delete holds isDeleteVideo and a tip dialog open until the delete LiveData answers in
 * onDeleteDataCallBack, and an updateMaterialDataResult event carrying true reloads from page one.
 */
package com.bytedance.personal.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import com.alibaba.android.arouter.facade.annotation.Route;

import com.aliyun.svideo.common.utils.DensityUtils;
import com.aliyun.svideo.common.utils.ToastUtils;
import com.bytedance.personal.R;
import com.bytedance.personal.adapter.CaoGaoAdapter;
import com.bytedance.personal.entites.req.REQCaoGaoEntity;
import com.bytedance.personal.entites.req.REQDeleteCaoGaoEntity;
import com.bytedance.personal.viewmodel.UserMaterialViewModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.qmuiteam.qmui.skin.QMUISkinManager;
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.fenletia.common.activity.BaseRecycleViewActivity;
import com.fenletia.common.entity.Material;
import com.fenletia.common.http.FFResponse;
import com.fenletia.common.support.StaggeredDividerItemDecoration;
import com.fenletia.common.utils.StatusBar;
import com.fenletia.common.views.CustomLoadMoreView;
import com.fenletia.common.views.LoadingView;
import com.fenletia.common.views.NavWhiteBackView;

import java.util.List;

/**
 * Registered with ARouter under this path, so other modules open it by path instead of by class.
 */
@Route(path = "/caogao/index")
public class CaoGaoActivity extends BaseRecycleViewActivity {

    private final String title = "草稿";
    /**
     * Number of the last page requested, 0 before any request. requestData increments it before
     * sending, so the first request asks for page 1, and fillData treats pageNum == 1 as a fresh
     * list.
     */
    private int pageNum = 0;
    private int pageSize = 10;
    private UserMaterialViewModel viewModel;
    private CaoGaoAdapter mAdapter;
    private NavWhiteBackView mNaviBackView;
    /**
     * Adapter position of the last tapped child view. The delete request and the navigation read
     * this later.
     */
    private int currentPosition;
    /**
     * Adapter position of the draft whose delete request is pending.
     */
    private int deletePosition;
    /**
     * True from sending a delete until its response arrives. While it is set, a second sheet or
     * delete request is refused.
     */
    private boolean isDeleteVideo;
    /**
     * Loading dialog shown during a delete. initRequestDialog builds it lazily and
     * hideRequestDialog sets it back to null, so each delete gets a newly built dialog.
     */
    private QMUITipDialog dialog;

    @Override
    public int getActivityLayoutId() {
        return R.layout.activity_cao_gao;
    }

    @Override
    public int getRefreshId() {
        return R.id.mRefreshLayout;
    }

    @Override
    public int getRecycleId() {
        return R.id.mRecyclerView;
    }

    @Override
    public int getLoadingId() {
        return R.id.mLoadingView;
    }

    @Override
    public int getEmptyViewLayoutId() {
        // The empty view and the error view share this one layout, so a failed request looks the
        // same as an empty result.
        return R.layout.view_empty_caogao;
    }

    @Override
    protected int getErrorViewLayoutId() {
        return R.layout.view_empty_caogao;
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        StatusBar.setTransparentStatusBar(this);
        StatusBar.setAndroidNativeLightStatusBar(this, true);
        mNaviBackView = findViewById(R.id.mNaviBackView);
        mNaviBackView.setBgColor(R.color.color_text_image_main_bg);
        mNaviBackView.setTitle(title);

        mAdapter = new CaoGaoAdapter(this);
        // Only these four child ids produce onItemChildClick calls. thumbsUpBox opens the delete
        // sheet and the other three open the draft.
        mAdapter.addChildClickViewIds(R.id.thumbsUpBox);
        mAdapter.addChildClickViewIds(R.id.avatarBox);
        mAdapter.addChildClickViewIds(R.id.tv_title);
        mAdapter.addChildClickViewIds(R.id.ivCoverBox);
        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // Stored before dispatch because the sheet and the delete request act on this
                // position later.
                currentPosition = position;
                if(view.getId() == R.id.thumbsUpBox){
                    showDeleteDialog();
                }else if(view.getId() == R.id.avatarBox){
                    naviToDetail();
                }else if(view.getId() == R.id.tv_title){
                    naviToDetail();
                }else if(view.getId() == R.id.ivCoverBox){
                    naviToDetail();
                }
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);

        // Two vertical columns. GAP_HANDLING_NONE stops the manager from moving items between
        // spans to close gaps after the data changes.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        // 4 dp of spacing between cells, converted to pixels for the current screen density.
        StaggeredDividerItemDecoration decoration = new StaggeredDividerItemDecoration(DensityUtils.dip2px(this, 4));
        mRecyclerView.addItemDecoration(decoration);

        viewModel = new ViewModelProvider(this).get(UserMaterialViewModel.class);
        viewModel.getCaogaoList().observe(
                this,
                new Observer<FFResponse<List<Material>>>() {
                    @Override
                    public void onChanged(@Nullable FFResponse<List<Material>> response) {
                        fillData(response);
                    }
                }
        );

        viewModel.getDeleteCaogao().observe(this, new Observer<FFResponse<String>>() {
            @Override
            public void onChanged(@Nullable FFResponse<String> response) {
                onDeleteDataCallBack(response);
            }
        });

        // Any screen can post this event. A true value reloads from page 1 through onRefreshData,
        // and false is ignored.
        LiveEventBus.get("updateMaterialDataResult", Boolean.class).observe(
                this, new Observer<Boolean>() {
                    @Override
                    public void onChanged(@Nullable Boolean param) {
                        if(param){
                            onRefreshData();
                        }
                    }
                }
        );
    }

    @Override
    protected void loadMoreConfig() {
        if (mAdapter == null) return;
        // 设置加载更多视图并启用加载更多
        mAdapter.getLoadMoreModule().setLoadMoreView(new CustomLoadMoreView());
        // The library only calls the listener below while load-more is enabled.
        mAdapter.getLoadMoreModule().setEnableLoadMore(true);
        // 自动调用loadMore,false手动调用
        mAdapter.getLoadMoreModule().setAutoLoadMore(true);
        // 当数据不满一页时 是否可用上拉加载更多功能
        mAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(true);
        // 添加加载更多监听
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                Log.e(TAG, "加载更多开始: " );
                onLoadMoreData();
            }
        });
    }


    @Override
    protected void onLoadData() {
        // Only the initial load shows the full-screen loading view. fillData hides it when the
        // response arrives.
        startLoading();
        requestData();
    }

    @Override
    protected void onRefreshData() {
        // Reset to 0 so the increment in requestData asks for page 1 again, and fillData then
        // replaces the list instead of appending.
        pageNum = 0;
        requestData();
    }

    @Override
    protected void onLoadMoreData() {
        // Leaves pageNum as it is, so the increment asks for the next page. After pages 1 and 2
        // are shown, this requests page 3.
        requestData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses a delete dialog that is still open when the screen goes away.
        hideRequestDialog();
    }

    private void requestData(){
        if(viewModel != null){
            pageNum++;
            // Built from the already incremented pageNum, the fixed page size of 10 and a third
            // argument of 0.
            REQCaoGaoEntity req = new REQCaoGaoEntity(pageNum,pageSize,0);
            viewModel.loadCaoGaoList(req);
        }
    }

    /**
     * Receives every list response, whether from a first load, a refresh or a load-more. Because
     * pageNum was raised before the request, a value of 1 here means the response belongs to a
     * first load or refresh.
     */
    private void fillData(FFResponse<List<Material>> response){
        hideLoading();
        // Any code other than 200 shows the empty view only when nothing is shown.
        if(response.getCode() == 200){
            if(response.getData().size()>0){
                if(pageNum == 1){
                    mAdapter.setList(response.getData());
                }else{
                    mAdapter.addData(response.getData());
                    mAdapter.notifyDataSetChanged();
                }
            }else{
                // An empty first page clears every shown item and shows the empty view. An empty
                // later page keeps the loaded items.
                if(pageNum == 1 && mAdapter.getData().size()>0){
                    mAdapter.getData().clear();
                    mAdapter.notifyDataSetChanged();
                    mAdapter.setEmptyView(getEmptyDataView());
                }else{
                    mAdapter.setEmptyView(getEmptyDataView());
                }
            }
        }else{
            // A failed request keeps the shown items, and the next load-more asks for its page again.
            pageNum--;
            mAdapter.setEmptyView(getEmptyDataView());
        }
        // The pull-to-refresh spinner and the load-more footer are both reset on every response,
        // successful or not.
        mRefreshLayout.refreshComplete();
        // 加载更多
        mAdapter.getLoadMoreModule().loadMoreComplete();
        // A failure is shown on the load-more footer. With no more pages, load-more is put into
        // its end state and will not fire again.
        if(response.getCode() != 200){
            mAdapter.getLoadMoreModule().loadMoreFail();
        }else if(!response.isHasMore()){
            mAdapter.getLoadMoreModule().loadMoreEnd(!response.isHasMore());
        }
    }



    /**
     * Opens a confirm sheet for the item at currentPosition. If a delete is still pending, it only
     * shows a toast and returns.
     */
    public void showDeleteDialog() {
        if(isDeleteVideo){
            ToastUtils.show(getBaseContext(),"正在删除作品",1,1500);
            return;
        }
        QMUIBottomSheet.BottomListSheetBuilder builder = new QMUIBottomSheet.BottomListSheetBuilder(this);
        builder.setTitle("你的作品将被永久删除，无法找回，确认删除？").addItem("确认删除", "delete")
                .setAddCancelBtn(true)
                .setGravityCenter(true)
                .setSkinManager(QMUISkinManager.defaultInstance(this))
                .setOnSheetItemClickListener(new QMUIBottomSheet.BottomListSheetBuilder.OnSheetItemClickListener() {
                    @Override
                    public void onClick(QMUIBottomSheet dialog, View itemView, int position, String tag) {
                        // 用户点击了删除
                        if(position == 0){
                            deleteItemData();
                        }
                        // The sheet closes after either choice. Cancel comes from setAddCancelBtn
                        // and never reaches position 0.
                        dialog.dismiss();
                    }
                }).build().show();
    }

    /**
     * Copies currentPosition into deletePosition. A tap on another item while the request is
     * pending changes currentPosition, but the removal in onDeleteDataCallBack still uses the
     * copied value.
     */
    protected void deleteItemData(){
        if(isDeleteVideo)return;
        isDeleteVideo = true;
        initRequestDialog("删除中");
        deletePosition = currentPosition;
        Material video = mAdapter.getData().get(deletePosition);
        REQDeleteCaoGaoEntity req = new REQDeleteCaoGaoEntity(video.getId());
        viewModel.deleteCaoGao(req);
    }

    /**
     * Always clears the pending flag and the dialog and shows the server message, whatever the
     * response code, so a failed delete can be tried again.
     */
    protected void onDeleteDataCallBack(FFResponse<String> response){
        isDeleteVideo = false;
        hideRequestDialog();
        ToastUtils.show(this, response.getMsg(), 1, 1500);
        if(response.getCode() == 200){
            // The item is removed locally only on success, at the position recorded when the
            // delete was sent. The list is not reloaded.
            mAdapter.getData().remove(deletePosition);
            mAdapter.notifyItemRemoved(deletePosition);
        }
    }

    /**
     * The text is set only when the dialog is built. Because hideRequestDialog clears the field,
     * each call after a hide builds the dialog again with the new str.
     */
    protected void initRequestDialog(String str){
        if(dialog == null){
            dialog = new QMUITipDialog.CustomBuilder(this)
                    .setContent(com.fenletia.common.R.layout.tipdialog_loading)
                    .create();
            LoadingView loadingView = dialog.findViewById(com.fenletia.common.R.id.loadingView);
            loadingView.start();
            TextView tvLoadingText = dialog.findViewById(com.fenletia.common.R.id.tvLoadingText);
            tvLoadingText.setText(str);
        }
        dialog.show();
    }

    protected void hideRequestDialog(){
        if(dialog != null){
            dialog.dismiss();
            dialog = null;
        }
    }


    /**
     * Launches screens by class name with the draft id as the extra "id". typeId 1 opens the video
     * editor and typeId 2 opens the image publish screen. Any other typeId does nothing.
     */
    protected void naviToDetail(){
        Material video = mAdapter.getData().get(currentPosition);
        if(video.getTypeId() == 1){
            Intent intent = new Intent();
            intent.setClassName(this,"com.bytedance.personal.activity.EditVideoActivity");
            intent.putExtra("id",video.getId());
            startActivity(intent);
        }
        if(video.getTypeId() == 2){
            Intent intent = new Intent();
            intent.setClassName(this, "com.aliyun.svideo.recorder.images.activity.ImagesPublishActivity");
            intent.putExtra("id",video.getId());
            startActivity(intent);
        }
    }
}
