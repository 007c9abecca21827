/*
 * Maps each tracked user action to the fixed string held in eventName. The constants are grouped
 * by app area: sign-in and captcha, garage and order creation, adding a car, catalog, news,
 * stories and promo, insurance, visit, trade-in, credit, purchase and buyback forms, service
 * orders, tab bar, contacts, push and car drafts. The enum keeps no state beyond that string.
 * Constant names and their strings often differ, so renaming a constant leaves reported data
 * unchanged, while editing a string changes it. Many actions come as a bare constant plus _FROM_
 * variants whose strings name the screen the action started from.
 */
package ru.welratec.keyauto.common.data

enum class AnalyticsEvent(val eventName: String) {
    OPEN_APP("app_start"),

    /**
     * These are the first code request and its captcha steps. The request reports
     * "sendrequest_sms" even though the constant is called LOGIN_CLICK.
     */
    LOGIN_CLICK("sendrequest_sms"),
    RECEIVE_CAPTCHA_TOKEN("receive_token_captcha"),
    OPEN_CAPTCHA("open_captcha"),

    /**
     * These mirror the three first-request steps, each string ending in "_repeated", so a resend
     * is counted apart from the first send.
     */
    SEND_CODE_AGAIN_CLICK("sendrequest_sms_repeated"),
    RECEIVE_CAPTCHA_TOKEN_REPEATED("receive_token_captcha_repeated"),
    OPEN_CAPTCHA_REPEATED("open_captcha_repeated"),

    REGISTRATION("registration"),
    AUTHORIZATION("authorization"),

    OPEN_MAIN("open_main"),

    //Гараж
    OPEN_GARAGE("open_garage"),
    /**
     * The list strings use the plural "orders" while the constant names say ORDER. The
     * single-order strings keep the singular.
     */
    OPEN_ACTIVE_ORDER_LIST("open_active_orders_list"),
    OPEN_COMPLETED_ORDER_LIST("open_completed_orders_list"),
    OPEN_ACTIVE_ORDER("open_active_order"),
    OPEN_COMPLETED_ORDER("open_completed_order"),

    /**
     * OPEN_ORDER_CREATE is the bare event. Each _FROM_ variant below names its source screen in
     * the string, and START, CANCEL and COMPLETED have their own strings.
     */
    OPEN_ORDER_CREATE("open_order_create"),
    OPEN_ORDER_CREATE_FROM_MAIN("open_order_create_from_main"),
    OPEN_ORDER_CREATE_FROM_GARAGE("open_order_create_from_garage"),
    OPEN_ORDER_CREATE_FROM_SERVICE("open_order_create_from_service"),
    OPEN_ORDER_CREATE_FROM_PRODUCTS("open_order_create_from_products"),
    OPEN_ORDER_CREATE_FROM_CAR("open_order_create_from_car"),
    OPEN_ORDER_CREATE_FROM_FINISHED_ORDERS("open_order_create_from_finished_orders"),
    START_ORDER_CREATE("start_order_create"),
    CANCEL_ORDER_CREATE("cancel_order_create"),
    COMPLETED_ORDER_CREATE("completed_order_create"),

    OPEN_GARAGE_CAR("open_garage_car"),

    OPEN_CAR_FROM_MAIN("open_car_from_main"),

    OPEN_ADD_CAR("open_add_car"),

    START_ADD_CAR("start_add_car"),

    /**
     * Number and VIN lookups form parallel groups, each tagged KA or autoteca by source. The find
     * strings use "autoteca" while the added strings use "Autoteca", and the case is sent exactly
     * as written.
     */
    START_ADD_CAR_NUMBER("start_add_car_number"),
    FIND_CAR_NUMBER_KA("find_car_number_KA"),
    FIND_CAR_NUMBER_AUTOTECA("find_car_number_autoteca"),
    CAR_ADDED_NUMBER_FROM_KA("car_added_number_from_KA"),
    CAR_ADDED_NUMBER_FROM_AUTOTECA("car_added_number_from_Autoteca"),

