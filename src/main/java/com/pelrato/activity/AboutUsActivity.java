/*
 * About screen; its toolbar title and back arrow come from PlainActivity.
 */
package com.pelrato.activity;

public class AboutUsActivity extends PlainActivity {}
