package com.pelrato.ipaydmr.activity;

/**
 * Opened when the remitter lookup finds no remitter for the number: the registration form, with
 * the number from the session, to register the new remitter.
 */
public class IPayCreateSenderActivity extends IPayCreateSenderIsActCodeActivity {
}
