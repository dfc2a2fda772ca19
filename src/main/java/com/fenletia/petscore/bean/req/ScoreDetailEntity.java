package com.fenletia.petscore.bean.req;

/**
 * Request body of scoreDetailHead: the month (1-12) and year whose totals are asked for.
 */
public class ScoreDetailEntity {

    private int month;
    private int year;

    public ScoreDetailEntity(int month, int year) {
        this.month = month;
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }
}