    START_ADD_CAR_VIN("start_add_car_vin"),
    FIND_CAR_VIN_KA("find_car_vin_KA"),
    FIND_CAR_VIN_AUTOTECA("find_car_vin_autoteca"),
    CAR_ADDED_VIN_FROM_KA("car_added_vin_from_KA"),
    CAR_ADDED_VIN_FROM_AUTOTECA("car_added_vin_from_Autoteca"),
    /**
     * These carry no number, VIN or source part, so the string alone does not tell which lookup
     * path led to them.
     */
    CAR_NOT_FOUND("car_not_found"),
    CAR_ADD_BY_USER("car_add_by_user"),

    CANCEL_ADD_CAR("cancel_add_car"),
    COMPLETED_ADD_CAR("completed_add_car"),

    //Каталог
    OPEN_CATALOG("open_catalog"),

    /**
     * This reports "open_car_list", without the catalog prefix that the constant name carries.
     */
    OPEN_CATALOG_CAR_LIST("open_car_list"),

    OPEN_CATALOG_CAR("open_catalog_car"),

    OPEN_CONNECT("open_connect"),

    //Список новостей
    OPEN_NEWS("open_news"),

    //Истории
    OPEN_STORY("openStory"),

    OPEN_PROMO_FROM_MAIN("open_promo_from_main"),

    //Чат
    CHAT("chat"),

    OPEN_ADD_CAR_FROM_MAIN("open_add_car_from_main"),
    OPEN_ADD_CAR_FROM_SERVICE_ADD("open_add_car_from_service_add"),
    OPEN_ADD_CAR_FROM_INSURANCE("open_add_car_from_insurance"),

    SERVICE_PAY("service_pay"),
    SERVICE_ACCEPT_WORK("service_accept_work"),
    SERVICE_CANCEL_WORK("service_cancel_work"),
    SERVICE_ACCEPT_ADVICES("service_accept_advices"),
    SERVICE_CANCEL_ADVICES("service_cancel_advices"),
    SUCCESS_PAYMENT("success_payment"),

    INSURANCE_REQUEST_OPEN("form_insurance_request_open"),
    INSURANCE_REQUEST_OPEN_FROM_MAIN("form_insurance_request_open_from_main"),
    INSURANCE_REQUEST_OPEN_FROM_CAR("form_insurance_request_open_from_car"),
    INSURANCE_REQUEST_OPEN_FROM_PRODUCTS("form_insurance_request_open_from_products"),

    INSURANCE_REQUEST_CHOOSE_DEALERSHIP("form_insurance_request_choose_dealership"),
    INSURANCE_REQUEST_SEND("form_insurance_request_submit"),

    INSURANCE_RENEWAL_DELETE("insurance_renewal_delete"),
    INSURANCE_RENEWAL_FROM_NOTIFICATION("insurance_renewal_from_notification"),

    VISIT_REQUEST_OPEN_FORM("form_reason_visit_request_open"),
    VISIT_REQUEST_CHOOSE_DEALERSHIP("form_reason_visit_request_choose_dealership"),
    VISIT_REQUEST_SUBMIT_SALE("form_reason_visit_request_submit_sale"),
    VISIT_REQUEST_SUBMIT_EVALUATION("form_reason_visit_request_submit_valuation"),

    FORM_SALE_FROM_PRODUCTS_BUTTON("form_sale_from_products_button"),

    FORM_SALE_FROM_CAR_BUTTON("form_sale_from_car_button"),

    FORM_VALUATION_FROM_GARAGE_BUTTON("form_valuation_from_garage_button"),

    FORM_VALUATION_FROM_CAR_BUTTON("form_valuation_from_car_button"),

    TRADEIN_REQUEST_WEBVIEW_FROM_PRODUCTS("form_tradein_request_webview_from_products"),

    TRADEIN_REQUEST_OPEN("form_tradein_request_open"),
    TRADEIN_REQUEST_CHOOSE_DATETIME("form_tradein_request_choose_datetime"),
    TRADEIN_REQUEST_SUBMIT("form_tradein_request_submit"),

    /**
     * The string names showing roadside assistance rather than a call. The next two constants
     * split a left request from a phone call.
     */
    CALL_TOW_TRUCK("service_show_roadsid_assistance"),

