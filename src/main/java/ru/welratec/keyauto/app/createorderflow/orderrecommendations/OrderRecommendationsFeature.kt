/*
 * Drives a screen that lists recommended order units ("advices"), lets the user reselect them on
 * another screen, and then submits the order either with the approved advices or with none. Wishes
 * become actions, and ActorImpl turns each action into effects by sending coordinator events or
 * calling ServiceRepository.addRequest. ReducerImpl folds those effects into State, and
 * NewsPublisherImpl turns request failures into news. The bootstrapper listens for selection
 * results under RECOMMENDATION_SELECTION_REQUEST_CODE, the same code the OpenRecommendations event
 * carries, so a returned selection replaces selectedAdvices. Accept and cancel are both refused
 * while either submission is in progress.
 */
package ru.welratec.keyauto.app.createorderflow.orderrecommendations

import android.content.Context
import io.reactivex.Observable
import ru.welratec.keyauto.app.activerecommendations.ActiveRecommendationsSelectionResult
import ru.welratec.keyauto.app.createorderflow.OrderCreationReturnResult
import ru.welratec.keyauto.common.R
import ru.welratec.keyauto.common.unclassifiedcommonmodels.ReturnResult
import ru.welratec.keyauto.core.data.dataprocessing.DataProcessingEffect
import ru.welratec.keyauto.core.data.dataprocessing.DataProcessingOperation
import ru.welratec.keyauto.core.data.dataprocessing.OperationState
import ru.welratec.keyauto.core.ext.asResult
import ru.welratec.keyauto.core.ext.flatMapResult
import ru.welratec.keyauto.core.ext.mapResult
import ru.welratec.keyauto.core.ext.observeOnMainThread
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorEvent
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorRouter
import ru.welratec.keyauto.core.ui.BaseFeature
import ru.welratec.keyauto.data.managers.MainResultManager
import ru.welratec.keyauto.data.repositories.ServiceRepository
import ru.welratec.keyauto.designsystem.ext.Optional
import ru.welratec.keyauto.designsystem.ext.getStrings
import ru.welratec.keyauto.domain.model.OrderUnitModel
import ru.welratec.keyauto.domain.model.OrderUnitStatus
import ru.welratec.keyauto.domain.model.order.OrderModel

/**
 * The initial State is built from param alone: advices is the full commercial list, and
 * selectedAdvices is the same list with states rewritten by the preselection rule below.
 */
