/*
 * Hosts a vertically swiped short-video player list and loads its items in one of four modes
 * chosen by tagType: one video, the home feed, a poster's works, or a user's liked works. Poster
 * and likes modes can also page backward. Item callbacks from the list record currentPosition and
 * currentMaterialId, then send requests through the view models, and the LiveData observers write
 * the results back into videoPlayView's data list. LiveEventBus carries events both ways: other
 * screens send it progress-bar touches, login changes and refresh orders, and this fragment posts
 * like, follow, delete and reward updates. Paired flags such as isRequestLike with likeMaterialId,
 * and isTasking with taskDisposable, link each request to its response.
 */
package com.aliyun.apsara.alivclittlevideo.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.aliyun.apsara.alivclittlevideo.R;
import com.aliyun.apsara.alivclittlevideo.adapter.MyVideoListAdapter;
import com.aliyun.apsara.alivclittlevideo.adapter.ShareMediaAdapter;
import com.aliyun.apsara.alivclittlevideo.entity.req.REQMaterialDeleteEntity;
import com.aliyun.apsara.alivclittlevideo.entity.req.REQMaterialFeed;
import com.aliyun.apsara.alivclittlevideo.entity.req.REQMaterialVideoPoster;
import com.aliyun.apsara.alivclittlevideo.utils.DownLoadUtil;
import com.aliyun.apsara.alivclittlevideo.utils.ShareDialogUtil;
import com.aliyun.apsara.alivclittlevideo.viewmodel.MaterialViewModel;
import com.aliyun.apsara.alivclittlevideo.widget.LoveAnimationView;
import com.aliyun.apsara.alivclittlevideo.widget.LoveAnimator;
import com.aliyun.apsara.alivclittlevideo.widget.VideoListView;
import com.aliyun.apsara.alivclittlevideo.widget.VideoPlayView;
import com.aliyun.common.utils.ToastUtil;
import com.aliyun.svideo.common.utils.FastClickUtil;
import com.aliyun.svideo.common.utils.PermissionUtils;
import com.aliyun.svideo.common.utils.ToastUtils;
import com.bytedance.personal.entites.req.REQAttentionEntity;
import com.bytedance.personal.entites.resp.RESPAttentionResultEntity;
import com.bytedance.personal.viewmodel.FriendViewModel;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
import com.hfy.imageloader.ImageLoader;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.qmuiteam.qmui.skin.QMUISkinManager;
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.fenletia.apsara.configlib.config.TaskConfig;
import com.fenletia.common.activity.WebActivity;
import com.fenletia.common.comment.CommentUtil;
import com.fenletia.common.entity.Material;
import com.fenletia.common.entity.User;
import com.fenletia.common.entity.req.QueryMaterialComment;
import com.fenletia.common.entity.req.REQMaterialBehaviorEntity;
import com.fenletia.common.entity.req.REQPostCommentDeleteEntity;
import com.fenletia.common.entity.req.REQPostCommentEntity;
import com.fenletia.common.entity.req.REQPostCommentThumbsUpEntity;
import com.fenletia.common.entity.req.REQReportSubmitEntity;
import com.fenletia.common.entity.resp.MaterialComment;
import com.fenletia.common.entity.resp.RESPIntegralPost;
import com.fenletia.common.entity.resp.RESPMaterialBehaviorEntity;
import com.fenletia.common.entity.resp.RESPShareIntegralPost;
import com.fenletia.common.fragment.MyBaseFragment;
import com.fenletia.common.http.FFResponse;
import com.fenletia.common.utils.MyActivityManager;
import com.fenletia.common.utils.ShareUtil;
import com.fenletia.common.utils.TokenUtil;
import com.fenletia.common.utils.ViewModelUtil;
import com.fenletia.common.viewmodel.MaterialCommentViewModel;
import com.fenletia.common.viewmodel.TaskViewModel;
import com.fenletia.common.views.LoadingView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

/**
 * Implements the loader and callback pairs of IVideoDataHandler. The loaders send paged requests,
 * and the callbacks either replace the list, append to it, or prepend older items.
 */
public class VideoListFragment extends MyBaseFragment implements IVideoDataHandler {

    private final static String TAG = "VideoListFragment";

    /**
     * Taken from the activity's ViewModelProvider in initViewModel, so every fragment in the same
     * activity shares these list and delete LiveData objects.
     */
    private MaterialViewModel materialViewModel;
    private MaterialCommentViewModel commentViewModel;
    private FriendViewModel friendViewModel;

    /**
     * The list widget. Its getDataList() holds the material data, and every handler indexes it by
     * currentPosition or by an index found by id.
     */
    private VideoPlayView videoPlayView;
    /**
     * Also passed to DownLoadUtil as its view when a download starts.
     */
    private LoveAnimator heartView;//点赞的多个view的父视图

    /**
     * Assigned only when the view of a like click is a LoveAnimationView. A like made by double
     * tap animates through videoPlayView instead.
     */
    private LoveAnimationView mLoveAnimationView;//点赞接口请求成功后更新某个View的UI

    /**
     * Follow button of the most recent follow click. Its animation starts on the click, and it is
     * stopped and hidden only when the attention request returns 200.
     */
    private LottieAnimationView currentFollowBtn;

    /**
     * Built lazily by loadFirstCommentData. It is set back to null on a page swipe, on dialog
     * dismiss, on a pause outside the poster page and on destroy, so every comment observer checks
     * it for null before use.
     */
    private CommentUtil commentUtil;

    /**
     * Created on the first download and reused after that. A page swipe or a pause outside the
     * poster page cancels the download and clears it.
     */
    private DownLoadUtil downLoadUtil;


    /**
     * Subscription of the running watch-video countdown. A non-null value means a countdown is in
     * progress, and onPause relies on that to decide whether one must resume later.
     */
    private Disposable taskDisposable;

    /**
     * The page counters are increased before each request, so 0 means nothing has been requested
     * yet. For example, the first onFeedData call sends page 1, and onFillDataList treats page 1
     * as a replace and higher pages as an append.
     */
    private int feedPageNum = 0;
    private int feedPageSize = 10;
    /**
     * Backward paging for poster mode, used only through onBeforeMore when tagType is 2.
     * refreshData resets it to 0.
     */
    private int posterBeforePageNum = 0;
    private int posterBeforePageSize = 10;

    /**
     * Forward paging for poster mode. Login, logout and refresh reset it to 0, so the next load
     * replaces the list.
     */
    private int posterAfterPageNum = 0;
    private int posterAfterPageSize = 10;

    /**
     * Backward paging for likes mode, used only through onBeforeMore when tagType is 3.
     */
    private int likesBeforePageNum = 0;
    private int likesBeforePageSize = 10;

    /**
     * Forward paging for likes mode, reset in the same places as the poster counter.
     */
    private int likesAfterPageNum = 0;
    private int likesAfterPageSize = 10;


    /**
     * Set by every item callback. The comment queries and deleteMaterial use it, so it must match
     * the item the user acted on.
     */
    private long currentMaterialId;

    /**
     * Index into videoPlayView.getDataList(). It is updated by item clicks and by the
     * position-change listener, and most handlers call get(currentPosition) without a range check.
     */
    private int currentPosition;

    /**
     * Consulted only when tagType is 1: a home list that is not visible is never resumed by
     * onVideoResume.
     */
    private boolean isVisible;//用户处于该fragment
    /**
     * Set while the home detail page covers this list. It blocks onVideoResume and keeps the
     * download and comment helpers alive through onPause.
     */
    private boolean isInPosterPage = false;
    /**
     * Request code for the storage permission. onRequestPermissionsResult matches it before
     * starting a download.
     */
    private final int saveFileRequestCode = 10001;
    /**
     * tipDialog is the cached download loading tip. dialog is the request-progress dialog that
     * hideRequestDialog discards.
     */
    private QMUITipDialog tipDialog;
    private QMUITipDialog dialog;
    /**
     * Page number for first-level comments. It is set to 1 before each fresh load, increased by
     * onLoadMoreData, and reset to 0 when the comment dialog closes.
     */
    private int firstPageNum = 0;
    private int firstPageSize = 10;
    /**
     * The delete-result observer clears it whatever the response code, so a failed delete can be
     * retried.
     */
    private boolean isDeleteVideo;//是否点击了删除按钮，标记，防止重复点击，重复请求，重复toast
    /**
     * 0:单独播放
     * 1,vp/ 首页 可下滑动
     * 2,作者页面 上下滑动--之后
     * 3.喜欢页面 上下滑动--之后
     */
    private int tagType = 1;
    /**
     * Anchor values: posterId and posterMaterialId are sent with every before and after request in
     * poster and likes modes, and posterMaterialId alone selects the video in single mode.
     */
    private long posterId;
    private long posterMaterialId;

    /**
     * Scoped to this fragment, unlike materialViewModel, so its reward LiveData is not shared with
     * other fragments.
     */
    private TaskViewModel taskViewModel;
    /**
     * 作者头像的打开类型：
     * 1:tabbar-打开作者；-默认
     * 2:a 页面-回退【作者、 喜欢】
     * 3:打开好友主页
     */
    private int avatarOpenType = 1;

