/*
 * Shows a paged list of recommended users to follow, and runs a keyword search over them with its
 * own separate paging, in one RecyclerView that starts with a tips cell. Requests go through
 * FriendViewModel, and the observers registered in onSubscribe turn each response into list rows,
 * load-more states and empty views. The shared `list` is rebuilt for page 1 and appended to for
 * later pages. `searchedKeywords` decides whether load-more pages the recommendations or the last
 * search. Follow and "no longer recommend" taps remember the tapped position and view, then send
 * one request at a time under the `isRequest` guard, and the result observers update that row.
 * Follow changes made on other screens arrive through the "attentionPoster" event and are applied
 * to matching rows.
 */
package com.bytedance.personal.fragment;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.aliyun.svideo.common.utils.ToastUtils;
import com.bytedance.personal.R;
import com.bytedance.personal.adapter.FindFriendAdapter;
import com.bytedance.personal.entites.FinFriendTipsCellEntity;
import com.bytedance.personal.entites.FindFriendCellEntity;
import com.bytedance.personal.entites.req.REQAttentionEntity;
import com.bytedance.personal.entites.req.REQRecommendedFollowEntity;
import com.bytedance.personal.entites.req.REQSearchRecommendFollowEntity;
import com.bytedance.personal.entites.resp.RESPAttentionResultEntity;
import com.bytedance.personal.entites.resp.RESPRecommendFollowEntity;
import com.bytedance.personal.viewmodel.FriendViewModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.qmuiteam.qmui.skin.QMUISkinManager;
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;
import com.fenletia.common.fragment.RecycleViewPagerFragment;
import com.fenletia.common.http.FFResponse;
import com.fenletia.common.utils.EditTextUtil;
import com.fenletia.common.utils.ViewModelUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Returns its layout and view ids through the overridden getters, and uses the inherited
 * mRecyclerView and mRefreshLayout of RecycleViewPagerFragment.
 */
public class FriendFindFragment extends RecycleViewPagerFragment {
    private final static String TAG = FriendFindFragment.class.getSimpleName();

    private FriendViewModel viewModel;

    private FindFriendAdapter mAdapter;
    /**
     * Backing rows handed to the adapter with setList. After each reset the first entry is a
     * FinFriendTipsCellEntity, and user rows follow in response order.
     */
    private List<MultiItemEntity> list = new ArrayList<>();

    /**
     * Current recommendation page. It is 0 until onLoadData sets it to 1, and onLoadMoreData
     * increments it before each further request.
     */
    private int pageNum = 0;
    private int pageSize = 10;
    /**
     * Taken from every recommendation response, including failed ones, and checked after a page is
     * appended to end load-more.
     */
    private boolean hasMore = true;

    //搜索分页
    private int searchPageNum = 0;
    private int searchPageSize = 10;
    private boolean searchHasMore = true;

    //关注
    private int currentAdapterPosition;

    // 搜索关键词
    private String searchKeywords = null;

    // 已执行搜索的关键词，为空时分页加载推荐列表
    private String searchedKeywords = null;

    private EditText editKeywords;
    private TextView tv_search_title;
    private ImageView iv_clear_key;

    //添加手机通讯录好友
    private View findFriendView;

    /**
     * True during a pull-to-refresh, so the full loading view is not shown as well. Any response
     * from either list observer clears it.
     */
    private boolean isRefreshing = false;

