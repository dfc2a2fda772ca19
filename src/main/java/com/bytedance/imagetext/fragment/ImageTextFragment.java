/*
 * Shows materials in a two-column staggered list and pages them through the view models.
 * startRequestData advances pageNum and asks TextImageViewModel for that page. Its LiveData
 * observer replaces the list for page 1 and appends any later page. Likes go through
 * MaterialCommentViewModel, and the reply updates the row at onPosition. Both paths share the
 * isRequest flag, so a pending page load also blocks liking. Bus events for deletion, publishing
 * and like updates keep the list in step with other screens.
 */
package com.bytedance.imagetext.fragment;

import android.app.ActivityOptions;
import android.content.Intent;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.aliyun.svideo.common.utils.DensityUtils;
import com.aliyun.svideo.common.utils.ScreenUtils;
import com.aliyun.svideo.common.utils.ToastUtils;
import com.bytedance.imagetext.R;
import com.bytedance.imagetext.activity.ImageTextDetailActivity;
import com.bytedance.imagetext.adapter.ImageTextAdapter;
import com.bytedance.imagetext.entity.req.REQImageListEntity;
import com.bytedance.imagetext.viewmodel.TextImageViewModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.fenletia.common.entity.Material;
import com.fenletia.common.entity.req.REQMaterialBehaviorEntity;
import com.fenletia.common.entity.resp.RESPMaterialBehaviorEntity;
import com.fenletia.common.fragment.MyBaseLazyRecycleFragment;
import com.fenletia.common.http.FFResponse;
import com.fenletia.common.support.StaggeredDividerItemDecoration;
import com.fenletia.common.utils.MyActivityManager;
import com.fenletia.common.utils.TokenUtil;
import com.fenletia.common.viewmodel.MaterialCommentViewModel;
import com.fenletia.common.views.CustomLoadMoreView;

import java.util.List;

/**
 * Two-column staggered feed of materials with paging, like toggling and navigation; onPosition
 * ties the like response back to the last tapped row, and a like result posted elsewhere finds
 * its row by material id.
 */
public class ImageTextFragment extends MyBaseLazyRecycleFragment {

    private LinearLayout ll_header;


    private ImageTextAdapter mAdapter;

    private Button loginBtn;

    private TextImageViewModel textImageViewModel;

    private MaterialCommentViewModel commentViewModel;

    /**
     * Row last liked or opened. The like response acts on this row.
     */
    private int onPosition;

    /**
     * Last page requested, where 0 means none yet. The next startRequestData therefore asks for
     * page 1, which the list observer treats as a replacement rather than an append.
     */
    private int pageNum = 0;

    private int pageSize = 10;

    /**
     * Set from sending a list or like request until its response arrives. thumbsUp ignores taps
     * while it is set, so a pending page load also blocks liking.
     */
    private boolean isRequest = false;

    @Override
    public int getFragmentLayoutId() {
        return R.layout.fragment_follow_index;
    }

    @Override
    public int getRefreshId() {
        return R.id.mRefreshLayout;
    }

    @Override
    public int getRecycleId() {
        return R.id.recyclerView;
    }

    @Override
    public int getLoadingId() {
        return R.id.loading;
    }

    @Override
    protected int getErrorViewLayoutId() {
        return 0;
    }

    @Override
    public int getEmptyViewLayoutId() {
        return R.layout.view_follow_data_empty;
    }


    @Override
    protected void initViews() {

        ll_header = getRootView().findViewById(R.id.ll_header);

        //  设置 头部高度
        LinearLayout.LayoutParams headerParams = new LinearLayout.LayoutParams(ScreenUtils.getWidth(getRootContent()), DensityUtils.dip2px(getRootContent(), 50));
        // A top margin equal to the status bar height places the full-width, 50dp-high header just
        // below the status bar.
        headerParams.setMargins(0, ScreenUtils.getStatusBarHeight(getRootContent()), 0, 0);

        ll_header.setLayoutParams(headerParams);

        //  图文列表

        mAdapter = new ImageTextAdapter(R.layout.view_image_text_item, getRootContent());
        mRecyclerView.setAdapter(mAdapter);

        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2,
                StaggeredGridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(staggeredGridLayoutManager);

//        解决空白问题
        staggeredGridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        //设置item间的间距
        StaggeredDividerItemDecoration itemDecoration = new StaggeredDividerItemDecoration(DensityUtils.dip2px(getContext(), 4));
        mRecyclerView.addItemDecoration(itemDecoration);

        // 解决频繁调用onBindViewHolder后重用Item闪烁
        RecyclerView.ItemAnimator itemAnimator = mRecyclerView.getItemAnimator();
        ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);

