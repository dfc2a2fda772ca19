/*
 * Builds a profile page that sets itself up lazily: the first time it becomes visible it binds
 * views, wires click and scroll listeners, creates the two content tabs, offsets the title bar for
 * the status bar, attaches view-model observers, fills the header from the cached user and
 * subscribes to event-bus topics, in that order. The app bar's collapse fraction drives a white
 * status-bar overlay, the title alpha and the menu icon style through clearBar and groupChange.
 * Over-scrolling the app bar drives a circular progress bar. Counts are re-requested on every
 * resume and on related events, and the results come back through view-model LiveData into the
 * stat labels and tab titles.
 */
package com.bytedance.personal.fragment;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.aliyun.svideo.common.utils.DensityUtils;
import com.aliyun.svideo.common.utils.ScreenUtils;
import com.aliyun.svideo.common.utils.ToastUtils;
import com.androidkun.xtablayout.XTabLayout;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.bytedance.personal.R;
import com.bytedance.personal.adapter.PosterFragmentPagerAdapter;
import com.bytedance.personal.adapter.SliderAdapter;
import com.bytedance.personal.behavior.AppBarLayoutOverScrollViewBehavior;
import com.bytedance.personal.entites.SliderItemBean;
import com.bytedance.personal.entites.req.REQMaterialTotalNumberEntity;
import com.bytedance.personal.entites.resp.BondStateBean;
import com.bytedance.personal.entites.resp.RESPMaterialStaticsEntity;
import com.bytedance.personal.entites.resp.RESPMaterialTotalNumberEntity;
import com.bytedance.personal.service.UserMaterialService;
import com.bytedance.personal.utils.GlideCircleTransform;
import com.bytedance.personal.view.NoScrollViewPager;
import com.bytedance.personal.view.RoundProgressBar;
import com.bytedance.personal.viewmodel.UserMaterialViewModel;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.jaeger.library.StatusBarUtil;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.fenletia.common.entity.User;
import com.fenletia.common.fragment.ViewPagerFragment;
import com.fenletia.common.http.FFResponse;
import com.fenletia.common.http.RequestRetrofit2;
import com.fenletia.common.utils.AlertDialogUtil;
import com.fenletia.common.utils.MyDateUtils;
import com.fenletia.common.utils.StatusBar;
import com.fenletia.common.utils.TokenUtil;
import com.fenletia.common.utils.ViewModelUtil;
import com.fenletia.common.views.LoadingView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Registers itself as the click listener for every clickable header and drawer view, so one
 * id-based dispatch in onClick handles all of them.
 */
public class UserFragment extends ViewPagerFragment implements View.OnClickListener {
    private final static String TAG = "UserFragment";

    /**
     * Id given to the overlay made by createTranslucentStatusBarView. addTranslucentView looks it
     * up under the activity's content view, so only the first call adds an overlay and later calls
     * just recolor that one.
     */
    private static final int FAKE_TRANSLUCENT_VIEW_ID = R.id.statusbarutil_translucent_view;

    private Toolbar mToolBar;
    private ViewGroup titleCenterLayout;
    private ViewGroup titleContainer;
    private AppBarLayout mAppBarLayout;

    private RoundProgressBar progressBar;

    /**
     * Guards the one-time setup in onFragmentVisibleChange. It is set only after every init step
     * has run, so later visibility changes skip the setup.
     */
    private boolean isInit = false;
    private ImageView mAvater, mMsgIv;
    private XTabLayout mTablayout;
    /**
     * Taken from the app bar's CoordinatorLayout params in initListener. The brief-text layout
     * listener registered in findId also calls it, so it relies on initListener having assigned it
     * before layout runs.
     */
    private AppBarLayoutOverScrollViewBehavior myAppBarLayoutBehavoir;
    private DrawerLayout mDrawerLayout;
    private SliderAdapter mSliderAdapter;

    private PosterFragmentPagerAdapter myFragmentPagerAdapter;
    private NoScrollViewPager mViewPager;
    /**
     * Tab fragments built in getFragments with types 1 and 2 and the cached user's id. They are
     * held in the same order as mNames.
     */
    private UserWorkFragment materialFrm;// 多媒体
    private UserWorkFragment favFrm;// 喜欢
    private List<Fragment> fragments;

    private UserMaterialViewModel materialViewModel;
    private LoadingView mLoadingView;

    private Button editProfileBtn;
    private Button addFriendBtn;
    private ImageView tvBack;
    private TextView tvNickname, tvUserCode, tvAge, tvCity, tvBrief, tvBarTitle;
    private ImageView ivSex, ivBanner;
    private TextView tvGetLikeCount, tvFollowCount, tvFansCount;
    private FlexboxLayout tvBackBox;
    private LinearLayout ll_fans, ll_follow, ll_like;

    private View xcmView, shopView, zjfView, zOrderView;


