/*
 * Shows the device's photos and videos in a three-column grid, with tabs for all media, photos
 * only and videos only, and lets the user pick up to eight items in order. Once storage permission
 * is present, two loaders query the media store. They fill separate image and video lists and a
 * merged list sorted newest first, then hand the active tab's list to the adapter. A tap on a cell
 * toggles it in selectItemList, numbers the picks 1, 2, 3 in order, and refreshes only the badges
 * of the affected cells. The fragment then publishes the list to a ViewModel shared with the
 * activity, and removals that come back through that ViewModel run the same toggle without
 * publishing again.
 */
package com.fenletia.apsara.publish.fragment;

import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aliyun.svideo.common.utils.DensityUtils;
import com.aliyun.svideo.common.utils.PermissionUtils;
import com.aliyun.svideo.common.utils.ScreenUtils;
import com.aliyun.svideo.common.utils.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.fenletia.apsara.publish.R;
import com.fenletia.apsara.publish.adapter.MediaPickerAdapter;
import com.aliyun.svideo.recorder.entity.other.LocalMediaItem;
import com.aliyun.svideo.recorder.viewmodel.SelectMediaPickerViewModel;
import com.fenletia.common.fragment.BSFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * @Desc: 媒体 选择器 页
 */
public class MediaPickerFragment extends BSFragment implements View.OnClickListener {

    private static final String TAG = "MediaPickerFragment";


    private View headerView;
    private RecyclerView mRecyclerView;
    private MediaPickerAdapter mAdapter;
    private View allMediaView;
    private TextView allMediaTextView;
    private View allMediaLineView;
    private View photoView;
    private TextView photoTextView;
    private View photoLineView;
    private View videoView;
    private TextView videoTextView;
    private View videoLineView;
    /**
     * Loader ids for the image query and the video query; distinct ids let both loaders run and be
     * reused independently.
     */
    private final int LOADER_IMAGE = 10002;
    private final int LOADER_VIDEO = 10003;
    /**
     * allList holds every item of imageList and videoList; each reload of one kind removes that
     * kind's old items from it before adding the new rows.
     */
    private List<LocalMediaItem> allList = new ArrayList<>();
    private List<LocalMediaItem> imageList = new ArrayList<>();
    private List<LocalMediaItem> videoList = new ArrayList<>();
    private Map<Integer, Integer> selectedItems;

    /**
     * Selection cap: onSelectedItem refuses a new pick once selectItemList already holds this many
     * items.
     */
    private final int selectedImagesMaxNumber = 8;
    private final int selectedVideoMaxNumber = 3;

    private SelectMediaPickerViewModel selectMediaPickerViewModel;

    /**
     * Picks in the order they were made, where each entry's number is its 1-based place in this
     * list; the list is created on the first pick.
     */
    private List<LocalMediaItem> selectItemList = null;


    private final Uri imageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
    private final Uri videoUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;


    // 0：全部  1：图片  2：视频
    private int type = 0;

    public static MediaPickerFragment newInstance() {
        Bundle args = new Bundle();
        MediaPickerFragment fragment = new MediaPickerFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public int getContentViewId() {
        return R.layout.fragment_media_picker;
    }

    /**
     * Builds the grid, sizes the tab header, wires the three tabs to onClick and paints the
     * starting tab, then starts loading media once permission is confirmed.
     */
    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {

        // 素材列表
        mRecyclerView = mRootView.findViewById(R.id.mRecyclerView);
        // 设置布局管理器
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3, GridLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        // 设置适配器
        mAdapter = new MediaPickerAdapter(getContext());
        mRecyclerView.setAdapter(mAdapter);

        // 头部tab
        headerView = mRootView.findViewById(R.id.headerView);

        // The header spans the screen width and is 90 dp tall, converted to pixels; its top margin
        // is the status bar height, so the tabs sit below the status bar.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ScreenUtils.getWidth(getContext()),
                DensityUtils.dip2px(getContext(), 90)
        );

        layoutParams.setMargins(0, ScreenUtils.getStatusBarHeight(getContext()), 0, 0);
        headerView.setLayoutParams(layoutParams);

        // 照片
        photoView = mRootView.findViewById(R.id.photoView);
        photoView.setOnClickListener(this::onClick);
        // 视频
        videoView = mRootView.findViewById(R.id.videoView);
        videoView.setOnClickListener(this::onClick);
        photoLineView = mRootView.findViewById(R.id.photoLineView);
        videoLineView = mRootView.findViewById(R.id.videoLineView);
        photoTextView = mRootView.findViewById(R.id.photoTextView);
        videoTextView = mRootView.findViewById(R.id.videoTextView);
        allMediaView = mRootView.findViewById(R.id.allMediaView);
        allMediaView.setOnClickListener(this::onClick);
        allMediaTextView = mRootView.findViewById(R.id.allMediaTextView);
        allMediaLineView = mRootView.findViewById(R.id.allMediaLineView);

        // Every tab view must be found before initTabState runs, since it styles all of them.
        initTabState();

        checkPermissions();

    }

