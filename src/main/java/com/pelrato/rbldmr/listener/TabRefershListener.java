/*
 * Marker interface with no methods, so implementing it requires nothing.
 */
package com.pelrato.rbldmr.listener;

public interface TabRefershListener {
}
