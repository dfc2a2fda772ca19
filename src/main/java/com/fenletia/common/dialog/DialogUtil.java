package com.fenletia.common.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenletia.common.R;

/**
 * The common dialogs: a confirm tip, a loading indicator and a list of choices.
 */
public class DialogUtil {

    public interface SimpleCallback {
        /**
         * Confirm was tapped. The dialog stays open; the callback dismisses it when done.
         * content is the text the dialog showed.
         */
        void onConfirmClick(Dialog dialog, String content);
    }

    public interface StringArrayDialogCallback {
        /**
         * text is the choice's text and resId the string resource it came from.
         */
        void onItemClick(String text, int resId);
    }

    /**
     * Shows a centred tip with title, content, "取消" (dismisses) and the confirm button.
     */
    public static void showCommonTipDialog(Context context, String title, String content, String confirmText,
                                           SimpleCallback callback) {
        Dialog dialog = new Dialog(context, R.style.DialogUtilDialog);
        dialog.setContentView(R.layout.dialog_common_tip);
        ((TextView) dialog.findViewById(R.id.tip_title)).setText(title);
        ((TextView) dialog.findViewById(R.id.tip_content)).setText(content);
        TextView confirm = dialog.findViewById(R.id.tip_confirm);
        confirm.setText(confirmText);
        dialog.findViewById(R.id.tip_cancel).setOnClickListener(v -> dialog.dismiss());
        confirm.setOnClickListener(v -> {
            if (callback != null) {
                callback.onConfirmClick(dialog, content);
            }
        });
        dialog.show();
    }

    /**
     * A loading dialog with the text under a spinner, not cancelable; the caller shows and
     * dismisses it.
     */
    public static Dialog loadingDialog(Context context, String text) {
        Dialog dialog = new Dialog(context, R.style.DialogUtilDialog);
        dialog.setContentView(R.layout.dialog_loading_tip);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        ((TextView) dialog.findViewById(R.id.loading_text)).setText(text);
        return dialog;
    }

    /**
     * Shows the strings at the bottom of the screen with a cancel row. A tap dismisses the dialog
     * and reports the choice.
     */
    public static void showStringArrayDialog(Context context, Integer[] array, StringArrayDialogCallback callback) {
        Dialog dialog = new Dialog(context, R.style.DialogUtilDialog);
        dialog.setContentView(R.layout.dialog_string_array);
        LinearLayout items = dialog.findViewById(R.id.string_array_items);
        int height = (int) (50 * context.getResources().getDisplayMetrics().density);
        for (Integer resId : array) {
            TextView item = new TextView(context);
            String text = context.getString(resId);
            item.setText(text);
            item.setGravity(Gravity.CENTER);
            item.setTextSize(16);
            item.setTextColor(context.getResources().getColor(R.color.dialog_util_text));
            item.setOnClickListener(v -> {
                dialog.dismiss();
                if (callback != null) {
                    callback.onItemClick(text, resId);
                }
            });
            items.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        }
        dialog.findViewById(R.id.string_array_cancel).setOnClickListener(v -> dialog.dismiss());
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
        dialog.show();
    }

    /**
     * showStringArrayDialog for an activity that may be finishing: nothing is shown once the
     * activity is finishing or destroyed.
     */
    public static void showStringArrayDialogFinishAc(Activity activity, Integer[] array, StringArrayDialogCallback callback) {
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        showStringArrayDialog(activity, array, callback);
    }
}
