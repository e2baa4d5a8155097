package com.pelrato.ipaydmr.model;

/**
 * An entry of the remitter's transfer history; only the list type is used so far.
 */
public class IPayGetHistory {
}
