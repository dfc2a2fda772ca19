/*
 * Callback contract for a click on one region item, given the clicked view and that region.
 */
package com.bytedance.personal.intefaces;

import android.view.View;

import com.bytedance.personal.entites.Region;

public interface IRegionHandler {
    void itemClick(View view, Region item);
}
