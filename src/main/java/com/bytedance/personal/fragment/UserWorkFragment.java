/*
 * Shows one user's works (type 1) or liked works (type 2) in a three-column grid with paging.
 * Setup waits until the fragment first becomes visible: it builds the adapter, configures
 * load-more, registers the view model and event-bus observers, then requests page 1. Every page
 * request goes through UserMaterialViewModel, whose materialList LiveData feeds success or failure
 * handling, and pageNum is shared between them. Many bus events reload page 1. A blocked user gets
 * the block view instead of data, and tapped video items record their position so a later thumb-up
 * event can remove them.
 */
package com.bytedance.personal.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.aliyun.svideo.common.utils.ToastUtils;
import com.bytedance.personal.R;
import com.bytedance.personal.adapter.UserWorkerAdapter;
import com.bytedance.personal.entites.req.REQPosterMaterialListEntity;
import com.bytedance.personal.view.CustomLoadMoreView;
import com.bytedance.personal.viewmodel.UserMaterialViewModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.fenletia.common.entity.Material;
import com.fenletia.common.fragment.ViewPagerFragment;
import com.fenletia.common.http.FFResponse;
import com.fenletia.common.utils.ViewModelUtil;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 个人页面作品
 */
public class UserWorkFragment extends ViewPagerFragment {
    private static final String TAG = "UserWorkFragment";
    private UserWorkerAdapter mAdapter;
    /**
     * Set to 1 by onLoadData and raised by onMoreData before each request. The failure handler
     * lowers it again, and resultSuccess uses it to pick between replacing and appending items.
     */
    private int pageNum;
    /**
     * 1 requests the user's works and 2 the liked works. Any other value sends no request.
     */
    private int type;
    /**
     * Keeps the visibility setup from running more than once per fragment instance.
     */
    private boolean isInit = false;
    private int pageSize = 15;
    private UserMaterialViewModel viewModel;
    protected RecyclerView mRecyclerView;
    /**
     * Maps a material id to the adapter position it had when last tapped. It is created on the
     * first video-item click.
     */
    private Map<Long, Integer> viewsIds;
    private boolean isBlock;
    /**
     * The user whose works are listed. A value of 0 makes onLoadData return without a request.
     */
    private long poster;

    /**
     * Used when the system recreates the fragment. The fields are then filled from the arguments
     * in onCreate.
     */
    public UserWorkFragment() {
    }

