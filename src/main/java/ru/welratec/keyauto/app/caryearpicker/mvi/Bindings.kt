/*
 * Wires the year picker view to its Feature. UI events are mapped to Feature wishes, and each
 * Feature state is mapped to a ViewModel for the view. News passes unchanged to the caller's
 * consumer. Nothing is connected until setup is called.
 */
package ru.welratec.keyauto.app.caryearpicker.mvi

import androidx.lifecycle.Lifecycle

import com.badoo.binder.Binder
import com.badoo.binder.using
import com.badoo.mvicore.android.lifecycle.StartStopBinderLifecycle

import io.reactivex.ObservableSource
import io.reactivex.functions.Consumer

import ru.welratec.keyauto.app.caryearpicker.CarYearPickerFeature
import ru.welratec.keyauto.core.ui.BindingsBase

class Bindings(
    lifecycleOwner: Lifecycle,
    private val feature: CarYearPickerFeature,
) : BindingsBase<ViewModel, UiEvent, CarYearPickerFeature.News>() {

    /**
     * StartStopBinderLifecycle connects the bindings on start and disconnects them on stop, so no
     * events or states flow while the lifecycle is stopped.
     */
    private val binder = Binder(StartStopBinderLifecycle(lifecycleOwner))

    override fun setup(
        viewModelConsumer: Consumer<ViewModel>,
        uiEventsObservableSource: ObservableSource<UiEvent>,
        newsConsumer: Consumer<CarYearPickerFeature.News>
    ) {
        binder.bind(uiEventsObservableSource to feature using UiEventTransformer())
        binder.bind(feature to viewModelConsumer using ViewModelTransformer())
        binder.bind(feature.news to newsConsumer)
    }

    private class UiEventTransformer : (UiEvent) -> CarYearPickerFeature.Wish {
        /**
         * The when covers every case of the sealed UiEvent, so a new event will not compile until
         * it is mapped here.
         */
        override fun invoke(event: UiEvent): CarYearPickerFeature.Wish = when (event) {
            UiEvent.CancelInvoked -> CarYearPickerFeature.Wish.CancelInvoked
            UiEvent.ChooseClicked -> CarYearPickerFeature.Wish.ChooseDate
            is UiEvent.YearChanged -> CarYearPickerFeature.Wish.ChangeYear(event.position)
        }
    }

    private class ViewModelTransformer : (CarYearPickerFeature.State) -> ViewModel {
        /**
         * Years become strings in the same order, so a selectedYearPosition of 2 still points at
         * the third string.
         */
        override fun invoke(state: CarYearPickerFeature.State): ViewModel = ViewModel(
            yearData = state.years.map { it.toString() },
            selectedYearPosition = state.selectedYearPosition,
        )
    }

}
