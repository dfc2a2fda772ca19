/*
 * Builds and shows a bottom sheet dialog with two horizontal rows of share targets: one for
 * outside apps and one for actions on the item itself. init inflates the layout and fills each
 * row's item list. It then attaches a ShareMediaAdapter that reports taps to the caller's
 * listener, wires the close button and shows the dialog. Later calls to init only reshow the same
 * dialog. Items are told apart by the tag strings in Constant.
 */
package com.bytedance.imagetext.utils;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.imagetext.R;
import com.bytedance.imagetext.adapter.ShareMediaAdapter;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;
import java.util.List;

public class ShareDialogUtil {

    public static final String TAG = "ShareDialogUtil";


    private Context mContext;


    private RecyclerView rv_media;
    private RecyclerView rv_self;
    private ShareMediaAdapter shareMediaAdapter;
    private ShareMediaAdapter shareSelfAdapter;
    private ShareMediaAdapter.ItemEventListener itemEventListener;

    private BottomSheetDialog dialog;

    private ImageView iv_dialog_close;


    public void init(Context context, ShareMediaAdapter.ItemEventListener listener) {
        //先判断之前的dialog是否创建了
        if (dialog != null) {
            // Reshowing keeps the first context and listener, so the arguments of this call are
            // ignored.
            dialog.show();
            return;
        }
        mContext = context;

        itemEventListener = listener;
        View view = View.inflate(context, R.layout.dialog_share_sheet, null);
        iv_dialog_close = view.findViewById(R.id.dialog_bottomsheet_iv_close);
        rv_media = view.findViewById(R.id.rv_media);
        rv_media.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));

        rv_self = view.findViewById(R.id.rv_self);
        rv_self.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));


        // Each adapter init builds its own item list before handing it to the adapter. Both rows
        // share itemEventListener, which must already be set above.
        initMediaAdapter();
        initSelfAdapter();

        // Must follow inflation, since it uses the close button found above.
        initListener();

        // The dialog is created only after its content view is fully wired, and it stays cached in
        // the field for reuse and for dismiss.
        dialog = new BottomSheetDialog(context, R.style.dialog);
        dialog.setContentView(view);
        dialog.show();
    }

    //分享dialog
    private void initMediaAdapter() {
        // Returns without building anything if the view lookup found no such row, leaving
        // shareMediaAdapter null.
        if (rv_media == null) return;
        initShareMediaData();

        shareMediaAdapter = new ShareMediaAdapter();
        shareMediaAdapter.setItemEventListener(itemEventListener);
        shareMediaAdapter.setData(mediaList);
        rv_media.setAdapter(shareMediaAdapter);
    }

    /**
     * 自身操作的分享adapter
     * 复制链接，举报
     */
    private void initSelfAdapter() {
        if (rv_self == null) return;
        initShareSelfData();

        shareSelfAdapter = new ShareMediaAdapter();
        shareSelfAdapter.setItemEventListener(itemEventListener);
        shareSelfAdapter.setData(selfList);
        rv_self.setAdapter(shareSelfAdapter);
    }

    private void initListener() {
        // Only dismisses, keeping dialog alive so the next init call reshows it without
        // rebuilding.
        iv_dialog_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null)
                    dialog.dismiss();
            }
        });
    }


    /**
     * 分享item 资源
     */
    private List<ShareItemBean> mediaList;
    private List<ShareItemBean> selfList;


    private void initShareMediaData() {
        mediaList = new ArrayList<>();
        // Each entry pairs an icon resource, the tag the listener receives and the title shown;
        // the media row holds two entries.
        mediaList.add(new ShareItemBean(R.mipmap.bdmv_share_wechat, Constant.bdmv_share_wechat, "微信好友"));
        mediaList.add(new ShareItemBean(R.mipmap.bdmv_share_moments, Constant.bdmv_share_moments, "朋友圈"));
    }


    private void initShareSelfData() {
        selfList = new ArrayList<>();
        selfList.add(new ShareItemBean(R.mipmap.bdmv_link, Constant.bdmv_link, "复制链接"));
        selfList.add(new ShareItemBean(R.mipmap.bdmv_jubao, Constant.bdmv_jubao, "举报"));
    }


    /**
     * Non-static inner class, so each instance is tied to a ShareDialogUtil and cannot be created
     * without one.
     */
    public class ShareItemBean {
        private int resId;
        private String tag;
        private String title;

        public ShareItemBean(int resId, String tag, String title) {
            this.resId = resId;
            this.tag = tag;
            this.title = title;
        }

        public int getResId() {
            return resId;
        }

        public void setResId(int resId) {
            this.resId = resId;
        }

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }


    /**
     * Tag values for share targets; of these, only the wechat, moments, link and jubao tags are
     * placed in the lists built here.
     */
    public class Constant {
        public final static String bdmv_share_wechat = "bdmv_share_wechat";
        public final static String bdmv_share_qq = "bdmv_share_qq";
        public final static String bdmv_share_qzone = "bdmv_share_qzone";
        public final static String bdmv_share_weibo = "bdmv_share_weibo";
        public final static String bdmv_share_moments = "bdmv_share_moments";


        public final static String bdmv_fav = "bdmv_fav";
        public final static String bdmv_down = "bdmv_down";
        public final static String bdmv_link = "bdmv_link";
        public final static String bdmv_bugan = "bdmv_bugan";
        public final static String bdmv_jubao = "bdmv_jubao";

    }


    /**
     * Hides the dialog if init has run; does nothing otherwise.
     */
    public void dismiss() {
        if (dialog != null)
            dialog.dismiss();
    }
}
