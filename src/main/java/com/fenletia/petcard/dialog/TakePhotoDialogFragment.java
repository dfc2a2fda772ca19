/*
 * Shows a bottom sheet with two photo-source entries and a cancel entry, using the base class
 * hooks for layout, style, cancel behaviour and window placement. Each source entry dismisses the
 * dialog first and then calls the matching method of the listener set through
 * setOnItemClickListener. Cancel only dismisses.
 */
package com.fenletia.petcard.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import com.fenletia.common.dialog.BaseDialogFragment;
import com.fenletia.petcard.R;

/**
 * Bottom dialog offering to take a photo or to pick one from the album; it closes itself and
 * tells the listener which was chosen.
 */
public class TakePhotoDialogFragment extends BaseDialogFragment {

    /**
     * May be null, in which case a tap still closes the dialog but notifies no one.
     */
    private IOnItemClickListener listener;

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_take_photo;
    }

    @Override
    protected int getDialogStyle() {
        return R.style.petsDialog;
    }

    @Override
    protected boolean canCancel() {
        return true;
    }

    /**
     * Full screen width, content height, anchored to the bottom edge.
     */
    @Override
    protected void setWindowAttributes(Window window) {
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        findViewById(R.id.tv_take_photo).setOnClickListener(v -> {
            // The sheet is closed before the listener runs, so the callback starts its work with
            // the dialog already dismissed.
            dismiss();
            if (listener != null) {
                listener.onTakePhotoClickListener();
            }
        });
        findViewById(R.id.tv_select_album).setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onSelectAlbumClickListener();
            }
        });
        findViewById(R.id.tv_photo_cancel).setOnClickListener(v -> dismiss());
    }

    public void setOnItemClickListener(IOnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Callers must implement both methods; cancel has no callback of its own.
     */
    public interface IOnItemClickListener {
        void onTakePhotoClickListener();

        void onSelectAlbumClickListener();
    }
}
