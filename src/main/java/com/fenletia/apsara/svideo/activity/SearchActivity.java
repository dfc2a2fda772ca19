/*
 * Drives the search screen, whose panels swap as the keyword box changes. Before typing, it shows
 * history and hot keyword chips loaded through SearchViewModel. Non-empty text shows the
 * suggestion panel, and submitting from the keyboard or tapping a chip shows tabbed result pages
 * with one SearchResultFragment per title. Requests go out through the view model, and the
 * LiveData observers registered in initViewModel feed results back into the callbacks and
 * adapters. The pager adapter, ViewPager and tab layout fields are shared state: null means no
 * results are built, and clearing the text resets them so the next search builds fresh pages.
 */
package com.fenletia.apsara.svideo.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.aliyun.svideo.common.utils.DensityUtils;
import com.aliyun.svideo.common.utils.ScreenUtils;
import com.aliyun.svideo.common.utils.ToastUtils;
import com.androidkun.xtablayout.XTabLayout;
import com.bytedance.personal.adapter.FindFriendPagerAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.fenletia.apsara.svideo.R;
import com.fenletia.apsara.svideo.adapter.SearchHistoryAdapter;
import com.fenletia.apsara.svideo.adapter.SearchKeywordsRecommendAdapter;
import com.fenletia.apsara.svideo.bean.KeywordsSuggestionData;
import com.fenletia.apsara.svideo.entity.req.REQSearchEntity;
import com.fenletia.apsara.svideo.entity.resp.RESPSearchHistoryEntity;
import com.fenletia.apsara.svideo.entity.resp.RESPSearchHotKeywordEntity;
import com.fenletia.apsara.svideo.fragment.search.SearchResultFragment;
import com.fenletia.apsara.svideo.viewmodel.SearchViewModel;
import com.fenletia.common.activity.MyBaseActivity;
import com.fenletia.common.http.FFResponse;
import com.fenletia.common.utils.MyFragmentManager;
import com.fenletia.common.utils.MyScanUtil;
import com.fenletia.common.utils.StatusBar;
import com.fenletia.common.views.LoadingView;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索页面
 */
@Route(path = "/home/search")
public class SearchActivity extends MyBaseActivity {

    /**
     * LiveEventBus key observed in initListener. Any String posted on it moves the result pager to
     * index 1, the "用户" tab, but only while result pages exist. The payload itself is only logged.
     */
    public static final String CHOOSE_USER_PAGE_INDEX = "CHOOSE_USER_PAGE_INDEX";
    private static final String TAG = SearchActivity.class.getSimpleName();
    /**
     * Resized in initAllMembersView to the full screen width and 38dp height, pushed below the
     * transparent status bar.
     */
    private FlexboxLayout root_nav;
    private EditText edit_keywords;
    // 未搜索前显示的布局
    private NestedScrollView nsv_search_before;
    /**
     * Panel shown while the box holds text and no search has been submitted since the text
     * changed.
     */
    private LinearLayout ll_search_change;
    // 显示搜索出来的结果
    private LinearLayout ll_search_after;
    /**
     * Tab strip container, made visible together with ll_search_after when results are shown.
     */
    private LinearLayout fl_search_tab;
    private RecyclerView searchKeywordsRecommendRecyclerView;
    // 热门搜索
    private RecyclerView searchHotRecyclerView;
    // 历史搜索
    private RecyclerView searchHistoryRecyclerView;
    private SearchKeywordsRecommendAdapter searchRecommendAdapter;
    private TextView tv_cancel;

    /**
     * Their visibility is toggled in showSearchRecommendText: scanning shows only for empty text,
     * and clear shows only for non-empty text.
     */
    private ImageView iv_scanning, iv_clear_key;

    private SearchViewModel viewModel;

    /**
     * Each entry yields one result page, whose position is passed through setIndex. The array
     * length also sets the offscreen page limit, so all four pages stay alive at once.
     */
    private String[] titles = {"综合", "用户", "视频", "图文"};
    /**
     * Page selected when the pager is first built. It is never reassigned in this class, so
     * results open on the first tab.
     */
    private int mSelectedPosition = 0;
    /**
     * Doubles as a flag: null makes initResultFragments build new pages, and non-null makes it
     * reuse the existing ones.
     */
    private FindFriendPagerAdapter mFindFriendPagerAdapter;
    /**
     * Kept so that later searches can push a new keyword into the existing pages. It is rebuilt
     * only when the pager adapter is null.
     */
    private List<Fragment> fragmentList;
    private ViewPager mViewPager;
    private XTabLayout mXTabLayout;
    private SearchHistoryAdapter searchHistoryAdapter;
    /**
     * The same adapter class is reused for hot keywords, because both lists are plain string chips
     * in the same item layout.
     */
    private SearchHistoryAdapter searchHotAdapter;
    //清空历史搜索关键字

