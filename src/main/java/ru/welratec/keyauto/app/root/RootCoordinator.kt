/*
 * Turns the coordinator events raised by app, auth and catalog screens into Cicerone router
 * commands. Some branches also clear user data, switch off a preference, track analytics or
 * publish a result. consumeEvent is the single entry point: it logs the event, then a when
 * statement runs the one matching branch, and an event type with no branch does nothing. Picker
 * and form screens hand a value back through an exit() followed by a send: MainResultManager
 * carries app results and CommonResultManager carries catalog, image and payment results, on a
 * channel named for each kind of selection. Context and FragmentManager are reachable only through
 * weak references, so the branches that use them must cope with a null.
 */
package ru.welratec.keyauto.app.root

import android.content.Context
import android.util.Log

import androidx.fragment.app.FragmentManager

import com.google.android.gms.maps.model.LatLng

import java.lang.ref.WeakReference

import ru.welratec.keyauto.Screens
import ru.welratec.keyauto.app.activerecommendations.ActiveRecommendationsFeature
import ru.welratec.keyauto.app.addcardraft.AddCarDraftFeature
import ru.welratec.keyauto.app.appservices.AppServicesFeature
import ru.welratec.keyauto.app.bonusprogram.BonusProgramFeature
import ru.welratec.keyauto.app.bonustabs.BonusTabsView
import ru.welratec.keyauto.app.bonustabs.bonusinfo.BonusInfoFeature
import ru.welratec.keyauto.app.bottomnavhost.BottomNavHostView
import ru.welratec.keyauto.app.bottomsheet_call_truck.CallTruckBottomSheetFeature
import ru.welratec.keyauto.app.buyback.BuyBackFeature
import ru.welratec.keyauto.app.buyback_form.BuyBackFormFeature
import ru.welratec.keyauto.app.buyback_parameters.BuyBackParametersFeature
import ru.welratec.keyauto.app.buyback_reg_number.BuyBackRegNumberFeature
import ru.welratec.keyauto.app.buyback_success.BuyBackSuccessFeature
import ru.welratec.keyauto.app.caradd.CarAddFeature
import ru.welratec.keyauto.app.carbrand.CarBrandFeature
import ru.welratec.keyauto.app.carcharacteristics.CarCharacteristicsFeature
import ru.welratec.keyauto.app.carinfo.CarInfoFeature
import ru.welratec.keyauto.app.carinfo.CarInfoView
import ru.welratec.keyauto.app.carinsurance.addpolicy.PolicyAddFeature
import ru.welratec.keyauto.app.carinsurance.policydetail.PolicyDetailFeature
import ru.welratec.keyauto.app.carinsurance.policyrequest.detail.PolicyRequestDetailFeature
import ru.welratec.keyauto.app.carinsurance.policyrequest.form.PolicyRequestFeature
import ru.welratec.keyauto.app.carinsurance.success.CarPolicyRequestSuccessFeature
import ru.welratec.keyauto.app.carmodel.CarModelFeature
import ru.welratec.keyauto.app.carpurchase.CarPurchaseFeature
import ru.welratec.keyauto.app.carpurchasesuccess.CarPurchaseSuccessFeature
import ru.welratec.keyauto.app.cars.CarsFeature
import ru.welratec.keyauto.app.carsell.automaticevaluation.AutomaticEvaluationFeature
import ru.welratec.keyauto.app.carsell.detail.CarSellDetailFeature
import ru.welratec.keyauto.app.carsell.form.CarSellFormFeature
import ru.welratec.keyauto.app.carsell.requestsuccess.CarEvaluateSellRequestSuccessFeature
import ru.welratec.keyauto.app.cartabs.CarTabsFeature
import ru.welratec.keyauto.app.cartabs.CarTabsView
import ru.welratec.keyauto.app.cartabs.CarTypeInfo
import ru.welratec.keyauto.app.cartabs.bookedcarinfo.BookedCarInfoFeature
import ru.welratec.keyauto.app.cartabs.carinsurance.CarInsuranceFeature
import ru.welratec.keyauto.app.caryearpicker.CarYearPickerFeature
import ru.welratec.keyauto.app.cities.CitiesFeature
import ru.welratec.keyauto.app.citiesfilter.CitiesFilterFeature
import ru.welratec.keyauto.app.consultants.ConsultantsFeature
import ru.welratec.keyauto.app.consultants.scheduler.ConsultantsSchedulerFeature
import ru.welratec.keyauto.app.contact.ContactFeature
import ru.welratec.keyauto.app.contactsdealerships.DealershipsTabScreenType
import ru.welratec.keyauto.app.contactsdealerships.dealershipclusterlist.DealershipsClusterListFeature
import ru.welratec.keyauto.app.contactsdealerships.dealershipsfilters.ContactsDealershipFiltersFeature
import ru.welratec.keyauto.app.contactsdealerships.dealershipstabs.DealershipsTabsFeature
import ru.welratec.keyauto.app.contactsdealerships.dealershipstabs.DealershipsTabsView
import ru.welratec.keyauto.app.contactsdealerships.dealershipstabs.dealershipslist.ContactsDealershipsListFeature
import ru.welratec.keyauto.app.contactsdealerships.dealershipstabs.dealershipsmap.ContactsDealershipsMapFeature
import ru.welratec.keyauto.app.createorderflow.CreateOrderFlowView
import ru.welratec.keyauto.app.createorderflow.orderadd.OrderAddFeature
import ru.welratec.keyauto.app.createorderflow.orderrecommendations.OrderRecommendationsFeature
import ru.welratec.keyauto.app.createorderflow.ordersummary.OrderSummaryFeature
import ru.welratec.keyauto.app.dealershipdetail.DealershipDetailFeature
import ru.welratec.keyauto.app.dealershipdetailmap.DealershipDetailMapFeature
import ru.welratec.keyauto.app.dealerships.DealershipsFeature
import ru.welratec.keyauto.app.deletecar.DeleteCarFeature
import ru.welratec.keyauto.app.deleteprofileinfo.DeleteProfileInfoFeature
import ru.welratec.keyauto.app.drive.DriveFeature
import ru.welratec.keyauto.app.engine.EngineFeature
import ru.welratec.keyauto.app.garage.GarageFeature
import ru.welratec.keyauto.app.groupedrequest.GroupedRequestFeature
import ru.welratec.keyauto.app.home.HomeFeature
import ru.welratec.keyauto.app.imagepager.ImagePagerFeature
import ru.welratec.keyauto.app.loan.LoanFeature
import ru.welratec.keyauto.app.loansuccess.LoanSuccessFeature
import ru.welratec.keyauto.app.news.NewsFeature
import ru.welratec.keyauto.app.newsdetail.NewsDetailFeature
import ru.welratec.keyauto.app.notificationdetail.NotificationDetailFeature
import ru.welratec.keyauto.app.notifications.NotificationsFeature
import ru.welratec.keyauto.app.order.OrderFeature
import ru.welratec.keyauto.app.personaloffers.PersonalOffersFeature
import ru.welratec.keyauto.app.profile.ProfileFeature
import ru.welratec.keyauto.app.profiledelete.ProfileDeleteFeature
import ru.welratec.keyauto.app.profileedit.ProfileEditFeature
import ru.welratec.keyauto.app.reg_number.RegNumberFeature
import ru.welratec.keyauto.app.report_problem_webview.ReportProblemWebFeature
import ru.welratec.keyauto.app.servicetab.allorders.AllOrdersFeature
import ru.welratec.keyauto.app.servicetab.finishedorders.FinishedOrdersFeature
import ru.welratec.keyauto.app.stories.container.PostsContainerFeature
import ru.welratec.keyauto.app.stories.screen.StoryScreenFeature
import ru.welratec.keyauto.app.tradein.detail.CarTradeinRequestDetailFeature
import ru.welratec.keyauto.app.tradein.form.TradeInFormFeature
import ru.welratec.keyauto.app.tradein.success.TradeInRequestSuccessFeature
import ru.welratec.keyauto.app.transmission.TransmissionFeature
import ru.welratec.keyauto.app.vin.VinFeature
import ru.welratec.keyauto.app.visitreason.VisitReasonFeature
import ru.welratec.keyauto.app.visitreasonrevocablecompany.VisitReasonRevocableCompanyFeature
import ru.welratec.keyauto.app.visitreasons.VisitReasonsFeature
import ru.welratec.keyauto.app.visitreasonsellform.VisitReasonSellFormFeature
import ru.welratec.keyauto.app.welcometour.container.WelcomeTourContainerFeature
import ru.welratec.keyauto.app.welcometour.screen.WelcomeTourScreenFeature
import ru.welratec.keyauto.auth.AuthScreens
import ru.welratec.keyauto.auth.app.authflow.AuthFlowView
import ru.welratec.keyauto.auth.app.loginflow.LoginFlowView
import ru.welratec.keyauto.catalog.CatalogScreens
import ru.welratec.keyauto.catalog.app.appwebview.AppWebFeature
import ru.welratec.keyauto.catalog.app.carbrandfilter.CarBrandFilterFeature
import ru.welratec.keyauto.catalog.app.carbrandfilterold.CarBrandFilterFeatureOld
import ru.welratec.keyauto.catalog.app.carmodelfilter.CarModelFilterFeature
import ru.welratec.keyauto.catalog.app.catalog.CatalogFeature
import ru.welratec.keyauto.catalog.app.catalogcarcharacteristics.CatalogCarCharacteristicsFeature
import ru.welratec.keyauto.catalog.app.catalogcarprice.CatalogCarPriceFeature
import ru.welratec.keyauto.catalog.app.catalogcars.CatalogCarsFeature
import ru.welratec.keyauto.catalog.app.catalogsearch.CatalogSearchFeature
import ru.welratec.keyauto.catalog.app.catalogsort.CatalogSortFeature
import ru.welratec.keyauto.catalog.app.citydealershipfilter.CityDealershipFilterFeature
import ru.welratec.keyauto.catalog.app.dealershipfilter.DealershipFilterFeature
import ru.welratec.keyauto.catalog.app.mainfilter.MainFilterFeature
import ru.welratec.keyauto.catalog.app.multiselectfilter.MultiselectFilterFeature
import ru.welratec.keyauto.catalog.app.multiselectfilter.MultiselectSource
import ru.welratec.keyauto.catalog.app.passportInput.PassportInputFeature
import ru.welratec.keyauto.catalog.app.paymentsuccess.PaymentSuccessFeature
import ru.welratec.keyauto.catalog.app.paymentwebview.PaymentWebFeature
import ru.welratec.keyauto.catalog.app.prepayment.PrepaymentFeature
import ru.welratec.keyauto.catalog.app.valuerangefilter.ValueRangeFilterFeature
import ru.welratec.keyauto.common.CommonScreens
import ru.welratec.keyauto.common.R
import ru.welratec.keyauto.common.data.managers.AnalyticsManager
import ru.welratec.keyauto.common.data.managers.CommonResultManager
import ru.welratec.keyauto.common.data.managers.InAppNotificationsManager
import ru.welratec.keyauto.common.data.managers.PrefsManager
import ru.welratec.keyauto.common.data.managers.UserManager
import ru.welratec.keyauto.common.data.models.classes.RequestedInsuranceModel
import ru.welratec.keyauto.common.unclassifiedcommonmodels.ReturnResult
import ru.welratec.keyauto.core.navigation.BaseScreens.Email
import ru.welratec.keyauto.core.navigation.BaseScreens.Phone
import ru.welratec.keyauto.core.navigation.BaseScreens.WebBrowser
import ru.welratec.keyauto.core.navigation.coordinator.Coordinator
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorEvent
import ru.welratec.keyauto.data.managers.EventManager
import ru.welratec.keyauto.data.managers.MainResultManager
import ru.welratec.keyauto.designsystem.ext.getStrings
import ru.welratec.keyauto.util.Utils
import ru.terrakok.cicerone.Router

/**
 * Receives CoordinatorEvent instances through consumeEvent and holds what its branches need. The
 * Cicerone router changes the stack, the two result managers hand selections back, and
 * EventManager broadcasts Unit notices. Analytics, in-app notifications and preferences are the
 * other collaborators. Context and FragmentManager are plain constructor parameters rather than
 * properties, so after construction they can be reached only through the weak references below.
 */
