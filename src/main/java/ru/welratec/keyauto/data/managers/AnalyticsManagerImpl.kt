/*
 * Sends the app's analytics events to AppMetrica through the YandexMetrica SDK, and sets up
 * Mindbox with Firebase push services. The App instance given at construction serves as the
 * Android context for both SDKs and is also the source of the AppMetrica key, which is read from
 * string resources. initAnalytics activates both SDKs. After that, every track method takes one
 * AnalyticsEvent constant, reads its eventName string and passes it to YandexMetrica.reportEvent;
 * Mindbox receives no events from this class. The few methods that take an id or a name put it
 * into a small attribute map and go through the private trackEvent, and the only state kept here
 * is the Mindbox configuration.
 */
package ru.welratec.keyauto.data.managers

import cloud.mindbox.mindbox_firebase.MindboxFirebase
import cloud.mindbox.mobile_sdk.Mindbox
import cloud.mindbox.mobile_sdk.MindboxConfiguration
import com.yandex.metrica.YandexMetrica
import com.yandex.metrica.YandexMetricaConfig
import ru.welratec.keyauto.App
import ru.welratec.keyauto.common.R
import ru.welratec.keyauto.common.data.AnalyticsEvent
import ru.welratec.keyauto.common.data.managers.AnalyticsManager
import ru.welratec.keyauto.designsystem.ext.getStrings

/**
 * Implements AnalyticsManager on top of the two SDKs. The app reference is the Context handed to
 * each SDK and also the argument given to getStrings when reading the AppMetrica key, so an
 * instance must be created with the running App.
 */
