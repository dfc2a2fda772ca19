/*
 * Shows the signed-in user's bound pets in a paged list, fetched 10 at a time, along with the
 * total count from the server. Tapping a row opens ScanRecordActivity for that pet. The row's
 * share button fills the poster layout with that pet's details and the user's details, waits 2.5
 * seconds, captures the layout to a PNG and opens a share sheet. A separate request supplies the
 * URL that the video button opens. pageNum is shared between onLoadMoreData, which advances it,
 * and the getData error path, which steps it back.
 */
package com.fenletia.petcard.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.aliyun.svideo.common.utils.ThreadUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.qmuiteam.qmui.skin.QMUISkinManager;
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.fenletia.common.activity.BaseRecycleViewActivity;
import com.fenletia.common.activity.ScanActivity;
import com.fenletia.common.entity.User;
import com.fenletia.common.http.FFResponse;
import com.fenletia.common.http.RequestRetrofit2;
import com.fenletia.common.utils.BitmapUtil;
import com.fenletia.common.utils.GlideUtil;
import com.fenletia.common.utils.ProcessResultUtil;
import com.fenletia.common.utils.ShareUtil;
import com.fenletia.common.utils.TokenUtil;
import com.fenletia.common.views.CustomLoadMoreView;
import com.fenletia.common.views.LoadingView;
import com.fenletia.petcard.R;
import com.fenletia.petcard.adapter.PetListAdapter;
import com.fenletia.petcard.entity.req.PetScanEntity;
import com.fenletia.petcard.entity.resp.BannerVideoBean;
import com.fenletia.petcard.entity.resp.PetListBean;
import com.fenletia.petcard.https.ApiService;
import com.fenletia.petcard.https.RetrofitUtils;
import com.youth.banner.Banner;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PetQrCodeActivity extends BaseRecycleViewActivity {

    private PetListAdapter mAdapter;
    /**
     * Page most recently requested, starting at 1; onLoadMoreData increments it before the request
     * and a failed load more decrements it again.
     */
    private int pageNum = 1;
    private Banner mBanner;
    /**
     * Set from the banner-and-video response; until that arrives the video button does nothing.
     */
    private String mVideoUrl;
    /**
     * Poster layout that saveBitmapFile captures; the share click fills its child views just
     * before the capture.
     */
    private View mContainer;
    private ImageView mPetAvatar, mImgSex;
    private TextView mTvPetName;
    private TextView mTvPetAge;
    private TextView mTvPetType;
    private TextView mTvSterilization;
    private TextView mTvPetIdentify;
    private ImageView mBottomAvatar;
    private TextView mTvTotal;
    private TextView mTvWho;
    private File mShareImageFile;
    /**
     * Loading dialog shared by showDialog and hideDialog; hideDialog nulls it, so the next
     * showDialog builds a fresh dialog carrying the new message.
     */
    private QMUITipDialog dialog;

    /**
     * Runs permission requests; onDestroy releases and nulls it, and the delayed poster capture
     * checks for that null.
     */
    private ProcessResultUtil mProcessResultUtil;

    @Override
    public int getActivityLayoutId() {
        return R.layout.activity_pet_qr_code;
    }

    @Override
    public int getRefreshId() {
        return R.id.mRefreshLayout;
    }

    @Override
    public int getRecycleId() {
        return R.id.rv_pets;
    }

    @Override
    public int getLoadingId() {
        return R.id.mLoadingView;
    }

    @Override
    public int getEmptyViewLayoutId() {
        // The empty view is attached directly to the adapter in initViews instead.
        return 0;
    }

    @Override
    protected int getErrorViewLayoutId() {
        return 0;
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        super.initAllMembersView(savedInstanceState);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setTitle("\u6211\u7684\u5c0f\u5ba0\u8bc1");

        mProcessResultUtil = new ProcessResultUtil(this);

        mContainer = findViewById(R.id.fl_share);
        mPetAvatar = findViewById(R.id.avatar);
        mTvPetName = findViewById(R.id.tv_pet_name);
        mImgSex = findViewById(R.id.img_sex);
        mTvPetAge = findViewById(R.id.tv_pet_age);
        mTvPetType = findViewById(R.id.tv_pet_type);
        mTvSterilization = findViewById(R.id.tv_sterilization);
        mTvPetIdentify = findViewById(R.id.tv_pet_identify);
        mBottomAvatar = findViewById(R.id.avatar_bottom);
        mTvTotal = findViewById(R.id.mTvTotal);
        mTvWho = findViewById(R.id.tv_who);
        findViewById(R.id.btn_scan).setOnClickListener(v -> startActivity(new Intent(PetQrCodeActivity.this, ScanActivity.class)));

        findViewById(R.id.btn_video).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no URL yet, because the request is pending or failed, the tap is ignored.
                if (TextUtils.isEmpty(mVideoUrl)) return;
                Intent intent = new Intent(PetQrCodeActivity.this, VideoActivity.class);
                intent.putExtra("videoUrl", mVideoUrl);
                startActivity(intent);
            }
        });
        // Requested once per creation, unlike the pet list, which reloads on every onResume.
        getBannerAndVideo();

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new PetListAdapter();
        mRecyclerView.setAdapter(mAdapter);
        View emptyView = View.inflate(this, R.layout.layout_no_pets, null);
        mAdapter.setEmptyView(emptyView);
        // position indexes the adapter's current data, so rows appended by load more resolve to
        // the right pet.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            Intent intent = new Intent(PetQrCodeActivity.this, ScanRecordActivity.class);
            intent.putExtra("petId", mAdapter.getData().get(position).getId());
            intent.putExtra("petName", mAdapter.getData().get(position).getPetName());
            startActivity(intent);
        });

        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                PetListBean bean = mAdapter.getData().get(position);
                // Only the share button is handled; clicks on other child views have no effect.
                if (view.getId() == R.id.btn_share) {
                    Log.w(TAG, "\u5ba0\u7269\u5934\u50cf: " + bean.getPetThumbUrl());
                    GlideUtil.display(PetQrCodeActivity.this, bean.getPetThumbUrl(), mPetAvatar);
                    mTvPetName.setText("\u59d3\u540d  " + bean.getPetName());
                    // Any gender value other than this one fixed string shows the female icon,
                    // including null.
                    mImgSex.setImageResource("\u54e5\u54e5".equals(bean.getPetGender()) ? R.mipmap.icon_pet_male : R.mipmap.icon_pet_female);
                    mTvPetAge.setText("\u751f\u65e5  " + bean.getPetAge());
                    mTvPetType.setText("\u54c1\u79cd  " + bean.getPetBreed());
                    mTvSterilization.setText(bean.isSteriliza() ? "\u7edd\u80b2  \u5df2\u7edd\u80b2" : "\u7edd\u80b2  \u672a\u7edd\u80b2");
                    mTvPetIdentify.setText("\u8eab\u4efd\u8bc1\u53f7     " + bean.getPetCord());

                    // The owner's avatar and name come from locally stored login info, not from
                    // the pet record.
                    User user = TokenUtil.getUserInfo(PetQrCodeActivity.this);
                    String avatarUrl = user.getUserThumbUrl();
                    String username = user.getUserName();
                    GlideUtil.display(PetQrCodeActivity.this, avatarUrl, mBottomAvatar);
                    mTvWho.setText(username);

                    showDialog("\u6d77\u62a5\u751f\u6210\u4e2d");
                    // Give the poster views time to load their images before capturing them
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // onDestroy nulls mProcessResultUtil, so a capture scheduled before
                            // the screen closed stops here.
                            if (mProcessResultUtil == null) return;
                            hideDialog();
                            saveBitmapFile();
                        }
                    }, 2500);
                }
            }
        });
    }

    @Override
    protected void loadMoreConfig() {
        mAdapter.getLoadMoreModule().setLoadMoreView(new CustomLoadMoreView());
        mAdapter.getLoadMoreModule().setEnableLoadMore(true);
        mAdapter.getLoadMoreModule().setAutoLoadMore(true);
        // Lets load more fire even when the first page does not fill the screen, so a short list
        // keeps asking for the next page until hasMore is false.
        mAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(true);
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                onLoadMoreData();
            }
        });
    }

    private void delPet(String id, int position, Dialog dialog) {
        PetScanEntity entity = new PetScanEntity(id);
        RequestRetrofit2.getInstance(ApiService.class).delPet(entity)
                .compose(RetrofitUtils.bindLifeCircleActivity(this))
                .subscribe(new Consumer<FFResponse<String>>() {
                    @Override
                    public void accept(FFResponse<String> response) throws Exception {
                        if (response != null) {
                            if (response.getCode() == 200) {
                                if (mAdapter != null)
                                    mAdapter.removeAt(position);
                                if (dialog != null)
                                    dialog.dismiss();
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void onLoadData() {
        startLoading();
        // Resets to page 1 and replaces the adapter data through the refresh branch; onRefreshData
        // takes this same path.
        pageNum = 1;
        getData(pageNum, true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads page 1 on every resume, so returning from the scan screens shows the list afresh
        // rather than appending to it.
        startLoading();
        pageNum = 1;
        getData(pageNum, true);
    }

    private void getBannerAndVideo() {
        RequestRetrofit2.getInstance(ApiService.class).bannerAndVideo()
                .compose(RetrofitUtils.bindLifeCircleActivity(this))
                .subscribe(new Consumer<FFResponse<BannerVideoBean>>() {
                    @Override
                    public void accept(FFResponse<BannerVideoBean> response) throws Exception {
                        if (response != null) {
                            if (response.getCode() == 200) {
                                // The URL is stored before the banner check, so the video button
                                // works whether or not a banner view is present.
                                mVideoUrl = response.getData().getVideo();
                                if (mBanner == null) return;
                                mBanner.setImages(response.getData().getPhoto());
                                mBanner.start();
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
    }

    private void getData(int pageNum, boolean refresh) {
        // Page size is fixed at 10; this pageNum is the parameter, which shadows the field.
        PetScanEntity entity = new PetScanEntity(pageNum, 10);
        RequestRetrofit2.getInstance(ApiService.class).petList(entity)
                .compose(RetrofitUtils.bindLifeCircleActivity(this))
                .subscribe(new Consumer<FFResponse<List<PetListBean>>>() {
                    @Override
                    public void accept(FFResponse<List<PetListBean>> response) throws Exception {
                        if (response != null) {
                            // The list changes only on a 200 response. Other codes leave the
                            // loading and refresh state as it is.
                            if (response.getCode() == 200) {
                                // The count shown is the server's total, not the number of rows
                                // loaded so far.
                                mTvTotal.setText("\u5df2\u7ed1\u5b9a\uff1a" + response.getTotalCount());
                                hideLoading();
                                if (refresh) {
                                    refreshFinish();
                                    mAdapter.setNewInstance(response.getData());
                                } else {
                                    // An empty later page adds nothing but still completes the
                                    // load-more state so the footer resets.
                                    if (response.getData().size() > 0) {
                                        mAdapter.addData(response.getData());
                                    }
                                    mAdapter.getLoadMoreModule().loadMoreComplete();
                                }
                                // A false hasMore ends paging after either a refresh or a load
                                // more, e.g. 7 pets on page 1 stop paging after the first request.
                                if (!response.isHasMore()) {
                                    mAdapter.getLoadMoreModule().loadMoreEnd();
                                }
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        hideLoading();
                        if (refresh) {
                            refreshFinish();
                        } else {
                            // Undoes the increment from onLoadMoreData through the field, since
                            // the parameter shadows it: if page 2 fails, pageNum returns to 1 and
                            // the next load more asks for page 2 again.
                            PetQrCodeActivity.this.pageNum--;
                            mAdapter.getLoadMoreModule().loadMoreFail();
                        }
                    }
                });
    }

    @Override
    protected void onRefreshData() {
        onLoadData();
    }

    @Override
    protected void onLoadMoreData() {
        ++pageNum;
        getData(pageNum, false);
    }

    private void showBanner() {
        List<String> list = new ArrayList<>();
        list.add("https://gimg2.baidu" +
                ".com/image_search/src=http%3A%2F%2F1812.img.pp.sohu" +
                ".com.cn%2Fimages%2Fblog%2F2009%2F11%2F18%2F18%2F8%2F125b6560a6ag214.jpg&refer=http%3A%2F%2F1812.img" +
                ".pp.sohu.com.cn&app=2002&size=f9999,10000&q=a80&n=0&g=0n&fmt=jpeg?sec=1621754515&t=c2a2fbaed2fd791d524d94c85200fd60");
        list.add("https://gimg2.baidu.com/image_search/src=http%3A%2F%2Fa3.att" +
                ".hudong.com%2F61%2F98%2F01300000248068123885985729957.jpg&refer=http%3A%2F%2Fa3.att.hudong" +
                ".com&app=2002&size=f9999,10000&q=a80&n=0&g=0n&fmt=jpeg?sec=1621754619&t=d4f92a342ae33c94a7c97ae1c9aced16");
        list.add("https://ss2.bdstatic" +
                ".com/70cFvnSh_Q1YnxGkpoWK1HF6hhy/it/u=4087057811,445331467&fm=26&gp=0.jpg");
    }

    /**
     * Captures the poster view to a PNG file and offers it for sharing.
     */
    private void saveBitmapFile() {
        mProcessResultUtil.requestPermissions(new String[]{
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new Runnable() {
                    @Override
                    public void run() {
                        // Guards against a capture that runs without the poster layout.
                        if (mContainer == null) {
                            return;
                        }
                        Bitmap bitmap = getCacheBitmapFromView(mContainer);
                        // Creates the directory tree if it is absent; every capture overwrites the
                        // same shareFile.png.
                        File dir = new File(BitmapUtil.CAMERA_IMAGE_PATH);
                        if (!dir.exists()) {
                            dir.mkdirs();
                        }
                        mShareImageFile = new File(dir, "shareFile.png");
                        // The bitmap is recycled and the share sheet shown only when the save
                        // succeeds.
                        if (BitmapUtil.getInstance().saveBitmap(bitmap, mShareImageFile)) {
                            if (null != bitmap && !bitmap.isRecycled()) {
                                bitmap.recycle();
                            }
                            showShareDialog(mShareImageFile);
                        }
                    }
                });
    }

    public Bitmap getCacheBitmapFromView(View view) {
        // Building the drawing cache renders the view as currently laid out, including the images
        // loaded during the 2.5 second wait.
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache(true);
        final Bitmap drawingCache = view.getDrawingCache();
        Bitmap bitmap;
        if (drawingCache != null) {
            // createBitmap copies the cache, so the result stays valid after the cache is disabled
            // on the next line.
            bitmap = Bitmap.createBitmap(drawingCache);
            view.setDrawingCacheEnabled(false);
        } else {
            // Returns null when no cache could be built; callers get no bitmap in that case.
            bitmap = null;
        }
        return bitmap;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Release runs before the null assignment so the helper's resources are freed, not merely
        // dropped.
        if (mProcessResultUtil != null) {
            mProcessResultUtil.release();
        }
        mProcessResultUtil = null;
    }

    private void showShareDialog(File shareImageFile) {
        QMUIBottomSheet.BottomListSheetBuilder mBottomListSheetBuilder = new QMUIBottomSheet.BottomListSheetBuilder(this)
                .addItem("\u5206\u4eab\u5fae\u4fe1", "shareWx")
                .addItem("\u5206\u4eab\u670b\u53cb\u5708", "shareCircle")
                .addItem("\u5206\u4eabQQ\u597d\u53cb", "shareQQ")
                .addItem("\u5206\u4eabQQ\u7a7a\u95f4", "shareKongjian")
                .addItem("\u5206\u4eab\u5fae\u535a", "shareSina")
                .setAddCancelBtn(true)
                .setGravityCenter(true)
                .setSkinManager(QMUISkinManager.defaultInstance(this));
        mBottomListSheetBuilder.setOnSheetItemClickListener(new QMUIBottomSheet.BottomListSheetBuilder.OnSheetItemClickListener() {
            @Override
            public void onClick(QMUIBottomSheet dialog, View itemView, int position,
                                String tag) {
                // Positions follow the addItem order above, so reordering the items means changing
                // these cases too; the tag strings are not used.
                switch (position) {
                    case 0:
                        ShareUtil.shareImageFile(ShareUtil.ShareMedia.WEIXIN, shareImageFile);
                        break;
                    case 1:
                        ShareUtil.shareImageFile(ShareUtil.ShareMedia.WEIXIN_CIRCLE, shareImageFile);
                        break;
                    case 2:
                        ShareUtil.shareImageFile(ShareUtil.ShareMedia.QQ, shareImageFile);
                        break;
                    case 3:
                        ShareUtil.shareImageFile(ShareUtil.ShareMedia.QZONE, shareImageFile);
                        break;
                    case 4:
                        ShareUtil.shareImageFile(ShareUtil.ShareMedia.SINA, shareImageFile);
                        break;
                }
                // The sheet closes after any item, including a position outside the cases.
                dialog.dismiss();
            }
        });
        mBottomListSheetBuilder.build().show();
    }

    public void backClick() {
        this.finish();
    }

    protected void showDialog(String message) {

        // The message is set only when the dialog is built; a second showDialog before hideDialog
        // keeps the first message.
        if (dialog == null) {
            dialog = new QMUITipDialog.CustomBuilder(this)
                    .setContent(com.fenletia.common.R.layout.tipdialog_loading)
                    .create();
            ((LoadingView) dialog.findViewById(com.fenletia.common.R.id.loadingView)).start();
            ((TextView) dialog.findViewById(com.fenletia.common.R.id.tvLoadingText)).setText(message);
        }
        dialog.show();
    }

    protected void hideDialog() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
