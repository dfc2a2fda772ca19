/*
 * Renders VideoHotBean amounts as single-choice rows. A shared click listener reads the row
 * position from the view tag, clears the old checked bean, marks the new one, and refreshes both
 * rows with a "payload" change that restyles them without resetting their text. It then reports
 * through ActionListener. setChecked does the same from code, and both keep mCheckedPosition in
 * step with each bean's checked flag.
 */
package com.fenletia.mall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.fenletia.mall.R;
import com.fenletia.mall.entity.resp.VideoHotBean;

import java.util.List;

public class VideoHotMoneyAdapter extends RecyclerView.Adapter<VideoHotMoneyAdapter.Vh> {
    private Context mContext;
    private LayoutInflater mInflater;
    private List<VideoHotBean> mList;
    /**
     * Defaults to 0, so until another row is chosen, a click on position 0 stops at the
     * same-position check and fires no onItemClick.
     */
    private int mCheckedPosition;
    private ActionListener mActionListener;
    private View.OnClickListener mOnClickListener;

    public VideoHotMoneyAdapter(Context context, List<VideoHotBean> list) {

        mContext = context;
        mInflater = LayoutInflater.from(context);
        mList = list;
        mOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mList == null || mList.size() == 0) {
                    return;
                }
                Object tag = v.getTag();
                if (tag == null) {
                    return;
                }
                int position = (int) tag;
                VideoHotBean videoHotBean = mList.get(position);
                // A bean whose isDiy is true is marked checked and reported through onDiyClick
                // before the normal selection steps. This means onDiyClick fires even when that
                // row is already selected.
                if (videoHotBean.isDiy()) {
                    videoHotBean.setChecked(true);
                    if(videoHotBean.isChecked()){
                        if (mActionListener != null) {
                            mActionListener.onDiyClick(videoHotBean, position);
                        }
                    }
                }
                if (mCheckedPosition == position) {
                    return;
                }
                // Skips clearing when the stored index no longer fits the list, for example 5
                // after the list has shrunk to 3.
                if (mCheckedPosition >= 0 && mCheckedPosition < mList.size()) {
                    mList.get(mCheckedPosition).setChecked(false);
                    // The payload makes the three-argument bind skip the text and only restyle the
                    // row.
                    notifyItemChanged(mCheckedPosition, "payload");
                }
                videoHotBean.setChecked(true);
                notifyItemChanged(position, "payload");
                mCheckedPosition = position;
                if (mActionListener != null) {
                    mActionListener.onItemClick(videoHotBean, position);
                }
            }
        };
    }

    /**
     * Selects a row from code. Unlike a click, it calls onItemClick even when the row is already
     * selected. The position must be valid, because mList.get is called without a check.
     */
    public void setChecked(int position) {
        if (mCheckedPosition != position) {
            if (mCheckedPosition >= 0 && mCheckedPosition < mList.size()) {
                mList.get(mCheckedPosition).setChecked(false);
                notifyItemChanged(mCheckedPosition, "payload");
            }
            mList.get(position).setChecked(true);
            notifyItemChanged(position, "payload");
            mCheckedPosition = position;
        }
        if (mActionListener != null) {
            mActionListener.onItemClick(mList.get(position), position);
        }
    }

    public void setActionListener(ActionListener actionListener) {
        mActionListener = actionListener;
    }

    @Override
    public Vh onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Vh(mInflater.inflate(R.layout.item_video_hot_money, parent, false));
    }

    /**
     * Left empty: RecyclerView binds through the payload overload below, which also handles the
     * no-payload case.
     */
    @Override
    public void onBindViewHolder(Vh holder, int position) {

    }

    @Override
    public void onBindViewHolder(Vh holder, int position, List<Object> payloads) {
        // An empty payload list means a full bind, so null is passed and setData sets the text as
        // well.
        Object payload = payloads.size() > 0 ? payloads.get(0) : null;
        holder.setData(mList.get(position), position, payload);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class Vh extends RecyclerView.ViewHolder {

        TextView mMoney;

        public Vh(View itemView) {
            super(itemView);
            mMoney = itemView.findViewById(R.id.money);
            itemView.setOnClickListener(mOnClickListener);

        }

        void setData(VideoHotBean videoHotBean, int position, Object payload) {
            // The tag carries the bound position for the shared click listener and is refreshed on
            // every bind.
            itemView.setTag(position);
            if (payload == null) {
                mMoney.setText(videoHotBean.getText());
            }
            if (videoHotBean.isChecked()) {
                itemView.setBackgroundResource(R.drawable.bg_hot_money_select);
                mMoney.setTextColor(ContextCompat.getColor(mContext, R.color.orange));
            } else {
                itemView.setBackgroundResource(R.drawable.bg_hot_money_unselect);
                mMoney.setTextColor(ContextCompat.getColor(mContext, R.color.gray3));
            }
        }
    }

    public interface ActionListener {
        void onItemClick(VideoHotBean videoHotBean, int position);

        void onDiyClick(VideoHotBean videoHotBean, int position);
    }
}
