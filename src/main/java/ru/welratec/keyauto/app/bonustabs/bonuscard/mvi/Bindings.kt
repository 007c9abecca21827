/*
 * Wires the bonus card feature to its screen through one binder tied to the given lifecycle. Each
 * feature state is mapped into a view model for the view, news is passed on as is, and UI events
 * are bound but produce no wishes.
 */
package ru.welratec.keyauto.app.bonustabs.bonuscard.mvi

import androidx.lifecycle.Lifecycle
import com.badoo.binder.Binder
import com.badoo.binder.using
import com.badoo.mvicore.android.lifecycle.StartStopBinderLifecycle
import io.reactivex.ObservableSource
import io.reactivex.functions.Consumer
import ru.welratec.keyauto.app.bonustabs.bonuscard.BonusCardFeature
import ru.welratec.keyauto.core.ui.BindingsBase
import ru.welratec.keyauto.ui.models.BonusCardUIModel

class Bindings(
    lifecycleOwner: Lifecycle,
    private val feature: BonusCardFeature
) : BindingsBase<ViewModel, UiEvent, BonusCardFeature.News>() {

    /**
     * Connections are active only while the lifecycle is between start and stop.
     */
    private val binder = Binder(StartStopBinderLifecycle(lifecycleOwner))

    override fun setup(
        viewModelConsumer: Consumer<ViewModel>,
        uiEventsObservableSource: ObservableSource<UiEvent>,
        newsConsumer: Consumer<BonusCardFeature.News>
    ) {
        // No UI event is turned into a wish
        binder.bind((uiEventsObservableSource to feature) using { _ ->
            null
        })
        binder.bind((feature to viewModelConsumer) using {
            // Content visibility follows isInitialized alone, so content can be shown while
            // bonusCard is still null.
            ViewModel(
                isProgressVisible = it.bonusesLoadingOp.inProgress,
                isContentVisible = it.isInitialized,
                bonusCard = it.bonusesModel?.let { model ->
                    BonusCardUIModel(model.bonuses, model.category)
                }
            )
        })
        binder.bind(feature.news to newsConsumer)
    }
}
