/*
 * Drives a screen for publishing or drafting an image-and-text post, and for editing an existing
 * one when the launching intent carries a positive "id". Chosen images are shown in a horizontal
 * list that ends with an add cell, and the title and body come from two text fields. A place name
 * comes either from a tapped nearby point of interest, found by reverse-geocoding the location
 * events delivered through EventBus, or from a separate location picker. On submit the form is
 * validated and local images are handed to OssUtil. Progress, each returned URL and the final
 * result then arrive on LiveEventBus channels, and the finish signal triggers a create or update
 * request through ImagesPublishViewModel.
 */
package com.aliyun.svideo.recorder.images.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.aliyun.svideo.common.utils.ToastUtils;
import com.aliyun.svideo.record.R;
import com.aliyun.svideo.recorder.entity.other.AddMoreImageCellEntity;
import com.aliyun.svideo.recorder.entity.other.LocalMediaItem;
import com.aliyun.svideo.recorder.images.adapter.MutiSelectImageAdapter;
import com.aliyun.svideo.recorder.images.entity.ImageAddCellEntity;
import com.aliyun.svideo.recorder.images.entity.req.REQSaveImageEntity;
import com.aliyun.svideo.recorder.images.viewmodel.ImagesPublishViewModel;
import com.bytedance.imagetext.entity.req.REQTextImageEntity;
import com.bytedance.imagetext.entity.resp.RESPTextImageEntity;
import com.bytedance.imagetext.viewmodel.TextImageViewModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.qmuiteam.qmui.skin.QMUISkinManager;
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.tencent.lbssearch.TencentSearch;
import com.tencent.lbssearch.httpresponse.BaseObject;
import com.tencent.lbssearch.httpresponse.Poi;
import com.tencent.lbssearch.object.param.Geo2AddressParam;
import com.tencent.lbssearch.object.result.Geo2AddressResultObject;
import com.tencent.map.tools.net.http.HttpResponseListener;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.fenletia.common.activity.LocationActivity;
import com.fenletia.common.adapter.PublishLocationAdapter;
import com.fenletia.common.entity.resp.TxLocationPoiBean;
import com.fenletia.common.http.FFResponse;
import com.fenletia.common.utils.LocationUtil;
import com.fenletia.common.utils.OssUtil;
import com.fenletia.common.utils.StatusBar;
import com.fenletia.common.views.LoadingView;
import com.fenletia.common.views.NavWhiteBackView;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 图文素材发布
 */
public class ImagesPublishActivity extends AppCompatActivity implements View.OnClickListener {

    private final static String TAG = ImagesPublishActivity.class.getSimpleName();
    private NavWhiteBackView mNavWhiteBackView;
    private RecyclerView mRecyclerView;
    private MutiSelectImageAdapter mAdapter;
    private Button mCaogaoBtn;
    private Button mPublishBtn;
    private LoadingView mLoadingView;
    /**
     * Model list behind the image row, holding both local picks and server images (isServer true,
     * path holding the remote URL); the adapter gets a copy of it with an add cell appended at the
     * end, so adapter positions match indexes here.
     */
    private List<LocalMediaItem> selectImages;
    private EditText etPublishTitle;
    private EditText etPublishBody;

    private ImagesPublishViewModel viewModel;

    private TextImageViewModel textImageViewModel;

    /**
     * Bound to the thread that creates the activity; used for the delayed progress updates and the
     * delayed finish after a successful save, and set to null in onDestroy.
     */
    private Handler mHandler = new Handler();
    private ProgressBar mProgress;
    /**
     * Collects uploaded image URLs in the order the "uploadsGetUrl" channel delivers them;
     * uploadImages resets it to null before each batch so URLs from an earlier attempt are not
     * resent.
     */
    private List<String> uploadsUrls;

    /**
     * Sent as the request's publish type: onClick sets 1 for the publish button and 0 for the
     * draft button before uploading.
     */
    private int publishType = 1;

    //请求中，不能重复点击提交
    private boolean isRequest = false;

