/*
 * Shows the bond amount handed in by the launching intent and, when the submit button is tapped,
 * opens a bond payment dialog carrying that same amount. The amount is read once in
 * initAllMembersView into mMoneyVal, which pay later copies into the dialog arguments. The screen
 * finishes only after the dialog reports a successful payment.
 */
package com.fenletia.mall.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.fenletia.common.activity.BaseActivity;
import com.fenletia.mall.R;
import com.fenletia.scoremall.dialog.PayBondsDialogFragment;
import com.fenletia.transfer.utils.WordUtil;

public class ShopApplyBondActivity extends BaseActivity implements View.OnClickListener, PayBondsDialogFragment.ActionListener{

    /**
     * Set from the "mallApplyBond" extra; stays null if that extra is absent.
     */
    private String mMoneyVal;
    @Override
    public int getContentViewId() {
        return R.layout.activity_shop_apply_bond;
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        setTitle(WordUtil.getString(this, R.string.mall_046));
        findViewById(R.id.btn_submit).setOnClickListener(this);
        TextView applyBondText = findViewById(R.id.bond);
        mMoneyVal = getIntent().getStringExtra("mallApplyBond");
        applyBondText.setText(WordUtil.getString(this, R.string.money_symbol) + mMoneyVal);
    }

    private void pay() {
        PayBondsDialogFragment dialogFragment = new PayBondsDialogFragment();
        Bundle bundle = new Bundle();
        // The dialog receives the same string shown on screen, unparsed.
        bundle.putString("orderMoney", mMoneyVal);
        bundle.putString("goodsName", "保证金支付");
        dialogFragment.setArguments(bundle);
        dialogFragment.setActionListener(this);
        dialogFragment.show(getSupportFragmentManager(), "GoodsPayDialogFragment");
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_submit) {
            pay();
        }
    }

    @Override
    public void onPayResult(boolean isPaySuccess) {
        // A failed payment keeps this screen open so submit can be tapped again.
        if (isPaySuccess) {
            finish();
        }
    }
}
