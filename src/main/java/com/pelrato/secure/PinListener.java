/*
 * Marker interface with no methods, so implementing it requires nothing.
 */
package com.pelrato.secure;

public interface PinListener {
}
