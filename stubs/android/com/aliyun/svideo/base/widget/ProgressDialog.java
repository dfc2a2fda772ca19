// Stand-in for the Aliyun demo's ProgressDialog: the platform progress dialog.
package com.aliyun.svideo.base.widget;

import android.content.Context;

/**
 * A platform progress dialog plus one show(title, message) helper.
 */
public class ProgressDialog extends android.app.ProgressDialog {

    public ProgressDialog(Context context) {
        super(context);
    }

    public static ProgressDialog show(Context context, CharSequence title, CharSequence message) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setTitle(title);
        dialog.setMessage(message);
        dialog.show();
        return dialog;
    }
}
