/*
 * Shows the signed-in user's follow feed as a two-column staggered grid of materials, with paging,
 * pull-to-refresh, thumbs-up toggling and routing to the poster's profile or to a detail page. The
 * base fragment's hooks build the grid, the view models, the click listener and load-more. Those
 * hooks then reach startRequestData, which bumps pageNum and asks TextImageViewModel for that
 * page. The follow-list observer either replaces the list (page 1) or appends to it. pageNum,
 * isRequest and onPosition are shared between the code that starts requests and the LiveData
 * observers that finish them. When TokenUtil finds no stored user, the list is cleared and a login
 * prompt is shown in place of data.
 */
package com.bytedance.imagetext.fragment;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Intent;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.widget.LinearLayout;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.aliyun.svideo.common.utils.DensityUtils;
import com.aliyun.svideo.common.utils.ScreenUtils;
import com.aliyun.svideo.common.utils.ToastUtils;
import com.bytedance.imagetext.R;
import com.bytedance.imagetext.activity.ImageTextDetailActivity;
import com.bytedance.imagetext.adapter.ImageTextAdapter;
import com.bytedance.imagetext.entity.req.REQFollowListEntity;
import com.bytedance.imagetext.viewmodel.TextImageViewModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.fenletia.common.entity.Material;
import com.fenletia.common.entity.User;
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

