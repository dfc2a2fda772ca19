package com.fenletia.common.entity;

/**
 * A picture from the device's media store in the picker. The picker hands the chosen items on as
 * a fastjson array, so every field has a public getter and setter, and the field names are the
 * ones the receiving side (the recorder's LocalMediaItem) reads.
 */
public class LocalMediaItem {

    private String path;
    private String name;
    private long createTime;
    private String mineType;
    /**
     * 1 = local image
     */
    private int type;
    /**
     * milliseconds
     */
    private int duration;
    private String playUrl;
    private boolean selected;
    /**
     * 选择的序号, starting at 1
     */
    private int number;
    /**
     * Adapter position and picker type the item was chosen under.
     */
    private int selectedPosition;
    private int selectedInTypeId;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getMineType() {
        return mineType;
    }

    public void setMineType(String mineType) {
        this.mineType = mineType;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public int getSelectedInTypeId() {
        return selectedInTypeId;
    }

    public void setSelectedInTypeId(int selectedInTypeId) {
        this.selectedInTypeId = selectedInTypeId;
    }
}
