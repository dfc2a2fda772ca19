/*
 * Shows a vertically paged feed of Material videos and plays the page in view through one shared
 * list player and one reusable player view. The pager layout manager's callbacks drive playback:
 * the first layout and each new page selection call startPlay, which moves the player view into
 * that page's holder and steps the player to the matching URL, while releasing the playing page
 * calls stopPlay. refreshData, appendBeforeData, addMoreData and removeItemData keep the adapter's
 * item list and the player's URL list in the same order, which the step-based moves depend on.
 * Flags such as isLoadingData, isEnd and isLoadingBeforeData guard requests to the host listener,
 * which must answer each request by calling back into this view. A prepared video starts only when
 * it is neither paused nor in background.
 */
package com.aliyun.apsara.alivclittlevideo.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.aliyun.apsara.alivclittlevideo.R;
import com.aliyun.apsara.alivclittlevideo.adapter.MyBaseVideoListAdapter;
import com.aliyun.apsara.alivclittlevideo.adapter.MyBaseVideoListAdapter.BaseHolder;
import com.aliyun.apsara.alivclittlevideo.support.PagerLayoutManager;
import com.aliyun.apsara.alivclittlevideo.support.RecyclerViewEmptySupport;
import com.aliyun.apsara.alivclittlevideo.utils.FileUtils;
import com.aliyun.apsara.alivclittlevideo.view.video.videolist.VideoQuality;
import com.aliyun.apsara.alivclittlevideo.widget.music.RotateNoteView;
import com.aliyun.player.AliListPlayer;
import com.aliyun.player.AliPlayerFactory;
import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.nativeclass.CacheConfig;
import com.aliyun.player.nativeclass.PlayerConfig;
import com.aliyun.player.nativeclass.TrackInfo;
import com.aliyun.svideo.common.utils.ToastUtils;
import com.fenletia.common.entity.Material;
import com.fenletia.common.utils.MyDateUtils;
import com.fenletia.common.views.LoadingView;

import java.io.File;
import java.util.Date;
import java.util.List;

public class VideoListView extends FrameLayout {

    private final static String TAG = VideoListView.class.getSimpleName();
    private Context mContext;
    private RecyclerView.RecycledViewPool mRecycledViewPool;

    /**
     * When fewer than this many items remain from the selected position, a load-more request is
     * sent; addMoreData separately treats any batch smaller than 5 as the last one.
     */
    private final static int DEFAULT_PRELOAD_NUMBER = 5;
    private RecyclerViewEmptySupport recyclerView;
    private LoadingView lottieAnimationEmptyView;
    private SwipeRefreshLayout refreshView;
    private MyBaseVideoListAdapter adapter;
    private PagerLayoutManager pagerLayoutManager;
    /**
     * Adapter position of the page that owns the player. startPlay compares its target against
     * this value to choose next, previous or a jump, so this field must only be updated after
     * startPlay has run.
     */
    private int mCurrentPosition;
    /**
     * Position last stopped by onPageRelease, or -1 when nothing is released; it lets
     * onPageSelected replay a page that was released and then selected again.
     */
    private int mLastStopPosition = -1;
    private OnRefreshDataListener onRefreshDataListener;  // 刷新加载更多数据
    /**
     * Lock for bottom loads. It is set before onRefresh or onLoadMore goes to the host and cleared
     * only by refreshData, addMoreData or setNotMoreData, so if the host never answers, no further
     * load-more is requested.
     */
    private boolean isLoadingData;
    /**
     * Set by a short batch or by setNotMoreData; it blocks further load-more requests and enables
     * the no-more toast on the last page.
     */
    private boolean isEnd;
    private ImageView mPlayIcon;  // 当前播放视频的播放按钮
    private List<Material> dataList;

    private OnTouchEventListener onTouchEventListener;
    /**
     * Millisecond timestamps compared against gestureTimeout (1000 ms), so a single tap confirmed
     * within one second of a double tap does not toggle pause.
     */
    long gestureSingleTapTime;
    long gestureDoubleTapTime;
    private GestureDetector gestureDetector;
    int gestureTimeout = 1000;
    private AliListPlayer mListPlayer;
    /**
     * One player view is shared by all pages; startPlay detaches it from its previous holder and
     * attaches it to the selected one.
     */
    private View mPlayerViewContainer;
    private TextureView mTextureView;
    private Surface mSurface;
    /**
     * Starts as true, so no prepared video starts until setOnBackground(false) or removeItemData
     * clears it.
     */
    private boolean isOnBackground = true;
    /**
     * Set by pausePlay and cleared by resumePlay and startPlay; onPrepared checks it before
     * starting, and onPauseClick toggles on it.
     */
    private boolean isPause = false;
    private RotateNoteView rotateNoteView;
    private UpdatedVideoPlayStateListener updatedVideoPlayStateListener;
    /**
     * Holder of the playing page, refreshed in onInitComplete and onPageSelected and used by
     * setLoveBtnAnimation.
     */
    private MyBaseVideoListAdapter.BaseHolder currentHolder;  // 当前播放的Holder

