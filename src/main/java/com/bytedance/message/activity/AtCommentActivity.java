/*
 * Shows the user's comment notifications one page at a time in a pull-to-refresh list that loads
 * more pages as the user scrolls, and lets the user reply to an entry through an input dialog. The
 * initial load, a refresh and a load-more all go through requestData, which advances pageNum
 * before asking NotifyViewModel. The response comes back through a LiveData observer into
 * fillData, which uses pageNum to decide between replacing and appending the list. A reply starts
 * from the row's reply button, which stores currentPosition and opens the dialog. Sending the text
 * builds a post request for MaterialCommentViewModel, and its observer shows the server message as
 * a toast. The isRequest flag is shared by both flows and keeps a second reply from being posted
 * while a request is outstanding.
 */
package com.bytedance.message.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.aliyun.svideo.common.utils.ToastUtils;
import com.bytedance.message.R;
import com.bytedance.message.adapter.AtCommentAdapter;
import com.bytedance.message.entity.req.REQNotifyEntity;
import com.bytedance.message.entity.resp.RESPCommentAtEntity;
import com.bytedance.message.listener.SoftKeyBoardListener;
import com.bytedance.message.viewmodel.NotifyViewModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.fenletia.common.activity.BaseRecycleViewActivity;
import com.fenletia.common.dialog.InputTextMessageDialog;
import com.fenletia.common.entity.User;
import com.fenletia.common.entity.req.REQPostCommentEntity;
import com.fenletia.common.entity.resp.MaterialComment;
import com.fenletia.common.http.FFResponse;
import com.fenletia.common.utils.StatusBar;
import com.fenletia.common.utils.TokenUtil;
import com.fenletia.common.viewmodel.MaterialCommentViewModel;
import com.fenletia.common.views.CustomLoadMoreView;
import com.fenletia.common.views.NavWhiteBackView;

import java.util.List;

@Route(path = "/message/atcommnet")
public class AtCommentActivity extends BaseRecycleViewActivity {

    /**
     * Text set on the navigation bar in initViews.
     */
    private final String title = "评论";
    /**
     * 评论消息列表
     */
    private AtCommentAdapter mAdapter;


    private NavWhiteBackView mNaviBackView;
    /**
     * Adapter index of the row whose reply button was tapped last. The dialog's send callback
     * reads the entity at this index, so it must still point at that row when the text is sent.
     */
    private int currentPosition;
    /**
     * Last page requested. It is 0 before any request, so the first increment in requestData asks
     * for page 1. fillData decrements it when a request fails.
     */
    private int pageNum = 0;
    /**
     * Page size sent with every list request.
     */
    private int pageSize = 10;
    private NotifyViewModel viewModel;


    @Override
    public int getActivityLayoutId() {
        return R.layout.activity_at_comment;
    }

    @Override
    public int getRefreshId() {
        return R.id.mRefreshLayout;
    }

    @Override
    public int getRecycleId() {
        return R.id.mRecyclerView;
    }

    @Override
    public int getLoadingId() {
        return R.id.mLoadingView;
    }

    @Override
    public int getEmptyViewLayoutId() {
        return R.layout.empty_at_comment;
    }

    @Override
    protected int getErrorViewLayoutId() {
        return R.layout.empty_at_comment;
    }


    @Override
    protected void initViews(Bundle savedInstanceState) {

        //设置StatueBar状态
        StatusBar.setTransparentStatusBar(this);
        StatusBar.setAndroidNativeLightStatusBar(this, true);

        mNaviBackView = findViewById(R.id.mNaviBackView);
        mNaviBackView.setTitle(title);

        mAdapter = new AtCommentAdapter(R.layout.adapter_atcomment_item, this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);

        // Both view models come from a provider scoped to this activity.
        viewModel = new ViewModelProvider(this).get(NotifyViewModel.class);
        // The observer is bound to this activity's lifecycle and passes every list response to
        // fillData.
        viewModel.getCommentAtNotifyList().observe(this, new Observer<FFResponse<List<RESPCommentAtEntity>>>() {
            @Override
            public void onChanged(FFResponse<List<RESPCommentAtEntity>> ffResponse) {
                fillData(ffResponse);
            }
        });

        // 添加评论
        commentViewModel = new ViewModelProvider(this).get(MaterialCommentViewModel.class);
        commentViewModel.getPostCommentData().observe(this, new Observer<FFResponse<MaterialComment>>() {
            @Override
            public void onChanged(FFResponse<MaterialComment> ffResponse) {
                // Clearing isRequest here is what allows another reply to go through
                // replayComment. Both branches show the server's message.
                hideLoading();
                isRequest = false;
                Log.i(TAG, "发布评论监听: " + ffResponse.getMsg());
                if (ffResponse.getCode() == 200) {
                    ToastUtils.show(getBaseContext(), ffResponse.getMsg(),1500);

                } else {
                    ToastUtils.show(getBaseContext(), ffResponse.getMsg(),1500);
                }
            }
        });
    }
    /**
     * True while a list request or reply request is outstanding; replayComment returns early while
     * it is set. It starts as true, so a reply is ignored until fillData has handled the first
     * list response.
     */
    private boolean isRequest=true;
    private InputTextMessageDialog inputTextMsgDialog;
    private SoftKeyBoardListener mKeyBoardListener;
    private MaterialCommentViewModel commentViewModel;

