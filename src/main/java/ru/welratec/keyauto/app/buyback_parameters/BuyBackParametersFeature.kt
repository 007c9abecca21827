/*
 * Lets the user pick one value for a single field of a car buy-back form and hands the choice back
 * to the caller through the coordinator router. At start the bootstrapper issues one load. The
 * actor then queries the repository with every id in param.requestModel and keeps only the list
 * for the field type derived from param.requestCode. The reducer stores that list and the loading
 * status in State, and the news publisher turns results into list-changed or error news. Selecting
 * or cancelling sends a FinishWithResult event. A selection can only resolve once State.data holds
 * a loaded list, because the chosen id is looked up there.
 */
package ru.welratec.keyauto.app.buyback_parameters

import android.content.Context

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

import ru.welratec.keyauto.app.buyback_form.getParametersList
import ru.welratec.keyauto.app.buyback_parameters.BuyBackParametersFeature.Action
import ru.welratec.keyauto.app.buyback_parameters.BuyBackParametersFeature.Effect
import ru.welratec.keyauto.app.buyback_parameters.BuyBackParametersFeature.News
import ru.welratec.keyauto.app.buyback_parameters.BuyBackParametersFeature.State
import ru.welratec.keyauto.app.buyback_parameters.BuyBackParametersFeature.Wish
import ru.welratec.keyauto.app.buyback_parameters.BuyBackParametersView.Param
import ru.welratec.keyauto.common.unclassifiedcommonmodels.ReturnResult
import ru.welratec.keyauto.core.data.dataprocessing.DataLoadingEffect
import ru.welratec.keyauto.core.data.dataprocessing.DataLoadingOperation
import ru.welratec.keyauto.core.data.dataprocessing.LoadingType
import ru.welratec.keyauto.core.data.dataprocessing.OperationState
import ru.welratec.keyauto.core.ext.mapResult
import ru.welratec.keyauto.core.ext.observeOnMainThread
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorEvent
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorRouter
import ru.welratec.keyauto.core.ui.BaseFeature
import ru.welratec.keyauto.data.repositories.CarRepository
import ru.welratec.keyauto.domain.model.BuyBackParametersModel
import ru.welratec.keyauto.domain.model.BuyBackParametersTypeByLabel

/**
 * Wires the MVI pieces together. wishToAction turns RefreshData into a REFRESH load and wraps
 * every other wish in Execute for the actor. The initial state starts from the item that was
 * already selected when the screen opened.
 */
