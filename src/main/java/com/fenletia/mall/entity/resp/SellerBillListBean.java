/*
 * Holds the account summary as three text amounts and a list of nested Record lines. The list and
 * all three amounts stay null until set.
 */
package com.fenletia.mall.entity.resp;

import java.util.List;

/**
 * The seller's account: balance, income, trade total and one page of bill records.
 */
public class SellerBillListBean {

    /**
     * getLists returns the stored list itself, or null if it was never set, so check for null
     * before looping.
     */
    private List<Record> lists;
    /**
     * balance, income and trade are text amounts; parse them before comparing, since "9.00" sorts
     * after "10.00" as strings.
     */
    private String balance;
    private String income;
    private String trade;

    public List<Record> getLists() {
        return lists;
    }

    public void setLists(List<Record> lists) {
        this.lists = lists;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getIncome() {
        return income;
    }

    public void setIncome(String income) {
        this.income = income;
    }

    public String getTrade() {
        return trade;
    }

    public void setTrade(String trade) {
        this.trade = trade;
    }

    /**
     * One bill line: what it was for, the amount (negative for money out) and when.
     */
    public static class Record {

        /**
         * Record is a static nested class, so it can be created without a SellerBillListBean
         * instance.
         */
        private String title;
        /**
         * money is text, so money out shows as a leading minus sign; for example, "-20.00" starts
         * with '-'.
         */
        private String money;
        private String createTime;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }
    }
}
