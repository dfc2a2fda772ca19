/*
 * Builds the signed-in user's profile screen: a collapsing header with cover, avatar, personal
 * details and like, follow and fan counters, a tabbed pager, and a side drawer of account actions.
 * Profile fields are first read from the locally stored user, and later edits arrive as bus
 * events, each keyed by one field, that patch just that view. Counters come from
 * UserMaterialViewModel: onResume asks it to fetch, and the LiveData observer registered in
 * subscribe writes the result. Taps open other screens by route path through ARouter, and most
 * edit routes first check that the user is logged in.
 */
package com.bytedance.personal.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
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
import com.bytedance.personal.R;
import com.bytedance.personal.adapter.PersonalPagerAdapter;
import com.bytedance.personal.adapter.SliderAdapter;
import com.bytedance.personal.entites.SliderItemBean;
import com.bytedance.personal.entites.resp.RESPMaterialStaticsEntity;
import com.bytedance.personal.view.IconFontTextView;
import com.bytedance.personal.viewmodel.UserMaterialViewModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.hfy.imageloader.ImageLoader;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.qmuiteam.qmui.skin.QMUISkinManager;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;
import com.fenletia.common.entity.User;
import com.fenletia.common.fragment.MyBaseFragment;
import com.fenletia.common.http.FFResponse;
import com.fenletia.common.utils.TokenUtil;
import com.fenletia.common.utils.ViewModelUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Profile tab fragment whose setup runs through the base-class hooks: getContentViewId supplies
 * the layout, initViewModel creates the view model, initAllMembersView binds views and loads data,
 * and initListener attaches click handlers to the views already bound.
 */
public class MineFragment extends MyBaseFragment {

    private static final String TAG = "MineFragment";
    private Toolbar toolbar;
    private ImageView iv_bg;
    private QMUIRadiusImageView iv_head;
    private TextView tv_nickname;
    private TextView tv_user_id;
    private TextView tv_sex;
    private TextView tv_age;
    private TextView tv_city;
    private TextView tv_getlike_count;
    private TextView tv_focus_count;
    private TextView tv_fans_count;
    private TextView tv_find_friend;
    private LinearLayout ll_fav_box;
    private LinearLayout ll_focus_box;
    private LinearLayout ll_fans_box;
    private TextView tv_edit_info;
    private FlexboxLayout fl_edit_name;
    private TextView tv_edit_brief;
    private IconFontTextView mMenuView;
    private TextView tvTitle;
    private ImageView ivReturn;
    AppBarLayout appBarLayout;
    private SliderAdapter mSliderAdapter;
    private RecyclerView rv_slider_list;
    private DrawerLayout mDrawerLayout;
    private View v_slider_header;
    /**
     * Tab labels handed to PersonalPagerAdapter and shown by the XTabLayout; the array length also
     * bounds the setup loop in initAllMembersView.
     */
    private String[] titles = {"作品 144", "喜欢", "私密"};
    /**
     * Last page chosen in the ViewPager, starting at 0. It is a fragment field, so if the view is
     * rebuilt while this instance lives, initAllMembersView reopens the pager on the same tab.
     */
    private int mSelectedPosition;
    private View qrCodeView;

    @Override
    public int getContentViewId() {
        return R.layout.fragment_user;
    }