    private View clearHistoryKeywords;
    /**
     * Visible only when the last history load returned at least one entry, and hidden again after
     * a successful clear.
     */
    private View historyTitleBar;
    private View hotKeywordRefresh;
    /**
     * Started before a hot keyword reload or a history clear, and stopped by the matching observer
     * whatever the response code.
     */
    private LoadingView mLoadingView;

    /**
     * Layout inflated by MyBaseActivity for this screen.
     */
    @Override
    public int getContentViewId() {
        return R.layout.activity_search;
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        // 沉浸状态栏
        StatusBar.setTransparentStatusBar(this);
        // 状态栏字体 黑色，底色就为白色
        StatusBar.setAndroidNativeLightStatusBar(this, true);
        // 获取相关属性
        root_nav = findViewById(R.id.root_nav);
        // 设置大小
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(ScreenUtils.getWidth(this),
                DensityUtils.dip2px(this, 38));
        // The top margin is the status bar height plus 10dp, because the transparent status bar
        // lets content draw underneath it.
        linearParams.setMargins(0, ScreenUtils.getStatusBarHeight(this) + DensityUtils.dip2px(this, 10), 0, 0);
        root_nav.setLayoutParams(linearParams);
        edit_keywords = findViewById(R.id.edit_keywords);
        nsv_search_before = findViewById(R.id.nsv_search_before);
        ll_search_change = findViewById(R.id.ll_search_change);
        ll_search_after = findViewById(R.id.ll_search_after);
        fl_search_tab = findViewById(R.id.fl_search_tab);
        tv_cancel = findViewById(R.id.tv_cancel);
        iv_scanning = findViewById(R.id.iv_scanning);
        iv_clear_key = findViewById(R.id.iv_clear_key);
        hotKeywordRefresh = findViewById(R.id.hotKeywordRefresh);
        // Shows the spinner first, then reloads hot keywords; the hot keyword observer hides the
        // spinner when the response arrives.
        hotKeywordRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoading();
                loadHotKeywords();
            }
        });
        historyTitleBar = findViewById(R.id.historyTitleBar);
        clearHistoryKeywords = findViewById(R.id.clearHistoryKeywords);
        clearHistoryKeywords.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearHistoryKeywords();
            }
        });
        mLoadingView = findViewById(R.id.mLoadingView);
        // Must run before the two init calls below, because both call load methods that
        // dereference viewModel and rely on the observers already being registered.
        initViewModel();
        initSearchHistoryViews();
        initSearchHotViews();
        initListener();
    }

    /**
     * 绑定viewModel
     */
    protected void initViewModel() {
        // Scoped to this activity, so the same view model instance is returned across
        // configuration changes.
        viewModel = new ViewModelProvider(this).get(SearchViewModel.class);
        // Code 200 counts as success and passes the data list to historyKeywordsCallBack; any
        // other code shows the server message in a toast. This load never starts the spinner, so
        // it does not stop it.
        viewModel.getSearchHistory().observe(this, new Observer<FFResponse<List<RESPSearchHistoryEntity>>>() {
            @Override
            public void onChanged(FFResponse<List<RESPSearchHistoryEntity>> ffResponse) {
                if (ffResponse.getCode() == 200) {
                    historyKeywordsCallBack(ffResponse.getData());
                } else {
                    ToastUtils.show(getBaseContext(), ffResponse.getMsg(), Toast.LENGTH_LONG, 3000);
                }
            }
        });
        viewModel.getHotKeyword().observe(this, new Observer<FFResponse<List<RESPSearchHotKeywordEntity>>>() {
            @Override
            public void onChanged(FFResponse<List<RESPSearchHotKeywordEntity>> ffResponse) {
                // Stopped before the code check, so a failed response also ends the spinner
                // started by the refresh button.
                hideLoading();
                if (ffResponse.getCode() == 200) {
                    hotKeywordsCallBack(ffResponse.getData());
                } else {
                    ToastUtils.show(getBaseContext(), ffResponse.getMsg(), Toast.LENGTH_LONG, 3000);
                }
            }
        });

        viewModel.getClearHistoryKeywords().observe(this, new Observer<FFResponse<String>>() {
            @Override
            public void onChanged(FFResponse<String> ffResponse) {
                hideLoading();
                if (ffResponse.getCode() == 200) {
                    // The local list is emptied in place only after the server confirms the clear;
                    // on failure the chips stay as they were.
                    historyTitleBar.setVisibility(View.GONE);
                    searchHistoryAdapter.getData().clear();
                    searchHistoryAdapter.notifyDataSetChanged();
                } else {
                    ToastUtils.show(getBaseContext(), ffResponse.getMsg(), Toast.LENGTH_LONG, 3000);
                }
            }
        });
    }

    /**
     * 监听权限回调
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Lets MyScanUtil continue after the permission prompt raised by requestScanActivity.
        MyScanUtil.requestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Scan results come back through the activity result and are handed to MyScanUtil to
        // handle.
        MyScanUtil.getResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    private void requestScanActivity() {
        // Scanning starts with a permission request; the flow continues in
        // onRequestPermissionsResult.
        MyScanUtil.requestPermissions(this);
    }

    /**
     * A new manager is built for each call because a RecyclerView layout manager cannot be
     * attached to two RecyclerViews; the history and hot lists each call this method once.
     */
    private FlexboxLayoutManager initRecyclerViewLayout() {
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(this);
        layoutManager.setAlignItems(AlignItems.FLEX_START);                    //主轴的对齐方式
        layoutManager.setJustifyContent(JustifyContent.FLEX_START);            //设置主轴排列方式
        // Wrapping lets the keyword chips flow onto new lines instead of overflowing a single row.
        layoutManager.setFlexWrap(FlexWrap.WRAP);
        return layoutManager;
    }


    private void initSearchHistoryViews() {
        searchHistoryAdapter = new SearchHistoryAdapter(R.layout.adapter_keywords_item);
        searchHistoryAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Setting the text fires onTextChanged, which switches to the suggestion panel and
                // hides the results. showSearchResultLayout must follow to switch the layout back
                // and run the search. The text-change path does not null the pager adapter, so
                // existing pages are reused with the new keyword.
                if (searchHistoryAdapter.getData().size() > 0) {
                    String searchString = searchHistoryAdapter.getData().get(position);
                    edit_keywords.setText(searchString);
                    edit_keywords.setSelection(edit_keywords.getText().length());
                    iv_clear_key.setVisibility(View.VISIBLE);
                    showSearchResultLayout(searchString);
                }
            }
        });
        searchHistoryRecyclerView = findViewById(R.id.searchHistoryRecyclerView);
        searchHistoryRecyclerView.setLayoutManager(initRecyclerViewLayout());
        searchHistoryRecyclerView.setAdapter(searchHistoryAdapter);
        // Initial history load, whose result is delivered through the getSearchHistory observer.
        loadHistoryKeywords();
    }

    private void initSearchHotViews() {
        searchHotAdapter = new SearchHistoryAdapter(R.layout.adapter_keywords_item);
        searchHotAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Same flow as the history chips: fill the box, move the cursor to the end, then
                // search for the tapped hot word.
                if (searchHotAdapter.getData().size() > 0) {
                    String searchString = searchHotAdapter.getData().get(position);
                    edit_keywords.setText(searchString);
                    edit_keywords.setSelection(edit_keywords.getText().length());
                    iv_clear_key.setVisibility(View.VISIBLE);
                    showSearchResultLayout(searchString);
                }
            }
        });
        searchHotRecyclerView = findViewById(R.id.searchHotRecyclerView);
        searchHotRecyclerView.setLayoutManager(initRecyclerViewLayout());
        searchHotRecyclerView.setAdapter(searchHotAdapter);
        // Initial hot keyword load, done without the spinner; only the refresh button starts it.
        loadHotKeywords();
    }

    /**
     * 搜索建议
     */
    private void initSearchKeywordsRecommendRecyclerView() {
        // Lazy and idempotent: repeat calls reuse the adapter and view. The fixed list is set only
        // on the first call, when the RecyclerView is first looked up.
        if (searchRecommendAdapter == null) {
            searchRecommendAdapter = new SearchKeywordsRecommendAdapter(R.layout.adapter_keywords_rec_item);
        }

        if (searchKeywordsRecommendRecyclerView == null) {
            searchKeywordsRecommendRecyclerView = findViewById(R.id.searchKeywordsRecommendRecyclerView);
            searchKeywordsRecommendRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            searchKeywordsRecommendRecyclerView.setAdapter(searchRecommendAdapter);
            searchRecommendAdapter.setList(fillKeywordsRecommend());
        }

    }

    private void initListener() {
        // Each view is null-checked before a listener is attached, so an absent view is skipped
        // rather than causing a crash.
        if (tv_cancel!=null) {
            tv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
        }
        if (edit_keywords!=null) {
            // 设置编辑框
            edit_keywords.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int start, int before, int count) {
                    Log.e(TAG, "beforeTextChanged: " + charSequence);
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                    Log.e(TAG, "onTextChanged: " + charSequence);
                    // Any non-empty text shows suggestions. Going back to empty, for example by
                    // deleting the last character, shows the pre-search layout and tears down the
                    // result pages.
                    if (charSequence.length() > 0) {
                        showSearchRecommendText(true);
                    } else {
                        showSearchRecommendText(false);
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    Log.e(TAG, "afterTextChanged: " + editable.length());
                }
            });
            edit_keywords.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // Every editor action is consumed, since true is returned even when the box is
                    // empty and nothing is searched. The action id and key event are not
                    // inspected.
                    if (!TextUtils.isEmpty(edit_keywords.getText())) {
                        edit_keywords.setSelection(edit_keywords.getText().length());
                        showSearchResultLayout(edit_keywords.getText().toString());
                    }
                    return true;
                }
            });
        }
        if (iv_clear_key!=null) {
            iv_clear_key.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Emptying the text runs onTextChanged with length 0, which tears down the
                    // result pages. The keyboard is then hidden and the history chips reloaded.
                    edit_keywords.setText("");
                    hideInput();
                    loadHistoryKeywords();
                }
            });
        }
        if (iv_scanning!=null) {
            iv_scanning.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    requestScanActivity();
                }
            });
        }
        // Observed with this activity as lifecycle owner, so delivery follows its lifecycle state.
        LiveEventBus.get(SearchActivity.CHOOSE_USER_PAGE_INDEX, String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(String resultCode) {
                Log.e(TAG, "onChanged: " + resultCode);
                // mViewPager is null whenever no results are built, so the event is ignored on the
                // pre-search layouts.
                if (mViewPager!=null) {
                    // 设置默认item为用户页面
                    mViewPager.setCurrentItem(1);
                }
            }
        });
    }


    /**
     * 如果有输入关键词
     * 显示搜索关键字出来的结果
     *
     * @param show {@link Boolean}
     */
    private void showSearchRecommendText(boolean show) {
        // The suggestion branch only hides the result views and keeps the pager state, so a
        // following submit reuses the built pages.
        if (show) {
            nsv_search_before.setVisibility(View.GONE);
            iv_scanning.setVisibility(View.GONE);
            ll_search_after.setVisibility(View.GONE);
            fl_search_tab.setVisibility(View.GONE);
            ll_search_change.setVisibility(View.VISIBLE);
            iv_clear_key.setVisibility(View.VISIBLE);
        } else {
            nsv_search_before.setVisibility(View.VISIBLE);
            iv_scanning.setVisibility(View.VISIBLE);
            ll_search_change.setVisibility(View.GONE);
            iv_clear_key.setVisibility(View.GONE);
            ll_search_after.setVisibility(View.GONE);
            fl_search_tab.setVisibility(View.GONE);
            Log.e(TAG, "隐藏搜索结果: 关闭");
            // Nulling these fields and removing the fragments sends the next initResultFragments
            // call into its build branch with fresh pages.
            mFindFriendPagerAdapter = null;
            mViewPager = null;
            mXTabLayout = null;
            // 清空fragment
            MyFragmentManager.clearAllFragment(getSupportFragmentManager());
        }
    }

    /**
     * 显示搜索结果布局开始布局
     *
     * @param searchString
     */
    private void showSearchResultLayout(String searchString) {
        // The keyboard is hidden first, then the pre-search and suggestion panels give way to the
        // tab strip and result area before the pages receive the keyword.
        hideInput();
        nsv_search_before.setVisibility(View.GONE);
        ll_search_change.setVisibility(View.GONE);
        fl_search_tab.setVisibility(View.VISIBLE);
        ll_search_after.setVisibility(View.VISIBLE);
        initResultFragments(searchString);
    }

    /**
     * 横向滑动的搜索结果展示fragment
     *
     * @param searchString
     */
    private void initResultFragments(String searchString) {
        // A null adapter means no results are showing, so the pages are built with the keyword.
        // Otherwise each existing page is given the keyword and it is posted on the
        // "resetSearchKeywords" bus key, on which the pages already shown search again.
        if (mFindFriendPagerAdapter == null) {
            fragmentList = new ArrayList<>();
            for (int i = 0; i < titles.length; i++) {
                SearchResultFragment searchResultFragment = new SearchResultFragment();
                // 传递关键字
                searchResultFragment.setIndex(i);
                searchResultFragment.setSearchKeyword(searchString);
                fragmentList.add(searchResultFragment);
            }
            // Always logs null, since this branch only runs when the adapter is null.
            Log.i(TAG, "initResultFragments: " + mFindFriendPagerAdapter);
            mFindFriendPagerAdapter = new FindFriendPagerAdapter(getSupportFragmentManager(), titles, fragmentList);
            mViewPager = findViewById(R.id.view_pager);
            mViewPager.setAdapter(mFindFriendPagerAdapter);
            // 设置固定屏幕数据
            mViewPager.setOffscreenPageLimit(titles.length);
            mViewPager.setCurrentItem(mSelectedPosition);
            mXTabLayout = findViewById(R.id.tab_layout);
            // The tab labels come from the pager adapter, which was given the titles array.
            mXTabLayout.setupWithViewPager(mViewPager);
        } else {
            // 重新传递搜索关键词
            for (Fragment fragment : fragmentList) {
                ((SearchResultFragment) fragment).setSearchKeyword(searchString);
            }
            LiveEventBus.get("resetSearchKeywords").post(searchString);
        }
    }

    /**
     * 隐藏输入法
     */
    protected void hideInput() {
        // peekDecorView returns null if the window decor has not been created yet; in that case
        // there is nothing to hide from.
        InputMethodManager mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        View v = getWindow().peekDecorView();
        if (null != v) {
            mInputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    /**
     * Returns the same fixed three suggestions on every call; only the first call of
     * initSearchKeywordsRecommendRecyclerView uses them.
     */
    private List<KeywordsSuggestionData> fillKeywordsRecommend() {
        List<KeywordsSuggestionData> keywordsSuggestionDataList = new ArrayList<>();
        keywordsSuggestionDataList.add(new KeywordsSuggestionData("三亚", " 三亚 出海"));
        keywordsSuggestionDataList.add(new KeywordsSuggestionData("三亚", "游艇 三亚 什么型号好"));
        keywordsSuggestionDataList.add(new KeywordsSuggestionData("三亚", " 三亚 码头有哪些"));
        return keywordsSuggestionDataList;
    }

    /**
     * 获取热门搜索数据
     */
    protected void loadHotKeywords() {
        // The response arrives through the getHotKeyword observer, which stops the spinner and
        // calls hotKeywordsCallBack.
        viewModel.loadHotKeyword(new REQSearchEntity(1, 15));
    }

    /**
     * 热门搜索回调
     *
     * @param data
     */
    protected void hotKeywordsCallBack(List<RESPSearchHotKeywordEntity> data) {
        // A null or empty list leaves the chips from any earlier load unchanged.
        if (data != null && data.size() > 0) {
            List<String> dataList = new ArrayList<>();
            for (RESPSearchHotKeywordEntity hotKeywordEntity : data) {
                dataList.add(hotKeywordEntity.getHotWord());
            }
            // setList replaces the whole chip list with the hot word of each entry, in server
            // order.
            searchHotAdapter.setList(dataList);
        }

    }

    /**
     * 加载历史关键字
     */
    protected void loadHistoryKeywords() {
        // Uses the same request arguments as the hot keyword load; the result comes back through
        // the getSearchHistory observer.
        viewModel.loadSearchHistory(new REQSearchEntity(1, 15));
    }

    /**
     * 历史关键字加载回调
     *
     * @param data
     */
    protected void historyKeywordsCallBack(List<RESPSearchHistoryEntity> data) {
        // Null data changes nothing. An empty list hides the title bar without replacing the
        // adapter's items. Otherwise the title bar is shown and the chips are replaced with each
        // entry's search content.
        if (data != null) {
            if (data.size() > 0) {
                historyTitleBar.setVisibility(View.VISIBLE);
                // 显示历史关键字
                List<String> dataList = new ArrayList<>();
                for (RESPSearchHistoryEntity historyEntity : data) {
                    dataList.add(historyEntity.getSearchContent());
                }
                searchHistoryAdapter.setList(dataList);
            } else {
                historyTitleBar.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 清空历史关键字
     */
    protected void clearHistoryKeywords() {
        // Does nothing before initViewModel has run. Otherwise the spinner starts and is stopped
        // by the getClearHistoryKeywords observer.
        if (viewModel != null) {
            startLoading();
            viewModel.clearHistoryKeywords();
        }
    }

    /**
     * Null-safe so that callers need not check whether the loading view was found.
     */
    protected void startLoading() {
        if (mLoadingView != null) {
            mLoadingView.setVisibility(View.VISIBLE);
            mLoadingView.start();
        }
    }

    /**
     * Stops the animation before hiding the view; like startLoading, it is a no-op when the view
     * is absent.
     */
    protected void hideLoading() {
        if (mLoadingView != null) {
            mLoadingView.stop();
            mLoadingView.setVisibility(View.GONE);
        }
    }
}
