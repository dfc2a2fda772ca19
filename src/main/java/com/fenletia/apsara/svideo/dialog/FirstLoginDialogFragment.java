/*
 * Builds a plain welcome alert with a title, a message and one button; the button has no listener,
 * so a tap only closes the dialog.
 */
package com.fenletia.apsara.svideo.dialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

/**
 * Welcome shown once, after a user's first sign-in.
 */
public class FirstLoginDialogFragment extends DialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // requireContext throws if the fragment is not attached, so the dialog is built only while
        // it is.
        return new AlertDialog.Builder(requireContext())
                .setTitle("欢迎加入")
                .setMessage("发布你和宠物的第一条视频，认识更多爱宠的朋友吧！")
                .setPositiveButton("知道了", null)
                .create();
    }
}
