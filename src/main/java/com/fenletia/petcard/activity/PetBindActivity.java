/*
 * Runs the screen that binds a scanned pet QR code to a pet profile. It collects an avatar image,
 * name, sex, birth date, pet type and breed, sterilization state and owner phone, and copies each
 * value into a preview card as the user fills it in. Every input change calls checkForm, which
 * only switches the bind button between its ready and not-ready backgrounds. Tapping bind runs
 * doUploadFile, which checks the fields again, fetches upload credentials, uploads the chosen
 * image and then calls bind with the returned URL. Once the loading dialog is shown, every
 * completion or failure path dismisses it.
 */
package com.fenletia.petcard.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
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
import com.fenletia.common.dialog.DialogUtil;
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
import com.fenletia.petcard.entity.req.BindQrCodeEntity;
import com.fenletia.transfer.entity.resp.AliConfigBean;
import com.fenletia.petcard.entity.resp.BindQrCodeBean;
import com.fenletia.petcard.https.ApiService;
import com.fenletia.petcard.https.RetrofitUtils;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 完善信息
 */
public class PetBindActivity extends BaseActivity implements SelectSexDialogFragment.IOnSureClickListener, View.OnClickListener, TakePhotoDialogFragment.IOnItemClickListener {
    /**
     * Log tag for the form-check logs and the breed-result log.
     */
    private static final String TAG = PetBindActivity.class.getSimpleName();

    /**
     * Supplies this screen's layout resource id through the BaseActivity override.
     */
    @Override
    public int getContentViewId() {
        return R.layout.activity_pet_bind;
    }

    /**
     * Created on the first submit and reused after that; it stays null until then, which is why
     * every callback checks it before dismissing.
     */
    private Dialog mLoadingDialog;
    /**
     * Form button for sex. checkForm tests its text, while doUploadFile tests mSex;
     * onSureClickListener sets both together.
     */
    private TextView mTvSex;
    private ProcessResultUtil mProcessResultUtil;
    /**
     * Stays empty until the sex dialog confirms a value, and an empty value blocks submission in
     * doUploadFile.
     */
    private String mSex = "";
    /**
     * Held only while the sex dialog is open; onSureClickListener clears it after dismissing.
     */
    private SelectSexDialogFragment mSexDialogFragment;
    /**
     * Tappable avatar in the form; it opens the photo-source dialog and shows the first picked
     * image.
     */
    private ImageView mImgPetAvatar;
    /**
     * Avatar in the preview card; it shows the same first picked image as mImgPetAvatar.
     */
    private ImageView mPetAvatar;
    private EditText mEtPetName;
    private TextView mBtnBind;
    private EditText mEtMasterPhone;
    /**
     * Not editable by keyboard; it is filled only by the date picker, and its text is sent as the
     * birth value.
     */
    private TextView mEtPetAge;
    /**
     * Date picker built on first use by initDatePickViewShow and reused on later taps.
     */
    private TimePickerView pv_time;
    /**
     * Breed button. Its text holds the chosen classification and is cleared whenever the pet type
     * changes; checkForm tests this text.
     */
    private TextView mBtnVarieties;
    /**
     * Uploader built on the first successful credential fetch; later submits reuse the same
     * instance.
     */
    private UploadAliImpl mUploadImpl;
    /**
     * Preview-card views from here to mTvPetIdentify start with a placeholder background, which is
     * removed once the matching value is set.
     */
    private TextView mTvPetName;
    private TextView mTvPetSex;
    private TextView mTvPetAge;
    private TextView mTvPetType;
    private TextView mTvPetSterilization;
    private TextView mTvPetIdentify;
    /**
     * Scanned code read from the "SCAN_RESULT" extra and sent as qrCode on bind; it can be null or
     * empty.
     */
    private String mQrCodeValue;

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        // Looks up every view and wires the listeners; the preview values set here only hold until
        // the user changes an input.
        setTitle("绑定小宠证");
        mProcessResultUtil = new ProcessResultUtil(this);
        mQrCodeValue = getIntent().getStringExtra("SCAN_RESULT");
        mEtPetName = findViewById(R.id.et_pet_name);
        mEtPetAge = findViewById(R.id.et_pet_age);
        mImgPetAvatar = findViewById(R.id.pet_avatar);
        mImgPetAvatar.setOnClickListener(this);

