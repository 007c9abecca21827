/*
 * Wires the buy-back registration-number screen to its feature: UI events become wishes, states
 * become view models, and news goes straight to the screen. All three bindings are active only
 * between the lifecycle's start and stop.
 */
package ru.welratec.keyauto.app.buyback_reg_number.mvi

import androidx.lifecycle.Lifecycle
import com.badoo.binder.Binder
import com.badoo.binder.using
import com.badoo.mvicore.android.lifecycle.StartStopBinderLifecycle
import io.reactivex.ObservableSource
import io.reactivex.functions.Consumer
import ru.welratec.keyauto.app.buyback_reg_number.BuyBackRegNumberFeature
import ru.welratec.keyauto.core.ui.BindingsBase

class Bindings(
    lifecycleOwner: Lifecycle,
    private val feature: BuyBackRegNumberFeature
) : BindingsBase<ViewModel, UiEvent, BuyBackRegNumberFeature.News>() {

    /**
     * Subscribes the bindings on start and disposes them on stop, so setup needs to bind only
     * once.
     */
    private val binder = Binder(StartStopBinderLifecycle(lifecycleOwner))

    override fun setup(
        viewModelConsumer: Consumer<ViewModel>,
        uiEventsObservableSource: ObservableSource<UiEvent>,
        newsConsumer: Consumer<BuyBackRegNumberFeature.News>
    ) {
        binder.bind(uiEventsObservableSource to feature using UiEventTransformer())
        binder.bind(feature to viewModelConsumer using ViewModelTransformer())
        binder.bind(feature.news to newsConsumer)
    }

    /**
     * Maps each event to exactly one wish, and the exhaustive when over the sealed UiEvent forces
     * a new case here whenever an event is added.
     */
    private class UiEventTransformer : (UiEvent) -> BuyBackRegNumberFeature.Wish {
        override fun invoke(event: UiEvent): BuyBackRegNumberFeature.Wish =
            when (event) {
                is UiEvent.Finish -> BuyBackRegNumberFeature.Wish.Finish
                is UiEvent.RegNumberChanged -> BuyBackRegNumberFeature.Wish.ChangeRegNumber(event.regNumber)
                is UiEvent.NextClicked -> BuyBackRegNumberFeature.Wish.NextClick
            }
    }

    private class ViewModelTransformer : (BuyBackRegNumberFeature.State) -> ViewModel {
        /**
         * A valid number with a request in progress still gives isBtnEnabled false, which blocks a
         * second request while one is running.
         */
        override fun invoke(state: BuyBackRegNumberFeature.State): ViewModel =
            ViewModel(
                isProgressVisible = state.requestCreationOp.inProgress,
                isBtnEnabled = state.isRegNumberValid && !state.requestCreationOp.inProgress
            )
    }
}
