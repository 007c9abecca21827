/*
 * Drives the policy detail screen: it loads one insurance policy for a car, lets the user ask to
 * add or request a policy, and deletes the policy after a confirmation dialog. Wishes become
 * actions, and ActorImpl turns actions into effect streams from CarRepository or into coordinator
 * events. ReducerImpl folds the loading and deleting effects into State, while NewsPublisherImpl
 * turns errors and dialog triggers into one-off news. After a successful delete, PostProcessorImpl
 * feeds a FinishWithResult action back in, so the screen closes with an Ok result. State is saved
 * to and restored from the optional TimeCapsule.
 */
package ru.welratec.keyauto.app.carinsurance.policydetail

import android.content.Context
import android.os.Parcelable

import com.badoo.mvicore.element.TimeCapsule

import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

import kotlinx.parcelize.Parcelize

import ru.welratec.keyauto.app.carinsurance.policydetail.PolicyDetailFeature.Action
import ru.welratec.keyauto.app.carinsurance.policydetail.PolicyDetailFeature.Effect
import ru.welratec.keyauto.app.carinsurance.policydetail.PolicyDetailFeature.News
import ru.welratec.keyauto.app.carinsurance.policydetail.PolicyDetailFeature.State
import ru.welratec.keyauto.app.carinsurance.policydetail.PolicyDetailFeature.Wish
import ru.welratec.keyauto.common.data.managers.AnalyticsManager
import ru.welratec.keyauto.common.unclassifiedcommonmodels.ReturnResult
import ru.welratec.keyauto.core.data.dataprocessing.DataProcessingEffect
import ru.welratec.keyauto.core.data.dataprocessing.DataProcessingOperation
import ru.welratec.keyauto.core.data.dataprocessing.OperationState
import ru.welratec.keyauto.core.ext.mapResult
import ru.welratec.keyauto.core.ext.observeOnMainThread
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorEvent
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorRouter
import ru.welratec.keyauto.core.ui.BaseFeature
import ru.welratec.keyauto.data.repositories.CarRepository
import ru.welratec.keyauto.domain.model.CarInsurancePolicyModel
import ru.welratec.keyauto.domain.model.CarModel

/**
 * Initial state comes from the TimeCapsule when it holds a saved state for this class; otherwise
 * it starts from the policy passed in param, which may be null until loading finishes.
 */
