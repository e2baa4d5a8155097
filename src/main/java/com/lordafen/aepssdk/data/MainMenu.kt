package com.lordafen.aepssdk.data

/**
 * A menu tile: its label and the name of its drawable.
 */
data class MainMenu(val name: String, val icon: String)
