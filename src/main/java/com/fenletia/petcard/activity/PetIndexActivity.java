/*
 * Shows the small pet card home: a title, shortcuts to the pet QR code, the scanner and a points
 * mall goods page, and a column of images fetched from the server. initAllMembersView wires the
 * click handlers and then starts the image request. A response with code 200 hands its list to
 * fillData, which creates one ImageView per entry, sizes it to the screen width while keeping the
 * entry's aspect ratio, loads it with Glide and appends it to the container. mImageRoot is the
 * only state shared between setup and the asynchronous callback.
 */
package com.fenletia.petcard.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;
import android.util.Log;

import com.aliyun.svideo.common.utils.ScreenUtils;
import com.bumptech.glide.Glide;
import com.fenletia.common.activity.BaseActivity;
import com.fenletia.common.activity.ScanActivity;
import com.fenletia.common.http.FFResponse;
import com.fenletia.common.http.RequestRetrofit2;
import com.fenletia.petcard.R;
import com.fenletia.petcard.entity.req.PetHomeImages;
import com.fenletia.petcard.https.ApiService;
import com.fenletia.petcard.https.RetrofitUtils;
import com.fenletia.scoremall.activity.ScoreGoodsDetailActivity;

import io.reactivex.functions.Consumer;

import java.util.List;

/**
 * 小宠物卡主页
 *
 */
public class PetIndexActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Container for the downloaded images; it is assigned before the request starts, since the
     * success callback appends to it.
     */
    private ViewGroup mImageRoot;

    @Override
    public int getContentViewId() {
        return R.layout.activity_pet_index;
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        setTitle("小宠证");
        mImageRoot = findViewById(R.id.viewGroup);
        findViewById(R.id.mMyPet).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                naviMyPet();
            }
        });
        findViewById(R.id.myScan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                naviMyScan();
            }
        });

        // The request is composed with this activity through bindLifeCircleActivity. Failures
        // are logged and shown to the user as a short message.
        RequestRetrofit2.getInstance(ApiService.class).getHomeImages()

                .compose(RetrofitUtils.bindLifeCircleActivity(this))
                .subscribe(new Consumer<FFResponse<List<PetHomeImages>>>() {
                    @Override
                    public void accept(FFResponse<List<PetHomeImages>> response) throws Exception {
                        // A response with any other code is dropped without a message; only errors
                        // emitted by the request stream reach the error consumer below.
                        if (response.getCode() == 200) {
                            // 填充数据
                            fillData(response.getData());

                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Log.e("PetIndexActivity", "getHomeImages failed", throwable);
                        Toast.makeText(PetIndexActivity.this, "图片加载失败", Toast.LENGTH_SHORT).show();
                    }
                });


        findViewById(R.id.mFloatView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                navigationMallDetail();
            }
        });


    }

    // 跳转积分商城
    protected void navigationMallDetail() {
        Intent intent = new Intent();
        intent.setClass(PetIndexActivity.this, ScoreGoodsDetailActivity.class);
        // The goods id is fixed, so this shortcut always opens the same item.
        intent.putExtra("goodsId", "22");
        startActivity(intent);
    }

    /**
     * 填充图片
     *
     * @param data
     */
    private void fillData(List<PetHomeImages> data) {
        ImageView[] imageArray;
        // A null list from the response would throw here, while an empty list simply adds no
        // views.
        int size = data.size();
        imageArray = new ImageView[size];
        for (int i = 0; i < size; i++) {
            ImageView imageView = new ImageView(this);
            imageArray[i] = imageView;
            String photo = data.get(i).getPhoto();
            int height = data.get(i).getHeight();
            // Each view is sized before loading, so that Glide's override can use the computed
            // height.
            ViewGroup.LayoutParams layoutParams = setLayoutWidthHeight(imageView, data.get(i).getWidth(), height);
            Glide.with(this)
                    .load(photo)
                    .override(layoutParams.width, layoutParams.height)
                    .into(imageArray[i]);
            // Views are appended in list order and nothing is removed first, so a second call
            // would add another set below the first.
            mImageRoot.addView(imageArray[i]);
        }

    }

    public void naviMyPet() {
        Intent intent = new Intent();
        intent.setClass(this, PetQrCodeActivity.class);
        startActivity(intent);
    }

    public void naviMyScan() {
        Intent intent = new Intent();
        intent.setClass(this, ScanActivity.class);
        startActivity(intent);
    }

    /**
     * 使view达到指定尺寸
     *
     * @param view
     * @param width
     * @param height
     */
    protected ViewGroup.LayoutParams setLayoutWidthHeight(View view, int width, int height) {
        // Keeps the aspect ratio at full screen width: with a 1080 pixel screen and a 600 by 400
        // image, 1080 * 400 / 600 = 720. Integer division truncates, and a width of 0 throws
        // ArithmeticException.
        height = ScreenUtils.getWidth(this) * height / width;
        // Width is MATCH_PARENT rather than a pixel count, so the view fills its parent's width.
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        view.setLayoutParams(lp);
        // The returned params are the ones just set, so the caller reads width as MATCH_PARENT and
        // height as the computed pixel value.
        return view.getLayoutParams();
    }

    @Override
    public void onClick(View v) {

    }
}
