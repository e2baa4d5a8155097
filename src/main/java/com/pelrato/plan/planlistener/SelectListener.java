/*
 * Marker interface with no methods, so implementing it requires nothing.
 */
package com.pelrato.plan.planlistener;

public interface SelectListener {
}
