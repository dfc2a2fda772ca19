/*
 * Shows one rich-text document, either the user agreement or the privacy policy, on a titled page.
 * The route's data extra is a JSON string: its title fills the navigation bar and its typeId picks
 * the document. Both texts come from a single UserLoginViewModel request, and typeId 1 selects the
 * agreement while any other value selects the privacy text.
 */
package com.bytedance.personal.activity;

import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.fastjson.JSONObject;
import com.aliyun.svideo.common.utils.ToastUtils;
import com.bytedance.personal.R;
import com.bytedance.personal.entites.resp.RESPOtherInfoEntity;
import com.bytedance.personal.viewmodel.UserLoginViewModel;
import com.fenletia.common.activity.MyBaseActivity;
import com.fenletia.common.http.FFResponse;
import com.fenletia.common.utils.StatusBar;
import com.fenletia.common.views.NavWhiteBackView;

@Route(path = "/mine/setting/html")
public class HtmlActivity extends MyBaseActivity {

    private NavWhiteBackView mNaviBackView;

    // 由 HtmlActivity$$ARouter$$Autowired 从 Intent 注入
    @Autowired
    public String data;

    private UserLoginViewModel viewModel;
    private TextView tv_content;

    /**
     * Stays 0 when no data extra is passed, which leads setData to the privacy text.
     */
    private int typeId;
    @Override
    public int getContentViewId() {
        return R.layout.activity_html;
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        StatusBar.setTransparentStatusBar(this);
        StatusBar.setAndroidNativeLightStatusBar(this, true);
        // Injection must come before data is read; without it data stays null and the title and
        // typeId are skipped.
        ARouter.getInstance().inject(this);
        mNaviBackView = findViewById(R.id.navi_view);
        if (data != null) {
            JSONObject jsonObject = JSONObject.parseObject(data);
            Log.i("HtmlActivity", "HtmlActivity: " + jsonObject.getString("title"));
            Log.i("HtmlActivity", "HtmlActivity: " + jsonObject.getInteger("typeId"));
            mNaviBackView.setTitle(jsonObject.getString("title"));
            typeId = jsonObject.getInteger("typeId");
        }
        tv_content = findViewById(R.id.tv_content);
        viewModel = new ViewModelProvider(this).get(UserLoginViewModel.class);

        // A non-200 code only shows the server message and leaves tv_content unchanged.
        viewModel.getOtherInfo().observe(this, new Observer<FFResponse<RESPOtherInfoEntity>>() {
            @Override
            public void onChanged(FFResponse<RESPOtherInfoEntity> respOtherInfoEntityFFResponse) {
                if (respOtherInfoEntityFFResponse.getCode() == 200) {
                    setData(respOtherInfoEntityFFResponse.getData());
                } else {
                    ToastUtils.show(getBaseContext(), respOtherInfoEntityFFResponse.getMsg(), 1, 3000);
                }
            }
        });
        viewModel.loadOtherInfo();
    }

    private void setData(RESPOtherInfoEntity respOtherInfoEntity) {
        if(typeId == 1) {
            // Html.fromHtml turns the HTML string from the response into styled text for the
            // TextView.
            tv_content.setText(Html.fromHtml(respOtherInfoEntity.getAgreement()));
        } else {
            tv_content.setText(Html.fromHtml(respOtherInfoEntity.getPrivacy()));
        }
    }
}
