/*
 * Shows local images and videos from the media store in a three-column grid with three tabs (all,
 * photos, videos) and lets the user pick up to eight items, numbered in the order they were
 * picked. Two cursor loaders fill the image and video lists, and each finished load rebuilds the
 * merged list sorted newest first. Taps go through onSelectedItem, which toggles an item in the
 * selection list, renumbers it and publishes it to an activity-scoped view model. Deletions made
 * elsewhere come back through the same view model and are undone here without being published
 * again. Loading starts only after the storage permission check passes.
 */
package com.aliyun.svideo.recorder.fragment;

import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aliyun.svideo.common.utils.PermissionUtils;
import com.aliyun.svideo.common.utils.ToastUtils;
import com.aliyun.svideo.record.R;
import com.aliyun.svideo.recorder.adapter.MediaPickerAdapter;
import com.aliyun.svideo.recorder.entity.other.LocalMediaItem;
import com.aliyun.svideo.recorder.viewmodel.SelectMediaPickerViewModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.fenletia.common.fragment.BSFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class MediaPickerFragment extends BSFragment implements View.OnClickListener {

    private static final String TAG = "MediaPickerFragment";

    private RecyclerView mRecyclerView;
    private MediaPickerAdapter mAdapter;
    private View headerView;
    private View photoView, videoView;
    private View photoLineView, videoLineView;
    private TextView photoTextView, videoTextView;
    private View allMediaView;
    private TextView allMediaTextView;
    private View allMediaLineView;
    private final int LOADER_IMAGE = 10002;
    private final int LOADER_VIDEO = 10003;
    private List<LocalMediaItem> allList = new ArrayList<>();
    private List<LocalMediaItem> imageList = new ArrayList<>(); //图片集合 1==>图片 2==>视频
    private List<LocalMediaItem> videoList = new ArrayList<>(); //视频集合 1==>图片 2==>视频
    private final int selectedImagesMaxNumber = 8; //最大选择图片数量
    private final int selectedVideoMaxNumber = 3; //最大可选择视频数量
    //选择存储参数
    private final Uri imageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;//图片路径
    private final Uri videoUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;//视频路径
    private int type = 0; //媒体库分类
    private SelectMediaPickerViewModel selectMediaPickerViewModel;
    //选中Item列表
    private List<LocalMediaItem> selectItemList = null;
    //选中的Item position,以及position_number map
    private Map<Integer, Integer> selectedItems;

    //创建实例
    public static MediaPickerFragment newInstance() {
        // The arguments bundle is empty; nothing is read back from it in this class.
        Bundle args = new Bundle();
        MediaPickerFragment fragment = new MediaPickerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_media_picker;
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        // Builds the grid and tabs, then checks permissions, which may start both loaders; the
        // views must exist before that because load results go straight into mAdapter.
        mRecyclerView = mRootView.findViewById(R.id.mRecyclerView);
        GridLayoutManager mLayoutManager = new GridLayoutManager(getContext(), 3, RecyclerView.VERTICAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mAdapter = new MediaPickerAdapter(getContext());
        mRecyclerView.setAdapter(mAdapter);
        //header
        headerView = mRootView.findViewById(R.id.headerView);
        photoView = mRootView.findViewById(R.id.photoView);
        photoView.setOnClickListener(this);
        videoView = mRootView.findViewById(R.id.videoView);
        videoView.setOnClickListener(this);
        photoLineView = mRootView.findViewById(R.id.photoLineView);
        videoLineView = mRootView.findViewById(R.id.videoLineView);
        photoTextView = mRootView.findViewById(R.id.photoTextView);
        videoTextView = mRootView.findViewById(R.id.videoTextView);
        allMediaView = mRootView.findViewById(R.id.allMediaView);
        allMediaView.setOnClickListener(this);
        allMediaTextView = mRootView.findViewById(R.id.allMediaTextView);
        allMediaLineView = mRootView.findViewById(R.id.allMediaLineView);
        // type is still 0 here, so the "all" tab starts highlighted.
        initTabState();

        checkPermissions();
    }

    @Override
    protected void initViewModel() {
        //获取ViewModelProvider
        ViewModelProvider provider = new ViewModelProvider(requireActivity());
        //获取SelectMediaPickerViewModel
        selectMediaPickerViewModel = provider.get(SelectMediaPickerViewModel.class);
        //实例化观察者
        Observer<LocalMediaItem> observer = new Observer<LocalMediaItem>() {
            // Handles an item deleted outside this grid; anything not in this fragment's selection
            // list is ignored.
            @Override
            public void onChanged(LocalMediaItem localMediaItem) {
                //删除Item==>下标
                Log.i(TAG, "getDeleteItem: " + localMediaItem.getNumber());
                //根据下标删除Item
                if (selectItemList == null || !selectItemList.contains(localMediaItem))
                    return;
                // If the item is in the list currently shown, onSelectedItem with isDelete true
                // finds it already selected, unselects it and renumbers without publishing again.
                // Otherwise it belongs to another tab's list, so its flags are reset directly and
                // the remaining selection is renumbered.
                int position = indexOfAdapterItem(localMediaItem);
                if (position >= 0) {
                    onSelectedItem(position, true);
                } else {
                    localMediaItem.setSelected(false);
                    localMediaItem.setNumber(0);
                    selectItemList.remove(localMediaItem);
                    updateSelectItemSort();
                }
            }
        };
        //移除观察者的条件是LifecycleOwner被销毁
        selectMediaPickerViewModel.getDeleteItem().observe(getViewLifecycleOwner(), observer);
    }

    @Override
    protected void initListener() {
        // Observed with the fragment itself as lifecycle owner, so the observer is removed when
        // the fragment is destroyed.
        LiveEventBus.get("readExternalStorageSuccess", Boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean result) {
                Log.i(TAG, "readExternalStorage: " + result);
                result.booleanValue();
            }
        });

        if (mAdapter != null) {
            // Only taps on the pickerSelectView child of a grid cell toggle selection; the
            // position passed on indexes the list currently in the adapter.
            mAdapter.addChildClickViewIds(R.id.pickerSelectView);
            mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
                @Override
                public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                    if (view.getId() == R.id.pickerSelectView) {
                        Log.i(TAG, "onItemChildClick: " + position);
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
     * 检查权限
     */
    protected void checkPermissions() {
        // With permission granted both loaders start, images (1) then videos (2); without it, a
        // request event is posted for another component to handle.
        if (PermissionUtils.checkPermissionsGroup(getContext(), PermissionUtils.PERMISSION_STORAGE)) {
            initLoadManager(1);
            initLoadManager(2);
        } else {
            LiveEventBus.get("readExternalStorageRequest").post(true);
        }
    }

    /**
     * 加载器
     */
    protected void initLoadManager(int typeId) {
        // Any typeId other than 1 maps to the video loader. initLoader reuses an existing loader
        // with the same id, and the anonymous callbacks capture typeId to know which list to fill.
        LoaderManager.getInstance(this).initLoader(typeId == 1 ? LOADER_IMAGE : LOADER_VIDEO, null, new LoaderManager.LoaderCallbacks<Cursor>() {
            private final String[] IMAGE_PROJECTION = {
                    MediaStore.Images.Media.DATA,
                    MediaStore.Images.Media.DISPLAY_NAME,
                    MediaStore.Images.Media.DATE_ADDED,
                    MediaStore.Images.Media._ID,
                    MediaStore.Images.Media.MIME_TYPE
            };
            private final String[] VIDEO_PROJECTION = {
                    //显示名称
                    MediaStore.Video.Media.DISPLAY_NAME,
                    //时长
                    MediaStore.Video.Media.DURATION,
                    //大小
                    MediaStore.Video.Media.SIZE,
                    //路径
                    MediaStore.Video.Media.DATA,
                    //作者
                    MediaStore.Video.Media.ARTIST,
                    MediaStore.Video.Media.WIDTH,
                    MediaStore.Video.Media.HEIGHT,
                    MediaStore.Video.Media.DATE_ADDED,
                    MediaStore.Video.Media.MIME_TYPE
            };

            @NonNull
            @Override
            public Loader<Cursor> onCreateLoader(int id, @Nullable Bundle args) {
                // Both queries sort by DATE_ADDED descending, which is index 2 in the image
                // projection and index 7 in the video projection.
                if (id == LOADER_IMAGE) {
                    return new CursorLoader(getContext(), imageUri, IMAGE_PROJECTION, null, null, IMAGE_PROJECTION[2] + " DESC");
                } else if (id == LOADER_VIDEO) {
                    return new CursorLoader(getContext(), videoUri, VIDEO_PROJECTION, null, null, VIDEO_PROJECTION[7] + " DESC");
                }
                // Reached only for an id other than the two loader ids.
                return null;
            }

            @Override
            public void onLoadFinished(@NonNull Loader<Cursor> loader, Cursor data) {
                if (data != null) {
                    // allList is rebuilt from the other type's current list plus the rows read
                    // below. Whichever loader finishes last therefore yields the complete merge,
                    // for example 5 videos already loaded plus 12 new images gives 17 items.
                    allList.clear();
                    if (typeId == 1) {
                        imageList.clear();
                        allList.addAll(videoList);
                    }
                    if (typeId == 2) {
                        videoList.clear();
                        allList.addAll(imageList);
                    }
                    // Rewinds the cursor so every row is read even if this cursor was already
                    // moved through.
                    data.moveToPosition(-1);
                    while (data.moveToNext()) {
                        // A fresh object is created for every row on every load, so selection
                        // lookups elsewhere, which compare by reference, only match objects from
                        // the current load.
                        LocalMediaItem mediaItem = new LocalMediaItem();
                        if (typeId == 1) {
                            // 获取图片的路径
                            String path = data.getString(data.getColumnIndex(IMAGE_PROJECTION[0]));
                            // Images store their file location with setPath, while videos below
                            // use setPlayUrl.
                            mediaItem.setPath(path);
                            // 获取图片的名称
                            String name = data.getString(data.getColumnIndex(IMAGE_PROJECTION[1]));
                            mediaItem.setName(name);
                            //获取图片时间
                            long time = data.getLong(data.getColumnIndex(IMAGE_PROJECTION[2]));
                            mediaItem.setCreateTime(time);
                            //mineType
                            String mineType = data.getString(data.getColumnIndex(IMAGE_PROJECTION[4]));
                            mediaItem.setMineType(mineType);
                            // 1 image 2 video
                            mediaItem.setType(1);
                            imageList.add(mediaItem);
                            allList.add(mediaItem);
                        }
                        if (typeId == 2) {
                            // 时长
                            int duration = data.getInt(data.getColumnIndex(VIDEO_PROJECTION[1]));
                            mediaItem.setDuration(duration);
                            //路径
                            String path = data.getString(data.getColumnIndex(VIDEO_PROJECTION[3]));
                            mediaItem.setPlayUrl(path);
                            //宽度
                            int width = data.getInt(data.getColumnIndex(VIDEO_PROJECTION[5]));
                            mediaItem.setWidth(width);
                            //高度
                            int height = data.getInt(data.getColumnIndex(VIDEO_PROJECTION[6]));
                            mediaItem.setHeight(height);
                            //获取时间
                            long time = data.getLong(data.getColumnIndex(VIDEO_PROJECTION[7]));
                            mediaItem.setCreateTime(time);
                            //mineType
                            String mineType = data.getString(data.getColumnIndex(VIDEO_PROJECTION[8]));
                            mediaItem.setMineType(mineType);
                            Log.i(TAG, "onLoadFinished:getMineType=> " + mediaItem.getMineType());
                            // 1 image 2 video
                            mediaItem.setType(2);
                            videoList.add(mediaItem);
                            allList.add(mediaItem);
                        }
                    }
                    //对集合排序
                    Collections.sort(allList, new Comparator<LocalMediaItem>() {
                        @Override
                        public int compare(LocalMediaItem o1, LocalMediaItem o2) {
                            long diff = o1.getCreateTime() - o2.getCreateTime();
                            if (diff > 0) {
                                return -1;
                            } else if (diff < 0) {
                                return 1;
                            }
                            return 0; //相等为0
                        }
                    });

                    // The list of the current tab is shown after each load.
                    mAdapter.setList(type == 1 ? imageList : type == 2 ? videoList : allList);
                    Log.i(TAG, "图片数: " + imageList.size());
                    Log.i(TAG, "视频数: " + videoList.size());
                    Log.i(TAG, "总数: " + allList.size());
                }
            }

            @Override
            public void onLoaderReset(@NonNull Loader<Cursor> loader) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // Each branch returns early when its tab is already active, so repeated taps do not reset
        // the adapter. The "all" branch swaps the list only when allList has items, while the
        // photo and video branches always set their list.
        if (viewId == R.id.allMediaView) {
            if (type == 0) return;
            type = 0;
            initTabState();
            if (allList.size() > 0) {
                clearAdapter();
                mAdapter.setList(allList);
            }
        } else if (viewId == R.id.photoView) {
            if (type == 1) return;
            type = 1;
            initTabState();
            if (imageList.size() > 0) {
                clearAdapter();
            }
            mAdapter.setList(imageList);
        } else if (viewId == R.id.videoView) {
            if (type == 2) return;
            type = 2;
            initTabState();
            if (videoList.size() > 0) {
                clearAdapter();
            }
            mAdapter.setList(videoList);
        }
    }

    //切换tab状态
    protected void initTabState() {
        // The active tab gets white 15sp text and a white underline, and the other two get the tab
        // color at 14sp with a transparent underline. A type outside 0 to 2 leaves all three
        // unchanged.
        if (type == 0) {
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

    //清空适配器数据
    protected void clearAdapter() {
        // Clears the adapter's own data list in place and redraws the whole grid; an empty adapter
        // is left untouched.
        if (mAdapter != null && !mAdapter.getData().isEmpty()) {
            mAdapter.getData().clear();
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 清空选中Item数据
     */
    protected void clearSelectedData() {
        // The "clearMeidaPicker" event is posted even when there was no map to clear.
        if (selectedItems != null && selectedItems.size() > 0) {
            selectedItems.clear();
        }
        LiveEventBus.get("clearMeidaPicker").post(true);
    }

    //item被点击
    protected void onSelectedItem(int position, boolean isDelete) {
        // The empty-adapter check must run first because the limit check below indexes
        // mAdapter.getData() by position.
        if (mAdapter.getData().size() == 0)
            return;

        if (selectItemList == null)
            selectItemList = new ArrayList<>();

        //选择视频和图片范围，已选中的Item仍可取消
        if (selectItemList.size() > selectedImagesMaxNumber - 1 && !isDelete
                && !selectItemList.contains(mAdapter.getData().get(position))) {
            ToastUtils.show(getContext(), "最多选择" + selectedImagesMaxNumber + "个素材", Toast.LENGTH_LONG, 1500);
            return;
        }

        LocalMediaItem item = mAdapter.getData().get(position);

        //是否存在
        int index = 0;
        boolean isExist = false;
        // Searches by reference, not equals, and records the index so that exact entry can be
        // removed.
        for (LocalMediaItem selectedItem : selectItemList) {
            if (selectedItem == item) {
                isExist = true;
                break;
            }
            index++;
        }

        if (isExist) {
            Log.i(TAG, "onSelectedItem: 已存在，删除=>" + position);
            //恢复
            updateAdapterItem(position, "updated", false, 0);
            selectItemList.remove(index);
            //对选中Item重新排序
            updateSelectItemSort();
        } else {
            // Position and tab type are stored so renumbering can later refresh this cell only
            // while the same tab's list is shown. The number is the next in sequence, so with two
            // already picked this item becomes 3.
            item.setSelectedPosition(position); //设置被选中Item==>下标
            item.setNumber(selectItemList.size() + 1); //最新被选中Item==>数量
            item.setSelectedInTypeId(type); //被选中的媒体数据查询==>归属类型 0==>全部，1==>图片，2==>视频
            selectItemList.add(item);
            updateAdapterItem(position, "updated", true, item.getNumber());
        }

        //传递数据
        if (!isDelete) {
            // Deletes are not published because they originate from the view model's delete
            // stream.
            setSelectedItemsSubscribe();
        }
    }

    //更新选中图片排序
    protected void updateSelectItemSort() {
        // Numbers follow list order starting at 1: selections A1, B2, C3 with B removed become A1,
        // C2.
        int i = 0;
        List<LocalMediaItem> resultList = new ArrayList<>();
        for (LocalMediaItem item : selectItemList) {
            i++;
            item.setNumber(i);
            resultList.add(item);
            // Only items picked in the current tab are redrawn, because a stored position indexes
            // the list of the tab where it was taken and would point at the wrong cell in another
            // list.
            if (type == item.getSelectedInTypeId()) {
                updateAdapterItem(item.getSelectedPosition(), "updated", true, i);
            }
        }
        selectItemList = resultList;
    }

    //事件传递
    protected void setSelectedItemsSubscribe() {
        // Skipped before initViewModel has run or before anything has been selected.
        if (selectMediaPickerViewModel != null && selectItemList != null) {
            selectMediaPickerViewModel.setSelectItems(selectItemList);
        }
    }

    //更新Item
    protected void updateAdapterItem(int position, Object payload, boolean selected, int number) {
        // Sets the flags on the object at that position and passes the payload to
        // notifyItemChanged, so the adapter can rebind just that cell with the payload instead of
        // fully rebinding it.
        LocalMediaItem item = mAdapter.getData().get(position);
        item.setSelected(selected);
        item.setNumber(number);
        mAdapter.getData().set(position, item);
        mAdapter.notifyItemChanged(position, payload);
    }

    //查找Item在当前列表中的下标
    private int indexOfAdapterItem(LocalMediaItem target) {
        // Matches by reference and returns -1 when the item is not in the list currently shown,
        // for example when it came from another tab.
        List<LocalMediaItem> data = mAdapter.getData();
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i) == target) return i;
        }
        return -1;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.i(TAG, "onDestroyView: ");
    }
}
