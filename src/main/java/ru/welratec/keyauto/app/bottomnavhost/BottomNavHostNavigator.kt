/*
 * Carries out navigation commands for a screen with bottom navigation. Back pops the host
 * fragment's child back stack, or calls onExit when that stack is empty. Replace switches tabs in
 * three committed steps, in this order: hide the other visible tabs, then show or reset the target
 * tab, then add the target tab if no fragment with its tag exists yet. Each tab fragment is kept
 * in the child fragment manager under a fixed tag. The menu's item listener is detached while the
 * selected item is set in code.
 */
package ru.welratec.keyauto.app.bottomnavhost

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle

import com.google.android.material.bottomnavigation.BottomNavigationView

import java.lang.ref.WeakReference

import ru.welratec.keyauto.Screens
import ru.welratec.keyauto.app.appservicestab.AppServicesTabView
import ru.welratec.keyauto.app.catalogtab.CatalogTabView
import ru.welratec.keyauto.app.contacttab.ContactTabView
import ru.welratec.keyauto.app.garagetab.GarageTabView
import ru.welratec.keyauto.app.hometab.HomeTabView
import ru.welratec.keyauto.app.servicetab.ServiceTabView
import ru.welratec.keyauto.common.R
import ru.welratec.keyauto.designsystem.ext.closeKeyboard
import ru.terrakok.cicerone.Navigator
import ru.terrakok.cicerone.Screen
import ru.terrakok.cicerone.commands.Back
import ru.terrakok.cicerone.commands.Command
import ru.terrakok.cicerone.commands.Forward
import ru.terrakok.cicerone.commands.Replace

