/*
 * Lets a seller create a new goods listing or edit an existing one; which mode applies depends on
 * whether the launching intent carries a goods id. In create mode the title, detail and spec lists
 * start with empty slots. In edit mode a goods-detail request fills the text fields, the postage
 * choice, the video and image slots and the spec rows. Tapping a slot records which list and
 * position to fill, and the later picker or camera result is written into that adapter at that
 * position. Submitting first validates the inputs, then uploads every picked local file with
 * freshly fetched storage credentials, maps each returned URL back through the upload's tag, and
 * finally sends either an add request or an update request.
 */
package com.fenletia.mall.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.aliyun.svideo.common.utils.ToastUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.fenletia.common.activity.BaseActivity;
import com.fenletia.common.dialog.DialogUtil;
import com.fenletia.common.http.FFResponse;
import com.fenletia.common.http.RequestRetrofit2;
import com.fenletia.common.upload.UploadAliImpl;
import com.fenletia.common.upload.UploadBean;
import com.fenletia.common.utils.GlideEngine;
import com.fenletia.common.utils.ItemDecoration;
import com.fenletia.common.utils.TokenUtil;
import com.fenletia.mall.R;
import com.fenletia.mall.adapter.AddGoodsDetailAdapter;
import com.fenletia.mall.adapter.AddGoodsSpecAdapter;
import com.fenletia.mall.adapter.AddGoodsTitleAdapter;
import com.fenletia.mall.entity.req.AddGoodsEntity;
import com.fenletia.mall.entity.req.UpdateGoodEntity;
import com.fenletia.mall.entity.resp.AddGoodsImageBean;
import com.fenletia.mall.entity.resp.AddGoodsSpecBean;
import com.fenletia.mall.entity.resp.GoodsHomeClassBean;
import com.fenletia.scoremall.entity.req.GoodsDetail2Entity;
import com.fenletia.scoremall.entity.resp.GoodDetailPhotoDTO;
import com.fenletia.scoremall.entity.resp.GoodNormPhotoDTO;
import com.fenletia.scoremall.entity.resp.GoodPhotoDTO;
import com.fenletia.scoremall.entity.resp.GoodsDetailBean;
import com.fenletia.scoremall.entity.resp.NormListDTO;
import com.fenletia.scoremall.http.ApiService;
import com.fenletia.transfer.entity.resp.AliConfigBean;
import com.fenletia.transfer.https.RetrofitUtils;
import com.fenletia.transfer.interfaces.OnItemClickListener;
import com.fenletia.transfer.utils.WordUtil;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The click listeners and the asynchronous picker, upload and request callbacks share state
 * through the fields below. Only one pick can be pending at a time, because each slot click
 * overwrites the same type and position fields before the picker opens.
 */
