/*
 * Loads one image-text work by its id through TextImageViewModel and fills the screen when the
 * detail arrives. Until then detail is null, and like, share and the avatar tap do nothing. Like
 * and delete requests go through two view models, and their answers come back through the LiveData
 * observers attached in initViewModel, which must run before the first load because it creates the
 * view models. isRequest is raised before each like or delete request and lowered by its observer,
 * so a like tap while a request is pending is dropped. A successful like or delete is posted on
 * LiveEventBus with the work id, so other screens can update.
 */
package com.bytedance.imagetext.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.aliyun.svideo.common.utils.ToastUtils;
import com.bumptech.glide.Glide;
import com.bytedance.imagetext.R;
import com.bytedance.imagetext.adapter.ShareMediaAdapter;
import com.bytedance.imagetext.entity.req.REQMaterialDeleteEntity;
import com.bytedance.imagetext.entity.req.REQTextImageEntity;
import com.bytedance.imagetext.entity.resp.RESPTextImageEntity;
import com.bytedance.imagetext.utils.ShareDialogUtil;
import com.bytedance.imagetext.viewmodel.TextImageViewModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenletia.common.activity.MyBaseActivity;
import com.fenletia.common.entity.User;
import com.fenletia.common.entity.req.REQMaterialBehaviorEntity;
import com.fenletia.common.entity.req.REQReportSubmitEntity;
import com.fenletia.common.entity.resp.RESPMaterialBehaviorEntity;
import com.fenletia.common.http.FFResponse;
import com.fenletia.common.utils.ShareUtil;
import com.fenletia.common.utils.TokenUtil;
import com.fenletia.common.viewmodel.MaterialCommentViewModel;
import com.google.gson.Gson;
import com.hfy.imageloader.ImageLoader;
import com.jeremyliao.liveeventbus.LiveEventBus;

/**
 * One image-text work (extra / route param "id"): its pictures, title, text and author; like,
 * share (WeChat, Moments, copy link, report) and, for the author, delete.
 */
@Route(path = "/images/detail")
public class ImageTextDetailActivity extends MyBaseActivity {

    private static final String TAG = "ImageTextDetailActivity";

    /**
     * Taken from the Intent extra "id"; 0 when the extra is missing.
     */
    private long id;
    /**
     * Set only from a successful detail response. The like observer, share and showThumbsUp read
     * it without checking for null, so they rely on the guards in thumbsUp and share.
     */
    private RESPTextImageEntity detail;

    private ImageView ivAvatar;
    private TextView tvUserName;
    private TextView tvTitle;
    private TextView tvContent;
    private TextView tvPlace;
    private ImageView ivThumbsUp;
    private TextView tvThumbsUp;
    private View deleteBtn;
    private BaseQuickAdapter<RESPTextImageEntity.MaterialImage, BaseViewHolder> imageAdapter;

    private TextImageViewModel textImageViewModel;
    private MaterialCommentViewModel commentViewModel;
    private ShareDialogUtil shareDialogUtil;
    /**
     * True while a like or delete request is pending; only thumbsUp checks it.
     */
    private boolean isRequest = false;

