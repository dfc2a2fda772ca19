/*
 * Hosts PosterFragment for one user's home page: ARouter injects the uid extra, which is passed to
 * the fragment as the "friendId" argument before the fragment replaces the contents of the
 * emptyView container.
 */
package com.bytedance.personal.activity;

import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.bytedance.personal.R;
import com.bytedance.personal.fragment.PosterFragment;

import java.util.Date;

@Route(path = "/friend/home/page")
public class PosterActivity extends AppCompatActivity {

    private static final String TAG = PosterActivity.class.getSimpleName();

    @Autowired
    public long uid;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_poster);
        // The inject call must come before uid is read; otherwise uid keeps its default of 0 and
        // the fragment receives 0.
        ARouter.getInstance().inject(this);

        Log.i(TAG, "onCreate: " + uid);

        //传入用户id
        Bundle bundle = new Bundle();
        bundle.putLong("friendId", uid);
        // 添加 PosterFragment
        PosterFragment postFragment = new PosterFragment();
        postFragment.setArguments(bundle);

        // commitAllowingStateLoss commits even after the activity state has been saved, instead of
        // throwing.
        getSupportFragmentManager().beginTransaction().replace(R.id.emptyView, postFragment).commitAllowingStateLoss();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.i(TAG, "onDestroy: " + new Date());
    }
}
