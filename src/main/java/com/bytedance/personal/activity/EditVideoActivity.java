/*
 * Edits a saved draft video identified by the "id" extra. On create it registers two LiveData
 * observers and then loads the material, filling the description and cover image. The draft button
 * resubmits it as draft (type 0) and the publish button as published (type 1). Loading responses
 * go to setData, and update responses go to updateDataCallBack. On success, updateDataCallBack
 * posts true on "updateMaterialDataResult" and closes the screen after 1.6 s. A single dialog
 * field and the isRequest flag are shared by both flows.
 */
package com.bytedance.personal.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.aliyun.svideo.common.utils.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.bytedance.personal.R;
import com.bytedance.personal.entites.req.REQEditVideoEntity;
import com.bytedance.personal.entites.req.REQUpdateMaterialDataEntity;
import com.bytedance.personal.viewmodel.UserMaterialViewModel;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.fenletia.common.activity.LocationActivity;
import com.fenletia.common.entity.Material;
import com.fenletia.common.http.FFResponse;
import com.fenletia.common.utils.StatusBar;
import com.fenletia.common.views.LoadingView;
import com.fenletia.common.views.NavWhiteBackView;

import java.util.List;

/**
 *  编辑草稿视频
 */
public class EditVideoActivity extends AppCompatActivity implements View.OnClickListener{

    private static final String TAG = "EditVideoActivity";

    /**
     * Stays 0 when the intent carries no extras, and is sent unchanged in both the load and the
     * update request.
     */
    private long id = 0;

    private NavWhiteBackView mNavWhiteBackView;

    private EditText publish_desc;

    private ImageView publish_cover_blur;

    private Button mCaogaoBtn;
    private Button mPublishBtn;

    private UserMaterialViewModel viewModel;

    private QMUITipDialog dialog;

    /**
     * Set before an update is sent and cleared only on a non-200 response, so a successful save
     * keeps further taps ignored until the screen finishes.
     */
    private boolean isRequest = false;

    private Handler mHandler = new Handler();

