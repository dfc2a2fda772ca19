/*
 * Shows a pet's reported positions on a Tencent map together with its notice and video, and lets
 * the user step through the positions, route to one of them and replace the video.
 * initAllMembersView reads the pet id, name and time from the launching intent and wires the
 * buttons. It then fires two requests: getPosList fills mPosList, moves the camera, draws numbered
 * markers and binds the seek bar and arrow buttons, while getPetInfo fills the notice text and the
 * video cover. The device location arrives through onLocation as an EventBus event and must be
 * known before route planning. The video path runs chooseVideo, the album picker, setVideo,
 * getAliConfig and updateVideoInfo in that order, and the lifecycle overrides forward each stage
 * to the MapView and release the helpers in onDestroy.
 */
package com.fenletia.petcard.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.aliyun.svideo.common.utils.ToastUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdate;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory;
import com.tencent.tencentmap.mapsdk.maps.MapView;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptor;
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptorFactory;
import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions;
import com.fenletia.common.activity.BaseActivity;
import com.fenletia.common.dialog.DialogUtil;
import com.fenletia.common.http.FFResponse;
import com.fenletia.common.http.RequestRetrofit2;
import com.fenletia.common.upload.UploadAliImpl;
import com.fenletia.common.upload.UploadBean;
import com.fenletia.common.utils.GlideEngine;
import com.fenletia.common.utils.GlideUtil;
import com.fenletia.common.utils.LocationUtil;
import com.fenletia.common.utils.OpenMapUtil;
import com.fenletia.common.utils.ProcessResultUtil;
import com.fenletia.petcard.R;
import com.fenletia.petcard.entity.req.PetInfoEntity;
import com.fenletia.petcard.entity.req.PetScanEntity;
import com.fenletia.petcard.entity.req.PetVideoEntity;
import com.fenletia.transfer.entity.resp.AliConfigBean;
import com.fenletia.petcard.entity.resp.LatLngBean;
import com.fenletia.petcard.entity.resp.PetInfoBean;
import com.fenletia.petcard.https.ApiService;
import com.fenletia.petcard.https.RetrofitUtils;
import com.fenletia.petcard.widget.MarqueeTextView;
import com.fenletia.petcard.widget.SeekBarAndText;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Overrides BaseActivity's getContentViewId and initAllMembersView, and keeps the map, the
 * position list and the current selection in fields shared by the request callbacks and view
 * listeners below.
 */
public class PetMapActivity extends BaseActivity {

    private MapView mMapView;
    private TencentMap mTencentMap;
    /**
     * mNotice and mVideoUrl are filled by getPetInfo. mVideoUrl is also replaced after a
     * successful video update, and while it is empty a tap on the cover does nothing.
     */
    private String mPetId, mNotice, mVideoUrl;
    private ImageView mVideoCover, mVideoPause;
    private ProcessResultUtil mProcessResultUtil;
    /**
     * Created on first use by chooseVideo and reused on later taps.
     */
    private Runnable mPremissionVideoCallback;
    private TextView mTvName, mTvTime;
    private MarqueeTextView mTvNotice;
    /**
     * Holds the uploader built from the latest storage settings, so that a newer upload or
     * onDestroy can cancel it.
     */
    private UploadAliImpl mUploadImpl;
    /**
     * Zoom level used for every camera move in this screen.
     */
    private static final int MAP_LEVEL = 18;
    /**
     * Device position from onLocation. Both stay 0 until the first event, and route planning
     * treats 0 in either one as no fix yet.
     */
    private double mCurrentLat, mCurrentLng;
    /**
     * Destination for route planning: the first position once the list loads, then whichever
     * position the seek bar selects. It is null until positions arrive.
     */
    private LatLng mSelectLatLng;
    /**
     * Markers currently on the map, kept so they can be removed before each redraw.
     */
    private List<Marker> mMarkerList;
    /**
     * Positions after repeated points have been shifted apart. Its indices match the seek bar
     * progress and the marker numbers minus one.
     */
    private List<LatLng> mPosList;
    /**
     * Index of the selected position, shared by the seek bar listener, the arrow buttons and the
     * seek bar's drawn label.
     */
    private int mCurrentPos = 0;
    private SeekBarAndText mLatLngBar;
    private View mMapNotice;

