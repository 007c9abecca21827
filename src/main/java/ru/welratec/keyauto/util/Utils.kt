/*
 * Helpers for the app shell. processPush sends a RouteDestination to the matching screen through
 * the Cicerone Router. Destinations tied to a tab first unwind to the bottom navigation host, post
 * a tab-change fragment result and then push their screen, while PushModel destinations push their
 * screen directly onto the current stack. getColorForOrderStatus maps order statuses to
 * design-system colors, and defaultLocation supplies a fixed map coordinate.
 */
package ru.welratec.keyauto.util

import android.content.Context

import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager

import com.google.android.gms.maps.model.LatLng

import ru.welratec.keyauto.Screens
import ru.welratec.keyauto.app.bottomnavhost.BottomNavHostView
import ru.welratec.keyauto.common.data.managers.CommonResultManager
import ru.welratec.keyauto.common.data.models.PredefinedFilters
import ru.welratec.keyauto.common.ui.kit.BackgroundStyle
import ru.welratec.keyauto.common.unclassifiedcommonmodels.ReturnResult
import ru.welratec.keyauto.core.navigation.routing.destination.CatalogDestination
import ru.welratec.keyauto.core.navigation.routing.destination.CreateInsuranceDestination
import ru.welratec.keyauto.core.navigation.routing.destination.CreateServiceDestination
import ru.welratec.keyauto.core.navigation.routing.destination.GarageDestination
import ru.welratec.keyauto.core.navigation.routing.destination.PromotionDetailsDestination
import ru.welratec.keyauto.core.navigation.routing.destination.PromotionsDestination
import ru.welratec.keyauto.core.navigation.routing.destination.PurchaseDestination
import ru.welratec.keyauto.core.navigation.routing.destination.PushModel
import ru.welratec.keyauto.core.navigation.routing.destination.RouteDestination
import ru.welratec.keyauto.designsystem.R
import ru.welratec.keyauto.designsystem.ext.getColors
import ru.welratec.keyauto.domain.model.OrderStatus
import ru.terrakok.cicerone.Router

object Utils {