class OrderRecommendationsFeature(
  coordinatorRouter: CoordinatorRouter,
  context: Context,
  serviceRepository: ServiceRepository,
  resultManager: MainResultManager,
  param: OrderRecommendationsView.Param,
)
  : BaseFeature<OrderRecommendationsFeature.Wish, OrderRecommendationsFeature.Action, OrderRecommendationsFeature.Effect, OrderRecommendationsFeature.State, OrderRecommendationsFeature.News>(
  State(
    advices = param.commercialParam.advices,
    // Advices outside a non-empty preselection keep their state, all others start approved
    selectedAdvices = param.commercialParam.advices.map {
      /**
       * Example: advices with ids 1 and 2 and a preselection of [1] give id 1 APPROVED while id 2
       * keeps its own state; an empty preselection approves both.
       */
      it.copy(
        state =
        if (param.selectedAdvices.isNotEmpty() && !param.selectedAdvices.contains(it.id))
          it.state
        else
          OrderUnitStatus.APPROVED
      )
    }
  ),
  bootstrapper = BootstrapperImpl(resultManager),
  wishToAction = WishToExecuteAction,
  actor = ActorImpl(coordinatorRouter, serviceRepository, param, context),
  reducer = ReducerImpl(),
  postProcessor = PostProcessorImpl(coordinatorRouter),
  newsPublisher = NewsPublisherImpl(context)
) {

  // User intents; every one reaches ActorImpl wrapped in Action.Execute.
  sealed class Wish {
    object Finish : Wish()
    object OpenRecommendations : Wish()
    object Call : Wish()
    object AcceptChanges : Wish()
    object CancelChanges : Wish()
  }

  sealed class Action {
    data class Execute(val wish: Wish) : Action()
    /**
     * Produced by the bootstrapper from results of the recommendations selection screen.
     */
    data class ProcessRecommendationSelectionResult(val result: ReturnResult<ActiveRecommendationsSelectionResult>) : Action()
  }

  sealed class Effect {
    data class RecommendationSelected(val selectedRecommendations: List<OrderUnitModel>) : Effect()
    object RecommendationSelectionCancelled : Effect()
    data class OrderChangesAccepting(val effect: DataProcessingEffect<OrderCreationReturnResult>) : Effect()
    data class OrderChangesCancelling(val effect: DataProcessingEffect<OrderCreationReturnResult>) : Effect()
    /**
     * Emitted after a coordinator event is sent; the reducer returns an unchanged copy of the
     * state for it.
     */
    object EventSend : Effect()
  }

  // advices is never changed by the reducer. Only selectedAdvices entries with state APPROVED are
  // submitted on accept. The two operations track the accept and cancel requests and block a new
  // submission while either is in progress.
  data class State(
    val advices: List<OrderUnitModel>,
    val selectedAdvices: List<OrderUnitModel>,
    val orderChangesAcceptingOp: DataProcessingOperation = DataProcessingOperation.Idle,
    val orderChangesCancellingOp: DataProcessingOperation = DataProcessingOperation.Idle
  )

  sealed class News {
    object DataSetChanged : News()
    data class Base(val news: BaseFeature.BaseNews) : News()
  }

  // Navigation events passed to coordinatorRouter.sendEvent by the actor.
  sealed class Events : CoordinatorEvent() {
    object Finish : Events()
    data class Call(val phone: String) : Events()
    data class RequestCreated(val commercialRequest: OrderModel, val revocableCompanyRequest: OrderModel?) : Events()
    data class OpenRecommendations(
      val requestCode: String,
      val isEditable: Boolean,
      val selectedItems: List<Long>,
      val recommendations: List<OrderUnitModel>,
      val dealershipPhone: String,
    ) : Events()
  }

  // Supplies the feature's startup actions: the merged list holds a single source of selection
  // results, delivered on the main thread.
  class BootstrapperImpl(
    private val resultManager: MainResultManager
  ) : () -> Observable<Action> {
    override fun invoke(): Observable<Action> =
      Observable.merge<Action>(
        listOf(
          resultManager.recommendationsSelection.resultObservable(RECOMMENDATION_SELECTION_REQUEST_CODE)
            .map(ProcessRecommendationSelection)
        )
      )
        .observeOnMainThread()
  }

  class ActorImpl(
    private val coordinatorRouter: CoordinatorRouter,
    private val serviceRepository: ServiceRepository,
    private val param: OrderRecommendationsView.Param,
    private val context: Context
  ) : (State, Action) -> Observable<Effect> {

    /**
     * Each branch returns a cold Observable, so a coordinator event is sent only once the feature
     * subscribes to it.
     */
    override fun invoke(state: State, action: Action): Observable<Effect> = when (action) {
      is Action.Execute -> when (action.wish) {
        is Wish.Finish ->
          Observable.fromCallable {
            coordinatorRouter.sendEvent(Events.Finish)
            return@fromCallable Effect.EventSend as Effect
          }
            .observeOnMainThread()
        Wish.OpenRecommendations ->
          if (state.advices.isEmpty()) {
            Observable.empty<Effect>().observeOnMainThread()
          } else {
            Observable.fromCallable {
              coordinatorRouter.sendEvent(
                Events.OpenRecommendations(
                  RECOMMENDATION_SELECTION_REQUEST_CODE,
                  true,
                  state.selectedAdvices.filter { it.state == OrderUnitStatus.APPROVED }.map(OrderUnitModel::id),
                  state.advices,
                  context.getStrings().get(R.string.contact_phone),
                )
              )
              Effect.EventSend as Effect
            }
              .observeOnMainThread()
          }
        Wish.Call -> {
          Observable.fromCallable {
            coordinatorRouter.sendEvent(Events.Call(context.getStrings().get(R.string.contact_phone)))
            return@fromCallable Effect.EventSend as Effect
          }
            .observeOnMainThread()
        }
        Wish.AcceptChanges ->
          if (state.orderChangesAcceptingOp.inProgress || state.orderChangesCancellingOp.inProgress) {
            Observable.empty<Effect>()
          } else {
            // The commercial request always runs and carries only approved advices, with no
            // revocable companies.
            val firstRequest = serviceRepository.addRequest(
              param.commercialParam.carId,
              param.commercialParam.visitReasonId,
              param.commercialParam.dealerId,
              param.commercialParam.consultantId,
              param.commercialParam.date,
              param.commercialParam.comment,
              param.commercialParam.mileage,
              emptyList(),
              state.selectedAdvices.filter { it.state == OrderUnitStatus.APPROVED },
              null
            )
              .mapResult(WrapFirstOptionalResult, ErrorAsFirstOptionalResult)
            // A second request is sent only for a non-empty revocable companies list. Otherwise an
            // immediate result holding an empty Optional stands in, so the chain below still
            // completes with a null revocable request.
            val secondRequest = if (param.revocableCompanyParam != null && param.revocableCompanyParam.revocableCompanies.isNotEmpty()) {
              serviceRepository.addRequest(
                param.revocableCompanyParam.carId,
                param.revocableCompanyParam.visitReasonId,
                param.revocableCompanyParam.dealerId,
                param.revocableCompanyParam.consultantId,
                param.revocableCompanyParam.date,
                "",
                null,
                param.revocableCompanyParam.revocableCompanies,
                emptyList(),
                null
              ).mapResult(WrapSecondOptionalResult, ErrorAsSecondOptionalResult)
            } else {
              Observable.just(asResult(Optional<OrderModel>(null)))
            }
            // The first result is passed to SecondRequestChain together with the second request's
            // stream, and failures are mapped by ProcessingErrorAcceptingEffect into an accepting
            // effect.
            firstRequest
              .flatMapResult(SecondRequestChain(secondRequest), ProcessingErrorAcceptingEffect)
              .doOnNext {
                // Only a Processed accepting effect tells the coordinator that requests were
                // created; its commercialRequest is asserted non-null with !!.
                if (it is Effect.OrderChangesAccepting && it.effect is DataProcessingEffect.Processed) {
                  coordinatorRouter.sendEvent(Events.RequestCreated(it.effect.payload.commercialRequest!!, it.effect.payload.revocableCompanyRequest))
                }
              }
              .startWith(Effect.OrderChangesAccepting(DataProcessingEffect.Processing()))
              .observeOnMainThread()
          }
        is Wish.CancelChanges ->
          if (state.orderChangesAcceptingOp.inProgress || state.orderChangesCancellingOp.inProgress) {
            Observable.empty<Effect>()
          } else {
            // Cancelling still submits the commercial request, but with no advices at all, unlike
            // the accept path.
            val firstRequest = serviceRepository.addRequest(
              param.commercialParam.carId,
              param.commercialParam.visitReasonId,
              param.commercialParam.dealerId,
              param.commercialParam.consultantId,
              param.commercialParam.date,
              param.commercialParam.comment,
              param.commercialParam.mileage,
              emptyList(),
              emptyList(),
              null
            )
              .mapResult(WrapFirstPairResult, ErrorAsFirstPairResult)
            // Same condition as on the accept path, but the results are combined as a pair rather
            // than an Optional.
            val secondRequest = if (param.revocableCompanyParam != null && param.revocableCompanyParam.revocableCompanies.isNotEmpty()) {
              serviceRepository.addRequest(
                param.revocableCompanyParam.carId,
                param.revocableCompanyParam.visitReasonId,
                param.revocableCompanyParam.dealerId,
                param.revocableCompanyParam.consultantId,
                param.revocableCompanyParam.date,
                "",
                null,
                param.revocableCompanyParam.revocableCompanies,
                emptyList(),
                null
              ).mapResult(WrapSecondPairResult, ErrorAsSecondPairResult)
            } else {
              // When there is no revocable request, both pair slots start as null.
              Observable.just(asResult(Pair<OrderModel?, OrderModel?>(null, null)))
            }
            firstRequest
              .flatMapResult(SecondPairRequestChain(secondRequest), ProcessingErrorCancellingEffect)
              .doOnNext {
                if (it is Effect.OrderChangesCancelling && it.effect is DataProcessingEffect.Processed) {
                  coordinatorRouter.sendEvent(Events.RequestCreated(it.effect.payload.commercialRequest!!, it.effect.payload.revocableCompanyRequest))
                }
              }
              .startWith(Effect.OrderChangesCancelling(DataProcessingEffect.Processing()))
              .observeOnMainThread()
          }
      }
      is Action.ProcessRecommendationSelectionResult ->
        Observable.fromCallable {
          // Accepted and Rejected results are treated alike: their items replace selectedAdvices.
          // A cancelled selection leaves the state untouched.
          when (action.result) {
            is ReturnResult.Ok ->
              Effect.RecommendationSelected(
                when (action.result.res) {
                  is ActiveRecommendationsSelectionResult.Accepted ->
                    (action.result.res as ActiveRecommendationsSelectionResult.Accepted).items
                  is ActiveRecommendationsSelectionResult.Rejected ->
                    (action.result.res as ActiveRecommendationsSelectionResult.Rejected).items
                }
              )
            is ReturnResult.Cancelled -> Effect.RecommendationSelectionCancelled
          }
        }
          .observeOnMainThread()
    }
  }

  // Pure state transitions; only the selection and request effects change fields.
  class ReducerImpl : (State, Effect) -> State {
    override fun invoke(state: State, effect: Effect): State {
      return when (effect) {
        Effect.EventSend -> state.copy()
        is Effect.RecommendationSelected -> state.copy(
          selectedAdvices = effect.selectedRecommendations
        )
        Effect.RecommendationSelectionCancelled -> state.copy()
        is Effect.OrderChangesAccepting -> when (effect.effect) {
          is DataProcessingEffect.Processing -> state.copy(
            orderChangesAcceptingOp = DataProcessingOperation.ProcessingData(OperationState.PROGRESS)
          )
          is DataProcessingEffect.Processed -> state.copy(
            selectedAdvices = listOf(),
            orderChangesAcceptingOp = DataProcessingOperation.Idle
          )
          is DataProcessingEffect.ProcessingError -> state.copy(
            orderChangesAcceptingOp = DataProcessingOperation.ProcessingData(OperationState.NETWORK_ERROR)
          )
        }
        is Effect.OrderChangesCancelling -> when (effect.effect) {
          is DataProcessingEffect.Processing -> state.copy(
            orderChangesCancellingOp = DataProcessingOperation.ProcessingData(OperationState.PROGRESS)
          )
          is DataProcessingEffect.Processed -> state.copy(
            selectedAdvices = listOf(),
            orderChangesCancellingOp = DataProcessingOperation.Idle
          )
          is DataProcessingEffect.ProcessingError -> state.copy(
            orderChangesCancellingOp = DataProcessingOperation.ProcessingData(OperationState.NETWORK_ERROR)
          )
        }
      }
    }
  }

  // No effect ever triggers a follow-up action, because invoke returns null in every case.
  class PostProcessorImpl(
    private val coordinatorRouter: CoordinatorRouter
  ) : (Action, Effect, OrderRecommendationsFeature.State) -> Action? {
    override fun invoke(action: Action, effect: Effect, state: OrderRecommendationsFeature.State): Action? = null
  }

  class NewsPublisherImpl(
    val context: Context
  ) : (Action, Effect, State) -> OrderRecommendationsFeature.News? {
    /**
     * News is published only for request failures. BaseFeature.processError builds it from the
     * throwable, and when that returns null no news is sent.
     */
    override fun invoke(action: Action, effect: Effect, state: State): OrderRecommendationsFeature.News? =
      when (effect) {
        is Effect.RecommendationSelected,
        is Effect.RecommendationSelectionCancelled,
        is Effect.EventSend -> null
        is Effect.OrderChangesAccepting -> when(effect.effect) {
          is DataProcessingEffect.ProcessingError -> BaseFeature.processError(context, effect.effect.throwable)?.let(News::Base)
          else -> null
        }
        is Effect.OrderChangesCancelling -> when(effect.effect) {
          is DataProcessingEffect.ProcessingError -> BaseFeature.processError(context, effect.effect.throwable)?.let(News::Base)
          else -> null
        }
      }
  }

  // This key links the result subscription in BootstrapperImpl to the request code in
  // Events.OpenRecommendations; both must use the same value for selections to come back.
  companion object {
    const val RECOMMENDATION_SELECTION_REQUEST_CODE =
      "OrderRecommendationsFeature.RECOMMENDATION_SELECTION_REQUEST_CODE"
  }
}
