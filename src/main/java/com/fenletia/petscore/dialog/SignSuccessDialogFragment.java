/*
 * Shows a dialog sized to its content and centred on screen. Once the activity exists, its two
 * lines are built from the fragment's string arguments, and its only button dismisses it.
 */
package com.fenletia.petscore.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.fenletia.common.dialog.BaseDialogFragment;
import com.fenletia.petscore.R;

/**
 * Tells the user that today's sign-in worked: the points it earned (argument "score") and the
 * day of the run it was (argument "day"), both as strings. The button closes it.
 */
public class SignSuccessDialogFragment extends BaseDialogFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_sign_success;
    }

    @Override
    protected int getDialogStyle() {
        return R.style.petsDialog;
    }

    @Override
    protected boolean canCancel() {
        return true;
    }

    @Override
    protected void setWindowAttributes(Window window) {
        WindowManager.LayoutParams params = window.getAttributes();
        // Unlike the bottom sheets, this window keeps its content's width and sits centred.
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle args = getArguments();
        // If the arguments bundle or a key is missing, the value stays null and concatenation
        // prints it as the text "null", giving for example "+null积分".
        String score = args == null ? null : args.getString("score");
        // Both values are read with getString, so a value stored under its key with any other type
        // comes back as null.
        String day = args == null ? null : args.getString("day");
        ((TextView) findViewById(R.id.tv_sign_score)).setText("+" + score + "积分");
        ((TextView) findViewById(R.id.tv_sign_day_num)).setText("已连续签到" + day + "天");
        findViewById(R.id.btn_sign_ok).setOnClickListener(v -> dismiss());
    }
}
