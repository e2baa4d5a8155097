/*
 * Plain holder for one beneficiary's nine text fields, filled positionally by the constructor and
 * read through getters. The fields are also public and mutable, so a change made through either
 * route is seen by everything holding the same object.
 */
package com.pelrato.ipaydmr.model;

/**
 * One beneficiary of the remitter, as the remitter lookup reply carries it.
 */
public class IPayBeneficiaryDetail {

    public String id, name, status, bank, ifsc, account, last_success_date, last_success_name, last_success_imps;

    /**
     * Argument order matters: all nine are Strings, so swapped arguments still compile. The
     * remitter lookup passes them in the declared order.
     */
    public IPayBeneficiaryDetail(String id, String name, String status, String bank, String ifsc, String account,
                                 String last_success_date, String last_success_name, String last_success_imps) {
        this.id = id;
        this.name = name;
        this.status = status;
        this.bank = bank;
        this.ifsc = ifsc;
        this.account = account;
        this.last_success_date = last_success_date;
        this.last_success_name = last_success_name;
        this.last_success_imps = last_success_imps;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getStatus() {
        return status;
    }

    public String getBank() {
        return bank;
    }

    public String getIfsc() {
        return ifsc;
    }

    public String getAccount() {
        return account;
    }

    public String getLast_success_date() {
        return last_success_date;
    }

    public String getLast_success_name() {
        return last_success_name;
    }

    public String getLast_success_imps() {
        return last_success_imps;
    }
}
