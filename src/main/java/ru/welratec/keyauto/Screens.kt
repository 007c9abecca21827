/*
 * Collects the app's navigation destinations as SupportAppScreen subclasses inside the Screens
 * object, for a Cicerone router to turn into something it can show. Most screens keep their
 * constructor values and, when getFragment is called, pass them to createFragment. createFragment
 * builds the fragment by reflection and stores a Param object in its arguments under the key
 * "param". Calendar, Settings and NavigateTo instead override getActivityIntent and build an
 * Android Intent: one for a calendar, one for the system app-details page and one for a map
 * location. Screens share no state, and each instance only holds its own values until the
 * navigator asks it for a fragment or an intent.
 */
package ru.welratec.keyauto

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.CalendarContract
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.google.android.gms.maps.model.LatLng
import java.util.Locale
import org.joda.time.DateTime
import ru.welratec.keyauto.app.activerecommendations.ActiveRecommendationsView
import ru.welratec.keyauto.app.addcardraft.AddCarDraftView
import ru.welratec.keyauto.app.apiupdate.ApiUpdateView
import ru.welratec.keyauto.app.appservices.AppServicesView
import ru.welratec.keyauto.app.appservicestab.AppServicesTabView
import ru.welratec.keyauto.app.bonusprogram.BonusProgramView
import ru.welratec.keyauto.app.bonustabs.BonusTabsView
import ru.welratec.keyauto.app.bonustabs.bonuscard.BonusCardView
import ru.welratec.keyauto.app.bonustabs.bonushistory.BonusHistoryView
import ru.welratec.keyauto.app.bonustabs.bonusinfo.BonusInfoView
import ru.welratec.keyauto.app.bottomnavhost.BottomNavHostView
import ru.welratec.keyauto.app.bottomsheet_call_truck.CallTruckBottomSheetView
import ru.welratec.keyauto.app.bottomsheetinfo.InfoBottomSheetView
import ru.welratec.keyauto.app.bottomsheetsingleselector.SingleSelectionBottomSheetView
import ru.welratec.keyauto.app.bottomsheetsingleselector.model.SingleSelectionItemUiModel
import ru.welratec.keyauto.app.brandbook.BrandBookView
import ru.welratec.keyauto.app.buyback.BuyBackView
import ru.welratec.keyauto.app.buyback_form.BuyBackFormView
import ru.welratec.keyauto.app.buyback_parameters.BuyBackParametersView
import ru.welratec.keyauto.app.buyback_reg_number.BuyBackRegNumberView
import ru.welratec.keyauto.app.buyback_success.BuyBackSuccessView
import ru.welratec.keyauto.app.call_back_success.CallBackSuccessView
import ru.welratec.keyauto.app.call_truck_webview.CallTruckWebView
import ru.welratec.keyauto.app.caradd.CarAddView
import ru.welratec.keyauto.app.carbrand.CarBrandView
import ru.welratec.keyauto.app.carcharacteristics.CarCharacteristicsView
import ru.welratec.keyauto.app.carinfo.CarInfoView
import ru.welratec.keyauto.app.carinsurance.addpolicy.PolicyAddView
import ru.welratec.keyauto.app.carinsurance.policydetail.PolicyDetailView
import ru.welratec.keyauto.app.carinsurance.policyrequest.detail.PolicyRequestDetailView
import ru.welratec.keyauto.app.carinsurance.policyrequest.form.PolicyRequestView
import ru.welratec.keyauto.app.carinsurance.success.CarPolicyRequestSuccessView
import ru.welratec.keyauto.app.carmodel.CarModelView
import ru.welratec.keyauto.app.carpurchase.CarPurchaseView
import ru.welratec.keyauto.app.carpurchasesuccess.CarPurchaseSuccessView
import ru.welratec.keyauto.app.cars.CarsView
import ru.welratec.keyauto.app.carsell.automaticevaluation.AutomaticEvaluationView
import ru.welratec.keyauto.app.carsell.detail.CarSellDetailView
import ru.welratec.keyauto.app.carsell.form.CarSellFormView
import ru.welratec.keyauto.app.carsell.requestsuccess.CarEvaluateSellRequestSuccessView
import ru.welratec.keyauto.app.cartabs.CarTabsView
import ru.welratec.keyauto.app.cartabs.CarTypeInfo
import ru.welratec.keyauto.app.cartabs.bookedcarinfo.BookedCarInfoView
import ru.welratec.keyauto.app.cartabs.carinsurance.CarInsuranceView
import ru.welratec.keyauto.app.caryearpicker.CarYearPickerView
import ru.welratec.keyauto.app.catalogtab.CatalogTabView
import ru.welratec.keyauto.app.cities.CitiesView
import ru.welratec.keyauto.app.citiesfilter.CitiesFilterView
import ru.welratec.keyauto.app.consultants.ConsultantsView
import ru.welratec.keyauto.app.consultants.scheduler.ConsultantsSchedulerView
import ru.welratec.keyauto.app.contact.ContactView
import ru.welratec.keyauto.app.contactaction.ContactActionView
import ru.welratec.keyauto.app.contactsdealerships.DealershipsTabScreenType
import ru.welratec.keyauto.app.contactsdealerships.dealershipclusterlist.DealershipsClusterListView
import ru.welratec.keyauto.app.contactsdealerships.dealershipsfilters.ContactsDealershipFiltersView
import ru.welratec.keyauto.app.contactsdealerships.dealershipstabs.DealershipsTabsView
import ru.welratec.keyauto.app.contactsdealerships.dealershipstabs.dealershipslist.ContactsDealershipsListView
import ru.welratec.keyauto.app.contactsdealerships.dealershipstabs.dealershipsmap.ContactsDealershipsMapView
import ru.welratec.keyauto.app.contacttab.ContactTabView
import ru.welratec.keyauto.app.createorderflow.CreateOrderFlowView
import ru.welratec.keyauto.app.createorderflow.CreateOrderParam
import ru.welratec.keyauto.app.createorderflow.orderadd.OrderAddView
import ru.welratec.keyauto.app.createorderflow.orderrecommendations.OrderRecommendationsView
import ru.welratec.keyauto.app.createorderflow.ordersummary.OrderSummaryView
import ru.welratec.keyauto.app.dealershipdetail.DealershipDetailView
import ru.welratec.keyauto.app.dealershipdetailmap.DealershipDetailMapView
import ru.welratec.keyauto.app.dealershiprate.DealershipRateView
import ru.welratec.keyauto.app.dealerships.DealershipsView
import ru.welratec.keyauto.app.deletecar.DeleteCarView
import ru.welratec.keyauto.app.deleteprofileinfo.DeleteProfileInfoView
import ru.welratec.keyauto.app.drive.DriveView
import ru.welratec.keyauto.app.engine.EngineView
import ru.welratec.keyauto.app.garage.GarageView
import ru.welratec.keyauto.app.garagetab.GarageTabView
import ru.welratec.keyauto.app.groupedrequest.GroupedRequestView
import ru.welratec.keyauto.app.home.HomeView
import ru.welratec.keyauto.app.hometab.HomeTabView
import ru.welratec.keyauto.app.imagepage.ImagePageView
import ru.welratec.keyauto.app.imagepager.ImagePagerView
import ru.welratec.keyauto.app.loan.LoanView
import ru.welratec.keyauto.app.loansuccess.LoanSuccessView
import ru.welratec.keyauto.app.news.NewsView
import ru.welratec.keyauto.app.newsdetail.NewsDetailView
import ru.welratec.keyauto.app.notificationdetail.NotificationDetailView
import ru.welratec.keyauto.app.notifications.NotificationsView
import ru.welratec.keyauto.app.order.OrderView
import ru.welratec.keyauto.app.personaloffers.PersonalOffersView
import ru.welratec.keyauto.app.profile.ProfileView
import ru.welratec.keyauto.app.profiledelete.ProfileDeleteView
import ru.welratec.keyauto.app.profileedit.ProfileEditView
import ru.welratec.keyauto.app.reg_number.RegNumberView
import ru.welratec.keyauto.app.report_problem_webview.ReportProblemWebView
import ru.welratec.keyauto.app.servicetab.ServiceTabView
import ru.welratec.keyauto.app.servicetab.allorders.AllOrdersView
import ru.welratec.keyauto.app.servicetab.finishedorders.FinishedOrdersView
import ru.welratec.keyauto.app.stories.container.PostsContainerView
import ru.welratec.keyauto.app.stories.screen.StoryScreenView
import ru.welratec.keyauto.app.timeout.TimeoutView
import ru.welratec.keyauto.app.tradein.detail.CarTradeinRequestDetailView
import ru.welratec.keyauto.app.tradein.form.TradeinFormView
import ru.welratec.keyauto.app.tradein.success.TradeInRequestSuccessView
import ru.welratec.keyauto.app.transmission.TransmissionView
import ru.welratec.keyauto.app.vin.VinView
import ru.welratec.keyauto.app.visitreason.VisitReasonView
import ru.welratec.keyauto.app.visitreasonrevocablecompany.VisitReasonRevocableCompanyView
import ru.welratec.keyauto.app.visitreasons.VisitReasonsView
import ru.welratec.keyauto.app.visitreasonsellform.VisitReasonSellFormView
import ru.welratec.keyauto.app.welcometour.container.WelcomeTourContainerView
import ru.welratec.keyauto.app.welcometour.screen.WelcomeTourScreenView
import ru.welratec.keyauto.catalog.app.appwebview.AppWebView
import ru.welratec.keyauto.catalog.app.passportInput.PassportInputView
import ru.welratec.keyauto.catalog.app.paymentsuccess.PaymentSuccessView
import ru.welratec.keyauto.catalog.app.paymentwebview.PaymentWebView
import ru.welratec.keyauto.catalog.data.models.classes.CatalogCarModel
import ru.welratec.keyauto.common.data.models.classes.CarBrandModel
import ru.welratec.keyauto.common.data.models.classes.DealershipFiltersModel
import ru.welratec.keyauto.common.data.models.classes.DealershipModel
import ru.welratec.keyauto.common.data.models.classes.PassportDataModel
import ru.welratec.keyauto.common.data.models.classes.RequestedInsuranceModel
import ru.welratec.keyauto.common.data.models.enums.InsurancePolicyType
import ru.welratec.keyauto.common.ui.kit.BackgroundStyle
import ru.welratec.keyauto.common.ui.models.CityModel
import ru.welratec.keyauto.domain.model.BookingCarDetailModel
import ru.welratec.keyauto.domain.model.BuyBackFormModel
import ru.welratec.keyauto.domain.model.BuyBackParametersModel
import ru.welratec.keyauto.domain.model.CarEvaluationSellRequestModel
import ru.welratec.keyauto.domain.model.CarEvaluationSuccessModel
import ru.welratec.keyauto.domain.model.CarInfoForAddModel
import ru.welratec.keyauto.domain.model.CarInsurancePolicyModel
import ru.welratec.keyauto.domain.model.CarInsuranceRequestPolicyModel
import ru.welratec.keyauto.domain.model.CarModel
import ru.welratec.keyauto.domain.model.CarModelModel
import ru.welratec.keyauto.domain.model.CarSellFormMode
import ru.welratec.keyauto.domain.model.DriveTypeModel
import ru.welratec.keyauto.domain.model.EngineTypeModel
import ru.welratec.keyauto.domain.model.NewsAndActionsResultModel
import ru.welratec.keyauto.domain.model.OrderStatus
import ru.welratec.keyauto.domain.model.OrderUnitModel
import ru.welratec.keyauto.domain.model.RequestBuyBackParametersModel
import ru.welratec.keyauto.domain.model.ServiceUnitModel
import ru.welratec.keyauto.domain.model.TradeinRequestModel
import ru.welratec.keyauto.domain.model.TransmissionTypeModel
import ru.welratec.keyauto.domain.model.VisitReasonModel
import ru.welratec.keyauto.domain.model.WelcomeTourItemModel
import ru.welratec.keyauto.domain.model.order.OrderModel
import ru.welratec.keyauto.ui.models.CarCharacteristicsUIModel
import ru.terrakok.cicerone.android.support.FragmentParams
import ru.terrakok.cicerone.android.support.SupportAppScreen

