package com.bytedance.personal.view;

/**
 * The load-more footer of this part's lists: the common one (loading, complete, end, fail).
 */
public class CustomLoadMoreView extends com.fenletia.common.views.CustomLoadMoreView {
}
