/*
 * An enum of providers whose only constant is INSTANTPAY.
 */
package com.lordafen.aepssdk.data

enum class Provider {
    INSTANTPAY
}
