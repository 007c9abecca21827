/*
 * Connects the promos screen to CatalogCarPromosFeature through an MVICore Binder tied to the
 * given Lifecycle. Screen events go through UiEventTransformer into the feature as wishes. Each
 * feature state is mapped by ViewModelTransformer into a ViewModel for the view. Feature news go
 * straight to the news consumer. Nothing is connected until setup is called.
 */
package ru.welratec.keyauto.catalog.app.catalogcarpromos.mvi

import androidx.lifecycle.Lifecycle
import com.badoo.binder.Binder
import com.badoo.binder.using
import com.badoo.mvicore.android.lifecycle.StartStopBinderLifecycle
import io.reactivex.ObservableSource
import io.reactivex.functions.Consumer
import ru.welratec.keyauto.catalog.app.catalogcarpromos.CatalogCarPromosFeature
import ru.welratec.keyauto.common.ui.delegates.CollapsableInfoUIModel
import ru.welratec.keyauto.core.ui.BindingsBase

class Bindings(lifecycleOwner: Lifecycle, private val feature: CatalogCarPromosFeature) :
    BindingsBase<ViewModel, UiEvent, CatalogCarPromosFeature.News>() {

    /**
     * StartStopBinderLifecycle keeps the bindings below active only between the lifecycle's start
     * and stop events, and connects them again on each start.
     */
    private val binder = Binder(StartStopBinderLifecycle(lifecycleOwner))

    override fun setup(
        viewModelConsumer: Consumer<ViewModel>,
        uiEventsObservableSource: ObservableSource<UiEvent>,
        newsConsumer: Consumer<CatalogCarPromosFeature.News>
    ) {

        binder.run {
            // With a nullable transformer, the binder drops null results, so an event mapped to
            // null never reaches the feature.
            bind((uiEventsObservableSource to feature) using UiEventTransformer())

            bind((feature to viewModelConsumer) using ViewModelTransformer())

            bind(feature.news to newsConsumer)
        }
    }

    // ===================================== В Wish =======================================> //

    private class UiEventTransformer : (UiEvent) -> CatalogCarPromosFeature.Wish? {
        override fun invoke(event: UiEvent): CatalogCarPromosFeature.Wish? {
            return null
        }
    }

    // ==================================== В View model ===================================> //

    private class ViewModelTransformer : (CatalogCarPromosFeature.State) -> ViewModel {

        override fun invoke(state: CatalogCarPromosFeature.State): ViewModel {

            // isProgressVisible follows the bonuses-info loading operation. An empty bonusesInfo
            // gives an empty list; otherwise there is one collapsable item per entry, each built
            // from that entry's toString().
            return ViewModel(
                isProgressVisible = state.bonusesInfoLoadingOp.inProgress,
                data = if (state.bonusesInfo.isEmpty()) emptyList()
                else state.bonusesInfo.map { bonusInfo ->
                    CollapsableInfoUIModel(
                        bonusInfo.toString(),
                        "Скидка по trade-in",
                        listOf("Скидка 10% на проценты по кредиту при покупке автомобиля в Traid-in в нашем салоне"),
                    )
                }
            )
        }
    }
}
