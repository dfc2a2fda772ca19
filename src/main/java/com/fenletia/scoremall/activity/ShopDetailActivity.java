/*
 * Shows a shop detail screen whose only action is a certificate button. The certificate text and
 * image arrive as Intent extras written by forward, and tapping the button hands them on unchanged
 * to ShopCertActivity.
 */
package com.fenletia.scoremall.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.fenletia.common.activity.BaseActivity;
import com.fenletia.scoremall.R;
import com.fenletia.transfer.utils.WordUtil;

public class ShopDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The extra keys "mallCertText" and "mallCertImg" must match the keys forwardCert reads back;
     * a null text or image is stored as null and read back as null.
     */
    public static void forward(Context context,String text,String img) {
        Intent i = new Intent(context, ShopDetailActivity.class);
        i.putExtra("mallCertText",text);
        i.putExtra("mallCertImg",img);
        context.startActivity(i);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_shop_detail;
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        setTitle(WordUtil.getString(this,R.string.mall_147));
        findViewById(R.id.btn_cert).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_cert) {
            forwardCert();
        }
    }

    private void forwardCert() {
        // getIntent returns the Intent that launched this screen, so these are the values given to
        // forward.
        Intent intent = getIntent();
        ShopCertActivity.forward(this,intent.getStringExtra("mallCertText"),intent.getStringExtra("mallCertImg"));
    }
}
