/*
 * Pinning settings: an on/off flag, a domain and its pins.
 */
package com.lordafen.aepssdk.util.config

data class SslPinningConfiguration(
    val enablePinning: Boolean,
    val domain: String,
    val pins: List<String>
)
