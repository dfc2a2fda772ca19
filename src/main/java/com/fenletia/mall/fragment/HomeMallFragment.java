/*
 * Home mall screen: a two-column staggered grid of goods under a header that holds a banner
 * carousel and a horizontally scrolling category strip with a sliding indicator. initViews builds
 * the grid and header, then requests banners (showBanner) and categories (showClass) once. Goods
 * load through onLoadData and onRefreshData and then through paged onLoadMoreData, all of which go
 * to getGoodsList, which shares pageNum and rolls it back on a failed load-more. Scrolling the
 * category strip moves the indicator through computeScrollPercent. Tapping a goods item opens one
 * of two detail screens, chosen by its integral value.
 */
package com.fenletia.mall.fragment;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.fenletia.common.fragment.RxMyBaseLazyRecycleFragment;
import com.fenletia.common.http.FFResponse;
import com.fenletia.common.http.RequestRetrofit2;
import com.fenletia.common.utils.DpUtil;
import com.fenletia.common.utils.GlideUtil;
import com.fenletia.common.views.CustomLoadMoreView;
import com.fenletia.mall.R;
import com.fenletia.mall.activity.MallSearchActivity;
import com.fenletia.mall.adapter.MainMallAdapter;
import com.fenletia.mall.adapter.MainMallClassAdapter;
import com.fenletia.mall.entity.req.GoodsClassifyEntity;
import com.fenletia.mall.entity.req.GoodsListEntity;
import com.fenletia.mall.entity.req.MallAdEntity;
import com.fenletia.mall.entity.resp.BannerBean;
import com.fenletia.mall.entity.resp.GoodsClassifyBean;
import com.fenletia.mall.entity.resp.GoodsListBean;
import com.fenletia.mall.https.ApiService;
import com.fenletia.scoremall.activity.GoodsDetailActivity;
import com.fenletia.scoremall.activity.ScoreGoodsDetailActivity;
import com.fenletia.transfer.https.RetrofitUtils;
import com.fenletia.transfer.utils.StaggeredDividerItemDecoration;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import io.reactivex.functions.Consumer;

import java.util.List;

public class HomeMallFragment extends RxMyBaseLazyRecycleFragment {

  private MainMallAdapter mAdapter;
  /**
   * Wraps the banner and is hidden when the banner reply has no data.
   */
  private View mBannerWrap;
  private Banner mBanner;
  /**
   * Assigned only from a non-empty banner reply. The click handler bounds-checks positions against
   * it, because it is null until then.
   */
  private List<BannerBean> mBannerList;
  private RecyclerView mRecyclerViewClass;
  /**
   * Moved sideways in step with the category strip's scroll position.
   */
  private View mScrollIndicator;
  /**
   * Largest indicator shift in pixels (25dp), reached when the strip is scrolled fully to the end.
   */
  private int mDp25;
  private List<GoodsClassifyBean> mClassList;
  /**
   * One-based page counter shared by refresh, load-more and the error rollback in getGoodsList.
   */
  private int pageNum = 1;

  @Override
  public int getFragmentLayoutId() {
    return R.layout.fragment_home_mall;
  }

  @Override
  public int getRefreshId() {
    return R.id.mRefreshLayout;
  }

  @Override
  public int getRecycleId() {
    return R.id.rv_goods;
  }

  @Override
  public int getLoadingId() {
    return R.id.mLoadingView;
  }

  @Override
  public int getEmptyViewLayoutId() {
    return 0;
  }

  @Override
  protected int getErrorViewLayoutId() {
    return 0;
  }

  @Override
  protected void initViewModel() {

  }

