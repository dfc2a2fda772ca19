/*
 * Tracks the TouchableSpan a finger went down on, marks it pressed and selects its text range, and
 * clears both when the finger slides off it or the gesture ends. The inherited link handling runs
 * first on every event, and its result is what onTouchEvent returns. The pressedSpan field carries
 * the span from the down event to later events of the same gesture. An up event that the inherited
 * handling did not consume is passed to the parent as a click.
 */
package com.fenletia.common.widget.autolinktextview;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

class LinkTouchMovementMethod extends LinkMovementMethod {
    private TouchableSpan pressedSpan;

    @Override
    public boolean onTouchEvent(TextView textView, Spannable spannable, MotionEvent event) {
        boolean result = false;
        int action = event.getAction();
        result = super.onTouchEvent(textView, spannable, event);
        if (action == MotionEvent.ACTION_DOWN) {
            pressedSpan = getPressedSpan(textView, spannable, event);
            //noinspection ConstantConditions
            if (pressedSpan != null) {
                pressedSpan.setPressed(true);
                Selection.setSelection(spannable, spannable.getSpanStart(pressedSpan),
                        spannable.getSpanEnd(pressedSpan));
            }
        } else if (action == MotionEvent.ACTION_MOVE) {
            TouchableSpan touchedSpan = getPressedSpan(textView, spannable, event);
            //noinspection ConstantConditions
            if (pressedSpan != null && touchedSpan != pressedSpan) {
                pressedSpan.setPressed(false);
                pressedSpan = null;
                Selection.removeSelection(spannable);
            }
        } else {
            // Up, cancel and any other action end the press, and the text view is made
            // non-clickable if a span had been pressed.
            if (pressedSpan != null) {
                pressedSpan.setPressed(false);
                textView.setClickable(false);
            }
            pressedSpan = null;
            Selection.removeSelection(spannable);
            if (!result && event.getAction() == MotionEvent.ACTION_UP) {
                ViewParent viewParent = textView.getParent();
                if (viewParent instanceof ViewGroup) {
                    ((ViewGroup) viewParent).performClick();
                }
            }
        }
        return result;
    }

    /**
     * Turns the touch point into a character offset by subtracting padding and adding scroll, then
     * finding the line at y and the offset nearest x; returns the first TouchableSpan covering
     * that offset, or null.
     */
    private TouchableSpan getPressedSpan(TextView textView, Spannable spannable, MotionEvent motionEvent) {
        int x = (int) motionEvent.getX();
        int y = (int) motionEvent.getY();

        x -= textView.getTotalPaddingLeft();
        y -= textView.getTotalPaddingTop();

        x += textView.getScrollX();
        y += textView.getScrollY();

        Layout layout = textView.getLayout();
        int line = layout.getLineForVertical(y);
        int off = layout.getOffsetForHorizontal(line, x);

        TouchableSpan[] spans = spannable.getSpans(off, off, TouchableSpan.class);
        return spans.length > 0 ? spans[0] : null;
    }
}
