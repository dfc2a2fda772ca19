/*
 * setTextFromHtml parses the HTML through fromHtml, which picks the Html.fromHtml overload for the
 * running API level. The first parse runs on the calling thread with no image getter. Only if the
 * markup contains "<img" is it parsed again on a new thread, where the getter blocks on Glide for
 * each picture. That result goes back through runOnUiThread and is dropped if the activity is
 * finishing.
 */
package com.fenletia.common.utils;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.widget.TextView;

import com.bumptech.glide.Glide;

/**
 * Shows HTML in a TextView, pictures included. The text is shown at once without pictures; the
 * pictures are then fetched with Glide on a worker thread and the text is set again with them,
 * each scaled to the view's width.
 */
public class HtmlFromUtils {
    private static final String TAG = "HtmlFromUtils";

    public static void setTextFromHtml(Activity activity, TextView textView, String html) {
        // No ImageGetter is passed here, so the pictures are left out of this first text.
        textView.setText(fromHtml(html, null));
        if (!html.contains("<img")) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Spanned spanned = fromHtml(html, new Html.ImageGetter() {
                    @Override
                    public Drawable getDrawable(String source) {
                        try {
                            // submit().get() blocks until the picture is loaded, which is why this
                            // parse runs on its own thread. The load uses the application context,
                            // not the activity.
                            Drawable drawable = Glide.with(activity.getApplicationContext()).load(source).submit().get();
                            int width = textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight();
                            // The width is 0 or less before the view is laid out; the picture then
                            // keeps its own size.
                            if (width <= 0 || drawable.getIntrinsicWidth() <= 0) {
                                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                            } else {
                                // Scaled to the content width with its aspect kept; for example, a
                                // 300x200 picture in a 900 px wide area becomes 900x600.
                                drawable.setBounds(0, 0, width, drawable.getIntrinsicHeight() * width / drawable.getIntrinsicWidth());
                            }
                            return drawable;
                        } catch (Exception e) {
                            Log.e(TAG, "getDrawable: " + source + " " + e.getMessage());
                            // Returning null makes Html use its default image for that tag.
                            return null;
                        }
                    }
                });
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The thread can finish after the activity has started closing; in that
                        // case the text is not set.
                        if (!activity.isFinishing()) {
                            textView.setText(spanned);
                        }
                    }
                });
            }
        }).start();
    }

    private static Spanned fromHtml(String html, Html.ImageGetter imageGetter) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY, imageGetter, null);
        }
        return Html.fromHtml(html, imageGetter, null);
    }
}
