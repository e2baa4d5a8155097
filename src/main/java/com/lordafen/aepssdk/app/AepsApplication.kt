package com.lordafen.aepssdk.app

import com.lordafen.aepssdk.data.Bank
import com.lordafen.aepssdk.util.config.AepsConfiguration

/**
 * Holds the configuration the AePS module was started with and the bank list it fetched.
 */
class AepsApplication private constructor() {

    lateinit var aepsConfiguration: AepsConfiguration

    var bankList: List<Bank> = ArrayList(); private set

    fun setBanks(banks: List<Bank>) {
        bankList = banks
    }

    fun fetchAepsConfiguration(): AepsConfiguration {
        return aepsConfiguration
    }

    companion object {
        private val instance = AepsApplication()

        fun getInstance(): AepsApplication {
            return instance
        }
    }
}
