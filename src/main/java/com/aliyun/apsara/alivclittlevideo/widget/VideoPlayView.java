/*
 * Hosts a full-size VideoListView of Material items with a thin LoadingView bar along the bottom
 * edge, and lets a host screen drive it through plain pass-through calls such as refresh, append,
 * lifecycle, progress and item removal. Events travel the other way through anonymous listeners
 * registered once on the list view and its adapter. Each one forwards to an outer listener field,
 * checking it for null first, so outer listeners may be set or replaced at any time after
 * construction and events before that are dropped. The loading bar is started when the player
 * reports loading begin, and cancelled on loading end and after every data update.
 */
package com.aliyun.apsara.alivclittlevideo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.aliyun.apsara.alivclittlevideo.adapter.MyVideoListAdapter;
import com.aliyun.apsara.alivclittlevideo.view.video.LoadingView;
import com.aliyun.player.IPlayer;
import com.fenletia.common.entity.Material;

import java.util.List;

public class VideoPlayView extends FrameLayout {
    private static final String TAG = VideoPlayView.class.getSimpleName();

    /**
     * Set from an "offsetBottom" XML attribute in the AttributeSet constructor; stays 0 when the
     * attribute is absent.
     */
    private int offsetBottomPx = 0;
    private Context mContext;
    private VideoListView videoListView;

    /**
     * Outer listeners set through public setters; each may be null, in which case the matching
     * relay in initListener or initPlayListView does nothing.
     */
    private VideoPositionChangeListener videoPositionChangeListener;
    private MyVideoListAdapter.OnItemBtnClick videoListAdapterItemClick;
    private MyVideoListAdapter adapter;


    //加载bar、提示信息
    private LoadingView mLoadingView;

    private VideoListView.OnRefreshDataListener onRefreshDataListener;


    private VideoListView.UpdatedVideoPlayStateListener updatedVideoPlayStateListener;


    /**
     * videoInfoList must not be null because its size is logged before delegating; the loading bar
     * is cancelled after the new list is handed over, so a pending spinner never outlives a
     * refresh.
     */
    public void refreshVideoList(List<Material> videoInfoList, boolean isScrollTop) {
        Log.e(TAG, "refreshVideoList: " + videoInfoList.size());
        videoListView.refreshData(videoInfoList, isScrollTop);
        mLoadingView.cancle();

    }

    /**
     * Passes the list and the count straight to the list view, then hides the loading bar just as
     * the other data-update methods do.
     */
    public void appendBeforeData(List<Material> videoInfoList, int count) {
        videoListView.appendBeforeData(videoInfoList, count);
        mLoadingView.cancle();
    }

    public void addMoreVideoList(List<Material> videoInfoList) {
        Log.e(TAG, "addMoreVideoList: " + videoInfoList.size());
        videoListView.addMoreData(videoInfoList);
        mLoadingView.cancle();
    }

    public void setNotMoreData() {
        videoListView.setNotMoreData();
    }

    public void setBeforeNotMoreData() {
        videoListView.setBeforeNotMoreData();
    }


    public void setBeforeEnableMoreData() {
        videoListView.setBeforeEnableMoreData();

    }


    public void setOnRefreshDataListener(VideoListView.OnRefreshDataListener listener) {
        this.onRefreshDataListener = listener;
    }


    public void setUpdatedVideoPlayStateListener(VideoListView.UpdatedVideoPlayStateListener updatedVideoPlayStateListener) {
        this.updatedVideoPlayStateListener = updatedVideoPlayStateListener;
    }

    private VideoListView.OnTouchEventListener onTouchEventListener;

    /**
     * The host must call onResume and onPause from its own lifecycle; they map to
     * setOnBackground(false) and setOnBackground(true) on the list view.
     */
    public void onResume() {
        videoListView.setOnBackground(false);
    }

    public void onPause() {
        videoListView.setOnBackground(true);
    }


    public void moveTo(int progress) {
        videoListView.setPlayerProgressListener(progress);
    }

    /**
     * The two views are always toggled in opposite directions: isHide true gives
     * setMoveToViewVisible(true) and setFLVideoInfoVisible(false), and false gives the reverse.
     */
    public void moveToHide(boolean isHide) {
        videoListView.setMoveToViewVisible(isHide);
        videoListView.setFLVideoInfoVisible(!isHide);
    }

