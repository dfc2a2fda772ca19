/*
 * Shows the phone's contacts matched against app friends as a paged list. Each load or
 * pull-to-refresh first reads every device contact through the ContentResolver and uploads them
 * via FriendViewModel. The upload observer then requests the friend-list page, and the list
 * observer fills the adapter, putting a tips cell with the total count ahead of page 1. Scrolling
 * to the end requests later pages directly, without uploading again. The page handlers and the
 * observers share pageNum, hasMore and totalNum, and a follow-button click changes its label at
 * once and sends the follow request, whose result is posted on the event bus.
 */
package com.bytedance.personal.activity;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.aliyun.svideo.common.utils.ToastUtils;
import com.bytedance.personal.R;
import com.bytedance.personal.adapter.ContactFriendAdapter;
import com.bytedance.personal.entites.ContactFriendTipsCellEntity;
import com.bytedance.personal.entites.req.REQAttentionEntity;
import com.bytedance.personal.entites.req.REQFriendContactEntity;
import com.bytedance.personal.entites.req.REQPhoneContactsEntity;
import com.bytedance.personal.entites.resp.RESPAttentionResultEntity;
import com.bytedance.personal.entites.resp.RESPFriendContactEntity;
import com.bytedance.personal.view.CustomLoadMoreView;
import com.bytedance.personal.viewmodel.FriendViewModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.fenletia.common.activity.BaseRecycleViewActivity;
import com.fenletia.common.http.FFResponse;
import com.fenletia.common.utils.ViewModelUtil;
import com.fenletia.common.views.NaviBackView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 好友通讯录
 */
@Route(path = "/friend/contact/page")
public class FriendContactActivity extends BaseRecycleViewActivity {

    private static final String TAG = FriendContactActivity.class.getSimpleName();

    private ContactFriendAdapter mAdapter;
    private NaviBackView mNaviBackView;

    /**
     * Page to request. Every load or refresh resets it to 1 and each load-more raises it by one,
     * so 0 is only its value before the first load.
     */
    private int pageNum = 0;
    private int pageSize = 10;
    /**
     * Copied from each list response; when it is false, the load-more footer is put into its end
     * state.
     */
    private boolean hasMore = true;
    /**
     * Set to true by onRefreshData so that onLoadData does not show the full-screen loading view
     * over the pull-to-refresh indicator; this class only ever sets it to true.
     */
    private boolean isRefreshing = false;
    /**
     * Created lazily on the first onLoadData, which is also the only time subscribe runs, so each
     * observer is attached once.
     */
    private FriendViewModel viewModel;

    /**
     * Total count from the latest list response, shown in the tips cell that heads page 1.
     */
    private long totalNum;

