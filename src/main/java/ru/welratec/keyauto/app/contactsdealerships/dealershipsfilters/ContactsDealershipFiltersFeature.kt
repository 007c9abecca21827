/*
 * Runs the dealership filter screen as a state machine, where the user picks cities, car brands
 * and car types and then applies or cancels. The bootstrapper starts the car type load and turns
 * results from the city and brand pickers into actions. ActorImpl maps each action to a stream of
 * effects and sends navigation events through the coordinator router. ReducerImpl folds those
 * effects into State. The post processor and the news publisher return null for every input.
 */
package ru.welratec.keyauto.app.contactsdealerships.dealershipsfilters

import android.content.Context

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

import ru.welratec.keyauto.app.contactsdealerships.DealershipFilterTypes
import ru.welratec.keyauto.common.data.models.classes.CarBrandModel
import ru.welratec.keyauto.common.data.models.classes.CarTypeModel
import ru.welratec.keyauto.common.data.models.classes.DealershipFiltersModel
import ru.welratec.keyauto.common.ui.models.CityModel
import ru.welratec.keyauto.common.unclassifiedcommonmodels.ReturnResult
import ru.welratec.keyauto.core.data.dataprocessing.DataLoadingEffect
import ru.welratec.keyauto.core.data.dataprocessing.DataLoadingOperation
import ru.welratec.keyauto.core.data.dataprocessing.LoadingType
import ru.welratec.keyauto.core.data.dataprocessing.OperationState
import ru.welratec.keyauto.core.ext.mapResult
import ru.welratec.keyauto.core.ext.observeOnMainThread
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorEvent
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorRouter
import ru.welratec.keyauto.core.server.base.RequestResult
import ru.welratec.keyauto.core.ui.BaseFeature
import ru.welratec.keyauto.data.managers.MainResultManager
import ru.welratec.keyauto.data.repositories.ReferenceRepository

/**
 * The starting filter is param.selectedFilters, or DealershipFiltersModel.empty() when that is
 * null. wishToAction wraps every wish in Action.Execute, so the actor sees user input and
 * bootstrap actions through the same path.
 */