/**
 * The nested screen classes are not inner classes, so they hold no reference to Screens and can be
 * built anywhere from their constructor values alone.
 */
object Screens {

    // Instantiates the fragment and passes the screen parameters under the "param" argument key
    private inline fun <reified T : Fragment> createFragment(param: Any): T =
        T::class.java.newInstance().apply {
            // bundleOf only accepts values a Bundle can hold, such as Parcelable or Serializable
            // objects, and throws IllegalArgumentException for anything else, so every Param
            // passed here must be one of those. The reified T comes from each getFragment's
            // declared return type. newInstance needs a public no-argument constructor on that
            // fragment class and fails with a reflection exception otherwise.
            arguments = bundleOf("param" to param)
        }

    /**
     * Takes no arguments. A fresh HomeView.Param is built on each getFragment call, so each
     * fragment gets its own Param instance.
     */
    class Home : SupportAppScreen() {
        override fun getFragment(): HomeView = createFragment(
            HomeView.Param()
        )
    }

    /**
     * visitReason and isService default to null, but promotionId has no default even though it is
     * nullable, so every caller must pass it, even if only as null.
     */
    class Cities(
        private val requestCode: String,
        private val selectedItem: CityModel?,
        private val visitReason: String? = null,
        private val promotionId: Long?,
        private val isService: Boolean? = null
    ) : SupportAppScreen() {
        /**
         * The arguments go in by position, so their order must match CitiesView.Param's
         * constructor. The second slot is always false from this screen.
         */
        override fun getFragment(): CitiesView = createFragment(
            CitiesView.Param(
                requestCode,
                false,
                selectedItem?.let {
                    // A chosen city is wrapped in a one-element list, and a missing one stays null
                    // rather than becoming an empty list. For example, selectedItem = cityA gives
                    // listOf(cityA), while null gives null.
                    listOf(it)
                },
                visitReason,
                promotionId,
                isService,
            )
        )
    }
    
    /**
     * As a data class, two CitiesFilter screens with the same request code, equal city lists and
     * the same flag compare equal. Plain-class screens in this object compare by identity instead.
     */
    data class CitiesFilter(
        private val requestCode: String,
        private val selectedCities: List<CityModel>,
        private val isMultiSelectModel: Boolean
    ) : SupportAppScreen() {
        override fun getFragment(): CitiesFilterView = createFragment(
            CitiesFilterView.Param(
                requestCode,
                selectedCities,
                isMultiSelectModel
            )
        )
    }
    