  @Override
  protected void initViews() {
    StaggeredGridLayoutManager mStaggeredGridLayoutManager = new StaggeredGridLayoutManager(
      2, StaggeredGridLayoutManager.VERTICAL);
    // With GAP_HANDLING_NONE the layout manager does not move items between the two columns to
    // close gaps.
    mStaggeredGridLayoutManager
      .setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
    mRecyclerView.setLayoutManager(mStaggeredGridLayoutManager);

    StaggeredDividerItemDecoration mStaggeredDividerItemDecoration = new StaggeredDividerItemDecoration(
      DpUtil.dp2px(requireContext(),
        10));
    // Index 1 is the first position after the single header view added to the adapter further
    // down.
    mStaggeredDividerItemDecoration.setStartFrom(1);
    mRecyclerView.addItemDecoration(mStaggeredDividerItemDecoration);

    mAdapter = new MainMallAdapter(requireContext());
    mAdapter.setEmptyView(R.layout.view_no_goods);

    View headerView = View.inflate(getContext(), R.layout.item_main_mall_head, null);
    mScrollIndicator = headerView.findViewById(R.id.scroll_indicator);
    mDp25 = DpUtil.dp2px(requireContext(), 25);
    mBannerWrap = headerView.findViewById(R.id.banner_wrap);
    mBanner = headerView.findViewById(R.id.banner);
    // Each banner entry reaches the loader as a BannerBean, because mBanner.update is given the
    // BannerBean list, and its url is loaded with Glide.
    mBanner.setImageLoader(new ImageLoader() {
      @Override
      public void displayImage(Context context, Object path,
        ImageView imageView) {
        BannerBean bannerBean = (BannerBean) path;
        GlideUtil.display(getContext(), bannerBean.getUrl(), imageView);
      }
    });
    mBanner.setOnBannerListener(new OnBannerListener() {
      @Override
      public void OnBannerClick(int position) {
        // Ignores clicks whose position falls outside the current banner list, including all
        // clicks before any banners have arrived.
        if (mBannerList != null && position >= 0 && position < mBannerList
          .size()) {
          BannerBean bannerBean = mBannerList.get(position);
          if (bannerBean != null) {
            String url = bannerBean.getUrl();
            if (!TextUtils.isEmpty(url)) {
            }
          }
        }
      }
    });

    mRecyclerViewClass = headerView.findViewById(R.id.recyclerView_class);
    mRecyclerViewClass.setOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrollStateChanged(@NonNull RecyclerView recyclerView,
        int newState) {
        super.onScrollStateChanged(recyclerView, newState);
      }

      @Override
      public void onScrolled(@NonNull RecyclerView recyclerView, int dx,
        int dy) {
        if (mScrollIndicator != null) {
          // Translation is mDp25 times the scroll ratio. At a ratio of 0.5 the indicator sits
          // 12.5dp from its start.
          mScrollIndicator.setTranslationX(mDp25 * computeScrollPercent());
        }
      }
    });
    mAdapter.addHeaderView(headerView);
    mRecyclerView.setAdapter(mAdapter);

    // Runs after the current layout pass and invalidates item decorations only when the list is
    // neither laying out nor scrolling.
    mRecyclerView.post(new Runnable() {
      @Override
      public void run() {
        if (!mRecyclerView.isComputingLayout() && mRecyclerView.getScrollState()
          == RecyclerView.SCROLL_STATE_IDLE) {
          mRecyclerView.invalidateItemDecorations();
        }
      }
    });
    // Banners and categories are requested once here; pull-to-refresh reloads only the goods.
    showBanner();
    showClass();
    mAdapter.setOnItemClickListener(new OnItemClickListener() {
      @Override
      public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view,
        int position) {
        GoodsListBean goodsListBean = mAdapter.getData().get(position);
        String goodsId = goodsListBean.getId();
        Intent intent;
        // Goods with integral 0 open GoodsDetailActivity; any other value opens
        // ScoreGoodsDetailActivity. Both screens receive goodsId.
        if (goodsListBean.getIntegral() == 0) {
          intent = new Intent(getContext(), GoodsDetailActivity.class);
        } else {
          intent = new Intent(getContext(), ScoreGoodsDetailActivity.class);
        }
        intent.putExtra("goodsId", goodsId);
        startActivity(intent);
      }
    });

    // The search button is looked up in the fragment's root view, not in the list header.
    getRootView().findViewById(R.id.btn_search)
      .setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          MallSearchActivity.forward(requireContext());
        }
      });
  }

  /**
   * Returns the strip's scroll ratio, from 0 to 1. Example: range 1000, extent 400 and offset 300
   * give 300 / 600 = 0.5. A ratio above 1 is clamped to 1, and 0 is returned when the strip is
   * absent or its content fits.
   */
  private float computeScrollPercent() {
    if (mRecyclerViewClass != null) {
      int hExtent = mRecyclerViewClass.computeHorizontalScrollExtent();
      int hRange = mRecyclerViewClass.computeHorizontalScrollRange();
      int hOffset = mRecyclerViewClass.computeHorizontalScrollOffset();
      // nothing to scroll when the content fits
      if (hRange - hExtent <= 0) {
        return 0;
      }
      float ratio = hOffset / (float) (hRange - hExtent);
      return ratio > 1 ? 1 : ratio;
    } else {
      return 0;
    }
  }

  @Override
  protected void initListener() {

  }

  private void showBanner() {
    //首页轮播广告
    MallAdEntity mallAdEntity = new MallAdEntity();
    mallAdEntity.setType("2");
    ApiService apiService = RequestRetrofit2
      .getInstance(ApiService.class);
    apiService
      .showBanner(mallAdEntity)
      .compose(RetrofitUtils
        .bindLifeCircleFragment(HomeMallFragment.this))
      .subscribe(new Consumer<FFResponse<List<BannerBean>>>() {
        @Override
        public void accept(
          FFResponse<List<BannerBean>> listFFResponse) throws Exception {
          // Does nothing once the banner views are gone. A null or empty list hides the whole
          // banner wrap; the response code is not checked. Errors are ignored and leave the wrap
          // as it is.
          if (mBanner != null && mBannerWrap != null) {
            if (listFFResponse != null && listFFResponse.getData() != null && listFFResponse.getData().size() != 0) {
              mBannerList = listFFResponse.getData();
              mBanner.update(mBannerList);
            } else {
              mBannerWrap.setVisibility(View.GONE);
            }
          }
        }
      }, new Consumer<Throwable>() {
        @Override
        public void accept(Throwable throwable)
          throws Exception {
        }
      });

  }

  private void showClass() {
    GoodsClassifyEntity goodsClassifyEntity = new GoodsClassifyEntity("");

    RequestRetrofit2.getInstance(ApiService.class)
      .goodsClassify(goodsClassifyEntity)
      .compose(RetrofitUtils.bindLifeCircleFragment(this))
      .subscribe(
        new Consumer<FFResponse<List<GoodsClassifyBean>>>() {

          @Override
          public void accept(
            FFResponse<List<GoodsClassifyBean>> response)
            throws Exception {
            if (response != null && response.getCode()
              == 200) {
              // Returns early when the strip view is gone.
              if (mRecyclerViewClass == null) {
                return;
              }
              mClassList = response.getData();
              if (mClassList != null && mClassList.size() != 0) {
                // Up to 6 categories form a single horizontal row. More use a horizontally
                // scrolling grid with 2 spans, so 8 categories appear as two rows of 4.
                if (mClassList.size() <= 6) {
                  LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(
                    getContext(),
                    RecyclerView.HORIZONTAL, false);
                  mRecyclerViewClass
                    .setLayoutManager(mLinearLayoutManager);
                } else {
                  GridLayoutManager mGridLayoutManager = new GridLayoutManager(
                    getContext(), 2,
                    RecyclerView.HORIZONTAL, false);
                  mRecyclerViewClass
                    .setLayoutManager(mGridLayoutManager);
                }
                MainMallClassAdapter mClassAdapter = new MainMallClassAdapter(getContext(), mClassList);
                mRecyclerViewClass.setAdapter(mClassAdapter);
              } else {
                // An empty or null category list hides the strip. A non-200 reply or an error
                // leaves it unchanged.
                mRecyclerViewClass.setVisibility(View.GONE);
              }
            }
          }
        }, new Consumer<Throwable>() {

          @Override
          public void accept(
            Throwable throwable)
            throws Exception {
          }
        });
  }

  private void getGoodsList(int page, final boolean isRefresh) {
    // Requests 20 goods per page; the other arguments are fixed for every request.
    GoodsListEntity goodsListEntity = new GoodsListEntity("", page, 20, "", 1, 1);
    RequestRetrofit2.getInstance(ApiService.class)
      .getGoodsList(goodsListEntity)
      .compose(RetrofitUtils.bindLifeCircleFragment(this))
      .subscribe(
        new Consumer<FFResponse<List<GoodsListBean>>>() {

          @Override
          public void accept(
            FFResponse<List<GoodsListBean>> response)
            throws Exception {
            if (response != null && response.getCode()
              == 200) {
              hideLoading();
              if (isRefresh) {
                refreshFinish();
                // On refresh the server's list replaces all goods shown.
                mAdapter.setNewInstance(response.getData());
              } else {
                if (response.getData().size() > 0) {
                  mAdapter.addData(response.getData());
                  mAdapter.getLoadMoreModule().loadMoreComplete();
                }
              }
              // This check also runs after a refresh, so a first page with hasMore false stops
              // load-more at once.
              if (!response.isHasMore()) {
                mAdapter.getLoadMoreModule().loadMoreEnd();
              }
            }
          }
        }, new Consumer<Throwable>() {

          @Override
          public void accept(
            Throwable throwable)
            throws Exception {
            hideLoading();
            if (isRefresh) {
              refreshFinish();
            } else {
              // Restores the page number raised by onLoadMoreData, so the same page is requested
              // on retry.
              pageNum--;
              mAdapter.getLoadMoreModule().loadMoreFail();
            }
          }
        });
  }

  @Override
  protected void loadMoreConfig() {
    if (mAdapter != null) {
      mAdapter.getLoadMoreModule().setLoadMoreView(new CustomLoadMoreView());
      mAdapter.getLoadMoreModule().setEnableLoadMore(true);
      mAdapter.getLoadMoreModule().setAutoLoadMore(true);
      // Load-more may start even when the first page does not fill the grid.
      mAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(true);
      mAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
        @Override
        public void onLoadMore() {
          onLoadMoreData();
        }
      });
    }
  }

  @Override
  protected void onLoadData() {
    // The first lazy load is a refresh. This screen does not reload on resume.
    onRefreshData();
  }

  @Override
  protected void onRefreshData() {
    startLoading();
    pageNum = 1;
    getGoodsList(pageNum, true);
  }

  @Override
  protected void onLoadMoreData() {
    // Pre-increment: the request is for the page after the last one asked for.
    getGoodsList(++pageNum, false);
  }
}