    /**
     * 15 seconds in milliseconds. Only videos longer than this report progress, buffer and
     * duration to the play-state listener; shorter ones report a total of 0.
     */
    private long playerSeekBarLong = 15 * 1000;

    private IPlayer.OnLoadingStatusListener mLoadingListener;
    /**
     * Set by refreshData; when true, the first layout asks the host once for earlier items through
     * onBeforeMore.
     */
    private boolean isLoadBeforeData = false;
    private boolean isBeforeEnd = false;
    private boolean isLoadingBeforeData = false;
    /**
     * The shown code only ever sets this to true, so the earlier-items request from onInitComplete
     * fires at most once for this view.
     */
    private boolean isFirstLoadBefore = false;
    private ItemChangeListener itemChangeListener;

    public VideoListView(Context context) {
        super(context);
        Log.e(TAG, "VideoListView: 实例化");
        mContext = context;
        // initPlayer creates the shared player view and the list player, which the page callbacks
        // set up in initRecyclerView use on every play and stop.
        initPlayer();
        initRecyclerView();
    }

    public VideoListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void initRecyclerView() {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.layout_video_list, this, true);
        //初始化加载动画
        lottieAnimationEmptyView = inflate.findViewById(R.id.mLoadingView);
        lottieAnimationEmptyView.start();
        refreshView = inflate.findViewById(R.id.refresh_view);
        refreshView.setColorSchemeColors(Color.parseColor("#e8445a"), Color.parseColor("#e8445a"));
        refreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Locks bottom loading so the first layout's preload check cannot send a
                // concurrent load-more, and frees the earlier-items lock; refreshData releases
                // isLoadingData again.
                if (onRefreshDataListener != null) {
                    isLoadingData = true;
                    isLoadingBeforeData = false;
                    onRefreshDataListener.onRefresh();   // 请求刷新数据
                }
            }
        });
        recyclerView = inflate.findViewById(R.id.recycler);
        recyclerView.setHasFixedSize(true);

        mRecycledViewPool = new RecyclerView.RecycledViewPool();
        // View type 0 may keep up to 50 recycled holders in this pool before extra ones are
        // dropped.
        mRecycledViewPool.setMaxRecycledViews(0, 50);
        recyclerView.setRecycledViewPool(mRecycledViewPool);
        recyclerView.setEmptyView(inflate.findViewById(R.id.ll_empty_view));
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                Log.d(TAG, "onScrolled: " + dx);
            }
        });
        pagerLayoutManager = new PagerLayoutManager(mContext);

        recyclerView.setLayoutManager(pagerLayoutManager);
        pagerLayoutManager.setItemPrefetchEnabled(true);

        // 绑定滑动事件
        pagerLayoutManager.setOnViewPagerListener(new PagerLayoutManager.OnViewPagerListener() {
            @Override
            public void onInitComplete() {
                // Runs after the first layout. It takes the first visible position as current,
                // keeping the old value when it gets -1, then may request more items and plays the
                // page. Example: 3 items at position 0 gives 3 - 0 = 3 < 5, so a load-more is sent
                // unless one is pending or the feed has ended.
                int position = VideoListView.this.pagerLayoutManager.findFirstVisibleItemPosition();
                if (position != -1) {
                    mCurrentPosition = position;
                }
                // 刷新数据
                int itemCount = adapter.getItemCount();
                Log.i(TAG, "onInitComplete:itemCount: " + itemCount + ", position:" + position +
                        ",isLoadingData:" + isLoadingData + ",isEnd:" + isEnd);

                if (itemCount - position < DEFAULT_PRELOAD_NUMBER) {
                    if (!isLoadingData && !isEnd) {
                        isLoadingData = true;  // 全局锁
                        loadMore();  // 请求更多的数据
                    }
                }
                Log.i(TAG, "onInitComplete: itemCount:" + itemCount + " , currentPosition:" + mCurrentPosition + " ,position: " + position);
                Log.i(TAG, "onInitComplete: isLoadTopData:" + isLoadBeforeData
                        + " , isLoadingData:" + isLoadingData + " ,isTopEnd: " + isBeforeEnd + ",isLoadingTopData:" + isLoadingBeforeData);

                // The earlier-items request needs refreshData to have enabled it, no such request
                // in flight, no known start of the feed, and no earlier request from this view.
                if (isLoadBeforeData && !isLoadingBeforeData && !isBeforeEnd && !isFirstLoadBefore) {
                    Log.i(TAG, "onInitComplete  - 请求之前的数据: ");
                    isLoadingBeforeData = true;
                    isFirstLoadBefore = true;
                    if (onRefreshDataListener != null) {
                        onRefreshDataListener.onBeforeMore();
                    }
                }
                // The holder is null when the page is not laid out yet; currentHolder then keeps
                // its previous value.
                BaseHolder baseHolder = (BaseHolder) recyclerView.findViewHolderForLayoutPosition(mCurrentPosition);
                if (baseHolder != null) {
                    currentHolder = baseHolder;
                }

                // mCurrentPosition already equals this position, so startPlay sees a difference of
                // 0 and jumps by play number instead of stepping.
                startPlay(mCurrentPosition);
                // Clearing the release mark makes a later onPageSelected for this same page return
                // early.
                mLastStopPosition = -1;
            }

            @Override
            public void onPageRelease(boolean isNext, int position) {
                Log.i(TAG, "onPageRelease: 页面不可见, 释放，isNext：" + isNext + "，position：" + position + "，mCurrentPosition: " + mCurrentPosition);
                // Only the playing page stops the player; releasing a neighbour that never played
                // does nothing.
                if (mCurrentPosition == position) {
                    // Recorded so that selecting this same position again passes onPageSelected's
                    // early-return check and restarts playback.
                    mLastStopPosition = position;
                    BaseHolder baseHolder = (BaseHolder) recyclerView.findViewHolderForLayoutPosition(mLastStopPosition);
                    if (baseHolder != null) {
                        if (baseHolder.getCoverView() != null) {
                            // The cover comes back and the play icon is hidden, so a returning
                            // page looks unplayed until rendering starts again.
                            baseHolder.getCoverView().setVisibility(View.VISIBLE);
                        }
                        if (baseHolder.getPlayIcon() != null) {
                            baseHolder.getPlayIcon().setVisibility(View.GONE);
                        }
                        if (baseHolder.getRotateNoteView() != null) {
                            baseHolder.getRotateNoteView().stopAnim();
                        }
                    }

                    stopPlay();
                }
            }

            @Override
            public void onPageSelected(final int position, boolean isNext) {
                Log.i(TAG, "选中的position：" + position + "，mCurrentPosition: " + mCurrentPosition + "，mLastStopPosition: " + mLastStopPosition);

                // Reselecting the page that is still playing is ignored. Example: current 4 with
                // mLastStopPosition -1 returns here, but after onPageRelease(4) sets it to 4, page
                // 4 plays again.
                if (mCurrentPosition == position && mLastStopPosition != position) {
                    return; // 当前项未被释放时重复选中，不处理
                }
                List<Material> dataList = adapter.getDataList();
                Log.d(TAG, "选择的视频id: " + dataList.get(position).getId());
                // 刷新数据
                int itemCount = adapter.getItemCount();
                // Example: 20 items at position 16 leave 4, which is below 5, so a load-more is
                // sent if none is pending and the feed has not ended.
                int remaining = itemCount - position;
                if (remaining < DEFAULT_PRELOAD_NUMBER) {
                    if (!isLoadingData && !isEnd) {
                        Log.e(TAG, "加载更多视频资源: " + itemCount);
                        isLoadingData = true;  // 全局锁
                        loadMore();  // 请求更多的数据
                    }
                }
                Log.e(TAG, "是否没有更多: " + isEnd + "，itemCount：" + itemCount + "，position：" + position);
                // The toast appears only on the very last item, and only after the feed is marked
                // ended.
                if (itemCount == (position + 1) && isEnd) {
                    Toast.makeText(getContext(), "没有更多精彩视频", Toast.LENGTH_SHORT).show();
                }
                // itemCount - (itemCount - position) works out to position itself; the value is
                // only logged.
                int topPosition = itemCount - remaining;
                Log.i(TAG,
                        "onPageSelected: itemCount:" + itemCount + " , currentPosition:" + mCurrentPosition + " ,position: " + position + ",topPosition:" + topPosition);

                // startPlay runs before mCurrentPosition changes because it uses the old value to
                // pick moveToNext or moveToPrev; with these two lines swapped, every selection
                // would fall through to moveTo.
                startPlay(position);
                mCurrentPosition = position;
                BaseHolder baseHolder = (BaseHolder) recyclerView.findViewHolderForLayoutPosition(mCurrentPosition);
                if (baseHolder != null) {
                    currentHolder = baseHolder;
                }
            }
        });
    }

    /**
     * Replaces the whole feed. It stops any refresh spinner, rebuilds the player's URLs in list
     * order keyed by play number, and resets the bottom-loading flags. A null or empty list leaves
     * the player's previous URLs in place, although the adapter still receives it.
     */
    public void refreshData(List<Material> newList, boolean isLoadBeforeData) {
        if (refreshView != null && refreshView.isRefreshing()) {
            refreshView.setRefreshing(false);
        }
        if (mListPlayer != null) {
            if (newList != null && newList.size() > 0) {
                mListPlayer.clear();
                for (Material m : newList) {
                    mListPlayer.addUrl(m.getMediaPlayerUrl(), m.getPlayNo());
                }
            }
        }

        isEnd = false;
        isLoadingData = false;
        this.isLoadBeforeData = isLoadBeforeData;
        adapter.refreshData(newList);
    }

    /**
     * 添加用户之前的作品
     *
     * @param newList
     * @param currentPlayPostion
     */
    public void appendBeforeData(List<Material> newList, int currentPlayPostion) {
        // Answers onBeforeMore. It releases the earlier-items lock, hands newList to the adapter
        // and rebuilds the player's URLs from newList alone, so newList must hold items in the
        // order the adapter shows them for step-based moves to line up. A position above 0 becomes
        // current and is scrolled to; 0 or less keeps the current page.
        Log.w(TAG, "添加用户之前的作品: " + newList.size());
        for (Material material : newList) {
            Log.w(TAG, "添加用户之前的作品: " + material.getId());
        }
        isLoadingBeforeData = false;
        Log.w(TAG, "添加用户之前的作品:" + "================================ ");
        adapter.refreshData(newList);

        List dataList = adapter.getDataList();
        for (Object o : dataList) {
            if (o instanceof Material) {
                Log.w(TAG, "adapter添加用户之前的作品: " + ((Material) o).getId());
            }
        }
        if (mListPlayer != null) {
            mListPlayer.clear();
            for (Material m : newList) {
                mListPlayer.addUrl(m.getMediaPlayerUrl(), m.getPlayNo());
            }
        }
        // 重新播放
        if (currentPlayPostion > 0) {
            mCurrentPosition = currentPlayPostion;
            recyclerView.scrollToPosition(mCurrentPosition);
        }
    }

    /**
     * 添加更多数据
     *
     * @param newList
     */
    public void addMoreData(List<Material> newList) {
        Log.i(TAG, "addMoreData: " + newList.size());
        // Answers onLoadMore. Example: a batch of 3 sets isEnd, while a batch of 5 or more keeps
        // loading allowed. URLs are appended in adapter order so positions keep matching.
        if (newList != null && newList.size() < 5) {
            isEnd = true;
        } else {
            isEnd = false;
        }
        isLoadingData = false;
        if (adapter != null) {
            adapter.addMoreData(newList);
        }

        if (mListPlayer != null) {
            for (Material m : newList) {
                mListPlayer.addUrl(m.getMediaPlayerUrl(), m.getPlayNo());
            }
        }
        if (refreshView != null && refreshView.isRefreshing()) {
            refreshView.setRefreshing(false);
        }
    }

    /**
     * Ends bottom loading for good and frees the lock; refreshData turns loading back on.
     */
    public void setNotMoreData() {
        isEnd = true;
        isLoadingData = false;
    }

    /**
     * Ends earlier-items loading and frees its lock; setBeforeEnableMoreData lifts the end mark
     * again.
     */
    public void setBeforeNotMoreData() {
        isLoadingBeforeData = false;
        isBeforeEnd = true;
    }

    public void setBeforeEnableMoreData() {
        isBeforeEnd = false;
    }

    /**
     * 删除当前播放的视频
     *
     * @param position
     */
    public void removeItemData(int position) {
        // Removes the item from the adapter's list, rebuilds every player URL, clears the
        // background flag so the next prepared video starts, and scrolls to the top. The position
        // must be inside the list or List.remove throws IndexOutOfBoundsException; the flag and
        // scroll happen only when a player exists.
        Log.i(TAG, "removeItemData:删除前total=> " + adapter.getDataList().size());
        adapter.getDataList().remove(position);
        adapter.notifyDataSetChanged();
        Log.i(TAG, "removeItemData:删除后total=> " + adapter.getDataList().size());
        if (mListPlayer != null) {
            mListPlayer.clear();
            for (Material m : (List<Material>) adapter.getDataList()) {
                mListPlayer.addUrl(m.getMediaPlayerUrl(), m.getPlayNo());
            }

            // 重新播放

            isOnBackground = false;
            recyclerView.scrollToPosition(0);
        }
    }

    public void setAdapter(MyBaseVideoListAdapter adapter) {
        // Must run before any data arrives or the first layout, since refreshData, startPlay and
        // the page callbacks read adapter and dataList.
        this.adapter = adapter;
        recyclerView.setAdapter(adapter);
        dataList = adapter.getDataList();
    }

    /**
     * Acts on the holder of the playing page; with no page played yet it does nothing.
     */
    public void setLoveBtnAnimation() {
        Log.e(TAG, "setLoveBtnAnimation: " + currentHolder);
        if (currentHolder != null) {
            currentHolder.getLoveAnimationView().setJoinOnClick();
        }
    }

    /**
     * 请求更多的数据
     */
    private void loadMore() {
        // Callers set isLoadingData first; without a listener, nothing answers, and the lock stays
        // until refreshData, addMoreData or setNotMoreData.
        Log.e(TAG, "loadMore: 请求更多视频，onRefreshDataListener：" + onRefreshDataListener);
        if (onRefreshDataListener != null) {
            onRefreshDataListener.onLoadMore();
        }
    }

    public void setOnRefreshDataListener(OnRefreshDataListener onRefreshDataListener) {
        this.onRefreshDataListener = onRefreshDataListener;
    }

    public void setOnTouchEventListener(OnTouchEventListener onTouchEventListener) {
        this.onTouchEventListener = onTouchEventListener;
    }

    /**
     * 初始化播放器
     */
    private void initPlayer() {
        // Builds the shared player view with its surface and gesture handling, then the list
        // player with caching, looping and autoplay off. Finally it wires the prepared, rendering,
        // info, loading and error listeners.
        mPlayerViewContainer = View.inflate(getContext(), R.layout.layout_player_view, null);
        mTextureView = mPlayerViewContainer.findViewById(R.id.video_textureview);
        // 设置圆角
        mTextureView.setClipToOutline(true);
        // 监听画面Surface状态
        mTextureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int i, int i1) {
                Log.e(TAG, "onSurfaceTextureAvailable:" + surfaceTexture + ",width:" + i + ",height:" + i1);
                // Each new SurfaceTexture gets a fresh Surface, and the old one is released first;
                // redraw repaints the current frame onto the new Surface.
                if (mSurface != null) {
                    mSurface.release();
                }
                mSurface = new Surface(surfaceTexture);
                if (mListPlayer != null) {
                    mListPlayer.setSurface(mSurface);
                    mListPlayer.redraw();
                }
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int i, int i1) {
                Log.e(TAG, "onSurfaceTextureSizeChanged:" + surfaceTexture + ",width:" + i + ",height:" + i1);
                if (mListPlayer != null) {
                    mListPlayer.redraw();
                }
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
                Log.e(TAG, "onSurfaceTextureDestroyed:" + surfaceTexture);
                if (mListPlayer != null) {
                    mListPlayer.setSurface(null);
                }
                if (mSurface != null) {
                    mSurface.release();
                    mSurface = null;
                }
                // Returning true lets the TextureView release the SurfaceTexture itself once the
                // player no longer draws to it.
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surface) {

            }
        });
        gestureDetector = new GestureDetector(mContext, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                gestureSingleTapTime = System.currentTimeMillis();

                //防止 显示控制视图和点击暂停一起发生
                if (gestureSingleTapTime - gestureDoubleTapTime > gestureTimeout) {
                    if (VideoListView.this.isShown()) {
                        //显示 暂停和播放按钮显示
                        onPauseClick();
                    }
                }

                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return super.onSingleTapUp(e);
            }

            @Override
            public boolean onDoubleTap(MotionEvent event) {
                gestureDoubleTapTime = System.currentTimeMillis();
                //防止 显示控制视图和点击暂停一起发生
                {
                    if (onTouchEventListener != null) {
                        onTouchEventListener.doubleClick(event);
                    }
                }
                return true;
            }

            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true from onDown keeps the detector receiving the rest of the gesture,
                // so taps and double taps are recognised.
                return true;
            }
        });

        mPlayerViewContainer.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return gestureDetector.onTouchEvent(event);
            }
        });

        //创建列表播放器实例
        mListPlayer = AliPlayerFactory.createAliListPlayer(mContext);

        // 设置列表缓冲
        CacheConfig cacheConfig = new CacheConfig();
        cacheConfig.mEnable = true;
        // 设置缓存大小时长，单位s
        cacheConfig.mMaxDurationS = 1000000;
        File mediaCacheDir = FileUtils.getAudioCacheDir(mContext);
        Log.i(TAG, "缓存目录: " + mediaCacheDir);
        cacheConfig.mDir = mediaCacheDir.toString();
        // 设置缓存大小，单位MB
        cacheConfig.mMaxSizeMB = 200;
        // 设置缓存配置
        mListPlayer.setCacheConfig(cacheConfig);

        PlayerConfig config = mListPlayer.getConfig();
        // 设置Stop时清除画面
        config.mClearFrameWhenStop = true;
        mListPlayer.setConfig(config);
        //设置是否使用硬解码
        mListPlayer.enableHardwareDecoder(true);
        //设置是否循环播放
        mListPlayer.setLoop(true);
        // 关闭自动播放
        mListPlayer.setAutoPlay(false);
        //设置清晰度
        mListPlayer.setDefinition(VideoQuality.PLAY.getValue());
        // With autoplay off, this callback alone decides whether a prepared video starts.
        mListPlayer.setOnPreparedListener(new IPlayer.OnPreparedListener() {
            @Override
            public void onPrepared() {
                List<TrackInfo> tracks = mListPlayer.getMediaInfo().getTrackInfos();
                int width, height;
                int size = tracks.size();
                Log.e(TAG, "onPrepared: " + size);
                // 仅按第一条轨道设置缩放模式
                for (TrackInfo videoInfo : tracks) {
                    width = videoInfo.getVideoWidth();
                    height = videoInfo.getVideoHeight();
                    Log.e(TAG, "videoInfo，width" + width + "，height:" + height + "，getVodDefinition：" + videoInfo.getVodDefinition());
                    // The break means only the first track is used. Example: 720x1280 gives
                    // 0.5625, which is below 0.6, so the video fills the view; 1280x720 gives
                    // 1.78, so it fits inside the view.
                    float aspectRatio = width / (float) height;

                    if (aspectRatio < 0.6f) {
                        Log.e(TAG, "videoInfo:aspectRatio1:" + aspectRatio);
                        mListPlayer.setScaleMode(IPlayer.ScaleMode.SCALE_ASPECT_FILL);
                    } else {
                        Log.e(TAG, "videoInfo:aspectRatio2:" + 0.6f);
                        mListPlayer.setScaleMode(IPlayer.ScaleMode.SCALE_ASPECT_FIT);
                    }
                    break;
                }
                Log.e(TAG, "播放器准备成功,isPause：" + isPause + ",isOnBackground：" + isOnBackground);
                // A paused or backgrounded video stays prepared until resumePlay calls start.
                if (!isPause && !isOnBackground) {
                    Log.e(TAG, "播放器开始播放 ~~~");
                    mListPlayer.start();
                }
            }
        });
        mListPlayer.setOnRenderingStartListener(new IPlayer.OnRenderingStartListener() {
            @Override
            public void onRenderingStart() {

                // 去掉封面
                BaseHolder baseHolder = (BaseHolder) recyclerView.findViewHolderForLayoutPosition(mCurrentPosition);
                // The cover of the current page is hidden only once the first frame is drawn, and
                // the note animation starts at the same point.
                if (baseHolder != null) {
                    baseHolder.getCoverView().setVisibility(View.GONE);
                    if (baseHolder.getRotateNoteView() != null) {
                        baseHolder.getRotateNoteView().startAnim();
                    }
                }
                // 获取视频的时长，综合对比播放进度
                initCurrentVideoTimeLong();

                // The host's loading listener is also told that loading ended on the first frame,
                // in addition to the player's own loading-end callback.
                if (mLoadingListener != null) {
                    mLoadingListener.onLoadingEnd();
                }
            }
        });
        // 设置信息监听
        mListPlayer.setOnInfoListener(new IPlayer.OnInfoListener() {
            @Override
            public void onInfo(InfoBean infoBean) {
                // Codes are compared by numeric value; progress and buffer reports are skipped for
                // videos of 15 seconds or less.
                switch (infoBean.getCode().getValue()) {
                    case 2:  // 监听当前播放进度
                        if (mListPlayer.getDuration() > playerSeekBarLong) {
                            if (updatedVideoPlayStateListener != null) {
                                updatedVideoPlayStateListener.currentPosition(infoBean.getExtraValue());
                            }
                        }
                        break;
                    case 1:  // 监听缓冲进度
                        if (mListPlayer.getDuration() > playerSeekBarLong) {
                            if (updatedVideoPlayStateListener != null) {
                                updatedVideoPlayStateListener.bufferedPosition(infoBean.getExtraValue());
                            }
                        }

                        break;
                    case 109:  // 缓存错误
                        Log.i(TAG, "缓存失败： " + mListPlayer.getVolume());
                        break;
                    case 108:  // 缓存成功
                        Log.i(TAG, "缓存成功： " + mListPlayer.getVolume());

                        break;

                }
            }
        });
        // 设置加载监听
        mListPlayer.setOnLoadingStatusListener(new IPlayer.OnLoadingStatusListener() {
            @Override
            public void onLoadingBegin() {
                Log.w(TAG, "onLoadingBegin: 视频加载开始" + String.valueOf(mLoadingListener));
                if (mLoadingListener != null) {
                    mLoadingListener.onLoadingBegin();
                }
            }

            @Override
            public void onLoadingEnd() {
                Log.w(TAG, "onLoadingEnd:视频加载结束" + String.valueOf(mLoadingListener));
                if (mLoadingListener != null) {
                    mLoadingListener.onLoadingEnd();
                }
            }

            @Override
            public void onLoadingProgress(int i, float v) {
                if (mLoadingListener != null) {
                    mLoadingListener.onLoadingProgress(i, v);
                }
            }
        });
        mListPlayer.setOnErrorListener(new IPlayer.OnErrorListener() {
            @Override
            public void onError(ErrorInfo errorInfo) {
                Log.w(TAG, "播放出现错误Code: " + errorInfo.getCode());
                Log.w(TAG, "播放出现错误Msg: " + errorInfo.getMsg());
                Log.w(TAG, "播放出现错误Extra: " + errorInfo.getExtra());
                // The error code is matched by its enum name; any other code shows the player's
                // message.
                if (errorInfo.getCode().toString().equals("ERROR_DECODE_VIDEO")) {
                    ToastUtils.show(getContext(), "视频解码错误");
                } else {
                    ToastUtils.show(getContext(), errorInfo.getMsg());
                }
            }
        });
    }

    public void onPauseClick() {
        // Toggles on isPause, so the first tap on a playing page pauses and the next one resumes.
        if (isPause) {
            resumePlay();
        } else {
            pausePlay();
        }
    }

    private void startPlay(int position) {
        // Positions outside dataList return before any listener hears about them.
        if (position < 0 || position >= dataList.size()) {
            return;
        }
        if (itemChangeListener != null) {
            itemChangeListener.currentPosition(position);
        }
        isPause = false; // 重置状态
        // The single player view is detached from whichever page held it before being added again.
        ViewParent parent = mPlayerViewContainer.getParent();
        if (parent != null && parent instanceof FrameLayout) {
            ((FrameLayout) parent).removeView(mPlayerViewContainer);
        }
        BaseHolder holder = (BaseHolder) recyclerView.findViewHolderForLayoutPosition(position);
        Log.i(TAG, "startPlay: holder:" + holder);
        if (holder != null) {
            if (holder.getPlayIcon() != null) {
                mPlayIcon = holder.getPlayIcon();
            }
            // Index 0 puts the video under the holder's other children, so the cover, icons and
            // info stay drawn over it.
            holder.getContainerView().addView(mPlayerViewContainer, 0);
            Material videoBean = dataList.get(position);
            if (mListPlayer != null) {
                if (videoBean != null) {
                    if (videoBean.getMusicInfo() != null && !TextUtils.isEmpty(videoBean.getMusicInfo().getMusicTitle())) {
                        if (holder.getRotateNoteView() != null) {
                            rotateNoteView = holder.getRotateNoteView();
                            rotateNoteView.setVisibility(View.VISIBLE);
                        }
                    }
                    Log.i(TAG, "startPlay: position:" + position + ",mCurrentPosition:" + mCurrentPosition);
                    // Example: going from 4 to 5 uses moveToNext, 5 to 4 uses moveToPrev, and 4 to
                    // 9 jumps with moveTo using the play number that addUrl registered.
                    if (position - mCurrentPosition == 1) {
                        mListPlayer.moveToNext();
                        Log.i(TAG, "startPlay: 下一个视频");
                    } else if (position - mCurrentPosition == -1) {
                        mListPlayer.moveToPrev();
                        Log.i(TAG, "startPlay: 前一个视频");
                    } else {
                        Log.i(TAG, "startPlay: moveTo:" + videoBean.getPlayNo());
                        mListPlayer.moveTo(String.valueOf(videoBean.getPlayNo()));
                    }
                }
            }
        }
        // 通知更新播放状态
        if (updatedVideoPlayStateListener != null) {
            // This is called even when no holder was found and nothing was attached.
            updatedVideoPlayStateListener.startPlay(position);
        }
    }

    private void stopPlay() {
        // After stop and setSurface(null), the next startPlay adds the view again; the TextureView
        // then gets a new SurfaceTexture, and its callback binds it to the player.
        ViewParent parent = mPlayerViewContainer.getParent();
        if (parent != null && parent instanceof FrameLayout) {
            ((FrameLayout) parent).removeView(mPlayerViewContainer);
        }
        if (mListPlayer != null) {
            mListPlayer.stop();
            mListPlayer.setSurface(null);
        }
    }

    /**
     * Receives the player's begin, end and progress callbacks, plus an extra end on the first
     * rendered frame.
     */
    public void setLoadingListener(IPlayer.OnLoadingStatusListener loadingListener) {
        mLoadingListener = loadingListener;
    }

    /**
     * 设置预加载的视频数量
     *
     * @param number
     */
    public void setPlayerCount(int number) {
        // Passed straight to the list player as its preload count; nothing happens before a player
        // exists.
        if (mListPlayer != null) {
            mListPlayer.setPreloadCount(number);
        }
    }

    public void setOnBackground(boolean onBackground) {
        Log.i(TAG, "setOnBackground: " + new Date());
        // Only a change acts: going to background pauses, coming back resumes, and a repeated
        // value is just logged.
        if (onBackground != isOnBackground) {
            isOnBackground = onBackground;
            if (onBackground) {
                pausePlay();
            } else {
                resumePlay();
            }
        } else {
            Log.e(TAG, "重复设置setOnBackground: " + onBackground);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The view is not attached again: its screen inflates a new one, with a new player.
        if (mListPlayer != null) {
            mListPlayer.release();
        }
    }

    private void pausePlay() {
        // The icon and note view are the ones recorded by the last startPlay; isPause keeps
        // onPrepared from restarting the video.
        isPause = true;
        Log.e("显示播放", "显示播放按钮:" + mPlayIcon);
        if (mPlayIcon != null) {
            mPlayIcon.setVisibility(View.VISIBLE);
        }
        if (rotateNoteView != null) {
            Log.e(TAG, "音乐暂停: ");
            rotateNoteView.stopAnim();
        }
        if (mListPlayer != null) {
            mListPlayer.pause();
        }
    }

    private void resumePlay() {
        // Clearing isPause lets a later onPrepared start playback too.
        isPause = false;
        Log.i(TAG, "resumePlay: " + mListPlayer);
        if (mPlayIcon != null) {
            mPlayIcon.setVisibility(View.GONE);
        }
        if (rotateNoteView != null) {
            rotateNoteView.startAnim();
        }
        if (mListPlayer != null) {
            mListPlayer.start();
        }
    }

    /**
     * 获取视频总时长
     */

    public void initCurrentVideoTimeLong() {
        // 获取进度条数据
        long duration = mListPlayer.getDuration();
        // Example: a 125000 ms video exceeds 15000, so the listener receives 125000 and the time
        // view shows 0 against 125 seconds; a 10000 ms video reports 0.
        if (duration > playerSeekBarLong) {
            if (updatedVideoPlayStateListener != null) {
                updatedVideoPlayStateListener.totalPosition(duration);
            }
            setMoveToViewDuration(0, duration);
        } else if (updatedVideoPlayStateListener != null) {
            updatedVideoPlayStateListener.totalPosition(0);
        }
    }

    //   初始化视频时长
    private void setMoveToViewDuration(long position, long duration) {
        BaseHolder holder = (BaseHolder) recyclerView.findViewHolderForLayoutPosition(mCurrentPosition);
        if (holder != null) {
            if (holder.getMoveToView() != null) {
                // The start position is already in seconds, while the duration is converted from
                // milliseconds by dividing by 1000.
                holder.getMoveToView().setMoveToVideoTime(MyDateUtils.secondToTime(position), MyDateUtils.secondToTime((int) duration / 1000));
            }
        }
    }

    //  设置控件的显示和影藏
    public void setMoveToViewVisible(boolean isVisible) {
        BaseHolder holder = (BaseHolder) recyclerView.findViewHolderForLayoutPosition(mCurrentPosition);
        if (holder != null) {
            int visible = holder.getMoveToView().getVisibility();
            // View.VISIBLE is 0, so visible > 0 means INVISIBLE or GONE; the view is shown only
            // from those states and hidden only from VISIBLE.
            if (isVisible && visible > 0) {
                holder.getMoveToView().setVisibility(View.VISIBLE);
            }
            if (!isVisible && visible == View.VISIBLE) {
                holder.getMoveToView().setVisibility(View.GONE);
            }
        }
    }

    // 设置播放的进度
    public void setPlayerProgressListener(int position) {
        BaseHolder holder = (BaseHolder) recyclerView.findViewHolderForLayoutPosition(mCurrentPosition);
        if (holder != null) {
            // Milliseconds are turned into whole seconds before formatting, for example 65000
            // becomes 65.
            String time = MyDateUtils.secondToTime(position / 1000);
            holder.getMoveToView().setMoveToCurrentTime(time);
        }
    }

    /**
     * 让视频跳转到当前位置
     *
     * @param position
     */
    public void jumpToPlayerPosition(int position) {
        if (mListPlayer != null) {
            // The position is passed to the player unchanged.
            mListPlayer.seekTo(position);
        }
    }

    /**
     * 设置当前视频的监听
     *
     * @param updatedVideoPlayState 视频播放进度
     */

    public void setUpdatedVideoPlayStateListener(UpdatedVideoPlayStateListener updatedVideoPlayState) {
        // The listener receives the duration on the first frame, and progress and buffer values
        // for long videos.
        this.updatedVideoPlayStateListener = updatedVideoPlayState;
    }

    /**
     * 设置视频信息控件的显示和隐藏
     *
     * @param isVisible 是否显示
     */

    public void setFLVideoInfoVisible(boolean isVisible) {
        BaseHolder holder = (BaseHolder) recyclerView.findViewHolderForLayoutPosition(mCurrentPosition);
        if (holder != null) {
            int visible = holder.getVideoInfoView().getVisibility();
            // As in setMoveToViewVisible, visible > 0 covers INVISIBLE and GONE.
            if (isVisible && visible > 0) {
                holder.getVideoInfoView().setVisibility(View.VISIBLE);
            }
            if (!isVisible && visible == View.VISIBLE) {
                holder.getVideoInfoView().setVisibility(View.GONE);
            }
        }
    }

    public void setItemChangeListener(ItemChangeListener itemChangeListener) {
        this.itemChangeListener = itemChangeListener;
    }

    /**
     * 刷新加载更多数据
     */
    public interface OnRefreshDataListener {
        /**
         * 刷新数据
         */
        void onRefresh();

        /**
         * 加载更多数据
         */
        void onLoadMore();

        /**
         * Requested at most once, from the first layout, after refreshData received
         * isLoadBeforeData true; answered with appendBeforeData or setBeforeNotMoreData.
         */
        void onBeforeMore();   // 查看之前的
    }

    /**
     * 更新播放状态监听
     */
    public interface UpdatedVideoPlayStateListener {
        /**
         * Value comes from the player's info event, reported only for videos longer than 15
         * seconds.
         */
        void currentPosition(long position);

        /**
         * Duration in milliseconds, or 0 for videos of 15 seconds or less.
         */
        void totalPosition(long position);

        void bufferedPosition(long position);

        /**
         * Called by startPlay for every in-range position, whether or not a holder was found.
         */
        void startPlay(int position);
    }

    public interface OnTouchEventListener {
        /**
         * Fired on every double tap; it also starts the one-second window in which single taps do
         * not pause.
         */
        void doubleClick(MotionEvent event);
    }

    public interface ItemChangeListener {
        /**
         * Called at the start of startPlay for every in-range position, before the player view
         * moves.
         */
        void currentPosition(int position);
    }
}
