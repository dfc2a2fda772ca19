/*
 * Read-only page that shows a certificate text and image taken from two intent extras. forward()
 * is the matching launcher: it packs the extras under the same keys that initAllMembersView reads.
 */
package com.fenletia.scoremall.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenletia.common.activity.BaseActivity;
import com.fenletia.common.utils.GlideUtil;
import com.fenletia.scoremall.R;
import com.fenletia.transfer.utils.WordUtil;

public class ShopCertActivity extends BaseActivity {

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {

        setTitle(WordUtil.getString(this, R.string.mall_141));
        Intent intent = getIntent();
        String mallCertText = intent.getStringExtra("mallCertText");
        String mallCertImg = intent.getStringExtra("mallCertImg");
        ((TextView) findViewById(R.id.text)).setText(mallCertText);
        // The image extra is passed to GlideUtil as received, including when it is null.
        GlideUtil.display(this, mallCertImg, (ImageView) findViewById(R.id.img));
    }

    /**
     * The extra keys here must stay identical to those read in initAllMembersView.
     */
    public static void forward(Context context, String mallCertText, String mallCertImg) {
        Intent intent = new Intent(context, ShopCertActivity.class);
        intent.putExtra("mallCertText", mallCertText);
        intent.putExtra("mallCertImg", mallCertImg);
        context.startActivity(intent);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_cert;
    }
}
