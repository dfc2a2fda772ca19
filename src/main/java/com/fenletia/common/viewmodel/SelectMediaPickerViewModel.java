/*
 * Shares the chosen media list and single-item removals between screens that get this ViewModel
 * from the same owner, each through its own LiveData.
 */
package com.fenletia.common.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.fenletia.common.entity.LocalMediaItem;

import java.util.List;

public class SelectMediaPickerViewModel extends ViewModel {
    private static final String TAG = "SelectMediaPickerViewModel";

    private MutableLiveData<List<LocalMediaItem>> selectMediaItem;

    /** 删除单个选中项 */
    private MutableLiveData<LocalMediaItem> deleteItem;


    public MutableLiveData<List<LocalMediaItem>> getSelectMediaItem() {
        if (null == this.selectMediaItem) {
            this.selectMediaItem = new MutableLiveData<>();
        }
        return this.selectMediaItem;
    }


    public MutableLiveData<LocalMediaItem> getDeleteItem() {
        if (null == this.deleteItem) {
            this.deleteItem = new MutableLiveData<>();
        }
        return deleteItem;
    }


    /**
     * Creates the LiveData if needed, so a list set before anyone observes is kept and handed to
     * the first observer. setValue requires the main thread.
     */
    public void setSelectItems(List<LocalMediaItem> selectItems) {
        if (null == this.selectMediaItem) {
            this.selectMediaItem = new MutableLiveData<>();
        }
        selectMediaItem.setValue(selectItems);
    }

    /**
     * Works like setSelectItems, but for the removed item. The list held in selectMediaItem is not
     * changed here, so observers must drop the item themselves.
     */
    public void setDeleteItem(LocalMediaItem item) {
        if (null == this.deleteItem) {
            this.deleteItem = new MutableLiveData<>();
        }
        deleteItem.setValue(item);
    }

}
