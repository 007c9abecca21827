/*
 * RootNavigator is a Cicerone SupportAppNavigator for the app's root container. Each batch of
 * commands runs on the UI thread after the keyboard is closed. Forward commands for the browser,
 * email, phone and share screens become activity actions, and a fixed set of screens are shown as
 * dialog fragments on back-stacked transactions. Forward and replace of a BottomNavHostView, and
 * replace of a LoginFlowView, use hand-built fragment transactions with fixed tags; replacing with
 * the login flow first empties the whole back stack. Every other command goes to the base
 * navigator, and backing out of the root moves the task to the background.
 */
package ru.welratec.keyauto.app.root

import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import ru.welratec.keyauto.Screens
import ru.welratec.keyauto.app.bottomnavhost.BottomNavHostView
import ru.welratec.keyauto.auth.app.loginflow.LoginFlowView
import ru.welratec.keyauto.catalog.CatalogScreens
import ru.welratec.keyauto.core.navigation.BaseScreens
import ru.welratec.keyauto.designsystem.ext.browse
import ru.welratec.keyauto.designsystem.ext.closeKeyboard
import ru.welratec.keyauto.designsystem.ext.email
import ru.welratec.keyauto.designsystem.ext.openPhone
import ru.welratec.keyauto.designsystem.ext.share
import ru.terrakok.cicerone.android.support.SupportAppNavigator
import ru.terrakok.cicerone.android.support.SupportAppScreen
import ru.terrakok.cicerone.commands.Command
import ru.terrakok.cicerone.commands.Forward
import ru.terrakok.cicerone.commands.Replace

