/*
 * Lets the user toggle interaction and video notification settings stored on the server, and warns
 * when system notifications are off for the app. The settings are loaded once through
 * UserProfileViewModel. When a 200 reply carries data, it is kept in notifyData and turned into
 * switch rows. Each switch change edits one field of that same object in place and sends the whole
 * object back through updateNotifyManager, so every request carries all current flags. onResume
 * rechecks the system permission each time the screen comes back, for instance after returning
 * from the system settings page.
 */
package com.bytedance.personal.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.aliyun.svideo.common.utils.ToastUtils;
import com.bytedance.personal.R;
import com.bytedance.personal.adapter.SettingAdapter;
import com.bytedance.personal.entites.SubTitleBean;
import com.bytedance.personal.entites.SwitchItemBean;
import com.bytedance.personal.entites.resp.RESPUserNotifyEntity;
import com.bytedance.personal.viewmodel.UserProfileViewModel;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.qmuiteam.qmui.skin.QMUISkinManager;
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;
import com.fenletia.common.activity.MyBaseActivity;
import com.fenletia.common.http.FFResponse;
import com.fenletia.common.utils.NotificationUtil;
import com.fenletia.common.utils.StatusBar;
import com.fenletia.common.views.LoadingView;
import com.fenletia.common.views.NavWhiteBackView;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/mine/setting/notice", name = "通知设置")
public class SettingNoticeActivity extends MyBaseActivity {

    private static final String TAG = "SettingNoticeActivity";
    private NavWhiteBackView mNaviBackView;
    private RecyclerView mRecyclerView;
    private LoadingView mLoadingView;
    private SettingAdapter mAdapter;
    private UserProfileViewModel viewModel;
    /**
     * Banner shown while system notifications are disabled; btOpenSetting inside it leads to the
     * system page.
     */
    private View noticeSettingTip;
    private Button btOpenSetting;
    /**
     * Server copy of the settings, null until the first successful load; its fields use 1 for on
     * and 0 for off.
     */
    private RESPUserNotifyEntity notifyData;

