/*
 * Adds nothing to PlainActivity: a titled toolbar whose back arrow closes it.
 */
package com.pelrato.activity;

public class DyanmicActivity extends PlainActivity {}
