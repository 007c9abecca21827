/*
 * Wires the payment-success screen's MVI loop. UI events are mapped to feature wishes, feature
 * states are mapped to view models, and feature news passes straight to the news consumer. All
 * three connections share one Binder tied to the given lifecycle, so they only carry data while
 * that lifecycle is started.
 */
package ru.welratec.keyauto.catalog.app.paymentsuccess.mvi

import android.content.Context

import androidx.lifecycle.Lifecycle

import com.badoo.binder.Binder
import com.badoo.binder.using
import com.badoo.mvicore.android.lifecycle.StartStopBinderLifecycle

import io.reactivex.ObservableSource
import io.reactivex.functions.Consumer

import ru.welratec.keyauto.catalog.app.paymentsuccess.PaymentSuccessFeature
import ru.welratec.keyauto.catalog.app.paymentsuccess.PaymentSuccessFeature.News
import ru.welratec.keyauto.catalog.app.paymentsuccess.PaymentSuccessFeature.State
import ru.welratec.keyauto.catalog.app.paymentsuccess.PaymentSuccessFeature.Wish
import ru.welratec.keyauto.core.ui.BindingsBase

class Bindings(
    lifecycleOwner: Lifecycle,
    private val feature: PaymentSuccessFeature,
    private val context: Context,
) : BindingsBase<ViewModel, UiEvent, News>() {

    /**
     * StartStopBinderLifecycle connects the bindings on start and disconnects them on stop, so
     * events sent while stopped are not delivered.
     */
    private val binder = Binder(StartStopBinderLifecycle(lifecycleOwner))

    override fun setup(
        viewModelConsumer: Consumer<ViewModel>,
        uiEventsObservableSource: ObservableSource<UiEvent>,
        newsConsumer: Consumer<News>
    ) {
        binder.apply {
            // Each UI event goes through the transformer, and a null result is dropped rather than
            // passed to the feature.
            bind(uiEventsObservableSource to feature using UiEventTransformer())
            bind(feature to viewModelConsumer using ViewModelTransformer(context))
            bind(feature.news to newsConsumer)
        }
    }

    private class ViewModelTransformer(private val context: Context) : (State) -> ViewModel {
        override fun invoke(state: State): ViewModel {
            // Each state emission produces a new, empty ViewModel.
            return ViewModel()
        }
    }

    private class UiEventTransformer : (UiEvent) -> Wish? {
        override fun invoke(event: UiEvent): Wish? {
            return when (event) {
                is UiEvent.NavigateToDealershipClicked -> {
                    Wish.NavigateToDealership
                }
                is UiEvent.ToCalendarClicked -> Wish.OpenCalendar
                is UiEvent.CloseButtonClicked -> Wish.CloseScreen
                else -> null
            }
        }
    }
}
