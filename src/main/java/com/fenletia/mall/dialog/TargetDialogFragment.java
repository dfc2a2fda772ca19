/*
 * Shows the TargetBean list in a dialog and reports the row the user chose. setList only stores
 * the list; onActivityCreated hands it to TargetAdapter, highlights the row at the "currentPos"
 * argument and keeps that row's value and index. Each row tap moves the highlight and updates both
 * values, and finish passes them to the listener set through setOnFinishClickListener.
 */
package com.fenletia.mall.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.fenletia.common.dialog.BaseDialogFragment;
import com.fenletia.mall.R;
import com.fenletia.mall.adapter.TargetAdapter;
import com.fenletia.mall.entity.resp.TargetBean;

import java.util.List;

/**
 * Bottom-anchored, full-width picker over a list of TargetBean rows. Call setList before the dialog
 * is created, and pass a Bundle as arguments, optionally holding "currentPos".
 */
public class TargetDialogFragment extends BaseDialogFragment implements View.OnClickListener {
    private RecyclerView mRvWish;
    private TargetAdapter mAdapter;
    private List<TargetBean> mList;
    private IOnFinishClickListener mListener;
    /**
     * The chosen row's value as TargetAdapter.getCurrentItem returns it; finish reports it only
     * when it is neither null nor empty.
     */
    private String mSelectVal;
    private int mCurrentPos = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_time;
    }

    @Override
    protected int getDialogStyle() {

        return R.style.inputDialog;
    }

    @Override
    protected boolean canCancel() {
        return true;
    }

    @Override
    protected void setWindowAttributes(Window window) {
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.BOTTOM;
        window.setAttributes(layoutParams);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle bundle = getArguments();
        // Without arguments nothing below runs: no adapter is made and neither button gets a click
        // listener.
        if (bundle == null) {
            return;
        }
        findViewById(R.id.btn_cancel).setOnClickListener(this);
        findViewById(R.id.btn_finish).setOnClickListener(this);
        mRvWish = (RecyclerView) findViewById(R.id.rv_wish);
        mAdapter = new TargetAdapter();
        mRvWish.setLayoutManager(new LinearLayoutManager(mContext));
        mRvWish.setAdapter(mAdapter);
        // The list is handed to the adapter only here, so setList has to be called before this
        // point; a later setList does not reach the adapter.
        mAdapter.setNewInstance(mList);
        // A missing "currentPos" means row 0. With currentPos 2, row 2 is highlighted and its
        // value becomes the selection, so finish without a tap reports row 2's value and 2.
        mCurrentPos = bundle.getInt("currentPos", 0);
        mSelectVal = mAdapter.getCurrentItem(mCurrentPos);
        mAdapter.updatePos(mCurrentPos);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                mAdapter.updatePos(position);
                mSelectVal = mAdapter.getCurrentItem(position);
                mCurrentPos = position;
            }
        });
    }


    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_cancel) {
            dismiss();
        } else if (id == R.id.btn_finish) {
            // With an empty selection the listener is skipped, but the dialog is still dismissed,
            // as with cancel.
            if (!TextUtils.isEmpty(mSelectVal)) {
                if (mListener != null) {
                    mListener.onFinish(mSelectVal, mCurrentPos);
                }
            }
            dismiss();
        }
    }

    public void setOnFinishClickListener(IOnFinishClickListener listener) {
        this.mListener = listener;
    }

    public void setList(List<TargetBean> list) {
        this.mList = list;
    }

    public interface IOnFinishClickListener {

        void onFinish(String val, int pos);
    }
}
