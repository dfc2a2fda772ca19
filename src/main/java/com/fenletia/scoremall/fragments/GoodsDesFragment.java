/*
 * Shows the detail images of a goods item in a RecyclerView, with the description text added as a
 * header view and the sale text as a footer view. The three setters only store values, and
 * initAllMembersView reads them once when it builds the views. Call the setters before that point,
 * because later calls do not update the screen.
 */
package com.fenletia.scoremall.fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenletia.common.fragment.BaseFragment;
import com.fenletia.common.support.MessageEvent;
import com.fenletia.scoremall.R;
import com.fenletia.scoremall.adapter.GoodsPicAdapter;
import com.fenletia.scoremall.entity.resp.GoodDetailPhotoDTO;

import java.util.List;

public class GoodsDesFragment extends BaseFragment {

    private RecyclerView mRvGoodsImg;
    private GoodsPicAdapter mAdapter;

    private List<GoodDetailPhotoDTO> mUrlList;
    private String mGoodsDes;
    private String mGoodsSale;

    public void setUrlList(List<GoodDetailPhotoDTO> urlList) {
        this.mUrlList = urlList;
    }

    public void setGoodsDes(String mGoodsDes) {
        this.mGoodsDes = mGoodsDes;
    }

    public void setGoodsSale(String mGoodsSale) {
        this.mGoodsSale = mGoodsSale;
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_goods_des;
    }

    @Override
    protected void initViewModel() {

    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        mRvGoodsImg = mRootView.findViewById(R.id.rv_goods_img);
        mRvGoodsImg.setLayoutManager(new LinearLayoutManager(getContext()));
        // Nested scrolling is off so the image list does not run its own nested scroll inside a
        // scrolling parent.
        mRvGoodsImg.setNestedScrollingEnabled(false);
        mAdapter = new GoodsPicAdapter();
        mRvGoodsImg.setAdapter(mAdapter);
        mAdapter.setNewInstance(mUrlList);

        // Both inflate calls pass a null parent, so layout params from the root of the XML that
        // depend on a parent are not generated before the view is added to the adapter.
        View view1 = View.inflate(getContext(), R.layout.view_goods_des, null);
        TextView tvDes = view1.findViewById(R.id.tv_des);
        tvDes.setText(mGoodsDes);
        mAdapter.addHeaderView(view1);

        View view2 = View.inflate(getContext(), R.layout.view_goods_sale, null);
        TextView tvSale = view2.findViewById(R.id.tv_sale);
        tvSale.setText(mGoodsSale);
        mAdapter.addFooterView(view2);

    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onEventMainThread(MessageEvent event) {

    }

}
