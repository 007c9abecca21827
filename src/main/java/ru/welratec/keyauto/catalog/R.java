package ru.welratec.keyauto.catalog;

public final class R {
    private R() {
    }

    public static final class drawable {
        public static int bg_dot_disabled = 2131230900;
        public static int bg_dot_selected = 2131230901;

        private drawable() {
        }
    }

    public static final class id {
        public static int actions_background = 2131361877;
        public static int appBar = 2131361895;
        public static int apply = 2131361896;
        public static int barrier = 2131361919;
        public static int btnAddToFav = 2131361944;
        public static int btnAllRecomendations = 2131361946;
        public static int btnApply = 2131361947;
        public static int btnBook = 2131361948;
        public static int btnCall = 2131361950;
        public static int btnCall2 = 2131361951;
        public static int btnClear = 2131361956;
        public static int btnMore = 2131361971;
        public static int btnRequest = 2131361977;
        public static int btnRequestGroup = 2131361978;
        public static int btnScale = 2131361984;
        public static int btn_action = 2131361998;
        public static int btn_clear_filters = 2131362003;
        public static int btn_close = 2131362004;
        public static int btn_credit = 2131362005;
        public static int btn_make_prepayment = 2131362009;
        public static int btn_pay = 2131362011;
        public static int btn_send = 2131362015;
        public static int btn_test_drive = 2131362016;
        public static int btn_trade_in = 2131362019;
        public static int btn_view_in_dealership = 2131362020;
        public static int btn_view_in_dealership2 = 2131362021;
        public static int car = 2131362029;
        public static int carStatus = 2131362037;
        public static int car_brand_list = 2131362039;
        public static int car_model_list = 2131362040;
        public static int cardView = 2131362042;
        public static int catalogCarInfo = 2131362045;
        public static int checkBox = 2131362058;
        public static int chip_1 = 2131362066;
        public static int chip_2 = 2131362067;
        public static int chip_3 = 2131362068;
        public static int chip_4 = 2131362069;
        public static int chip_5 = 2131362070;
        public static int chip_6 = 2131362071;
        public static int clContent = 2131362083;
        public static int clProgress = 2131362086;
        public static int constraintHelper = 2131362101;
        public static int dashedLine = 2131362121;
        public static int date = 2131362123;
        public static int filter = 2131362200;
        public static int filter_badge = 2131362201;
        public static int filter_end_icon = 2131362202;
        public static int filter_list = 2131362203;
        public static int filter_name = 2131362204;
        public static int fio = 2131362210;
        public static int flFirstRequest = 2131362223;
        public static int icon_credit_wrapper = 2131362282;
        public static int icon_edit_wrapper = 2131362283;
        public static int icon_trade_in_wrapper = 2131362287;
        public static int imagePager = 2131362292;
        public static int imgCarStatus = 2131362294;
        public static int indicator = 2131362299;
        public static int issueDate = 2131362312;
        public static int issuedBy = 2131362313;
        public static int iv1 = 2131362318;
        public static int iv2 = 2131362319;
        public static int iv4 = 2131362320;
        public static int ivArrow = 2131362323;
        public static int ivBadgeIcon = 2131362325;
        public static int ivChecked = 2131362330;
        public static int ivColor = 2131362332;
        public static int ivIcon = 2131362346;
        public static int ivLoupe = 2131362348;
        public static int ivPhoto = 2131362352;
        public static int ivToolbarLeftBtn = 2131362364;
        public static int ivToolbarRightBtn = 2131362365;
        public static int ivToolbarRightBtnClear = 2131362366;
        public static int iv_credit = 2131362368;
        public static int iv_edit = 2131362369;
        public static int iv_trade_in = 2131362376;
        public static int kostil_invisible_divider_to_align_buttons = 2131362380;
        public static int layoutApplyBtn = 2131362385;
        public static int layoutBadge = 2131362386;
        public static int layoutDealership = 2131362387;
        public static int llEmptyDataset = 2131362402;
        public static int mileageLower = 2131362447;
        public static int mileageUpper = 2131362448;
        public static int note = 2131362512;
        public static int number_picker = 2131362519;
        public static int priceLower = 2131362566;
        public static int priceUpper = 2131362567;
        public static int price_container = 2131362568;
        public static int recycler = 2131362587;
        public static int recyclerCars = 2131362589;
        public static int recyclerFilters = 2131362590;
        public static int reset = 2131362601;
        public static int residential_address_apartment = 2131362602;
        public static int residential_address_city = 2131362603;
        public static int residential_address_house = 2131362604;
        public static int residential_address_street = 2131362605;
        public static int rlButtons = 2131362612;
        public static int rlHeader = 2131362615;
        public static int rlPlaceholder = 2131362619;
        public static int rlSearch = 2131362620;
        public static int rlToCommercialCalendar = 2131362621;
        public static int rl_how_to_get = 2131362622;
        public static int rvCarGallery = 2131362629;
        public static int searchView = 2131362649;
        public static int serialAndNumber = 2131362671;
        public static int sheet_line = 2131362683;
        public static int sv = 2131362738;
        public static int swipe = 2131362740;
        public static int tabLayout = 2131362743;
        public static int title = 2131362791;
        public static int toolbar = 2131362796;
        public static int toolbarLayout = 2131362798;
        public static int tv5 = 2131362822;
        public static int tvBadgeName = 2131362829;
        public static int tvCarName = 2131362839;
        public static int tvCarType = 2131362842;
        public static int tvCarYear = 2131362843;
        public static int tvContent = 2131362855;
        public static int tvCurrentPrice = 2131362858;
        public static int tvDiscountPrice = 2131362875;
        public static int tvDrive = 2131362880;
        public static int tvEnginePower = 2131362882;
        public static int tvEngineType = 2131362883;
        public static int tvEngineVolume = 2131362884;
        public static int tvFiltersCount = 2131362886;
        public static int tvMileage = 2131362900;
        public static int tvName = 2131362903;
        public static int tvPreviousPrice = 2131362931;
        public static int tvPrice = 2131362932;
        public static int tvTitle = 2131362957;
        public static int tvToolbar = 2131362967;
        public static int tvToolbarTitle = 2131362968;
        public static int tvTotal = 2131362969;
        public static int tvTransmission = 2131362972;
        public static int tvValues = 2131362977;
        public static int tv_credit = 2131362995;
        public static int tv_online_purchase = 2131363004;
        public static int tv_price_title = 2131363007;
        public static int tv_subtitle = 2131363011;
        public static int tv_test_drive = 2131363012;
        public static int tv_title = 2131363014;
        public static int tv_trade_in = 2131363017;
        public static int valueLower = 2131363043;
        public static int valueUpper = 2131363044;
        public static int view = 2131363048;
        public static int viewPager = 2131363049;
        public static int warning = 2131363061;
        public static int webView = 2131363062;

