package com.pelrato.ipaydmr.activity;

import com.pelrato.activity.PlainActivity;

/**
 * Opened when the remitter lookup finds no remitter for the number.
 */
public class IPayCreateSenderActivity extends PlainActivity {
}
