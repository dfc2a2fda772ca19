/*
 * Response model of getScoreInfo. It holds the user's point totals, a maximum, today's counts per
 * activity and three boolean flags. It has only getters and setters and no logic. The boolean
 * fields use is-prefixed getters rather than get-prefixed ones.
 */
package com.fenletia.petscore.bean.resp;

//积分情况
public class ScoreInfoBean {

    /**
     * Fields left unset keep Java defaults, so a missing int reads 0 and a missing flag reads
     * false. Callers cannot tell an absent value from a real zero or false.
     */
    private boolean data;
    private boolean dataIntegral;
    private int integralMax;
    private int integralToday;
    private int integralTotal;
    private int pushVideoToday;
    private int shareToday;
    private int signDay;
    private boolean state;
    private int watchVideoToday;
    /**
     * thumbsUpToday is declared last but its accessors come first. Its default and behaviour match
     * the other daily counters.
     */
    private int  thumbsUpToday;

    public int getThumbsUpToday() {
        return thumbsUpToday;
    }

    public void setThumbsUpToday(int thumbsUpToday) {
        this.thumbsUpToday = thumbsUpToday;
    }

    public boolean isData() {
        return data;
    }

    public void setData(boolean data) {
        this.data = data;
    }

    public boolean isDataIntegral() {
        return dataIntegral;
    }

    public void setDataIntegral(boolean dataIntegral) {
        this.dataIntegral = dataIntegral;
    }

    public int getIntegralMax() {
        return integralMax;
    }

    public void setIntegralMax(int integralMax) {
        this.integralMax = integralMax;
    }

    public int getIntegralToday() {
        return integralToday;
    }

    public void setIntegralToday(int integralToday) {
        this.integralToday = integralToday;
    }

    public int getIntegralTotal() {
        return integralTotal;
    }

    public void setIntegralTotal(int integralTotal) {
        this.integralTotal = integralTotal;
    }

    public int getPushVideoToday() {
        return pushVideoToday;
    }

    public void setPushVideoToday(int pushVideoToday) {
        this.pushVideoToday = pushVideoToday;
    }

    public int getShareToday() {
        return shareToday;
    }

    public void setShareToday(int shareToday) {
        this.shareToday = shareToday;
    }

    public int getSignDay() {
        return signDay;
    }

    public void setSignDay(int signDay) {
        this.signDay = signDay;
    }

    public boolean isState() {
        return state;
    }

    public void setState(boolean state) {
        this.state = state;
    }

    public int getWatchVideoToday() {
        return watchVideoToday;
    }

    public void setWatchVideoToday(int watchVideoToday) {
        this.watchVideoToday = watchVideoToday;
    }
}
