/*
 * Wires the call-truck bottom sheet to its feature through an MVICore Binder whose links are
 * active only between start and stop of the given lifecycle. Once setup is called, UI events
 * become feature wishes, each feature state becomes a view model, and feature news goes to the
 * news consumer unchanged.
 */
package ru.welratec.keyauto.app.bottomsheet_call_truck.mvi

import androidx.lifecycle.Lifecycle

import com.badoo.binder.Binder
import com.badoo.binder.using
import com.badoo.mvicore.android.lifecycle.StartStopBinderLifecycle

import io.reactivex.ObservableSource
import io.reactivex.functions.Consumer

import ru.welratec.keyauto.app.bottomsheet_call_truck.CallTruckBottomSheetFeature
import ru.welratec.keyauto.core.ui.BindingsBase

class Bindings(
    lifecycleOwner: Lifecycle,
    private val feature: CallTruckBottomSheetFeature,
) : BindingsBase<ViewModel, UiEvent, CallTruckBottomSheetFeature.News>() {

    /**
     * StartStopBinderLifecycle connects the bindings on start and disconnects them on stop.
     */
    private val binder = Binder(StartStopBinderLifecycle(lifecycleOwner))

    override fun setup(
        viewModelConsumer: Consumer<ViewModel>,
        uiEventsObservableSource: ObservableSource<UiEvent>,
        newsConsumer: Consumer<CallTruckBottomSheetFeature.News>
    ) {

        binder.bind(uiEventsObservableSource to feature using UiEventTransformer())

        binder.bind(feature to viewModelConsumer using ViewModelTransformer())

        binder.bind(feature.news to newsConsumer)

    }

    /**
     * The when is exhaustive over the sealed UiEvent, so a new event will not compile until it is
     * mapped to a wish here.
     */
    private class UiEventTransformer : (UiEvent) -> CallTruckBottomSheetFeature.Wish {
        override fun invoke(event: UiEvent): CallTruckBottomSheetFeature.Wish {
            return when (event) {
                is UiEvent.CallTruckRequestClicked -> CallTruckBottomSheetFeature.Wish.OpenWebView
                is UiEvent.CallTruckByPhoneClicked -> CallTruckBottomSheetFeature.Wish.OpenCall
            }
        }
    }

    /**
     * ViewModel has no fields, so each emitted state yields a fresh, empty instance.
     */
    private class ViewModelTransformer : (CallTruckBottomSheetFeature.State) -> ViewModel {
        override fun invoke(state: CallTruckBottomSheetFeature.State): ViewModel {
            return ViewModel()
        }
    }
}
