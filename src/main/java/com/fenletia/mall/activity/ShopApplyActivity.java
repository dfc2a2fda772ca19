/*
 * Collects a shop application, uploads new photos and submits it, then routes to a bond payment or
 * the result screen. The text fields, the classes chosen on ManageClassActivity and the photos
 * picked with PictureSelector are held in fields. When the screen is opened after a rejection,
 * loadLastApply refills them, including the earlier photo URLs. submit validates the form, lists
 * the new files and subscribes a ShopApplyUploader to aliUpload with every value; applyShop then
 * sends the form, and afterApply checks the bond. One loading dialog stays up from submit until
 * afterApply gets its reply or a step fails.
 */
package com.fenletia.mall.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.aliyun.svideo.common.utils.ToastUtils;
import com.fenletia.common.activity.BaseActivity;
import com.fenletia.common.dialog.DialogUtil;
import com.fenletia.common.http.FFResponse;
import com.fenletia.common.http.RequestRetrofit2;
import com.fenletia.common.upload.UploadBean;
import com.fenletia.common.utils.GlideEngine;
import com.fenletia.common.utils.GlideUtil;
import com.fenletia.mall.R;
import com.fenletia.mall.entity.req.ShopApplyEntity;
import com.fenletia.mall.entity.resp.BondStateBean;
import com.fenletia.mall.entity.resp.GoodsHomeClassBean;
import com.fenletia.mall.entity.resp.ShopApplyInfoBean;
import com.fenletia.mall.https.ApiService;
import com.fenletia.transfer.https.RetrofitUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 申请开店: the shop application form. A rejected applicant gets the last application back to
 * edit. Picked photos go to OSS first (ShopApplyUploader and ShopApplyUploadCallback), then
 * the application is sent; a bond still owed is offered next, otherwise the result screen shows.
 */
public class ShopApplyActivity extends BaseActivity implements View.OnClickListener {

    /**
     * cardNumber, userId and name are shown and sent unchanged with the form; failed=true makes
     * the screen load the last application.
     */
    public static void forward(Context context, String cardNumber, String userId, String name, boolean failed) {
        Intent intent = new Intent(context, ShopApplyActivity.class);
        intent.putExtra("cardNumber", cardNumber);
        intent.putExtra("userId", userId);
        intent.putExtra("name", name);
        intent.putExtra("mallApplyFailed", failed);
        context.startActivity(intent);
    }

    private String mCardNumber;
    private String mUserId;
    private String mName;
    private EditText mShopName;
    private EditText mShopDesc;
    private EditText mPhone;
    private EditText mProvince;
    private EditText mCity;
    private EditText mArea;
    private EditText mAddress;
    private TextView mClassName;
    private ImageView mImgShop;
    private ImageView mImgLicense;
    /**
     * Local files picked in this session; they stay null until picked, and only these go into the
     * upload list.
     */
    private File mShopFile;
    private File mLicenseFile;
    /**
     * URLs of the photos from the last application, set only by loadLastApply and passed to the
     * uploader alongside the new files.
     */
    private String mShopPhotoUrl;
    private String mLicenseUrl;
    /**
     * Class ids, sent comma-joined. The list starts empty, which blocks submit, and each result
     * from ManageClassActivity replaces the whole list.
     */
    private ArrayList<String> mClassIds = new ArrayList<>();
    /**
     * Created on the first showLoading call and reused after that.
     */
    private Dialog mLoading;

