package com.aliyun.svideo.recorder.entity.other;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A picture or video of the recorder's picker and of the picture publish screen: the common
 * picker item (read from its fastjson array) plus its size and whether the picture is already on the
 * server (a draft's picture). Row type 1 in the publish screen's list. Two items are equal when they
 * name the same file.
 */
public class LocalMediaItem extends com.fenletia.common.entity.LocalMediaItem implements MultiItemEntity {

    private boolean server;
    private int width;
    private int height;

    public boolean isServer() {
        return server;
    }

    public void setServer(boolean server) {
        this.server = server;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    @Override
    public int getItemType() {
        return 1;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof LocalMediaItem)) {
            return false;
        }
        String path = getPath();
        return path != null && path.equals(((LocalMediaItem) o).getPath());
    }

    @Override
    public int hashCode() {
        return getPath() == null ? 0 : getPath().hashCode();
    }
}
