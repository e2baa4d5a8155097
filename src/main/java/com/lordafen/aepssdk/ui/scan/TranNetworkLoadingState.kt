/*
 * Phases MainActivityViewModel posts: LOADING when the request starts, DISMISS after it ends.
 */
package com.lordafen.aepssdk.ui.scan

enum class TranNetworkLoadingState {
    LOADING, DISMISS
}
