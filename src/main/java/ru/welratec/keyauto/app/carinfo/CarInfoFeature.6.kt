/*
 * Drives the car information screen as a one-way state machine. Each incoming Wish becomes an
 * Action; the Effects produced for those actions pass through three functions. ReducerImpl folds
 * each effect into State, tracking one operation status per request kind. PostProcessorImpl chains
 * follow-up actions, such as loading prepaid numbers after a car arrives or finishing after a
 * deletion. NewsPublisherImpl turns car loading and deleting errors, and an empty policy, into
 * one-off News.
 */
package ru.welratec.keyauto.app.carinfo

import android.content.Context
import ru.welratec.keyauto.common.unclassifiedcommonmodels.ReturnResult
import ru.welratec.keyauto.core.data.dataprocessing.DataProcessingEffect
import ru.welratec.keyauto.core.data.dataprocessing.DataProcessingOperation
import ru.welratec.keyauto.core.data.dataprocessing.OperationState
import ru.welratec.keyauto.core.ui.BaseFeature
import ru.welratec.keyauto.designsystem.ext.getStrings
import ru.welratec.keyauto.domain.model.DeleteCarReason

/**
 * The wish mapping is one-to-one and keeps each wish's payload. Wish.Finish is the exception: it
 * wraps its data in ReturnResult.Ok together with param.requestCode, so the caller receives the
 * code it supplied.
 */
