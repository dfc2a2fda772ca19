package com.fenletia.common.widget.autolinktextview;

/**
 * Interface definition for callbacks to be invoked
 * when an AutoLinkTextView displays a text which matches
 * one of its auto link modes and that text is selected.
 *
 * @see AutoLinkMode
 */
public interface AutoLinkOnClickListener {
    /**
     * On text click callback which have AutoLinkMode and original text
     * When matched text is clicked, AutoLinkOnClickListener will call this method.
     *
     * @param autoLinkMode an AutoLinkMode object for the data type of matched text.
     * @param matchedText  original string of the matched text.
     */
    public void onAutoLinkTextClick(AutoLinkMode autoLinkMode, String matchedText);
}
