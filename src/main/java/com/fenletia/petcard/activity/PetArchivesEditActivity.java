/*
 * Lets the user edit a pet's profile: it loads the pet's current data from the server, fills an
 * edit form with it, and mirrors each value into a preview card on the same screen. The form's
 * radio groups, the text watcher, the sex dialog, the breed picker, the date picker and the photo
 * picker each update a field such as mPetType, mSex, mPetClassifyVal or mListFile, and also update
 * the matching preview view. Saving runs through doUploadFile, which checks the inputs first. If a
 * new image was picked, it uploads the image to Aliyun storage and then sends the edit request
 * with the new URL; otherwise it sends the request with the existing avatar URL. The screen closes
 * only when the server answers with code 200.
 */
package com.fenletia.petcard.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.aliyun.svideo.common.utils.ToastUtils;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.fenletia.common.activity.BaseActivity;
import com.fenletia.common.http.FFResponse;
import com.fenletia.common.http.RequestHeaderUtil;
import com.fenletia.common.http.RequestRetrofit2;
import com.fenletia.common.upload.UploadAliImpl;
import com.fenletia.common.upload.UploadBean;
import com.fenletia.common.utils.GlideEngine;
import com.fenletia.common.utils.GlideUtil;
import com.fenletia.common.utils.ProcessResultUtil;
import com.fenletia.petcard.R;
import com.fenletia.petcard.dialog.SelectSexDialogFragment;
import com.fenletia.petcard.dialog.TakePhotoDialogFragment;
import com.fenletia.petcard.entity.req.EditPetInfoEntity;
import com.fenletia.petcard.entity.req.PetInfoEntity;
import com.fenletia.transfer.entity.resp.AliConfigBean;
import com.fenletia.petcard.entity.resp.BindQrCodeBean;
import com.fenletia.petcard.entity.resp.PetInfoBean;
import com.fenletia.petcard.https.ApiService;
import com.fenletia.petcard.https.RetrofitUtils;
import com.fenletia.petcard.widget.MarqueeTextView;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 编辑宠物档案
 */
