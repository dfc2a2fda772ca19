/*
 * Lets the user edit a pet's notice text and save it to the server. The current notice and the pet
 * id arrive as intent extras. The text field is prefilled, and a counter shows the text length
 * over 100 as the user types. The save button sends any non-empty content with the pet id through
 * the ApiService editNotice call, and the screen closes when the response code is 200.
 */
package com.fenletia.petcard.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.aliyun.svideo.common.utils.ScreenUtils;
import com.aliyun.svideo.common.utils.ToastUtils;
import com.fenletia.common.activity.BaseActivity;
import com.fenletia.common.http.FFResponse;
import com.fenletia.common.http.RequestRetrofit2;
import com.fenletia.common.utils.StatusBar;
import com.fenletia.common.utils.ViewUtil;
import com.fenletia.petcard.R;
import com.fenletia.petcard.entity.req.EditNoticeEntity;
import com.fenletia.petcard.https.ApiService;
import com.fenletia.petcard.https.RetrofitUtils;

import io.reactivex.functions.Consumer;

/**
 * Keeps the pet id from the launching intent so the save request pairs the edited text with the
 * right pet.
 */
public class EditNoticeActivity extends BaseActivity {

    private View mNavBar;
    private String mNotice;
    private String mPetId;
    private TextView mTvNum;

    @Override
    public int getContentViewId() {
        return R.layout.activity_edit_notice;
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        setTitle("编辑公告");
        StatusBar.setTransparentStatusBar(this);
        StatusBar.setAndroidNativeLightStatusBar(this, true);
        mNavBar = findViewById(R.id.mNavBar);
        // Pushes the navigation bar down by the status bar height, because the status bar was just
        // made transparent and would otherwise overlap it.
        ViewUtil.setMargins(mNavBar, 0, ScreenUtils.getStatusBarHeight(this), 0, 0);

        mNotice = getIntent().getStringExtra("petNotice");
        mPetId = getIntent().getStringExtra("petId");
        EditText mEtContent = findViewById(R.id.et_content);
        mTvNum = findViewById(R.id.tv_num);

        mEtContent.setText(mNotice);
        // For an empty or missing notice the counter keeps its layout text. Otherwise it shows the
        // length, so 12 characters gives 12/100, and the cursor goes to the end.
        if (!TextUtils.isEmpty(mNotice)) {
            mTvNum.setText(mNotice.length() + "/100");
            mEtContent.setSelection(mNotice.length());
        }

        mEtContent.addTextChangedListener(new TextWatcher() {
            // Set in onTextChanged so that afterTextChanged can read the latest text length.
            private CharSequence currentText;
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                currentText = s;
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (currentText != null) {
                    mTvNum.setText(currentText.length() + "/100");
                    // This runs after every edit, so the cursor is moved to the end each time.
                    mEtContent.setSelection(currentText.length());
                } else {
                    mTvNum.setText("0/100");
                }
            }
        });

        findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = mEtContent.getText().toString();
                // Empty input gets a toast, and no request is made.
                if (TextUtils.isEmpty(content)) {
                    ToastUtils.show(EditNoticeActivity.this, "编辑公告内容不能为空");
                    return;
                }
                editNotice(content);
            }
        });
    }

    private void editNotice(String content) {
        EditNoticeEntity editNoticeEntity = new EditNoticeEntity(content, mPetId);
        RequestRetrofit2.getInstance(ApiService.class).editNotice(editNoticeEntity)
                .compose(RetrofitUtils.bindLifeCircleActivity(this))
                .subscribe(new Consumer<FFResponse<String>>() {
                    @Override
                    public void accept(FFResponse<String> response) throws Exception {
                        // Only code 200 closes the screen. The server's message is shown as a
                        // toast in both cases.
                        if (response.getCode() == 200) {
                            finish();
                        }
                        ToastUtils.show(EditNoticeActivity.this, response.getMsg());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A failed request is logged and reported with a generic retry message,
                        // and the screen stays open.
                        Log.e("Throwable", "accept: " + throwable.getMessage());
                        ToastUtils.show(EditNoticeActivity.this, "保存失败，请稍后重试");
                    }
                });
    }
}
