/*
 * Connects the car insurance screen to CarInsuranceFeature through an MVICore Binder that is
 * active only between the lifecycle's start and stop. UI events pass through UiEventTransformer
 * and become feature wishes. Each feature state is rebuilt by ViewModelTransformer into a
 * ViewModel holding a flat list of DiffItem rows, and feature news is forwarded unchanged. Nothing
 * is connected until setup is called, and the context supplies every string and address shown in
 * the rows.
 */
package ru.welratec.keyauto.app.cartabs.carinsurance.mvi

import android.content.Context

import androidx.lifecycle.Lifecycle

import com.badoo.binder.Binder
import com.badoo.binder.using
import com.badoo.mvicore.android.lifecycle.StartStopBinderLifecycle

import io.reactivex.ObservableSource
import io.reactivex.functions.Consumer

import org.joda.time.DateTime
import org.joda.time.Days

import ru.welratec.keyauto.app.cartabs.carinsurance.CarInsuranceFeature
import ru.welratec.keyauto.common.R
import ru.welratec.keyauto.common.data.models.enums.InsurancePolicyType
import ru.welratec.keyauto.common.ui.delegates.EmptyCardUIModel
import ru.welratec.keyauto.common.util.DateUtils
import ru.welratec.keyauto.core.ui.BindingsBase
import ru.welratec.keyauto.core.ui.adapters.base.DiffItem
import ru.welratec.keyauto.designsystem.ext.getStrings
import ru.welratec.keyauto.domain.model.PolicyRequestStatus
import ru.welratec.keyauto.ui.delegates.AddInsuranceUIModel
import ru.welratec.keyauto.ui.delegates.PolicyItemUIModel
import ru.welratec.keyauto.ui.delegates.PolicyRequestItemUIModel

class Bindings(
    lifecycleOwner: Lifecycle,
    private val feature: CarInsuranceFeature,
    private val context: Context
) : BindingsBase<ViewModel, UiEvent, CarInsuranceFeature.News>() {

    /**
     * Connections on this binder are made on start and disposed on stop, so events, states and
     * news flow only while the screen is started.
     */
    private val binder = Binder(StartStopBinderLifecycle(lifecycleOwner))

    override fun setup(
        viewModelConsumer: Consumer<ViewModel>,
        uiEventsObservableSource: ObservableSource<UiEvent>,
        newsConsumer: Consumer<CarInsuranceFeature.News>
    ) {
        // Three separate streams: events become wishes, states become view models, and news goes
        // straight to the consumer with no transformation.
        binder.bind(uiEventsObservableSource to feature using UiEventTransformer())
        binder.bind(feature to viewModelConsumer using ViewModelTransformer(context))
        binder.bind(feature.news to newsConsumer)
    }

    private class UiEventTransformer : (UiEvent) -> CarInsuranceFeature.Wish? {
        /**
         * Maps each click to the matching wish; a null result produces no wish for the feature.
         */
        override fun invoke(event: UiEvent): CarInsuranceFeature.Wish? = when (event) {
            is UiEvent.PolicyRequestClicked -> CarInsuranceFeature.Wish.OpenPolicyRequest(event.id)
            is UiEvent.PolicyClicked -> CarInsuranceFeature.Wish.OpenPolicy(event.id)
            UiEvent.RequestPolicyClicked -> CarInsuranceFeature.Wish.RequestPolicy
            UiEvent.AddPolicyClicked -> CarInsuranceFeature.Wish.AddPolicy
            else -> null
        }
    }

    private class ViewModelTransformer(
        private val context: Context
    ) : (CarInsuranceFeature.State) -> ViewModel {

        override fun invoke(state: CarInsuranceFeature.State): ViewModel {
            // Chooses one of three layouts. No data yet gives an empty list. Data with no policies
            // and no requests gives a placeholder card plus the add card. Otherwise requests come
            // first, then policies, then one add card, so 2 requests and 1 policy give 4 rows.
            val data = when {
                state.data == null -> listOf()
                state.data.policies.isEmpty() && state.data.requests.isEmpty() -> listOf(
                    EmptyCardUIModel(
                        context.getStrings()[R.string.empty_insurance],
                        context.getStrings()[R.string.long_text_insurance],
                        ru.welratec.keyauto.designsystem.R.drawable.placeholderunsurance
                    ),
                    AddInsuranceUIModel()
                )
                else -> {
                    mutableListOf<DiffItem>().apply {
                        addAll(state.data.requests.map {
                            PolicyRequestItemUIModel(
                                id = it.id,
                                policyType = when (it.insuranceType) {
                                    InsurancePolicyType.OSAGO -> context.getStrings()[R.string.osago_type]
                                    InsurancePolicyType.KASKO -> context.getStrings()[R.string.kasko_type]
                                },
                                policyRequestStatus = when (it.state) {
                                    PolicyRequestStatus.NEW -> context.getString(R.string.policy_request_status_new)
                                    PolicyRequestStatus.PROCESSING -> context.getString(R.string.policy_request_status_processing)
                                    PolicyRequestStatus.COMPLETED -> context.getString(ru.welratec.keyauto.R.string.policy_request_status_completed)
                                    PolicyRequestStatus.CANCELLED -> context.getString(ru.welratec.keyauto.R.string.policy_request_status_cancelled)
                                },
                                dealership = String.format(
                                    "%s,\n%s",
                                    it.dealershipModel?.getFormattedAddress(context).orEmpty(),
                                    it.dealershipModel?.name.orEmpty()
                                ),
                                statusDisplay = it.stateDisplay
                            )
                        })
                        addAll(state.data.policies.map {
                            PolicyItemUIModel(
                                it.uuid,
                                it.type,
                                it.insuranceCompanyName,
                                "",
                                "",
                                DateUtils.formatDate(it.startDate),
                                DateUtils.formatDate(it.endDate),
                                true,
                                it.needRenew,
                                Days.daysBetween(
                                    DateTime.now().withTimeAtStartOfDay(),
                                    it.endDate
                                ).days,
                            )
                        })
                        // In this branch the add card is appended after all requests and policies,
                        // so it is always the last row.
                        add(AddInsuranceUIModel())
                    }
                }
            }
            return ViewModel(data)
        }
    }
}
