/*
 * Shows the top level of the region picker. It loads regions through RegionViewModel.getList with
 * no parent code and shows them in a RegionChooseAdapter. It stays open underneath the city screen
 * and finishes when that screen posts "UPDATE_USER_PROFILE_LOCATION" after a saved choice, so both
 * levels close together.
 */
package com.bytedance.personal.activity;

import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.alibaba.android.arouter.facade.annotation.Route;

import com.aliyun.svideo.common.utils.ToastUtils;
import com.bytedance.personal.R;
import com.bytedance.personal.adapter.RegionChooseAdapter;
import com.bytedance.personal.entites.Region;
import com.bytedance.personal.viewmodel.RegionViewModel;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.fenletia.common.http.FFResponse;
import com.fenletia.common.utils.StatusBar;
import com.fenletia.common.utils.ViewModelUtil;
import com.fenletia.common.views.NavWhiteBackView;

import java.util.List;

@Route(path = "/region/province")
public class AddressProvinceActivity extends AppCompatActivity {

    private static final String TAG = "AddressProvinceActivity";
    private NavWhiteBackView mNaviBackView;
    private RecyclerView mRecyclerView;

    private RegionViewModel viewModel;

    private RegionChooseAdapter mAdapter;


    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        StatusBar.setTransparentStatusBar(this);
        StatusBar.setAndroidNativeLightStatusBar(this,true);

        setContentView(R.layout.activity_address_province);
        mNaviBackView =    findViewById(R.id.navi_view);
        // A fixed root title meaning "China", because this list is the top level and has no parent
        // region.
        mNaviBackView.setTitle("中国");
        mAdapter = new RegionChooseAdapter();
        mRecyclerView =  findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL,false));
        mRecyclerView.setAdapter(mAdapter);

        viewModel = ViewModelUtil.get(this,RegionViewModel.class);
        // The result handling matches the city screen: a code of 200 replaces the list, and
        // anything else shows the server message for 3 s.
        viewModel.getRegion().observe(this, new Observer<FFResponse<List<Region>>>() {
            @Override
            public void onChanged(FFResponse<List<Region>> listFFResponse) {
                if (listFFResponse.getCode()==200){
                    if (mAdapter!=null){
                        mAdapter.setList(listFFResponse.getData());
                    }
                }else{
                    ToastUtils.show(getBaseContext(),listFFResponse.getMsg(),3000);
                }
            }
        });
        // Passes null where the city screen passes the province code. That parent value is the
        // only difference between the two requests.
        viewModel.getList(null);

        subscribe();
    }

    private void subscribe() {
        // The location string is ignored and only the event matters. The observer is tied to this
        // activity's lifecycle.
        LiveEventBus.get("UPDATE_USER_PROFILE_LOCATION",String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(String  s) {
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.i(TAG, "onDestroy: ");
    }
}