class RootCoordinator(
    private val navigationRouter: Router,
    context: Context,
    fragmentManager: FragmentManager,
    private val userManager: UserManager,
    private val resultManager: MainResultManager,
    private val commonResultManager: CommonResultManager,
    private val eventManager: EventManager,
    private val analyticManager: AnalyticsManager,
    private val inAppNotificationsManager: InAppNotificationsManager,
    private val prefsManager: PrefsManager
) : Coordinator {

    /**
     * Weak, so the coordinator keeps no strong reference to the context. Only the order PDF branch
     * reads it, to resolve the viewer title through getStrings(). When get() returns null, the let
     * block is skipped and that PDF navigation is silently dropped.
     */
    private val contextWeak = WeakReference(context)
    /**
     * Read by three branches that look for the fragment tagged BottomNavHostView. ProcessPush and
     * AuthFlowView's UserAuthorized return early when the manager has been collected.
     * ProfileFeature's OpenMainScreen instead turns a missing manager into a missing fragment and
     * falls back to newRootScreen.
     */
    private val fragmentManagerWeak = WeakReference(fragmentManager)

    /**
     * Handles one event per call, synchronously. Cicerone applies router commands in the order
     * they are issued, and several branches below depend on that order. Examples are exit followed
     * by navigateTo, a double exit, and newRootScreen followed by navigateTo.
     */
    override fun consumeEvent(event: CoordinatorEvent) {
        // Logged under the coordinator's simple class name before dispatch, so an event that
        // matches no branch still shows up in the debug log.
        Log.d(this::class.java.simpleName, "IncomingEvent: $event")
        // Used as a statement, so the first matching branch runs and an event with no branch is
        // ignored. Many one-line branches only forward event fields. Phone, Email and WebBrowser
        // take a number, an address or a link. Screens.NavigateTo takes latitude and longitude
        // separately. Screens.ContactDealerships wraps the position in a LatLng, or takes null
        // when no dealership is selected. It pairs that with CONTACT_NAVIGATION, except
        // DealershipsFeature's ShowOnMap, which passes BACK_NAVIGATION.
        when (event) {
            RootView.Events.BrandbookClicked -> {
                // Matched by equality rather than with an is check, unlike every other branch in
                // this when.
                navigationRouter.navigateTo(Screens.Brandbook())
            }

            is RootView.Events.ProcessPush -> {
                // Without a fragment manager the host cannot be looked up, so the push is dropped
                // instead of being routed with a guessed flag.
                val manager = fragmentManagerWeak.get() ?: return
                // The tag lookup supplies the last argument of processPush. It is true when a
                // fragment tagged BottomNavHostView is already in the manager, and false when none
                // carries that tag.
                val fragment = manager.findFragmentByTag("BottomNavHostView")
                // The routing for each push destination lives in Utils.processPush. This branch
                // only supplies the router, the manager, the destination and the host flag.
                Utils.processPush(commonResultManager, navigationRouter, event.destination, manager, fragment != null)
            }

            is BottomNavHostView.Events.Finish -> navigationRouter.exit()

            is LoginFlowView.Events.UserAuthorized -> {
                // newRootScreen clears the whole back stack. The login flow therefore cannot be
                // reached again with Back once the user is authorized, and the host opens on the
                // HOME tab.
                navigationRouter.newRootScreen(Screens.BottomNavHost(BottomNavHostView.TabScreen.HOME))
            }

            is LoginFlowView.Events.UserAccountInDeletionProcess -> {
                // Also a new root. An account in deletion replaces everything, so the deletion
                // screen is the only screen in the stack.
                navigationRouter.newRootScreen(Screens.OpenDeleteProfile())
            }

            is LoginFlowView.Events.Finish -> navigationRouter.exit()

            is AuthFlowView.Events.UserAuthorized -> {
                // Read before the null check on routeDestination even though only the push path
                // uses it. If the manager has been collected, the return skips both paths, so not
                // even the HOME root is set.
                val manager = fragmentManagerWeak.get() ?: return
                val routeDestination = event.routeDestination
                // A non-null routeDestination is replayed through processPush after the fresh host
                // is set. The push target then opens on top of the HOME tab instead of replacing
                // it.
                if (routeDestination != null) {
                    navigationRouter.newRootScreen(Screens.BottomNavHost(BottomNavHostView.TabScreen.HOME))

                    // True is passed directly instead of being looked up by tag. The host was only
                    // just requested as root on the line above, and it may not be findable in the
                    // manager yet.
                    Utils.processPush(
                        commonResultManager,
                        navigationRouter,
                        routeDestination,
                        manager,
                        true
                    )
                } else {
                    // The same root as the push path, without a screen opened on top.
                    navigationRouter.newRootScreen(Screens.BottomNavHost(BottomNavHostView.TabScreen.HOME))
                }
            }

            is AuthFlowView.Events.Finish -> navigationRouter.exit()

            is AuthFlowView.Events.LoggedOut -> {
                // Stored user data is cleared before the stack is replaced, so the login flow
                // starts without a user. Unlike ProfileFeature's Logout, this branch leaves the
                // in-app notification message unchanged.
                userManager.clearUserData()
                navigationRouter.newRootScreen(AuthScreens.LoginFlow())
            }

            is AuthFlowView.Events.UserAccountInDeletionProcess -> {
                navigationRouter.newRootScreen(Screens.OpenDeleteProfile())
            }

            is HomeFeature.Events.OpenProfile -> {
                // Most Home branches switch the welcome text preference off before navigating, so
                // it is already false when Home is shown again. Call, Share, OpenWelcomeTour and
                // OpenCarDraft leave it unchanged.
                prefsManager.welcomeTextVisible().set(false)
                navigationRouter.navigateTo(Screens.Profile())
            }

            is HomeFeature.Events.OpenStory -> {
                prefsManager.welcomeTextVisible().set(false)
                // The story container gets both the event's news value and the tapped
                // itemPosition.
                navigationRouter.navigateTo(Screens.StoryPostsContainer(event.news, event.itemPosition))
            }

            is HomeFeature.Events.OpenWelcomeTour -> {
                // The welcome tour is one of the Home entries that leaves the welcome text
                // preference unchanged.
                navigationRouter.navigateTo(Screens.WelcomeTourContainer())
            }

            is HomeFeature.Events.Call -> navigationRouter.navigateTo(Phone(event.phone))

            is HomeFeature.Events.Share -> navigationRouter.navigateTo(Screens.Share(event.title, event.text))

            is HomeFeature.Events.OpenCarDetail -> {
                prefsManager.welcomeTextVisible().set(false)
                // For a car that is not booked, Home passes its DELETE_CAR_REQUEST_CODE and a
                // fixed true. GarageFeature's OpenCarDetail passes an empty code and
                // event.validated in the same positions, and CarTabs gets the same request code
                // here.
                navigationRouter.navigateTo(
                    // A booked catalogue car opens its booking, not a garage car's card
                    if (event.type is CarTypeInfo.Booking) Screens.CarTabs(HomeFeature.DELETE_CAR_REQUEST_CODE, event.name, event.type)
                    else Screens.CarInfo(
                        event.picPosition,
                        HomeFeature.DELETE_CAR_REQUEST_CODE,
                        event.carId,
                        event.name,
                        true,
                        event.type
                    )
                )
            }

            is HomeFeature.Events.OpenCarDraft -> {
                // A draft opens by id alone, with no request code. AddCarDraftFeature's Back only
                // exits, so nothing is published when it closes.
                navigationRouter.navigateTo(Screens.AddCarDraft(event.draftId))
            }

            is HomeFeature.Events.OpenCarAdd -> {

                prefsManager.welcomeTextVisible().set(false)

                // Adding a car starts at the registration number screen, not at CarAdd. The
                // requestCode travels along the chain: RegNumber forwards event.requestCode to Vin
                // and to CarAdd, and Vin forwards it to CarAdd.
                navigationRouter.navigateTo(Screens.RegNumberScreen(event.requestCode))
                // Tracked after the navigation is issued. The same add-car event is also sent from
                // Garage, OrderAdd and Cars, and from RegNumber's OpenCarAdd, but not from Vin's
                // OpenCarAdd.
                analyticManager.trackOpenAddCarScreenEvent()
            }

            is HomeFeature.Events.OpenNotifications -> {
                prefsManager.welcomeTextVisible().set(false)
                // Home, Profile, Garage, DealershipsTabs, Catalog, AllOrders, AppServices and
                // ProfileDelete all open the same notifications screen without arguments.
                navigationRouter.navigateTo(Screens.Notifications())

            }

            is HomeFeature.Events.OpenNotificationDetail -> {
                prefsManager.welcomeTextVisible().set(false)
                // Only the notification id is passed, not the model. This matches RootFeature's
                // OpenNotificationDetail, whose event carries just an id.
                navigationRouter.navigateTo(Screens.NotificationDetail(event.notification.id))
            }

            is HomeFeature.Events.OpenRequestPolicyDetail -> {
                prefsManager.welcomeTextVisible().set(false)
                // The event's request model is passed along with Home's requestCode.
                // CarInsuranceFeature and CarInfoFeature open this detail screen with the same
                // pair.
                navigationRouter.navigateTo(
                    Screens.CarInsurancePolicyRequestDetailScreen(
                        event.requestCode,
                        event.policyRequestPolicyModel
                    )
                )
            }

            is HomeFeature.Events.OpenTradeinRequestDetail -> {
                prefsManager.welcomeTextVisible().set(false)
                // Garage's OpenTradeInRequestDetail and the trade-in success screen open this same
                // detail, with the request code and the model in the same order.
                navigationRouter.navigateTo(
                    Screens.CarTradeinRequestDetailScreen(
                        event.requestCode,
                        event.carTradeinRequestModel
                    )
                )
            }

            is HomeFeature.Events.OpenCreateServiceRequest -> {
                prefsManager.welcomeTextVisible().set(false)
                // The order flow opens with no car and with empty advice and revocable-company
                // lists. CarInfoFeature's OpenCreateRequest is the variant that fills those three
                // positions from its event.
                navigationRouter.navigateTo(Screens.CreateOrderFlow("", null, listOf(), listOf()))
                // Each create-order entry tracks a source-specific event and then the general open
                // event. CarCharacteristics tracks only the general event, and NewsDetail's
                // OpenOrderFlow tracks neither. GroupedRequest reuses the finished-orders source
                // event.
                analyticManager.trackOpenOrderCreateScreenFromMainEvent()
                analyticManager.trackOpenOrderCreateScreenEvent()
            }

            is HomeFeature.Events.AddPolicy -> {
                prefsManager.welcomeTextVisible().set(false)
                // From Home, adding a policy supplies no car and no car id. The add screen can
                // then ask for a car through PolicyAddFeature's OpenCarSelection, which opens the
                // Cars picker.
                navigationRouter.navigateTo(Screens.CarInsuranceAddPolicyScreen(event.requestCode, null, null))
            }

            is HomeFeature.Events.OpenBuyBack -> {
                prefsManager.welcomeTextVisible().set(false)
                // Home, Garage and AppServices open buy-back with the request code alone.
                // CarInfoFeature's RequestBuyBack adds its carId.
                navigationRouter.navigateTo(Screens.BuyBackScreen(event.requestCode))
            }

            is HomeFeature.Events.RequestPolicy -> {
                prefsManager.welcomeTextVisible().set(false)
                // The same shape as AddPolicy, with nulls for car and carId.
                navigationRouter.navigateTo(Screens.CarInsurancePolicyRequestScreen(event.requestCode, null, null))
                // This event marks Home as the source. CarInfo and AppServices track their own
                // insurance-request sources.
                analyticManager.trackInsuranceRequestOpenFromMainEvent()
            }

            is HomeFeature.Events.OpenRecommendations -> {
                prefsManager.welcomeTextVisible().set(false)
                // Recommendations open the catalog car list with an empty request code, the
                // event's selected filters and its full filter set. CatalogFeature's
                // OpenFilteredCatalog reaches the same screen with its own requestCode and tracks
                // analytics.
                navigationRouter.navigateTo(CatalogScreens.CatalogCars("", event.selectedFilters, event.filters))
            }

            is HomeFeature.Events.OpenPolicyRequestSuccess -> {
                prefsManager.welcomeTextVisible().set(false)
                // A freshly constructed RequestedInsuranceModel() goes in alongside the event's
                // texts, so no request data from Home reaches the success screen. CarInfo's
                // variant passes the event's model and checks its requestId first.
                navigationRouter.navigateTo(
                    Screens.CarInsurancePolicyRequestSuccessScreen(
                        RequestedInsuranceModel(),
                        event.title,
                        event.icon,
                        event.placeholderTitle,
                        event.placeholderSubtitle
                    )
                )
            }

            is HomeFeature.Events.OpenNewsAndActions -> {
                prefsManager.welcomeTextVisible().set(false)
                // The news list and the news detail opened from Home are the last two branches
                // that switch the welcome text off.
                navigationRouter.navigateTo(Screens.News())
            }

            is HomeFeature.Events.OpenNewsDetail -> {
                prefsManager.welcomeTextVisible().set(false)
                // Home passes an extra true to NewsDetail. NewsFeature and StoryScreenFeature
                // leave that parameter at its default.
                navigationRouter.navigateTo(Screens.NewsDetail(event.news.id, true))
            }

            is DealershipsTabsFeature.Events.OpenProfile -> navigationRouter.navigateTo(Screens.Profile())

            is DealershipsTabsFeature.Events.OpenNotifications -> navigationRouter.navigateTo(Screens.Notifications())

            is ContactFeature.Events.OpenDealersMap -> navigationRouter.navigateTo(
                Screens.ContactDealerships(
                    null,
                    DealershipsTabScreenType.CONTACT_NAVIGATION
                )
            )

            is ContactFeature.Events.OpenDealershipCard -> navigationRouter.navigateTo(
                Screens.DealershipDetail(
                    null,
                    event.dealershipModel
                )
            )

            is ContactFeature.Events.OpenSettings -> navigationRouter.navigateTo(Screens.Settings)

            is ContactFeature.Events.OpenProfile -> navigationRouter.navigateTo(Screens.Profile())

            is ContactFeature.Events.Call -> navigationRouter.navigateTo(Phone(event.phone))

            is ContactFeature.Events.CallDealership -> navigationRouter.navigateTo(Phone(event.phone))

            is ContactFeature.Events.NavigateToDealership -> navigationRouter.navigateTo(
                Screens.NavigateTo(
                    dealershipLat = event.position.lat,
                    dealershipLon = event.position.lon
                )
            )

            is DealershipsTabsFeature.Events.Call -> navigationRouter.navigateTo(Phone(event.phone))

            is ContactFeature.Events.ShowDealershipOnMap -> navigationRouter.navigateTo(
                Screens.ContactDealerships(
                    LatLng(event.position.lat, event.position.lon),
                    DealershipsTabScreenType.CONTACT_NAVIGATION
                )
            )

            is DealershipsTabsView.Events.Finish -> navigationRouter.exit()


            is DealershipsTabsFeature.Events.OpenSettings -> navigationRouter.navigateTo(Screens.Settings)

            is ContactsDealershipFiltersFeature.Events.OpenCitySelection -> navigationRouter.navigateTo(
                Screens.CitiesFilter(event.requestCode, event.selectedItems, true)
            )

            is ContactsDealershipFiltersFeature.Events.OpenCarBrandSelection -> navigationRouter.navigateTo(
                Screens.CarBrandsBottomSheet(event.requestCode, event.selectedItems, true)
            )

            is ContactsDealershipFiltersFeature.Events.FinishWithResult -> {
                // The filter sheet is popped first and the selection is published after that.
                // Every FinishWithResult branch below that both exits and sends keeps this
                // exit-then-send order.
                navigationRouter.exit()
                // The result goes on dealershipFiltersSelection. CatalogFeature's dealership
                // filter uses commonResultManager.dealershipFilterSelection instead.
                resultManager.dealershipFiltersSelection.sendResult(event.result)
            }

            is DealershipsTabsFeature.Events.OpenBrandFilter -> navigationRouter.navigateTo(
                Screens.CarBrandsBottomSheet(
                    event.requestCode,
                    event.selectedFilters,
                    true
                )
            )

            is GarageFeature.Events.OpenProfile -> {
                navigationRouter.navigateTo(Screens.Profile())
            }

            is GarageFeature.Events.OpenCarDetail -> {
                // Garage chooses between the booking tabs and the car card in the same way Home
                // does. Here the request code is empty and event.validated is forwarded instead of
                // a fixed true.
                navigationRouter.navigateTo(
                    if (event.type is CarTypeInfo.Booking) Screens.CarTabs("", event.name, event.type)
                    else Screens.CarInfo(
                        event.picPosition,
                        "",
                        event.carId,
                        event.name,
                        event.validated,
                        event.type
                    )
                )
                // Tracked only on the Garage path; opening a car from Home records no analytics.
                analyticManager.trackOpenGarageCarScreenEvent()
            }

            is GarageFeature.Events.OpenCarDraft -> {
                navigationRouter.navigateTo(Screens.AddCarDraft(event.draftId))
            }

            is GarageFeature.Events.OpenCarAdd -> {
                // The add-car chain starts here with an empty request code. Home, OrderAdd and
                // Cars pass their event's requestCode instead.
                navigationRouter.navigateTo(Screens.RegNumberScreen(""))
                analyticManager.trackOpenAddCarScreenEvent()
            }

            is GarageFeature.Events.Call -> navigationRouter.navigateTo(Phone(event.phone))

            is GarageFeature.Events.OpenPolicyRequestSuccess -> navigationRouter.navigateTo(
                Screens.CarInsurancePolicyRequestSuccessScreen(
                    RequestedInsuranceModel(),
                    event.title,
                    event.icon,
                    event.placeholderTitle,
                    event.placeholderSubtitle
                )
            )

            is ProfileFeature.Events.OpenProfileEdit -> {
                // Profile and ProfileDelete open the editor with an empty request code. CarAdd and
                // RegNumber pass their event's requestCode.
                navigationRouter.navigateTo(Screens.ProfileEdit(""))
            }

            is ProfileFeature.Events.OpenNotifications -> navigationRouter.navigateTo(Screens.Notifications())

            is ProfileFeature.Events.Logout -> {
                // Logout clears stored user data and resets the last in-app notification message
                // to null, then makes LoginFlow the only screen. ProfileDeleteFeature's Logout
                // repeats the same three steps.
                userManager.clearUserData()
                inAppNotificationsManager.updateLastMessage(null)
                navigationRouter.newRootScreen(AuthScreens.LoginFlow())
            }

            is ProfileFeature.Events.OpenNotificationDetail -> navigationRouter.navigateTo(Screens.NotificationDetail(event.notification.id))

            is ProfileFeature.Events.OpenDeleteProfileInfoBottomSheet -> navigationRouter.navigateTo(Screens.DeleteProfileInfoBottomSheet())

            is ProfileFeature.Events.OpenMainScreen -> {
                // The safe call makes a collected fragment manager count the same as a missing
                // host fragment.
                val fragment = fragmentManagerWeak.get()?.findFragmentByTag("BottomNavHostView")
                if (fragment != null) {
                    // backTo unwinds to the host that already exists instead of stacking a second
                    // host on top of it.
                    navigationRouter.backTo(Screens.BottomNavHost(BottomNavHostView.TabScreen.HOME))
                } else {
                    // No host was found, or the manager is gone, so a new host is created as the
                    // only screen, on the HOME tab.
                    navigationRouter.newRootScreen(Screens.BottomNavHost(BottomNavHostView.TabScreen.HOME))
                }
            }

            is ProfileFeature.Events.NavigateToWebViewScreen -> navigationRouter.navigateTo(
                Screens.ReportProblemWebScreen(
                    "code",
                    event.link,
                    event.title
                )
            )

            is DeleteProfileInfoFeature.Events.OpenDeleteProfile -> navigationRouter.navigateTo(Screens.OpenDeleteProfile())

            is NotificationsFeature.Events.OpenNotificationDetail -> navigationRouter.navigateTo(Screens.NotificationDetail(event.notification.id))

            is BonusTabsView.Events.Finish -> navigationRouter.exit()

            is CarInfoView.Events.FinishWithResult -> {
                // CarInfoView, CarInfoFeature and CarTabsFeature close the same way and all report
                // on carDeletedResult. CarTabsView's FinishWithResult only exits and publishes
                // nothing.
                navigationRouter.exit()
                resultManager.carDeletedResult.sendResult(event.result)
            }


            is CarInfoFeature.Events.FinishWithResult -> {
                // This branch repeats the view-level branch above for the feature's own event
                // type.
                navigationRouter.exit()
                resultManager.carDeletedResult.sendResult(event.result)
            }

            is CarInfoFeature.Events.OpenRecommendations -> navigationRouter.navigateTo(
                Screens.ActiveRecommendations(
                    event.requestCode,
                    event.isEditable,
                    event.selectedItems,
                    event.recommendations,
                    event.dealershipPhone,
                    true,
                    true,
                    null
                )
            )

            is CarInfoFeature.Events.OpenVisitReasonRevocableCompany -> navigationRouter.navigateTo(
                Screens.VisitReasonRevocableCompany(
                    event.requestCode,
                    event.isEditable,
                    event.selectedItems,
                    event.revocableCompanies,
                    event.dealershipPhone,
                    true
                )
            )
            is CarInfoFeature.Events.Call -> navigationRouter.navigateTo(Phone(event.phone))

            is CarInfoFeature.Events.OpenCreateRequest -> {
                // Opened from a car, the order flow gets the car id plus the advices and revocable
                // companies selected on the car screen, filling the positions that other entries
                // leave empty.
                navigationRouter.navigateTo(
                    Screens.CreateOrderFlow(
                        "",
                        event.carId,
                        event.selectedAdvices,
                        event.selectedRevocableCompanies
                    )
                )
                analyticManager.trackOpenOrderCreateScreenFromCarEvent()
                analyticManager.trackOpenOrderCreateScreenEvent()
            }

            is CarInfoFeature.Events.OpenOrder -> {
                // The Order screen takes id, number and background style by name.
                // NotificationDetail's OpenOrder passes null for number, and CarCharacteristics'
                // OpenOrder is the only one of these order paths that tracks nothing.
                navigationRouter.navigateTo(
                    Screens.Order(
                        orderId = event.orderId,
                        number = event.number,
                        backgroundStyle = event.backgroundStyle
                    )
                )
                analyticManager.trackOpenActiveOrderScreenEvent()
            }

            is CarInfoFeature.Events.OpenPolicy -> {
                // Both the car and the policy model come from the event, together with a separate
                // carId and policyUUID. NotificationDetail's OpenPolicy reaches the same screen
                // with only carId and policyUUID and nulls for both models.
                navigationRouter.navigateTo(
                    Screens.CarInsurancePolicyDetailScreen(
                        requestCode = event.requestCode,
                        car = event.car,
                        policyModel = event.policyModel,
                        carId = event.carId,
                        policyUUID = event.policyUUID
                    )
                )
            }

            is CarInfoFeature.Events.AddPolicy -> {
                // The car object is passed while carId is null. PolicyDetailFeature's AddPolicy is
                // the one caller that forwards a carId.
                navigationRouter.navigateTo(
                    Screens.CarInsuranceAddPolicyScreen(
                        requestCode = event.requestCode,
                        car = event.car,
                        carId = null
                    )
                )
            }

            is CarInfoFeature.Events.RequestPolicy -> {
                // The car is passed by name and carId is null, as in CarInsuranceFeature's
                // RequestPolicy.
                navigationRouter.navigateTo(
                    Screens.CarInsurancePolicyRequestScreen(
                        requestCode = event.requestCode,
                        car = event.car,
                        carId = null
                    )
                )
                // Tracked as an insurance request opened from a car, separately from the Home and
                // AppServices sources.
                analyticManager.trackInsuranceRequestOpenFromCarEvent()
            }

            is CarInfoFeature.Events.RequestBuyBack -> {
                // Only this buy-back entry supplies a carId as the second argument.
                navigationRouter.navigateTo(Screens.BuyBackScreen(event.requestCode, event.carId))
            }

            is CarInsuranceFeature.Events.OpenPolicy -> navigationRouter.navigateTo(
                Screens.CarInsurancePolicyDetailScreen(
                    event.requestCode, event.car, event.policyModel, event.car.id, event.policyModel.uuid
                )
            )

            is CarInsuranceFeature.Events.AddPolicy -> navigationRouter.navigateTo(
                Screens.CarInsuranceAddPolicyScreen(event.requestCode, event.car, null)
            )

            is CarInsuranceFeature.Events.RequestPolicy -> navigationRouter.navigateTo(
                Screens.CarInsurancePolicyRequestScreen(event.requestCode, event.car, null)
            )

            is CarInsuranceFeature.Events.RequestPolicyDetail -> navigationRouter.navigateTo(
                Screens.CarInsurancePolicyRequestDetailScreen(event.requestCode, event.policyRequestPolicyModel)
            )

            is CarTabsFeature.Events.DeleteCar -> navigationRouter.navigateTo(Screens.DeleteCar(event.requestCode))

            is CarTabsView.Events.FinishWithResult -> navigationRouter.exit()

            is CarTabsFeature.Events.FinishWithResult -> {
                // CarTabsFeature closes like CarInfoFeature, publishing on carDeletedResult after
                // the exit.
                navigationRouter.exit()
                resultManager.carDeletedResult.sendResult(event.result)
            }

            is CarInfoFeature.Events.RequestPolicyDetail -> {
                navigationRouter.navigateTo(
                    Screens.CarInsurancePolicyRequestDetailScreen(
                        requestCode = event.requestCode,
                        requestPolicyModel = event.policyRequestPolicyModel
                    )
                )
            }

            is BuyBackFeature.Events.OpenBuyBackByNumber -> navigationRouter.navigateTo(Screens.BuyBackRegNumberScreen())

            is BuyBackFeature.Events.OpenBuyBackForm -> navigationRouter.navigateTo(
                Screens.BuyBackFormScreen(
                    event.buyBackFormModel,
                    event.vin,
                    null
                )
            )

            is BuyBackFeature.Events.Finish -> navigationRouter.exit()

            is BuyBackFormFeature.Events.Finish -> navigationRouter.exit()

            is BuyBackFormFeature.Events.FinishFlow -> {
                // Two exits close the form and the screen beneath it. When the form came from
                // BuyBackFeature's OpenBuyBackForm, that screen is BuyBack, so the whole buy-back
                // flow is left at once.
                navigationRouter.exit()
                navigationRouter.exit()
            }

            is BuyBackFormFeature.Events.OpenSuccessScreen -> {
                // The same double exit as FinishFlow, then the success screen is pushed where
                // BuyBack stood. For example, the stack [X, BuyBack, BuyBackForm] becomes [X,
                // BuyBackSuccess], so Back from the success screen returns to X.
                navigationRouter.exit()
                navigationRouter.exit()
                navigationRouter.navigateTo(
                    Screens.BuyBackSuccessScreen(
                        event.carEvaluationSuccess,
                        event.profileCity,
                        event.formCity
                    )
                )
            }

            is BuyBackFormFeature.Events.OpenParametersSelection -> navigationRouter.navigateTo(
                Screens.BuyBackParameters(
                    event.requestCode,
                    event.selectedItem,
                    event.requestModel
                )
            )

            is BuyBackFormFeature.Events.OpenDealershipSelection -> navigationRouter.navigateTo(
                Screens.Dealerships(
                    event.requestCode,
                    event.city,
                    event.selectedItem,
                    null,
                    promotionId = null
                )
            )

            is BuyBackFormFeature.Events.OpenCitySelection -> navigationRouter.navigateTo(
                Screens.Cities(
                    event.requestCode,
                    event.selectedItem,
                    null,
                    null,
                    null
                )
            )

            is BuyBackRegNumberFeature.Events.OpenBuyBackForm -> {
                // The registration number screen is popped before the form is pushed. The stack
                // becomes BuyBack then BuyBackForm, the same depth as the VIN path, which is what
                // lets the form's double exit land below BuyBack.
                navigationRouter.exit()
                // The form gets regNumber by name and a null VIN. This is the reverse of
                // BuyBackFeature's OpenBuyBackForm, which passes the VIN and a null registration
                // number.
                navigationRouter.navigateTo(
                    Screens.BuyBackFormScreen(
                        event.buyBackFormModel,
                        null,
                        regNumber = event.regNumber
                    )
                )
            }

            is BuyBackSuccessFeature.Events.OpenCities -> navigationRouter.navigateTo(
                Screens.Cities(
                    event.requestCode,
                    event.selectedItem,
                    promotionId = null
                )
            )

            is BuyBackRegNumberFeature.Events.Finish -> {
                navigationRouter.exit()
            }

            is CarPolicyRequestSuccessFeature.Events.RequestPolicyDetail -> {
                // Exit then navigateTo swaps the success screen for the detail, so Back from the
                // detail does not show the success screen again.
                navigationRouter.exit()
                navigationRouter.navigateTo(
                    Screens.CarInsurancePolicyRequestDetailScreen(
                    requestCode = event.requestCode,
                    requestPolicyModel = event.policyRequestPolicyModel
                ))
            }

            is GarageFeature.Events.AddPolicy -> {
                // From Garage, adding a policy supplies neither a car nor a car id, the same as
                // from Home.
                navigationRouter.navigateTo(
                    Screens.CarInsuranceAddPolicyScreen(
                        requestCode = event.requestCode,
                        car = null,
                        carId = null
                    )
                )
            }

            is GarageFeature.Events.BuyBackRequest -> navigationRouter.navigateTo(
                Screens.BuyBackScreen(
                    event.requestCode
                )
            )

            is GarageFeature.Events.RequestPolicy -> {
                // The request form from Garage also starts without a car or car id, and unlike
                // Home's entry it tracks no analytics.
                navigationRouter.navigateTo(
                    Screens.CarInsurancePolicyRequestScreen(
                        requestCode = event.requestCode,
                        car = null,
                        carId = null
                    )
                )
            }

            is GarageFeature.Events.OpenNotifications -> navigationRouter.navigateTo(Screens.Notifications())

            is GarageFeature.Events.OpenCreateRequest -> {
                // Opens a blank order flow, then tracks the Garage source followed by the general
                // event.
                navigationRouter.navigateTo(Screens.CreateOrderFlow("", null, listOf(), listOf()))
                analyticManager.trackOpenOrderCreateScreenFromGarageEvent()
                analyticManager.trackOpenOrderCreateScreenEvent()
            }

            is GarageFeature.Events.OpenTradeInRequestDetail -> {

                // The same detail screen Home opens, with Garage's request code and trade-in
                // model.
                navigationRouter.navigateTo(
                    Screens.CarTradeinRequestDetailScreen(
                        event.requestCode,
                        event.carTradeInRequestModel
                    )
                )
            }

            is PolicyDetailFeature.Events.FinishWithResult -> {
                navigationRouter.exit()
                // Policy detail and policy request detail both report on
                // insurancePoliciesChangedResult. PolicyAdd and PolicyRequest each publish on a
                // channel of their own.
                resultManager.insurancePoliciesChangedResult.sendResult(event.result)
            }

            is PolicyDetailFeature.Events.RequestPolicy -> {

                // PolicyDetail forwards both car and carId. The CarInfo and CarInsurance entries
                // send null for carId.
                navigationRouter.navigateTo(
                    Screens.CarInsurancePolicyRequestScreen(
                        event.requestCode, event.car, event.carId
                    )
                )
            }

            is PolicyDetailFeature.Events.AddPolicy -> {
                // Same forwarding of car and carId as RequestPolicy above, but to the add-policy
                // screen.
                navigationRouter.navigateTo(
                    Screens.CarInsuranceAddPolicyScreen(
                        requestCode = event.requestCode,
                        car = event.car,
                        carId = event.carId
                    )
                )
            }

            is PolicyAddFeature.Events.FinishWithResult -> {
                navigationRouter.exit()
                // The add-policy result goes on carPolicyAddRequestResult.
                resultManager.carPolicyAddRequestResult.sendResult(event.result)
            }

            is PolicyRequestFeature.Events.FinishWithResult -> {
                navigationRouter.exit()
                // The request form's result has a separate channel, carPolicyRequestRequestResult.
                resultManager.carPolicyRequestRequestResult.sendResult(event.result)
            }

            is PolicyRequestDetailFeature.Events.FinishWithResult -> {
                navigationRouter.exit()
                resultManager.insurancePoliciesChangedResult.sendResult(event.result)
            }

            is PolicyRequestFeature.Events.OpenCitySelection -> {
                // City selection from the policy request form passes promotionId = null by name,
                // as most Cities callers do.
                navigationRouter.navigateTo(Screens.Cities(event.requestCode, event.selectedItem, promotionId = null))
            }

            is PolicyRequestFeature.Events.OpenDealershipSelection -> {
                // The dealership list receives the chosen city, the current selection and the car
                // brand id. BuyBackForm passes null in the brand position.
                navigationRouter.navigateTo(
                    Screens.Dealerships(
                        event.requestCode,
                        event.city,
                        event.selectedItem,
                        event.carBrandId,
                        promotionId = null
                    )
                )
            }

            is PolicyRequestFeature.Events.Call -> navigationRouter.navigateTo(Phone(event.phone))

            is PolicyRequestDetailFeature.Events.OpenCitySelection -> {
                // The policy request detail opens the same city picker as the request form.
                navigationRouter.navigateTo(Screens.Cities(event.requestCode, event.selectedItem, promotionId = null))
            }

            is PolicyRequestDetailFeature.Events.Call -> navigationRouter.navigateTo(Phone(event.phone))

            is PolicyRequestDetailFeature.Events.OpenDealershipSelection -> {
                // This branch is identical to the request form's dealership selection.
                navigationRouter.navigateTo(
                    Screens.Dealerships(
                        event.requestCode,
                        event.city,
                        event.selectedItem,
                        event.carBrandId,
                        promotionId = null
                    )
                )
            }

            is TransmissionFeature.Events.FinishWithResult -> {
                navigationRouter.exit()
                // Transmission, engine and drive each publish on a separate channel in
                // MainResultManager, matching the three separate pickers that CarAdd opens.
                resultManager.transmissionTypeSelection.sendResult(event.result)
            }

            is EngineFeature.Events.FinishWithResult -> {
                navigationRouter.exit()
                resultManager.engineTypeSelection.sendResult(event.result)
            }

            is DriveFeature.Events.FinishWithResult -> {
                navigationRouter.exit()
                resultManager.driveTypeSelection.sendResult(event.result)
            }

            is CarBrandFeature.Events.FinishWithResultMultiple -> {
                navigationRouter.exit()
                // Named FinishWithResultMultiple but published on carBrandSelection. No other
                // brand-picker branch is handled in this coordinator.
                resultManager.carBrandSelection.sendResult(event.result)
            }


            is CarModelFeature.Events.FinishWithResult -> {
                navigationRouter.exit()
                // The model picker's result goes on carModelSelection.
                resultManager.carModelSelection.sendResult(event.result)
            }

            is CarAddFeature.Events.OpenTransmissionSelection -> {
                // Transmission and drive pickers receive only the request code and the current
                // selection.
                navigationRouter.navigateTo(Screens.Transmission(event.requestCode, event.selectedItem))
            }

            is CarAddFeature.Events.OpenDriveSelection -> {
                navigationRouter.navigateTo(Screens.Drive(event.requestCode, event.selectedItem))
            }

            is CarAddFeature.Events.OpenEngineSelection -> {
                // The engine picker also receives carModelId from the event, so its choices can be
                // limited to that model.
                navigationRouter.navigateTo(Screens.Engine(event.requestCode, event.selectedItem, event.carModelId))
            }

            is CarAddFeature.Events.OpenCarBrandSelection -> {
                // The nullable single selection is wrapped in a list: null gives an empty list,
                // and a value gives a one-element list. CarAdd and AddCarDraft pass false as the
                // last flag, while the dealership filter screens pass true.
                navigationRouter.navigateTo(
                    Screens.CarBrandsBottomSheet(
                        event.requestCode,
                        if (event.selectedItem == null) listOf() else listOf(event.selectedItem),
                        false
                    )
                )
            }

            is CarAddFeature.Events.OpenCarModelSelection -> {
                // Models are requested for the event's carBrandId together with the current
                // selection.
                navigationRouter.navigateTo(Screens.CarModelBottomSheet(event.requestCode, event.selectedItem, event.carBrandId))
            }

            is CarAddFeature.Events.OpenCarYearSelection -> {
                // The year picker receives the current year from the event and reports back on
                // carYearSelection.
                navigationRouter.navigateTo(Screens.CarYearPicker(event.requestCode, event.year))
            }

            is CarAddFeature.Events.OpenProfileEdit -> navigationRouter.navigateTo(Screens.ProfileEdit(event.requestCode))

            is AddCarDraftFeature.Events.OpenCarBrandSelection -> {
                // The draft screen wraps its brand selection the same way as CarAdd.
                navigationRouter.navigateTo(
                    Screens.CarBrandsBottomSheet(
                        event.requestCode,
                        if (event.selectedItem == null) listOf() else listOf(event.selectedItem),
                        false
                    )
                )
            }

            is AddCarDraftFeature.Events.OpenCarModelSelection -> {
                navigationRouter.navigateTo(Screens.CarModelBottomSheet(event.requestCode, event.selectedItem, event.carBrandId))
            }

            is AddCarDraftFeature.Events.Back -> {
                navigationRouter.exit()
            }

            is CarInfoFeature.Events.DeleteCar -> {
                // Both CarTabs and CarInfo open the delete confirmation with their event's request
                // code.
                navigationRouter.navigateTo(Screens.DeleteCar(requestCode = event.requestCode))
            }

            is CarInfoFeature.Events.ShowCarCharacteristics -> navigationRouter.navigateTo(Screens.CarCharacteristics(event.carCharacteristicsUIModel))

            is DeleteCarFeature.Events.FinishWithResult -> {
                navigationRouter.exit()
                // The confirmation reports on deleteCarSelection. That channel is separate from
                // carDeletedResult, which the car screens use when they close.
                resultManager.deleteCarSelection.sendResult(event.result)
            }

            is CarYearPickerFeature.Events.FinishWithResult -> {
                navigationRouter.exit()
                // The year result is published after the picker is popped, like the other pickers.
                resultManager.carYearSelection.sendResult(event.result)
            }

            is CarAddFeature.Events.Finish -> {
                // A plain Finish pops only CarAdd, without publishing any result.
                navigationRouter.exit()
            }

            is CarAddFeature.Events.FinishWithResult -> {
                // A car added from the VIN path has one more screen beneath it. RegNumber → Vin →
                // CarAdd needs three exits, while RegNumber → CarAdd needs two. RegNumber's
                // OpenCarAdd passes false as the second CarAdd argument and Vin's passes true.
                if (event.isFromVin) {
                    navigationRouter.exit()
                }
                // These two exits remove CarAdd and the RegNumber screen, returning to the screen
                // that started the add. The result on addCarSelection is then sent.
                navigationRouter.exit()
                navigationRouter.exit()
                resultManager.addCarSelection.sendResult(event.result)
            }

            is ImagePagerFeature.Events.ScrollPageResult -> {
                // Page changes are published without any navigation, so the pager stays open while
                // imageScrolled receives the result.
                commonResultManager.imageScrolled.sendResult(event.result)
            }

            is ImagePagerFeature.Events.Close -> {
                // Close only pops the pager and sends no final result.
                navigationRouter.exit()
            }

            is TradeInFormFeature.Events.OpenCarSelection -> {
                // TradeInForm, CarSellForm, PolicyRequest and PolicyAdd open the car picker the
                // same way, with a null promotion id. OrderAdd passes its event's promotionId.
                navigationRouter.navigateTo(Screens.Cars(event.requestCode, event.selectedItem, null))
            }

            is CarSellFormFeature.Events.OpenCarSelection -> {
                navigationRouter.navigateTo(Screens.Cars(event.requestCode, event.selectedItem, null))
            }

            is PolicyRequestFeature.Events.OpenCarSelection -> {
                navigationRouter.navigateTo(Screens.Cars(event.requestCode, event.selectedItem, null))
            }

            is PolicyAddFeature.Events.OpenCarSelection -> {
                navigationRouter.navigateTo(Screens.Cars(event.requestCode, event.selectedItem, null))
            }

            is CarPolicyRequestSuccessFeature.Events.Finish -> {
                // The policy request success screen closes with a plain exit.
                navigationRouter.exit()
            }

            is CarSellFormFeature.Events.OpenCitySelection -> {
                navigationRouter.navigateTo(
                    Screens.Cities(
                        event.requestCode,
                        event.selectedItem,
                        promotionId = null
                    )
                )
            }

            is CarSellFormFeature.Events.OpenDealershipSelection -> {
                navigationRouter.navigateTo(
                    Screens.Dealerships(
                        event.requestCode,
                        event.city,
                        event.selectedItem,
                        event.carBrandId,
                        promotionId = null
                    )
                )
            }

            is CarSellFormFeature.Events.FinishWithResult -> {
                navigationRouter.exit()
                // The sell form reports on carEvaluationSellRequestResult.
                resultManager.carEvaluationSellRequestResult.sendResult(event.result)
            }

            is AutomaticEvaluationFeature.Events.FinishWithResult -> {
                navigationRouter.exit()
                // The automatic evaluation has its own channel,
                // carAutoEvaluationActionsRequestResult.
                resultManager.carAutoEvaluationActionsRequestResult.sendResult(event.result)
            }

            is AutomaticEvaluationFeature.Events.NavigateToCatalog -> {
                // newRootScreen with the CATALOG tab drops the evaluation screen and everything
                // under it.
                navigationRouter.newRootScreen(Screens.BottomNavHost(BottomNavHostView.TabScreen.CATALOG))
            }

            is CarEvaluateSellRequestSuccessFeature.Events.Finish -> {
                // The sell request success screen closes with a plain exit.
                navigationRouter.exit()
            }

            is CarEvaluateSellRequestSuccessFeature.Events.OpenCalendar -> {
                // Three success screens and the order summary open Screens.Calendar with the
                // event's date.
                navigationRouter.navigateTo(Screens.Calendar(event.date))
            }

            is CarEvaluateSellRequestSuccessFeature.Events.OpenCarEvaluateSellRequestDetail -> {
                // As with the policy and trade-in success screens, the success screen is replaced
                // by the request detail.
                navigationRouter.exit()
                navigationRouter.navigateTo(
                    Screens.CarSellDetailScreen(
                    requestCode = event.requestCode,
                    carEvaluationSellRequestModel = event.carEvaluationSellRequestModel)
                )
            }

            is CarEvaluateSellRequestSuccessFeature.Events.NavigateToCatalog -> {
                // Leaves the success screen the same way automatic evaluation reaches the catalog,
                // by resetting the stack.
                navigationRouter.newRootScreen(Screens.BottomNavHost(BottomNavHostView.TabScreen.CATALOG))
            }

            is TradeInRequestSuccessFeature.Events.Finish -> {
                navigationRouter.exit()
            }

            is TradeInRequestSuccessFeature.Events.OpenTradeinRequestDetail -> {
                // The trade-in success screen gives way to its request detail, leaving one screen
                // in its place.
                navigationRouter.exit()
                navigationRouter.navigateTo(
                    Screens.CarTradeinRequestDetailScreen(
                        requestCode = event.requestCode,
                        carTradeinRequestModel = event.carTradeinRequestModel
                    )
                )
            }

            is TradeInRequestSuccessFeature.Events.OpenCalendar -> {
                navigationRouter.navigateTo(Screens.Calendar(event.date))
            }

            is TradeInRequestSuccessFeature.Events.NavigateToDealership -> navigationRouter.navigateTo(
                Screens.NavigateTo(
                    dealershipLat = event.position.lat,
                    dealershipLon = event.position.lon
                )
            )

            is CarSellDetailFeature.Events.Call -> navigationRouter.navigateTo(Phone(event.phone))

            is CarSellDetailFeature.Events.OpenCitySelection -> {
                navigationRouter.navigateTo(
                    Screens.Cities(
                        event.requestCode,
                        event.selectedItem,
                        promotionId = null
                    )
                )
            }

            is CarSellDetailFeature.Events.OpenDealershipSelection -> {
                navigationRouter.navigateTo(
                    Screens.Dealerships(
                        event.requestCode,
                        event.city,
                        event.selectedItem,
                        event.carBrandId,
                        promotionId = null
                    )
                )
            }

            is CarSellDetailFeature.Events.FinishWithResult -> {
                // The sell detail closes with a plain exit and sends nothing, although the event
                // is named FinishWithResult.
                navigationRouter.exit()
            }

            is CarTradeinRequestDetailFeature.Events.FinishWithResult -> navigationRouter.exit()

            is RootFeature.Events.OpenLogin -> {
                // User data is cleared first. replaceScreen then swaps only the top screen for
                // LoginFlow, so any screens beneath it stay in the stack, unlike the logout
                // branches that use newRootScreen.
                userManager.clearUserData()
                navigationRouter.replaceScreen(AuthScreens.LoginFlow())
            }

            is RootFeature.Events.OpenNotificationDetail -> {
                // The notification is opened by id on top of the current stack.
                navigationRouter.navigateTo(Screens.NotificationDetail(event.notificationId))
            }

            is RootFeature.Events.OpenApiUpdate -> {
                // The API update screen and the timeout screen below both reset the stack to that
                // single screen.
                navigationRouter.newRootScreen(Screens.ApiUpdate())
            }

            is RootView.Events.Timeout -> {
                navigationRouter.newRootScreen(Screens.Timeout())
            }

            is ProfileEditFeature.Events.OpenCities -> {
                // ProfileEdit's city picker passes promotionId = null by name.
                navigationRouter.navigateTo(Screens.Cities(event.requestCode, event.selectedItem, promotionId = null))
            }

            is ProfileEditFeature.Events.FinishWithResult -> {
                navigationRouter.exit()
                // The edited profile is published on profileUpdateResult after the editor is
                // popped.
                resultManager.profileUpdateResult.sendResult(event.result)
            }

            is CitiesFeature.Events.FinishWithResult -> {
                navigationRouter.exit()
                // Single and multiple city selections use separate channels.
                resultManager.citySelection.sendResult(event.result)
            }

            is CitiesFeature.Events.FinishWithResultMultiple -> {
                navigationRouter.exit()
                // CitiesFilterFeature also publishes on citySelectionMultiple, so results from
                // both screens arrive on the same channel.
                resultManager.citySelectionMultiple.sendResult(event.result)
            }

            is FinishedOrdersFeature.Events.OpenGroupedRequest -> {
                // Grouped requests open by car id and car name and are tracked as a
                // completed-order screen. AllOrders and CarInfo do the same.
                navigationRouter.navigateTo(Screens.GroupedRequest(event.carId, event.carName))
                analyticManager.trackOpenCompletedOrderScreenEvent()
            }

            is FinishedOrdersFeature.Events.OpenCreateRequest -> {
                // Opens a blank order flow with the finished-orders source event followed by the
                // general one.
                navigationRouter.navigateTo(Screens.CreateOrderFlow("", null, listOf(), listOf()))
                analyticManager.trackOpenOrderCreateScreenFromFinishedOrdersEvent()
                analyticManager.trackOpenOrderCreateScreenEvent()
            }

            is GroupedRequestFeature.Events.OpenCreateRequest -> {
                // GroupedRequest fills in the car id but reuses the finished-orders source event
                // for analytics.
                navigationRouter.navigateTo(Screens.CreateOrderFlow("", event.carId, listOf(), listOf()))
                analyticManager.trackOpenOrderCreateScreenFromFinishedOrdersEvent()
                analyticManager.trackOpenOrderCreateScreenEvent()
            }

            is GroupedRequestFeature.Events.OpenFinishedRequest -> {
                // A finished request opens the same Order screen as an active one.
                navigationRouter.navigateTo(
                    Screens.Order(
                        orderId = event.orderId,
                        number = event.number,
                        backgroundStyle = event.backgroundStyle
                    )
                )
                // This path is tracked with the active-order event.
                analyticManager.trackOpenActiveOrderScreenEvent()
            }

            is GroupedRequestFeature.Events.Call -> navigationRouter.navigateTo(Phone(event.phone))

            is GroupedRequestFeature.Events.OpenFilterSingleSelection -> navigationRouter.navigateTo(
                Screens.SingleSelectionBottomSheet(event.list)
            )

            is CarInfoFeature.Events.OpenPtoInfo -> navigationRouter.navigateTo(Screens.PtoInfoBottomSheet())

            is OrderFeature.Events.OpenPtoInfo -> navigationRouter.navigateTo(Screens.PtoInfoBottomSheet())

            is OrderFeature.Events.OpenVisitReason -> navigationRouter.navigateTo(
                Screens.VisitReason(
                    event.serviceWorks,
                    event.visitReason,
                    event.serviceWorksPrice,
                    event.dealershipPhone,
                    event.comment
                )
            )

            is OrderFeature.Events.OpenVisitReasonRevocableCompany -> navigationRouter.navigateTo(
                Screens.VisitReasonRevocableCompany(
                    event.requestCode,
                    event.isEditable,
                    event.selectedItems,
                    event.revocableCompanies,
                    event.dealershipPhone,
                    false
                )
            )

            is OrderFeature.Events.OpenRecommendations -> navigationRouter.navigateTo(
                Screens.ActiveRecommendations(
                    event.requestCode,
                    event.isEditable,
                    event.selectedItems,
                    event.recommendations,
                    event.dealershipPhone,
                    false,
                    event.isAdvices,
                    event.orderStatus
                )
            )

            is OrderFeature.Events.OrderDeleted -> {
                // The order screen is popped before orderDeleted fires. The event carries only
                // Unit, so listeners learn that a deletion happened, not which order.
                navigationRouter.exit()
                eventManager.orderDeleted.sendEvent(Unit)
            }
            is OrderFeature.Events.Call -> navigationRouter.navigateTo(Phone(event.phone))

            is OrderFeature.Events.OpenConsultantSelection -> navigationRouter.navigateTo(
                Screens.Consultants(
                    event.requestCode, event.dealerId, event.selectedConsultantId, event.isBodyRepair
                )
            )

            is OrderFeature.Events.OpenConsultantScheduleDateSelection -> {
                // OrderFeature and ConsultantsFeature open the consultant schedule with identical
                // named arguments.
                navigationRouter.navigateTo(
                    Screens.ConsultantsSchedule(
                        requestCode = event.requestCode,
                        selectedDate = event.selectedDate,
                        dealerId = event.dealerId,
                        consultantGuid = event.consultantGuid,
                        isBodyRepair = event.isBodyRepair
                    )
                )
            }

            is CarInfoFeature.Events.OpenDealershipCard -> {
                // The dealership card opens by id with a null model here. The contact and map
                // flows pass a null id and the model instead.
                navigationRouter.navigateTo(Screens.DealershipDetail(event.dealershipId, null))
            }

            is CarInfoFeature.Events.OpenCreateOrder -> {
                // OpenCreateOrder pre-fills only the car id. OpenCreateRequest also passes the
                // selected advices and revocable companies.
                navigationRouter.navigateTo(Screens.CreateOrderFlow("", event.carId, listOf(), listOf()))
                analyticManager.trackOpenOrderCreateScreenFromCarEvent()
                analyticManager.trackOpenOrderCreateScreenEvent()
            }

            is OrderFeature.Events.OpenDealershipCard -> {
                // Same id-only dealership card as CarInfo, CarPurchase, CarTradeinRequestDetail
                // and CatalogCarPrice.
                navigationRouter.navigateTo(Screens.DealershipDetail(event.dealershipId, null))
            }

            is OrderFeature.Events.OpenOrderPdf -> contextWeak.get()?.let { context ->
                navigationRouter.navigateTo(
                    CommonScreens.PdfViewer(
                        context.getStrings()[R.string.order].toString(),
                        event.pdfUrl
                    )
                )
            }

            is OrderFeature.Events.NavigateToPaymentScreen -> navigationRouter.navigateTo(
                Screens.PaymentWebScreen(
                    requestCode = event.requestCode,
                    url = event.url
                )
            )

            is AllOrdersFeature.Events.OpenCreateOrder -> {
                // The service tab's entry to a blank order flow.
                navigationRouter.navigateTo(
                    Screens.CreateOrderFlow(
                        "",
                        null,
                        listOf(),
                        listOf()
                    )
                )
                // Marks the service tab as the source, then records the general event.
                analyticManager.trackOpenOrderCreateScreenFromServiceEvent()
                analyticManager.trackOpenOrderCreateScreenEvent()
            }

            is AllOrdersFeature.Events.Call -> navigationRouter.navigateTo(Phone(event.phone))

            is AllOrdersFeature.Events.OpenProfile -> {
                navigationRouter.navigateTo(Screens.Profile())
            }

            is AllOrdersFeature.Events.OpenNotifications -> {
                navigationRouter.navigateTo(Screens.Notifications())
            }

            is AllOrdersFeature.Events.OpenOrder -> {
                // The active order opened from the orders list is tracked after the navigation is
                // issued.
                navigationRouter.navigateTo(
                    Screens.Order(
                        orderId = event.orderId,
                        number = event.number,
                        backgroundStyle = event.backgroundStyle
                    )
                )
                analyticManager.trackOpenActiveOrderScreenEvent()
            }

            is AllOrdersFeature.Events.OpenGroupedRequest -> {
                // Opens the same grouped view as FinishedOrders, with the same analytics event.
                navigationRouter.navigateTo(Screens.GroupedRequest(event.carId, event.carName))
                analyticManager.trackOpenCompletedOrderScreenEvent()
            }

            is OrderAddFeature.Events.OpenCarSelection -> {
                // Only OrderAdd forwards a promotionId to the car picker. The other form pickers
                // pass null.
                navigationRouter.navigateTo(Screens.Cars(event.requestCode, event.selectedItem, event.promotionId))
            }

            is OrderAddFeature.Events.OpenCitySelection -> {
                // Cities receives visitReason, promotionId and isService positionally here,
                // whereas most callers pass promotionId = null by name.
                navigationRouter.navigateTo(
                    Screens.Cities(
                        event.requestCode,
                        event.selectedItem,
                        event.visitReason,
                        event.promotionId,
                        event.isService
                    )
                )
            }

            is OrderAddFeature.Events.OpenDealershipSelection -> {
                // OrderAdd's dealership list also receives the visit reason and the promotion id
                // after the brand id.
                navigationRouter.navigateTo(
                    Screens.Dealerships(
                        event.requestCode,
                        event.city,
                        event.selectedItem,
                        event.carBrandId,
                        event.visitReason,
                        event.promotionId
                    )
                )
            }

            is CarSellFormFeature.Events.OpenVisitReasonSelection -> {
                // The sell form has a visit reason screen of its own, separate from OrderAdd's
                // VisitReasons.
                navigationRouter.navigateTo(Screens.VisitReasonSellForm(event.requestCode, event.selectedItem))
            }

            is OrderAddFeature.Events.OpenVisitReasonSelection -> {
                // The visit reasons list receives the city, the dealership and the promotion
                // selected earlier in the order form.
                navigationRouter.navigateTo(
                    Screens.VisitReasons(
                        event.requestCode,
                        event.selectedItem,
                        event.city,
                        event.dealership,
                        event.promotionId
                    )
                )
            }

            is OrderAddFeature.Events.OpenConsultantSelection -> navigationRouter.navigateTo(
                Screens.Consultants(
                    event.requestCode, event.dealerId, event.selectedConsultantId, event.isBodyRepair
                )
            )

            is OrderAddFeature.Events.OpenCarAdd -> {
                // Starting the add-car chain from inside the order flow keeps OrderAdd's
                // requestCode.
                navigationRouter.navigateTo(Screens.RegNumberScreen(event.requestCode))
                analyticManager.trackOpenAddCarScreenEvent()
            }

            is ConsultantsFeature.Events.OpenConsultantScheduleDateSelection -> {
                // ConsultantsFeature's branch is identical to OrderFeature's date selection.
                navigationRouter.navigateTo(
                    Screens.ConsultantsSchedule(
                        requestCode = event.requestCode,
                        selectedDate = event.selectedDate,
                        dealerId = event.dealerId,
                        consultantGuid = event.consultantGuid,
                        isBodyRepair = event.isBodyRepair
                    )
                )
            }

            is CitiesFilterFeature.Events.FinishWithResult -> {
                navigationRouter.exit()
                resultManager.citySelectionMultiple.sendResult(event.result)
            }

            is CarsFeature.Events.FinishWithResult -> {
                navigationRouter.exit()
                // The car picker reports on carSelection, and its OpenCarAdd starts the RegNumber
                // chain with the picker's code.
                resultManager.carSelection.sendResult(event.result)
            }

            is CarsFeature.Events.OpenCarAdd -> {
                navigationRouter.navigateTo(Screens.RegNumberScreen(event.requestCode))
                analyticManager.trackOpenAddCarScreenEvent()
            }

            is DealershipsFeature.Events.FinishWithResult -> {
                navigationRouter.exit()
                // Dealership selections go on dealershipSelection. ShowOnMap from the same screen
                // opens the map with BACK_NAVIGATION.
                resultManager.dealershipSelection.sendResult(event.result)
            }

            is DealershipsFeature.Events.ShowOnMap -> navigationRouter.navigateTo(
                Screens.ContactDealerships(
                    null,
                    DealershipsTabScreenType.BACK_NAVIGATION
                )
            )

            is BuyBackParametersFeature.Events.FinishWithResult -> {
                navigationRouter.exit()
                // The buy-back parameter picker publishes on parametersSelection.
                resultManager.parametersSelection.sendResult(event.result)
            }

            is VisitReasonSellFormFeature.Events.FinishWithResult -> {
                navigationRouter.exit()
                // The sell-form visit reason has its own channel, separate from
                // visitReasonSelection below.
                resultManager.visitReasonSellFormSelection.sendResult(event.result)
            }

            is VisitReasonsFeature.Events.FinishWithResult -> {
                navigationRouter.exit()
                // OrderAdd's visit reason choice comes back on visitReasonSelection.
                resultManager.visitReasonSelection.sendResult(event.result)
            }

            is ConsultantsFeature.Events.FinishWithResult -> {
                navigationRouter.exit()
                // The consultant picker and its schedule report on two separate channels.
                resultManager.consultantSelection.sendResult(event.result)
            }

            is ConsultantsSchedulerFeature.Events.FinishWithResult -> {
                navigationRouter.exit()
                resultManager.consultantScheduleDateSelection.sendResult(event.result)
            }

            is BonusInfoFeature.Events.Call -> navigationRouter.navigateTo(Phone(event.number))

            is BonusInfoFeature.Events.Mail -> navigationRouter.navigateTo(Email(event.mail))

            is NewsDetailFeature.Events.Call -> navigationRouter.navigateTo(Phone(event.number))

            is NewsDetailFeature.Events.OpenCallBackSuccess -> navigationRouter.navigateTo(Screens.CallBackSuccess())

            is NewsDetailFeature.Events.Mail -> navigationRouter.navigateTo(Email(event.mail))

            is NewsDetailFeature.Events.Web -> navigationRouter.navigateTo(WebBrowser(event.url))

            is NewsDetailFeature.Events.OpenOrderFlow -> {
                // News detail starts the order flow with a promotion id and a name added after the
                // four usual arguments, and records no analytics.
                navigationRouter.navigateTo(
                    Screens.CreateOrderFlow(
                        "",
                        null,
                        listOf(),
                        listOf(),
                        event.promotionId,
                        event.name
                    )
                )
            }

            is CreateOrderFlowView.Events.Finish -> {
                // Cancelling pops the flow and publishes ReturnResult.Cancelled with the flow's
                // requestCode on orderCreation. The cancellation is tracked after that.
                navigationRouter.exit()
                resultManager.orderCreation.sendResult(ReturnResult.Cancelled(event.requestCode))
                analyticManager.trackCancelOrderCreateEvent()
            }

            is CreateOrderFlowView.Events.RequestCreated -> {
                // On success the flow is popped, orderCreated fires with Unit, and then
                // orderCreation carries ReturnResult.Ok with the same requestCode and a Unit
                // payload.
                navigationRouter.exit()
                eventManager.orderCreated.sendEvent(Unit)
                resultManager.orderCreation.sendResult(ReturnResult.Ok(event.requestCode, Unit))
            }

            is OrderSummaryFeature.Events.OpenOrder -> {
                // The host becomes the new root on the SERVICE tab and the order is pushed on top
                // of it. Back from the order therefore lands on the service tab, with the creation
                // flow gone.
                navigationRouter.newRootScreen(
                    Screens.BottomNavHost(
                        BottomNavHostView.TabScreen.SERVICE
                    )
                )
                navigationRouter.navigateTo(
                    Screens.Order(
                        orderId = event.orderId,
                        number = event.number,
                        backgroundStyle = event.backgroundStyle
                    )
                )
                analyticManager.trackOpenActiveOrderScreenEvent()
            }

            is OrderSummaryFeature.Events.OpenOrders -> {
                // The same root as OpenOrder, without an order on top.
                navigationRouter.newRootScreen(
                    Screens.BottomNavHost(
                        BottomNavHostView.TabScreen.SERVICE
                    )
                )
            }

            is OrderSummaryFeature.Events.AppSettings -> navigationRouter.navigateTo(Screens.Settings)

            is OrderSummaryFeature.Events.OpenCalendar -> {
                navigationRouter.navigateTo(Screens.Calendar(event.date))
            }

            is VisitReasonRevocableCompanyFeature.Events.FinishWithResult -> {
                navigationRouter.exit()
                // The revocable company picker publishes on revocableCompanySelection.
                resultManager.revocableCompanySelection.sendResult(event.result)
            }

            is VisitReasonRevocableCompanyFeature.Events.Call -> navigationRouter.navigateTo(
                Phone(event.phone)
            )

            is ActiveRecommendationsFeature.Events.FinishWithResult -> {
                navigationRouter.exit()
                // Recommendations picked on ActiveRecommendations come back on
                // recommendationsSelection. CarInfo, Order and OrderRecommendations open that
                // screen with different trailing flags.
                resultManager.recommendationsSelection.sendResult(event.result)
            }

            is ActiveRecommendationsFeature.Events.Call -> navigationRouter.navigateTo(Phone(event.phone))

            is VisitReasonFeature.Events.Call -> navigationRouter.navigateTo(Phone(event.phone))

            is CarCharacteristicsFeature.Events.OpenCreateRequest -> {
                // CarCharacteristics records only the general create-order event, with no source
                // event.
                navigationRouter.navigateTo(Screens.CreateOrderFlow("", event.carId, listOf(), listOf()))
                analyticManager.trackOpenOrderCreateScreenEvent()
            }
            is CarCharacteristicsFeature.Events.BookingCancelled -> navigationRouter.exit()

            is CarCharacteristicsFeature.Events.OpenOrder -> {
                // This order path tracks no analytics, unlike the other OpenOrder branches.
                navigationRouter.navigateTo(
                    Screens.Order(
                        orderId = event.orderId,
                        number = event.number,
                        backgroundStyle = event.backgroundStyle
                    )
                )
            }

            is CarCharacteristicsFeature.Events.Share -> {
                navigationRouter.navigateTo(Screens.Share(
                    event.title,
                    event.text
                ))
            }

            is CarInfoFeature.Events.OpenGroupedRequest -> {
                // The same grouped view and analytics as AllOrders and FinishedOrders.
                navigationRouter.navigateTo(Screens.GroupedRequest(event.carId, event.carName))
                analyticManager.trackOpenCompletedOrderScreenEvent()
            }

            is CarInfoFeature.Events.OpenPolicyRequestSuccess -> {
                // requestId is converted with toInt() before the comparison. A value of 0 leaves
                // the stack as it is and opens nothing.
                if (event.requestPolicyModel.requestId.toInt() != 0) { // Если заявка была создана, то выкидываем
                    // Exit then navigateTo swaps the current screen for the success screen. The
                    // success screen carries the event's request model, not an empty one.
                    navigationRouter.exit()
                    navigationRouter.navigateTo(
                        Screens.CarInsurancePolicyRequestSuccessScreen(
                            event.requestPolicyModel,
                            event.title,
                            event.icon,
                            event.placeholderTitle,
                            event.placeholderSubtitle
                        )
                    )
                }
            }

            is OrderRecommendationsFeature.Events.OpenRecommendations -> navigationRouter.navigateTo(
                Screens.ActiveRecommendations(
                    event.requestCode,
                    event.isEditable,
                    event.selectedItems,
                    event.recommendations,
                    event.dealershipPhone,
                    false,
                    true,
                    null
                )
            )

            is OrderRecommendationsFeature.Events.Call -> navigationRouter.navigateTo(Phone(event.phone))

            is NotificationDetailFeature.Events.OpenOrder -> {
                // Opened from a notification, the order has a null number and is tracked as an
                // active order.
                navigationRouter.navigateTo(
                    Screens.Order(
                    orderId = event.orderId,
                    number = null,
                    backgroundStyle = event.backgroundStyle
                ))
                analyticManager.trackOpenActiveOrderScreenEvent()
            }

            is NotificationDetailFeature.Events.BackToNavigation -> {
                // backTo unwinds to the HOME host, then Garage is pushed. Because the commands run
                // in order, Garage ends up directly above the host.
                navigationRouter.backTo(Screens.BottomNavHost(BottomNavHostView.TabScreen.HOME))
                navigationRouter.navigateTo(Screens.Garage())
            }

            is NotificationDetailFeature.Events.OpenPolicy -> {
                // Only carId and policyUUID are known here, so car and policyModel are null.
                navigationRouter.navigateTo(
                    Screens.CarInsurancePolicyDetailScreen(
                        requestCode = event.requestCode,
                        car = null,
                        policyModel = null,
                        carId = event.carId,
                        policyUUID = event.policyUUID
                    )
                )

            }

            is NotificationDetailFeature.Events.OpenWebView -> navigationRouter.navigateTo(
                Screens.AppServicesWebScreen(
                    event.requestCode,
                    event.link,
                    event.title
                )
            )

            is DealershipsClusterListFeature.Events.OpenDealershipCard -> {
                // The cluster list is popped first, so Back from the dealership card returns to
                // the screen that opened the list, which is the map in ContactsDealershipsMap's
                // case.
                navigationRouter.exit()
                navigationRouter.navigateTo(Screens.DealershipDetail(null, event.dealershipModel))
            }

            is ContactsDealershipsMapFeature.Events.OpenDealershipCard -> {
                // The map and the dealership list open the card with the model and a null id.
                navigationRouter.navigateTo(Screens.DealershipDetail(null, event.dealership))
            }

            is ContactsDealershipsMapFeature.Events.OpenDealershipsClusterList -> navigationRouter.navigateTo(
                Screens.DealershipsClusterList(event.dealershipModels)
            )

            is ContactsDealershipsListFeature.Events.OpenDealershipCard -> {
                navigationRouter.navigateTo(Screens.DealershipDetail(null, event.dealershipModel))
            }

            is ContactsDealershipsListFeature.Events.NavigateDealership -> navigationRouter.navigateTo(
                Screens.NavigateTo(
                    dealershipLat = event.position.lat,
                    dealershipLon = event.position.lon
                )
            )

            is ContactsDealershipsListFeature.Events.CallDealership -> navigationRouter.navigateTo(Phone(event.phone))

            is DealershipDetailMapFeature.Events.NavigateToDealership -> navigationRouter.navigateTo(
                Screens.NavigateTo(
                    dealershipLat = event.position.lat,
                    dealershipLon = event.position.lon
                )
            )

            is DealershipsClusterListFeature.Events.CallDealership -> navigationRouter.navigateTo(Phone(event.phone))

            is DealershipsClusterListFeature.Events.NavigateDealership -> navigationRouter.navigateTo(
                Screens.NavigateTo(
                    dealershipLat = event.position.lat,
                    dealershipLon = event.position.lon
                )
            )

            is CatalogCarsFeature.Events.OpenCatalogSort -> navigationRouter.navigateTo(CatalogScreens.CatalogSort(event.requestCode, event.selectedSortType))

            is CatalogCarsFeature.Events.OpenCatalogSearch -> navigationRouter.navigateTo(CatalogScreens.CatalogSearch(event.selectedFilters))

            is CatalogCarsFeature.Events.OpenCar -> {
                // The catalog list and catalog search both open a car's price screen by id.
                navigationRouter.navigateTo(CatalogScreens.CatalogCarPrice(event.carId))
            }

            is CatalogCarsFeature.Events.OpenFilters -> {
                // The catalog list and the catalog screen open MainFilter with their request code
                // and current filters.
                navigationRouter.navigateTo(CatalogScreens.MainFilter(event.requestCode, event.selectedFilters))
            }

            is CatalogCarsFeature.Events.Call -> navigationRouter.navigateTo(Phone(event.phone))

            is CatalogCarsFeature.Events.Finish -> {
                // The list's Finish also returns filter state, on
                // commonResultManager.filterSelection. Brand, old brand, multiselect,
                // city-dealership and main filter screens share that channel.
                navigationRouter.exit()
                commonResultManager.filterSelection.sendResult(event.result)
            }

            is LoanFeature.Events.RequestCreated -> {
                // Two screens are popped before LoanSuccess is pushed, so Back from the success
                // screen skips both the loan form and the screen beneath it.
                navigationRouter.exit()
                navigationRouter.exit()
                navigationRouter.navigateTo(
                    Screens.LoanSuccess(
                        event.profileCity,
                        event.carCity
                    )
                )
                // The credit request submission is tracked after the navigation commands are
                // issued.
                analyticManager.trackCreditRequestSubmit()
            }

            is LoanFeature.Events.Finish -> navigationRouter.exit()

            is LoanSuccessFeature.Events.BackToCatalog -> navigationRouter.exit()

            is LoanSuccessFeature.Events.OpenCities -> navigationRouter.navigateTo(Screens.Cities(event.requestCode, event.selectedItem, promotionId = null))

            is CatalogSortFeature.Events.FinishWithResult -> {
                navigationRouter.exit()
                // The sort choice returns on catalogSortSelection.
                commonResultManager.catalogSortSelection.sendResult(event.result)
            }

            is CatalogFeature.Events.OpenCatalogSearch -> navigationRouter.navigateTo(CatalogScreens.CatalogSearch(event.selectedFilters))

            is CatalogFeature.Events.OpenFilteredCatalog -> {
                // The filtered list is tracked as the catalog car list screen. The recommendations
                // entry right below opens the same list without tracking.
                navigationRouter.navigateTo(CatalogScreens.CatalogCars(event.requestCode, event.selectedFilters, event.filters))
                analyticManager.trackCatalogCarListScreenEvent()
            }

            is CatalogFeature.Events.OpenRecommendations -> navigationRouter.navigateTo(CatalogScreens.CatalogCars("", event.selectedFilters, event.filters))

            is CatalogFeature.Events.OpenProfile -> navigationRouter.navigateTo(Screens.Profile())

            is CatalogFeature.Events.OpenCarBrandFilter -> navigationRouter.navigateTo(CatalogScreens.CarBrandFilter(event.requestCode, event.selectedFilters))

            is CatalogFeature.Events.OpenCarModelFilter -> navigationRouter.navigateTo(
                CatalogScreens.MultiselectFilter(
                    event.requestCode,
                    event.selectedFilters,
                    event.title,
                    event.items,
                    MultiselectSource.CAR_MODELS
                )
            )

            is CatalogFeature.Events.OpenCityFilter -> navigationRouter.navigateTo(CatalogScreens.CityDealershipsFilter(event.requestCode, event.selectedFilters, true))

            is CatalogFeature.Events.OpenFilters -> navigationRouter.navigateTo(CatalogScreens.MainFilter(event.requestCode, event.selectedFilters))

            is CatalogSearchFeature.Events.OpenCar -> {
                // Search results open the same price screen as the catalog list.
                navigationRouter.navigateTo(CatalogScreens.CatalogCarPrice(event.carId))
            }

            is CatalogFeature.Events.OpenNotifications -> navigationRouter.navigateTo(Screens.Notifications())

            is CatalogFeature.Events.Finish -> navigationRouter.exit()

            is CarPurchaseFeature.Events.Finish -> navigationRouter.exit()

            is CarPurchaseFeature.Events.RequestCreated -> {
                // Like the loan flow, two screens are popped before CarPurchaseSuccess is pushed
                // in their place.
                navigationRouter.exit()
                navigationRouter.exit()
                navigationRouter.navigateTo(
                    Screens.CarPurchaseSuccess(
                        city = event.city,
                        carCity = event.carCity
                    )
                )
            }

            is CarPurchaseFeature.Events.Call -> navigationRouter.navigateTo(Phone(event.phone))

            is CarPurchaseFeature.Events.OpenDealershipCard -> navigationRouter.navigateTo(
                Screens.DealershipDetail(
                    event.dealershipId,
                    null
                )
            )

            is CarPurchaseFeature.Events.NavigateToDealership -> navigationRouter.navigateTo(
                Screens.NavigateTo(
                    dealershipLat = event.position.lat,
                    dealershipLon = event.position.lon
                )
            )

            is CarPurchaseFeature.Events.ShowDealershipOnMap -> navigationRouter.navigateTo(
                Screens.ContactDealerships(
                    LatLng(event.position.lat, event.position.lon),
                    DealershipsTabScreenType.CONTACT_NAVIGATION
                )
            )

            is CarPurchaseSuccessFeature.Events.BackToCatalog -> navigationRouter.exit()

            is CarPurchaseSuccessFeature.Events.OpenCities -> navigationRouter.navigateTo(Screens.Cities(event.requestCode, event.selectedItem, promotionId = null))

            is CarBrandFilterFeatureOld.Events.OpenCarModelFilter -> navigationRouter.navigateTo(
                CatalogScreens.CarModelFilter(
                    event.requestCode,
                    event.selectedFilters,
                    event.carBrand,
                    event.carModels
                )
            )

            is CarBrandFilterFeatureOld.Events.FinishWithResult -> {
                navigationRouter.exit()
                // The old and new brand filters publish on the same filterSelection channel.
                commonResultManager.filterSelection.sendResult(event.result)
            }

            is CarBrandFilterFeature.Events.FinishWithResult -> {
                navigationRouter.exit()
                commonResultManager.filterSelection.sendResult(event.result)
            }

            is CarModelFilterFeature.Events.FinishWithResult -> {
                navigationRouter.exit()
                // Model filter results have their own carModelFilterSelection channel, unlike the
                // other catalog filters, which share filterSelection.
                commonResultManager.carModelFilterSelection.sendResult(event.result)
            }

            is MultiselectFilterFeature.Events.FinishWithResult -> {
                navigationRouter.exit()
                // Results from the multiselect screen come back on filterSelection.
                commonResultManager.filterSelection.sendResult(event.result)
            }

            is ValueRangeFilterFeature.Events.FinishWithResult -> {
                // No exit here: the value range result is published, and the screen itself is not
                // popped by this branch.
                commonResultManager.filterWheeled.sendResult(event.result)
            }

            is CityDealershipFilterFeature.Events.FinishWithResult -> {
                navigationRouter.exit()
                // The city-dealership filter, opened from both Catalog and MainFilter, also
                // reports on filterSelection.
                commonResultManager.filterSelection.sendResult(event.result)
            }

            is DealershipFilterFeature.Events.FinishWithResult -> {
                navigationRouter.exit()
                // The dealership filter publishes on
                // commonResultManager.dealershipFilterSelection.
                commonResultManager.dealershipFilterSelection.sendResult(event.result)
            }

            is MainFilterFeature.Events.OpenCarBrandFilter -> navigationRouter.navigateTo(CatalogScreens.CarBrandFilter(event.requestCode, event.selectedFilters))

            is MainFilterFeature.Events.OpenCityFilter -> navigationRouter.navigateTo(CatalogScreens.CityDealershipsFilter(event.requestCode, event.selectedCities, true))

            is MainFilterFeature.Events.FinishWithResult -> {
                // MainFilter's sub-filters for models, years, engine, drive and transmission all
                // open MultiselectFilter, each with a different MultiselectSource. Their
                // selections come back on filterSelection through MultiselectFilterFeature.
                navigationRouter.exit()
                commonResultManager.filterSelection.sendResult(event.result)
            }

            is MainFilterFeature.Events.OpenCarModelFilter -> navigationRouter.navigateTo(
                CatalogScreens.MultiselectFilter(
                    event.requestCode,
                    event.selectedFilters,
                    event.title,
                    event.items,
                    MultiselectSource.CAR_MODELS
                )
            )

            is MainFilterFeature.Events.OpenYearsFilter -> navigationRouter.navigateTo(
                CatalogScreens.MultiselectFilter(
                    event.requestCode,
                    event.selectedFilters,
                    event.title,
                    event.items,
                    MultiselectSource.YEARS
                )
            )

            is MainFilterFeature.Events.OpenEngineFilter -> navigationRouter.navigateTo(
                CatalogScreens.MultiselectFilter(
                    event.requestCode,
                    event.selectedFilters,
                    event.title,
                    event.items,
                    MultiselectSource.ENGINE
                )
            )

            is MainFilterFeature.Events.OpenDriveFilter -> navigationRouter.navigateTo(
                CatalogScreens.MultiselectFilter(
                    event.requestCode,
                    event.selectedFilters,
                    event.title,
                    event.items,
                    MultiselectSource.DRIVE
                )
            )

            is MainFilterFeature.Events.OpenTransmissionFilter -> navigationRouter.navigateTo(
                CatalogScreens.MultiselectFilter(
                    event.requestCode,
                    event.selectedFilters,
                    event.title,
                    event.items,
                    MultiselectSource.TRANSMISSION
                )
            )

            is MainFilterFeature.Events.OpenValueRangeFilter -> navigationRouter.navigateTo(
                CatalogScreens.ValueRangeFilter(
                    event.requestCode,
                    event.selectedFilters,
                    event.items,
                    event.initIndex
                )
            )

            is DealershipDetailMapFeature.Events.NavigateToDealershipReviews -> navigationRouter.navigateTo(
                Screens.DealershipRate(
                    dealershipId = event.dealershipId
                )
            )

            is DealershipDetailMapFeature.Events.CallDealership -> navigationRouter.navigateTo(Phone(event.phone))

            is DealershipDetailFeature.Events.NavigateToDealershipReviews -> navigationRouter.navigateTo(
                Screens.DealershipRate(
                    dealershipId = event.dealershipId
                )
            )

            is DealershipDetailFeature.Events.CallDealership -> navigationRouter.navigateTo(Phone(event.phone))

            is DealershipDetailFeature.Events.NavigateToDealership -> navigationRouter.navigateTo(
                Screens.NavigateTo(
                    dealershipLat = event.position.lat,
                    dealershipLon = event.position.lon
                )
            )

            is TradeInFormFeature.Events.CallDealership -> navigationRouter.navigateTo(Phone(event.phone))

            is TradeInFormFeature.Events.NavigateToDealership -> navigationRouter.navigateTo(
                Screens.NavigateTo(
                    dealershipLat = event.position.lat,
                    dealershipLon = event.position.lon
                )
            )

            is TradeInFormFeature.Events.ShowDealershipOnMap -> navigationRouter.navigateTo(
                Screens.ContactDealerships(
                    LatLng(event.position.lat, event.position.lon),
                    DealershipsTabScreenType.CONTACT_NAVIGATION
                )
            )

            is TradeInFormFeature.Events.ShowRequestResult -> {
                // Two screens are popped before the trade-in success screen is pushed. Back from
                // that success screen therefore skips the form and the screen it was opened from.
                navigationRouter.exit()
                navigationRouter.exit()
                navigationRouter.navigateTo(
                    Screens.CarTradeInSuccessScreen(
                        event.car,
                        event.dealershipModel,
                        event.visitDate
                    )
                )
            }

            is CarTradeinRequestDetailFeature.Events.CallDealership -> navigationRouter.navigateTo(Phone(event.phone))

            is CarTradeinRequestDetailFeature.Events.Call -> navigationRouter.navigateTo(Phone(event.phone))

            is CarTradeinRequestDetailFeature.Events.NavigateToDealership -> navigationRouter.navigateTo(
                Screens.NavigateTo(
                    dealershipLat = event.position.lat,
                    dealershipLon = event.position.lon
                )
            )

            is CarTradeinRequestDetailFeature.Events.ShowDealershipOnMap -> navigationRouter.navigateTo(
                Screens.ContactDealerships(
                    LatLng(event.position.lat, event.position.lon),
                    DealershipsTabScreenType.CONTACT_NAVIGATION
                )
            )

            is CarTradeinRequestDetailFeature.Events.OpenDealershipCard -> navigationRouter.navigateTo(
                Screens.DealershipDetail(
                    event.dealershipId,
                    null
                )
            )

            is CatalogCarPriceFeature.Events.NavigateToTradeIn -> navigationRouter.navigateTo(Screens.TradeinForm(event.cardId))

            is CatalogCarPriceFeature.Events.NavigateToCarPurchase -> navigationRouter.navigateTo(Screens.CarPurchaseForm(event.cardId))

            is CatalogCarPriceFeature.Events.NavigateToLoan -> navigationRouter.navigateTo(Screens.LoanForm(event.car))

            is CatalogCarPriceFeature.Events.Call -> navigationRouter.navigateTo(Phone(event.phone))

            is CatalogCarPriceFeature.Events.NavigateToDealership -> navigationRouter.navigateTo(
                Screens.NavigateTo(
                    dealershipLat = event.position.lat,
                    dealershipLon = event.position.lon
                )
            )

            is CatalogCarPriceFeature.Events.OpenDealershipCard -> navigationRouter.navigateTo(Screens.DealershipDetail(event.dealershipId, null))

            is CatalogCarPriceFeature.Events.ShowDealershipOnMap -> navigationRouter.navigateTo(
                Screens.ContactDealerships(
                    LatLng(event.position.lat, event.position.lon),
                    DealershipsTabScreenType.CONTACT_NAVIGATION
                )
            )

            is CatalogCarPriceFeature.Events.OpenImageInFullScreen ->
                navigationRouter.navigateTo(Screens.ImagePager(event.requestCode, event.currentImageIndex, event.images, event.isCloseButtonVisible))

            is CatalogCarPriceFeature.Events.NavigateToCreditScreen -> navigationRouter.navigateTo(
                Screens.PaymentWebScreen(
                    requestCode = event.requestCode,
                    url = event.url,
                    title = "Онлайн оформление кредита"
                )
            )

            is CatalogCarPriceFeature.Events.OpenCarCharacteristics -> navigationRouter.navigateTo(CatalogScreens.CatalogCarCharacteristics(event.car))

            is CatalogCarPriceFeature.Events.OpenCarPromos -> navigationRouter.navigateTo(CatalogScreens.CatalogCarPromos(event.car))

            is CatalogCarPriceFeature.Events.OpenCarEquipment -> navigationRouter.navigateTo(CatalogScreens.CatalogCarEquipment(event.car))

            is CatalogCarPriceFeature.Events.OpenSettings -> navigationRouter.navigateTo(Screens.Settings)

            is CatalogCarPriceFeature.Events.ShareCar -> navigationRouter.navigateTo(Screens.Share(event.title, event.link))

            is CatalogCarCharacteristicsFeature.Events.Call -> navigationRouter.navigateTo(Phone(event.phone))

            is CatalogCarCharacteristicsFeature.Events.OpenPrepayment -> navigationRouter.navigateTo(CatalogScreens.Prepayment(event.carId))

            is NewsFeature.Events.Mail -> navigationRouter.navigateTo(Email(event.mail))

            is NewsFeature.Events.Call -> navigationRouter.navigateTo(Phone(event.number))

            is NewsFeature.Events.OpenNewsDetail -> navigationRouter.navigateTo(Screens.NewsDetail(event.news.id))

            is BonusProgramFeature.Events.Call -> navigationRouter.navigateTo(Phone(event.number))

            is StoryScreenFeature.Events.Finish -> navigationRouter.exit()

            is StoryScreenFeature.Events.Call -> navigationRouter.navigateTo(Phone(event.phone))

            is StoryScreenFeature.Events.OpenLink -> navigationRouter.navigateTo(WebBrowser(event.link))

            is StoryScreenFeature.Events.OpenNewsDetail -> navigationRouter.navigateTo(Screens.NewsDetail(event.news.id))

            is PostsContainerFeature.Events.Finish -> navigationRouter.exit()

            is WelcomeTourContainerFeature.Events.Finish -> navigationRouter.exit()

            is WelcomeTourScreenFeature.Events.Finish -> navigationRouter.exit()

            is WelcomeTourScreenFeature.Events.Call -> navigationRouter.navigateTo(Phone(event.phone))

            is DealershipsTabsFeature.Events.OpenCityFilter -> {
                // The dealership tabs open the cities filter with true as the last flag, as
                // ContactsDealershipFilters does.
                navigationRouter.navigateTo(
                    Screens.CitiesFilter(
                        event.requestCode,
                        event.selectedFilters,
                        true
                    )
                )
            }

            is PrepaymentFeature.Events.OpenPassportDataInputScreen ->
                navigationRouter.navigateTo(Screens.PassportInput(event.requestCode, event.selectedData))

            is PrepaymentFeature.Events.NavigateToPaymentScreen -> navigationRouter.navigateTo(
                Screens.PaymentWebScreen(
                    requestCode = event.requestCode,
                    url = event.url
                )
            )

            is PrepaymentFeature.Events.NavigateToPaymentSuccessScreen ->
                navigationRouter.navigateTo(
                    Screens.PaymentSuccess(
                        carId = event.carId,
                        carBrand = event.carBrand,
                        carModel = event.carModel,
                        visitDate = event.visitDate,
                        dealershipAddress = event.dealershipAddress,
                        location = event.location
                    )
                )

            is PrepaymentFeature.Events.CallDealership -> navigationRouter.navigateTo(Phone(event.phone))

            is PrepaymentFeature.Events.NavigateToDealership -> navigationRouter.navigateTo(
                Screens.NavigateTo(
                    dealershipLat = event.position.lat,
                    dealershipLon = event.position.lon
                )
            )

            is PrepaymentFeature.Events.ShowDealershipOnMap -> navigationRouter.navigateTo(
                Screens.ContactDealerships(
                    LatLng(event.position.lat, event.position.lon),
                    DealershipsTabScreenType.CONTACT_NAVIGATION
                )
            )

            is BookedCarInfoFeature.Events.ShowDealershipOnMap -> navigationRouter.navigateTo(
                Screens.ContactDealerships(
                    LatLng(event.position.lat, event.position.lon),
                    DealershipsTabScreenType.CONTACT_NAVIGATION
                )
            )

            is BookedCarInfoFeature.Events.NavigateToDealership -> navigationRouter.navigateTo(
                Screens.NavigateTo(
                    dealershipLat = event.position.lat,
                    dealershipLon = event.position.lon
                )
            )

            is BookedCarInfoFeature.Events.Call -> navigationRouter.navigateTo(Phone(event.phone))

            is BookedCarInfoFeature.Events.BookingCancelled -> navigationRouter.exit()

            is PassportInputFeature.Events.FinishWithResult -> {
                navigationRouter.exit()
                // The passport data goes on passportDataEnter, while Exit pops the screen without
                // publishing.
                commonResultManager.passportDataEnter.sendResult(event.result)
            }

            is PassportInputFeature.Events.Exit -> navigationRouter.exit()

            is PaymentWebFeature.Events.FinishWithResult -> {
                navigationRouter.exit()
                // The payment web screen returns its outcome on paymentResult. OrderFeature and
                // PrepaymentFeature both open that screen with a request code and URL.
                commonResultManager.paymentResult.sendResult(event.result)
            }

            is PaymentSuccessFeature.Events.NavigateToDealership -> navigationRouter.navigateTo(
                Screens.NavigateTo(
                    dealershipLat = event.position.lat,
                    dealershipLon = event.position.lon
                )
            )

            is PaymentSuccessFeature.Events.OpenCalendar -> navigationRouter.navigateTo(Screens.Calendar(event.date))

            is PaymentSuccessFeature.Events.BackToCarDetail -> navigationRouter.backTo(CatalogScreens.CatalogCarPrice(event.cardId))

            is AppServicesFeature.Events.OpenProfile -> navigationRouter.navigateTo(Screens.Profile())

            is AppServicesFeature.Events.OpenCreateServiceRequest -> {
                // The products tab's blank order flow is tracked with its own source event
                // followed by the general one.
                navigationRouter.navigateTo(Screens.CreateOrderFlow("", null, listOf(), listOf()))
                analyticManager.trackOpenOrderCreateScreenFromProductsEvent()
                analyticManager.trackOpenOrderCreateScreenEvent()
            }

            is AppServicesFeature.Events.OpenCarInsurancePolicy -> {
                // The services tab uses a fixed request code literal, passes the event's car model
                // as car, and adds policyType by name.
                navigationRouter.navigateTo(
                    Screens.CarInsurancePolicyRequestScreen(
                        requestCode = "code",
                        car = event.carModel,
                        carId = null,
                        policyType = event.policyType
                    )
                )
                // This event marks the services tab as the source of the insurance request.
                analyticManager.trackInsuranceRequestOpenFromProductsEvent()
            }

            is AppServicesFeature.Events.OpenCallTruckBottomSheet -> navigationRouter.navigateTo(Screens.CallTruckBottomSheet())

            is AppServicesFeature.Events.OpenBuyBack -> navigationRouter.navigateTo(Screens.BuyBackScreen(event.requestCode))

            is AppServicesFeature.Events.NavigateToWebViewScreen -> navigationRouter.navigateTo(
                Screens.AppServicesWebScreen(
                    "code",
                    event.link,
                    event.title
                )
            )

            is AppServicesFeature.Events.OpenNotifications -> navigationRouter.navigateTo(Screens.Notifications())

            is CallTruckBottomSheetFeature.Events.OpenCall -> {
                // The bottom sheet is popped before the Phone command, so the sheet does not stay
                // in the stack under it.
                navigationRouter.exit()
                navigationRouter.navigateTo(Phone(event.phone))
            }

            is CallTruckBottomSheetFeature.Events.OpenWebView -> navigationRouter.replaceScreen(
                Screens.CallTruckWebScreen(
                    "code",
                    event.link,
                    event.title
                )
            )

            is ProfileDeleteFeature.Events.OpenProfile -> navigationRouter.replaceScreen(Screens.Profile(event.isOutsideBottomNav))

            is ProfileDeleteFeature.Events.OpenProfileEdit -> navigationRouter.navigateTo(Screens.ProfileEdit(""))

            is ProfileDeleteFeature.Events.OpenNotifications -> navigationRouter.navigateTo(Screens.Notifications())

            is ProfileDeleteFeature.Events.OpenNotificationDetail -> navigationRouter.navigateTo(Screens.NotificationDetail(event.notification.id))

            // The web screens' results carry nothing a caller listens for, so they only close.
            is ReportProblemWebFeature.Events.FinishWithResult -> navigationRouter.exit()

            is AppWebFeature.Events.FinishWithResult -> navigationRouter.exit()

            is PersonalOffersFeature.Events.Call -> navigationRouter.navigateTo(Phone(event.phone))

            is ProfileDeleteFeature.Events.Logout -> {
                // The same three steps as ProfileFeature's Logout: clear user data, reset the last
                // message, and make LoginFlow the root.
                userManager.clearUserData()
                inAppNotificationsManager.updateLastMessage(null)
                navigationRouter.newRootScreen(AuthScreens.LoginFlow())
            }

            is CarInfoFeature.Events.OpenDealersMap -> {
                // Unlike the other dealership-map entries, this one uses replaceScreen, so the car
                // screen is swapped for the map. It also switches the welcome text off.
                prefsManager.welcomeTextVisible().set(false)
                navigationRouter.replaceScreen(
                    Screens.ContactDealerships(
                        null,
                        DealershipsTabScreenType.CONTACT_NAVIGATION
                    )
                )
            }

            is RegNumberFeature.Events.FinishWithResult -> {
                // RegNumber pops itself and reports on addCarSelection, the channel that CarAdd
                // and Vin also use.
                navigationRouter.exit()
                resultManager.addCarSelection.sendResult(event.result)

                // Only a Cancelled result counts as an abandoned add. An Ok result sends no
                // analytics here.
                if (event.result is ReturnResult.Cancelled) {
                    analyticManager.trackAddCarCancelledEvent()
                }
            }

            is RegNumberFeature.Events.OpenCarAdd -> {
                // The VIN is read from carInfoForAddModel with a safe call, so a null model gives
                // a null VIN. The false in the second position marks this as the non-VIN path for
                // CarAdd's exit count.
                navigationRouter.navigateTo(
                    Screens.CarAdd(
                        event.requestCode,
                        false,
                        event.carInfoForAddModel?.vin,
                        event.carInfoForAddModel,
                        false
                    )
                )
                // Tracked on this path only. Vin's OpenCarAdd opens CarAdd without tracking.
                analyticManager.trackOpenAddCarScreenEvent()
            }

            is RegNumberFeature.Events.OpenProfileEdit -> navigationRouter.navigateTo(Screens.ProfileEdit(event.requestCode))

            is RegNumberFeature.Events.OpenVin -> navigationRouter.navigateTo(Screens.VinScreen(event.requestCode))

            is VinFeature.Events.Finish -> navigationRouter.exit()

            is VinFeature.Events.FinishWithResult -> {
                // Two exits remove Vin and the RegNumber screen beneath it, and the result then
                // goes on addCarSelection.
                navigationRouter.exit()
                navigationRouter.exit()
                resultManager.addCarSelection.sendResult(event.result)
            }

            is VinFeature.Events.OpenCarAdd -> {
                // With a model found, both the VIN and the model come from it. True in the second
                // position gives CarAdd its third exit.
                navigationRouter.navigateTo(
                    Screens.CarAdd(
                        event.requestCode,
                        true,
                        event.carInfoForAddModel?.vin,
                        event.carInfoForAddModel,
                        isNonStandardVin = event.isNonStandardVin
                    )
                )
            }

            is VinFeature.Events.OpenEmptyCarAdd -> {
                // With no model, the event's raw VIN is used and the model is null, with
                // isNonStandardVin passed by name.
                navigationRouter.navigateTo(
                    Screens.CarAdd(
                        event.requestCode,
                        true,
                        event.vin,
                        null,
                        isNonStandardVin = event.isNonStandardVin
                    )
                )
            }

            is VinFeature.Events.OpenRegNumber -> navigationRouter.exit()
        }
    }
}
