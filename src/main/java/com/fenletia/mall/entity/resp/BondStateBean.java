package com.fenletia.mall.entity.resp;

/**
 * state: 0 no shop, 1 opened, 2 failed or incomplete, 3 under review; bond is the amount still to pay.
 */
public class BondStateBean {

    private int state;
    private String bond;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getBond() {
        return bond;
    }

    public void setBond(String bond) {
        this.bond = bond;
    }
}
