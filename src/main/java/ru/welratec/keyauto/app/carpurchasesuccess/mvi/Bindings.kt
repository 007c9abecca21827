/*
 * Connects the car-purchase-success screen to its feature: UI events become feature wishes,
 * feature state becomes a view model, and feature news goes straight to the news consumer. All
 * three connections share one binder tied to the start and stop of the given lifecycle.
 */
package ru.welratec.keyauto.app.carpurchasesuccess.mvi

import android.content.Context
import androidx.lifecycle.Lifecycle
import com.badoo.binder.Binder
import com.badoo.binder.using
import com.badoo.mvicore.android.lifecycle.StartStopBinderLifecycle
import io.reactivex.ObservableSource
import io.reactivex.functions.Consumer
import ru.welratec.keyauto.app.carpurchasesuccess.CarPurchaseSuccessFeature
import ru.welratec.keyauto.core.ui.BindingsBase

class Bindings(
    lifecycleOwner: Lifecycle,
    private val feature: CarPurchaseSuccessFeature,
    private val context: Context
) : BindingsBase<ViewModel, UiEvent, CarPurchaseSuccessFeature.News>() {

    /**
     * Connections are live only while the lifecycle is started; stopping disconnects them and the
     * next start connects them again.
     */
    private val binder = Binder(
        lifecycle = StartStopBinderLifecycle(lifecycleOwner)
    )

    override fun setup(
        viewModelConsumer: Consumer<ViewModel>,
        uiEventsObservableSource: ObservableSource<UiEvent>,
        newsConsumer: Consumer<CarPurchaseSuccessFeature.News>
    ) {
        binder.bind(uiEventsObservableSource to feature using UiEventTransformer())
        binder.bind(feature to viewModelConsumer using ViewModelTransformer(context))
        binder.bind(feature.news to newsConsumer)
    }

    /**
     * When this returns null the binder passes nothing on to the feature; ConfirmCarCity hands its
     * city, which may be null, to ConfirmCity unchanged.
     */
    private class UiEventTransformer : (UiEvent) -> CarPurchaseSuccessFeature.Wish? {
        override fun invoke(uiEvent: UiEvent): CarPurchaseSuccessFeature.Wish? =
            when (uiEvent) {
                is UiEvent.CloseButtonClicked ->
                    CarPurchaseSuccessFeature.Wish.CloseScreen
                is UiEvent.ChooseCity ->
                    CarPurchaseSuccessFeature.Wish.ChangeCity
                is UiEvent.ConfirmCarCity ->
                    CarPurchaseSuccessFeature.Wish.ConfirmCity(uiEvent.city)
                else -> null
            }
    }

    private class ViewModelTransformer(
        private val context: Context
    ) : (CarPurchaseSuccessFeature.State) -> ViewModel {

        /**
         * Only the progress of the city update reaches the screen: while it is in progress, the
         * progress indicator is visible.
         */
        override fun invoke(state: CarPurchaseSuccessFeature.State): ViewModel =
            ViewModel(
                isProgressVisible = state.cityUpdatedOp.inProgress
            )
    }
}
