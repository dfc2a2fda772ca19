/*
 * Builds and shows a bottom-sheet menu with two horizontal rows of share items, a social row and
 * an actions row, each backed by its own ShareMediaAdapter. init inflates the layout and fills
 * both rows from ShareConfig and the isUserSelf flag. Every item click goes to the single
 * ItemEventListener passed in, and each item carries one of the tag strings in Constant. The
 * dialog is built once per instance and afterwards is only shown again or dismissed.
 */
package com.aliyun.apsara.alivclittlevideo.utils;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aliyun.apsara.alivclittlevideo.R;
import com.aliyun.apsara.alivclittlevideo.adapter.ShareMediaAdapter;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.fenletia.apsara.configlib.config.ShareConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * 更多操作
 */
public class ShareDialogUtil {
    public static final String TAG = "ShareDialogUtil";

    private ImageView iv_dialog_close;
    private RecyclerView rv_media;
    private ShareMediaAdapter shareMediaAdapter;
    private List<ShareItemBean> mediaList;
    private RecyclerView rv_self;
    private ShareMediaAdapter shareSelfAdapter;
    private List<ShareItemBean> selfList;
    private View lineView;
    private BottomSheetDialog dialog;
    private ShareMediaAdapter.ItemEventListener itemEventListener;
    private boolean isUserSelf;

    private Context mContext;

    public void init(Context mContext, boolean isUserSelf, ShareMediaAdapter.ItemEventListener itemEventListener){
        // Once built, the dialog is reused as is: a later call only shows it, and its new context,
        // isUserSelf and listener are ignored.
        if (dialog != null) {
            dialog.show();
            return;
        }

        this.mContext = mContext;
        this.isUserSelf = isUserSelf;
        this.itemEventListener = itemEventListener;

        View view = View.inflate(mContext, R.layout.dialog_share_sheet, null);

        iv_dialog_close = view.findViewById(R.id.dialog_bottomsheet_iv_close);
        rv_media = view.findViewById(R.id.rv_media);
        rv_media.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        rv_self = view.findViewById(R.id.rv_self);
        rv_self.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        // lineView must be found before initMediaAdapter runs, because filling the media list sets
        // its visibility.
        lineView = view.findViewById(R.id.lineView);

        initMediaAdapter();
        initSelfAdapter();

        // Must run after iv_dialog_close has been looked up above.
        initListener();

        dialog = new BottomSheetDialog(mContext, R.style.dialog);
        dialog.setContentView(view);
        dialog.show();
    }

    private void initMediaAdapter() {
        // Without this RecyclerView the media list is never built, so lineView keeps whatever
        // visibility the layout gives it.
        if (rv_media == null)
            return;
        initShareMediaData();
        shareMediaAdapter = new ShareMediaAdapter();
        // Both rows get the same listener, so a single handler receives clicks from either row.
        shareMediaAdapter.setItemEventListener(itemEventListener);
        shareMediaAdapter.setData(mediaList);
        rv_media.setAdapter(shareMediaAdapter);
    }

    private void initSelfAdapter() {
        if (rv_self == null)
            return;
        initShareSelfData();
        shareSelfAdapter = new ShareMediaAdapter();
        shareSelfAdapter.setItemEventListener(itemEventListener);
        shareSelfAdapter.setData(selfList);
        rv_self.setAdapter(shareSelfAdapter);
    }

    private void initListener() {
        iv_dialog_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
    }

    private void initShareMediaData() {
        mediaList = new ArrayList<>();
        // With isVideo false this row gets no items at all.
        if (ShareConfig.getInstance().isVideo()) {
            mediaList.add(new ShareItemBean(R.mipmap.bdmv_share_wechat, Constant.bdmv_share_wechat, "微信好友"));
            mediaList.add(new ShareItemBean(R.mipmap.bdmv_share_moments, Constant.bdmv_share_moments, "朋友圈"));
            mediaList.add(new ShareItemBean(R.mipmap.bdmv_share_qq, Constant.bdmv_share_qq, "QQ好用"));
            mediaList.add(new ShareItemBean(R.mipmap.bdmv_share_qzone, Constant.bdmv_share_qzone, "QQ空间"));
            mediaList.add(new ShareItemBean(R.mipmap.bdmv_share_weibo, Constant.bdmv_share_weibo, "微博"));
        }
        // lineView is shown only when the media row has items: 5 with isVideo true, 0 otherwise.
        if (mediaList.size() > 0) {
            lineView.setVisibility(View.VISIBLE);
        } else {
            lineView.setVisibility(View.GONE);
        }
    }

    private void initShareSelfData() {
        selfList = new ArrayList<>();

        // Save is always first. For example, isVideo true with isUserSelf false gives save, copy
        // link, report and trending (4 items); isVideo false with isUserSelf true gives save and
        // delete (2 items).
        selfList.add(new ShareItemBean(R.mipmap.bdmv_down, Constant.bdmv_down, "保存本地"));
        if (ShareConfig.getInstance().isVideo()) {
            selfList.add(new ShareItemBean(R.mipmap.bdmv_link, Constant.bdmv_link, "复制链接"));
        }
        // Exactly one of delete or report is added: isUserSelf true picks delete, false picks
        // report.
        if (isUserSelf) {
            selfList.add(new ShareItemBean(R.mipmap.bdmv_delete, Constant.bdmv_delete, "删除"));
        } else {
            selfList.add(new ShareItemBean(R.mipmap.bdmv_jubao, Constant.bdmv_jubao, "举报"));
        }
        if (ShareConfig.getInstance().isVideo()) {
            selfList.add(new ShareItemBean(R.mipmap.bdmv_shangremen, Constant.bdmv_shangremen, "上热门"));
        }
    }

    /**
     * Does nothing before init has built the dialog; the dialog object is kept, so the next init
     * shows it again.
     */
    public void dismiss() {
        if (dialog != null) dialog.dismiss();
    }

    /**
     * Tag strings stored on each ShareItemBean so that entries in either row can be told apart; as
     * compile-time constants they are allowed in this non-static inner class.
     */
    public class Constant {
        /**
         * 下载。
         */
        public static final String bdmv_down = "bdmv_down";
        /**
         * 微信。
         */
        public static final String bdmv_share_wechat = "bdmv_share_wechat";
        /**
         * 朋友圈。
         */
        public static final String bdmv_share_moments = "bdmv_share_moments";
        /**
         * QQ。
         */
        public static final String bdmv_share_qq = "bdmv_share_qq";
        /**
         * qzone。
         */
        public static final String bdmv_share_qzone = "bdmv_share_qzone";
        /**
         * 微博。
         */
        public static final String bdmv_share_weibo = "bdmv_share_weibo";

        /**
         * 复制链接。
         */
        public static final String bdmv_link = "bdmv_link";

        /**
         * 举报。
         */
        public static final String bdmv_jubao = "bdmv_jubao";

        /**
         * 不感兴趣。
         */
        public static final String bdmv_bugan = "bdmv_bugan";

        /**
         * 删除。
         */
        public static final String bdmv_delete = "bdmv_delete";

        /**
         * 收藏。
         */
        public static final String bdmv_fav = "bdmv_fav";

        /**
         * 上热门。
         */
        public static final String bdmv_shangremen = "bdmv_shangremen";

    }

    /**
     * 分享条目具体内容.
     */
    public class ShareItemBean {
        /**
         * resId holds a mipmap resource, tag one of the Constant values and title the label text;
         * being a non-static inner class, it can only be created with an enclosing
         * ShareDialogUtil, as the list builders above do.
         */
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
}