    //编辑的素材Id，大于0为编辑模式
    private long updateMaterialId = 0;
    /**
     * Created lazily by initRequestDialog and set back to null by hideRequestDialog, so each new
     * show after a hide builds a dialog with fresh text.
     */
    private QMUITipDialog dialog;


    /**
     * Order matters here: initAdapter creates mAdapter and initSubscribe creates
     * textImageViewModel, and getData needs both, to fill the list and to request edit details.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_images_publish);
        StatusBar.setTransparentStatusBar(this);
        StatusBar.setAndroidNativeLightStatusBar(this, true);
        mNavWhiteBackView = findViewById(R.id.mNaviBackView);
        mNavWhiteBackView.setTitle("发布");
        mLoadingView = findViewById(R.id.mLoadingView);
        mLoadingView.setVisibility(View.GONE);
        mPublishBtn = findViewById(R.id.mPublishBtn);
        mPublishBtn.setOnClickListener(this);
        mCaogaoBtn = findViewById(R.id.mCaogaoBtn);
        mCaogaoBtn.setOnClickListener(this);
        mProgress = findViewById(R.id.publish_progress);
        mProgress.setVisibility(View.INVISIBLE);
        etPublishTitle = findViewById(R.id.etPublishTitle);
        etPublishBody = findViewById(R.id.etPublishBody);
        mTvAddress = findViewById(R.id.tv_address);
        mRvAddress = findViewById(R.id.rv_address);
        mRvAddress.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mLocationAdapter = new PublishLocationAdapter();
        mRvAddress.setAdapter(mLocationAdapter);


        initAdapter();
        findViewById(R.id.btn_location).setOnClickListener(this);

        initSubscribe();

        // Reads the launch extras; in edit mode this starts the detail request whose answer fills
        // the form through getEditData.
        getData();

        //开启定位
        LocationUtil.getInstance().startLocation();
        //注册定位事件
        EventBus.getDefault().register(this);
        // 位置点击事件
        mLocationAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // The tapped point of interest's title becomes the place string that postData
                // sends.
                mAddressTitle = mLocationAdapter.getData().get(position).getTitle();
                mTvAddress.setText(mAddressTitle);
            }
        });
    }

    /**
     * Registers lifecycle-bound observers for upload progress, uploaded URLs, the upload result
     * and picker results, plus the save and detail responses of the two ViewModels; every callback
     * is tied to this activity's lifecycle.
     */
    private void initSubscribe() {

        /**
         * 上传进度
         */
        LiveEventBus.get("uploadProgress", HashMap.class).observe(this, new Observer<HashMap>() {
            //这的泛型要对应上，不然无法接收消息
            @Override
            public void onChanged(@Nullable final HashMap map) {

                // Values are read as Number so either Integer or Long entries work; intValue
                // narrows them to int for the ProgressBar.
                final Number currentSize = (Number) map.get("currentSize");
                final Number totalSize = (Number) map.get("totalSize");

                Log.i(TAG, "图片上传进度: totalSize=>" + totalSize + ",currentSize=>" + currentSize);
                // The bar update runs 100 ms later on the handler rather than inside the observer
                // call.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mProgress.setMax(totalSize.intValue());
                        mProgress.setProgress(currentSize.intValue());
                    }
                }, 100);
            }
        });

        /**
         * 获取上传图片图片的url
         */
        LiveEventBus.get("uploadsGetUrl", String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                // Created on first use because uploadImages sets the list to null before each
                // upload batch.
                if (uploadsUrls == null) {
                    uploadsUrls = new ArrayList<>();
                }

                uploadsUrls.add(s);
            }
        });

        /**
         * 上传结果回调
         */
        LiveEventBus.get("uploadsResult", String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                // "finish" is the point where uploads are done and uploadsUrls is complete;
                // updateMaterialId decides between the update and the create request.
                if (s.equals("finish")) {
                    Log.i(TAG, "图片上传完毕: " + s);
                    mProgress.setVisibility(View.INVISIBLE);


                    if (updateMaterialId > 0) {
                        //编辑模式
                        postEditData();
                    } else {
                        //发布模式
                        postData();
                    }

                }

                //上传失败
                if (s.equals("failure")) {
                    // On "failure" the progress bar and loading dialog are hidden and nothing is
                    // sent, so the user can press a button again.
                    Log.i(TAG, "图片上传失败: " + s);
                    mProgress.setVisibility(View.INVISIBLE);
                    hideRequestDialog();
                    ToastUtils.show(getBaseContext(), "图片上传失败", 1, 1500);
                }


            }
        });

        //选择图片
        LiveEventBus.get("selectedImagePickerFinish", String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                // The picker sends its selection as a JSON array string, which is merged into
                // selectImages.
                selectedAddImagesCallBack(s);
            }
        });


        // The null checks keep a second call from creating ViewModels again and adding duplicate
        // observers.
        if (viewModel == null) {
            viewModel = new ViewModelProvider(this).get(ImagesPublishViewModel.class);
            //发布回调
            viewModel.getPostResult().observe(this, new Observer<FFResponse<String>>() {
                @Override
                public void onChanged(FFResponse<String> respStr) {
                    saveResultCallBack(respStr);
                }
            });
            //更新数据回调
            viewModel.getUpdateResult().observe(this, new Observer<FFResponse<String>>() {
                @Override
                public void onChanged(FFResponse<String> respStr) {
                    saveResultCallBack(respStr);
                }
            });
        }

        if (textImageViewModel == null) {
            textImageViewModel = new ViewModelProvider(this).get(TextImageViewModel.class);
            //详细信息
            textImageViewModel.getTextImageDetail().observe(this, new Observer<FFResponse<RESPTextImageEntity>>() {
                @Override
                public void onChanged(FFResponse<RESPTextImageEntity> respTextImageEntityFFResponse) {
                    // Only code 200 fills the form; any other code just shows the server message.
                    if (respTextImageEntityFFResponse.getCode() == 200) {
                        RESPTextImageEntity data = respTextImageEntityFFResponse.getData();
                        getEditData(data);
                    } else {
                        ToastUtils.show(getBaseContext(), respTextImageEntityFFResponse.getMsg(), 1, 1599);
                    }
                }
            });
        }


    }

    /**
     * 保存信息回调
     *
     * @param respStr
     */
    private void saveResultCallBack(FFResponse<String> respStr) {
        //发布成功更新数据
        hideRequestDialog();
        // Cleared before the code is checked, so a failed save can be submitted again.
        isRequest = false;
        // On success, "imagesPublishResult" is posted, plus "updateMaterialDataResult" in edit
        // mode, and the screen closes 1600 ms later, just after the 1500 ms toast has run out.
        if (respStr.getCode() == 200) {
            //tab发生改变
            LiveEventBus.get("imagesPublishResult").post(true);

            if (updateMaterialId > 0) {
                //详情发生改变
                LiveEventBus.get("updateMaterialDataResult").post(true);
            }


            ToastUtils.show(getBaseContext(), respStr.getMsg(), 1, 1500);
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 1600);
        } else {
            ToastUtils.show(getBaseContext(), respStr.getMsg(), 1, 1500);
        }
    }


    /**
     * Adapter clicks are routed by child view id: the add cell's addImageBox opens the picker, and
     * an image's ivCover opens a delete confirmation for that position.
     */
    protected void initAdapter() {
        mAdapter = new MutiSelectImageAdapter(ImagesPublishActivity.this);
        mAdapter.addChildClickViewIds(R.id.addImageBox, R.id.ivCover);
        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.addImageBox) {
                    showAddMorePicker();
                } else if (view.getId() == R.id.ivCover) {
                    showDeleteImageDialog(position);
                }
            }
        });

        mRecyclerView = findViewById(R.id.mRecyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(ImagesPublishActivity.this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(mAdapter);

    }

    /**
     * 数据
     */
    public void getData() {
        // Two independent inputs: the "selectImages" JSON written by start() for new posts, and a
        // long "id" extra for editing.
        Intent intent = this.getIntent();
        String selectImage = intent.getStringExtra("selectImages");

        if (selectImage != null) {
            // The add cell is appended only when at least one image was passed; an empty array
            // leaves the list untouched.
            selectImages = JSONObject.parseArray(selectImage, LocalMediaItem.class);
            if (selectImages.size() > 0) {
                List newList = new ArrayList<>();
                newList.addAll(0, selectImages);
                newList.add(new ImageAddCellEntity());
                mAdapter.setList(newList);
            }
        }

        //编辑
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            //编辑的时候传素材id
            updateMaterialId = bundle.getLong("id");
            if (updateMaterialId > 0) {
                // The id is narrowed to int for the detail request; the reply arrives in the
                // textImageViewModel observer and then goes to getEditData.
                REQTextImageEntity param = new REQTextImageEntity((int) updateMaterialId);
                textImageViewModel.loadTextImageDetail(param);
            }

        }
    }


    /**
     * Serializes the chosen items to a JSON string extra that getData parses back into
     * LocalMediaItem objects.
     */
    public static void start(Context context, List<LocalMediaItem> items) {
        Intent intent = new Intent(context, ImagesPublishActivity.class);
        String selectItems = JSONArray.toJSONString(items);
        intent.putExtra("selectImages", selectItems);
        context.startActivity(intent);

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();


        /**
         * 发布和保存草稿只能点击一个
         * 表单必填验证
         */
        if (id == R.id.mPublishBtn) {
            // Both buttons share one path: validate, record the publish type, show the loading
            // dialog with a matching text, then upload.
            if (checkForm()) {
                //发布
                publishType = 1;
                initRequestDialog("正在发布");
                uploadImages();
            }
            //保存草稿
        } else if (id == R.id.mCaogaoBtn) {
            if (checkForm()) {
                publishType = 0;
                initRequestDialog("保存草稿中");
                uploadImages();
            }
            //选择地址
        } else if (id == R.id.btn_location) {
            // The chosen place comes back through mLocationLauncher's callback, not through
            // onActivityResult.
            Intent intent = new Intent(this, LocationActivity.class);
            mLocationLauncher.launch(intent);
        }
    }

    /**
     * 定位页面数据相关
     */
    private double mLat, mLng;
    private TextView mTvAddress;
    String mAddressTitle = "";
    private RecyclerView mRvAddress;
    private PublishLocationAdapter mLocationAdapter;

    //选择地址的返回结果，需在页面启动前注册
    private final ActivityResultLauncher<Intent> mLocationLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
        @Override
        public void onActivityResult(ActivityResult result) {
            Intent data = result.getData();
            // Only an OK result with data replaces the place title; a cancel keeps whatever was
            // chosen before.
            if (result.getResultCode() == RESULT_OK && data != null) {
                mAddressTitle = data.getStringExtra("title");
                mTvAddress.setText(mAddressTitle);
            }
        }
    });

    /**
     * EventBus delivers each location fix on the main thread, and every fix starts a fresh nearby
     * search.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLocationEvent(LatLng latLng) {
        mLat = latLng.getLatitude();
        mLng = latLng.getLongitude();
        showMyLocation();
    }

    /**
     * 显示我的位置
     */
    private void showMyLocation() {
        // A coordinate of exactly 0 in either axis is treated as no fix yet, and no lookup is
        // made.
        if (mLat != 0 && mLng != 0) {
            getPoiData(mLat, mLng);
        }
    }

    /**
     * 请求服务返回Poi
     */
    private void getPoiData(double lat, double lng) {
        // Reverse-geocodes the point and asks for nearby POIs within 1000 m, first page, 40 per
        // page, with policy 5.
        LatLng latLng = new LatLng(lat, lng);

        TencentSearch tencentSearch = new TencentSearch(this);

        Geo2AddressParam geo2AddressParam = new Geo2AddressParam(latLng).getPoi(true)
                .setPoiOptions(new Geo2AddressParam.PoiOptions()
                        .setRadius(1000)
                        .setPageIndex(1)
                        .setPageSize(40)
                        .setPolicy(5));

        tencentSearch.geo2address(geo2AddressParam, new HttpResponseListener<BaseObject>() {

            @Override
            public void onSuccess(int i, BaseObject baseObject) {
                if (baseObject == null) {
                    return;
                }

                // Each POI is copied into a TxLocationPoiBean with its title, address, id and
                // coordinates, and the new list replaces the adapter's data.
                Geo2AddressResultObject result = (Geo2AddressResultObject) baseObject;
                List newAddressEntityList = new ArrayList<>();
                for (Poi poi : result.result.pois) {
                    TxLocationPoiBean addressEntity = new TxLocationPoiBean();
                    addressEntity.setAddress(poi.address);
                    addressEntity.setTitle(poi.title);
                    addressEntity.setId(poi.id);
                    TxLocationPoiBean.Location txLocation = new TxLocationPoiBean.Location();
                    txLocation.setLat(poi.latLng.latitude);
                    txLocation.setLng(poi.latLng.longitude);
                    addressEntity.setLocation(txLocation);
                    newAddressEntityList.add(addressEntity);
                }

                mLocationAdapter.setNewInstance(newAddressEntityList);

            }

            @Override
            public void onFailure(int i, String error, Throwable throwable) {
                // A failed lookup is only logged, and the list keeps its previous entries.
                Log.e("test", "error code:" + i + ", msg:" + error);
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Location updates stop whenever the screen loses the foreground; nothing in this class
        // starts them again.
        LocationUtil.getInstance().stopLocation();
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.i(TAG, "onStop: " + new Date());
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        mHandler = null;
        //注销定位事件
        EventBus.getDefault().unregister(this);
        LocationUtil.getInstance().stopLocation();
        Log.i(TAG, "onDestroy: " + new Date());
    }

    /**
     * 表单验证
     *
     * @return
     */
    protected boolean checkForm() {
        // Checks run in order (images, then title, then body), and only the first failure is
        // shown. In edit mode, server images count as selected.
        if (selectImages == null || selectImages.size() <= 0) {
            ToastUtils.show(getBaseContext(), "请选择图片", 1, 1550);
            return false;
        }

        if (TextUtils.isEmpty(etPublishTitle.getText())) {
            ToastUtils.show(getBaseContext(), "请输入标题", 1, 1550);
            return false;
        }

        if (TextUtils.isEmpty(etPublishBody.getText())) {
            ToastUtils.show(getBaseContext(), "请输入正文", 1, 1550);
            return false;
        }

        return true;
    }

    /**
     * 编辑状态暂时两种情况：纯本地上传 和 本地图片与网络预览图混合的情况(可能本地生成无新增)
     */

    /**
     * 上传图片
     */
    protected void uploadImages() {

        // isRequest becomes true only when a save request is sent, and false again when its
        // response arrives.
        if (isRequest) {
            return;
        }

        if (selectImages != null && selectImages.size() > 0) {

            List<String> upLoadPaths = new ArrayList<>();
            for (LocalMediaItem item : selectImages) {

                //本地图片添加上传文件中
                if (!item.isServer()) {
                    upLoadPaths.add(item.getPath());
                }

            }

            uploadsUrls = null;
            // With no local files, no upload runs and postEditData is called at once, sending only
            // the server image paths already in selectImages.
            if (upLoadPaths.size() > 0) {
                mProgress.setVisibility(View.VISIBLE);
                // Results come back asynchronously on the "uploadProgress", "uploadsGetUrl" and
                // "uploadsResult" channels observed in initSubscribe.
                OssUtil.uploads(upLoadPaths);
            } else {
                //编辑模式 本来修改的是文本，没有新增图片
                postEditData();
            }

        }
    }


    /**
     * 发送数据
     */
    protected void postData() {

        // Nothing is sent when no URLs were collected.
        if (uploadsUrls != null && uploadsUrls.size() > 0) {

            StringBuffer strUrls = new StringBuffer();
            int index = 0;
            // Joins with commas and no trailing one; for example, ["a","b","c"] becomes "a,b,c".
            for (String url : uploadsUrls) {
                if (index < uploadsUrls.size() - 1) {
                    strUrls.append(url + ",");
                } else {
                    strUrls.append(url);
                }
                index++;
            }


            //没有状态什么的图片地址字符串
            Log.i(TAG, "postData: " + strUrls.toString());

            if (viewModel != null) {
                isRequest = true;
                REQSaveImageEntity param = new REQSaveImageEntity();

                param.setContent(etPublishBody.getText().toString());
                param.setTitle(etPublishTitle.getText().toString());
                param.setPhoto(strUrls.toString());
                param.setPublishType(publishType);
                param.setPowerTag(1);
                // Empty string unless the user picked a place from the nearby list or the location
                // screen.
                param.setPlace(mAddressTitle);
                viewModel.postData(param);
            }

        }
    }

    /**
     * 编辑内容，先获取文本
     *
     * @param entity
     */
    protected void getEditData(RESPTextImageEntity entity) {

        //标题显示
        mNavWhiteBackView.setTitle("编辑");

        // The title switches to edit mode even when the detail payload is null.
        if (entity == null) {
            return;
        }

        // Server images are added with isServer set, so uploadImages skips them and postEditData
        // puts them back into the photo string.
        if (entity.getMaterialImage() != null) {

            if (selectImages == null) {
                selectImages = new ArrayList<>();
            }
            //网络地址也放入选择里面
            for (RESPTextImageEntity.MaterialImage item : entity.getMaterialImage()) {

                LocalMediaItem newItem = new LocalMediaItem();
                newItem.setPath(item.getMaterialImage());
                newItem.setServer(true);
                selectImages.add(newItem);
            }

            List newList = new ArrayList<>();
            newList.addAll(selectImages);
            newList.add(new AddMoreImageCellEntity());
            mAdapter.setList(newList);
        }

        // Filled after the images, so the form shows the stored title and body for editing.
        etPublishTitle.setText(entity.getTitle());
        etPublishBody.setText(entity.getContent());
    }

    /**
     * 发送编辑数据
     */
    protected void postEditData() {

        //线上已经存在的图片
        StringBuffer strUrlsServer = new StringBuffer();

        // A comma follows a server path unless the item sits at the last index of selectImages
        // overall. For example, [server A, server B, local C] uploaded as U gives "A,B," plus "U",
        // which is "A,B,U".
        int current = 0;
        for (LocalMediaItem item : selectImages) {
            //获取服务器原有的photo 值
            if (item.isServer()) {
                if (current < selectImages.size() - 1) {
                    strUrlsServer.append(item.getPath() + ",");
                } else {
                    strUrlsServer.append(item.getPath());
                }
            }
            current++;
        }


        //新增的图片
        StringBuffer strUrls = new StringBuffer();

        if (uploadsUrls != null && uploadsUrls.size() > 0) {


            int index = 0;
            for (String url : uploadsUrls) {

                if (index < uploadsUrls.size() - 1) {
                    strUrls.append(url + ",");
                } else {
                    strUrls.append(url);
                }
                index++;

            }
        }

        if (viewModel != null) {
            isRequest = true;
            REQSaveImageEntity param = new REQSaveImageEntity();
            // The material id tells the server which post to update; title, body, photos and
            // publish type are sent again in full.
            param.setMaterialId(updateMaterialId);
            param.setContent(etPublishBody.getText().toString());
            param.setTitle(etPublishTitle.getText().toString());

            // Server paths come first, then newly uploaded URLs in arrival order.
            if (strUrls.length() > 0) {
                //大部分情况
                param.setPhoto(strUrlsServer.toString() + strUrls.toString());
            } else {
                param.setPhoto(strUrlsServer.toString());
            }

            param.setPublishType(publishType);

            Log.d(TAG, "postEditData: " + strUrlsServer.toString());
            Log.d(TAG, "postEditData: " + strUrls.toString());
            Log.d(TAG, "postEditData: " + param.getPhoto());

            viewModel.updateData(param);
        }
    }


    /**
     * 删除指定图片
     *
     * @param currentPosition
     */
    protected void showDeleteImageDialog(final int currentPosition) {

        // The sheet has a single item at position 0 plus a separate cancel button, and any item
        // tap closes it.
        new QMUIBottomSheet.BottomListSheetBuilder(ImagesPublishActivity.this)
                .addItem("确认删除", "delete")
                .setAddCancelBtn(true)
                .setGravityCenter(true)
                .setSkinManager(QMUISkinManager.defaultInstance(this))
                .setOnSheetItemClickListener(new QMUIBottomSheet.BottomListSheetBuilder.OnSheetItemClickListener() {
                    @Override
                    public void onClick(QMUIBottomSheet dialog, View itemView, int position, String tag) {
                        if (position == 0) {

                            //确认删除，从已选列表中移除
                            delSelectedImage(currentPosition);

                        }
                        dialog.dismiss();
                    }
                })
                .build()
                .show();
    }

    /**
     * 删除指定图片
     *
     * @param position
     */
    protected void delSelectedImage(int position) {
        // The adapter item is removed from selectImages by equality, then from the adapter data,
        // with a single-row notification so the later rows shift left.
        LocalMediaItem item = (LocalMediaItem) mAdapter.getData().get(position);
        selectImages.remove(item);

        mAdapter.getData().remove(position);
        mAdapter.notifyItemRemoved(position);

    }

    /**
     * 添加更多图片
     */
    protected void showAddMorePicker() {
        Intent intent = new Intent();
        // Opened by class name; the selection returns on the "selectedImagePickerFinish" channel,
        // not as an activity result.
        intent.setClassName(ImagesPublishActivity.this, "com.fenletia.common.activity.ImagePickerActivity");
        startActivity(intent);
    }

    /**
     * 添加更多选择的图片结果返回
     *
     * @param result
     */
    protected void selectedAddImagesCallBack(String result) {
        if (result != null) {

            // Parses the picker's JSON array into LocalMediaItem objects.
            List<LocalMediaItem> newItems = JSONObject.parseArray(result, LocalMediaItem.class);

            if (selectImages == null) {
                selectImages = new ArrayList<>();
                selectImages.addAll(newItems);
            } else {

                List<LocalMediaItem> newList = new ArrayList<>();

                for (LocalMediaItem item : newItems) {
                    // Duplicates are found with LocalMediaItem.equals against the existing
                    // selection only, so repeats inside newItems are all kept.
                    if (!selectImages.contains(item)) {
                        newList.add(item);
                    }
                }
                selectImages.addAll(newList);

            }

            //重新设置数据
            if (mAdapter != null) {

                // Rebuilds the adapter list from selectImages with the add cell at the end,
                // keeping positions aligned with selectImages.
                List newList = new ArrayList<>();
                newList.addAll(selectImages);
                newList.add(new AddMoreImageCellEntity());
                mAdapter.setList(newList);
            }
        }
    }

    /**
     * 显示等待框
     */
    protected void initRequestDialog(String text) {

        // The text is applied only when the dialog is created; a second call before
        // hideRequestDialog keeps the first text.
        if (dialog == null) {
            dialog = new QMUITipDialog.CustomBuilder(this)
                    .setContent(com.fenletia.common.R.layout.tipdialog_loading)
                    .create();

            ((LoadingView) dialog.findViewById(com.fenletia.common.R.id.loadingView)).start();

            TextView tvLoadingText = dialog.findViewById(com.fenletia.common.R.id.tvLoadingText);
            tvLoadingText.setText(text);
        }
        dialog.show();
    }

    /**
     * Dismisses the dialog and drops it so the next initRequestDialog builds a new one.
     */
    protected void hideRequestDialog() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

}
