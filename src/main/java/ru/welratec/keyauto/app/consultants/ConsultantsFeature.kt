/*
 * Loads the consultants for a dealer, lets the user pick one, then opens a schedule date picker
 * and finishes with the picked consultant and date. Wishes are turned into actions, the actor
 * turns actions into effects, the reducer folds effects into State, the post-processor chains
 * follow-up actions, and the news publisher reports data changes and errors. The bootstrapper
 * starts the first load and listens for date-picker results. The picked consultant is held in
 * state between opening the picker and receiving its result.
 */
package ru.welratec.keyauto.app.consultants

import android.content.Context
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import org.joda.time.DateTime
import ru.welratec.keyauto.app.consultants.scheduler.ConsultantsScheduleDateSelectionResult
import ru.welratec.keyauto.common.unclassifiedcommonmodels.ReturnResult
import ru.welratec.keyauto.core.data.dataprocessing.DataLoadingEffect2
import ru.welratec.keyauto.core.data.dataprocessing.DataLoadingOperation
import ru.welratec.keyauto.core.data.dataprocessing.LoadingType
import ru.welratec.keyauto.core.data.dataprocessing.OperationState
import ru.welratec.keyauto.core.ext.mapResult
import ru.welratec.keyauto.core.ext.observeOnMainThread
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorEvent
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorRouter
import ru.welratec.keyauto.core.ui.BaseFeature
import ru.welratec.keyauto.data.managers.MainResultManager
import ru.welratec.keyauto.data.repositories.ReferenceRepository
import ru.welratec.keyauto.domain.model.ConsultantModel
import ru.welratec.keyauto.domain.model.ConsultantsModel

/**
 * Wish.RefreshData becomes a REFRESH load directly. Every other wish is wrapped in Action.Execute,
 * so Wish.Cancel arrives at the actor as Execute(Cancel).
 */