class CarInfoFeature(
  context: Context,
  param: CarInfoView.Param
) : BaseFeature<Wish, Action, Effect, State, News>(
  initialState = State(),
  wishToAction = { wish ->
    when (wish) {
      is Wish.BarCodeScan -> Action.ShowScan
      is Wish.Finish -> Action.Finish(ReturnResult.Ok(param.requestCode, wish.data))
      is Wish.LoadCar -> Action.LoadCar
      is Wish.LoadPrepaidServiceNumbers -> Action.LoadPrepaidServiceNumbers
      is Wish.CreateRequest -> Action.CreateRequest(wish.selectedRecommendations, wish.selectedRevocableCompanies)
      is Wish.ShowRecommendationSelection -> Action.ShowRecommendationSelection(
        wish.title,
        wish.selectedRecommendations,
        wish.recommendations
      )

      is Wish.ShowRevocableCompanySelection -> Action.ShowRevocableCompanySelection(
        wish.title,
        wish.selectedRevocableCompanies,
        wish.revocableCompanies
      )

      is Wish.ShowDeleteCarSelection -> Action.ShowDeleteCarSelection(wish.title, wish.reasons)
      is Wish.DeleteCar -> Action.DeleteCar(wish.comment)
      is Wish.SendEvent -> Action.SendEvent(wish.event)
      is Wish.SendDeletePoliciesEvent -> Action.SendDeletePoliciesEvent(wish.ids)
      is Wish.LoadPrepaidService -> Action.LoadPrepaidService(wish.model)
      is Wish.DefaultPrepaidService -> Action.DefaultPrepaidService
      is Wish.LoadPtoToken -> Action.LoadPtoToken(wish.orderId)
      is Wish.GetPolicyDocument -> Action.GetPolicyDocument(wish.policy)
    }
  },
  reducer = ReducerImpl(),
  postProcessor = PostProcessorImpl(context, param),
  newsPublisher = NewsPublisherImpl(context)
) {
  // Base carries the news that BaseFeature.processError builds from a car loading or deleting
  // error. EmptyPolicy is published only for Effect.EmptyPolicy.
  sealed class News {

    data class Base(val news: BaseFeature.BaseNews) : News()

    data object EmptyPolicy : News()
  }

  class ReducerImpl : (State, Effect) -> State {

    /**
     * Every request kind follows the same three-phase rule. Processing sets PROGRESS, Processed
     * sets Idle, and ProcessingError sets NETWORK_ERROR. Only car loading and prepaid numbers
     * loading also store their payload. Selection, cancellation, event and empty-policy effects
     * return an unchanged copy.
     */
    override fun invoke(state: State, effect: Effect): State {
      // The car is replaced only on Processed, so after a failed reload the previously loaded car
      // stays in state. The post-processor starts the prepaid numbers load after a car with a
      // ptoOrder loads, so loadingOperation goes from PROGRESS to Idle and then back to PROGRESS
      // for that second load.
      return when (effect) {
        is Effect.CarLoading -> when (val carLoadingEffect = effect.effect) {
          is DataProcessingEffect.Processing -> state.copy(
            loadingOperation = DataProcessingOperation.ProcessingData(OperationState.PROGRESS)
          )

          is DataProcessingEffect.Processed -> state.copy(
            loadingOperation = DataProcessingOperation.Idle,
            car = carLoadingEffect.payload
          )

          is DataProcessingEffect.ProcessingError -> state.copy(
            loadingOperation = DataProcessingOperation.ProcessingData(OperationState.NETWORK_ERROR)
          )
        }

        is Effect.CarDeleting -> when (val deletingEffect = effect.effect) {
          is DataProcessingEffect.Processing -> state.copy(
            deletingOperation = DataProcessingOperation.ProcessingData(OperationState.PROGRESS)
          )

          is DataProcessingEffect.Processed -> state.copy(
            deletingOperation = DataProcessingOperation.Idle
          )

          is DataProcessingEffect.ProcessingError -> state.copy(
            deletingOperation = DataProcessingOperation.ProcessingData(OperationState.NETWORK_ERROR)
          )
        }

        is Effect.PolicyDeleting -> when (val policyDeletingEffect = effect.effect) {
          is DataProcessingEffect.Processing -> state.copy(
            policyDeletingOperation = DataProcessingOperation.ProcessingData(OperationState.PROGRESS)
          )

          is DataProcessingEffect.Processed -> state.copy(
            policyDeletingOperation = DataProcessingOperation.Idle
          )

          is DataProcessingEffect.ProcessingError -> state.copy(
            policyDeletingOperation = DataProcessingOperation.ProcessingData(OperationState.NETWORK_ERROR)
          )
        }

        is Effect.PolicyCancelling -> when (val policyCancellingEffect = effect.effect) {
          is DataProcessingEffect.Processing -> state.copy(
            policyCancellingOperation = DataProcessingOperation.ProcessingData(OperationState.PROGRESS)
          )

          is DataProcessingEffect.Processed -> state.copy(
            policyCancellingOperation = DataProcessingOperation.Idle
          )

          is DataProcessingEffect.ProcessingError -> state.copy(
            policyCancellingOperation = DataProcessingOperation.ProcessingData(OperationState.NETWORK_ERROR)
          )
        }

        // Prepaid numbers share the car loading operation
        is Effect.ServicePrepaidNumbersLoading -> when (val prepaidNumbersEffect = effect.effect) {
          is DataProcessingEffect.Processing -> state.copy(
            loadingOperation = DataProcessingOperation.ProcessingData(OperationState.PROGRESS)
          )

          is DataProcessingEffect.Processed -> state.copy(
            loadingOperation = DataProcessingOperation.Idle,
            prepaidNumbers = prepaidNumbersEffect.payload
          )

          is DataProcessingEffect.ProcessingError -> state.copy(
            loadingOperation = DataProcessingOperation.ProcessingData(OperationState.NETWORK_ERROR)
          )
        }

        is Effect.RevocableCompanySelected,
        is Effect.RecommendationSelected,
        is Effect.RecommendationSelectionCancelled,
        is Effect.RevocableCompanySelectionCancelled,
        is Effect.DeleteCarSelected,
        is Effect.DeleteCarCancelled,
        is Effect.EventSend,
        is Effect.EmptyPolicy -> state.copy()
      }
    }

  }

  class PostProcessorImpl(
    private val context: Context,
    private val param: CarInfoView.Param
  ) : (Action, Effect, State) -> Action? {
    /**
     * A selection result becomes CreateRequest carrying only the kind of item just picked; the
     * other list is sent empty. Every PolicyDeleting effect, whatever its phase, queues LoadCar. A
     * null return means no follow-up action.
     */
    override fun invoke(action: Action, effect: Effect, state: State): Action? {
      return when (effect) {
        is Effect.RecommendationSelected -> Action.CreateRequest(
          selectedRecommendations = effect.selectedRecommendations,
          selectedRevocableCompanies = emptyList()
        )

        is Effect.RevocableCompanySelected -> Action.CreateRequest(
          selectedRecommendations = emptyList(),
          selectedRevocableCompanies = effect.selectedRevocableCompanies
        )

        is Effect.DeleteCarSelected -> Action.DeleteCar(
          if (effect.reason == DeleteCarReason.CAR_SOLD) {
            // When the reason is CAR_SOLD, the comment sent with DeleteCar is this localized
            // string and the effect's own comment is ignored. For any other reason, the effect's
            // comment is passed through unchanged.
            context.getStrings()[ru.welratec.keyauto.common.R.string.car_sell]
          } else effect.comment
        )

        is Effect.CarDeleting -> {
          // Processing and error phases return null, so the screen stays open and the reducer's
          // deletingOperation shows progress or the error.
          if (effect.effect.isProcessed()) {
            // This result uses the same requestCode as Wish.Finish but carries Unit as its data.
            Action.Finish(ReturnResult.Ok(param.requestCode, Unit))
          } else null
        }

        is Effect.CarLoading -> {
          // The prepaid numbers load follows only when the effect carries a car whose ptoOrder is
          // set. Any other case adds no second request.
          if (effect.effect.dataOrNull?.ptoOrder != null) {
            Action.LoadPrepaidServiceNumbers
          } else {
              null
          }
        }

        is Effect.PolicyDeleting -> Action.LoadCar

        is Effect.ServicePrepaidNumbersLoading,
        is Effect.RecommendationSelectionCancelled,
        is Effect.RevocableCompanySelectionCancelled,
        is Effect.DeleteCarCancelled,
        is Effect.EventSend,
        is Effect.PolicyCancelling,
        is Effect.EmptyPolicy -> null
      }
    }
  }

  class NewsPublisherImpl(
    val context: Context
  ) : (Action, Effect, State) -> News? {
    /**
     * Only car loading and deleting errors become News. Errors from policy deleting, policy
     * cancelling and prepaid numbers loading publish nothing and show up only as NETWORK_ERROR in
     * State.
     */
    override fun invoke(action: Action, effect: Effect, state: State): News? {
      return when (effect) {
        is Effect.CarLoading -> {
          // The safe cast yields null for the Processing and Processed phases, so the chain below
          // publishes no news for them.
          val effectError = (effect.effect as? DataProcessingEffect.ProcessingError)?.throwable
          // processError turns the throwable into a BaseNews, which is wrapped in News.Base. A
          // null at either step yields no news.
          effectError?.let { BaseFeature.processError(context, it) }?.let(News::Base)
        }

        is Effect.CarDeleting -> {
          val effectError = (effect.effect as? DataProcessingEffect.ProcessingError)?.throwable
          effectError?.let { BaseFeature.processError(context, it) }?.let(News::Base)
        }

        is Effect.EmptyPolicy -> News.EmptyPolicy

        is Effect.ServicePrepaidNumbersLoading,
        is Effect.PolicyDeleting,
        is Effect.RecommendationSelected,
        is Effect.EventSend,
        is Effect.PolicyCancelling,
        is Effect.RecommendationSelectionCancelled,
        is Effect.RevocableCompanySelected,
        is Effect.RevocableCompanySelectionCancelled,
        is Effect.DeleteCarSelected,
        is Effect.DeleteCarCancelled-> null
      }
    }
  }
}