class RootNavigator(
    activity: FragmentActivity,
    containerId: Int
) : SupportAppNavigator(activity, containerId) {

    /**
     * runOnUiThread runs the block at once when already on the main thread and posts it otherwise,
     * so fragment transactions are never started from a background thread. The keyboard is closed
     * before any command of the batch is applied.
     */
    override fun applyCommands(commands: Array<Command>) {
        activity.runOnUiThread {
            activity.closeKeyboard()
            super.applyCommands(commands)
        }
    }

    /**
     * Backing out past the root keeps the activity alive by sending the whole task to the
     * background instead of finishing it.
     */
    override fun activityBack() {
        activity.moveTaskToBack(true)
    }

    /**
     * The screen's fragment is checked by type. A BottomNavHostView is placed with the fixed tag
     * "BottomNavHostView" and a back stack entry named by the screen key. All other forwards keep
     * the base behaviour.
     */
    override fun fragmentForward(command: Forward) {
        val screen = command.screen as SupportAppScreen
        if (screen.fragment is BottomNavHostView) {
            val fragment = createFragment(screen)
            fragmentManager
                .beginTransaction()
                .replace(containerId, fragment, "BottomNavHostView")
                .addToBackStack(screen.screenKey)
                .commit()
        } else {
            super.fragmentForward(command)
        }
    }

    /**
     * Replace keeps the back stack depth unchanged for the bottom navigation host. It also resets
     * the stack entirely for the login flow.
     */
    override fun fragmentReplace(command: Replace) {
        val screen = command.screen as SupportAppScreen
        if (screen.fragment is BottomNavHostView) {
            val fragment = createFragment(screen)
            // With entries present, the top entry is popped and the host is pushed in its place.
            // For example, [A, B] becomes [A, host]. The pop is queued ahead of the commit, so it
            // takes effect first.
            if (fragmentManager.backStackEntryCount > 0) {
                fragmentManager.popBackStack()
                fragmentManager
                    .beginTransaction()
                    .replace(containerId, fragment, "BottomNavHostView")
                    .addToBackStack(screen.screenKey)
                    .commit()
            } else {
                // With an empty back stack, no entry is added. Back from the host then reaches
                // activityBack.
                fragmentManager
                    .beginTransaction()
                    .replace(containerId, fragment, "BottomNavHostView")
                    .commit()
            }
        } else if (screen.fragment is LoginFlowView) {
            val fragment = createFragment(screen)
            // A null name with POP_BACK_STACK_INCLUSIVE pops every entry. For example, [host, X]
            // becomes empty before the login flow is committed.
            fragmentManager
                .popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)

            // The login flow is added without a back stack entry, so it becomes the only screen.
            // Back from it reaches activityBack.
            fragmentManager
                .beginTransaction()
                .replace(containerId, fragment, "LoginFlow")
                .commit()
        } else {
            super.fragmentReplace(command)
        }
    }

    /**
     * Only Forward commands are intercepted here. Each matched branch returns early, so the base
     * navigator never sees those commands. The explicit casts repeat the type already matched by
     * the when branch.
     */
    override fun applyCommand(command: Command) {
        if (command is Forward) {
            when (command.screen) {
                is BaseScreens.WebBrowser -> {
                    // The browser, email, phone and share screens are handled by activity
                    // extension functions. They add no fragment and no back stack entry.
                    activity.browse((command.screen as BaseScreens.WebBrowser).site)
                    return
                }

                is BaseScreens.Email -> {
                    activity.email((command.screen as BaseScreens.Email).mail)
                    return
                }

                is BaseScreens.Phone -> {
                    activity.openPhone((command.screen as BaseScreens.Phone).phone)
                    return
                }

                is Screens.Share -> {
                    // The share text and title are read from the same screen object and passed to
                    // the activity's share helper.
                    val shareText = (command.screen as Screens.Share).shareText
                    activity.share(shareText, (command.screen as Screens.Share).shareTitle)
                    return
                }

                is Screens.DeleteCar -> {
                    // DialogFragment.show(transaction, tag) adds the dialog and commits the
                    // transaction itself. Because addToBackStack(null) is applied first, a back
                    // press pops the entry and dismisses the dialog.
                    fragmentManager.beginTransaction().addToBackStack(null).let {
                        (command.screen as Screens.DeleteCar)
                            .fragment.show(it, "Screens.DeleteCar")
                        return
                    }
                }

                is Screens.CarYearPicker -> {
                    // The year picker uses the same pattern: a back-stacked transaction committed
                    // by show, tagged with the screen name.
                    fragmentManager.beginTransaction().addToBackStack(null).let {
                        (command.screen as Screens.CarYearPicker)
                            .fragment.show(it, "Screens.CarYearPicker")
                        return
                    }
                }

                is Screens.DealershipsClusterList -> {
                    fragmentManager.beginTransaction().addToBackStack(null).let {
                        (command.screen as Screens.DealershipsClusterList)
                            .fragment.show(it, "Screens.DealershipsClusterList")
                        return
                    }
                }

                is Screens.ContactAction -> {
                    fragmentManager.beginTransaction().addToBackStack(null).let {
                        (command.screen as Screens.ContactAction).fragment
                            .show(it, "Screens.ContactAction")
                        return
                    }
                }

                is CatalogScreens.CatalogSort -> {
                    // Catalog screens from CatalogScreens are matched in the same when as the
                    // app's Screens. They are shown as dialogs the same way.
                    fragmentManager.beginTransaction().addToBackStack(null).let {
                        (command.screen as CatalogScreens.CatalogSort).fragment
                            .show(it, "Screens.CatalogSort")
                        return
                    }
                }

                is CatalogScreens.CarBrandFilter -> {
                    fragmentManager.beginTransaction().addToBackStack(null).let {
                        (command.screen as CatalogScreens.CarBrandFilter).fragment
                            .show(it, "Screens.CarBrandFilter")
                        return
                    }
                }

                is CatalogScreens.MultiselectFilter -> {
                    fragmentManager.beginTransaction().addToBackStack(null).let {
                        (command.screen as CatalogScreens.MultiselectFilter).fragment
                            .show(it, "Screens.MultiselectFilter")
                        return
                    }
                }

                is CatalogScreens.CityDealershipsFilter -> {
                    // This dialog is shown with the tag string "Screens.MultiselectFilter".
                    fragmentManager.beginTransaction().addToBackStack(null).let {
                        (command.screen as CatalogScreens.CityDealershipsFilter).fragment
                            .show(it, "Screens.MultiselectFilter")
                        return
                    }
                }

                is CatalogScreens.ValueRangeFilter -> {
                    fragmentManager.beginTransaction().addToBackStack(null).let {
                        (command.screen as CatalogScreens.ValueRangeFilter).fragment
                            .show(it, "Screens.ValueRangeFilter")
                        return
                    }
                }

                is Screens.CitiesFilter -> {
                    fragmentManager.beginTransaction().addToBackStack(null).let {
                        (command.screen as Screens.CitiesFilter).fragment
                            .show(it, "Screens.CitiesFilter")
                        return
                    }
                }

                is Screens.SingleSelectionBottomSheet -> {
                    // Bottom sheet screens follow the same dialog pattern. Each is tagged with a
                    // fixed string.
                    fragmentManager.beginTransaction().addToBackStack(null).let {
                        (command.screen as Screens.SingleSelectionBottomSheet).fragment
                            .show(it, "Screens.SingleSelectionBottomSheet")
                        return
                    }
                }

                is Screens.PtoInfoBottomSheet -> {
                    fragmentManager.beginTransaction().addToBackStack(null).let {
                        (command.screen as Screens.PtoInfoBottomSheet).fragment
                            .show(it, "Screens.PtoInfoBottomSheet")
                        return
                    }
                }

                is Screens.CarBrandsBottomSheet -> {
                    fragmentManager.beginTransaction().addToBackStack(null).let {
                        (command.screen as Screens.CarBrandsBottomSheet).fragment
                            .show(it, "Screens.CarBrandsBottomSheet")
                        return
                    }
                }

                is Screens.CarModelBottomSheet -> {
                    fragmentManager.beginTransaction().addToBackStack(null).let {
                        (command.screen as Screens.CarModelBottomSheet).fragment
                            .show(it, "Screens.CarModelBottomSheet")
                        return
                    }
                }

                is Screens.Cities -> {
                    // The Cities screen is shown with the tag "Screens.CitiesBottomSheet".
                    fragmentManager.beginTransaction().addToBackStack(null).let {
                        (command.screen as Screens.Cities).fragment
                            .show(it, "Screens.CitiesBottomSheet")
                        return
                    }
                }

                is Screens.DeleteProfileInfoBottomSheet -> {
                    fragmentManager.beginTransaction().addToBackStack(null).let {
                        (command.screen as Screens.DeleteProfileInfoBottomSheet).fragment
                            .show(it, "Screens.DeleteProfileInfoBottomSheet")
                        return
                    }
                }

                is Screens.CallTruckBottomSheet -> {
                    // This is the last dialog screen in the when. A Forward to any screen not
                    // listed here falls through to the base navigator.
                    fragmentManager.beginTransaction().addToBackStack(null).let {
                        (command.screen as Screens.CallTruckBottomSheet).fragment
                            .show(it, "Screens.CallTruckBottomSheet")
                        return
                    }
                }
            }
        }

        // This handles every non-Forward command and every unmatched Forward. The base navigator
        // dispatches them back into the fragmentForward, fragmentReplace and activityBack
        // overrides above.
        super.applyCommand(command)
    }
}
