/*
 * A like-button widget that inflates a layout holding one heart icon and plays three effects on
 * it: a scale animation that leaves the liked icon showing, a six-way burst of animated particles
 * from the icon's centre, and a random jet of star particles. The public entry points start,
 * selfClick and setJoinOnClick each choose a different mix of these effects. setDefaultState and
 * getState only set and read the isLike flag and icon, with no animation. Both particle effects
 * cast mContext to Activity, so the view must be built with an Activity context.
 */
package com.aliyun.apsara.alivclittlevideo.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.aliyun.apsara.alivclittlevideo.R;
import com.fenletia.apsara.leonids.ParticleSystem;

/**
 * 点赞/取消点赞的动画View
 * 自定义View
 */
public class LoveAnimationView extends RelativeLayout {
    private final String TAG = LoveAnimationView.class.getSimpleName();
    private Context mContext;
    private ImageView imageView;
    private boolean isON = false;
    private boolean isAni = false;//是不是动画正在执行
    private boolean isLike;//默认是不是点赞状态
    /**
     * A reused buffer that getLocationInWindow refills with the icon's window x and y before each
     * particle effect.
     */
    int[] imageLocation = new int[2];
    /**
     * The ten frame resources handed to the star ParticleSystem, which draws its particles from
     * this set.
     */
    private int[] iconInts = new int[]{R.mipmap.af0, R.mipmap.af1, R.mipmap.af2, R.mipmap.af3,
            R.mipmap.af4, R.mipmap.af5, R.mipmap.af6, R.mipmap.af7, R.mipmap.af8, R.mipmap.af9};
    /**
     * The star jet's duration argument for the ParticleSystem constructor, kept as a Long.
     */
    private Long jetDuration = 800L;

    /**
     * This constructor sets mContext and inflates the layout, like the attrs constructor.
     */
    public LoveAnimationView(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public LoveAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    private void init() {
        // Passing this as the root attaches the inflated layout to this view. Every other method
        // relies on imageView being found here, so the layout must contain R.id.imageView.
        View inflate = inflate(getContext(), R.layout.love_animation_view, this);
        imageView = inflate.findViewById(R.id.imageView);
    }

    /**
     * ParticleSystem 大圈的动画
     * 爆炸动画
     */
    private void createBaoZhaAnimation() {
        // The position is read at call time, so the burst follows the icon wherever it now sits.
        // The emit point adds half the width and height to reach the centre: an icon at (500, 900)
        // sized 100x100 emits at (550, 950).
        imageView.getLocationInWindow(imageLocation);
        // The cast requires the resource to be an animation-list drawable. The same instance is
        // shared by all six particle systems.
        AnimationDrawable animationDrawable = (AnimationDrawable) mContext.getDrawable(R.drawable.love_animation_big_round);
        Log.i("坐标-0", "createBaoZhaAnimation: " + imageLocation[0]+", width:"+imageView.getWidth());
        Log.i("坐标-1", "createBaoZhaAnimation: " + imageLocation[1]+", height:"+imageView.getHeight());
        //设置6个方向的
        for(int i=1; i<=6; i++){
            // The cast throws ClassCastException unless the view was created with an Activity.
            ParticleSystem particleSystem = new ParticleSystem((Activity) mContext, 1, animationDrawable,500);
            particleSystem.setSpeedModuleAndAngleRange(0.08f,0.08f,i*60,i*60)
                    .setFadeOut(100)
                    .emit(imageLocation[0]+imageView.getWidth()/2,imageLocation[1]+imageView.getHeight()/2,1,1000);
        }
    }

    /**
     * ParticleSystem 星星的动画
     * Jet 星星
     */
    private void createCircleAnimation() {
        imageView.getLocationInWindow(imageLocation);
        ParticleSystem particleSystem = new ParticleSystem((Activity) mContext, 100, iconInts,
                jetDuration);
        particleSystem.setScaleRange(0.8f, 1.2f);
        // Each star gets a random speed between 0.1 and 1 and a random direction between 140 and
        // 260 degrees.
        particleSystem.setSpeedModuleAndAngleRange(0.1f, 1f, 140, 260);
        particleSystem.setAcceleration(0.0001f, 90);
        particleSystem.setRotationSpeedRange(90, 180);
        particleSystem.setFadeOut(500, new AccelerateInterpolator());
        // Fires a single burst of 20 particles anchored to this whole view, not to imageLocation,
        // slowing down under a decelerate interpolator.
        particleSystem.oneShot(this, 20, new DecelerateInterpolator());
    }


    /**
     * 中间icon的放大缩小的动画
     */
    private void createImageViewAnimation() {
        Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.love_animation_scale);
        // The listener is attached after startAnimation and still receives onAnimationStart,
        // because a view animation begins on the next draw pass.
        imageView.startAnimation(animation);
        // Both callbacks set the liked icon, so this method always ends showing the liked image,
        // whatever isLike holds.
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                imageView.setImageResource(R.mipmap.icon_home_like_after);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                imageView.setImageResource(R.mipmap.icon_home_like_after);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * 动画启动入口
     *
     * @param isOn 是否开启星星的特效
     */
    public void start(boolean isOn) {
        // The scale animation always plays; isOn only decides whether the star jet plays too.
        // isLike is left unchanged.
        this.isON = isOn;
        if (isON){
            createCircleAnimation();
        }
        createImageViewAnimation();
    }

    /**
     * 设置默认状态的 icon 图标
     */
    public void setDefaultState(boolean isLike) {
        // Sets the flag and the icon directly, with no animation, for binding the initial state.
        this.isLike = isLike;
        imageView.setImageResource(isLike ? R.mipmap.icon_home_like_after : R.mipmap.icon_home_like_before);
    }

    /**
     * 获取当前icon的状态
     */
    public boolean getState(){
        // Returns the last value given to setDefaultState or selfClick; start and setJoinOnClick
        // never change it.
        return isLike;
    }

    /**
     * 主动触发点击
     * 实现方式调用的，不是手指点击的
     */
    public void selfClick(boolean isLike){

        // For true, this plays the scale animation, then the burst and the star jet. For false, it
        // swaps to the unliked icon at once, with no animation.
        this.isLike = isLike;
        if (isLike){
            Log.d(TAG, "selfClick: 点赞");
            createImageViewAnimation();
        }else{
            Log.d(TAG, "selfClick: 取消点赞");
            imageView.setImageResource(R.mipmap.icon_home_like_before);
        }

        if (isLike){
            createBaoZhaAnimation();
            createCircleAnimation();
        }
    }

    /**
     * 外部主动触发点击
     */
    public void setJoinOnClick(){
        // Plays the scale animation and the burst but no star jet, and leaves isLike as it was.
        Log.d(TAG, "setJoinOnClick: ");
        createImageViewAnimation();
        createBaoZhaAnimation();

    }

}