    private Material material;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.activity_edit_video);
        StatusBar.setTransparentStatusBar(this);
        StatusBar.setAndroidNativeLightStatusBar(this, true);
        mNavWhiteBackView = findViewById(R.id.mNavWhiteBackView);
        mNavWhiteBackView.setTitle("编辑草稿");
        publish_desc = this.findViewById(R.id.publish_desc);
        publish_cover_blur = this.findViewById(R.id.publish_cover_blur);
        mCaogaoBtn = this.findViewById(R.id.mCaogaoBtn);
        mCaogaoBtn.setOnClickListener(this::onClick);
        mPublishBtn = this.findViewById(R.id.mPublishBtn);
        mPublishBtn.setOnClickListener(this::onClick);

        // 点击定位
        this.findViewById(R.id.btn_location).setOnClickListener(this);
        // 点击商品
        this.findViewById(R.id.btn_goods_add).setOnClickListener(this);

        Bundle params = this.getIntent().getExtras();
        if(null != params ) {
            // Bundle.getLong returns 0 when the key is absent.
            this.id = params.getLong("id");
        }

        // 使用ViewModelProvider来获得ViewMode
        viewModel = new ViewModelProvider(this).get(UserMaterialViewModel.class);
        // Both observers are attached before getData() is called at the end of onCreate, so the
        // load result always has a receiver.
        viewModel.getSingleVideoData().observe(this, new Observer<FFResponse<List<Material>>>() {
            @Override
            public void onChanged(FFResponse<List<Material>> result) {
                // 取消加载框
                hideRequestDialog();
                // On failure the form is left empty apart from the toast; the dialog is already
                // gone either way.
                if (result.getCode() == 200) {
                    setData(result.getData());
                } else {
                    ToastUtils.show(getBaseContext(), result.getMsg(), 1, 1500);
                }
            }
        });
        viewModel.getUpdateMaterialData().observe(this, new Observer<FFResponse<String>>() {
            @Override
            public void onChanged(FFResponse<String> result) {
                updateDataCallBack(result);
            }
        });

        Log.d(TAG, "onCreate: " + this.id);
        getData();

    }

    protected void getData(){
        this.initRequestDialog("加载中");
        REQEditVideoEntity reqEditVideoEntity = new REQEditVideoEntity(this.id);
        viewModel.getVideoData(reqEditVideoEntity);
    }

    protected void setData(List<Material> data){
        // Only the first element is used; a null or empty list leaves the description and cover as
        // they are.
        if(data != null && data.size() > 0){
            this.material = data.get(0);
            if(material != null){
                if(!TextUtils.isEmpty(material.getContent())){
                    publish_desc.setText(material.getContent());
                }
                if(!TextUtils.isEmpty(material.getCoverImageUrl())){
                    RequestOptions requestOptions = new RequestOptions().placeholder(R.drawable.item_bg_color);
                    DrawableCrossFadeFactory factory = new DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true).build();
                    // The image URL is the cover base URL with the medium-size suffix from
                    // getSize() appended; the placeholder colour shows until the cross-fade
                    // completes.
                    Glide.with(this.getBaseContext()).
                            load(material.getCoverImageUrl() + material.getSize().getCoverMediumUrl()).
                            transition(DrawableTransitionOptions.with(factory)).
                            apply(requestOptions).
                            into(publish_cover_blur);
                }
            }
        }
    }

    /**
     * 提交更新
     * @param publishType
     */
    protected void submitUpdate(int publishType) {
        // Taps while an update is in flight are dropped, so one request is pending at a time.
        if(isRequest){
            return;
        }
        isRequest = true;
        this.initRequestDialog("提交中");
        REQUpdateMaterialDataEntity reqUpdateMaterialDataEntity = new REQUpdateMaterialDataEntity();
        reqUpdateMaterialDataEntity.setMaterialId(this.id);
        // The description is sent exactly as typed, without trimming.
        reqUpdateMaterialDataEntity.setContent(publish_desc.getText().toString());
        reqUpdateMaterialDataEntity.setPublishType(publishType);
        viewModel.updateMaterialData(reqUpdateMaterialDataEntity);
    }

    /**
     * 提交更新回调
     * @param data
     */
    protected void updateDataCallBack(FFResponse<String> data){
        // 取消加载框
        hideRequestDialog();
        // The server message is shown whether the update succeeded or not.
        ToastUtils.show(this, data.getMsg(), 1, 1500);
        if(data.getCode() == 200){
            LiveEventBus.get("updateMaterialDataResult").post(true);

            // 1500 + 100 = 1600 ms, slightly longer than the 1500 ms toast, before the screen
            // closes.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 1500 + 100);
        } else {
            // Clearing the flag after a failure lets the user retry with either button.
            isRequest = false;
        }
    }

    /**
     * 初始化请求对话框
     */
    protected void initRequestDialog(String msg) {
        // A new dialog, with new text, is built only when none exists; an existing one is just
        // shown again with its old text. Because hideRequestDialog nulls the field, the "加载中"
        // dialog is gone before submitUpdate builds the "提交中" one.
        if (this.dialog == null) {
            QMUITipDialog.CustomBuilder customBuilder = new QMUITipDialog.CustomBuilder(this);
            this.dialog = customBuilder.setContent(com.fenletia.common.R.layout.tipdialog_loading).create();

            LoadingView loadingView = this.dialog.findViewById(com.fenletia.common.R.id.loadingView);
            loadingView.start();

            // 文本信息
            TextView textView = this.dialog.findViewById(com.fenletia.common.R.id.tvLoadingText);
            textView.setText(msg);
        }
        this.dialog.show();
    }


    /**
     * 取消请求对话框
     */
    protected void hideRequestDialog() {
        // Calling this again with no dialog does nothing; nulling the field makes the next
        // initRequestDialog build a fresh dialog.
        if (null != this.dialog) {
            this.dialog.dismiss();
            this.dialog = null;
        }

    }

    @Override
    protected void onDestroy() {
        // A dialog still showing when the screen is destroyed is dismissed here.
        hideRequestDialog();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Draft button maps to publishType 0 and publish button to 1; the location button opens
        // the location screen without waiting for a result.
        int viewId = v.getId();
        if (viewId == R.id.mCaogaoBtn) {
            // 存为草稿
            this.submitUpdate(0);
        } else if (viewId == R.id.mPublishBtn) {
            // 发布
            this.submitUpdate(1);
        } else if (viewId == R.id.btn_location) {
            // 定位
            startActivity(new Intent(this, LocationActivity.class));
        }
    }
}
