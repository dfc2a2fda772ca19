package com.fenletia.common.utils;

import android.app.AlertDialog;
import android.content.Context;

/**
 * Small notice dialogs.
 */
public class AlertDialogUtil {

    /**
     * The likes notice: title e.g. "\"name\"共获得", content e.g. "12个赞", one "确定" button.
     */
    public void showThumbsUpDialog(Context context, String title, String content) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(content)
                .setPositiveButton("确定", null)
                .show();
    }
}
