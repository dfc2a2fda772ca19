/*
 * A list item with no data of its own, reporting item type 1.
 */
package com.aliyun.apsara.alivclittlevideo.entity.download;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class DownloadShareEntity implements MultiItemEntity {


    @Override
    public int getItemType() {
        return 1;
    }


}
