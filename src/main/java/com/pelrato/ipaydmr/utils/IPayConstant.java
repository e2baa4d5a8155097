package com.pelrato.ipaydmr.utils;

import com.pelrato.ipaydmr.model.IPayBeneficiaryDetail;
import com.pelrato.ipaydmr.model.IPayGetHistory;
import com.pelrato.model.login.LoginResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * What the remitter lookup reply carries, shared between the IPay screens.
 */
public class IPayConstant {

    public static List<IPayBeneficiaryDetail> IPAY_BENEFICIARYDETAIL = new ArrayList<>();
    public static List<IPayGetHistory> IPAY_GETHISTORY = new ArrayList<>();
    /**
     * The server's login reply, which carries the IPay settings (KYC flags, display message).
     */
    public static LoginResponse IPAYDMR;
}
