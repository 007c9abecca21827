/*
 * Connects a dealership map screen to its feature with MVICore bindings. UI events become feature
 * wishes, feature states become a display-ready ViewModel, and feature news pass through
 * unchanged. All three connections sit on one Binder tied to the given lifecycle. The ViewModel is
 * rebuilt in full from each state, with the context supplying localized strings, so no display
 * data carries over between states.
 */
package ru.welratec.keyauto.app.dealershipdetailmap.mvi

import android.content.Context
import androidx.lifecycle.Lifecycle
import com.badoo.binder.Binder
import com.badoo.binder.using
import com.badoo.mvicore.android.lifecycle.StartStopBinderLifecycle
import io.reactivex.ObservableSource
import io.reactivex.functions.Consumer
import ru.welratec.keyauto.app.dealershipdetailmap.DealershipDetailMapFeature
import ru.welratec.keyauto.app.dealershipdetailmap.DealershipDetailMapView
import ru.welratec.keyauto.common.R
import ru.welratec.keyauto.common.util.DateUtils
import ru.welratec.keyauto.core.ui.BindingsBase
import ru.welratec.keyauto.designsystem.ext.formattedStrings
import ru.welratec.keyauto.designsystem.ext.strings

class Bindings(
    lifecycleOwner: Lifecycle,
    private val context: Context,
    private val feature: DealershipDetailMapFeature
) : BindingsBase<ViewModel, UiEvent, DealershipDetailMapFeature.News>() {

    /**
     * StartStopBinderLifecycle connects the bindings on start and disconnects them on stop, so
     * this binder delivers nothing outside that window.
     */
    private val binder = Binder(
        StartStopBinderLifecycle(lifecycleOwner)
    )

    override fun setup(
        viewModelConsumer: Consumer<ViewModel>,
        uiEventsObservableSource: ObservableSource<UiEvent>,
        newsConsumer: Consumer<DealershipDetailMapFeature.News>
    ) {
        with(binder) {
            // Each UI event goes through UiEventTransformer before it reaches the feature as a
            // wish, and each emitted state is mapped to a fresh ViewModel.
            bind(uiEventsObservableSource to feature using UiEventTransformer())
            bind(feature to viewModelConsumer using ViewModelTransformer(context))
            bind(feature.news to newsConsumer)
        }
    }

    /**
     * Maps each UI event to exactly one wish. The when is exhaustive over the sealed UiEvent
     * class, so a new event type will not compile until it gets a branch here.
     */
    private class UiEventTransformer :
        Function1<UiEvent, DealershipDetailMapFeature.Wish> {
        override fun invoke(event: UiEvent): DealershipDetailMapFeature.Wish {
            return when (event) {
                is UiEvent.OnMapReady -> DealershipDetailMapFeature.Wish.OnMapReady
                is UiEvent.DealershipNavigateToClicked ->
                    DealershipDetailMapFeature.Wish.NavigateToDealership
                is UiEvent.DealershipCallClicked ->
                    DealershipDetailMapFeature.Wish.CallToDealership
                is UiEvent.ReviewsCountClicked ->
                    DealershipDetailMapFeature.Wish.NavigateToReviews(event.dealershipId)
                is UiEvent.MakeReviewClicked ->
                    DealershipDetailMapFeature.Wish.MakeReview(
                        event.message,
                        event.rating
                    )
            }
        }
    }

    private class ViewModelTransformer(
        private val context: Context
    ) : Function1<DealershipDetailMapFeature.State, ViewModel> {

        /**
         * Builds every field from the state alone. When dealershipModel is null, the text fields
         * fall back to empty strings and phone, rating and schedule stay null.
         */
        override fun invoke(state: DealershipDetailMapFeature.State): ViewModel {
            // && binds tighter than ||, so the loader shows while data is loading before any model
            // exists, and also whenever a review post is in progress, even over loaded content.
            val isMainLoaderVisible = state.dataOp.isLoading &&
                state.dealershipModel == null || state.postReviewOp.inProgress
            val title = state.dealershipModel?.name.orEmpty()
            val dealershipPosition = state.dealershipLocation
            val dealershipDistanceTime = state.dealershipModel?.distance?.let {
                String.format(context.getString(R.string.dealership_card_distance_format), it)
            }.orEmpty()
            val dealershipStatus = state.dealershipModel?.workingStatus?.displayText.orEmpty()
            // The two parts are joined with a comma and a space whether or not either is empty, so
            // with no distance and no status the result is just ", ".
            val dealershipDistanceTimeStatus = "${dealershipDistanceTime}, ${dealershipStatus}"
            val dealershipPhone = state.dealershipModel?.phone
            val dealershipRating = state.dealershipModel?.ratingValue
            // Zero reviews selects a dedicated first-review text. Otherwise the count is passed
            // both as the plural quantity and as the format argument, so 5 picks the plural form
            // for 5 and prints 5. The result is empty when the model or its count is null.
            val dealershipReviewsCount = state.dealershipModel?.reviewsCount?.let { reviewsCount ->
                if (reviewsCount == 0) {
                    context.strings[R.string.review_for_the_first]
                } else {
                    context.formattedStrings[R.plurals.plurals_count_reviews](
                        reviewsCount,
                        reviewsCount
                    )
                }
            }.orEmpty()
            val dealershipAddress = String.format(
                context.getString(R.string.dealership_address_format),
                state.dealershipModel?.city?.name.orEmpty(),
                state.dealershipModel?.street.orEmpty()
            )
            val dealershipSchedule = state.dealershipModel?.schedule?.map {
                DealershipDetailMapView.DealershipWeekdayUiModel(
                    DateUtils.convertWeekdayToLocale(it.weekday, context),
                    it.weekday,
                    it.start,
                    it.end
                )
            }
            // Content is visible as soon as a dealership model exists, independently of the loader
            // flag.
            val isContentVisible = state.dealershipModel != null

            return ViewModel(
                isMainLoaderVisible = isMainLoaderVisible,
                dealershipTitle = title,
                dealershipPosition = dealershipPosition,
                dealershipDistanceTime = dealershipDistanceTimeStatus,
                dealershipPhone = dealershipPhone,
                dealershipRating = dealershipRating,
                reviewsCount = dealershipReviewsCount,
                dealershipAddress = dealershipAddress,
                dealershipSchedule = dealershipSchedule,
                isContentVisible = isContentVisible
            )
        }
    }

}
