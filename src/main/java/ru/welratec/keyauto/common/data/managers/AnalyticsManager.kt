/*
 * Declares the analytics contract through which the app reports user actions and screen openings
 * as named events. Every method stands for one event; most take no arguments, and a few carry an
 * identifier or a name, such as a news id, a story id or a collection name. The interface sets
 * only the event names and their parameters. What each call records, and where it sends it, is
 * decided by the class that implements it.
 */
package ru.welratec.keyauto.common.data.managers

interface AnalyticsManager {
    /**
     * The only member whose name does not follow the track-event pattern, so it is the one setup
     * entry point in the contract.
     */
    fun initAnalytics()
    fun trackLoginClickEvent()
    fun trackReceiveCaptchaTokenEvent()
    fun trackReceiveCaptchaTokenRepeatedEvent()
    fun trackOpenCaptchaEvent()
    fun trackOpenCaptchaRepeatedEvent()
    fun trackOpenAppEvent()
    fun trackRegistrationEvent()
    fun trackAuthorizationEvent()
    fun trackSendCodeAgainClickEvent()
    fun trackOpenMainScreenEvent()
    fun trackOpenGarageCarScreenEvent()
    fun trackOpenGarageScreenEvent()
    fun trackOpenChatScreenEvent()
    fun trackOpenCatalogScreenEvent()
    fun trackOpenOrderCreateScreenEvent()
    fun trackCarNotFoundEvent()
    fun trackOpenAddCarScreenEvent()

    /**
     * Events for the add-car flow. Adding by number and adding by VIN each have their own start,
     * find and added events, and find and added are split again by source, KA or Autoteca, giving
     * four find/added events per input type.
     */
    fun trackStartAddCarEvent()
    fun trackStartAddCarNumberEvent()
    fun trackFindCarNumberKAEvent()
    fun trackFindCarNumberAutotecaEvent()
    fun trackCarAddedNumberFromKAEvent()
    fun trackCarAddedNumberFromAutotecaEvent()
    fun trackStartAddCarVinEvent()
    fun trackFindCarVinKAEvent()
    fun trackFindCarVinAutotecaEvent()
    fun trackCarAddedVinFromKAEvent()
    fun trackCarAddedVinFromAutotecaEvent()
    fun trackOpenConnectScreenEvent()
    fun trackOpenActiveOrderScreenEvent()
    fun trackOpenCompletedOrderScreenEvent()

    /**
     * One event per screen the order-create screen can be opened from, so the same screen opening
     * is counted separately for each entry point.
     */
    fun trackOpenOrderCreateScreenFromMainEvent()
    fun trackOpenOrderCreateScreenFromGarageEvent()
    fun trackOpenOrderCreateScreenFromCarEvent()
    fun trackOpenOrderCreateScreenFromServiceEvent()
    fun trackOpenOrderCreateScreenFromFinishedOrdersEvent()
    fun trackOpenOrderCreateScreenFromProductsEvent()
    /**
     * Start, complete and cancel events for the order-create flow itself, reported apart from the
     * entry-point events above.
     */
    fun trackStartOrderCreateEvent()
    fun trackCompleteOrderCreateEvent()
    fun trackCancelOrderCreateEvent()

    /**
     * Carries the news id so the event can be tied to the specific news item opened from a push.
     */
    fun trackPushNewsOpened(newsId: Long)
    fun trackServicePayEvent()
    fun trackSuccessPaymentEvent()
    fun trackOrderPayReject()

    /**
     * Unlike the news-specific push events, this takes both an object id and a free-form type
     * string, so one method covers pushes about any kind of object.
     */
    fun trackPushReceived(objectId: Long, objectType: String)

