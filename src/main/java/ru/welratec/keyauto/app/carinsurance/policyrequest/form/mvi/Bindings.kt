/*
 * Wires the policy request form's UI to PolicyRequestFeature. UI events become feature wishes,
 * feature state becomes a ViewModel, and feature news is forwarded unchanged. Calling setup
 * creates the three connections. A Binder holds them, and its lifecycle follows the given
 * Lifecycle's start and stop.
 */
package ru.welratec.keyauto.app.carinsurance.policyrequest.form.mvi

import androidx.lifecycle.Lifecycle

import com.badoo.binder.Binder
import com.badoo.binder.using
import com.badoo.mvicore.android.lifecycle.StartStopBinderLifecycle

import io.reactivex.ObservableSource
import io.reactivex.functions.Consumer

import ru.welratec.keyauto.app.carinsurance.policyrequest.form.PolicyRequestFeature
import ru.welratec.keyauto.core.ui.BindingsBase
import ru.welratec.keyauto.core.ui.adapters.base.DiffItem
import ru.welratec.keyauto.ui.delegates.PolicyRequestFormUIModel

class Bindings(
    lifecycleOwner: Lifecycle,
    private val feature: PolicyRequestFeature
) : BindingsBase<ViewModel, UiEvent, PolicyRequestFeature.News>() {

    /**
     * Connections are active only between the lifecycle's start and stop events, so events and
     * state are not delivered while the screen is stopped.
     */
    private val binder = Binder(StartStopBinderLifecycle(lifecycleOwner))

    override fun setup(
        viewModelConsumer: Consumer<ViewModel>,
        uiEventsObservableSource: ObservableSource<UiEvent>,
        newsConsumer: Consumer<PolicyRequestFeature.News>
    ) {
        binder.apply {
            bind(uiEventsObservableSource to feature using UiEventTransformer())
            bind(feature to viewModelConsumer using ViewModelTransformer())
            bind(feature.news to newsConsumer)
        }
    }

    private class UiEventTransformer : (UiEvent) -> PolicyRequestFeature.Wish {
        override fun invoke(uiEvent: UiEvent): PolicyRequestFeature.Wish {
            // The when is exhaustive over the sealed UiEvent, so adding an event subclass without
            // a mapping here fails to compile.
            return when (uiEvent) {
                is UiEvent.Finish -> PolicyRequestFeature.Wish.Finish
                is UiEvent.RequestPolicyClicked -> PolicyRequestFeature.Wish.RequestPolicy
                is UiEvent.PolicyTypeSelected -> PolicyRequestFeature.Wish.ChangePolicyType(uiEvent.policyType)
                is UiEvent.CommercialCityClicked -> PolicyRequestFeature.Wish.SelectCity
                is UiEvent.CommercialDealershipClicked -> PolicyRequestFeature.Wish.SelectDealership
                is UiEvent.CarClicked -> PolicyRequestFeature.Wish.SelectCar
                is UiEvent.CallClicked -> PolicyRequestFeature.Wish.Call
            }
        }
    }

    private class ViewModelTransformer : (PolicyRequestFeature.State) -> ViewModel {
        override fun invoke(state: PolicyRequestFeature.State): ViewModel {
            val isProgressVisible = state.policyRequestOp.inProgress
            val isBtnCreateRequestEnabled = state.isFormValid
            val policyType = state.policyType
            // A missing city, dealership or car is shown as an empty string rather than null.
            val cityName = state.city?.name.orEmpty()
            val dealershipName = state.dealership?.name.orEmpty()
            val carName = state.car?.name.orEmpty()
            val uiModel = PolicyRequestFormUIModel(
                policyType,
                cityName,
                dealershipName,
                carName
            )
            // The form is rendered as a list that holds exactly one item, the form model.
            val data = ArrayList<DiffItem>().apply {
                add(uiModel)
            }
            // Once the request has been sent, showButtons becomes false and the buttons are
            // hidden.
            val showButtons = !state.requestSent
            return ViewModel(isProgressVisible, isBtnCreateRequestEnabled, data, showButtons)
        }
    }
}