        mPetAvatar = findViewById(R.id.avatar);
        mTvPetName = findViewById(R.id.tv_name);
        mTvPetSex = findViewById(R.id.tv_sex);
        mTvPetAge = findViewById(R.id.tv_age);
        mTvPetType = findViewById(R.id.tv_pet_type);
        mTvPetSterilization = findViewById(R.id.tv_sterilization);
        // Matches the default mIsSterilization of false, so the preview agrees with the flag
        // before any radio change.
        mTvPetSterilization.setText("未绝育");
        mTvPetSterilization.setBackground(null);
        mTvPetIdentify = findViewById(R.id.tv_pet_identify);
        mBtnVarieties = findViewById(R.id.btn_pet_classify);
        mBtnVarieties.setOnClickListener(this);
        //初始化身份证
        if (!TextUtils.isEmpty(mQrCodeValue)) {
            // The identify preview is filled only when a scan result arrived; otherwise it keeps
            // its placeholder background.
            mTvPetIdentify.setText(mQrCodeValue);
            mTvPetIdentify.setBackground(null);
        }
        mEtMasterPhone = findViewById(R.id.et_master_phone);
        // There is no preview field for the phone, so this watcher only re-evaluates the form.
        mEtMasterPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                checkForm();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // mRgPetType and mRgSterilization are declared further down; Java fields can be used from
        // any method regardless of where they are declared.
        mRgPetType = findViewById(R.id.rg_pet_type);
        mRgSterilization = findViewById(R.id.rg_sterilization);
        mRgPetType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Cat maps to 1 and dog to 2; any other id keeps the previous value. The number is
                // later sent as a string, "1" or "2".
                if (checkedId == R.id.rb_cat) {
                    mPetType = 1;
                } else if (checkedId == R.id.rb_dog) {
                    mPetType = 2;
                }
                //清空分类
                mPetClassifyVal = "";
                // An empty breed makes checkForm report not-ready and doUploadFile reject
                // submission until a breed is picked for the new type.
                mBtnVarieties.setText(mPetClassifyVal);
                checkForm();
            }
        });
        mRgSterilization.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each choice updates both the flag sent on bind and the preview text; an unknown
                // id changes neither but still clears the placeholder.
                if (checkedId == R.id.rb_sterilization_not) {
                    mIsSterilization = false;
                    mTvPetSterilization.setText("未绝育");
                } else if (checkedId == R.id.rb_sterilization_have) {
                    mIsSterilization = true;
                    mTvPetSterilization.setText("已绝育");
                }
                mTvPetSterilization.setBackground(null);
                checkForm();
            }
        });

        mBtnBind = findViewById(R.id.btn_bind);
        mBtnBind.setOnClickListener(this);
        mTvSex = findViewById(R.id.btn_sex);
        mTvSex.setOnClickListener(this);
        // Mirrors the name into the preview as the user types; clearing the field restores the
        // placeholder background bg_edit_7.
        mEtPetName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s)) {
                    mTvPetName.setText(s);
                    mTvPetName.setBackground(null);
                } else {
                    mTvPetName.setText("");
                    mTvPetName.setBackgroundResource(R.drawable.bg_edit_7);
                }
                checkForm();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // The birth field opens the date picker instead of taking typed input.
        mEtPetAge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showBirthdayView(v);
            }
        });
    }

    /**
     * Defaults to 1, the value the cat radio sets, until the type radio group reports a change; it
     * is also sent to SelectTypeActivity.
     */
    private int mPetType = 1;
    /**
     * Stays false until the "have" sterilization radio is chosen.
     */
    private boolean mIsSterilization = false;
    private RadioGroup mRgPetType;
    private RadioGroup mRgSterilization;

    /**
     * 绑定
     */
    private void bind(String birth, String petClassify, String qrCode, String sex, String petName, String avatarUrls,
                      String petType, boolean isSterilization, String masterMobile) {
        // Arguments are passed to BindQrCodeEntity in the same order as this method's parameters.
        BindQrCodeEntity entity = new BindQrCodeEntity(birth, petClassify, qrCode, sex, petName, avatarUrls,
                petType, isSterilization, masterMobile);
        RequestHeaderUtil.get();
        // The request goes through RetrofitUtils.bindLifeCircleActivity with this activity before
        // subscribing; the first consumer handles responses and the second handles errors.
        RequestRetrofit2.getInstance(ApiService.class).bindQrCode(entity)
                .compose(RetrofitUtils.bindLifeCircleActivity(PetBindActivity.this))
                .subscribe(new Consumer<FFResponse<BindQrCodeBean>>() {
                    @Override
                    public void accept(FFResponse<BindQrCodeBean> response) throws Exception {
                        if (mLoadingDialog != null) {
                            mLoadingDialog.dismiss();
                        }
                        // Only a non-null response with code 200 closes the screen; anything else
                        // shows a toast and keeps the filled form so the user can tap bind again.
                        if (response != null && response.getCode() == 200) {
                            finish();
                        } else {
                            ToastUtils.show(PetBindActivity.this, "绑定失败");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (mLoadingDialog != null) {
                            mLoadingDialog.dismiss();
                        }
                        // The throwable's message is shown as-is in the toast.
                        ToastUtils.show(PetBindActivity.this, throwable.getMessage());
                    }
                });
    }

    /**
     * Checks, in order, avatar, name, sex, birth, breed and phone. The first missing value shows
     * its toast and returns before the dialog, the upload or any request starts. For example, with
     * an avatar picked but an empty name, only the name toast appears.
     */
    private void doUploadFile(String qrCode) {
        if (mListFile == null || mListFile.size() == 0) {
            ToastUtils.show(this, "请选择宠物头像");
            return;
        }

        String petName = mEtPetName.getText().toString();
        if (TextUtils.isEmpty(petName)) {
            ToastUtils.show(this, R.string.pet_input_name);
            return;
        }

        if (TextUtils.isEmpty(mSex)) {
            ToastUtils.show(this, R.string.pet_select_sex_1);
            return;
        }

        String birth = mEtPetAge.getText().toString();
        if (TextUtils.isEmpty(birth)) {
            ToastUtils.show(this, R.string.pet_input_birth);
            return;
        }

        if (TextUtils.isEmpty(mPetClassifyVal)) {
            ToastUtils.show(this, R.string.pet_input_classify);
            return;
        }

        String masterPhone = mEtMasterPhone.getText().toString();
        if (TextUtils.isEmpty(masterPhone)) {
            ToastUtils.show(this, R.string.pet_input_phone);
            return;
        }

        // Created once and shown only if not already showing, so repeated taps do not stack
        // dialogs.
        if (mLoadingDialog == null) {
            mLoadingDialog = DialogUtil.loadingDialog(this, "绑定中");
        }
        if (!mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }

        // Wraps each picked file in an UploadBean. Gallery picks are capped at one image, and each
        // new pick replaces the list.
        List<UploadBean> listUpload = new ArrayList<>();
        for (File file : mListFile) {
            listUpload.add(new UploadBean(file, 0));
        }

        // Upload credentials are requested again on every submit; only a status code string equal
        // to "200" goes on to upload.
        RequestRetrofit2.getInstance(ApiService.class).aliUpload()
                .compose(RetrofitUtils.bindLifeCircleActivity(this))
                .subscribe(new Consumer<AliConfigBean>() {
                    @Override
                    public void accept(AliConfigBean aliConfigBean) throws Exception {
                        String statusCode = aliConfigBean.getStatusCode();
                        if ("200".equals(statusCode)) {
                            // The uploader is built only when none exists yet, so later submits
                            // keep using the first instance.
                            if (mUploadImpl == null) {
                                mUploadImpl = new UploadAliImpl(PetBindActivity.this,
                                        aliConfigBean.getAccessKeyId(), aliConfigBean.getAccessKeySecret(),
                                        aliConfigBean.getSecurityToken(), aliConfigBean.getEndpoint(), aliConfigBean.getBucket());
                            }
                            // On success with a non-empty result, the URLs are joined and bind is
                            // called. An empty result or a failed upload closes the dialog without
                            // a toast.
                            mUploadImpl.upload(listUpload, false, (resultList, isUploadSuccessful) -> {
                                if (isUploadSuccessful) {
                                    if (resultList != null && resultList.size() > 0) {
                                        // Each URL is preceded by a comma, and substring(1)
                                        // removes the first one. For example, URLs a and b give
                                        // ",a,b", which becomes "a,b". The list is non-empty here,
                                        // so substring(1) always has a leading comma to drop.
                                        StringBuilder sbAvatar = new StringBuilder();
                                        for (UploadBean bean : resultList) {
                                            sbAvatar.append(",");
                                            sbAvatar.append(bean.getRemoteAccessUrl());
                                        }
                                        String avatarUrl = sbAvatar.toString().substring(1);
                                        Log.e("333", "onResult: " + avatarUrl);
                                        // petName, birth and masterPhone were read when bind was
                                        // tapped, but mPetClassifyVal, mSex, mPetType and
                                        // mIsSterilization are read when the upload finishes.
                                        bind(birth, mPetClassifyVal, qrCode, mSex, petName,
                                                avatarUrl, String.valueOf(mPetType), mIsSterilization, masterPhone);
                                    } else {
                                        if (mLoadingDialog != null) {
                                            mLoadingDialog.dismiss();
                                        }
                                    }
                                } else {
                                    if (mLoadingDialog != null) {
                                        mLoadingDialog.dismiss();
                                    }
                                }
                            });
                        } else {
                            // A status code other than "200" closes the dialog without a toast.
                            if (mLoadingDialog != null) {
                                mLoadingDialog.dismiss();
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (mLoadingDialog != null) {
                            mLoadingDialog.dismiss();
                        }
                        ToastUtils.show(PetBindActivity.this, throwable.getMessage());
                    }
                });
    }

    /**
     * Null until the first image pick; each pick clears and refills it, so it holds only the
     * latest selection. checkForm and doUploadFile treat null and empty the same.
     */
    List<File> mListFile;
    /**
     * Both permission callbacks are created on first use and reused by later requests.
     */
    private Runnable mPremissionImageCallback;
    private Runnable mPremissionCameraCallback;

    /**
     * Passes storage and camera permissions to ProcessResultUtil.requestPermissions together with
     * the callback that opens the album.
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
        mProcessResultUtil.requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, mPremissionImageCallback);
    }

    private void chooseImageFromAlbum() {
        // Opens the gallery for images only, with at most one selection.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(1)
                .imageEngine(GlideEngine.createGlideEngine())
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        // A null or empty result, like a cancel, leaves the previous pick and
                        // avatars unchanged.
                        if (result != null && result.size() > 0) {
                            if (mListFile == null) {
                                mListFile = new ArrayList<>();
                            }
                            // Clearing before adding makes a new pick replace the old one rather
                            // than add to it.
                            mListFile.clear();
                            for (LocalMedia localMedia : result) {
                                mListFile.add(new File(localMedia.getRealPath()));
                            }
                            if (mImgPetAvatar != null) {
                                // Both avatar views show the first picked file, taken from its
                                // real path.
                                GlideUtil.display(PetBindActivity.this, new File(result.get(0).getRealPath()), mImgPetAvatar);
                            }
                            if (mPetAvatar != null) {
                                GlideUtil.display(PetBindActivity.this, new File(result.get(0).getRealPath()), mPetAvatar);
                            }
                            checkForm();
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    /**
     * Requests the same permission set as chooseImage, but with a callback that opens the camera.
     */
    private void takePhoto() {
        if (mPremissionCameraCallback == null) {
            mPremissionCameraCallback = new Runnable() {
                @Override
                public void run() {
                    chooseImageFromCamera();
                }
            };
        }
        mProcessResultUtil.requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, mPremissionCameraCallback);
    }

    /**
     * Camera version of chooseImageFromAlbum; the result is handled the same way and replaces any
     * earlier pick.
     */
    private void chooseImageFromCamera() {
        PictureSelector.create(this)
                .openCamera(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine())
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
                                GlideUtil.display(PetBindActivity.this, new File(result.get(0).getRealPath()), mImgPetAvatar);
                            }
                            if (mPetAvatar != null) {
                                GlideUtil.display(PetBindActivity.this, new File(result.get(0).getRealPath()), mPetAvatar);
                            }
                            checkForm();
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    @Override
    public void onSureClickListener(String sex) {
        // Dismisses the dialog, stores the sex, and shows it in both the form button and the
        // preview. The reference is then cleared, so the next tap builds a fresh dialog.
        if (mSexDialogFragment != null) {
            mSexDialogFragment.dismiss();
        }

        mSex = sex;
        mTvSex.setText(mSex);
        mTvPetSex.setText(mSex);
        mTvPetSex.setBackground(null);
        mSexDialogFragment = null;
        checkForm();
    }

    //选择分类结果回调，需在 Activity 启动前注册
    private final ActivityResultLauncher<Intent> mSelectTypeLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
        @Override
        public void onActivityResult(ActivityResult result) {
            // Only RESULT_OK with data updates the breed; a cancel keeps the previous value.
            Intent data = result.getData();
            if (result.getResultCode() == Activity.RESULT_OK && data != null) {
                // If the "petVarieties" extra is missing, this becomes null and the button text is
                // cleared, while the preview type keeps its old text.
                mPetClassifyVal = data.getStringExtra("petVarieties");
                Log.w(TAG, "onActivityResult: " + mPetClassifyVal);
                mBtnVarieties.setText(mPetClassifyVal);
                if (!TextUtils.isEmpty(mPetClassifyVal)) {
                    mTvPetType.setText(mPetClassifyVal);
                    mTvPetType.setBackground(null);
                }
                checkForm();
            }
        }
    });

    @Override
    public void onClick(View v) {
        // Routes clicks by view id to submit, the photo-source dialog, the sex dialog or breed
        // selection.
        int id = v.getId();
        if (id == R.id.btn_bind) {
            // Passes the scanned code; all field checks happen inside doUploadFile, whatever
            // checkForm last showed.
            doUploadFile(mQrCodeValue);
        } else if (id == R.id.pet_avatar) {
            TakePhotoDialogFragment dialogFragment = new TakePhotoDialogFragment();
            dialogFragment.setOnItemClickListener(this);
            dialogFragment.show(getSupportFragmentManager(), TakePhotoDialogFragment.class.getSimpleName());
        } else if (id == R.id.btn_sex) {
            mSexDialogFragment = new SelectSexDialogFragment();
            mSexDialogFragment.setOnSureClickListener(this);
            mSexDialogFragment.show(getSupportFragmentManager(), SelectSexDialogFragment.class.getSimpleName());
        } else if (id == R.id.btn_pet_classify) {
            //选择分类
            Intent intent = new Intent(PetBindActivity.this, SelectTypeActivity.class);
            // Sends the current type number as the int extra "petType"; the result comes back
            // through mSelectTypeLauncher.
            intent.putExtra("petType", mPetType);
            mSelectTypeLauncher.launch(intent);
        }
    }

    @Override
    public void onTakePhotoClickListener() {
        // Called by TakePhotoDialogFragment when the camera option is chosen.
        takePhoto();
    }

    @Override
    public void onSelectAlbumClickListener() {
        // Called by TakePhotoDialogFragment when the album option is chosen.
        chooseImage();
    }

    /**
     * 显示生日选择
     */
    private void showBirthdayView(View v) {//选择出生时间(时间选择器)
        // Builds the picker only on first use; later calls reuse it.
        if (pv_time == null) {
            initDatePickViewShow();
        }
        // The tapped view is given to the picker and comes back as v in onTimeSelect, which is how
        // the chosen date reaches mEtPetAge.
        pv_time.show(v, true);
    }

    private void initDatePickViewShow() {
        // The picker opens on a fixed timestamp as its first selection and allows only year, month
        // and day columns, matching getTimes' yyyy-MM-dd output.
        Calendar selectedDate = Calendar.getInstance();
        Date suggestionCreateDate = new Date(572507663000L);
        selectedDate.setTime(suggestionCreateDate);
        Calendar startDate = Calendar.getInstance();
        // Calendar months are zero-based, so 0 is January and 11 is December. The selectable range
        // is 2000-01-01 to today.
        startDate.set(2000, 0, 1);
        Calendar endDate = Calendar.getInstance();
        // Ending the range at the current time keeps future birth dates out of the picker.
        endDate.setTimeInMillis(System.currentTimeMillis());
        //时间选择器 ，自定义布局
        pv_time = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // Writes the formatted date into the tapped field and the preview, and sets
                // isSelected, which checkForm tests instead of the field text.
                if (v != null) {//在这里获得string
                    TextView textView = (TextView) v;
                    if (textView != null) {//判断是否是那个时间的按钮
                        textView.setText(getTimes(date));
                        isSelected = true;
                        checkForm();
                        mTvPetAge.setText(getTimes(date));
                        mTvPetAge.setBackground(null);
                    }
                }
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel(" ", "", "", "", "", "")
                .isCenterLabel(true)
                .setDividerColor(Color.DKGRAY)
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setDecorView(null)
                .setCancelColor(getResources().getColor(R.color.color_home_tab_line))
                .setSubmitColor(getResources().getColor(R.color.theme_button_color))
                .build();
    }

    /**
     * 选择时间
     */
    private String getTimes(Date date) {//可根据需要自行截取数据显示
        // For example, a date of 5 March 2015 is formatted as "2015-03-05".
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        return formatter.format(date);
    }

    /**
     * Set to true on the first date pick and never reset afterwards.
     */
    private boolean isSelected = false;//选中时间

    /**
     * Checks the fields in order and logs the first missing one. The result only sets the bind
     * button's background and does not block the click. The birth date counts as filled through
     * isSelected, and sex through mTvSex's text.
     */
    private void checkForm() {
        boolean result = false;
        if (TextUtils.isEmpty(mEtPetName.getText())) {
            Log.w(TAG, "checkForm: mEtPetName");
        } else if (TextUtils.isEmpty(mTvSex.getText())) {
            Log.w(TAG, "checkForm: mTvSex");
        } else if (!isSelected) {
            Log.w(TAG, "checkForm: mEtPetAge");
        } else if (TextUtils.isEmpty(mBtnVarieties.getText())) {
            Log.w(TAG, "checkForm: mBtnVarieties");
        } else if (TextUtils.isEmpty(mEtMasterPhone.getText())) {
            Log.w(TAG, "checkForm: mEtMasterPhone");
        } else if (mListFile == null || mListFile.size() == 0) {
            Log.w(TAG, "checkForm: mListFile");
        } else {
            result = true;
        }
        Log.w(TAG, "checkForm: " + result);
        if (result) {
            // A complete form gets bg_pet_bind; any missing value gets bg_pet_bind_not.
            mBtnBind.setBackground(getResources().getDrawable(R.drawable.bg_pet_bind));
        } else {
            mBtnBind.setBackground(getResources().getDrawable(R.drawable.bg_pet_bind_not));
        }
    }

    /**
     * Null until a breed result arrives and reset to "" on a type change; TextUtils.isEmpty treats
     * both as missing.
     */
    String mPetClassifyVal;
}