public class SellerAddGoodsActivity extends BaseActivity implements View.OnClickListener {
    private AddGoodsTitleAdapter mTitleAdapter;
    private AddGoodsDetailAdapter mDetailAdapter;
    private AddGoodsSpecAdapter mSpecAdapter;
    private TextView mGoodsClassName;
    private TextView mGoodsTitle;
    private TextView mGoodsDetail;
    /**
     * Stays null until a class is chosen in the chooser or the goods detail loads. submit stops
     * with a toast while it is null, and saveGoodsInfo sends its id as the goods type.
     */
    private GoodsHomeClassBean.TypeList mGoodsClassBean;
    private TextView mGoodsPostage;
    private View mGroupPostage;
    private CheckBox mCheckBox;
    /**
     * Set by submit from the trimmed field text once validation passes, and read later by
     * saveGoodsInfo, which runs inside the upload callback after the user may have edited the
     * fields again.
     */
    private String mTitleVal;
    private String mDetailVal;
    /**
     * Set to the entered fee when the free-postage box is unchecked, and to "0" when it is
     * checked.
     */
    private String mPostageVal;
    private Dialog mLoading;
    private UploadAliImpl mUploadImpl;
    /**
     * Tells the shared picker callbacks which adapter gets the picked file: 0 is the title grid, 1
     * the detail grid and 2 the spec list. Each is set by the matching item click listener.
     */
    private int mChooseImageType;
    /**
     * These three positions are recorded at click time because the picked file only arrives later,
     * in a picker callback. Only the position belonging to the current mChooseImageType is read.
     */
    private int mTargetTitleImgPosition;
    private int mTargetDetailImgPosition;
    private int mTargetSpecImgPosition;
    /**
     * When null or empty, initAllMembersView, uploadFile and saveGoodsInfo all take the create
     * path; otherwise they take the edit path.
     */
    private String mGoodsId;//商品id，修改商品时使用
    private RecyclerView mRecyclerViewSpec;
    private RecyclerView mRecyclerViewDetail;
    private RecyclerView mRecyclerViewTitle;
    // 选择商品分类的 ResultLauncher，需在 Activity 启动前注册
    private final ActivityResultLauncher<Intent> mGoodsClassLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    // 处理返回的数据
                    Intent data = result.getData();
                    // 判断是否点击了确定
                    if (result.getResultCode() == RESULT_OK && data != null) {
                        // The chooser returns the picked class under the key mallGoodsClass. A
                        // cancel, or a result with no data, leaves the previously chosen class and
                        // its label untouched.
                        mGoodsClassBean = (GoodsHomeClassBean.TypeList) data.getParcelableExtra("mallGoodsClass");
                        if (mGoodsClassName != null && mGoodsClassBean != null) {
                            mGoodsClassName.setText(mGoodsClassBean.getTypeName());
                        }
                    }
                }
            }
    );

    /**
     * The id is put in the intent only when it is non-empty, so passing null or an empty id opens
     * the screen in create mode.
     */
    public static void forward(Context context, String goodsId) {
        Intent intent = new Intent(context, SellerAddGoodsActivity.class);
        if (!TextUtils.isEmpty(goodsId)) {
            intent.putExtra("goodsId", goodsId);
        }

        context.startActivity(intent);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_seller_add_goods;
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        setTitle(WordUtil.getString(this, R.string.mall_074));
        mGoodsId = getIntent().getStringExtra("goodsId");
        mGoodsClassName = findViewById(R.id.goods_class_name);
        mGoodsTitle = findViewById(R.id.goods_title);
        mGoodsDetail = findViewById(R.id.goods_detail);
        mGoodsPostage = findViewById(R.id.postage);
        mRecyclerViewTitle = findViewById(R.id.recyclerView_title);
        // The title media grid shows four columns. The decoration only applies item offsets and
        // draws nothing; the detail grid below is set up the same way.
        mRecyclerViewTitle.setLayoutManager(new GridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false));
        ItemDecoration itemDecoration = new ItemDecoration(this, 0, 15, 0);
        itemDecoration.setOnlySetItemOffsetsButNoDraw(true);
        mRecyclerViewTitle.addItemDecoration(itemDecoration);
        mTitleAdapter = new AddGoodsTitleAdapter(this);
        mTitleAdapter.setOnItemClickListener(new OnItemClickListener<AddGoodsImageBean>() {
            @Override
            public void onItemClick(AddGoodsImageBean bean, int position) {
                // Position 0 of the title list is the video slot, so tapping it opens the video
                // picker. Every other position opens the album-or-camera image chooser.
                mTargetTitleImgPosition = position;
                mChooseImageType = 0;
                if (position == 0) {
                    chooseVideo();
                } else {
                    chooseImage();
                }
            }
        });
        mRecyclerViewTitle.setAdapter(mTitleAdapter);

        mRecyclerViewDetail = findViewById(R.id.recyclerView_detail);
        mRecyclerViewDetail.setLayoutManager(new GridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false));
        ItemDecoration itemDecoration2 = new ItemDecoration(this, 0, 15, 0);
        itemDecoration2.setOnlySetItemOffsetsButNoDraw(true);
        mRecyclerViewDetail.addItemDecoration(itemDecoration2);
        mDetailAdapter = new AddGoodsDetailAdapter(this);
        mDetailAdapter.setOnItemClickListener(new OnItemClickListener<AddGoodsImageBean>() {
            @Override
            public void onItemClick(AddGoodsImageBean bean, int position) {
                // Every detail slot takes an image. The position is stored so that setImageFile
                // later replaces exactly this item.
                mTargetDetailImgPosition = position;
                mChooseImageType = 1;
                chooseImage();
            }
        });
        mRecyclerViewDetail.setAdapter(mDetailAdapter);
        mRecyclerViewSpec = findViewById(R.id.recyclerView_spec);
        mRecyclerViewSpec.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mSpecAdapter = new AddGoodsSpecAdapter(this);
        mSpecAdapter.setOnItemClickListener(new OnItemClickListener<AddGoodsSpecBean>() {
            @Override
            public void onItemClick(AddGoodsSpecBean bean, int position) {
                // A spec row's click picks that row's image. The file is later uploaded, and its
                // URL replaces the row's thumbnail in saveGoodsInfo.
                mTargetSpecImgPosition = position;
                mChooseImageType = 2;
                chooseImage();
            }
        });
        mRecyclerViewSpec.setAdapter(mSpecAdapter);
        mGroupPostage = findViewById(R.id.group_postage);
        mCheckBox = findViewById(R.id.checkbox);
        // A checked box means free postage, so the postage input group is hidden; unchecked shows
        // it so a fee can be typed. The visibility is changed only when it differs from the target
        // state. submit reads the same checkbox to decide whether a fee is required.
        mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (mGroupPostage != null) {
                    if (isChecked) {
                        if (mGroupPostage.getVisibility() != View.GONE) {
                            mGroupPostage.setVisibility(View.GONE);
                        }
                    } else {
                        if (mGroupPostage.getVisibility() != View.VISIBLE) {
                            mGroupPostage.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        });
        // Create mode: the title list gets the video slot plus one empty image slot, while the
        // detail list and the spec list get one empty item each, so every section has something to
        // tap.
        if (TextUtils.isEmpty(mGoodsId)) {
            //初始化列表数据
            List<AddGoodsImageBean> titleList = new ArrayList<>();
            titleList.add(new AddGoodsImageBean());//第一个放视频封面
            titleList.add(new AddGoodsImageBean());
            mTitleAdapter.refreshData(titleList);

            List<AddGoodsImageBean> detailList = new ArrayList<>();
            detailList.add(new AddGoodsImageBean());
            mDetailAdapter.refreshData(detailList);

            List<AddGoodsSpecBean> specList = new ArrayList<>();
            specList.add(new AddGoodsSpecBean());
            mSpecAdapter.refreshData(specList);
        } else {
            //获取商品详情
            GoodsDetail2Entity goodsDetail2Entity = new GoodsDetail2Entity(mGoodsId, "0");
            // Edit mode: the goods detail is requested, and its success consumer maps the response
            // into the same views and adapters that create mode starts empty. The request is
            // composed with the activity lifecycle binding.
            RequestRetrofit2.getInstance(ApiService.class)
                    .goodsDetail(goodsDetail2Entity)
                    .compose(RetrofitUtils.bindLifeCircleActivity(this))
                    .subscribe(new Consumer<FFResponse<GoodsDetailBean>>() {
                        @Override
                        public void accept(FFResponse<GoodsDetailBean> response) throws Exception {
                            // The screen is filled only when the response code is 200. Any other
                            // code leaves the views as they are and the screen open.
                            if (response != null && response.getCode() == 200) {
                                GoodsDetailBean data = response.getData();
                                //商品标题
                                if (mGoodsTitle != null) {
                                    mGoodsTitle.setText(data.getGoodName());
                                }
                                //商品详情
                                if (mGoodsDetail != null) {
                                    mGoodsDetail.setText(data.getGoodDetail());
                                }
                                //商品分类
                                if (mGoodsClassName != null) {
                                    mGoodsClassName.setText(data.getTypeName());
                                }
                                // A class bean is rebuilt from the detail's type name and type id,
                                // so submit's class check passes and the same id is sent back
                                // without opening the chooser again.
                                mGoodsClassBean = new GoodsHomeClassBean.TypeList();
                                mGoodsClassBean.setTypeName(data.getTypeName());
                                mGoodsClassBean.setId(data.getGoodType());
                                //免邮或者不免邮
                                double fare = Double.parseDouble(data.getFare());
                                if (fare > 0) {
                                    //不免邮
                                    if (mCheckBox != null) {
                                        mCheckBox.setChecked(false);
                                    }
                                    if (mGroupPostage != null) {
                                        if (mGroupPostage.getVisibility() != View.VISIBLE) {
                                            mGroupPostage.setVisibility(View.VISIBLE);
                                        }
                                    }
                                    if (mGoodsPostage != null) {
                                        mGoodsPostage.setText(String.valueOf(fare));
                                    }
                                } else {
                                    //免邮
                                    if (mGroupPostage != null) {
                                        if (mGroupPostage.getVisibility() != View.GONE) {
                                            mGroupPostage.setVisibility(View.GONE);
                                        }
                                    }
                                    if (mCheckBox != null) {
                                        mCheckBox.setChecked(true);
                                    }
                                }

                                //视频+图片
                                if (mTitleAdapter != null) {
                                    // The video entry is added first so that it stays at index 0,
                                    // the position uploadFile and saveGoodsInfo skip. The adapter
                                    // also keeps the video URL and the cover URL in its own
                                    // fields, which saveGoodsInfo sends unless a new upload
                                    // replaces them.
                                    List<AddGoodsImageBean> images = new ArrayList<>();
                                    AddGoodsImageBean videoBean = new AddGoodsImageBean();
                                    videoBean.setImgUrl(data.getGoodVideo());
                                    images.add(videoBean);
                                    mTitleAdapter.setVideoUrl(data.getGoodVideo());
                                    mTitleAdapter.setVideoImgUrl(data.getGoodVideoImage());
                                    mTitleAdapter.setVideoUrlPlay(data.getGoodVideo());
                                    mTitleAdapter.setVideoImgUrlPlay(data.getGoodVideoImage());

                                    List<GoodPhotoDTO> goodPhotoDTOList = data.getGoodPhoto();
                                    int size = goodPhotoDTOList.size();
                                    for (int i = 0; i < size; i++) {
                                        GoodPhotoDTO dto = goodPhotoDTOList.get(i);
                                        String url = dto.getGoodPhoto();
                                        // Blank photo URLs are skipped, so they never appear as
                                        // filled slots.
                                        if (TextUtils.isEmpty(url)) {
                                            continue;
                                        }
                                        AddGoodsImageBean bean = new AddGoodsImageBean();
                                        bean.setImgUrl(url);
                                        images.add(bean);
                                    }
                                    // An empty trailing slot for adding more is appended only
                                    // while the list has fewer than 10 items, and that count
                                    // includes the video slot. For example, a video plus 9 photos
                                    // makes 10 items and gets no add slot, while a video plus 3
                                    // photos makes 4 items plus the slot.
                                    if (images.size() < 10) {
                                        images.add(new AddGoodsImageBean());
                                    }
                                    mTitleAdapter.refreshData(images);
                                }

                                //详情图片
                                if (mDetailAdapter != null) {
                                    // Detail photos are mapped the same way, but this list has no
                                    // video slot, so photos start at index 0.
                                    List<AddGoodsImageBean> images = new ArrayList<>();
                                    List<GoodDetailPhotoDTO> goodDetailPhotoDTOList = data.getGoodDetailPhoto();
                                    int size = goodDetailPhotoDTOList.size();
                                    for (int i = 0; i < size; i++) {
                                        GoodDetailPhotoDTO dto = goodDetailPhotoDTOList.get(i);
                                        String url = dto.getGoodDetailPhoto();
                                        if (TextUtils.isEmpty(url)) {
                                            continue;
                                        }
                                        AddGoodsImageBean bean = new AddGoodsImageBean();
                                        bean.setImgUrl(url);
                                        images.add(bean);
                                    }
                                    // The detail grid allows up to 20 items before the add slot is
                                    // dropped. For example, 3 photos give 3 filled items plus one
                                    // empty slot, and 20 photos give no empty slot.
                                    if (images.size() < 20) {
                                        images.add(new AddGoodsImageBean());
                                    }
                                    mDetailAdapter.refreshData(images);
                                    //规格
                                    if (mSpecAdapter != null) {
                                        // Each server spec becomes one row. Its id is kept as a
                                        // string and goes back inside the spec JSON on save, score
                                        // is set to "0", and only the first spec photo, if any,
                                        // becomes the thumbnail. An empty spec list from the
                                        // server leaves no rows until the add-spec button inserts
                                        // one.
                                        List<NormListDTO> normListDTOList = response.getData().getNormList();
                                        List<AddGoodsSpecBean> specList = new ArrayList<>();
                                        for (NormListDTO dto : normListDTOList) {
                                            AddGoodsSpecBean bean = new AddGoodsSpecBean();
                                            bean.setId(String.valueOf(dto.getId()));
                                            bean.setName(dto.getGoodNorm());
                                            bean.setNum(dto.getGoodNum());
                                            bean.setScore("0");
                                            bean.setPrice(dto.getGoodPriceNow());
                                            bean.setOriginPrice(dto.getGoodPrice());
                                            List<GoodNormPhotoDTO> normPhotoDTOList = dto.getGoodNormPhoto();
                                            if (normPhotoDTOList != null && !normPhotoDTOList.isEmpty()) {
                                                bean.setThumb(normPhotoDTOList.get(0).getGoodNormPhoto());
                                            }
                                            specList.add(bean);
                                        }
                                        mSpecAdapter.refreshData(specList);
                                    }
                                }
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // A failed request, or an exception thrown while mapping the response,
                            // shows a load-failure toast and closes the screen.
                            ToastUtils.show(SellerAddGoodsActivity.this, "加载失败");
                            finish();
                        }
                    });
        }
        // These click listeners are attached in both modes, and onClick dispatches on the view id.
        findViewById(R.id.btn_goods_class).setOnClickListener(this);
        findViewById(R.id.btn_add_spec).setOnClickListener(this);
        findViewById(R.id.btn_submit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.btn_goods_class) {
            chooseGoodsClass();

        } else if (i == R.id.btn_add_spec) {
            addGoodsSpec();

        } else if (i == R.id.btn_submit) {
            submit();
        }
    }

    /**
     * The chosen class comes back through the launcher callback registered on the field, which
     * stores the bean and shows its name.
     */
    private void chooseGoodsClass() {
        Intent intent = new Intent(this, ChooseGoodsClassActivity.class);
        intent.putExtra("goodsFromWhere", true);
        // 启动 ResultLauncher
        mGoodsClassLauncher.launch(intent);
    }

    /**
     * Appends a spec row through the adapter. That row must then get its name, count, price and
     * original price filled in, or submit stops on it.
     */
    private void addGoodsSpec() {
        if (mSpecAdapter != null) {
            mSpecAdapter.insertItem();
        }
    }

    /**
     * Offers a choice of album or camera. The chosen label's resource id comes back as tag and
     * selects the picker. Both pickers write to the list and position the click listener already
     * stored.
     */
    private void chooseImage() {
        DialogUtil.showStringArrayDialog(this, new Integer[]{R.string.alumb, R.string.camera}, new DialogUtil.StringArrayDialogCallback() {
            @Override
            public void onItemClick(String text, int tag) {
                if (tag == R.string.camera) {
                    chooseImageFromCamera();

                } else if (tag == R.string.alumb) {
                    chooseImageFromAlbum();

                }
            }
        });
    }

    /**
     * Picks a single image from the gallery. The real path of the first result is wrapped in a
     * File; if the file exists, it goes to the adapter chosen by mChooseImageType at the stored
     * position, otherwise a file-not-found toast is shown. An empty result or a cancel changes
     * nothing.
     */
    private void chooseImageFromAlbum() {
        PictureSelector.create(SellerAddGoodsActivity.this)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(1)
                .imageEngine(GlideEngine.createGlideEngine())
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        if (result != null && result.size() > 0) {
                            String path = result.get(0).getRealPath();
                            File file = new File(path);
                            if (file.exists()) {
                                // For example, tapping detail slot 2 sets the type to 1 and the
                                // detail position to 2, so the file lands in mDetailAdapter at
                                // position 2. A type outside 0 to 2 matches no branch and the file
                                // is dropped.
                                if (mChooseImageType == 0) {
                                    if (mTitleAdapter != null) {
                                        mTitleAdapter.setImageFile(mTargetTitleImgPosition, file);
                                    }
                                } else if (mChooseImageType == 1) {
                                    if (mDetailAdapter != null) {
                                        mDetailAdapter.setImageFile(mTargetDetailImgPosition, file);
                                    }
                                } else if (mChooseImageType == 2) {
                                    if (mSpecAdapter != null) {
                                        mSpecAdapter.setImageFile(mTargetSpecImgPosition, file);
                                    }
                                }

                            } else {
                                ToastUtils.show(SellerAddGoodsActivity.this, R.string.file_not_exist);
                            }
                        }
                    }

                    @Override
                    public void onCancel() {
                    }
                });
    }

    /**
     * Same routing as the album flow, except the image comes from the camera. The captured file
     * goes through the same type and position fields and gets the same existence check.
     */
    private void chooseImageFromCamera() {
        PictureSelector.create(SellerAddGoodsActivity.this)
                .openCamera(PictureMimeType.ofImage())
                .maxSelectNum(1)
                .imageEngine(GlideEngine.createGlideEngine())
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        if (result != null && result.size() > 0) {
                            String path = result.get(0).getRealPath();
                            File file = new File(path);
                            if (file.exists()) {
                                if (mChooseImageType == 0) {
                                    if (mTitleAdapter != null) {
                                        mTitleAdapter.setImageFile(mTargetTitleImgPosition, file);
                                    }
                                } else if (mChooseImageType == 1) {
                                    if (mDetailAdapter != null) {
                                        mDetailAdapter.setImageFile(mTargetDetailImgPosition, file);
                                    }
                                } else if (mChooseImageType == 2) {
                                    if (mSpecAdapter != null) {
                                        mSpecAdapter.setImageFile(mTargetSpecImgPosition, file);
                                    }
                                }

                            } else {
                                ToastUtils.show(SellerAddGoodsActivity.this, R.string.file_not_exist);
                            }
                        }
                    }

                    @Override
                    public void onCancel() {
                    }
                });
    }

    /**
     * Picks a video from the gallery; no maxSelectNum is set, and only the first result is used.
     * The path is checked only for emptiness before the file goes to slot 0 of the title adapter.
     * uploadFile checks that the file exists before uploading it.
     */
    private void chooseVideo() {
        PictureSelector.create(SellerAddGoodsActivity.this)
                .openGallery(PictureMimeType.ofVideo())
                .imageEngine(GlideEngine.createGlideEngine())
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        if (result != null && result.size() > 0) {
                            String path = result.get(0).getRealPath();
                            if (!TextUtils.isEmpty(path)) {
                                if (mTitleAdapter != null) {
                                    mTitleAdapter.setImageFile(0, new File(path));
                                }
                            }
                        }
                    }

                    @Override
                    public void onCancel() {
                    }
                });
    }

    /**
     * Validates in a fixed order: class, title, detail, postage, then each spec row. It stops at
     * the first failure with that field's own toast and moves on to uploadFile only when every
     * check passes. Images are not checked here; uploadFile enforces the new-file rule in create
     * mode.
     */
    private void submit() {
        //商品分类
        if (mGoodsClassBean == null) {
            ToastUtils.show(this, R.string.mall_101);
            return;
        }
        //商品标题
        String goodsTitle = mGoodsTitle.getText().toString().trim();
        if (TextUtils.isEmpty(goodsTitle)) {
            ToastUtils.show(this, R.string.mall_102);
            return;
        }
        // The trimmed values are stored in fields because saveGoodsInfo runs later, inside the
        // upload callback, and reads them from there.
        mTitleVal = goodsTitle;
        //商品详情
        String goodsDetail = mGoodsDetail.getText().toString().trim();
        if (TextUtils.isEmpty(goodsDetail)) {
            ToastUtils.show(this, R.string.mall_103);
            return;
        }
        mDetailVal = goodsDetail;
        //邮费
        if (!mCheckBox.isChecked()) {
            String postage = mGoodsPostage.getText().toString().trim();
            if (TextUtils.isEmpty(postage)) {
                ToastUtils.show(this, R.string.mall_104);
                return;
            }
            mPostageVal = postage;
        } else {
            mPostageVal = "0";
        }
        //规格
        if (mSpecAdapter != null) {
            List<AddGoodsSpecBean> list = mSpecAdapter.getList();
            for (AddGoodsSpecBean bean : list) {
                if (TextUtils.isEmpty(bean.getName())) {
                    ToastUtils.show(this, R.string.mall_105);
                    return;
                }
                if (TextUtils.isEmpty(bean.getNum())) {
                    ToastUtils.show(this, R.string.mall_106);
                    return;
                }
                if (TextUtils.isEmpty(bean.getPrice())) {
                    ToastUtils.show(this, R.string.mall_107);
                    return;
                }
                if (TextUtils.isEmpty(bean.getOriginPrice())) {
                    ToastUtils.show(this, R.string.mall_107_1);
                    return;
                }
            }
        }
        uploadFile();
    }

    /**
     * Gathers every local file to upload into one list. Each entry is tagged with the object that
     * should receive its URL: the title adapter for the video and its generated cover, which type
     * 1 and type 0 tell apart, or otherwise the image bean or spec bean itself. Items whose file
     * is null or missing on disk are skipped, so items that only carry a URL loaded in edit mode
     * are not uploaded again.
     */
    private void uploadFile() {
        List<UploadBean> uploadList = new ArrayList<>();
        if (mTitleAdapter != null) {
            File videoFile = mTitleAdapter.getVideoFile();//视频
            if (videoFile != null && videoFile.exists()) {
                UploadBean bean = new UploadBean(videoFile, 1);
                bean.setTag(mTitleAdapter);
                uploadList.add(bean);
                //从视频中截取第一帧
                File file = createVideoCoverImage(videoFile.getAbsolutePath());
                if (file != null && file.length() > 0 && file.exists()) {
                    UploadBean bean2 = new UploadBean(file, 0);
                    bean2.setTag(mTitleAdapter);
                    uploadList.add(bean2);
                }
            }
            List<AddGoodsImageBean> titleList = mTitleAdapter.getList();
            int size1 = titleList.size();
            // Index 0 is the video slot, which is handled above, so image files start at index 1.
            for (int i = 1; i < size1; i++) {
                AddGoodsImageBean bean = titleList.get(i);
                File file = bean.getFile();
                if (file != null && file.exists()) {
                    UploadBean bean2 = new UploadBean(file, 0);
                    bean2.setTag(bean);
                    uploadList.add(bean2);
                }
            }
        }
        if (mDetailAdapter != null) {
            List<AddGoodsImageBean> detailList = mDetailAdapter.getList();
            int size2 = detailList.size();
            for (int i = 0; i < size2; i++) {
                AddGoodsImageBean bean = detailList.get(i);
                File file = bean.getFile();
                if (file != null && file.exists()) {
                    UploadBean bean2 = new UploadBean(file, 0);
                    bean2.setTag(bean);
                    uploadList.add(bean2);
                }
            }
        }
        if (mSpecAdapter != null) {
            List<AddGoodsSpecBean> specList = mSpecAdapter.getList();
            int size3 = specList.size();
            for (int i = 0; i < size3; i++) {
                AddGoodsSpecBean bean = specList.get(i);
                File file = bean.getFile();
                if (file != null && file.exists()) {
                    UploadBean bean2 = new UploadBean(file, 0);
                    bean2.setTag(bean);
                    uploadList.add(bean2);
                }
            }
        }
        // Upload credentials are fetched first, and the loading dialog stays open from here until
        // the save request ends or a step fails. Only a status code of "200" builds the uploader
        // and starts the upload.
        if (uploadList.size() > 0) {
            showLoading();
            RequestRetrofit2.getInstance(com.fenletia.transfer.https.ApiService.class)
                    .aliUpload()
                    .compose(RetrofitUtils.bindLifeCircleActivity(this))
                    .subscribe(new Consumer<AliConfigBean>() {
                        @Override
                        public void accept(AliConfigBean aliConfigBean) throws Exception {
                            if ("200".equals(aliConfigBean.getStatusCode())) {
                                // The uploader is built again for every submit, so it always uses
                                // the credentials from the latest config.
                                mUploadImpl = new UploadAliImpl(
                                        SellerAddGoodsActivity.this,
                                        aliConfigBean.getAccessKeyId(),
                                        aliConfigBean.getAccessKeySecret(),
                                        aliConfigBean.getSecurityToken(),
                                        aliConfigBean.getEndpoint(),
                                        aliConfigBean.getBucket());
                                // The callback receives the list back with remote URLs and a
                                // success flag. If the flag is false, the dialog is closed and
                                // nothing is saved, so the user can submit again.
                                mUploadImpl.upload(uploadList, false, (list, state) -> {
                                    if (!state) {
                                        hideLoading();
                                        return;
                                    }
                                    // Each URL is routed by the tag's identity: the title adapter
                                    // tag sets the video URL for type 1 and the cover URL for type
                                    // 0, while image beans and spec beans store it as their upload
                                    // result. saveGoodsInfo runs only after every URL has been
                                    // mapped.
                                    for (UploadBean bean : list) {
                                        Object tag = bean.getTag();
                                        if (tag != null) {
                                            if (tag == mTitleAdapter) {
                                                if (bean.getType() == 1) {
                                                    mTitleAdapter.setVideoUrl(bean.getRemoteAccessUrl());
                                                } else if (bean.getType() == 0) {
                                                    mTitleAdapter.setVideoImgUrl(bean.getRemoteAccessUrl());
                                                }
                                            } else if (tag instanceof AddGoodsImageBean) {
                                                AddGoodsImageBean imageBean = (AddGoodsImageBean) tag;
                                                imageBean.setUploadResultUrl(bean.getRemoteAccessUrl());
                                            } else if (tag instanceof AddGoodsSpecBean) {
                                                AddGoodsSpecBean specBean = (AddGoodsSpecBean) tag;
                                                specBean.setUploadResultUrl(bean.getRemoteAccessUrl());
                                            }
                                        }
                                    }
                                    saveGoodsInfo();
                                });
                            } else {
                                // Any status other than "200" only closes the loading dialog. No
                                // toast is shown and no upload starts.
                                hideLoading();
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            hideLoading();
                        }
                    });
        } else {
            // There is nothing to upload. Create mode shows a toast and stops, because at least
            // one new file is required. Edit mode saves directly with the URLs already held, and
            // no loading dialog is shown.
            if (TextUtils.isEmpty(mGoodsId)) {
                hideLoading();
                ToastUtils.show(this, R.string.mall_108);
            } else {
                saveGoodsInfo();
            }
        }
    }

    /**
     * Builds comma-separated URL strings for the title and detail images, copies upload results
     * into the spec thumbnails, serialises the spec list to JSON and sends either the add request
     * or the update request. Success finishes the screen and failure shows a toast. It runs either
     * after a successful upload or in edit mode when there is nothing to upload.
     */
    private void saveGoodsInfo() {
        //商品图片（第一项是视频，这里跳过）
        StringBuilder goodsImg = new StringBuilder();
        List<AddGoodsImageBean> titleList = mTitleAdapter.getList();
        int size1 = titleList.size();
        // Starts at 1 because index 0 is the video slot. Items that got an upload result URL in
        // this session use it; for items loaded from the goods detail, getUploadResultUrl falls
        // back to their image URL.
        for (int i = 1; i < size1; i++) {
            AddGoodsImageBean bean = titleList.get(i);
            String url = bean.getUploadResultUrl();
            if (!TextUtils.isEmpty(url)) {
                goodsImg.append(url);
                goodsImg.append(",");
            }
        }
        String goodsImages = goodsImg.toString();
        // Removes the trailing comma: for example "a,b," becomes "a,b". When no URL was appended
        // the string stays empty, and a lone comma cannot occur because only non-empty URLs are
        // appended.
        if (goodsImages.length() > 1) {
            goodsImages = goodsImages.substring(0, goodsImages.length() - 1);
        }
        //详情图片
        goodsImg.delete(0, goodsImg.length());
        List<AddGoodsImageBean> detailList = mDetailAdapter.getList();
        int size2 = detailList.size();
        for (int i = 0; i < size2; i++) {
            AddGoodsImageBean bean = detailList.get(i);
            String url = bean.getUploadResultUrl();
            if (!TextUtils.isEmpty(url)) {
                goodsImg.append(url);
                goodsImg.append(",");
            }
        }
        String detailImages = goodsImg.toString();
        if (detailImages.length() > 1) {
            detailImages = detailImages.substring(0, detailImages.length() - 1);
        }
        // Each spec gets score "0". A freshly uploaded image replaces the row's thumbnail, while
        // rows without an upload keep the thumbnail loaded from the server, or none.
        List<AddGoodsSpecBean> specList = mSpecAdapter.getList();
        int size3 = specList.size();
        for (int i = 0; i < size3; i++) {
            AddGoodsSpecBean bean = specList.get(i);
            if (!TextUtils.isEmpty(mGoodsId)) {
                bean.setId(bean.getId());
            }
            bean.setScore("0");
            String url = bean.getUploadResultUrl();
            if (!TextUtils.isEmpty(url)) {
                bean.setThumb(url);
            }
        }
        // The whole spec list, including the ids kept from the server in edit mode, is sent as a
        // single JSON string produced by fastjson.
        String specData = JSON.toJSONString(specList);

        if (TextUtils.isEmpty(mGoodsId)) {
            //发布商品
            //获取个人信息，获取用户id
            String userId = String.valueOf(TokenUtil.getUserInfo(this).getId());
            // The video URL and cover URL come from the title adapter. They are either just
            // uploaded or kept from the loaded detail. The checkbox state is sent along with
            // mPostageVal, which is "0" whenever the box is checked.
            AddGoodsEntity goodsEntity = new AddGoodsEntity(mPostageVal, mDetailVal, detailImages, "", mTitleVal,
                    goodsImages, "", mGoodsClassBean.getId(), mTitleAdapter.getVideoUrl(), mTitleAdapter.getVideoImgUrl(),
                    specData, mCheckBox.isChecked(), userId, false);
            RequestRetrofit2.getInstance(com.fenletia.mall.https.ApiService.class)
                    .addGoods(goodsEntity)
                    .compose(RetrofitUtils.bindLifeCircleActivity(this))
                    .subscribe(new Consumer<FFResponse<String>>() {
                        @Override
                        public void accept(FFResponse<String> response) throws Exception {
                            // On code 200 the dialog closes and the screen finishes. Any other
                            // code closes the dialog and shows the code inside the failure toast.
                            if (response != null && response.getCode() == 200) {
                                hideLoading();
                                finish();
                            } else {
                                hideLoading();
                                ToastUtils.show(SellerAddGoodsActivity.this, "上传" + response.getCode() + "失败");
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // A network or parsing error closes the dialog and shows a toast. The
                            // screen stays open so the user can submit again.
                            hideLoading();
                            ToastUtils.show(SellerAddGoodsActivity.this, "上传异常失败");
                        }
                    });
        } else {
            //修改商品
            UpdateGoodEntity updateGoodEntity = new UpdateGoodEntity(mPostageVal, mDetailVal, detailImages, "", mTitleVal,
                    goodsImages, "", mGoodsClassBean.getId(), mTitleAdapter.getVideoUrl(), mTitleAdapter.getVideoImgUrl(),
                    mGoodsId, specData, mCheckBox.isChecked());
            // Update mode sends the goods id and the same fields as create mode, without a user
            // id, and handles the response the same way.
            RequestRetrofit2.getInstance(com.fenletia.mall.https.ApiService.class)
                    .updateGood(updateGoodEntity)
                    .compose(RetrofitUtils.bindLifeCircleActivity(this))
                    .subscribe(new Consumer<FFResponse<String>>() {
                        @Override
                        public void accept(FFResponse<String> response) throws Exception {
                            if (response != null && response.getCode() == 200) {
                                hideLoading();
                                finish();
                            } else {
                                hideLoading();
                                ToastUtils.show(SellerAddGoodsActivity.this, "上传" + response.getCode() + "失败");
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            hideLoading();
                            ToastUtils.show(SellerAddGoodsActivity.this, "上传异常失败");
                        }
                    });
        }
    }

    /**
     * Grabs the frame at time 0 and returns a full-quality JPEG file written beside the video.
     * OPTION_CLOSEST asks for the frame nearest that time rather than the nearest sync frame. The
     * method returns null when no frame could be read.
     */
    private File createVideoCoverImage(String videoPath) {
        MediaMetadataRetriever retriever = null;
        Bitmap bitmap = null;
        try {
            retriever = new MediaMetadataRetriever();
            retriever.setDataSource(videoPath);
            //获得第一帧图片
            bitmap = retriever.getFrameAtTime(0, MediaMetadataRetriever.OPTION_CLOSEST);


        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            // The retriever is released in every case, including when setDataSource or the frame
            // grab throws.
            if (retriever != null) {
                try {
                    retriever.release();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }
        if (bitmap == null) {
            return null;
        }
        // The cover is written next to the video, e.g. /dir/a.mp4 becomes /dir/a.jpg; other names
        // get ".jpg" appended.
        String path = videoPath.replace(".mp4", ".jpg");
        if (path.equals(videoPath)) {
            path = videoPath + ".jpg";
        }
        File file = new File(path);
        FileOutputStream outputStream = null;
        // A write error is only logged, and the File is still returned. uploadFile then accepts it
        // only if it exists and has a non-zero length.
        try {
            outputStream = new FileOutputStream(file);
            // The quality argument 100 is the top of the 0 to 100 JPEG scale. The stream is
            // flushed and closed here, and closed again in finally in case compress threw first.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
            outputStream.flush();
            outputStream.close();

        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        if (bitmap != null) {
            // The bitmap is recycled once the file is written, because only the file is used after
            // this point.
            bitmap.recycle();
        }
        return file;
    }


    /**
     * The dialog is created on first use and reused after that. It is shown only when it is not
     * already visible, so repeated calls do not stack dialogs.
     */
    private void showLoading() {
        if (mLoading == null) {
            mLoading = DialogUtil.loadingDialog(this, WordUtil.getString(this, R.string.video_pub_ing));
        }
        if (!mLoading.isShowing()) {
            mLoading.show();
        }
    }

    /**
     * Safe to call before showLoading has ever run, because a null dialog is skipped; uploadFile's
     * create-mode empty branch relies on this.
     */
    private void hideLoading() {
        if (mLoading != null && mLoading.isShowing()) {
            mLoading.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels the upload if one was ever started. The dialog is dismissed before the base
        // class tears the activity down.
        if (mUploadImpl != null) {
            mUploadImpl.cancelUpload();
        }
        hideLoading();
        super.onDestroy();
    }
}
