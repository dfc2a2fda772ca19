/*
 * Shows one pet's profile header above a paginated list of its scan records, keyed by the petId
 * extra. initViews builds the list with a header view and wires the clicks. onLoadData and
 * onLoadMoreData page through petScanList ten records at a time, sharing pageNum, while onResume
 * refetches petInfo to fill the header and cache the notice. Tapping a record requests location
 * permissions and opens PetMapActivity with that record's time. The header buttons open the
 * archive and notice editors, and the delete button confirms and then calls delPet; a separate
 * video path fetches upload credentials, uploads one file and posts its URL.
 */
package com.fenletia.petcard.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aliyun.svideo.common.utils.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.fenletia.common.activity.BaseRecycleViewActivity;
import com.fenletia.common.dialog.DialogUtil;
import com.fenletia.common.http.FFResponse;
import com.fenletia.common.http.RequestRetrofit2;
import com.fenletia.common.upload.UploadAliImpl;
import com.fenletia.common.upload.UploadBean;
import com.fenletia.common.utils.GlideEngine;
import com.fenletia.common.utils.GlideUtil;
import com.fenletia.common.utils.ProcessResultUtil;
import com.fenletia.common.views.CustomLoadMoreView;
import com.fenletia.petcard.R;
import com.fenletia.petcard.adapter.ScanRecordAdapter;
import com.fenletia.petcard.entity.req.PetInfoEntity;
import com.fenletia.petcard.entity.req.PetScanEntity;
import com.fenletia.petcard.entity.req.PetVideoEntity;
import com.fenletia.transfer.entity.resp.AliConfigBean;
import com.fenletia.petcard.entity.resp.PetInfoBean;
import com.fenletia.petcard.entity.resp.PetScanBean;
import com.fenletia.petcard.https.ApiService;
import com.fenletia.petcard.https.RetrofitUtils;
import com.fenletia.petcard.widget.MarqueeTextView;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ScanRecordActivity extends BaseRecycleViewActivity implements View.OnClickListener {
    /**
     * Last page requested from petScanList. onLoadData resets it to 1, each load-more raises it
     * before sending, and a failed load-more lowers it again, so the next attempt asks for the
     * same page.
     */
    private int pageNum = 1;
    private ScanRecordAdapter mAdapter;
    /**
     * Pet id from the launching intent, sent with every request and passed on to each activity
     * this screen opens.
     */
    private String mPetId;
    private TextView mTvPetName, mTvPetAge, mTvPetType, mTvSterilization, mTvPetIdentify;
    private ImageView mImgPetSex, mIvBanner;
    private ProcessResultUtil mProcessResultUtil;
    /**
     * Created on the first chooseVideo call and reused on later calls.
     */
    private Runnable mPremissionVideoCallback;
    private Runnable mPermissionLocationCallback;
    private MarqueeTextView mTvNotice;
    /**
     * Latest notice from getPetInfo, null until that call succeeds; handed to EditNoticeActivity
     * so the editor starts with the current text.
     */
    private String mNotice;
    /**
     * Built from the first successful credentials response and reused for later uploads; onDestroy
     * cancels it.
     */
    private UploadAliImpl mUploadImpl;

    private ImageView mPetAvatar;
    public int getActivityLayoutId() {
        return R.layout.activity_scan_record;
    }
    @Override
    public int getEmptyViewLayoutId() {
        return 0;
    }
    @Override
    public int getRefreshId() {
        return R.id.mRefreshLayout;
    }
    @Override
    public int getRecycleId() {
        return R.id.rv_record;
    }
    @Override
    public int getLoadingId() {
        return R.id.mLoadingView;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        mProcessResultUtil = new ProcessResultUtil(this);
        // petId drives every request; petName, when present, becomes the title and is captured by
        // the click listeners for the map screen.
        mPetId = getIntent().getStringExtra("petId");
        String mPetName = getIntent().getStringExtra("petName");
        if (!TextUtils.isEmpty(mPetName)){
            setTitle(mPetName);
        }
        mAdapter = new ScanRecordAdapter();
        mRecyclerView = findViewById(R.id.rv_record);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        View emptyView = View.inflate(this, R.layout.layout_no_scan_record, null);
        mAdapter.setEmptyView(emptyView);
        //设置头布局
        View headView = View.inflate(this, R.layout.item_scan_record_head, null);
        // Keeps the pet header visible while the empty view is shown, so the profile and edit
        // buttons stay reachable when the pet has no scan records.
        mAdapter.setHeaderWithEmptyEnable(true);
        headView.findViewById(R.id.btn_edit_archive).setOnClickListener(this);
        headView.findViewById(R.id.btn_edit_notice).setOnClickListener(this);
        mImgPetSex = headView.findViewById(R.id.img_sex);
        mTvNotice = headView.findViewById(R.id.item_content);
        mPetAvatar = headView.findViewById(R.id.avatar);
        mIvBanner = headView.findViewById(R.id.mIvBanner);
        mTvPetName = headView.findViewById(R.id.tv_name);
        mTvPetAge = headView.findViewById(R.id.tv_age);
        mTvPetType = headView.findViewById(R.id.tv_pet_type);
        mTvSterilization = headView.findViewById(R.id.tv_sterilization);
        mTvPetIdentify = headView.findViewById(R.id.tv_pet_identify);
        ((TextView)headView.findViewById(R.id.btn_edit_notice)).setText("编辑");
        mAdapter.addHeaderView(headView);
        mRecyclerView.setAdapter(mAdapter);
        // A tap on a row and a tap on a registered child view of a row both lead to the same map
        // screen for that position.
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                jumpToMap(mPetName, position);
            }
        });
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> jumpToMap(mPetName, position));
        // The delete button is part of the activity layout, not the header, so it is looked up on
        // the activity itself.
        findViewById(R.id.btn_delete).setOnClickListener(this);
    }

    @Override
    protected void loadMoreConfig() {
        // Pages load automatically when the list scrolls to its end, and also when the first page
        // is too short to fill the screen.
        mAdapter.getLoadMoreModule().setLoadMoreView(new CustomLoadMoreView());
        mAdapter.getLoadMoreModule().setEnableLoadMore(true);
        mAdapter.getLoadMoreModule().setAutoLoadMore(true);
        mAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(true);
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                onLoadMoreData();
            }
        });
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void onLoadData() {
        startLoading();
        // Resetting to page 1 before the request means the next load-more continues from page 2.
        pageNum = 1;
        getData(1, true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not just the first, so the header and the cached notice pick up
        // changes made in the archive and notice editors opened from onClick.
        getPetInfo();
    }

    /**
     * Requests one page of ten records; a refresh replaces the list, otherwise the page is
     * appended. The parameter pageNum shadows the field and is only the value sent.
     */
    private void getData(int pageNum, boolean refresh){
        PetScanEntity entity = new PetScanEntity(pageNum, 10, mPetId);
        RequestRetrofit2.getInstance(ApiService.class)
                .petScanList(entity)
                .compose(RetrofitUtils.bindLifeCircleActivity(this))
                .subscribe(new Consumer<FFResponse<List<PetScanBean>>>() {
                    @Override
                    public void accept(FFResponse<List<PetScanBean>> listFFResponse) {
                        // A null response, any code other than 200, or an error stops the loading
                        // view and refresh state, and a failed load-more steps pageNum back.
                        if (listFFResponse != null && listFFResponse.getCode() == 200){
                            hideLoading();
                            if (refresh){
                                refreshFinish();
                                // setNewInstance swaps in the server list, dropping any pages
                                // loaded earlier.
                                mAdapter.setNewInstance(listFFResponse.getData());
                            } else {
                                // An empty load-more page leaves the list as it is; the hasMore
                                // flag below still decides whether loading stops.
                                if (listFFResponse.getData().size() > 0){
                                    mAdapter.addData(listFFResponse.getData());
                                }
                            }
                            // The server's hasMore flag, not the page size, decides whether
                            // another load-more may run; loadMoreEnd stops further automatic
                            // requests.
                            if (listFFResponse.isHasMore()) {
                                mAdapter.getLoadMoreModule().loadMoreComplete();
                            } else {
                                mAdapter.getLoadMoreModule().loadMoreEnd();
                            }
                        } else {
                            onScanListFailed(refresh);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable){
                        onScanListFailed(refresh);
                    }
                });
    }

    /**
     * Failure handling for getData. Example: a load-more for page 3 fails, pageNum drops back to
     * 2, and the next load-more sends page 3 again.
     */
    private void onScanListFailed(boolean refresh) {
        hideLoading();
        if (refresh) {
            refreshFinish();
        } else {
            pageNum--;
            mAdapter.getLoadMoreModule().loadMoreFail();
        }
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        super.initAllMembersView(savedInstanceState);
    }

    @Override
    protected void onRefreshData() {
        // Pull-to-refresh reuses onLoadData, so it also shows the loading view and resets pageNum.
        onLoadData();
    }

    @Override
    protected void onLoadMoreData() {
        // The pre-increment raises the field before sending, so the field always names the page in
        // flight.
        getData(++pageNum, false);
    }

    @Override
    public void onClick(View view) {
        // Only the two header buttons and the delete button are registered with this listener in
        // initViews.
        int id = view.getId();
        if (id == R.id.btn_edit_archive){ // 宠物档案编辑
            Intent intent = new Intent(ScanRecordActivity.this, PetArchivesEditActivity.class);
            intent.putExtra("petId", mPetId);
            startActivity(intent);
        } else if (id == R.id.btn_edit_notice){// 编辑寻宠公告
            Intent intent = new Intent(ScanRecordActivity.this, EditNoticeActivity.class);
            intent.putExtra("petNotice", mNotice);
            intent.putExtra("petId", mPetId);
            startActivity(intent);
        } else if (id == R.id.btn_delete){// 删除宠物
            // Deletion waits for the confirm button; the dialog is passed on so delPet can close
            // it only after the server accepts.
            DialogUtil.showCommonTipDialog(this, "提示", "您是否删除该宠物?", "确定",
                    new DialogUtil.SimpleCallback() {
                        @Override
                        public void onConfirmClick(Dialog dialog, String content) {
                            delPet(mPetId, dialog);
                        }
                    });
        }
    }
    /**
     * On code 200 the dialog is dismissed and the activity finishes, returning to the previous
     * screen. Any other code shows the server message and leaves the dialog open, and a request
     * error shows a fixed failure toast.
     */
    private void delPet(String petId, Dialog dialog){
        PetScanEntity entity = new PetScanEntity(petId);
        RequestRetrofit2.getInstance(ApiService.class)
                .delPet(entity)
                .compose(RetrofitUtils.bindLifeCircleActivity(this))
                .subscribe(new Consumer<FFResponse<String>>() {
                    @Override
                    public void accept(FFResponse<String> stringFFResponse) {
                        if (stringFFResponse != null){
                            if (stringFFResponse.getCode() == 200){
                                if (dialog != null){
                                    dialog.dismiss();
                                }
                                finish();
                            }else {
                                ToastUtils.show(ScanRecordActivity.this, stringFFResponse.getMsg());
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        ToastUtils.show(ScanRecordActivity.this, "删除失败");
                    }
                });
    }
    private void chooseVideo(){
        if (mPremissionVideoCallback == null) {
            mPremissionVideoCallback = new Runnable() {
                @Override
                public void run() {
                    chooseVideoFromAlbum();
                }
            };
        }
        // ProcessResultUtil receives the four storage, camera and audio permissions together with
        // the callback that opens the video gallery.
        mProcessResultUtil.requestPermissions(
                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA,
                        Manifest.permission.RECORD_AUDIO}, mPremissionVideoCallback);
    }
    private void chooseVideoFromAlbum() {
        // Opens the picture selector limited to videos, with Glide drawing the thumbnails.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofVideo())
                .imageEngine(GlideEngine.createGlideEngine())
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                    }

                    @Override
                    public void onCancel() {
                    }
                });
    }
    /**
     * Uploading starts by fetching upload credentials; the file itself is sent from getAliConfig.
     */
    private void doUploadFile(File file){
        getAliConfig(file);
    }
    /**
     * Chain: credentials request, one-file upload through UploadAliImpl, then updateVideoInfo with
     * the uploaded file's remote URL.
     */
    private void getAliConfig(File file) {
        RequestRetrofit2.getInstance(ApiService.class)
                .aliUpload()
                .compose(RetrofitUtils.bindLifeCircleActivity(this))
                .subscribe(new Consumer<AliConfigBean>() {
                    @Override
                    public void accept(AliConfigBean bean) throws Exception {
                        // The status code arrives as a string, so it is compared with the text
                        // "200"; any other status only stops the loading view.
                        if ("200".equals(bean.getStatusCode())){
                            // Credentials from later responses are not applied to an uploader that
                            // already exists; only the first successful response builds it.
                            if (mUploadImpl == null) {
                                mUploadImpl = new UploadAliImpl(ScanRecordActivity.this,
                                        bean.getAccessKeyId(), bean.getAccessKeySecret(),
                                        bean.getSecurityToken(), bean.getEndpoint(), bean.getBucket());
                            }
                            List<UploadBean> uploadBeans = new ArrayList<>();
                            // A single file with type 1 is uploaded, and only the first returned
                            // bean's URL is used.
                            uploadBeans.add(new UploadBean(file, 1));
                            mUploadImpl.upload(uploadBeans, false, (uploadedBeans, isSuccess) -> {
                                // Any outcome other than a successful upload with a non-empty
                                // result only stops the loading view, after a null check.
                                if (isSuccess){
                                    if (uploadedBeans != null && uploadedBeans.size() > 0) {
                                        updateVideoInfo(uploadedBeans.get(0).getRemoteAccessUrl());
                                    } else if (mLoadingView != null){
                                        mLoadingView.stop();
                                    }
                                } else if (mLoadingView != null){
                                    mLoadingView.stop();
                                }
                            });
                        } else if (mLoadingView != null) {
                            mLoadingView.stop();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Log.e(TAG, "Throwable: " + throwable.getMessage());
                    }
                });
    }
    /**
     * Fills the header from petInfo. A null response, a non-200 code or null data leaves the
     * header as it was, and request errors are ignored.
     */
    private void getPetInfo(){
        PetInfoEntity entity = new PetInfoEntity(mPetId);
        RequestRetrofit2.getInstance(ApiService.class)
                .petInfo(entity)
                .compose(RetrofitUtils.bindLifeCircleActivity(this))
                .subscribe(new Consumer<FFResponse<PetInfoBean>>() {
                    @Override
                    public void accept(FFResponse<PetInfoBean> beanFFResponse) {
                        if (beanFFResponse != null){
                            PetInfoBean bean = beanFFResponse.getData();
                            if (beanFFResponse.getCode() == 200 && bean != null) {
                                mNotice = bean.getNotice();
                                // An empty notice clears the marquee text set on an earlier resume.
                                if (!TextUtils.isEmpty(mNotice)) {
                                    mTvNotice.setText(mNotice);
                                    mTvNotice.setSpeed(-3);
                                    mTvNotice.startScroll();
                                } else {
                                    mTvNotice.setText("");
                                }

                                // The banner and the avatar both load the same thumbnail URL.
                                GlideUtil.display(ScanRecordActivity.this, bean.getPetThumbUrl(), mIvBanner);
                                GlideUtil.display(ScanRecordActivity.this, bean.getPetThumbUrl(), mPetAvatar);
                                mTvPetName.setText(bean.getPetName());
                                // Only the exact gender string "哥哥" picks the male icon; any other
                                // value, null included, shows the female icon.
                                mImgPetSex.setImageResource("哥哥".equals(bean.getPetGender()) ? R.mipmap.icon_pet_male : R.mipmap.icon_pet_female);
                                mTvPetAge.setText("生日  " + bean.getPetAge());
                                mTvPetType.setText(bean.getPetBreed());
                                mTvSterilization.setText(bean.isSteriliza() ? "已绝育" : "未绝育");
                                mTvPetIdentify.setText("ID:" + bean.getPetCord());
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {

                    }
                });
    }
    /**
     * Saves the uploaded video's URL against this pet and reports the outcome in a toast; the
     * loading view stops after any non-null response, whatever its code.
     */
    private void updateVideoInfo(String videoUrl){
        PetVideoEntity entity = new PetVideoEntity(mPetId, videoUrl);
        RequestRetrofit2.getInstance(ApiService.class)
                .petVideo(entity)
                .compose(RetrofitUtils.bindLifeCircleActivity(this))
                .subscribe(new Consumer<FFResponse<PetInfoBean>>() {
                    @Override
                    public void accept(FFResponse<PetInfoBean> beanFFResponse) throws Exception {
                        if (beanFFResponse != null){
                            if (beanFFResponse.getCode() == 200){
                                Toast.makeText(ScanRecordActivity.this, "宠物视频上传成功", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(ScanRecordActivity.this, "宠物视频上传失败 ", Toast.LENGTH_SHORT).show();
                            }
                            if (mLoadingView != null){
                                mLoadingView.stop();
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Log.e(TAG, "Throwable: " + throwable.getMessage());
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any upload started by getAliConfig when the screen closes; mUploadImpl stays
        // null if credentials were never fetched.
        if (mUploadImpl != null){
            mUploadImpl.cancelUpload();
        }
    }
    /**
     * Opens the map for one scan record once coarse and fine location permissions are requested;
     * the name passed in is the one read from the intent in initViews.
     */
    private void jumpToMap(String mPetName, int position) {
        // rebuilt on every click so the callback uses the tapped position
        mPermissionLocationCallback = new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(ScanRecordActivity.this, PetMapActivity.class);
                intent.putExtra("petId", mPetId);
                intent.putExtra("petName", mPetName);
                // The record's time is read when the callback runs, from the adapter's current
                // data at that index.
                intent.putExtra("time", mAdapter.getData().get(position).getTime());
                startActivity(intent);
            }
        };
        mProcessResultUtil.requestPermissions(
                new String[]{Manifest.permission.ACCESS_COARSE_LOCATION
                        , Manifest.permission.ACCESS_FINE_LOCATION}, mPermissionLocationCallback);
    }

    @Override
    protected int getErrorViewLayoutId() {
        return 0;
    }
}
