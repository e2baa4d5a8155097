/*
 * A screen with no fields or methods of its own, running entirely on what PlainActivity provides.
 */
package com.pelrato.usingupi.activity;

import com.pelrato.activity.PlainActivity;

public class UsingMobRobUPIActivity extends PlainActivity {}
