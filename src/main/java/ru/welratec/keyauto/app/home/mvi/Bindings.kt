/*
 * Connects the home screen's MVI feature to its view. UI events are mapped to Wishes, each feature
 * State is turned into a ViewModel, and News is passed through unchanged. All three connections
 * live in one Binder tied to the start/stop lifecycle, so they are active only between start and
 * stop. The state mapping builds the home screen as an ordered list of sections: stories, garage,
 * car recommendations, news, then concierge. One position counter is shared across the garage's
 * draft, car and trade-in items.
 */
package ru.welratec.keyauto.app.home.mvi

import android.content.Context
import androidx.lifecycle.Lifecycle
import com.badoo.binder.Binder
import com.badoo.binder.using
import com.badoo.mvicore.android.lifecycle.StartStopBinderLifecycle
import io.reactivex.ObservableSource
import io.reactivex.functions.Consumer
import org.joda.time.DateTime
import ru.welratec.keyauto.app.home.HomeFeature
import ru.welratec.keyauto.app.home.HomeFeature.News
import ru.welratec.keyauto.app.home.HomeFeature.State
import ru.welratec.keyauto.app.home.HomeFeature.Wish
import ru.welratec.keyauto.app.home.adapter.delegate.CarDraftUIModel
import ru.welratec.keyauto.catalog.ui.delegates.CarRecommendationUIModel
import ru.welratec.keyauto.catalog.ui.delegates.CarRecommendationsAllUIModel
import ru.welratec.keyauto.catalog.ui.delegates.CatalogCarRecommendationsUIModel
import ru.welratec.keyauto.common.util.CommonUtils
import ru.welratec.keyauto.common.util.DateUtils
import ru.welratec.keyauto.core.ui.BindingsBase
import ru.welratec.keyauto.core.ui.adapters.base.DiffItem
import ru.welratec.keyauto.ui.delegates.BookingCarUIModel
import ru.welratec.keyauto.ui.delegates.CarTradeInUIModel
import ru.welratec.keyauto.ui.delegates.CarUIModel
import ru.welratec.keyauto.ui.delegates.ConciergeServiceUIModel
import ru.welratec.keyauto.ui.delegates.contactscreen.ContactNewsUIModel
import ru.welratec.keyauto.ui.delegates.contactscreen.NewsAndPromosPageUIModel
import ru.welratec.keyauto.ui.delegates.homescreen.HomeGarageUIModel
import ru.welratec.keyauto.ui.delegates.homescreen.HomeStoriesUIModel
import ru.welratec.keyauto.ui.delegates.homescreen.StoryUIModel