class BuyBackParametersFeature(
    coordinatorRouter: CoordinatorRouter,
    context: Context,
    carRepository: CarRepository,
    param: Param
) : BaseFeature<Wish, Action, Effect, State, News>(
    initialState = State(selectedItem = param.selectedItem),
    bootstrapper = BootstrapperImpl(),
    wishToAction = {
        when (it) {
            is Wish.RefreshData -> Action.LoadData(LoadingType.REFRESH)
            else -> Action.Execute(it)
        }
    },
    actor = ActorImpl(coordinatorRouter, carRepository, param),
    reducer = ReducerImpl(),
    newsPublisher = NewsPublisherImpl(context)
) {

    companion object {
        /**
         * Uses exact string equality, so any request code not listed here, including an empty
         * string, falls through to UNKNOWN. That UNKNOWN type is then what the actor passes to
         * getParametersList when it narrows the catalog.
         */
        fun getParametersTypeByRequestCode(requestCode: String): BuyBackParametersTypeByLabel {
            return when (requestCode) {
                "BuyBackFormFeature.YEAR_PARAMETERS_REQUEST_CODE" -> BuyBackParametersTypeByLabel.MANUFACTURE_YEAR
                "BuyBackFormFeature.BRAND_PARAMETERS_REQUEST_CODE" -> BuyBackParametersTypeByLabel.BRAND
                "BuyBackFormFeature.MODIFICATION_PARAMETERS_REQUEST_CODE" -> BuyBackParametersTypeByLabel.MODIFICATION
                "BuyBackFormFeature.NUMBEROFDOORS_PARAMETERS_REQUEST_CODE" -> BuyBackParametersTypeByLabel.NUMBER_OF_DOORS
                "BuyBackFormFeature.EQUIPMENT_PARAMETERS_REQUEST_CODE" -> BuyBackParametersTypeByLabel.EQUIPMENT
                "BuyBackFormFeature.MODEL_PARAMETERS_REQUEST_CODE" -> BuyBackParametersTypeByLabel.MODEL
                "BuyBackFormFeature.CARCOLOR_PARAMETERS_REQUEST_CODE" -> BuyBackParametersTypeByLabel.CAR_COLOR
                "BuyBackFormFeature.BODYTYPE_PARAMETERS_REQUEST_CODE" -> BuyBackParametersTypeByLabel.BODY_TYPE
                "BuyBackFormFeature.GENERATION_PARAMETERS_REQUEST_CODE" -> BuyBackParametersTypeByLabel.GENERATION
                "BuyBackFormFeature.NUMBEROFOWNERS_PARAMETERS_REQUEST_CODE" -> BuyBackParametersTypeByLabel.NUMBER_OF_OWNERS

                else -> BuyBackParametersTypeByLabel.UNKNOWN
            }
        }
    }

    // data stays null until the first successful load or refresh. Errors leave data untouched and
    // only change dataOp.
    data class State(
        val selectedItem: BuyBackParametersModel?,
        val data: List<BuyBackParametersModel>? = null,
        val dataOp: DataLoadingOperation = DataLoadingOperation.Idle
    )

    sealed class Wish {
        data object RefreshData : Wish()
        /**
         * The id is compared against valueId of the items in State.data, not against their list
         * position.
         */
        data class SelectParameter(val id: Long) : Wish()
        data object Cancel : Wish()
    }

    sealed class Action {
        data class LoadData(val loadingType: LoadingType) : Action()
        data class Execute(val wish: Wish) : Action()
    }

    // EventSend only marks that a navigation event went out; the reducer copies the state
    // unchanged and the news publisher emits nothing for it.
    sealed class Effect {
        data object EventSend: Effect()
        data class DataProcessingEffect(val effect: DataLoadingEffect<List<BuyBackParametersModel>>) : Effect()
    }

    // DataSetChanged follows every successful load or refresh. Base wraps whatever
    // BaseFeature.processError builds from a failure.
    sealed class News {
        data object DataSetChanged : News()
        data class Base(val news: BaseFeature.BaseNews) : News()
    }

    // Emits exactly one LOAD action, so the list is fetched once when the feature starts.
    class BootstrapperImpl : () -> Observable<Action> {
        override fun invoke(): Observable<Action> {
            return Observable.just(
                Action.LoadData(LoadingType.LOAD)
            )
        }
    }

    // Handles both kinds of action: navigation for Execute and repository loading for LoadData. It
    // reads param for the request ids, the request code and the initially selected item.
    class ActorImpl(
        private val coordinatorRouter: CoordinatorRouter,
        private val carRepository: CarRepository,
        private val param: Param
    ) : (State, Action) -> Observable<out Effect> {

        /**
         * Any load stream stops early through takeUntil when this subject emits.
         */
        private val interruptLoadDataSignal: PublishSubject<Unit> = PublishSubject.create()

        override fun invoke(state: State, action: Action): Observable<out Effect> {
            return when (action) {
                is Action.Execute -> {
                    when (val wish = action.wish) {
                        is Wish.SelectParameter -> {
                            // Gives null when no data has loaded yet or when no item has this
                            // valueId.
                            val selectedParam = state.data?.firstOrNull { it.valueId == wish.id }

                            when {
                                // An unmatched selection produces no effect, so the screen stays
                                // open and the state does not change.
                                selectedParam == null -> Observable.empty<Effect>().observeOnMainThread()
                                // Re-picking the item that was already selected returns Cancelled
                                // instead of Ok, so the caller sees no change. For example, if the
                                // initial valueId is 5 and the user taps id 5, the result is
                                // Cancelled(requestCode).
                                param.selectedItem != null && selectedParam.valueId == param.selectedItem.valueId -> {
                                    // The event is sent only when the stream is subscribed to, and
                                    // its result is then replaced by EventSend for the reducer.
                                    Observable.fromCallable {
                                        coordinatorRouter.sendEvent(Events.FinishWithResult(ReturnResult.Cancelled(param.requestCode)))
                                    }.map { Effect.EventSend }
                                }
                                else -> {
                                    val item = state.data?.firstOrNull { it.valueId == selectedParam.valueId }

                                    if (item != null) {
                                        // A different item returns Ok carrying the full model and
                                        // the request code, so the caller can tell which field the
                                        // value belongs to.
                                        Observable.fromCallable {
                                            coordinatorRouter.sendEvent(
                                                Events.FinishWithResult(
                                                    ReturnResult.Ok(
                                                        param.requestCode,
                                                        item
                                                    )
                                                )
                                            )
                                        }.map { Effect.EventSend }
                                    } else {
                                        Observable.empty<Effect>().observeOnMainThread()
                                    }
                                }
                            }
                        }
                        is Wish.Cancel -> {
                            // Cancelling always closes with Cancelled for this request code,
                            // whatever is loaded or selected.
                            Observable.fromCallable {
                                coordinatorRouter.sendEvent(Events.FinishWithResult(ReturnResult.Cancelled(param.requestCode)))
                                Effect.EventSend
                            }.observeOnMainThread()
                        }
                        is Wish.RefreshData -> Observable.empty<Effect>().observeOnMainThread() // пока не используется.
                    }
                }
                is Action.LoadData -> {
                    // All ten ids from the request model go to the repository, so the options
                    // returned depend on the values already chosen in the form.
                    carRepository.getEvaluationInfoList(
                        param.requestModel.brandId,
                        param.requestModel.modelId,
                        param.requestModel.yearId,
                        param.requestModel.generationId,
                        param.requestModel.modificationId,
                        param.requestModel.complecationId,
                        param.requestModel.colorId,
                        param.requestModel.bodyTypeId,
                        param.requestModel.doorsCountId,
                        param.requestModel.ownersCountId
                    ).takeUntil(interruptLoadDataSignal)
                        .mapResult(
                            { buyBackCatalogList ->
                                val parametersList = buyBackCatalogList.getParametersList(getParametersTypeByRequestCode(param.requestCode))
                                // The same parsed list becomes Loaded or Refreshed, depending on
                                // which action started the request.
                                when (action.loadingType) {
                                    LoadingType.LOAD -> Effect.DataProcessingEffect(DataLoadingEffect.Loaded(parametersList))
                                    LoadingType.REFRESH -> Effect.DataProcessingEffect(DataLoadingEffect.Refreshed(parametersList))
                                }
                            },
                            {
                                // The second lambda turns a failure into the error effect that
                                // matches the loading type, so the reducer can tell a failed first
                                // load from a failed refresh.
                                when (action.loadingType) {
                                    LoadingType.LOAD -> Effect.DataProcessingEffect(DataLoadingEffect.LoadingError(it))
                                    LoadingType.REFRESH -> Effect.DataProcessingEffect(DataLoadingEffect.RefreshingError(it))
                                }
                            }
                        )
                        .observeOnMainThread()
                        .startWith(
                            when (action.loadingType) {
                                // startWith puts the progress effect first, so the state shows
                                // PROGRESS before any repository result arrives.
                                LoadingType.LOAD -> Effect.DataProcessingEffect(DataLoadingEffect.Loading())
                                LoadingType.REFRESH -> Effect.DataProcessingEffect(DataLoadingEffect.Refreshing())
                            }
                        )
                }
            }
        }
    }

    // Pure state transition. Progress and error effects change only dataOp and keep the previous
    // list, so a failed refresh still shows the old data.
    class ReducerImpl : (State, Effect) -> State {
        override fun invoke(state: State, effect: Effect): State {
            return when (effect) {
                is Effect.EventSend -> state.copy()
                is Effect.DataProcessingEffect -> {
                    when (val dataProcessingEffect = effect.effect) {
                        is DataLoadingEffect.Loading -> {
                            // Existing data is kept while loading; only the operation status moves
                            // to PROGRESS.
                            state.copy(dataOp = DataLoadingOperation.LoadingData(OperationState.PROGRESS))
                        }
                        is DataLoadingEffect.Loaded -> {
                            // A successful load replaces the whole list and returns the operation
                            // to Idle.
                            state.copy(
                                data = dataProcessingEffect.payload,
                                dataOp = DataLoadingOperation.Idle
                            )
                        }
                        is DataLoadingEffect.LoadingError -> {
                            // A load failure keeps data as it was, which is null if nothing was
                            // loaded yet.
                            state.copy(dataOp = DataLoadingOperation.LoadingData(OperationState.NETWORK_ERROR))
                        }
                        is DataLoadingEffect.Refreshing -> {
                            state.copy(dataOp = DataLoadingOperation.RefreshingData(OperationState.PROGRESS))
                        }
                        is DataLoadingEffect.Refreshed -> {
                            // A refresh replaces the list wholesale in the same way as a first
                            // load.
                            state.copy(
                                data = dataProcessingEffect.payload,
                                dataOp = DataLoadingOperation.Idle
                            )
                        }
                        is DataLoadingEffect.RefreshingError -> {
                            state.copy(dataOp = DataLoadingOperation.RefreshingData(OperationState.NETWORK_ERROR))
                        }
                    }
                }
            }
        }
    }

    // Runs after each effect. Progress effects and EventSend produce no news.
    class NewsPublisherImpl(val context: Context) : (Action, Effect, State) -> News? {
        override fun invoke(action: Action, effect: Effect, state: State): News? {
            return when (effect) {
                is Effect.EventSend -> null
                is Effect.DataProcessingEffect -> {
                    when (val dataProcessingEffect = effect.effect) {
                        is DataLoadingEffect.LoadingError -> BaseFeature.processError(context, dataProcessingEffect.throwable)?.let(News::Base)
                        is DataLoadingEffect.RefreshingError -> BaseFeature.processError(context, dataProcessingEffect.throwable)?.let(News::Base)
                        is DataLoadingEffect.Loaded -> News.DataSetChanged
                        is DataLoadingEffect.Refreshed -> News.DataSetChanged
                        else -> null
                    }

                }
            }
        }
    }

    // Navigation events that the coordinator receives through sendEvent. FinishWithResult carries
    // either Ok with the chosen model or Cancelled.
    sealed class Events : CoordinatorEvent() {
        data class FinishWithResult(val result: ReturnResult<BuyBackParametersModel>) : Events()
    }
}