    /**
     * Registered as a field so that it exists before the activity starts, as the Activity Result
     * API requires.
     */
    private final ActivityResultLauncher<Intent> mClassLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), result -> {
                if (result.getResultCode() == RESULT_OK && result.getData() != null) {
                    ArrayList<GoodsHomeClassBean> list = result.getData().getParcelableArrayListExtra("mallApplyManageClass");
                    if (list != null) {
                        List<String> names = new ArrayList<>();
                        // A fresh list replaces the ids, and the names are joined with 、, so two
                        // classes A and B read "A、B".
                        mClassIds = new ArrayList<>();
                        for (GoodsHomeClassBean bean : list) {
                            mClassIds.add(bean.getId());
                            names.add(bean.getTypeName());
                        }
                        mClassName.setText(TextUtils.join("、", names));
                    }
                }
            });

    @Override
    public int getContentViewId() {
        return R.layout.activity_shop_apply;
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        setTitle("申请开店");
        Intent intent = getIntent();
        mCardNumber = intent.getStringExtra("cardNumber");
        mUserId = intent.getStringExtra("userId");
        mName = intent.getStringExtra("name");
        ((TextView) findViewById(R.id.tv_name)).setText(mName);
        ((TextView) findViewById(R.id.tv_identify)).setText(mCardNumber);
        mShopName = findViewById(R.id.shop_name);
        mShopDesc = findViewById(R.id.shop_desc);
        mPhone = findViewById(R.id.phone);
        mProvince = findViewById(R.id.province);
        mCity = findViewById(R.id.city);
        mArea = findViewById(R.id.area);
        mAddress = findViewById(R.id.address);
        mClassName = findViewById(R.id.goods_class_name);
        mImgShop = findViewById(R.id.img_shop);
        mImgLicense = findViewById(R.id.img_license);
        findViewById(R.id.btn_goods_class).setOnClickListener(this);
        mImgShop.setOnClickListener(this);
        mImgLicense.setOnClickListener(this);
        findViewById(R.id.btn_submit).setOnClickListener(this);
        // Only a rejected applicant gets the earlier form back; otherwise every field starts
        // empty.
        if (intent.getBooleanExtra("mallApplyFailed", false)) {
            loadLastApply();
        }
    }

    private void loadLastApply() {
        RequestRetrofit2.getInstance(ApiService.class).shopApplyInfo()
                .compose(RetrofitUtils.<FFResponse<ShopApplyInfoBean>>bindLifeCircleActivity(this))
                .subscribe(response -> {
                    // A failed or empty reply leaves the form as it was, and errors are ignored.
                    if (response != null && response.getCode() == 200 && response.getData() != null) {
                        ShopApplyInfoBean data = response.getData();
                        mShopName.setText(data.getShopName());
                        mShopDesc.setText(data.getShopDesc());
                        mPhone.setText(data.getPhone());
                        mProvince.setText(data.getProvince());
                        mCity.setText(data.getCity());
                        mArea.setText(data.getArea());
                        mAddress.setText(data.getAddress());
                        ((TextView) findViewById(R.id.tv_reason)).setText(data.getReason());
                        if (!TextUtils.isEmpty(data.getShopClassId())) {
                            // The ids arrive as one comma-separated string; for example, "3,7,9"
                            // gives three ids, and the label shows the count as 3个类目.
                            mClassIds = new ArrayList<>(Arrays.asList(data.getShopClassId().split(",")));
                            mClassName.setText(mClassIds.size() + "个类目");
                        }
                        // Stored for the uploader alongside any newly picked file, and shown in
                        // the two image views.
                        mShopPhotoUrl = data.getShopPhoto();
                        mLicenseUrl = data.getLicense();
                        GlideUtil.display(this, mShopPhotoUrl, mImgShop);
                        GlideUtil.display(this, mLicenseUrl, mImgLicense);
                    }
                }, throwable -> {
                });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_goods_class) {
            Intent intent = new Intent(this, ManageClassActivity.class);
            // Passes the current ids under the same key that the result comes back with.
            intent.putStringArrayListExtra("mallApplyManageClass", mClassIds);
            mClassLauncher.launch(intent);
        } else if (id == R.id.img_shop) {
            chooseImage(true);
        } else if (id == R.id.img_license) {
            chooseImage(false);
        } else if (id == R.id.btn_submit) {
            submit();
        }
    }

    private void chooseImage(boolean shopPhoto) {
        // Picks one image from the gallery; the shopPhoto flag decides which file field and which
        // view receive it.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(1)
                .imageEngine(GlideEngine.createGlideEngine())
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        if (result == null || result.size() == 0) {
                            return;
                        }
                        // Uses the real path of the single picked item; a path that does not exist
                        // on disk toasts and keeps the earlier file.
                        File file = new File(result.get(0).getRealPath());
                        if (!file.exists()) {
                            ToastUtils.show(ShopApplyActivity.this, R.string.file_not_exist);
                            return;
                        }
                        if (shopPhoto) {
                            mShopFile = file;
                            GlideUtil.display(ShopApplyActivity.this, file, mImgShop);
                        } else {
                            mLicenseFile = file;
                            GlideUtil.display(ShopApplyActivity.this, file, mImgLicense);
                        }
                    }

                    @Override
                    public void onCancel() {
                    }
                });
    }

    /**
     * Returns the trimmed text of a field, so input made only of spaces counts as empty.
     */
    private String text(EditText editText) {
        return editText.getText().toString().trim();
    }

    private void submit() {
        String shopName = text(mShopName);
        String phone = text(mPhone);
        String address = text(mAddress);
        // Name, phone and address are required; the description, province, city and area may be
        // blank.
        if (TextUtils.isEmpty(shopName) || TextUtils.isEmpty(phone) || TextUtils.isEmpty(address)) {
            ToastUtils.show(this, "请填写完整信息");
            return;
        }
        // At least one class must be chosen.
        if (mClassIds.isEmpty()) {
            ToastUtils.show(this, R.string.mall_044);
            return;
        }
        // May stay empty when no new photo was picked; the tags shopPhoto and license mark which
        // photo each upload is.
        List<UploadBean> uploadList = new ArrayList<>();
        if (mShopFile != null) {
            UploadBean bean = new UploadBean(mShopFile, 0);
            bean.setTag("shopPhoto");
            uploadList.add(bean);
        }
        if (mLicenseFile != null) {
            UploadBean bean = new UploadBean(mLicenseFile, 0);
            bean.setTag("license");
            uploadList.add(bean);
        }
        // Shown before the upload, and hidden on any failure along the chain or when afterApply
        // gets its reply.
        showLoading();
        // aliUpload comes from the ApiService in the transfer package, not the mall one. Its
        // result goes to ShopApplyUploader with every form value, and an error there only hides
        // the dialog.
        RequestRetrofit2.getInstance(com.fenletia.transfer.https.ApiService.class)
                .aliUpload()
                .compose(RetrofitUtils.bindLifeCircleActivity(this))
                .subscribe(new ShopApplyUploader(this, uploadList, mUserId, mCardNumber, mName, shopName,
                        text(mShopDesc), phone, text(mProvince), text(mCity), text(mArea), address,
                        TextUtils.join(",", mClassIds), mShopPhotoUrl, mLicenseUrl), throwable -> hideLoading());
    }

    /**
     * Sends the application once the photos are up; then a bond still owed is offered for payment,
     * otherwise the result screen shows the application under review.
     */
    void applyShop(ShopApplyEntity entity) {
        // A non-200 reply or an error hides the dialog and keeps the form for another try, with no
        // message.
        RequestRetrofit2.getInstance(ApiService.class).applyShop(entity)
                .compose(RetrofitUtils.<FFResponse<String>>bindLifeCircleActivity(this))
                .subscribe(response -> {
                    if (response != null && response.getCode() == 200) {
                        afterApply();
                    } else {
                        hideLoading();
                    }
                }, throwable -> hideLoading());
    }

    private void afterApply() {
        // Asks for the bond state only after the application has succeeded.
        RequestRetrofit2.getInstance(ApiService.class).bondState()
                .compose(RetrofitUtils.<FFResponse<BondStateBean>>bindLifeCircleActivity(this))
                .subscribe(response -> {
                    // Hidden first, since both branches below leave this screen.
                    hideLoading();
                    // The bond screen opens only when the state is not 1 and a bond amount is
                    // present. For example, state 0 with bond "500" opens it, while state 1 or an
                    // empty bond goes to the result screen.
                    if (response != null && response.getCode() == 200 && response.getData() != null
                            && response.getData().getState() != 1 && !TextUtils.isEmpty(response.getData().getBond())) {
                        Intent intent = new Intent(this, ShopApplyBondActivity.class);
                        intent.putExtra("mallApplyBond", response.getData().getBond());
                        startActivity(intent);
                    } else {
                        ShopApplyResultActivity.forward(this, false, 3);
                    }
                    // Closes the form on either route, so going back does not return to an
                    // application already sent; a failed bond request only hides the dialog and
                    // stays.
                    finish();
                }, throwable -> hideLoading());
    }

    /**
     * Creates the dialog once and shows it only if it is hidden, so repeated calls show a single
     * dialog.
     */
    void showLoading() {
        if (mLoading == null) {
            mLoading = DialogUtil.loadingDialog(this, getString(R.string.video_pub_ing));
        }
        if (!mLoading.isShowing()) {
            mLoading.show();
        }
    }

    /**
     * Does nothing before the first showLoading call or when the dialog is already dismissed.
     */
    void hideLoading() {
        if (mLoading != null && mLoading.isShowing()) {
            mLoading.dismiss();
        }
    }
}