    /**
     * Finds every view in the root layout, wires the pager, tabs and drawer, fills the header from
     * stored user data, then registers observers. subscribe dereferences materialViewModel, so
     * initViewModel must have run before this method reaches its last line.
     */
    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {

        Log.e(TAG, "个人中心: 初始化");

        tv_nickname = getRootView().findViewById(R.id.tv_nickname);
        tv_user_id = getRootView().findViewById(R.id.tv_user_id);
        tv_sex = getRootView().findViewById(R.id.tv_sex);
        tv_age = getRootView().findViewById(R.id.tv_age);
        tv_city = getRootView().findViewById(R.id.tv_city);

        iv_head = getRootView().findViewById(R.id.iv_head);
        iv_bg = getRootView().findViewById(R.id.iv_bg);

        tv_getlike_count = getRootView().findViewById(R.id.tv_getlike_count);
        tv_focus_count = getRootView().findViewById(R.id.tv_focus_count);
        tv_fans_count = getRootView().findViewById(R.id.tv_fans_count);

        ll_fav_box = getRootView().findViewById(R.id.ll_fav_box);
        ll_fav_box.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        ll_focus_box = getRootView().findViewById(R.id.ll_focus_box);
        ll_focus_box.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The user is read on each tap rather than cached, so a logout after setup is
                // honoured; with no stored user the tap does nothing, otherwise the user's numeric
                // id goes to the list screen as posterId.
                User userInfo = TokenUtil.getUserInfo(getContext());
                if (userInfo != null) {
                    ARouter.getInstance().build("/poster/follow/list").withLong("posterId", userInfo.getId()).navigation();
                }
            }
        });
        ll_fans_box = getRootView().findViewById(R.id.ll_fans_box);
        ll_fans_box.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                User userInfo = TokenUtil.getUserInfo(getContext());
                if (userInfo != null) {
                    ARouter.getInstance().build("/poster/fans/list").withLong("posterId", userInfo.getId()).navigation();
                }
            }
        });

        tv_edit_info = getRootView().findViewById(R.id.tv_edit_info);
        fl_edit_name = getRootView().findViewById(R.id.fl_edit_name);
        tv_edit_brief = getRootView().findViewById(R.id.tv_edit_brief);
        tv_find_friend = getRootView().findViewById(R.id.tv_find_friend);
        qrCodeView = getRootView().findViewById(R.id.qrCodeView);
        setFMView = getRootView().findViewById(R.id.setFMView);
        // Opens the cropping route with typeId 2, the same value the profile banner sends below.
        setFMView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance()
                        .build("/mine/crop/avatar")
                        .withInt("typeId", 2)
                        .navigation();
            }
        });

        mMenuView = getRootView().findViewById(R.id.iv_more);
        appBarLayout = getRootView().findViewById(R.id.appBarLayout);
        tvTitle = getRootView().findViewById(R.id.tv_title);
        ivReturn = getRootView().findViewById(R.id.iv_return);

        toolbar = getRootView().findViewById(R.id.toolbar);
        // Pads the toolbar down by the status bar height so its content sits under the status bar,
        // and clears the default content insets so items reach both edges.
        int statusBarHeight = ScreenUtils.getStatusBarHeight(getRootContent());
        toolbar.setPadding(0, statusBarHeight, 0, 0);
        toolbar.setContentInsetsAbsolute(0, 0);

        // Must run after toolbar, tvTitle, mMenuView and ivReturn are bound, because the offset
        // listener uses all four on every scroll.
        setAppbarLayoutPercent();
        ArrayList<Fragment> fragments = new ArrayList<Fragment>();
        // no page fragments are added yet
        for (int i = 0; i < titles.length; i++) {
        }

        PersonalPagerAdapter mAdapter = new PersonalPagerAdapter(getChildFragmentManager(), titles, fragments);
        ViewPager viewPager = getRootView().findViewById(R.id.view_pager);
        viewPager.setAdapter(mAdapter);
        // A limit of 3 keeps up to three pages on each side of the current one alive, which covers
        // every tab for the three titles.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setCurrentItem(mSelectedPosition);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                Log.e(TAG, "onPageScrolled: " + position);
            }

            @Override
            public void onPageSelected(int position) {
                Log.e(TAG, "onPageSelected: " + position);
                // Only selection is kept; the scroll callbacks just log.
                mSelectedPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                Log.e(TAG, "onPageScrollStateChanged: " + state);
            }
        });

        XTabLayout tabLayout = getRootView().findViewById(R.id.tab_layout);
        tabLayout.setupWithViewPager(viewPager);

        mDrawerLayout = getRootView().findViewById(R.id.mDrawerLayout);
        v_slider_header = getRootView().findViewById(R.id.v_slider_header);
        // Sizes the drawer's header spacer to a fixed 200dp width and a height equal to the status
        // bar, so the first drawer row starts below the status bar.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DensityUtils.dip2px(getContext(), 200), ScreenUtils.getStatusBarHeight(getContext()));
        v_slider_header.setLayoutParams(layoutParams);

        // The drawer list is built once from fillSliderListData; its row order is what the
        // position switch in initListener relies on.
        mSliderAdapter = new SliderAdapter(R.layout.adapter_slider_item, fillSliderListData());
        rv_slider_list = getRootView().findViewById(R.id.rv_slider_list);
        rv_slider_list.setLayoutManager(new LinearLayoutManager(getContext()));
        rv_slider_list.setAdapter(mSliderAdapter);

        // initData fills views from the stored user, then subscribe registers live updates, so a
        // later event overwrites the stored value and not the reverse.
        initData();
        subscribe();
    }

    /**
     * Gets the UserMaterialViewModel scoped to this fragment; subscribe and getStaticsCount both
     * read the field set here.
     */
    @Override
    protected void initViewModel() {
        materialViewModel = ViewModelUtil.get(this, UserMaterialViewModel.class);
    }

    /**
     * Counters are refetched each time the fragment resumes, so numbers changed on other screens
     * show up on return; the answer arrives through the observer set up in subscribe.
     */
    @Override
    public void onResume() {
        super.onResume();

        getStaticsCount();
    }

    /**
     * Each listener is attached only if its view was found. The banner and avatar lookups at the
     * end have no such check and expect both ids in the layout.
     */
    @Override
    protected void initListener() {

        if (mMenuView != null) {
            mMenuView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.e(TAG, "onClick: " + v);
                    showMoreMenuSheetGrid();
                }
            });
        }
        if (ivReturn != null) {
            ivReturn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showSliderMenu();
                }
            });
        }

        if (tv_edit_info != null) {
            tv_edit_info.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without a login the tap is silently ignored; the same check guards the name,
                    // brief and find-friend taps.
                    if (TokenUtil.isLogin(context))
                        ARouter.getInstance().build("/mine/editinfo").navigation();
                }
            });
        }

        if (fl_edit_name != null) {
            fl_edit_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (TokenUtil.isLogin(context))
                        ARouter.getInstance().build("/mine/edit/name").navigation();
                }
            });
        }

        if (tv_edit_brief != null) {
            tv_edit_brief.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (TokenUtil.isLogin(context))
                        ARouter.getInstance().build("/mine/edit/brief").navigation();
                }
            });
        }
        if (mSliderAdapter != null) {
            mSliderAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {

                    //'扫一扫', '我的草稿', '实名认证', '客服中心', '设置', '退出登录'

                    switch (position) {
                        // Positions follow the list from fillSliderListData; positions 2 and 3
                        // match no case, so those rows do nothing when tapped.
                        case 0:
                            ARouter.getInstance().build("/mine/scan/code").navigation();
                            break;
                        case 1:
                            ARouter.getInstance().build("/caogao/index").navigation();
                            break;
                        case 4:
                            //我的设置
                            ARouter.getInstance().build("/mine/setting").navigation();
                            break;
                        // Stored user data is cleared before the loginOut event is posted, so any
                        // observer that reads TokenUtil while handling the event sees no user.
                        case 5:
                            //退出登录
                            TokenUtil.clearUserInfo(getRootContent());
                            LiveEventBus.get("loginOut").post(true);
                            break;
                    }

                }
            });
        }
        if (tv_find_friend != null) {
            tv_find_friend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (TokenUtil.isLogin(context))
                        ARouter.getInstance().build("/mine/findfriend").navigation();
                }
            });
        }
        if (qrCodeView != null) {
            qrCodeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ARouter.getInstance().build("/mine/scan/code").navigation();
                }
            });
        }
        // Banner and avatar taps share one cropping route and differ only in typeId: 2 for the
        // banner, 1 for the avatar.
        this.getRootView().findViewById(R.id.profileBannerView).setOnClickListener(v ->
                ARouter.getInstance()
                        .build("/mine/crop/avatar")
                        .withInt("typeId", 2)
                        .navigation()
        );

        this.getRootView().findViewById(R.id.avatarImageView).setOnClickListener(v ->
                ARouter.getInstance()
                        .build("/mine/crop/avatar")
                        .withInt("typeId", 1)
                        .navigation()
        );
    }

    /**
     * Switches the toolbar between a transparent look and a themed look as the app bar collapses,
     * and fades in the title near full collapse.
     */
    private void setAppbarLayoutPercent() {
        if (appBarLayout != null) {
            appBarLayout.addOnOffsetChangedListener(new AppBarLayout.BaseOnOffsetChangedListener() {
                @Override
                public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {

                    // Fraction of the collapse: 0 when fully open, 1 when fully collapsed. For
                    // example, an offset of -240 with a total range of 300 gives 0.8. If the range
                    // is 0 at offset 0, the result is NaN and the comparison below falls to the
                    // else branch.
                    float percent = Math.abs(verticalOffset * 1.0f) / appBarLayout.getTotalScrollRange();
                    // Above 30 percent collapsed, the toolbar and both icon buttons take the theme
                    // background and the title becomes visible.
                    if (percent > 0.3) {
                        tvTitle.setVisibility(View.VISIBLE);
                        // Alpha is 1 - (1 - p) * 5, so it stays at or below 0 until p reaches 0.8,
                        // then rises to 0.5 at 0.9 and 1 at full collapse. The title therefore
                        // shows only in the last fifth of the collapse.
                        tvTitle.setAlpha(1 - (1 - percent) * 5);
                        toolbar.setBackground(getRootContent().getDrawable(R.drawable.shape_toolbar_theme));
                        mMenuView.setBackground(getRootContent().getDrawable(R.drawable.shape_toolbar_theme));
                        ivReturn.setBackground(getRootContent().getDrawable(R.drawable.shape_toolbar_theme));
                    } else {
                        // Below the threshold the title is hidden and the icons get round
                        // half-white backgrounds so they stay visible over the cover image.
                        tvTitle.setVisibility(View.GONE);
                        toolbar.setBackground(getRootContent().getDrawable(R.drawable.shape_toolbar_theme_tr));
                        mMenuView.setBackground(getRootContent().getDrawable(R.drawable.shape_circle_halfwhite));
                        ivReturn.setBackground(getRootContent().getDrawable(R.drawable.shape_circle_halfwhite));
                    }
                }

            });
        }
    }


    /**
     * Opens the drawer from the start edge, the side that follows layout direction.
     */
    private void showSliderMenu() {
        mDrawerLayout.openDrawer(Gravity.START);
    }

    /**
     * The order here defines the click positions handled in initListener: 0 scan, 1 drafts, 4
     * settings, 5 log out.
     */
    private List<SliderItemBean> fillSliderListData() {

        List<SliderItemBean> list = new ArrayList<>();
        list.add(new SliderItemBean(1, R.mipmap.ic_saoyisao, "扫一扫"));
        list.add(new SliderItemBean(1, R.mipmap.ic_caogao, "我的草稿"));
        list.add(new SliderItemBean(1, R.mipmap.ic_shiming, "实名认证"));
        list.add(new SliderItemBean(1, R.mipmap.ic_kefu, "客服中心"));
        list.add(new SliderItemBean(1, R.mipmap.ic_shezhi, "设置"));
        list.add(new SliderItemBean(1, R.mipmap.ic_tuichu, "退出登录"));
        return list;
    }

    /**
     * Shows a centred bottom list sheet with four tagged items and a cancel button, styled through
     * QMUI's default skin manager; the item click callback does nothing.
     */
    public void showMoreMenuSheetGrid() {

        new QMUIBottomSheet.BottomListSheetBuilder(getContext())
                .setTitle("Example Inc.")
                .addItem("分享", "share")
                .addItem("发私信", "message")
                .addItem("举报", "report")
                .addItem("拉黑", "black")
                .setAddCancelBtn(true)
                .setGravityCenter(true)
                .setSkinManager(QMUISkinManager.defaultInstance(getContext()))
                .setOnSheetItemClickListener(new QMUIBottomSheet.BottomListSheetBuilder.OnSheetItemClickListener() {
                    @Override
                    public void onClick(QMUIBottomSheet dialog, View itemView, int position, String tag) {
                    }
                })
                .build()
                .show();
    }

    /**
     * Each field is written only when the stored value is non-empty. Name, ID and brief otherwise
     * keep their layout text, while sex, age and city are hidden when empty.
     */
    protected void initData() {

        // With no stored user none of the header views are touched.
        User userInfo = TokenUtil.getUserInfo(getRootContent());
        if (userInfo != null) {
            // iv_bg
            if (!TextUtils.isEmpty(userInfo.getCoverUrl())) {
                // The request URL is the cover URL with the size suffix from getSize() appended;
                // the avatar below is built the same way with its own suffix.
                ImageLoader.with(getContext()).loadBitmapAsync(userInfo.getCoverUrl() + userInfo.getSize().getCoverMediumUrl(), iv_bg);
                // Once a cover exists, the setFMView shortcut is hidden, so that shortcut to the
                // cropping route appears only for users without a cover.
                setFMView.setVisibility(View.GONE);
            }
            // iv_head
            if (!TextUtils.isEmpty(userInfo.getUserThumbUrl())) {
                ImageLoader.with(getContext()).loadBitmapAsync(userInfo.getUserThumbUrl() + userInfo.getSize().getAvatarSmallUrl(), iv_head);
            }
            // tv_nickname
            if (!TextUtils.isEmpty(userInfo.getUserName())) {
                tv_nickname.setText(userInfo.getUserName());
                tvTitle.setText(userInfo.getUserName());
            }
            // tv_user_id
            if (!TextUtils.isEmpty(userInfo.getUserId())) {
                tv_user_id.setText("ID:" + userInfo.getUserId());
            }
            // tv_sex
            if (!TextUtils.isEmpty(userInfo.getGender())) {
                // The literal 不展示 hides the sex label instead of showing it; the sex bus event
                // below applies the same rule.
                if (userInfo.getGender().equals("不展示")) {
                    tv_sex.setVisibility(View.GONE);
                } else {
                    tv_sex.setText(userInfo.getGender());
                    tv_sex.setVisibility(View.VISIBLE);
                }
            } else {
                tv_sex.setVisibility(View.GONE);
            }
            // tv_age
            if (!TextUtils.isEmpty(userInfo.getBirthday())) {
                tv_age.setText(userInfo.getBirthday());
                tv_age.setVisibility(View.VISIBLE);
            } else {
                tv_age.setVisibility(View.GONE);
            }
            // tv_city
            if (!TextUtils.isEmpty(userInfo.getCity())) {
                tv_city.setText(userInfo.getCity());
                tv_city.setVisibility(View.VISIBLE);
            } else {
                tv_city.setVisibility(View.GONE);
            }
            // tv_edit_brief
            if (!TextUtils.isEmpty(userInfo.getSign())) {
                tv_edit_brief.setText(userInfo.getSign());
            }
        }
    }

    /**
     * Holds the last like count as text, starting at "0" and replaced on each successful
     * statistics response.
     */
    private String favNum = "0";
    /**
     * Set in initViewModel and read by subscribe and getStaticsCount.
     */
    private UserMaterialViewModel materialViewModel;
    /**
     * Declared here but bound in initAllMembersView; initData hides it when the user has a cover.
     */
    private View setFMView;

    /**
     * All observers are tied to this fragment's lifecycle, so LiveData and LiveEventBus deliver
     * values only while it is active and drop the observers when it is destroyed.
     */
    protected void subscribe() {
        materialViewModel.getMaterialStaticsCount().observe(this, new Observer<FFResponse<RESPMaterialStaticsEntity>>() {
            @Override
            public void onChanged(FFResponse<RESPMaterialStaticsEntity> response) {
                // Only code 200 counts as success; getData() is then used for the three counters
                // without a null check.
                if (response.getCode() == 200) {
                    favNum = response.getData().getFavNumber();
                    tv_getlike_count.setText(response.getData().getFavNumber());
                    tv_focus_count.setText(response.getData().getFollowNumber());
                    tv_fans_count.setText(response.getData().getFansNumber());

                } else {
                    // Any other code shows the server message in a toast with a duration argument
                    // of 3000.
                    ToastUtils.show(getContext(), response.getMsg(), 3000);
                }
            }
        });

        // Each profile bus key carries a String payload from an edit screen and updates just its
        // own view, without rereading the stored user.
        LiveEventBus.get("UPDATE_USER_PROFILE_NAME", String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                tv_nickname.setText(s);
            }
        });

        // Uses the same "ID:" prefix as initData, so both paths render the ID the same way.
        LiveEventBus.get("UPDATE_USER_PROFILE_CODE", String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                tv_user_id.setText("ID:" + s);
            }
        });

        LiveEventBus.get("UPDATE_USER_PROFILE_SEX", String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                // Unlike initData, no emptiness check runs here; the payload is compared directly,
                // so a null payload would throw.
                if (s.equals("不展示")) {
                    tv_sex.setVisibility(View.GONE);
                } else {
                    tv_sex.setText(s);
                    tv_sex.setVisibility(View.VISIBLE);
                }
            }
        });

        // Any value received here, empty or not, makes the age label visible again, even if
        // initData had hidden it.
        LiveEventBus.get("UPDATE_USER_PROFILE_BIRTHDAY", String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                tv_age.setText(s);
                tv_age.setVisibility(View.VISIBLE);
            }
        });

        LiveEventBus.get("UPDATE_USER_PROFILE_LOCATION", String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                tv_city.setText(s);
                tv_city.setVisibility(View.VISIBLE);
            }
        });

        LiveEventBus.get("UPDATE_USER_PROFILE_SIGN", String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                tv_edit_brief.setText(s);
                tv_edit_brief.setVisibility(View.VISIBLE);
            }
        });

        // The payload URL is loaded as it is, with no size suffix appended, unlike the stored
        // avatar in initData.
        LiveEventBus.get("UPDATE_USER_PROFILE_AVATAR", String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                ImageLoader.with(getContext()).loadBitmapAsync(s, iv_head);
            }
        });

        LiveEventBus.get("UPDATE_USER_PROFILE_COVER", String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                ImageLoader.with(getContext()).loadBitmapAsync(s, iv_bg);
            }
        });
    }

    /**
     * The null check allows calls before initViewModel has run. The fetch result arrives through
     * the getMaterialStaticsCount LiveData observed in subscribe, not as a return value.
     */
    protected void getStaticsCount() {
        if (materialViewModel != null) {
            materialViewModel.getStaticsCount();
        }
    }

}
