/*
 * Shows a privacy settings screen as a list of four switch rows, which are built locally and
 * handed to SettingAdapter.
 */
package com.bytedance.personal.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.personal.R;
import com.bytedance.personal.adapter.SettingAdapter;
import com.bytedance.personal.entites.SwitchItemBean;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.fenletia.common.activity.MyBaseActivity;
import com.fenletia.common.views.NaviBackView;

import java.util.ArrayList;
import java.util.List;

public class PrivacyActivity extends MyBaseActivity {
    private NaviBackView mNaviBackView;
    private RecyclerView mRecyclerView;
    private SettingAdapter mAdapter;

    @Override
    public int getContentViewId() {
        return R.layout.activity_privacy;
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        mNaviBackView = findViewById(R.id.navi_view);
        mNaviBackView.setTitle("隐私管理");
        mRecyclerView = findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new SettingAdapter();
        // The rows are placed in the adapter before it is attached to the list.
        mAdapter.setNewInstance(initLayoutItems());
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * Builds a new list on each call, with the rows in display order.
     */
    private List<MultiItemEntity> initLayoutItems() {
        List<MultiItemEntity> entities = new ArrayList<>();
        // Each row gets the key "find", a title, the flag true and a hint line; all four rows use
        // the same key.
        entities.add(new SwitchItemBean("find", "允许通过 \"推荐好友\"找到我", true, "关闭后，不会出现在别人的\"推荐好友\"中"));
        entities.add(new SwitchItemBean("find", "开启通讯录关联", true, "关闭后，将不能查找通讯录好友"));
        entities.add(new SwitchItemBean("find", "显示自己的评论记录", true, "关闭后，别人看不到自己的评论记录"));
        entities.add(new SwitchItemBean("find", "显示自己的动态", true, "关闭后，别人讲不在看到自己发布的动态"));
        return entities;
    }
}
