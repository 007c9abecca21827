/*
 * Connects a PaymentWebFeature to a screen through a Binder tied to a Lifecycle: UI events become
 * feature wishes, feature states become ViewModels, and news pass straight to the given consumer.
 * setup must be called to wire these three links, which then run only while the lifecycle is
 * started.
 */
package ru.welratec.keyauto.catalog.app.paymentwebview.mvi

import android.content.Context
import androidx.lifecycle.Lifecycle
import com.badoo.binder.Binder
import com.badoo.binder.using
import com.badoo.mvicore.android.lifecycle.StartStopBinderLifecycle
import io.reactivex.ObservableSource
import io.reactivex.functions.Consumer
import ru.welratec.keyauto.catalog.app.paymentwebview.PaymentWebFeature
import ru.welratec.keyauto.core.ui.BindingsBase

class Bindings(
    lifecycleOwner: Lifecycle,
    private val feature: PaymentWebFeature,
    private val context: Context,
) : BindingsBase<ViewModel, UiEvent, PaymentWebFeature.News>() {
    /**
     * StartStopBinderLifecycle connects the bindings at ON_START and disposes them at ON_STOP,
     * reconnecting on each start.
     */
    private val binder = Binder(StartStopBinderLifecycle(lifecycleOwner))

    override fun setup(
        viewModelConsumer: Consumer<ViewModel>,
        uiEventsObservableSource: ObservableSource<UiEvent>,
        newsConsumer: Consumer<PaymentWebFeature.News>
    ) {
        binder.bind(uiEventsObservableSource to feature using UiEventTransformer())
        binder.bind(feature to viewModelConsumer using ViewModelTransformer(context))
        binder.bind(feature.news to newsConsumer)
    }

    private class UiEventTransformer : (UiEvent) -> PaymentWebFeature.Wish? {
        /**
         * Events with no matching wish map to null, which the Binder drops instead of sending to
         * the feature.
         */
        override fun invoke(event: UiEvent): PaymentWebFeature.Wish? =
            when (event) {
                is UiEvent.ShowSuccessPayment -> PaymentWebFeature.Wish.HandlePaymentResult(event.isSuccess)
                else -> null
            }
    }

    private class ViewModelTransformer(private val context: Context) : (PaymentWebFeature.State) -> ViewModel {
        override fun invoke(state: PaymentWebFeature.State): ViewModel {
            // The ViewModel is built with the progress indicator hidden.
            return ViewModel(
                isProgressVisible = false,
            )
        }
    }
}
