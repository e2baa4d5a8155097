/*
 * Declares no members, so it behaves exactly as PlainActivity does.
 */
package com.pelrato.ipaykyc;

import com.pelrato.activity.PlainActivity;

public class KYCIPayActivity extends PlainActivity {}
