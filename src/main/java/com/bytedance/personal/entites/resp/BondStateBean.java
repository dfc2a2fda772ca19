package com.bytedance.personal.entites.resp;

/**
 * Reply of shopState: the state of the user's shop application.
 */
public class BondStateBean {
    private int state;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
