/*
 * A single static helper that builds a whitespace-dropping InputFilter and appends it to the
 * field's filters.
 */
package com.fenletia.common.utils;

import android.text.InputFilter;
import android.widget.EditText;

public class EditTextUtil {

    /**
     * Keeps spaces and line breaks out of the field, typed or pasted; other filters stay.
     */
    public static void setEditTextInputSpace(EditText editText) {
        InputFilter noSpace = (source, start, end, dest, dstart, dend) -> {
            StringBuilder sb = new StringBuilder();
            for (int i = start; i < end; i++) {
                char c = source.charAt(i);
                if (!Character.isWhitespace(c)) {
                    sb.append(c);
                }
            }
            // Returning null keeps the input as given, and a string replaces it; pasting "a b\n"
            // inserts "ab". Tabs are dropped too.
            return sb.length() == end - start ? null : sb.toString();
        };
        InputFilter[] old = editText.getFilters();
        // A new, longer array is built holding the old filters, so the new filter runs last.
        InputFilter[] filters = new InputFilter[old.length + 1];
        System.arraycopy(old, 0, filters, 0, old.length);
        filters[old.length] = noSpace;
        editText.setFilters(filters);
    }
}
