/*
 * Binds product comments into a list with several row types, each row layout chosen by the type
 * value the bean reports and mapped to a layout in the constructor. Every row shows the user name,
 * text, time, avatar and star rating. Rows that are not in append mode and have media also get a
 * nested three-column grid backed by a CommentImgAdapter. Its tiles come from the comma-separated
 * picture string, with a video tile put first when both a video URL and a cover exist. One click
 * listener, built once during construction, is shared by every nested grid and opens either an
 * image preview dialog or a video activity.
 */
package com.fenletia.scoremall.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenletia.common.utils.GlideUtil;
import com.fenletia.scoremall.R;
import com.fenletia.scoremall.dialog.ImagePreviewDialog;
import com.fenletia.scoremall.entity.resp.CommentImgBean;
import com.fenletia.scoremall.entity.resp.GoodsCommentBean2;
import com.fenletia.scoremall.utils.ItemDecoration;
import com.fenletia.transfer.widgets.NineGridLayout2;
import com.fenletia.transfer.widgets.StarCountView;

import java.util.ArrayList;
import java.util.List;

public class GoodsCommentAdapter extends BaseMultiItemQuickAdapter<GoodsCommentBean2, BaseViewHolder> implements LoadMoreModule {
    /**
     * View-type codes registered against the comment layouts below; a bean must report one of
     * these values to get a layout.
     */
    private static final int TYPE_0_0_0 = 0;
    private static final int TYPE_0_1_0 = 2;
    private static final int TYPE_0_1_1 = 3;

    private static final int TYPE_1_0_0 = 4;
    private static final int TYPE_1_1_0 = 5;
    private static final int TYPE_1_1_1 = 6;

    /**
     * Built once in init and attached to every nested grid adapter; the handler reads the clicked
     * grid's own data, so one instance serves all rows.
     */
    private OnItemClickListener mOnItemClickListener;
    private NineGridLayout2.ActionListener mNineGridListener;

    public GoodsCommentAdapter(List<GoodsCommentBean2> list) {
        super(list);
        addItemType(TYPE_0_0_0, R.layout.item_goods_comment_000);
        addItemType(TYPE_0_1_0, R.layout.item_goods_comment_010);
        addItemType(TYPE_0_1_1, R.layout.item_goods_comment_011);

        addItemType(TYPE_1_0_0, R.layout.item_goods_comment_100);
        addItemType(TYPE_1_1_0, R.layout.item_goods_comment_110);
        addItemType(TYPE_1_1_1, R.layout.item_goods_comment_111);

        // Must run in the constructor so the shared listener exists before any row is bound and
        // attached to a grid.
        init();
    }

    private void init() {
        {
            // Shared click handler for every comment's media grid; it reacts only to
            // CommentImgBean rows and opens a preview or video based on whether the grid's first
            // row is a video.
            mOnItemClickListener = (adapter, view, position) -> {
                if (adapter.getData().get(position) instanceof CommentImgBean) {
                    // Only index 0 is checked because showDifItems inserts the video bean at the
                    // front and nowhere else; an empty video URL there means every tile is an
                    // image.
                    if (TextUtils.isEmpty(((CommentImgBean) adapter.getData().get(0)).getVideoUrl())) {
                        ImagePreviewDialog imagePreviewDialog = new ImagePreviewDialog();
                        // With no video, the grid size is the image count and the clicked position
                        // is the start index: four images with the third tapped gives count 4 and
                        // start 2, and the dialog's indices map one-to-one onto the grid data.
                        imagePreviewDialog.setImageInfo(adapter.getData().size(), position, false, new ImagePreviewDialog.ActionListener() {
                            @Override
                            public void loadImage(ImageView imageView, int position) {
                                GlideUtil.display(getContext(), ((CommentImgBean) adapter.getData().get(position)).getImgUrl(), imageView);
                            }

                            @Override
                            public String getImageUrl(int position) {
                                return ((CommentImgBean) adapter.getData().get(position)).getImgUrl();
                            }

                            @Override
                            public void onDeleteClick(int position) {

                            }
                        });
                        // Requires the adapter's context to be an AppCompatActivity; any other
                        // context makes this cast throw.
                        imagePreviewDialog.show(((AppCompatActivity) getContext()).getSupportFragmentManager(), "ImagePreviewDialog");
                    } else {
                        // Position 0 is the video tile, so tapping it plays the video instead of
                        // previewing images.
                        if (position == 0) {
                            Intent intent = new Intent();
                            // The target activity is named by a string and resolved at run time,
                            // and the video URL is passed under the "videoUrl" extra.
                            intent.setClassName(getContext(), "com.fenletia.petcard.activity.VideoActivity");
                            intent.putExtra("videoUrl", ((CommentImgBean) adapter.getData().get(position)).getVideoUrl());
                            getContext().startActivity(intent);
                        } else {
                            // The first item is the video, so image indices are shifted by one
                            ImagePreviewDialog imagePreviewDialog = new ImagePreviewDialog();
                            // Example: a video plus three images gives a grid of size 4; tapping
                            // position 2 opens the preview with count 3 starting at index 1, and
                            // the dialog's index 1 reads grid item 2.
                            imagePreviewDialog.setImageInfo(adapter.getData().size() - 1, position - 1, false, new ImagePreviewDialog.ActionListener() {
                                @Override
                                public void loadImage(ImageView imageView, int position) {
                                    GlideUtil.display(getContext(), ((CommentImgBean) adapter.getData().get(position + 1)).getImgUrl(), imageView);
                                }

                                @Override
                                public String getImageUrl(int position) {
                                    return ((CommentImgBean) adapter.getData().get(position + 1)).getImgUrl();
                                }

                                @Override
                                public void onDeleteClick(int position) {

                                }
                            });
                            imagePreviewDialog.show(((AppCompatActivity) getContext()).getSupportFragmentManager(), "ImagePreviewDialog");
                        }
                    }
                }
            };
        }
    }