        private id() {
        }
    }

    public static final class layout {
        public static int catalog_badge = 2131558447;
        public static int catalog_item_book_btn = 2131558448;
        public static int catalog_item_car_dealership = 2131558449;
        public static int catalog_item_car_photo = 2131558450;
        public static int catalog_item_car_photo2 = 2131558451;
        public static int catalog_item_car_photo3 = 2131558452;
        public static int catalog_item_car_photos = 2131558453;
        public static int catalog_item_car_photos2 = 2131558454;
        public static int catalog_item_car_recommendation = 2131558455;
        public static int catalog_item_car_recommendations_all = 2131558456;
        public static int catalog_item_catalog = 2131558457;
        public static int catalog_item_catalog_car_recommendations = 2131558458;
        public static int catalog_item_catalog_tradein_title = 2131558459;
        public static int catalog_item_color_filters_container = 2131558460;
        public static int catalog_item_filter = 2131558461;
        public static int catalog_item_filter2 = 2131558462;
        public static int catalog_item_filter_color = 2131558463;
        public static int catalog_item_filter_group_header = 2131558464;
        public static int catalog_item_filter_list_item = 2131558465;
        public static int catalog_item_filter_mileage = 2131558466;
        public static int catalog_item_filter_price = 2131558467;
        public static int catalog_item_filter_price2 = 2131558468;
        public static int catalog_item_filter_range = 2131558469;
        public static int catalog_item_filter_selectable_item = 2131558470;
        public static int catalog_item_filters_container = 2131558471;
        public static int catalog_item_filters_container2 = 2131558472;
        public static int catalog_item_horizontal_filters = 2131558473;
        public static int catalog_item_prepayment = 2131558474;
        public static int catalog_item_purchase_car = 2131558475;
        public static int catalog_item_row_car_name = 2131558476;
        public static int catalog_item_selectable_list_item = 2131558477;
        public static int catalog_item_service_actions = 2131558478;
        public static int catalog_item_sort = 2131558479;
        public static int catalog_item_table_car_color = 2131558480;
        public static int catalog_item_table_car_price = 2131558481;
        public static int catalog_item_table_chatactertistic = 2131558482;
        public static int catalog_item_tradein_car_time = 2131558483;
        public static int catalog_item_tradein_detail_car_time = 2131558484;
        public static int catalog_layout_filter_button = 2131558485;
        public static int catalog_view_car_brand_filter = 2131558486;
        public static int catalog_view_car_model_filter = 2131558487;
        public static int catalog_view_catalog = 2131558488;
        public static int catalog_view_catalog_car_characteristics = 2131558489;
        public static int catalog_view_catalog_car_equipment = 2131558490;
        public static int catalog_view_catalog_car_price = 2131558491;
        public static int catalog_view_catalog_car_promos = 2131558492;
        public static int catalog_view_catalog_car_tabs = 2131558493;
        public static int catalog_view_catalog_cars = 2131558494;
        public static int catalog_view_catalog_search = 2131558495;
        public static int catalog_view_catalog_sort = 2131558496;
        public static int catalog_view_city_dealerships_filter = 2131558497;
        public static int catalog_view_dealership_filter = 2131558498;
        public static int catalog_view_image_pager = 2131558499;
        public static int catalog_view_main_filter = 2131558500;
        public static int catalog_view_prepayment = 2131558501;
        public static int catalog_view_tradein = 2131558502;
        public static int item_action_btn = 2131558530;
        public static int item_car_for_sale = 2131558556;
        public static int item_filter_chips = 2131558602;
        public static int item_filter_list = 2131558603;
        public static int item_filter_list_wrapped = 2131558605;
        public static int item_filter_multiselect = 2131558606;
        public static int item_filter_toggle = 2131558607;
        public static int item_title = 2131558660;
        public static int item_warning_msg = 2131558669;
        public static int view_car_brand_filter = 2131558807;
        public static int view_multiselect_filter = 2131558855;
        public static int view_passport_input = 2131558866;
        public static int view_payment_success = 2131558867;
        public static int view_value_range_filter = 2131558887;
        public static int view_web_app = 2131558892;
        public static int view_web_payment = 2131558893;

        private layout() {
        }
    }

    public static final class string {
        public static int payment_success_congrats = 2131886762;
        public static int policy_item_should_renew_text = 2131886793;
        public static int prepayment_note = 2131886818;
        public static int trade_in_request = 2131886923;

        private string() {
        }
    }
}
