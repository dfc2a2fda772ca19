/*
 * Shows the pet archive screen with the pet detail layout and sets its title. No views are bound
 * here.
 */
package com.fenletia.petcard.activity;

import android.os.Bundle;

import com.fenletia.common.activity.BaseActivity;
import com.fenletia.petcard.R;

public class PetArchivesActivity extends BaseActivity {

    @Override
    public int getContentViewId() {
        return R.layout.activity_pet_detail;
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        setTitle("宠物档案");
    }
}
