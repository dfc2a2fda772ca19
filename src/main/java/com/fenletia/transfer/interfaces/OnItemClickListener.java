package com.fenletia.transfer.interfaces;

/**
 * Item的点击事件
 */
public interface OnItemClickListener<T> {

    /**
     * item的点击事件
     *
     * @param data 数据
     * @param position item的position
     */
    void onItemClick(T data, int position);
}
