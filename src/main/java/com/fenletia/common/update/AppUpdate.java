/*
 * Asks a remote endpoint for a newer app version through UpdateManager and, when one is reported,
 * shows a custom dialog instead of the library's prompt. check sets the static options, builds the
 * manager with this URL and hands the agent to createUpdateDialog. That method fills the title and
 * release notes from agent.getInfo() and starts the update when the update button is pressed. A
 * forced update hides the close box and makes the dialog non-cancelable, so only the update button
 * dismisses it.
 */
package com.fenletia.common.update;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.aliyun.svideo.common.utils.DensityUtils;
import com.aliyun.svideo.common.utils.ScreenUtils;
import com.fenletia.common.R;

import ezy.boost.update.DefaultPromptClickListener;
import ezy.boost.update.IUpdateAgent;
import ezy.boost.update.IUpdatePrompter;
import ezy.boost.update.UpdateManager;

public class AppUpdate {
    private static final String TAG = AppUpdate.class.getSimpleName();

    // 检测跟新的地址
    String mCheckUrl = "https://www.app.example/user/api/update/v1/getEdition";

    public void check(final Context context) {
        Log.w(TAG, "check: " + mCheckUrl);
        // These static settings are made before create, so they are in place when the manager is
        // built.
        UpdateManager.setDebuggable(true);
        UpdateManager.setWifiOnly(false);
        UpdateManager.create(context).setUrl(mCheckUrl).setPrompter(new IUpdatePrompter() {
            @Override
            public void prompt(IUpdateAgent agent) {
                createUpdateDialog(context, agent);
            }
        }).check();

    }

    /**
     * 自定义 跟新的对话框界面
     * @param context
     * @param agent
     */
    protected void createUpdateDialog(final Context context, final IUpdateAgent agent) {
        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        final View view = View.inflate(context, R.layout.app_update_dialog, null);

        view.findViewById(R.id.updateBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before agent.update() runs, so it is gone when the
                // update starts.
                dialog.dismiss();
                agent.update();
            }
        });
        final View closeBox = view.findViewById(R.id.closeBox);
        closeBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        ((TextView) view.findViewById(R.id.updateContentTextView)).setText(agent.getInfo().updateContent);
        ((TextView) view.findViewById(R.id.updateTitleTextView)).setText("升级到新版本 " + agent.getInfo().versionName);

        if (agent.getInfo().isForce) {
            closeBox.setVisibility(View.GONE);
        } else {
            closeBox.setVisibility(View.VISIBLE);
        }

        boolean autoInstall = true;
        new DefaultPromptClickListener(agent, autoInstall);

        // show() runs before setContentView because AlertDialog installs its own content when
        // first shown, and that would replace a view set earlier.
        dialog.show();
        dialog.setCancelable(!agent.getInfo().isForce);
        Window window = dialog.getWindow();
        window.setContentView(view);
        // An empty BitmapDrawable draws nothing, so only the inflated layout's own background is
        // visible.
        window.setBackgroundDrawable(new BitmapDrawable());

        WindowManager.LayoutParams lp = window.getAttributes();
        // The width is the screen width less 120dp converted to pixels, and the height follows the
        // content.
        lp.width = ScreenUtils.getWidth(context) - DensityUtils.dip2px(context, 120.0f);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }
}
