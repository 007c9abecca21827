/*
 * Connects the car sell form screen to its feature while the screen is started: view events go in
 * as wishes, feature state comes out as a render model, and news is passed on unchanged. No
 * connection exists until setup is called, and the binder made at construction holds all three.
 * One transformer maps each event to a wish. The other turns state into a progress flag, a button
 * flag, one form item and a visit reason that falls back to a label picked by form mode.
 */
package ru.welratec.keyauto.app.carsell.form.mvi

import android.content.Context
import androidx.lifecycle.Lifecycle
import com.badoo.binder.Binder
import com.badoo.binder.using
import com.badoo.mvicore.android.lifecycle.StartStopBinderLifecycle
import io.reactivex.ObservableSource
import io.reactivex.functions.Consumer
import ru.welratec.keyauto.app.carsell.form.CarSellFormFeature
import ru.welratec.keyauto.app.carsell.form.CarSellFormFeature.News
import ru.welratec.keyauto.app.carsell.form.CarSellFormFeature.State
import ru.welratec.keyauto.app.carsell.form.CarSellFormFeature.Wish
import ru.welratec.keyauto.common.R
import ru.welratec.keyauto.common.util.DateUtils
import ru.welratec.keyauto.core.ui.BindingsBase
import ru.welratec.keyauto.designsystem.ext.getStrings
import ru.welratec.keyauto.domain.model.CarSellFormMode.CAR_EVALUATE_MODE
import ru.welratec.keyauto.domain.model.CarSellFormMode.CAR_SELL_MODE
import ru.welratec.keyauto.ui.delegates.CarSellRequestFormUIModel

class Bindings(
    lifecycleOwner: Lifecycle,
    private val feature: CarSellFormFeature,
    private val context: Context
) : BindingsBase<ViewModel, UiEvent, News>() {

    /**
     * The binder connects when the lifecycle reaches start and disconnects at stop, so events and
     * state flow only while the screen is started.
     */
    private val binder = Binder(StartStopBinderLifecycle(lifecycleOwner) as com.badoo.binder.lifecycle.Lifecycle)

    override fun setup(
        viewModelConsumer: Consumer<ViewModel>,
        uiEventsObservableSource: ObservableSource<UiEvent>,
        newsConsumer: Consumer<News>
    ) {
        // The feature is used both as a wish consumer and as a state source, so the same instance
        // closes the loop between view and state.
        binder.bind(uiEventsObservableSource to feature using UiEventTransformer())
        binder.bind(feature to viewModelConsumer using ViewModelTransformer(context))
        binder.bind(feature.news to newsConsumer)
    }

    private class UiEventTransformer : Function1<UiEvent, Wish> {
        override fun invoke(event: UiEvent): Wish {
            // The when must stay exhaustive over the sealed UiEvent, so a new event subclass will
            // not compile until it gets a branch here.
            return when (event) {
                is UiEvent.Finish -> Wish.Finish
                is UiEvent.CreateRequestClicked -> Wish.SendRequest
                is UiEvent.CarClicked -> Wish.SelectCar
                is UiEvent.VisitDateSelected -> Wish.ChangeVisitDate(event.data)
                is UiEvent.VisitReasonClicked -> Wish.SelectVisitReason
                is UiEvent.CommentChanging -> Wish.ChangeComment(event.text)
                // Objects are matched by equality, so no is check is needed here.
                UiEvent.CommercialCityClicked -> Wish.SelectCity
                UiEvent.CommercialDealershipClicked -> Wish.SelectDealership
            }
        }
    }

    private class ViewModelTransformer(
        private val context: Context
    ) : Function1<State, ViewModel> {
        /**
         * A missing car, city, dealership or date becomes an empty string, so none of these form
         * fields is ever null.
         */
        override fun invoke(state: State): ViewModel = with(state) {
            ViewModel(
                isProgressVisible = requestCreationOp.inProgress || carInfoLoadingOp.inProgress,
                isBtnCreateRequestEnabled = isFormValid,
                data = buildList {
                    // The list always holds exactly one form item.
                    add(
                        CarSellRequestFormUIModel(
                            car = car?.name ?: "",
                            visitReason = visitReason
                                ?: when (state.carSellFormMode) {
                                    // The mode label is used only when no visit reason is set; for
                                    // example, a null reason in CAR_EVALUATE_MODE gives the
                                    // evaluate-mode string.
                                    CAR_EVALUATE_MODE -> context.getStrings()[R.string.car_sell_form_car_evaluate_mode]
                                    CAR_SELL_MODE -> context.getStrings()[R.string.car_sell_form_car_sell_mode]
                                },
                            city = city?.name ?: "",
                            dealership = dealership?.street ?: "",
                            date = visitDate?.let { DateUtils.formatDate2(it) } ?: "",
                            comment = comment
                        )
                    )
                },
                visitReason = visitReason
                    ?: when (state.carSellFormMode) {
                        // This repeats the form item's fallback, so changing one without the other
                        // makes the two visit reason values disagree.
                        CAR_EVALUATE_MODE -> context.getStrings()[R.string.car_sell_form_car_evaluate_mode]
                        CAR_SELL_MODE -> context.getStrings()[R.string.car_sell_form_car_sell_mode]
                    }
            )
        }
    }
}
