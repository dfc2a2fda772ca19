/*
 * Shows a user's profile page for either a friend id or a poster id read from the arguments:
 * header details, follow and message buttons, a works/likes tab pager, a block overlay, and a
 * more-menu for sharing, reporting and blocking. The first time the page becomes visible it binds
 * views, fits the layout under a transparent status bar and subscribes to app-wide LiveEventBus
 * events. Loading (doFillData) starts at once for a friend id, while a poster id waits for a
 * DO_FILL_POSTER_DATA event. doFillData wires listeners, registers ViewModel observers and sends
 * the profile and relationship requests; the observers then fill the header, build or block the
 * tabs and lay out the buttons. Follow and block requests share the friendType, blockUserEntity
 * and in-flight flags kept in fields, and findId must run before doFillData because later code
 * dereferences the views it binds.
 */
package com.bytedance.personal.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.aliyun.svideo.common.utils.DensityUtils;
import com.aliyun.svideo.common.utils.ToastUtils;
import com.androidkun.xtablayout.XTabLayout;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.bytedance.message.utils.IMKit;
import com.bytedance.personal.R;
import com.bytedance.personal.adapter.PosterFragmentPagerAdapter;
import com.bytedance.personal.behavior.AppBarLayoutOverScrollViewBehavior;
import com.bytedance.personal.entites.req.REQAttentionEntity;
import com.bytedance.personal.entites.req.REQBlockUserEntity;
import com.bytedance.personal.entites.req.REQFriendInfoData;
import com.bytedance.personal.entites.req.REQFriendInfoTypeEntity;
import com.bytedance.personal.entites.req.REQMaterialTotalNumberEntity;
import com.bytedance.personal.entites.resp.RESPAttentionResultEntity;
import com.bytedance.personal.entites.resp.RESPBlockUserResultEntity;
import com.bytedance.personal.entites.resp.RESPFriendInfoEntity;
import com.bytedance.personal.entites.resp.RESPFriendTypeEntity;
import com.bytedance.personal.entites.resp.RESPMaterialTotalNumberEntity;
import com.bytedance.personal.view.CircleImageView;
import com.bytedance.personal.view.NoScrollViewPager;
import com.bytedance.personal.view.RoundProgressBar;
import com.bytedance.personal.viewmodel.FriendViewModel;
import com.bytedance.personal.viewmodel.UserMaterialViewModel;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.gson.Gson;
import com.hfy.imageloader.ImageLoader;
import com.jaeger.library.StatusBarUtil;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.qmuiteam.qmui.skin.QMUISkinManager;
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;
import com.fenletia.apsara.configlib.config.ShareConfig;
import com.fenletia.common.entity.User;
import com.fenletia.common.entity.req.REQReportSubmitEntity;
import com.fenletia.common.fragment.ViewPagerFragment;
import com.fenletia.common.http.FFResponse;
import com.fenletia.common.utils.AlertDialogUtil;
import com.fenletia.common.utils.MyDateUtils;
import com.fenletia.common.utils.ScreenUtils;
import com.fenletia.common.utils.ShareUtil;
import com.fenletia.common.utils.StatusBar;
import com.fenletia.common.utils.TokenUtil;
import com.fenletia.common.utils.ViewModelUtil;
import com.fenletia.common.utils.ViewUtil;
import com.fenletia.common.utils.XHAnim;
import com.fenletia.common.views.LoadingView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PosterFragment extends ViewPagerFragment implements View.OnClickListener {
    private static final String TAG = "PosterFragment";
    /**
     * Set at the end of getFriendData. The DO_FILL_POSTER_DATA handler checks it so that a second
     * event does not run doFillData again, and getInit exposes it.
     */
    private boolean isInit = false;
    /**
     * Guards the one-time view binding and subscription in onFragmentVisibleChange; later
     * visibility changes do nothing.
     */
    private boolean isViewSetUp = false;

    /**
     * Last block or unblock request sent, null until doBlockUser first runs. Its block value (1
     * block, 0 unblock) picks the branch in blockSuccessCallBack and the block label in the
     * more-menu; a failed request flips it back.
     */
    private REQBlockUserEntity blockUserEntity;

    private Toolbar mToolBar;
    private RelativeLayout mRlShopView;
    private ViewGroup titleContainer;
    private AppBarLayout mAppBarLayout;
    private CircleImageView mAvater;
    private ViewGroup titleCenterLayout;
    private RoundProgressBar progressBar;
    /**
     * Taken from the AppBarLayout's layout params in initListener and null before that, which the
     * signature layout listener checks.
     */
    private AppBarLayoutOverScrollViewBehavior myAppBarLayoutBehavoir;
    private ImageView mMsgIv, tvBack, ivSex;
    private TextView tvNickname, tvBarTitle, tvBrief, tvGetLikeCount, tvFollowCount, tvFansCount, tvUserCode,
            tvCity, tvAge, mTvGoodsNum;
    private LinearLayout ll_like, ll_fans, ll_follow;
    private ImageView ivBanner;
    private FlexboxLayout tvBackBox;
    private XTabLayout mTablayout;
    private TextView blockMsg;
    private NoScrollViewPager mViewPager;
    private PosterFragmentPagerAdapter myFragmentPagerAdapter;

    private Button followBtn, sendMsgBtn, editProfileBtn, addFriendBtn;

    private LoadingView mLoadingView;

    private FrameLayout btnGroupBox;
    private FrameLayout btnGroupBoxSelf;
    private View moreView;
    private View blockView;
    /**
     * One third of btnGroupBoxWidth: the width given to the secondary button, either send message
     * or add friend.
     */
    private int moreBtnWith;
    /**
     * Width of the button row in pixels, computed in initFollowBtnState or initSelfBtnState. It
     * stays 0 until one of them runs, and doFollowAnimation skips its width animation while it is
     * 0.
     */
    private int btnGroupBoxWidth;


    private UserWorkFragment materialFrm;
    private UserWorkFragment favFrm;

    /**
     * Relationship code from the server. The code treats 4 and 5 (and anything above 3 in most
     * checks) as followed, shows "+ 关注" for 1 and "回关" for 3, and leaves the label unchanged for
     * other values.
     */
    private int friendType = 1;
    private boolean isFollowed = false;
    /**
     * State most recently passed to groupChange: 1 expanded, 2 collapsed, 0 in between.
     */
    private int lastState = 1;

    /**
     * Id from the "friendId" argument. onCreateView sets at most one of friendId and posterId, so
     * both orders of the "posterId > 0 ? posterId : friendId" choice used below pick the same id.
     */
    private long friendId = 0;

    /**
     * Id from the "posterId" argument, set only when no friendId argument is present. A positive
     * value selects poster-page behaviour: waiting for DO_FILL_POSTER_DATA, posting
     * homeVideoFollowUpdate, and switching the home pager on back.
     */
    private long posterId = 0;

    /**
     * Profile from the last successful friend-info response; null until then, which most dialog
     * and share code checks for.
     */
    private RESPFriendInfoEntity friendData;

    private FriendViewModel viewModel;
    private UserMaterialViewModel materialViewModel;

    /**
     * Last measured signature height; a change triggers re-initialising the app bar behavior.
     */
    private int tvBriefHeight = 0;

    /**
     * Shop id copied from the profile; while it is empty, a tap on the shop entry does nothing.
     */
    private String mShopId;

    /**
     * True from beginAttentionRequest until the attention result arrives; attentionRequest refuses
     * another tap while it is set.
     */
    private boolean isRequestAttention = false;

    /**
     * Tab fragments, null until initTab. blockSuccessCallBack reads null as "tabs were never built
     * because the user was blocked on load".
     */
    private List<Fragment> fragments;

    /**
     * Base tab titles. The counts observer and blockSuccessCallBack append numbers to them and
     * assume exactly two entries.
     */
    String[] mNames = {"作品", "喜欢"};

    /**
     * In-flight flag shared by the profile request and the block request. doBlockUser returns
     * early while it is set, so blocking is unavailable until the profile answer arrives.
     */
    private boolean isRequestData = false;

    /**
     * The system recreates fragments through this no-argument constructor, so ids travel in the
     * arguments bundle instead of constructor parameters.
     */
    public PosterFragment() {
        // Required empty public constructor
    }


    /**
     * @param userId 作者id
     * @return A new instance of fragment PosterFragment.
     */
    public static PosterFragment newInstance(long userId) {
        // Only the "posterId" key is written here; pages opened for a friend must be given a
        // "friendId" argument by their caller instead.
        Bundle bundle = new Bundle();
        bundle.putLong("posterId", userId);
        PosterFragment fragment = new PosterFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Inflates the layout only while rootView is null and keeps it there, so a later call reuses
     * the same views; it also reads the page's user id from the arguments.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_poster, container, false);
        }

        Bundle bundle = getArguments();
        if (bundle != null) {
            // friendId wins when both keys are present. Values are read through toString and
            // parsed, so a Long 42 or a String "42" both give 42, while a non-numeric value throws
            // NumberFormatException.
            if (bundle.get("friendId") != null) {
                friendId = Long.parseLong(bundle.get("friendId").toString());
            } else if (bundle.get("posterId") != null) {
                posterId = Long.parseLong(bundle.get("posterId").toString());
            }
        }
        Log.i(TAG, "onCreateView: friendId=>" + friendId);

        return rootView;
    }

    /**
     * ViewPagerFragment calls this hook when the page's visibility changes; it drives the one-time
     * setup.
     */
    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        Log.i(TAG, "onFragmentVisibleChange: isVisible=>" + isVisible);
        // findId, initStatus and initSubscribe run once, on the first change to visible.
        if (isVisible && !isViewSetUp) {
            isViewSetUp = true;
            Log.i(TAG, "onFragmentVisibleChange: 初始化");
            findId();
            initStatus();
            initSubscribe();

            // 数据填充
            if (friendId > 0) {
                // A poster page skips this; its data is filled when DO_FILL_POSTER_DATA arrives
                // through the subscription made just above.
                doFillData();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.i(TAG, "onPause: " + new Date());
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.i(TAG, "onDestroyView: " + new Date());
    }

    /**
     * Starts loading the profile. Listeners and observers are registered before any request is
     * sent so the responses have somewhere to go; calling this before findId would fail on unbound
     * views.
     */
    public void doFillData() {

        initListener();

        initViewModel();

        // Marks the profile request as pending before it is sent; the profile observer clears the
        // flag.
        isRequestData = true;
        // Must come before getFriendData, which uses isPosterSelf to choose between the self
        // buttons and a relationship query.
        checkIsSelf(friendId > 0 ? friendId : posterId);

        // 查询用户信息
        getFriendData();
    }

    /**
     * Registers observers on FriendViewModel and UserMaterialViewModel with the fragment as
     * lifecycle owner. The request methods elsewhere only trigger calls; these observers carry the
     * results into the UI.
     */
    protected void initViewModel() {
        viewModel = ViewModelUtil.get(this, FriendViewModel.class);
        viewModel.getFriendInfoData().observe(this, new Observer<FFResponse<RESPFriendInfoEntity>>() {
            @Override
            public void onChanged(FFResponse<RESPFriendInfoEntity> respFriendInfoEntityFFResponse) {
                isRequestData = false;
                // Only code 200 counts as success. Any other code stops the spinner and shows the
                // server message for 3 seconds.
                if (respFriendInfoEntityFFResponse.getCode() == 200) {

                    PosterFragment.this.friendData = respFriendInfoEntityFFResponse.getData();
                    Log.i(TAG, "检测黑名单: " + PosterFragment.this.friendData.isBlock());
                    // A blocked profile shows the block overlay and requests neither counts nor
                    // tabs. Otherwise the overlay is hidden, tab counts are requested and the tabs
                    // are built; the header is filled in both cases.
                    if (PosterFragment.this.friendData.isBlock()) {
                        initBlockSection();
                    } else {
                        PosterFragment.this.blockView.setVisibility(View.GONE);
                        getMaterialNumber();
                        initTab();
                    }

                    initFriendData();
                    stopLoading();
                } else {
                    stopLoading();
                    ToastUtils.show(getContext(), respFriendInfoEntityFFResponse.getMsg(), 3000);
                }
            }
        });

        viewModel.getFriendType().observe(this, new Observer<FFResponse<RESPFriendTypeEntity>>() {
            @Override
            public void onChanged(FFResponse<RESPFriendTypeEntity> respFriendTypeEntityFFResponse) {

                // A success with null data is ignored, leaving the follow buttons as they were.
                if (respFriendTypeEntityFFResponse.getCode() == 200) {
                    if (respFriendTypeEntityFFResponse.getData() != null) {
                        PosterFragment.this.friendType = respFriendTypeEntityFFResponse.getData().getType();
                        Log.i(TAG, "getFriendType: " + respFriendTypeEntityFFResponse.getData().getType());

                        initFriendType();
                    }
                }
            }
        });

        viewModel.getAttentionResult().observe(this, new Observer<FFResponse<RESPAttentionResultEntity>>() {
            @Override
            public void onChanged(FFResponse<RESPAttentionResultEntity> event) {
                // Clears the spinner and the in-flight flag before the code is checked, so a
                // failed request can be retried.
                stopLoading();
                isRequestAttention = false;

                if (event.getCode() == 200) {

                    // The response carries the new relationship type, which replaces friendType
                    // before the events below read it.
                    PosterFragment.this.friendType = event.getData().getType();
                    // Friend pages broadcast the id and type on attentionPoster, and poster pages
                    // broadcast only a followed flag (type above 3) on homeVideoFollowUpdate. Both
                    // then ask the "mine" page to refresh its counts.
                    if (friendId > 0) {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("friendId", friendId);
                        jsonObject.put("friendType", friendType);
                        LiveEventBus.get("attentionPoster").post(jsonObject);
                    } else if (posterId > 0) {
                        // 作品关注更新
                        boolean isFollow = friendType > 3;
                        LiveEventBus.get("homeVideoFollowUpdate").post(isFollow);
                    }
                    //更新"我的"界面
                    LiveEventBus.get("updateMineStaticsCount").post(true);

                    // Types 4 and 5 run the follow animation; every other type runs the unfollow
                    // animation.
                    if (friendType == 4 || friendType == 5) {
                        doFollowAnimation();
                    } else {
                        doCancelFollowAnimation();
                    }
                } else {
                    ToastUtils.show(getContext(), event.getMsg(), 3000);
                }

            }
        });

        viewModel.getBlockUserResult().observe(this, new Observer<FFResponse<RESPBlockUserResultEntity>>() {
            @Override
            public void onChanged(FFResponse<RESPBlockUserResultEntity> event) {
                // Clears the shared in-flight flag that doBlockUser set.
                stopLoading();
                PosterFragment.this.isRequestData = false;

                if (event.getCode() == 200) {
                    blockSuccessCallBack(event.getData().getType());
                } else {
                    // On failure the stored block value is flipped back, so the menu label returns
                    // to its earlier text and the next doBlockUser flips it again to retry the
                    // same action. E.g. a block sent as 1 fails, 0 is stored, the label shows
                    // "拉黑", and the next tap sends 1 again.
                    blockUserEntity = new REQBlockUserEntity(blockUserEntity.getBlock() == 1 ? 0 : 1, posterId > 0 ? posterId : friendId);
                    ToastUtils.show(getContext(), event.getMsg(), 3000);
                }
            }

        });

        materialViewModel = ViewModelUtil.get(this, UserMaterialViewModel.class);

        materialViewModel.getTotalMaterialNumber().observe(this, new Observer<FFResponse<RESPMaterialTotalNumberEntity>>() {
            @Override
            public void onChanged(FFResponse<RESPMaterialTotalNumberEntity> event) {

                if (event.getCode() == 200) {

                    // Counts that arrive before the tabs exist are dropped. With postNum 12 and
                    // likeNum 3 the titles become "作品 12" and "喜欢 3".
                    if (myFragmentPagerAdapter != null) {
                        Log.i(TAG, "getTotalMaterialNumber: " + event.getData().getPostNum());
                        String[] names = new String[mNames.length];
                        names[0] = mNames[0] + " " + event.getData().getPostNum();
                        names[1] = mNames[1] + " " + event.getData().getLikeNum();


                        myFragmentPagerAdapter.updateTitles(names);
                    }
                }
            }
        });
    }

    /**
     * Subscribes to app-wide LiveEventBus channels bound to this fragment's lifecycle. The
     * profile-edit channels act only when the page shows the signed-in user, so edits made
     * elsewhere update this header without a reload.
     */
    protected void initSubscribe() {

        // 监听关注事件更新
        LiveEventBus
                .get("posterVideoFollowUpdate", JSONObject.class)
                .observe(this, new Observer<JSONObject>() {
                    @Override
                    public void onChanged(JSONObject jsonObject) {
                        // Only poster pages react, and only to an event whose posterId equals this
                        // page's id.
                        if (posterId > 0) {
                            Long userId = jsonObject.getLong("posterId");
                            if (posterId == userId) {
                                boolean follow = jsonObject.getBoolean("follow");
                                if (follow) {
                                    doFollowAnimation();
                                } else {
                                    doCancelFollowAnimation();
                                }
                            }
                        }
                    }
                });

        // 监听用户信息名称更新
        LiveEventBus
                .get("UPDATE_USER_PROFILE_NAME", String.class)
                .observe(this, new Observer<String>() {
                    @Override
                    public void onChanged(String name) {
                        if (!isPosterSelf) {
                            return;
                        }
                        tvNickname.setText(name);
                    }
                });

        // 监听用户号更新
        LiveEventBus
                .get("UPDATE_USER_PROFILE_CODE", String.class)
                .observe(this, new Observer<String>() {
                    @Override
                    public void onChanged(String code) {
                        if (!isPosterSelf) {
                            return;
                        }
                        // Uses the same prefix as the header text written in initFriendData.
                        tvUserCode.setText("示例号：" + code);
                    }
                });

        // 监听用户信息性别更新
        LiveEventBus
                .get("UPDATE_USER_PROFILE_SEX", String.class)
                .observe(this, new Observer<String>() {
                    @Override
                    public void onChanged(String sex) {
                        if (!isPosterSelf) {
                            return;
                        }
                        // "不展示" hides the icon, "男" shows the boy icon, and any other value shows
                        // the girl icon.
                        if (sex.equals("不展示")) {
                            ivSex.setVisibility(View.GONE);
                        } else {
                            if (sex.equals("男")) {
                                ivSex.setImageResource(R.mipmap.icon_boy);
                                ivSex.setVisibility(View.VISIBLE);
                            } else {
                                ivSex.setImageResource(R.mipmap.icon_girl);
                                ivSex.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                });

        // 监听用户信息生日更新
        LiveEventBus
                .get("UPDATE_USER_PROFILE_BIRTHDAY", String.class)
                .observe(this, new Observer<String>() {
                    @Override
                    public void onChanged(String birthday) {
                        if (!isPosterSelf) {
                            return;
                        }
                        // Only a positive age updates the label; otherwise the previous text and
                        // visibility stay.
                        int age = MyDateUtils.getAge(birthday);
                        if (age > 0) {
                            tvAge.setText(age + "岁");
                            tvAge.setVisibility(View.VISIBLE);
                        }
                    }
                });

        // 监听用户信息位置更新
        LiveEventBus
                .get("UPDATE_USER_PROFILE_LOCATION", String.class)
                .observe(this, new Observer<String>() {
                    @Override
                    public void onChanged(String location) {
                        if (!isPosterSelf) {
                            return;
                        }
                        tvCity.setText(location);
                        tvCity.setVisibility(View.VISIBLE);
                    }
                });

        //签名更新
        LiveEventBus.get("UPDATE_USER_PROFILE_SIGN", String.class)
                .observe(this, new Observer<String>() {
                    @Override
                    public void onChanged(String s) {
                        if (!isPosterSelf) {
                            return;
                        }
                        tvBrief.setText(s);
                        tvBrief.setVisibility(View.VISIBLE);
                    }
                });

        // 监听用户信息头像更新
        LiveEventBus
                .get("UPDATE_USER_PROFILE_AVATAR", String.class)
                .observe(this, new Observer<String>() {
                    @Override
                    public void onChanged(String avatar) {
                        if (!isPosterSelf) {
                            return;
                        }
                        ImageLoader.with(getContext()).loadBitmapAsync(avatar, mAvater);
                    }
                });

        // 监听用户信息背景图更新
        LiveEventBus
                .get("UPDATE_USER_PROFILE_COVER", String.class)
                .observe(this, new Observer<String>() {
                    @Override
                    public void onChanged(String cover) {
                        if (!isPosterSelf) {
                            return;
                        }
                        ImageLoader.with(getContext()).loadBitmapAsync(cover, ivBanner);
                    }
                });

        // 监听登录成功，刷新用户信息
        LiveEventBus
                .get("loginSuccess", User.class)
                .observe(this, new Observer<User>() {
                    @Override
                    public void onChanged(User user) {
                        Log.i(TAG, "监听登录成功");
                        // After a login, a poster page re-checks whether it shows the signed-in
                        // user. The profile is then reloaded if the ViewModel exists, which means
                        // doFillData has already run.
                        if (posterId > 0) {
                            checkIsSelf(posterId);
                        }
                        if (viewModel != null) {
                            getFriendData();
                        }
                    }
                });

        LiveEventBus.get("DO_FILL_POSTER_DATA", Long.class).observe(this, new Observer<Long>() {
            @Override
            public void onChanged(Long posterId) {
                // The event's payload is ignored and the page's own ids are used. Once
                // getFriendData has set isInit, further events do nothing.
                if (!isInit) {
                    doFillData();
                }
            }
        });

        LiveEventBus.get("clearHomeStatusBarColor", Boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                Log.d(TAG, "clearHomeStatusBarColor: " + pageStatusBarAlpha);
                // Clearing goes through addTranslucentView, which overwrites pageStatusBarAlpha
                // with 0 when the overlay exists, so the saved value is restored for a later
                // setHomeStatusBarColor. E.g. with alpha 180 the overlay is drawn at 0 and the
                // field goes back to 180.
                if(pageStatusBarAlpha > 0) {
                    int savedPageStatusBarAlpha = pageStatusBarAlpha;

                    setTranslucentForImageView(getActivity(), 0);
                    StatusBar.setTransparentStatusBar(getActivity());
                    StatusBar.setAndroidNativeLightStatusBar(getActivity(), false);

                    pageStatusBarAlpha = savedPageStatusBarAlpha;
                }
            }
        });

        LiveEventBus.get("setHomeStatusBarColor", Boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                Log.d(TAG, "setHomeStatusBarColor: " + pageStatusBarAlpha);
                // Reapplies the remembered overlay alpha and switches to dark status-bar icons;
                // nothing happens while the alpha is 0.
                if(pageStatusBarAlpha > 0) {
                    setTranslucentForImageView(getActivity(), pageStatusBarAlpha);
                    StatusBar.setTransparentStatusBar(getActivity());
                    StatusBar.setAndroidNativeLightStatusBar(getActivity(), true);
                }
            }
        });
    }

    /**
     * Requests the profile for whichever id is set. For another user it also queries the
     * relationship type; for the signed-in user it lays out the edit buttons instead. With neither
     * id positive no profile request is sent, yet isInit is still set.
     */
    private void getFriendData() {
        Log.i(TAG, "getFriendData: friendId:" + friendId + ",posterId:" + posterId);
        if (friendId > 0) {
            // 查询好友信息
            startLoading();
            viewModel.friendInfoData(new REQFriendInfoData(friendId));

            Log.i(TAG, "getFriendData :走  friendId");
        } else if (posterId > 0) {
            startLoading();
            viewModel.friendInfoData(new REQFriendInfoData(posterId));

            Log.i(TAG, "getFriendData :走  posterId");
        }

        // Depends on checkIsSelf having run first.
        if (isPosterSelf) {
            // 设置个人的按钮状态
            initSelfBtnState();
        } else {
            // 查询好友类型
            viewModel.friendInfoType(new REQFriendInfoTypeEntity(posterId > 0 ? posterId : friendId));
        }

        isInit = true;
    }

    /**
     * Routes all click listeners registered on this fragment by view id. Sending a message needs
     * friendData to be loaded, and it uses the remark name when that is non-null, else the friend
     * name.
     */
    @Override
    public void onClick(View v) {

        Log.i(TAG, "onClick: " + v.getId());

        if (v.getId() == R.id.followBtn) {
            //关注人
            attentionRequest();
        } else if (v.getId() == R.id.sendMsgBtn) {
            //发送信息
            IMKit.getInstance().startChatActivity(String.valueOf(friendData.getFriendId()), friendData.getFriendRemarkName() != null ? friendData.getFriendRemarkName() : friendData.getFriendName(), false);
        } else if (v.getId() == R.id.tvBackBox) {
            // 返回操作
            if (friendId > 0) {
                // A friend page closes its activity; a poster page instead tells the home
                // ViewPager to show page 0.
                getActivity().finish();
            } else if (posterId > 0) {
                // 通知首页 ViewPager 切换到第 0 页
                LiveEventBus.get("homeViewPagerItemUpdate").post(0);
            }
        } else if (v.getId() == R.id.ll_fans) {
            // 粉丝列表
            long userId = posterId > 0 ? posterId : friendId;
            // Both list routes receive the id under the "posterId" key, whichever argument it came
            // from.
            ARouter.getInstance().build("/poster/fans/list").withLong("posterId", userId).navigation();
        } else if (v.getId() == R.id.ll_follow) {
            // 关注列表
            long userId = posterId > 0 ? posterId : friendId;
            ARouter.getInstance().build("/poster/follow/list").withLong("posterId", userId).navigation();
        } else if (v.getId() == R.id.editProfileBtn) {
            ARouter.getInstance().build("/mine/editinfo").navigation();
        } else if (v.getId() == R.id.addFriendBtn) {
            ARouter.getInstance().build("/mine/findfriend").navigation();
        } else if (v.getId() == R.id.moreView) {
            showMoreGridDialog();
        } else if (v.getId() == R.id.ll_like) {
            // The dialog text is built from what the header views currently show, not from
            // friendData.
            AlertDialogUtil alertDialogUtil = new AlertDialogUtil();
            String name = tvNickname.getText().toString();
            String like = tvGetLikeCount.getText().toString();
            alertDialogUtil.showThumbsUpDialog(getContext(), "\"" + name + "\"" + "共获得", like + "个赞");
        } else if (v.getId() == R.id.shop_view) {
            // The shop screen is opened by class name string. An empty shop id makes the tap do
            // nothing.
            if (!TextUtils.isEmpty(mShopId)) {
                Intent intent = new Intent();
                intent.setClassName(getContext(), "com.fenletia.scoremall.activity.ShopHomeActivity");
                intent.putExtra("shopId", mShopId);
                startActivity(intent);
            }
        }
    }

    /**
     * Binds every view the page uses, once, on the first visible change. The more button gets its
     * listener here, so the menu works before data has loaded.
     */
    private void findId() {
        mToolBar = findId(R.id.toolbar);
        titleContainer = findId(R.id.title_layout);
        mAppBarLayout = findId(R.id.appbar_layout);
        titleCenterLayout = findId(R.id.title_center_layout);
        progressBar = findId(R.id.uc_progressbar);
        mMsgIv = findId(R.id.uc_msg_iv);
        mRlShopView = findId(R.id.shop_view);
        mTvGoodsNum = findId(R.id.tv_goods_num);
        mAvater = findId(R.id.ivAvatar);
        mTablayout = findId(R.id.uc_tablayout);
        mViewPager = findId(R.id.uc_viewpager);
        followBtn = findId(R.id.followBtn);
        sendMsgBtn = findId(R.id.sendMsgBtn);
        editProfileBtn = findId(R.id.editProfileBtn);
        addFriendBtn = findId(R.id.addFriendBtn);
        btnGroupBox = findId(R.id.btnGroupBox);
        btnGroupBoxSelf = findId(R.id.btnGroupBoxSelf);
        tvBack = findId(R.id.tvBack);
        tvNickname = findId(R.id.tvNickname);
        tvUserCode = findId(R.id.tvUserCode);
        tvAge = findId(R.id.tvAge);
        tvCity = findId(R.id.tvCity);
        tvBrief = findId(R.id.tvBrief);
        tvBarTitle = findId(R.id.tvBarTitle);
        tvGetLikeCount = findId(R.id.tvGetLikeCount);
        tvFollowCount = findId(R.id.tvFollowCount);
        tvFansCount = findId(R.id.tvFansCount);
        tvBackBox = findId(R.id.tvBackBox);


        ivBanner = findId(R.id.ivBanner);
        ivSex = findId(R.id.ivSex);

        ll_fans = findId(R.id.ll_fans);
        ll_follow = findId(R.id.ll_follow);
        ll_like = findId(R.id.ll_like);
        mLoadingView = findId(R.id.mLoadingView);
        moreView = findId(R.id.moreView);
        moreView.setOnClickListener(this::onClick);
        blockView = findId(R.id.blockView);
        blockMsg = findId(R.id.blockMsg);

        // A change in the signature's height changes the header's height, so the over-scroll
        // behavior is re-initialised against the new layout. This is skipped until initListener
        // has set the behavior.
        tvBrief.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (mAppBarLayout == null) {
                    return;
                }
                if (myAppBarLayoutBehavoir == null) {
                    return;
                }
                // 签名高度变化时重新初始化 AppBarLayout 的行为
                int height = tvBrief.getHeight();
                if (tvBriefHeight != height) {
                    tvBriefHeight = tvBrief.getHeight();
                    myAppBarLayoutBehavoir.initial(mAppBarLayout);
                }
            }

        });
    }

    /**
     * Links the app bar's collapse offset to the title fade, status-bar overlay and toolbar
     * styling, links the pull-down behavior to the progress ring, and sets the button click
     * listeners.
     */
    private void initListener() {
        /*AppBarLayout 的状态监听*/
        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                // Fraction collapsed: an offset of -150 in a 300-pixel scroll range gives 0.5.
                float percent = (float) Float.valueOf(Math.abs(i)) / (float) Float.valueOf(appBarLayout.getTotalScrollRange());

                if (titleCenterLayout == null || mAvater == null || mMsgIv == null) {
                    return;
                }
                titleCenterLayout.setAlpha(percent);
                // The status-bar overlay grows more opaque as the bar collapses: 0.5 gives alpha
                // 127, and fully collapsed gives 255.
                setTranslucentForImageView(getActivity(), (int) (255 * percent));

                // Exactly 0 is expanded (state 1) and exactly 1 is collapsed (state 2, avatar
                // hidden). Anything in between is the transition (state 0), with the fraction used
                // as the icon alpha.
                if (percent == 0) {
                    groupChange(1f, 1);
                } else if (percent == 1) {//折叠
                    if (mAvater.getVisibility() != View.GONE) {
                        mAvater.setVisibility(View.GONE);
                    }
                    groupChange(1f, 2);
                } else {//过渡
                    if (mAvater.getVisibility() != View.VISIBLE) {
                        mAvater.setVisibility(View.VISIBLE);
                    }
                    groupChange(percent, 0);
                }

            }
        });
        //手势滑动监听
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) mAppBarLayout.getLayoutParams();
        // The layout must attach AppBarLayoutOverScrollViewBehavior to the app bar, or this cast
        // fails.
        myAppBarLayoutBehavoir = (AppBarLayoutOverScrollViewBehavior) params.getBehavior();
        myAppBarLayoutBehavoir.setOnProgressChangeListener(new AppBarLayoutOverScrollViewBehavior.onProgressChangeListener() {
            @Override
            public void onProgressChange(float percent, boolean isTouchUp) {
                // The ring takes degrees, so a pull of 0.25 draws 90 of 360.
                progressBar.setProgress((int) (360 * percent));
                if (percent == 1) {
                    //还未松手的时候
                    if (progressBar.isSpinning) {//正在刷新
                    } else {//下拉操作完成了

                    }
                }
                if (mMsgIv != null) {
                    // The more button hides as soon as a pull starts and reappears only back at 0
                    // while no spin is running.
                    if (percent == 0 && !progressBar.isSpinning) {
                        moreView.setVisibility(View.VISIBLE);
                    } else if (percent > 0) {
                        moreView.setVisibility(View.INVISIBLE);
                    }
                }
            }
        });

        followBtn.setOnClickListener(this::onClick);
        sendMsgBtn.setOnClickListener(this::onClick);
        addFriendBtn.setOnClickListener(this::onClick);
        editProfileBtn.setOnClickListener(this::onClick);
        tvBackBox.setOnClickListener(this::onClick);
        ll_fans.setOnClickListener(this::onClick);
        ll_like.setOnClickListener(this::onClick);
        ll_follow.setOnClickListener(this::onClick);
        mRlShopView.setOnClickListener(this);
    }

    /**
     * Last alpha written to an existing status-bar overlay; the home status-bar events use it to
     * clear and restore the overlay.
     */
    private int pageStatusBarAlpha = 0;

    /**
     * Makes the window draw behind the status bar and tints the bar with a white overlay of the
     * given alpha, from 0 (transparent) to 255 (opaque). Below KitKat nothing is done.
     */
    protected void setTranslucentForImageView(Activity activity, int alpha) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return;
        }
        setTransparentForWindow(activity);
        addTranslucentView(activity, alpha);
    }

    /**
     * From Lollipop the status-bar colour is cleared and content is laid out underneath it; on
     * KitKat the translucent-status window flag is used instead.
     */
    protected void setTransparentForWindow(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            );
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * 添加或更新状态栏上的半透明白色遮罩
     */
    private void addTranslucentView(Activity activity, int alpha) {
        // The overlay is found by id inside the activity's content view, so repeated calls reuse
        // one view instead of stacking new ones. Only the reuse path records the alpha in
        // pageStatusBarAlpha.
        ViewGroup contentView = activity.findViewById(android.R.id.content);
        View fakeTranslucentView = contentView.findViewById(FAKE_TRANSLUCENT_VIEW_ID);
        if (fakeTranslucentView != null) {
            if (fakeTranslucentView.getVisibility() == View.GONE) {
                fakeTranslucentView.setVisibility(View.VISIBLE);
            }
            pageStatusBarAlpha = alpha;
            // Color.argb(127, 255, 255, 255) gives half-transparent white.
            fakeTranslucentView.setBackgroundColor(Color.argb(alpha, 255, 255, 255));
        } else {
            contentView.addView(createTranslucentStatusBarView(activity, alpha));
        }
    }

    private static final int FAKE_TRANSLUCENT_VIEW_ID = R.id.statusbarutil_translucent_view;

    /**
     * Builds a full-width view as tall as the status bar, tinted white at the given alpha and
     * tagged with the overlay id, so that addTranslucentView finds it next time.
     */
    protected View createTranslucentStatusBarView(Activity activity, int alpha) {
        // 绘制一个和状态栏一样高的矩形
        View statusBarView = new View(activity);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                getStatusBarHeight(activity)
        );
        statusBarView.setLayoutParams(params);
        statusBarView.setBackgroundColor(Color.argb(alpha, 255, 255, 255));
        statusBarView.setId(FAKE_TRANSLUCENT_VIEW_ID);
        return statusBarView;
    }

    /**
     * 初始化tab
     */
    private void initTab() {

        // The adapter and its two fragments are created once; later calls only reattach the
        // adapter. The pager and tab views are looked up again if unbound.
        if (myFragmentPagerAdapter == null) {
            fragments = getFragments();
            myFragmentPagerAdapter = new PosterFragmentPagerAdapter(getChildFragmentManager(), fragments, mNames);
        }
        if (mViewPager == null) {
            mViewPager = findId(R.id.uc_viewpager);
        }
        mViewPager.setAdapter(myFragmentPagerAdapter);
        // A limit of 2 keeps both tabs alive while switching between them.
        mViewPager.setOffscreenPageLimit(2);

        if (mTablayout == null) {
            mTablayout = findId(R.id.uc_tablayout);
        }
        mTablayout.setupWithViewPager(mViewPager);
    }

    /**
     * Builds the works tab (type 1) and the likes tab (type 2) for the page's id and passes the
     * current block state; friendData must be non-null here.
     */
    private List<Fragment> getFragments() {
        List<Fragment> fragments = new ArrayList<>();

        materialFrm = new UserWorkFragment(1, friendId > 0 ? friendId : posterId, friendData.isBlock());
        favFrm = new UserWorkFragment(2, friendId > 0 ? friendId : posterId, friendData.isBlock());

        fragments.add(materialFrm);
        fragments.add(favFrm);
        return fragments;
    }

    /**
     * 初始化透明状态栏
     */
    private void initStatus() {
        // Makes the status bar transparent over the banner and pushes the title bar and toolbar
        // down by the bar's height, so they sit below the system icons.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            StatusBarUtil.setTransparentForImageView(getActivity(), null);
            int statusBarHeight = getStatusBarHeight(getActivity());
            CollapsingToolbarLayout.LayoutParams layoutParams = (CollapsingToolbarLayout.LayoutParams) titleContainer.getLayoutParams();
            layoutParams.topMargin = statusBarHeight;
            titleContainer.setLayoutParams(layoutParams);

            CollapsingToolbarLayout.LayoutParams layoutParams1 = (CollapsingToolbarLayout.LayoutParams) mToolBar.getLayoutParams();
            layoutParams1.topMargin = statusBarHeight;
            mToolBar.setLayoutParams(layoutParams1);
        }
    }

    /**
     * 根据滑动的程度，变换对应的布局
     *
     * @param alpha     透明
     * @param currState 当前状态
     */
    public void groupChange(float alpha, int currState) {

        this.lastState = currState;

        mMsgIv.setAlpha(alpha);
        // State 1 (expanded) uses white icons on the round translucent backgrounds. States 2
        // (collapsed) and 0 (transition) use black icons on transparent backgrounds with a light
        // status bar. Tab paging is turned off only in state 0 and back on in the other two.
        switch (currState) {
            case 1: //展开
                tvBackBox.setBackground(getActivity().getDrawable(R.drawable.shape_toolbar_back));
                tvBack.setImageResource(R.mipmap.ic_back);

                moreView.setBackground(getActivity().getDrawable(R.drawable.shape_toolbar_back));
                mMsgIv.setImageResource(R.mipmap.ic_more_menu_white);

                if (mViewPager != null) {
                    mViewPager.setNoScroll(false);
                }

                break;
            case 2://折叠
                tvBackBox.setBackground(getActivity().getDrawable(R.drawable.shape_toolbar_back_alpha0));
                tvBack.setImageResource(R.mipmap.ic_back_black);

                moreView.setBackground(getActivity().getDrawable(R.drawable.shape_toolbar_back_alpha0));
                mMsgIv.setImageResource(R.mipmap.ic_more_menu_black);

                if (mViewPager != null) {
                    mViewPager.setNoScroll(false);
                }

                StatusBar.setTransparentStatusBar(getActivity());
                StatusBar.setAndroidNativeLightStatusBar(getActivity(), true);

                break;
            case 0: //过渡状态
                if (lastState != 0) {
                    mMsgIv.setImageResource(R.drawable.icon_msg_black);
                }

                tvBackBox.setBackground(getActivity().getDrawable(R.drawable.shape_toolbar_back_alpha0));
                tvBack.setImageResource(R.mipmap.ic_back_black);

                moreView.setBackground(getActivity().getDrawable(R.drawable.shape_toolbar_back_alpha0));
                mMsgIv.setImageResource(R.mipmap.ic_more_menu_black);

                StatusBar.setTransparentStatusBar(getActivity());
                StatusBar.setAndroidNativeLightStatusBar(getActivity(), true);

                if (mViewPager != null) {
                    mViewPager.setNoScroll(true);
                }

                break;
        }
    }

    /**
     * 获取statusBar的高度
     *
     * @param context 容器
     * @return .
     */
    private int getStatusBarHeight(Context context) {
        // Looks up the platform's status_bar_height dimension by name. If no such resource
        // existed, the identifier would be 0 and getDimensionPixelSize would throw.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        int height = context.getResources().getDimensionPixelSize(resourceId);

        return height;
    }

    /**
     * Copies the profile into the header. Empty fields hide their views in most cases, but an
     * empty signature or a non-positive age leaves the view as it was.
     */
    private void initFriendData() {
        if (friendData != null) {
            tvBarTitle.setText(friendData.getFriendName());

            tvNickname.setText(friendData.getFriendName());

            mShopId = friendData.getShopId();

            // A shop id of "0" hides the shop entry; any other number shows it with the goods
            // count, e.g. "5件商品".
            if (Integer.parseInt(mShopId) == 0) {
                mRlShopView.setVisibility(View.GONE);
            } else {
                mRlShopView.setVisibility(View.VISIBLE);
                mTvGoodsNum.setText(friendData.getGoodNum() + "件商品");
            }

            tvUserCode.setText("示例号：" + friendData.getFriendUserCode());

            // An empty sex hides the icon; otherwise the same rules as the sex update event apply.
            if (TextUtils.isEmpty(friendData.getFriendSex())) {
                ivSex.setVisibility(View.GONE);
            } else {
                if (friendData.getFriendSex().equals("不展示")) {
                    ivSex.setVisibility(View.GONE);
                } else {
                    if (friendData.getFriendSex().equals("男")) {
                        ivSex.setImageResource(R.mipmap.icon_boy);
                        ivSex.setVisibility(View.VISIBLE);
                    } else {
                        ivSex.setImageResource(R.mipmap.icon_girl);
                        ivSex.setVisibility(View.VISIBLE);
                    }
                }
            }

            if (!TextUtils.isEmpty(friendData.getFriendBirthday())) {
                int age = MyDateUtils.getAge(friendData.getFriendBirthday());
                if (age > 0) {
                    tvAge.setText(age + "岁");
                    tvAge.setVisibility(View.VISIBLE);
                }
            } else {
                tvAge.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(friendData.getFriendCity())) {
                // Shown as "province·city", and only when the city is non-empty.
                tvCity.setText(friendData.getFriendProvince() + "·" + friendData.getFriendCity());
                tvCity.setVisibility(View.VISIBLE);
            } else {
                tvCity.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(friendData.getFriendSign())) {
                tvBrief.setText(friendData.getFriendSign());
                tvBrief.setVisibility(View.VISIBLE);
            }

            // The counts are passed to setText exactly as the profile returns them.
            tvGetLikeCount.setText(friendData.getFavNum());

            tvFollowCount.setText(friendData.getFollowNum());

            tvFansCount.setText(friendData.getFansNum());

            if (friendData.getFriendAvatarUrl() != null) {

                String avatar;
                // Avatar URLs containing "examplecdn" get the medium size suffix appended, and
                // other URLs are used unchanged. The cover below always gets the suffix.
                if (friendData.getFriendAvatarUrl().contains("examplecdn")) {
                    avatar = friendData.getFriendAvatarUrl() + friendData.getSize().getCoverMediumUrl();
                } else {
                    avatar = friendData.getFriendAvatarUrl();
                }
                Log.i(TAG, "头像: " + avatar);
                ImageLoader.with(getActivity()).loadBitmapAsync(avatar, mAvater);
            }

            if (friendData.getFriendCoverUrl() != null) {
                String cover;
                cover = friendData.getFriendCoverUrl() + friendData.getSize().getCoverMediumUrl();

                // The banner cross-fades from the placeholder to the loaded cover.
                DrawableCrossFadeFactory factory =
                        new DrawableCrossFadeFactory.Builder()
                                .setCrossFadeEnabled(true)
                                .build();

                Glide.with(getContext())
                        .load(cover)
                        .transition(DrawableTransitionOptions.with(factory))
                        .apply(new RequestOptions().placeholder(R.mipmap.ic_banner))
                        .into(ivBanner);
            }
        }
    }

    /**
     * Any type above 3 counts as followed. isFollowed is assigned only here, so it reflects the
     * relationship at the last type query, and doFollowAnimation relies on it to know where the
     * message button started.
     */
    private void initFriendType() {
        if (friendType > 3) {
            isFollowed = true;
        } else {
            isFollowed = false;
        }

        initFollowBtnState();

    }

    private void initFollowBtnState() {
        // Lays out the follow row for another user. The row is the screen width minus 30dp on the
        // left and 105dp on the right, and the message button takes a third of it. E.g. 1080 px at
        // density 3 gives a row of 1080-90-315 = 675, a message button of 225 and a gap of 15.
        int screenWidth = ScreenUtils.getWidth(getActivity());
        int marginRightWidth = DensityUtils.dip2px(getActivity(), 105);
        int marginLeftWidth = DensityUtils.dip2px(getActivity(), 30);
        // 5是设计图中每个按钮之间的间距
        int moreBtnMargin = DensityUtils.dip2px(getActivity(), 5);
        btnGroupBox.setVisibility(View.VISIBLE);
        btnGroupBoxSelf.setVisibility(View.GONE);
        btnGroupBoxWidth = (screenWidth - marginLeftWidth) - marginRightWidth;
        moreBtnWith = btnGroupBoxWidth / 3;
        int btnHeight = DensityUtils.dip2px(getActivity(), 40);

        ViewUtil.setViewLayoutParams(btnGroupBox, btnGroupBoxWidth, btnHeight);
        // The message button is first offset by the full row width.
        ViewUtil.setMargins(sendMsgBtn, btnGroupBoxWidth, 0, 0, 0);
        // Followed: the follow button is 675-225-15 = 435 wide and the message button sits visible
        // at 450. Not followed: the follow button spans the whole row and the message button stays
        // at 675.
        if (friendType > 3) {
            int editBtnWidth = btnGroupBoxWidth - moreBtnWith - moreBtnMargin;
            ViewUtil.setViewLayoutParams(followBtn, editBtnWidth, btnHeight);
            followBtn.setBackground(getActivity().getDrawable(R.drawable.button_edit_info));
            followBtn.setText("已关注");
            followBtn.setTextColor(getActivity().getResources().getColor(R.color.color_user_add_friend_btn_text));

            ViewUtil.setViewLayoutParams(sendMsgBtn, moreBtnWith, btnHeight);
            ViewUtil.setMargins(sendMsgBtn, editBtnWidth + moreBtnMargin, 0, 0, 0);

            sendMsgBtn.setVisibility(View.VISIBLE);
            if (posterId > 0) {
                // Poster pages instantly reset any translation left by earlier animations.
                sendMsgBtn.animate().translationX(0).setDuration(0).start();
            }
            Log.i(TAG, "testing followWidth：" + editBtnWidth + "");
            Log.w(TAG, "testing followWidth + moreBtnWidthMarginLeft: " + editBtnWidth + moreBtnMargin);
            Log.w(TAG, "testing btnGroupBoxWidth: " + btnGroupBoxWidth);
            Log.w(TAG, "testing moreBtnWith: " + moreBtnWith);
            Log.w(TAG, "testing editBtnWidth: " + editBtnWidth);
        } else {
            Log.i(TAG, "initFollowBtnState: 初始化关注和回关按钮状态");
            ViewUtil.setViewLayoutParams(sendMsgBtn, moreBtnWith, btnHeight);
            ViewUtil.setViewLayoutParams(followBtn, btnGroupBoxWidth, btnHeight);

            if (friendType == 1) {
                followBtn.setText("+ 关注");
                Log.i(TAG, "initBtnsState: 关注");
            }
            if (friendType == 3) {
                followBtn.setText("回关");
                Log.i(TAG, "initBtnsState: 回关");
            }

            followBtn.setBackground(getActivity().getDrawable(R.drawable.selector_stroke_roundredcir));
            followBtn.setTextColor(getActivity().getResources().getColor(R.color.white));
            sendMsgBtn.setVisibility(View.VISIBLE);
            ViewUtil.setMargins(sendMsgBtn, btnGroupBoxWidth, 0, 0, 0);
        }

        followBtn.setVisibility(View.VISIBLE);
    }

    /**
     * Uses the same geometry as initFollowBtnState for the signed-in user. The follow row is
     * hidden, edit profile takes the row minus a third and the gap, and add friend sits after the
     * gap.
     */
    private void initSelfBtnState() {
        Log.i(TAG, "initSelfBtnState: ");
        int screenWidth = ScreenUtils.getWidth(getActivity());
        int marginRightWidth = DensityUtils.dip2px(getActivity(), 105);
        int marginLeftWidth = DensityUtils.dip2px(getActivity(), 30);

        // 5是设计图中每个按钮之间的间距
        int moreBtnMargin = DensityUtils.dip2px(getActivity(), 5);
        btnGroupBox.setVisibility(View.GONE);
        btnGroupBoxSelf.setVisibility(View.VISIBLE);
        btnGroupBoxWidth = (screenWidth - marginLeftWidth) - marginRightWidth;
        moreBtnWith = btnGroupBoxWidth / 3;
        int btnHeight = DensityUtils.dip2px(getActivity(), 40);

        ViewUtil.setViewLayoutParams(btnGroupBoxSelf, btnGroupBoxWidth, btnHeight);

        int editBtnWidth = btnGroupBoxWidth - moreBtnWith - moreBtnMargin;
        ViewUtil.setViewLayoutParams(editProfileBtn, editBtnWidth, btnHeight);
        editProfileBtn.setBackground(getActivity().getDrawable(R.drawable.button_edit_info));

        editProfileBtn.setTextColor(getActivity().getResources().getColor(R.color.color_user_add_friend_btn_text));

        ViewUtil.setViewLayoutParams(addFriendBtn, moreBtnWith, btnHeight);
        ViewUtil.setMargins(addFriendBtn, editBtnWidth + moreBtnMargin, 0, 0, 0);
    }

    /**
     * Restyles the follow button as followed and shrinks it over 500 ms from the full row to two
     * thirds minus the gap, e.g. 675 to 435.
     */
    private void doFollowAnimation() {
        followBtn.setBackground(getActivity().getDrawable(R.drawable.button_edit_info));
        followBtn.setTextColor(getActivity().getResources().getColor(R.color.color_user_add_friend_btn_text));
        followBtn.setText("已关注");

        // 5是设计图中每个按钮之间的间距
        int moreBtnMargin = DensityUtils.dip2px(getActivity(), 5);

        int endWidth = (btnGroupBoxWidth - (btnGroupBoxWidth / 3)) - moreBtnMargin;
        // Skipped while no row width has been computed.
        if (btnGroupBoxWidth > 0) {
            XHAnim anim = new XHAnim(getActivity());
            anim.setView(followBtn);
            anim.setChangeWidthAnim(btnGroupBoxWidth, endWidth, 500);
            anim.start();
        }
        Log.w(TAG, "doFollowAnimation: btnGroupBoxWidth=>" + btnGroupBoxWidth);
        Log.w(TAG, "doFollowAnimation: endWidth=>" + endWidth);

        sendMsgBtn.setVisibility(View.VISIBLE);
        // If the page loaded as followed, the message button already sits at 450 and only its
        // translation is cleared. If it loaded unfollowed at 675, sliding it left by its width
        // (225) brings it to 450.
        if (isFollowed) {
            sendMsgBtn.animate().translationX(0).setDuration(500).start();
        } else {
            sendMsgBtn.animate().translationX(-sendMsgBtn.getWidth()).setDuration(500).start();
        }
    }

    /**
     * Restyles the follow button as unfollowed and widens it back over 500 ms from two thirds
     * minus the gap to the full row. The label is set only for types 1 and 3.
     */
    private void doCancelFollowAnimation() {
        followBtn.setBackground(getActivity().getDrawable(R.drawable.button_attention));
        followBtn.setTextColor(getActivity().getResources().getColor(R.color.white));
        if (friendType == 1) {
            followBtn.setText("+ 关注");
        } else if (friendType == 3) {
            followBtn.setText("回关");
        }

        // 5是设计图中每个按钮之间的间距
        int moreBtnMargin = DensityUtils.dip2px(getActivity(), 5);
        int endWidth = (btnGroupBoxWidth - (btnGroupBoxWidth / 3)) - moreBtnMargin;
        XHAnim anim = new XHAnim(getActivity());
        anim.setView(followBtn);
        anim.setChangeWidthAnim(endWidth, btnGroupBoxWidth, 500);
        anim.start();

        // With a type above 3, the message button moves right by its width plus 5dp; otherwise its
        // translation becomes the full row width, which moves it right past the row.
        if (friendType > 3) {
            sendMsgBtn.animate().translationX(sendMsgBtn.getWidth() + DensityUtils.dip2px(getActivity(), 5)).setDuration(500).start();
        } else {
            sendMsgBtn.animate().translationX(btnGroupBoxWidth).setDuration(500).start();
        }

    }

    /**
     * Both loading helpers tolerate an unbound loading view.
     */
    private void startLoading() {
        if (mLoadingView != null) {
            mLoadingView.setVisibility(View.VISIBLE);
            mLoadingView.start();
        }
    }

    private void stopLoading() {
        if (mLoadingView != null) {
            mLoadingView.stop();
            mLoadingView.setVisibility(View.GONE);
        }
    }

    //关注请求
    private void attentionRequest() {
        //请求关注
        if (isRequestAttention) {
            // While a follow request is pending, a tap only shows a toast.
            ToastUtils.show(getActivity(), "操作太频繁", 1, 1000);
            return;
        }
        //判断用户登录
        if (!TokenUtil.isLogin(getContext())) {
            // A signed-out user's tap ends here without sending a request.
            return;
        }

        // Types 4 and 5 ask for confirmation before unfollowing; any other type sends a follow
        // (action 1) straight away.
        int curFriendType = friendType;
        if (curFriendType != 4 && curFriendType != 5) {
            beginAttentionRequest(1);
        } else {
            showCancelFollowDialog();
        }
    }

    /**
     * Sends a follow (1) or an unfollow (0) for the page's id. The attention observer clears the
     * flag and the spinner.
     */
    private void beginAttentionRequest(int action) {
        isRequestAttention = true;
        startLoading();

        // 状态 将进行切换
        REQAttentionEntity entity = new REQAttentionEntity(action, posterId > 0 ? posterId : friendId);
        viewModel.attention(entity);
    }

    /**
     * Confirmation sheet with a single item: position 0 sends the unfollow, and every item click
     * dismisses the sheet.
     */
    private void showCancelFollowDialog() {

        QMUIBottomSheet.BottomListSheetBuilder bottomListSheetBuilder = new QMUIBottomSheet.BottomListSheetBuilder(getContext())
                .setTitle("确定不再关注此人？")
                .addItem("不再关注", "attentioned")
                .setAddCancelBtn(true)
                .setGravityCenter(true)
                .setSkinManager(QMUISkinManager.defaultInstance(getContext()));

        bottomListSheetBuilder.setOnSheetItemClickListener(new QMUIBottomSheet.BottomListSheetBuilder.OnSheetItemClickListener() {
            @Override
            public void onClick(QMUIBottomSheet dialog, View itemView, int position, String s) {
                switch (position) {
                    case 0:
                        beginAttentionRequest(0);
                        break;
                }

                dialog.dismiss();
            }
        });
        bottomListSheetBuilder.build().show();
    }

    /**
     * Tells callers whether getFriendData has run.
     */
    public boolean getInit() {
        return isInit;
    }


    /**
     * Whether the page's id equals the signed-in user's id; false until checkIsSelf runs. It
     * selects the edit buttons and gates the profile-edit events.
     */
    private boolean isPosterSelf;

    /**
     * A signed-out user (null) never counts as self. The parameter shadows the field of the same
     * name.
     */
    private void checkIsSelf(long posterId) {
        User user = TokenUtil.getUserInfo(getActivity());

        if (user != null && posterId == user.getId()) {
            isPosterSelf = true;
        } else {
            isPosterSelf = false;
        }
    }

    /**
     * Does nothing until initViewModel has run; the results arrive in the counts observer.
     */
    protected void getMaterialNumber() {
        if (null != materialViewModel) {
            REQMaterialTotalNumberEntity reqMaterialTotalNumberEntity = new REQMaterialTotalNumberEntity(posterId > 0 ? posterId : friendId);
            materialViewModel.loadMaterialTotalNumber(reqMaterialTotalNumberEntity);
        }
    }

    /**
     * Shows the block overlay with the server's message. Tabs are not built on this path;
     * blockSuccessCallBack builds them when the block is lifted.
     */
    protected void initBlockSection() {
        blockView.setVisibility(View.VISIBLE);
        blockMsg.setText(friendData.getMsg());
        Log.i(TAG, "initBlockSection: fragments:" + fragments + ",mTablayout:" + mTablayout + ",mViewPager:" + mViewPager);

    }

    /**
     * Picks one of six sheets: another user's page while signed in, the user's own page, or signed
     * out, each with or without share items as ShareConfig decides.
     */
    protected void showMoreGridDialog() {
        // 检查是否是自己的主页
        User user = TokenUtil.getUserInfo(getContext());
        if (null != user) {
            // The page's user id is compared here: posterId, or friendId on the friend path.
            if ((posterId > 0 ? posterId : friendId) != user.getId()) {

                if (ShareConfig.getInstance().isPoster()) {
                    shareDialogForLogin();
                } else {
                    shareDialogForLoginWithoutShare();
                }
            } else {
                if (ShareConfig.getInstance().isPoster()) {
                    shareDialogForSelf();
                } else {
                    shareDialogForSelfWithoutShare();
                }
            }
        } else {
            if (ShareConfig.getInstance().isPoster()) {
                shareDialogForNotLogin();
            } else {
                shareDialogForNotLoginWithoutShare();
            }
        }
    }

    /**
     * Own page: the title is the profile name (null if not loaded), and positions 0 and 1 share to
     * WeChat chat and moments.
     */
    protected void shareDialogForSelf() {
        String friendName = friendData != null ? friendData.getFriendName() : null;

        QMUIBottomSheet.BottomListSheetBuilder bottomListSheetBuilder = new QMUIBottomSheet.BottomListSheetBuilder(getContext())
                .setTitle(friendName)
                .addItem("分享微信", "shareWx")
                .addItem("分享朋友圈", "shareCircle")
                .setAddCancelBtn(true)
                .setGravityCenter(true)
                .setSkinManager(QMUISkinManager.defaultInstance(getContext()));

        bottomListSheetBuilder.setOnSheetItemClickListener(new QMUIBottomSheet.BottomListSheetBuilder.OnSheetItemClickListener() {
            @Override
            public void onClick(QMUIBottomSheet dialog, View itemView, int position, String s) {
                switch (position) {
                    case 0:
                        sharePlatform(ShareUtil.ShareMedia.WEIXIN);
                        break;
                    case 1:
                        sharePlatform(ShareUtil.ShareMedia.WEIXIN_CIRCLE);
                        break;
                }
                dialog.dismiss();
            }
        });
        bottomListSheetBuilder.build().show();
    }

    /**
     * Own page without sharing: a single placeholder item that only closes the sheet.
     */
    protected void shareDialogForSelfWithoutShare() {
        String friendName = friendData != null ? friendData.getFriendName() : null;

        QMUIBottomSheet.BottomListSheetBuilder bottomListSheetBuilder = new QMUIBottomSheet.BottomListSheetBuilder(getContext())
                .setTitle(friendName)
                .addItem("暂无内容", "shareWx")
                .setAddCancelBtn(true)
                .setGravityCenter(true)
                .setSkinManager(QMUISkinManager.defaultInstance(getContext()));

        bottomListSheetBuilder.setOnSheetItemClickListener(new QMUIBottomSheet.BottomListSheetBuilder.OnSheetItemClickListener() {
            @Override
            public void onClick(QMUIBottomSheet dialog, View itemView, int position, String s) {
                dialog.dismiss();
            }
        });
        bottomListSheetBuilder.build().show();
    }

    /**
     * Once a block request has been sent, its value picks the label: 1 shows "取消拉黑", anything else
     * "拉黑". Before that the profile's block flag decides, and with no profile the label is "拉黑".
     * The title is set only on the profile path.
     */
    protected void shareDialogForLogin() {
        String blockLabel = "取消拉黑";
        String title = null;
        if (null != blockUserEntity) {
            if (blockUserEntity.getBlock() != 1) {
                blockLabel = "拉黑";
            }
        } else {
            if (friendData != null) {

                if (!friendData.isBlock()) {
                    blockLabel = "拉黑";
                }

                title = friendData.getFriendName();
            } else {
                blockLabel = "拉黑";
            }
        }

        QMUIBottomSheet.BottomListSheetBuilder bottomListSheetBuilder = new QMUIBottomSheet.BottomListSheetBuilder(getContext())
                .setTitle(title)
                .addItem("分享微信", "shareWx")
                .addItem("分享朋友圈", "shareCircle")
                .addItem("投诉举报", "report")
                .addItem(blockLabel, "blockUser")
                .setAddCancelBtn(true)
                .setGravityCenter(true)
                .setSkinManager(QMUISkinManager.defaultInstance(getContext()));

        bottomListSheetBuilder.setOnSheetItemClickListener(new QMUIBottomSheet.BottomListSheetBuilder.OnSheetItemClickListener() {
            @Override
            public void onClick(QMUIBottomSheet dialog, View itemView, int position, String s) {
                // Positions follow the item order: 0 and 1 share, 2 reports, and 3 blocks or
                // unblocks.
                switch (position) {
                    case 0:
                        sharePlatform(ShareUtil.ShareMedia.WEIXIN);
                        break;
                    case 1:
                        sharePlatform(ShareUtil.ShareMedia.WEIXIN_CIRCLE);
                        break;
                    case 2:
                        // Reports use behavior type 3 with the user's id as the material id.
                        REQReportSubmitEntity reportSubmitEntity = new REQReportSubmitEntity();
                        reportSubmitEntity.setBehaviorType(3);
                        reportSubmitEntity.setMaterialId(posterId > 0 ? posterId : friendId);
                        ARouter.getInstance().build("/report/type").withString("data", new Gson().toJson(reportSubmitEntity)).navigation();

                        break;
                    case 3:
                        doBlockUser();
                        break;
                }

                dialog.dismiss();
            }
        });
        bottomListSheetBuilder.build().show();
    }

    /**
     * Applies the same label rules as shareDialogForLogin but has no share items, so report is
     * position 0 and block is position 1.
     */
    protected void shareDialogForLoginWithoutShare() {
        String blockLabel = "取消拉黑";
        String title = null;
        if (null != blockUserEntity) {
            if (blockUserEntity.getBlock() != 1) {
                blockLabel = "拉黑";
            }
        } else {
            if (friendData != null) {

                if (!friendData.isBlock()) {
                    blockLabel = "拉黑";
                }

                title = friendData.getFriendName();
            } else {
                blockLabel = "拉黑";
            }
        }

        QMUIBottomSheet.BottomListSheetBuilder bottomListSheetBuilder = new QMUIBottomSheet.BottomListSheetBuilder(getContext())
                .setTitle(title)

                .addItem("投诉举报", "report")
                .addItem(blockLabel, "blockUser")
                .setAddCancelBtn(true)
                .setGravityCenter(true)
                .setSkinManager(QMUISkinManager.defaultInstance(getContext()));

        bottomListSheetBuilder.setOnSheetItemClickListener(new QMUIBottomSheet.BottomListSheetBuilder.OnSheetItemClickListener() {
            @Override
            public void onClick(QMUIBottomSheet dialog, View itemView, int position, String s) {
                switch (position) {
                    case 0:

                        REQReportSubmitEntity reportSubmitEntity = new REQReportSubmitEntity();
                        reportSubmitEntity.setBehaviorType(3);
                        reportSubmitEntity.setMaterialId(posterId > 0 ? posterId : friendId);
                        ARouter.getInstance().build("/report/type").withString("data", new Gson().toJson(reportSubmitEntity)).navigation();

                        break;
                    case 1:
                        doBlockUser();
                        break;
                }

                dialog.dismiss();
            }
        });
        bottomListSheetBuilder.build().show();
    }

    /**
     * Signed-out sheet: four share targets, then report at position 4; there is no block item.
     */
    protected void shareDialogForNotLogin() {
        QMUIBottomSheet.BottomListSheetBuilder bottomListSheetBuilder = new QMUIBottomSheet.BottomListSheetBuilder(getContext())
                .setTitle(null)
                .addItem("分享微信", "shareWx")
                .addItem("分享朋友圈", "shareCircle")
                .addItem("QQ", "shareQQ")
                .addItem("微博", "shareSINA")
                .addItem("投诉举报", "report")
                .setAddCancelBtn(true)
                .setGravityCenter(true)
                .setSkinManager(QMUISkinManager.defaultInstance(getContext()));

        bottomListSheetBuilder.setOnSheetItemClickListener(new QMUIBottomSheet.BottomListSheetBuilder.OnSheetItemClickListener() {
            @Override
            public void onClick(QMUIBottomSheet dialog, View itemView, int position, String s) {
                switch (position) {
                    case 0:
                        sharePlatform(ShareUtil.ShareMedia.WEIXIN);
                        break;
                    case 1:
                        sharePlatform(ShareUtil.ShareMedia.WEIXIN_CIRCLE);
                        break;
                    case 2:
                        sharePlatform(ShareUtil.ShareMedia.QQ);
                        break;
                    case 3:
                        sharePlatform(ShareUtil.ShareMedia.SINA);
                        break;
                    case 4:
                        REQReportSubmitEntity reportSubmitEntity = new REQReportSubmitEntity();
                        reportSubmitEntity.setBehaviorType(3);
                        reportSubmitEntity.setMaterialId(posterId > 0 ? posterId : friendId);
                        ARouter.getInstance().build("/report/type").withString("data", new Gson().toJson(reportSubmitEntity)).navigation();
                        break;
                }

                dialog.dismiss();
            }
        });
        bottomListSheetBuilder.build().show();
    }

    /**
     * Signed-out sheet without sharing offers report only.
     */
    protected void shareDialogForNotLoginWithoutShare() {
        QMUIBottomSheet.BottomListSheetBuilder bottomListSheetBuilder = new QMUIBottomSheet.BottomListSheetBuilder(getContext())
                .setTitle(null)
                .addItem("投诉举报", "report")
                .setAddCancelBtn(true)
                .setGravityCenter(true)
                .setSkinManager(QMUISkinManager.defaultInstance(getContext()));

        bottomListSheetBuilder.setOnSheetItemClickListener(new QMUIBottomSheet.BottomListSheetBuilder.OnSheetItemClickListener() {
            @Override
            public void onClick(QMUIBottomSheet dialog, View itemView, int position, String s) {
                switch (position) {
                    case 0:
                        REQReportSubmitEntity reportSubmitEntity = new REQReportSubmitEntity();
                        reportSubmitEntity.setBehaviorType(3);
                        reportSubmitEntity.setMaterialId(posterId > 0 ? posterId : friendId);
                        ARouter.getInstance().build("/report/type").withString("data", new Gson().toJson(reportSubmitEntity)).navigation();
                        break;
                }

                dialog.dismiss();
            }
        });
        bottomListSheetBuilder.build().show();
    }

    /**
     * 拉黑接口
     */
    protected void doBlockUser() {

        // Also refused while the profile request is pending, because both requests share
        // isRequestData.
        if (isRequestData) {
            return;
        }

        if (null == viewModel) {
            return;
        }

        isRequestData = true;
        startLoading();

        // The first request inverts the profile's block flag: blocked gives 0, anything else 1.
        // Later requests invert the previous request's value, so repeated taps alternate.
        if (null == blockUserEntity) {
            blockUserEntity = new REQBlockUserEntity(friendData != null && friendData.isBlock() ? 0 : 1, posterId > 0 ? posterId : friendId);
        } else {
            int blockValue = blockUserEntity.getBlock();
            blockValue = blockValue == 1 ? 0 : 1;

            blockUserEntity = null;

            blockUserEntity = new REQBlockUserEntity(blockValue, posterId > 0 ? posterId : friendId);
        }

        viewModel.doBlockUser(blockUserEntity);
    }

    /**
     * 拉黑请求返回
     *
     * @param friendType 关注类型
     */
    protected void blockSuccessCallBack(int friendType) {
        // friendType comes from the block response; the follow animations and the event below read
        // it.
        this.friendType = friendType;

        // Unblocked: the overlay is hidden and counts are requested. If tabs were never built, the
        // profile is marked unblocked first so getFragments passes false; otherwise the pager is
        // shown and the works tab reloads, while the likes tab only has its state changed.
        if (blockUserEntity.getBlock() == 0) {

            // 取消黑名单
            blockView.setVisibility(View.GONE);
            getMaterialNumber();
            if (fragments == null) {
                Log.i(TAG, "取消拉黑: initTab");
                if (friendData != null) {
                    friendData.setBlock(false);
                }
                initTab();
            } else {
                mViewPager.setVisibility(View.VISIBLE);
                mTablayout.setVisibility(View.VISIBLE);

                materialFrm.setBlockState(false);
                materialFrm.onLoadData();

                favFrm.setBlockState(false);

            }
        }

        // Blocked: the profile is marked blocked. If tabs exist, their titles drop to "作品 0" and
        // "喜欢 0", both tabs clear their data, and the follow button reverts.
        if (blockUserEntity.getBlock() == 1) {


            // 拉黑
            if (friendData != null) {
                friendData.setBlock(true);
            }

            if (fragments != null && fragments.size() > 0) {
                String[] names = new String[mNames.length];
                names[0] = mNames[0] + " " + "0";
                names[1] = mNames[1] + " " + "0";


                myFragmentPagerAdapter.updateTitles(names);
                materialFrm.setBlockState(true);
                materialFrm.blockData();
                favFrm.setBlockState(true);
                favFrm.blockData();
                doCancelFollowAnimation();
            }
        }

        // Poster pages broadcast the followed state (type above 3) after either action.
        if (posterId > 0) {
            boolean isFollow = friendType > 3;
            LiveEventBus.get("homeVideoFollowUpdate").post(isFollow);
        }
    }

    /**
     * 分享操作
     *
     * @param media 平台
     */
    protected void sharePlatform(ShareUtil.ShareMedia media) {
        // Shares only when the profile is loaded, and the sharer's id is empty when signed out.
        // The avatar gets the medium size suffix, and a null signature is replaced by a default
        // description.
        if (friendData != null) {
            String sharePath = friendData.getSharePath();
            String shareTitle = friendData.getFriendName();
            User user = TokenUtil.getUserInfo(getContext());
            String mUserId = "";
            if (null != user) {
                mUserId = String.valueOf(user.getId());
            }
            String avatarUrl = friendData.getFriendAvatarUrl() + friendData.getSize().getAvatarMediumUrl();

            String desc = friendData.getFriendSign() != null ? friendData.getFriendSign() : "这个家伙很懒，什么都木留下！";

            // Only platform codes 1 and 2 lead to a share; any other code does nothing here.
            switch (media.getPlatform()) {
                case 1:
                    ShareUtil.shareH5Url(ShareUtil.ShareMedia.WEIXIN, mUserId, sharePath, shareTitle, avatarUrl, desc);
                    break;

                case 2:
                    ShareUtil.shareH5Url(ShareUtil.ShareMedia.WEIXIN_CIRCLE, mUserId, sharePath, shareTitle, avatarUrl, desc);
                    break;
            }
        }
    }

}