    /**
     * Set when a follow or removal request is sent and cleared by its result observer. While it is
     * set, further follow or close taps only show a toast.
     */
    private boolean isRequest = false;

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_find_friend;
    }

    @Override
    protected int getRefreshId() {
        return R.id.mRefreshLayout;
    }

    @Override
    protected int getRecycleId() {
        return R.id.mRecyclerView;
    }

    @Override
    protected int getLoadingId() {
        return R.id.mLoadingView;
    }

    @Override
    protected int getEmptyViewLayoutId() {
        return R.layout.view_empty_friend;
    }

    @Override
    protected void initViews() {
        // The adapter must exist before initListener runs, because that method registers
        // child-click handling on it.
        mAdapter = new FindFriendAdapter(getActivity());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(mAdapter);

        editKeywords = (EditText) findId(R.id.edit_keywords);
        editKeywords.setHint("搜索用户名字/ID号");
        EditTextUtil.setEditTextInputSpace(editKeywords);
        tv_search_title = (TextView) findId(R.id.tv_search_title);
        iv_clear_key = (ImageView) findId(R.id.iv_clear_key);
        findFriendView = findId(R.id.findFriendView);

        // Called last so that the search box, buttons and adapter looked up above are in place.
        // Each listener block skips a view that was not found.
        initListener();
    }


    @Override
    protected void loadMoreConfig() {
        // The adapter's load-more trigger calls onLoadMoreData, which picks recommendation or
        // search paging.
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(this::onLoadMoreData);
    }

    @Override
    protected void onViewModel() {
        viewModel = ViewModelUtil.get(this, FriendViewModel.class);
    }

    @Override
    protected void onSubscribe() {
        viewModel.getRecommendFollowList().observe(this, new Observer<FFResponse<List<RESPRecommendFollowEntity>>>() {
            @Override
            public void onChanged(FFResponse<List<RESPRecommendFollowEntity>> response) {
                Log.i(TAG, "getRecommendFollowList: " + new Date());

                // hasMore is updated before the code check, so an error response can also change
                // it.
                hasMore = response.isHasMore();

                if (response.getCode() == 200) {
                    getResultSuccess(response.getData());
                } else {
                    hideLoading();
                    mRefreshLayout.refreshComplete();
                    isRefreshing = false;
                    // A failed first page only hides the loading and refresh indicators. Only
                    // later pages put the load-more footer into its failed state.
                    if (pageNum > 1) {
                        mAdapter.getLoadMoreModule().loadMoreFail();
                    }
                    ToastUtils.show(getContext(), response.getMsg(),300 * 10);
                }
            }
        });

        viewModel.getSearchRecommendFollowList().observe(this, new Observer<FFResponse<List<RESPRecommendFollowEntity>>>() {
            @Override
            public void onChanged(FFResponse<List<RESPRecommendFollowEntity>> response) {

                Log.i(TAG, "getSearchRecommendFollowList: " + new Date());

                // Same handling as the recommendation observer, but with the search paging fields.
                searchHasMore = response.isHasMore();

                if (response.getCode() == 200) {
                    getResultSuccessForSearch(response.getData());
                } else {
                    hideLoading();
                    mRefreshLayout.refreshComplete();
                    isRefreshing = false;
                    if (searchPageNum > 1) {
                        mAdapter.getLoadMoreModule().loadMoreFail();
                    }
                    ToastUtils.show(getContext(), response.getMsg(), 300 * 10);
                }

            }
        });

        viewModel.getAttentionResult().observe(this, new Observer<FFResponse<RESPAttentionResultEntity>>() {
            @Override
            public void onChanged(FFResponse<RESPAttentionResultEntity> response) {
                // The guard is released first, on success and failure alike, so the next follow or
                // removal tap is accepted.
                isRequest = false;

                hideLoading();
                if (response.getCode() == 200) {
                    // currentAdapterItemView is the tapped bt_follow view itself. findViewById on
                    // a view whose own id matches returns that view.
                    if (currentAdapterItemView != null) {
                        Button button = currentAdapterItemView.findViewById(R.id.bt_follow);
                        // The returned type picks the new label. For example, type 4 gives "已关注"
                        // in black on button_attentioned, and any type not listed leaves the
                        // button unchanged.
                        switch (response.getData().getType()) {
                            case 1:
                                //关注
                                button.setText("关注");
                                button.setTextColor(getContext().getColor(R.color.white));
                                button.setBackground(getContext().getDrawable(R.drawable.button_attention));
                                break;
                            case 3:
                                //回关
                                button.setText("回关");
                                button.setTextColor(getContext().getColor(R.color.white));
                                button.setBackground(getContext().getDrawable(R.drawable.button_attention));
                                break;
                            case 4:
                                button.setText("已关注");
                                button.setTextColor(getContext().getColor(R.color.black));
                                button.setBackground(getContext().getDrawable(R.drawable.button_attentioned));
                                break;
                            case 5:
                                button.setText("互相关注");
                                button.setTextColor(getContext().getColor(R.color.black));
                                button.setBackground(getContext().getDrawable(R.drawable.button_attentioned));
                                break;
                            default:
                                break;
                        }
                    }

                    // Only types 3 and 5 ask other screens to refresh the friend list.
                    if (response.getData().getType() == 3 || response.getData().getType() == 5){
                        //刷新好友信息
                        LiveEventBus.get("refreshFriendList").post(true);
                    }

                } else {
                    ToastUtils.show(getContext(), response.getMsg(), 300 * 10);
                }


            }


        });

        viewModel.getRemoveRecFriend().observe(this, new Observer<FFResponse<String>>() {
            @Override
            public void onChanged(FFResponse<String> response) {
                isRequest = false;

                hideLoading();
                if (response.getCode() == 200) {
                    // The row is removed from both the backing list and the adapter, so that a
                    // later setList(list) on the next page does not bring it back.
                    list.remove(mAdapter.getData().get(currentAdapterPosition));
                    mAdapter.removeAt(currentAdapterPosition);
                } else {
                    ToastUtils.show(getContext(), response.getMsg(), 300 * 10);
                }

            }
        });

        // Follow changes posted elsewhere as JSON with friendId and friendType are mirrored into
        // the matching row here.
        LiveEventBus.get("attentionPoster", JSONObject.class).observe(this, new Observer<JSONObject>() {
            @Override
            public void onChanged(JSONObject jsonObject) {
                updateAdapterSources(jsonObject);
            }
        });

    }


    @Override
    protected void onLoadData() {

        // A pull-to-refresh already shows its own indicator, so the loading view is only started
        // for a plain load.
        if (!isRefreshing) {
            startLoading();
        }

        // The list is reset to just the tips cell. getResultSuccess appends page 1 to it and does
        // not clear it again.
        list.clear();
        list.add(new FinFriendTipsCellEntity());

        mAdapter.getLoadMoreModule().setEnableLoadMore(true);
        // Load-more is enabled but marked ended until page 1 arrives, so scrolling cannot request
        // page 2 first.
        mAdapter.getLoadMoreModule().loadMoreEnd(false);

        // Clearing this switches load-more back to recommendation paging, even if text remains in
        // the search box.
        searchedKeywords = null;
        pageNum = 1;
        REQRecommendedFollowEntity entity = new REQRecommendedFollowEntity(pageNum, pageSize);
        viewModel.recommendedAttentionList(entity);
    }

    @Override
    protected void onRefreshData() {
        isRefreshing = true;

        // Refresh follows the current box text rather than the last search. If the box has text,
        // the search is re-run from page 1; otherwise the recommendations reload.
        if (searchKeywords != null) {
            searchRecommendedFollowList();
        } else {
            onLoadData();
        }
    }

    protected void onLoadMoreData() {
        // The paging mode follows the keyword of the search that was actually run, not the
        // current text in the box.
        if (searchedKeywords == null) {
            // The page number is increased before the request. This is why the error observers
            // treat pageNum > 1 as a load-more failure.
            pageNum = pageNum + 1;
            viewModel.recommendedAttentionList(new REQRecommendedFollowEntity(pageNum, pageSize));
        } else {
            searchPageNum = searchPageNum + 1;
            REQSearchRecommendFollowEntity entity = new REQSearchRecommendFollowEntity(searchedKeywords, searchPageNum, searchPageSize);
            viewModel.searchRecommendedFriend(entity);
        }
    }

    protected void initListener() {
        if (editKeywords != null) {
            editKeywords.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    Log.e(TAG, "beforeTextChanged: " + s);
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    Log.e(TAG, "onTextChanged: " + s);

                    // The keyword is trimmed, so a box holding only spaces stores "". That shows
                    // the search button, but searchRecommendedFollowList rejects the empty
                    // keyword.
                    if (s.length() > 0) {
                        searchKeywords = s.toString().trim();
                        showSearchText(true);
                    } else {
                        searchKeywords = null;
                        showSearchText(false);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                    Log.e(TAG, "afterTextChanged: " + s.length());

                    // Ensures an emptied box leaves no stale keyword, even if onTextChanged did
                    // not reset it.
                    if (s.length() == 0) {
                        searchKeywords = null;
                    }
                }
            });
        }

        if (tv_search_title != null) {
            tv_search_title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    searchRecommendedFollowList();
                }
            });
        }

        if (iv_clear_key != null) {
            iv_clear_key.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clearKeywordsText();
                }
            });
        }

        if (findFriendView != null) {
            findFriendView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //查找通讯录的联系人
                    LiveEventBus.get("CONTACT_PERMISSION").post(true);
                }
            });
        }

        if (mAdapter != null) {
            // Only these three child views report clicks: avatar opens the profile, bt_follow
            // toggles follow, and ivClose offers removal.
            mAdapter.addChildClickViewIds(R.id.fl_avatar_layout, R.id.bt_follow, R.id.ivClose);
            mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    Log.e(TAG, "onItemChildClick: " + view.getTag() + ", position:" + position);
                    if (view.getId() == R.id.bt_follow) {
                        doFollowUser(view, position);
                    } else if (view.getId() == R.id.ivClose) {
                        // A close tap is refused while a follow or removal request is in flight,
                        // before the remembered position is overwritten.
                        if (isRequest) {
                            ToastUtils.show(getContext(), "操作太频繁", 300 * 10);
                            return;
                        }
                        //不再推荐
                        currentAdapterPosition = position;
                        showDeleteDialog();
                    } else if (view.getId() == R.id.fl_avatar_layout) {
                        // Taps on rows that are not user cells, such as the tips cell, are
                        // ignored. A user cell opens "/friend/home/page" with its uid.
                        if (mAdapter.getData().get(position) instanceof FindFriendCellEntity) {
                            ARouter.getInstance()
                                    .build("/friend/home/page")
                                    .withLong("uid", ((FindFriendCellEntity) mAdapter.getData().get(position)).getUid())
                                    .navigation();
                        }
                    }
                }
            });
        }
    }


    private void hideKeyboard(View view) {
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            // The keyboard is hidden only when the input method manager reports it is active,
            // using the view's application window token.
            if (imm.isActive()) {
                imm.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
            }
        }
    }

    private void getResultSuccessForSearch(List<RESPRecommendFollowEntity> data) {
        mRefreshLayout.refreshComplete();
        isRefreshing = false;

        // A first search page replaces the whole list. The tips cell is added back and load-more
        // is reset, and ended at once if the server reports no more.
        if (searchPageNum == 1) {
            hideLoading();
            list.clear();
            list.add(new FinFriendTipsCellEntity());
            mAdapter.getLoadMoreModule().setEnableLoadMore(true);
            if (!searchHasMore) {
                mAdapter.getLoadMoreModule().loadMoreEnd(false);
            }
        }


        // For example, a page of 10 users on search page 1 gives 11 rows: the tips cell plus 10
        // user cells.
        if (data != null && data.size() > 0) {
            for (RESPRecommendFollowEntity bean : data) {
                list.add(new FindFriendCellEntity(bean.getId(), bean.getUserThumbUrl(), bean.getUserName(), bean.getFansNum(), bean.getSign(), bean.getType()));
            }
            mAdapter.setList(list);

            mAdapter.getLoadMoreModule().loadMoreComplete();
            if (!searchHasMore) {
                mAdapter.getLoadMoreModule().loadMoreEnd(false);
            }
        } else if (searchPageNum == 1) {
            Log.e(TAG, "getResultSuccessForSearch: " + "空" + (data == null ? 0 : data.size()));
            // An empty first page shows the empty view with no rows at all, so the tips cell is
            // not shown.
            mAdapter.setList(null);
            mAdapter.setEmptyView(getEmptyDataView());
        } else {
            // An empty later page simply ends load-more.
            mAdapter.getLoadMoreModule().loadMoreEnd(false);
        }
    }

    private void getResultSuccess(List<RESPRecommendFollowEntity> data) {
        mRefreshLayout.refreshComplete();
        isRefreshing = false;

        // Only the first page hides the full loading view. The list was already reset in
        // onLoadData, so rows are appended here.
        if (pageNum == 1) {
            hideLoading();
        }

        // Each response row becomes a FindFriendCellEntity carrying id, avatar URL, name, fan
        // count, signature and type, and the full accumulated list is set again.
        if (data != null && data.size() > 0) {
            for (RESPRecommendFollowEntity bean : data) {
                list.add(new FindFriendCellEntity(bean.getId(), bean.getUserThumbUrl(), bean.getUserName(), bean.getFansNum(), bean.getSign(), bean.getType()));
            }
            mAdapter.setList(list);

            mAdapter.getLoadMoreModule().loadMoreComplete();
            if (!hasMore) {
                mAdapter.getLoadMoreModule().loadMoreEnd(false);
            }
        } else if (pageNum == 1) {
            // No recommendations on page 1 clears the adapter and shows the empty-data view.
            mAdapter.setList(null);
            mAdapter.setEmptyView(getEmptyDataView());
        } else {
            mAdapter.getLoadMoreModule().loadMoreEnd(false);
        }
    }

    public void searchRecommendedFollowList() {
        // A missing or blank keyword only shows a toast, and no paging state changes.
        if (searchKeywords == null || searchKeywords.trim().equals("")) {
            ToastUtils.show(getContext(), "请输入用户名或ID号", 1, 300 * 10);
            return;
        }

        hideKeyboard(editKeywords);

        searchPageNum = 1;
        searchHasMore = true;
        // Freezes the keyword for load-more, so later edits to the box do not change the pages
        // requested for this search.
        searchedKeywords = searchKeywords;
        // Marked ended until the first search page arrives, so no load-more asks for page 2 first.
        mAdapter.getLoadMoreModule().loadMoreEnd(false);

        // During a pull-to-refresh the refresh indicator is used instead of the loading view.
        if (!isRefreshing) {
            startLoading();
        }

        // The request uses searchKeywords, which equals searchedKeywords at this point, for page
        // 1.
        REQSearchRecommendFollowEntity entity = new REQSearchRecommendFollowEntity(searchKeywords, searchPageNum, searchPageSize);
        viewModel.searchRecommendedFriend(entity);
    }


    private void showSearchText(boolean isShow) {
        // View.VISIBLE is 0 and INVISIBLE/GONE are positive, so visible > 0 means the search
        // button is currently hidden. Each branch only changes visibility when it actually needs
        // to flip.
        int visible = tv_search_title.getVisibility();

        if (isShow && visible > 0) {
            tv_search_title.setVisibility(View.VISIBLE);
            iv_clear_key.setVisibility(View.VISIBLE);
        }

        if (!isShow && visible == View.VISIBLE) {
            tv_search_title.setVisibility(View.GONE);
            iv_clear_key.setVisibility(View.GONE);
        }

    }

    //关注
    private View currentAdapterItemView;

    /**
     * Sends a follow or unfollow request for the user row at position. The view argument is
     * remembered so the result observer can relabel that same button.
     */
    public void doFollowUser(View v, int position) {
        if (isRequest) {
            ToastUtils.show(getActivity(), "操作太频繁", 1, 2000);
            return;
        }

        // Positions that hold the tips cell are ignored, and isRequest stays false for them.
        MultiItemEntity entity = mAdapter.getData().get(position);
        if (entity instanceof FindFriendCellEntity) {
            currentAdapterPosition = position;
            currentAdapterItemView = v;

            // If the tapped view has no bt_follow, nothing is sent and the guard is not set.
            Button button = currentAdapterItemView.findViewById(R.id.bt_follow);
            if (button == null) return;

            int attentionType = 0;
            // The request type comes from the button's current label: 1 when it reads "关注" or
            // "回关", otherwise 0, for example when it reads "已关注".
            if (button.getText().equals("关注") || button.getText().equals("回关")) {
                attentionType = 1;
            }

            startLoading();

            // Set just before sending. The attention-result observer clears it.
            isRequest = true;
            viewModel.attention(new REQAttentionEntity(attentionType, ((FindFriendCellEntity) entity).getUid()));
        }
    }


    private void clearKeywordsText() {
        // Clearing the text also goes back to the recommendation list from page 1, but only when
        // the search box exists.
        searchKeywords = null;
        Log.e(TAG, "clearKeywordsText: " + editKeywords);
        if (editKeywords != null) {
            editKeywords.setText("");
            onLoadData();
        }
    }

    private void updateAdapterSources(JSONObject jsonObject) {

        // index counts every row, including the tips cell, so it matches adapter positions for set
        // and notifyItemChanged.
        if (mAdapter.getData().size() > 0) {
            int index = 0;
            for (MultiItemEntity entity : mAdapter.getData()) {
                if (entity instanceof FindFriendCellEntity) {
                    FindFriendCellEntity findFriendCellEntity = (FindFriendCellEntity) entity;
                    // friendId and friendType are read from the event on each user row. Only the
                    // row with the same uid changes.
                    long friendId = jsonObject.getLong("friendId");
                    int friendType = jsonObject.getInteger("friendType");

                    Log.i(TAG, "updateAdapterSources:cellItemUid -》 " + findFriendCellEntity.getUid());
                    Log.i(TAG, "updateAdapterSources:cellItemFriendType -》 " + findFriendCellEntity.getFriendType());
                    Log.i(TAG, "updateAdapterSources:friendId -》 " + friendId);
                    Log.i(TAG, "updateAdapterSources:friendType -》 " + friendType);


                    if (findFriendCellEntity.getUid() == friendId) {
                        // The event type is mapped to a row type: 4 or 5 becomes 2, 1 becomes 0,
                        // and 3 becomes 1. Types 4, 5 and 3 also ask other screens to refresh the
                        // friend list.
                        if (friendType == 4 || friendType == 5) {
                            Log.i(TAG, "updateAdapterSources: 设置取消关注");
                            findFriendCellEntity.setFriendType(2);
                            mAdapter.getData().set(index, findFriendCellEntity);
                            mAdapter.notifyItemChanged(index);

                            LiveEventBus.get("refreshFriendList").post(true);
                            break;
                        } else if (friendType == 1) {
                            Log.i(TAG, "updateAdapterSources: 设置未关注");
                            findFriendCellEntity.setFriendType(0);
                            mAdapter.getData().set(index, findFriendCellEntity);
                            mAdapter.notifyItemChanged(index);
                            break;
                        } else if (friendType == 3) {
                            //设置回关
                            Log.i(TAG, "updateAdapterSources: 设置回关");
                            findFriendCellEntity.setFriendType(1);
                            mAdapter.getData().set(index, findFriendCellEntity);
                            mAdapter.notifyItemChanged(index);
                            LiveEventBus.get("refreshFriendList").post(true);
                            // The scan stops at the first matching row with a handled type. A
                            // match with any other type leaves the row as it is and keeps
                            // scanning.
                            break;
                        }
                    }


                }
                index++;
            }
        }
    }


    /**
     * A bottom sheet with a single "不再推荐" item and a cancel button. It acts on the row stored in
     * currentAdapterPosition by the ivClose tap.
     */
    private void showDeleteDialog() {
        QMUIBottomSheet.BottomListSheetBuilder builder = new QMUIBottomSheet
                .BottomListSheetBuilder(getContext())
                .setTitle("删除后，此人将不会推荐给你")
                .addItem("不再推荐", "delete")
                .setAddCancelBtn(true)
                .setGravityCenter(true)
                .setSkinManager(QMUISkinManager.defaultInstance(getContext()));

        QMUIBottomSheet dialog = builder
                .setOnSheetItemClickListener(new QMUIBottomSheet.BottomListSheetBuilder.OnSheetItemClickListener() {
                    @Override
                    public void onClick(QMUIBottomSheet dialog, View itemView, int position, String tag) {
                        // Only the first (and only) item starts the removal. The sheet is
                        // dismissed for any item.
                        switch (position) {
                            case 0:
                                removeRecommendedItem();
                                break;
                        }

                        dialog.dismiss();
                    }
                }).build();
        dialog.show();
    }

    public void removeRecommendedItem() {
        // The row is looked up again at the remembered position, and only user cells send a
        // removal request. The removal observer later deletes that same position.
        MultiItemEntity entity = mAdapter.getData().get(currentAdapterPosition);
        if (entity instanceof FindFriendCellEntity) {
            isRequest = true;

            startLoading();
            viewModel.removeRecommendedAttention(((FindFriendCellEntity) entity).getUid());
        }
    }

}
