/*
 * Lists the cities under one province and saves the user's choice. The province arrives as Region
 * JSON in the "data" extra, and ARouter injects it. The view model's getList loads the child
 * regions into the adapter, and a "CHOOSE_REGION" bus event starts submitUpdateChoose, which sends
 * the city together with the parent province. When the update succeeds, the returned user is
 * stored and "Province·City" is posted on "UPDATE_USER_PROFILE_LOCATION". The screen finishes 1.5
 * s later, and AddressProvinceActivity closes on that same event.
 */
package com.bytedance.personal.activity;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.aliyun.svideo.common.utils.ToastUtils;
import com.bytedance.personal.R;
import com.bytedance.personal.adapter.RegionChooseAdapter;
import com.bytedance.personal.entites.Region;
import com.bytedance.personal.entites.req.REQRegionUpdate;
import com.bytedance.personal.viewmodel.RegionViewModel;
import com.google.gson.Gson;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.fenletia.common.entity.User;
import com.fenletia.common.http.FFResponse;
import com.fenletia.common.utils.StatusBar;
import com.fenletia.common.utils.TipDialogUtil;
import com.fenletia.common.utils.TokenUtil;
import com.fenletia.common.utils.ViewModelUtil;
import com.fenletia.common.views.NavWhiteBackView;

import java.util.List;

@Route(path = "/region/city")
public class AddressCityActivity extends AppCompatActivity {

    private static final String TAG = "AddressCityActivity";
    private NavWhiteBackView mNaviBackView;
    private RecyclerView mRecyclerView;

    private RegionChooseAdapter mAdapter;
    private RegionViewModel viewModel;

    /**
     * ARouter.inject fills this from the "data" extra, and onCreate expects it to be the parent
     * Region as JSON.
     */
    @Autowired(name = "data")
    String data;

    /**
     * The province decoded from data. It supplies the list title, the code for loading cities, and
     * the province half of the update request.
     */
    private Region parentRegion;
    /**
     * Created on the thread that builds the activity, so the delayed finish runs on the main
     * thread.
     */
    private Handler mHandler = new Handler();
    /**
     * The field carries the same name as its class, so TipDialogUtil inside the methods refers to
     * this instance. It is created only when parentRegion parses.
     */
    private TipDialogUtil TipDialogUtil;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_address_city);
        StatusBar.setTransparentStatusBar(this);
        StatusBar.setAndroidNativeLightStatusBar(this,true);

        // Injection must run before data is read. Without it, data stays null and none of the
        // setup below runs.
        ARouter.getInstance().inject(this);

        // When the extra is missing or decodes to null, the layout stays empty: no title, list,
        // observers or dialog are set up.
        if (data != null) {
            Gson gs = new Gson();
            parentRegion = gs.fromJson(data, Region.class);
            if (parentRegion != null) {
                mNaviBackView = findViewById(R.id.navi_view);
                mNaviBackView.setTitle(parentRegion.getName());
                mAdapter = new RegionChooseAdapter();
                mRecyclerView = findViewById(R.id.recyclerView);
                mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
                mRecyclerView.setAdapter(mAdapter);
                viewModel = ViewModelUtil.get(this, RegionViewModel.class);
                // A code of 200 replaces the adapter's list with the returned regions. Any other
                // code shows the server message for 3 s.
                viewModel.getRegion().observe(this, new Observer<FFResponse<List<Region>>>() {
                    @Override
                    public void onChanged(FFResponse<List<Region>> listFFResponse) {
                        if (listFFResponse.getCode() == 200) {
                            if (mAdapter != null) {
                                Log.e(TAG, "onChanged: " + listFFResponse.getData());
                                mAdapter.setList(listFFResponse.getData());
                            }
                        } else {
                            ToastUtils.show(getBaseContext(), listFFResponse.getMsg(), 3000);
                        }
                    }
                });
                // Requests the children of the province code, and the result comes back through
                // the getRegion() observer above.
                viewModel.getList(parentRegion.getCode());

                subscribe();


                TipDialogUtil = new TipDialogUtil(this);
            }
        }
    }

    private void subscribe() {
        // Every region posted on this bus while the screen is alive triggers one update request,
        // and the observer is tied to this activity's lifecycle.
        LiveEventBus.get("CHOOSE_REGION", Region.class).observe(this, new Observer<Region>() {
            @Override
            public void onChanged(Region region) {
                Log.e(TAG, "onChanged: " + region);
                submitUpdateChoose(region);
            }
        });
        // The loading dialog is dismissed for both success and failure before the response code is
        // checked.
        viewModel.getUser().observe(this, new Observer<FFResponse<User>>() {
            @Override
            public void onChanged(FFResponse<User> response) {
                TipDialogUtil.dismiss();
                if (response.getCode() == 200) {
                    TokenUtil.setUserInfo(getBaseContext(), response.getData());
                    // For example, province 广东 and city 深圳 are posted as "广东·深圳". The province
                    // screen finishes on receiving this event.
                    LiveEventBus.get("UPDATE_USER_PROFILE_LOCATION").post(response.getData().getProvince() + "·" + response.getData().getCity());
                    ToastUtils.show(getBaseContext(), response.getMsg(), 1, 1500);
                    // The 1500 ms delay matches the success toast duration, so the toast is seen
                    // before the screen closes.
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    }, 1500);

                } else {
                    ToastUtils.show(getBaseContext(), response.getMsg(), 3000);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.i(TAG, "onDestroy: ");
    }

    /**
     * Both codes go through Long.parseLong, so a code such as "440300" becomes 440300L, while a
     * non-numeric code throws NumberFormatException. The city comes from the chosen region and the
     * province from parentRegion.
     */
    private void submitUpdateChoose(Region region){
        // This loading dialog is closed in the getUser() observer when the update response
        // arrives.
        TipDialogUtil.beginLoading("提交中");
        REQRegionUpdate updateRegionReq = new REQRegionUpdate();
        updateRegionReq.setCityCode(Long.parseLong(region.getCode()));
        updateRegionReq.setCity(region.getName());
        updateRegionReq.setProvinceCode(Long.parseLong(parentRegion.getCode()));
        updateRegionReq.setProvince(parentRegion.getName());
        viewModel.updateChooseCity(updateRegionReq);
    }


}
