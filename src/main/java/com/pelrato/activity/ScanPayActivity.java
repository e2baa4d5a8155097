/*
 * A PlainActivity subclass with no overrides of its own.
 */
package com.pelrato.activity;

public class ScanPayActivity extends PlainActivity {}
