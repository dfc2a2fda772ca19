/*
 * Extends ManageClassBean with a list of GoodsClassBean children, which the setter stores by
 * reference without copying.
 */
package com.fenletia.mall.entity.resp;

import java.util.List;

public class GoodsClassTitleBean extends ManageClassBean {

    private List<GoodsClassBean> mList;


    public List<GoodsClassBean> getList() {
        return mList;
    }

    public void setList(List<GoodsClassBean> list) {
        mList = list;
    }
}
