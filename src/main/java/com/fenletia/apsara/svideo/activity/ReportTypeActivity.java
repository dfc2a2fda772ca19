/*
 * Reads the report draft from the intent, loads the report types into a list, and submits the
 * draft when a type is tapped. Two LiveData observers handle the results: the type list fills the
 * adapter, and a successful submit shows the server's text and closes the screen. submitEntity is
 * the single shared draft that each tap completes.
 */
package com.fenletia.apsara.svideo.activity;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.aliyun.svideo.common.utils.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.fenletia.apsara.svideo.R;
import com.fenletia.apsara.svideo.adapter.ReportTypeAdapter;
import com.fenletia.apsara.svideo.viewmodel.ReportViewModel;
import com.fenletia.common.entity.req.REQReportSubmitEntity;
import com.fenletia.common.entity.resp.RESPReportTypeEntity;
import com.fenletia.common.http.FFResponse;
import com.fenletia.common.utils.StatusBar;
import com.fenletia.common.utils.ViewModelUtil;
import com.fenletia.common.views.NavWhiteBackView;
import com.google.gson.Gson;

import java.util.List;

/**
 * Report a video, comment or user: the callers hand over a REQReportSubmitEntity as JSON in "data";
 * tapping a report type fills in its id and label and submits the report.
 */
@Route(path = "/report/type")
public class ReportTypeActivity extends AppCompatActivity {

    private NavWhiteBackView mNaviBackView;
    private RecyclerView mRecyclerView;
    private ReportTypeAdapter mAdapter;
    private ReportViewModel viewModel;
    private REQReportSubmitEntity submitEntity;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        StatusBar.setTransparentStatusBar(this);
        StatusBar.setAndroidNativeLightStatusBar(this, true);

        setContentView(R.layout.activity_report_type);
        String data = getIntent().getStringExtra("data");
        // With no "data" extra, an empty draft is submitted with only the type fields set.
        submitEntity = data == null ? new REQReportSubmitEntity() : new Gson().fromJson(data, REQReportSubmitEntity.class);

        mNaviBackView = findViewById(R.id.navi_view);
        mNaviBackView.setTitle("举报");
        mAdapter = new ReportTypeAdapter();
        mRecyclerView = findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setAdapter(mAdapter);
        // The listener uses viewModel, assigned below; taps can only reach it after onCreate
        // returns and the list has data.
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                RESPReportTypeEntity type = mAdapter.getData().get(position);
                // The same draft is reused, so a second tap overwrites the type and submits again.
                submitEntity.setReportType(type.getReportTypeId());
                submitEntity.setReportTitle(type.getReportType());
                viewModel.submit(submitEntity);
            }
        });

        viewModel = ViewModelUtil.get(this, ReportViewModel.class);
        // Observers use this activity as lifecycle owner, so results arrive only while it is
        // started.
        viewModel.getReportTypeList().observe(this, new Observer<FFResponse<List<RESPReportTypeEntity>>>() {
            @Override
            public void onChanged(FFResponse<List<RESPReportTypeEntity>> response) {
                // Code 200 means success; otherwise the server's message is shown.
                if (response.getCode() == 200) {
                    mAdapter.setList(response.getData());
                } else {
                    ToastUtils.show(getBaseContext(), response.getMsg(), 3000);
                }
            }
        });
        viewModel.getReportSubmitResult().observe(this, new Observer<FFResponse<String>>() {
            @Override
            public void onChanged(FFResponse<String> response) {
                if (response.getCode() == 200) {
                    // On success, data holds the text to show before the screen closes.
                    ToastUtils.show(getBaseContext(), response.getData(), 3000);
                    finish();
                } else {
                    ToastUtils.show(getBaseContext(), response.getMsg(), 3000);
                }
            }
        });
        // Requested once both observers are registered.
        viewModel.getTypeList();
    }
}
