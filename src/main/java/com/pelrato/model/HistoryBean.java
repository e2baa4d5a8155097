/*
 * Mutable holder of one wallet-history row, filled through its setters by MyWalletHistoryRequest;
 * every value, including amount and balance, stays as the server's text.
 */
package com.pelrato.model;

/**
 * One row of the wallet history reply.
 */
public class HistoryBean {

    /**
     * Date and time text joined by one space.
     */
    public String timestamp;
    public String remark;
    public String type;
    public String amount;
    public String balance;

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }
}
