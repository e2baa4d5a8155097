/*
 * Declares no members, so it behaves exactly as PlainActivity does.
 */
package com.pelrato.settlement.act;

import com.pelrato.activity.PlainActivity;

public class SettlementActivity extends PlainActivity {}
