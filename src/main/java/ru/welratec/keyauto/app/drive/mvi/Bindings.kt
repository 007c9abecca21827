package ru.welratec.keyauto.app.drive.mvi

import androidx.lifecycle.Lifecycle

import com.badoo.binder.Binder
import com.badoo.binder.using
import com.badoo.mvicore.android.lifecycle.StartStopBinderLifecycle

import io.reactivex.ObservableSource
import io.reactivex.functions.Consumer

import ru.welratec.keyauto.app.drive.DriveFeature
import ru.welratec.keyauto.common.ui.delegates.SelectableListItemUIModel
import ru.welratec.keyauto.core.ui.BindingsBase

class Bindings(lifecycleOwner: Lifecycle, // Lifecycle related callbacks
               private val feature: DriveFeature
) : BindingsBase<ViewModel, UiEvent, DriveFeature.News>() {
   // Bindings tie together functional parts of the MVI triad using lambdas (`Transformer`s).

   // `lifecycleOwner` is one of the ways we can hook into `Activity`/`Fragment` lifecycle callbacks.
   // `Binder` will automatically subscribe/unsubscribe, according to the `Binder.Lifecycle`:
   // here it starts consuming events on `onStart` and stops on `onStop`.

   private val binder = Binder(StartStopBinderLifecycle(lifecycleOwner))


   override fun setup(viewModelConsumer: Consumer<ViewModel>,
                      uiEventsObservableSource: ObservableSource<UiEvent>,
                      newsConsumer: Consumer<DriveFeature.News>
   ) {
      // Forward UI output into the `Feature`
      binder.bind(uiEventsObservableSource to feature using UiEventTransformer())

      // Forward `Feature` state changes to the `View`
      binder.bind(feature to viewModelConsumer using ViewModelTransformer())

      // Forward `Feature` output to the outside world
      binder.bind(feature.news to newsConsumer)
   }

   /**
    * Exhaustive `when` over the sealed `UiEvent`, so a new event type fails to compile until it is
    * mapped to a `Wish`.
    */
   private class UiEventTransformer : (UiEvent) -> DriveFeature.Wish {
      override fun invoke(event: UiEvent): DriveFeature.Wish = when(event) {
         is UiEvent.RefreshData -> DriveFeature.Wish.RefreshData
         is UiEvent.DriveClicked -> DriveFeature.Wish.SelectDrive(event.id)
         is UiEvent.CloseClicked -> DriveFeature.Wish.Cancel
      }
   }

   private class ViewModelTransformer : (DriveFeature.State) -> ViewModel {
      override fun invoke(state: DriveFeature.State): ViewModel {

         val databaseList = state.data
         // Both null (not yet loaded) and empty data give an empty list, so `data` is never null.
         val data = if (databaseList.isNullOrEmpty()) emptyList() else
            databaseList.map {
               // An item is marked selected when its id equals `selectedItem`'s id; with no
               // selection, no item is.
               SelectableListItemUIModel(
                  it.id,
                  it.name,
                  it.id == state.selectedItem?.id)
            }.toMutableList()

         val isLoading = state.dataOp.isLoading
         val isRefreshing = state.dataOp.isRefreshing

         // Loading with no rows shows the full-screen loader. Loading over existing rows, e.g. 3
         // cached items, shows the pull-to-refresh indicator instead, so the list stays visible.
         return ViewModel(
            isMainLoaderVisible = isLoading && databaseList.isNullOrEmpty(),
            isPullToRefreshVisible = isRefreshing || (isLoading && !databaseList.isNullOrEmpty()),
            // Shown only for a loaded (non-null) but empty list
            isEmptyDatasetVisible = state.dataOp.isIdle && databaseList?.isEmpty() == true,
            data = data)
      }
   }
}
