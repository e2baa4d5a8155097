/*
 * The request runs on a plain thread and reaches observers through postValue, so updates arrive on
 * the main thread in posting order: the bank list, then DISMISS. An observer of the loading state
 * can read banksLiveData once DISMISS arrives.
 */
package com.lordafen.aepssdk.ui.main

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.lordafen.aepssdk.app.AepsApplication
import com.lordafen.aepssdk.data.Bank
import com.lordafen.aepssdk.ui.scan.TranNetworkLoadingState
import com.pelrato.appsession.SessionManager
import com.pelrato.network.AppController
import org.json.JSONObject
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder

/**
 * Fetches the AePS bank list from the configured domain, as the configured retailer, as soon as it
 * is created. While the request runs the loading state is LOADING; afterwards the banks (null on
 * failure) are posted, then DISMISS.
 */
class MainActivityViewModel : ViewModel() {

    private val banks = MutableLiveData<ArrayList<Bank>>()
    private val tranNetworkLoadingState = MutableLiveData<TranNetworkLoadingState>()

    init {
        fetchBanks()
    }

    fun banksLiveData(): LiveData<ArrayList<Bank>> = banks

    fun tranNetworkLoadingStateLiveData(): LiveData<TranNetworkLoadingState> =
        tranNetworkLoadingState

    private fun fetchBanks() {
        // setValue needs the main thread, so the ViewModel must be created there.
        tranNetworkLoadingState.value = TranNetworkLoadingState.LOADING
        val url = SessionManager(AppController.getInstance()).domain + BANKS_PATH
        // SplashActivity.start must already have set the lateinit configuration, or this read
        // throws; a missing retailerDetail gives a null token.
        val apiToken = AepsApplication.getInstance().fetchAepsConfiguration().retailerDetail?.apiToken
        // This thread is not stopped when the ViewModel is cleared.
        Thread {
            var result: ArrayList<Bank>? = null
            try {
                val connection = URL(url).openConnection() as HttpURLConnection
                try {
                    // doOutput makes the connection send a POST.
                    connection.doOutput = true
                    connection.outputStream.use {
                        // A null token is sent as an empty value, so the body is just "apiToken=".
                        it.write(("apiToken=" + URLEncoder.encode(apiToken ?: "", "UTF-8")).toByteArray())
                    }
                    val body = connection.inputStream.bufferedReader().use { it.readText() }
                    val list = JSONObject(body).getJSONArray("banks")
                    result = ArrayList()
                    // If entry i fails to parse, the entries before it stay in result and are
                    // still posted.
                    for (i in 0 until list.length()) {
                        val bank = list.getJSONObject(i)
                        result.add(Bank(bank.getString("id"), bank.getString("name")))
                    }
                } finally {
                    connection.disconnect()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // null means the request or the "banks" lookup failed; an empty list means the server
            // listed none.
            banks.postValue(result)
            tranNetworkLoadingState.postValue(TranNetworkLoadingState.DISMISS)
        }.start()
    }

    companion object {
        const val BANKS_PATH = "/aeps/banks"
    }
}
