/*
 * Plain toolbar screen that the back arrow finishes.
 */
package com.pelrato.activity;

public class ReportServicesActivity extends PlainActivity {}