    CALL_TOW_TRUCK_REQUEST("leave_request_call_tow_truck"),
    CALL_TOW_TRUCK_BY_PHONE("call_tow_truck_phone"),

    TEST_DRIVE_CALL("form_test_drive_button_call"),

    TEST_DRIVE_WEBVIEW_FROM_PRODUCTS("form_test_drive_webview_from_products"),

    CREDIT_BUTTON_REQUEST("form_credit_button_request_open"),
    CREDIT_BUTTON_FROM_PRODUCTS("form_credit_button_request_open_from_products"),
    /**
     * Change city and choose city are separate credit strings, so the two steps are counted apart.
     */
    CREDIT_CHANGE_CITY("form_credit_change_city"),
    CREDIT_BUTTON_REQUEST_SUBMIT("form_credit_button_request_submit"),
    CREDIT_BUTTON_REQUEST_CANCEL("form_credit_button_request_cancel"),
    CREDIT_CHOOSE_CITY("form_credit_choose_city"),

    /**
     * RANSOM_CHANGE_CITY and BUYBACK_CHANGE_CITY both hold "form_ransom_change_city". Once
     * reported they cannot be told apart, and any lookup from eventName back to a constant finds
     * two matches.
     */
    RANSOM_CHANGE_CITY("form_ransom_change_city"),

    CATALOG_FILTER_SHOW("catalog_filter_button_show_result"),
    CATALOG_CAR_DETAILS("catalog_listing_card_button_details"),
    CATALOG_CAR_CALL("catalog_car_button_call"),
    CATALOG_CAR_DETAIL_SHARE("catalog_car_detail_share"),
    CATALOG_CAR_COLLECTION_FROM_MAIN("catalog_car_collection_from_main"),
    CATALOG_CAR_COLLECTION_PICKUP_FROM_MAIN("catalog_car_collection_pickup_from_main"),
    CATALOG_CAR_COLLECTION("catalog_car_collection"),
    CATALOG_FILTER_BUTTON("catalog_filter_button"),
    CATALOG_FILTER_BUTTON_FROM_LISTING("catalog_filter_button_from_listing"),
    CATALOG_FILTER_APPLY_BUTTON("catalog_filter_button_show_result_advanced"),
    CATALOG_FILTER_RESET_BUTTON("catalog_filter_button_reset_advanced"),
    CATALOG_FILTER_CANCEL_BUTTON("catalog_filter_button_cancel_advanced"),

    PURCHASE_BUTTON_REQUEST_OPEN("form_purchase_button_request_open"),
    PURCHASE_BUTTON_PHONE_OPEN("form_purchase_button_phone_open"),
    PURCHASE_TOGGLE_LOAN_ON("form_purchase_toggle_loan_on"),
    PURCHASE_BUTTON_TRADEIN_ON("form_purchase_toggle_tradein_on"),
    PURCHASE_DEALERSHIP_DETAIL("form_purchase_dealership_detail"),
    PURCHASE_BUTTON_REQUEST_CANCEL("form_purchase_button_request_cancel"),
    PURCHASE_BUTTON_REQUEST_SUBMIT("form_purchase_button_request_submit"),
    PURCHASE_BUTTON_CHOOSE_CITY("form_purchase_choose_city"),
    PURCHASE_BUTTON_CHANGE_CITY("form_purchase_change_city"),

    /**
     * Every BUYBACK constant reports under the "form_ransom_" prefix. Reported data holds
     * "ransom", not "buyback".
     */
    BUYBACK_BUTTON_REQUEST_OPEN_FROM_MAIN("form_ransom_button_request_open_from_main"),
    BUYBACK_BUTTON_REQUEST_OPEN_FROM_CAR("form_ransom_button_request_open_from_car"),
    BUYBACK_BUTTON_REQUEST_OPEN_FROM_GARAGE("form_ransom_button_request_open_from_garage"),
    BUYBACK_BUTTON_REQUEST_OPEN_FROM_PRODUCTS("form_ransom_button_request_open_from_products"),
    BUYBACK_ADD_CAR_NUMBER("form_ransom_add_car_number"),
    BUYBACK_CHANGE_CITY("form_ransom_change_city"),
    BUYBACK_CHANGE_DEALERSHIP("form_ransom_change_dealership"),
    BUYBACK_SUCCESS_PRICE("form_ransom_succes_price"),
    BUYBACK_SUCCESS("form_ransom_succes"),
    BUYBACK_FAILED("form_ransom_failed"),
    BUYBACK_BUTTON_REQUEST_CANCEL("form_ransom_button_request_cancel"),
    BUYBACK_CHOOSE_CITY("form_ransom_choose_city"),

