/*
 * Shows a three-column grid of four AePS menu entries and opens ActionActivity with the title of
 * the chosen entry. onCreate gets the view model, inflates the layout, builds the grid, wires the
 * close button and then subscribes to two LiveData streams from the view model. When bank data
 * arrives, it is stored on the AepsApplication instance. If the configuration asks for a direct
 * launch, the matching menu title goes straight to ActionActivity, the same way a tap would.
 * Loading-state updates show or dismiss a LoadingDialog.
 */
package com.lordafen.aepssdk.ui.main

import android.os.Bundle
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lordafen.aepssdk.R
import com.lordafen.aepssdk.app.AepsApplication
import com.lordafen.aepssdk.data.MainMenu
import com.lordafen.aepssdk.data.MenuAction
import com.lordafen.aepssdk.ui.action.ActionActivity
import com.lordafen.aepssdk.ui.action.ItemOffsetDecoration
import com.lordafen.aepssdk.ui.common.LoadingDialog
import com.lordafen.aepssdk.ui.scan.TranNetworkLoadingState

class MainActivity : AppCompatActivity(), MenuAdapter.OnMenuItemClickListener {
    /**
     * These lazy lookups resolve on first access, so they must not be read before setContentView
     * has run in onCreate.
     */
    val close by lazy { findViewById<ImageView>(R.id.close) }
    val imageLogo by lazy { findViewById<ImageView>(R.id.imageLogo) }
    val guideline by lazy {
        findViewById<androidx.constraintlayout.widget.Guideline>(R.id.guideline)
    }
    val menuRecyclerView by lazy { findViewById<RecyclerView>(R.id.menuRecyclerView) }

    /**
     * Assigned in setupRecyclerView; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var menuAdapter: MenuAdapter

    /**
     * Assigned only on a LOADING state, which is why DISMISS checks isInitialized before using it.
     */
    lateinit var loadingDialog: LoadingDialog
    lateinit var mainActivityViewModel: MainActivityViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // ViewModelProvider scoped to this activity returns the same view model instance across
        // configuration changes, so its LiveData values outlive a recreated activity.
        mainActivityViewModel = ViewModelProvider(this)[MainActivityViewModel::class.java]
        setContentView(R.layout.aeps_activity_main)
        setupViews()
        setupClickListeners()
        setupListeners()
    }

    /**
     * The menu title string itself is what ActionActivity receives, both here and in the
     * direct-launch path, so both must use the same string resources.
     */
    override fun onMenuClick(name: String) {
        ActionActivity.launchActivity(this, name)
    }


    /**
     * Only LOADING and DISMISS are acted on; every other state falls into the empty else branch
     * and does nothing.
     */
    fun onProcessLoadingResponse(tranNetworkLoadingState: TranNetworkLoadingState) {

        when (tranNetworkLoadingState) {
            TranNetworkLoadingState.LOADING -> {
                // Each LOADING creates a new dialog, and the field keeps only the latest one;
                // DISMISS closes that one and any restored after a rotation.
                loadingDialog = LoadingDialog.newInstance(getString(R.string.aeps_bank_req_message))
                loadingDialog.show(supportFragmentManager, "loadingDialog")
            }

            TranNetworkLoadingState.DISMISS -> {
                if (::loadingDialog.isInitialized) {
                    loadingDialog.dismiss()
                }
                supportFragmentManager.fragments.filterIsInstance<LoadingDialog>().forEach { it.dismiss() }
            }

            else -> {

            }
        }

    }


    fun setupClickListeners() {
        close.setOnClickListener {
            finish()
        }
    }

    fun setupListeners() {
        mainActivityViewModel.banksLiveData().observe(this) {
            if (it != null) {
                // The stored bank list is first replaced with an empty list and then with the
                // received one.
                AepsApplication.getInstance().setBanks(ArrayList())
                AepsApplication.getInstance().setBanks(it)
                val aepsConfiguration =
                    AepsApplication.getInstance().fetchAepsConfiguration()
                val directLaunchLocal = aepsConfiguration.directLaunch
                // Skip the menu and open the configured action straight away
                if (directLaunchLocal != null && directLaunchLocal.isDirectLaunch) {
                    // Maps the configured action to the same title the grid shows; for example,
                    // BALANCE_ENQUIRY yields aeps_menu_enquiry, so ActionActivity gets exactly
                    // what a tap on that entry sends. Any other action returns from the observer
                    // without launching, and the banks are still stored.
                    val menuStr = when (directLaunchLocal.action) {
                        MenuAction.CASH_WITHDRAWAL -> {
                            getString(R.string.aeps_menu_withdrawal)
                        }

                        MenuAction.AADHAR_PAY -> {
                            getString(R.string.aeps_menu_aadhar_pay)
                        }

                        MenuAction.BALANCE_ENQUIRY -> {
                            getString(R.string.aeps_menu_enquiry)
                        }

                        MenuAction.MINI_STATEMENT -> {
                            getString(R.string.aeps_menu_mini_statement)
                        }

                        else -> return@observe
                    }
                    ActionActivity.launchActivity(this, menuStr)
                }
            }
        }
        // Every emitted state is passed on unchanged; the filtering happens in
        // onProcessLoadingResponse.
        mainActivityViewModel.tranNetworkLoadingStateLiveData().observe(this) {
            onProcessLoadingResponse(it)
        }
    }

    fun setupRecyclerView() {
        // The order here is the display order. The withdrawal and Aadhar pay entries carry the
        // same second string.
        val menus = arrayOf(
            MainMenu(
                getString(R.string.aeps_menu_withdrawal),
                "aeps_money_withdraw"
            ),
            MainMenu(
                getString(R.string.aeps_menu_aadhar_pay),
                "aeps_money_withdraw"
            ),
            MainMenu(
                getString(R.string.aeps_menu_enquiry),
                "aeps_enquiry"
            ),
            MainMenu(
                getString(R.string.aeps_menu_mini_statement),
                "aeps_mini_statement"
            )
        )
        val menuItems = arrayListOf<MainMenu>(*menus)

        // With three columns, the four entries fill one full row of three and put one entry in a
        // second row.
        val layoutManager = GridLayoutManager(this, 3)
        menuAdapter = MenuAdapter(this, menuItems, this)
        menuRecyclerView.layoutManager = layoutManager
        menuRecyclerView.adapter = menuAdapter
        // addItemDecoration appends to the existing decorations, so running this method a second
        // time would add a second offset on top of the first.
        menuRecyclerView.addItemDecoration(
            ItemOffsetDecoration(
                applicationContext,
                R.dimen.aeps_item_offset
            )
        )
    }


    fun setupViews() {
        setupRecyclerView()
    }
}