        // Like updates from other screens arrive as a string, which is handed to the adapter
        // unchanged.
        LiveEventBus
                .get("materialThumbUpUpdate", String.class)
                .observe(this, new androidx.lifecycle.Observer<String>() {
                    @Override
                    public void onChanged(@Nullable String result) {
                        Log.d(TAG, "图文列表监听喜欢刷新: " + result);

                        mAdapter.setThumbUpResult(result);
                    }
                });

        LiveEventBus
                .get("deleteTextImageResult", Long.class)
                .observe(this, new androidx.lifecycle.Observer<Long>() {
                    @Override
                    public void onChanged(@Nullable Long materialId) {
                        Log.d(TAG, "监听删除图文结果: " + materialId);

                        // Removes the row whose material id matches the deleted id.
                        for (int i = 0; i < mAdapter.getData().size(); i++) {
                            // A null id never matches. The loop stops at the first match, so only
                            // one row is removed, and the index shift caused by the removal does
                            // not matter.
                            if (materialId != null && materialId.equals(mAdapter.getData().get(i).getId())) {
                                mAdapter.getData().remove(i);
                                mAdapter.notifyItemRemoved(i);
                                break;
                            }
                        }
                    }
                });

        // Any publish result, true or false, reloads the list from page 1.
        LiveEventBus
                .get("imagesPublishResult", Boolean.class)
                .observe(this, new Observer<Boolean>() {
                    @Override
                    public void onChanged(Boolean aBoolean) {

                        onRefreshData();
                    }
                });


    }

    @Override
    protected void loadMoreConfig() {

        // Load-more setup needs the adapter built in initViews; without it, nothing is configured.
        if (mAdapter == null) {
            return;
        }

        mAdapter.getLoadMoreModule().setLoadMoreView(new CustomLoadMoreView());
        mAdapter.getLoadMoreModule().setEnableLoadMore(true);
        // 是否自动加载下一页
        mAdapter.getLoadMoreModule().setAutoLoadMore(true);

        // Lets paging continue even when the first page does not fill the screen.
        mAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(true);

        mAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                Log.e(TAG, "加载更多开始: ");
                onLoadMoreData();
            }
        });
    }

    @Override
    protected void onLoadData() {
        // The loading view shown here is hidden again in the image list observer.
        startLoading();
        startRequestData();
    }

    @Override
    protected void onRefreshData() {
        // Resetting to 0 makes startRequestData ask for page 1. For example, after three pages
        // pageNum goes 3 → 0 → 1, and the list is replaced.
        pageNum = 0;
        startRequestData();
    }

    @Override
    protected void onLoadMoreData() {
        startRequestData();
    }

    @Override
    protected void initViewModel() {
        textImageViewModel = new ViewModelProvider(this).get(TextImageViewModel.class);
        textImageViewModel.getImageList().observe(this, new Observer<FFResponse<List<Material>>>() {
            @Override
            public void onChanged(FFResponse<List<Material>> response) {

                if (response.getCode() == 200) {

                    // Page 1 (first load or refresh) replaces the whole list; later pages are
                    // appended.
                    if (pageNum == 1) {
                        mAdapter.setList(response.getData());
                    } else {
                        mAdapter.addData(response.getData());
                        mAdapter.notifyDataSetChanged();
                    }


                } else if (response.getCode() == -1) {
                    // A response code of -1 shows the empty-data view and leaves the list
                    // unchanged.
                    mAdapter.setEmptyView(getEmptyDataView());
                } else {
                    // The failed page is asked for again on the next request.
                    pageNum--;
                    ToastUtils.show(getContext(), response.getMsg(), 3000);
                }

                // Whatever the outcome, the loading view and the refresh and load-more indicators
                // are cleared. isRequest is then released so the next request or like can start.
                hideLoading();
                mRefreshLayout.refreshComplete();
                mAdapter.getLoadMoreModule().loadMoreComplete();

                // When the server reports no more pages, load-more is ended, and the argument
                // passed is then always false.
                if (!response.isHasMore()) {
                    mAdapter.getLoadMoreModule().loadMoreEnd(response.isHasMore());
                }

                isRequest = false;

            }
        });

        commentViewModel = new ViewModelProvider(this).get(MaterialCommentViewModel.class);
        commentViewModel.getPostMaterialBehavior().observe(this, new Observer<FFResponse<RESPMaterialBehaviorEntity>>() {
            @Override
            public void onChanged(FFResponse<RESPMaterialBehaviorEntity> response) {
                if (response.getCode() == 200) {


                    // The response carries no position, so the row is taken from onPosition, which
                    // was set when the tap sent the request. The count comes from num1, and the
                    // liked flag is flipped locally. For example, an unliked row becomes liked and
                    // shows the count the server returned.
                    Material material = mAdapter.getData().get(onPosition);
                    material.setThumbsUpNumber(response.getData().getNum1());
                    material.setHasThumbsUp(!material.isHasThumbsUp());

                    mAdapter.getData().set(onPosition, material);

                    // The "thumbsUp" payload lets the adapter rebind only the like part of the
                    // row.
                    mAdapter.notifyItemChanged(onPosition, "thumbsUp");

                    // Other screens are told, by material id, which material's like state changed.
                    LiveEventBus
                            .get("materialThumbUpResult")
                            .post(material.getId());


                } else {
                    ToastUtils.show(getContext(), response.getMsg(), 3000);
                }

                isRequest = false;
            }
        });

    }


    @Override
    protected void initListener() {
        if (mAdapter != null) {

            mAdapter.addChildClickViewIds(R.id.iv_cover, R.id.tv_title, R.id.avatarBox, R.id.thumbsUpBox);
            mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
                @Override
                public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                    // The like box toggles the like, and the avatar opens the poster's home page
                    // by uid. The cover and title open the detail page.
                    if (view.getId() == R.id.thumbsUpBox) {

                        thumbsUp(position);

                    } else if (view.getId() == R.id.avatarBox) {

                        long poster = mAdapter.getData().get(position).getPoster();
                        ARouter.getInstance()
                                .build("/friend/home/page")
                                .withLong("uid", poster)
                                .navigation();
                    } else {
                        openDetail(position, view);
                    }

                }
            });

        }


    }

    /**
     * 请求图文数据
     */
    private void startRequestData() {
        // Marks a request as pending and moves to the next page before calling the view model. The
        // result arrives through the image list observer set up in initViewModel.
        isRequest = true;
        pageNum++;

        textImageViewModel.loadImageList(new REQImageListEntity(pageNum, pageSize, 2));

    }


    private void thumbsUp(int position) {

        if (isRequest) {
            return;
        }

        // Users who are not logged in get no request and no feedback.
        if (TokenUtil.isLogin(getContext())) {
            Material material = mAdapter.getData().get(position);
            onPosition = position;
            isRequest = true;
            // Sends 1 when the row is not yet liked and 0 when it is, so each tap toggles the
            // like. The row itself changes only when the response arrives.
            commentViewModel.postMaterialBehavior(new REQMaterialBehaviorEntity(1, material.getId(), !material.isHasThumbsUp() ? 1 : 0));
        }

    }

    private void openDetail(int position, View view) {
        onPosition = position;
        Material material = mAdapter.getData().get(position);


        // Type 1 opens the video work list, passing the uid, material id and fixed open settings
        // packed into a JSON string. Type 2 opens the image detail page by id. Other types do
        // nothing.
        if (material.getTypeId() == 1){
            JSONObject pageParameter = new JSONObject();
            pageParameter.put("uid", material.getPoster());
            pageParameter.put("materialId", material.getId());
            pageParameter.put("avatarOpenType", 3);
            pageParameter.put("tagType", 0);

            ARouter.getInstance()
                    .build("/video/list/work")
                    .withString("pageParameters", pageParameter.toJSONString())
                    .navigation();
        }

        if (material.getTypeId() == 2){
            ARouter.getInstance().build("/images/detail")
                    .withLong("id", material.getId())
                    .navigation();
        }

    }


    private void navToDetail(View view, long id) {
        Intent intent = new Intent(getContext(), ImageTextDetailActivity.class);
        intent.putExtra("id", id);
        // Opens the detail activity with a shared-element transition that links this row's cover
        // image under the name "shareImage".
        startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(MyActivityManager.getInstance().getCurrentActivity(), Pair.create(view.findViewById(R.id.iv_cover), "shareImage")).toBundle());
    }
}
