/*
 * Connects the registration-number screen to RegNumberFeature through an MVICore Binder. UI events
 * are turned into wishes and sent to the feature. Each feature state is turned into a ViewModel
 * for the view. Feature news goes to the news consumer unchanged. setup only declares these links,
 * and the binder's lifecycle decides when they carry data.
 */
package ru.welratec.keyauto.app.reg_number.mvi

import android.content.Context

import androidx.lifecycle.Lifecycle

import com.badoo.binder.Binder
import com.badoo.binder.using
import com.badoo.mvicore.android.lifecycle.StartStopBinderLifecycle

import io.reactivex.ObservableSource
import io.reactivex.functions.Consumer

import ru.welratec.keyauto.app.reg_number.RegNumberFeature
import ru.welratec.keyauto.app.reg_number.RegNumberFeature.News
import ru.welratec.keyauto.app.reg_number.RegNumberFeature.State
import ru.welratec.keyauto.app.reg_number.RegNumberFeature.Wish
import ru.welratec.keyauto.core.ui.BindingsBase

/** Настроить логику взаимодействия UI и [feature] */
class Bindings(
    lifecycleOwner: Lifecycle,
    private val feature: RegNumberFeature,
    private val context: Context
) : BindingsBase<ViewModel, UiEvent, News>() {

    /**
     * StartStopBinderLifecycle keeps the bindings connected only between the lifecycle's start and
     * stop. It connects them again on each later start.
     */
    private val binder = Binder(lifecycle = StartStopBinderLifecycle(lifecycleOwner))

    override fun setup(
        viewModelConsumer: Consumer<ViewModel>,
        uiEventsObservableSource: ObservableSource<UiEvent>,
        newsConsumer: Consumer<News>
    ) {
        // Each UI event maps to exactly one wish. The transformer's nullable return type would let
        // the binder drop an event, but no current branch returns null.
        binder.bind(uiEventsObservableSource to feature using UiEventTransformer())
        // Every state the feature emits becomes a complete ViewModel, so the view always renders
        // the whole screen and never a partial update.
        binder.bind(feature to viewModelConsumer using ViewModelTransformer(context))
        binder.bind(feature.news to newsConsumer)
    }

    private class UiEventTransformer : (UiEvent) -> Wish? {
        override fun invoke(event: UiEvent): Wish? =
            when (event) {
                is UiEvent.RegNumberChanged -> Wish.ChangeRegNumber(regNumber = event.regNumber)
                is UiEvent.AddCarClicked -> Wish.AddCar
                is UiEvent.UpdateProfileClicked -> Wish.FillProfile
                is UiEvent.Finish -> Wish.Finish
                is UiEvent.OpenVin -> Wish.OpenVin
            }
    }

    private class ViewModelTransformer(private val context: Context) : (State) -> ViewModel {

        /**
         * The button is enabled only for a valid number with no add request running, which stops a
         * second request from starting. Example: a valid number with inProgress true gives
         * isBtnEnabled false and isProgressVisible true.
         */
        override fun invoke(state: State): ViewModel =
            ViewModel(
                isCarNotFoundWarningVisible = state.isCarNotFound,
                isProgressVisible = state.carAddingOp.inProgress,
                isBtnEnabled = state.isRegNumberValid && !state.carAddingOp.inProgress,
                isWarningVisible = state.isRequestsLimitExceeded
            )
    }
}
