/*
 * Connects the add-policy screen to PolicyAddFeature through an MVICore Binder. UI events pass
 * through UiEventTransformer to become feature wishes. Each feature state passes through
 * ViewModelTransformer to become a ViewModel for the view, and news is forwarded unchanged. The
 * connections are made in setup, and the Binder's lifecycle decides when they carry data.
 */
package ru.welratec.keyauto.app.carinsurance.addpolicy.mvi

import androidx.lifecycle.Lifecycle

import com.badoo.binder.Binder
import com.badoo.binder.using
import com.badoo.mvicore.android.lifecycle.StartStopBinderLifecycle

import io.reactivex.ObservableSource
import io.reactivex.functions.Consumer

import ru.welratec.keyauto.app.carinsurance.addpolicy.PolicyAddFeature
import ru.welratec.keyauto.common.util.DateUtils
import ru.welratec.keyauto.core.ui.BindingsBase
import ru.welratec.keyauto.core.ui.adapters.base.DiffItem
import ru.welratec.keyauto.ui.delegates.PolicyAddFormUIModel

class Bindings constructor(
    lifecycleOwner: Lifecycle,
    private val feature: PolicyAddFeature) :
    BindingsBase<ViewModel, UiEvent, PolicyAddFeature.News>() {

    /**
     * StartStopBinderLifecycle connects the bindings when the lifecycle starts and disconnects
     * them when it stops, so nothing flows while the screen is stopped.
     */
    private val binder = Binder(StartStopBinderLifecycle(lifecycleOwner) as com.badoo.binder.lifecycle.Lifecycle)

    override fun setup(
        viewModelConsumer: Consumer<ViewModel>,
        uiEventsObservableSource: ObservableSource<UiEvent>,
        newsConsumer: Consumer<PolicyAddFeature.News>) {

        // Each UI event becomes exactly one Wish sent to the feature.
        binder.bind((uiEventsObservableSource to feature) using UiEventTransformer())
        // The feature is a source of State, and every state it emits is rendered into a complete
        // ViewModel.
        binder.bind((feature to viewModelConsumer) using ViewModelTransformer())
        // News goes through no transformer and reaches the consumer as emitted.
        binder.bind(feature.news to newsConsumer)
    }

    private class UiEventTransformer : Function1<UiEvent, PolicyAddFeature.Wish> {
        override fun invoke(event: UiEvent)
                : PolicyAddFeature.Wish {
            // The when is exhaustive over the sealed UiEvent, so a new event subclass will not
            // compile until it gets a branch here.
            return when(event) {
                is UiEvent.PolicyTypeSelected -> PolicyAddFeature.Wish.ChangePolicyType(event.policyType)
                is UiEvent.StartDateSelected -> PolicyAddFeature.Wish.ChangeStartDate(event.dateTime)
                is UiEvent.EndDateSelected -> PolicyAddFeature.Wish.ChangeEndDate(event.dateTime)
                is UiEvent.CompanyNameChanging -> PolicyAddFeature.Wish.ChangeInsuranceCompanyName(event.companyName)
                is UiEvent.PolisNumberChanging -> PolicyAddFeature.Wish.ChangePolisNumber(event.polisNumber)
                is UiEvent.PolisSeriesChanging -> PolicyAddFeature.Wish.ChangePolisSeries(event.polisSeries)
                UiEvent.AddPolicyClicked -> PolicyAddFeature.Wish.AddPolicy
                UiEvent.Finish -> PolicyAddFeature.Wish.Finish
                UiEvent.CarClicked -> PolicyAddFeature.Wish.SelectCar
            }
        }
    }

    private class ViewModelTransformer : Function1<PolicyAddFeature.State, ViewModel> {
        override fun invoke(state: PolicyAddFeature.State): ViewModel {
            return ViewModel(
                isProgressVisible = state.policyAddingOp.inProgress,
                isBtnCreateRequestEnabled  = state.isFormValid,
                data = arrayListOf<DiffItem>().apply {
                    // The list always holds one form item. Null dates and a missing car become
                    // empty strings, so no start date gives policyStartDate "".
                    add(PolicyAddFormUIModel(
                        insuranceCompanyName = state.insuranceCompanyName,
                        policyType = state.policyType,
                        policyStartDate = state.policyStartDate?.let { DateUtils.formatDate(it) } ?: "",
                        policyEndDate = state.policyEndDate?.let { DateUtils.formatDate(it) } ?: "",
                        polisNumber = state.polisNumber,
                        polisSeries = state.polisSeries,
                        carName = state.car?.name ?: "")
                    )
                })
        }
    }
}