    PROMO_STORIES_OPEN("promo_stories_following"),
    PROMO_OFFERS_LISTING("promo_offers_listing_button"),
    PROMO_OFFERS_OPEN("promo_offers_following"),
    PROMO_STORIES_BUTTON_DETAILS("promo_stories_button_detail"),
    PROMO_OFFERS_BUTTON_DETAILS("promo_offers_button_detail"),
    PROMO_CALL("promo_button_call"),

    SERVICE_REQUEST_OPEN("form_service_request_open"),
    SERVICE_REQUEST_CHOOSE_DEALERSHIP("form_service_request_choose_dealership"),
    /**
     * The schedule step has its own submit string, apart from the final form submit.
     */
    SERVICE_REQUEST_SCHEDULE_SUBMIT("form_service_request_choose_schedule_button_submit"),
    SERVICE_REQUEST_SUBMIT("form_service_request_submit"),

    /**
     * The work strings drop the word "work" that the constant names carry. The recommendation
     * strings spell it "recomendation", and matching on reported data must use that spelling.
     */
    SERVICE_ORDER_WORK_CONFIRM("service_order_confirm"),
    SERVICE_ORDER_WORK_REJECT("service_order_reject"),
    SERVICE_ORDER_RECOMMENDATIONS_CONFIRM("service_order_recomendation_confirm"),
    SERVICE_ORDER_RECOMMENDATIONS_REJECT("service_order_recomendation_reject"),
    SERVICE_ORDER_PAY_SUBMIT("service_order_pay_button_submit"),
    SERVICE_ORDER_PAY_CONFIRM("service_order_pay_confirm"),
    SERVICE_ORDER_PAY_REJECT("service_order_pay_reject"),

    TABBAR_MAIN("tabbar_main"),
    TABBAR_SERVICE("tabbar_service"),
    TABBAR_PRODUCTS("tabbar_products"),
    TABBAR_CATALOG("tabbar_catalog"),
    TABBAR_CONTACTS("tabbar_contacts"),

    CONTACTS_CARD_DETAIL("contacts_card_button_detail"),
    CONTACTS_CARD_ROUTE("contacts_card_button_route"),
    CONTACTS_DEALERSHIP_ROUTE("contacts_dealership_button_route"),
    CONTACTS_PHONE_BUTTON_ROUTE("contacts_phone_button_route"),

    /**
     * PUSH_NEWS_OPENED reports "push_news_open". The two received strings differ only by "news_".
     */
    PUSH_NEWS_OPENED("push_news_open"),
    PUSH_NEWS_RECEIVED("push_news_received"),
    PUSH_RECEIVED("push_received"),

    NEWS_OPEN("news_open"),
    NEWS_FAST_CALL("news_fast_call"),
    NEWS_CALLBACK("news_callback"),
    NEWS_GO_TO_SITE("news_go_to_site"),
    NEWS_SERVICE("news_service"),

    /**
     * This reports "problem_button_tapped", which shares no word with the constant name.
     */
    OPEN_REPORT_PROBLEM_WEB_VIEW("problem_button_tapped"),

    OPEN_CAR_DRAFT("open_car_draft"),
    OPEN_CAR_DRAFT_FROM_GARAGE("open_car_draft_from_garage"),
    CAR_DRAFT_CONFIRM("car_draft_confirm"),
    /**
     * The last entry has no trailing semicolon, so adding functions or a companion object to this
     * enum needs a semicolon after it.
     */
    CAR_DRAFT_REJECT("car_draft_reject")
}