    public UserWorkFragment(int type, long poster, boolean isBlock) {
        Log.i(TAG, "UserWorkFragment: type:" + type + "，poster:" + poster + "，isBlock：" + isBlock);
        this.type = type;
        this.poster = poster;
        this.isBlock = isBlock;
        // Kept in the arguments too, so a fragment that the system recreates gets them back.
        Bundle arguments = new Bundle();
        arguments.putInt("type", type);
        arguments.putLong("poster", poster);
        arguments.putBoolean("isBlock", isBlock);
        setArguments(arguments);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only a recreated fragment reads the arguments back. A fresh instance already has its
        // fields from the three-argument constructor.
        if (savedInstanceState != null) {
            type = getArguments().getInt("type");
            poster = getArguments().getLong("poster");
            isBlock = getArguments().getBoolean("isBlock");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView is kept across view re-creation, so the layout is inflated once and later calls
        // return the same view.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_work, container, false);
        }

        Log.i(TAG, "onCreateView: " + type + "，poster：" + poster);


        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG, "onResume: " + new Date());
    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        // Runs only when visible and not yet initialised. It relies on onCreateView having set
        // rootView.
        if (isVisible && !isInit) {
            mAdapter = new UserWorkerAdapter(getContext(), type);
            mRecyclerView = rootView.findViewById(R.id.recyclerView);
            mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
            mRecyclerView.setAdapter(mAdapter);
            // Order matters. configLoadMore and onViewModel need mAdapter, and onLoadData calls
            // into the viewModel that onViewModel creates.
            configLoadMore();
            onViewModel();
            onLoadData();
            Log.i(TAG, "初始化: " + type);
            isInit = true;
        }
    }



    protected void onViewModel() {
        viewModel = ViewModelUtil.get(this, UserMaterialViewModel.class);
        viewModel.getMaterialList().observe(this, new Observer<FFResponse<List<Material>>>() {
            @Override
            public void onChanged(FFResponse<List<Material>> response) {
                // Code 200 is treated as success. Any other code goes to the failure branch.
                if (response.getCode() == 200) {
                    resultSuccess(response.getData(), response.isHasMore(), response.getTotalCount());
                } else {
                    // A failure on page 1 clears the grid and shows the empty view. A failure on a
                    // later page keeps the items already loaded and asks for that page again.
                    if (pageNum == 1){
                        clearData();
                    } else {
                        // For example, if page 3 fails, pageNum drops to 2, so the next onMoreData
                        // increments it back to 3.
                        pageNum--;
                        mAdapter.getLoadMoreModule().loadMoreFail();
                    }
                }
            }
        });
        // 图片类作品发布结果
        LiveEventBus.get("imagesPublishResult", Boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean result) {
                if (result) {
                    Log.i(TAG, "imagesPublishResult: 更新作品集合");
                    // 更新作品集合
                    onLoadData();
                }
            }
        });

        // 监听点赞列表变化通知
        LiveEventBus.get("materialThumbUpResult", Long.class).observe(this, new Observer<Long>() {
            @Override
            public void onChanged(Long materialId) {
                // The id is not used. Any thumb-up change reloads page 1.
                onLoadData();
            }
        });

        // 接收推送通知
        LiveEventBus.get("pushMessageExt", String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(String messageExt) {
                Log.i(TAG, "imagesPublishResult: 收到通知，更新作品和喜欢");
                onLoadData();
            }
        });

        // 删除视频结果
        LiveEventBus.get("deleteVideoResult", Boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean materialId) {
                // Any value, true or false, reloads page 1.
                onLoadData();
            }
        });

        // 删除文本图片作品结果
        LiveEventBus.get("deleteTextImageResult", Long.class).observe(this, new Observer<Long>() {
            @Override
            public void onChanged(Long materialId) {
                onLoadData();
            }
        });

        // 作品浏览量更新通知
        LiveEventBus.get("updateMaterialNumber", Boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean result) {
                Log.i(TAG, "监听作品浏览量通知");
                onLoadData();
            }
        });

        // 更新作品数据结果
        LiveEventBus.get("updateMaterialDataResult", Boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean result) {
                if (result) {
                    onLoadData();
                }
            }
        });

        // 发布成功通知
        LiveEventBus.get("publishPostSuccess", Integer.class).observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer result) {
                Log.d(TAG, "publishPostSuccess: 发布成功通知");
                onLoadData();
            }
        });

        // A video item tapped earlier is removed at its recorded position. Its entry is taken out
        // of the map, so a second event for the same id does nothing.
        LiveEventBus.get("materialThumbUpPosition", Long.class).observe(this, new Observer<Long>() {
            @Override
            public void onChanged(Long materialId) {
                if (viewsIds != null) {
                    if (viewsIds.containsKey(materialId)) {
                        // remove returns the stored position, which is unboxed to the int that
                        // removeAt takes.
                        mAdapter.removeAt(viewsIds.remove(materialId));
                    }
                }
            }
        });

    }

    protected void configLoadMore() {
        mAdapter.getLoadMoreModule().setLoadMoreView(new CustomLoadMoreView());
        mAdapter.getLoadMoreModule().setEnableLoadMore(true);
        // Load-more starts on its own near the end of the grid, even when page 1 does not fill it,
        // and each trigger calls onMoreData.
        mAdapter.getLoadMoreModule().setAutoLoadMore(true);
        mAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(true);
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                onMoreData();
            }
        });

        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                Material material = mAdapter.getData().get(position);
                // Items in state 2 only show a review toast and are not opened.
                if (material.getState() == 2) {
                    ToastUtils.show(getContext(), "你的作品正在加速审核中", 1, 1500);
                    return;
                }
                // typeId 2 opens the image detail route with the material id. Every other type
                // opens the video list.
                if (material.getTypeId() == 2) {
                    ARouter.getInstance().build("/images/detail")
                            .withLong("id", material.getId())
                            .navigation();
                } else {
                    if (viewsIds == null) {
                        viewsIds = new HashMap<>();
                    }
                    // The map ends up holding only the latest position tapped for this id.
                    if (viewsIds.containsKey(material.getId())) {
                        viewsIds.remove(material.getId());
                    }
                    viewsIds.put(material.getId(), position);
                    Log.i(TAG, "点击poster: " + poster);
                    Log.i(TAG, "点击poster: " + material.getPoster());
                    Log.w(TAG, "点击用户作品ID: " + material.getId());
                    Log.w(TAG, "点击用户作品类型: " + material.getTypeId());
                    // tagType and avatarOpenType are both 2 for the works tab and 3 for any other
                    // type.
                    JSONObject request = new JSONObject();
                    request.put("uid", poster);
                    request.put("materialId", material.getId());
                    request.put("tagType", type == 1 ? 2 : 3);
                    request.put("avatarOpenType", type == 1 ? 2 : 3);
                    ARouter.getInstance().build("/video/list/work")
                            .withString("pageParameters", request.toJSONString())
                            .navigation();
                }
            }
        });
    }

    public void onLoadData() {
        // The block check comes before the poster check, so a blocked user gets the block view
        // even when poster is 0.
        if (isBlock) {
            blockData();
            return;
        }
        Log.i(TAG, "onLoadData: poster:" + poster + ", type:" + type);
        if (poster == 0) {
            return;
        }
        // A full reload always restarts from page 1 with pageSize 15 and a trailing 0.
        // resultSuccess then replaces the adapter contents.
        pageNum = 1;
        Log.i(TAG, "onLoadData: 开始加载数据:");
        if (type == 1) {
            viewModel.getList(new REQPosterMaterialListEntity(pageNum, pageSize, poster,0));
        }
        if (type == 2) {
            viewModel.getLikeList(new REQPosterMaterialListEntity(pageNum, pageSize, poster, 0));
        }

    }

    protected void onMoreData() {
        // The page number is raised before the request. The failure branch in onViewModel lowers
        // it again if that page fails.
        pageNum++;
        if (type == 1) {
            viewModel.getList(new REQPosterMaterialListEntity(pageNum, pageSize, poster,0));
        }
        if (type == 2) {
            viewModel.getLikeList(new REQPosterMaterialListEntity(pageNum, pageSize, poster, 0));
        }
    }

    protected void resultSuccess(List<Material> list, boolean hasMore, long totalCount) {
        // Page 1 replaces the items, even with an empty page, which shows the empty view; a null
        // or empty later page leaves them as they are.
        if (pageNum == 1) {
            // Page 1 always replaces the data. The empty view is attached only if the adapter ends
            // up with no items.
            mAdapter.setList(list);
            if (mAdapter.getData().isEmpty()) {
                mAdapter.setEmptyView(getEmptyDataView());
            }
        } else if (list != null && list.size() > 0) {
            mAdapter.addData(list);
            mAdapter.notifyDataSetChanged();
        }
        mAdapter.getLoadMoreModule().loadMoreComplete();
        // With no more pages, loadMoreEnd marks the end of paging after loadMoreComplete has reset
        // the footer.
        if (!hasMore) {
            mAdapter.getLoadMoreModule().loadMoreEnd(false);
        }
    }

    protected View getEmptyDataView() {
        View mEmptyView = null;
        int layoutId;
        // Type 1 gets the works empty layout. Type 2, or any other value, gets the favourites one.
        if (type == 1) {
            layoutId = R.layout.view_empty_material_friend;
        } else {
            layoutId = R.layout.view_empty_material_fav;
        }
        // mRecyclerView supplies layout params, but the view is not attached here.
        mEmptyView = getLayoutInflater().inflate(layoutId, mRecyclerView, false);
        // An empty click listener still makes the view clickable, so taps on the empty view are
        // consumed.
        mEmptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        return mEmptyView;
    }

    protected View getBlockDataView() {
        return getLayoutInflater().inflate(R.layout.view_block_user, mRecyclerView, false);
    }

    public void clearData() {
        // mAdapter is null until the fragment first becomes visible, so calls before then do
        // nothing.
        if (mAdapter != null) {
            if (mAdapter.getData().size() > 0) {
                // The adapter's backing list is cleared directly, then notifyDataSetChanged
                // redraws the grid.
                mAdapter.getData().clear();
                mAdapter.notifyDataSetChanged();
            }
            mAdapter.setEmptyView(getEmptyDataView());
        }
    }

    public void blockData() {
        if (mAdapter != null) {
            if (mAdapter.getData().size() > 0) {
                mAdapter.getData().clear();
                mAdapter.notifyDataSetChanged();
            }
            // Same steps as clearData, but it shows the block-user layout instead of an empty
            // view.
            mAdapter.setEmptyView(getBlockDataView());
        }
    }

    public void setBlockState(boolean isBlock) {
        this.isBlock = isBlock;
        // Also stored in the arguments so a recreated fragment keeps it. Nothing reloads here, so
        // it takes effect on the next onLoadData.
        getArguments().putBoolean("isBlock", isBlock);
    }
}
