/*
 * Connects an ActiveRecommendationsFeature to a screen through one Binder. Screen events are
 * mapped to feature wishes, each feature state is rebuilt into a flat list of UI models plus
 * button flags, and news is passed through unchanged. Nothing flows until setup has made the three
 * bindings. StartStopBinderLifecycle then keeps them connected only between lifecycle start and
 * stop. The state mapping filters the recommendations once per status, so the list always reads:
 * warnings, NEW items, the advice section, the approved section, and the total last.
 */
package ru.welratec.keyauto.app.activerecommendations.mvi

import android.content.Context

import androidx.lifecycle.Lifecycle

import com.badoo.binder.Binder
import com.badoo.binder.using
import com.badoo.mvicore.android.lifecycle.StartStopBinderLifecycle

import io.reactivex.ObservableSource
import io.reactivex.functions.Consumer

import ru.welratec.keyauto.app.activerecommendations.ActiveRecommendationsFeature
import ru.welratec.keyauto.app.activerecommendations.ActiveRecommendationsFeature.State
import ru.welratec.keyauto.app.activerecommendations.ActiveRecommendationsFeature.Wish
import ru.welratec.keyauto.common.R
import ru.welratec.keyauto.common.util.CommonUtils
import ru.welratec.keyauto.core.ui.BindingsBase
import ru.welratec.keyauto.designsystem.ext.getStrings
import ru.welratec.keyauto.domain.model.OrderStatus
import ru.welratec.keyauto.domain.model.OrderUnitStatus
import ru.welratec.keyauto.ui.delegates.CollapsableInfoUIModel2
import ru.welratec.keyauto.ui.delegates.RecommendationHeaderUIModel
import ru.welratec.keyauto.ui.delegates.RecommendationItemUIModel
import ru.welratec.keyauto.ui.delegates.SectionHeaderUIModel
import ru.welratec.keyauto.ui.delegates.TotalUIModel
import ru.welratec.keyauto.ui.delegates.WarningUIModel

/**
 * The context is used only by ViewModelTransformer, to resolve strings and format the total price.
 * The feature serves both as the consumer of wishes and as the source of states.
 */
