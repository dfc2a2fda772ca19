/*
 * Lists withdrawal accounts in a list the adapter owns, filled by setList and changed one item at
 * a time by insertItem and removeItem. Each row shows the account, a type label with the holder
 * name, and a check mark on the account whose id matches the one given at construction, which
 * stays fixed. Row taps and delete taps both go to one ActionListener with the bean and its
 * current position; the adapter removes nothing by itself, only removeItem does.
 */
package com.fenletia.mall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenletia.mall.R;
import com.fenletia.mall.entity.resp.CashAccountBean;
import com.fenletia.transfer.Constants;

import java.util.ArrayList;
import java.util.List;

/**
 * Withdrawal accounts; the account whose id the screen was opened with is shown checked.
 */
public class CashAccountAdapter extends RecyclerView.Adapter<CashAccountAdapter.Vh> {

    private final LayoutInflater mInflater;
    /**
     * Fixed for the adapter's life; a null id matches no row, so no check mark is shown.
     */
    private final String mCheckedId;
    /**
     * setList copies the given items into this list, so later changes to the caller's list are not
     * seen here.
     */
    private final List<CashAccountBean> mList = new ArrayList<>();
    private ActionListener mActionListener;

    public CashAccountAdapter(Context context, String checkedId) {
        mInflater = LayoutInflater.from(context);
        mCheckedId = checkedId;
    }

    public void setActionListener(ActionListener actionListener) {
        mActionListener = actionListener;
    }

    public void setList(List<CashAccountBean> list) {
        // An empty list just clears the rows; a null list would make addAll throw.
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    public void insertItem(CashAccountBean bean) {
        mList.add(bean);
        notifyItemInserted(mList.size() - 1);
    }

    public void removeItem(int position) {
        // Out-of-range positions are ignored; a full refresh follows so the rows after the removed
        // one are rebound with their new positions.
        if (position >= 0 && position < mList.size()) {
            mList.remove(position);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @NonNull
    @Override
    public Vh onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Vh(mInflater.inflate(R.layout.item_cash_account, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Vh holder, int position) {
        holder.setData(mList.get(position));
    }

    /**
     * Maps the cash-out type constant to a fixed label for each of the three known types; any
     * other value gives an empty label, leaving just the two spaces before the name.
     */
    private static String typeName(int type) {
        if (type == Constants.CASH_ACCOUNT_WX) {
            return "微信";
        } else if (type == Constants.CASH_ACCOUNT_ALI) {
            return "支付宝";
        } else if (type == Constants.CASH_ACCOUNT_BANK) {
            return "银行卡";
        }
        return "";
    }

    class Vh extends RecyclerView.ViewHolder {

        TextView mAccount;
        TextView mName;
        ImageView mCheck;

        Vh(@NonNull View itemView) {
            super(itemView);
            mAccount = itemView.findViewById(R.id.account);
            mName = itemView.findViewById(R.id.name);
            mCheck = itemView.findViewById(R.id.img_check);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at tap time so it matches mList after inserts and
                    // removals; NO_POSITION is skipped.
                    int position = getAdapterPosition();
                    if (mActionListener != null && position != RecyclerView.NO_POSITION) {
                        mActionListener.onItemClick(mList.get(position), position);
                    }
                }
            });
            itemView.findViewById(R.id.btn_delete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (mActionListener != null && position != RecyclerView.NO_POSITION) {
                        mActionListener.onItemDelete(mList.get(position), position);
                    }
                }
            });
        }

        void setData(CashAccountBean bean) {
            mAccount.setText(bean.getAccount());
            mName.setText(typeName(bean.getCashOutType()) + "  " + bean.getName());
            // Example: with checkedId "7", only the row whose bean id is "7" shows the check;
            // INVISIBLE rather than GONE keeps every row's layout the same.
            mCheck.setVisibility(bean.getId() != null && bean.getId().equals(mCheckedId) ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * Callback for the two row actions; both receive the bean and its adapter position at tap
     * time.
     */
    public interface ActionListener {

        void onItemClick(CashAccountBean bean, int position);

        void onItemDelete(CashAccountBean bean, int position);
    }
}
