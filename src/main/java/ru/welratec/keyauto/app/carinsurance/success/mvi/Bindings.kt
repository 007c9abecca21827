/*
 * Connects the success screen to its feature in three directions: UI events become wishes, feature
 * states become view models, and news goes straight to the news consumer. All three links share
 * one Binder tied to the start/stop lifecycle of the given owner, so data flows only while it is
 * started. The links exist only after setup is called.
 */
package ru.welratec.keyauto.app.carinsurance.success.mvi

import androidx.lifecycle.Lifecycle
import com.badoo.binder.Binder
import com.badoo.binder.using
import com.badoo.mvicore.android.lifecycle.StartStopBinderLifecycle
import io.reactivex.ObservableSource
import io.reactivex.functions.Consumer
import ru.welratec.keyauto.app.carinsurance.success.CarPolicyRequestSuccessFeature
import ru.welratec.keyauto.core.ui.BindingsBase

class Bindings(
    lifecycleOwner: Lifecycle,
    private val feature: CarPolicyRequestSuccessFeature
) : BindingsBase<ViewModel, UiEvent, CarPolicyRequestSuccessFeature.News>() {

    private val binder: Binder =
        Binder(StartStopBinderLifecycle(lifecycleOwner))

    override fun setup(
        viewModelConsumer: Consumer<ViewModel>,
        uiEventsObservableSource: ObservableSource<UiEvent>,
        newsConsumer: Consumer<CarPolicyRequestSuccessFeature.News>
    ) {
        binder.bind(uiEventsObservableSource to feature using UiEventTransformer())
        binder.bind(feature to viewModelConsumer using ViewModelTransformer())
        // News is passed on unchanged, with no transformer.
        binder.bind(feature.news to newsConsumer)
    }

    private class ViewModelTransformer :
        (CarPolicyRequestSuccessFeature.State) -> ViewModel {
        override fun invoke(state: CarPolicyRequestSuccessFeature.State): ViewModel {
            // isLoaded is true only when the state holds a non-null requestModel.
            return ViewModel(state.requestModel != null)
        }
    }

    private class UiEventTransformer :
        (UiEvent) -> CarPolicyRequestSuccessFeature.Wish {
        override fun invoke(event: UiEvent): CarPolicyRequestSuccessFeature.Wish {
            // This exhaustive when over the sealed UiEvent makes any new event fail to compile
            // until it is mapped here.
            return when (event) {
                is UiEvent.CloseButtonClicked -> CarPolicyRequestSuccessFeature.Wish.CloseScreen
                is UiEvent.OpenRequestClicked -> CarPolicyRequestSuccessFeature.Wish.OpenRequest
            }
        }
    }
}
