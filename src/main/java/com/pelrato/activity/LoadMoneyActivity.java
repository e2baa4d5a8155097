/*
 * Plain toolbar screen; the title comes from the TITLE extra or the manifest label.
 */
package com.pelrato.activity;

public class LoadMoneyActivity extends PlainActivity {}