class AnalyticsManagerImpl(
    private val app: App
) : AnalyticsManager {

    /**
     * Built eagerly when the manager is constructed, so it already exists by the time initMindbox
     * passes it to Mindbox.init. The builder takes app as its context, along with the fixed domain
     * and endpoint id, and switches on both customer creation and subscription on creation. It is
     * built once per manager and reused.
     */
    private val mindboxConfiguration = MindboxConfiguration.Builder(
        app,
        domain = "api.mindbox.ru",
        endpointId = "YOUR_MINDBOX_ENDPOINT_ID"
    )
        .shouldCreateCustomer(true)
        .subscribeCustomerIfCreated(true)
        .build()

    /**
     * Activates AppMetrica first and Mindbox second. Every track method below reports only through
     * YandexMetrica, so this should run before any of them, so that events reach an SDK that was
     * activated with the key. Calling it again repeats both SDK setups with the same key and
     * configuration.
     */
    override fun initAnalytics() {
        initYandexMetrica(app)
        initMindbox(app)
    }

    /**
     * Reads the API key, builds a config from it and activates the SDK, then adjusts two settings
     * on the activated SDK. The app parameter shadows the field, but initAnalytics passes in that
     * same object.
     */
    private fun initYandexMetrica(app: App) {
        // The result of getStrings(app) is indexed by the resource id R.string.appmetrica_key, so
        // the key comes from resources rather than from code. It is passed straight to
        // newConfigBuilder.
        val getKey = getStrings(app)[R.string.appmetrica_key]
        // Creating an extended library configuration.
        val config = YandexMetricaConfig.newConfigBuilder(getKey).build()
        // Initializing the AppMetrica SDK.
        YandexMetrica.activate(app, config)
        // Automatic tracking of user activity.
        YandexMetrica.enableActivityAutoTracking(app)
        // Disabling location tracking
        YandexMetrica.setLocationTracking(false)
    }

    /**
     * Registers MindboxFirebase as the push provider, then initializes Mindbox with the prebuilt
     * configuration. Both calls take the same one-element provider list, so adding another push
     * provider means changing both lists together.
     */
    private fun initMindbox(app: App) {
        Mindbox.initPushServices(app, listOf(MindboxFirebase))
        Mindbox.init(app, mindboxConfiguration, listOf(MindboxFirebase))
    }

    /**
     * Every parameterless track method follows this shape: it picks one AnalyticsEvent constant,
     * takes its eventName string and reports it with no attributes. Changing a constant's
     * eventName therefore changes the name AppMetrica records for every caller of that method.
     */
    override fun trackOpenAppEvent() {
        YandexMetrica.reportEvent(AnalyticsEvent.OPEN_APP.eventName)
    }

    override fun trackLoginClickEvent() {
        YandexMetrica.reportEvent(AnalyticsEvent.LOGIN_CLICK.eventName)
    }

    override fun trackReceiveCaptchaTokenEvent() {
        YandexMetrica.reportEvent(AnalyticsEvent.RECEIVE_CAPTCHA_TOKEN.eventName)
    }

    override fun trackOpenCaptchaEvent() {
        YandexMetrica.reportEvent(AnalyticsEvent.OPEN_CAPTCHA.eventName)
    }

    override fun trackSendCodeAgainClickEvent() {
        YandexMetrica.reportEvent(AnalyticsEvent.SEND_CODE_AGAIN_CLICK.eventName)
    }

    /**
     * The Repeated variants report constants separate from the first-attempt captcha events above,
     * so first and repeated token receipts and captcha opens arrive as different event names.
     */
    override fun trackReceiveCaptchaTokenRepeatedEvent() {
        YandexMetrica.reportEvent(AnalyticsEvent.RECEIVE_CAPTCHA_TOKEN_REPEATED.eventName)
    }

    override fun trackOpenCaptchaRepeatedEvent() {
        YandexMetrica.reportEvent(AnalyticsEvent.OPEN_CAPTCHA_REPEATED.eventName)
    }

    override fun trackRegistrationEvent() {
        YandexMetrica.reportEvent(AnalyticsEvent.REGISTRATION.eventName)
    }

    override fun trackAuthorizationEvent() {
        YandexMetrica.reportEvent(AnalyticsEvent.AUTHORIZATION.eventName)
    }

    override fun trackOpenMainScreenEvent() {
        YandexMetrica.reportEvent(AnalyticsEvent.OPEN_MAIN.eventName)
    }

    override fun trackOpenGarageScreenEvent() {
        YandexMetrica.reportEvent(AnalyticsEvent.OPEN_GARAGE.eventName)
    }

    override fun trackOpenCatalogScreenEvent() {
        YandexMetrica.reportEvent(AnalyticsEvent.OPEN_CATALOG.eventName)
    }

    override fun trackOpenConnectScreenEvent() {
        YandexMetrica.reportEvent(AnalyticsEvent.OPEN_CONNECT.eventName)
    }

    override fun trackOpenActiveOrderScreenEvent() {
        YandexMetrica.reportEvent(AnalyticsEvent.OPEN_ACTIVE_ORDER.eventName)
    }

    override fun trackOpenCompletedOrderScreenEvent() {
        YandexMetrica.reportEvent(AnalyticsEvent.OPEN_COMPLETED_ORDER.eventName)
    }

    override fun trackOpenOrderCreateScreenEvent() {
        YandexMetrica.reportEvent(AnalyticsEvent.OPEN_ORDER_CREATE.eventName)
    }

    /**
     * Each order-creation entry point has its own constant instead of a source parameter. A new
     * entry point needs a new AnalyticsEvent constant, plus a matching method here and in
     * AnalyticsManager.
     */
    override fun trackOpenOrderCreateScreenFromMainEvent() {
        YandexMetrica.reportEvent(AnalyticsEvent.OPEN_ORDER_CREATE_FROM_MAIN.eventName)
    }

    override fun trackOpenOrderCreateScreenFromGarageEvent() {
        YandexMetrica.reportEvent(AnalyticsEvent.OPEN_ORDER_CREATE_FROM_GARAGE.eventName)
    }

    override fun trackOpenOrderCreateScreenFromServiceEvent() {
        YandexMetrica.reportEvent(AnalyticsEvent.OPEN_ORDER_CREATE_FROM_SERVICE.eventName)
    }

    override fun trackOpenOrderCreateScreenFromProductsEvent() {
        YandexMetrica.reportEvent(AnalyticsEvent.OPEN_ORDER_CREATE_FROM_PRODUCTS.eventName)
    }

    override fun trackOpenOrderCreateScreenFromCarEvent() {
        YandexMetrica.reportEvent(AnalyticsEvent.OPEN_ORDER_CREATE_FROM_CAR.eventName)
    }

    override fun trackOpenOrderCreateScreenFromFinishedOrdersEvent() {
        YandexMetrica.reportEvent(AnalyticsEvent.OPEN_ORDER_CREATE_FROM_FINISHED_ORDERS.eventName)
    }

    /**
     * Start, cancel and complete of order creation are three separate events without attributes,
     * so nothing sent here ties a start to its later cancel or completion.
     */
    override fun trackStartOrderCreateEvent() {
        YandexMetrica.reportEvent(AnalyticsEvent.START_ORDER_CREATE.eventName)
    }

    override fun trackCancelOrderCreateEvent() {
        YandexMetrica.reportEvent(AnalyticsEvent.CANCEL_ORDER_CREATE.eventName)
    }

    /**
     * Maps to COMPLETED_ORDER_CREATE. The constant and the method use different word forms, so
     * search by the constant when tracing where this event name is defined.
     */
    override fun trackCompleteOrderCreateEvent() {
        YandexMetrica.reportEvent(AnalyticsEvent.COMPLETED_ORDER_CREATE.eventName)
    }

    override fun trackOpenGarageCarScreenEvent() {
        YandexMetrica.reportEvent(AnalyticsEvent.OPEN_GARAGE_CAR.eventName)
    }

    override fun trackOpenCarFromMain() {
        YandexMetrica.reportEvent(AnalyticsEvent.OPEN_CAR_FROM_MAIN.eventName)
    }

    override fun trackOpenAddCarScreenEvent() {
        YandexMetrica.reportEvent(AnalyticsEvent.OPEN_ADD_CAR.eventName)
    }

    override fun trackStartAddCarEvent() {
        YandexMetrica.reportEvent(AnalyticsEvent.START_ADD_CAR.eventName)
    }

    /**
     * The add-car flow reports number and VIN searches separately and splits results by lookup
     * source, KA or Autoteca. That gives four find events and four added events, and each method
     * here reports exactly one of them.
     */
    override fun trackStartAddCarNumberEvent() {
        YandexMetrica.reportEvent(AnalyticsEvent.START_ADD_CAR_NUMBER.eventName)
    }

    override fun trackFindCarNumberKAEvent() {
        YandexMetrica.reportEvent(AnalyticsEvent.FIND_CAR_NUMBER_KA.eventName)
    }

    override fun trackFindCarNumberAutotecaEvent() {
        YandexMetrica.reportEvent(AnalyticsEvent.FIND_CAR_NUMBER_AUTOTECA.eventName)
    }

    override fun trackCarAddedNumberFromKAEvent() {
        YandexMetrica.reportEvent(AnalyticsEvent.CAR_ADDED_NUMBER_FROM_KA.eventName)
    }

    override fun trackCarAddedNumberFromAutotecaEvent() {
        YandexMetrica.reportEvent(AnalyticsEvent.CAR_ADDED_NUMBER_FROM_AUTOTECA.eventName)
    }

    override fun trackStartAddCarVinEvent() {
        YandexMetrica.reportEvent(AnalyticsEvent.START_ADD_CAR_VIN.eventName)
    }

    override fun trackFindCarVinKAEvent() {
        YandexMetrica.reportEvent(AnalyticsEvent.FIND_CAR_VIN_KA.eventName)
    }

    override fun trackFindCarVinAutotecaEvent() {
        YandexMetrica.reportEvent(AnalyticsEvent.FIND_CAR_VIN_AUTOTECA.eventName)
    }

    override fun trackCarAddedVinFromKAEvent() {
        YandexMetrica.reportEvent(AnalyticsEvent.CAR_ADDED_VIN_FROM_KA.eventName)
    }

    override fun trackCarAddedVinFromAutotecaEvent() {
        YandexMetrica.reportEvent(AnalyticsEvent.CAR_ADDED_VIN_FROM_AUTOTECA.eventName)
    }

    override fun trackCarNotFoundEvent() {
        YandexMetrica.reportEvent(AnalyticsEvent.CAR_NOT_FOUND.eventName)
    }

    override fun trackCarAddByUserEvent() {
        YandexMetrica.reportEvent(AnalyticsEvent.CAR_ADD_BY_USER.eventName)
    }

    /**
     * Maps to CANCEL_ADD_CAR, with the words in the reverse order from the method name.
     */
    override fun trackAddCarCancelledEvent() {
        YandexMetrica.reportEvent(AnalyticsEvent.CANCEL_ADD_CAR.eventName)
    }

    override fun trackCatalogCarListScreenEvent() {
        YandexMetrica.reportEvent(AnalyticsEvent.OPEN_CATALOG_CAR_LIST.eventName)
    }

    /**
     * Maps to the constant CHAT, not to an OPEN_ prefixed one like the other screen-open methods.
     */
    override fun trackOpenChatScreenEvent() {
        YandexMetrica.reportEvent(AnalyticsEvent.CHAT.eventName)
    }

    /**
     * Add-car screen opens are split by source, like the order-creation ones. Main, service add
     * and insurance each report their own OPEN_ADD_CAR_FROM_ constant, apart from the plain
     * OPEN_ADD_CAR above.
     */
    override fun trackOpenAddCarFromMainEvent() {
        YandexMetrica.reportEvent(AnalyticsEvent.OPEN_ADD_CAR_FROM_MAIN.eventName)
    }

    override fun trackOpenAddCarFromServiceAddEvent() {
        YandexMetrica.reportEvent(AnalyticsEvent.OPEN_ADD_CAR_FROM_SERVICE_ADD.eventName)
    }

    override fun trackOpenAddCarFromInsuranceEvent() {
        YandexMetrica.reportEvent(AnalyticsEvent.OPEN_ADD_CAR_FROM_INSURANCE.eventName)
    }

    override fun trackServicePayEvent() {
        YandexMetrica.reportEvent(AnalyticsEvent.SERVICE_PAY.eventName)
    }

    override fun trackServiceAcceptAdvicesEvent() {
        YandexMetrica.reportEvent(AnalyticsEvent.SERVICE_ACCEPT_ADVICES.eventName)
    }

    override fun trackServiceCancelAdvicesEvent() {
        YandexMetrica.reportEvent(AnalyticsEvent.SERVICE_CANCEL_ADVICES.eventName)
    }

    override fun trackSuccessPaymentEvent() {
        YandexMetrica.reportEvent(AnalyticsEvent.SUCCESS_PAYMENT.eventName)
    }

    /**
     * The plain INSURANCE_REQUEST_OPEN and the three FROM_ variants below are distinct constants,
     * and this method reports only the plain one.
     */
    override fun trackInsuranceRequestOpenEvent() {
        YandexMetrica.reportEvent(AnalyticsEvent.INSURANCE_REQUEST_OPEN.eventName)
    }

    override fun trackInsuranceRequestOpenFromMainEvent() {
        YandexMetrica.reportEvent(AnalyticsEvent.INSURANCE_REQUEST_OPEN_FROM_MAIN.eventName)
    }

    override fun trackInsuranceRequestOpenFromCarEvent() {
        YandexMetrica.reportEvent(AnalyticsEvent.INSURANCE_REQUEST_OPEN_FROM_CAR.eventName)
    }

    override fun trackInsuranceRequestOpenFromProductsEvent() {
        YandexMetrica.reportEvent(AnalyticsEvent.INSURANCE_REQUEST_OPEN_FROM_PRODUCTS.eventName)
    }

    /**
     * Maps to INSURANCE_REQUEST_CHOOSE_DEALERSHIP; the word REQUEST appears in the constant but
     * not in the method name.
     */
    override fun trackInsuranceChooseDealershipEvent() {
        YandexMetrica.reportEvent(AnalyticsEvent.INSURANCE_REQUEST_CHOOSE_DEALERSHIP.eventName)
    }

    override fun trackInsuranceSendEvent() {
        YandexMetrica.reportEvent(AnalyticsEvent.INSURANCE_REQUEST_SEND.eventName)
    }

    override fun trackInsuranceRenewalDeleteEvent() {
        YandexMetrica.reportEvent(AnalyticsEvent.INSURANCE_RENEWAL_DELETE.eventName)
    }

    override fun trackInsuranceRenewalFromNotification() {
        YandexMetrica.reportEvent(AnalyticsEvent.INSURANCE_RENEWAL_FROM_NOTIFICATION.eventName)
    }

    override fun trackCatalogCarCall() {
        YandexMetrica.reportEvent(AnalyticsEvent.CATALOG_CAR_CALL.eventName)
    }

    override fun trackCatalogFilterShow() {
        YandexMetrica.reportEvent(AnalyticsEvent.CATALOG_FILTER_SHOW.eventName)
    }

    override fun trackCatalogCarDetailShare() {
        YandexMetrica.reportEvent(AnalyticsEvent.CATALOG_CAR_DETAIL_SHARE.eventName)
    }

    /**
     * Sends one attribute, collection_name, holding the given name. For example, name "SUV" gives
     * reportEvent(CATALOG_CAR_COLLECTION_FROM_MAIN.eventName, {"collection_name": "SUV"}). A new
     * map is built on each call.
     */
    override fun trackCatalogCarCollectionFromMain(name: String) {
        trackEvent(AnalyticsEvent.CATALOG_CAR_COLLECTION_FROM_MAIN, mapOf("collection_name" to name))
    }

    override fun trackCatalogCarCollectionPickupFromMain() {
        YandexMetrica.reportEvent(AnalyticsEvent.CATALOG_CAR_COLLECTION_PICKUP_FROM_MAIN.eventName)
    }

    /**
     * Uses the same attribute key as the FromMain variant, so both collection events can be
     * grouped by collection_name, while their event names keep the entry points apart.
     */
    override fun trackCatalogCarCollection(name: String) {
        trackEvent(AnalyticsEvent.CATALOG_CAR_COLLECTION, mapOf("collection_name" to name))
    }

    override fun trackCatalogFilterButton() {
        YandexMetrica.reportEvent(AnalyticsEvent.CATALOG_FILTER_BUTTON.eventName)
    }

    override fun trackCatalogFilterButtonFromListing() {
        YandexMetrica.reportEvent(AnalyticsEvent.CATALOG_FILTER_BUTTON_FROM_LISTING.eventName)
    }

    /**
     * The three Advanced filter methods map to constants without ADVANCED in their names:
     * CATALOG_FILTER_APPLY_BUTTON, CATALOG_FILTER_RESET_BUTTON and CATALOG_FILTER_CANCEL_BUTTON.
     */
    override fun trackCatalogAdvancedFilterApplyButton() {
        YandexMetrica.reportEvent(AnalyticsEvent.CATALOG_FILTER_APPLY_BUTTON.eventName)
    }

    override fun trackCatalogAdvancedFilterResetButton() {
        YandexMetrica.reportEvent(AnalyticsEvent.CATALOG_FILTER_RESET_BUTTON.eventName)
    }

    override fun trackCatalogAdvancedFilterCancelButton() {
        YandexMetrica.reportEvent(AnalyticsEvent.CATALOG_FILTER_CANCEL_BUTTON.eventName)
    }

    override fun trackTestDriveCall() {
        YandexMetrica.reportEvent(AnalyticsEvent.TEST_DRIVE_CALL.eventName)
    }

    override fun trackPurchaseButtonRequestOpen() {
        YandexMetrica.reportEvent(AnalyticsEvent.PURCHASE_BUTTON_REQUEST_OPEN.eventName)
    }

    override fun trackPurchaseButtonPhoneOpen() {
        YandexMetrica.reportEvent(AnalyticsEvent.PURCHASE_BUTTON_PHONE_OPEN.eventName)
    }

    override fun trackPurchaseToggleLoanOn() {
        YandexMetrica.reportEvent(AnalyticsEvent.PURCHASE_TOGGLE_LOAN_ON.eventName)
    }

    /**
     * Maps to PURCHASE_BUTTON_TRADEIN_ON, while the loan toggle above uses
     * PURCHASE_TOGGLE_LOAN_ON.
     */
    override fun trackPurchaseToggleTradeinOn() {
        YandexMetrica.reportEvent(AnalyticsEvent.PURCHASE_BUTTON_TRADEIN_ON.eventName)
    }

    /**
     * Maps to PURCHASE_DEALERSHIP_DETAIL, which sits in the purchase group even though the method
     * name is generic.
     */
    override fun trackDealershipDetail() {
        YandexMetrica.reportEvent(AnalyticsEvent.PURCHASE_DEALERSHIP_DETAIL.eventName)
    }

    override fun trackPurchaseButtonRequestCancel() {
        YandexMetrica.reportEvent(AnalyticsEvent.PURCHASE_BUTTON_REQUEST_CANCEL.eventName)
    }

    override fun trackPurchaseButtonRequestSubmit() {
        YandexMetrica.reportEvent(AnalyticsEvent.PURCHASE_BUTTON_REQUEST_SUBMIT.eventName)
    }

    /**
     * Choosing and changing the city in the purchase flow map to constants with the
     * PURCHASE_BUTTON_ prefix. The buyback and credit counterparts below use BUYBACK_ and CREDIT_
     * names without BUTTON.
     */
    override fun trackPurchaseChooseCity() {
        YandexMetrica.reportEvent(AnalyticsEvent.PURCHASE_BUTTON_CHOOSE_CITY.eventName)
    }

    override fun trackPurchaseChangeCity() {
        YandexMetrica.reportEvent(AnalyticsEvent.PURCHASE_BUTTON_CHANGE_CITY.eventName)
    }

    /**
     * Buyback request opens are split into four source-specific constants: main, car, garage and
     * products.
     */
    override fun trackBuyBackButtonRequestOpenFromMain() {
        YandexMetrica.reportEvent(AnalyticsEvent.BUYBACK_BUTTON_REQUEST_OPEN_FROM_MAIN.eventName)
    }

    override fun trackBuyBackButtonRequestOpenFromCar() {
        YandexMetrica.reportEvent(AnalyticsEvent.BUYBACK_BUTTON_REQUEST_OPEN_FROM_CAR.eventName)
    }

    override fun trackBuyBackButtonRequestOpenFromGarage() {
        YandexMetrica.reportEvent(AnalyticsEvent.BUYBACK_BUTTON_REQUEST_OPEN_FROM_GARAGE.eventName)
    }

    override fun trackBuyBackButtonRequestOpenFromProducts() {
        YandexMetrica.reportEvent(AnalyticsEvent.BUYBACK_BUTTON_REQUEST_OPEN_FROM_PRODUCTS.eventName)
    }

    override fun trackBuyBackAddCarNumber() {
        YandexMetrica.reportEvent(AnalyticsEvent.BUYBACK_ADD_CAR_NUMBER.eventName)
    }

    override fun trackBuyBackChangeCity() {
        YandexMetrica.reportEvent(AnalyticsEvent.BUYBACK_CHANGE_CITY.eventName)
    }

    override fun trackBuyBackChangeDealership() {
        YandexMetrica.reportEvent(AnalyticsEvent.BUYBACK_CHANGE_DEALERSHIP.eventName)
    }

    /**
     * BUYBACK_SUCCESS_PRICE and the BUYBACK_SUCCESS reported below are different constants, and
     * neither one carries attributes.
     */
    override fun trackBuyBackSuccessPrice() {
        YandexMetrica.reportEvent(AnalyticsEvent.BUYBACK_SUCCESS_PRICE.eventName)
    }

    override fun trackBuyBackSuccess() {
        YandexMetrica.reportEvent(AnalyticsEvent.BUYBACK_SUCCESS.eventName)
    }

    override fun trackBuyBackFailed() {
        YandexMetrica.reportEvent(AnalyticsEvent.BUYBACK_FAILED.eventName)
    }

    override fun trackBuyBackButtonRequestCancel() {
        YandexMetrica.reportEvent(AnalyticsEvent.BUYBACK_BUTTON_REQUEST_CANCEL.eventName)
    }

    override fun trackBuyBackChooseCity() {
        YandexMetrica.reportEvent(AnalyticsEvent.BUYBACK_CHOOSE_CITY.eventName)
    }

    override fun trackCallTowTruck() {
        YandexMetrica.reportEvent(AnalyticsEvent.CALL_TOW_TRUCK.eventName)
    }

    override fun trackCallTowTruckRequest() {
        YandexMetrica.reportEvent(AnalyticsEvent.CALL_TOW_TRUCK_REQUEST.eventName)
    }

    override fun trackCallTowTruckByPhone() {
        YandexMetrica.reportEvent(AnalyticsEvent.CALL_TOW_TRUCK_BY_PHONE.eventName)
    }

    override fun trackTestDriveWebViewFromProducts() {
        YandexMetrica.reportEvent(AnalyticsEvent.TEST_DRIVE_WEBVIEW_FROM_PRODUCTS.eventName)
    }

    override fun trackCreditButtonRequest() {
        YandexMetrica.reportEvent(AnalyticsEvent.CREDIT_BUTTON_REQUEST.eventName)
    }

    override fun trackCreditButtonFromProducts() {
        YandexMetrica.reportEvent(AnalyticsEvent.CREDIT_BUTTON_FROM_PRODUCTS.eventName)
    }

    override fun trackCreditChangeCity() {
        YandexMetrica.reportEvent(AnalyticsEvent.CREDIT_CHANGE_CITY.eventName)
    }

    override fun trackCreditChooseCity() {
        YandexMetrica.reportEvent(AnalyticsEvent.CREDIT_CHOOSE_CITY.eventName)
    }

    /**
     * Maps to CREDIT_BUTTON_REQUEST_CANCEL; the submit method below likewise adds BUTTON_ to its
     * constant.
     */
    override fun trackCreditRequestCancel() {
        YandexMetrica.reportEvent(AnalyticsEvent.CREDIT_BUTTON_REQUEST_CANCEL.eventName)
    }

    override fun trackCreditRequestSubmit() {
        YandexMetrica.reportEvent(AnalyticsEvent.CREDIT_BUTTON_REQUEST_SUBMIT.eventName)
    }

    override fun trackCatalogCarDetails() {
        YandexMetrica.reportEvent(AnalyticsEvent.CATALOG_CAR_DETAILS.eventName)
    }

    override fun trackTabBarMain() {
        YandexMetrica.reportEvent(AnalyticsEvent.TABBAR_MAIN.eventName)
    }

    override fun trackTabBarService() {
        YandexMetrica.reportEvent(AnalyticsEvent.TABBAR_SERVICE.eventName)
    }

    override fun trackTabBarProducts() {
        YandexMetrica.reportEvent(AnalyticsEvent.TABBAR_PRODUCTS.eventName)
    }

    override fun trackTabBarCatalog() {
        YandexMetrica.reportEvent(AnalyticsEvent.TABBAR_CATALOG.eventName)
    }

    override fun trackTabBarContacts() {
        YandexMetrica.reportEvent(AnalyticsEvent.TABBAR_CONTACTS.eventName)
    }

    override fun trackTradeInRequestSubmit() {
        YandexMetrica.reportEvent(AnalyticsEvent.TRADEIN_REQUEST_SUBMIT.eventName)
    }

    override fun trackTradeInRequestOpen() {
        YandexMetrica.reportEvent(AnalyticsEvent.TRADEIN_REQUEST_OPEN.eventName)
    }

    override fun trackTradeInRequestWebViewFromProducts() {
        YandexMetrica.reportEvent(AnalyticsEvent.TRADEIN_REQUEST_WEBVIEW_FROM_PRODUCTS.eventName)
    }

    /**
     * Maps to TRADEIN_REQUEST_CHOOSE_DATETIME, not to a DATE constant.
     */
    override fun trackTradeInRequestChooseDate() {
        YandexMetrica.reportEvent(AnalyticsEvent.TRADEIN_REQUEST_CHOOSE_DATETIME.eventName)
    }

    override fun trackServiceOrderPayConfirm() {
        YandexMetrica.reportEvent(AnalyticsEvent.SERVICE_ORDER_PAY_CONFIRM.eventName)
    }

    /**
     * Maps to SERVICE_ORDER_PAY_REJECT, the counterpart of trackServiceOrderPayConfirm above, even
     * though the method name has no Service prefix.
     */
    override fun trackOrderPayReject() {
        YandexMetrica.reportEvent(AnalyticsEvent.SERVICE_ORDER_PAY_REJECT.eventName)
    }

    override fun trackContactsCardDetail() {
        YandexMetrica.reportEvent(AnalyticsEvent.CONTACTS_CARD_DETAIL.eventName)
    }

    override fun trackContactsCardRoute() {
        YandexMetrica.reportEvent(AnalyticsEvent.CONTACTS_CARD_ROUTE.eventName)
    }

    override fun trackServiceRequestChooseDealership() {
        YandexMetrica.reportEvent(AnalyticsEvent.SERVICE_REQUEST_CHOOSE_DEALERSHIP.eventName)
    }

    override fun trackServiceRequestOpen() {
        YandexMetrica.reportEvent(AnalyticsEvent.SERVICE_REQUEST_OPEN.eventName)
    }

    override fun trackServiceRequestSubmit() {
        YandexMetrica.reportEvent(AnalyticsEvent.SERVICE_REQUEST_SUBMIT.eventName)
    }

    override fun trackPromoCall() {
        YandexMetrica.reportEvent(AnalyticsEvent.PROMO_CALL.eventName)
    }

    override fun trackPromoOffersOpen() {
        YandexMetrica.reportEvent(AnalyticsEvent.PROMO_OFFERS_OPEN.eventName)
    }

    override fun trackServiceOrderRecommendationsConfirm() {
        YandexMetrica.reportEvent(AnalyticsEvent.SERVICE_ORDER_RECOMMENDATIONS_CONFIRM.eventName)
    }

    override fun trackServiceOrderRecommendationsReject() {
        YandexMetrica.reportEvent(AnalyticsEvent.SERVICE_ORDER_RECOMMENDATIONS_REJECT.eventName)
    }

    override fun trackServiceOrderWorkConfirm() {
        YandexMetrica.reportEvent(AnalyticsEvent.SERVICE_ORDER_WORK_CONFIRM.eventName)
    }

    override fun trackServiceOrderWorkReject() {
        YandexMetrica.reportEvent(AnalyticsEvent.SERVICE_ORDER_WORK_REJECT.eventName)
    }

    override fun trackServiceOrderPaySubmit() {
        YandexMetrica.reportEvent(AnalyticsEvent.SERVICE_ORDER_PAY_SUBMIT.eventName)
    }

    override fun trackPromoStoriesOpen() {
        YandexMetrica.reportEvent(AnalyticsEvent.PROMO_STORIES_OPEN.eventName)
    }

    override fun trackVisitRequestChooseDealership() {
        YandexMetrica.reportEvent(AnalyticsEvent.VISIT_REQUEST_CHOOSE_DEALERSHIP.eventName)
    }

    override fun trackVisitRequestOpenForm() {
        YandexMetrica.reportEvent(AnalyticsEvent.VISIT_REQUEST_OPEN_FORM.eventName)
    }

    override fun trackVisitRequestSubmitEvaluation() {
        YandexMetrica.reportEvent(AnalyticsEvent.VISIT_REQUEST_SUBMIT_EVALUATION.eventName)
    }

    override fun trackVisitRequestSubmitSale() {
        YandexMetrica.reportEvent(AnalyticsEvent.VISIT_REQUEST_SUBMIT_SALE.eventName)
    }

    /**
     * The sale and valuation form buttons each have one constant per source screen. Sale has
     * products and car variants, and valuation has garage and car variants.
     */
    override fun trackFormSaleFromProductsButton() {
        YandexMetrica.reportEvent(AnalyticsEvent.FORM_SALE_FROM_PRODUCTS_BUTTON.eventName)
    }

    override fun trackFormSaleFromCarButton() {
        YandexMetrica.reportEvent(AnalyticsEvent.FORM_SALE_FROM_CAR_BUTTON.eventName)
    }

    override fun trackFormValuationFromGarageButton() {
        YandexMetrica.reportEvent(AnalyticsEvent.FORM_VALUATION_FROM_GARAGE_BUTTON.eventName)
    }

    override fun trackFormValuationFromCarButton() {
        YandexMetrica.reportEvent(AnalyticsEvent.FORM_VALUATION_FROM_CAR_BUTTON.eventName)
    }

    /**
     * Maps to OPEN_CAR_DRAFT with no FROM_HOME suffix, while the garage variant uses
     * OPEN_CAR_DRAFT_FROM_GARAGE.
     */
    override fun trackOpenDraftCarFromHome() {
        YandexMetrica.reportEvent(AnalyticsEvent.OPEN_CAR_DRAFT.eventName)
    }

    override fun trackOpenDraftCarFromGarage() {
        YandexMetrica.reportEvent(AnalyticsEvent.OPEN_CAR_DRAFT_FROM_GARAGE.eventName)
    }

    override fun trackConfirmDraftCar() {
        YandexMetrica.reportEvent(AnalyticsEvent.CAR_DRAFT_CONFIRM.eventName)
    }

    override fun trackRejectDraftCar() {
        YandexMetrica.reportEvent(AnalyticsEvent.CAR_DRAFT_REJECT.eventName)
    }

    /**
     * Maps to SERVICE_REQUEST_SCHEDULE_SUBMIT, a SERVICE_ constant even though the method name
     * says Visit.
     */
    override fun trackVisitRequestScheduleSubmit() {
        YandexMetrica.reportEvent(AnalyticsEvent.SERVICE_REQUEST_SCHEDULE_SUBMIT.eventName)
    }

    override fun trackContactsDealershipRoute() {
        YandexMetrica.reportEvent(AnalyticsEvent.CONTACTS_DEALERSHIP_ROUTE.eventName)
    }

    override fun trackContactsPhoneButtonRoute() {
        YandexMetrica.reportEvent(AnalyticsEvent.CONTACTS_PHONE_BUTTON_ROUTE.eventName)
    }

    override fun trackPromoOffersListing() {
        YandexMetrica.reportEvent(AnalyticsEvent.PROMO_OFFERS_LISTING.eventName)
    }

    /**
     * The single attribute's key is the event's own eventName and its value is the id. For
     * newsDetailsId 15, the event carries {PROMO_OFFERS_BUTTON_DETAILS.eventName: 15}. The
     * Map<String, Long> is accepted as Map<String, Any>? because Kotlin's Map is covariant in its
     * value type.
     */
    override fun trackPromoOffersDetails(newsDetailsId: Long) {
        trackEvent(AnalyticsEvent.PROMO_OFFERS_BUTTON_DETAILS, mapOf(AnalyticsEvent.PROMO_OFFERS_BUTTON_DETAILS.eventName to newsDetailsId))
    }

    /**
     * Sends id_news together with a source that is always "push_news", whichever path opened the
     * news. For newsId 7 the attributes are {"id_news": 7, "source": "push_news"}. The mixed Long
     * and String values make the map infer Map<String, Any>. The fast call, callback, go-to-site
     * and service methods below build the same two-key map.
     */
    override fun trackNewsOpenScreenEvent(newsId: Long) {
        trackEvent(AnalyticsEvent.NEWS_OPEN, mapOf("id_news" to newsId, "source" to "push_news"))
    }

    /**
     * Uses the key "news" rather than the "id_news" used by the NEWS_ events, so a query combining
     * push and news events must match two different key names.
     */
    override fun trackPushNewsOpened(newsId: Long) {
        trackEvent(AnalyticsEvent.PUSH_NEWS_OPENED, mapOf("news" to newsId))
    }

    /**
     * The caller-supplied objectType becomes the attribute key and objectId becomes its value. So
     * objectType "news" with objectId 42 reports {"news": 42}, the same shape that
     * trackPushNewsReceived produces. Each distinct type string produces its own key.
     */
    override fun trackPushReceived(objectId: Long, objectType: String) {
        trackEvent(AnalyticsEvent.PUSH_RECEIVED, mapOf(objectType to objectId))
    }

    /**
     * Uses the same "news" key as trackPushNewsOpened, with PUSH_NEWS_RECEIVED as the event name.
     */
    override fun trackPushNewsReceived(newsId: Long) {
        trackEvent(AnalyticsEvent.PUSH_NEWS_RECEIVED, mapOf("news" to newsId))
    }

    /**
     * Like trackPromoOffersDetails, this keys the id by the event's own eventName, here
     * PROMO_STORIES_BUTTON_DETAILS. For id 3, the attribute is
     * {PROMO_STORIES_BUTTON_DETAILS.eventName: 3}.
     */
    override fun trackStoryDetails(id: Long) {
        trackEvent(AnalyticsEvent.PROMO_STORIES_BUTTON_DETAILS, mapOf(AnalyticsEvent.PROMO_STORIES_BUTTON_DETAILS.eventName to id))
    }

    override fun trackNewsFastCallEvent(newsId: Long) {
        trackEvent(AnalyticsEvent.NEWS_FAST_CALL, mapOf("id_news" to newsId, "source" to "push_news"))
    }

    override fun trackNewsCallbackEvent(newsId: Long) {
        trackEvent(AnalyticsEvent.NEWS_CALLBACK, mapOf("id_news" to newsId, "source" to "push_news"))
    }

    override fun trackNewsGoToSiteEvent(newsId: Long) {
        trackEvent(AnalyticsEvent.NEWS_GO_TO_SITE, mapOf("id_news" to newsId, "source" to "push_news"))
    }

    override fun trackNewsService(newsId: Long) {
        trackEvent(AnalyticsEvent.NEWS_SERVICE, mapOf("id_news" to newsId, "source" to "push_news"))
    }

    /**
     * Maps to OPEN_REPORT_PROBLEM_WEB_VIEW; the method name does not mention the web view.
     */
    override fun trackReportProblem() {
        YandexMetrica.reportEvent(AnalyticsEvent.OPEN_REPORT_PROBLEM_WEB_VIEW.eventName)
    }

    /**
     * Forwards to the two-argument overload with null data, so an event without attributes takes
     * the same reporting path as one with attributes.
     */
    private fun trackEvent(eventName: AnalyticsEvent) {
        trackEvent(eventName, null)
    }

    /**
     * The parameter named eventName holds the AnalyticsEvent itself, not its string. Its eventName
     * property becomes the reported name, and data is passed on unchanged, with null meaning no
     * attributes.
     */
    private fun trackEvent(eventName: AnalyticsEvent, data: Map<String, Any>?) {
        YandexMetrica.reportEvent(eventName.eventName, data)
    }
}
