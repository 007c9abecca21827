/*
 * Turns the bonus history feature's state into a screen view model and passes its news to the
 * screen, through a binder that is connected only while the lifecycle is started. setup wires
 * three one-way links: UI events go into the feature, state goes out as view models, and news goes
 * out unchanged.
 */
package ru.welratec.keyauto.app.bonustabs.bonushistory.mvi

import androidx.lifecycle.Lifecycle

import com.badoo.binder.Binder
import com.badoo.binder.using
import com.badoo.mvicore.android.lifecycle.StartStopBinderLifecycle

import io.reactivex.ObservableSource
import io.reactivex.functions.Consumer

import ru.welratec.keyauto.app.bonustabs.bonushistory.BonusHistoryFeature
import ru.welratec.keyauto.app.bonustabs.bonushistory.BonusHistoryFeature.News
import ru.welratec.keyauto.app.bonustabs.bonushistory.BonusHistoryFeature.State
import ru.welratec.keyauto.app.bonustabs.bonushistory.BonusHistoryFeature.Wish
import ru.welratec.keyauto.common.util.DateUtils
import ru.welratec.keyauto.core.ui.BindingsBase
import ru.welratec.keyauto.ui.delegates.BonusHistoryUIModel

class Bindings(
    lifecycleOwner: Lifecycle,
    private val feature: BonusHistoryFeature
) : BindingsBase<ViewModel, UiEvent, News>() {

    /**
     * The binder stays connected between start and stop of the given lifecycle, so view model
     * updates and news reach the screen only while it is started.
     */
    private val binder = Binder(lifecycle = StartStopBinderLifecycle(lifecycleOwner))

    override fun setup(
        viewModelConsumer: Consumer<ViewModel>,
        uiEventsObservableSource: ObservableSource<UiEvent>,
        newsConsumer: Consumer<News>
    ) {
        binder.bind(uiEventsObservableSource to feature using UiEventTransformer())
        binder.bind(feature to viewModelConsumer using ViewModelTransformer())
        binder.bind(feature.news to newsConsumer)
    }

    /**
     * Maps every event to null, so no UI event ever becomes a Wish for the feature.
     */
    private class UiEventTransformer : (UiEvent) -> Wish? {
        override fun invoke(event: UiEvent): Wish? =
            null
    }

    private class ViewModelTransformer : (State) -> ViewModel {
        /**
         * The empty placeholder shows only after a model has loaded with zero operations; before
         * any model exists, data is an empty list but the placeholder stays hidden.
         */
        override fun invoke(state: State) = with(state) {
            ViewModel(
                isProgressVisible = bonusesLoadingOp.inProgress,
                data = when (val model = bonusesModel) {
                    null -> listOf()
                    else ->
                        model.operations.map { bonusOp ->
                            BonusHistoryUIModel(
                                date = DateUtils.formatDate(bonusOp.date),
                                type = bonusOp.type,
                                points = bonusOp.sum,
                                // Operations of the "write-off" type are shown as payoffs
                                isNegative = bonusOp.type == "\u0421\u043f\u0438\u0441\u0430\u043d\u0438\u0435"
                            )
                        }
                },
                isEmptyDatasetVisible = bonusesModel?.operations?.isEmpty() == true
            )
        }
    }
}
