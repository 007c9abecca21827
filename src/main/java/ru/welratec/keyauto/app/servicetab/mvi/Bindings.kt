/*
 * Wires the service tab screen to ServiceTabFeature through an MVICore Binder. UI events are
 * mapped to wishes and fed into the feature. Each feature state is mapped to a ViewModel for the
 * view, and feature news go straight to the news consumer. The connections follow the start/stop
 * lifecycle of the given Lifecycle, so setup only declares them and they carry data while that
 * lifecycle is started.
 */
package ru.welratec.keyauto.app.servicetab.mvi

import androidx.lifecycle.Lifecycle

import com.badoo.binder.Binder
import com.badoo.binder.using
import com.badoo.mvicore.android.lifecycle.StartStopBinderLifecycle

import io.reactivex.ObservableSource
import io.reactivex.functions.Consumer

import ru.welratec.keyauto.app.servicetab.ServiceTabFeature
import ru.welratec.keyauto.core.ui.BindingsBase

/**
 * Байдим MVI со вьюхой с помощью кучи ренчей и трансформеров
 */
class Bindings(
    lifecycleOwner: Lifecycle,
    private val feature: ServiceTabFeature
) : BindingsBase<ViewModel, UiEvent, ServiceTabFeature.News>() {

    /**
     * Connections made on this binder are active only between start and stop of the passed
     * lifecycle.
     */
    private val binder = Binder(StartStopBinderLifecycle(lifecycleOwner))

    override fun setup(
        viewModelConsumer: Consumer<ViewModel>,
        uiEventsObservableSource: ObservableSource<UiEvent>,
        newsConsumer: Consumer<ServiceTabFeature.News>
    ) {
        binder.bind(uiEventsObservableSource to feature using UiEventTransformer())
        binder.bind(feature to viewModelConsumer using ViewModelTransformer())

        binder.bind(feature.news to newsConsumer)
    }

    /** Трансформит UI event во [ServiceTabFeature.Wish] */
    private class UiEventTransformer : (UiEvent) -> ServiceTabFeature.Wish? {
        override fun invoke(event: UiEvent): ServiceTabFeature.Wish? {
            return when (event) {
                else -> null
            }
        }
    }

    /** Трансформит стейт из [ServiceTabFeature] во [ViewModel] */
    private class ViewModelTransformer : (ServiceTabFeature.State) -> ViewModel {
        override fun invoke(state: ServiceTabFeature.State): ViewModel {
            return ViewModel()
        }
    }

}
