/*
 * Configures a cancelable dialog that inflates dialog_ali_player with the inputDialog style,
 * answering the hooks that BaseDialogFragment asks for. setWindowAttributes makes the window fill
 * the screen in both directions, centered. A listener taking an int type can be stored through
 * setOnSureClickListener.
 */
package com.fenletia.petcard.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import com.fenletia.common.dialog.BaseDialogFragment;
import com.fenletia.petcard.R;

public class AliPlayerDialogFragment extends BaseDialogFragment {

    private IOnSureClickListener listener;

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_ali_player;
    }

    @Override
    protected boolean canCancel() {
        return true;
    }

    @Override
    protected int getDialogStyle() {
        return R.style.inputDialog;
    }

    @Override
    protected void setWindowAttributes(Window window) {
        // The fetched attributes are changed and then written back; edits to that object take
        // effect only once setAttributes is called.
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    public void setOnSureClickListener(IOnSureClickListener listener) {
        // A later call replaces the stored listener, and passing null clears it.
        this.listener = listener;
    }

    public interface IOnSureClickListener {
        void onSureClickListener(int type);
    }
}