public class FollowIndexFragment extends MyBaseLazyRecycleFragment {
  private static final String TAG = "FollowIndexFragment";
  /**
   * Number of the page most recently requested. It starts at 0 and startRequestData increments it
   * before sending, so the first request asks for page 1. An error response decrements it so the
   * same page is asked again.
   */
  private int pageNum = 0;
  private int pageSize = 10;
  private LinearLayout ll_header;
  private ImageTextAdapter mAdapter;
  private TextImageViewModel textImageViewModel;
  private MaterialCommentViewModel commentViewModel;
  /**
   * Set when a follow-list or thumbs-up request starts and cleared by either observer. Only
   * thumbsUp reads it, so thumbs-up taps made while any request is in flight are dropped.
   */
  private boolean isRequest = false;
  /**
   * Index of the last clicked item; the thumbs-up response writes its result to this index, so it
   * must still point at the same item when the result arrives.
   */
  private int onPosition;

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
    return 0;
  }

  @Override
  protected void initViews() {
    // The header is as wide as the screen and 50dp tall, and its top margin equals the status bar
    // height so it sits just below the status bar.
    ll_header = getRootView().findViewById(R.id.ll_header);
    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ScreenUtils.getWidth(getRootContent()), DensityUtils.dip2px(getRootContent(), 50));
    layoutParams.setMargins(0, ScreenUtils.getStatusBarHeight(getRootContent()), 0,0);
    ll_header.setLayoutParams(layoutParams);

    mAdapter = new ImageTextAdapter(R.layout.view_image_text_item, getRootContent());
    mRecyclerView.setAdapter(mAdapter);
    StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
    mRecyclerView.setLayoutManager(staggeredGridLayoutManager);
    // GAP_HANDLING_NONE keeps the layout manager from moving items between the two columns to
    // close gaps while scrolling.
    staggeredGridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
    StaggeredDividerItemDecoration itemDecoration = new StaggeredDividerItemDecoration(DensityUtils.dip2px(getContext(), 4));
    mRecyclerView.addItemDecoration(itemDecoration);

    // Both subscriptions use this fragment as lifecycle owner, so they stop delivering once it is
    // destroyed.
    onSubscribe();
  }

  private void onSubscribe() {
    LiveEventBus
      .get("loginOut", User.class)
      .observe(this, new Observer<User>() {
        @Override
        public void onChanged(User user) {
          // The User payload of the logout event is ignored; any logout empties the grid and shows
          // the login prompt.
          if (mAdapter != null) {
            if (mAdapter.getData().size() > 0) {
              mAdapter.getData().clear();
              mAdapter.notifyDataSetChanged();
            }
            mAdapter.setEmptyView(getNotLoginView());
          }
        }
      });

    LiveEventBus
      .get("materialThumbUpUpdate", String.class)
      .observe(this,new Observer<String>() {
        @Override
        public void onChanged(String thumbUpResult) {
          Log.d(TAG, "图文列表监听喜欢刷新: " + thumbUpResult);
          // The thumbs-up string is handed to the adapter unchanged; the adapter decides which
          // item it affects.
          mAdapter.setThumbUpResult(thumbUpResult);
        }

      });
  }

  @Override
  protected void loadMoreConfig() {
    // Without an adapter there is nothing to attach the load-more module to, so configuration is
    // skipped.
    if (mAdapter == null) return;
    mAdapter.getLoadMoreModule().setLoadMoreView(new CustomLoadMoreView());
    mAdapter.getLoadMoreModule().setEnableLoadMore(true);
    mAdapter.getLoadMoreModule().setAutoLoadMore(true);
    // Lets load-more fire even when the first page does not fill the screen, so a short page of 10
    // still pulls the next one.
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
    // pageNum is not reset here; callers that need page 1 reset it first, as onResume does.
    if (mAdapter == null) return;
    User userInfo = TokenUtil.getUserInfo(getContext());
    if (userInfo == null) {
      mAdapter.setEmptyView(getNotLoginView());
    } else {
      //获取图文数据
      startLoading();
      startRequestData();
    }
  }

  @Override
  protected void onRefreshData() {
    User userInfo = TokenUtil.getUserInfo(getContext());
    if (userInfo == null) {
      // No request will run without a user, so the pull-to-refresh spinner is stopped here
      // directly.
      mRefreshLayout.refreshComplete();
    } else {
      // Resetting to 0 makes startRequestData ask for page 1, and the observer then replaces the
      // list instead of appending.
      pageNum = 0;
      //获取图文数据
      startRequestData();
    }
  }

  /**
   * Continues from the current pageNum, so after page 2 has loaded this asks for page 3.
   */
  @Override
  protected void onLoadMoreData() {
    //获取图文数据
    startRequestData();
  }

  @Override
  public void onResume() {
    super.onResume();
    User userInfo = TokenUtil.getUserInfo(getContext());
    Log.i(TAG, "onLoadData: "+ userInfo + ", adapter:" + mAdapter);
    if (userInfo == null) {
      if (mAdapter != null) {
        if (mAdapter.getData().size() > 0) {
          mAdapter.getData().clear();
          mAdapter.notifyDataSetChanged();
        }
        mAdapter.setEmptyView(getNotLoginView());
      }
    } else {
      // Reloads only when the list is empty, so returning to a filled feed keeps its items and
      // scroll position. After a login from the empty prompt, the list is empty and page 1 is
      // fetched.
      if (mAdapter != null && mAdapter.getData().size() == 0) {
        pageNum = 0;
        onLoadData();
      }
    }
  }

  @Override
  protected void initViewModel() {
    textImageViewModel = new ViewModelProvider(this).get(TextImageViewModel.class);

    textImageViewModel.getFollowList().observe(this, new Observer<FFResponse<List<Material>>>() {
      @Override
      public void onChanged(FFResponse<List<Material>> mListFFResponse) {
        if (mListFFResponse.getCode() == 200) {
          // Page 1 replaces the list; any later page is appended.
          if (pageNum == 1) {
            mAdapter.setList(mListFFResponse.getData());
          } else {
            mAdapter.addData(mListFFResponse.getData());
            mAdapter.notifyDataSetChanged();
          }
        } else if (mListFFResponse.getCode() == -1) {
          if (mAdapter.getData().size() > 0) {
            mAdapter.getData().clear();
            mAdapter.notifyDataSetChanged();
          }
          mAdapter.setEmptyView(getNotFollowEmptyView());
        } else {
          // For any other code the page is rolled back and a toast shows the server message. For
          // example, if page 3 fails, pageNum becomes 2 and the next load-more asks for page 3
          // again.
          pageNum -= 1;
          ToastUtils.show(getContext(), mListFFResponse.getMsg(), 3000);
        }
        Log.i(TAG, "关注列表: " +mListFFResponse.isHasMore());
        // Every outcome stops both the refresh spinner and the load-more footer. When the response
        // reports no more pages, loadMoreEnd(false) ends auto-loading and keeps the end view
        // visible.
        mRefreshLayout.refreshComplete();
        mAdapter.getLoadMoreModule().loadMoreComplete();
        if (!mListFFResponse.isHasMore()) {
          mAdapter.getLoadMoreModule().loadMoreEnd(mListFFResponse.isHasMore());
        }
        hideLoading();
        isRequest = false;
      }
    });

    commentViewModel = new ViewModelProvider(this).get(MaterialCommentViewModel.class);
    commentViewModel.getPostMaterialBehavior().observe(this, new Observer<FFResponse<RESPMaterialBehaviorEntity>>() {
      @Override
      public void onChanged(FFResponse<RESPMaterialBehaviorEntity> mFFResponse) {

        if (mFFResponse.getCode() == 200) {
          // The result is written to the item at onPosition, captured at click time. The count
          // comes from the response's num1, but the liked flag is flipped locally rather than read
          // from the server. The "thumbsUp" payload lets the adapter rebind only that part of the
          // item.
          Material material = mAdapter.getData().get(onPosition);
          material.setThumbsUpNumber(mFFResponse.getData().getNum1());
          material.setHasThumbsUp(!material.isHasThumbsUp());
          mAdapter.getData().set(onPosition, material);
          mAdapter.notifyItemChanged(onPosition, "thumbsUp");
        } else {
          ToastUtils.show(getContext(), mFFResponse.getMsg(), 3000);
        }
        isRequest = false;
      }
    });
  }


  @Override
  protected void initListener() {
    if (mAdapter != null) {
      // Clicks on the cover or title fall through to openDetail; the avatar and thumbs-up boxes
      // have their own branches.
      mAdapter.addChildClickViewIds(R.id.iv_cover, R.id.tv_title, R.id.avatarBox, R.id.thumbsUpBox);
      mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {

        @Override
        public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
          // Recorded for every child click, including clicks that do not start a thumbs-up
          // request.
          onPosition = i;
          if (view.getId() == R.id.thumbsUpBox) {
            thumbsUp(i);
          } else if(view.getId() == R.id.avatarBox) {
            long poster = mAdapter.getData().get(i).getPoster();
            // Opens the poster's home page, passing the poster id as "uid".
            ARouter.getInstance().build("/friend/home/page")
              .withLong("uid", poster)
              .navigation();
          } else {
            openDetail(i, view);
          }
        }
      });
    }
  }

  private void startRequestData() {
    // The flag is set and the page advanced before the call, so the observer sees the page number
    // that was requested.
    isRequest = true;
    pageNum += 1;
    textImageViewModel.loadFollowList(new REQFollowListEntity(pageNum, pageSize, 0));
  }


  private void thumbsUp(int i) {
    // Taps made while a request is pending are ignored rather than queued.
    if (isRequest) return;

    Material material = mAdapter.getData().get(i);
    onPosition = i;
    isRequest = true;
    // behavior 1 = thumbs up; last argument 1 adds it, 0 cancels it
    commentViewModel.postMaterialBehavior(
      new REQMaterialBehaviorEntity(
        1,
        material.getId(),
        material.isHasThumbsUp() ? 0 : 1));
  }

  private void openDetail(int i, View view) {
    Material material = mAdapter.getData().get(i);
    // Type 1 opens the video list route with its parameters packed as a JSON string. Type 2 opens
    // the image detail route by id. Any other type does nothing.
    if (material.getTypeId() == 1) {
      JSONObject jsonObject = new JSONObject();
      jsonObject.put("uid", material.getPoster());
      jsonObject.put("materialId", material.getId());
      jsonObject.put("avatarOpenType", 3);
      jsonObject.put("tagType", 0);
      ARouter.getInstance()
        .build("/video/list/work")
        .withString("pageParameters",jsonObject.toJSONString())
        .navigation();
    }
    if (material.getTypeId() == 2) {
      ARouter.getInstance().build("/images/detail")
        .withLong("id", material.getId())
        .navigation();
    }
  }

  /**
   * Starts ImageTextDetailActivity with a scene transition that shares the item's cover view under
   * the name "shareImage". It uses the activity that MyActivityManager reports as current.
   */
  private void navToDetail(View container, long id) {
    Intent intent = new Intent(getContext(), ImageTextDetailActivity.class);
    intent.putExtra("id", id);
    Activity activity = MyActivityManager.getInstance().getCurrentActivity();
    Pair<View, String> shareImage1 = Pair.create(container.findViewById(R.id.iv_cover), "shareImage");
    ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(activity, shareImage1);
    startActivity(intent, options.toBundle());
  }

  private View getNotLoginView() {
    // The view is inflated against the RecyclerView for layout params but not attached; its button
    // routes to the login page.
    View view = getLayoutInflater().inflate(R.layout.view_follow_empty, mRecyclerView, false);
    view.findViewById(R.id.loginBtn).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        ARouter.getInstance().build("/mine/login/index").navigation();
      }
    });
    return view;
  }

  private View getNotFollowEmptyView() {
    // Built the same way as the login prompt, but its button routes to friend search.
    View view = getLayoutInflater().inflate(R.layout.view_follow_data_empty, mRecyclerView, false);
    view.findViewById(R.id.loginBtn).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        ARouter.getInstance().build("/mine/findfriend").navigation();
      }
    });
    return view;
  }
}
