/*
 * Applies a fixed color scheme and six link-matching modes to an AutoLinkTextView and then gives
 * it the text; empty or null content leaves the view exactly as it was.
 */
package com.fenletia.common.widget.autolinktextview;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.fenletia.common.R;

public class AutoLinkHerfManager {
    public static void setContent(Context mContext, String content, AutoLinkTextView mTextView) {

        // Returns before any setter runs, so null or empty content neither clears the earlier text
        // nor changes the colors or modes.
        if (TextUtils.isEmpty(content)) {
            return;
        }
        Log.e("setContent", "setContent: " + content);
        // modify colors
        mTextView.setSelectedStateColor(ContextCompat.getColor(mContext, R.color.alivc_common_bg_black_alpha_60));
        // Hashtag, mention, phone and email share one color, and custom matches use a separate
        // link color; URL mode is enabled below but gets no color here.
        mTextView.setHashtagModeColor(ContextCompat.getColor(mContext, R.color.theme_button_color));
        mTextView.setMentionModeColor(ContextCompat.getColor(mContext, R.color.theme_button_color));
        mTextView.setPhoneModeColor(ContextCompat.getColor(mContext, R.color.theme_button_color));
        mTextView.setEmailModeColor(ContextCompat.getColor(mContext, R.color.theme_button_color));
        mTextView.setCustomModeColor(ContextCompat.getColor(mContext, R.color.link_color));

        // Add auto link modes which you want to get matched
        mTextView.addAutoLinkMode(
                AutoLinkMode.MODE_HASHTAG,
                AutoLinkMode.MODE_MENTION,
                AutoLinkMode.MODE_URL,
                AutoLinkMode.MODE_CUSTOM,
                AutoLinkMode.MODE_PHONE,
                AutoLinkMode.MODE_EMAIL
        );

        // display the text
        mTextView.setText(content);
    }
}
