package com.lordafen.aepssdk.data

/**
 * When isDirectLaunch is set, the menu is skipped and the action opens once the banks arrive.
 */
data class DirectLaunch(val isDirectLaunch: Boolean, val action: MenuAction?)
