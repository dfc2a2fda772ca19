/*
 * Shows the user's friends in a paged, pull-to-refresh list with a keyword search box, and lets
 * the user open a chat, open a friend's home page or set a remark name. Loads are sent to
 * FriendViewModel, and the results come back through observed LiveData to responseResult or
 * responseSearchResult. These rebuild page 1 with a tips row on top or append later pages, then
 * reset the loading, refresh and load-more state. Separate page counters are kept for the friend
 * list and for search, and loadedKeywords records which list is on screen so that load-more
 * continues that one. Editing a remark takes two steps: the dialog sends the request and stores
 * the item and text, and the update-result observer applies them.
 */
package com.bytedance.personal.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.aliyun.svideo.common.utils.ToastUtils;
import com.bytedance.message.utils.IMKit;
import com.bytedance.personal.R;
import com.bytedance.personal.adapter.MyFriendAdapter;
import com.bytedance.personal.entites.MyFriendTipsEntity;
import com.bytedance.personal.entites.req.REQMyFriendEntity;
import com.bytedance.personal.entites.req.REQSearchFriendEntity;
import com.bytedance.personal.entites.req.REQUpdateFriendRemarkEntity;
import com.bytedance.personal.entites.resp.RESPMyFriendEntity;
import com.bytedance.personal.view.CustomLoadMoreView;
import com.bytedance.personal.viewmodel.FriendViewModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemChildLongClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.qmuiteam.qmui.skin.QMUISkinManager;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.fenletia.common.fragment.RecycleViewPagerFragment;
import com.fenletia.common.http.FFResponse;
import com.fenletia.common.utils.ViewModelUtil;
import com.fenletia.common.views.NavWhiteBackView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class FriendFragment extends RecycleViewPagerFragment {
    private static final String TAG = "FriendFragment";
    private boolean isShowNav;//控制顶部导航栏
    private NavWhiteBackView mNavWhiteBackView;//顶部导航栏部分
    private MyFriendAdapter mAdapter;
    private FriendViewModel viewModel;
    /**
     * Starts at 0 and becomes 1 on the first onLoadData. After that it holds the last friend-list
     * page requested, or the last page that succeeded once a failure has rolled it back.
     */
    private int pageNum = 0;
    private int pageSize = 10;
    private ImageView ivScanning;
    private ImageView ivClearKey;
    private EditText editKeywords;
    private TextView tvSearchTitle;
    private String searchKeywords = null;//搜索关键词
    /**
     * Page counter for search results, kept apart from pageNum so that switching between search
     * and the full list restarts each from page 1.
     */
    private int searchPageNum = 0;
    private String loadedKeywords = null;//当前列表所用的搜索关键词，null表示好友列表
    private boolean isRequest = false;
    private View updateAdapterItemView;//当前更新备注ITEM的View视图对象
    private int updateAdapterPosition;//更新ITEM的索引
    private String updateFriendRemarkText;//更新备注的文字
    private RESPMyFriendEntity updateFriendItem;//更新备注的ITEM数据

    public FriendFragment(boolean isShowNav) {
        this.isShowNav = isShowNav;
        // Kept in the arguments too, so a fragment that the system recreates gets it back.
        Bundle arguments = new Bundle();
        arguments.putBoolean("isShowNav", isShowNav);
        setArguments(arguments);
    }

    public FriendFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The flag is read back from the arguments only on a restore. This matters because the
        // system recreates the fragment through the empty constructor, which leaves isShowNav
        // false.
        if (savedInstanceState != null) {
            isShowNav = getArguments().getBoolean("isShowNav");
        }
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_my_friend;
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
        // The null check keeps the bar from being set up twice if initViews runs again on the same
        // fragment.
        if (mNavWhiteBackView == null && isShowNav) {
            mNavWhiteBackView = rootView.findViewById(R.id.mNaviBackView);
            mNavWhiteBackView.setTitle("朋友");
            mNavWhiteBackView.setVisibility(View.VISIBLE);
            mNavWhiteBackView.hideBackIcon(true);
        }

        mAdapter = new MyFriendAdapter();
        //设置子view点击（模块布局中）
        mAdapter.addChildClickViewIds(R.id.fl_avatar_layout, R.id.ivSendMsg);
        mAdapter.addChildLongClickViewIds(R.id.fl_avatar_layout);
        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Data index 0 holds a MyFriendTipsEntity after any non-empty page-1 load, so
                // clicks on that row are ignored by this type check.
                if (mAdapter.getData().get(position) instanceof RESPMyFriendEntity) {
                    RESPMyFriendEntity item = (RESPMyFriendEntity) (mAdapter.getData().get(position));
                    if (view.getId() == R.id.ivSendMsg) {
                        // The chat title is the remark name when one is set. Otherwise it falls
                        // back to the friend's own name.
                        IMKit.getInstance().startChatActivity(String.valueOf(item.getFriendId()), item.getFriendRemarkName() != null ? item.getFriendRemarkName() : item.getFriendName(), false);
                    } else if (view.getId() == R.id.fl_avatar_layout) {
                        ARouter.getInstance().build("/friend/home/page").withLong("uid", item.getFriendId()).navigation();
                    }
                }
            }
        });
        mAdapter.setOnItemChildLongClickListener(new OnItemChildLongClickListener() {
            @Override
            public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
                // Returning true consumes the long press, so the avatar's normal click does not
                // fire after the dialog opens.
                showUpdateRemarkDialog(view, position);
                return true;
            }
        });

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(mAdapter);

        ivScanning = (ImageView) findId(R.id.iv_scanning);
        // The scan icon in the shared search bar layout is hidden, since this screen never uses
        // it.
        ivScanning.setVisibility(View.GONE);

        ivClearKey = (ImageView) findId(R.id.iv_clear_key);
        ivClearKey.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearKeywordsText();
            }
        });

        tvSearchTitle = (TextView) findId(R.id.tv_search_title);
        tvSearchTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doSearchUserList();
            }
        });

        editKeywords = (EditText) findId(R.id.edit_keywords);
        editKeywords.setHint("搜索用户备注或名字");
        if (editKeywords != null) {
            editKeywords.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    Log.e(TAG, "beforeTextChanged: " + s);
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    Log.e(TAG, "onTextChanged: " + s);
                    // Any non-empty text shows the search button and the clear icon. Text of only
                    // spaces still shows them, even though the keyword is null.
                    if (s.length() > 0) {
                        // Text of only spaces becomes null here, so loads stay on the plain
                        // friend list.
                        String keywords = s.toString().trim();
                        searchKeywords = keywords.isEmpty() ? null : keywords;
                        showSearchText(true);
                    } else {
                        searchKeywords = null;
                        showSearchText(false);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                    Log.e(TAG, "afterTextChanged: " + s.length());
                    // Also clears the keyword once the box is empty, which covers setText("") from
                    // clearKeywordsText.
                    if (s.length() == 0) {
                        searchKeywords = null;
                    }
                }
            });
        }
    }

    @Override
    protected void loadMoreConfig() {
        mAdapter.getLoadMoreModule().setLoadMoreView(new CustomLoadMoreView());
        mAdapter.getLoadMoreModule().setEnableLoadMore(true);
        mAdapter.getLoadMoreModule().setAutoLoadMore(true);
        //内容不满一页时也可上拉加载更多
        mAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(true);
        // With auto-load on, this fires when the user scrolls to the footer, and onMoreData
        // decides which list to page.
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                onMoreData();
            }
        });
    }

    @Override
    protected void onViewModel() {
        viewModel = ViewModelUtil.get(this, FriendViewModel.class);
    }

    @Override
    protected void onSubscribe() {
        // Both list observers share the same adapter. Whichever response arrives last decides what
        // is shown.
        viewModel.getMyFriendList().observe(this, new Observer<FFResponse<List<RESPMyFriendEntity>>>() {
            @Override
            public void onChanged(FFResponse<List<RESPMyFriendEntity>> response) {
                responseResult(response);
            }
        });

        viewModel.getSearchFriendList().observe(this, new Observer<FFResponse<List<RESPMyFriendEntity>>>() {
            @Override
            public void onChanged(FFResponse<List<RESPMyFriendEntity>> responseSearch) {
                responseSearchResult(responseSearch);
            }
        });

        viewModel.getUpdateRemarkResult().observe(this, new Observer<FFResponse<String>>() {
            @Override
            public void onChanged(FFResponse<String> stringFFResponse) {
                // Only code 200 counts as success. Any other code shows the server message, and
                // the stored remark fields stay as they are.
                if (stringFFResponse.getCode() == 200) {
                    updateRemarkSuccess();
                } else {
                    ToastUtils.show(getContext(), stringFFResponse.getMsg(), Toast.LENGTH_LONG, 3000);
                }
            }
        });

        // Any event posted under this key reloads page 1, whether the value is true or false. It
        // keeps the current search keyword, if there is one.
        LiveEventBus.get("refreshFriendList", Boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean refresh) {
                Log.i(TAG, "订阅刷新好友列表: " + new Date());
                onLoadData();
            }
        });
    }

    @Override
    protected void onLoadData() {
        // The full-screen loader is skipped during a pull-to-refresh, where the refresh header
        // already shows progress.
        if (!isRefreshing) {
            startLoading();
        }
        // Any load-more in progress is closed and the footer is hidden while page 1 loads, so a
        // stale load-more does not add rows to the new list. The response handlers set the footer
        // back.
        mAdapter.getLoadMoreModule().loadMoreComplete();
        mAdapter.getLoadMoreModule().loadMoreEnd(true);
        //如果关键词不为空，搜索好友列表
        if (searchKeywords != null) {
            searchPageNum = 1;
            // Records the keyword that produced this list. Later load-more requests page these
            // results even if the user types something else without searching again.
            loadedKeywords = searchKeywords;
            REQSearchFriendEntity entity = new REQSearchFriendEntity(searchKeywords, searchPageNum, pageSize);
            viewModel.searchFriend(entity);
        } else {
            pageNum = 1;
            loadedKeywords = null;
            REQMyFriendEntity entity = new REQMyFriendEntity(pageNum, pageSize);
            viewModel.myFriendList(entity);
        }
    }

    @Override
    protected void onRefreshData() {
        isRefreshing = true;
        isRequest = true;
        onLoadData();
    }

    /**
     * Advances the counter of the list now on screen and requests the next page. For example,
     * after pages 1 and 2 of the friend list, pageNum goes to 3 and REQMyFriendEntity(3, 10) is
     * sent.
     */
    protected void onMoreData() {
        isRequest = true;
        if (loadedKeywords == null) {
            pageNum = pageNum + 1;
            REQMyFriendEntity entity = new REQMyFriendEntity(pageNum, pageSize);
            viewModel.myFriendList(entity);
        } else {
            searchPageNum = searchPageNum + 1;
            REQSearchFriendEntity entity = new REQSearchFriendEntity(loadedKeywords, searchPageNum, pageSize);
            viewModel.searchFriend(entity);
        }
    }

    private void showSearchText(boolean isShow) {
        int visibility = tvSearchTitle.getVisibility();
        // VISIBLE is 0 and INVISIBLE and GONE are positive, so this means the search button is
        // currently hidden. Each branch changes the views only when their state actually flips.
        if (isShow && visibility > 0) {
            tvSearchTitle.setVisibility(View.VISIBLE);
            ivClearKey.setVisibility(View.VISIBLE);
        }

        if (!isShow && visibility == View.VISIBLE) {
            tvSearchTitle.setVisibility(View.GONE);
            ivClearKey.setVisibility(View.GONE);
        }
    }

    /**
     * Clears the keyword before the reload, so onLoadData takes the plain friend-list branch even
     * if the text watcher has not run yet.
     */
    private void clearKeywordsText() {
        searchKeywords = null;
        Log.e(TAG, "clearKeywordsText: " + editKeywords);
        if (editKeywords != null) {
            editKeywords.setText("");
            hideKeyboard(editKeywords);
            onLoadData();
        }
    }

    public void hideKeyboard(View v) {
        if (v != null) {
            InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(getContext().INPUT_METHOD_SERVICE);
            // hideSoftInputFromWindow is called only while the input method is active. The window
            // token comes from the passed view, so any view in this window will do.
            if (imm.isActive()) {
                imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
            }
        }
    }

    private void doSearchUserList() {
        // searchKeywords is already trimmed and is null for blank text, so this mainly rejects the
        // case where nothing has been typed. That case shows a prompt instead.
        if (searchKeywords != null && !searchKeywords.trim().equals("")) {
            hideKeyboard(editKeywords);
            isRequest = true;
            // Does the same as the search branch of onLoadData. The footer is reset, the search
            // page restarts at 1, and loadedKeywords is updated so that load-more follows this
            // search.
            mAdapter.getLoadMoreModule().loadMoreComplete();
            mAdapter.getLoadMoreModule().loadMoreEnd(true);
            searchPageNum = 1;
            loadedKeywords = searchKeywords;
            if (!isRefreshing) {
                startLoading();
            }
            Log.i(TAG, "doSearchUserList: " + searchPageNum);
            REQSearchFriendEntity entity = new REQSearchFriendEntity(searchKeywords, searchPageNum, pageSize);
            viewModel.searchFriend(entity);
        } else {
            ToastUtils.show(getContext(), "请输入用户名或ID号", Toast.LENGTH_LONG, 3000);
        }
    }

    private void responseResult(FFResponse<List<RESPMyFriendEntity>> response) {
        if (response.getCode() == 200) {
            List<RESPMyFriendEntity> data = response.getData();
            Log.i(TAG, "responseResult: " + data.size() + ",pageNum:" + pageNum);
            // A non-empty page 1 replaces the whole list. The tips row is placed first, so friends
            // start at data index 1. Later pages are appended without another tips row.
            if (data.size() > 0) {
                if (pageNum == 1) {//刷新数据
                    List<MultiItemEntity> dataList = new ArrayList<>();
                    dataList.add(new MyFriendTipsEntity());
                    dataList.addAll(data);
                    mAdapter.setList(dataList);
                } else {
                    mAdapter.addData(response.getData());
                    mAdapter.notifyDataSetChanged();
                }
            } else {
                // An empty page 1 clears any old rows and shows the empty view. An empty later
                // page leaves the list as it is, and the hasMore check below ends the footer.
                if (pageNum == 1) {//刷新数据，为空
                    Log.i(TAG, "responseResult: 空数据");
                    if (mAdapter.getData().size() > 0) {
                        mAdapter.setList(null);
                    }
                    mAdapter.setEmptyView(getEmptyViewLayoutId());
                }
            }
        } else {
            // Rolls the counter back so the next load-more asks for the same page again. For
            // example, a failed page 3 sets pageNum to 2, and the next scroll requests 3 again. A
            // failed page 1 stays at 1.
            if (pageNum > 1) pageNum--;
            ToastUtils.show(getContext(), response.getMsg(), 3000);
        }
        isRequest = false;
        isRefreshing = false;
        hideLoading();
        mAdapter.getLoadMoreModule().loadMoreComplete();
        // When the server reports no more data, the footer switches to its visible end state, and
        // further scrolling stops triggering onMoreData.
        if (!response.isHasMore()) {
            mAdapter.getLoadMoreModule().loadMoreEnd(false);
        }
        // Runs on success and on failure alike, so the refresh header and loading view never stay
        // stuck after a response.
        mRefreshLayout.refreshComplete();
    }

    private void responseSearchResult(FFResponse<List<RESPMyFriendEntity>> responseSearch) {
        if (responseSearch.getCode() == 200) {
            List<RESPMyFriendEntity> data = responseSearch.getData();
            Log.i(TAG, "responseSearchResult: " + searchPageNum);
            // Uses the same page-1 rule as responseResult: replace the list with the tips row and
            // then the results, or append on later pages.
            if (data.size() > 0) {
                if (searchPageNum == 1) {
                    List<MultiItemEntity> dataList = new ArrayList<>();
                    dataList.add(new MyFriendTipsEntity());
                    dataList.addAll(data);
                    mAdapter.setList(dataList);
                } else {
                    mAdapter.addData(responseSearch.getData());
                    mAdapter.notifyDataSetChanged();
                }
            } else {
                // An empty first search page clears the rows and shows the empty view only when
                // the list had rows. If the list was already empty, nothing changes here.
                if (searchPageNum == 1 && mAdapter.getData().size() > 0) {
                    mAdapter.getData().clear();
                    mAdapter.notifyDataSetChanged();
                    Log.i(TAG, "responseSearchResult: 空");
                    mAdapter.setEmptyView(getEmptyViewLayoutId());
                }
            }
        } else {
            // Same rollback as in responseResult, so a failed search page is requested again on
            // the next load-more.
            if (searchPageNum > 1) searchPageNum--;
            ToastUtils.show(getContext(), responseSearch.getMsg(), 3000);
        }
        isRequest = false;
        isRefreshing = false;
        hideLoading();
        mAdapter.getLoadMoreModule().loadMoreComplete();
        if (!responseSearch.isHasMore()) {
            mAdapter.getLoadMoreModule().loadMoreEnd(false);
        }
        mRefreshLayout.refreshComplete();
    }

    private void showUpdateRemarkDialog(View v, int position) {
        MultiItemEntity data = mAdapter.getData().get(position);
        if (data instanceof RESPMyFriendEntity) {
            RESPMyFriendEntity item = (RESPMyFriendEntity) data;
            // The dialog starts with the name shown on the long-pressed row, which is the remark
            // name if one exists.
            TextView tvAvatarName = v.findViewById(R.id.tv_avatar_name);
            QMUIDialog.EditTextDialogBuilder builder = new QMUIDialog.EditTextDialogBuilder(getActivity());
            builder.setTitle("设置备注名")
                    .setSkinManager(QMUISkinManager.defaultInstance(getContext()))
                    .setDefaultText(String.valueOf(tvAvatarName.getText()))
                    .setInputType(InputType.TYPE_CLASS_TEXT)
                    .addAction(0, "取消", new QMUIDialogAction.ActionListener() {
                        @Override
                        public void onClick(QMUIDialog dialog, int index) {
                            dialog.dismiss();
                        }
                    })
                    .addAction(0, "确定", new QMUIDialogAction.ActionListener() {
                        @Override
                        public void onClick(QMUIDialog dialog, int index) {
                            Editable text = builder.getEditText().getText();
                            // A remark equal to the friend's own name is refused with a toast. The
                            // dialog stays open so the user can change it.
                            if (String.valueOf(text).equals(item.getFriendName())) {
                                ToastUtils.show(getActivity(), "备注名与朋友名称相同", Toast.LENGTH_LONG, 1500);
                            } else {
                                viewModel.updateFriendRemark(new REQUpdateFriendRemarkEntity(item.getFriendId(), String.valueOf(text)));
                                // The result arrives later through getUpdateRemarkResult, so the
                                // row view, position, item and text are kept for
                                // updateRemarkSuccess, which looks the item up again in the list.
                                updateFriendItem = item;
                                updateAdapterItemView = v;
                                updateAdapterPosition = position;
                                updateFriendRemarkText = String.valueOf(text);
                                dialog.dismiss();
                            }
                        }
                    }).create(R.style.CustomDialogStyle).show();
        }
    }

    private void updateRemarkSuccess() {
        // The item is found again by identity in the current data rather than by the saved
        // position, since a reload may have moved or removed it. If it is no longer there, indexOf
        // gives -1 and nothing is updated.
        int position = updateFriendItem == null ? -1 : mAdapter.getData().indexOf(updateFriendItem);
        if (updateAdapterItemView != null && position >= 0) {
            MultiItemEntity data = mAdapter.getData().get(position);
            if (data instanceof RESPMyFriendEntity) {
                RESPMyFriendEntity item = (RESPMyFriendEntity) data;
                // A blank remark falls back to the friend's name. For example, sending "" stores
                // and shows the friendName, so the row never appears empty.
                item.setFriendRemarkName(TextUtils.isEmpty(updateFriendRemarkText) ? item.getFriendName() : updateFriendRemarkText);
                //更新记录
                mAdapter.getData().set(position, item);
                // Sets the text on the row view now bound to this item, so the list is not re-bound.
                TextView tvAvatarName = (TextView) mAdapter.getViewByPosition(position + mAdapter.getHeaderLayoutCount(), R.id.tv_avatar_name);
                if (tvAvatarName != null) {
                    tvAvatarName.setText(TextUtils.isEmpty(updateFriendRemarkText) ? item.getFriendName() : updateFriendRemarkText);
                }
            }
        }
    }
}
