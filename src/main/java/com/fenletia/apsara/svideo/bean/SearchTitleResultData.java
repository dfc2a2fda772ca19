/*
 * List row that carries a section title and a flag for whether a "more" link is shown. It reports
 * its own view type, so a multi-type adapter can place it among other rows.
 */
package com.fenletia.apsara.svideo.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class SearchTitleResultData implements MultiItemEntity {
    private String title;
    private boolean showMoreText;

    public SearchTitleResultData(String title, boolean showMoreText){
        this.title = title;
        this.showMoreText = showMoreText;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isShowMoreText() {
        return showMoreText;
    }

    public void setShowMoreText(boolean showMoreText) {
        this.showMoreText = showMoreText;
    }

    /**
     * Returns -1 as the view type, which differs from the 0 returned by SearchUserResultData, so
     * an adapter can tell title rows from user rows.
     */
    @Override
    public int getItemType() {
        return -1;
    }
}
