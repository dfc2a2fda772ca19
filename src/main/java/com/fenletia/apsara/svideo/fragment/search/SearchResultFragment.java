/*
 * Shows one tab of search results in a two-column staggered grid. It pages through results for the
 * current keyword via SearchViewModel and lets the user follow or unfollow a listed user via
 * FriendViewModel. mFragmentIndex decides which query doSearch sends, and so which LiveData
 * observer answers; a successful response goes to a fill method that replaces the list on page 1
 * and appends on later pages. pageNum is shared paging state: doSearch raises it before each
 * request, refresh and keyword changes reset it to 0, and a failed later page lowers it again. The
 * follow flow remembers the tapped button in followBtn and blocks new taps with isRequest until
 * the result comes back.
 */
package com.fenletia.apsara.svideo.fragment.search;

import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.aliyun.svideo.common.utils.DensityUtils;
import com.aliyun.svideo.common.utils.ToastUtils;
import com.bytedance.personal.entites.req.REQAttentionEntity;
import com.bytedance.personal.entites.resp.RESPAttentionResultEntity;
import com.bytedance.personal.viewmodel.FriendViewModel;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.fenletia.apsara.svideo.R;
import com.fenletia.apsara.svideo.adapter.SearchResultAdapter;
import com.fenletia.apsara.svideo.bean.SearchResourcesResultData;
import com.fenletia.apsara.svideo.bean.SearchTitleResultData;
import com.fenletia.apsara.svideo.bean.SearchUserResultData;
import com.fenletia.apsara.svideo.entity.req.REQSearchKeywordEntity;
import com.fenletia.apsara.svideo.entity.resp.RESPSearchResultForAllEntity;
import com.fenletia.apsara.svideo.entity.resp.RESPSearchUserEntity;
import com.fenletia.apsara.svideo.viewmodel.SearchViewModel;
import com.fenletia.common.entity.Material;
import com.fenletia.common.fragment.RecycleViewPagerFragment;
import com.fenletia.common.http.FFResponse;
import com.fenletia.common.support.StaggeredDividerItemDecoration;
import com.fenletia.common.utils.TokenUtil;
import com.fenletia.common.views.CustomLoadMoreView;

import java.util.ArrayList;
import java.util.List;

public class SearchResultFragment extends RecycleViewPagerFragment {
    protected static final String TAG = "SearchResultFragment";
    private SearchViewModel viewModel;

    private String searchKeyword;
    private int mFragmentIndex;
    /**
     * Number of the last page requested; 0 means nothing has been requested yet, so the next
     * doSearch asks for page 1.
     */
    private int pageNum = 0;
    private int pageSize = 10;
    /**
     * True from the moment a follow request is sent until followUserResult handles its answer;
     * while true, further follow taps are ignored.
     */
    private boolean isRequest = false;
    private SearchResultAdapter mAdapter;

    private FriendViewModel friendViewModel;
    /**
     * Button of the most recent follow tap; followUserResult restyles whichever button is stored
     * here when the answer arrives.
     */
    private Button followBtn;

    /**
     * Read by doSearch, so a new keyword affects only requests sent after it is set.
     */
    public void setSearchKeyword(String searchKeyword){
        this.searchKeyword = searchKeyword;
    }

    /**
     * Selects the query in doSearch: 0 is the combined search, 1 the user search, 2 and 3 the
     * material search with different type arguments.
     */
    public void setIndex(int index){
        this.mFragmentIndex = index;
    }

    @Override
    protected void onSubscribe() {

    }

    @Override
    protected void initViews() {
        Log.e(TAG, "initViews: mFragmentIndex:" + mFragmentIndex);

        /**
         * 设置 RecycleView 瀑布流 双列
         */
        mAdapter = new SearchResultAdapter(getContext());
        mRecyclerView.setAdapter(mAdapter);

        // Two spans laid out vertically, giving the two-column waterfall.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2,StaggeredGridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);

        // With GAP_HANDLING_NONE the layout manager does not move items between spans to close
        // gaps.
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);

        // The 4dp spacing is converted to pixels for the current screen density before it is given
        // to the decoration.
        StaggeredDividerItemDecoration spaceDecoration = new StaggeredDividerItemDecoration(DensityUtils.dip2px(getContext(),4));
        mRecyclerView.addItemDecoration(spaceDecoration);


