/*
 * Manages one QMUITipDialog at a time for a given Context: a loading dialog with a spinner and
 * optional text, or a plain or fail-icon message dialog. The dialog field is reused by
 * beginLoading and replaced by showText and showFail, so stopLoading hides and dismiss closes
 * whichever dialog was shown last.
 */
package com.fenletia.common.utils;

import android.content.Context;
import android.widget.TextView;

import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.fenletia.common.R;
import com.fenletia.common.views.LoadingView;

public class TipDialogUtil {
    private QMUITipDialog dialog;
    private Context mContext;

    public TipDialogUtil(Context context) {
        mContext = context;
    }

    /**
     * The loading dialog is built and its LoadingView started only when no dialog exists; later
     * calls just show the existing one and ignore text, and if showText or showFail ran since,
     * that message dialog is shown instead.
     */
    public void beginLoading(String text) {
        if (dialog == null) {
            dialog = new QMUITipDialog.CustomBuilder(mContext).setContent(R.layout.tipdialog_loading).create();
            LoadingView loadingView = dialog.findViewById(R.id.loadingView);
            loadingView.start();
            if (text != null) {
                TextView textViewTip = dialog.findViewById(R.id.tvLoadingText);
                textViewTip.setText(text);
            }
        }
        dialog.show();
    }

    /**
     * message is always shown in a newly built dialog. Any existing dialog, possibly the
     * loading one, is dismissed first.
     */
    public void showText(String message) {
        if (dialog != null) {
            dialog.dismiss();
        }
        dialog = new QMUITipDialog.Builder(mContext).setTipWord(message).create();
        dialog.show();
    }

    public void showFail(String message) {
        if (dialog != null) {
            dialog.dismiss();
        }
        dialog = new QMUITipDialog.Builder(mContext).setIconType(QMUITipDialog.Builder.ICON_TYPE_FAIL).setTipWord(message).create();
        dialog.show();
    }

    /**
     * hide() keeps the dialog object, so a later beginLoading can show it again without rebuilding
     * it.
     */
    public void stopLoading() {
        if (dialog != null) {
            dialog.hide();
        }
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