    /**
     * Sets the fields directly for the first creation and mirrors them into the arguments Bundle.
     */
    public VideoListFragment(int tagType, long posterId, long posterMaterialId,int avatarOpenType) {
        this.tagType = tagType;
        this.posterId = posterId;
        this.posterMaterialId = posterMaterialId;
        this.avatarOpenType = avatarOpenType;
        // Kept in the arguments too, so a fragment that the system recreates gets them back.
        Bundle arguments = new Bundle();
        arguments.putInt("tagType", tagType);
        arguments.putLong("posterId", posterId);
        arguments.putLong("posterMaterialId", posterMaterialId);
        arguments.putInt("avatarOpenType", avatarOpenType);
        setArguments(arguments);
    }

    /**
     * Used when the system recreates the fragment. Fields keep their defaults until onCreate reads
     * the saved arguments.
     */
    public VideoListFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the arguments only after a recreation. On first creation the constructor has
        // already filled the fields.
        if (savedInstanceState != null) {
            tagType = getArguments().getInt("tagType");
            posterId = getArguments().getLong("posterId");
            posterMaterialId = getArguments().getLong("posterMaterialId");
            avatarOpenType = getArguments().getInt("avatarOpenType");
        }
    }

    /**
     * Created when the fragment is constructed, so it posts to that thread's Looper. onResume uses
     * it for the delayed resume.
     */
    private Handler mHandler = new Handler();

    /**
     * First-level comment id of the latest reply. The second-level comment observer passes it to
     * CommentUtil to choose which thread receives the replies.
     */
    private long replayParentId;//回复评论时，父Id

    @Override
    public int getContentViewId() {
        return R.layout.fragment_video_list;
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        Log.e(TAG, "initAllMembersView: ");
        setupViews();
        setupViewsListener();
        subscribe();
        onInitVideoData();

        mXcpRootView = mRootView.findViewById(R.id.mXcpRootView);
        mXcpView = mRootView.findViewById(R.id.mXcpView);
        // Starts the frame animation of the floating entry once per view creation.
        mXcpView.setBackgroundResource(R.drawable.xiaochongpai_ani);
        ((AnimationDrawable) mXcpView.getBackground()).start();
        // Opens the goods detail activity by class name string, with the goodsId extra fixed to
        // the value shown.
        mXcpView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClassName(getContext(), "com.fenletia.scoremall.activity.ScoreGoodsDetailActivity");
                intent.putExtra("goodsId", "22");
                startActivity(intent);
            }
        });
        // Hides the floating entry only for the current view instance. A new view shows it again.
        mRootView.findViewById(R.id.mIvXcpClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mXcpRootView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Registers every bus observer against the fragment lifecycle rather than the view lifecycle,
     * so events keep arriving between onDestroyView and onDestroy as long as the fragment itself
     * is alive.
     */
    private void subscribe() {
        //首页的详情页出现和消失-消失是出现下一个-需要重新播放视频
        LiveEventBus.get("homeInOutPoster", Boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isShow) {
                Log.i(TAG, "homeInOutPoster: homeInOutPoster");
                // true means the detail page has closed and the list is showing again. The flag
                // must be cleared before onVideoResume, which returns early while it is set.
                if (isShow) {
                    isInPosterPage = false;
                    onVideoResume();
                } else {
                    isInPosterPage = true;
                    onVideoPause();
                }
            }
        });

        //详情页进度条改变
        LiveEventBus.get("VIDEO_PROGRESS_TOUCH_START", Integer.class).observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer progress) {
                // A drag on the external progress bar sets videoMoveToHide(true) and then moves
                // videoPlayView to each reported progress.
                videoMoveToHide(true);
            }
        });

        LiveEventBus.get("VIDEO_PROGRESS_TOUCH_UPDATE", Integer.class).observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer progress) {
                videoMoveTo(progress);
            }
        });

        LiveEventBus.get("VIDEO_PROGRESS_TOUCH_END", Integer.class).observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer progress) {
                // At drag end it turns videoMoveToHide back off, seeks the player, and echoes the
                // final progress so the external bar shows it.
                videoMoveToHide(false);
                videoJumpPlayerPosition(progress);
                LiveEventBus.get("UPDATE_VIDEO_TOUCH_END_POSITION").post(progress);
            }
        });

        //首页的关注/取消关注-需要更新现在的列表
        LiveEventBus.get("homeVideoFollowUpdate", Boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isFollow) {
                // Only the home feed follows these changes, and it uses the item at
                // currentPosition, so the follow is taken to concern the video currently on
                // screen.
                if (tagType == 1) {
                    //更新视频是否被关注
                    Material material = videoPlayView.getDataList().get(currentPosition);
                    if (material != null) {
                        if (isFollow) {
                            material.setHasFollow(true);
                        } else {
                            material.setHasFollow(false);
                        }
                        // Applies the new state to every item by the same poster, not only to the
                        // current one.
                        updateListFollowState(isFollow);
                    }
                }
            }
        });

        //收到微信分享指令时分享当前视频
        LiveEventBus.get("downloadShareUpdate", String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(String data) {
                // Each accepted command string shares the current video through sharePlatform. Any
                // other string is ignored.
                if ("wxFriend".equals(data)) {
                    sharePlatform(ShareUtil.ShareMedia.WEIXIN);
                }

                if ("wxCircle".equals(data)) {
                    sharePlatform(ShareUtil.ShareMedia.WEIXIN_CIRCLE);
                }
            }
        });

        LiveEventBus.get("loginSuccess", User.class).observe(this, new Observer<User>() {
            @Override
            public void onChanged(User user) {
                Log.i(TAG, "监听登录成功，刷新视频列表: " + user.getId() + ",getActivity :" + getActivity().toString());
                // Login and logout reset only the forward counters. With feedPageNum at 0,
                // onInitVideoData sends page 1, and onFillDataList then replaces the whole list.
                feedPageNum = 0;
                posterAfterPageNum = 0;
                likesAfterPageNum = 0;
                onInitVideoData();
            }
        });

        LiveEventBus.get("loginOut", User.class).observe(this, new Observer<User>() {
            @Override
            public void onChanged(User user) {
                Log.i(TAG, "监听登录退出，刷新视频列表: " + user.getId() + ",userType:" + tagType);
                feedPageNum = 0;
                posterAfterPageNum = 0;
                likesAfterPageNum = 0;
                onInitVideoData();
            }
        });

        LiveEventBus.get("materialThumbUpUpdate", String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(String data) {
                Log.d(TAG, "materialThumbUpUpdate: " + data);
                // Reads the same JSON shape that the like observer below posts. The loop stops at
                // the first item with a matching id and sends the adapter a partial "thumbUp"
                // update, so every list that observes this event shows the new count.
                JSONObject object = JSONObject.parseObject(data);
                long materialId = object.getLong("materialId");
                long thumbUpCount = object.getInteger("thumbUpCount");
                boolean isLiked = object.getBoolean("isLike");
                List<Material> datalist = videoPlayView.getDataList();
                if (datalist != null && datalist.size() > 0) {
                    int index = 0;
                    for (Material material : datalist) {
                        if (material.getId() == materialId) {
                            JSONObject json = new JSONObject();
                            json.put("type", "thumbUp");
                            json.put("isLike", isLiked);
                            json.put("thumbUpCount", String.valueOf(thumbUpCount));
                            videoPlayView.updateAdapterData(index, json.toJSONString());
                            break;
                        }
                        index++;
                    }
                }
            }
        });

        LiveEventBus.get("commentPostSuccess", String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(String data) {
                Log.d(TAG, "commentPostSuccess: " + data);
                // Like the thumb-up handler, it finds the first item with the matching id. It
                // stores the new count in the material and sends the adapter a partial "comment"
                // update.
                JSONObject object = JSONObject.parseObject(data);
                long materialId = object.getLong("materialId");
                long commentCount = object.getInteger("commentCount");
                List<Material> datalist = videoPlayView.getDataList();
                if (datalist != null && datalist.size() > 0) {
                    int index = 0;
                    for (Material material : datalist) {
                        if (material.getId() == materialId) {
                            material.setCommentsNumber((int) commentCount);
                            videoPlayView.getDataList().set(index, material);
                            JSONObject json = new JSONObject();
                            json.put("type", "comment");
                            json.put("commentCount", String.valueOf(commentCount));
                            videoPlayView.updateAdapterData(index, json.toJSONString());
                            break;
                        }
                        index++;
                    }
                }
            }
        });

        //刷新列表数据
        LiveEventBus.get("videoRefreshData", Boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean refresh) {
                Log.d(TAG, "videoRefreshData: ");
                // Runs the same full reset as pull-to-refresh.
                refreshData();
            }
        });

        //开始任务配置
        LiveEventBus
                .get("setTaskConfig", Boolean.class)
                .observe(this, new Observer<Boolean>() {
                    @Override
                    public void onChanged(Boolean config) {
                        Log.w(TAG, "Task任务配置器监听成功=>" + new Date());
                        // startTaskIntegral returns early unless tagType is 1, so only the home
                        // feed starts a reward countdown from this event.
                        startTaskIntegral();
                    }
                });
    }

    @Override
    protected void initViewModel() {
        materialViewModel = new ViewModelProvider(requireActivity()).get(MaterialViewModel.class);
        // The list observers use the view lifecycle owner, so results stop arriving after
        // onDestroyView and resume on the next view.
        materialViewModel.getMaterialList().observe(getViewLifecycleOwner(), new Observer<FFResponse<List<Material>>>() {
            @Override
            public void onChanged(FFResponse<List<Material>> result) {
                onFeedDataCallBack(result);
            }
        });

        materialViewModel.getPosterAfterVideoList().observe(getViewLifecycleOwner(), new Observer<FFResponse<List<Material>>>() {
            @Override
            public void onChanged(FFResponse<List<Material>> result) {
                onPosterAfterDataCallBack(result);
            }
        });

        materialViewModel.getPosterBeforeVideoList().observe(getViewLifecycleOwner(), new Observer<FFResponse<List<Material>>>() {
            @Override
            public void onChanged(FFResponse<List<Material>> result) {
                onPosterBeforeDataCallBack(result);
            }
        });

        materialViewModel.getLikesAfterVideoList().observe(getViewLifecycleOwner(), new Observer<FFResponse<List<Material>>>() {
            @Override
            public void onChanged(FFResponse<List<Material>> result) {
                onLikesAfterDataCallBack(result);
            }
        });

        materialViewModel.getLikesBeforeVideoList().observe(getViewLifecycleOwner(), new Observer<FFResponse<List<Material>>>() {
            @Override
            public void onChanged(FFResponse<List<Material>> result) {
                onLikesBeforeDataCallBack(result);
            }
        });

        // The delete flag is cleared and the dialog hidden for any response code. On 200 the item
        // at currentPosition is removed and other screens are told, and the server message is
        // shown as a toast in both cases.
        materialViewModel.getDeleteVideoResult().observe(getViewLifecycleOwner(), new Observer<FFResponse<String>>() {
            @Override
            public void onChanged(FFResponse<String> result) {
                isDeleteVideo = false;
                hideRequestDialog();
                if (result.getCode() == 200) {
                    videoPlayView.removeItemData(currentPosition);
                    LiveEventBus.get("deleteVideoResult").post(true);
                }
                ToastUtils.show(getContext(), result.getMsg(), 1, 1500);
            }
        });


        //评论管理器
        commentViewModel = ViewModelUtil.get(this, MaterialCommentViewModel.class);
        // On success it also makes the comment count on the current material match the server. For
        // example, an item showing 5 with a totalCount of 7 is set to 7 and rebound.
        commentViewModel.getFirstCommentData().observe(VideoListFragment.this, new Observer<FFResponse<List<MaterialComment>>>() {
            @Override
            public void onChanged(FFResponse<List<MaterialComment>> result) {
                if (commentUtil != null) {
                    if (result.getCode() == 200) {
                        Material material = videoPlayView.getDataList().get(currentPosition);
                        long totalCount = result.getTotalCount();
                        if (material.getCommentsNumber() != totalCount) {
                            //1.评论总数有变化
                            //2、更新icon
                            //3、更新RecyclerView对应的position
                            material.setCommentsNumber((int) totalCount);
                            videoPlayView.getDataList().set(currentPosition, material);
                            videoPlayView.updateAdapterItemUpdate(currentPosition, material);
                        }
                        commentUtil.loadFirstCommentDataCallBack(firstPageNum, result.getTotalCount(), result.isHasMore(), result.getData());
                    } else {
                        // A non-200 reply makes the comment sheet show its empty state rather than
                        // keep stale data.
                        commentUtil.setEmptyData(true);
                    }
                }
            }
        });
        commentViewModel.getSecondCommentData().observe(VideoListFragment.this, new Observer<FFResponse<List<MaterialComment>>>() {
            @Override
            public void onChanged(FFResponse<List<MaterialComment>> result) {
                if (result.getCode() == 200 && commentUtil != null) {
                    // Routes the second-level page to the thread recorded in replayParentId by the
                    // latest reply.
                    commentUtil.loadMoreReplayCommentCallBack(replayParentId, result.getData(), result.isHasMore(), result.getSurplusCount(), result.getTotalCount());
                }
            }
        });
        commentViewModel.getPostCommentData().observe(VideoListFragment.this, new Observer<FFResponse<MaterialComment>>() {
            @Override
            public void onChanged(FFResponse<MaterialComment> result) {
                if (result.getCode() == 200) {
                    Log.i(TAG, "发布评论监听: " + result.getTotalCount());
                    if (commentUtil != null) {
                        commentUtil.postCommentDataSuccessCallBack(result.getData(), result.getTotalCount());
                    }
                } else {
                    ToastUtils.show(getContext(), result.getMsg(), 3000);
                }
            }
        });
        commentViewModel.getPostCommentDelete().observe(VideoListFragment.this, new Observer<FFResponse<String>>() {
            @Override
            public void onChanged(FFResponse<String> result) {
                if (result.getCode() == 200) {
                    if (commentUtil != null) {
                        commentUtil.deleteCommentCallBack();
                    }
                } else {
                    ToastUtils.show(getContext(), result.getMsg(), 3000);
                }
            }
        });
        commentViewModel.getPostCommentThumbsUp().observe(VideoListFragment.this, new Observer<FFResponse<Integer>>() {
            @Override
            public void onChanged(FFResponse<Integer> result) {
                Log.i(TAG, "评论点赞成功: " + result.getCode());
            }
        });

        friendViewModel = ViewModelUtil.get(this, FriendViewModel.class);
        // On success the follow button is hidden, and a response type above 3 counts as followed.
        // Every item by that poster is updated, and other screens receive the poster id and the
        // new state.
        friendViewModel.getAttentionResult().observe(VideoListFragment.this, new Observer<FFResponse<RESPAttentionResultEntity>>() {
            @Override
            public void onChanged(FFResponse<RESPAttentionResultEntity> result) {
                if (result.getCode() == 200) {
                    if (currentFollowBtn != null) {
                        currentFollowBtn.cancelAnimation();
                        currentFollowBtn.setVisibility(View.GONE);
                    }
                    boolean isFollow = result.getData().getType() > 3 ? true : false;
                    updateListFollowState(isFollow);
                    JSONObject data = new JSONObject();
                    data.put("posterId", videoPlayView.getDataList().get(currentPosition).getPoster());
                    data.put("follow", isFollow);
                    LiveEventBus.get("posterVideoFollowUpdate").post(data);
                    //更新统计消息
                    LiveEventBus.get("updateMineStaticsCount", Boolean.class).post(true);
                } else {
                    ToastUtils.show(getContext(), result.getMsg(), 1,  1500);
                }

                Log.i(TAG, "关注结果: " + String.valueOf(result.getData()));
            }
        });

        // Finds the liked item by likeMaterialId rather than by currentPosition, because the user
        // may have swiped or the list may have changed between the request and the reply.
        commentViewModel.getPostMaterialBehavior().observe(VideoListFragment.this, new Observer<FFResponse<RESPMaterialBehaviorEntity>>() {
            @Override
            public void onChanged(FFResponse<RESPMaterialBehaviorEntity> result) {
                if (result.getCode() == 200) {
                    int likeIndex = findLikeIndex();
                    // If the material is no longer in the list, only the request flags are
                    // cleared.
                    if (likeIndex < 0) {
                        isRequestLike = false;
                        isDoubleClickLike = false;
                        return;
                    }
                    Material material = videoPlayView.getDataList().get(likeIndex);
                    // Uses the server's count (num1) and the isLike value chosen when the request
                    // was sent. setTouch(true) marks the item as changed by the user.
                    material.setThumbsUpNumber(result.getData().getNum1());
                    material.setHasThumbsUp(isLike);
                    material.setTouch(true);
                    videoPlayView.getDataList().set(likeIndex, material);
                    /**
                     * 更新首页列表
                     */
                    JSONObject json = new JSONObject();
                    json.put("materialId", material.getId());
                    json.put("isLike", isLike);
                    json.put("thumbUpCount", result.getData().getNum1());
                    Log.w(TAG, "点赞结果: " + json.toJSONString());
                    // This fragment also observes materialThumbUpUpdate, so this post comes back
                    // through the handler above and refreshes the item in the adapter as well as
                    // in other lists.
                    LiveEventBus.get("materialThumbUpUpdate").post(json.toJSONString());
                    LiveEventBus.get("materialThumbUpResult", Long.class).post(material.getId());
                    if (isLike) {
                        LiveEventBus.get("materialThumbUpPosition", Long.class).post(material.getId());
                    }
                    // Single-video mode sends the new like state to the screen that opened it.
                    if (tagType == 0) {
                        LiveEventBus.get("materialThumbUpResultId").post(isLike);
                    }

                    //动画
                    if (isDoubleClickLike) {
                        // A double tap plays the list's own heart animation, and a button tap
                        // animates the LoveAnimationView that was tapped.
                        videoPlayView.acceptLoveDoubleClickEvent();
                    } else {
                        if (mLoveAnimationView != null) {
                            mLoveAnimationView.selfClick(isLike);
                        }
                    }

                    Log.i(TAG, "点赞结果: " + result.getData().getNum1());
                    Log.i(TAG, "点赞结果: " + material.isHasThumbsUp());
                    // The in-flight and double-tap flags are cleared on success and on failure.
                    isRequestLike = false;
                    isDoubleClickLike = false;
                } else {
                    isRequestLike = false;
                    isDoubleClickLike = false;
                    ToastUtils.show(getContext(), result.getMsg(), 3000);
                }
            }
        });

        // Reward results only ever follow a request that this fragment started.
        taskViewModel = new ViewModelProvider(this).get(TaskViewModel.class);
        taskViewModel.getWatchVideoPost().observe(this, new Observer<FFResponse<RESPIntegralPost>>() {
            @Override
            public void onChanged(FFResponse<RESPIntegralPost> result) {
                // Cleared for every response code, so the next startTaskIntegral can start a new
                // countdown even when the submission failed.
                isTasking = false;
                if (result.getCode() == 200) {
                    postTaskIntegralCallBack(result.getData());
                }
            }
        });
        taskViewModel.getShareIntegralPost().observe(this, new Observer<FFResponse<RESPShareIntegralPost>>() {
            @Override
            public void onChanged(FFResponse<RESPShareIntegralPost> result) {
                if (result.getCode() == 200) {
                    postShareIntegralCallBack(result.getData());
                }
            }
        });
    }

    @Override
    protected void initListener() {
        videoPlayView.setOnRefreshDataListener(new VideoListView.OnRefreshDataListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh resets every counter and reloads page 1.
                refreshData();
            }

            @Override
            public void onLoadMore() {
                // Single-video mode has no further pages, so load-more does nothing.
                if (tagType == 0) {
                    return;
                }
                onInitVideoData();
            }

            @Override
            public void onBeforeMore() {
                Log.d(TAG, "onBeforeMore: " + tagType);
                // Only poster and likes modes load earlier items. The feed and single modes ignore
                // this callback.
                if (tagType == 2) {
                    onPosterBeforeData();
                }

                if (tagType == 3) {
                    onLikesBeforeData();
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        String tag = tagType == 1 ? "首页" : "作品";
        Log.i(TAG + "=>" + tag, " ~ onResume: 恢复 - " + MyActivityManager.getInstance().getCurrentActivity());
        // Restarts the countdown only when onPause interrupted one. The new interval starts again
        // from zero.
        if (isTaskPaused) {
            isTaskPaused = false;
            startTaskIntegral();
        }
        // The checks in onVideoResume run when this Runnable fires a second later, against the
        // foreground activity and the flags as they are at that time.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                onVideoResume();
            }
        }, 1000);
    }

    @Override
    public void onPause() {
        super.onPause();
        String tag = tagType == 1 ? "首页" : "作品";
        Log.i(TAG + "=>" + tag, " ~ onPause - 暂停 - " + isInPosterPage + " ， actvity : " + MyActivityManager.getInstance().getCurrentActivity());
        onVideoPause();
        // A non-null disposable means a countdown was running. It is disposed here and flagged so
        // that onResume starts it again.
        if (taskDisposable != null) {
            cancelTaskIntegral();
            isTasking = false;
            isTaskPaused = true;
        }
        // When the home detail page is covering the list, the download and the comment sheet are
        // kept so they survive until the user returns.
        if (isInPosterPage == false) {

            //取消下载
            if (downLoadUtil != null) {
                downLoadUtil.cancelDownload();
                downLoadUtil = null;
            }
            //取消评论管理器
            if (commentUtil != null) {
                commentUtil = null;
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        String tag = tagType == 1 ? "首页" : "作品 - " + TAG;
        Log.i(tag, "onStop: ");
    }

    @Override
    public void onStart() {
        super.onStart();
        String tag = tagType == 1 ? "首页" : "作品 - " + TAG;
        Log.i(tag, "onStart: ");
    }


    @Override
    public void onDestroyView() {
        // Drops the helpers and pauses playback. The list observers are already detached through
        // the view lifecycle owner.
        super.onDestroyView();
        //取消评论管理器
        if (commentUtil != null) {
            commentUtil = null;
        }
        //取消下载
        if (downLoadUtil != null) {
            downLoadUtil = null;
        }
        onVideoPause();
        String tag = tagType == 1 ? "首页" : "作品 - " + TAG;
        Log.i(tag, " ~ onDestroyView - " + MyActivityManager.getInstance().getCurrentActivity());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        //取消评论管理器
        if (commentUtil != null) {
            commentUtil = null;
        }

        //取消下载
        if (downLoadUtil != null) {
            downLoadUtil = null;
        }

        Log.e(TAG, " ~ onDestroy - " + MyActivityManager.getInstance().getCurrentActivity());
    }

    /**
     * 重置分页并重新加载数据
     */
    protected void refreshData() {
        // All five counters go back to 0 and backward loading is re-enabled. The next before or
        // after request in any mode asks for page 1 again.
        feedPageNum = 0;
        posterBeforePageNum = 0;
        posterAfterPageNum = 0;
        likesBeforePageNum = 0;
        likesAfterPageNum = 0;
        videoPlayView.setBeforeEnableMoreData();
        onInitVideoData();
    }

    private void setupViews() {
        // Both views are looked up once per view creation, and later code assumes they are not
        // null.
        videoPlayView = getRootView().findViewById(R.id.video_list_view);
        heartView = getRootView().findViewById(R.id.heart_view);

    }

    private void setupViewsListener() {
        // Forwards the player's total, current and buffered positions over the bus, so an external
        // progress bar can draw them without holding this fragment.
        videoPlayView.setUpdatedVideoPlayStateListener(new VideoListView.UpdatedVideoPlayStateListener() {
            @Override
            public void totalPosition(long position) {//初始化播放器-更新进度条的总长度
                LiveEventBus.get("UPDATE_VIDEO_TOTAL_POSITION").post(position);
            }

            @Override
            public void currentPosition(long position) {//更新当前播放的进度条
                LiveEventBus.get("UPDATE_VIDEO_CURRENT_POSITION").post(position);
            }

            @Override
            public void bufferedPosition(long position) {//更新当前缓存的进度条
                LiveEventBus.get("UPDATE_VIDEO_BUFFERED_POSITION").post(position);
            }

            @Override
            public void startPlay(int index) {
                Log.i(TAG, "startPlay: " + index);
                // Each time a video starts, its material id is sent as one play to the server.
                updateVideoViewCount(index);
            }
        });

        videoPlayView.setOnTouchEventListener(new VideoListView.OnTouchEventListener() {
            @Override
            public void doubleClick(MotionEvent e) {
                // Only starts the heart effect for logged-in users. The like request itself comes
                // from heartView's double-click listener registered below.
                if (TokenUtil.isLogin(getContext())) {
                    heartView.begin(e);
                }
            }
        });

        videoPlayView.setVideoListAdapterItemClick(new MyVideoListAdapter.OnItemBtnClick() {
            @Override
            public void onLikeClick(long materialId, int position, View view) {
                // Ignores taps while a like request is in flight. isRequestLike is cleared by the
                // response or by a page swipe.
                if (isRequestLike) {
                    return;
                }
                if (TokenUtil.isLogin(getContext())) {
                    currentMaterialId = materialId;
                    currentPosition = position;
                    Material material = videoPlayView.getDataList().get(currentPosition);
                    if (material == null) {
                        return;
                    }
                    Log.d(TAG, "onLikeClick: " + material.isHasThumbsUp());

                    // Toggles the current state. If the item is already liked, isLike becomes
                    // false and the request sends 0 as its last argument; otherwise it sends 1.
                    isLike = material.isHasThumbsUp() ? false : true;

                    if (view instanceof LoveAnimationView) {
                        mLoveAnimationView = (LoveAnimationView) view;
                    }
                    isRequestLike = true;
                    // Records which material this response belongs to, so findLikeIndex can locate
                    // it later.
                    likeMaterialId = material.getId();
                    commentViewModel.postMaterialBehavior(new REQMaterialBehaviorEntity(1, material.getId(), material.isHasThumbsUp() ? 0 : 1));
                }
            }

            @Override
            public void onFollowClick(long materialId, int position, View view) {
                if (TokenUtil.isLogin(getContext())) {
                    currentMaterialId = materialId;
                    currentPosition = position;
                    // Sends a request only when the tapped view is a LottieAnimationView. The
                    // attention request carries the poster id of the tapped item.
                    if (view instanceof LottieAnimationView) {
                        currentFollowBtn = (LottieAnimationView) view;
                        currentFollowBtn.playAnimation();
                        if (friendViewModel != null) {
                            Material material = videoPlayView.getDataList().get(position);
                            friendViewModel.attention(new REQAttentionEntity(1, material.getPoster()));
                        }
                    }
                }
            }

            @Override
            public void onCommentClick(long materialId, int position) {
                currentMaterialId = materialId;
                currentPosition = position;
                //初始化评论控制器
                commentUtil = null;
                loadFirstCommentData();
            }

            @Override
            public void onShareClick(long materialId, int position) {
                Log.e(TAG, "onShareClick: " + position);
                currentMaterialId = materialId;
                currentPosition = position;
                initShareSheetDialog();
            }

            @Override
            public void onAvatarClick(long materialId, int position) {
                Log.i(TAG, "onAvatarClick: " + avatarOpenType);
                currentMaterialId = materialId;
                currentPosition = position;
                // 1 tells the home container to open the poster, 2 asks the enclosing works page
                // to close, and 3 routes to the friend page with the poster's uid. Any other value
                // does nothing.
                if (avatarOpenType == 1) {
                    LiveEventBus.get("homeVideoAvatarClick").post(videoPlayView.getDataList().get(position).getPoster());
                }
                if (avatarOpenType == 2) {
                    LiveEventBus.get("exitUserWorkPage").post(true);
                }
                if (avatarOpenType == 3) {
                    long uid = videoPlayView.getDataList().get(position).getPoster();
                    ARouter.getInstance().build("/friend/home/page").withLong("uid", uid).navigation();
                }
            }

            @Override
            public void onAtAvatarClick(long materialId, int position) {
                currentMaterialId = materialId;
                currentPosition = position;
            }

            @Override
            public void onAdButtonClick(long materialId, int position) {
                currentMaterialId = materialId;
                currentPosition = position;
                Material material = videoPlayView.getDataList().get(position);
                // Type 3 opens the goods sheet and type 4 opens the ad URL in a WebActivity. Other
                // types do nothing.
                int typeId = material.getTypeId();//3.商品推广，4.连接广告
                if (typeId == 3) {
                    int goodId = material.getGoodId();
                    String goodPhoto = material.getGoodPhoto();
                    String goodName = material.getContent();
                    String goodPrice = material.getGoodPriceNow();
                    int useIntegral = material.getUseIntegral();
                    initGoodsSheetDialog(goodId, goodPhoto, goodName, goodPrice, useIntegral);
                } else if (typeId == 4) {//连接广告
                    String adUrl = material.getAdUrl();
                    // An empty or null ad URL leaves the tap without effect.
                    if (!TextUtils.isEmpty(adUrl)) {
                        Intent intent = new Intent();
                        intent.setClass(getContext(), WebActivity.class);
                        intent.putExtra("url", adUrl);
                        startActivity(intent);
                    }
                }
            }

            @Override
            public void onDownloadClick(long materialId, int position) {
            }
        });

        // A swipe discards the helpers tied to the previous item, and on the home feed it posts
        // the new poster id when that id is positive.
        videoPlayView.setVideoPositionChangeListener(new VideoPlayView.VideoPositionChangeListener() {
            @Override
            public void currentPosition(int position) {


                if (commentUtil != null) {
                    commentUtil = null;
                }
                if (downLoadUtil != null) {
                    downLoadUtil.cancelDownload();
                    downLoadUtil = null;
                }
                if (shareDialogUtil != null) {
                    shareDialogUtil = null;
                }
                currentPosition = position;
                if (tagType == 1) {
                    Material material = videoPlayView.getDataList().get(currentPosition);
                    if (material.getPoster() > 0) {
                        LiveEventBus.get("homeVideoPositionUpdate").post(material.getPoster());
                    }
                }

                //重置点赞状态
                isRequestLike = false;
                startTaskIntegral();
            }
        });

        heartView.setOnDoubleClickListener(new LoveAnimator.DoubleClickListener() {
            @Override
            public void onDoubleClick(View view) {
                // The checks run in this order: fast repeat taps, logged-out users, a pending
                // request, then an already-liked item. A double tap can only like and never
                // unlike.
                if (FastClickUtil.isFastClick()) {
                    return;
                }
                if (TokenUtil.getUserInfo(getContext()) == null) {
                    return;
                }
                if (isRequestLike) {
                    return;
                }
                Material material = videoPlayView.getDataList().get(currentPosition);
                Log.i(TAG, "双击点赞了: " + material.isHasThumbsUp());
                if (material.isHasThumbsUp()) {
                    return;
                }
                isRequestLike = true;
                likeMaterialId = material.getId();
                isLike = true;
                isDoubleClickLike = true;
                commentViewModel
                        .postMaterialBehavior(new REQMaterialBehaviorEntity(1, material.getId(), 1));
            }
        });

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        String tag = tagType == 1 ? "首页" : "作品 - " + TAG;
        Log.e(tag, "setUserVisibleHint: " + isVisibleToUser);
        // Keeps isVisible for onVideoResume, then resumes or pauses at once according to the new
        // hint.
        isVisible = isVisibleToUser;
        if (isVisibleToUser) {
            onVideoResume();
        } else {
            onVideoPause();
        }
    }

    public void videoMoveTo(int progress) {
        // Progress events may arrive before the view exists, so these proxies do nothing until
        // videoPlayView is set.
        if (videoPlayView != null) {
            videoPlayView.moveTo(progress);
        }
    }

    public void videoMoveToHide(boolean hide) {
        if (videoPlayView != null) {
            videoPlayView.moveToHide(hide);
        }
    }

    public void videoJumpPlayerPosition(int progress) {
        if (videoPlayView != null) {
            videoPlayView.jumpPlayerPosition(progress);
        }
    }


    /**
     * Share sheet helper. A page swipe clears it, and most sheet actions dismiss and clear it.
     */
    private ShareDialogUtil shareDialogUtil;
    private boolean isLike;
    /**
     * isLike holds the target state of the pending request. isDoubleClickLike chooses which
     * animation plays on success.
     */
    private boolean isRequestLike;//点赞请求中，防止重复请求
    private boolean isDoubleClickLike = false;
    private long likeMaterialId;

    /**
     * Linear search by id that returns -1 when no item matches. For example, with ids [7, 9, 12]
     * and likeMaterialId 9 it returns 1.
     */
    private int findLikeIndex() {
        List<Material> list = videoPlayView.getDataList();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getId() == likeMaterialId) {
                return i;
            }
        }
        return -1;
    }

    private void initShareSheetDialog() {
        if (shareDialogUtil == null) {
            shareDialogUtil = new ShareDialogUtil();
        }
        Material material = videoPlayView.getDataList().get(currentPosition);
        Log.w(TAG, "initShareSheetDialog: " + material.getId());
        // Passes the item's isSelf flag along with a listener that switches on the tapped icon's
        // name string.
        shareDialogUtil.init(getRootView().getContext(), material.isSelf(), new ShareMediaAdapter.ItemEventListener() {
            @Override
            public void onClick(String icon) {
                switch (icon) {
                    case "bdmv_share_wechat": {
                        //微信好友
                        if (shareDialogUtil != null) {
                            shareDialogUtil.dismiss();
                            shareDialogUtil = null;
                        }
                        sharePlatform(ShareUtil.ShareMedia.WEIXIN);
                        break;
                    }
                    case "bdmv_share_moments": {
                        //微信朋友圈
                        sharePlatform(ShareUtil.ShareMedia.WEIXIN_CIRCLE);
                        break;
                    }
                    case"bdmv_share_qq":{
                        //QQ好友
                        if (shareDialogUtil != null) {
                            shareDialogUtil.dismiss();
                            shareDialogUtil = null;
                        }
                        sharePlatform(ShareUtil.ShareMedia.QQ);
                        break;
                    }
                    case "bdmv_share_qzone": {
                        //QQ空间
                        if (shareDialogUtil != null) {
                            shareDialogUtil.dismiss();
                            shareDialogUtil = null;
                        }
                        sharePlatform(ShareUtil.ShareMedia.QZONE);
                        break;
                    }
                    case"bdmv_share_weibo":{
                        //微博
                        if (shareDialogUtil != null) {
                            shareDialogUtil.dismiss();
                            shareDialogUtil = null;
                        }
                        sharePlatform(ShareUtil.ShareMedia.SINA);
                        break;
                    }


                    case "bdmv_down": {
                        //下载视频
                        if (shareDialogUtil != null) {
                            shareDialogUtil.dismiss();
                            shareDialogUtil = null;
                        }
                        // Without storage permission it asks for it with saveFileRequestCode, and
                        // the download then starts in onRequestPermissionsResult once access is
                        // granted.
                        boolean isPermission = PermissionUtils.checkPermissionsGroup(getRootContent(), PermissionUtils.PERMISSION_STORAGE);
                        if (!isPermission) {
                            PermissionUtils.requestPermissions(MyActivityManager.getInstance().getCurrentActivity(), PermissionUtils.PERMISSION_STORAGE, saveFileRequestCode);
                        } else {
                            initDownload();
                        }

                        break;
                    }
                    case "bdmv_link": {
                        //复制链接
                        if (shareDialogUtil != null) {
                            shareDialogUtil.dismiss();
                            shareDialogUtil = null;
                        }
                        // Reads the item again at the time of the tap. A missing item or an empty
                        // share URL copies nothing.
                        Material material = videoPlayView.getDataList().get(currentPosition);
                        if (material == null) {
                            return;
                        }
                        if (!TextUtils.isEmpty(material.getPageShareUrl())) {
                            setClipboard(material.getPageShareUrl());
                        }
                        break;
                    }
                    case "bdmv_jubao": {
                        //举报
                        if (shareDialogUtil != null) {
                            shareDialogUtil.dismiss();
                            shareDialogUtil = null;
                        }
                        Material material = videoPlayView.getDataList().get(currentPosition);
                        if (material == null) {
                            return;
                        }
                        REQReportSubmitEntity report = new REQReportSubmitEntity();
                        report.setBehaviorType(1);
                        report.setMaterialId(material.getId());
                        // The report entity is serialized with Gson into the "data" string of the
                        // report route.
                        ARouter.getInstance().build("/report/type").withString("data", new Gson().toJson(report)).navigation();
                        break;
                    }
                    case "bdmv_delete": {
                        //删除
                        if (shareDialogUtil != null) {
                            shareDialogUtil.dismiss();
                            shareDialogUtil = null;
                        }
                        showDeleteDialog();
                        break;
                    }

                    case "bdmv_shangremen": {
                        //上热门
                        if (shareDialogUtil != null) {
                            shareDialogUtil.dismiss();
                            shareDialogUtil = null;
                        }
                        Material material = videoPlayView.getDataList().get(currentPosition);
                        if (material == null) {
                            return;
                        }

                        // hot == 1 opens the hot-up result activity and any other value opens the
                        // hot-up activity. Both receive the material as the "VideoBean" extra.
                        if (material.getHot() == 1) {
                            Intent intent = new Intent();
                            intent.setClassName(getActivity(), "com.fenletia.mall.activity.VideoHotUpResultActivity");
                            intent.putExtra("VideoBean", material);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent();
                            intent.setClassName(getActivity(), "com.fenletia.mall.activity.VideoHotUpActivity");
                            intent.putExtra("VideoBean", material);
                            startActivity(intent);
                        }
                        break;
                    }

                    default:
                        break;
                }

            }
        });
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Log.e(TAG, "onRequestPermissionsResult: requestCode " + requestCode);
        Log.e(TAG, "onRequestPermissionsResult: permissions " + permissions);
        Log.e(TAG, "onRequestPermissionsResult: grantResults " + grantResults);
        if (requestCode == saveFileRequestCode) {
            //保存本地视频
            Log.e(TAG, "onRequestPermissionsResult:该权限是保存本地权限 ");
            // Checks the permission group again instead of reading grantResults, so the download
            // starts only if storage access is actually held now.
            boolean isPermission = PermissionUtils.checkPermissionsGroup(getRootContent(), PermissionUtils.PERMISSION_STORAGE);
            if (isPermission) {
                Log.e(TAG, "onRequestPermissionsResult: 已获取权限，开始下载");
                initDownload();
            } else {
                ToastUtils.show(getRootContent(), "未获得存储权限，无法保存视频", 3000);
            }
        }
    }

    private void initDownload() {
        Material material = videoPlayView.getDataList().get(currentPosition);
        if (material != null) {
            // A null download URL shows a toast. Otherwise the helper is reused if one exists and
            // starts downloading the URL.
            if (material.getMediaDownloadUrl() != null) {

                if (downLoadUtil == null) {
                    downLoadUtil = new DownLoadUtil(getActivity(), heartView);
                }
                downLoadUtil.beginDownload(material.getMediaDownloadUrl());
            } else {
                ToastUtil.showToast(getContext(), "该视频暂不支持下载", 1, 3000);
            }
        }
    }

    /**
     * 分享到平台
     *
     * @param shareMedia
     */
    private void sharePlatform(ShareUtil.ShareMedia shareMedia) {
        Material material = videoPlayView.getDataList().get(currentPosition);
        if (material != null) {
            //直接取出里面的可以分享的视频地址
            User userInfo = TokenUtil.getUserInfo(getContext());
            // uid is an empty string for a logged-out user.
            String uid = userInfo != null ? String.valueOf(userInfo.getId()) : "";
            String url = material.getPageShareUrl();
            String title = material.getPageShareTitle();
            String pic = material.getPageShareThumb();
            String description = material.getPageShareDescription();
            // With no share URL it stops before sharing and before the reward request.
            if (TextUtils.isEmpty(url)) {
                ToastUtils.show(getContext(), "分享地址无法找到", 1, 2000);
                return;
            }
            // Each platform code calls a different ShareUtil method and text format. A code
            // outside these five cases shares nothing but still reaches startShareIntegral.
            switch (shareMedia.getPlatform()) {
                case 1:
                    Log.d(TAG, "sharePlatform: " + ShareUtil.ShareMedia.WEIXIN + ",uid:" + uid + ",url:" + url + ",title：" + title + ",desc:" + description + ",currentPosition:" + currentPosition);
                    ShareUtil.shareH5Url(ShareUtil.ShareMedia.WEIXIN, uid, url, title, pic, description);
                    break;
                case 2: {
                    ShareUtil.shareVideo("WEIXIN_CIRCLE", "#萌趣社" + description, title, pic, url, description);
                    break;
                }
                case 3: {//sina,url
                    ShareUtil.doShareImageOfUrl("SINA", description + "（分享自@萌趣社） #萌趣社# " + url, pic);
                    break;
                }
                case 4:
                    ShareUtil.shareH5Url(ShareUtil.ShareMedia.QQ, uid, url, title, pic, description);
                    break;
                case 5:
                    ShareUtil.shareH5Url(ShareUtil.ShareMedia.QZONE, uid, url, title, pic, description);
                    break;
                default:
            }
            // A share reward is requested after every share attempt. startShareIntegral itself
            // checks the token and whether the daily limit has been reached.
            startShareIntegral();
        }
    }

    private void showTipDialog() {
        // The dialog is built once with a fixed loading word and then shown again on each call.
        if (tipDialog == null) {
            tipDialog = new QMUITipDialog.Builder(getContext())
                    .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                    .setTipWord("正在下载")
                    .create();
        }
        tipDialog.show();
    }

    private void hideTipDialog() {
        if (tipDialog != null) {
            tipDialog.dismiss();
        }
    }

    /**
     * 加载第一页评论数据
     */
    private void loadFirstCommentData() {
        //评论数据加载控制器
        if (commentViewModel != null) {
            // Reuses an existing helper and builds one only when needed. Its callbacks read
            // currentPosition and currentMaterialId when they run, not when the helper was
            // created.
            if (commentUtil == null) {
                //初始化评论管理器
                Material material = videoPlayView.getDataList().get(currentPosition);
                commentUtil = new CommentUtil(getActivity(), material, new CommentUtil.ItemClickListener() {
                    @Override
                    public void postFirstComment(String commentContent) {
                        REQPostCommentEntity postCommentEntity = new REQPostCommentEntity();
                        postCommentEntity.setContent(commentContent);
                        postCommentEntity.setMaterialId(videoPlayView.getDataList().get(currentPosition).getId());
                        commentViewModel.postCommentData(postCommentEntity);
                    }

                    @Override
                    public void replayComment(long firstId, long replayId, long replayUid, String commentContent) {
                        // Stored before posting, so the second-level results observer can route
                        // replies to this thread.
                        replayParentId = firstId;
                        REQPostCommentEntity postCommentEntity = new REQPostCommentEntity();
                        postCommentEntity.setContent(commentContent);
                        postCommentEntity.setMaterialId(videoPlayView.getDataList().get(currentPosition).getId());
                        postCommentEntity.setFirstId(firstId);
                        postCommentEntity.setReplayId(replayId);
                        postCommentEntity.setReplayPoster(replayUid);
                        commentViewModel.postCommentData(postCommentEntity);
                    }

                    @Override
                    public void thumbUpComment(long commentId) {
                        commentViewModel.postCommentThumbUpData(new REQPostCommentThumbsUpEntity(commentId, 1));
                    }

                    @Override
                    public void cancelThumbUpComment(long commentId) {
                        commentViewModel.postCommentThumbUpData(new REQPostCommentThumbsUpEntity(commentId, 0));
                    }

                    @Override
                    public void onLoadMoreData() {
                        // Pre-increments the comment page. After the initial load at page 1, the
                        // first load-more asks for page 2.
                        ++firstPageNum;
                        Log.i(TAG, "onLoadMoreData: " + firstPageNum);
                        commentViewModel.requestFirstCommentData(new QueryMaterialComment(currentMaterialId, 0, firstPageNum, firstPageSize));
                    }

                    @Override
                    public void onLoadMoreReplayData(long firstId, int requestPageNum, int requestPageSize) {
                        commentViewModel.requestSecondCommentData(new QueryMaterialComment(currentMaterialId, firstId, requestPageNum, requestPageSize));
                    }

                    @Override
                    public void delete(long commentId) {
                        commentViewModel.postDelete(new REQPostCommentDeleteEntity(commentId));
                    }

                    @Override
                    public void refresh() {
                        // A refresh returns to page 1, so loadFirstCommentDataCallBack receives
                        // page 1 and can replace the list.
                        firstPageNum = 1;
                        commentViewModel.requestFirstCommentData(new QueryMaterialComment(currentMaterialId, 0, firstPageNum, firstPageSize));
                    }

                    @Override
                    public void dialogDismiss() {
                        Log.e(TAG, "dialogDismiss: " + new Date());
                        // Clears the helper and the comment paging, so the next comment tap builds
                        // a fresh helper and starts again from page 1.
                        commentUtil = null;
                        firstPageNum = 0;
                        firstPageSize = 10;
                        replayParentId = 0;
                        Log.e(TAG, "dialogDismiss: " + String.valueOf(commentUtil));
                    }
                });
            }

            // Each call starts again from page 1, whether or not the helper was reused.
            firstPageNum = 1;
            commentViewModel.requestFirstCommentData(new QueryMaterialComment(currentMaterialId, 0, firstPageNum, firstPageSize));
        }
    }

    @Override
    public void onInitVideoData() {
        Log.d(TAG, "onInitVideoData: " + tagType);
        // Exactly one branch runs for tagType 0 to 3. Any other value loads nothing.
        if (tagType == 0) {//单独播放
            onSingleData();
        }
        if (tagType == 1) {//首页列表
            onFeedData();
        }
        if (tagType == 2) {//作者之后的作品
            onPosterAfterData();
        }
        if (tagType == 3) {//用户喜欢之后的作品
            onLikesAfterData();
        }

    }

    @Override
    public void onSingleData() {
        //单个播放
        materialViewModel.loadSingleVideoData(new REQMaterialDeleteEntity(posterMaterialId));
    }

    @Override
    public void onSingleDataCallBack(FFResponse<List<Material>> result) {
        // A successful reply goes through onFillDataList, which replaces the list because tagType
        // is 0.
        if (result.getCode() == 200) {
            //加载数据列表数据
            onFillDataList(result.getData());
        } else {
            ToastUtils.show(getContext(), result.getMsg(), 1, 1500);
        }
    }

    @Override
    public void onFeedData() {
        // Cancels a running download but keeps the helper for reuse.
        if (downLoadUtil != null) {//取消下载
            downLoadUtil.cancelDownload();
        }
        ++feedPageNum;
        // The first argument is fixed at 1. The page number has already been advanced, so the
        // first call sends page 1.
        materialViewModel.loadMaterialFeed(new REQMaterialFeed(1, feedPageNum, feedPageSize));
    }

    @Override
    public void onFeedDataCallBack(FFResponse<List<Material>> result) {
        // Posted before the code check, so listeners learn that a reply came whether it succeeded
        // or failed.
        LiveEventBus.get("videoDataResult").post(true);
        if (result.getCode() == 200) {
            //加载数据列表数据
            onFillDataList(result.getData());
        } else {
            ToastUtils.show(getContext(), result.getMsg(), 1, 1500);
        }
    }


    @Override
    public void onPosterBeforeData() {
        //根据视频Id获取之前的数据
        ++posterBeforePageNum;
        // The backward requests pass 1 as their last argument and the forward requests pass 2,
        // with the same posterId and posterMaterialId anchor.
        materialViewModel.loadPosterBeforeVideoList(new REQMaterialVideoPoster(posterId, posterMaterialId, posterBeforePageNum, posterBeforePageSize, 1));
    }

    @Override
    public void onPosterAfterData() {
        //根据视频Id获取之后的数据
        ++posterAfterPageNum;
        materialViewModel.loadPosterAfterVideoList(new REQMaterialVideoPoster(posterId, posterMaterialId, posterAfterPageNum, posterAfterPageSize, 2));
    }

    @Override
    public void onPosterBeforeDataCallBack(FFResponse<List<Material>> result) {
        //加载数据，拼接数组，updateData
        if (result.getCode() == 200) {
            //加载数据列表数据
            List<Material> dataList = new ArrayList<>();
            // Each new item gets a fresh playNo built from its id and a random UUID.
            for (Material material : result.getData()) {
                material.setPlayNo(material.getId() + UUID.randomUUID().toString());
                dataList.add(material);
            }

            //新数据在前，原始数据在后
            List<Material> allDataList = new ArrayList<>();
            // New items go first and existing ones after. For example, 3 older items and 10
            // current ones give a list of 13, and appendBeforeData is told that 3 were added at
            // the front.
            allDataList.addAll(dataList);
            allDataList.addAll(videoPlayView.getDataList());
            videoPlayView.appendBeforeData(allDataList, dataList.size());
        } else {
            // A failure after the first backward page marks the start as reached. A failure on
            // page 1 changes nothing.
            if (posterBeforePageNum > 1) {
                videoPlayView.setBeforeNotMoreData();
            }
        }
    }

    @Override
    public void onPosterAfterDataCallBack(FFResponse<List<Material>> result) {
        // A forward page goes through onFillDataList, which replaces the list on page 1 and
        // appends after that.
        if (result.getCode() == 200) {
            Log.i(TAG, "加载用户之后作品成功: ");
            //加载数据列表数据
            onFillDataList(result.getData());
        } else {
            // A failure on page 2 or later marks the end of the list. A failure on page 1 leaves
            // the list unchanged.
            if (posterAfterPageNum > 1) {
                Log.i(TAG, "加载用户之后作品成功:没有更多数据 ");
                videoPlayView.setNotMoreData();
            }
        }
    }

    @Override
    public void onLikesBeforeData() {
        //根据视频Id获取之前的数据
        ++likesBeforePageNum;
        materialViewModel.loadLikesBeforeVideoList(new REQMaterialVideoPoster(posterId, posterMaterialId, likesBeforePageNum, likesBeforePageSize, 1));
    }

    @Override
    public void onLikesAfterData() {
        //根据视频Id获取之后的数据
        ++likesAfterPageNum;
        materialViewModel.loadLikesAfterVideoList(new REQMaterialVideoPoster(posterId, posterMaterialId, likesAfterPageNum, likesAfterPageSize, 2));
    }

    @Override
    public void onLikesBeforeDataCallBack(FFResponse<List<Material>> result) {
        //加载数据，拼接数组，updateData
        if (result.getCode() == 200) {
            //加载数据列表数据
            List<Material> dataList = new ArrayList<>();
            // Unlike poster mode, the reply is walked backwards. For example, a reply of [A, B, C]
            // is placed in front of the list as [C, B, A].
            for (int i = result.getData().size(); i > 0; i--) {
                Material material = result.getData().get(i - 1);
                material.setPlayNo(material.getId() + UUID.randomUUID().toString());
                dataList.add(material);
            }

            for (Material m : dataList) {
                Log.d(TAG, "appendBeforeData: " + m.getCoverImageUrl());
            }


            //新数据在前，原始数据在后
            List<Material> allDataList = new ArrayList<>();
            allDataList.addAll(dataList);
            allDataList.addAll(videoPlayView.getDataList());
            videoPlayView.appendBeforeData(allDataList, dataList.size());
        } else {
            if (likesBeforePageNum > 1) {
                videoPlayView.setBeforeNotMoreData();
            }
        }
    }

    @Override
    public void onLikesAfterDataCallBack(FFResponse<List<Material>> result) {
        // Same flow as the poster callback, using the likes counter.
        if (result.getCode() == 200) {
            Log.i(TAG, "加载用户喜欢之后作品成功: ");
            //加载数据列表数据
            onFillDataList(result.getData());
        } else {
            if (likesAfterPageNum > 1) {
                Log.i(TAG, "加载用户喜欢之后作品成功:没有更多数据 ");
                videoPlayView.setNotMoreData();
            }
        }
    }

    @Override
    public void onFillDataList(List<Material> materialList) {
        // An empty or null page changes nothing and does not resume playback.
        if (materialList != null && materialList.size() > 0) {
            //加载数据列表数据
            List<Material> dataList = new ArrayList<>();
            for (Material material : materialList) {
                // Each loaded item gets a distinct playNo, even when the same material id is
                // loaded more than once.
                material.setPlayNo(material.getId() + UUID.randomUUID().toString());
                dataList.add(material);
            }

            // Picks the counter of the current mode. It stays 1 for single mode, which always
            // replaces the list.
            int pageNum = 1;
            if (tagType == 1) {
                pageNum = feedPageNum;
            }
            if (tagType == 2) {
                pageNum = posterAfterPageNum;
            }
            if (tagType == 3) {
                pageNum = likesAfterPageNum;
            }

            if (tagType == 0) {
                videoPlayView.refreshVideoList(dataList, false);
            } else {
                if (pageNum == 1) {
                    // Page 1 replaces the list, passing false for the feed and true for poster and
                    // likes. For example, feedPageNum 1 replaces the list and feedPageNum 3
                    // appends to it.
                    videoPlayView.refreshVideoList(dataList, tagType == 1 ? false : true);
                } else {
                    videoPlayView.addMoreVideoList(dataList);
                }
            }
            // Resumes playback after new data arrives, still subject to the checks in
            // onVideoResume.
            onVideoResume();
        }
    }

    public void onVideoResume() {
        if (videoPlayView != null) {
            // Resumes only when the data list exists, this fragment's activity is in front, no
            // detail page covers the list and, on the home feed, the page is visible.
            if (videoPlayView.getDataList() == null) {
                return;
            }
            //页面不在前台时不恢复视频播放
            if (getActivity() != MyActivityManager.getInstance().getCurrentActivity()) {
                return;
            }
            if (isInPosterPage) {
                return;
            }
            if (tagType == 1 && isVisible == false) {
                return;
            }
            String tag = tagType == 1 ? "首页" : "作品";
            Log.i(TAG + "=>" + tag, "恢复播放" + isVisible);
            videoPlayView.onResume();
        }

    }

    public void onVideoPause() {
        if (videoPlayView != null) {
            String tag = tagType == 1 ? "首页" : "作品";
            Log.i(TAG + "=>" + tag, "暂停播放");
            // Pausing has no conditions other than a view being present, so repeated calls are
            // expected.
            videoPlayView.onPause();
        }
    }


    public void setVisible(boolean visible) {
        // Lets the parent set visibility without the side effects of setUserVisibleHint. Playback
        // is not resumed or paused here.
        this.isVisible = visible;
    }

    public boolean getVisible() {
        return isVisible;
    }

    public void showDeleteDialog() {
        // While a delete is pending, a toast is shown instead of a second confirmation.
        if (isDeleteVideo) {
            ToastUtils.show(getContext(), "正在删除作品", 1, 1500);
            return;
        }
        //弹出提示删除
        QMUIBottomSheet.BottomListSheetBuilder builder = new QMUIBottomSheet.BottomListSheetBuilder(getContext())
                .setTitle("你的作品将被永久删除，无法找回，确认删除？")
                .addItem("确认删除", "delete")
                .setAddCancelBtn(true)
                .setGravityCenter(true)
                .setSkinManager(QMUISkinManager.defaultInstance(getContext()));
        builder.setOnSheetItemClickListener(new QMUIBottomSheet.BottomListSheetBuilder.OnSheetItemClickListener() {
            @Override
            public void onClick(QMUIBottomSheet dialog, View itemView, int position, String tag) {
                // Index 0 is the only item, the confirm entry. The sheet is dismissed for any
                // choice.
                if (position == 0) {
                    doDeleteItem();
                }
                dialog.dismiss();
            }
        }).build().show();
    }

    protected void doDeleteItem() {
        if (isDeleteVideo) {
            return;
        }
        // Set before the request, so repeated confirmations return at the check above until the
        // delete observer clears the flag.
        isDeleteVideo = true;
        initRequestDialog("删除中");
        // Deletes the item named by currentMaterialId, and the result observer removes the item at
        // currentPosition.
        materialViewModel.deleteMaterial(new REQMaterialDeleteEntity(currentMaterialId));
    }

    protected void initRequestDialog(String tipText) {
        // The text is set only when the dialog is built. Because hideRequestDialog discards the
        // dialog, each request after a hide shows its own text.
        if (dialog == null) {
            dialog = new QMUITipDialog.CustomBuilder(getContext())
                    .setContent(com.fenletia.common.R.layout.tipdialog_loading)
                    .create();
            LoadingView loadingView = dialog.findViewById(com.fenletia.common.R.id.loadingView);
            loadingView.start();
            TextView tvLoadingText = dialog.findViewById(com.fenletia.common.R.id.tvLoadingText);
            tvLoadingText.setText(tipText);
        }
        dialog.show();
    }

    protected void hideRequestDialog() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    protected void updateVideoViewCount(int position) {
        // Reads the id at the given index, so the index must be within the data list.
        materialViewModel.updatePlayNumber(new REQMaterialDeleteEntity(videoPlayView.getDataList().get(position).getId()));
    }


    /**
     * 更新列表中同一作者视频的关注状态
     *
     * @param isFollow
     */
    protected void updateListFollowState(boolean isFollow) {
        //更新视频是否被关注
        Material currentMaterial = videoPlayView.getDataList().get(currentPosition);

        // Updates every item by the poster of the current item. For example, if items 0 and 3
        // share that poster, both are changed and rebound.
        int index = 0;
        for (Material material : videoPlayView.getDataList()) {
            if (material.getPoster() == currentMaterial.getPoster()) {
                material.setHasFollow(isFollow);
                videoPlayView.getDataList().set(index, material);
                videoPlayView.updateAdapterItemUpdate(index, material);
            }
            index++;
        }
    }

    public void setClipboard(String value) {
        // 获取系统剪贴板
        ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(getActivity().CLIPBOARD_SERVICE);
        // 创建一个剪贴数据集，包含一个普通文本数据条目（需要复制的数据）
        ClipData clipData = ClipData.newPlainText("link", value);
        // 把数据集设置（复制）到剪贴板
        clipboard.setPrimaryClip(clipData);
        ToastUtils.show(getActivity(), "链接已复制", 1500);
    }

    private boolean isTasking = false;
    /**
     * isTaskPaused is set by onPause only when it stopped a running countdown, and onResume clears
     * it.
     */
    private boolean isTaskPaused = false;
    private long currentTaskPostDate = System.currentTimeMillis() / 1000;

    /**
     * 任务观看视频提交,完成
     */
    protected void postTaskIntegral() {
        if (taskViewModel != null) {
            // Submits one completed watch. The reply arrives through the getWatchVideoPost
            // observer.
            taskViewModel.watchVideo();
        }
    }

    /**
     * 任务视频积分完成回调
     */
    protected void postTaskIntegralCallBack(RESPIntegralPost data) {
        Log.w(TAG, "Task任务完成回调=> " + data);
        // Once the limit is reached, the shared status marks watching as done, so later
        // startTaskIntegral calls stop before starting a countdown.
        if (data.isIntegralMax()) {//积分满了，下次不再提交
            TaskConfig.getInstance().getIntegralFinishStatus().setWatchVideo(true);
        }
        // Posts the points earned for one video as a string for the task UI.
        LiveEventBus.get("taskFinish").post(String.valueOf(data.getWatchIntegralOne()));
    }

    protected void startTaskIntegral() {
        // Rewards are counted only on the home feed.
        if (this.tagType != 1) {
            return;
        }
        // isTasking is set when a countdown starts and cleared when the watch-video response
        // arrives or when a pause stops a running countdown. Until then, further calls return
        // here, so swiping to another video keeps the
        // running countdown instead of restarting it.
        if (this.isTasking) {
            return;
        }
        Log.w(TAG, "startTaskIntegral:currentPosition=> " + currentPosition);
        Log.w(TAG, "startTaskIntegral:size=> " + videoPlayView.getDataList().size());
        if (videoPlayView.getDataList() == null) {
            return;
        }
        if (videoPlayView.getDataList().size() == 0) {
            return;
        }

        Material material = videoPlayView.getDataList().get(currentPosition);
        Log.w(TAG, "startTaskIntegral: material=>" + material);
        if (material == null) {
            return;
        }
        // A missing task status means the config has not arrived yet. The setTaskConfig event
        // calls this method again later.
        if (TaskConfig.getInstance().getIntegralFinishStatus() == null) {
            return;
        }
        boolean isTaskWatchVideo = TaskConfig.getInstance().getIntegralFinishStatus().isWatchVideo();
        // Disposes any old subscription before a new countdown may start.
        cancelTaskIntegral();
        int downMinVideoTimer = TaskConfig.getInstance().getIntegralFinishStatus().getMinSecond();
        if (!isTaskWatchVideo) {
            isTasking = true;
            // Counts from 0 once per second, taking minSecond values. For example, with 15 the
            // values 0 to 14 post progress 0.00, 6.67 and so on up to 93.33. At value 14 it posts
            // 100.00, stops the timer and submits the watch, about 14 seconds after the start.
            taskDisposable = Observable.interval(0, 1, TimeUnit.SECONDS)//开启一个定时器,初始延时为0，周期为1，即每隔一秒，发送数字为aLong的Observable对象
                    .observeOn(AndroidSchedulers.mainThread())//在主线程回调
                    .take(downMinVideoTimer)//限制发送的数据量
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Exception {
                            String tick = String.format("%.2f", (aLong / (downMinVideoTimer * 1.0) * 100));
                            Log.w("Task任务提交", "------>" + tick);
                            LiveEventBus.get("tasking").post(tick);
                            if (aLong + 1 == downMinVideoTimer) {
                                LiveEventBus.get("tasking").post("100.00");
                                //提交看视频的任务
                                cancelTaskIntegral();
                                postTaskIntegral();
                            }
                        }
                    });
        }
    }

    protected void cancelTaskIntegral() {
        // Disposing stops the remaining ticks, and clearing the field tells onPause that no
        // countdown is running.
        if (taskDisposable != null) {
            taskDisposable.dispose();
            taskDisposable = null;
        }
    }

    protected void startShareIntegral() {
        String token = TokenUtil.getToken(getContext());
        // Logged-out users have no token and request no reward.
        if (TextUtils.isEmpty(token)) {
            return;
        }
        if (TaskConfig.getInstance().getIntegralFinishStatus() == null) {
            return;
        }
        boolean finish = TaskConfig.getInstance().getIntegralFinishStatus().isShare();
        // Sends the share reward only while the share limit has not been reached.
        if (!finish) {
            //提交分享的任务
            taskViewModel.shareIntegral();
        }
    }

    /**
     * 分享视频积分完成回调
     */
    protected void postShareIntegralCallBack(RESPShareIntegralPost data) {
        Log.w(TAG, "Task任务完成回调=> " + data);
        // Marks sharing as done in the shared status once the server reports the limit, so later
        // shares send no reward request.
        if (data.isIntegralMax()) {
            TaskConfig.getInstance().getIntegralFinishStatus().setShare(true);
        }
    }


    /**
     * Held so that the close button and a later ad tap can dismiss it.
     */
    private BottomSheetDialog goodsSheetDialog;

    protected void initGoodsSheetDialog(int goodsId, String goodsPic, String goodsName, String goodsPrice, int useIntegral) {
        // The goods content is bound only when the dialog is created, so any earlier dialog is
        // dismissed and cleared first and the sheet is built for this goods.
        hideGoodsSheetDialog();
        if (goodsSheetDialog == null) {
            //设置style
            goodsSheetDialog = new BottomSheetDialog(getActivity(), R.style.dialog);
            // Builds the sheet content once per dialog. The close and buy buttons capture this
            // goods' id and useIntegral.
            View view = View.inflate(getContext(), R.layout.dialog_sheet_goods, null);
            view.findViewById(R.id.mIvClose).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hideGoodsSheetDialog();
                }
            });
            view.findViewById(R.id.mNavigationBtn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    navigationToMall(goodsId, useIntegral);
                }
            });
            ((TextView) view.findViewById(R.id.mTvGoods)).setText(goodsName);
            ((TextView) view.findViewById(R.id.mTvGoodsPrice)).setText("¥" + goodsPrice);
            // A null image URL leaves the default image. Otherwise ImageLoader fills the view
            // asynchronously.
            if (goodsPic != null) {
                ImageView currentImageView = view.findViewById(R.id.mIvGoods);
                ImageLoader.with(getContext()).loadBitmapAsync(goodsPic, currentImageView);
            }
            goodsSheetDialog.setContentView(view);
        }
        goodsSheetDialog.show();
    }

    protected void hideGoodsSheetDialog() {
        if (goodsSheetDialog != null) {
            goodsSheetDialog.dismiss();
            goodsSheetDialog = null;
        }
    }

    protected void navigationToMall(int goodsId, int useIntegral) {
        Intent intent = new Intent();
        // useIntegral 1 opens the score goods detail and any other value the regular goods detail.
        // Both receive goodsId as a string extra.
        if (useIntegral == 1) {
            intent.setClassName(getContext(), "com.fenletia.scoremall.activity.ScoreGoodsDetailActivity");
        } else {
            intent.setClassName(getContext(), "com.fenletia.scoremall.activity.GoodsDetailActivity");
        }
        intent.putExtra("goodsId", String.valueOf(goodsId));
        startActivity(intent);
    }

    /**
     * Root and image of the floating animated entry. They are set in initAllMembersView, and only
     * the close button hides the root.
     */
    private View mXcpRootView;
    private View mXcpView;
}