    @Override
    public int getContentViewId() {
        return R.layout.activity_image_text_detail;
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        id = getIntent().getLongExtra("id", 0);

        ivAvatar = findViewById(R.id.ivAvatar);
        tvUserName = findViewById(R.id.tvUserName);
        tvTitle = findViewById(R.id.tvTitle);
        tvContent = findViewById(R.id.tvContent);
        tvPlace = findViewById(R.id.tvPlace);
        ivThumbsUp = findViewById(R.id.ivThumbsUp);
        tvThumbsUp = findViewById(R.id.tvThumbsUp);
        deleteBtn = findViewById(R.id.deleteBtn);

        RecyclerView rvImages = findViewById(R.id.rvImages);
        rvImages.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // Pictures scroll in one horizontal row, one item per MaterialImage, each loaded from its
        // URL with Glide.
        imageAdapter = new BaseQuickAdapter<RESPTextImageEntity.MaterialImage, BaseViewHolder>(R.layout.adapter_image_text_detail_item) {
            @Override
            protected void convert(BaseViewHolder holder, RESPTextImageEntity.MaterialImage image) {
                Glide.with(getContext()).load(image.getMaterialImage()).into((ImageView) holder.getView(R.id.ivImage));
            }
        };
        rvImages.setAdapter(imageAdapter);

        findViewById(R.id.navBack).setOnClickListener(v -> finish());
        findViewById(R.id.thumbsUpBox).setOnClickListener(v -> thumbsUp());
        findViewById(R.id.shareBtn).setOnClickListener(v -> share());
        // Only the author sees this button (see showDetail). The answer arrives in the delete
        // observer, which lowers isRequest again.
        deleteBtn.setOnClickListener(v -> {
            isRequest = true;
            textImageViewModel.deleteTextImage(new REQMaterialDeleteEntity(id));
        });
        findViewById(R.id.avatarBox).setOnClickListener(v -> {
            // Ignored before the detail loads, since the author's uid comes from it.
            if (detail != null) {
                ARouter.getInstance().build("/friend/home/page").withLong("uid", detail.getUserId()).navigation();
            }
        });

        initViewModel();
        // The detail request takes the id as an int, while the like and delete requests take the
        // long id.
        textImageViewModel.loadTextImageDetail(new REQTextImageEntity((int) id));
    }

    private void initViewModel() {
        textImageViewModel = new ViewModelProvider(this).get(TextImageViewModel.class);
        textImageViewModel.getTextImageDetail().observe(this, new Observer<FFResponse<RESPTextImageEntity>>() {
            @Override
            public void onChanged(FFResponse<RESPTextImageEntity> response) {
                // Needs both a 200 code and a body. Anything else shows the server message for 3 s
                // and leaves the fields empty.
                if (response.getCode() == 200 && response.getData() != null) {
                    detail = response.getData();
                    showDetail();
                } else {
                    ToastUtils.show(ImageTextDetailActivity.this, response.getMsg(), 3000);
                }
            }
        });
        textImageViewModel.getDeleteResult().observe(this, new Observer<FFResponse<String>>() {
            @Override
            public void onChanged(FFResponse<String> response) {
                // Lowered on any answer, so a failed delete can be tried again. On success the
                // message is still shown before the screen closes.
                isRequest = false;
                ToastUtils.show(ImageTextDetailActivity.this, response.getMsg(), 3000);
                if (response.getCode() == 200) {
                    // Lets list screens drop this work; then the screen closes.
                    LiveEventBus.get("deleteTextImageResult").post(id);
                    finish();
                }
            }
        });

        commentViewModel = new ViewModelProvider(this).get(MaterialCommentViewModel.class);
        commentViewModel.getPostMaterialBehavior().observe(this, new Observer<FFResponse<RESPMaterialBehaviorEntity>>() {
            @Override
            public void onChanged(FFResponse<RESPMaterialBehaviorEntity> response) {
                // Lowered on any answer, so the next like tap goes through.
                isRequest = false;
                if (response.getCode() == 200) {
                    // The count is taken from the server as it is (num1), while the liked state is
                    // flipped locally, matching the 0 or 1 that thumbsUp sent. Example: liked with
                    // 10 likes, unlike, server answers 9, the heart turns grey.
                    detail.setThumbsUpNumber(response.getData().getNum1());
                    detail.setIfLike(!detail.isIfLike());
                    showThumbsUp();
                    // Only success is posted, so other screens refresh this work's like state.
                    LiveEventBus.get("materialThumbUpResult").post(id);
                } else {
                    ToastUtils.show(ImageTextDetailActivity.this, response.getMsg(), 3000);
                }
            }
        });
    }

