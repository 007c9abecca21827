/*
 * Connects the car-sell request detail screen to CarSellDetailFeature through an MVICore Binder.
 * UI events are mapped to Wishes and sent into the feature, each State the feature emits is turned
 * into a ViewModel for the view, and News pass to the view unchanged. The connections exist only
 * after setup is called, and they stay active only while the given lifecycle is started.
 */
package ru.welratec.keyauto.app.carsell.detail.mvi

import android.content.Context
import androidx.lifecycle.Lifecycle
import com.badoo.binder.Binder
import com.badoo.binder.using
import com.badoo.mvicore.android.lifecycle.StartStopBinderLifecycle
import io.reactivex.ObservableSource
import io.reactivex.functions.Consumer
import ru.welratec.keyauto.app.carsell.detail.CarSellDetailFeature
import ru.welratec.keyauto.app.carsell.detail.CarSellDetailFeature.News
import ru.welratec.keyauto.app.carsell.detail.CarSellDetailFeature.State
import ru.welratec.keyauto.app.carsell.detail.CarSellDetailFeature.Wish
import ru.welratec.keyauto.common.util.DateUtils
import ru.welratec.keyauto.core.ui.BindingsBase
import ru.welratec.keyauto.ui.delegates.CarSellRequestDetailUIModel
import ru.welratec.keyauto.core.ui.adapters.base.DiffItem

class Bindings(
    lifecycleOwner: Lifecycle,
    private val feature: CarSellDetailFeature,
    private val context: Context
) : BindingsBase<ViewModel, UiEvent, News>() {

    /**
     * StartStopBinderLifecycle connects the bindings on start and disconnects them on stop, so the
     * view only exchanges data with the feature while it is visible.
     */
    private val binder = Binder(StartStopBinderLifecycle(lifecycleOwner))

    override fun setup(
        viewModelConsumer: Consumer<ViewModel>,
        uiEventsObservableSource: ObservableSource<UiEvent>,
        newsConsumer: Consumer<News>
    ) {
        binder.bind(uiEventsObservableSource to feature using UiEventTransformer())
        binder.bind(feature to viewModelConsumer using ViewModelTransformer(context))
        binder.bind(feature.news to newsConsumer)
    }

    private class UiEventTransformer : (UiEvent) -> Wish {

        /**
         * The when is exhaustive over the sealed UiEvent, so every event maps to exactly one Wish,
         * and a new event type will not compile until it is mapped here.
         */
        override fun invoke(event: UiEvent): Wish = when (event) {
            is UiEvent.Finish -> Wish.Finish
            is UiEvent.CallClicked -> Wish.Call
            is UiEvent.ChangeRequestClicked -> Wish.ChangeRequest
            is UiEvent.CancelRequestClicked -> Wish.CancelRequest
            UiEvent.CommercialDealershipClicked -> Wish.SelectDealership
            UiEvent.CommercialCityClicked -> Wish.SelectCity
            is UiEvent.VisitDateSelected -> Wish.ChangeVisitDate(event.data)
        }
    }

    private class ViewModelTransformer(
        private val context: Context
    ) : (State) -> ViewModel {

        override fun invoke(state: State): ViewModel {
            // Changing and cancelling the request share one progress indicator, which shows while
            // either operation runs.
            val inProgress =
                state.requestChangingOp.inProgress || state.requestCancellingOp.inProgress
            return ViewModel(
                isProgressVisible = inProgress,
                isBtnChangeRequestEnabled = state.isFormValid,
                data = mutableListOf<DiffItem>().apply {
                    // The list always holds exactly one detail item. A missing city, dealership or
                    // visit date becomes an empty string instead of removing the item.
                    add(
                        CarSellRequestDetailUIModel(
                            state.car.name,
                            state.city?.name ?: "",
                            state.dealership?.street ?: "",
                            state.visitDate?.let { DateUtils.formatDate2(it) }.orEmpty()
                        )
                    )
                }
            )
        }
    }
}
