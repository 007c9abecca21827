/*
 * Wires the loan success screen to its feature: UI events become feature wishes, each feature
 * state becomes a view model, and feature news goes straight to the news consumer. All three
 * connections sit on one binder tied to the lifecycle, so they are live only between start and
 * stop, and setup must run for any of them to exist.
 */
package ru.welratec.keyauto.app.loansuccess.mvi

import android.content.Context
import androidx.lifecycle.Lifecycle
import com.badoo.binder.Binder
import com.badoo.binder.using
import com.badoo.mvicore.android.lifecycle.StartStopBinderLifecycle
import io.reactivex.ObservableSource
import io.reactivex.functions.Consumer
import ru.welratec.keyauto.app.loansuccess.LoanSuccessFeature
import ru.welratec.keyauto.core.ui.BindingsBase

class Bindings(
    lifecycleOwner: Lifecycle,
    private val feature: LoanSuccessFeature,
    private val context: Context
) : BindingsBase<ViewModel, UiEvent, LoanSuccessFeature.News>() {

    /**
     * Connections on this binder are connected when the given lifecycle starts and disconnected
     * when it stops.
     */
    private val binder = Binder(StartStopBinderLifecycle(lifecycleOwner))

    override fun setup(
        viewModelConsumer: Consumer<ViewModel>,
        uiEventsObservableSource: ObservableSource<UiEvent>,
        newsConsumer: Consumer<LoanSuccessFeature.News>
    ) {
        binder.bind(uiEventsObservableSource to feature using UiEventTransformer())

        binder.bind(feature to viewModelConsumer using ViewModelTransformer(context))

        binder.bind(feature.news to newsConsumer)
    }

    private class UiEventTransformer : (UiEvent) -> LoanSuccessFeature.Wish? {
        /**
         * Each event maps to one wish, and ConfirmCarCity passes its possibly null city along
         * unchanged.
         */
        override fun invoke(event: UiEvent): LoanSuccessFeature.Wish? =
            when (event) {
                is UiEvent.CloseButtonClicked -> LoanSuccessFeature.Wish.CloseScreen
                is UiEvent.ChooseCity -> LoanSuccessFeature.Wish.ChangeCity
                is UiEvent.ConfirmCarCity -> LoanSuccessFeature.Wish.ConfirmCity(event.city)
                else -> null
            }
    }

    private class ViewModelTransformer(
        private val context: Context
    ) : (LoanSuccessFeature.State) -> ViewModel {
        override fun invoke(state: LoanSuccessFeature.State): ViewModel =
            ViewModel(state.cityUpdatedOp.inProgress)
    }
}
