package com.pelrato.model;

/**
 * Result of a recharge or booking request as the server replies it.
 */
public class RechargeBean {

    public String status;
    public String balance;
    public String remark;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
