/*
 * Callback interface with one method, taking the session, a recharge bean, and header and footer
 * texts.
 */
package com.pelrato.listener;

import com.pelrato.appsession.SessionManager;
import com.pelrato.model.RechargeBean;

public interface BalUpdateListener {
    void onUpdate(SessionManager session, RechargeBean rechargeBean, String header, String footer);
}
