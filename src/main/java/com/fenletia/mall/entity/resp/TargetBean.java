/*
 * Pairs a text label with a checked flag for one selectable option; both values are given at
 * construction.
 */
package com.fenletia.mall.entity.resp;

public class TargetBean {

    private String content;
    private boolean checked;

    /**
     * This is the only constructor, so each instance must be built in code with both values.
     */
    public TargetBean(String content, boolean checked) {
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
