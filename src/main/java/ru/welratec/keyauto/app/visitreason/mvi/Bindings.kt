/*
 * Connects the visit-reason screen to VisitReasonFeature. Each screen event becomes a feature
 * wish, and each feature state is rebuilt into an ordered list of rows plus the call-button flag.
 * Feature news go straight to the news consumer. The binder uses StartStopBinderLifecycle, so the
 * connections made in setup are active only between the lifecycle's start and stop. Nothing flows
 * until setup has been called.
 */
package ru.welratec.keyauto.app.visitreason.mvi

import android.content.Context
import androidx.lifecycle.Lifecycle
import com.badoo.binder.Binder
import com.badoo.binder.using
import com.badoo.mvicore.android.lifecycle.StartStopBinderLifecycle
import io.reactivex.ObservableSource
import io.reactivex.functions.Consumer
import ru.welratec.keyauto.app.visitreason.VisitReasonFeature
import ru.welratec.keyauto.common.R
import ru.welratec.keyauto.common.util.CommonUtils
import ru.welratec.keyauto.core.ui.BindingsBase
import ru.welratec.keyauto.core.ui.adapters.base.DiffItem
import ru.welratec.keyauto.designsystem.ext.getStrings
import ru.welratec.keyauto.ui.delegates.CollapsableInfoUIModel2
import ru.welratec.keyauto.ui.delegates.RecommendationHeaderUIModel
import ru.welratec.keyauto.ui.delegates.RecommendationItemUIModel
import ru.welratec.keyauto.ui.delegates.TotalUIModel
import ru.welratec.keyauto.ui.delegates.WarningUIModel

class Bindings(
    lifecycleOwner: Lifecycle,
    private val feature: VisitReasonFeature,
    private val context: Context
) : BindingsBase<ViewModel, UiEvent, VisitReasonFeature.News>() {

    /**
     * The when is exhaustive over the sealed UiEvent, so any new event subtype will not compile
     * until it gets a wish mapping here.
     */
    private class UiEventTransformer : Function1<UiEvent, VisitReasonFeature.Wish> {
        override fun invoke(event: UiEvent): VisitReasonFeature.Wish =
            when (event) {
                UiEvent.CallClicked -> VisitReasonFeature.Wish.Call
            }
    }

    private class ViewModelTransformer(private val context: Context) : Function1<VisitReasonFeature.State, ViewModel> {
        override fun invoke(state: VisitReasonFeature.State): ViewModel {

            val data = mutableListOf<DiffItem>()

            // The warning row is added only when a price is known, and it is always the first row.
            if (state.serviceWorksPrice != null) {
                data += WarningUIModel(
                    getStrings(context)[R.string.long_text38]
                )
            }


            val worksItems = mutableListOf<DiffItem>()
            // The null-safe chain makes a null serviceWorks count as empty. The header is added
            // only when at least one work follows it.
            if (!state.serviceWorks?.works.isNullOrEmpty()) {
                worksItems += RecommendationHeaderUIModel(
                    getStrings(context)[R.string.works]
                )
                state.serviceWorks?.works?.forEach {
                    worksItems += RecommendationItemUIModel(it.name, it.price)
                }
            }

            val productsItems = mutableListOf<DiffItem>()
            // This follows the works block above, with its own header string for products.
            if (!state.serviceWorks?.products.isNullOrEmpty()) {
                productsItems += RecommendationHeaderUIModel(
                    getStrings(context)[R.string.works3]
                )
                state.serviceWorks?.products?.forEach {
                    productsItems += RecommendationItemUIModel(it.name, it.price)
                }
            }

            // The main card is always present, even with no works or products, in which case its
            // items list is empty. It has fixed id 1, cannot collapse and is shown checked.
            data += CollapsableInfoUIModel2(
                id = 1,
                title = state.visitReason,
                price = state.serviceWorksPrice,
                items = mutableListOf<DiffItem>().apply {
                    // Works rows always come before products rows inside the card.
                    addAll(worksItems)
                    addAll(productsItems)
                },
                collapsable = false,
                checkable = false,
                inEnabledState = true,
                isChecked = true
            )

            // The comment card (id 2) is added only for a non-empty comment. A whitespace-only
            // comment still passes this check.
            if (state.comment.isNotEmpty()) {
                data += CollapsableInfoUIModel2(
                    id = 2,
                    title = getStrings(context)[R.string.comment],
                    price = null,
                    items = mutableListOf<DiffItem>().apply {
                        add(RecommendationItemUIModel(state.comment, null, isCommentText = true))
                    },
                    collapsable = true,
                    checkable = false,
                    inEnabledState = true,
                    isChecked = false
                )
            }

            // A null price is formatted as 0.0 but flagged with totalUnspecified. For example, a
            // priced state with works and a comment gives four rows: warning, main card, comment
            // card, total.
            data += TotalUIModel(
                total = CommonUtils.formatPrice(context, state.serviceWorksPrice ?: 0.0, true),
                totalUnspecified = state.serviceWorksPrice == null
            )

            // The call button is hidden when the phone is empty or only whitespace.
            return ViewModel(
                data = data,
                isBtnCallVisible = state.dealershipPhone.isNotBlank()
            )
        }
    }

    private val binder = Binder(StartStopBinderLifecycle(lifecycleOwner))

    override fun setup(
        viewModelConsumer: Consumer<ViewModel>,
        uiEventsObservableSource: ObservableSource<UiEvent>,
        newsConsumer: Consumer<VisitReasonFeature.News>
    ) {
        binder.bind(uiEventsObservableSource to feature using UiEventTransformer())
        // Every state emission rebuilds the whole row list from scratch.
        binder.bind(feature to viewModelConsumer using ViewModelTransformer(context))
        binder.bind(feature.news to newsConsumer)
    }
}
