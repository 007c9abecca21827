/*
 * Connects a cars screen to CarsFeature: UI events become wishes, feature states become view
 * models, and feature news is passed through unchanged. All three links share one Binder that is
 * tied to the given lifecycle.
 */
package ru.welratec.keyauto.app.cars.mvi

import androidx.lifecycle.Lifecycle
import com.badoo.binder.Binder
import com.badoo.binder.using
import com.badoo.mvicore.android.lifecycle.StartStopBinderLifecycle
import io.reactivex.ObservableSource
import io.reactivex.functions.Consumer
import ru.welratec.keyauto.app.cars.CarsFeature
import ru.welratec.keyauto.app.cars.CarsFeature.News
import ru.welratec.keyauto.app.cars.CarsFeature.State
import ru.welratec.keyauto.app.cars.CarsFeature.Wish
import ru.welratec.keyauto.common.ui.delegates.SelectableListItemUIModel
import ru.welratec.keyauto.core.ui.BindingsBase
import ru.welratec.keyauto.core.ui.adapters.base.DiffItem
import ru.welratec.keyauto.ui.delegates.AddCar2UIModel
import ru.welratec.keyauto.ui.delegates.CarAddUIModel

class Bindings(
  lifecycleOwner: Lifecycle,
  private val feature: CarsFeature
) : BindingsBase<ViewModel, UiEvent, News>() {

  /**
   * StartStopBinderLifecycle keeps the bindings connected only between the lifecycle's start and
   * stop events.
   */
  private val binder = Binder(StartStopBinderLifecycle(lifecycleOwner))

  override fun setup(
    viewModelConsumer: Consumer<ViewModel>,
    uiEventsObservableSource: ObservableSource<UiEvent>,
    newsConsumer: Consumer<News>
  ) {
    binder.bind(uiEventsObservableSource to feature using UiEventTransformer())
    binder.bind(feature to viewModelConsumer using ViewModelTransformer())
    binder.bind(feature.news to newsConsumer)
  }

  private class UiEventTransformer : (UiEvent) -> Wish {
    override fun invoke(event: UiEvent) = when (event) {
      is UiEvent.RefreshData   -> Wish.RefreshData
      is UiEvent.CarClicked    -> Wish.SelectCar(event.id)
      is UiEvent.CloseClicked  -> Wish.Cancel
      is UiEvent.CarAddClicked -> Wish.AddCar
      is UiEvent.AddCarClicked -> Wish.AddNewCarClicked
    }
  }

  private class ViewModelTransformer : (State) -> ViewModel {
    /**
     * Loading with no cars shows the main loader. Loading with cars already present shows the
     * pull-to-refresh indicator instead. The empty view needs an idle operation and a non-null
     * empty list.
     */
    override fun invoke(state: State): ViewModel = ViewModel(
        isMainLoaderVisible = state.dataOp.isLoading && state.data.isNullOrEmpty(),
        isPullToRefreshVisible = state.dataOp.isRefreshing || (state.dataOp.isLoading && !state.data.isNullOrEmpty()),
        isEmptyDatasetVisible = state.dataOp.isIdle && state.data?.isEmpty() == true,
        data = mutableListOf<DiffItem>().apply {
          // While loading, the list stays empty, so the view gets no rows or add buttons.
          if (!state.dataOp.isLoading) {
            (state.data ?: emptyList()).map {
              SelectableListItemUIModel(
                  id = it.id,
                  name = it.name,
                  isSelected = state.selectedItem == it.id
              )
            }.toMutableList().apply {
              // No add button is added when isFromPromotion is set. Otherwise an empty list gets
              // AddCar2UIModel, and a non-empty list gets CarAddUIModel after the cars, so two
              // cars give three items.
              if (isEmpty() && !state.isFromPromotion) {
                add(AddCar2UIModel())
              } else if (!state.isFromPromotion) {
                add(CarAddUIModel())
              }
            }.also {
              addAll(it)
            }
          }
        }

    )
  }
}
