/*
 * Connects the car-brand screen to CarBrandFeature through an MVICore Binder that is active only
 * between the lifecycle's start and stop. UI events are mapped to feature wishes, each feature
 * state is turned into a ViewModel for the view, and news are forwarded unchanged. Nothing flows
 * until setup has run, because all three connections are created there.
 */
package ru.welratec.keyauto.app.carbrand.mvi

import android.content.Context

import androidx.lifecycle.Lifecycle

import com.badoo.binder.Binder
import com.badoo.binder.using
import com.badoo.mvicore.android.lifecycle.StartStopBinderLifecycle

import io.reactivex.ObservableSource
import io.reactivex.functions.Consumer

import ru.welratec.keyauto.app.carbrand.CarBrandFeature
import ru.welratec.keyauto.app.carbrand.CarBrandFeature.News
import ru.welratec.keyauto.app.carbrand.CarBrandFeature.State
import ru.welratec.keyauto.app.carbrand.CarBrandFeature.Wish
import ru.welratec.keyauto.common.ui.delegates.EmptyCardUIModel
import ru.welratec.keyauto.common.ui.delegates.SelectableListItemUIModel
import ru.welratec.keyauto.core.ui.BindingsBase
import ru.welratec.keyauto.core.ui.adapters.base.DiffItem
import ru.welratec.keyauto.designsystem.ext.getStrings

class Bindings(
    lifecycleOwner: Lifecycle,
    private val feature: CarBrandFeature,
    private val context: Context,
) : BindingsBase<ViewModel, UiEvent, News>() {

    /**
     * StartStopBinderLifecycle connects the bindings on start and disconnects them on stop, so
     * events and states emitted while stopped are not delivered.
     */
    private val binder = Binder(StartStopBinderLifecycle(lifecycleOwner))

    override fun setup(
        viewModelConsumer: Consumer<ViewModel>,
        uiEventsObservableSource: ObservableSource<UiEvent>,
        newsConsumer: Consumer<News>,
    ) {
        // Each UiEvent becomes exactly one Wish, and the exhaustive when over the sealed class
        // means a new event subtype will not compile until it is mapped here.
        binder.bind(uiEventsObservableSource to feature using UiEventTransformer())
        binder.bind(feature to viewModelConsumer using ViewModelTransformer(context))
        // News need no transformer because the view consumes the feature's News type directly.
        binder.bind(feature.news to newsConsumer)
    }

    private class UiEventTransformer : Function1<UiEvent, Wish> {
        override fun invoke(event: UiEvent): Wish =
            when (event) {
                is UiEvent.SearchTextChanging -> Wish.SearchTextChanging(event.text)
                is UiEvent.ExecuteSearch -> Wish.ExecuteSearch
                is UiEvent.CarBrandClicked -> Wish.SelectCarBrand(event.id)
                is UiEvent.ApplyClicked -> Wish.ApplySelection
                is UiEvent.ClearClicked -> Wish.ClearSelection
            }
    }

    private class ViewModelTransformer(
        private val context: Context
    ) : Function1<State, ViewModel> {

        override fun invoke(state: State): ViewModel {
            val searchTxt = state.searchText
            val dataItems = state.data
                .let {
                    // A null list (nothing loaded) gives no items, and an empty list gives one
                    // placeholder card. Otherwise there is one selectable row per brand: with data
                    // ids 1 and 2 and selectedItems holding id 2, only the second row has
                    // isSelected true.
                    when {
                        it == null -> emptyList<DiffItem>()
                        it.isEmpty() -> listOf(
                            EmptyCardUIModel(
                                context.getStrings().get(ru.welratec.keyauto.common.R.string.long_text17),
                                "Выберите марку из имеющихся в списке атомобилей",
                                ru.welratec.keyauto.designsystem.R.drawable.placeholderauto
                            )
                        )

                        else -> it.map { model ->
                            SelectableListItemUIModel(
                                id = model.id,
                                name = model.name,
                                isSelected = state.selectedItems.any { item -> item.id == model.id }
                            )
                        }
                    }
                }

            // Loader visibility follows only dataOp.inProgress.
            return ViewModel(
                isMainLoaderVisible = state.dataOp.inProgress,
                searchText = searchTxt,
                data = dataItems
            )
        }

    }
}