    @Override
    public int getContentViewId() {
        return R.layout.activity_pet_map;
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        setTitle("位置");
        // Launch extras: petId keys all three requests, while the name and time are shown as
        // given.
        mPetId = getIntent().getStringExtra("petId");
        String petName = getIntent().getStringExtra("petName");
        String timeStr = getIntent().getStringExtra("time");
        mProcessResultUtil = new ProcessResultUtil(this);
        mMapView = findViewById(R.id.map);
        mVideoCover = findViewById(R.id.video_cover);
        mVideoPause = findViewById(R.id.video_pause);
        mTvName = findViewById(R.id.name);
        mTvTime = findViewById(R.id.tv_time);
        mTvName.setText(petName);
        mTvTime.setText(timeStr);
        mTvNotice = findViewById(R.id.item_content);
        // All camera moves and markers go through this map object.
        mTencentMap = mMapView.getMap();
        mLatLngBar = findViewById(R.id.seek_lat_lng);
        mTencentMap.setBuildingEnable(false);
        // Starts location updates; onDestroy stops them again.
        LocationUtil.getInstance().startLocation();
        // Choices for the route dialog, given as string resource ids that come back to onItemClick
        // as resId.
        Integer[] mArrayMap = new Integer[]{R.string.gao_dei};
        findViewById(R.id.btn_route).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogUtil.showStringArrayDialogFinishAc(PetMapActivity.this, mArrayMap, new DialogUtil.StringArrayDialogCallback() {
                    @Override
                    public void onItemClick(String str, int resId) {
                        // Both coordinates must be non-zero before navigation opens; otherwise a
                        // toast asks the user to wait for the location fix.
                        if (mCurrentLat == 0 || mCurrentLng == 0) {
                            ToastUtils.show(PetMapActivity.this, "请等待定位完成");
                            return;
                        }
                        if (resId == R.string.gao_dei) {//高德地图
                            //路径规划
                            if (mSelectLatLng != null) {
                                // Passes the device position as the origin and the selected pet
                                // position as the destination, with empty names for both.
                                OpenMapUtil.openGaoDeNavi(PetMapActivity.this, mCurrentLat, mCurrentLng, "", mSelectLatLng.getLatitude(), mSelectLatLng.getLongitude(), "");
                            }
                        } else if (resId == R.string.bai_du) {//百度地图
                            if (mSelectLatLng != null) {
                                OpenMapUtil.openBaiDuNavi(PetMapActivity.this, mCurrentLat, mCurrentLng, "", mSelectLatLng.getLatitude(), mSelectLatLng.getLongitude(), "");
                            }
                        }
                    }
                });
            }
        });
        mVideoCover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cover opens the player only once a video URL is known, either from
                // getPetInfo or from a finished upload.
                if (TextUtils.isEmpty(mVideoUrl)) {
                    return;
                }
                Intent intent = new Intent(PetMapActivity.this, VideoActivity.class);
                intent.putExtra("videoUrl", mVideoUrl);
                startActivity(intent);
            }
        });
        findViewById(R.id.btn_edit_video).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseVideo();
            }
        });
        findViewById(R.id.btn_edit_notice).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The edit screen receives the current notice text and the pet id.
                Intent intent = new Intent(PetMapActivity.this, EditNoticeActivity.class);
                intent.putExtra("petNotice", mNotice);
                intent.putExtra("petId", mPetId);
                startActivity(intent);
            }
        });

        // The two requests run independently, and neither one reads the other's result.
        getPosList();
        getPetInfo();
        // Registers this screen for onLocation; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        mMapNotice = findViewById(R.id.mMapNotice);
        findViewById(R.id.mCloseBox).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing hides the map notice for the rest of this screen's life, since nothing
                // here shows it again.
                mMapNotice.setVisibility(View.GONE);
            }
        });

    }

    /**
     * Receives LatLng events on the main thread and keeps the latest one as the route origin. A
     * null event leaves the previous value in place.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLocation(LatLng latLng) {
        if (latLng == null) {
            return;
        }
        mCurrentLat = latLng.getLatitude();
        mCurrentLng = latLng.getLongitude();
    }

    /**
     * Loads the pet's positions and builds everything that depends on them: the list with repeats
     * shifted apart, the initial camera and markers, the seek bar and the arrow buttons. If the
     * response is missing, not 200 or empty, nothing is bound, so the arrows get no listeners and
     * the route target stays null.
     */
    private void getPosList() {
        PetScanEntity petScanEntity = new PetScanEntity(mPetId);
        RequestRetrofit2.getInstance(ApiService.class)
                .petLocationList(petScanEntity)
                .compose(RetrofitUtils.<FFResponse<List<LatLngBean>>>bindLifeCircleActivity(this))
                .subscribe(new Consumer<FFResponse<List<LatLngBean>>>() {
                    @Override
                    public void accept(final FFResponse<List<LatLngBean>> response) {
                        if (response == null) {
                            return;
                        }
                        if (response.getCode() == 200 && response.getData() != null && response.getData().size() > 0) {
                            if (mPosList == null) {
                                mPosList = new ArrayList<>();
                            }
                            // Cleared so that a repeated load starts from an empty list.
                            mPosList.clear();

                            //创建一个HashSet用于存储LatLng对象，HashSet会自动去重
                            Set<LatLng> latLngSet = new HashSet<>();
                            // Longitude step, in degrees, used to move a repeated point aside so
                            // that its marker does not cover another. For example, three results
                            // at (30.0, 120.0) give longitude 120.0, then 120.00002, and the third
                            // finds 120.00002 taken as well and moves on to about 120.00004.
                            double offset = 0.00002;
                            //遍历每个对象，并将LatLng对象添加到HashSet中
                            for (int i = 0; i < response.getData().size(); i++) {
                                LatLng latLng = new LatLng(response.getData().get(i).getLat(), response.getData().get(i).getLng());
                                // 检查HashSet中是否已经存在相同的经纬度对象
                                if (latLngSet.contains(latLng)) {
                                    Log.e("HashSet", "已经存在经纬度: " + latLng.latitude + "," + latLng.longitude);
                                    double newLatitude = latLng.latitude;
                                    double newLongitude = latLng.longitude + offset;
                                    while (latLngSet.contains(new LatLng(newLatitude, newLongitude))) {
                                        newLongitude += offset;
                                    }
                                    latLng = new LatLng(newLatitude, newLongitude);
                                    // The shifted point is added as well, moved on until it equals
                                    // no point already in the set.
                                    latLngSet.add(latLng);
                                } else {
                                    // 添加新的经纬度对象到HashSet中
                                    Log.w("HashSet", "添加经纬度: " + latLng.latitude + "," + latLng.longitude);
                                    latLngSet.add(latLng);
                                }
                            }
                            Log.d("HashSet", "总长度: " + latLngSet.size());
                            if (latLngSet.size() > 0) {
                                // mPosList takes the set's iteration order, which HashSet does not
                                // tie to the order of the response, so the marker numbers follow
                                // that iteration order.
                                for (LatLng latLng : latLngSet) {
                                    mPosList.add(latLng);
                                }
                            }
                            // The first listed point becomes the initial selection and camera
                            // target, matching mCurrentPos 0.
                            mSelectLatLng = mPosList.get(0);
                            // Moves the camera without animation to MAP_LEVEL, with zero tilt and
                            // bearing.
                            CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(new CameraPosition(mPosList.get(0), MAP_LEVEL, 0, 0));
                            mTencentMap.moveCamera(cameraUpdate);
                            // Progress runs from 0 to size minus 1, one step per position: with 5
                            // positions the max is 4, and with one position it is 0.
                            mLatLngBar.setMax(mPosList.size() - 1);
                            mLatLngBar.setDrawTextCallBack(new SeekBarAndText.DrawTextCallBack() {
                                @Override
                                public String getDrawText() {
                                    // The label is one-based: with mCurrentPos 4 it draws "5".
                                    return String.valueOf(mCurrentPos + 1);
                                }
                            });
                            mLatLngBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                                @Override
                                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                                    Log.e("progress", "onProgressChanged: " + progress);
                                    // Clamps the progress to the last index before it is used as a
                                    // list index.
                                    int pos = progress;
                                    if (pos >= mPosList.size()) {
                                        pos = mPosList.size() - 1;
                                    }
                                    mCurrentPos = pos;
                                    mSelectLatLng = mPosList.get(pos);
                                    CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(new CameraPosition(mSelectLatLng, MAP_LEVEL, 0, 0));
                                    mTencentMap.moveCamera(cameraUpdate);
                                    // All markers are removed and rebuilt, so that the enabled
                                    // number label moves to the new selection; marker i carries
                                    // the label i + 1.
                                    if (mMarkerList != null) {
                                        for (int i = 0; i < mMarkerList.size(); i++) {
                                            mMarkerList.get(i).remove();
                                        }
                                        mMarkerList.clear();
                                    }
                                    if (mPosList != null) {
                                        for (int i = 0; i < mPosList.size(); i++) {
                                            View markerView = View.inflate(PetMapActivity.this, R.layout.view_map_marker, null);
                                            TextView tvNum = markerView.findViewById(R.id.tv_num);
                                            // Only the selected index gets an enabled label.
                                            tvNum.setEnabled(mCurrentPos == i);
                                            tvNum.setText(String.valueOf((i + 1)));
                                            BitmapDescriptor markerBitmapDescriptor = BitmapDescriptorFactory.fromView(markerView);
                                            // Anchor (0.5, 1) places the bottom centre of the
                                            // marker view on the point.
                                            Marker marker = mTencentMap.addMarker(new MarkerOptions(mPosList.get(i))
                                                    .flat(false)
                                                    .anchor(0.5f, 1f)
                                                    .icon(markerBitmapDescriptor));
                                            if (mMarkerList == null) {
                                                mMarkerList = new ArrayList<>();
                                            }
                                            mMarkerList.add(marker);
                                        }
                                    }

                                }

                                @Override
                                public void onStartTrackingTouch(SeekBar seekBar) {

                                }

                                @Override
                                public void onStopTrackingTouch(SeekBar seekBar) {

                                }
                            });
                            // First drawing of the markers. No listener has changed mCurrentPos
                            // yet, so it is 0 and marker 1 is drawn enabled.
                            if (mMarkerList == null) {
                                mMarkerList = new ArrayList<>();
                            }
                            mMarkerList.clear();
                            for (int i = 0; i < mPosList.size(); i++) {
                                View markerView = View.inflate(PetMapActivity.this, R.layout.view_map_marker, null);
                                TextView tvNum = markerView.findViewById(R.id.tv_num);
                                tvNum.setEnabled(mCurrentPos == i);
                                tvNum.setText(String.valueOf((i + 1)));
                                BitmapDescriptor markerBitmapDescriptor = BitmapDescriptorFactory.fromView(markerView);
                                Marker marker = mTencentMap.addMarker(new MarkerOptions(mPosList.get(i))
                                        .flat(false)
                                        .anchor(0.5f, 1f)
                                        .icon(markerBitmapDescriptor));
                                mMarkerList.add(marker);
                            }
                            // The arrows only move mCurrentPos within 0 to size minus 1 and hand
                            // it to the seek bar; the camera, the selection and the markers change
                            // in onProgressChanged. At either end the progress stays the same, and
                            // SeekBar does not call its listener for an unchanged value, so
                            // nothing is redrawn.
                            findViewById(R.id.btn_left).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    mCurrentPos--;
                                    if (mCurrentPos < 0) {
                                        mCurrentPos = 0;
                                    }
                                    mLatLngBar.setProgress(mCurrentPos);
                                }
                            });
                            findViewById(R.id.btn_right).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    mCurrentPos++;
                                    if (mCurrentPos >= mPosList.size()) {
                                        mCurrentPos = mPosList.size() - 1;
                                    }
                                    mLatLngBar.setProgress(mCurrentPos);
                                }
                            });
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Failures are only logged, so the map keeps its default camera and no
                        // markers appear.
                        Log.e("Throwable", "accept: " + throwable.getMessage());
                    }
                });
    }

    /**
     * Loads the pet's notice and video URL. On a 200 response both fields are replaced with
     * whatever it holds, even empty values, but the views change only for non-empty ones. Errors
     * are ignored.
     */
    private void getPetInfo() {
        PetInfoEntity petInfoEntity = new PetInfoEntity(mPetId);
        RequestRetrofit2.getInstance(ApiService.class)
                .petInfo(petInfoEntity)
                .compose(RetrofitUtils.<FFResponse<PetInfoBean>>bindLifeCircleActivity(this))
                .subscribe(new Consumer<FFResponse<PetInfoBean>>() {
                    @Override
                    public void accept(final FFResponse<PetInfoBean> response) {
                        if (response == null) {
                            return;
                        }
                        PetInfoBean petInfoBean = response.getData();
                        if (response.getCode() == 200 && petInfoBean != null) {
                            mNotice = petInfoBean.getNotice();
                            mVideoUrl = petInfoBean.getAliYunVideo();
                            if (!TextUtils.isEmpty(mNotice)) {
                                mTvNotice.setText(mNotice);
                                mTvNotice.setSpeed(-3);
                                mTvNotice.startScroll();
                            }
                            if (!TextUtils.isEmpty(mVideoUrl)) {
                                // The cover image is loaded from the video URL itself through
                                // GlideUtil, and the pause icon is shown over it.
                                GlideUtil.display(PetMapActivity.this, mVideoUrl, mVideoCover);
                                if (mVideoPause != null) {
                                    mVideoPause.setVisibility(View.VISIBLE);
                                }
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
     * Asks for storage, camera and audio permissions through mProcessResultUtil and passes it the
     * cached callback that opens the album picker.
     */
    private void chooseVideo() {
        if (mPremissionVideoCallback == null) {
            mPremissionVideoCallback = new Runnable() {
                @Override
                public void run() {
                    chooseVideoFromAlbum();
                }
            };
        }
        mProcessResultUtil.requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO}, mPremissionVideoCallback);
    }

    private void chooseVideoFromAlbum() {
        // Opens the gallery limited to videos, with Glide loading the thumbnails. Cancelling does
        // nothing.
        PictureSelector.create(PetMapActivity.this)
                .openGallery(PictureMimeType.ofVideo())
                .imageEngine(GlideEngine.createGlideEngine())
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        setVideo(result);
                    }

                    @Override
                    public void onCancel() {
                    }
                });
    }

    /**
     * Uses only the first selected item. The local thumbnail replaces the cover before the upload
     * starts, so it stays even if the upload or the pet update fails.
     */
    private void setVideo(List<LocalMedia> result) {
        if (result == null || result.size() == 0) {
            return;
        }
        File videoFile = new File(result.get(0).getRealPath());
        GlideUtil.displayVideoThumb(PetMapActivity.this, videoFile, mVideoCover);
        doUploadFile(videoFile);
    }

    private void doUploadFile(File file) {
        // Uploading begins by fetching the storage settings in getAliConfig.
        getAliConfig(file);
    }

    /**
     * Fetches storage settings, uploads the file, then records the returned URL on the pet. Any
     * step that fails stops the chain; only the final request reports a failure, with a toast.
     */
    private void getAliConfig(final File file) {
        RequestRetrofit2.getInstance(ApiService.class)
                .aliUpload()
                .compose(RetrofitUtils.<AliConfigBean>bindLifeCircleActivity(this))
                .subscribe(new Consumer<AliConfigBean>() {
                    @Override
                    public void accept(AliConfigBean aliConfigBean) throws Exception {
                        // The status code arrives as a string and is compared as one. Any other
                        // value ends the chain without a message.
                        if ("200".equals(aliConfigBean.getStatusCode())) {
                            // Created anew on each successful response with its current
                            // credentials. onDestroy cancels uploads through it.
                            if (mUploadImpl != null) {
                                // Cancels an upload still running from an earlier pick before its
                                // uploader is replaced.
                                mUploadImpl.cancelUpload();
                            }
                            mUploadImpl = new UploadAliImpl(PetMapActivity.this, aliConfigBean.getAccessKeyId(), aliConfigBean.getAccessKeySecret(),
                                    aliConfigBean.getSecurityToken(), aliConfigBean.getEndpoint(), aliConfigBean.getBucket());
                            List<UploadBean> uploadBeanList = new ArrayList<>();
                            uploadBeanList.add(new UploadBean(file, 1));
                            // The callback uses the first uploaded item's remote URL, and only
                            // when the upload reports success.
                            mUploadImpl.upload(uploadBeanList, false, (list, isOk) -> {
                                if (isOk && list != null && list.size() > 0) {
                                    updateVideoInfo(list.get(0).getRemoteAccessUrl());
                                }
                            });

                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
    }

    private void updateVideoInfo(String videoUrl) {
        // Saves the uploaded URL on the pet. mVideoUrl changes only on a 200 reply, so the cover
        // tap plays the new video only after the server accepts it. A null reply shows no toast.
        PetVideoEntity petVideoEntity = new PetVideoEntity(mPetId, videoUrl);
        RequestRetrofit2.getInstance(ApiService.class).petVideo(petVideoEntity)
                .compose(RetrofitUtils.<FFResponse<PetInfoBean>>bindLifeCircleActivity(this))
                .subscribe(new Consumer<FFResponse<PetInfoBean>>() {
                    @Override
                    public void accept(FFResponse<PetInfoBean> ffResponse) throws Exception {
                        if (ffResponse == null) {
                            return;
                        }
                        if (ffResponse.getCode() == 200) {
                            mVideoUrl = videoUrl;
                            Toast.makeText(PetMapActivity.this, "宠物视频上传成功", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(PetMapActivity.this, "宠物视频上传失败 ", Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Toast.makeText(PetMapActivity.this, "宠物视频上传失败 ", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private boolean isInstalled(String packageName, Context context) {
        boolean installed;
        if (("").equals(packageName) || packageName.length() <= 0) {
            return false;
        }

        PackageInfo packageInfo;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            packageInfo = null;
        }

        if (packageInfo == null) {
            installed = false;
        } else {
            installed = true;
        }

        return installed;
    }


    /**
     * Each lifecycle stage is forwarded to the MapView, which needs these calls to run. The null
     * check covers the case where mMapView is not yet assigned.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (mMapView != null) {
            mMapView.onStart();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mMapView != null) {
            mMapView.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mMapView != null) {
            mMapView.onPause();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mMapView != null) {
            mMapView.onStop();
        }
    }

    @Override
    protected void onDestroy() {
        // Releases what this screen started: map resources, the permission helper, any running
        // upload, location updates and the EventBus registration made in initAllMembersView.
        super.onDestroy();
        if (mMapView != null) {
            mMapView.onDestroy();
        }
        if (mProcessResultUtil != null) {
            mProcessResultUtil.release();
        }
        if (mUploadImpl != null) {
            mUploadImpl.cancelUpload();
        }
        LocationUtil.getInstance().stopLocation();
        EventBus.getDefault().unregister(this);
    }

}
