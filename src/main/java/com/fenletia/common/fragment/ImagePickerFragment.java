/*
 * Lets the user pick up to eight images from the device gallery in a three-column grid and publish
 * the choice. Setup runs through BSFragment's hooks: views, the adapter and a storage-permission
 * check come first, and only with permission is a cursor loader started, which fills imageList
 * from MediaStore and hands it to the adapter. Taps on an item's select view add it to or remove
 * it from selectItemList, which holds the picks in order and numbers them from 1, and the adapter
 * rows are mutated and refreshed to match. The next button posts the picks as a JSON string on
 * LiveEventBus and then notifies the listener.
 */
package com.fenletia.common.fragment;

import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.aliyun.svideo.common.utils.DensityUtils;
import com.aliyun.svideo.common.utils.PermissionUtils;
import com.aliyun.svideo.common.utils.ScreenUtils;
import com.aliyun.svideo.common.utils.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.fenletia.common.R;
import com.fenletia.common.adapter.MediaPickerAdapter;
import com.fenletia.common.entity.LocalMediaItem;

import java.util.ArrayList;
import java.util.List;

public class ImagePickerFragment extends BSFragment implements View.OnClickListener {

    private static final String TAG = "ImagePickerFragment";
    /**
     * Loader id for LoaderManager; calling initLoader with an id that already has a loader reuses
     * that loader and its last result instead of querying again.
     */
    private final int LOADER_IMAGE = 10002;
    private final Uri imageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
    private View headerView;
    private RecyclerView mRecyclerView;
    private Button nextBtn;
    private View closeView;
    private List<LocalMediaItem> selectItemList = null;
    private List<LocalMediaItem> imageList = new ArrayList<LocalMediaItem>();
    /**
     * Type id stamped on each pick and compared in updateSelectItemSort; nothing in this class
     * changes it from 0.
     */
    private int type = 0;
    private MediaPickerAdapter mAdapter;
    /**
     * Optional; both calls on it are null-checked, so picking works without it.
     */
    private ImagePickerFragment.PickerEventListener listener;

    @Override
    public void onClick(View v) {
        if (v == nextBtn) {
            finishSelectPicker();
        } else if (v == closeView) {
            if (listener != null) {
                listener.closeView();
            }
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_images_picker;
    }

    @Override
    protected void initAllMembersView(@Nullable Bundle savedInstanceState) {
        headerView = mRootView.findViewById(R.id.headerView);
        // The header spans the screen width, is 50dp tall and sits below the status bar through
        // its top margin.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ScreenUtils.getWidth(getContext()), DensityUtils.dip2px(getContext(), 50));
        layoutParams.setMargins(0, ScreenUtils.getStatusBarHeight(getContext()), 0, 0);
        headerView.setLayoutParams(layoutParams);
        mRecyclerView = mRootView.findViewById(R.id.mRecyclerView);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3, RecyclerView.VERTICAL, false);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mAdapter = new MediaPickerAdapter(getContext());
        mRecyclerView.setAdapter(mAdapter);
        nextBtn = mRootView.findViewById(R.id.nextBtn);
        nextBtn.setOnClickListener(this::onClick);
        closeView = mRootView.findViewById(R.id.closeView);
        closeView.setOnClickListener(this::onClick);
        // Runs after mAdapter is created, and onLoadFinished writes to that adapter.
        checkPermissions();
        Log.d(TAG, "initAllMembersView:公共包 ");
    }

