package com.pelrato.activity;

/**
 * PAN web screen, opened by PancardActivity's "Login to UTI" button. A plain screen.
 */
public class PanWebActivity extends PlainActivity {
}
