/*
 * Wires the car tabs screen to its CarTabsFeature through one Binder tied to the lifecycle's start
 * and stop. UI events become feature wishes, and feature states become ViewModels. News passes to
 * the news consumer unchanged. setup must run before the lifecycle starts, because it only
 * registers the connections and the binder lifecycle switches them on and off.
 */
package ru.welratec.keyauto.app.cartabs.mvi

import androidx.lifecycle.Lifecycle

import com.badoo.binder.Binder
import com.badoo.binder.using
import com.badoo.mvicore.android.lifecycle.StartStopBinderLifecycle

import io.reactivex.ObservableSource
import io.reactivex.functions.Consumer

import ru.welratec.keyauto.app.cartabs.CarTabsFeature
import ru.welratec.keyauto.core.ui.BindingsBase

class Bindings(
    lifecycleOwner: Lifecycle,
    private val feature: CarTabsFeature
) : BindingsBase<ViewModel, UiEvent, CarTabsFeature.News>() {

    /**
     * StartStopBinderLifecycle keeps the connections below live only between onStart and onStop,
     * so nothing flows while the screen is stopped.
     */
    private val binder = Binder(StartStopBinderLifecycle(lifecycleOwner))

    override fun setup(
        viewModelConsumer: Consumer<ViewModel>,
        uiEventsObservableSource: ObservableSource<UiEvent>,
        newsConsumer: Consumer<CarTabsFeature.News>
    ) {
        // The feature acts as the consumer of wishes here and as the source of states in the next
        // binding.
        binder.bind(
            using(
                uiEventsObservableSource to feature,
                UiEventTransformer()
            )
        )

        binder.bind(
            using(
                feature to viewModelConsumer,
                ViewModelTransformer()
            )
        )

        binder.bind(
            feature.news to newsConsumer
        )
    }

    private class UiEventTransformer : (UiEvent) -> CarTabsFeature.Wish {

        override fun invoke(event: UiEvent): CarTabsFeature.Wish =
            when (event) {
                UiEvent.DeleteCarPressed -> {
                    CarTabsFeature.Wish.DeleteCar
                }
            }
    }

    private class ViewModelTransformer : (CarTabsFeature.State) -> ViewModel {

        override fun invoke(state: CarTabsFeature.State): ViewModel {
            // Progress shows while either operation runs; for example loading false and deleting
            // true still gives true. car passes through and may be null.
            return ViewModel(
                isProgressVisible = state.carLoadingOp.inProgress
                        || state.carDeletingOp.inProgress,
                car = state.data
            )
        }
    }
}