    @Override
    protected void initViewModel() {
        // Scoped to the activity, so every fragment of that activity asking for this ViewModel
        // gets the same instance and sees the same picks and delete events.
        selectMediaPickerViewModel = new ViewModelProvider(requireActivity()).get(SelectMediaPickerViewModel.class);

        // 删除选中的 item
        selectMediaPickerViewModel.getDeleteItem().observe(this, new Observer<LocalMediaItem>() {
            @Override
            public void onChanged(LocalMediaItem item) {
                Log.i(TAG, "getDeleteItem: " + item.getNumber());

                // The item's index in the list currently shown is used as the adapter index; an
                // item not shown is removed from the selection directly. fromDelete lets the
                // removal skip the limit check and keeps the list from being published back.
                int position = mAdapter.getData().indexOf(item);
                if (position >= 0) {
                    onSelectedItem(position, true);
                } else if (selectItemList != null && selectItemList.remove(item)) {
                    item.setSelected(false);
                    item.setNumber(0);
                    updateSelectItemSort();
                }
            }
        });
    }

    /**
     * 监听事件
     */
    @Override
    protected void initListener() {
        /**
         * 1.读取文件回调
         */
        LiveEventBus.get("readExternalStorageSuccess", Boolean.class)
                .observe(this, new Observer<Boolean>() {
                    @Override
                    public void onChanged(Boolean aBoolean) {
                        Log.i(TAG, "readExternalStorage: " + aBoolean);

                        // Only a true result starts the two loaders; on false nothing is started.
                        if (aBoolean) {
                            initLoadManager(1);
                            initLoadManager(2);
                        }

                    }
                });

        /**
         * 2.list item 事件处理
         */
        if (mAdapter != null) {
            // Child-click callbacks fire only for the pickerSelectView id registered here.
            mAdapter.addChildClickViewIds(R.id.pickerSelectView);
            mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                    // position indexes the list of the tab currently shown.
                    if (view.getId() == R.id.pickerSelectView) {
                        Log.i(TAG, "onItemChildClick: " + position);

                        // 选中 / 取消选中 item
                        onSelectedItem(position, false);
                    }
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 1.动态申请读取文件权限
     */
    protected void checkPermissions() {

        // With the storage group granted, both loaders start at once. Otherwise a request event is
        // posted, and loading waits for the readExternalStorageSuccess event handled in
        // initListener.
        if (PermissionUtils.checkPermissionsGroup(getContext(), PermissionUtils.PERMISSION_STORAGE)) {
            // 读取所有的 图片
            initLoadManager(1);

            initLoadManager(2);
        } else {
            LiveEventBus.get("readExternalStorageRequest").post(true);
        }
    }

    /**
     * 2.读取媒体资源
     * 1 => 读取图片资源
     * 2 => 读取视频资源
     */
    protected void initLoadManager(int typeId) {

        // initLoader reuses an existing loader with the same id rather than creating a second one,
        // so a later call after the permission event does not add a duplicate query. The callbacks
        // capture typeId, which decides which list onLoadFinished rebuilds.
        LoaderManager.getInstance(this).initLoader(typeId == 1 ? LOADER_IMAGE : LOADER_VIDEO, null, new LoaderManager.LoaderCallbacks<Cursor>() {

            /**
             * 读取 图片资源路径
             * _data: 图片的路径
             * _display_name: 图片的名称
             * date_added 图片被添加的时间
             * mime_type 图片的格式
             */
            private final String[] IMAGE_PROJECTION = {
                    MediaStore.Images.Media.DATA,
                    MediaStore.Images.Media.DISPLAY_NAME,
                    MediaStore.Images.Media.DATE_ADDED,
                    MediaStore.Images.Media._ID,
                    MediaStore.Images.Media.MIME_TYPE,
            };

            // onLoadFinished reads each column through its index in this array, so reordering the
            // array changes which column each value comes from.
            private final String[] VIDEO_PROJECTION = {
                    MediaStore.MediaColumns.DISPLAY_NAME,
                    MediaStore.Video.VideoColumns.DURATION,
                    MediaStore.Video.VideoColumns.SIZE,
                    MediaStore.Video.VideoColumns.DATA,
                    MediaStore.Video.VideoColumns.ARTIST,
                    MediaStore.Video.VideoColumns.WIDTH,
                    MediaStore.Video.VideoColumns.HEIGHT,
                    MediaStore.Video.VideoColumns.DATE_ADDED,
                    MediaStore.Video.VideoColumns.MIME_TYPE,
            };

            /**
             * 创建loader
             */
            @Override
            public Loader<Cursor> onCreateLoader(int id, Bundle args) {
                if (id == LOADER_IMAGE) {
                    // Image rows are ordered by IMAGE_PROJECTION[2], the DATE_ADDED column.
                    return new CursorLoader(getContext(), imageUri, IMAGE_PROJECTION, null, null, IMAGE_PROJECTION[2] + " DESC");
                } else if (id == LOADER_VIDEO) {
                    // Video rows are ordered newest first by VIDEO_PROJECTION[7], the DATE_ADDED
                    // column.
                    return new CursorLoader(getContext(), videoUri, VIDEO_PROJECTION, null, null, VIDEO_PROJECTION[7] + " DESC");
                }
                // Any other id gets no loader.
                return null;
            }

            // Runs on each delivery for this loader, including later redeliveries, so it rebuilds
            // the lists rather than appending to them. After the rows are read, allList is sorted
            // again and the adapter gets the list of whichever tab is active at that moment. A
            // null cursor changes nothing.
            @Override
            public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
                if (cursor != null) {
                    if (typeId == 1) {
                        // Removing this kind's previous items first keeps allList from holding
                        // duplicates when results are delivered again.
                        allList.removeAll(imageList);
                        imageList.clear();
                    } else {
                        allList.removeAll(videoList);
                        videoList.clear();
                    }
                    // Rewinding to before the first row makes the loop read every row, even if an
                    // earlier delivery already walked this cursor.
                    cursor.moveToPosition(-1);
                    while (cursor.moveToNext()) {

                        LocalMediaItem item = new LocalMediaItem();

                        /**
                         * 图片
                         */
                        if (typeId == 1) {
                            // 图片绝对路径
                            String imagePath = cursor.getString(cursor.getColumnIndex(IMAGE_PROJECTION[0]));

                            String name = cursor.getString(cursor.getColumnIndex(IMAGE_PROJECTION[1]));

                            long createTime = cursor.getLong(cursor.getColumnIndex(IMAGE_PROJECTION[2]));

                            String mineType = cursor.getString(cursor.getColumnIndex(IMAGE_PROJECTION[4]));


                            // Images get no duration, so the adapters hide their duration label,
                            // and type 1 makes the adapters load the cover from path.
                            item.setPath(imagePath);
                            item.setName(name);
                            item.setCreateTime(createTime);
                            item.setMineType(mineType);
                            item.setType(1);

                            imageList.add(item);

                            allList.add(item);
                        }


                        /**
                         * 视频
                         */
                        if (typeId == 2) {

                            // 视频 时长
                           int videoDuration = cursor.getInt(cursor.getColumnIndex(VIDEO_PROJECTION[1]));
                            // 视频 绝对路径
                           String videoPlayUrl = cursor.getString(cursor.getColumnIndex(VIDEO_PROJECTION[3]));
                            // 视频 宽度
                           int videoWidth = cursor.getInt(cursor.getColumnIndex(VIDEO_PROJECTION[5]));
                           // 视频 高度
                           int videoHeight = cursor.getInt(cursor.getColumnIndex(VIDEO_PROJECTION[6]));
                            // 视频 被添加的时间
                            long videoCreateTime = cursor.getLong(cursor.getColumnIndex(VIDEO_PROJECTION[7]));
                            // 视频 格式 video/mp4
                            String videoMineType = cursor.getString(cursor.getColumnIndex(VIDEO_PROJECTION[8]));

                            Log.i(TAG, "onLoadFinished:getMineType=> " + videoMineType);


                            // Media store DURATION is in milliseconds, which the adapters divide
                            // by 1000 for display; type 2 makes them load the cover from playUrl.
                            item.setDuration(videoDuration);
                            item.setPlayUrl(videoPlayUrl);
                            item.setWidth(videoWidth);
                            item.setHeight(videoHeight);
                            item.setCreateTime(videoCreateTime);
                            item.setMineType(videoMineType);
                            item.setType(2);

                            videoList.add(item);

                            allList.add(item);
                        }

                    }

                    /**
                     * 将所有的数据按照时间排序
                     */
                    Collections.sort(allList, new Comparator<LocalMediaItem>() {
                        @Override
                        public int compare(LocalMediaItem o1, LocalMediaItem o2) {
                            // Orders the list newest first: with createTime 200 for o1 and 100 for
                            // o2, res is 100, so -1 puts o1 ahead. Equal times return 0, and since
                            // Collections.sort is stable, such items keep their insertion order.
                            long res = o1.getCreateTime() - o2.getCreateTime();

                            if (res > 0) {
                                return -1;
                            } else if (res < 0) {
                                return 1;
                            } else {
                                return 0;
                            }
                        }
                    });



                    /**
                     * 第一次获取时 默认获取所有的
                     */
                    mAdapter.setList(type == 1 ? imageList : (type == 2 ? videoList : allList));

                    Log.i(TAG, "图片数: " + imageList.size());
                    Log.i(TAG, "视频数: " + videoList.size());
                    Log.i(TAG, "总数: " + allList.size());
                }

            }

            @Override
            public void onLoaderReset(Loader<Cursor> loader) {

            }
        });

    }

    /**
     * 头部的 tab 切换事件
     * @param v
     */
    @Override
    public void onClick(View v) {
        // Each tab returns early if it is already active; otherwise it records the new type,
        // restyles the tabs and swaps the adapter's list.
        int id = v.getId();
        if (id == R.id.allMediaView) {

            if (type == 0) {
                return;
            }

            type = 0;

            // 更新 tab
            initTabState();

            // 切换数据
            if (allList.size() > 0) {

                // 清空已有的数据
                clearAdapter();

                // The all tab swaps its list only when allList has items. The photo and video tabs
                // below set their list even when it is empty, and clear the adapter first only
                // when their list has items.
                mAdapter.setList(allList);
            }

        } else if (id == R.id.photoView) {

            if (type == 1) {
                return;
            }

            type = 1;

            // 更新tab
            initTabState();

            // 切换数据
            if (imageList.size() > 0) {
                // 清空已有的图片
                clearAdapter();
            }

            mAdapter.setList(imageList);

        } else if (id == R.id.videoView) {

            if (type == 2) {
                return;
            }

            type = 2;

            // 更新tab
            initTabState();

            // 切换数据
            if (videoList.size() > 0) {
                // 清空视频
                clearAdapter();
            }

            mAdapter.setList(videoList);

        }

    }

    /**
     * 更新 tab
     */
    protected void initTabState() {
        // 全部
        if (type == 0) {
            // The active tab gets white text at 15 sp and a white underline, and the other two get
            // the tab colour at 14 sp with a transparent underline. Exactly one of the three
            // blocks matches for type 0, 1 or 2.
            allMediaTextView.setTextColor(getRootContent().getResources().getColor(R.color.white));
            allMediaTextView.setTextSize(15);
            allMediaLineView.setBackgroundColor(getRootContent().getResources().getColor(R.color.white));

            photoTextView.setTextColor(getRootContent().getResources().getColor(R.color.color_publish_index_tab));
            photoTextView.setTextSize(14);
            photoLineView.setBackgroundColor(getRootContent().getResources().getColor(R.color.transparent));

            videoTextView.setTextColor(getRootContent().getResources().getColor(R.color.color_publish_index_tab));
            videoTextView.setTextSize(14);
            videoLineView.setBackgroundColor(getRootContent().getResources().getColor(R.color.transparent));

        }

        // 图片
        if (type == 1) {
            allMediaTextView.setTextColor(getRootContent().getResources().getColor(R.color.color_publish_index_tab));
            allMediaTextView.setTextSize(14);
            allMediaLineView.setBackgroundColor(getRootContent().getResources().getColor(R.color.transparent));

            photoTextView.setTextColor(getRootContent().getResources().getColor(R.color.white));
            photoTextView.setTextSize(15);
            photoLineView.setBackgroundColor(getRootContent().getResources().getColor(R.color.white));

            videoTextView.setTextColor(getRootContent().getResources().getColor(R.color.color_publish_index_tab));
            videoTextView.setTextSize(14);
            videoLineView.setBackgroundColor(getRootContent().getResources().getColor(R.color.transparent));
        }

        // 视频
        if (type == 2) {
            allMediaTextView.setTextColor(getRootContent().getResources().getColor(R.color.color_publish_index_tab));
            allMediaTextView.setTextSize(14);
            allMediaLineView.setBackgroundColor(getRootContent().getResources().getColor(R.color.transparent));

            photoTextView.setTextColor(getRootContent().getResources().getColor(R.color.color_publish_index_tab));
            photoTextView.setTextSize(14);
            photoLineView.setBackgroundColor(getRootContent().getResources().getColor(R.color.transparent));

            videoTextView.setTextColor(getRootContent().getResources().getColor(R.color.white));
            videoTextView.setTextSize(15);
            videoLineView.setBackgroundColor(getRootContent().getResources().getColor(R.color.white));
        }
    }

    /**
     * 清空数据
     */
    protected void clearAdapter() {
        // Empties the adapter's data list in place and redraws the grid; an adapter that is
        // missing or already empty is left untouched.
        if (mAdapter != null) {
            if (!mAdapter.getData().isEmpty()) {
                mAdapter.getData().clear();
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 清空 选中
     */
    protected void clearSelectedData() {

        // Clears the selection map only if it exists and has entries, but the clearMeidaPicker
        // event below is posted in every case.
        if (selectedItems != null) {
            if (selectedItems.size() > 0) {
                selectedItems.clear();
            }
        }

        // 通知清空选择器
        LiveEventBus.get("clearMeidaPicker").post(true);
    }

    /**
     * 处理选中的 item
     * @param position item position
     * @param fromDelete 是否来自已选列表的删除
     */
    protected void onSelectedItem(int position, boolean fromDelete) {

        // With no items shown there is nothing at position to toggle.
        if (mAdapter.getData().size() == 0) {
            return;
        }

        // 初始化 选中的 列表
        if (selectItemList == null) {
            selectItemList = new ArrayList<LocalMediaItem>();
        }

        // position indexes the active tab's list, and selectedPosition and selectedInTypeId are
        // recorded against that same list.
        LocalMediaItem selectItem = mAdapter.getData().get(position);

        // 判断数组中是否存在
        Boolean exist = false;
        int deleteIndex = 0;

        // Membership is checked by reference, not by equals. deleteIndex ends at the matching
        // item's place in selectItemList, or at the list size when the item is absent.
        for (LocalMediaItem item : selectItemList) {

           if (item == selectItem) {
               // 存在
               exist = true;
               break;
           }

           deleteIndex++;
        }

        /**
         * 第一步：判断是否选满（取消选中不受限制）
         */
        if (!exist && selectItemList.size() > (selectedImagesMaxNumber-1) && !fromDelete) {
            // 已经选满，不在选择
            ToastUtils.show(getContext(), "最多选择8个素材", 1, 1500);
            // The cap blocks only new picks from a tap: with 8 already picked, size 8 > 7 stops a
            // ninth pick. Deselecting, and removals with fromDelete, pass through.
            return;
        }

        // A new pick takes number size + 1, so the third pick gets 3. It also stores the tab type
        // and position it was picked in, so later renumbering can find its cell.
        if (!exist) {
            // 说明 这个item未被选中 加入到选中列表
            selectItem.setSelectedPosition(position);
            // 序号为 选中的数量
            selectItem.setNumber(selectItemList.size() + 1);
            // 设置 选中时的 类型
            selectItem.setSelectedInTypeId(type);
            // 操作 数据
            selectItemList.add(selectItem);
            // 更新选中的 view
            updateAdapterItem(position, "updated", true,selectItem.getNumber());
        } else {
            // 说明已存在 则删除该选项
            Log.i(TAG, "onSelectedItem: 已存在，删除=>"+position);
            // The cell is cleared before the entry is removed, and updateSelectItemSort then
            // renumbers the remaining picks; for example, with A 1, B 2 and C 3, removing A leaves
            // B 1 and C 2.
            updateAdapterItem(position, "updated", false,0);

            selectItemList.remove(deleteIndex);

            // 全部更新
            updateSelectItemSort();
        }

        /**
         * 第二步：发布到liveData 更新选中的数量
         */
        if (!fromDelete) {
            // Publishing is skipped for removals that came from the ViewModel, so the change is
            // not sent back to it.
            setSelectedItemsSubscribe();
        }

    }

    /**
     *  更新数组中 选中的 sort
     */
    protected void updateSelectItemSort() {
        // Numbers every pick by its 1-based place in selectItemList. Only cells picked under the
        // current tab are refreshed, because selectedPosition is an index into that tab's list;
        // picks from another tab get the new number without a cell refresh.
        List<LocalMediaItem> newSelectItems= new ArrayList<>();

        int sort = 0;

        for (LocalMediaItem item: selectItemList
             ) {
            sort = sort + 1;

            item.setNumber(sort);
            newSelectItems.add(item);

            // 如果 是当前类型 且在选中之内 则更新
            if (type == item.getSelectedInTypeId()) {
                updateAdapterItem(item.getSelectedPosition(), "updated", true, sort);
            }
        }

        // 重新排序
        selectItemList = newSelectItems;
    }

    /**
     * 已选中 素材数变化时 发布事件
     */
    protected void setSelectedItemsSubscribe() {
        // Nothing is sent while no ViewModel is set or before the first pick creates
        // selectItemList.
        if (selectMediaPickerViewModel != null) {
            if (selectItemList != null) {
                selectMediaPickerViewModel.setSelectItems(selectItemList);
            }
        }
    }

    /**
     * 更新 item 的选择状态
     * @param position 当前 item position
     * @param payload 局部刷新标记
     * @param isSelected 是否选中
     * @param number 序号
     */
    protected void updateAdapterItem(int position, Object payload,boolean isSelected, int number) {



        // Writes the state onto the item at position in the adapter's data. notifyItemChanged with
        // the payload then routes the bind to the adapter's payload overload of convert, which
        // redraws only the badge.
        LocalMediaItem item = mAdapter.getData().get(position);
        item.setSelected(isSelected);
        item.setNumber(number);

        mAdapter.getData().set(position, item);

        mAdapter.notifyItemChanged(position, payload);
    }

}
