/*
 * Retailer credentials; the bank-list request posts this apiToken as its form body.
 */
package com.lordafen.aepssdk.data

data class RetailerDetail(val apiToken: String)
