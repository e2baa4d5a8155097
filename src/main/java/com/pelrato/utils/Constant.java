/*
 * Process-wide static lists: banners, a working list of circles, a fixed table of telecom circles,
 * and HistoryBean entries. The fields are plain public statics with no accessors, so any class can
 * edit the lists or replace the non-final ones. Their contents last until the process ends.
 */
package com.pelrato.utils;

import com.pelrato.model.BannerBean;
import com.pelrato.model.HistoryBean;
import com.pelrato.model.StateListBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Lists filled from server replies and read by the screens that show them, and the telecom
 * circles that the circle screen copies into STATE each time it opens.
 */
public class Constant {

    public static List<BannerBean> BANNER = new ArrayList<>();
    /**
     * Non-final, so a caller may assign a new list instead of clearing this one; code still
     * holding the old reference then keeps the old entries.
     */
    public static List<StateListBean> STATE = new ArrayList<>();
    /**
     * Fixed-size list from Arrays.asList with 23 code and name pairs: set works, but add and
     * remove throw UnsupportedOperationException, so any change in size has to go through a copy
     * such as STATE.
     */
    public static final List<StateListBean> CIRCLES = Arrays.asList(
            new StateListBean("AP", "Andhra Pradesh"), new StateListBean("AS", "Assam"),
            new StateListBean("BR", "Bihar & Jharkhand"), new StateListBean("CH", "Chennai"),
            new StateListBean("DL", "Delhi NCR"), new StateListBean("GJ", "Gujarat"),
            new StateListBean("HR", "Haryana"), new StateListBean("HP", "Himachal Pradesh"),
            new StateListBean("JK", "Jammu & Kashmir"), new StateListBean("KA", "Karnataka"),
            new StateListBean("KL", "Kerala"), new StateListBean("KO", "Kolkata"),
            new StateListBean("MP", "Madhya Pradesh & Chhattisgarh"), new StateListBean("MH", "Maharashtra & Goa"),
            new StateListBean("MU", "Mumbai"), new StateListBean("NE", "North East"),
            new StateListBean("OR", "Odisha"), new StateListBean("PB", "Punjab"),
            new StateListBean("RJ", "Rajasthan"), new StateListBean("TN", "Tamil Nadu"),
            new StateListBean("UE", "UP East"), new StateListBean("UW", "UP West & Uttarakhand"),
            new StateListBean("WB", "West Bengal"));
    public static List<HistoryBean> WALLET_QRCODE = new ArrayList<>();
}
