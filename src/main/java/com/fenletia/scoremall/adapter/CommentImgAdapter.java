/*
 * Shows one comment image per row by passing its URL and image view to GlideUtil.display, and
 * hides the video marker unless the item reports a video.
 */
package com.fenletia.scoremall.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenletia.common.utils.GlideUtil;
import com.fenletia.scoremall.R;
import com.fenletia.scoremall.entity.resp.CommentImgBean;

public class CommentImgAdapter extends BaseQuickAdapter<CommentImgBean, BaseViewHolder> {
    public CommentImgAdapter() {
        super(R.layout.item_img);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommentImgBean item) {
        // setGone hides the marker when its flag is true, so hasVideo false leaves it gone.
        helper.setGone(R.id.img_video, !item.isHasVideo());
        GlideUtil.display(getContext(), item.getImgUrl(), (ImageView) helper.getView(R.id.img));
    }
}
