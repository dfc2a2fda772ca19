/*
 * Reads whether the app may post notifications, and opens the system settings page where the user
 * can change that.
 */
package com.fenletia.common.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.NotificationManagerCompat;

public class NotificationUtil {

    /**
     * Whether this app may show notifications.
     */
    public static boolean isEnable(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /**
     * Opens this app's notification settings (its app details page before Android 8.0). Works
     * with an application context.
     */
    public static void jumpToSetNoticePage(Context context) {
        Intent intent;
        // Android 8.0 added a per-app notification settings action keyed by package name; older
        // versions only have the app details page, which takes a package: Uri.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        } else {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        }
        // A non-activity context can only start an activity in a new task, so this flag is
        // required.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