    /**
     * Base tab titles. The totals observer builds each shown title as name, a space, then a count,
     * and it fills indexes 0 and 1 only, so this array and the fragments list must keep two
     * entries in the same order.
     */
    String[] mNames = new String[]{"作品", "喜欢"};
    /**
     * Last measured height of the brief text. Each global layout compares against it, so the
     * behavior is re-initialised only on a real height change, for example when a sign arrives and
     * the view grows from zero to its laid-out height.
     */
    private int tvBriefHeight = 0;
    private RecyclerView rv_slider_list;


    /**
     * Inflates the layout only on the first call and returns the same rootView afterwards, so
     * views bound by the one-time init stay valid when the view is requested again. No binding
     * happens here; that waits for onFragmentVisibleChange.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_user, container, false);
        }
        Log.i(TAG, "onCreateView: " + new Date());
        return rootView;
    }

    /*
      目前只和ViewPage连用
      用于ViewPager+Fragment+懒加载(提高滑动效果，只有当Fragment对用户可见时才会加载该Fragment布局)
      当fragment用户可见时加载具体布局,以及做一些必要的初始化操作(比如listview适配器的初始化工作等)
      */
    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        // Runs only on the first visible change. The order matters. findId binds every view the
        // later steps touch. initTab creates the pager adapter whose titles the totals observer
        // updates. initViewModel assigns materialViewModel, and until then getStaticsCount and
        // getMaterialNumber return without loading.
        if (isVisible && !isInit) {
            Log.i(TAG, "onFragmentVisibleChange: 初始化");
            findId();
            initListener();
            initTab();
            initStatus();
            initViewModel();
            initData();
            onSubscribe();
            isInit = true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG, "onResume: ");
        // Re-requests follow, fan and like counts and the tab totals on every resume. Before the
        // first visible init the view model is still null, so both calls return early.
        getStaticsCount();
        getMaterialNumber();
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.d(TAG, "onPause: ");
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.d(TAG, "onStop: ");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Passing null removes every callback and message still queued on this handler.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }


    /**
     * Dispatches by view id. Profile edits, friend search, avatar and cover crop, and the four
     * shortcut entries run only when TokenUtil.isLogin is true. The fans and follow lists need
     * only a cached user and pass its id as posterId. The menu box opens the start drawer. Avatar
     * and cover share one crop route and are told apart by typeId 1 or 2.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.editProfileBtn) {
            if (TokenUtil.isLogin(getContext())) {
                ARouter.getInstance().build("/mine/editinfo").navigation();
            }
        } else if (view.getId() == R.id.tvNickname) {
            if (TokenUtil.isLogin(getContext())) {
                ARouter.getInstance().build("/mine/edit/name").navigation();
            }
        } else if (view.getId() == R.id.tvBrief) {
            if (TokenUtil.isLogin(getContext())) {
                ARouter.getInstance().build("/mine/edit/brief").navigation();
            }
        } else if (view.getId() == R.id.addFriendBtn) {
            if (TokenUtil.isLogin(getContext())) {
                ARouter.getInstance().build("/mine/findfriend").navigation();
            }
        } else if (view.getId() == R.id.ivAvatar) {
            if (TokenUtil.isLogin(getContext())) {
                ARouter.getInstance().build("/mine/crop/avatar").withInt("typeId", 1).navigation();
            }
        } else if (view.getId() == R.id.ivBanner) {
            if (TokenUtil.isLogin(getContext())) {
                ARouter.getInstance().build("/mine/crop/avatar").withInt("typeId", 2).navigation();
            }
        } else if (view.getId() == R.id.ll_fans) {
            User user = TokenUtil.getUserInfo(getContext());
            if (user != null) {
                ARouter.getInstance().build("/poster/fans/list")
                        .withLong("posterId", user.getId()).navigation();
            }
        } else if (view.getId() == R.id.ll_follow) {
            User user = TokenUtil.getUserInfo(getContext());
            if (user != null) {
                ARouter.getInstance().build("/poster/follow/list")
                        .withLong("posterId", user.getId())
                        .navigation();
            }
        } else if (view.getId() == R.id.tvBackBox) {
            mDrawerLayout.openDrawer(GravityCompat.START);
        } else if (view.getId() == R.id.ll_like) {
            AlertDialogUtil util = new AlertDialogUtil();
            // Builds the dialog text from whatever the nickname and like-count labels currently
            // show, so it reflects the last statistics response written to them.
            util.showThumbsUpDialog(getContext(), "\"" + tvNickname.getText().toString() + "\"共获得", tvGetLikeCount.getText().toString() + "个赞");
        } else if (view.getId() == R.id.xcmView) {
            if (TokenUtil.isLogin(getContext())) {
                Intent intent = new Intent();
                // The target activity is named by a class-name string and resolved at launch,
                // against the package of the hosting activity.
                intent.setClassName(getActivity(), "com.fenletia.petcard.activity.PetIndexActivity");
                startActivity(intent);
            }
        } else if (view.getId() == R.id.zjfView) {
            if (TokenUtil.isLogin(getContext())) {
                Intent intent = new Intent();
                intent.setClassName(getActivity(), "com.fenletia.petscore.activity.TaskCenterActivity");
                startActivity(intent);
            }
        } else if (view.getId() == R.id.zOrderView) {
            if (TokenUtil.isLogin(getContext())) {
                Intent intent = new Intent();
                intent.setClassName(getActivity(), "com.fenletia.mall.activity.BuyerActivity");
                startActivity(intent);
            }
        } else if (view.getId() == R.id.shopView) {
            if (TokenUtil.isLogin(getContext())) {
                Intent intent = new Intent();
                intent.setClassName(getActivity(), "com.fenletia.mall.activity.SellerActivity");
                startActivity(intent);
            }
        }

    }

    /**
     * Binds every view field from rootView with the inherited findId lookup. It also sizes the
     * drawer header, fills the drawer list and fetches the four shortcut views directly from
     * rootView. It must run before initListener, which attaches listeners to all of these.
     */
    private void findId() {
        mToolBar = findId(R.id.toolbar);
        titleContainer = findId(R.id.title_layout);
        mAppBarLayout = findId(R.id.appbar_layout);
        titleCenterLayout = findId(R.id.title_center_layout);
        progressBar = findId(R.id.uc_progressbar);
        mMsgIv = findId(R.id.uc_msg_iv);
        mAvater = findId(R.id.ivAvatar);
        mTablayout = findId(R.id.uc_tablayout);
        mViewPager = findId(R.id.uc_viewpager);
        editProfileBtn = findId(R.id.editProfileBtn);
        addFriendBtn = findId(R.id.addFriendBtn);
        tvBack = findId(R.id.tvBack);
        tvNickname = findId(R.id.tvNickname);
        tvUserCode = findId(R.id.tvUserCode);
        ivSex = findId(R.id.ivSex);
        tvAge = findId(R.id.tvAge);
        tvCity = findId(R.id.tvCity);
        tvBrief = findId(R.id.tvBrief);
        tvBarTitle = findId(R.id.tvBarTitle);
        tvGetLikeCount = findId(R.id.tvGetLikeCount);
        tvFollowCount = findId(R.id.tvFollowCount);
        tvFansCount = findId(R.id.tvFansCount);
        tvBackBox = findId(R.id.tvBackBox);
        ivBanner = findId(R.id.ivBanner);
        ll_fans = findId(R.id.ll_fans);
        ll_follow = findId(R.id.ll_follow);
        ll_like = findId(R.id.ll_like);
        mLoadingView = findId(R.id.mLoadingView);

        // The brief text can change height after the first layout, for example when a sign is set
        // by an event, and that changes the app bar's content height. Each time the measured
        // height differs from the stored one, the behavior's initial method is called again with
        // the app bar.
        tvBrief.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (tvBriefHeight != tvBrief.getHeight()) {
                    tvBriefHeight = tvBrief.getHeight();
                    myAppBarLayoutBehavoir.initial(mAppBarLayout);
                }
            }
        });

        mDrawerLayout = findId(R.id.mDrawerLayout);
        View mSliderHeaderView = findId(R.id.v_slider_header);
        // The header is 200 dp wide, converted to pixels, and exactly one status bar tall, which
        // makes it a spacer above the drawer list.
        LinearLayout.LayoutParams headerLp = new LinearLayout.LayoutParams(
                DensityUtils.dip2px(getContext(), 200),
                ScreenUtils.getStatusBarHeight(getContext())
        );
        mSliderHeaderView.setLayoutParams(headerLp);

        mSliderAdapter = new SliderAdapter(R.layout.adapter_slider_item, fillSliderListData());
        // Positions follow the order built in fillSliderListData: 0 is drafts, 1 is settings, 2 is
        // about. Reordering that list means changing this switch too. Any other position does
        // nothing.
        mSliderAdapter.setOnItemClickListener((adapter, view, position) -> {
            switch (position) {
                case 0:
                    ARouter.getInstance().build("/caogao/index").navigation();
                    break;
                case 1:
                    ARouter.getInstance().build("/mine/setting").navigation();
                    break;
                case 2:
                    ARouter.getInstance().build("/about/us").navigation();
                    break;
                default:
                    break;
            }
        });
        rv_slider_list = rootView.findViewById(R.id.rv_slider_list);
        rv_slider_list.setLayoutManager(new LinearLayoutManager(getContext()));
        rv_slider_list.setAdapter(mSliderAdapter);

        xcmView = rootView.findViewById(R.id.xcmView);
        shopView = rootView.findViewById(R.id.shopView);
        zjfView = rootView.findViewById(R.id.zjfView);
        zOrderView = rootView.findViewById(R.id.zOrderView);
    }

    /**
     * The handler is created with the fragment, so it binds to the looper of the thread that
     * constructs it. It is used only for the delayed refresh post from the over-scroll listener.
     */
    private Handler mHandler = new Handler();
    /**
     * When true, scrolling fades in the title and the white status-bar overlay. When false,
     * clearBar keeps the overlay fully transparent. The two home status-bar events in onSubscribe
     * toggle it.
     */
    private boolean isClearStatusBar = true;

    //AppBarLayout监听器
    private void initListener() {
        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Collapse fraction: 0 when the app bar is fully expanded, 1 when fully collapsed.
                // Float division keeps the fraction instead of truncating it; for example, offset
                // -150 over a range of 300 gives 0.5.
                float mAlpha = Float.valueOf(Math.abs(verticalOffset)) / Float.valueOf(appBarLayout.getTotalScrollRange());
                if (titleCenterLayout == null || mAvater == null || mMsgIv == null) {
                    return;
                }
                Log.w(TAG, "onOffsetChanged: " + mAlpha);
                clearBar(mAlpha);
                // At the two ends the offset equals 0 or the full range, which gives exactly 0.0
                // or 1.0. Fully expanded restores the initial look. Fully collapsed hides the
                // avatar. Anywhere in between shows the avatar and sets the menu icon's alpha to
                // the fraction.
                if (mAlpha == 0.0f) {
                    groupChange(1.0f, 1);
                } else if (mAlpha == 1.0f) {
                    if (mAvater.getVisibility() != View.GONE) {
                        mAvater.setVisibility(View.GONE);
                    }
                    groupChange(1.0f, 2);
                } else {
                    //半透明，过度阶段
                    if (mAvater.getVisibility() != View.VISIBLE) {
                        mAvater.setVisibility(View.VISIBLE);
                    }
                    groupChange(mAlpha, 0);
                }


            }
        });

        // Requires the layout to attach an AppBarLayoutOverScrollViewBehavior to the app bar;
        // otherwise this cast throws.
        CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams) mAppBarLayout.getLayoutParams();
        myAppBarLayoutBehavoir = (AppBarLayoutOverScrollViewBehavior) lp.getBehavior();
        myAppBarLayoutBehavoir.setOnProgressChangeListener(new AppBarLayoutOverScrollViewBehavior.onProgressChangeListener() {
            @Override
            public void onProgressChange(float currentPercent, boolean isOpen) {
                // Scales the pull fraction to 0–360 for the progress bar; for example, 0.25 gives
                // 90.
                progressBar.setProgress((int) (currentPercent * 360));
                // When the pull reaches 100% while the bar is not spinning and isOpen is set, an
                // "imagesPublishResult" true event is posted after 1500 ms. This fragment's own
                // observer then reloads the tab counts. Pending posts are removed in
                // onDestroyView.
                if (currentPercent == 1 && !progressBar.isSpinning && isOpen && mHandler != null) {
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            LiveEventBus.get("imagesPublishResult").post(true);
                        }
                    }, 1500);
                }
                if (mMsgIv != null && currentPercent == 0 && !progressBar.isSpinning) {
                }
            }
        });

        // Every registration uses this::onClick, so all clicks end in the id dispatch above. Each
        // of these fields comes from findId, which has to run first.
        tvNickname.setOnClickListener(this::onClick);
        tvBrief.setOnClickListener(this::onClick);
        addFriendBtn.setOnClickListener(this::onClick);
        editProfileBtn.setOnClickListener(this::onClick);
        tvBackBox.setOnClickListener(this::onClick);

        ll_fans.setOnClickListener(this::onClick);
        ll_follow.setOnClickListener(this::onClick);
        ll_like.setOnClickListener(this::onClick);
        ivBanner.setOnClickListener(this::onClick);
        mAvater.setOnClickListener(this::onClick);

        xcmView.setOnClickListener(this::onClick);
        zjfView.setOnClickListener(this::onClick);
        zOrderView.setOnClickListener(this::onClick);
        shopView.setOnClickListener(this::onClick);


    }

    /**
     * Takes the collapse fraction from 0 to 1 and scales it to 0–255 for the overlay; for example,
     * 0.5 becomes 127 after the int cast. While clearing is disabled, the title alpha is left
     * untouched and the overlay is forced to alpha 0.
     */
    private void clearBar(float alpha) {
        if (isClearStatusBar) {
            titleCenterLayout.setAlpha(alpha);
            setTranslucentForImageView(getActivity(), (int) (alpha * 255));
        } else {
            setTranslucentForImageView(getActivity(), 0);

        }
    }

    /**
     * Holds the last position passed to groupChange. It starts at 1, the fully expanded state.
     */
    private int lastState = 1;

    /**
     * @param alpha
     * @param position 0:正在滚动，1：初始状态，2展开状态
     */
    public void groupChange(float alpha, int position) {
        lastState = position;
        //背景透明度
        tvBack.setAlpha(alpha);
        switch (position) {
            case 0:
                //正在滚动
                tvBackBox.setBackground(getActivity().getDrawable(R.drawable.shape_toolbar_back_alpha0));
                tvBack.setImageResource(R.mipmap.ic_menu_black);
                StatusBar.setTransparentStatusBar(getActivity());
                StatusBar.setAndroidNativeLightStatusBar(getActivity(), true);
                mViewPager.setNoScroll(true);
                break;
            case 1:
                //初始状态
                tvBack.setImageResource(R.mipmap.ic_menu);
                tvBackBox.setBackground(getActivity().getDrawable(R.drawable.shape_toolbar_back));
                mViewPager.setNoScroll(false);
                break;
            case 2:
                //展开状态
                tvBackBox.setBackground(getActivity().getDrawable(R.drawable.shape_toolbar_back_alpha0));
                tvBack.setImageResource(R.mipmap.ic_menu_black);
                StatusBar.setTransparentStatusBar(getActivity());
                StatusBar.setAndroidNativeLightStatusBar(getActivity(), true);
                mViewPager.setNoScroll(false);
                break;
        }
    }

    /**
     * On KitKat and later, makes the window transparent behind the status bar. It then pushes the
     * title container and the toolbar down by the status-bar height so their content starts below
     * the status bar.
     */
    private void initStatus() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            StatusBarUtil.setTransparentForImageView(getActivity(), null);
            int statusBarHeight = getStatusBarHeight(getActivity());
            CollapsingToolbarLayout.LayoutParams ctl = (CollapsingToolbarLayout.LayoutParams) titleContainer.getLayoutParams();
            ctl.topMargin = statusBarHeight;
            titleContainer.setLayoutParams(ctl);

            ctl = (CollapsingToolbarLayout.LayoutParams) mToolBar.getLayoutParams();
            ctl.topMargin = statusBarHeight;
            mToolBar.setLayoutParams(ctl);
        }
    }

    /**
     * 获取状态栏高度
     */
    protected int getStatusBarHeight(Context context) {
        // Looks up the platform's status_bar_height dimension by name in the android package and
        // returns it in pixels.
        int result = 0;
        int resourceId = context.getResources()
                .getIdentifier("status_bar_height", "dimen", "android");
        result = context.getResources().getDimensionPixelSize(resourceId);
        return result;
    }

    /**
     * Below KitKat it does nothing. Otherwise it makes the window transparent first, then adds or
     * recolors the overlay with the given alpha from 0 to 255.
     */
    protected void setTranslucentForImageView(Activity activity, int alpha) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return;
        }
        setTransparentForWindow(activity);
        addTranslucentView(activity, alpha);
    }

    /**
     * 设置状态栏透明
     */
    protected void setTransparentForWindow(Activity activity) {
        // On Lollipop and later, sets a transparent status-bar color and layout-fullscreen/stable
        // flags so content lays out under the status bar. setSystemUiVisibility replaces the decor
        // view's whole flag set with these two. On KitKat the translucent-status window flag is
        // used instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
            activity.getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * Holds the alpha last written to an existing overlay and is exposed through
     * getPageStatusBarAlpha. It is not set when the overlay is first created.
     */
    private int pageStatusBarAlpha = 0;

    public int getPageStatusBarAlpha() {
        return pageStatusBarAlpha;
    }

    /**
     * Keeps at most one overlay in the activity's content view. If a view with
     * FAKE_TRANSLUCENT_VIEW_ID already exists, it is made visible if it was gone and recolored. If
     * not, a new one is appended. Because the lookup runs on the activity, any other code in that
     * activity using the same id shares this overlay.
     */
    private void addTranslucentView(Activity activity, int alpha) {
        ViewGroup contentView = activity.findViewById(android.R.id.content);
        View fakeTranslucentView = contentView.findViewById(FAKE_TRANSLUCENT_VIEW_ID);
        if (fakeTranslucentView != null) {
            Log.w(TAG, "addTranslucentView: 透明值=》" + alpha);
            if (fakeTranslucentView.getVisibility() == View.GONE) {
                Log.w(TAG, "addTranslucentView: 隐藏中");
                fakeTranslucentView.setVisibility(View.VISIBLE);
            } else {
                Log.w(TAG, "addTranslucentView: 显示中");
            }
            pageStatusBarAlpha = alpha;
            // Paints the overlay white with the given alpha; for example, 255 gives opaque white
            // and 0 makes it invisible.
            fakeTranslucentView.setBackgroundColor(Color.argb(pageStatusBarAlpha, 255, 255, 255));
        } else {
            contentView.addView(createTranslucentStatusBarView(activity, alpha));
        }
    }

    /**
     * 创建假的statusbar
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    protected View createTranslucentStatusBarView(Activity activity, int alpha) {
        // Creates a full-width view one status bar tall, white at the given alpha. It carries
        // FAKE_TRANSLUCENT_VIEW_ID so addTranslucentView finds and reuses it on later calls.
        View statusBarView = new View(activity);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                getStatusBarHeight(activity)
        );
        statusBarView.setLayoutParams(params);
        statusBarView.setBackgroundColor(Color.argb(alpha, 255, 255, 255));
        statusBarView.setId(FAKE_TRANSLUCENT_VIEW_ID);
        statusBarView.setTag("myStatusBar");
        return statusBarView;
    }


    //界面切换
    protected void initTab() {
        // With no cached user, no tabs are created and myFragmentPagerAdapter stays null. The
        // totals observer checks for that null before updating titles.
        User user = TokenUtil.getUserInfo(getContext());
        if (user == null) {
            return;
        }
        fragments = getFragments();
        myFragmentPagerAdapter = new PosterFragmentPagerAdapter(getChildFragmentManager(), fragments, mNames);
        mViewPager.setAdapter(myFragmentPagerAdapter);
        // With exactly two pages, a limit of 2 keeps both tab fragments retained while switching
        // between them.
        mViewPager.setOffscreenPageLimit(2);
        mTablayout.setupWithViewPager(mViewPager);

        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The page listener only logs the selected index; scroll callbacks are empty.
                Log.e(TAG, "viewPager - onPageSelected: " + position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Public switch for the pager's visibility. It has no effect until findId has bound
     * mViewPager.
     */
    public void setViewPagerVisibility(boolean visibility) {
        if (mViewPager != null) {
            mViewPager.setVisibility(visibility ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * The caller must make sure a cached user exists, because its id is read without a check;
     * initTab does that check. Index 0 gets type 1 and index 1 gets type 2, matching the order of
     * mNames.
     */
    private List<Fragment> getFragments() {
        User user = TokenUtil.getUserInfo(getContext());
        List<Fragment> fragments = new ArrayList<>();
        materialFrm = new UserWorkFragment(1, user.getId(), false);
        favFrm = new UserWorkFragment(2, user.getId(), false);

        fragments.add(materialFrm);
        fragments.add(favFrm);
        return fragments;
    }

    /**
     * Every observer is registered with this fragment as its lifecycle owner. Profile-field topics
     * write straight into the header views. Content-related topics re-request tab totals through
     * getMaterialNumber. updateMineStaticsCount re-requests the follow, fan and like counts. The
     * last two topics set isClearStatusBar.
     */
    @SuppressLint("CheckResult")
    protected void onSubscribe() {
        LiveEventBus.get("UPDATE_USER_PROFILE_NAME", String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                tvNickname.setText(s);
            }
        });

        LiveEventBus.get("UPDATE_USER_PROFILE_CODE", String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                tvUserCode.setText("小宠书号：" + s);
            }
        });

        LiveEventBus.get("UPDATE_USER_PROFILE_SEX", String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                // Same mapping as initData: "不展示" hides the icon, "男" shows the boy icon, and any
                // other value shows the girl icon.
                if (s.equals("不展示")) {
                    ivSex.setVisibility(View.GONE);
                } else if (s.equals("男")) {
                    ivSex.setImageResource(R.mipmap.icon_boy);
                    ivSex.setVisibility(View.VISIBLE);
                } else {
                    ivSex.setImageResource(R.mipmap.icon_girl);
                    ivSex.setVisibility(View.VISIBLE);
                }
            }
        });
        LiveEventBus.get("UPDATE_USER_PROFILE_BIRTHDAY", String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                // Age is shown only when positive. Otherwise the label keeps its previous text and
                // visibility.
                int age = MyDateUtils.getAge(s);
                if (age > 0) {
                    tvAge.setText(age + "岁");
                    tvAge.setVisibility(View.VISIBLE);
                }
            }
        });

        LiveEventBus.get("UPDATE_USER_PROFILE_LOCATION", String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                // Unlike initData, which writes province·city, this writes the event string
                // exactly as received.
                tvCity.setText(s);
                tvCity.setVisibility(View.VISIBLE);
            }
        });

        LiveEventBus.get("UPDATE_USER_PROFILE_SIGN", String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                tvBrief.setText(s);
                tvBrief.setVisibility(View.VISIBLE);
            }
        });

        LiveEventBus.get("UPDATE_USER_PROFILE_AVATAR", String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                Log.i(TAG, "监听用户头像更新: " + s);
                fillImage(s, mAvater, true);
            }
        });

        LiveEventBus.get("UPDATE_USER_PROFILE_COVER", String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                Log.d(TAG, "监听用户封面更新: " + s);
                fillImage(s, ivBanner, false);
            }
        });

        // The over-scroll listener in initListener posts this topic itself, so a full pull also
        // ends here and reloads the tab totals. Only a true value triggers the reload.
        LiveEventBus.get("imagesPublishResult", Boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean aBoolean) {
                if (aBoolean) {
                    Log.i(TAG, "imagesPublishResult: 更新统计数量");
                    getMaterialNumber();
                }
            }
        });

        LiveEventBus.get("materialThumbUpResult", Long.class).observe(this, new Observer<Long>() {
            @Override
            public void onChanged(Long aLong) {
                getMaterialNumber();
            }
        });
        LiveEventBus.get("updateMineStaticsCount", Boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean aBoolean) {
                Log.i(TAG, "attentionPoster: 更新统计数量");
                getStaticsCount();
            }
        });
        LiveEventBus.get("pushMessageExt", String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(@Nullable String s) {
                getMaterialNumber();
            }
        });
        LiveEventBus.get("deleteVideoResult", Boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                getMaterialNumber();
            }
        });
        LiveEventBus.get("deleteTextImageResult", Long.class).observe(this, new Observer<Long>() {
            @Override
            public void onChanged(Long aBoolean) {
                getMaterialNumber();
            }
        });
        LiveEventBus.get("updateMaterialDataResult", Boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (aBoolean) {
                    getMaterialNumber();
                }
            }
        });
        // A false value also forces the overlay transparent at once instead of waiting for the
        // next scroll. A true value only re-enables fading from the next offset change.
        LiveEventBus.get("clearHomeStatusBarColor", Boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean aBoolean) {
                Log.w(TAG, "clearHomeStatusBarColor: " + aBoolean);
                isClearStatusBar = aBoolean;
                if (!aBoolean) {
                    clearBar(0);
                }

            }
        });
        // Only stores the flag; nothing is redrawn until the next offset change calls clearBar.
        LiveEventBus.get("setHomeStatusBarColor", Boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                Log.d(TAG, "setHomeStatusBarColor: " + aBoolean);
                isClearStatusBar = aBoolean;
            }
        });
    }

    /**
     * Gets the view model through ViewModelUtil and observes its two results. For statistics, code
     * 200 writes the like, follow and fan numbers into their labels; any other code shows the
     * response message in a toast with duration 3000. For totals, titles change only on code 200
     * once the adapter exists.
     */
    protected void initViewModel() {
        materialViewModel = ViewModelUtil.get(this, UserMaterialViewModel.class);
        materialViewModel.getMaterialStaticsCount().observe(this, new Observer<FFResponse<RESPMaterialStaticsEntity>>() {
            @Override
            public void onChanged(FFResponse<RESPMaterialStaticsEntity> respFFResponse) {
                if (respFFResponse.getCode() == 200) {
                    tvGetLikeCount.setText(respFFResponse.getData().getFavNumber());
                    tvFollowCount.setText(respFFResponse.getData().getFollowNumber());
                    tvFansCount.setText(respFFResponse.getData().getFansNumber());
                } else {
                    ToastUtils.show(getContext(), respFFResponse.getMsg(), 3000);
                }

            }
        });
        materialViewModel.getTotalMaterialNumber().observe(this, new Observer<FFResponse<RESPMaterialTotalNumberEntity>>() {
            @Override
            public void onChanged(FFResponse<RESPMaterialTotalNumberEntity> respFFResponse) {
                if (respFFResponse.getCode() == 200 && myFragmentPagerAdapter != null) {
                    Log.i(TAG, "getTotalMaterialNumber: " + respFFResponse.getData().getPostNum());
                    // The array is sized to mNames, but only indexes 0 and 1 are filled. For
                    // example, postNum 12 and likeNum 3 give the first name plus " 12" and the
                    // second name plus " 3".
                    String[] askTitle = new String[mNames.length];
                    askTitle[0] = mNames[0] + " " + respFFResponse.getData().getPostNum();
                    askTitle[1] = mNames[1] + " " + respFFResponse.getData().getLikeNum();
                    myFragmentPagerAdapter.updateTitles(askTitle);
                }
            }
        });
    }

    /**
     * Loads url into the view with a cross-fade and the shared placeholder. A circular request
     * also adds circleCrop and options carrying a GlideCircleTransform built with 4 and the white
     * color resource.
     */
    protected void fillImage(String url, ImageView bindImageView, boolean isCircle) {
        DrawableCrossFadeFactory factory =
                new DrawableCrossFadeFactory.Builder()
                        .setCrossFadeEnabled(true).build();
        if (isCircle) {
            RequestOptions options = new RequestOptions()
                    .transform(new GlideCircleTransform(getContext(), 4,
                            getContext().getResources().getColor(R.color.white)))
                    .placeholder(R.drawable.item_bg_color);
            Glide.with(getContext()).load(url)
                    .transition(DrawableTransitionOptions.with(factory))
                    .circleCrop()
                    .apply(options)
                    .into(bindImageView);
        } else {
            RequestOptions options = new RequestOptions()
                    .placeholder(R.drawable.item_bg_color);
            Glide.with(getContext()).load(url)
                    .transition(DrawableTransitionOptions.with(factory))
                    .apply(options)
                    .into(bindImageView);
        }

    }

    /**
     * Fills the header from the cached user; each field updates its view only when non-empty.
     * Empty sex, birthday or city hides the matching view, while an empty sign leaves the brief
     * view as it is. A shop-state request then runs on the io scheduler, and its result is handled
     * on the main thread.
     */
    protected void initData() {
        User user = TokenUtil.getUserInfo(getContext());
        if (user != null) {
            if (!TextUtils.isEmpty(user.getCoverUrl())) {
                // The cover URL always gets the medium cover suffix from the user's size info. The
                // avatar URL gets the small avatar suffix only when it contains the literal
                // substring tested below.
                fillImage(user.getCoverUrl() + user.getSize().getCoverMediumUrl(), ivBanner, false);
            }
            if (!TextUtils.isEmpty(user.getUserThumbUrl())) {
                String userThumbUrl = user.getUserThumbUrl();
                if (userThumbUrl.contains("xiaochongshu")){
                    userThumbUrl += user.getSize().getAvatarSmallUrl();
                }
                fillImage(userThumbUrl, mAvater, true);
            }
            if (!TextUtils.isEmpty(user.getUserName())) {
                tvNickname.setText(user.getUserName());
                tvBarTitle.setText(user.getUserName());
            }
            if (!TextUtils.isEmpty(user.getUserId())) {
                tvUserCode.setText("小宠书号：" + user.getUserId());
            }
            if (!TextUtils.isEmpty(user.getGender())) {
                if (user.getGender().equals("不展示")) {
                    ivSex.setVisibility(View.GONE);
                } else {
                    if (user.getGender().equals("男")) {
                        ivSex.setImageResource(R.mipmap.icon_boy);
                        ivSex.setVisibility(View.VISIBLE);
                    } else {
                        ivSex.setImageResource(R.mipmap.icon_girl);
                        ivSex.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                ivSex.setVisibility(View.GONE);
            }


            if (!TextUtils.isEmpty(user.getBirthday())) {
                int age = MyDateUtils.getAge(user.getBirthday());
                if (age > 0) {
                    tvAge.setText(age + "岁");
                    tvAge.setVisibility(View.VISIBLE);
                }
            } else {
                tvAge.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(user.getCity())) {
                // Shown as province·city whenever a city is present; the province value is joined
                // as-is.
                tvCity.setText(user.getProvince() + "·" + user.getCity());
                tvCity.setVisibility(View.VISIBLE);
            } else {
                tvCity.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(user.getSign())) {
                tvBrief.setText(user.getSign());
                tvBrief.setVisibility(View.VISIBLE);
            }
        }

        //获取店铺开业状态
        RequestRetrofit2
                .getInstance(UserMaterialService.class)
                .shopState()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<FFResponse<BondStateBean>>() {
                               // Reads the state only when the response is non-null and its code
                               // is 200.
                               @Override
                               public void accept(FFResponse<BondStateBean> bondStateBeanFFResponse) throws Exception {
                                   if (bondStateBeanFFResponse != null &&
                                           bondStateBeanFFResponse.getCode() == 200) {
                                       int state = bondStateBeanFFResponse.getData().getState();
                                   }
                               }
                           }
                        , new Consumer<Throwable>() {
                            // Supplying an error consumer keeps RxJava from treating a failed
                            // request as an unhandled error; failures are dropped here.
                            @Override
                            public void accept(Throwable throwable) throws Exception {

                            }
                        });
    }

    /**
     * Returns early before initViewModel has run or when no user is cached. Otherwise it asks the
     * view model to load, and the counts arrive in the statistics observer registered in
     * initViewModel.
     */
    protected void getStaticsCount() {
        if (materialViewModel == null || TokenUtil.getUserInfo(getContext()) == null) {
            return;
        }
        materialViewModel.getStaticsCount();
    }

    /**
     * Uses the same guards as getStaticsCount, then sends the cached user's id. The response
     * reaches the totals observer, which rewrites the tab titles.
     */
    protected void getMaterialNumber() {
        if (materialViewModel == null) {
            return;
        }

        User user = TokenUtil.getUserInfo(getContext());
        if (user == null) {
            return;
        }
        materialViewModel.loadMaterialTotalNumber(new REQMaterialTotalNumberEntity(user.getId()));
    }

    /**
     * Drawer entries in display order: drafts, settings, about. The click switch in findId relies
     * on this order. Each item gets 1 as its first argument, plus an icon and a title.
     */
    protected List<SliderItemBean> fillSliderListData() {
        List<SliderItemBean> listData = new ArrayList<>();
        SliderItemBean item1 = new SliderItemBean(1, R.mipmap.ic_caogao, "草稿箱");
        listData.add(item1);


        SliderItemBean item2 = new SliderItemBean(1, R.mipmap.ic_shezhi, "设置");
        listData.add(item2);
        SliderItemBean item3 = new SliderItemBean(1, R.mipmap.icon_xcs, "关于我们");
        listData.add(item3);
        return listData;
    }
}