    fun processPush(
        commonResultManager: CommonResultManager,
        navigationRouter: Router,
        routeDestination: RouteDestination,
        fragmentManager: FragmentManager,
        isHomeExistsInFragmentManager: Boolean,
    ) {
        // If the home screen is not in the fragment manager, nothing happens and the destination
        // is dropped rather than kept for later.
        if (isHomeExistsInFragmentManager.not()) return
        when (routeDestination) {
            is CatalogDestination -> {

                // Unwinds the back stack to the bottom navigation host on its HOME tab before
                // anything is switched or opened.
                navigationRouter.backTo(Screens.BottomNavHost(BottomNavHostView.TabScreen.HOME))
                // The host switches tabs from this result, so a listener on the same
                // FragmentManager must use the same CHANGE_TAB_EVENT_KEY and CHANGE_TAB_KEY
                // strings. Catalog is the only branch here that selects a tab other than HOME.
                fragmentManager.setFragmentResult(
                    "CHANGE_TAB_EVENT_KEY", bundleOf(
                        "CHANGE_TAB_KEY" to BottomNavHostView.TabScreen.CATALOG
                    )
                )
                // Filters reach the catalog through CommonResultManager rather than through
                // navigation arguments, and the receiver must match this exact request code
                // string. Example: the destination's cityTag and tags become
                // PredefinedFilters(city, tags).
                commonResultManager.predefinesFilters.sendResult(
                    ReturnResult.Ok(
                        "CatalogFeature.PREDEFINED_FILTERS_REQUEST_CODE",
                        PredefinedFilters(
                            city = routeDestination.cityTag,
                            tags = routeDestination.tags
                        )
                    )
                )

            }

            CreateInsuranceDestination -> {

                navigationRouter.backTo(Screens.BottomNavHost(BottomNavHostView.TabScreen.HOME))

                fragmentManager.setFragmentResult(
                    "CHANGE_TAB_EVENT_KEY", bundleOf(
                        "CHANGE_TAB_KEY" to BottomNavHostView.TabScreen.HOME
                    )
                )


                // Pushed only after the unwind and the tab switch, so it lands above the host
                // rather than above whatever screen was open before; both optional arguments are
                // null.
                navigationRouter.navigateTo(
                    Screens.CarInsurancePolicyRequestScreen(
                        "CarInfoFeature.CAR_POLICY_REQUEST_REQUEST_CODE",
                        null,
                        null
                    )
                )
            }

            CreateServiceDestination -> {

                navigationRouter.backTo(Screens.BottomNavHost(BottomNavHostView.TabScreen.HOME))
                fragmentManager.setFragmentResult(
                    "CHANGE_TAB_EVENT_KEY", bundleOf(
                        "CHANGE_TAB_KEY" to BottomNavHostView.TabScreen.HOME
                    )
                )

                // Opens order creation with empty lists and null for every other argument, passing
                // no values from the destination.
                navigationRouter.navigateTo(Screens.OrderAdd(null, listOf(), listOf(), null, null))
            }

            GarageDestination -> {

                navigationRouter.backTo(Screens.BottomNavHost(BottomNavHostView.TabScreen.HOME))
                fragmentManager.setFragmentResult(
                    "CHANGE_TAB_EVENT_KEY", bundleOf(
                        "CHANGE_TAB_KEY" to BottomNavHostView.TabScreen.HOME
                    )
                )
                // Same unwind-and-switch sequence as the branches above, then the garage screen
                // with its default arguments.
                navigationRouter.navigateTo(Screens.Garage())

            }

            is PromotionDetailsDestination -> {

                navigationRouter.backTo(Screens.BottomNavHost(BottomNavHostView.TabScreen.HOME))
                fragmentManager.setFragmentResult(
                    "CHANGE_TAB_EVENT_KEY", bundleOf(
                        "CHANGE_TAB_KEY" to BottomNavHostView.TabScreen.HOME
                    )
                )

                // Promotion details reuse the NewsDetail screen, passing promotionId where a news
                // id is taken.
                navigationRouter.navigateTo(Screens.NewsDetail(routeDestination.promotionId))

            }

            PromotionsDestination -> {

                navigationRouter.backTo(Screens.BottomNavHost(BottomNavHostView.TabScreen.HOME))
                fragmentManager.setFragmentResult(
                    "CHANGE_TAB_EVENT_KEY", bundleOf(
                        "CHANGE_TAB_KEY" to BottomNavHostView.TabScreen.HOME
                    )
                )

                navigationRouter.navigateTo(Screens.News())

            }

            PurchaseDestination -> {

                navigationRouter.backTo(Screens.BottomNavHost(BottomNavHostView.TabScreen.HOME))
                fragmentManager.setFragmentResult(
                    "CHANGE_TAB_EVENT_KEY", bundleOf(
                        "CHANGE_TAB_KEY" to BottomNavHostView.TabScreen.HOME
                    )
                )

                navigationRouter.navigateTo(
                    Screens.BuyBackScreen(
                        "CarInfoFeature.CAR_BUY_BACK_REQUEST_CODE",
                        null
                    )
                )

            }

            // The PushModel branches below skip the unwind and the tab switch and push onto
            // whatever stack is current; Unknown does nothing.
            PushModel.Unknown -> {} // nothing
            is PushModel.WebView -> navigationRouter.navigateTo(
                Screens.AppServicesWebScreen(
                    "",
                    routeDestination.link,
                    ""
                )
            )

            is PushModel.OrderStatusChanged -> {
                // Opens the order by orderId with no second argument and the Style1 background.
                navigationRouter.navigateTo(
                    Screens.Order(
                        routeDestination.orderId,
                        null,
                        BackgroundStyle.Style1,
                    )
                )
            }

            is PushModel.NewsDetail -> navigationRouter.navigateTo(Screens.NewsDetail(routeDestination.newsId))
            is PushModel.NotificationDetail -> navigationRouter.navigateTo(
                Screens.NotificationDetail(
                    routeDestination.notificationId
                )
            )

            is PushModel.InsuranceDetail -> navigationRouter.navigateTo(
                Screens.CarInsurancePolicyDetailScreen("", null, null, routeDestination.carId, routeDestination.insuranceId.toString()
                )
            )

        }
    }

    /**
     * Returns the Int found by indexing getColors(context) with a design-system color resource id.
     * The when has no else, so a new OrderStatus value will not compile until it gets a branch.
     * Several statuses share a color: PRELIMINARY, PENDING, CLOSED and CANCELLED use
     * secondary_600, and IN_WORK and RESPONSE_EXPECTED_DELETED use blue.
     */
    fun getColorForOrderStatus(orderStatus: OrderStatus, context: Context): Int = when (orderStatus) {
        OrderStatus.CONFIRMED -> getColors(context)[R.color.green]
        OrderStatus.IN_WORK -> getColors(context)[R.color.blue]
        OrderStatus.PRELIMINARY -> getColors(context)[R.color.secondary_600]
        OrderStatus.PENDING -> getColors(context)[R.color.secondary_600]
        OrderStatus.RESPONSE_EXPECTED_DELETED -> getColors(context)[R.color.blue]
        OrderStatus.COMPLETED -> getColors(context)[R.color.gold]
        OrderStatus.CLOSED -> getColors(context)[R.color.secondary_600]
        OrderStatus.CANCELLED -> getColors(context)[R.color.secondary_600]
        OrderStatus.PAID -> getColors(context)[R.color.paid_color]
    }

    /**
     * This is a getter, so each read builds a new LatLng with the same fixed coordinates.
     */
    val defaultLocation: LatLng get() = LatLng(45.0481, 38.9654)
}
