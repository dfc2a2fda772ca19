package com.fenletia.common.widget.autolinktextview;

/**
 * The kinds of text an AutoLinkTextView can turn into links.
 */
public enum AutoLinkMode {
    MODE_HASHTAG,
    MODE_MENTION,
    MODE_URL,
    MODE_PHONE,
    MODE_EMAIL,
    MODE_CUSTOM
}
