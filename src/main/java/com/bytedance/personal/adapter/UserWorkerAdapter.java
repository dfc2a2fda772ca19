/*
 * Shows a user's works as cover tiles, each with a status or count label and a video marker. The
 * cover URL is the base cover URL with the small-cover suffix appended, loaded with Glide using a
 * placeholder and a cross-fade. The review state decides the label: rejected and pending items
 * show text only. Published items show a count whose kind depends on whether the logged-in user
 * posted the item and on the typeId given at construction.
 */
package com.bytedance.personal.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.bytedance.personal.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenletia.common.entity.Material;
import com.fenletia.common.entity.User;
import com.fenletia.common.utils.TokenUtil;

public class UserWorkerAdapter extends BaseQuickAdapter<Material, BaseViewHolder> implements LoadMoreModule {
    private static final String TAG = UserWorkerAdapter.class.getSimpleName();

    /**
     * For the viewer's own works, 1 selects the view count and any other value selects thumbs-up.
     */
    private int typeId;
    private Context mContext;

    public UserWorkerAdapter(Context context, int typeClass) {
        super(R.layout.adapter_work_item);
        mContext = context;
        typeId = typeClass;
    }

    @Override
    protected void convert(BaseViewHolder helper, Material material) {
        ImageView ivCover = helper.findView(R.id.ivCover);
        ImageView ivTypeIcon = helper.findView(R.id.ivTypeIcon);
        TextView tvCount = helper.findView(R.id.tvCount);
        ImageView icVideoType = helper.findView(R.id.icVideoType);


        if (material != null) {

            // A null cover URL starts no load, and the view keeps whatever it showed before. When
            // the URL is present, getSize() must not be null.
            if (material.getCoverImageUrl() != null) {
                String url = material.getCoverImageUrl() + material.getSize().getCoverSmallUrl();

                RequestOptions options = new RequestOptions()
                        .placeholder(R.drawable.item_bg_color);

                // With cross-fade enabled, the placeholder fades out while the loaded image fades
                // in, instead of the image simply being drawn over it.
                DrawableCrossFadeFactory factory =
                        new DrawableCrossFadeFactory.Builder()
                                .setCrossFadeEnabled(true).build();

                Glide.with(mContext)
                        .load(url)
                        .transition(DrawableTransitionOptions.with(factory))
                        .apply(options)
                        .into(ivCover);
            }

            // State 1 shows "未通过审核" (not approved) and state 2 shows "审核中" (under review), both
            // without the count icon. Neither branch changes the visibility of tvCount itself.
            if (material.getState() == 1) {
                tvCount.setText("未通过审核");
                ivTypeIcon.setVisibility(View.GONE);
            }
            if (material.getState() == 2) {
                tvCount.setText("审核中");
                ivTypeIcon.setVisibility(View.GONE);
            }
            if (material.getState() == 3) {
                tvCount.setVisibility(View.VISIBLE);
                ivTypeIcon.setVisibility(View.VISIBLE);
                // The logged-in user is read on each bind, and a null user goes to the thumbs-up
                // branch. For example, the viewer's own work with typeId 1 shows the view count
                // with the play icon, while anyone else's work shows thumbs-up with the heart icon
                // whatever typeId is.
                User user = TokenUtil.getUserInfo(mContext);
                if (user != null && user.getId() == material.getPoster()) {
                    if (typeId == 1) {
                        tvCount.setText(material.getViewsNum());
                        ivTypeIcon.setImageResource(R.mipmap.ic_play_views);
                    } else {
                        tvCount.setText(String.valueOf(material.getThumbsUpNumber()));
                        ivTypeIcon.setImageResource(R.mipmap.ic_love);
                    }
                } else {
                    tvCount.setText(String.valueOf(material.getThumbsUpNumber()));
                    ivTypeIcon.setImageResource(R.mipmap.ic_love);
                }
            }

            // The video marker is shown only for material type 1 and hidden otherwise, which
            // resets recycled rows.
            if (material.getTypeId() == 1) {
                icVideoType.setVisibility(View.VISIBLE);
            } else {
                icVideoType.setVisibility(View.GONE);
            }
        }
    }
}
