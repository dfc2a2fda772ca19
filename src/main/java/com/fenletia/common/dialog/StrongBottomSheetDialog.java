package com.fenletia.common.dialog;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * The bottom sheet dialog of the download sheet. The caller sets the peek height and keeps the
 * sheet from hiding through its BottomSheetBehavior.
 */
public class StrongBottomSheetDialog extends BottomSheetDialog {

    public StrongBottomSheetDialog(@NonNull Context context, int theme) {
        super(context, theme);
    }
}
