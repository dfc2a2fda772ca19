/*
 * Holds one search-result row as fixed values: the constructor sets all ten fields once and the
 * getters only read them back. getItemType reports the list view type, so a multi-type adapter can
 * place these rows among other row kinds.
 */
package com.fenletia.apsara.svideo.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * One video or picture-post row in a search result list.
 */
public class SearchResourcesResultData implements MultiItemEntity {

    private long id;
    private String coverUrl;
    private String title;
    /**
     * A String, so any formatting of the count comes from whoever builds the row; nothing here
     * parses it.
     */
    private String readNum;
    private int typeId;
    private String posterUserName;
    private String posterUserImage;
    /**
     * Nothing checks the cover size; zero or negative values are stored as given.
     */
    private int coverWidth;
    private int coverHeight;
    private long posterId;

    public SearchResourcesResultData(long id, String coverUrl, String title, String readNum, int typeId, String posterUserName, String posterUserImage, int coverWidth, int coverHeight, long posterId) {
        this.id = id;
        this.coverUrl = coverUrl;
        this.title = title;
        this.readNum = readNum;
        this.typeId = typeId;
        this.posterUserName = posterUserName;
        this.posterUserImage = posterUserImage;
        this.coverWidth = coverWidth;
        this.coverHeight = coverHeight;
        this.posterId = posterId;
    }

    public long getId() {
        return id;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getReadNum() {
        return readNum;
    }

    public int getTypeId() {
        return typeId;
    }

    public String getPosterUserName() {
        return posterUserName;
    }

    public String getPosterUserImage() {
        return posterUserImage;
    }

    public int getCoverWidth() {
        return coverWidth;
    }

    public int getCoverHeight() {
        return coverHeight;
    }

    public long getPosterId() {
        return posterId;
    }

    @Override
    public int getItemType() {
        // Every row of this class reports view type 1, whatever typeId holds; typeId does not
        // choose the layout.
        return 1;
    }
}
