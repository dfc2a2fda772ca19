/*
 * Shows promotion results for the goods id from the intent. The header comes from the cached user,
 * and then one goodForm request fills the show, click and sale counts. The click rate is derived
 * from those counts, and a countdown timer updates the remaining promotion time every second.
 * onDestroy cancels that timer.
 */
package com.fenletia.mall.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.fenletia.common.activity.BaseActivity;
import com.fenletia.common.entity.User;
import com.fenletia.common.http.FFResponse;
import com.fenletia.common.http.RequestRetrofit2;
import com.fenletia.common.utils.GlideUtil;
import com.fenletia.common.utils.TimeUtils;
import com.fenletia.common.utils.TokenUtil;
import com.fenletia.mall.R;
import com.fenletia.mall.entity.resp.HotGoodsResultBean;
import com.fenletia.mall.https.ApiService;
import com.fenletia.scoremall.entity.req.GoodsDetailEntity;
import com.fenletia.transfer.https.RetrofitUtils;

import io.reactivex.functions.Consumer;

public class GoodsHotUpResultActivity extends BaseActivity {


    private TextView mTvLocation;
    private TextView mTvName;
    private TextView mTvClickNum;
    private TextView mTvClickRateNum;
    private TextView mTvShowNum;
    private TextView mTvSaleNum;
    private TextView mTvTime;
    /**
     * Created only after a successful response, so it can be null in onDestroy.
     */
    private CountDownTimer mTimer;
    private ImageView mAvatar;


    @Override
    public int getContentViewId() {
        return R.layout.activity_goods_hot_up_result;
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        // Makes the status bar translucent so the layout draws behind it.
        QMUIStatusBarHelper.translucent(this);
        String goodsId = getIntent().getStringExtra( "goodsId" );
        mAvatar = findViewById( R.id.avatar );
        mTvName = findViewById( R.id.name );
        mTvLocation = findViewById( R.id.tv_location );
        User user = TokenUtil.getUserInfo( this );
        if (user!=null){
            GlideUtil.display( this,user.getUserThumbUrl(),mAvatar );
            mTvName.setText( user.getUserName() );
            mTvLocation.setText( user.getCity() );
        }

        mTvShowNum = findViewById( R.id.tv_show_num );
        mTvClickNum = findViewById( R.id.tv_click_num );
        mTvClickRateNum = findViewById( R.id.tv_click_num_rate );
        mTvSaleNum = findViewById( R.id.tv_sale_num );
        mTvTime = findViewById( R.id.tv_time );

        // The goods id may be null if the extra is missing; it is passed on unchanged.
        getData(goodsId);

    }

    private void getData(String goodsId) {
        GoodsDetailEntity goodsDetailEntity = new GoodsDetailEntity( goodsId );
        RequestRetrofit2.getInstance( ApiService.class )
                .goodForm( goodsDetailEntity )
                .compose( RetrofitUtils.bindLifeCircleActivity( this ) )
                .subscribe( new Consumer<FFResponse<HotGoodsResultBean>>() {
                    @Override
                    public void accept(FFResponse<HotGoodsResultBean> response) throws Exception {
                        // Only code 200 with data updates the views; a request error shows a toast
                        // instead.
                        if (response != null && response.getCode() == 200) {
                            HotGoodsResultBean hotGoodsResultBean = response.getData();
                            if (hotGoodsResultBean != null) {
                                mTvShowNum.setText(hotGoodsResultBean.getShowNum());
                                mTvClickNum.setText( hotGoodsResultBean.getClickNum() );
                                // The guard skips the division when the show count is 0; dividing
                                // by 0.0 would print Infinity or NaN. For example, 25 clicks over
                                // 400 shows give 6.25, shown as "6.25%".
                                if (Integer.parseInt(hotGoodsResultBean.getShowNum())!=0) {
                                    double rate = (double) Integer.parseInt( hotGoodsResultBean.getClickNum() ) / Integer.parseInt( hotGoodsResultBean.getShowNum() )*100;
                                    String format = String.format( "%.2f",rate );  //保留两位小数点
                                    mTvClickRateNum.setText( format +"%" );
                                } else {
                                    mTvClickRateNum.setText( "0%" );
                                }
                                mTvSaleNum.setText( hotGoodsResultBean.getSale() );
                                // getTime is treated as milliseconds left, with one tick per
                                // second. For example, 3,723,000 ms is 3723 s, shown as
                                // "01小时02分钟03秒".
                                mTimer = new CountDownTimer( hotGoodsResultBean.getTime(),1000 ) {
                                    @Override
                                    public void onTick(long millisUntilFinished) {
                                        long totalSeconds = millisUntilFinished / 1000;
                                        String format = String.format( "%02d小时%02d分钟%02d秒", totalSeconds / 3600, (totalSeconds % 3600) / 60, totalSeconds % 60 );
                                        mTvTime.setText( "距离推广结束"+format );
                                    }

                                    // Nothing happens on finish, so the label keeps its last tick
                                    // text.
                                    @Override
                                    public void onFinish() {

                                    }
                                }.start();
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Toast.makeText( GoodsHotUpResultActivity.this, "加载失败", Toast.LENGTH_SHORT ).show();
                    }
                } );

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops ticks from writing to the views after the activity is gone.
        if (mTimer!=null){
            mTimer.cancel();
        }
    }
}
