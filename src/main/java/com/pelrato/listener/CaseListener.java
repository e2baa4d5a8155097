/*
 * Marker interface with no methods, so implementing it requires nothing.
 */
package com.pelrato.listener;

public interface CaseListener {
}