class Bindings(
    lifecycleOwner: Lifecycle,
    private val feature: ActiveRecommendationsFeature,
    private val context: Context
) : BindingsBase<ViewModel, UiEvent, ActiveRecommendationsFeature.News>() {

    /**
     * Bindings connect on start and disconnect on stop, so UI events emitted while the lifecycle
     * is stopped never reach the feature.
     */
    private val binder = Binder(StartStopBinderLifecycle(lifecycleOwner))

    override fun setup(
        viewModelConsumer: Consumer<ViewModel>,
        uiEventsObservableSource: ObservableSource<UiEvent>,
        newsConsumer: Consumer<ActiveRecommendationsFeature.News>
    ) {
        // Each UiEvent passes through UiEventTransformer and reaches the feature as exactly one
        // Wish.
        binder.bind(uiEventsObservableSource to feature using UiEventTransformer())
        // Every state emission is re-rendered in full into a new ViewModel; nothing here diffs
        // against the previous state.
        binder.bind(feature to viewModelConsumer using ViewModelTransformer(context))
        // News goes to the consumer without a transformer.
        binder.bind(feature.news to newsConsumer)
    }

    /**
     * Stateless one-to-one mapping. The when is exhaustive over the sealed UiEvent, so adding an
     * event subclass fails compilation until a branch is added here.
     */
    private class UiEventTransformer : (UiEvent) -> Wish {
        override fun invoke(event: UiEvent): Wish = when (event) {
            UiEvent.CallClicked -> Wish.Call
            UiEvent.RejectClicked -> Wish.Reject
            UiEvent.AddToRequestClicked -> Wish.AddToRequest
            is UiEvent.SelectedRecommendationChanged -> {
                // The id and checkbox value are passed through as they are; whether the id is
                // added to or removed from the selection is up to the feature.
                Wish.ToggleSelectedRecommendation(event.id, event.isChecked)
            }
            // Closing maps to Cancel, which is a separate wish from the Reject sent by
            // RejectClicked.
            UiEvent.CloseClicked -> Wish.Cancel
        }
    }

    /**
     * Builds the ViewModel from State and string resources alone, and keeps no data between calls.
     */
    private class ViewModelTransformer(private val context: Context) : (State) -> ViewModel {
        override fun invoke(state: State): ViewModel {
            // The order of the add calls inside this builder is the order in which items appear on
            // screen.
            val clientRecommendationList = buildList {
                // Any of these five statuses adds the first warning, whatever isEditable is.
                if (state.orderStatus in listOf(
                        OrderStatus.IN_WORK,
                        OrderStatus.RESPONSE_EXPECTED_DELETED,
                        OrderStatus.COMPLETED,
                        OrderStatus.CLOSED,
                        OrderStatus.CANCELLED
                    )
                ) {
                    add(
                        WarningUIModel(
                            getStrings(context).get(R.string.long_text38)
                        )
                    )
                }

                // IN_WORK is also in the set above, so an editable IN_WORK order shows two
                // warnings: the one above first, then this one.
                if (state.isEditable && state.orderStatus == OrderStatus.IN_WORK) add(
                    WarningUIModel(
                        getStrings(context).get(R.string.long_text22)
                    )
                )

                //new
                state.recommendations
                    .filter { it.state == OrderUnitStatus.NEW }
                    .forEach { recommendation ->
                        val works = if (recommendation.works.isEmpty()) {
                            // A recommendation with no works gets no works header, so no header is
                            // shown without items under it.
                            emptyList()
                        } else {
                            // The header comes first, then one item per work in source order; for
                            // example, two works give three entries.
                            buildList {
                                add(
                                    RecommendationHeaderUIModel(
                                        getStrings(context).get(R.string.works)
                                    )
                                )
                                addAll(recommendation.works.map {
                                    RecommendationItemUIModel(
                                        text = it.name,
                                        price = it.price
                                    )
                                })
                            }
                        }

                        // Products use the same header-plus-items shape as works, under a
                        // different string.
                        val parts = if (recommendation.products.isEmpty()) {
                            emptyList()
                        } else {
                            buildList {
                                add(
                                    RecommendationHeaderUIModel(
                                        getStrings(context).get(R.string.works3)
                                    )
                                )
                                addAll(recommendation.products.map {
                                    RecommendationItemUIModel(
                                        text = it.name,
                                        price = it.price
                                    )
                                })
                            }
                        }

                        // NEW recommendations have no section header and follow the warnings
                        // directly. They are checkable only when the state is editable, and the
                        // tick reflects selectedRecommendations.
                        add(
                            CollapsableInfoUIModel2(
                                id = recommendation.id,
                                title = recommendation.name,
                                price = recommendation.price,
                                items = buildList {
                                    // In the expanded content, the works block always comes before
                                    // the parts block.
                                    if (works.isNotEmpty()) addAll(works)
                                    if (parts.isNotEmpty()) addAll(parts)
                                },
                                collapsable = true,
                                checkable = state.isEditable,
                                inEnabledState = true,
                                isChecked = state.selectedRecommendations.contains(recommendation.id)
                            )
                        )
                    }

                //advice
                state.recommendations
                    .filter { it.state == OrderUnitStatus.ADVICE }
                    .let { adviceRecommendationList ->
                        if (adviceRecommendationList.isNotEmpty()) {
                            // The advice header is added only when at least one ADVICE
                            // recommendation exists, so an empty section never shows a bare
                            // header.
                            SectionHeaderUIModel(
                                getStrings(context).get(R.string.advice)
                            ).let(::add)

                            // Each advice recommendation is rendered exactly like a NEW one, below
                            // the section header.
                            adviceRecommendationList.forEach { recommendation ->
                                val works = if (recommendation.works.isEmpty()) {
                                    emptyList()
                                } else {
                                    buildList {
                                        add(
                                            RecommendationHeaderUIModel(
                                                getStrings(context).get(R.string.works)
                                            )
                                        )
                                        addAll(recommendation.works.map {
                                            RecommendationItemUIModel(
                                                text = it.name,
                                                price = it.price
                                            )
                                        })
                                    }
                                }

                                val parts = if (recommendation.products.isEmpty()) {
                                    emptyList()
                                } else {
                                    buildList {
                                        add(
                                            RecommendationHeaderUIModel(
                                                getStrings(context).get(R.string.works3)
                                            )
                                        )
                                        addAll(recommendation.products.map {
                                            RecommendationItemUIModel(
                                                text = it.name,
                                                price = it.price
                                            )
                                        })
                                    }
                                }

                                // Same flags as NEW items: selectable only while editable, ticked
                                // when its id is selected.
                                add(
                                    CollapsableInfoUIModel2(
                                        id = recommendation.id,
                                        title = recommendation.name,
                                        price = recommendation.price,
                                        items = buildList {
                                            if (works.isNotEmpty()) addAll(works)
                                            if (parts.isNotEmpty()) addAll(parts)
                                        },
                                        collapsable = true,
                                        checkable = state.isEditable,
                                        inEnabledState = true,
                                        isChecked = state.selectedRecommendations.contains(
                                            recommendation.id
                                        )
                                    )
                                )
                            }
                        }
                    }

                //approved
                state.recommendations
                    .filter { it.state == OrderUnitStatus.APPROVED }
                    .let { approvedRecommendationList ->
                        if (approvedRecommendationList.isNotEmpty()) {
                            // The approved header appears only when some recommendation has
                            // APPROVED status.
                            SectionHeaderUIModel(
                                getStrings(context).get(R.string.you_approved)
                            ).let(::add)

                            approvedRecommendationList.forEach { recommendation ->
                                val works = if (recommendation.works.isEmpty()) {
                                    emptyList()
                                } else {
                                    buildList {
                                        add(
                                            RecommendationHeaderUIModel(
                                                getStrings(context).get(R.string.works)
                                            )
                                        )
                                        addAll(recommendation.works.map {
                                            RecommendationItemUIModel(
                                                text = it.name,
                                                price = it.price
                                            )
                                        })
                                    }
                                }

                                val parts = if (recommendation.products.isEmpty()) {
                                    emptyList()
                                } else {
                                    buildList {
                                        add(
                                            RecommendationHeaderUIModel(
                                                getStrings(context).get(R.string.works3)
                                            )
                                        )
                                        addAll(recommendation.products.map {
                                            RecommendationItemUIModel(
                                                text = it.name,
                                                price = it.price
                                            )
                                        })
                                    }
                                }

                                // Approved items are always shown ticked, not checkable and in the
                                // disabled state, regardless of isEditable or
                                // selectedRecommendations.
                                add(
                                    CollapsableInfoUIModel2(
                                        id = recommendation.id,
                                        title = recommendation.name,
                                        price = recommendation.price,
                                        items = buildList {
                                            // Adding an empty list changes nothing, so the result
                                            // matches the isNotEmpty checks used in the other
                                            // sections.
                                            addAll(works)
                                            addAll(parts)
                                        },
                                        collapsable = true,
                                        checkable = false,
                                        inEnabledState = false,
                                        isChecked = true
                                    )
                                )
                            }
                        }
                    }

                // Sums prices over recommendations that are selected or APPROVED, with a null
                // price counted as 0.0. Each recommendation is counted at most once, even when it
                // is both. Selected ids not found in the list add nothing. Example: selected NEW
                // 1000.0, APPROVED 500.0 and unselected ADVICE 300.0 give 1500.0 before
                // formatting.
                val clientRecommendationListTotal = state.recommendations
                    .filter {
                        state.selectedRecommendations.contains(it.id) ||
                                it.state == OrderUnitStatus.APPROVED
                    }
                    .let { it.sumOf { it.price ?: 0.0 } }
                    .let { CommonUtils.formatPrice(context, it, true) }

                // No recommendation has a positive price
                val priceNotAvailable = state.recommendations.none { (it.price ?: 0.0) > 0.0 }

                // totalUnspecified is true when every price is null or not positive, which
                // includes an empty recommendation list; the formatted total is still passed
                // alongside it.
                TotalUIModel(
                    total = clientRecommendationListTotal,
                    totalUnspecified = priceNotAvailable
                ).let(::add)
            }

            // A blank or whitespace-only phone hides the call button.
            val shouldShowPhone = state.dealershipPhone.isNotBlank()

            // Only the accept button's title changes with isOpenedFromGarage; its enabled state is
            // computed separately below.
            val addToRequestButtonTitle = if (state.isOpenedFromGarage) {
                getStrings(context).get(R.string.create_request)
            } else {
                getStrings(context).get(R.string.add_to_request)
            }

            // This value feeds isBtnRejectEnabled, so opening from the garage disables reject.
            val shouldShowAddToRequestButton = !state.isOpenedFromGarage

            // Accept is enabled only when at least one selected recommendation is NEW or ADVICE.
            // Selected APPROVED items, or ids absent from the list, leave it disabled.
            val isAddToRequestButtonEnabled = state.recommendations.any { recommendation ->
                (recommendation.state == OrderUnitStatus.NEW || recommendation.state == OrderUnitStatus.ADVICE) &&
                        state.selectedRecommendations.contains(recommendation.id)
            }

            // isButtonsVisible depends on isEditable alone; the individual button flags are set
            // independently of it.
            return ViewModel(
                data = clientRecommendationList,
                isButtonsVisible = state.isEditable,
                isBtnCallVisible = shouldShowPhone,
                btnAcceptText = addToRequestButtonTitle,
                isBtnRejectEnabled = shouldShowAddToRequestButton,
                isBtnAcceptEnabled = isAddToRequestButtonEnabled
            )
        }
    }
}