class ContactsDealershipFiltersFeature(
        coordinatorRouter: CoordinatorRouter,
        context: Context,
        referenceRepository: ReferenceRepository,
        param: ContactsDealershipFiltersView.Param,
        resultManager: MainResultManager
) : BaseFeature<ContactsDealershipFiltersFeature.Wish, ContactsDealershipFiltersFeature.Action, ContactsDealershipFiltersFeature.Effect, ContactsDealershipFiltersFeature.State, ContactsDealershipFiltersFeature.News>(
        initialState = State(param.selectedFilters ?: DealershipFiltersModel.empty()),
        bootstrapper = BootstrapperImpl(resultManager),
        wishToAction = { Action.Execute(it) },
        actor = ActorImpl(coordinatorRouter, referenceRepository, param),
        reducer = ReducerImpl(),
        postProcessor = PostProcessorImpl(),
        newsPublisher = NewsPublisherImpl(context)
) {

  // The same codes go out in the OpenCitySelection and OpenCarBrandSelection events and are used
  // by BootstrapperImpl to listen for picker results, so each pair must stay equal or selections
  // are lost.
  companion object {
    const val SELECT_CITY_REQUEST_CODE = "ContactsDealershipFiltersFeature.SELECT_CITY_REQUEST_CODE"
    const val SELECT_BRAND_REQUEST_CODE = "ContactsDealershipFiltersFeature.SELECT_BRAND_REQUEST_CODE"
  }

  sealed class Wish {
    data class ToggleCarTypeSelection(val id: Long) : Wish()
    data class FilterTypeSelection(val filterType: DealershipFilterTypes) : Wish()

    object Finish : Wish()
    object ClearFilters : Wish()
    object ApplyFilters : Wish()
  }

  sealed class Action {
    data class Execute(val wish: Wish) : Action()
    data class LoadData(val loadingType: LoadingType) : Action()
    data class ProcessCommercialCitySelectionResult(val result: ReturnResult<List<CityModel>>) : Action()
    data class ProcessCarBrandSelectionResult(val result: ReturnResult<List<CarBrandModel>>) : Action()
  }

  // carTypes stays null until the first successful load or refresh, and dataOp records whether a
  // load or refresh is in progress or has failed.
  data class State(
          val selectedFilter: DealershipFiltersModel,
          val carTypes: List<CarTypeModel>? = null,
          val dataOp: DataLoadingOperation = DataLoadingOperation.Idle
  )

  sealed class Effect {
    data class DataProcessingEffect(val effect: DataLoadingEffect<List<CarTypeModel>>) : Effect()

    object FiltersCleared : Effect()
    data class CarTypeFilterChanged(val tag: CarTypeModel) : Effect()
    object EventSend : Effect()

    object CommercialCitySelectionCancelled : Effect()
    data class CommercialCitySelected(val cities: List<CityModel>) : Effect()

    object CarBrandSelectionCancelled : Effect()
    data class CarBrandSelected(val carBrands: List<CarBrandModel>) : Effect()
  }

  // These events are sent through the coordinator router and not through the reducer, so sending
  // one changes no State.
  sealed class Events : CoordinatorEvent() {
    data class FinishWithResult(val result: ReturnResult<DealershipFiltersModel>) : Events()
    data class OpenCitySelection(val requestCode: String, val selectedItems: List<CityModel>) : Events()
    data class OpenCarBrandSelection(val requestCode: String, val selectedItems: List<CarBrandModel>) : Events()
  }

  // NewsPublisherImpl returns null for every input, so this feature never publishes a News value.
  sealed class News {
    object DataSetChanged : News()
    data class Base(val news: BaseFeature.BaseNews) : News()
  }

  class ActorImpl(
          private val coordinatorRouter: CoordinatorRouter,
          private val referenceRepository: ReferenceRepository,
          private val param: ContactsDealershipFiltersView.Param
  ) : (State, Action) -> Observable<out Effect> {

    // Emitting here cancels a car type load that is still in progress.
    private val interruptLoadDataSignal = PublishSubject.create<Unit>()

    override fun invoke(state: State, action: Action): Observable<out Effect> = when (action) {
      is Action.LoadData -> {
        // takeUntil ends any earlier car type stream once this signal fires. A PublishSubject does
        // not replay, so this emission happens before the new stream subscribes and cannot stop
        // it. Only the latest load's effects reach the reducer.
        interruptLoadDataSignal.onNext(Unit)

        val loadingType = action.loadingType
        // The success lambda and the error lambda both branch on loadingType. A LOAD becomes
        // Loaded or LoadingError, and a REFRESH becomes Refreshed or RefreshingError, so the
        // reducer can tell the two apart.
        referenceRepository.carTypes
                .takeUntil(interruptLoadDataSignal)
                .mapResult(
                        { list: List<CarTypeModel> ->
                          when (loadingType) {
                            LoadingType.LOAD -> Effect.DataProcessingEffect(DataLoadingEffect.Loaded(list))
                            LoadingType.REFRESH -> Effect.DataProcessingEffect(DataLoadingEffect.Refreshed(list))
                          }
                        },
                        { error: RequestResult.Error ->
                          when (loadingType) {
                            LoadingType.LOAD -> Effect.DataProcessingEffect(DataLoadingEffect.LoadingError(error))
                            LoadingType.REFRESH -> Effect.DataProcessingEffect(DataLoadingEffect.RefreshingError(error))
                          }
                        }
                )
                .observeOnMainThread()
                .startWith(
                        when (loadingType) {
                          // startWith puts this progress effect first. For LOAD the reducer sets
                          // LoadingData(PROGRESS) and then moves to Idle with the list, or to
                          // LoadingData(NETWORK_ERROR).
                          LoadingType.LOAD -> Effect.DataProcessingEffect(DataLoadingEffect.Loading())
                          LoadingType.REFRESH -> Effect.DataProcessingEffect(DataLoadingEffect.Refreshing())
                        }
                )
      }

      is Action.Execute -> when (val wish = action.wish) {
        is Wish.ClearFilters -> Observable.just(Effect.FiltersCleared).observeOnMainThread()
        is Wish.ToggleCarTypeSelection -> {
          // The id is looked up only in the loaded carTypes. If the list is still null or has no
          // match, an empty stream is returned and State is left as it is.
          val tag = state.carTypes?.find { wish.id == it.id }

          if (tag == null) {
            Observable.empty<Effect>().observeOnMainThread()
          } else {
            Observable.just<Effect>(Effect.CarTypeFilterChanged(tag)).observeOnMainThread()
          }
        }
        is Wish.ApplyFilters -> Observable.fromCallable {
          // fromCallable sends the event only on subscription. It returns the current
          // selectedFilter as an Ok result under the caller's requestCode. EventSend then reduces
          // to an unchanged copy of State.
          coordinatorRouter.sendEvent(
                  Events.FinishWithResult(ReturnResult.Ok(param.requestCode, state.selectedFilter)))
          Effect.EventSend
        }.observeOnMainThread()
        is Wish.FilterTypeSelection -> {
          Observable.fromCallable<Effect> {
            when (wish.filterType) {
              // The picker opens with the current cities already marked. Its answer comes back
              // through BootstrapperImpl as ProcessCommercialCitySelectionResult, not through this
              // stream.
              DealershipFilterTypes.CITY -> {
                coordinatorRouter.sendEvent(
                        Events.OpenCitySelection(SELECT_CITY_REQUEST_CODE, state.selectedFilter.cities))
              }
              DealershipFilterTypes.BRAND -> {
                coordinatorRouter.sendEvent(
                        Events.OpenCarBrandSelection(SELECT_BRAND_REQUEST_CODE, state.selectedFilter.carBrands))
              }
              else -> {
                // Any filter type other than CITY or BRAND closes the screen with Cancelled, just
                // like Wish.Finish.
                coordinatorRouter.sendEvent(Events.FinishWithResult(ReturnResult.Cancelled(param.requestCode)))
              }
            }

            Effect.EventSend
          }.observeOnMainThread()
        }
        is Wish.Finish -> Observable.fromCallable {
          // Cancelled carries no filter, so edits made on this screen are not returned to the
          // caller.
          coordinatorRouter.sendEvent(
                  Events.FinishWithResult(ReturnResult.Cancelled(param.requestCode)))
          Effect.EventSend
        }.observeOnMainThread()
      }

      is Action.ProcessCommercialCitySelectionResult -> Observable.fromCallable<Effect> {
        // Ok carries the picker's full list. Cancelled maps to an effect that the reducer turns
        // into an unchanged copy of State.
        when (val result = action.result) {
          is ReturnResult.Ok -> {
            Effect.CommercialCitySelected(result.res)
          }
          is ReturnResult.Cancelled -> {
            Effect.CommercialCitySelectionCancelled
          }
        }
      }.observeOnMainThread()

      is Action.ProcessCarBrandSelectionResult -> Observable.fromCallable<Effect> {

        // Mirrors the city case. An Ok result yields CarBrandSelected with the picker's list, and
        // Cancelled leaves the filter as it was.
        when (val result = action.result) {
          is ReturnResult.Ok -> {
            Effect.CarBrandSelected(result.res)
          }
          is ReturnResult.Cancelled -> {
            Effect.CarBrandSelectionCancelled
          }
        }
      }.observeOnMainThread()

    }
  }

  // Holds no state of its own. Every action it makes comes from the one-shot LOAD or from
  // resultManager streams for the two request codes.
  class BootstrapperImpl(
          private val resultManager: MainResultManager
  ) : () -> Observable<Action> {

    /**
     * The initial LOAD is merged with city and brand picker results keyed by
     * SELECT_CITY_REQUEST_CODE and SELECT_BRAND_REQUEST_CODE, so a selection made on a picker
     * screen comes back here as an action.
     */
    override fun invoke(): Observable<Action> = Observable.merge(
            listOf<Observable<Action>>(
                    Observable.just(Action.LoadData(LoadingType.LOAD)),
                    resultManager.citySelectionMultiple.resultObservable(SELECT_CITY_REQUEST_CODE).map({ Action.ProcessCommercialCitySelectionResult(it) }),
                    resultManager.carBrandSelection.resultObservable(SELECT_BRAND_REQUEST_CODE).map({ Action.ProcessCarBrandSelectionResult(it) })
            )
    ).observeOnMainThread()
  }

  // Only Loaded and Refreshed replace carTypes. Errors change only dataOp, so a failed refresh
  // keeps the list already shown, with dataOp set to RefreshingData(NETWORK_ERROR).
  class ReducerImpl : (State, Effect) -> State {
    override fun invoke(state: State, effect: Effect): State = when (effect) {
      is Effect.EventSend -> state.copy()
      is Effect.DataProcessingEffect -> when (val effect = effect.effect) {
        is DataLoadingEffect.Loading -> state.copy(
                dataOp = DataLoadingOperation.LoadingData(OperationState.PROGRESS))
        is DataLoadingEffect.Loaded -> state.copy(
                dataOp = DataLoadingOperation.Idle,
                carTypes = effect.payload)
        is DataLoadingEffect.LoadingError -> state.copy(
                dataOp = DataLoadingOperation.LoadingData(OperationState.NETWORK_ERROR))
        is DataLoadingEffect.Refreshing -> state.copy(
                dataOp = DataLoadingOperation.RefreshingData(OperationState.PROGRESS))
        is DataLoadingEffect.Refreshed -> state.copy(
                dataOp = DataLoadingOperation.Idle,
                carTypes = effect.payload)
        is DataLoadingEffect.RefreshingError -> state.copy(
                dataOp = DataLoadingOperation.RefreshingData(OperationState.NETWORK_ERROR))
      }

      is Effect.FiltersCleared -> state.copy(selectedFilter = DealershipFiltersModel.empty())
      is Effect.CarBrandSelected -> {
        // The picker returns the whole selection, and that list is passed to rewriteCarBrands on
        // the current filter model, which is not merged here with earlier brands.
        state.copy(selectedFilter = state.selectedFilter.rewriteCarBrands(effect.carBrands))
      }
      is Effect.CommercialCitySelected -> {
        // As with brands, the full city list from the picker goes to rewriteCities on the current
        // filter model.
        state.copy(selectedFilter = state.selectedFilter.rewriteCities(effect.cities))
      }

      is Effect.CarTypeFilterChanged -> {
        // The tag is the CarTypeModel that the actor found in State.carTypes, so only a type
        // present in the loaded list reaches rewriteCarType.
        state.copy(selectedFilter = state.selectedFilter.rewriteCarType(effect.tag))
      }

      is Effect.CommercialCitySelectionCancelled -> state.copy()
      is Effect.CarBrandSelectionCancelled -> state.copy()
    }
  }

  // Returns null for every action, effect and state, so no effect ever triggers a follow-up
  // action.
  class PostProcessorImpl : (Action, Effect, State) -> Action? {
    override fun invoke(action: Action, effect: Effect, state: State): Action? = null
  }

  // Returns null for every input, so the stored context is never used to build news.
  class NewsPublisherImpl(val context: Context) : (Action, Effect, State) -> News? {
    override fun invoke(action: Action, effect: Effect, state: State): News? = null
  }
}
