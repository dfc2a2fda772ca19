/*
 * Declares saving a chosen city and fetching a list from a plain String argument.
 */
package com.bytedance.personal.viewmodel.interfaces;

import com.bytedance.personal.entites.req.REQRegionUpdate;

public interface IRegion {

    void updateChooseCity(REQRegionUpdate param);

    void getList(String param);


}
