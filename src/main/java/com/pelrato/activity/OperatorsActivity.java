/*
 * Inherits everything from PlainActivity, including closing on the back arrow.
 */
package com.pelrato.activity;

public class OperatorsActivity extends PlainActivity {}
