package com.pelrato.utils;

import com.pelrato.model.BannerBean;
import com.pelrato.model.HistoryBean;
import com.pelrato.model.StateListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists filled from server replies and read by the screens that show them.
 */
public class Constant {

    public static List<BannerBean> BANNER = new ArrayList<>();
    public static List<StateListBean> STATE = new ArrayList<>();
    public static List<HistoryBean> WALLET_QRCODE = new ArrayList<>();
}