class PolicyDetailFeature(
    timeCapsule: TimeCapsule<in Parcelable>?,
    coordinatorRouter: CoordinatorRouter,
    context: Context,
    carRepository: CarRepository,
    param: PolicyDetailView.Param,
    analyticsManager: AnalyticsManager
) : BaseFeature<Wish, Action, Effect, State, News>(initialState = timeCapsule?.get(PolicyDetailFeature::class.java) ?: State(param.policyModel),
                                                   bootstrapper = BootstrapperImpl(),
                                                   wishToAction = {
                                                       if (param.policyModel == null) {
                                                           Action.LoadPolicyInfo
                                                       }
                                                       if (it is Wish.Finish) {
                                                           // wishToAction turns Finish into a Cancelled result
                                                           // carrying the caller's request code, and wraps
                                                           // every other wish unchanged in Execute.
                                                           Action.FinishWithResult(ReturnResult.Cancelled(param.requestCode))
                                                       } else {
                                                           Action.Execute(it)
                                                       }
                                                   },
                                                   actor = ActorImpl(coordinatorRouter, carRepository, param, analyticsManager),
                                                   reducer = ReducerImpl(),
                                                   postProcessor = PostProcessorImpl(param),
                                                   newsPublisher = NewsPublisherImpl(context)) {

  // Registers a provider so the TimeCapsule saves the current state under the same class key that
  // the constructor reads it back from.
  init {
    timeCapsule?.register(PolicyDetailFeature::class.java) {
      state
    }
  }

  sealed class Wish {
    data object AddPolicy : Wish()
    data object RequestPolicy : Wish()
    data object Finish : Wish()
    data object DeletePolicyAlert : Wish()
    data object DeletePolicy : Wish()
    data object OpenPolicyVariants : Wish()
  }

  // Execute carries a user wish to the actor; LoadPolicyInfo and FinishWithResult are also
  // produced internally, by the bootstrapper and the post-processor.
  sealed class Action {
    data class Execute(val wish: Wish) : Action()
    data object LoadPolicyInfo : Action()
    data class FinishWithResult(val result: ReturnResult<Long>) : Action()
  }

  // PolicyLoading and PolicyDeleting carry the Processing, Processed or ProcessingError steps of
  // the two repository calls; the other effects leave state as it is and only trigger news or mark
  // that a coordinator event was sent.
  sealed class Effect {
    data class PolicyLoading(val effect: DataProcessingEffect<CarInsurancePolicyModel>) : Effect()
    data class PolicyDeleting(val effect: DataProcessingEffect<Boolean>) : Effect()
    data object EmptyPolicy : Effect()
    data object ShowDeleteDialog : Effect()
    data object EventSend : Effect()
  }

  // policyModel stays null until a policy is passed in or loaded. Loading and deleting are tracked
  // in separate operation fields, so each can show its own progress or network error. State is
  // Parcelable so the TimeCapsule can store it.
  @Parcelize
  data class State(val policyModel: CarInsurancePolicyModel?,
                   val policyDeletingOp: DataProcessingOperation = DataProcessingOperation.Idle,
                   val infoLoadingOp: DataProcessingOperation = DataProcessingOperation.Idle) : Parcelable

  sealed class News {
    data class Base(val news: BaseFeature.BaseNews) : News()
    data object EmptyPolicy : News()
    data object ShowDeleteDialog : News()
  }

  // Navigation events sent through the coordinator; the add and request events each carry one of
  // the companion request-code constants together with the car and car id from param.
  sealed class Events : CoordinatorEvent() {
    class AddPolicy(val requestCode: String, val car: CarModel?, val carId: Long?) : Events()
    class RequestPolicy(val requestCode: String, val car: CarModel?, val carId: Long?) : Events()
    data class FinishWithResult(val result: ReturnResult<Long>) : Events()
  }

  // Emits LoadPolicyInfo once at start, so the policy is fetched from the repository even when
  // param already supplied one.
  class BootstrapperImpl : () -> Observable<Action> {

    override fun invoke(): Observable<Action> = Observable.just(Action.LoadPolicyInfo)
  }

  class ActorImpl(private val coordinatorRouter: CoordinatorRouter,
                  private val carRepository: CarRepository,
                  private val param: PolicyDetailView.Param,
                  private val analyticsManager: AnalyticsManager) : Function2<State, Action, Observable<out Effect>> {

    override fun invoke(state: State, action: Action): Observable<out Effect> = when (action) {
      is Action.Execute -> when (val wish = action.wish) {
        is Wish.AddPolicy -> {
          // The event is sent while invoke runs, before the returned stream is subscribed; the
          // EventSend effect that follows leaves the state unchanged.
          coordinatorRouter.sendEvent(Events.AddPolicy(CAR_POLICY_ADD_REQUEST_CODE, param.carModel, param.carId))
          Observable.just(Effect.EventSend)
              .subscribeOn(Schedulers.io())
              .observeOnMainThread()
        }
        is Wish.RequestPolicy -> {
          coordinatorRouter.sendEvent(Events.RequestPolicy(CAR_POLICY_REQUEST_REQUEST_CODE, param.carModel, param.carId))
          Observable.just(Effect.EventSend)
              .subscribeOn(Schedulers.io())
              .observeOnMainThread()
        }
        is Wish.Finish -> Observable.empty()
        is Wish.DeletePolicy -> {
          // Drops a repeated DeletePolicy wish while the current deletion operation reports that
          // it is in progress, so a second delete request is not started on top of the first.
          if (state.policyDeletingOp.inProgress) {
            Observable.empty()
          } else {
            analyticsManager.trackInsuranceRenewalDeleteEvent()
            // startWith makes the reducer see Processing before the repository result arrives;
            // mapResult turns success into Processed and failure into ProcessingError. Analytics
            // is tracked before the request, so it counts attempts rather than successful
            // deletions.
            carRepository.deleteCarInsuranceByCarId(param.carId, param.policyUUID)
                .mapResult({ Effect.PolicyDeleting(DataProcessingEffect.Processed(it)) }, { Effect.PolicyDeleting(DataProcessingEffect.ProcessingError(it)) })
                .startWith(Effect.PolicyDeleting(DataProcessingEffect.Processing()))
                .observeOnMainThread()
          }
        }
        is Wish.DeletePolicyAlert -> {
          // Only signals the view through News.ShowDeleteDialog; the deletion itself waits for a
          // separate DeletePolicy wish.
          Observable.just(Effect.ShowDeleteDialog)
              .subscribeOn(Schedulers.io())
              .observeOnMainThread()
        }
        is Wish.OpenPolicyVariants -> {
          // Changes no state; NewsPublisherImpl publishes the resulting EmptyPolicy effect as
          // News.EmptyPolicy.
          Observable.just(Effect.EmptyPolicy)
              .subscribeOn(Schedulers.io())
              .observeOnMainThread()
        }
      }

      is Action.LoadPolicyInfo -> carRepository.getCarInsurancePolicyByCarId(param.carId, param.policyUUID)
          .mapResult({ Effect.PolicyLoading(DataProcessingEffect.Processed(it)) }, { Effect.PolicyLoading(DataProcessingEffect.ProcessingError(it)) })
          .startWith(Effect.PolicyLoading(DataProcessingEffect.Processing()))
          .observeOnMainThread()

      is Action.FinishWithResult -> Observable.fromCallable {
        // Unlike the add and request branches, fromCallable waits until the stream is subscribed
        // before sending the finish event.
        val result = action.result
        coordinatorRouter.sendEvent(Events.FinishWithResult(result))
        Effect.EventSend
      }.observeOnMainThread()
    }
  }

  // Chains a successful deletion to closing the screen: a Processed PolicyDeleting effect yields
  // FinishWithResult with Ok, the caller's request code and a fixed 0L value. Loading effects and
  // failed deletions produce no follow-up action.
  class PostProcessorImpl(private val param: PolicyDetailView.Param) : Function3<Action, Effect, State, Action?> {

    override fun invoke(action: Action, effect: Effect, state: State): Action? {
      return when (effect) {
        is Effect.PolicyDeleting -> when (effect.effect) {
          is DataProcessingEffect.Processed -> Action.FinishWithResult(ReturnResult.Ok(param.requestCode, 0L))
          else -> null
        }
        else -> null
      }
    }
  }

  class ReducerImpl : Function2<State, Effect, State> {

    override fun invoke(state: State, effect: Effect): State {
      // Both operations follow one pattern: Processing sets PROGRESS, any error sets NETWORK_ERROR
      // whatever its cause, and Processed resets the operation to Idle. Only a successful load
      // replaces policyModel; a successful delete keeps the old model in State.
      return when (effect) {
        is Effect.PolicyLoading -> when (val dpEffect = effect.effect) {
          is DataProcessingEffect.Processing -> state.copy(infoLoadingOp = DataProcessingOperation.ProcessingData(OperationState.PROGRESS))
          is DataProcessingEffect.ProcessingError -> state.copy(infoLoadingOp = DataProcessingOperation.ProcessingData(OperationState.NETWORK_ERROR))
          is DataProcessingEffect.Processed -> {
            val data = dpEffect.payload
            // The loaded policy replaces whatever param supplied or the TimeCapsule restored.
            state.copy(policyModel = data, infoLoadingOp = DataProcessingOperation.Idle)
          }
        }
        is Effect.PolicyDeleting -> when (val dpEffect = effect.effect) {
          is DataProcessingEffect.Processing -> state.copy(policyDeletingOp = DataProcessingOperation.ProcessingData(OperationState.PROGRESS))
          is DataProcessingEffect.ProcessingError -> state.copy(policyDeletingOp = DataProcessingOperation.ProcessingData(OperationState.NETWORK_ERROR))
          is DataProcessingEffect.Processed -> {
            val data = dpEffect.payload
            state.copy(policyDeletingOp = DataProcessingOperation.Idle)
          }
        }
        is Effect.EmptyPolicy -> state.copy()
        is Effect.EventSend -> state.copy()
        is Effect.ShowDeleteDialog -> state.copy()
      }
    }
  }

  // Errors from either repository call pass through BaseFeature.processError, and no news is
  // published when it returns null. EventSend and the non-error loading and deleting steps publish
  // nothing.
  class NewsPublisherImpl(val context: Context) : Function3<Action, Effect, State, News?> {

    override fun invoke(action: Action, effect: Effect, state: State): News? = when (effect) {
      is Effect.PolicyDeleting -> when (effect.effect) {
        is DataProcessingEffect.ProcessingError -> BaseFeature.processError(context, effect.effect.throwable)?.let { News.Base(it) }
        else -> null
      }
      is Effect.PolicyLoading -> when (effect.effect) {
        is DataProcessingEffect.ProcessingError -> BaseFeature.processError(context, effect.effect.throwable)?.let { News.Base(it) }
        else -> null
      }
      is Effect.EmptyPolicy -> News.EmptyPolicy
      is Effect.ShowDeleteDialog -> News.ShowDeleteDialog
      else -> null
    }
  }

  // Request codes placed in the AddPolicy and RequestPolicy coordinator events.
  companion object {
    const val CAR_POLICY_REQUEST_REQUEST_CODE = "PolicyDetailFeature.CAR_POLICY_REQUEST_REQUEST_CODE"
    const val CAR_POLICY_ADD_REQUEST_CODE = "PolicyDetailFeature.CAR_POLICY_ADD_REQUEST_CODE"
  }
}
