/*
 * Shows a friend list in a RecyclerView with pull-to-refresh, load-more and a keyword search box.
 * The initial load, refresh, load-more and search each post a one-second delayed task on a shared
 * Handler, which fills or updates the adapter. onDestroyView drops any task still pending. Typing
 * in the search box switches the header between the scan icon and the search title with a clear
 * icon, and the clear icon empties the box, which switches it back.
 */
package com.bytedance.personal.fragment;

import android.content.Context;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.bytedance.personal.R;
import com.bytedance.personal.adapter.FindFriendAdapter;
import com.bytedance.personal.view.CustomLoadMoreView;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.fenletia.common.fragment.BaseLazyRecycleFragment;
import com.fenletia.common.support.MessageEvent;

import java.util.ArrayList;
import java.util.List;

public class MyFriendFragment extends BaseLazyRecycleFragment {

    private static final String TAG = "MyFriendFragment";
    /**
     * Created with no Looper argument, so it binds to the thread that constructs the fragment.
     * Every delayed task in this class goes through it, so onDestroyView can cancel them all at
     * once.
     */
    private Handler mHandler = new Handler();
    /**
     * Only read by the log in initViews, so setIndex must be called before the views are set up
     * for the logged value to be meaningful.
     */
    private int mFragmentIndex;

    private EditText edit_keywords;

    private TextView tv_search_title;
    private ImageView iv_scanning;
    private ImageView iv_clear_key;
    /**
     * Null until fillData first runs, and each later load or refresh replaces it with a new list.
     * doSearchData reads its size, so it needs a load or refresh to have completed first.
     */
    private List<MultiItemEntity> list;
    private FindFriendAdapter mAdapter;
    private boolean showHasFriendData;

    public void setIndex(int index) {
        this.mFragmentIndex = index;
    }

    @Override
    protected void onEventBusMainThread(MessageEvent event) {

    }

    @Override
    public int getFragmentLayoutId() {
        return R.layout.fragment_my_friend;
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
    public int getEmptyViewLayoutId() {
        return R.layout.view_empty_friend;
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
        Log.e(TAG, "initViews: " + mFragmentIndex);
        mAdapter = new FindFriendAdapter(getContext());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(mAdapter);
        // The header views are looked up after the adapter is attached. initListener checks each
        // one for null, so a layout without one of them still works.
        edit_keywords = (EditText) initId(R.id.edit_keywords);
        tv_search_title = (TextView) initId(R.id.tv_search_title);
        iv_scanning = (ImageView) initId(R.id.iv_scanning);
        iv_clear_key = (ImageView) initId(R.id.iv_clear_key);
    }

    @Override
    protected void initListener() {

        Log.e(TAG, "initListener: ~~");
        if (edit_keywords != null) {
            edit_keywords.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    Log.e(TAG, "beforeTextChanged: " + s);
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    Log.e(TAG, "onTextChanged: " + s);
                    // A non-empty box shows the search title and clear icon, and an empty box
                    // restores the scan icon. showSearchText ignores calls that would not change
                    // the state.
                    if (s.length() > 0) {
                        showSearchText(true);
                    } else {
                        showSearchText(false);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                    Log.e(TAG, "afterTextChanged: " + s.length());
                }
            });
        }
        if (tv_search_title != null) {
            tv_search_title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }
        if (iv_scanning != null) {
            iv_scanning.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }
        if (iv_clear_key != null) {
            iv_clear_key.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Setting the text to "" fires onTextChanged with length 0, and that call
                    // hides the clear icon again.
                    clearKeywordsText();
                }
            });
        }
    }

    @Override
    protected void loadMoreConfig() {
        // Auto load-more is enabled even when the first page does not fill the screen, so
        // onLoadMoreData can fire right after a short list is shown.
        mAdapter.getLoadMoreModule().setLoadMoreView(new CustomLoadMoreView());
        mAdapter.getLoadMoreModule().setEnableLoadMore(true);
        mAdapter.getLoadMoreModule().setAutoLoadMore(true);
        mAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(true);
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                onLoadMoreData();
            }
        });
    }

    @Override
    protected void onLoadData() {
        // The loading view stays up for the one-second delay. The posted task then builds a fresh
        // list, hands it to the adapter and hides the loading view.
        startLoading();
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                fillData();
                mAdapter.setList(list);
                hideLoading();
            }
        }, 1000);
    }


    @Override
    protected void onRefreshData() {
        Log.e(TAG, "onRefreshData:");
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                fillData();
                // Unlike onLoadData, this replaces the adapter's list with setNewInstance and also
                // ends the pull-to-refresh animation with refreshComplete.
                mAdapter.setNewInstance(list);
                mRefreshLayout.refreshComplete();
                hideLoading();
            }
        }, 1000);
    }

    @Override
    protected void onLoadMoreData() {
        Log.e(TAG, "onLoadMoreData: ");
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // This local list shadows the field. The page is appended before loadMoreComplete,
                // so the load-more footer is reset only after the new items are in place.
                List<MultiItemEntity> list = new ArrayList<>();
                mAdapter.addData(list);
                mAdapter.getLoadMoreModule().loadMoreComplete();
                Log.e(TAG, "ruloadMoreComplete:" + mAdapter.getLoadMoreModule().isLoadEndMoreGone());
            }
        }, 1000);
    }


    @Override
    public void onDestroyView() {
        // Pending runnables are removed before the view is torn down, so none of them touches the
        // adapter or refresh layout after onDestroyView.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    private void fillData() {
        // A new instance is created each time, so the adapter gets a different list reference on
        // every load or refresh.
        list = new ArrayList<>();
    }

    private void clearKeywordsText() {
        edit_keywords.setText("");
    }


    private void showSearchText(boolean showText) {
        // View.VISIBLE is 0 while INVISIBLE and GONE are greater than 0. For example, with the
        // title GONE (8) and text typed, the first branch runs once, and later keystrokes find it
        // VISIBLE (0) and change nothing.
        int visibility = tv_search_title.getVisibility();

        if (showText && visibility > 0) {
            iv_scanning.setVisibility(View.GONE);
            tv_search_title.setVisibility(View.VISIBLE);
            iv_clear_key.setVisibility(View.VISIBLE);

        }
        if (!showText && visibility == 0) {
            iv_scanning.setVisibility(View.VISIBLE);
            tv_search_title.setVisibility(View.GONE);
            iv_clear_key.setVisibility(View.GONE);
        }
    }

    private void doSearchData() {
        // Old results are cleared before the loading view appears. The empty view is set one
        // second later, once the delayed task runs.
        if (list.size() > 0) {
            list.clear();
            mAdapter.setNewInstance(list);
        }

        hideKeyboard(edit_keywords);
        startLoading();

        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mAdapter.setEmptyView(getEmptyDataView());
                hideLoading();
            }
        }, 1000);
    }

    public void hideKeyboard(View view) {
        Context context = view.getContext();
        getRootContent();
        InputMethodManager input = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden through the view's application window token, with flags 0, and
        // only when the input method manager reports it is active.
        if (input.isActive()) {
            input.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
        }
    }

}
