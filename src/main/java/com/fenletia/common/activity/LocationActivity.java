/*
 * Lets the user pick a place and returns its title to the caller. Startup begins location updates
 * and registers for events. Each location event triggers a reverse-geocode web request, and a
 * successful reply both loads up to 40 nearby places into the main list and records the city name.
 * Typing text shows a second list filled by a keyword search limited to that city. A tap in either
 * list sets the shared selection, and the confirm button finishes with RESULT_OK and the selected
 * title under "title"; onDestroy unregisters, stops location and cancels the tagged requests.
 */
package com.fenletia.common.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.tencent.lbssearch.TencentSearch;
import com.tencent.lbssearch.httpresponse.BaseObject;
import com.tencent.lbssearch.httpresponse.Poi;
import com.tencent.lbssearch.object.param.Geo2AddressParam;
import com.tencent.lbssearch.object.param.SearchParam;
import com.tencent.lbssearch.object.result.Geo2AddressResultObject;
import com.tencent.lbssearch.object.result.SearchResultObject;
import com.tencent.map.tools.net.http.HttpResponseListener;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.fenletia.common.R;
import com.fenletia.common.adapter.LocationAdapter;
import com.fenletia.common.entity.resp.TxLocationPoiBean;
import com.fenletia.common.utils.LocationUtil;
import com.fenletia.common.utils.StatusBar;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LocationActivity extends BaseActivity implements View.OnClickListener {

    /**
     * City from the last reverse-geocode reply whose status was 0; searchPoi uses it as the search
     * region, so searches made before that reply arrives use the value set in the constructor.
     */
    private String mCityName;
    private RecyclerView mRefreshView;
    /**
     * Container of the search-result list; it is shown while the input holds text and hidden when
     * the input is cleared or a search result is tapped.
     */
    private View mSearchResultGroup;
    private EditText mEditText;
    private LocationAdapter mAdapter;
    private RecyclerView mRefreshViewSearch;
    private LocationAdapter mAdapterSearch;

    public LocationActivity() {
        this.mCityName = "";
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_location;
    }

    /**
     * Selection shared by both lists: whichever list was tapped last sets it, and sendLocationInfo
     * does nothing while it is null.
     */
    private TxLocationPoiBean mSelectPoiBean = null;
    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        // 浅色透明状态栏
        StatusBar.setTransparentStatusBar(this);
        StatusBar.setAndroidNativeLightStatusBar(this, true);

        ((TextView) findViewById(R.id.tv_title)).setText("选择地点");
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.btn_func).setOnClickListener(this);
        this.mRefreshView = findViewById(R.id.refreshView);
        this.mSearchResultGroup = findViewById(R.id.search_result_group);
        this.mEditText = findViewById(R.id.search_input);
        this.mRefreshView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        this.mAdapter = new LocationAdapter();
        this.mRefreshView.setAdapter(this.mAdapter);
        // Tapping a nearby place marks that row through updatePos and makes it the current
        // selection.
        this.mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(final BaseQuickAdapter<?, ?> baseQuickAdapter, final View view, final int position) {
                LocationActivity.this.mAdapter.updatePos(position);
                final TxLocationPoiBean bean = LocationActivity.this.mAdapter.getData().get(position);
                LocationActivity.this.mSelectPoiBean = bean;
            }
        });

        this.mRefreshViewSearch = findViewById(R.id.refreshView_search);
        this.mRefreshViewSearch.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        this.mAdapterSearch = new LocationAdapter();
        this.mRefreshViewSearch.setAdapter(this.mAdapterSearch);
        this.mAdapterSearch.setOnItemClickListener(new OnItemClickListener() {
            public void onItemClick(final BaseQuickAdapter<?, ?> baseQuickAdapter, final View view, final int position) {
                LocationActivity.this.mAdapterSearch.updatePos(position);
                // Closes the search overlay after a pick; the chosen place stays selected even
                // though its list is now hidden.
                if (LocationActivity.this.mSearchResultGroup != null && LocationActivity.this.mSearchResultGroup.getVisibility() == View.VISIBLE) {
                    LocationActivity.this.mSearchResultGroup.setVisibility(View.GONE);
                }
                final TxLocationPoiBean bean = LocationActivity.this.mAdapterSearch.getData().get(position);
                LocationActivity.this.mSelectPoiBean = bean;
            }
        });
        this.mEditText.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(final Editable editable) {
            }

            public void beforeTextChanged(final CharSequence charSequence, final int start, final int count, final int after) {
            }

            // Every non-empty change starts a new keyword search with the full current text, so
            // typing three characters issues three searches; clearing the field only hides the
            // overlay and leaves the old results in the adapter.
            public void onTextChanged(final CharSequence charSequence, final int start, final int before, final int count) {
                if (!TextUtils.isEmpty(charSequence.toString())) {
                    LocationActivity.this.mSearchResultGroup.setVisibility(View.VISIBLE);
                    LocationActivity.this.searchPoi(charSequence.toString());
                }
                else {
                    LocationActivity.this.mSearchResultGroup.setVisibility(View.GONE);
                }
            }
        });
        // Fixes arrive through onLocationEvent, so this subscriber must stay registered until
        // onDestroy.
        LocationUtil.getInstance().startLocation();
        EventBus.getDefault().register(this);
    }

    /**
     * Last received coordinates; both stay 0.0 until the first location event.
     */
    private double mLng;
    private double mLat;
    /**
     * Runs on the main thread for each posted LatLng, so every fix repeats the reverse-geocode
     * request and, on success, reloads the nearby list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLocationEvent(LatLng latLng){
        this.mLat = latLng.getLatitude();
        this.mLng = latLng.getLongitude();

        // Argument order matters here: this method takes longitude first, while getPoiData takes
        // latitude first.
        getAddressInfoByTxLocationSdk(this.mLng, this.mLat);
    }

    private void showMyLocation(){
        // Skips the lookup when either coordinate is exactly 0, the value the fields hold before
        // any location event.
        if (this.mLat == 0 || this.mLng == 0) return;

        getPoiData(this.mLat, this.mLng);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        LocationUtil.getInstance().stopLocation();
        // Cancels any still-pending OkGo requests carrying the "location" tag, which every
        // reverse-geocode call sets.
        OkGo.getInstance().cancelTag("location");
        super.onDestroy();
    }

    private void sendLocationInfo(){
        if (mSelectPoiBean == null){
            return;
        }
        // Only the title of the chosen place is returned; its address, id and coordinates are not
        // passed back.
        Intent intent= new Intent();
        intent.putExtra("title", mSelectPoiBean.getTitle());
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back) {
            finish();
        } else if (id == R.id.btn_func) {
            sendLocationInfo();
        }
    }

    /**
     * 查询附近的点
     * @param lat
     * @param lng
     */
    protected void getPoiData(double lat, double lng) {
        // Asks the reverse-geocoder for places around this point with a radius of 1000, the first
        // page and 40 results per page.
        LatLng location = new LatLng(lat, lng);
        TencentSearch tencentSearch = new TencentSearch(this);
        Geo2AddressParam geo2AddressParam = new Geo2AddressParam(location).getPoi(true);
        geo2AddressParam.setPoiOptions(new Geo2AddressParam.PoiOptions()
                .setRadius(1000)
                .setPageIndex(1)
                .setPageSize(40)
                .setPolicy(5));
        tencentSearch.geo2address(geo2AddressParam, new HttpResponseListener<BaseObject>() {
            @Override
            public void onSuccess(int statusCode, BaseObject responseObject) {
                if (null == responseObject) {
                    return;
                }
                Geo2AddressResultObject ob = (Geo2AddressResultObject) responseObject;
                List<TxLocationPoiBean> list = new ArrayList<>();
                // Each Poi is copied into a TxLocationPoiBean with address, title, id and
                // coordinates; the cast above assumes the reply is a reverse-geocode result.
                for (Poi poi : ob.result.pois){
                    TxLocationPoiBean pb = new TxLocationPoiBean();
                    pb.setAddress(poi.address);
                    pb.setTitle(poi.title);
                    pb.setId(poi.id);
                    TxLocationPoiBean.Location ll = new TxLocationPoiBean.Location();
                    ll.setLat(poi.latLng.latitude);
                    ll.setLng(poi.latLng.longitude);
                    pb.setLocation(ll);
                    list.add(pb);
                }
                // Replaces the whole nearby list with this reply's places.
                mAdapter.setNewInstance(list);
            }

            @Override
            public void onFailure(int statusCode, String responseString, Throwable throwable) {
                // Failures are only logged, so the nearby list keeps its previous contents.
                Log.e("test", "error code:" + statusCode + ", msg:" + responseString);
            }
        });
    }
    private void getAddressInfoByTxLocationSdk(double lng, double lat) {
        // The location parameter is sent as "lat,lng", e.g. latitude 31.2 and longitude 121.5 give
        // "31.2,121.5"; get_poi=1 is added and the tag lets onDestroy cancel the call.
        OkGo.<String>get("https://apis.map.qq.com/ws/geocoder/v1/")
                .params("location", lat+","+lng)
                .params("get_poi", 1)
                .params("key", "YOUR_TENCENT_MAP_KEY")
                .tag("location")
                .execute(new StringCallback() {
                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        // Runs before the body is parsed, so the nearby list is requested after
                        // any successful HTTP reply, even when status is not 0.
                        showMyLocation();

                        JSONObject reply = JSON.parseObject(response.body());
                        int status = reply.getIntValue("status");
                        // Only status 0 updates the city; result and ad_info are parsed again from
                        // their string form to reach ad_info.city.
                        if(status == 0){
                            JSONObject result = JSON.parseObject(reply.getString("result"));
                            JSONObject adInfo = JSON.parseObject(result.getString("ad_info"));
                            mCityName = adInfo.getString("city");
                        }
                    }
                });
    }


    /**
     * 搜索
     */
    protected void searchPoi(String searchKey) {
        TencentSearch mTencentSearch = new TencentSearch(this);
        // The search region is the city name from the last reverse-geocode reply, with automatic
        // extension switched off.
        SearchParam.Region searchRegion = new SearchParam.Region(mCityName).autoExtend(false);
        SearchParam searchParam = new SearchParam(searchKey, searchRegion);
        searchParam.pageIndex(1);
        searchParam.pageSize(40);
        mTencentSearch.search(searchParam, new HttpResponseListener<BaseObject>() {
            @Override
            public void onFailure(int statusCode, String errMsg, Throwable throwable) {
                // Failures appear as a long toast showing the SDK's error message.
                Toast.makeText(getApplicationContext(), errMsg, Toast.LENGTH_LONG).show();
            }

            @Override
            public void onSuccess(int statusCode, BaseObject object) {
                if (null == object) {
                    return;
                }
                SearchResultObject resultObject = (SearchResultObject) object;
                // A null or empty reply returns early, so the previous search results stay on
                // screen.
                if (resultObject.data == null || resultObject.data.size() == 0) {
                    return;
                }
                List<TxLocationPoiBean> list = new ArrayList<>();
                for (SearchResultObject.SearchResultData data : resultObject.data) {
                    TxLocationPoiBean pb = new TxLocationPoiBean();
                    pb.setTitle(data.title);
                    pb.setAddress(data.address);
                    pb.setId(data.id);
                    TxLocationPoiBean.Location ll = new TxLocationPoiBean.Location();
                    ll.setLng(data.latLng.longitude);
                    ll.setLat(data.latLng.latitude);
                    pb.setLocation(ll);
                    list.add(pb);
                }
                // Replaces the search list with the new matches.
                mAdapterSearch.setNewInstance(list);
            }
        });
    }
}
