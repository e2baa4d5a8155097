package com.pelrato.ipaydmr.activity;

/**
 * Opened for a remitter whose verified flag is "0": the registration form, prefilled from the
 * session, to submit the remitter's data again.
 */
public class IPayCreateSenderIsVerifiedActivity extends IPayCreateSenderIsActCodeActivity {
}