public class PetArchivesEditActivity extends BaseActivity implements View.OnClickListener, SelectSexDialogFragment.IOnSureClickListener, TakePhotoDialogFragment.IOnItemClickListener {
    /**
     * Avatar in the edit form; tapping it opens the take-photo or album dialog. mPetAvatar below
     * shows the same image on the preview card.
     */
    private ImageView mImgPetAvatar;
    //名字输入框
    private EditText mEtPetName;
    //年龄输入框
    private TextView mEtPetAge;
    //手机号输入
    private EditText mEtMasterPhone;
    //品种选择按钮
    private TextView mBtnVarieties;
    //宠物类型
    private RadioGroup mRgPetType;
    //宠物是否绝育
    private RadioGroup mRgSterilization;
    /**
     * The preview-card views from here down only display values; they are set from the form inputs
     * and from getPetInfo.
     */
    private ImageView mPetAvatar;
    private TextView mTvPetName;
    private TextView mTvPetSex;
    private TextView mTvPetAge;
    private TextView mTvPetType;
    private TextView mTvPetSterilization;
    private MarqueeTextView mTvNotice;
    private TextView mTvPetIdentify;
    //性别选择弹框
    private SelectSexDialogFragment mSexDialogFragment;
    //性别选择
    private TextView mTvSex;
    //性别
    private String mSex = "";
    /**
     * Built lazily on the first tap of the birth-date field and reused afterwards.
     */
    private TimePickerView pv_time;
    private boolean mIsSterilization = false;
    /**
     * 1 for cat, 2 for dog, as set by the radio group and parsed in getPetInfo; sent to the server
     * as its decimal string.
     */
    private int mPetType;
    private String mPetId;
    /**
     * Avatar URL from the server. The edit request sends it back unchanged when no new image was
     * picked.
     */
    private String mPetAvatarVal;
    /**
     * Breed text, set from the server or the breed picker and cleared whenever the pet type
     * changes. doUploadFile will not save while it is empty.
     */
    private String mPetClassifyVal;
    private String mNotice;
    private String mVideoUrls = "";
    /**
     * Files from the last picker result. Each new album or camera result replaces the list. A
     * non-empty list makes doUploadFile upload before saving.
     */
    List<File> mListFile;
    //权限处理结果
    private ProcessResultUtil mProcessResultUtil;
    /**
     * Runnables handed to ProcessResultUtil along with the permission request, so that the picker
     * opens from the permission flow.
     */
    private Runnable mPremissionImageCallback;
    private Runnable mPremissionCameraCallback;
    /**
     * Created from the first successful upload config and reused for later saves.
     */
    private UploadAliImpl mUploadImpl;
    //品种选择结果回调
    private final ActivityResultLauncher<Intent> mSelectTypeLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    Intent data = result.getData();
                    // Only a RESULT_OK with data updates the breed, read from the "petVarieties"
                    // extra; a cancelled picker keeps the previous breed. The form button and the
                    // preview card both show it.
                    if (result.getResultCode() == Activity.RESULT_OK && data != null) {
                        mPetClassifyVal = data.getStringExtra("petVarieties");
                        mBtnVarieties.setText(mPetClassifyVal);
                        mTvPetType.setText(mPetClassifyVal);
                    }
                }
            }
    );

    @Override
    public int getContentViewId() {
        return R.layout.activity_pet_archives_edit;
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        // Binds the form views and the preview views, wires the listeners, and starts the pet info
        // request. mPetId comes from the "petId" intent extra and is used by every request on this
        // screen.
        setTitle("编辑档案");
        mProcessResultUtil = new ProcessResultUtil(this);
        mPetId = getIntent().getStringExtra("petId");
        findViewById(R.id.btn_edit_notice).setOnClickListener(this);
        findViewById(R.id.btn_bind).setOnClickListener(this);
        ((TextView) findViewById(R.id.btn_edit_notice)).setText("编辑");
        mTvNotice = findViewById(R.id.item_content);

        mEtPetName = findViewById(R.id.et_pet_name);
        //宠物年龄输入
        mEtPetAge = findViewById(R.id.et_pet_age);
        mImgPetAvatar = findViewById(R.id.pet_avatar);
        //点击图片，选择拍照或者相册中选择
        mImgPetAvatar.setOnClickListener(this);
        //主人手机号输入框
        mEtMasterPhone = findViewById(R.id.et_master_phone);
        //宠物品种选择按钮
        mBtnVarieties = findViewById(R.id.btn_pet_classify);
        //添加点击
        mBtnVarieties.setOnClickListener(this);
        //宠物物类型选择
        mRgPetType = findViewById(R.id.rg_pet_type);
        //宠物是否绝育选择
        mRgSterilization = findViewById(R.id.rg_sterilization);
        //宠物类型选择事件
        mRgPetType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                //猫的类型
                if (checkedId == R.id.rb_cat) {
                    // These codes must match the ones getPetInfo parses and the server expects.
                    mPetType = 1;   //猫
                } else if (checkedId == R.id.rb_dog) {
                    mPetType = 2;   //小狗
                }
                // The breed picker is launched with mPetType, so a type change drops the old
                // breed. The user must pick a breed again before doUploadFile will accept the
                // form. mTvPetType on the card is not cleared here.
                mPetClassifyVal = "";
                mBtnVarieties.setText(mPetClassifyVal);
            }
        });
        //宠物是否绝育选择的事件
        mRgSterilization.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb_sterilization_not) {
                    mIsSterilization = false;
                    mTvPetSterilization.setText("未绝育");
                } else if (checkedId == R.id.rb_sterilization_have) {
                    mIsSterilization = true;
                    mTvPetSterilization.setText("已绝育");
                }
                // Clears the empty-state background on the card once a sterilization value is
                // shown.
                mTvPetSterilization.setBackground(null);
            }
        });
        //宠物头像
        mPetAvatar = findViewById(R.id.avatar);
        //宠物昵称
        mTvPetName = findViewById(R.id.tv_name);
        //宠物性别
        mTvPetSex = findViewById(R.id.tv_sex);
        //宠物年龄
        mTvPetAge = findViewById(R.id.tv_age);
        //宠物类型
        mTvPetType = findViewById(R.id.tv_pet_type);
        //宠物绝育
        mTvPetSterilization = findViewById(R.id.tv_sterilization);
        mTvPetIdentify = findViewById(R.id.tv_pet_identify);
        //宠物性别选择按钮
        mTvSex = findViewById(R.id.btn_sex);
        mTvSex.setOnClickListener(this);
        //获取宠物详情
        getPetInfo();

        //绑定数据和输入框之后的数据展示
        mEtPetName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Mirrors the typed name into the card. An empty name blanks the card text and
                // restores the bg_edit_7 background.
                if (!TextUtils.isEmpty(s)) {
                    mTvPetName.setText(s);
                    mTvPetName.setBackground(null);
                } else {
                    mTvPetName.setText("");
                    mTvPetName.setBackgroundResource(R.drawable.bg_edit_7);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        //生成时间选择器
        mEtPetAge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The age field is a TextView; the value comes only from the date picker, as a
                // yyyy-MM-dd date.
                showBirthdayView(v);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * Reached from the photo dialog's album item. The camera path in takePhoto is built the same
     * way with its own runnable.
     */
    private void chooseImage() {
        if (mPremissionImageCallback == null) {
            mPremissionImageCallback = new Runnable() {
                @Override
                public void run() {
                    chooseImageFromAlbum();
                }
            };
        }
        // The same permission set is requested for the album and camera paths. The callback runs
        // chooseImageFromAlbum and is created only once.
        mProcessResultUtil.requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, mPremissionImageCallback);
    }

    private void chooseImageFromAlbum() {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎，必传项

                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        // A null or empty result, like a cancel, leaves the earlier selection and
                        // images as they were. Only the first picked image is shown, in both the
                        // form and the card.
                        if (result != null && result.size() > 0) {
                            if (mListFile == null) {
                                mListFile = new ArrayList<>();
                            }
                            mListFile.clear();
                            for (LocalMedia localMedia : result) {
                                mListFile.add(new File(localMedia.getRealPath()));
                            }
                            if (mImgPetAvatar != null) {
                                GlideUtil.display(PetArchivesEditActivity.this, new File(result.get(0).getRealPath()), mImgPetAvatar);
                            }
                            if (mPetAvatar != null) {
                                GlideUtil.display(PetArchivesEditActivity.this, new File(result.get(0).getRealPath()), mPetAvatar);
                            }
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    private void takePhoto() {
        if (mPremissionCameraCallback == null) {
            mPremissionCameraCallback = new Runnable() {
                @Override
                public void run() {
                    chooseImageFromCamera();
                }
            };
        }
        // The callback runs chooseImageFromCamera and is created only once.
        mProcessResultUtil.requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, mPremissionCameraCallback);
    }

    /**
     * Camera variant of chooseImageFromAlbum, with the same result handling.
     */
    private void chooseImageFromCamera() {
        // The result goes into the same mListFile, so a photo taken here replaces an earlier album
        // choice, and the other way round.
        PictureSelector.create(this)
                .openCamera(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎，必传项
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        if (result != null && result.size() > 0) {
                            if (mListFile == null) {
                                mListFile = new ArrayList<>();
                            }
                            mListFile.clear();
                            for (LocalMedia localMedia : result) {
                                mListFile.add(new File(localMedia.getRealPath()));
                            }
                            if (mImgPetAvatar != null) {
                                GlideUtil.display(PetArchivesEditActivity.this, new File(result.get(0).getRealPath()), mImgPetAvatar);
                            }
                            if (mPetAvatar != null) {
                                GlideUtil.display(PetArchivesEditActivity.this, new File(result.get(0).getRealPath()), mPetAvatar);
                            }
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        //编辑注意
        if (id == R.id.btn_edit_notice) {
            // Opened with startActivity, so no result comes back. mNotice and the scrolling text
            // change only in getPetInfo.
            Intent intent = new Intent(PetArchivesEditActivity.this, EditNoticeActivity.class);
            intent.putExtra("petNotice", mNotice);
            intent.putExtra("petId", mPetId);
            startActivity(intent);
        } else if (id == R.id.btn_bind) {        //绑定点击
            // The save path: validation, an optional upload, then the edit request.
            doUploadFile(mPetId);
        } else if (id == R.id.btn_sex) {          //选择性别弹框
            // The dialog is kept until a sex is confirmed; onSureClickListener then clears it, so
            // the next tap creates a new one.
            if (mSexDialogFragment == null) {
                mSexDialogFragment = new SelectSexDialogFragment();
            }
            mSexDialogFragment.setOnSureClickListener(this);
            mSexDialogFragment.show(getSupportFragmentManager(), "SelectSexDialogFragment");
        } else if (id == R.id.pet_avatar) {      //点击宠物头像选择
            // A new dialog on every tap; its two items call takePhoto or chooseImage through the
            // listener methods below.
            TakePhotoDialogFragment mTakePhotoDialogFragment = new TakePhotoDialogFragment();
            mTakePhotoDialogFragment.setOnItemClickListener(this);
            mTakePhotoDialogFragment.show(getSupportFragmentManager(), "TakePhotoDialogFragment");
        } else if (id == R.id.btn_pet_classify) {
            // Passes the current cat/dog code to the breed picker; the choice comes back in
            // mSelectTypeLauncher.
            Intent intent = new Intent(PetArchivesEditActivity.this, SelectTypeActivity.class);
            intent.putExtra("petType", mPetType);
            mSelectTypeLauncher.launch(intent);
        }
    }

    /**
     * 获取宠物详情
     */
    private void getPetInfo() {
        // Nothing is filled when the response is null or the code is not 200; a request error
        // shows its message as a toast.
        PetInfoEntity petInfoEntity = new PetInfoEntity(mPetId);
        RequestRetrofit2
                .getInstance(ApiService.class)
                .petInfo(petInfoEntity)
                .compose(RetrofitUtils.<FFResponse<PetInfoBean>>bindLifeCircleActivity(PetArchivesEditActivity.this))
                .subscribe(new Consumer<FFResponse<PetInfoBean>>() {
                    @Override
                    public void accept(FFResponse<PetInfoBean> data) {
                        if (data == null) {
                            return;
                        }
                        PetInfoBean bean = data.getData();
                        if (data.getCode() == 200 && bean != null) {
                            mPetAvatarVal = bean.getPetThumbUrl();
                            if (!TextUtils.isEmpty(mPetAvatarVal)) {
                                if (mPetAvatar != null) {
                                    //绑定数据的展示
                                    GlideUtil.display(PetArchivesEditActivity.this, mPetAvatarVal, mPetAvatar);
                                }
                                if (mImgPetAvatar != null) {
                                    GlideUtil.display(PetArchivesEditActivity.this, mPetAvatarVal, mImgPetAvatar);
                                }
                            }
                            // Checking a radio button below fires the type listener, which clears
                            // mPetClassifyVal. The breed is therefore assigned after this block;
                            // moving it above would lose the server's breed.
                            mPetType = Integer.parseInt(bean.getPetType());
                            //选择类型
                            if (mPetType == 1) {
                                mRgPetType.check(R.id.rb_cat);
                            } else if (mPetType == 2) {
                                mRgPetType.check(R.id.rb_dog);
                            }
                            //是否绝育
                            mIsSterilization = bean.isSteriliza();
                            if (mIsSterilization) {
                                mRgSterilization.check(R.id.rb_sterilization_have);
                                mTvPetSterilization.setText("已绝育");
                            } else {
                                mRgSterilization.check(R.id.rb_sterilization_not);
                                mTvPetSterilization.setText("未绝育");
                            }
                            mTvPetSterilization.setBackground(null);
                            mNotice = bean.getNotice();
                            // The notice scrolls only when the server returns a non-empty one; an
                            // empty notice leaves the view as it is.
                            if (!TextUtils.isEmpty(mNotice)) {    //宠物注意事项滚动展示
                                mTvNotice.setText(mNotice);
                                mTvNotice.setSpeed(-3);    //设置滚动的速度
                                mTvNotice.startScroll();  //开始滚动
                            }
                            mPetClassifyVal = bean.getPetBreed();
                            mBtnVarieties.setText(mPetClassifyVal);
                            // A null or empty gender is stored as is, so doUploadFile will ask for
                            // a sex before saving.
                            mSex = bean.getPetGender();
                            if (!TextUtils.isEmpty(bean.getPetGender())) {
                                mTvPetSex.setText(mSex);
                                mTvPetSex.setBackground(null);
                            }
                            mTvSex.setText(mSex);
                            if (!TextUtils.isEmpty(bean.getPetName())) {
                                mTvPetName.setText(bean.getPetName());
                                mTvPetName.setBackground(null);
                            }
                            mEtPetName.setText(bean.getPetName());
                            if (!TextUtils.isEmpty(bean.getPetAge())) {
                                mTvPetAge.setText(bean.getPetAge());
                                mTvPetAge.setBackground(null);
                            }
                            if (!TextUtils.isEmpty(bean.getPetBreed())) {
                                mTvPetType.setText(bean.getPetBreed());
                                mTvPetType.setBackground(null);
                            }
                            // The server's age text is shown as is; picking a date replaces it
                            // with a yyyy-MM-dd string.
                            mEtPetAge.setText(bean.getPetAge());
                            if (!TextUtils.isEmpty(bean.getPetCord())) {
                                mTvPetIdentify.setText(bean.getPetCord());
                                mTvPetIdentify.setBackground(null);
                            }
                            mEtMasterPhone.setText(bean.getUserPhone());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        ToastUtils.show(PetArchivesEditActivity.this, throwable.getMessage());
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the marquee started in getPetInfo when the notice is non-empty.
        if (mTvNotice != null) {
            mTvNotice.stopScroll();
        }
    }

    /**
     * Fields are checked in order: name, sex, birth date, breed, phone. The first empty one shows
     * its toast and stops the save. For example, name "Mimi" with mSex empty shows
     * pet_select_sex_1 and sends nothing.
     */
    private void doUploadFile(String petId) {
        String petName = mEtPetName.getText().toString();
        if (TextUtils.isEmpty(petName)) {
            ToastUtils.show(PetArchivesEditActivity.this, R.string.pet_input_name);
            return;
        }
        if (TextUtils.isEmpty(mSex)) {
            ToastUtils.show(PetArchivesEditActivity.this, R.string.pet_select_sex_1);
            return;
        }
        String petAge = mEtPetAge.getText().toString();
        if (TextUtils.isEmpty(petAge)) {
            ToastUtils.show(PetArchivesEditActivity.this, R.string.pet_input_birth);
            return;
        }
        if (TextUtils.isEmpty(mPetClassifyVal)) {
            ToastUtils.show(PetArchivesEditActivity.this, R.string.pet_input_classify);
            return;
        }
        String masterPhone = mEtMasterPhone.getText().toString();
        if (TextUtils.isEmpty(masterPhone)) {
            ToastUtils.show(PetArchivesEditActivity.this, R.string.pet_input_phone);
            return;
        }

        //如果不为空表示有图片
        if (mListFile != null && mListFile.size() != 0) {
            List mUploadList = new ArrayList<>();
            for (File file : mListFile) {
                mUploadList.add(new UploadBean(file, 0));
            }
            RequestRetrofit2
                    .getInstance(ApiService.class)
                    .aliUpload()
                    .compose(RetrofitUtils.<AliConfigBean>bindLifeCircleActivity(PetArchivesEditActivity.this))
                    .subscribe(new Consumer<AliConfigBean>() {
                        @Override
                        public void accept(AliConfigBean aliConfigBean) throws Exception {
                            // The status code is compared as a string. For any other value, and
                            // for a failed upload below, no edit request is sent and no toast
                            // appears.
                            if ("200".equals(aliConfigBean.getStatusCode())) {  //请求阿里云上传的成功
                                if (mUploadImpl == null) {
                                    mUploadImpl = new UploadAliImpl(PetArchivesEditActivity.this, aliConfigBean.getAccessKeyId(), aliConfigBean.getAccessKeySecret(), aliConfigBean.getSecurityToken(), aliConfigBean.getEndpoint(), aliConfigBean.getBucket());
                                }
                                // Only the first uploaded file's remote URL is sent.
                                // mPetClassifyVal and mSex are read when this callback runs, not
                                // when the form was checked.
                                mUploadImpl.upload(mUploadList, false, (list, isSuccess) -> {
                                    if (isSuccess && list != null && list.size() > 0) {   //图片地址上传成功
                                        // 获取远端的http访问地址
                                        editPetInfo(petAge, mPetClassifyVal, petId, mSex, petName, list.get(0).getRemoteAccessUrl(), String.valueOf(mPetType), mIsSterilization, masterPhone);
                                    }
                                });
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            ToastUtils.show(PetArchivesEditActivity.this, throwable.getMessage());
                        }
                    });
        } else {
            // mPetAvatarVal is whatever getPetInfo stored, which can be null if the server had no
            // avatar or the load failed.
            editPetInfo(petAge, mPetClassifyVal, petId, mSex, petName, mPetAvatarVal, String.valueOf(mPetType), mIsSterilization, masterPhone);
        }
    }


    /**
     * The entity constructor takes gender before id, unlike this method's parameter order; keep
     * that in mind when changing either one.
     */
    private void editPetInfo(String petAge, String petBreed, String petId, String petGender, String petName, String petThumbUrl, String petType, boolean isSteriliza, String UserPhone) {
        EditPetInfoEntity editPetInfoEntity = new EditPetInfoEntity(petAge, petBreed, petGender, petId, petName, petThumbUrl, petType, isSteriliza, UserPhone);
        RequestHeaderUtil.get();
        RequestRetrofit2
                .getInstance(ApiService.class)
                .editPetInfo(editPetInfoEntity)
                .compose(RetrofitUtils.<FFResponse<BindQrCodeBean>>bindLifeCircleActivity(PetArchivesEditActivity.this))
                .subscribe(new Consumer<FFResponse<BindQrCodeBean>>() {
                    @Override
                    public void accept(FFResponse<BindQrCodeBean> petBindResponse) throws Exception {
                        if (petBindResponse == null) {
                            return;
                        }
                        // Only code 200 closes the screen. Other codes leave the form open without
                        // a message, while request errors show a toast.
                        if (petBindResponse.getCode() == 200) {
                            finish();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastUtils.show(PetArchivesEditActivity.this, throwable.getMessage());
                    }
                });

    }


    //选择性别的点击事件
    @Override
    public void onSureClickListener(String sex) {
        // Dismisses the dialog, stores the sex for validation and saving, shows it in the form and
        // the card, then drops the dialog reference.
        if (mSexDialogFragment != null) {
            mSexDialogFragment.dismiss();
        }
        mSex = sex;
        mTvSex.setText(sex);
        mTvPetSex.setText(sex);
        mTvPetSex.setBackground(null);
        mSexDialogFragment = null;
    }

    //选择提交照片事件
    @Override
    public void onTakePhotoClickListener() {
        // Both dialog items go through a permission request before the picker opens.
        takePhoto();
    }

    @Override
    public void onSelectAlbumClickListener() {
        chooseImage();
    }

    /**
     * v is the birth-date field; passing it to show lets onTimeSelect write the picked date into
     * it.
     */
    private void showBirthdayView(View v) {
        if (pv_time == null) {
            //初始化日期选择
            initDatePickViewShow();
        }
        pv_time.show(v, true);
    }

    private void initDatePickViewShow() {
        Calendar selectedDate = Calendar.getInstance(); //默认选中的日期
        // Sets the wheels' initial position from a fixed epoch-millisecond value.
        selectedDate.setTime(new Date(572507663000l));

        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        // Calendar months are zero-based, so the range is 2000-01-01 (month 0) to 31 December
        // of the current year (month 11). The time of day stays at the current time.
        startDate.set(2000, 0, 01);
        endDate.set(endDate.get(Calendar.YEAR), 11, 31);
        //时间选择器构造器
        pv_time = new TimePickerBuilder(PetArchivesEditActivity.this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {// 选中事件回调
                // v is the view given to show, here the birth-date field. The picked date is
                // written there in yyyy-MM-dd form.
                if (v != null) {
                    TextView tv = (TextView) v;
                    if (tv != null) {
                        tv.setText(getTimes(date));
                    }
                }

            }

        })
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel(" ", "", "", "", "", "")
                .isCenterLabel(true)
                .setDividerColor(Color.DKGRAY)
                .setDate(selectedDate)
                .setRangDate(startDate,endDate)
                .setDecorView(null)
                .setCancelColor(getResources().getColor(R.color.color_home_tab_line))
                .setSubmitColor(getResources().getColor(R.color.theme_button_color))
                .build();
    }

    /**
     * Formats with the device's default time zone; for example, the third of March 2015 becomes
     * "2015-03-03". A new formatter is created on each call.
     */
    private String getTimes(Date date) {//可根据需要自行截取数据显示
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(date);
    }
}