        mAdapter.setItemClickCallBack(new SearchResultAdapter.ItemClickCallBack() {
            @Override
            public void materialDetail(long materialId, long uid, int type) {
                // Type 1 opens the video list route and type 2 the image detail route; any other
                // type does nothing.
                if(type == 1){
                    // 跳转到视频详情
                    JSONObject data = new JSONObject();
                    // The video list route gets its arguments as one JSON string under
                    // "pageParameters", not as separate extras.
                    data.put("uid",uid);
                    data.put("materialId",materialId);
                    data.put("avatarOpenType", 3);
                    data.put("tagType", 0);

                    ARouter.getInstance()
                            .build("/video/list/work")
                            .withString("pageParameters",data.toJSONString())
                            .navigation();

                }

                if(type == 2){
                    // 跳转到图集详情
                    ARouter.getInstance().build("/images/detail")
                            .withLong("id",materialId)
                            .navigation();
                }
            }

            @Override
            public void userDetail(long uid) {
                // 跳转到个人主页
                ARouter.getInstance()
                        .build("/friend/home/page")
                        // 传入个人用户ID
                        .withLong("uid",uid)
                        .navigation();
            }

            @Override
            public void followUser(View v,long uid, int type) {
                // Returning before followBtn is replaced keeps the stored button matched to the
                // pending request, so the reply restyles the button that sent it.
                if(isRequest) return;
                followBtn = (Button)v;

                doFollowUser(uid,type);
            }

        });

