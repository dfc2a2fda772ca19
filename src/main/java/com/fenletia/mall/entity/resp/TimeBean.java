/*
 * Pairs a text label with a checked flag, the same shape as TargetBean; both values are given at
 * construction.
 */
package com.fenletia.mall.entity.resp;

public class TimeBean {

    private String content;
    private boolean checked;

    /**
     * This is the only constructor, so no tool can create an empty instance, and the caller
     * chooses each option's starting checked state.
     */
    public TimeBean(String content, boolean checked) {
        this.content = content;
        this.checked = checked;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