    @Override
    protected void initListener() {
        if (null != mAdapter) {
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
    protected void initViewModel() {

    }

    protected void checkPermissions() {
        if (PermissionUtils.checkPermissionsGroup(getContext(), PermissionUtils.PERMISSION_STORAGE)) {
            initLoadManager();
        } else {
            // Without permission nothing is loaded: true is posted under this LiveEventBus key and
            // a toast is shown, and initLoadManager is not called from here.
            LiveEventBus.get("readExternalStorageRequest").post(true);
            ToastUtils.show(getContext(), "未获得读取SD卡权限", 1, 1500);
        }

    }

    protected void initLoadManager() {
        LoaderManager.getInstance(this).initLoader(LOADER_IMAGE, null, new LoaderManager.LoaderCallbacks<Cursor>() {
            private final String[] IMAGE_PROJECTION = {
                    MediaStore.Images.Media.DATA,
                    MediaStore.Images.Media.DISPLAY_NAME,
                    MediaStore.Images.Media.DATE_ADDED,
                    MediaStore.Images.Media._ID,
                    MediaStore.Images.Media.MIME_TYPE,
            };

            @NonNull
            @Override
            public Loader<Cursor> onCreateLoader(int id, @Nullable Bundle args) {
                // Queries external-storage images, ordered by IMAGE_PROJECTION[0], the DATA
                // column, in descending order.
                return new CursorLoader(getContext(), imageUri,
                        IMAGE_PROJECTION, null, null, IMAGE_PROJECTION[0] + " DESC");
            }

            @Override
            public void onLoadFinished(@NonNull Loader<Cursor> loader, Cursor cursor) {
                if (cursor != null) {
                    imageList.clear();
                    // Rewinds before reading, because the same cursor can be delivered again and
                    // may already be past its rows.
                    cursor.moveToPosition(-1);
                    LocalMediaItem media = null;
                    while (cursor.moveToNext()) {
                        media = new LocalMediaItem();
                        int dataId = cursor.getColumnIndex(IMAGE_PROJECTION[0]);
                        media.setPath(cursor.getString(dataId));
                        int nameId = cursor.getColumnIndex(IMAGE_PROJECTION[1]);
                        media.setName(cursor.getString(nameId));
                        int createTimeId = cursor.getColumnIndex(IMAGE_PROJECTION[2]);
                        media.setCreateTime(cursor.getLong(createTimeId));
                        int mineTypeId = cursor.getColumnIndex(IMAGE_PROJECTION[4]);
                        media.setMineType(cursor.getString(mineTypeId));
                        media.setType(1);
                        imageList.add(media);
                    }
                    // imageList is rebuilt from the cursor, and the whole list is handed to the adapter.
                    mAdapter.setList(imageList);
                    Log.i(TAG, "图片数: " + imageList.size());
                }
            }

            @Override
            public void onLoaderReset(@NonNull Loader<Cursor> loader) {
            }
        });
    }

    protected void onSelectedItem(int position, boolean checkMax) {
        List<LocalMediaItem> data = mAdapter.getData();
        // There is nothing to select before the loader has filled the adapter.
        if (data.size() == 0) {
            return;
        }
        if (selectItemList == null) {
            selectItemList = new ArrayList<>();
        }
        boolean isHas = false;
        LocalMediaItem clickedItem = data.get(position);
        int i = 0;
        // Matched by reference rather than equals, so the item must be the same object the adapter
        // holds; i ends as its index in selectItemList.
        for (LocalMediaItem item : selectItemList) {
            if (item == clickedItem) {
                isHas = true;
                break;
            }
            ++i;
        }
        // The limit only applies to adding; a selected item can always be removed.
        if (!isHas && selectItemList.size() > 7 && !checkMax) {
            ToastUtils.show(getContext(), "最多选择8个素材", 1, 1500);
            return;
        }
        if (isHas) {
            Log.i(TAG, "onSelectedItem: 已存在，删除=>" + position);
            // Example: with picks A=1, B=2, C=3, tapping B clears B's row to unselected with
            // number 0, removes B from the list, and updateSelectItemSort renumbers A=1, C=2 and
            // refreshes those rows.
            updateAdapterItem(position, "updated", false, 0);
            selectItemList.remove(i);
            updateSelectItemSort();
        } else {
            clickedItem.setSelectedPosition(position);
            // Numbered one past the current count, so with two picks the new one shows 3; the
            // position is kept so its row can be refreshed later.
            clickedItem.setNumber(selectItemList.size() + 1);
            clickedItem.setSelectedInTypeId(type);
            selectItemList.add(clickedItem);
            updateAdapterItem(position, "updated", true, clickedItem.getNumber());
        }
    }

    protected void updateAdapterItem(int position, Object payload, boolean isSelected, int number) {
        // Mutates the adapter's item in place; notifyItemChanged with a payload asks for a partial
        // rebind of that row rather than a full one.
        LocalMediaItem item = mAdapter.getData().get(position);
        item.setSelected(isSelected);
        item.setNumber(number);
        mAdapter.getData().set(position, item);
        mAdapter.notifyItemChanged(position, payload);
    }

    protected void updateSelectItemSort() {
        int index = 0;
        List<LocalMediaItem> resetList = new ArrayList<>();
        // Renumbers from 1 in list order. Only rows whose pick carried the current type id are
        // refreshed, using the position stored when they were picked; other picks get the new
        // number but no row update.
        for (LocalMediaItem item : selectItemList) {
            index++;
            item.setNumber(index);
            resetList.add(item);
            if (type == item.getSelectedInTypeId()) {
                updateAdapterItem(item.getSelectedPosition(), "updated", true, index);
            }
        }
        selectItemList = resetList;
    }

    protected void finishSelectPicker() {
        Log.i(TAG, "finishSelectPicker: ");
        if (selectItemList != null && selectItemList.size() > 0) {
            // The picks are posted before the listener's selectFinish is called; with no picks,
            // only a toast is shown.
            LiveEventBus.get("selectedImagePickerFinish").post(JSONArray.toJSONString(selectItemList));
            if (listener != null) {
                listener.selectFinish();
            }
        } else {
            ToastUtils.show(getContext(), "请选择照片", 1, 1500);
        }
    }

    public void setListener(ImagePickerFragment.PickerEventListener listener) {
        this.listener = listener;
    }

    /**
     * Host callbacks: selectFinish after a non-empty selection has been posted, and closeView when
     * the close view is tapped.
     */
    public interface PickerEventListener {
        void selectFinish();

        void closeView();
    }
}