class Bindings(
    lifecycleOwner: Lifecycle,
    private val feature: HomeFeature,
    private val context: Context,
) : BindingsBase<ViewModel, UiEvent, News>() {

    /**
     * StartStopBinderLifecycle connects the bindings on start and disconnects them on stop,
     * reconnecting on the next start, so no events or states flow while the screen is stopped.
     */
    private val binder: Binder = Binder(StartStopBinderLifecycle(lifecycleOwner))

    override fun setup(
        viewModelConsumer: Consumer<ViewModel>,
        uiEventsObservableSource: ObservableSource<UiEvent>,
        newsConsumer: Consumer<News>,
    ) {
        with(binder) {
            // Every UI event becomes exactly one Wish for the feature, mapped by
            // UiEventTransformer.
            bind(using(uiEventsObservableSource to feature, UiEventTransformer()))
            // The feature emits State, and each emission is rebuilt into a full ViewModel, not
            // patched.
            bind(using(feature to viewModelConsumer, ViewModelTransformer(context)))
            // News bypasses any transformer, so the consumer receives the feature's own News
            // objects.
            bind(feature.news to newsConsumer)
        }
    }

    private class UiEventTransformer : (UiEvent) -> Wish {
        /**
         * This is a when expression with no else branch, so it must cover every UiEvent subtype
         * and a new subtype will not compile until it is mapped. Several events share a target:
         * OpenPolicyVariantsClicked and BuyInsuranceClicked both give OpenPolicyVariants, and
         * CityClicked and StartupCityPickSheetPick both give OpenCityPicker.
         */
        override fun invoke(uiEvent: UiEvent) = when (uiEvent) {
            is UiEvent.ProfileClicked -> Wish.OpenProfile
            is UiEvent.GoClicked -> Wish.Go
            is UiEvent.CallClicked -> Wish.Call
            is UiEvent.StoryClicked -> Wish.OpenStory(uiEvent.storyModel.id)
            is UiEvent.CarClicked -> Wish.OpenCarDetail(uiEvent.id, uiEvent.picPosition)
            is UiEvent.CarAddClicked -> Wish.AddCar
            is UiEvent.NotificationSummaryClicked -> Wish.OpenNotification
            is UiEvent.NotificationsClicked -> Wish.OpenNotifications
            is UiEvent.RefreshData -> Wish.RefreshData
            is UiEvent.GarageClicked -> Wish.OpenGarage
            is UiEvent.NewsAndActionsClicked -> Wish.OpenNewsAndActions
            is UiEvent.NewsCardClicked -> Wish.OpenNewsDetail(uiEvent.item.id)
            is UiEvent.PolicyRequestClicked -> Wish.OpenPolicyRequest(uiEvent.id)
            is UiEvent.BookingCarClicked -> Wish.OpenBookingCarDetail(uiEvent.id, uiEvent.picPosition)
            is UiEvent.TradeinRequestClicked -> Wish.OpenCarTradeinRequest(uiEvent.id)
            is UiEvent.OpenPolicyVariantsClicked -> Wish.OpenPolicyVariants
            is UiEvent.OpenBuyBack -> Wish.RequestBuyBack
            is UiEvent.BuyInsuranceClicked -> Wish.OpenPolicyVariants
            is UiEvent.AddPolicyClicked -> Wish.AddPolicy
            is UiEvent.RequestPolicyClicked -> Wish.RequestPolicy
            is UiEvent.CreateCarServiceRequestClicked -> Wish.CreateServiceRequest
            is UiEvent.CarDraftClicked -> Wish.OpenCarDraft(uiEvent.id)
            is UiEvent.CarRecommendationClicked -> Wish.CarRecommendation(uiEvent.carRecommendation.id)
            is UiEvent.AllRecommendationsClicked -> Wish.OpenAllCarRecommendations
            is UiEvent.CityClicked -> Wish.OpenCityPicker
            is UiEvent.StartupCityPickSheetPick -> Wish.OpenCityPicker
        }
    }

    private class ViewModelTransformer(
        private val context: Context,
    ) : (State) -> ViewModel {

        /**
         * Depends only on the given state and the context, so the same state always produces an
         * equal ViewModel.
         */
        override fun invoke(state: State): ViewModel {
            val infoModel = state.infoModel
            val notificationSummary = infoModel?.notificationSummary

            // True only while loading with nothing to show: infoModel is null, or stories, cars
            // and news are empty and there is no last notification. Drafts, trade-ins, bookings
            // and recommendations are not checked. For example, a null infoModel with isLoading
            // true gives true, while one story gives false.
            val isEmptyLoading = (infoModel == null ||
                infoModel.stories.isEmpty() && infoModel.cars.isEmpty()
                && infoModel.news.isEmpty() && notificationSummary?.lastNotification == null)
                && state.dataOp.isLoading

            // The count is shown as text, and a zero or negative count hides it through
            // hasBonusesCount.
            val bonusesCount = state.bonusesCount.toString()
            val hasBonusesCount = state.bonusesCount > 0
            // Unread is flagged only when a summary exists and its unreadCount is at least 1.
            val hasUnreadNotifications = notificationSummary != null &&
                notificationSummary.unreadCount > 0

            // Without infoModel the list is empty, so even the garage and concierge sections
            // disappear.
            val dataUiModel = if (infoModel != null) {
                val dataList = mutableListOf<DiffItem>()
                //stories
                val stories = infoModel.stories
                // The stories section is added only when at least one story exists.
                if (stories.isNotEmpty()) {
                    val storyUiModel = stories.map {
                        StoryUIModel(it.id, it.titlePreview, it.label, it.labelColor, it.image, it.isRead)
                    }
                    dataList.add(
                        HomeStoriesUIModel(id = 1L, cars = storyUiModel)
                    )
                }
                //garage
                // position counter shared by drafts, cars and trade-in requests
                var index = 0
                // Unlike the other sections, the garage is always added, even when all of its
                // lists are empty. The lists are mapped in argument order, so with 2 drafts, 1 car
                // and 1 trade-in the positions are 0, 1, 2 and 3. Booking cars take no position.
                dataList.add(
                    HomeGarageUIModel(
                        id = 0L,
                        carsDraft = infoModel.carsDraft.map {
                            // Drafts are evaluated first, so they always start the shared counter
                            // at 0.
                            CarDraftUIModel(
                                it.id,
                                it.name,
                                index++
                            )
                        },
                        carsInService = emptyList(),
                        otherCars = infoModel.cars.map { c ->
                            CarUIModel(
                                c.id,
                                c.name,
                                c.brand,
                                c.isService,
                                c.advicesCount,
                                c.personalOffersCount,
                                c.revocableCompaniesCount,
                                c.order?.endWork?.let { DateUtils.formatDateActiveOrder(it) }
                                    ?: "",
                                c.order?.status,
                                c.daysMaintenance,
                                c.order?.newRecommendationsCount ?: 0,
                                c.isOnlinePay,
                                c.activePrepaidService,
                                c.order?.endWork?.let {
                                    // The service progress percentage is the elapsed share of the
                                    // startWork to endWork span. For example, start 10:00, end
                                    // 12:00 and now 11:00 give (1h / 2h) * 100 = 50.
                                    val now = DateTime()
                                    if (it.isAfter(now)) {
                                        // A missing startWork gives 0 while the order is still
                                        // running.
                                        c.order?.startWork?.let { startWork ->
                                            ((now.millis.toFloat() - startWork.millis) / (it.millis.toFloat() - startWork.millis) * 100).toInt()
                                        } ?: 0
                                    } else {
                                        // An end time that is now or already past counts as
                                        // complete. A missing order or endWork gives 0 instead.
                                        100
                                    }
                                } ?: 0,
                                index++,
                                c.carNumber,
                                c.regionNumber
                            )
                        },
                        tradeInCars = infoModel.tradeinRequests.map {
                            // The name joins the catalog car and the trade-in car with " / ", and
                            // the address puts the dealer's city and street on two lines.
                            CarTradeInUIModel(
                                id = it.id,
                                carName = String.format("%s / %s", it.catalogCarName, it.tradeinCarName),
                                dealerAddress = String.format("%s,\n%s",
                                    it.dealer.city.name,
                                    it.dealer.street),
                                meetingTime = DateUtils.formatDateActiveOrder(it.meetingDatetime),
                                picPosition = index++,
                            )
                        },
                        bookingCars = infoModel.bookingCars.map {
                            // visitDateTime and bookedUntil arrive as strings and are parsed
                            // before formatting. Only the price formatting needs the context.
                            BookingCarUIModel(
                                id = it.id,
                                image = it.catalogCar!!.mainImage!!,
                                brand = it.catalogCar!!.brand,
                                model = it.catalogCar!!.model,
                                visitDateTime = DateUtils.formatDateActiveOrder(
                                    DateUtils.parseDate(it.visitDateTime)
                                ),
                                price = CommonUtils.formatPrice(
                                    context,
                                    it.transactionAmount,
                                ),
                                bookedUntil = DateUtils.formatDate(
                                    DateUtils.parseDate(it.bookedUntil)
                                )
                            )
                        }.toMutableList(),
                    )
                )
                // Recommendations are added after the garage and only when at least one exists.
                val carsRecommendations = infoModel.carRecommendations
                if (carsRecommendations.isNotEmpty()) {

                    // Three or more recommendations show the first three, while one or two show
                    // only the first. For example, 2 recommendations show 1.
                    val limitedList = if (carsRecommendations.size >= 3) {
                        carsRecommendations.take(3)
                    } else {
                        carsRecommendations.take(1)
                    }

                    // Each shown recommendation is mapped, then a CarRecommendationsAllUIModel
                    // item is appended, so the section always ends with an "all" entry.
                    val list = limitedList.map { it ->
                        CarRecommendationUIModel(
                            id = it.id,
                            title = it.name,
                            subTitle = it.description,
                            image = it.image,
                        )
                    }
                    //recommendations
                    dataList.add(
                        CatalogCarRecommendationsUIModel(
                            id = 1L,
                            recommendations = list + CarRecommendationsAllUIModel(id = 1L),
                        )
                    )
                }
                //news
                if (infoModel.news.isNotEmpty()) {
                    // The news section is added only for non-empty news, and every news field is
                    // copied one to one.
                    dataList.add(
                        ContactNewsUIModel(
                            id = 2L,
                            news = infoModel.news.map {
                                NewsAndPromosPageUIModel(
                                    id = it.id,
                                    title = it.title,
                                    titlePreview = it.titlePreview,
                                    image = it.image,
                                    link = it.link,
                                    text = it.text,
                                    textPreview = it.textPreview,
                                    label = it.label,
                                    labelColor = it.labelColor,
                                    publicationDate = it.publicationDate,
                                    validationDate = it.validationDate,
                                    created = it.created,
                                )
                            }
                        )
                    )
                }
                // The concierge item is appended last, whenever infoModel exists.
                dataList.add(
                    ConciergeServiceUIModel()
                )

                dataList
            } else {
                listOf()
            }

            // Kept false during empty loading so the two loading indicators never both show. For
            // example, refreshing with content present gives isLoading true and isEmptyLoading
            // false.
            val isLoading =
                !isEmptyLoading && (state.dataOp.isRefreshing || state.dataOp.isLoading)

            // Arguments are positional, so their order must match the ViewModel constructor. city
            // is null whenever infoModel is null.
            return ViewModel(
                bonusesCount,
                hasBonusesCount,
                dataUiModel,
                hasUnreadNotifications,
                isEmptyLoading,
                isLoading,
                infoModel?.city
            )
        }
    }
}
