package com.bytedance.personal;

/**
 * The binding variable ids of this part's layouts. They are the same as com.chad.library.BR's,
 * whose constants this class inherits.
 */
public class BR extends com.chad.library.BR {
}
