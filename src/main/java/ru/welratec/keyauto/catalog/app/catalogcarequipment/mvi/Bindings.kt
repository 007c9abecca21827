/*
 * Wires the car equipment screen to its feature while the lifecycle is between start and stop. UI
 * events become feature wishes, each feature state becomes a fresh view model, and news pass
 * straight through to the news consumer. All mapping sits in the two private transformers, and
 * setup only builds the three bindings.
 */
package ru.welratec.keyauto.catalog.app.catalogcarequipment.mvi

import android.content.Context
import androidx.lifecycle.Lifecycle
import com.badoo.binder.Binder
import com.badoo.binder.using
import com.badoo.mvicore.android.lifecycle.StartStopBinderLifecycle
import io.reactivex.ObservableSource
import io.reactivex.functions.Consumer
import ru.welratec.keyauto.catalog.app.catalogcarequipment.CatalogCarEquipmentFeature
import ru.welratec.keyauto.common.R
import ru.welratec.keyauto.common.ui.delegates.CollapsableInfoUIModel
import ru.welratec.keyauto.common.util.CommonUtils
import ru.welratec.keyauto.core.ui.BindingsBase
import ru.welratec.keyauto.core.ui.adapters.base.DiffItem
import ru.welratec.keyauto.designsystem.ext.getStrings

class Bindings(
    lifecycleOwner: Lifecycle,
    private val feature: CatalogCarEquipmentFeature,
    private val context: Context
) : BindingsBase<ViewModel, UiEvent, CatalogCarEquipmentFeature.News>() {

    /**
     * Every connection made in setup follows this lifecycle, so it is active from start to stop
     * and connected again on the next start.
     */
    private val binder = Binder(StartStopBinderLifecycle(lifecycleOwner))

    override fun setup(
        viewModelConsumer: Consumer<ViewModel>,
        uiEventsObservableSource: ObservableSource<UiEvent>,
        newsConsumer: Consumer<CatalogCarEquipmentFeature.News>
    ) {
        // UI events reach the feature as wishes, mapped by UiEventTransformer.
        binder.bind(
            using(
                uiEventsObservableSource to feature,
                UiEventTransformer()
            )
        )

        // Each state the feature emits is mapped to a whole new ViewModel, which needs the context
        // to resolve strings.
        binder.bind(
            using(
                feature to viewModelConsumer,
                ViewModelTransformer(context)
            )
        )

        // News need no mapping, so they are bound directly.
        binder.bind(feature.news to newsConsumer)
    }

    /**
     * The when must cover every UiEvent subclass, so adding an event without a branch here fails
     * to compile.
     */
    private class UiEventTransformer : (UiEvent) -> CatalogCarEquipmentFeature.Wish? {
        override fun invoke(event: UiEvent): CatalogCarEquipmentFeature.Wish? {
            return when (event) {
                UiEvent.DealershipCallClicked -> CatalogCarEquipmentFeature.Wish.Call
            }
        }
    }

    private class ViewModelTransformer(private val context: Context) :
        (CatalogCarEquipmentFeature.State) -> ViewModel {

        override fun invoke(state: CatalogCarEquipmentFeature.State): ViewModel {
            return ViewModel(
                isProgressVisible = state.infoLoadingOp.inProgress,
                data = when {
                    // Before info is loaded the list is empty, while the progress flag still
                    // follows the loading operation.
                    state.info == null -> emptyList()
                    else -> mutableListOf<DiffItem>().apply {
                        // Empty extras also give an empty list; otherwise exactly one collapsible
                        // item is added.
                        if (state.info.extras.isNotEmpty()) {
                            // Id and title both use the localized description string, and content
                            // is the extras joined by the line separator followed by an empty
                            // second entry, so extras [A, B] give ["A<sep>B", ""].
                            add(
                                CollapsableInfoUIModel(
                                    id = context.getStrings()[R.string.description],
                                    title = context.getStrings()[R.string.description],
                                    content = listOf(
                                        state.info.extras.joinToString(CommonUtils.lineSeparator),
                                        ""
                                    )
                                )
                            )
                        }
                    }
                }
            )
        }
    }
}
