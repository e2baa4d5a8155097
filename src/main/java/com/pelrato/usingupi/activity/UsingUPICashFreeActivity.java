/*
 * Adds nothing to PlainActivity; the screen's layout and behaviour all come from that base class.
 */
package com.pelrato.usingupi.activity;

import com.pelrato.activity.PlainActivity;

public class UsingUPICashFreeActivity extends PlainActivity {}
