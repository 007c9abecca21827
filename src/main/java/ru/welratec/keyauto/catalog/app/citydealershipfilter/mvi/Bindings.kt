/*
 * Connects the city filter screen to its feature through a binder that is active only between
 * start and stop of the given lifecycle. UI events become feature wishes, each feature state
 * becomes a ViewModel holding a loader flag, search text and list items, and news pass through
 * unchanged. None of these links exist until setup is called.
 */
package ru.welratec.keyauto.catalog.app.citydealershipfilter.mvi

import android.content.Context
import androidx.lifecycle.Lifecycle
import com.badoo.binder.Binder
import com.badoo.binder.using
import com.badoo.mvicore.android.lifecycle.StartStopBinderLifecycle
import io.reactivex.ObservableSource
import io.reactivex.functions.Consumer
import ru.welratec.keyauto.catalog.app.citydealershipfilter.CityDealershipFilterFeature
import ru.welratec.keyauto.common.R
import ru.welratec.keyauto.common.ui.delegates.CheckboxListItemUIModel
import ru.welratec.keyauto.common.ui.delegates.EmptyCardUIModel
import ru.welratec.keyauto.core.ui.BindingsBase
import ru.welratec.keyauto.core.ui.adapters.base.DiffItem
import ru.welratec.keyauto.designsystem.ext.strings
import ru.welratec.keyauto.designsystem.R as UIR

class Bindings(
    lifecycleOwner: Lifecycle,
    private val feature: CityDealershipFilterFeature,
    private val context: Context
) : BindingsBase<ViewModel, UiEvent, CityDealershipFilterFeature.News>() {

    private val binder = Binder(StartStopBinderLifecycle(lifecycleOwner))

    override fun setup(
        viewModelConsumer: Consumer<ViewModel>,
        uiEventsObservableSource: ObservableSource<UiEvent>,
        newsConsumer: Consumer<CityDealershipFilterFeature.News>
    ) {
        // What happened -> feature.accept
        binder.bind(uiEventsObservableSource to feature using UiEventTransformer())

        // Feature.state -> How to represent this to View ?
        binder.bind(feature to viewModelConsumer using ViewModelTransformer(context))
        // News((Navigation)) -> ? Navigate here
        binder.bind(feature.news to newsConsumer)
    }

    private class UiEventTransformer :
        (UiEvent) -> CityDealershipFilterFeature.Wish {
        /**
         * The when is exhaustive, so adding a UiEvent subtype will not compile until it is mapped
         * here. Only SearchTextChanging and CityClicked pass data on.
         */
        override fun invoke(uiEvent: UiEvent): CityDealershipFilterFeature.Wish {
            return when (uiEvent) {
                is UiEvent.SearchTextChanging ->
                    CityDealershipFilterFeature.Wish.SearchTextChanging(uiEvent.text)

                UiEvent.RefreshData ->
                    CityDealershipFilterFeature.Wish.RefreshData

                UiEvent.ExecuteSearch ->
                    CityDealershipFilterFeature.Wish.ExecuteSearch

                is UiEvent.CityClicked ->
                    CityDealershipFilterFeature.Wish.SelectCity(uiEvent.name ?: "")

                is UiEvent.ApplyClicked ->
                    CityDealershipFilterFeature.Wish.ApplySelection

                is UiEvent.ClearClicked ->
                    CityDealershipFilterFeature.Wish.ClearSelection
            }
        }
    }

    private class ViewModelTransformer(private val context: Context) :
        (CityDealershipFilterFeature.State) -> ViewModel {
        override fun invoke(state: CityDealershipFilterFeature.State): ViewModel {
            val searchText = state.searchText

            val items = state.filteredItems
            // A null list means no response yet and shows nothing. An empty list shows a single
            // placeholder card. Otherwise there is one checkbox row per filtered item.
            val data: List<DiffItem> = when {
                // Список ещё не получен
                items == null -> emptyList()
                // Ответ пришел, но список пуст
                items.isEmpty() -> {
                    // The placeholder card uses two strings and a drawable from shared resources.
                    listOf(
                        EmptyCardUIModel(
                            context.strings[R.string.long_text17],
                            context.strings[R.string.long_text18],
                            UIR.drawable.placeholderauto
                        )
                    )
                }
                else -> {
                    // An item is checked when any selected city has a matching key. For example,
                    // with selected keys A and B and items A and C, row A is checked and row C is
                    // not.
                    items.map { item ->
                        val selected = state.selectedFilters.cities
                            .firstOrNull { it.city.key == item.key } != null
                        CheckboxListItemUIModel(item.key, selected)
                    }
                }
            }
            // Loader is shown only while loading and no cities are known yet
            val isLoaderVisible = state.dataOp.isLoading && state.filters?.cities.isNullOrEmpty()
            return ViewModel(isLoaderVisible, searchText, data)
        }
    }
}
