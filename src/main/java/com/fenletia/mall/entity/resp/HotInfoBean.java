/*
 * Holds three base values as text (base, highbase, lowbase), three lists named time, type and
 * money, and a tips string.
 */
package com.fenletia.mall.entity.resp;

import java.util.List;

public class HotInfoBean {

    private String base;
    private String highbase;
    private String lowbase;
    /**
     * Each list getter returns the stored list itself, or null if it was never set, so callers
     * must check for null before calling size() or get().
     */
    private List<String> time;
    private List<String> type;
    /**
     * money holds boxed Double values, so unboxing a null element to double throws
     * NullPointerException.
     */
    private List<Double> money;
    private String tips;

    public String getBase() {
        return base;
    }

    public void setBase(String base) {
        this.base = base;
    }

    public String getHighbase() {
        return highbase;
    }

    public void setHighbase(String highbase) {
        this.highbase = highbase;
    }

    public String getLowbase() {
        return lowbase;
    }

    public void setLowbase(String lowbase) {
        this.lowbase = lowbase;
    }

    public List<String> getTime() {
        return time;
    }

    public void setTime(List<String> time) {
        this.time = time;
    }

    public List<String> getType() {
        return type;
    }

    public void setType(List<String> type) {
        this.type = type;
    }

    public List<Double> getMoney() {
        return money;
    }

    public void setMoney(List<Double> money) {
        this.money = money;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }
}
