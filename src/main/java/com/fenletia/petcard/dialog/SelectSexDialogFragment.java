/*
 * Shows a full-width sheet at the bottom of the screen with two sex options and a cancel entry.
 * The overridden hooks give the base class its layout, style, cancel behaviour and window setup.
 * Once the activity exists, click handlers are wired so that the tapped option's visible text, not
 * an id, is handed to the listener set through setOnSureClickListener.
 */
package com.fenletia.petcard.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.fenletia.common.dialog.BaseDialogFragment;
import com.fenletia.petcard.R;

/**
 * Bottom dialog to pick a pet's sex: "哥哥" (male) or "妹妹" (female). The pick goes to the
 * listener, which closes the dialog.
 */
public class SelectSexDialogFragment extends BaseDialogFragment {

    /**
     * Null until setOnSureClickListener is called, and sure drops any tap made while it is null.
     */
    private IOnSureClickListener listener;

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_select_sex;
    }

    @Override
    protected int getDialogStyle() {
        return R.style.petsDialog;
    }

    @Override
    protected boolean canCancel() {
        return true;
    }

    /**
     * Stretches the window to the screen width, lets its height follow the content and pins it to
     * the bottom edge.
     */
    @Override
    protected void setWindowAttributes(Window window) {
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The label text itself is the value passed on, so changing the wording in the layout
        // changes what the listener receives.
        findViewById(R.id.tv_sex_male).setOnClickListener(v -> sure(((TextView) v).getText().toString()));
        findViewById(R.id.tv_sex_female).setOnClickListener(v -> sure(((TextView) v).getText().toString()));
        // Cancel only dismisses, and the listener is not told.
        findViewById(R.id.tv_sex_cancel).setOnClickListener(v -> dismiss());
    }

    /**
     * Does not dismiss the dialog; after a choice the dialog stays open unless the listener closes
     * it.
     */
    private void sure(String sex) {
        if (listener != null) {
            listener.onSureClickListener(sex);
        }
    }

    public void setOnSureClickListener(IOnSureClickListener listener) {
        this.listener = listener;
    }

    public interface IOnSureClickListener {
        void onSureClickListener(String sex);
    }
}
