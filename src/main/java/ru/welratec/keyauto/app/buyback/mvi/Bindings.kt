/*
 * Connects the buy-back screen to its feature in three streams: view events become feature wishes,
 * each feature state becomes a view model, and feature news reaches the view unchanged. All three
 * run through one binder tied to the given lifecycle.
 */
package ru.welratec.keyauto.app.buyback.mvi

import androidx.lifecycle.Lifecycle
import com.badoo.binder.Binder
import com.badoo.binder.using
import com.badoo.mvicore.android.lifecycle.StartStopBinderLifecycle
import io.reactivex.ObservableSource
import io.reactivex.functions.Consumer
import ru.welratec.keyauto.app.buyback.BuyBackFeature
import ru.welratec.keyauto.common.ui.delegates.GarageRadioUIItem
import ru.welratec.keyauto.core.ui.BindingsBase

class Bindings(lifecycleOwner: Lifecycle, private val feature: BuyBackFeature) :
    BindingsBase<ViewModel, UiEvent, BuyBackFeature.News>() {

    /**
     * Bindings made on this binder pass values only between the lifecycle's start and stop.
     */
    private val binder = Binder(StartStopBinderLifecycle(lifecycleOwner))

    override fun setup(
        viewModelConsumer: Consumer<ViewModel>,
        uiEventsObservableSource: ObservableSource<UiEvent>,
        newsConsumer: Consumer<BuyBackFeature.News>
    ) {
        binder.bind(uiEventsObservableSource to feature using UiEventTransformer())
        binder.bind(feature to viewModelConsumer using ViewModelTransformer())
        binder.bind(feature.news to newsConsumer)
    }

    private class UiEventTransformer : (UiEvent) -> BuyBackFeature.Wish {
        /**
         * The when is an expression over the sealed UiEvent, so a new event type will not compile
         * until it is mapped to a wish here.
         */
        override fun invoke(event: UiEvent): BuyBackFeature.Wish = when (event) {
            UiEvent.NextClicked -> BuyBackFeature.Wish.RequestCarInfo
            UiEvent.Finish -> BuyBackFeature.Wish.Finish
            UiEvent.AnotherCarClicked -> BuyBackFeature.Wish.AnotherCarClick
            is UiEvent.RadioClicked -> BuyBackFeature.Wish.RadioClick(event.carId)
        }
    }

    private class ViewModelTransformer : (BuyBackFeature.State) -> ViewModel {
        override fun invoke(state: BuyBackFeature.State): ViewModel {
            // Progress shows while either operation runs, and the button needs both operations
            // idle and a car chosen; for example, nothing loading with selectedCarId 5 gives
            // hidden progress and an enabled button.
            return ViewModel(
                isProgressVisible = state.garageLoadingOp.inProgress || state.requestCreationOp.inProgress,
                isBtnEnabled = state.garageLoadingOp.inProgress.not()
                        && state.requestCreationOp.inProgress.not()
                        && state.selectedCarId != null,
                data = state.garageData?.map {
                    // Each car becomes a radio row, checked only when its id equals the selected
                    // id; with no garage data the list is empty.
                    GarageRadioUIItem(
                        it.id,
                        it.name,
                        it.carNumber,
                        it.regionNumber,
                        state.selectedCarId == it.id
                    )
                }.orEmpty()
            )
        }
    }
}
