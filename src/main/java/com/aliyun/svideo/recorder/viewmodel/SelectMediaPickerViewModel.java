/*
 * Shares the list of picked media and the latest deleted item through two lazily created LiveData
 * fields. Getters and setters create a missing field the same way, so callers may use them in any
 * order. Both setters call setValue, so they must run on the main thread.
 */
package com.aliyun.svideo.recorder.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.aliyun.svideo.recorder.entity.other.LocalMediaItem;

import java.util.List;

public class SelectMediaPickerViewModel extends ViewModel {
    private static final String TAG = "SelectMediaPickerViewModel";
    private MutableLiveData<List<LocalMediaItem>> selectMediaItem;
    private MutableLiveData<LocalMediaItem> deleteItem;


    public MutableLiveData<List<LocalMediaItem>> getSelectMediaItem() {
        if (selectMediaItem == null) {
            selectMediaItem = new MutableLiveData<>();
        }
        return selectMediaItem;
    }

    public MutableLiveData<LocalMediaItem> getDeleteItem() {
        if (deleteItem == null) {
            deleteItem = new MutableLiveData<>();
        }
        return deleteItem;
    }

    public void setSelectItems(List<LocalMediaItem> datas) {
        if (selectMediaItem == null) {
            selectMediaItem = new MutableLiveData<>();
        }
        // Replaces the whole list and notifies observers even when the same list instance is
        // passed again.
        selectMediaItem.setValue(datas);
    }

    public void setDeleteItem(LocalMediaItem localMediaItem) {
        if (deleteItem == null) {
            deleteItem = new MutableLiveData<>();
        }
        // Holds only the latest deleted item. New observers receive it at once, since LiveData
        // replays its current value.
        deleteItem.setValue(localMediaItem);
    }
}