class ConsultantsFeature(
    coordinatorRouter: CoordinatorRouter,
    context: Context,
    referenceRepository: ReferenceRepository,
    resultManager: MainResultManager,
    param: ConsultantsView.Param
) : BaseFeature<
        ConsultantsFeature.Wish,
        ConsultantsFeature.Action,
        ConsultantsFeature.Effect,
        ConsultantsFeature.State,
        ConsultantsFeature.News>(
    initialState = State(selectedConsultantId = param.selectedConsultantId),
    bootstrapper = BootstrapperImpl(resultManager = resultManager),
    actor = ActorImpl(
        coordinatorRouter = coordinatorRouter,
        referenceRepository = referenceRepository,
        param = param
    ),
    reducer = ReducerImpl(),
    postProcessor = PostProcessorImpl(),
    newsPublisher = NewsPublisherImpl(context = context),
    wishToAction = { if (it is Wish.RefreshData) Action.LoadData(LoadingType.REFRESH) else Action.Execute(it) }
) {

    // selectedConsultantId comes only from param and no reducer branch changes it. data is null
    // until the first load succeeds and again after ClearData. dataOp records whether a first load
    // or a refresh is in progress or has failed.
    data class State(
        val selectedConsultantId: Long?,
        val tmpSelectedConsultant: ConsultantModel? = null,
        val data: ConsultantsModel? = null,
        val dataOp: DataLoadingOperation = DataLoadingOperation.Idle
    )

    sealed class News {
        /**
         * Wraps the user-facing error news that BaseFeature.processError builds from a failed load
         * or refresh.
         */
        data class Base(val news: BaseFeature.BaseNews) : News()

        /** набор данных изменен */
        object DataSetChanged : News()
    }

    sealed class Events : CoordinatorEvent() {
        /**
         * Asks navigation to open the date picker. Its requestCode is the one the bootstrapper
         * listens on, so the picker's answer comes back to this feature.
         */
        data class OpenConsultantScheduleDateSelection(
            val requestCode: String,
            val selectedDate: DateTime?,
            val dealerId: Long,
            val consultantGuid: String?,
            val isBodyRepair: Boolean
        ) : Events()

        /**
         * Returns control to the caller, tagged with param.requestCode, either as Cancelled or as
         * Ok with consultant and date.
         */
        data class FinishWithResult(val result: ReturnResult<ConsultantsSelectionResult>) : Events()
    }

    sealed class Wish {
        object RefreshData : Wish()

        /**
         * A null id, or one not present in the loaded data, selects no consultant rather than
         * failing.
         */
        class SelectConsultant(val id: Long?) : Wish()
        object Cancel : Wish()
    }

    sealed class Action {
        data class Execute(val wish: Wish) : Action()

        object ClearData : Action()
        object CancelLoading : Action()
        data class LoadData(val loadingType: LoadingType) : Action()

        /**
         * Produced by the bootstrapper when the date picker returns.
         */
        data class ProcessDateSelectionResult(val result: ReturnResult<ConsultantsScheduleDateSelectionResult>) : Action()
        object SelectDate : Action()
    }

    sealed class Effect {
        /**
         * Carries the loading lifecycle. Its subtype and the LoadingType together decide which
         * dataOp the reducer sets.
         */
        data class DataProcessingEffect(val effect: DataLoadingEffect2<ConsultantsModel>) : Effect()

        object DataCleared : Effect()
        object LoadingCancelled : Effect()

        /**
         * Marks that a navigation event was sent. The reducer leaves state unchanged for it.
         */
        object EventSend : Effect()
        data class DateSelected(val date: DateTime) : Effect()
        object DateSelectionCancelled : Effect()

        data class ConsultantSelected(val consultant: ConsultantModel?) : Effect()
    }

    // Only a finished load or refresh, successful or failed, produces news. A failure yields no
    // news when processError returns null, and progress effects are never published.
    class NewsPublisherImpl(val context: Context) : (Action, Effect, State) -> News? {
        override fun invoke(action: Action, effect: Effect, state: State): News? =
                when (effect) {
                    is Effect.DataProcessingEffect -> when (val dataEffect = effect.effect) {
                        is DataLoadingEffect2.Loaded -> News.DataSetChanged
                        is DataLoadingEffect2.Refreshed -> News.DataSetChanged
                        is DataLoadingEffect2.LoadingError ->
                            BaseFeature.processError(context, dataEffect.throwable)?.let { News.Base(it) }
                        is DataLoadingEffect2.RefreshingError ->
                            BaseFeature.processError(context, dataEffect.throwable)?.let { News.Base(it) }
                        else -> null
                    }

                    else -> null
                }
    }

    class ReducerImpl : (State, Effect) -> State {
        /**
         * Example: a REFRESH that fails goes Refreshing to RefreshingError, so dataOp becomes
         * RefreshingData(NETWORK_ERROR) while the previously loaded data is kept. Loaded and
         * Refreshed both replace data and return dataOp to Idle.
         */
        override fun invoke(state: State, effect: Effect): State = when (effect) {
            is Effect.DataProcessingEffect -> when (val dataEffect = effect.effect) {
                is DataLoadingEffect2.Loading -> state.copy(dataOp = DataLoadingOperation.LoadingData(OperationState.PROGRESS))
                is DataLoadingEffect2.Loaded -> state.copy(data = dataEffect.payload, dataOp = DataLoadingOperation.Idle)
                is DataLoadingEffect2.LoadingError -> state.copy(dataOp = DataLoadingOperation.LoadingData(OperationState.NETWORK_ERROR))

                is DataLoadingEffect2.Refreshing -> state.copy(dataOp = DataLoadingOperation.RefreshingData(OperationState.PROGRESS))
                is DataLoadingEffect2.Refreshed -> state.copy(data = dataEffect.payload, dataOp = DataLoadingOperation.Idle)
                is DataLoadingEffect2.RefreshingError -> state.copy(dataOp = DataLoadingOperation.RefreshingData(OperationState.NETWORK_ERROR))
            }

            // Only data is dropped here. dataOp keeps whatever progress state the loading effect
            // set.
            Effect.DataCleared -> state.copy(data = null)
            Effect.LoadingCancelled -> state.copy(dataOp = DataLoadingOperation.Idle)

            // These effects exist for their side effects. copy yields an equal state, so nothing a
            // view reads changes.
            Effect.EventSend -> state.copy()

            is Effect.ConsultantSelected -> state.copy(tmpSelectedConsultant = effect.consultant)

            is Effect.DateSelected -> state.copy()

            Effect.DateSelectionCancelled -> state.copy()
        }
    }

    class PostProcessorImpl : (Action, Effect, State) -> Action? {
        /**
         * A data effect whose isLoading is true chains ClearData, so stale consultants are not
         * shown during a load. A selected consultant, even a null one, immediately chains
         * SelectDate to open the picker.
         */
        override fun invoke(action: Action, effect: Effect, state: State): Action? =
                when (effect) {
                    is Effect.DataProcessingEffect -> if (effect.effect.isLoading) Action.ClearData else null

                    is Effect.ConsultantSelected -> Action.SelectDate

                    else -> null
                }
    }

    // The single PublishSubject below is shared by LoadData and CancelLoading, which is how one
    // action stops the other's request.
    class ActorImpl(
        private val coordinatorRouter: CoordinatorRouter,
        private val referenceRepository: ReferenceRepository,
        private val param: ConsultantsView.Param
    ) : (State, Action) -> Observable<out Effect> {

        /** Stops a running consultants request when emitting. */
        private val interruptLoadDataSignal = PublishSubject.create<Unit>()

        /**
         * Every branch ends with observeOnMainThread, so all effects reach the reducer on the main
         * thread.
         */
        override fun invoke(state: State, action: Action): Observable<Effect> =
                when (action) {
                    is Action.ClearData -> Observable.just<Effect>(Effect.DataCleared).observeOnMainThread()

                    is Action.LoadData -> {
                        // Emitting before the new request subscribes completes any earlier request
                        // through its takeUntil. The new request is not affected because
                        // PublishSubject does not replay past emissions, so only the latest load
                        // delivers a result.
                        interruptLoadDataSignal.onNext(Unit)

                        // mapResult sends a success to the first lambda and a failure to the
                        // second. Each picks the Loaded/Refreshed or LoadingError/RefreshingError
                        // variant from the same loadingType.
                        referenceRepository
                                .getConsultants(param.dealerId, param.isBodyRepair)
                                .takeUntil(interruptLoadDataSignal)
                                .mapResult(
                                    {
                                        when (action.loadingType) {
                                            LoadingType.LOAD -> Effect.DataProcessingEffect(DataLoadingEffect2.Loaded(it))
                                            LoadingType.REFRESH -> Effect.DataProcessingEffect(
                                                DataLoadingEffect2.Refreshed(
                                                    it
                                                )
                                            )
                                        } as Effect
                                    },

                                    {
                                        when (action.loadingType) {
                                            LoadingType.LOAD ->
                                                Effect.DataProcessingEffect(DataLoadingEffect2.LoadingError(it))
                                            LoadingType.REFRESH ->
                                                Effect.DataProcessingEffect(DataLoadingEffect2.RefreshingError(it))
                                        } as Effect
                                    }
                                )
                                .observeOnMainThread()
                                .startWith(
                                    when (action.loadingType) {
                                        // startWith emits this progress effect before any result,
                                        // so the reducer always sees Loading or Refreshing first.
                                        LoadingType.LOAD ->
                                            Effect.DataProcessingEffect(DataLoadingEffect2.Loading())
                                        LoadingType.REFRESH ->
                                            Effect.DataProcessingEffect(DataLoadingEffect2.Refreshing())
                                    }
                                )
                    }

                    is Action.CancelLoading -> {
                        // The running request completes without emitting a result, and
                        // LoadingCancelled returns dataOp to Idle.
                        interruptLoadDataSignal.onNext(Unit)

                        Observable.just<Effect>(Effect.LoadingCancelled).observeOnMainThread()
                    }

                    is Action.Execute -> when (val wish = action.wish) {
                        is Wish.RefreshData -> Observable.empty<Effect>().observeOnMainThread()

                        is Wish.SelectConsultant -> {
                            // The lookup uses the data in state when the action is handled. If
                            // nothing has loaded yet, the selected consultant is null.
                            Observable.just<Effect>(
                                Effect.ConsultantSelected(
                                    state.data?.consultants?.firstOrNull { it.id == wish.id }
                                )
                            )
                                .observeOnMainThread()
                        }

                        is Wish.Cancel -> {
                            // fromCallable defers the navigation event until subscription, then
                            // emits EventSend.
                            Observable
                                    .fromCallable<Effect> {
                                        coordinatorRouter.sendEvent(
                                            Events.FinishWithResult(ReturnResult.Cancelled(param.requestCode))
                                        )

                                        Effect.EventSend
                                    }
                                    .observeOnMainThread()
                        }
                    }

                    is Action.SelectDate -> {
                        // Set by the ConsultantSelected effect that chained this SelectDate, so it
                        // is the consultant just picked, or null.
                        val tmpSelectedConsultant = state.tmpSelectedConsultant

                        Observable
                                .fromCallable<Effect> {
                                    // selectedDate is passed as null, so the picker opens without
                                    // a preselected date. A null consultant sends a null guid.
                                    coordinatorRouter.sendEvent(
                                        Events.OpenConsultantScheduleDateSelection(
                                            requestCode = SELECT_CONSULTANT_SCHEDULE_DATE_REQUEST_CODE,
                                            selectedDate = null,
                                            dealerId = param.dealerId,
                                            consultantGuid = tmpSelectedConsultant?.guid,
                                            isBodyRepair = param.isBodyRepair
                                        )
                                    )

                                    Effect.EventSend
                                }
                                .observeOnMainThread()
                    }

                    is Action.ProcessDateSelectionResult -> {
                        Observable
                                .fromCallable<Effect> {
                                    // Ok carries the picked dateTime. Cancelled only produces
                                    // DateSelectionCancelled, so the screen stays open for another
                                    // choice.
                                    when (val result = action.result) {
                                        is ReturnResult.Ok -> Effect.DateSelected(date = result.res.dateTime)
                                        is ReturnResult.Cancelled -> Effect.DateSelectionCancelled
                                    }
                                }
                                .doOnNext { effect ->
                                    if (effect is Effect.DateSelected) {
                                        // Only a real date finishes the feature, pairing it with
                                        // the consultant held in state when the result action is
                                        // handled.
                                        coordinatorRouter.sendEvent(
                                            Events.FinishWithResult(
                                                ReturnResult.Ok(
                                                    param.requestCode,
                                                    ConsultantsSelectionResult(
                                                        state.tmpSelectedConsultant,
                                                        effect.date
                                                    )
                                                )
                                            )
                                        )
                                    }
                                }
                                .observeOnMainThread()
                    }
                }
    }

    // Merges one initial LOAD action with the stream of date-picker results for this feature's
    // request code. Both arrive on the main thread.
    class BootstrapperImpl(private val resultManager: MainResultManager) : () -> Observable<Action> {
        override fun invoke(): Observable<Action> =
                Observable.merge<Action>(
                    listOf(
                        Observable.just(Action.LoadData(LoadingType.LOAD)),

                        resultManager.consultantScheduleDateSelection
                            .resultObservable(SELECT_CONSULTANT_SCHEDULE_DATE_REQUEST_CODE)
                            .map { Action.ProcessDateSelectionResult(result = it) }
                    )
                )
                        .observeOnMainThread()
    }

    companion object {
        /**
         * The same string tags the outgoing picker event and selects the incoming results, so both
         * uses must stay identical.
         */
        const val SELECT_CONSULTANT_SCHEDULE_DATE_REQUEST_CODE =
            "ConsultantsFeature.SELECT_CONSULTANT_SCHEDULE_DATE_REQUEST_CODE"
    }
}
