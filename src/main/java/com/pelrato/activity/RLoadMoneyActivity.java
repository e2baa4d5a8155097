/*
 * A toolbar-only screen built entirely on PlainActivity.
 */
package com.pelrato.activity;

public class RLoadMoneyActivity extends PlainActivity {}
