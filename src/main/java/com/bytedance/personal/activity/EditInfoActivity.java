/*
 * Shows the signed-in user's profile as a seven-row list built from the locally stored user, and
 * sends each row tap to an editor. Name, ID, bio and region open other screens, gender uses a
 * choice dialog, birthday uses a date picker, and the avatar uses a camera-or-album flow. Gender,
 * birthday and avatar edits all answer through the view model's single user LiveData, and the
 * isUpdateHead flag decides whether a reply goes to the avatar callback or to submitResult. The
 * avatar path runs picture selection, then OSS upload, then a view-model update whose reply
 * refreshes the stored user and the tapped row. Event-bus keys rebuild the list after edits,
 * including events this screen posts itself.
 */
package com.bytedance.personal.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSONObject;
import com.aliyun.svideo.common.utils.ToastUtils;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.bytedance.message.utils.IMKit;
import com.bytedance.personal.R;
import com.bytedance.personal.adapter.EditInfoAdapter;
import com.bytedance.personal.entites.EditInfoBean;
import com.bytedance.personal.entites.EditInfoImageBean;
import com.bytedance.personal.entites.req.REQUserImageEntity;
import com.bytedance.personal.viewmodel.UserProfileViewModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.qmuiteam.qmui.skin.QMUISkinManager;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.fenletia.common.activity.BaseRecycleViewActivity;
import com.fenletia.common.entity.User;
import com.fenletia.common.http.AUpDownloadEngine;
import com.fenletia.common.http.FFResponse;
import com.fenletia.common.utils.MyPictureUtil;
import com.fenletia.common.utils.OssUtil;
import com.fenletia.common.utils.StatusBar;
import com.fenletia.common.utils.TipDialogUtil;
import com.fenletia.common.utils.TokenUtil;
import com.fenletia.common.utils.ViewModelUtil;
import com.fenletia.common.views.NavWhiteBackView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Registered under an ARouter path that other screens navigate to, and gives the base list
 * activity its layout, refresh, list and loading ids through the overrides below.
 */
@Route(path = "/mine/editinfo")
public class EditInfoActivity extends BaseRecycleViewActivity {

    private final String title = "编辑资料";

    private NavWhiteBackView mNaviBackView;
    private UserProfileViewModel viewModel;
    /**
     * Built on the first birthday tap and reused afterwards, so its range and select listener are
     * set only once.
     */
    private TimePickerView pv_time;
    private EditInfoAdapter mAdapter;
    /**
     * Blocking dialog for gender and birthday submissions, dismissed in submitResult; the avatar
     * flow uses startLoading and hideLoading instead.
     */
    private TipDialogUtil tipDialogUtil;

    /**
     * Records which field the pending view-model call changes, so submitResult knows which event
     * key to re-post; while it is still empty, no event is posted.
     */
    private String updateFlag = "";

    @Override
    public int getActivityLayoutId() {
        return R.layout.activity_edit_info;
    }

    @Override
    public int getRefreshId() {
        return R.id.mRefreshLayout;
    }

    @Override
    public int getRecycleId() {
        return R.id.recyclerView;
    }

    @Override
    public int getEmptyViewLayoutId() {
        return 0;
    }

    @Override
    protected int getErrorViewLayoutId() {
        return 0;
    }

    @Override
    public int getLoadingId() {
        return R.id.loading;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {

        StatusBar.setTransparentStatusBar(this);
        StatusBar.setAndroidNativeLightStatusBar(this, true);

        mNaviBackView = findViewById(R.id.navi_view);
        mNaviBackView.setTitle(title);

        mAdapter = new EditInfoAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);

        // The view model must exist before subscribe, because subscribe attaches an observer to
        // its user LiveData.
        viewModel = ViewModelUtil.get(this, UserProfileViewModel.class);

        subscribe();

        tipDialogUtil = new TipDialogUtil(EditInfoActivity.this);

    }

