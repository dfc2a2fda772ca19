/*
 * Drives a settings screen built from mixed rows: section titles, key–value rows, divider lines,
 * toggle switches and a logout button, each type registered to its own layout. convert dispatches
 * on the holder's view type and casts the item to the bean for that type; divider rows need no
 * binding. Switch changes and logout clicks go to the single ItemClickListener from setListener.
 * That listener is read when the event fires, so it can be set after rows are bound.
 */
package com.bytedance.personal.adapter;

import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bytedance.personal.R;
import com.bytedance.personal.entites.EditInfoBean;
import com.bytedance.personal.entites.SubTitleBean;
import com.bytedance.personal.entites.SwitchItemBean;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sevenheaven.iosswitch.ShSwitchView;

public class SettingAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    private final static String TAG = SettingAdapter.class.getSimpleName();

    public SettingAdapter() {
        Log.e(TAG, "SettingAdapter: init");
        addItemType(TITLE_TYPE, R.layout.adapter_sub_title);
        addItemType(NORMAL_TYPE, R.layout.adapter_edit_info);
        addItemType(LINE_TYPE, R.layout.adapter_line);
        addItemType(SWITCH_TYPE, R.layout.adapter_switch_item);
        addItemType(EXIT_TYPE, R.layout.adapter_exit_login);
    }

    /**
     * Item types and the bean each one must be: 0 SubTitleBean, 1 EditInfoBean, 2 SwitchItemBean.
     * Type 3 reads no item data, and -1 is never bound.
     */
    public final static int TITLE_TYPE = 0;
    public final static int NORMAL_TYPE = 1;
    public final static int LINE_TYPE = -1;
    public final static int SWITCH_TYPE = 2;
    public final static int EXIT_TYPE = 3;


    @Override
    protected void convert(@NonNull BaseViewHolder helper, MultiItemEntity item) {
        // LINE_TYPE has no case, so divider rows keep their inflated layout unchanged.
        switch (helper.getItemViewType()) {
            case TITLE_TYPE:
                convertTitleCell(helper, (SubTitleBean) item);
                break;
            case NORMAL_TYPE:
                convertNormalCell(helper, (EditInfoBean) item);
                break;
            case SWITCH_TYPE:
                convertSwitchCell(helper, (SwitchItemBean) item);
                break;
            case EXIT_TYPE:
                convertExitCell(helper);
                break;
        }
    }

    /**
     * 处理标题类型
     */
    private void convertTitleCell(BaseViewHolder helper, SubTitleBean item) {
        TextView tv_title = helper.findView(R.id.tv_title);
        tv_title.setText(item.getTitle());
    }

    /**
     * 处理基本类型
     */
    private void convertNormalCell(BaseViewHolder helper, EditInfoBean item) {
        TextView tv_key = helper.findView(R.id.tv_key);
        TextView tv_value = helper.findView(R.id.tv_value);
        View moreView = helper.findView(R.id.moreView);

        // getKey() must not be null here. A blank key after trimming leaves the label's current
        // text, while a non-blank key is shown untrimmed.
        if (!item.getKey().trim().equals("")) {
            tv_key.setText(item.getKey());
        }

        // The value is set on every bind, even when the key was skipped.
        tv_value.setText(item.getValue());
    }


    /**
     * 处理开关类型
     */
    private void convertSwitchCell(BaseViewHolder helper, final SwitchItemBean item) {
        TextView tv_key = helper.findView(R.id.tv_key);
        TextView tv_desc = helper.findView(R.id.tv_desc);
        ShSwitchView ss_v = helper.findView(R.id.ss_v);


        // getTitle() must not be null here. As with keys, a blank title leaves the label
        // unchanged.
        if (!item.getTitle().trim().equals("")) {
            tv_key.setText(item.getTitle());
        }

        // A null desc hides the view.
        if (item.getDesc() != null) {
            tv_desc.setText(item.getDesc());
            tv_desc.setVisibility(View.VISIBLE);
        } else {
            tv_desc.setVisibility(View.GONE);
        }

        // The switch position is restored from the bean on each bind, so recycled switches show
        // the current item's state.
        ss_v.setOn(item.isOpen());


        // Each bind attaches a new listener that captures this item, replacing the one from an
        // earlier bind of the same recycled view. Callbacks therefore report the item currently
        // shown.
        ss_v.setOnSwitchStateChangeListener(new ShSwitchView.OnSwitchStateChangeListener() {
            @Override
            public void onSwitchStateChange(boolean on) {
                Log.e(TAG, item.getTitle() + " - onSwitchStateChange: " + on);
                if (listener != null) {
                    // Sends the item's tag with the new state. With no listener set, the change is
                    // only logged.
                    listener.change(item.getTag(), on);
                }
            }
        });
    }

    /**
     * 处理退出类型
     */
    private void convertExitCell(BaseViewHolder helper) {
        Button exitBtn = helper.findView(R.id.exitBtn);
        // A fresh click listener on each bind forwards taps to exitLogin; with no listener set,
        // the tap does nothing.
        exitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.exitLogin();
                }
            }
        });
    }

    /**
     * Receives switch and logout events; stays null until setListener is called.
     */
    private ItemClickListener listener;

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * change gets the switched item's tag and its new state; exitLogin is called when the logout
     * button is tapped.
     */
    public interface ItemClickListener {
        void change(String tag, boolean open);
        void exitLogin();
    }


}