    @Override
    protected void initListener() {
        mKeyBoardListener = new SoftKeyBoardListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {

            }

            @Override
            public void keyBoardHide(int height) {
                // Hiding the keyboard dismisses and discards the dialog, so the next reply builds
                // a new one.
                dismissInputDialog();
            }
        });

        // item 作用域
        mAdapter.addChildClickViewIds(R.id.iv_avatar,R.id.tv_from_user,R.id.tv_content,R.id.reply_btn,R.id.iv_video);
        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes the adapter's current data, which fillData replaces or extends.
                RESPCommentAtEntity entity = mAdapter.getData().get(position);
                if(view.getId() == R.id.iv_avatar || view.getId() == R.id.tv_from_user){
                    // 信息详细页面前往
                    long userId = entity.getUserId();
                    ARouter.getInstance().build("/friend/home/page")
                            .withLong("uid",userId)
                            .navigation();

                }else if (view.getId() == R.id.reply_btn){
                    // The position is kept because the dialog's send callback looks up the entity
                    // later.
                    currentPosition = position;
                    initInputTextMsgDialog("回复 "+entity.getUserName());
                }else if(view.getId() == R.id.tv_content || view.getId() == R.id.iv_video){
                    // Tapping the text or the thumbnail opens the commented material, chosen by
                    // its type.
                    navToMaterialDetail(entity.getMaterialId(),entity.getTypeId());
                }
            }
        });
    }


    /**
     * 加载更多功能
     */
    @Override
    protected void loadMoreConfig() {
        if (mAdapter == null) {
            return;
        }
        mAdapter.getLoadMoreModule().setLoadMoreView(new CustomLoadMoreView());
        mAdapter.getLoadMoreModule().setEnableLoadMore(true);
        //监听数据是否需要滑动到底部自动加载
        mAdapter.getLoadMoreModule().setAutoLoadMore(true);
        // Lets load-more trigger even when the first page does not fill the screen.
        mAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(true);
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                Log.e(TAG, "加载更多开始: ");
                onLoadMoreData();
            }
        });
    }


    @Override
    protected void onLoadData() {
        // Only the first load shows the loading view; a refresh relies on the pull indicator.
        startLoading();
        requestData();
    }

    @Override
    protected void onRefreshData() {
        // Resetting to 0 makes requestData ask for page 1, and fillData then replaces the list
        // instead of appending to it.
        pageNum = 0;
        requestData();
    }

    @Override
    protected void onLoadMoreData() {
        requestData();
    }

    /**
     * Advances the page and marks a request outstanding. For example, after a refresh pageNum goes
     * from 0 to 1, and two load-mores then ask for pages 2 and 3. When viewModel is null nothing
     * is sent and pageNum is unchanged.
     */
    private void requestData(){
        if(viewModel != null){
            pageNum++;
            isRequest = true;
            viewModel.loadCommentAtNotifyList(new REQNotifyEntity(pageNum,pageSize));
        }
    }
    /**
     * Page 1 replaces the list and later pages are appended, so this relies on requestData having
     * already advanced pageNum. An empty first page clears any rows still shown and swaps in the empty
     * view.
     */
    private void fillData(FFResponse<List<RESPCommentAtEntity>> response){
        isRequest = false;
        hideLoading();
        if (response.getCode() == 200){
            // A non-empty page always reaches the adapter. An empty page after the first leaves
            // the list as it is, and only the has-more check below ends paging.
            if(response.getData() != null && response.getData().size() > 0){
                if(pageNum == 1){
                    mAdapter.setList(response.getData());
                }else{
                    mAdapter.addData(response.getData());
                    mAdapter.notifyDataSetChanged();
                }
            }else if(pageNum == 1){
                if(mAdapter.getData().size() > 0){
                    mAdapter.getData().clear();
                    mAdapter.notifyDataSetChanged();
                    mAdapter.setEmptyView(getEmptyDataView());
                }else{
                    mAdapter.setEmptyView(getEmptyDataView());
                }
            }
        }else{
            // Undoes the increment so the next request retries the same page. For example, if page
            // 3 fails, pageNum returns to 2 and the next load-more asks for 3 again.
            pageNum--;
            ToastUtils.show(this, response.getMsg(), 1,1500);
        }
        // Both indicators are completed whatever the outcome, so neither spinner stays visible.
        mRefreshLayout.refreshComplete();
        mAdapter.getLoadMoreModule().loadMoreComplete();
        // When the server reports no more data, loadMoreEnd(false) stops further automatic loads.
        // Otherwise load-more stays enabled.
        if (!response.isHasMore()) {
            //完成本次加载
            mAdapter.getLoadMoreModule().loadMoreEnd(false);
        }
    }

    /**
     * dismissInputDialog always leaves the field null, so the null check below always passes. Each
     * reply tap therefore builds a new dialog carrying the hint for the current row.
     */
    private void initInputTextMsgDialog(String hintTxt) {
        dismissInputDialog();
        if (inputTextMsgDialog == null) {
            inputTextMsgDialog = new InputTextMessageDialog(this, R.style.inputDialog);
            inputTextMsgDialog.setHint(hintTxt);
            inputTextMsgDialog.setmOnTextSendListener(new InputTextMessageDialog.OnTextSendListener() {
                @Override
                public void onTextSend(String msg) {
                    // The entity is looked up at send time from currentPosition.
                    RESPCommentAtEntity entity =  mAdapter.getData().get(currentPosition);
                    Log.d(TAG, "onTextSend: getCommentId=>"+entity.getCommentId());
                    Log.d(TAG, "onTextSend: getFirstId=>"+entity.getFirstId());
                    Log.d(TAG, "onTextSend: getReplayId=>"+entity.getReplayId());
                    Log.d(TAG, "onTextSend: getMaterialId=>"+entity.getMaterialId());
                    Log.d(TAG, "onTextSend: getUserId=>"+entity.getUserId());
                    if(entity != null){
                        replayComment(
                                entity.getFirstId(),
                                entity.getCommentId(),
                                msg,
                                entity.getMaterialId(),
                                entity.getUserId());
                    }
                }

                @Override
                public void dismiss() {

                }
            });
        }

        showInputTextMsgDialog();
    }

    /**
     * 显示输入框
     */
    private void showInputTextMsgDialog() {
        inputTextMsgDialog.show();
    }

    /**
     * 关闭输入框
     */
    private void dismissInputDialog() {
        // Dismisses the dialog only if it is showing, then cancels it and drops the reference.
        if (inputTextMsgDialog != null) {
            if (inputTextMsgDialog.isShowing()) {
                inputTextMsgDialog.dismiss();
            }
            inputTextMsgDialog.cancel();
            inputTextMsgDialog = null;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mKeyBoardListener !=null){
            mKeyBoardListener.setOnSoftKeyBoardChangeListener(null);
            mKeyBoardListener = null;
        }

        // Closes any dialog still open when the activity is destroyed.
        if(inputTextMsgDialog != null){
            dismissInputDialog();
        }
    }

    /**
     * Type 1 opens the work video list and needs the stored user, returning without navigating if
     * there is none. Type 2 opens the image detail. Any other type does nothing.
     */
    private void navToMaterialDetail(long materialId, int typeId) {
        if (typeId == 1) { //作品
            User userInfo = TokenUtil.getUserInfo(getBaseContext());
            if(userInfo == null) return;

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("uid",userInfo.getId());
            jsonObject.put("materialId",materialId);
            jsonObject.put("avatarOpenType",3);
            jsonObject.put("tagType",0);
            ARouter.getInstance().build("/video/list/work").withString("pageParameters",jsonObject.toJSONString()).navigation();
        }
        if (typeId == 2) {//图集
            ARouter.getInstance().build("/images/detail").withLong("id",materialId).navigation();
        }
    }

    /**
     * The reply goes into a thread rooted at firstId, and an entity without a root (firstId <= 0)
     * becomes the root itself. For example, firstId 0 and commentId 42 send firstId 42 and
     * replayId 42, while firstId 7 and commentId 42 send 7 and 42. replayPoster is the author of
     * the entry being answered.
     */
    private void replayComment(long firstId,long commentId,String content,long materialId,long replayPoster) {
        // Drops the reply while an earlier request is still pending. The post observer or fillData
        // clears the flag again.
        if(isRequest) return; //正在请求接口
        isRequest = true;

        startLoading();

        REQPostCommentEntity commentRequest = new REQPostCommentEntity();
        if(firstId > 0){
            commentRequest.setFirstId(firstId);
        }else{
            commentRequest.setFirstId(commentId);
        }
        commentRequest.setReplayId(commentId);
        commentRequest.setReplayPoster(replayPoster);
        commentRequest.setContent(content);
        commentRequest.setMaterialId(materialId);

        commentViewModel.postCommentData(commentRequest);
    }
}