    /**
     * Each of the seven event keys rebuilds the whole list from stored user info and ignores the
     * posted string, so the new value only appears if the user was saved before the event was
     * posted. The observers are bound to this activity's lifecycle.
     */
    private void subscribe() {

        LiveEventBus.get("UPDATE_USER_PROFILE_NAME", String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                mAdapter.setList(initLayoutItems());
            }
        });

        LiveEventBus.get("UPDATE_USER_PROFILE_CODE", String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                mAdapter.setList(initLayoutItems());
            }
        });

        LiveEventBus.get("UPDATE_USER_PROFILE_SIGN", String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                mAdapter.setList(initLayoutItems());
            }
        });

        LiveEventBus.get("UPDATE_USER_PROFILE_SEX", String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                mAdapter.setList(initLayoutItems());
            }
        });

        LiveEventBus.get("UPDATE_USER_PROFILE_BIRTHDAY", String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                mAdapter.setList(initLayoutItems());
            }
        });

        LiveEventBus.get("UPDATE_USER_PROFILE_LOCATION", String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                mAdapter.setList(initLayoutItems());
            }
        });

        LiveEventBus.get("UPDATE_USER_PROFILE_AVATAR", String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                mAdapter.setList(initLayoutItems());
            }
        });

        // The avatar update and the gender and birthday edits all reply through this one LiveData,
        // so isUpdateHead alone tells them apart. It is true from a successful OSS upload until
        // the avatar callback's delayed block, or a failed reply, clears it.
        viewModel.getUser().observe(this, new Observer<FFResponse<User>>() {
            @Override
            public void onChanged(FFResponse<User> userFFResponse) {
                if (isUpdateHead) {
                    if (userFFResponse.getCode() == 200) {
                        updateUserInfoCallBack(userFFResponse.getData());
                    } else {
                        // Clearing the flag here lets the next reply, from a gender or birthday
                        // edit, reach submitResult.
                        isUpdateHead = false;
                        hideLoading();
                        ToastUtils.show(getBaseContext(), userFFResponse.getMsg(), Toast.LENGTH_LONG, 3000);
                    }
                } else {
                    submitResult(userFFResponse);
                }

            }
        });

    }

    @Override
    protected void initListener() {
        if (mAdapter != null) {
            mAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {

                    Log.e(TAG, "onItemClick: " + position);

                    // Positions follow the row order built in initLayoutItems: 0 avatar, 1 name, 2
                    // ID, 3 bio, 4 gender, 5 birthday, 6 location. Reordering the rows there means
                    // changing these cases as well.
                    switch (position) {
                        case 0:
                            // The tapped avatar row is kept so the upload callbacks can later set
                            // its image and hide its overlays; setAvatarImage does nothing while
                            // it is null.
                            avatarView = view;
                            initChooseImageDialog();
                            break;
                        case 1:
                            ARouter.getInstance().build("/mine/edit/name").navigation();
                            break;
                        case 2:
                            ARouter.getInstance().build("/mine/edit/code").navigation();
                            break;
                        case 3:
                            ARouter.getInstance().build("/mine/edit/brief").navigation();
                            break;
                        case 4:
                            showSexDialog();
                            break;
                        case 5:
                            // The tapped row is handed to the picker, and the select listener
                            // looks up tv_value in the view it receives.
                            showBirthdayView(view);
                            break;
                        case 6:
                            ARouter.getInstance().build("/region/province").navigation();
                            break;
                        default:
                            break;
                    }
                }
            });
        }

    }

    @Override
    protected void onLoadData() {

        // The first load only rebuilds the list from stored user info; no network request is made
        // here.
        mAdapter.setList(initLayoutItems());

        hideLoading();

    }

    @Override
    protected void onRefreshData() {

        // Pull-to-refresh rereads the same local user, so it only shows changes an edit has
        // already saved.
        mAdapter.setList(initLayoutItems());

        refreshFinish();

    }

    @Override
    protected void loadMoreConfig() {

    }

    @Override
    protected void onLoadMoreData() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Once this is cleared, initPictureUtil builds a new helper on its next call.
        myPictureUtil = null;
    }

    /**
     * Returns seven rows in the fixed order the click switch depends on, or null when no user is
     * stored. Unset fields show placeholder text.
     */
    private List<MultiItemEntity> initLayoutItems() {

        List<MultiItemEntity> res = new ArrayList<>();

        User user = TokenUtil.getUserInfo(getBaseContext());

        if (user == null) {
            return null;
        }

        Log.e(TAG, "initLayoutItems: " + user.getUserThumbUrl() + user.getSize().getAvatarMediumUrl());

        // The avatar URL is the thumb URL with the small-size suffix appended; a null thumb URL
        // gives a null image URL.
        res.add(new EditInfoImageBean("头像", user.getUserThumbUrl() != null ? user.getUserThumbUrl() + user.getSize().getAvatarSmallUrl() : null));
        res.add(new EditInfoBean("名字", user.getUserName()));
        res.add(new EditInfoBean("ID号", user.getUserId()));
        // The bio row never shows the bio text, only an action label: one label when a sign exists
        // and another when it is null.
        res.add(new EditInfoBean("简介", user.getSign() != null ? "更新编辑" : "点击设置"));
        res.add(new EditInfoBean("性别", user.getGender() != null ? user.getGender() : "点击设置"));
        res.add(new EditInfoBean("生日", user.getBirthday()));
        // The province and city, joined by a middle dot, are shown only when city is non-null;
        // otherwise the placeholder appears.
        res.add(new EditInfoBean("所在地", user.getCity() != null ? user.getProvince() + "·" + user.getCity() : "点击设置"));

        return res;

    }

    private void showSexDialog() {

        final String[] items = new String[]{"男", "女", "不展示"};
        // Index 0 is the fallback, so a missing user, a null gender or any unlisted value
        // preselects the first option.
        int checkedIndex = 0;

        User user = TokenUtil.getUserInfo(EditInfoActivity.this);

        if (user != null && user.getGender() != null) {

            switch (user.getGender()) {
                case "男":
                    checkedIndex = 0;
                    break;
                case "女":
                    checkedIndex = 1;
                    break;
                case "不展示":
                    checkedIndex = 2;
                    break;
                default:
                    checkedIndex = 0;
                    break;
            }

        }

        new QMUIDialog.CheckableDialogBuilder(EditInfoActivity.this)
                .setCheckedIndex(checkedIndex)
                .setSkinManager(QMUISkinManager.defaultInstance(getBaseContext()))
                .addItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // items[which] is sent exactly as listed, so a saved gender matches one of
                        // the switch cases above the next time the dialog opens.
                        updateSex(items[which]);
                    }
                })
                .create(R.style.QMUI_Dialog).show();

    }

    /**
     * 编辑生日
     */
    private void showBirthdayView(View view) {
        // Builds the picker on first use; every later call shows the same instance.
        if (pv_time == null) {
            initDatePickViewShow();
        }
        pv_time.show(view, true);
    }

    private void initDatePickViewShow() {
        // 默认选中的日期
        Calendar selectedDate = Calendar.getInstance();
        // The wheels start at a fixed instant given in epoch milliseconds, not at the user's
        // stored birthday.
        Date d = new Date(572507663000L);
        selectedDate.setTime(d);
        Calendar startDate = Calendar.getInstance();
        // Calendar months are zero-based, so 0 is January and 11 is December, which makes the
        // range 1 January 1900 to 31 December 2040.
        startDate.set(1900, 0, 1);
        Calendar endDate = Calendar.getInstance();
        endDate.set(2040, 11, 31);
        //时间选择器
        pv_time = new TimePickerBuilder(EditInfoActivity.this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                if (v != null) {
                    TextView tv = v.findViewById(R.id.tv_value);
                    if (tv != null) {
                        // The row text changes before the server answers, so after a failed submit
                        // it shows the unsaved date until the list is rebuilt.
                        tv.setText(getTimes(date));
                        updateBirthday(getTimes(date));
                    }
                }
            }
        })
               /*年月日时分秒 的显示与否*/
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel(" ", "", "", "", "", "")
                .isCenterLabel(true)
                .setDividerColor(Color.DKGRAY)
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setDecorView(null)
                .setCancelColor(getResources().getColor(R.color.color_tag))
                .setSubmitColor(getResources().getColor(R.color.theme_button_color))
                .build();

    }

    private String getTimes(Date date) {
        // Produces a four-digit year with two-digit month and day, e.g. 5 March 1990 becomes
        // 1990-03-05; each call creates a new formatter.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    //上传图片（相册或者拍照获取）
    private AUpDownloadEngine uploadEngine;
    /**
     * Created while the activity is constructed on the main thread, so the delayed runnables
     * posted to it run there and can touch views.
     */
    private Handler mHandler = new Handler();
    /**
     * Local URI of the picked image. After the server accepts the upload, the avatar row shows
     * this local file.
     */
    private Uri chooseImageUri;
    private MyPictureUtil myPictureUtil;
    private View avatarView;

    private void initChooseImageDialog() {

        final String[] items = new String[]{"拍一张", "从相册选择", "查看大图", "取消"};

        new QMUIDialog.MenuDialogBuilder(EditInfoActivity.this)
                .setSkinManager(QMUISkinManager.defaultInstance(getBaseContext()))
                .addItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only choices 0 and 1 start the picture helper. Choice 2 opens the avatar
                        // screen with typeId 1, and choice 3 falls to the default case. Every
                        // choice dismisses the dialog.
                        switch (which) {
                            case 0:
                                initPictureUtil();
                                myPictureUtil.takePhoto();
                                break;
                            case 1:
                                initPictureUtil();
                                myPictureUtil.choosePhoto();
                                break;
                            case 2:
                                ARouter.getInstance().build("/mine/crop/avatar").withInt("typeId", 1).navigation();
                                break;
                            default:
                                break;
                        }
                        dialog.dismiss();
                    }
                })
                .create(R.style.QMUI_Dialog).show();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e(TAG, "requestCode: " + requestCode + " , resultCode: " + resultCode + " ,data:" + data);
        // The helper may not exist yet in this instance, so it is created before the result is
        // passed on. Its listener then hands a chosen image to setAvatarImage.
        initPictureUtil();
        myPictureUtil.getImageResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // After a granted permission answer, 2018 retries the camera and 2000 retries the album.
        initPictureUtil();
        if (requestCode == 2018 && allGranted(grantResults)) {
            myPictureUtil.takePhoto();
        }
        if (requestCode == 2000 && allGranted(grantResults)) {
            myPictureUtil.choosePhoto();
        }
    }

    /**
     * Treats a null or empty result as denied, so a request that returned no results never
     * triggers a retry; a single denied entry also refuses.
     */
    private static boolean allGranted(int[] grantResults) {
        if (grantResults == null || grantResults.length == 0) {
            return false;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    private void initPictureUtil() {

        if (myPictureUtil == null) {
            // Only onSelectedSuccess acts; messages from the helper are dropped, so only a
            // successful selection leads to an upload.
            myPictureUtil = new MyPictureUtil(1, 1, 1000, 1000, this, new MyPictureUtil.ImageResultListener() {
                @Override
                public void onSelectedSuccess(Uri imageUri) {
                    setAvatarImage(imageUri);
                }

                @Override
                public void onSelectedMessage(String message) {
                }
            });
        }
    }

    private void setAvatarImage(Uri imageUri) {
        // With no tapped avatar row there is nowhere to show the result, so the image is ignored.
        // Otherwise its URI is kept for display and its file path is uploaded.
        if (avatarView != null) {
            chooseImageUri = imageUri;
            doUploadFile(imageUri.getPath());
        }
    }

    private void updateSex(String sex) {
        // The flag must be set before the call so that submitResult re-posts the gender event when
        // the reply arrives.
        updateFlag = "UPDATE_USER_PROFILE_SEX";
        tipDialogUtil.beginLoading("正在提交");
        viewModel.editUserSex(sex);

    }

    private void updateBirthday(String birthday) {
        // Same pattern as updateSex: the flag tells submitResult to re-post the birthday from the
        // returned user.
        updateFlag = "UPDATE_USER_PROFILE_BIRTHDAY";
        tipDialogUtil.beginLoading("正在提交");
        viewModel.editUserBirthday(birthday);
    }

    /**
     * On success the returned user replaces the stored one before the list is rebuilt, because
     * rows read only stored data. The event posted under updateFlag's key also reaches this
     * activity's own observer, so the list is rebuilt a second time.
     */
    protected void submitResult(FFResponse<User> response) {

        tipDialogUtil.dismiss();

        if (response.getCode() == 200) {
            TokenUtil.setUserInfo(getBaseContext(), response.getData());
            ToastUtils.show(getBaseContext(), response.getMsg(), Toast.LENGTH_LONG, 1500);

            mAdapter.setList(initLayoutItems());

            if (updateFlag.equals("UPDATE_USER_PROFILE_SEX")) {
                LiveEventBus.get(updateFlag).post(response.getData().getGender());
            }

            if (updateFlag.equals("UPDATE_USER_PROFILE_BIRTHDAY")) {
                LiveEventBus.get(updateFlag).post(response.getData().getBirthday());
            }

        } else {
            // On failure the stored user and the list stay as they were, except for birthday text
            // the picker has already written into its row.
            ToastUtils.show(getBaseContext(), response.getMsg(), Toast.LENGTH_LONG, 3000);

        }
    }

    /**
     * The page loading view stays up until an OSS error or a view-model reply hides it.
     */
    private void doUploadFile(String path) {
        startLoading();
        uploadOSS(path);
    }

    /**
     * Parses a raw JSON reply in which code 200 means success. Gson decodes its data string into a
     * User, which is stored and pushed to IM while logged in. The avatar row is then updated after
     * one second, in the same way as updateUserInfoCallBack.
     */
    private void uploadSuccess(String data) {

        JSONObject object = JSONObject.parseObject(data);

        if (object.getInteger("code") == 200) {
            Gson gson = new Gson();
            User user = gson.fromJson(object.getString("data"), User.class);
            TokenUtil.setUserInfo(this, user);

            if (IMKit.getInstance().loginStatus()) {
                IMKit.getInstance().setUserProfile(user.getUserName(), user.getUserThumbUrl());
            }

            LiveEventBus.get("UPDATE_USER_PROFILE_AVATAR").post(user.getUserThumbUrl() + user.getSize().getAvatarSmallUrl());
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    hideLoading();
                    QMUIRadiusImageView iv_head = avatarView.findViewById(R.id.iv_head);
                    if (iv_head != null) {
                        iv_head.setImageURI(chooseImageUri);
                    }
                    avatarView.findViewById(R.id.ivCamera).setVisibility(View.GONE);
                    avatarView.findViewById(R.id.llMask).setVisibility(View.GONE);
                    avatarView.findViewById(R.id.tv_title).setVisibility(View.GONE);

                    ToastUtils.show(getBaseContext(), "上传头像成功", Toast.LENGTH_LONG, 1000);

                }
            }, 1000);
        } else {
            ToastUtils.show(getBaseContext(), "上传失败", Toast.LENGTH_LONG, 1000);
        }
    }

    private void uploadOSS(String imagePath) {
        // The UI work in onError is posted to mHandler so that it runs on the main thread.
        OssUtil.uploadImage(imagePath, new OssUtil.OssUploadResultListener() {
            @Override
            public void onSuccess(String imageUrl) {
                Log.w(TAG, "OSS图片上传成功: " + imageUrl);
                // The flag must be set before updateUserInfo so that the reply is routed to
                // updateUserInfoCallBack rather than submitResult.
                isUpdateHead = true;
                updateUserInfo(imageUrl);
            }

            @Override
            public void onError(String requestId, String error) {
                Log.e(TAG, "OSS图片上传失败: " + error);
                isUpdateHead = false;
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        hideLoading();
                        ToastUtils.show(getBaseContext(), "OSS图片上传失败:" + error, Toast.LENGTH_LONG, 4500);
                    }
                }, 100);
            }

            @Override
            public void onProgress(long currentSize, long totalSize) {
            }
        });
    }

    /**
     * Set only by a successful OSS upload; cleared by an upload error, a failed avatar reply, or
     * the avatar callback's delayed block.
     */
    private boolean isUpdateHead = false;

    /**
     * Sends only the new avatar URL; the answer arrives through the user LiveData observer, not as
     * a return value.
     */
    private void updateUserInfo(String avatarUrl) {

        viewModel.updateUserHead(new REQUserImageEntity(avatarUrl));

    }

    /**
     * Stores the returned user and updates the IM profile only while logged in. It then posts the
     * full avatar URL, thumb plus small suffix, which also triggers this screen's own list
     * rebuild.
     */
    private void updateUserInfoCallBack(User user) {

        TokenUtil.setUserInfo(EditInfoActivity.this, user);

        if (IMKit.getInstance().loginStatus()) {
            IMKit.getInstance().setUserProfile(user.getUserName(), user.getUserThumbUrl());
        }

        LiveEventBus.get("UPDATE_USER_PROFILE_AVATAR").post(user.getUserThumbUrl() + user.getSize().getAvatarSmallUrl());

        // isUpdateHead is cleared only when this runnable runs one second later, so until then any
        // user LiveData reply is still handled as an avatar reply.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                isUpdateHead = false;
                hideLoading();
                // avatarView is the row captured when the avatar was tapped; it now shows the
                // local image, and its camera icon, mask and title are hidden.
                QMUIRadiusImageView iv_head = avatarView.findViewById(R.id.iv_head);
                if (iv_head != null) {
                    iv_head.setImageURI(chooseImageUri);
                }
                avatarView.findViewById(R.id.ivCamera).setVisibility(View.GONE);
                avatarView.findViewById(R.id.llMask).setVisibility(View.GONE);
                avatarView.findViewById(R.id.tv_title).setVisibility(View.GONE);

                ToastUtils.show(getBaseContext(), "上传头像成功", Toast.LENGTH_LONG, 1000);

            }
        }, 1000);

    }

}