    @Override
    protected void convert(BaseViewHolder holder, GoodsCommentBean2 item) {
        // These common fields are set for every row type, so each registered layout needs name,
        // content, date_time, avatar and star views.
        holder.setText(R.id.name, item.getUserName())
                .setText(R.id.content, item.getContent())
                .setText(R.id.date_time, item.getCreateTime());

        GlideUtil.display(getContext(), item.getUserThumbUrl(), holder.getView(R.id.avatar));
        ((StarCountView) holder.getView(R.id.star)).setFillCount(item.getStar());

        showDifItems(holder, item);
    }

    private void showDifItems(BaseViewHolder holder, GoodsCommentBean2 item) {
        // The grid is built only when the append flag is off and the bean reports images or video;
        // otherwise the row's grid view is left as it was.
        if (!item.ismShowAppend()) {
            if (item.hasImgOrVideo()) {
                //显示 九宫格
                RecyclerView rvImg = holder.getView(R.id.rv_video_and_img);
                // A recycled row keeps its RecyclerView, so the three-column layout manager is set
                // again on every bind.
                rvImg.setLayoutManager(new GridLayoutManager(getContext(), 3));
                ItemDecoration itemDecoration = new ItemDecoration(getContext(), 0, 2, 2);
                itemDecoration.setOnlySetItemOffsetsButNoDraw(true);
                // The count check stops a recycled grid from stacking another spacing decoration
                // on each bind; the decoration built above is dropped when one is already present.
                if (rvImg.getItemDecorationCount() == 0) {
                    rvImg.addItemDecoration(itemDecoration);
                }

                List<CommentImgBean> imgList = new ArrayList<>();
                if (!TextUtils.isEmpty(item.getPics())) {
                    // Each comma-separated piece becomes an image tile with an empty video URL, so
                    // "a.jpg,b.jpg" gives two tiles; an empty pics string gives none.
                    String[] images = item.getPics().split(",");
                    for (String url : images) {
                        imgList.add(new CommentImgBean(false, url, ""));
                    }
                }

                // A new nested adapter is created on each bind and replaces whatever adapter the
                // recycled grid had.
                CommentImgAdapter commentImgAdapter = new CommentImgAdapter();
                rvImg.setAdapter(commentImgAdapter);
                if (!TextUtils.isEmpty(item.getVideo()) && !TextUtils.isEmpty(item.getVideoCover())) {
                    // The video tile uses the cover as its image and is inserted at index 0, which
                    // the click handler relies on to tell video from images.
                    imgList.add(0, new CommentImgBean(true, item.getVideoCover(), item.getVideo()));
                }
                commentImgAdapter.setNewInstance(imgList);
                commentImgAdapter.setOnItemClickListener(mOnItemClickListener);
            }
        }
    }
}