    /**
     * A city is required, while the selected dealership, brand id and promotion id may be null.
     * Only visitReason has a default, so the other nullable values must be passed explicitly.
     */
    class Dealerships(
        private val requestCode: String,
        private val city: CityModel,
        private val selectedItem: DealershipModel?,
        private val carBrandId: Long?,
        private val visitReason: String? = null,
        private val promotionId: Long?
    ) : SupportAppScreen() {
        /**
         * The six values are forwarded by position, and carBrandId and promotionId are both Long?,
         * so swapping them would still compile. Keep the order in step with DealershipsView.Param.
         */
        override fun getFragment(): DealershipsView = createFragment(
            DealershipsView.Param(
                requestCode,
                city,
                selectedItem,
                carBrandId,
                visitReason,
                promotionId
            )
        )
    }

    /**
     * Both the id and the model are nullable and are forwarded as given. Nothing here checks that
     * at least one of them is present.
     */
    class DealershipDetail(
        private val dealershipId: Long?,
        private val selectedItem: DealershipModel?
    ) : SupportAppScreen() {
        override fun getFragment(): DealershipDetailView = createFragment(
            DealershipDetailView.Param(
                dealershipId,
                selectedItem
            )
        )
    }
    
    /**
     * Takes no arguments and builds the list view with an empty Param.
     */
    class DealershipsList : SupportAppScreen() {
        override fun getFragment(): ContactsDealershipsListView = createFragment(
            ContactsDealershipsListView.Param()
        )
    }

    class DealershipsMap : SupportAppScreen() {
        /**
         * The map view always gets 0 as its only Param argument from this screen, and callers have
         * no way to choose another value.
         */
        override fun getFragment(): ContactsDealershipsMapView = createFragment(
            ContactsDealershipsMapView.Param(0)
        )
    }

    /**
     * requestCode is a public val, so code holding the screen can read it back. selectedFilters
     * stays private and may be null.
     */
    class ContactDealershipFilters(
        val requestCode: String,
        private val selectedFilters: DealershipFiltersModel?
    ) : SupportAppScreen() {
        override fun getFragment(): ContactsDealershipFiltersView = createFragment(
            ContactsDealershipFiltersView.Param(
                requestCode,
                selectedFilters
            )
        )
    }

    class DealershipsClusterList(
        private val dealershipModels: List<DealershipModel>
    ) : SupportAppScreen() {
        /**
         * The cluster's dealerships are forwarded as given, with no sorting or filtering, so an
         * empty list reaches the view as empty.
         */
        override fun getFragment(): DealershipsClusterListView = createFragment(
            DealershipsClusterListView.Param(
                dealershipModels
            )
        )
    }

    /**
     * location is nullable and forwarded unchanged, while screenType is required. Both are public,
     * so they can be read from the screen object.
     */
    class ContactDealerships(
        val location: LatLng?,
        val screenType: DealershipsTabScreenType
    ) : SupportAppScreen() {
        override fun getFragment(): DealershipsTabsView = createFragment(
            DealershipsTabsView.Param(
                location,
                screenType
            )
        )
    }

    /**
     * Takes no arguments and builds ContactView with an empty Param.
     */
    class Contact : SupportAppScreen() {
        override fun getFragment(): ContactView = createFragment(
            ContactView.Param()
        )
    }

    /**
     * Unlike DealershipDetail, the id is non-null here, so this screen can't be built without one.
     */
    class DealershipRate(private val dealershipId: Long) : SupportAppScreen() {
        override fun getFragment(): DealershipRateView = createFragment(
            DealershipRateView.Param(
                dealershipId
            )
        )
    }

    /**
     * Takes no arguments and builds GarageView with an empty Param.
     */
    class Garage : SupportAppScreen() {
        override fun getFragment(): GarageView = createFragment(
            GarageView.Param()
        )
    }

    /**
     * The request code, dealer id and isBodyRepair are required. Only the preselected consultant
     * id may be null.
     */
    class Consultants(
        private val requestCode: String,
        private val dealerId: Long,
        private val selectedConsultantId: Long?,
        private val isBodyRepair: Boolean
    ) : SupportAppScreen() {
        override fun getFragment(): ConsultantsView = createFragment(
            ConsultantsView.Param(
                requestCode,
                dealerId,
                selectedConsultantId,
                isBodyRepair
            )
        )
    }

    /**
     * selectedDate (a Joda DateTime) and consultantGuid may be null. The consultant is identified
     * by a String guid here, while Consultants uses a Long id, and each value is forwarded
     * unchanged to its own view.
     */
    class ConsultantsSchedule(
        private val requestCode: String,
        private val selectedDate: DateTime?,
        private val dealerId: Long,
        private val consultantGuid: String?,
        private val isBodyRepair: Boolean
    ) : SupportAppScreen() {
        override fun getFragment(): ConsultantsSchedulerView = createFragment(
            ConsultantsSchedulerView.Param(
                requestCode,
                selectedDate,
                dealerId,
                consultantGuid,
                isBodyRepair
            )
        )
    }

    /**
     * Opens an external calendar app rather than a fragment, since it overrides getActivityIntent
     * and not getFragment. As a data class, two Calendar screens with equal dates are equal.
     */
    data class Calendar(
        private val date: DateTime
    ) : SupportAppScreen() {
        override fun getActivityIntent(context: Context): Intent {
            val builder = CalendarContract.CONTENT_URI
                .buildUpon()
                .appendPath("time").appendPath(date.millis.toString())
            return Intent(Intent.ACTION_VIEW, builder.build()).apply {
                // With FLAG_ACTIVITY_CLEAR_TOP, if the target activity is already running in the
                // task, Android finishes the activities above it instead of stacking a new copy on
                // top.
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            }
        }
    }