    @Override
    public int getActivityLayoutId() {
        return R.layout.activity_friend_contact;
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
    protected int getErrorViewLayoutId() {
        return 0;
    }

    @Override
    public int getEmptyViewLayoutId() {
        return R.layout.view_empty_friend;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {

        mNaviBackView = findViewById(R.id.mNaviBackView);
        mNaviBackView.setTitle("手机通讯录");

        mAdapter = new ContactFriendAdapter(getBaseContext());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this.getBaseContext()));
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void initListener() {
        if (mAdapter != null) {
            /**
             * 在adapter中又添加view的点击事件
             */
            mAdapter.addChildClickViewIds(R.id.fl_avatar_layout, R.id.btnFollow);
            // Position indexes the adapter data, which starts with the tips cell on page 1, so the
            // instanceof checks below leave that row without an action.
            mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    Log.e(TAG, "onItemChildClick: " + view.getTag() + ", position:" + position);
                    if (view.getId() == R.id.btnFollow) {
                        doFollowUser(view, position);
                    } else if (view.getId() == R.id.fl_avatar_layout) {
                        if (mAdapter.getData().get(position) instanceof RESPFriendContactEntity) {
                            ARouter.getInstance().build("/friend/home/page")
                                    .withLong("uid", ((RESPFriendContactEntity) mAdapter.getData().get(position)).getAppFriendId())
                                    .navigation();
                        }
                    }
                }
            });
        }
    }

    @Override
    protected void loadMoreConfig() {
        // Load-more fires automatically at the list end, even when the first page does not fill
        // the screen, and calls onLoadMoreData.
        BaseLoadMoreModule mLoadMoreModule = mAdapter.getLoadMoreModule();

        mLoadMoreModule.setLoadMoreView(new CustomLoadMoreView());

        mLoadMoreModule.setEnableLoadMore(true);
        mLoadMoreModule.setAutoLoadMore(true);
        mLoadMoreModule.setEnableLoadMoreIfNotFullPage(true);

        mAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                onLoadMoreData();
            }
        });
    }


    @Override
    protected void onLoadData() {
        //加载首页的数据 获取联系人列表
        if (!isRefreshing) {
            startLoading();
        }
        // Reset before the upload so the upload observer asks for page 1 and contactListResult
        // replaces the list instead of appending.
        pageNum = 1;

        if (viewModel == null) {
            viewModel = ViewModelUtil.get(this, FriendViewModel.class);
            // subscribe needs viewModel to be set, and calling it only here keeps later loads from
            // adding a second set of observers.
            subscribe();
        }
        Log.i(TAG, "onLoadData: " + pageNum + ",date:" + new Date());
        /**
         * 1 先同步联系人通信录，完成后，
         * 2 再去请求通讯录列表
         */
        postPhoneContact();

    }

    @Override
    protected void onRefreshData() {
        isRefreshing = true;
        // A refresh is a full reload: contacts are read and uploaded again, and page 1 replaces
        // the list.
        onLoadData();
    }

    @Override
    protected void onLoadMoreData() {
        // The page counter moves forward before the request is sent. A failed page is rolled back
        // in the list observer, so it is retried with the same number.
        pageNum++;
        Log.i(TAG, "onLoadMoreData: " + pageNum + ",date:" + new Date());

        REQFriendContactEntity reqFriendTransmitEntity = new REQFriendContactEntity(pageNum, pageSize);
        // Load-more skips the contact upload and asks for the next page at once; its result
        // arrives in the same list observer as page 1.
        viewModel.contactFriendList(reqFriendTransmitEntity);

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.i(TAG, "onDestroy: " + new Date());
    }

    /**
     * Must run after viewModel is assigned; it attaches three LiveData observers bound to this
     * activity's lifecycle.
     */
    protected void subscribe() {

        viewModel.getPostContactPhone().observe(this, new Observer<FFResponse<String>>() {
            @Override
            public void onChanged(FFResponse<String> ffResponse) {
                // A successful upload (code 200) chains the page request with the current pageNum,
                // which onLoadData has set to 1; any other code stops the loading and refresh
                // indicators and shows the server message.
                if (ffResponse.getCode() == 200) {
                    viewModel.contactFriendList(new REQFriendContactEntity(pageNum, pageSize));
                } else {
                    hideLoading();
                    mRefreshLayout.refreshComplete();
                    ToastUtils.show(getBaseContext(), ffResponse.getMsg(), 1, 3000);
                }
            }
        });

        viewModel.getContactFriendList().observe(this, new Observer<FFResponse<List<RESPFriendContactEntity>>>() {
            @Override
            public void onChanged(FFResponse<List<RESPFriendContactEntity>> listFFResponse) {

                Log.i(TAG, "onChanged: " + listFFResponse.isHasMore());

                // hasMore and totalNum are taken before the code is checked, and the indicators
                // below are stopped for success and failure alike.
                hasMore = listFFResponse.isHasMore();
                totalNum = listFFResponse.getTotalCount();

                hideLoading();

                mRefreshLayout.refreshComplete();
                mAdapter.getLoadMoreModule().loadMoreComplete();
                // With no further pages the footer switches to its end state after
                // loadMoreComplete, and automatic load-more stops.
                if (!hasMore) mAdapter.getLoadMoreModule().loadMoreEnd();

                if (listFFResponse.getCode() == 200) {
                    contactListResult(listFFResponse.getData());
                } else {
                    // The floor of 1 keeps a failed first page from dropping pageNum to 0; for
                    // example, a failed page 3 goes back to 2.
                    if (pageNum > 1) pageNum--;
                    hideLoading();
                    ToastUtils.show(getBaseContext(), listFFResponse.getMsg(), 1, 3000);
                }
            }
        });

        viewModel.getAttentionResult().observe(this, new Observer<FFResponse<RESPAttentionResultEntity>>() {
            @Override
            public void onChanged(FFResponse<RESPAttentionResultEntity> respAttentionResultEntityFFResponse) {
                // Forwards the whole follow response, success or failure, on the FOLLOW_USER
                // channel; the button on this screen was already changed in doFollowUser.
                LiveEventBus.get("FOLLOW_USER").post(respAttentionResultEntityFFResponse);
            }
        });
    }

    /**
     * Builds one entity per contact by querying the Contacts table, then, for each contact, its
     * Phone rows and its Nickname data rows by contact id. The queries run on the calling thread
     * and need the READ_CONTACTS permission to have been granted.
     */
    public ArrayList<REQPhoneContactsEntity> getAllContacts() {
        String id = null;
        String phoneNumber;
        ArrayList<REQPhoneContactsEntity> arr = new ArrayList<>();
        // A null projection returns every column; this cursor is closed after the outer loop.
        Cursor people = this.getContentResolver().query(ContactsContract.Contacts.CONTENT_URI, null, null, null, null);
// 使用ContentResolver查找联系人数据
        while (people.moveToNext()) {
            REQPhoneContactsEntity entity = new REQPhoneContactsEntity();
            // 获取联系人ID
            id = people.getString(people.getColumnIndex(ContactsContract.Contacts._ID));
            // 获取联系人的名字
            String name = people.getString(people.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
            entity.setName(name);
            // Phone rows are selected by CONTACT_ID equal to this contact's _ID.
            Cursor phones = this.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=" + id, null, null);
// 查 找该联系人的phone信息
            while (phones.moveToNext()) { // 可能存在一个联系人有多个phone信息的情况，所以用while
                phoneNumber = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                // Dashes and spaces are stripped, so "138-0000 0000" becomes "13800000000". Each
                // row overwrites the previous setPhone, so a contact with several numbers keeps
                // the last one read, and one with none never has setPhone called.
                phoneNumber = phoneNumber.replace("-", "").replace(" ", "");
                entity.setPhone(phoneNumber);
            }
// 查找Nickname信息
            String nickName = null;
            // Nickname rows are the Data rows of this contact whose MIMETYPE is the Nickname item
            // type; the id is passed as a bound argument.
            Cursor nicknames = this.getContentResolver().query(ContactsContract.Data.CONTENT_URI, new String[]{ContactsContract.Data._ID, ContactsContract.CommonDataKinds.Nickname.DATA}, ContactsContract.Data.CONTACT_ID + "=? AND " + ContactsContract.Data.MIMETYPE + "='" + ContactsContract.CommonDataKinds.Nickname.CONTENT_ITEM_TYPE + "'", new String[]{id}, null);
            if (nicknames.moveToFirst()) {
                do {
                    nickName = nicknames.getString(nicknames.getColumnIndex(ContactsContract.CommonDataKinds.Nickname.DATA));
                    Log.i("note:", nickName);
                } while (nicknames.moveToNext());
            }
            // Every contact is added, including those with no phone row.
            arr.add(entity);
            phones.close();
            nicknames.close();
        }
        people.close();
        return arr;
    }

    private void postPhoneContact() {
        List<REQPhoneContactsEntity> mPhoneContacts = getAllContacts();
        // With no contacts nothing is uploaded and no list request is made, so the indicators are
        // stopped here and the list keeps what it already showed.
        if (mPhoneContacts != null && mPhoneContacts.size() > 0) {
            viewModel.postContactPhone(mPhoneContacts);
        } else {
            hideLoading();
            mRefreshLayout.refreshComplete();
        }
    }

    /**
     * 展示好友通讯录
     */
    protected void contactListResult(List<RESPFriendContactEntity> listEntity) {
        if (listEntity != null && listEntity.size() > 0) {
            // Page 1 replaces the data with the tips cell followed by the rows, so 10 friends give
            // 11 items; later pages append to the existing data and redraw the whole list.
            if (pageNum == 1) {
                List<MultiItemEntity> list = new ArrayList<>();
                list.add(new ContactFriendTipsCellEntity(totalNum));
                list.addAll(listEntity);
                mAdapter.setList(list);
                Log.i(TAG, "contactListResult: " + list.size());
            } else {
                mAdapter.getData().addAll(listEntity);
                mAdapter.notifyDataSetChanged();
            }

        } else {
            // Null or empty results show the empty view on any page, and an empty first page also
            // clears the shown rows.
            if (pageNum == 1) mAdapter.setList(null);
            mAdapter.setEmptyView(getEmptyDataView());
        }
    }

    //确认取消关注
    public void doFollowUser(View view, int position) {
        // The tips cell is not a RESPFriendContactEntity, so a click on it does nothing.
        MultiItemEntity multiItemEntity = mAdapter.getData().get(position);
        if (multiItemEntity instanceof RESPFriendContactEntity) {
            // view is the clicked child registered by the btnFollow id, and View.findViewById also
            // matches the view itself, so this returns that button.
            Button btnFollow = view.findViewById(R.id.btnFollow);
            if (btnFollow == null) {
                return;
            }
            int isFollow = 0;
            // The button's current text decides the direction: "关注" or "回关" sends 1 (follow),
            // anything else sends 0. The label and background change before the server answers and
            // are not reverted from the result.
            if (btnFollow.getText().equals("关注") || btnFollow.getText().equals("回关")) {
                isFollow = 1;
                btnFollow.setText("取消关注");
                btnFollow.setBackground(getBaseContext().getDrawable(R.drawable.shape_round_cannel_follow));
            } else {
                btnFollow.setText("关注");
                btnFollow.setBackground(getBaseContext().getDrawable(R.drawable.shape_round_red));
            }
            RESPFriendContactEntity listBean = (RESPFriendContactEntity) multiItemEntity;
            // Sends isFollow with the friend's app id; the response reaches only the attention
            // observer, which forwards it on the event bus.
            viewModel.attention(new REQAttentionEntity(isFollow, listBean.getAppFriendId()));
        }
    }


}