    @Override
    public int getContentViewId() {
        return R.layout.activity_setting_notice;
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {

        StatusBar.setTransparentStatusBar(this);
        StatusBar.setAndroidNativeLightStatusBar(this, true);

        noticeSettingTip = findViewById(R.id.noticeSettingTip);
        btOpenSetting = findViewById(R.id.btOpenSetting);
        btOpenSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the system notification settings; the banner is refreshed by onResume when
                // the user returns.
                NotificationUtil.jumpToSetNoticePage(getApplication());
            }
        });

        mLoadingView = findViewById(R.id.mLoadingView);
        mNaviBackView = findViewById(R.id.navi_view);
        mNaviBackView.setTitle("通知管理");

        mRecyclerView = findViewById(R.id.recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mAdapter = new SettingAdapter();
        // change receives the switch id and its new state. exitLogin is empty because this list
        // has no logout row.
        mAdapter.setListener(new SettingAdapter.ItemClickListener() {
            @Override
            public void change(String id, boolean check) {
                updateNotify(id, check);
            }

            @Override
            public void exitLogin() {

            }
        });

        mRecyclerView.setAdapter(mAdapter);

        viewModel = new ViewModelProvider(this).get(UserProfileViewModel.class);
        // hideLoading is called only here in this class. A non-200 reply shows the server message
        // and leaves the current list and notifyData unchanged.
        viewModel.getUserNotify()
                .observe(this, new Observer<FFResponse<RESPUserNotifyEntity>>() {
                    @Override
                    public void onChanged(FFResponse<RESPUserNotifyEntity> response) {
                        hideLoading();
                        if (response.getCode() == 200) {
                            notifyData = response.getData();
                            if (notifyData != null) {
                                initLayoutItems();
                            }
                        } else {
                            ToastUtils.show(getBaseContext(), response.getMsg(), 1, 3000);
                        }
                    }
                });
        startLoading();
        viewModel.loadNotifyManager();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume rather than once, so enabling notifications in system settings
        // hides the banner on return.
        boolean isEnable = NotificationUtil.isEnable(getApplication());
        if (!isEnable) {
            noticeSettingTip.setVisibility(View.VISIBLE);
        } else {
            noticeSettingTip.setVisibility(View.GONE);
        }
    }

    /**
     * Called only after notifyData was checked non-null. Switch ids must match the cases in
     * updateNotify. A field of 1 turns its switch on; for example, getSupport() returning 0 shows
     * 赞 off.
     */
    private void initLayoutItems() {
        List<MultiItemEntity> items = new ArrayList<>();
        items.add(new SubTitleBean("互动通知"));
        items.add(new SwitchItemBean("like", "赞", notifyData.getSupport() == 1, null));
        items.add(new SwitchItemBean("comment", "评论", notifyData.getCommentary() == 1, null));
        items.add(new SwitchItemBean("follow", "关注", notifyData.getAttention() == 1, null));
        items.add(new SubTitleBean("视频通知"));
        items.add(new SwitchItemBean("material", "关注人的作品通知", notifyData.getAttentionNotify() == 1, null));
        mAdapter.setList(items);

    }

    protected void startLoading() {
        if (mLoadingView != null) {
            mLoadingView.setVisibility(View.VISIBLE);
            mLoadingView.start();
        }
    }

    protected void hideLoading() {
        if (mLoadingView != null) {
            mLoadingView.stop();
            mLoadingView.setVisibility(View.GONE);
        }
    }

    /**
     * Maps a switch id to the field it controls and turns the boolean into 1 or 0; an id with no
     * case is ignored. "notify" opens a confirmation sheet instead of saving at once.
     */
    protected void updateNotify(String id, boolean check) {
        switch (id) {
            case "like":
                doUpdateLike(check ? 1 : 0);
                break;
            case "material":
                doUpdateMaterial(check ? 1 : 0);
                break;
            case "comment":
                doUpdateComment(check ? 1 : 0);
                break;
            case "follow":
                doUpdateFollow(check ? 1 : 0);
                break;
            case "notify":
                showCloseNotifyDialog(check);
                break;

        }
    }

    /**
     * Traced: flag true sets all five fields to 0 and flag false sets them to 1. For example,
     * showCloseNotifyDialog(true) offers 关闭通知, and confirming it sends all zeros.
     */
    private void doNotify(boolean flag) {
        if (!flag) {
            notifyData.setNotify(1);
            notifyData.setSupport(1);
            notifyData.setCommentary(1);
            notifyData.setAttention(1);
            notifyData.setAttentionNotify(1);
        } else {
            notifyData.setNotify(0);
            notifyData.setSupport(0);
            notifyData.setCommentary(0);
            notifyData.setAttention(0);
            notifyData.setAttentionNotify(0);
        }

        startLoading();
        viewModel.updateNotifyManager(notifyData);
    }

    /**
     * Changes one field and resends the whole object, so the other fields go out with their last
     * loaded or set values.
     */
    protected void doUpdateLike(int flag) {
        notifyData.setSupport(flag);
        startLoading();
        viewModel.updateNotifyManager(notifyData);
    }

    protected void doUpdateComment(int flag) {
        notifyData.setCommentary(flag);
        startLoading();
        viewModel.updateNotifyManager(notifyData);
    }

    protected void doUpdateFollow(int flag) {
        notifyData.setAttention(flag);
        startLoading();
        viewModel.updateNotifyManager(notifyData);
    }

    /**
     * attentionNotify backs the switch with id material (关注人的作品通知).
     */
    protected void doUpdateMaterial(int flag) {
        notifyData.setAttentionNotify(flag);
        startLoading();
        viewModel.updateNotifyManager(notifyData);
    }

    /**
     * flag picks the wording, with true describing closing and false opening. Only the single item
     * at position 0 applies the change; cancelling leaves notifyData untouched.
     */
    protected void showCloseNotifyDialog(boolean flag) {
        String desc = flag ? "关闭后将无法收到通知消息" : "开启后将收到系统发送的通知消息";
        String btDesc = flag ? "关闭通知" : "开启通知";

        new QMUIBottomSheet
                .BottomListSheetBuilder(SettingNoticeActivity.this)
                .setTitle(desc)
                .addItem(btDesc, null)
                .setAddCancelBtn(true)
                .setGravityCenter(true)
                .setSkinManager(QMUISkinManager.defaultInstance(SettingNoticeActivity.this))
                .setOnSheetItemClickListener(new QMUIBottomSheet.BottomListSheetBuilder.OnSheetItemClickListener() {
                    @Override
                    public void onClick(QMUIBottomSheet dialog, View itemView, int position, String tag) {
                        // 提交修改关闭通知
                        if (position == 0) {
                            doNotify(flag);
                        }
                        dialog.dismiss();
                    }
                })
                .build()
                .show();
    }


}