    fun trackCatalogCarListScreenEvent()
    fun trackOpenDraftCarFromGarage()
    fun trackOpenDraftCarFromHome()
    fun trackOpenCarFromMain()
    fun trackFormSaleFromCarButton()
    fun trackConfirmDraftCar()
    fun trackRejectDraftCar()
    fun trackCallTowTruckByPhone()
    fun trackReportProblem()
    fun trackCallTowTruck()
    fun trackCallTowTruckRequest()
    fun trackCatalogCarDetails()
    fun trackCatalogCarDetailShare()
    fun trackCatalogFilterShow()
    fun trackCatalogFilterButton()
    fun trackCatalogAdvancedFilterResetButton()
    fun trackCatalogAdvancedFilterCancelButton()
    fun trackCatalogAdvancedFilterApplyButton()
    fun trackCatalogFilterButtonFromListing()
    fun trackCatalogCarCall()
    fun trackTabBarMain()
    fun trackTabBarCatalog()
    fun trackTabBarProducts()
    fun trackTabBarService()
    fun trackTabBarContacts()
    fun trackDealershipDetail()
    fun trackBuyBackChooseCity()
    fun trackBuyBackChangeCity()
    fun trackBuyBackButtonRequestOpenFromCar()
    fun trackBuyBackButtonRequestOpenFromGarage()
    fun trackBuyBackButtonRequestOpenFromMain()
    fun trackBuyBackButtonRequestOpenFromProducts()
    fun trackBuyBackButtonRequestCancel()
    fun trackBuyBackChangeDealership()
    fun trackBuyBackAddCarNumber()
    fun trackBuyBackSuccessPrice()
    fun trackBuyBackSuccess()
    fun trackBuyBackFailed()
    /**
     * These news events all take the news id, so each action can be attributed to one news item.
     */
    fun trackNewsOpenScreenEvent(newsId: Long)
    fun trackNewsFastCallEvent(newsId: Long)
    fun trackNewsCallbackEvent(newsId: Long)
    fun trackNewsGoToSiteEvent(newsId: Long)
    fun trackNewsService(newsId: Long)
    fun trackOpenAddCarFromMainEvent()
    fun trackOpenAddCarFromServiceAddEvent()
    fun trackOpenAddCarFromInsuranceEvent()
    fun trackCreditChooseCity()
    fun trackCreditChangeCity()
    fun trackCreditButtonFromProducts()
    fun trackCreditButtonRequest()
    fun trackCreditRequestCancel()
    fun trackCreditRequestSubmit()
    fun trackTestDriveCall()
    fun trackFormSaleFromProductsButton()
    /**
     * Takes a news-details id, while the other promo events take no argument.
     */
    fun trackPromoOffersDetails(newsDetailsId: Long)
    fun trackPromoStoriesOpen()
    fun trackPromoOffersOpen()
    fun trackPromoCall()
    fun trackPromoOffersListing()
    fun trackTestDriveWebViewFromProducts()
    fun trackTradeInRequestOpen()
    fun trackTradeInRequestChooseDate()
    fun trackTradeInRequestSubmit()
    fun trackTradeInRequestWebViewFromProducts()
    fun trackContactsCardDetail()
    fun trackContactsCardRoute()
    fun trackContactsDealershipRoute()
    fun trackContactsPhoneButtonRoute()
    fun trackInsuranceRequestOpenFromProductsEvent()
    fun trackInsuranceRequestOpenFromCarEvent()
    fun trackInsuranceRequestOpenFromMainEvent()
    fun trackInsuranceSendEvent()
    fun trackInsuranceChooseDealershipEvent()
    fun trackInsuranceRenewalFromNotification()
    fun trackInsuranceRenewalDeleteEvent()
    fun trackInsuranceRequestOpenEvent()
    fun trackServiceRequestOpen()
    fun trackServiceRequestChooseDealership()
    fun trackServiceRequestSubmit()
    fun trackFormValuationFromCarButton()
    fun trackFormValuationFromGarageButton()
    fun trackServiceOrderPaySubmit()
    fun trackServiceOrderPayConfirm()
    fun trackServiceOrderWorkConfirm()
    fun trackServiceOrderWorkReject()
    fun trackServiceOrderRecommendationsConfirm()
    fun trackServiceOrderRecommendationsReject()
    fun trackServiceAcceptAdvicesEvent()
    fun trackServiceCancelAdvicesEvent()
    fun trackCatalogCarCollectionPickupFromMain()
    /**
     * The collection name is passed as a plain string, so events are grouped by whatever name the
     * caller supplies.
     */
    fun trackCatalogCarCollection(name: String)
    fun trackCatalogCarCollectionFromMain(name: String)
    fun trackVisitRequestChooseDealership()
    fun trackVisitRequestOpenForm()
    fun trackVisitRequestSubmitSale()
    fun trackVisitRequestSubmitEvaluation()
    fun trackVisitRequestScheduleSubmit()

    /**
     * Takes the id of the story that was opened.
     */
    fun trackStoryDetails(id: Long)
    fun trackPushNewsReceived(newsId: Long)
    fun trackAddCarCancelledEvent()
    fun trackCarAddByUserEvent()

    /**
     * Events for the purchase request flow: city selection, opening the form or phone, submit or
     * cancel, and turning on the trade-in and loan toggles.
     */
    fun trackPurchaseChooseCity()
    fun trackPurchaseButtonRequestOpen()
    fun trackPurchaseChangeCity()
    fun trackPurchaseButtonPhoneOpen()
    fun trackPurchaseButtonRequestSubmit()
    fun trackPurchaseButtonRequestCancel()
    fun trackPurchaseToggleTradeinOn()
    fun trackPurchaseToggleLoanOn()
}
