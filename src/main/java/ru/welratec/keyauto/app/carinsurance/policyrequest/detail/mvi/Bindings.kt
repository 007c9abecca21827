/*
 * Connects the policy request detail screen to its feature through three binder connections. UI
 * events are mapped to wishes, feature state is mapped to a render-ready ViewModel, and news is
 * passed through unchanged. The binder follows the start/stop lifecycle, so these connections
 * carry data only while the screen is started. Both mappers are pure functions of their input; the
 * state mapper rebuilds the whole ViewModel on every state emission.
 */
package ru.welratec.keyauto.app.carinsurance.policyrequest.detail.mvi

import android.content.Context

import androidx.lifecycle.Lifecycle

import com.badoo.binder.Binder
import com.badoo.binder.using
import com.badoo.mvicore.android.lifecycle.StartStopBinderLifecycle

import io.reactivex.ObservableSource
import io.reactivex.functions.Consumer

import ru.welratec.keyauto.R
import ru.welratec.keyauto.app.carinsurance.policyrequest.detail.PolicyRequestDetailFeature
import ru.welratec.keyauto.common.R as CommonR
import ru.welratec.keyauto.common.data.models.enums.InsurancePolicyType
import ru.welratec.keyauto.core.ui.BindingsBase
import ru.welratec.keyauto.designsystem.ext.strings
import ru.welratec.keyauto.domain.model.PolicyRequestStatus
import ru.welratec.keyauto.ui.delegates.PolicyRequestDetailUIModel

class Bindings(
    lifecycleOwner: Lifecycle,
    private val feature: PolicyRequestDetailFeature,
    private val context: Context
) : BindingsBase<ViewModel, UiEvent, PolicyRequestDetailFeature.News>() {

    /**
     * StartStopBinderLifecycle connects the bindings on ON_START and disconnects them on ON_STOP,
     * so events and states emitted while stopped are not delivered through them.
     */
    private val binder = Binder(StartStopBinderLifecycle(lifecycleOwner))

    override fun setup(
        viewModelConsumer: Consumer<ViewModel>,
        uiEventsObservableSource: ObservableSource<UiEvent>,
        newsConsumer: Consumer<PolicyRequestDetailFeature.News>
    ) {
        binder.bind(uiEventsObservableSource to feature using UiEventTransformer())
        // The feature acts as the source of State here, so every state change runs
        // ViewModelTransformer again and pushes a complete new ViewModel.
        binder.bind(feature to viewModelConsumer using ViewModelTransformer(context))
        // News are one-off effects, forwarded without mapping to the screen's news consumer.
        binder.bind(feature.news to newsConsumer)
    }

    /**
     * Each UiEvent maps to exactly one Wish. Because the when is an expression over a sealed
     * class, adding a UiEvent subtype will not compile until a branch is added here.
     */
    private class UiEventTransformer : (UiEvent) -> PolicyRequestDetailFeature.Wish {
        override fun invoke(event: UiEvent) = when (event) {
            is UiEvent.Finish -> PolicyRequestDetailFeature.Wish.Finish
            UiEvent.CommercialCityClicked -> PolicyRequestDetailFeature.Wish.SelectCity
            UiEvent.CommercialDealershipClicked -> PolicyRequestDetailFeature.Wish.SelectDealership
            UiEvent.CancelClicked -> PolicyRequestDetailFeature.Wish.CancelRequest
            UiEvent.ChangeClicked -> PolicyRequestDetailFeature.Wish.ChangeRequest
            UiEvent.CallClicked -> PolicyRequestDetailFeature.Wish.Call
        }
    }

    /**
     * Holds the Context only to resolve display strings for policy type and status.
     */
    private class ViewModelTransformer(private val context: Context) : (PolicyRequestDetailFeature.State) -> ViewModel {

        override fun invoke(state: PolicyRequestDetailFeature.State): ViewModel {
            // Progress is shown while either the cancel or the change operation is running, so
            // overlapping operations keep it visible until both finish.
            val isProgressVisible = state.policyRequestCancelOp.inProgress || state.policyRequestChangeOp.inProgress
            val isChangeRequestBtnEnabled = state.isFormValid
            // Cancel is allowed only for NEW; for example, PROCESSING, COMPLETED and CANCELLED all
            // give false.
            val isCancelEnabled = state.status == PolicyRequestStatus.NEW
            val data = with(state) {
                // The list always contains exactly one item, the single detail row.
                buildList {
                    val type = when (policyType) {
                        InsurancePolicyType.OSAGO -> context.strings[CommonR.string.osago_type]
                        InsurancePolicyType.KASKO -> context.strings[CommonR.string.kasko_type]
                    }
                    // NEW and PROCESSING texts come from the common module's resources, while
                    // COMPLETED and CANCELLED come from the app module's R.
                    val status = when (status) {
                        PolicyRequestStatus.NEW -> context.getString(CommonR.string.policy_request_status_new)
                        PolicyRequestStatus.PROCESSING -> context.getString(CommonR.string.policy_request_status_processing)
                        PolicyRequestStatus.COMPLETED -> context.getString(
                            R.string.policy_request_status_completed
                        )
                        PolicyRequestStatus.CANCELLED -> context.getString(
                            R.string.policy_request_status_cancelled
                        )
                    }
                    // A missing car, city or dealership becomes an empty string, so the UI model
                    // never receives null names.
                    val car = car?.name.orEmpty()
                    val city = city?.name.orEmpty()
                    val dealership = dealership?.name.orEmpty()
                    // Falls back to the local status text when the policy has no display state
                    val code = policy?.stateDisplay ?: when (state.status) {
                        PolicyRequestStatus.NEW -> context.getString(CommonR.string.policy_request_status_new)
                        PolicyRequestStatus.PROCESSING -> context.getString(CommonR.string.policy_request_status_processing)
                        PolicyRequestStatus.COMPLETED -> context.getString(
                            R.string.policy_request_status_completed
                        )
                        PolicyRequestStatus.CANCELLED -> context.getString(
                            R.string.policy_request_status_cancelled
                        )
                    }
                    // When policy or its stateDisplay is null, code and status hold the same text,
                    // for example both show the NEW status string.
                    add(
                        PolicyRequestDetailUIModel(type, status, car, city, dealership, code)
                    )
                }
            }
            return ViewModel(
                isProgressVisible = isProgressVisible,
                isBtnChangeRequestEnabled = isChangeRequestBtnEnabled,
                isBtnCancelEnabled = isCancelEnabled,
                data = data
            )
        }
    }
}
