/*
 * Wires the screen's UI events, feature state and news together through an MVICore binder tied to
 * the lifecycle's start and stop. UI events become feature wishes, each feature state becomes a
 * view model, and news pass through to the consumer unchanged.
 */
package ru.welratec.keyauto.app.carsell.requestsuccess.mvi

import android.content.Context
import androidx.lifecycle.Lifecycle
import com.badoo.binder.Binder
import com.badoo.binder.using
import com.badoo.mvicore.android.lifecycle.StartStopBinderLifecycle
import io.reactivex.ObservableSource
import io.reactivex.functions.Consumer
import ru.welratec.keyauto.app.carsell.requestsuccess.CarEvaluateSellRequestSuccessFeature
import ru.welratec.keyauto.core.ui.BindingsBase

class Bindings(
    lifecycleOwner: Lifecycle,
    private val feature: CarEvaluateSellRequestSuccessFeature,
    private val context: Context,
) : BindingsBase<ViewModel, UiEvent, CarEvaluateSellRequestSuccessFeature.News>() {

    /**
     * StartStopBinderLifecycle connects the bindings on start and disconnects them on stop, so
     * nothing flows while the screen is stopped.
     */
    private val binder = Binder(StartStopBinderLifecycle(lifecycleOwner))

    override fun setup(
        viewModelConsumer: Consumer<ViewModel>,
        uiEventsObservableSource: ObservableSource<UiEvent>,
        newsConsumer: Consumer<CarEvaluateSellRequestSuccessFeature.News>
    ) {
        binder.bind(uiEventsObservableSource to feature using UiEventTransformer())
        binder.bind(feature to viewModelConsumer using ViewModelTransformer(context))
        binder.bind(feature.news to newsConsumer)
    }

    /**
     * Maps each click to its wish; SellCarClicked falls to the else branch and yields null, so no
     * wish is produced for it.
     */
    private class UiEventTransformer : (UiEvent) -> CarEvaluateSellRequestSuccessFeature.Wish? {
        override fun invoke(event: UiEvent): CarEvaluateSellRequestSuccessFeature.Wish? {
            return when {
                event is UiEvent.OpenTradeInClicked -> CarEvaluateSellRequestSuccessFeature.Wish.OpenTradeIn
                event is UiEvent.ToCalendarClicked -> CarEvaluateSellRequestSuccessFeature.Wish.OpenCalendar
                event is UiEvent.CloseButtonClicked -> CarEvaluateSellRequestSuccessFeature.Wish.CloseScreen
                // Equality works here like the is checks because each UiEvent subtype is a
                // singleton object.
                event == UiEvent.OpenRequestClicked -> CarEvaluateSellRequestSuccessFeature.Wish.OpenRequest
                else -> null
            }
        }
    }

    private class ViewModelTransformer(
        private val context: Context
    ) : (CarEvaluateSellRequestSuccessFeature.State) -> ViewModel {
        override fun invoke(state: CarEvaluateSellRequestSuccessFeature.State): ViewModel {
            // isLoaded is true once the state holds a non-null requestModel, false before that.
            return ViewModel(
                isLoaded = state.requestModel != null
            )
        }

    }
}
