/*
 * Callback that RechargeRequest calls with code RECHARGE or ERROR, a message and a bean.
 */
package com.pelrato.listener;

import com.pelrato.model.RechargeBean;

public interface RechargeListener {
    void onRecharge(String code, String message, RechargeBean rechargeBean);
}