    private void showDetail() {
        tvUserName.setText(detail.getUserName());
        if (detail.getUserThumbUrl() != null) {
            // The avatar URL gets the small-size suffix from the detail's size info, or nothing
            // when that info is missing.
            String size = detail.getSize() != null && detail.getSize().getAvatarSmallUrl() != null ? detail.getSize().getAvatarSmallUrl() : "";
            ImageLoader.with(this).loadBitmapAsync(detail.getUserThumbUrl() + size, ivAvatar);
        }
        tvTitle.setText(detail.getTitle());
        tvContent.setText(detail.getContent());
        tvPlace.setText(detail.getPlace());
        // The place row is hidden when the place is null or empty.
        tvPlace.setVisibility(TextUtils.isEmpty(detail.getPlace()) ? View.GONE : View.VISIBLE);
        imageAdapter.setList(detail.getMaterialImage());
        User user = TokenUtil.getUserInfo(this);
        // Delete shows only when the logged-in user's id equals the author's id; a logged-out user
        // never sees it.
        deleteBtn.setVisibility(user != null && user.getId() == detail.getUserId() ? View.VISIBLE : View.GONE);
        showThumbsUp();
    }

    private void showThumbsUp() {
        ivThumbsUp.setImageResource(detail.isIfLike() ? R.mipmap.ic_love_theme : R.mipmap.ic_love_grey);
        tvThumbsUp.setText(String.valueOf(detail.getThumbsUpNumber()));
    }

    private void thumbsUp() {
        // Needs the loaded detail for the current liked state, and at most one pending request.
        if (detail == null || isRequest) {
            return;
        }
        // Logged out: isLogin opens the login screen.
        if (TokenUtil.isLogin(this)) {
            isRequest = true;
            // Behaviour type 1 with 0 to unlike when already liked, or 1 to like when not; the
            // observer above applies the result.
            commentViewModel.postMaterialBehavior(new REQMaterialBehaviorEntity(1, id, detail.isIfLike() ? 0 : 1));
        }
    }

    private void share() {
        if (detail == null) {
            return;
        }
        // The dialog helper is made once and reused, but init runs again on every share with a
        // fresh listener.
        if (shareDialogUtil == null) {
            shareDialogUtil = new ShareDialogUtil();
        }
        shareDialogUtil.init(this, new ShareMediaAdapter.ItemEventListener() {
            @Override
            public void onClick(String tag) {
                shareDialogUtil.dismiss();
                User user = TokenUtil.getUserInfo(ImageTextDetailActivity.this);
                // A logged-out share carries an empty uid.
                String uid = user != null ? String.valueOf(user.getId()) : "";
                String url = detail.getSharePath();
                switch (tag) {
                    case ShareDialogUtil.Constant.bdmv_share_wechat:
                        ShareUtil.shareH5Url(ShareUtil.ShareMedia.WEIXIN, uid, url, detail.getTitle(), detail.getCoverImageUrl(), detail.getContent());
                        break;
                    case ShareDialogUtil.Constant.bdmv_share_moments:
                        ShareUtil.shareH5Url(ShareUtil.ShareMedia.WEIXIN_CIRCLE, uid, url, detail.getTitle(), detail.getCoverImageUrl(), detail.getContent());
                        break;
                    case ShareDialogUtil.Constant.bdmv_link: {
                        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                        // Copies the share link to the clipboard under the label "url", then
                        // confirms with a 2 s toast.
                        clipboard.setPrimaryClip(ClipData.newPlainText("url", url));
                        ToastUtils.show(ImageTextDetailActivity.this, "链接已复制", 2000);
                        break;
                    }
                    case ShareDialogUtil.Constant.bdmv_jubao: {
                        // The report screen receives the report as JSON under "data": behaviour
                        // type 1 and this work's id.
                        REQReportSubmitEntity report = new REQReportSubmitEntity();
                        report.setBehaviorType(1);
                        report.setMaterialId(id);
                        ARouter.getInstance().build("/report/type").withString("data", new Gson().toJson(report)).navigation();
                        break;
                    }
                    default:
                }
            }
        });
    }
}
