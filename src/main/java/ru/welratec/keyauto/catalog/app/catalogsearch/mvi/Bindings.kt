/*
 * Connects a catalog search screen to its feature through a Binder. UI events are turned into
 * feature wishes, each feature state is turned into a ViewModel of list items and loader flags,
 * and feature news passes to the view unchanged. The binder is tied to the lifecycle, so these
 * three connections are only live while the screen is started.
 */
package ru.welratec.keyauto.catalog.app.catalogsearch.mvi

import android.content.Context

import androidx.lifecycle.Lifecycle

import com.badoo.binder.Binder
import com.badoo.binder.using
import com.badoo.mvicore.android.lifecycle.StartStopBinderLifecycle

import io.reactivex.ObservableSource
import io.reactivex.functions.Consumer

import ru.welratec.keyauto.catalog.app.catalogsearch.CatalogSearchFeature
import ru.welratec.keyauto.catalog.app.catalogsearch.CatalogSearchFeature.State
import ru.welratec.keyauto.catalog.app.catalogsearch.CatalogSearchFeature.Wish
import ru.welratec.keyauto.catalog.ui.delegates.CarPhotoUIModel
import ru.welratec.keyauto.catalog.ui.delegates.CatalogUIModel
import ru.welratec.keyauto.common.R
import ru.welratec.keyauto.common.ui.delegates.EmptyCardUIModel
import ru.welratec.keyauto.common.ui.delegates.LoadMoreFooterUIModel
import ru.welratec.keyauto.core.ui.BindingsBase
import ru.welratec.keyauto.core.ui.adapters.base.DiffItem
import ru.welratec.keyauto.designsystem.ext.getFormattedStrings
import ru.welratec.keyauto.designsystem.ext.getStrings

class Bindings(
    lifecycleOwner: Lifecycle,
    private val feature: CatalogSearchFeature,
    private val context: Context
) : BindingsBase<ViewModel, UiEvent, CatalogSearchFeature.News>() {

    /**
     * With StartStopBinderLifecycle, the bindings connect on start and disconnect on stop, so
     * events and states produced while the screen is stopped are not delivered.
     */
    private val binder = Binder(StartStopBinderLifecycle(lifecycleOwner))

    override fun setup(
        viewModelConsumer: Consumer<ViewModel>,
        uiEventsObservableSource: ObservableSource<UiEvent>,
        newsConsumer: Consumer<CatalogSearchFeature.News>
    ) {
        // The view never talks to the feature directly: its events reach the feature only as
        // wishes, and states return only as ViewModels built by ViewModelTransformer.
        binder.bind(uiEventsObservableSource to feature using UiEventTransformer())
        binder.bind(feature to viewModelConsumer using ViewModelTransformer(context))
        binder.bind(feature.news to newsConsumer)
    }

    /**
     * Both CarClicked and CarPhotoClicked become OpenCar with the same id, so tapping the card or
     * its photo opens the same car. Because the when covers a sealed class, any new UiEvent
     * subclass needs a branch here.
     */
    private class UiEventTransformer : (UiEvent) -> Wish {

        override fun invoke(event: UiEvent): Wish =
            when (event) {
                is UiEvent.SearchTextChanging -> Wish.SearchTextChanging(event.text)
                UiEvent.RefreshData -> Wish.RefreshData
                UiEvent.ExecuteSearch -> Wish.ExecuteSearch
                is UiEvent.CarClicked -> Wish.OpenCar(event.id)
                is UiEvent.LoadNextPage -> Wish.LoadNextPage
                is UiEvent.CarPhotoClicked -> Wish.OpenCar(event.id)
            }
    }

    private class ViewModelTransformer(
        private val context: Context
    ) : (State) -> ViewModel {

        /**
         * Rebuilds the whole ViewModel from each State, with list content and loader flags both
         * derived from data and dataOp.
         */
        override fun invoke(state: State): ViewModel =
            with(state) {
                ViewModel(
                    searchText = state.searchText,
                    data = mutableListOf<DiffItem>().apply {
                        // Null data means nothing has loaded yet, so the list stays empty, with no
                        // placeholder card and no footer.
                        if (state.data == null) return@apply

                        // A loaded but empty result shows a single placeholder card instead of car
                        // items.
                        if (state.data.isEmpty()) {
                            add(
                                EmptyCardUIModel(
                                    context.getStrings()[R.string.long_text17],
                                    context.getStrings()[R.string.long_text18],
                                    ru.welratec.keyauto.designsystem.R.drawable.placeholderauto
                                )
                            )
                        } else {
                            // Each car becomes one CatalogUIModel. The engine power goes into a
                            // formatted string, and the brand and model are joined with a space.
                            addAll(
                                state.data.map { carCut ->
                                    CatalogUIModel(
                                        id = carCut.id,
                                        photos = carCut.images.ifEmpty { listOf("") }
                                            .map {
                                                // A car without images gets a single empty-string
                                                // photo, so every card has at least one photo item.
                                                CarPhotoUIModel(it)
                                            },
                                        engineType = carCut.engineType,
                                        engineVolume = carCut.engineVolume.toString(),
                                        enginePower = context.getFormattedStrings()[R.string.engine_power](
                                            carCut.enginePower.toString()
                                        ),
                                        drive = carCut.driveShort,
                                        transmission = carCut.transmissionShort,
                                        carYear = carCut.year,
                                        mileage = carCut.mileage,
                                        carName = carCut.brand + " " + carCut.model,
                                        originalPrice = carCut.price,
                                        discountPrice = carCut.discountPrice,
                                        isOnlinePurchase = carCut.isOnlinePurchase,
                                        carTags = carCut.tags
                                    )
                                }
                            )
                            // The paging footer is added only after a non-empty list of cars,
                            // never after the placeholder card or on null data.
                            if (dataOp.isNextPageLoading) {
                                add(LoadMoreFooterUIModel())
                            }
                        }
                    },
                    isMainLoaderVisible = if (dataOp.isLoading) state.data.isNullOrEmpty() else false,
                    isPullToRefreshVisible = if (dataOp.isRefreshing) {
                        // While refreshing, the pull indicator is shown no matter what data holds.
                        true
                    } else {
                        // During a plain load, the spinner depends on the data. With null or empty
                        // data, only the main loader shows; with, for example, five cars already
                        // listed, the main loader is hidden and the pull indicator shows instead.
                        if (dataOp.isLoading) state.data.isNullOrEmpty().not() else false
                    },
                    dataUpdatedAt = state.dataUpdatedAt
                )
            }
    }
}
