/*
 * Builds a SpannableString on each setText: for every added mode, in the order added, that mode's
 * regex is run over the text, and each match gets a TouchableSpan in the mode's colour whose click
 * reports the mode and the matched string to the listener. Colours and the custom regex are read
 * only when setText runs, so changing them afterwards affects the next setText, not the text
 * already shown. With no modes, or empty text, the text is set unchanged and this class installs
 * no movement method.
 */
package com.fenletia.common.widget.autolinktextview;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Patterns;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * TextView that turns hashtags, mentions, URLs, phone numbers and mail addresses in its text into
 * coloured links, for the modes added with addAutoLinkMode. Modes must be added before setText.
 */
public class AutoLinkTextView extends AppCompatTextView {

    /**
     * Matches the sign followed by letters from any script, digits and underscores; e.g. in "hi
     * #java_8!" the match is "#java_8", stopping at "!".
     */
    private static final Pattern HASHTAG_PATTERN = Pattern.compile("#[\\p{L}0-9_]+");
    private static final Pattern MENTION_PATTERN = Pattern.compile("@[\\p{L}0-9_]+");

    /**
     * Kept in insertion order without duplicates; that order decides the order in which spans are
     * added.
     */
    private List<AutoLinkMode> autoLinkModes = new ArrayList<>();
    private AutoLinkOnClickListener autoLinkOnClickListener;

    private int hashtagModeColor;
    private int mentionModeColor;
    private int urlModeColor;
    private int phoneModeColor;
    private int emailModeColor;
    private int customModeColor;
    private String customRegex;
    /**
     * Colour any link takes while pressed, shared by all modes.
     */
    private int selectedStateColor;

    public AutoLinkTextView(Context context) {
        super(context);
        init();
    }

    public AutoLinkTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AutoLinkTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Runs after the superclass constructor, so getLinkTextColors already reflects the view's
     * attributes; Color.BLUE is used when no link colours are set.
     */
    private void init() {
        // Every mode starts in the theme's link colour until a setter changes it.
        int linkColor = getLinkTextColors() != null ? getLinkTextColors().getDefaultColor() : Color.BLUE;
        hashtagModeColor = linkColor;
        mentionModeColor = linkColor;
        urlModeColor = linkColor;
        phoneModeColor = linkColor;
        emailModeColor = linkColor;
        customModeColor = linkColor;
        selectedStateColor = linkColor;
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // TextView's constructor calls this before the fields exist, so autoLinkModes can be null.
        if (TextUtils.isEmpty(text) || autoLinkModes == null || autoLinkModes.isEmpty()) {
            super.setText(text, type);
            return;
        }
        // Each mode scans the original text on its own, so matches of different modes can overlap
        // (a URL holding "@team", for instance), and both spans are kept.
        SpannableString spannableString = new SpannableString(text);
        for (final AutoLinkMode mode : autoLinkModes) {
            Pattern pattern = getPattern(mode);
            if (pattern == null) {
                continue;
            }
            Matcher matcher = pattern.matcher(text);
            while (matcher.find()) {
                // Captured per match, so each span reports its own text, e.g. "@team" rather than
                // the last match found.
                final String matchedText = matcher.group();
                // Mode and pressed colours are copied into the span here, which is why later
                // colour setters do not repaint existing links.
                TouchableSpan span = new TouchableSpan(getModeColor(mode), selectedStateColor) {
                    @Override
                    public void onClick(View widget) {
                        if (autoLinkOnClickListener != null) {
                            autoLinkOnClickListener.onAutoLinkTextClick(mode, matchedText);
                        }
                    }
                };
                // EXCLUSIVE_EXCLUSIVE keeps the span from growing if text is later inserted at its
                // edges.
                spannableString.setSpan(span, matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        // The pressed link shows in the selected-state colour, not under the selection highlight.
        setHighlightColor(Color.TRANSPARENT);
        // A ClickableSpan gets no clicks in a TextView without a movement method, so one is
        // installed whenever links were built.
        setMovementMethod(new LinkTouchMovementMethod());
        super.setText(spannableString, type);
    }

    /**
     * MODE_CUSTOM matches the pattern given to setCustomRegex, and nothing without one.
     */
    private Pattern getPattern(AutoLinkMode mode) {
        switch (mode) {
            case MODE_HASHTAG:
                return HASHTAG_PATTERN;
            case MODE_MENTION:
                return MENTION_PATTERN;
            case MODE_URL:
                return Patterns.WEB_URL;
            case MODE_PHONE:
                return Patterns.PHONE;
            case MODE_EMAIL:
                return Patterns.EMAIL_ADDRESS;
            case MODE_CUSTOM:
                // Compiled again on every setText; an invalid regex makes Pattern.compile throw
                // PatternSyntaxException out of setText.
                return customRegex == null ? null : Pattern.compile(customRegex);
            default:
                return null;
        }
    }

    private int getModeColor(AutoLinkMode mode) {
        switch (mode) {
            case MODE_HASHTAG:
                return hashtagModeColor;
            case MODE_MENTION:
                return mentionModeColor;
            case MODE_URL:
                return urlModeColor;
            case MODE_PHONE:
                return phoneModeColor;
            case MODE_EMAIL:
                return emailModeColor;
            default:
                // MODE_CUSTOM, and any mode not listed above, uses the custom colour.
                return customModeColor;
        }
    }

    /**
     * A mode already added is not added twice, since callers add the modes before every setText.
     */
    public void addAutoLinkMode(AutoLinkMode... autoLinkModes) {
        for (AutoLinkMode mode : autoLinkModes) {
            if (!this.autoLinkModes.contains(mode)) {
                this.autoLinkModes.add(mode);
            }
        }
    }

    /**
     * Called with the mode and the matched text when a link is tapped.
     */
    public void setAutoLinkOnClickListener(AutoLinkOnClickListener autoLinkOnClickListener) {
        this.autoLinkOnClickListener = autoLinkOnClickListener;
    }

    public void setHashtagModeColor(int hashtagModeColor) {
        this.hashtagModeColor = hashtagModeColor;
    }

    public void setMentionModeColor(int mentionModeColor) {
        this.mentionModeColor = mentionModeColor;
    }

    public void setPhoneModeColor(int phoneModeColor) {
        this.phoneModeColor = phoneModeColor;
    }

    public void setEmailModeColor(int emailModeColor) {
        this.emailModeColor = emailModeColor;
    }

    /**
     * Takes effect at the next setText; with null, MODE_CUSTOM adds no spans.
     */
    public void setCustomRegex(String regex) {
        this.customRegex = regex;
    }

    public void setCustomModeColor(int customModeColor) {
        this.customModeColor = customModeColor;
    }

    public void setSelectedStateColor(int selectedStateColor) {
        this.selectedStateColor = selectedStateColor;
    }
}