class BottomNavHostNavigator(
    fragment: Fragment,
    navView: BottomNavigationView,
    private val navListener: BottomNavigationView.OnNavigationItemSelectedListener,
    private val onExit: () -> Unit
) : Navigator {

    /**
     * The navigator holds the fragment and the view weakly, so it does not keep them alive. Each
     * use reads the reference again and returns early if it has been cleared.
     */
    private val fragmentWeak = WeakReference(fragment)

    private val navViewWeak = WeakReference(navView)

    /**
     * If the fragment is gone, the whole batch is dropped. Otherwise the commands run on the UI
     * thread in array order, after the keyboard is closed.
     */
    override fun applyCommands(commands: Array<out Command>) {
        val fragment = fragmentWeak.get() ?: return
        fragment.requireActivity().runOnUiThread {
            fragment.requireActivity().closeKeyboard()
            for (command in commands) applyCommand(command)
        }
    }

    private fun applyCommand(command: Command) {

        // Example: with two entries on the child back stack, Back pops one of them; with zero
        // entries it calls onExit instead.
        if (command is Back) {
            val fragment = fragmentWeak.get() ?: return
            if (fragment.childFragmentManager.backStackEntryCount > 0) {
                fragment.childFragmentManager.popBackStack()
            } else {
                onExit()
            }
        }
        // Replace is handled as a tab switch, and it is skipped without error if the nav view has
        // been cleared.
        if (command is Replace) {
            val screen = command.screen
            navViewWeak.get() ?: return
            openTab(screen)
        }
        if (command is Forward) {
            fragmentWeak.get() ?: return

        }
    }

    private fun openTab(screen: Screen) {
        val fragment = fragmentWeak.get()
        val view = navViewWeak.get()
        if (fragment == null || view == null) return

        // Running pending transactions first makes sure the findFragmentByTag lookups below see
        // fragments committed by earlier switches.
        fragment.childFragmentManager.executePendingTransactions()
        // Detached so that selecting the item here doesn't trigger the listener
        view.setOnNavigationItemSelectedListener(null)

        val isHomeTab = screen is Screens.HomeTab

        // A screen type with no branch here leaves the selected menu item unchanged.
        if (isHomeTab) {
            view.selectedItemId = R.id.navigation_home
        } else if (screen is Screens.AppServicesTab) {
            view.selectedItemId = R.id.navigation_app_services
        } else if (screen is Screens.ServiceTab) {
            view.selectedItemId = R.id.navigation_service
        } else if (screen is Screens.CatalogTab) {
            view.selectedItemId = R.id.navigation_catalog
        } else if (screen is Screens.ContactTab) {
            view.selectedItemId = R.id.navigation_contact
        }

        // The lookups run once, before any transaction. The later steps use these null checks to
        // choose between showing an existing tab and adding a new one.
        val homeTab = fragment.childFragmentManager.findFragmentByTag("HomeTabView") as HomeTabView?
        val appServicesTab = fragment.childFragmentManager.findFragmentByTag("AppServicesTabView") as AppServicesTabView?
        val garageTab = fragment.childFragmentManager.findFragmentByTag("GarageTabView") as GarageTabView?
        val serviceTab = fragment.childFragmentManager.findFragmentByTag("ServiceTabViewNew") as ServiceTabView?
        val catalogTab = fragment.childFragmentManager.findFragmentByTag("CatalogTabView") as CatalogTabView?
        val contactTab = fragment.childFragmentManager.findFragmentByTag("ContactTabView") as ContactTabView?

        // Hide every visible tab other than the target one
        fragment.childFragmentManager.beginTransaction().apply {
            // A hidden tab is capped at STARTED, so it pauses but stays in memory. The show step
            // raises the target tab back to RESUMED.
            if (homeTab?.isVisible == true && !isHomeTab) hide(homeTab).setMaxLifecycle(homeTab, Lifecycle.State.STARTED)
            if (garageTab?.isVisible == true && screen !is Screens.GarageTab) hide(garageTab).setMaxLifecycle(garageTab, Lifecycle.State.STARTED)
            if (appServicesTab?.isVisible == true && screen !is Screens.AppServicesTab) hide(appServicesTab).setMaxLifecycle(appServicesTab, Lifecycle.State.STARTED)
            if (serviceTab?.isVisible == true && screen !is Screens.ServiceTab) hide(serviceTab).setMaxLifecycle(serviceTab, Lifecycle.State.STARTED)
            if (catalogTab?.isVisible == true && screen !is Screens.CatalogTab) hide(catalogTab).setMaxLifecycle(catalogTab, Lifecycle.State.STARTED)
            if (contactTab?.isVisible == true && screen !is Screens.ContactTab) hide(contactTab).setMaxLifecycle(contactTab, Lifecycle.State.STARTED)

            commit()
        }
        // Each transaction is run immediately, so the hide, show and add steps take effect
        // strictly in this order.
        fragment.childFragmentManager.executePendingTransactions()

        // Show the target tab if it already exists, or reset it if it is already shown
        fragment.childFragmentManager.beginTransaction().apply {
            // If the target tab is already visible, resetState is called instead of showing it
            // again. For example, choosing Catalog while Catalog is on screen resets it.
            if (homeTab != null && isHomeTab) {
                if (homeTab.isHidden) {
                    show(homeTab).setMaxLifecycle(homeTab, Lifecycle.State.RESUMED)
                } else {
                    homeTab.resetState()
                }
            }
            if (garageTab != null && screen is Screens.GarageTab) {
                if (garageTab.isHidden) {
                    show(garageTab).setMaxLifecycle(garageTab, Lifecycle.State.RESUMED)
                } else {
                    garageTab.resetState()
                }
            }
            if (appServicesTab != null && screen is Screens.AppServicesTab) {
                if (appServicesTab.isHidden) {
                    show(appServicesTab).setMaxLifecycle(appServicesTab, Lifecycle.State.RESUMED)
                } else {
                    appServicesTab.resetState()
                }
            }
            if (serviceTab != null && screen is Screens.ServiceTab) {
                if (serviceTab.isHidden) {
                    show(serviceTab).setMaxLifecycle(serviceTab, Lifecycle.State.RESUMED)
                } else {
                    serviceTab.resetState()
                }
            }
            if (catalogTab != null && screen is Screens.CatalogTab) {
                if (catalogTab.isHidden) {
                    show(catalogTab).setMaxLifecycle(catalogTab, Lifecycle.State.RESUMED)
                } else {
                    catalogTab.resetState()
                }
            }
            if (contactTab != null && screen is Screens.ContactTab) {
                if (contactTab.isHidden) {
                    show(contactTab).setMaxLifecycle(contactTab, Lifecycle.State.RESUMED)
                } else {
                    contactTab.resetState()
                }
            }
            commit()
        }
        fragment.childFragmentManager.executePendingTransactions()

        // Add the target tab if it doesn't exist yet
        fragment.childFragmentManager.beginTransaction().apply {

            // A new tab is added to mainFragmentContainer under the same tag used by the lookups
            // above. The next switch therefore finds and reuses it instead of adding a second
            // copy.
            if (homeTab == null && isHomeTab) {
                add(ru.welratec.keyauto.R.id.mainFragmentContainer, (screen as Screens.HomeTab).fragment, "HomeTabView")
            }
            if (garageTab == null && screen is Screens.GarageTab) {
                add(ru.welratec.keyauto.R.id.mainFragmentContainer, (screen as Screens.GarageTab).fragment, "GarageTabView")
            }
            if (appServicesTab == null && screen is Screens.AppServicesTab) {
                add(ru.welratec.keyauto.R.id.mainFragmentContainer, (screen as Screens.AppServicesTab).fragment, "AppServicesTabView")
            }
            if (serviceTab == null && screen is Screens.ServiceTab) {
                add(ru.welratec.keyauto.R.id.mainFragmentContainer, (screen as Screens.ServiceTab).fragment, "ServiceTabViewNew")
            }
            if (catalogTab == null && screen is Screens.CatalogTab) {
                add(ru.welratec.keyauto.R.id.mainFragmentContainer, (screen as Screens.CatalogTab).fragment, "CatalogTabView")
            }
            if (contactTab == null && screen is Screens.ContactTab) {
                add(ru.welratec.keyauto.R.id.mainFragmentContainer, (screen as Screens.ContactTab).fragment, "ContactTabView")
            }

            commit()
        }
        fragment.childFragmentManager.executePendingTransactions()

        // The listener is put back only after all three transactions have run. The selection made
        // above therefore never reaches it.
        view.setOnNavigationItemSelectedListener(navListener)
    }
}
