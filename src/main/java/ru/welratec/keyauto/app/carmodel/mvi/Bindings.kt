package ru.welratec.keyauto.app.carmodel.mvi

import android.content.Context
import androidx.lifecycle.Lifecycle
import com.badoo.binder.Binder
import com.badoo.binder.using
import com.badoo.mvicore.android.lifecycle.StartStopBinderLifecycle
import io.reactivex.ObservableSource
import io.reactivex.functions.Consumer
import ru.welratec.keyauto.app.carmodel.CarModelFeature
import ru.welratec.keyauto.common.ui.delegates.EmptyCardUIModel
import ru.welratec.keyauto.common.ui.delegates.SelectableListItemUIModel
import ru.welratec.keyauto.core.ui.BindingsBase
import ru.welratec.keyauto.core.ui.adapters.base.DiffItem
import ru.welratec.keyauto.designsystem.ext.getStrings
import ru.welratec.keyauto.domain.model.CarModelModel

class Bindings(
    lifecycleOwner: Lifecycle,
    private val feature: CarModelFeature,
    private val context: Context
) : BindingsBase<ViewModel, UiEvent, CarModelFeature.News>() {

    /**
     * Bindings are active only between onStart and onStop, so no wishes or view models flow while
     * the screen is stopped.
     */
    private val binder = Binder(StartStopBinderLifecycle(lifecycleOwner))

    override fun setup(
        viewModelConsumer: Consumer<ViewModel>,
        uiEventsObservableSource: ObservableSource<UiEvent>,
        newsConsumer: Consumer<CarModelFeature.News>
    ) {

        // Data flow of UI events: UI -> feature
        binder.bind(uiEventsObservableSource to feature using UiEventTransformer())

        // Data flow of view models: feature -> UI
        binder.bind(feature to viewModelConsumer using ViewModelTransformer(context))

        // News is passed to the UI as is, with no transformer.
        binder.bind(feature.news to newsConsumer)
    }

    /**
     * The when is exhaustive over the sealed UiEvent, so each new event type must be mapped here
     * before the code compiles.
     */
    private class UiEventTransformer : (UiEvent) -> CarModelFeature.Wish {
        override fun invoke(event: UiEvent): CarModelFeature.Wish =
            when (event) {
                is UiEvent.SearchTextChanging -> CarModelFeature.Wish.SearchTextChanging(event.text)
                is UiEvent.RefreshData -> CarModelFeature.Wish.RefreshData
                is UiEvent.ExecuteSearch -> CarModelFeature.Wish.ExecuteSearch
                is UiEvent.CarModelClicked -> CarModelFeature.Wish.SelectCarModel(event.id)
                is UiEvent.CloseClicked -> CarModelFeature.Wish.Cancel
            }
    }

    /**
     * An item is marked selected when its id equals selectedItem's id. With no selectedItem,
     * nothing is marked.
     */
    private class ViewModelTransformer(private val context: Context) : (CarModelFeature.State) -> ViewModel {
        override fun invoke(state: CarModelFeature.State): ViewModel {
            val searchText = state.searchText
            // The empty branch compares by equality, so any empty list matches it. Null is checked
            // first, so "not loaded" is never shown as "loaded but empty".
            var dataList = when (state.data) {
                // Если считаем что данные ещё не загружены
                // Соответственно список остается пустым
                null -> emptyList<DiffItem>()

                // Если считаем что данные загружены, но пустые
                // Добавляем UI-модель пустой карточки
                emptyList<CarModelModel>() -> listOf(
                    EmptyCardUIModel(
                        title = getStrings(context).get(ru.welratec.keyauto.common.R.string.long_text17),
                        content = getStrings(context).get(ru.welratec.keyauto.common.R.string.long_text18),
                        icon = ru.welratec.keyauto.designsystem.R.drawable.placeholderauto
                    )
                )

                // Если данные загружены, отмечаем выбранную запись
                else -> state.data.map { model ->
                    SelectableListItemUIModel(
                        id = model.id,
                        name = model.name,
                        isSelected = state.selectedItem?.id == model.id
                    )
                }
            }

            // Показывать основной индикатор загрузки можно только если данных нет
            val mainLoaderVisible =
                state.dataOp.isLoading && (state.data == null || state.data.isEmpty())

            // Индикатор PullToRefresh показываем при обновлении, а при загрузке - только если
            // данные уже были получены и они не пустые
            val pullToRefresh = state.dataOp.isRefreshing ||
                    (state.dataOp.isLoading && state.data != null && state.data.isNotEmpty())

            // Пустой список можно показывать только если операция завершена
            // и данные получены, но пусты
            val emptyViewVisible =
                state.dataOp.isIdle && state.data != null && state.data.isEmpty()

            // While loading, the main loader and pull-to-refresh never show together. With no data
            // the main loader shows; with 3 items pull-to-refresh shows. The empty card is in data
            // whenever data is empty, but the empty flag also needs an idle operation.
            return ViewModel(
                isMainLoaderVisible = mainLoaderVisible,
                isPullToRefreshVisible = pullToRefresh,
                isEmptyDatasetVisible = emptyViewVisible,
                searchText = searchText,
                data = dataList
            )
        }

    }
}
