/*
 * Connects the dealership detail feature to its screen: view events become feature wishes, each
 * feature state becomes a view model of ready-to-show strings and lists, and news is forwarded
 * unchanged. All three connections are made in setup on one binder tied to the given lifecycle,
 * and text is resolved from the context while mapping each state.
 */
package ru.welratec.keyauto.app.dealershipdetail.mvi

import android.content.Context
import androidx.lifecycle.Lifecycle
import com.badoo.binder.Binder
import com.badoo.binder.using
import com.badoo.mvicore.android.lifecycle.StartStopBinderLifecycle
import io.reactivex.ObservableSource
import io.reactivex.functions.Consumer
import ru.welratec.keyauto.app.dealershipdetail.DealershipDetailFeature
import ru.welratec.keyauto.app.dealershipdetail.DealershipDetailFeature.News
import ru.welratec.keyauto.app.dealershipdetail.DealershipDetailFeature.Wish
import ru.welratec.keyauto.app.dealershipdetail.DealershipDetailView.DealershipWeekdayUiModel
import ru.welratec.keyauto.common.R
import ru.welratec.keyauto.common.util.DateUtils
import ru.welratec.keyauto.core.ui.BindingsBase
import ru.welratec.keyauto.designsystem.ext.getFormattedStrings
import ru.welratec.keyauto.designsystem.ext.getStrings
import ru.welratec.keyauto.ui.delegates.DealershipPhotoUIModel

class Bindings(
    lifecycleOwner: Lifecycle,
    private val context: Context,
    private val feature: DealershipDetailFeature
) : BindingsBase<ViewModel, UiEvent, News>() {

    /**
     * Connections on this binder are active only between the lifecycle's start and stop, so
     * nothing flows while the screen is stopped.
     */
    private val binder = Binder(StartStopBinderLifecycle(lifecycleOwner))

    override fun setup(
        viewModelConsumer: Consumer<ViewModel>,
        uiEventsObservableSource: ObservableSource<UiEvent>,
        newsConsumer: Consumer<News>
    ) {
        // Each UI event becomes exactly one wish; the when is exhaustive over the sealed UiEvent,
        // so adding an event needs a new branch there.
        binder.bind(uiEventsObservableSource to feature using UiEventTransformer())
        binder.bind(feature to viewModelConsumer using ViewModelTransformer(context))
        binder.bind(feature.news to newsConsumer)
    }

    private class UiEventTransformer : (UiEvent) -> Wish {
        override fun invoke(event: UiEvent): Wish {
            return when (event) {
                is UiEvent.DealershipNavigateToClicked -> Wish.NavigateToDealership
                is UiEvent.DealershipCallClicked -> Wish.CallToDealership
                is UiEvent.ReviewsCountClicked -> Wish.NavigateToReviews(event.dealershipId)
                is UiEvent.MakeReviewClicked -> Wish.MakeReview(event.message, event.rating)
            }
        }
    }

    private class ViewModelTransformer(
        private val context: Context
    ) : (DealershipDetailFeature.State) -> ViewModel {
        override fun invoke(state: DealershipDetailFeature.State): ViewModel {
            // The loader shows for data loading only while no dealership is known yet, so a reload
            // over shown data stays silent; a review being posted always shows it.
            val isLoading = (state.dataOp.isLoading && state.dealershipModel == null) ||
                    state.postReviewOp.inProgress

            val streetStr = state.dealershipModel?.street ?: ""
            val cityName = state.dealershipModel?.city?.name ?: ""
            // With no dealership model the format still runs, filled with two empty strings.
            val addressString = context.getString(R.string.dealership_address_format).format(cityName, streetStr)
            val dealershipLocation = state.dealershipLocation
            // Empty when there is no model or no distance; otherwise the distance goes into the
            // card distance format.
            val distance = state.dealershipModel?.distance?.let { distance ->
                context.getString(R.string.dealership_card_distance_format).format(state.dealershipModel?.distance)
            } ?: ""
            val distanceText = String.format("%s", distance)
            val workingStatusText = state.dealershipModel?.workingStatus?.displayText
            val dealershipPhone = state.dealershipModel?.phone
            val rating = state.dealershipModel?.ratingValue
            // Zero reviews shows the first-review prompt; otherwise the count is passed twice, to
            // pick the plural form and as its format argument. No model or count gives an empty
            // string.
            val reviewsCount = state.dealershipModel?.reviewsCount?.let { reviewsCount ->
                if (reviewsCount == 0) {
                    context.getStrings()[R.string.review_for_the_first]
                } else {
                    context.getFormattedStrings()[R.plurals.plurals_count_reviews](
                        reviewsCount, reviewsCount
                    )
                }
            } ?: ""

            return ViewModel(
                isMainLoaderVisible = isLoading,
                dealershipTitle = state.dealershipModel?.name ?: "",
                dealershipPosition = dealershipLocation,
                dealershipDistanceTime = distanceText,
                dealershipPhone = dealershipPhone,
                dealershipRating = rating,
                dealershipTime = workingStatusText,
                reviewsCount = reviewsCount,
                dealershipAddress = addressString,
                dealershipSchedule = state.dealershipModel?.schedule?.let { nullableSchedules ->
                    val list = mutableListOf<DealershipWeekdayUiModel>()
                    // Entries keep the schedule's order; each carries the localized weekday name
                    // alongside the raw weekday and the start and end values. A null schedule
                    // leaves the field null.
                    list.addAll(
                        nullableSchedules.map { model ->
                            DealershipWeekdayUiModel(
                                DateUtils.convertWeekdayToLocale(model.weekday, context),
                                model.weekday,
                                model.start,
                                model.end
                            )
                        }
                    )
                    list
                },
                isContentVisible = state.dealershipModel != null,
                // The first image is shown separately as imageUrl; the rest go to the gallery
                photos = state.dealershipModel?.let { model ->
                    if (model.images.isEmpty()) {
                        // With no images the gallery still gets one entry, built from an empty
                        // string, so it is never empty while a model exists.
                        listOf(DealershipPhotoUIModel(""))
                    } else {
                        // Three images give two gallery entries; a single image gives an empty
                        // gallery.
                        model.images.asSequence()
                            .drop(1).toList().map {
                                DealershipPhotoUIModel(it)
                            }
                    }
                } ?: emptyList(),
                photo = state.dealershipModel?.images?.firstOrNull()
            )
        }
    }
}
