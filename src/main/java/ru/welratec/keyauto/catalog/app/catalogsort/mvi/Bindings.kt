/*
 * Connects a catalog sort screen to CatalogSortFeature through an MVICore Binder. UI events are
 * mapped to feature Wishes, and each feature State is rebuilt into a ViewModel of five radio rows.
 * Feature news passes straight to the news consumer. All three connections are made in setup.
 */
package ru.welratec.keyauto.catalog.app.catalogsort.mvi

import android.content.Context
import androidx.lifecycle.Lifecycle
import com.badoo.binder.Binder
import com.badoo.binder.using
import com.badoo.mvicore.android.lifecycle.StartStopBinderLifecycle
import io.reactivex.ObservableSource
import io.reactivex.functions.Consumer
import kotlin.collections.listOf
import ru.welratec.keyauto.catalog.app.catalogsort.CatalogSortFeature
import ru.welratec.keyauto.common.R
import ru.welratec.keyauto.common.data.models.enums.CatalogSortType
import ru.welratec.keyauto.common.ui.delegates.RadioButtonListItemUIModel
import ru.welratec.keyauto.core.ui.BindingsBase
import ru.welratec.keyauto.core.ui.adapters.base.DiffItem
import ru.welratec.keyauto.designsystem.ext.getStrings

class Bindings(
    lifecycleOwner: Lifecycle,
    private val context: Context,
    private val feature: CatalogSortFeature
) : BindingsBase<ViewModel, UiEvent, CatalogSortFeature.News>() {
    /**
     * StartStopBinderLifecycle keeps the connections active only between the lifecycle's start and
     * stop, so nothing flows to or from the feature outside that window.
     */
    private val binder = Binder(StartStopBinderLifecycle(lifecycleOwner))

    override fun setup(
        viewModelConsumer: Consumer<ViewModel>,
        uiEventsObservableSource: ObservableSource<UiEvent>,
        newsConsumer: Consumer<CatalogSortFeature.News>
    ) {
        // Each UiEvent becomes exactly one Wish before it reaches the feature.
        binder.bind(uiEventsObservableSource to feature using UiEventTransformer())
        // Every state emission produces a complete new list rather than a partial update.
        binder.bind(feature to viewModelConsumer using ViewModelTransformer(context))
        // News is forwarded unchanged, with no transformer.
        binder.bind(feature.news to newsConsumer)
    }

    /**
     * Builds the rows in a fixed order with fixed labels, and only the selection flag depends on
     * the state.
     */
    private class ViewModelTransformer(
        private val context: Context,
    ): (CatalogSortFeature.State) -> ViewModel {
        override fun invoke(state: CatalogSortFeature.State): ViewModel {
            // At most one row is selected, because selectedItem is compared against each constant
            // by equality. For example, YEAR_ASC marks only the third row. A value that equals
            // none of the five leaves every row unselected.
            val list = listOf<DiffItem>(
                RadioButtonListItemUIModel(
                    name = context.getStrings()[R.string.price_asc],
                    isSelected = state.selectedItem == CatalogSortType.PRICE_ASC
                ),
                RadioButtonListItemUIModel(
                    name = context.getStrings()[R.string.price_desc],
                    isSelected = state.selectedItem == CatalogSortType.PRICE_DESC
                ),
                RadioButtonListItemUIModel(
                    name = context.getStrings()[R.string.year_asc],
                    isSelected = state.selectedItem == CatalogSortType.YEAR_ASC
                ),
                RadioButtonListItemUIModel(
                    name = context.getStrings()[R.string.year_desc],
                    isSelected = state.selectedItem == CatalogSortType.YEAR_DESC
                ),
                RadioButtonListItemUIModel(
                    name = context.getStrings()[R.string.mileage4],
                    isSelected = state.selectedItem == CatalogSortType.MILEAGE
                )
            )

            return ViewModel(
                data = list
            )
        }
    }

    /**
     * The when covers every UiEvent subtype, so a new subtype will not compile until a branch is
     * added here.
     */
    private class UiEventTransformer : (UiEvent) -> CatalogSortFeature.Wish {
        override fun invoke(event: UiEvent) =
            when(event) {
                is UiEvent.SortTypeClicked -> CatalogSortFeature.Wish.SelectSortType(event.sortType)
                is UiEvent.CancelInvoked -> CatalogSortFeature.Wish.CancelInvoked
                is UiEvent.ApplyClicked -> CatalogSortFeature.Wish.ApplySelection
            }
    }
}