        // 监听 输入框是否变更了关键字如果有变更 重新记录并搜索
        LiveEventBus.get("resetSearchKeywords", String.class).observe(this,
                new Observer<String>() {
                    @Override
                    public void onChanged(String keywords) {
                        // The new keyword is stored before searching, so doSearch and later
                        // load-more requests use it; its results start again at page 1.
                        searchKeyword = keywords;
                        // With pageNum reset to 0, doSearch asks for page 1 and the fill method
                        // replaces the list instead of appending to old results.
                        pageNum = 0;
                        doSearch();
                    }
                });

    }

    @Override
    protected void loadMoreConfig() {
        // 防止 Adapter 空指针问题
        if(mAdapter == null) return;

        // Load-more fires automatically near the end of the list, even when the first page does
        // not fill the screen.
        mAdapter.getLoadMoreModule().setLoadMoreView(new CustomLoadMoreView());
        mAdapter.getLoadMoreModule().setEnableLoadMore(true);
        mAdapter.getLoadMoreModule().setAutoLoadMore(true);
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
    protected void onViewModel() {
        // Scoped to this fragment, so each tab instance has its own SearchViewModel and its own
        // result streams.
        viewModel = new ViewModelProvider(this).get(SearchViewModel.class);

        // 监听综合搜索结果
        viewModel.getSearchAllResult().observe(this, new Observer<FFResponse<RESPSearchResultForAllEntity>>() {
            @Override
            public void onChanged(FFResponse<RESPSearchResultForAllEntity> response) {
                // Loading and the refresh animation are ended before the code is checked, so they
                // stop on both success and failure.
                hideLoading();
                mRefreshLayout.refreshComplete();

                Log.i(TAG, "综合搜索: " + response);
               if(response.getCode() == 200){
                   fillAllData(response.getData(),response.isHasMore());
               }else{
                   // When page 2 or later fails, pageNum is rolled back so the next load-more asks
                   // for the same page again: for example, if page 3 fails, pageNum drops to 2 and
                   // the retry requests 3. A failed page 1 leaves pageNum at 1.
                   if(pageNum > 1){
                       pageNum--;
                       mAdapter.getLoadMoreModule().loadMoreFail();
                   }
                   ToastUtils.show(getContext(),response.getMsg(), Toast.LENGTH_LONG, 3000);
               }
            }
        });

        // 监听用户搜索结果
        viewModel.getSearchUserResult().observe(this, new Observer<FFResponse<List<RESPSearchUserEntity>>>() {
            @Override
            public void onChanged(FFResponse<List<RESPSearchUserEntity>> response) {
                Log.i(TAG, "用户搜索: " + response);
                // Same handling as the combined result: stop the indicators, fill on 200,
                // otherwise roll back a later page and show the message.
                mRefreshLayout.refreshComplete();
                hideLoading();
                if(response.getCode() == 200){
                    fillUserData(response.getData(),response.isHasMore());
                }else{
                    if(pageNum > 1){
                        pageNum--;
                        mAdapter.getLoadMoreModule().loadMoreFail();
                    }
                    ToastUtils.show(getContext(),response.getMsg(), Toast.LENGTH_LONG, 3000);
                }
            }
        });

        // 监听物料搜索结果
        viewModel.getSearchMaterialResult().observe(this, new Observer<FFResponse<List<Material>>>() {
            @Override
            public void onChanged(FFResponse<List<Material>> response) {
                Log.i(TAG, "物料搜索: " + response);
                // Material results for tabs 2 and 3 both arrive here, because both call
                // loadSearchMaterialResult.
                mRefreshLayout.refreshComplete();
                hideLoading();
                if(response.getCode() == 200){
                    fillMaterialData(response.getData(),response.isHasMore());
                }else{
                    if(pageNum > 1){
                        pageNum--;
                        mAdapter.getLoadMoreModule().loadMoreFail();
                    }
                    ToastUtils.show(getContext(),response.getMsg(), Toast.LENGTH_LONG, 3000);
                }
            }
        });

        // Also scoped to this fragment; its attention result drives followUserResult.
        friendViewModel = new ViewModelProvider(this).get(FriendViewModel.class);
        // 关注 取消关注 成功后回调
        friendViewModel.getAttentionResult().observe(this, attentionUserResult -> {
            followUserResult(attentionUserResult);
        });
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_search_result;
    }

    @Override
    protected int getRefreshId() {
        return R.id.mRefreshLayout;
    }

    @Override
    protected int getRecycleId() {
        return R.id.recyclerView;
    }

    @Override
    protected int getEmptyViewLayoutId() {
        return R.layout.empty_search_result;
    }

    @Override
    protected int getLoadingId() {
        return R.id.loading;
    }

    @Override
    protected void onLoadData() {
        // Only the first load shows the loading view; a pull-to-refresh relies on the refresh
        // layout's own indicator.
        startLoading();
        doSearch();
    }

    @Override
    protected void onRefreshData() {
        // Going back to 0 makes the refresh request page 1, which replaces the whole list.
        pageNum = 0;
        doSearch();
    }

    /**
     * Adds nothing to the page count itself; doSearch moves pageNum forward to the next page.
     */
    protected void onLoadMoreData(){
        doSearch();
    }

    // 真正请求接口
    protected void doSearch(){
        // viewModel is null until onViewModel has run; returning here leaves pageNum unchanged.
        if(viewModel == null){
            return;
        }
        // 每次请求页面加1
        pageNum++;
        // Maps the tab index to a ViewModel call plus the last constructor argument: index 0 sends
        // 0, 1 sends 4, 2 sends 1 and 3 sends 2; any other index sends no request.
        switch (mFragmentIndex){
            case 0:
                viewModel.loadSearchAllResult(new REQSearchKeywordEntity(pageNum,pageSize,this.searchKeyword,0));
                break;
            case 1:
                viewModel.loadSearchUserResult(new REQSearchKeywordEntity(pageNum,pageSize,this.searchKeyword,4));
                break;
            case 2:
                viewModel.loadSearchMaterialResult(new REQSearchKeywordEntity(pageNum,pageSize,this.searchKeyword,1));
                break;
            case 3:
                viewModel.loadSearchMaterialResult(new REQSearchKeywordEntity(pageNum,pageSize,this.searchKeyword,2));
                break;
            default:
                break;
        }
    }

    protected void fillAllData(RESPSearchResultForAllEntity respSearchResultForAllEntity,boolean hasMore){

        // Counts as empty only when both users and materials are empty on the first page; an empty
        // later page falls through and adds no rows.
        boolean isNoData = ((respSearchResultForAllEntity.getMaterials().size() == 0 && respSearchResultForAllEntity.getUserFans().size() == 0) && pageNum <= 1);
        // 当前列表无数据 设置空状态 直接返回不再处理
        if(isNoData){
            if(mAdapter != null){
                // 当前有其它数据 清除
                if(mAdapter.getData().size() > 0){
                    // The adapter's list is cleared directly and then refreshed, so rows from a
                    // previous keyword do not remain next to the empty view.
                    mAdapter.getData().clear();
                    mAdapter.notifyDataSetChanged();
                }
                mAdapter.setEmptyView(getEmptyDataView());
            }
            return ;
        }

        // 设置数据源
        List dataSource = new ArrayList<>();

        // The user section appears only on page 1, and the loop breaks after its first pass, so it
        // adds at most a title and one user row.
        if(respSearchResultForAllEntity.getUserFans().size() > 0 && pageNum == 1){
            dataSource.add(new SearchTitleResultData("用户",true));
            // 只展示第一个用户
            for (RESPSearchUserEntity data: respSearchResultForAllEntity.getUserFans()) {
                dataSource.add(new SearchUserResultData(data.getId(),data.getUserThumbUrl(),data.getUserName(),data.getGender(),data.getFansNum(),data.getFollowNum(),data.getType()));
                break;
            }
        }

        // 如果包含作品
        if(respSearchResultForAllEntity.getMaterials().size() > 0){
            // 只有第一页显示title
            if(pageNum <= 1){
                dataSource.add(new SearchTitleResultData("作品",false));
            }

            for (Material resources: respSearchResultForAllEntity.getMaterials()) {
                // The cover URL is the cover image URL with the small-size suffix appended; the
                // text shown is the content when typeId is 1 and the title otherwise.
                dataSource.add(new SearchResourcesResultData(resources.getId(),resources.getCoverImageUrl()+resources.getSize().getCoverSmallUrl(),resources.getTypeId() == 1 ? resources.getContent() : resources.getTitle(),String.valueOf(resources.getViewsNum()),resources.getTypeId(),resources.getJoinPosterName(),resources.getJoinPosterThumbUrl(),resources.getCoverWide(), resources.getCoverHigh(), resources.getPoster()));
            }
        }

        if(mAdapter != null){
            // Page 1 replaces the list through setList; later pages are appended with addData.
            if(pageNum == 1){
                mAdapter.setList(dataSource);
            }else{
                mAdapter.addData(dataSource);
                mAdapter.notifyDataSetChanged();
            }
        }

        // Ends the current load-more, then, if the server reports no more data, marks the list as
        // finished so no further load-more is triggered.
        mAdapter.getLoadMoreModule().loadMoreComplete();
        if(!hasMore){
            mAdapter.getLoadMoreModule().loadMoreEnd(false);
        }
    }

    // 填充用户数据
    protected void fillUserData(List<RESPSearchUserEntity> respSearchUsersEntities, boolean hasMore){
        // Same empty rule as the combined search: only an empty first page clears the list and
        // shows the empty view.
        if(respSearchUsersEntities.size() == 0 && pageNum <= 1){
            if(mAdapter != null){
                if(mAdapter.getData().size() > 0){
                    mAdapter.getData().clear();
                    mAdapter.notifyDataSetChanged();
                }
                mAdapter.setEmptyView(getEmptyDataView());
            }
            return;
        }

        List dataSource = new ArrayList<>();
        // Every returned user becomes a row, with no section title, unlike the combined tab.
        for (RESPSearchUserEntity data: respSearchUsersEntities) {
            dataSource.add(new SearchUserResultData(data.getId(),data.getUserThumbUrl(),data.getUserName(),data.getGender(),data.getFansNum(),data.getFollowNum(),data.getType()));
        }

        if(mAdapter != null){
            if(pageNum == 1){
                mAdapter.setList(dataSource);
            }else{
                mAdapter.addData(dataSource);
                mAdapter.notifyDataSetChanged();
            }
        }

        mAdapter.getLoadMoreModule().loadMoreComplete();

        if(!hasMore){
            mAdapter.getLoadMoreModule().loadMoreEnd(false);
        }
    }

    // 填充物料数据
    protected void fillMaterialData(List<Material> respSearchResultForMateriaEntities, boolean hasMore){
        // A non-empty page replaces or appends rows, an empty first page clears the list and shows
        // the empty view, and an empty later page changes nothing; all three paths still complete
        // the load-more below.
        if(respSearchResultForMateriaEntities.size() > 0){
            List dataSource = new ArrayList<>();
            for (Material resources: respSearchResultForMateriaEntities) {
                dataSource.add(new SearchResourcesResultData(resources.getId(),resources.getCoverImageUrl()+resources.getSize().getCoverSmallUrl(),resources.getTypeId() == 1 ? resources.getContent() : resources.getTitle(),String.valueOf(resources.getViewsNum()),resources.getTypeId(),resources.getJoinPosterName(),resources.getJoinPosterThumbUrl(),resources.getCoverWide(), resources.getCoverHigh(), resources.getPoster()));
            }

            if(pageNum == 1){
                mAdapter.setList(dataSource);
            }else{
                mAdapter.addData(dataSource);
                mAdapter.notifyDataSetChanged();
            }
        }else if(pageNum <= 1){
            // 当前有数据先清除Data 后再设置空列表
            if(mAdapter.getData().size() > 0){
                mAdapter.getData().clear();
                mAdapter.notifyDataSetChanged();
            }

            mAdapter.setEmptyView(getEmptyDataView());

            Log.i(TAG,"fillMaterialData: 空");
        }

        // Runs even when an empty later page added nothing, so the load-more footer never stays in
        // its loading state.
        mAdapter.getLoadMoreModule().loadMoreComplete();

        if(!hasMore){
            mAdapter.getLoadMoreModule().loadMoreEnd(false);
        }
    }

    // 已登录时发起关注/取消关注请求
    protected void doFollowUser(long uid,int type){
        if(isRequest){
            return;
        }
        // When the user is not logged in nothing happens: no request is sent and isRequest stays
        // false.
        Boolean isLogin = TokenUtil.isLogin(getContext());
        if(isLogin){
            // Set before the call so a second tap on any button is ignored until followUserResult
            // clears it.
            isRequest = true;
            startLoading();
            // A type above 3 sends 0 and any other type sends 1; for example, a button in state 4
            // or 5 sends 0, and one in state 1 or 3 sends 1. These are the states followUserResult
            // shows as followed and not followed.
            friendViewModel.attention(
                    new REQAttentionEntity(type > 3 ? 0 : 1 , uid)
            );
        }
    }

    // 根据关注结果更新按钮状态
    protected void followUserResult(FFResponse<RESPAttentionResultEntity> response){
        // Cleared before the code is checked, so a failed request also allows new follow taps.
        isRequest = false;
        hideLoading();
        if(response.getCode() == 200){
            // The returned type picks the button style: 1 and 3 get the attention drawable with
            // white text, 4 and 5 the attentioned drawable with gray text, and any other value
            // leaves the button unchanged.
            int type = response.getData().getType();

            Log.i(TAG, "getAttentionResult: " + type);
            switch (type){
                case 1:
                    followBtn.setText("关注");
                    followBtn.setBackground(getContext().getDrawable(R.drawable.nav_button_attention));
                    followBtn.setTextColor(getContext().getResources().getColor(R.color.white));
                    break;
                case 3:
                    followBtn.setText("回关");

                    followBtn.setBackground(getContext().getDrawable(R.drawable.nav_button_attention));
                    followBtn.setTextColor(getContext().getResources().getColor(R.color.white));
                    break;
                case 4:
                    followBtn.setTextColor(getContext().getResources().getColor(R.color.alivc_common_font_gray_999));
                    followBtn.setText("已关注");
                    followBtn.setBackground(getContext().getDrawable(R.drawable.nav_button_attentioned));
                    break;
                case 5:
                    followBtn.setTextColor(getContext().getResources().getColor(R.color.alivc_common_font_gray_999));
                    followBtn.setText("互相关注");
                    followBtn.setBackground(getContext().getDrawable(R.drawable.nav_button_attentioned));
                    break;
            }
        }else{
            // On failure the button keeps its current look and only the server message is shown.
            ToastUtils.show(getContext(),response.getMsg(),2000);
        }
    }


}
