/*
 * Callback interface: one method receives a history row, the other a status, message and row.
 */
package com.pelrato.listener;

import com.pelrato.model.HistoryBean;

public interface HistoryListener {
    void onHistory(HistoryBean historyBean);

    void onRefershlist(String status, String message, HistoryBean historyBean);
}
