/*
 * Marker interface with no methods, so implementers take on no obligations.
 */
package com.pelrato.eko.listener;

public interface TransactionsListener {
}