    public void jumpPlayerPosition(int pos) {
        videoListView.jumpToPlayerPosition(pos);
    }

    public void setOnTouchEventListener(VideoListView.OnTouchEventListener onTouchEventListener) {
        this.onTouchEventListener = onTouchEventListener;
    }


    /**
     * Calls only the superclass and ignores width, so videoListView, adapter and mLoadingView stay
     * null under this constructor.
     */
    public VideoPlayView(Context context, int width) {
        super(context);

    }

    public VideoPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Scans the attributes by name and stops at the first "offsetBottom"; its value goes
        // through Integer.parseInt, so a value that is not a plain integer, such as "10dp", throws
        // NumberFormatException.
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            String name = attrs.getAttributeName(i);
            if (name.equals("offsetBottom")) {
                this.offsetBottomPx = Integer.parseInt(attrs.getAttributeValue(i));
                break;
            }
        }
        Log.e(TAG, "VideoPlayView:实例化->" + offsetBottomPx);

        // mContext has to be assigned before the init steps, which build every child view from it.
        // The order matters too: initListener registers on the videoListView that initPlayListView
        // creates. The loading view is added last so that the FrameLayout draws it above the list.
        this.mContext = context;
        initPlayListView();
        initListener();
        initLoadingView();
    }


    private void initPlayListView() {
        videoListView = new VideoListView(mContext);
        Log.i(TAG, "initPlayListView: " + offsetBottomPx);

        adapter = new MyVideoListAdapter(mContext);

        // Every button callback from the adapter is forwarded unchanged to
        // videoListAdapterItemClick when that field is non-null.
        adapter.setItemBtnClick(new MyVideoListAdapter.OnItemBtnClick() {
            @Override
            public void onLikeClick(long materialId, int position, View isLikeBtn) {
                Log.e(TAG, "onLikeClick: " + position);

                if (videoListAdapterItemClick != null) {
                    videoListAdapterItemClick.onLikeClick(materialId, position, isLikeBtn);
                }
            }

            @Override
            public void onFollowClick(long userId, int position, View followBtn) {
                if (videoListAdapterItemClick != null) {
                    videoListAdapterItemClick.onFollowClick(userId, position, followBtn);
                }
            }

            @Override
            public void onCommentClick(long materialId, int position) {
                if (videoListAdapterItemClick != null) {
                    videoListAdapterItemClick.onCommentClick(materialId, position);
                }

            }

            @Override
            public void onShareClick(long materialId, int position) {
                if (videoListAdapterItemClick != null) {
                    videoListAdapterItemClick.onShareClick(materialId, position);
                }

            }

            @Override
            public void onDownloadClick(long materialId, int position) {
                if (videoListAdapterItemClick != null) {
                    videoListAdapterItemClick.onDownloadClick(materialId, position);
                }

            }

            @Override
            public void onAvatarClick(long userId, int position) {
                if (videoListAdapterItemClick != null) {
                    videoListAdapterItemClick.onAvatarClick(userId, position);
                }
            }

            @Override
            public void onAtAvatarClick(long userId, int position) {
                if (videoListAdapterItemClick != null) {
                    videoListAdapterItemClick.onAtAvatarClick(userId, position);
                }

            }

            @Override
            public void onAdButtonClick(long ad_id, int position) {
                if (videoListAdapterItemClick != null) {
                    videoListAdapterItemClick.onAdButtonClick(ad_id, position);
                }

            }
        });

        videoListView.setAdapter(adapter);
        videoListView.setVisibility(View.VISIBLE);
        videoListView.setPlayerCount(1);
        addSubView(videoListView);
    }

    /**
     * The adapter check stands in for the list view check, since initPlayListView creates both
     * together.
     */
    public void acceptLoveDoubleClickEvent() {
        if (adapter != null) {
            videoListView.setLoveBtnAnimation();
        }

    }


    private void initListener() {
        videoListView.setOnRefreshDataListener(new VideoListView.OnRefreshDataListener() {

            @Override
            public void onRefresh() {
                if (onRefreshDataListener != null) {
                    onRefreshDataListener.onRefresh();
                }
            }

            @Override
            public void onLoadMore() {
                Log.e(TAG, "onLoadMore: ~~~~~~~~~~~~~~~~~~~");
                if (onRefreshDataListener != null) {
                    onRefreshDataListener.onLoadMore();
                }
            }

            @Override
            public void onBeforeMore() {
                if (onRefreshDataListener != null) {
                    onRefreshDataListener.onBeforeMore();
                }
            }
        });

        // mLoadingView is read each time a callback runs, not when it is registered, so creating
        // it later in initLoadingView works as long as no loading event fires during construction.
        // Progress events are only logged.
        videoListView.setLoadingListener(new IPlayer.OnLoadingStatusListener() {
            @Override
            public void onLoadingBegin() {
                Log.w(TAG, "视频加载开始: ");
                mLoadingView.start();
            }

            @Override
            public void onLoadingProgress(int i, float v) {
                Log.w(TAG, "视频加载进度: " + "i=" + i + "，v=" + v);

            }

            @Override
            public void onLoadingEnd() {
                Log.w(TAG, "视频加载结束了~~~~~！");
                mLoadingView.cancle();
            }
        });

        videoListView.setUpdatedVideoPlayStateListener(new VideoListView.UpdatedVideoPlayStateListener() {
            @Override
            public void totalPosition(long totalDuration) {
                if (updatedVideoPlayStateListener != null) {
                    updatedVideoPlayStateListener.totalPosition(totalDuration);
                }

            }

            @Override
            public void currentPosition(long currentPosition) {
                if (updatedVideoPlayStateListener != null) {
                    updatedVideoPlayStateListener.currentPosition(currentPosition);
                }
            }

            @Override
            public void bufferedPosition(long bufferedDuration) {
                if (updatedVideoPlayStateListener != null) {
                    updatedVideoPlayStateListener.bufferedPosition(bufferedDuration);
                }
            }

            @Override
            public void startPlay(int position) {
                if (updatedVideoPlayStateListener != null) {
                    updatedVideoPlayStateListener.startPlay(position);
                }
            }
        });
        videoListView.setOnTouchEventListener(new VideoListView.OnTouchEventListener() {
            @Override
            public void doubleClick(MotionEvent e) {
                if (onTouchEventListener != null) {
                    onTouchEventListener.doubleClick(e);
                }
            }
        });
        videoListView.setItemChangeListener(new VideoListView.ItemChangeListener() {
            @Override
            public void currentPosition(int position) {
                if (videoPositionChangeListener != null) {
                    videoPositionChangeListener.currentPosition(position);
                }
            }
        });
    }

    private void initLoadingView() {
        mLoadingView = new LoadingView(mContext);
        // A full-width bar 5 pixels tall, pinned to the bottom edge by Gravity.BOTTOM.
        LayoutParams loadingParams = new LayoutParams(LayoutParams.MATCH_PARENT, 5);
        loadingParams.gravity = Gravity.BOTTOM;
        addView(mLoadingView, loadingParams);
    }

    private void addSubView(View view) {
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setVideoListAdapterItemClick(MyVideoListAdapter.OnItemBtnClick videoListAdapterItemClick) {
        this.videoListAdapterItemClick = videoListAdapterItemClick;
    }

    public void setVideoPositionChangeListener(VideoPositionChangeListener videoPositionChangeListener) {
        this.videoPositionChangeListener = videoPositionChangeListener;
    }

    public interface VideoPositionChangeListener {
        void currentPosition(int position);
    }


    /**
     * Returns null when the adapter was never built, as under the width constructor, so callers
     * must check for null.
     */
    public List<Material> getDataList() {
        Log.e(TAG, "getDataList: "+adapter);

        if (adapter!=null){
           return adapter.getDataList();
        }
        return null;
    }

    /**
     * Passes the model as the change payload for that one position, instead of rebuilding the
     * whole list.
     */
    public void updateAdapterItemUpdate(int position, Material model) {
        adapter.notifyItemChanged(position, model);
    }

    /**
     * Same as above, but with a string as the payload.
     */
    public void updateAdapterData(int position, String string) {
        adapter.notifyItemChanged(position, string);
    }

    public void removeItemData(int position) {
        videoListView.removeItemData(position);
    }
}
