/*
 * QR screen shell; PlainActivity supplies its toolbar and back handling.
 */
package com.pelrato.activity;

public class QRActivity extends PlainActivity {}
