package com.pelrato.activity;

/**
 * Screen for crediting or debiting a user, opened from the panel.
 */
public class CreditAndDebitActivity extends PlainActivity {
}
