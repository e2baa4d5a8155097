/*
 * Holds the SDK's options as read-only nullable values, copied from a Builder when an instance is
 * constructed. Callers chain the Builder's setters, each of which stores one value and returns the
 * same Builder, then call build. Any option that is never set stays null, so readers must handle
 * null, as MainActivity does for directLaunch.
 */
package com.lordafen.aepssdk.util.config

import com.lordafen.aepssdk.data.DirectLaunch
import com.lordafen.aepssdk.data.Provider
import com.lordafen.aepssdk.data.RetailerDetail

class AepsConfiguration(builder: Builder) {

    /**
     * Each value is read from the builder once, here. Setting the builder again later does not
     * change an instance that was already built, though referenced objects such as RetailerDetail
     * are shared rather than copied.
     */
    val doRootCheck: Boolean? = builder.doRootCheck
    val doTestDeviceCheck: Boolean? = builder.doTestDeviceCheck
    val sslPinningConfiguration: SslPinningConfiguration? = builder.sslPinningConfiguration
    val doVersionCheck: Boolean? = builder.doVersionCheck
    val retailerDetail: RetailerDetail? = builder.retailerDetail
    val provider: Provider? = builder.provider
    val directLaunch: DirectLaunch? = builder.directLaunch


    class Builder {

        /**
         * The private setters mean these values can change only through the chaining methods
         * below.
         */
        var doRootCheck: Boolean? = null; private set
        var doTestDeviceCheck: Boolean? = null; private set
        var sslPinningConfiguration: SslPinningConfiguration? = null; private set
        var doVersionCheck: Boolean? = null; private set
        var retailerDetail: RetailerDetail? = null; private set
        var provider: Provider? = null; private set
        var directLaunch: DirectLaunch? = null; private set


        fun doTestDeviceCheck(doTestDeviceCheck: Boolean): Builder {
            this.doTestDeviceCheck = doTestDeviceCheck
            return this
        }

        fun doRootCheck(doRootCheck: Boolean): Builder {
            this.doRootCheck = doRootCheck
            return this
        }

        fun sslPinning(sslPinningConfiguration: SslPinningConfiguration): Builder {
            this.sslPinningConfiguration = sslPinningConfiguration
            return this
        }

        fun doVersionCheck(doVersionCheck: Boolean): Builder {
            this.doVersionCheck = doVersionCheck
            return this
        }

        fun retailerDetail(retailerDetail: RetailerDetail): Builder {
            this.retailerDetail = retailerDetail
            return this
        }

        fun provider(provider: Provider): Builder {
            this.provider = provider
            return this
        }

        fun directLaunch(directLaunch: DirectLaunch): Builder {
            this.directLaunch = directLaunch
            return this

        }

        /**
         * Can be called more than once; each call creates a new instance holding the builder's
         * current values.
         */
        fun build(): AepsConfiguration {
            return AepsConfiguration(this)
        }
    }

}
