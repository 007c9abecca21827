package ru.welratec.keyauto.app.order

import ru.welratec.keyauto.app.order.OrderFeature.Effect.*
import ru.welratec.keyauto.core.data.dataprocessing.DataLoadingEffect2
import ru.welratec.keyauto.core.data.dataprocessing.DataLoadingOperation
import ru.welratec.keyauto.core.data.dataprocessing.DataProcessingEffect
import ru.welratec.keyauto.core.data.dataprocessing.DataProcessingOperation
import ru.welratec.keyauto.core.data.dataprocessing.LoadingType
import ru.welratec.keyauto.core.data.dataprocessing.OperationState
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorRouter
import ru.welratec.keyauto.core.ui.BaseFeature
import ru.welratec.keyauto.domain.model.OrderUnitStatus

/**
 * Holds one order; loading, deleting, pre-calculation, updating, review and payment each track
 * their own operation state, so they can be in progress or failed at the same time.
 */
class OrderFeature(
) : BaseFeature<OrderFeature.Wish, OrderFeature.Action, OrderFeature.Effect, OrderFeature.State, OrderFeature.News>() {

    /**
     * Pure state reducer. Errors keep the last loaded order and record only which operation
     * failed.
     */
    class ReducerImpl : (State, Effect) -> State {
        /**
         * A refresh or a successful update replaces the order and clears local recommendation
         * picks and the pre-calculation, since both were based on the old order. The first load
         * clears nothing.
         */
        override fun invoke(state: State, effect: Effect): State = when (effect) {
            is OrderLoading -> when (val innerEffect = effect.effect) {
                is DataLoadingEffect2.Loading -> state.copy(loadingOperation = DataLoadingOperation.LoadingData(OperationState.PROGRESS))
                is DataLoadingEffect2.Loaded -> state.copy(loadingOperation = DataLoadingOperation.Idle, order = innerEffect.payload)
                is DataLoadingEffect2.LoadingError -> state.copy(loadingOperation = DataLoadingOperation.LoadingData(OperationState.NETWORK_ERROR))
                is DataLoadingEffect2.Refreshing -> state.copy(loadingOperation = DataLoadingOperation.RefreshingData(OperationState.PROGRESS))
                is DataLoadingEffect2.Refreshed -> state.copy(
                    loadingOperation = DataLoadingOperation.Idle,
                    order = innerEffect.payload,
                    recommendations = emptyList(),
                    isRecommendationsChanged = false,
                    preCalcResult = null
                )
                is DataLoadingEffect2.RefreshingError -> state.copy(loadingOperation = DataLoadingOperation.RefreshingData(OperationState.NETWORK_ERROR))
            }
            // These effects change no state; any follow-up comes from the post-processor.
            EventSend -> state.copy()
            is RevocableCompanySelected -> state.copy()
            RevocableCompanySelectionCancelled -> state.copy()
            is RecommendationSelected -> state.copy(
                recommendations = effect.selectedRecommendations,
                isRecommendationsChanged = effect.isRecommendationsChanged || state.isRecommendationsChanged
            )
            RecommendationSelectionCancelled -> state.copy()
            is OrderDeleting -> when (val innerEffect = effect.effect) {
                is DataProcessingEffect.Processing -> state.copy(deletingOperation = DataProcessingOperation.ProcessingData(OperationState.PROGRESS))
                is DataProcessingEffect.Processed -> state.copy(deletingOperation = DataProcessingOperation.Idle)
                is DataProcessingEffect.ProcessingError -> state.copy(deletingOperation = DataProcessingOperation.ProcessingData(OperationState.NETWORK_ERROR))
            }
            is OrderPreCalculating -> when (val innerEffect = effect.effect) {
                is DataProcessingEffect.Processing -> state.copy(preCalcOperation = DataProcessingOperation.ProcessingData(OperationState.PROGRESS))
                is DataProcessingEffect.Processed -> state.copy(preCalcOperation = DataProcessingOperation.Idle, preCalcResult = innerEffect.payload)
                is DataProcessingEffect.ProcessingError -> state.copy(preCalcOperation = DataProcessingOperation.ProcessingData(OperationState.NETWORK_ERROR))
            }
            is OrderUpdating -> when (val innerEffect = effect.effect) {
                is DataProcessingEffect.Processing -> state.copy(updatingOperation = DataProcessingOperation.ProcessingData(OperationState.PROGRESS))
                is DataProcessingEffect.Processed -> state.copy(
                    updatingOperation = DataProcessingOperation.Idle,
                    order = innerEffect.payload,
                    recommendations = emptyList(),
                    isRecommendationsChanged = false,
                    preCalcResult = null
                )
                is DataProcessingEffect.ProcessingError -> state.copy(updatingOperation = DataProcessingOperation.ProcessingData(OperationState.NETWORK_ERROR))
            }
            is ConsultantSelected -> state.copy()
            ConsultantSelectionCancelled -> state.copy()
            is DateAndConsultantSelected -> state.copy()
            DateSelectionCancelled -> state.copy()
            is AdviceSelected -> state.copy()
            AdviceSelectedSelectionCancelled -> state.copy()
            is ReviewGranted -> state.copy()
            is ReviewNotGranted -> state.copy()
            is ReviewPosting -> when (val innerEffect = effect.effect) {
                is DataProcessingEffect.Processing -> state.copy(reviewOperation = DataProcessingOperation.ProcessingData(OperationState.PROGRESS))
                is DataProcessingEffect.Processed -> state.copy(reviewOperation = DataProcessingOperation.Idle)
                is DataProcessingEffect.ProcessingError -> state.copy(reviewOperation = DataProcessingOperation.ProcessingData(OperationState.NETWORK_ERROR))
            }
            is PaymentRequesting -> when (val innerEffect = effect.effect) {
                is DataProcessingEffect.Processing -> state.copy(paymentOperation = DataProcessingOperation.ProcessingData(OperationState.PROGRESS))
                is DataProcessingEffect.Processed -> state.copy(paymentOperation = DataProcessingOperation.Idle)
                is DataProcessingEffect.ProcessingError -> state.copy(paymentOperation = DataProcessingOperation.ProcessingData(OperationState.NETWORK_ERROR))
            }
            is PaymentResultReceived -> state.copy()
        }
    }

    /**
     * Maps an effect to the next action, or null when nothing follows. The when has no else
     * branch, so every new Effect subtype needs a decision here.
     */
    class PostProcessorImpl(
        private val coordinatorRouter: CoordinatorRouter
    ) : (Action, Effect, State) -> Action? {
        /**
         * A payment result triggers a refresh, which also clears recommendations and the
         * pre-calculation in the reducer.
         */
        override fun invoke(action: Action, effect: Effect, state: State): Action? = when (effect) {
            is PaymentResultReceived -> Action.LoadData(LoadingType.REFRESH)
            is RecommendationSelected -> Action.PreCalcOrder
            // Only approved units are sent with the order update
            is AdviceSelected -> if (effect.isRecommendationsChanged) {
                // Needs a loaded order; state.order being null throws here. Advices go in the
                // fifth position and revocable companies in the fourth, both positional.
                Action.UpdateOrder(
                    state.order!!.id,
                    null,
                    emptyList(),
                    emptyList(),
                    effect.selectedAdvices.filter { it.state == OrderUnitStatus.APPROVED },
                )
            } else {
                // Nothing to send when the selection did not change.
                null
            }
            is RevocableCompanySelected -> if (effect.isRecommendationsChanged) {
                // Same as for advices, but approved revocable companies go in the fourth position.
                Action.UpdateOrder(
                    state.order!!.id,
                    null,
                    emptyList(),
                    effect.selectedRevocableCompanies.filter { it.state == OrderUnitStatus.APPROVED },
                    emptyList(),
                )
            } else {
                null
            }
            is OrderDeleting -> if (effect.effect.isProcessed) {
                // The event is sent only after a successful delete. No follow-up action comes in
                // either case.
                coordinatorRouter.sendEvent(Events.OrderDeleted)
                null
            } else {
                null
            }
            is DateAndConsultantSelected -> Action.UpdateOrderConsultant(
                consultantId = state.order?.consultant?.id,
                date = effect.date
            )
            is ConsultantSelected -> {
                // The chosen consultant may be null, so its id may be null too. The date comes
                // from the same selection.
                Action.UpdateOrderConsultant(
                    consultantId = effect.consultant.consultant?.id,
                    date = effect.consultant.dateTime
                )
            }
            EventSend -> null
            is RevocableCompanySelectionCancelled -> null
            is RecommendationSelectionCancelled -> null
            is OrderLoading -> null
            is OrderPreCalculating -> null
            is OrderUpdating -> null
            ConsultantSelectionCancelled -> null
            DateSelectionCancelled -> null
            AdviceSelectedSelectionCancelled -> null
            is ReviewGranted -> null
            is ReviewNotGranted -> null
            is ReviewPosting -> null
            is PaymentRequesting -> null
        }

    }

}
