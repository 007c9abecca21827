/*
 * Connects the buy-back success screen's UI events, view model and news to BuyBackSuccessFeature
 * through a Binder tied to the given lifecycle. setup makes three connections. UI events are
 * turned into wishes. Each feature state is reduced to a progress flag for the view. News is
 * passed straight through to the news consumer.
 */
package ru.welratec.keyauto.app.buyback_success.mvi

import androidx.lifecycle.Lifecycle

import com.badoo.binder.Binder
import com.badoo.binder.using
import com.badoo.mvicore.android.lifecycle.StartStopBinderLifecycle

import io.reactivex.ObservableSource
import io.reactivex.functions.Consumer

import ru.welratec.keyauto.app.buyback_success.BuyBackSuccessFeature
import ru.welratec.keyauto.core.ui.BindingsBase

class Bindings(
    lifecycleOwner: Lifecycle,
    private val feature: BuyBackSuccessFeature
) : BindingsBase<ViewModel, UiEvent, BuyBackSuccessFeature.News>() {

    /**
     * StartStopBinderLifecycle connects every binding on start and disconnects on stop, so nothing
     * flows while the screen is stopped.
     */
    private val binder = Binder(StartStopBinderLifecycle(lifecycleOwner))

    override fun setup(
        viewModelConsumer: Consumer<ViewModel>,
        uiEventsObservableSource: ObservableSource<UiEvent>,
        newsConsumer: Consumer<BuyBackSuccessFeature.News>
    ) {
        // ChooseCity becomes ChangeCity, and ConfirmCarCity passes its possibly null city into
        // ConfirmCity.
        binder.bind(uiEventsObservableSource to feature using UiEventTransformer())
        binder.bind(feature to viewModelConsumer using ViewModelTransformer())
        binder.bind(feature.news to newsConsumer)
    }

    private class UiEventTransformer : Function1<UiEvent, BuyBackSuccessFeature.Wish> {
        override fun invoke(event: UiEvent) = when (event) {
            UiEvent.ChooseCity -> BuyBackSuccessFeature.Wish.ChangeCity
            is UiEvent.ConfirmCarCity -> BuyBackSuccessFeature.Wish.ConfirmCity(event.city)
        }
    }

    /**
     * Only the city-update operation's in-progress flag reaches the view; every other state field
     * is dropped here.
     */
    private class ViewModelTransformer : Function1<BuyBackSuccessFeature.State, ViewModel> {
        override fun invoke(state: BuyBackSuccessFeature.State) = ViewModel(
            isProgressVisible = state.cityUpdatedOp.inProgress
        )
    }
}