    /**
     * Declared as an object because it carries no values, so a single shared instance serves every
     * navigation to the settings page.
     */
    object Settings : SupportAppScreen() {
        override fun getActivityIntent(context: Context): Intent {
            // A package: URI carrying this app's own package name, i.e. package:<packageName>,
            // points ACTION_APPLICATION_DETAILS_SETTINGS at this app rather than at another
            // installed one.
            val builder = Uri.parse("package:${context.packageName}")
            return Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, builder)
        }
    }

    /**
     * startScreen is required and picks the TabScreen the host shows first.
     */
    class BottomNavHost(
        private val startScreen: BottomNavHostView.TabScreen
    ) : SupportAppScreen() {
        override fun getFragment(): BottomNavHostView = createFragment(
            BottomNavHostView.Param(startScreen)
        )
    }

    /**
     * selectedAdvices and selectedRevocableCompanies are both List<Long> and sit next to each
     * other, so swapping them would compile silently; keep the order aligned with
     * CreateOrderFlowView.Param. promotionId and visitReason default to null.
     */
    class CreateOrderFlow(
        private val requestCode: String,
        private val carId: Long?,
        private val selectedAdvices: List<Long>,
        private val selectedRevocableCompanies: List<Long>,
        private val promotionId: Long? = null,
        private val visitReason: String? = null
    ) : SupportAppScreen() {
        override fun getFragment(): CreateOrderFlowView = createFragment(
            CreateOrderFlowView.Param(
                requestCode,
                carId,
                selectedAdvices,
                selectedRevocableCompanies,
                promotionId,
                visitReason
            )
        )
    }

    /**
     * Takes the same order values as CreateOrderFlow minus the request code, and has no defaults,
     * so each caller spells out promotionId and visitReason even when they are null.
     */
    class OrderAdd(
        private val carId: Long?,
        private val selectedAdvices: List<Long>,
        private val selectedRevocableCompanies: List<Long>,
        private val promotionId: Long?,
        private val visitReason: String?
    ) : SupportAppScreen() {
        override fun getFragment(): OrderAddView = createFragment(
            OrderAddView.Param(
                carId,
                selectedAdvices,
                selectedRevocableCompanies,
                promotionId,
                visitReason,
            )
        )
    }

    /**
     * commercialParam is required, while revocableCompanyParam may be null. Both are
     * CreateOrderParam values and go in that order, followed by the advice ids.
     */
    class OrderRecommendations(
        private val commercialParam: CreateOrderParam,
        private val revocableCompanyParam: CreateOrderParam?,
        private val selectedAdvices: List<Long>
    ) : SupportAppScreen() {
        override fun getFragment(): OrderRecommendationsView = createFragment(
            OrderRecommendationsView.Param(
                commercialParam,
                revocableCompanyParam,
                selectedAdvices
            )
        )
    }

    /**
     * Both requests are nullable, so the summary can be built with either, both or neither. This
     * screen does not require that one be present.
     */
    class OrderSummary(
        private val commercialRequest: OrderModel?,
        private val revocableCompanyRequest: OrderModel?
    ) : SupportAppScreen() {
        override fun getFragment(): OrderSummaryView = createFragment(
            OrderSummaryView.Param(
                commercialRequest,
                revocableCompanyRequest
            )
        )
    }

    /**
     * Takes no arguments and builds AllOrdersView with an empty Param.
     */
    class AllOrders : SupportAppScreen() {
        override fun getFragment(): AllOrdersView = createFragment(
            AllOrdersView.Param()
        )
    }

    /**
     * Takes no arguments and builds FinishedOrdersView with an empty Param.
     */
    class FinishedOrders : SupportAppScreen() {
        override fun getFragment(): FinishedOrdersView = createFragment(
            FinishedOrdersView.Param()
        )
    }

    /**
     * orderId is required and number may be null. backgroundStyle is forwarded so the view
     * receives the caller's BackgroundStyle.
     */
    class Order(
        private val orderId: Long,
        private val number: String?,
        private val backgroundStyle: BackgroundStyle
    ) : SupportAppScreen() {
        override fun getFragment(): OrderView = createFragment(
            OrderView.Param(
                orderId,
                number,
                backgroundStyle
            )
        )
    }

    /**
     * Eight values are forwarded by position, including the adjacent Booleans isOpenedFromGarage
     * and isAdvices, which would still compile if swapped, so keep the order aligned with
     * ActiveRecommendationsView.Param. Only orderStatus may be null.
     */
    class ActiveRecommendations(
        private val requestCode: String,
        private val isEditable: Boolean,
        private val selectedItems: List<Long>,
        private val recommendations: List<OrderUnitModel>,
        private val dealershipPhone: String,
        private val isOpenedFromGarage: Boolean,
        private val isAdvices: Boolean,
        private val orderStatus: OrderStatus?
    ) : SupportAppScreen() {
        override fun getFragment(): ActiveRecommendationsView = createFragment(
            ActiveRecommendationsView.Param(
                requestCode,
                isEditable,
                selectedItems,
                recommendations,
                dealershipPhone,
                isOpenedFromGarage,
                isAdvices,
                orderStatus
            )
        )
    }

    /**
     * All six values are public and non-null, so a CarInfo screen always names a concrete car id,
     * name and CarTypeInfo, plus an Int picPosition forwarded as given.
     */
    class CarInfo(
        val picPosition: Int,
        val requestCode: String,
        val carId: Long,
        val carName: String,
        val validated: Boolean,
        val type: CarTypeInfo
    ) : SupportAppScreen() {
        override fun getFragment(): CarInfoView = createFragment(
            CarInfoView.Param(
                picPosition,
                requestCode,
                carId,
                carName,
                validated,
                type
            )
        )
    }

    /**
     * requestCode stays private, while name and type are public vals that code holding the screen
     * can read back.
     */
    class CarTabs(
        private val requestCode: String,
        val name: String,
        val type: CarTypeInfo
    ) : SupportAppScreen() {
        override fun getFragment(): CarTabsView = createFragment(
            CarTabsView.Param(
                requestCode,
                name,
                type
            )
        )
    }

    /**
     * Only serviceWorks and serviceWorksPrice may be null. visitReason, dealershipPhone and
     * comment must be non-null Strings, though an empty String passes through unchanged.
     */
    class VisitReason(
        private val serviceWorks: ServiceUnitModel?,
        private val visitReason: String,
        private val serviceWorksPrice: Double?,
        private val dealershipPhone: String,
        private val comment: String
    ) : SupportAppScreen() {
        override fun getFragment(): VisitReasonView = createFragment(
            VisitReasonView.Param(
                serviceWorks,
                visitReason,
                serviceWorksPrice,
                dealershipPhone,
                comment
            )
        )
    }

    /**
     * Takes no arguments and builds ContactActionView with an empty Param.
     */
    class ContactAction : SupportAppScreen() {
        override fun getFragment(): ContactActionView = createFragment(
            ContactActionView.Param()
        )
    }

    /**
     * Takes no arguments and builds ApiUpdateView with an empty Param.
     */
    class ApiUpdate : SupportAppScreen() {
        override fun getFragment(): ApiUpdateView = createFragment(
            ApiUpdateView.Param()
        )
    }

    /**
     * The dealership phone is a required String and is the only Param argument.
     */
    class PersonalOffers(
        private val dealershipPhone: String
    ) : SupportAppScreen() {
        override fun getFragment(): PersonalOffersView = createFragment(
            PersonalOffersView.Param(
                dealershipPhone
            )
        )
    }

    /**
     * Takes the same shape as ActiveRecommendations minus isAdvices and orderStatus, with the
     * OrderUnitModel list going in under revocableCompanies. isEditable and isOpenedFromGarage are
     * forwarded as given.
     */
    class VisitReasonRevocableCompany(
        private val requestCode: String,
        private val isEditable: Boolean,
        private val selectedItems: List<Long>,
        private val revocableCompanies: List<OrderUnitModel>,
        private val dealershipPhone: String,
        private val isOpenedFromGarage: Boolean
    ) : SupportAppScreen() {
        override fun getFragment(): VisitReasonRevocableCompanyView = createFragment(
            VisitReasonRevocableCompanyView.Param(
                requestCode,
                isEditable,
                selectedItems,
                revocableCompanies,
                dealershipPhone,
                isOpenedFromGarage
            )
        )
    }

    /**
     * car may be null, while formType is required and public. The CarSellFormMode value is
     * forwarded unchanged as the third argument.
     */
    class CarSellFormScreen(
        private val requestCode: String,
        private val car: CarModel?,
        val formType: CarSellFormMode
    ) : SupportAppScreen() {
        override fun getFragment(): CarSellFormView = createFragment(
            CarSellFormView.Param(
                requestCode,
                car,
                formType
            )
        )
    }

    /**
     * Needs a non-null CarEvaluationSellRequestModel, which is public so holders of the screen can
     * read it.
     */
    class CarSellDetailScreen(
        private val requestCode: String,
        val carEvaluationSellRequestModel: CarEvaluationSellRequestModel
    ) : SupportAppScreen() {
        override fun getFragment(): CarSellDetailView = createFragment(
            CarSellDetailView.Param(
                requestCode,
                carEvaluationSellRequestModel
            )
        )
    }

    /**
     * selectedItem is a nullable String and is forwarded as null when the caller has none.
     */
    class VisitReasonSellForm(
        private val requestCode: String,
        private val selectedItem: String?
    ) : SupportAppScreen() {
        override fun getFragment(): VisitReasonSellFormView = createFragment(
            VisitReasonSellFormView.Param(
                requestCode,
                selectedItem
            )
        )
    }

    /**
     * Takes the same optional id and optional model as DealershipDetail but builds the map view.
     * Neither value is checked here.
     */
    class DealershipDetailMap(private val dealershipId: Long?,
                              private val selectedItem: DealershipModel?) : SupportAppScreen() {
        override fun getFragment(): DealershipDetailMapView = createFragment(
            DealershipDetailMapView.Param(
                dealershipId,
                selectedItem
            )
        )
    }

    /**
     * Builds a geo Intent for an external map app instead of a fragment. As a data class, screens
     * with equal coordinates compare equal.
     */
    data class NavigateTo(
        val dealershipLat: Double,
        val dealershipLon: Double
    ) : SupportAppScreen() {
        override fun getActivityIntent(context: Context): Intent = Intent(
            Intent.ACTION_VIEW, Uri.parse(String.format(
                Locale.ENGLISH,
                "geo:0,0?q=%f,%f",
                dealershipLat,
                dealershipLon
            ))
        )
    }

    /**
     * Every value but requestCode may be null, so the reason list can be built without a
     * preselected reason, city, dealership or promotion.
     */
    class VisitReasons(
        private val requestCode: String,
        private val selectedItem: VisitReasonModel?,
        private val city: CityModel?,
        private val dealership: DealershipModel?,
        private val promotionId: Long?
    ) : SupportAppScreen() {
        override fun getFragment(): VisitReasonsView = createFragment(
            VisitReasonsView.Param(
                requestCode,
                selectedItem,
                city,
                dealership,
                promotionId,
            )
        )
    }

    /**
     * selectedItem is a Long? id here, not a model object as in most selection screens in this
     * object. promotionId may also be null.
     */
    class Cars(
        private val requestCode: String,
        private val selectedItem: Long?,
        private val promotionId: Long?
    ) : SupportAppScreen() {
        override fun getFragment(): CarsView = createFragment(
            CarsView.Param(
                requestCode,
                selectedItem,
                promotionId,
            )
        )
    }

    /**
     * selectedCities holds CarBrandModel values and goes into CarBrandView.Param's second slot,
     * with isMultiSelectModel forwarded unchanged. As a data class, equality covers all three
     * values.
     */
    data class CarBrandsBottomSheet(
        private val requestCode: String,
        private val selectedCities: List<CarBrandModel>,
        private val isMultiSelectModel: Boolean
    ) : SupportAppScreen() {
        override fun getFragment(): CarBrandView = createFragment(
            CarBrandView.Param(
                requestCode,
                selectedCities,
                isMultiSelectModel
            )
        )
    }

    /**
     * carBrandId is a required Long, while selectedItem may be null.
     */
    class CarModelBottomSheet(
        private val requestCode: String,
        private val selectedItem: CarModelModel?,
        private val carBrandId: Long
    ) : SupportAppScreen() {
        override fun getFragment(): CarModelView = createFragment(
            CarModelView.Param(
                requestCode,
                selectedItem,
                carBrandId
            )
        )
    }

    /**
     * Mirrors CarModelBottomSheet one level down: carModelId is required and the current
     * EngineTypeModel may be null.
     */
    class Engine(
        private val requestCode: String,
        private val selectedItem: EngineTypeModel?,
        private val carModelId: Long
    ) : SupportAppScreen() {
        override fun getFragment(): EngineView = createFragment(
            EngineView.Param(
                requestCode,
                selectedItem,
                carModelId
            )
        )
    }

    /**
     * Carries only a request code and an optional current DriveTypeModel. Unlike Engine, it takes
     * no parent id.
     */
    class Drive(
        private val requestCode: String,
        private val selectedItem: DriveTypeModel?
    ) : SupportAppScreen() {
        override fun getFragment(): DriveView = createFragment(
            DriveView.Param(
                requestCode,
                selectedItem
            )
        )
    }

    /**
     * Carries only a request code and an optional current TransmissionTypeModel, with no parent
     * id.
     */
    class Transmission(
        private val requestCode: String,
        private val selectedItem: TransmissionTypeModel?
    ) : SupportAppScreen() {
        override fun getFragment(): TransmissionView = createFragment(
            TransmissionView.Param(
                requestCode,
                selectedItem
            )
        )
    }

    /**
     * Takes no arguments and builds ProfileDeleteView with an empty Param.
     */
    class OpenDeleteProfile : SupportAppScreen() {
        override fun getFragment(): ProfileDeleteView = createFragment(
            ProfileDeleteView.Param()
        )
    }

    /**
     * Takes no arguments and builds NewsView with an empty Param.
     */
    class News : SupportAppScreen() {
        override fun getFragment(): NewsView = createFragment(
            NewsView.Param()
        )
    }

    /**
     * year is an Int? forwarded without a range check, so any Int, including zero or a negative
     * value, reaches the picker, and null is passed as null.
     */
    class CarYearPicker(
        private val requestCode: String,
        private val year: Int?
    ) : SupportAppScreen() {
        override fun getFragment(): CarYearPickerView = createFragment(
            CarYearPickerView.Param(
                requestCode,
                year
            )
        )
    }

    /**
     * Takes no arguments and builds BrandBookView with an empty Param.
     */
    class Brandbook : SupportAppScreen() {
        override fun getFragment(): BrandBookView = createFragment(BrandBookView.Param())
    }

    /**
     * isFromVin, vin and isNonStandardVin are independent inputs. Nothing here checks that vin is
     * non-null when isFromVin is true, or that carInfoForAddModel is present.
     */
    class CarAdd(
        private val requestCode: String,
        private val isFromVin: Boolean,
        private val vin: String?,
        private val carInfoForAddModel: CarInfoForAddModel?,
        private val isNonStandardVin: Boolean
    ) : SupportAppScreen() {
        override fun getFragment(): CarAddView = createFragment(
            CarAddView.Param(
                requestCode,
                isFromVin,
                vin,
                carInfoForAddModel,
                isNonStandardVin
            )
        )
    }

    /**
     * The request code is the only Param argument.
     */
    class VinScreen(private val requestCode: String) : SupportAppScreen() {
        override fun getFragment(): VinView = createFragment(
            VinView.Param(
                requestCode
            )
        )
    }

    /**
     * The request code is the only Param argument, as in VinScreen.
     */
    class RegNumberScreen(private val requestCode: String) : SupportAppScreen() {
        override fun getFragment(): RegNumberView = createFragment(
            RegNumberView.Param(
                requestCode
            )
        )
    }

    /**
     * Takes no arguments and builds TimeoutView with an empty Param.
     */
    class Timeout : SupportAppScreen() {
        override fun getFragment(): TimeoutView = createFragment(TimeoutView.Param())
    }

    /**
     * isOutsideBottomNav defaults to false, so Profile() forwards false and callers must pass true
     * explicitly. It is public and can be read from the screen.
     */
    class Profile(
        val isOutsideBottomNav: Boolean = false
    ) : SupportAppScreen() {
        override fun getFragment(): ProfileView = createFragment(
            ProfileView.Param(isOutsideBottomNav)
        )
    }

    /**
     * The request code is the only Param argument.
     */
    class ProfileEdit(
        private val requestCode: String
    ) : SupportAppScreen() {
        override fun getFragment(): ProfileEditView = createFragment(
            ProfileEditView.Param(requestCode)
        )
    }

    /**
     * Takes no arguments and builds NotificationsView with an empty Param.
     */
    class Notifications : SupportAppScreen() {
        override fun getFragment(): NotificationsView = createFragment(
            NotificationsView.Param()
        )
    }

    /**
     * isBestOffer defaults to false. As a data class, equality covers both the id and the flag, so
     * the same id with a different flag is a different screen.
     */
    data class NewsDetail(
        private val id: Long,
        private val isBestOffer: Boolean = false
    ) : SupportAppScreen() {
        override fun getFragment(): NewsDetailView = createFragment(
            NewsDetailView.Param(
                id,
                isBestOffer
            )
        )
    }

    /**
     * Takes one required Long id and forwards it as the Param's only argument.
     */
    class NotificationDetail(
        private val id: Long
    ) : SupportAppScreen() {
        override fun getFragment(): NotificationDetailView = createFragment(
            NotificationDetailView.Param(
                id
            )
        )
    }

    /**
     * Takes no arguments and builds the bottom sheet with an empty Param.
     */
    class CallTruckBottomSheet : SupportAppScreen() {
        override fun getFragment(): CallTruckBottomSheetView = createFragment(
            CallTruckBottomSheetView.Param()
        )
    }

    /**
     * Takes no arguments. It is a separate class from AppServicesTab below and builds a different
     * view.
     */
    class AppServices : SupportAppScreen() {
        override fun getFragment(): AppServicesView = createFragment(
            AppServicesView.Param()
        )
    }

    /**
     * Takes no arguments and builds AppServicesTabView, not AppServicesView.
     */
    class AppServicesTab : SupportAppScreen() {
        override fun getFragment(): AppServicesTabView = createFragment(
            AppServicesTabView.Param()
        )
    }

    /**
     * Like HomeTab, ServiceTab, GarageTab and CatalogTab below it, takes no arguments and builds
     * its tab view with an empty Param.
     */
    class HomeTab : SupportAppScreen() {
        override fun getFragment(): HomeTabView = createFragment(
            HomeTabView.Param()
        )
    }

    class ServiceTab : SupportAppScreen() {
        override fun getFragment(): ServiceTabView = createFragment(
            ServiceTabView.Param()
        )
    }

    class GarageTab : SupportAppScreen() {
        override fun getFragment(): GarageTabView = createFragment(
            GarageTabView.Param()
        )
    }

    class CatalogTab : SupportAppScreen() {
        override fun getFragment(): CatalogTabView = createFragment(
            CatalogTabView.Param()
        )
    }

    /**
     * Takes no arguments and builds ContactTabView, which is separate from the ContactView built
     * by Contact.
     */
    class ContactTab : SupportAppScreen() {
        override fun getFragment(): ContactTabView = createFragment(
            ContactTabView.Param()
        )
    }

    /**
     * Each of the three web screens takes requestCode, url and title in that order but builds a
     * different view class. As data classes, two instances with equal strings compare equal.
     */
    data class CallTruckWebScreen(
        val requestCode: String,
        val url: String,
        val title: String
    ) : SupportAppScreen() {
        override fun getFragment(): CallTruckWebView = createFragment(
            CallTruckWebView.Param(
                requestCode,
                url,
                title
            )
        )
    }

    /**
     * Builds AppWebView from the catalog package rather than a view from the app package.
     */
    data class AppServicesWebScreen(
        val requestCode: String,
        val url: String,
        val title: String
    ) : SupportAppScreen() {
        override fun getFragment(): AppWebView = createFragment(
            AppWebView.Param(
                requestCode,
                url,
                title
            )
        )
    }

    /**
     * Same three-String shape as the two web screens above, building ReportProblemWebView.
     */
    data class ReportProblemWebScreen(
        val requestCode: String,
        val url: String,
        val title: String
    ) : SupportAppScreen() {
        override fun getFragment(): ReportProblemWebView = createFragment(
            ReportProblemWebView.Param(
                requestCode,
                url,
                title
            )
        )
    }

    /**
     * Forwards a required BookingCarDetailModel, which is also public on the screen.
     */
    class BookedCarInfo(val bookingCarDetailModel: BookingCarDetailModel) : SupportAppScreen() {
        override fun getFragment(): BookedCarInfoView = createFragment(
            BookedCarInfoView.Param(
                bookingCarDetailModel
            )
        )
    }

    /**
     * Builds a page for a single image url. ImagePager below takes a whole list.
     */
    data class ImagePageScreen(
        val url: String
    ) : SupportAppScreen() {
        override fun getFragment(): ImagePageView = createFragment(
            ImagePageView.Param(
                url
            )
        )
    }

    /**
     * currentImageIndex is forwarded with no bounds check against images, so the caller must keep
     * it within 0 until images.size. isCloseButtonVisible defaults to true.
     */
    class ImagePager(
        val requestCode: String,
        val currentImageIndex: Int,
        val images: List<String>,
        val isCloseButtonVisible: Boolean = true
    ) : SupportAppScreen() {
        override fun getFragment(): ImagePagerView = createFragment(
            ImagePagerView.Param(
                requestCode,
                currentImageIndex,
                images,
                isCloseButtonVisible
            )
        )
    }

    /**
     * Takes no arguments and builds InfoBottomSheetView with an empty Param.
     */
    class PtoInfoBottomSheet : SupportAppScreen() {
        override fun getFragment(): InfoBottomSheetView = createFragment(
            InfoBottomSheetView.Param()
        )
    }

    /**
     * Takes no arguments and builds BonusTabsView with an empty Param.
     */
    class BonusTabs : SupportAppScreen() {
        override fun getFragment(): BonusTabsView = createFragment(
            BonusTabsView.Param()
        )
    }

    /**
     * Takes no arguments and builds BonusCardView with an empty Param.
     */
    class BonusCard : SupportAppScreen() {
        override fun getFragment(): BonusCardView = createFragment(
            BonusCardView.Param()
        )
    }

    /**
     * Takes no arguments and builds BonusInfoView with an empty Param.
     */
    class BonusInfo : SupportAppScreen() {
        override fun getFragment(): BonusInfoView = createFragment(
            BonusInfoView.Param()
        )
    }

    /**
     * Takes no arguments and builds BonusHistoryView with an empty Param.
     */
    class BonusHistory : SupportAppScreen() {
        override fun getFragment(): BonusHistoryView = createFragment(
            BonusHistoryView.Param()
        )
    }

    /**
     * Takes one required Long, cardId, and forwards it as CarPurchaseView.Param's only argument.
     */
    class CarPurchaseForm(private val cardId: Long) : SupportAppScreen() {
        override fun getFragment(): CarPurchaseView = createFragment(
            CarPurchaseView.Param(
                cardId
            )
        )
    }

    /**
     * Takes one required Long, cardId, and forwards it as TradeinFormView.Param's only argument.
     */
    class TradeinForm(private val cardId: Long) : SupportAppScreen() {
        override fun getFragment(): TradeinFormView = createFragment(
            TradeinFormView.Param(
                cardId
            )
        )

        override fun getFragmentParams(): FragmentParams? = super.getFragmentParams()
    }
    
    /**
     * Forwards a whole CatalogCarModel rather than an id, unlike CarPurchaseForm and TradeinForm.
     */
    class LoanForm(private val car: CatalogCarModel) : SupportAppScreen() {
        override fun getFragment(): LoanView = createFragment(
            LoanView.Param(car)
        )
    }

    /**
     * Overrides neither getFragment nor getActivityIntent, so it keeps the base class defaults for
     * both and only carries its title and text. As a data class, those two Strings define
     * equality.
     */
    data class Share(
        val shareTitle: String,
        val shareText: String
    ) : SupportAppScreen()

    /**
     * carId and carName are both required and forwarded in that order.
     */
    class GroupedRequest(
        private val carId: Long,
        private val carName: String
    ) : SupportAppScreen() {
        override fun getFragment(): GroupedRequestView = createFragment(
            GroupedRequestView.Param(
                carId,
                carName
            )
        )
    }

    /**
     * The draft id is an Int, unlike the Long ids used by most screens in this object.
     */
    class AddCarDraft(private val cardDraftId: Int) : SupportAppScreen() {
        override fun getFragment(): AddCarDraftView = createFragment(
            AddCarDraftView.Param(
                cardDraftId
            )
        )
    }

    /**
     * The request code is the only Param argument.
     */
    class DeleteCar(private val requestCode: String) : SupportAppScreen() {
        override fun getFragment(): DeleteCarView = createFragment(
            DeleteCarView.Param(
                requestCode
            )
        )
    }

    /**
     * Takes no arguments and builds DeleteProfileInfoView with an empty Param.
     */
    class DeleteProfileInfoBottomSheet : SupportAppScreen() {
        override fun getFragment(): DeleteProfileInfoView = createFragment(
            DeleteProfileInfoView.Param()
        )
    }

    /**
     * city and carCity are both CityModel? and adjacent, so swapping them would compile. Keep the
     * order aligned with CarPurchaseSuccessView.Param.
     */
    class CarPurchaseSuccess(
        private val city: CityModel?,
        private val carCity: CityModel?
    ) : SupportAppScreen() {
        override fun getFragment(): CarPurchaseSuccessView = createFragment(
            CarPurchaseSuccessView.Param(
                city,
                carCity
            )
        )
    }
    
    /**
     * Same two nullable cities, in the same order, as CarPurchaseSuccess, but builds
     * LoanSuccessView.
     */
    class LoanSuccess(
        private val city: CityModel?,
        private val carCity: CityModel?
    ) : SupportAppScreen() {
        override fun getFragment(): LoanSuccessView = createFragment(
            LoanSuccessView.Param(
                city,
                carCity
            )
        )
    }

    /**
     * selectedData may be null and is forwarded after the request code.
     */
    class PassportInput(
        private val requestCode: String,
        private val selectedData: PassportDataModel?
    ) : SupportAppScreen() {
        override fun getFragment(): PassportInputView = createFragment(
            PassportInputView.Param(
                requestCode,
                selectedData
            )
        )
    }

    /**
     * title defaults to a fixed Russian label, so callers that omit it get that text. requestCode
     * and url have no defaults.
     */
    data class PaymentWebScreen(
        val requestCode: String,
        val url: String,
        val title: String = "Оплатить онлайн"
    ) : SupportAppScreen() {
        override fun getFragment(): PaymentWebView = createFragment(
            PaymentWebView.Param(
                requestCode,
                url,
                title
            )
        )
    }


    /**
     * All six values are public, and only location may be null. visitDate is a Joda DateTime
     * forwarded unchanged.
     */
    data class PaymentSuccess(
        val carId: Long,
        val carBrand: String,
        val carModel: String,
        val visitDate: DateTime,
        val dealershipAddress: String,
        val location: DealershipModel.LocationModel?
    ) : SupportAppScreen() {
        override fun getFragment(): PaymentSuccessView = createFragment(
            PaymentSuccessView.Param(
                carId,
                carBrand,
                carModel,
                visitDate,
                dealershipAddress,
                location
            )
        )
    }


    /**
     * carId defaults to null, so BuyBackScreen(code) builds the view with no car id.
     */
    class BuyBackScreen(
        private val requestCode: String,
        private val carId: Long? = null
    ) : SupportAppScreen() {
        override fun getFragment(): BuyBackView = createFragment(
            BuyBackView.Param(
                requestCode,
                carId,
            )
        )
    }

    /**
     * vin and regNumber are both String? and adjacent, so swapping them would compile. The
     * required BuyBackFormModel goes first.
     */
    class BuyBackFormScreen(
        private val buyBackFormModel: BuyBackFormModel,
        private val vin: String?,
        private val regNumber: String?
    ) : SupportAppScreen() {
        override fun getFragment(): BuyBackFormView = createFragment(
            BuyBackFormView.Param(
                buyBackFormModel,
                vin,
                regNumber,
            )
        )
    }

    class BuyBackParameters(
        private val requestCode: String,
        private val selectedItem: BuyBackParametersModel?,
        private val resultModel: RequestBuyBackParametersModel
    ) : SupportAppScreen() {
        /**
         * getFragment declares Fragment as its return type, so BuyBackParametersView is named as
         * the type argument explicitly. Left to inference, T would be Fragment and newInstance
         * would build a plain Fragment instead of the parameters view.
         */
        override fun getFragment(): Fragment = createFragment<BuyBackParametersView>(
            BuyBackParametersView.Param(
                requestCode,
                selectedItem,
                resultModel,
            )
        )
    }

    /**
     * price is a Double forwarded without rounding or validation, so zero or negative values reach
     * the view as given.
     */
    class CarAutomaticEvaluationScreen(
        private val requestCode: String,
        private val price: Double,
        private val carId: Long,
    ) : SupportAppScreen() {
        override fun getFragment(): AutomaticEvaluationView = createFragment(
            AutomaticEvaluationView.Param(
                requestCode,
                price,
                carId,
            )
        )
    }


    /**
     * Needs a request code and a non-null CarEvaluationSellRequestModel, forwarded in that order.
     */
    class CarSellSuccessScreen(
        private val requestCode: String,
        private val requestModel: CarEvaluationSellRequestModel,
    ) : SupportAppScreen() {
        override fun getFragment(): CarEvaluateSellRequestSuccessView = createFragment(
            CarEvaluateSellRequestSuccessView.Param(
                requestCode,
                requestModel,
            )
        )
    }

    /**
     * Takes no arguments and builds BuyBackRegNumberView with an empty Param.
     */
    class BuyBackRegNumberScreen : SupportAppScreen() {
        override fun getFragment(): BuyBackRegNumberView = createFragment(
            BuyBackRegNumberView.Param()
        )
    }

    /**
     * carEvaluationSuccess may be null. profileCity and formCity are two nullable CityModel values
     * that must keep this order.
     */
    class BuyBackSuccessScreen(
        private val carEvaluationSuccess: CarEvaluationSuccessModel?,
        private val profileCity: CityModel?,
        private val formCity: CityModel?
    ) : SupportAppScreen() {
        override fun getFragment(): BuyBackSuccessView = createFragment(
            BuyBackSuccessView.Param(
                carEvaluationSuccess,
                profileCity,
                formCity
            )
        )
    }

    class CallBackSuccess : SupportAppScreen() {
        /**
         * CallBackSuccessView.Param is referenced as a value rather than constructed, so it is a
         * single shared object and every CallBackSuccess fragment gets the same instance in its
         * arguments.
         */
        override fun getFragment(): CallBackSuccessView = createFragment(
            CallBackSuccessView.Param
        )
    }

    /**
     * The request model is required and public. requestCode stays private.
     */
    class CarTradeinRequestDetailScreen(
        private val requestCode: String,
        val carTradeinRequestModel: TradeinRequestModel
    ) : SupportAppScreen() {
        override fun getFragment(): CarTradeinRequestDetailView = createFragment(
            CarTradeinRequestDetailView.Param(
                requestCode,
                carTradeinRequestModel
            )
        )
    }

    /**
     * Takes no arguments and builds BonusProgramView with an empty Param.
     */
    class BonusProgram : SupportAppScreen() {
        override fun getFragment(): BonusProgramView = createFragment(
            BonusProgramView.Param()
        )
    }

    /**
     * Forwards a UI-layer CarCharacteristicsUIModel rather than a domain model. It is public, so
     * holders of the screen can read it.
     */
    class CarCharacteristics(val model: CarCharacteristicsUIModel) : SupportAppScreen() {
        override fun getFragment(): CarCharacteristicsView = createFragment(
            CarCharacteristicsView.Param(
                model
            )
        )
    }

    /**
     * All three values are required and public. meetingDatetime is a Joda DateTime forwarded
     * unchanged.
     */
    class CarTradeInSuccessScreen(
        val carModel: CarModel,
        val dealership: DealershipModel,
        val meetingDatetime: DateTime
    ) : SupportAppScreen() {
        override fun getFragment(): TradeInRequestSuccessView = createFragment(
            TradeInRequestSuccessView.Param(
                carModel,
                dealership,
                meetingDatetime
            )
        )
    }

    /**
     * car and carId are both optional and independent. Nothing here checks that carId matches car
     * or that either is present.
     */
    class CarInsuranceAddPolicyScreen(
        private val requestCode: String,
        private val car: CarModel?,
        private val carId: Long?
    ) : SupportAppScreen() {
        override fun getFragment(): PolicyAddView = createFragment(
            PolicyAddView.Param(
                requestCode,
                car,
                carId
            )
        )
    }

    /**
     * carId and policyUUID are required, while car and policyModel may be null.
     */
    class CarInsurancePolicyDetailScreen(
        private val requestCode: String,
        private val car: CarModel?,
        private val policyModel: CarInsurancePolicyModel?,
        private val carId: Long,
        private val policyUUID: String
    ) : SupportAppScreen() {
        override fun getFragment(): PolicyDetailView = createFragment(
            PolicyDetailView.Param(
                requestCode,
                car,
                policyModel,
                carId,
                policyUUID
            )
        )
    }

    /**
     * requestPolicyModel is required and public. requestCode stays private.
     */
    class CarInsurancePolicyRequestDetailScreen(
        private val requestCode: String,
        val requestPolicyModel: CarInsuranceRequestPolicyModel
    ) : SupportAppScreen() {
        override fun getFragment(): PolicyRequestDetailView = createFragment(
            PolicyRequestDetailView.Param(
                requestCode,
                requestPolicyModel
            )
        )
    }

    /**
     * policyType defaults to InsurancePolicyType.OSAGO, so callers that omit it forward that type.
     * car and carId may both be null.
     */
    class CarInsurancePolicyRequestScreen(
        private val requestCode: String,
        private val car: CarModel?,
        private val carId: Long?,
        private val policyType: InsurancePolicyType = InsurancePolicyType.OSAGO
    ) : SupportAppScreen() {
        override fun getFragment(): PolicyRequestView = createFragment(
            PolicyRequestView.Param(
                requestCode,
                car,
                carId,
                policyType
            )
        )
    }


    /**
     * icon is a plain Int forwarded unchanged. title and the two placeholder Strings are required
     * and passed in the order shown.
     */
    class CarInsurancePolicyRequestSuccessScreen(
        val requestedInsuranceModel: RequestedInsuranceModel,
        val title: String,
        val icon: Int,
        val placeholderTitle: String,
        val placeholderSubtitle: String
    ) : SupportAppScreen() {
        override fun getFragment(): CarPolicyRequestSuccessView = createFragment(
            CarPolicyRequestSuccessView.Param(
                requestedInsuranceModel,
                title,
                icon,
                placeholderTitle,
                placeholderSubtitle
            )
        )
    }

    /**
     * Needs a non-null CarModel, the Param's only argument.
     */
    class CarInsuranceTab(private val car: CarModel) : SupportAppScreen() {
        override fun getFragment(): CarInsuranceView = createFragment(
            CarInsuranceView.Param(
                car
            )
        )
    }

    /**
     * itemPosition is forwarded with the single post and is not range-checked here.
     */
    class StoryScreen(
        private val storyPost: NewsAndActionsResultModel,
        private val itemPosition: Int
    ) : SupportAppScreen() {
        override fun getFragment(): StoryScreenView = createFragment(
            StoryScreenView.Param(
                storyPost,
                itemPosition
            )
        )
    }

    /**
     * itemPosition is forwarded with the whole news list and is not checked against news.size
     * here, so an out-of-range value reaches the view as given.
     */
    class StoryPostsContainer(
        private val news: List<NewsAndActionsResultModel>,
        private val itemPosition: Int
    ) : SupportAppScreen() {
        override fun getFragment(): PostsContainerView = createFragment(
            PostsContainerView.Param(
                news,
                itemPosition
            )
        )
    }

    /**
     * Uses a block body where most screens use an expression body. The result is the same
     * createFragment call.
     */
    class WelcomeTourScreen (
        private val welcomeTourItemModel: WelcomeTourItemModel
    ) : SupportAppScreen() {
        override fun getFragment(): WelcomeTourScreenView {
            return createFragment(
                WelcomeTourScreenView.Param(
                    welcomeTourItemModel,
                )
            )
        }
    }


    /**
     * Takes no arguments and builds WelcomeTourContainerView with an empty Param.
     */
    class WelcomeTourContainer : SupportAppScreen() {
        override fun getFragment(): WelcomeTourContainerView {
            return createFragment(WelcomeTourContainerView.Param())
        }
    }

    /**
     * As a data class, equality depends on the list's contents, which List.equals compares element
     * by element, so two sheets with equal item lists compare equal.
     */
    data class SingleSelectionBottomSheet(
        private val list: List<SingleSelectionItemUiModel>
    ) : SupportAppScreen() {
        override fun getFragment(): SingleSelectionBottomSheetView {
            return createFragment(
                SingleSelectionBottomSheetView.Param(
                    list,
            ))
        }
    }
}
