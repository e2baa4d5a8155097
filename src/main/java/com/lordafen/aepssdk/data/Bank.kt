package com.lordafen.aepssdk.data

/**
 * One bank of the AePS service's bank list.
 */
data class Bank(val id: String, val name: String)
