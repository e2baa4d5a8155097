/*
 * Screen with no behaviour of its own beyond what PlainActivity provides.
 */
package com.pelrato.clare.clareactivity;

import com.pelrato.activity.PlainActivity;

public class ClareMoneyActivity extends PlainActivity {}
