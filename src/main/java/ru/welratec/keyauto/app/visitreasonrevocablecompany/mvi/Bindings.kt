/*
 * Wires the visit-reason screen's MVI loop. User events become feature wishes, each feature state
 * is rebuilt into a ViewModel, and news passes straight through to the view. The three connections
 * are made in setup, and the binder keeps them active only while the lifecycle is between start
 * and stop. ViewModelTransformer renders units in a fixed order: NEW units, then ADVICE units
 * under a header, then APPROVED units under a header, and finally a total row. It derives button
 * visibility and labels from the same state.
 */
package ru.welratec.keyauto.app.visitreasonrevocablecompany.mvi

import android.content.Context
import androidx.lifecycle.Lifecycle
import com.badoo.binder.Binder
import com.badoo.binder.using
import com.badoo.mvicore.android.lifecycle.StartStopBinderLifecycle
import io.reactivex.ObservableSource
import io.reactivex.functions.Consumer
import ru.welratec.keyauto.app.visitreasonrevocablecompany.VisitReasonRevocableCompanyFeature
import ru.welratec.keyauto.app.visitreasonrevocablecompany.VisitReasonRevocableCompanyFeature.News
import ru.welratec.keyauto.app.visitreasonrevocablecompany.VisitReasonRevocableCompanyFeature.State
import ru.welratec.keyauto.app.visitreasonrevocablecompany.VisitReasonRevocableCompanyFeature.Wish
import ru.welratec.keyauto.common.R
import ru.welratec.keyauto.core.ui.BindingsBase
import ru.welratec.keyauto.core.ui.adapters.base.DiffItem
import ru.welratec.keyauto.designsystem.ext.getStrings
import ru.welratec.keyauto.domain.model.OrderUnitStatus
import ru.welratec.keyauto.ui.delegates.CollapsableInfoUIModel2
import ru.welratec.keyauto.ui.delegates.RecommendationHeaderUIModel
import ru.welratec.keyauto.ui.delegates.RecommendationItemUIModel
import ru.welratec.keyauto.ui.delegates.SectionHeaderUIModel
import ru.welratec.keyauto.ui.delegates.TotalUIModel

/**
 * Context is kept only so ViewModelTransformer can resolve string resources each time it maps a
 * state.
 */
class Bindings(
    lifecycleOwner: Lifecycle,
    private val feature: VisitReasonRevocableCompanyFeature,
    private val context: Context
) : BindingsBase<ViewModel, UiEvent, News>() {

    /**
     * StartStopBinderLifecycle ties every connection to the lifecycle's start and stop events, so
     * nothing flows between view and feature while it is stopped.
     */
    private val binder = Binder(StartStopBinderLifecycle(lifecycleOwner))

    override fun setup(
        viewModelConsumer: Consumer<ViewModel>,
        uiEventsObservableSource: ObservableSource<UiEvent>,
        newsConsumer: Consumer<News>
    ) {
        // Every UI event passes through UiEventTransformer and reaches the feature as a wish.
        binder.bind(uiEventsObservableSource to feature using UiEventTransformer())
        // Each state emission yields a completely rebuilt ViewModel, so the view always receives a
        // full snapshot.
        binder.bind(feature to viewModelConsumer using ViewModelTransformer(context))
        // News needs no transformer because the view consumes the feature's News type directly.
        binder.bind(feature.news to newsConsumer)
    }

    /**
     * The when is exhaustive over the sealed UiEvent, so adding an event subtype does not compile
     * until a wish is chosen for it here.
     */
    private class UiEventTransformer : (UiEvent) -> VisitReasonRevocableCompanyFeature.Wish {
        override fun invoke(uiEvent: UiEvent) =
            when (uiEvent) {
                UiEvent.CallClicked -> Wish.Call
                UiEvent.RejectClicked -> Wish.Reject
                is UiEvent.SelectedRevocableCompanyChanged -> Wish.ToggleSelectedRevocableCompany(
                    uiEvent.id,
                    uiEvent.isChecked
                )
                // Close maps to Cancel rather than Reject, keeping the two actions as separate
                // wishes.
                UiEvent.CloseClicked -> Wish.Cancel
                UiEvent.AddToRequestClicked -> Wish.AddToRequest
            }

    }

    /**
     * Builds all rows from scratch on every state, so each row must depend only on the state
     * passed in.
     */
    private class ViewModelTransformer(private val context: Context) : (State) -> ViewModel {
        override fun invoke(state: State): ViewModel {
            return ViewModel(
                data = mutableListOf<DiffItem>().apply {
                    // NEW units come first and, unlike the other two groups, get no section
                    // header. For example, one NEW unit with two works and one ADVICE unit with
                    // one product gives these rows: NEW unit, advice header, ADVICE unit, total.
                    // The NEW unit's children are a works header plus two items.
                    val newUnits = state.revocableCompanies.filter { it.state == OrderUnitStatus.NEW }
                    if (newUnits.isNotEmpty()) {
                        newUnits.forEach { revocableCompany ->
                            add(
                                CollapsableInfoUIModel2(
                                    id = revocableCompany.id,
                                    title = revocableCompany.name,
                                    price = revocableCompany.price,
                                    items = mutableListOf<DiffItem>().apply {
                                        // Works come before products inside each unit. A group
                                        // with no entries adds neither a header nor items, so a
                                        // unit with neither has an empty child list. Each item
                                        // carries only a name, and its second argument is null.
                                        if (revocableCompany.works.isNotEmpty()) {
                                            add(RecommendationHeaderUIModel(context.getStrings()[R.string.works]))
                                            addAll(revocableCompany.works.map { RecommendationItemUIModel(it.name, null) })
                                        }
                                        if (revocableCompany.products.isNotEmpty()) {
                                            add(RecommendationHeaderUIModel(context.getStrings()[R.string.works3]))
                                            addAll(revocableCompany.products.map { RecommendationItemUIModel(it.name, null) })
                                        }
                                    },
                                    collapsable = true,
                                    checkable = state.isEditable,
                                    inEnabledState = true,
                                    isChecked = state.selectedRevocableCompanies.contains(revocableCompany.id)
                                )
                            )
                        }
                    }
                    // ADVICE units follow under their own header, shown only when at least one
                    // exists. Like NEW units, they are checkable only while isEditable holds and
                    // are checked when their id is in selectedRevocableCompanies.
                    val adviceUnits = state.revocableCompanies.filter { it.state == OrderUnitStatus.ADVICE }
                    if (adviceUnits.isNotEmpty()) {
                        add(
                            SectionHeaderUIModel(
                                context.getStrings()[R.string.advice]
                            )
                        )
                        adviceUnits.forEach { revocableCompany ->
                            add(
                                CollapsableInfoUIModel2(
                                    id = revocableCompany.id,
                                    title = revocableCompany.name,
                                    price = revocableCompany.price,
                                    items = mutableListOf<DiffItem>().apply {
                                        if (revocableCompany.works.isNotEmpty()) {
                                            add(RecommendationHeaderUIModel(context.getStrings()[R.string.works]))
                                            addAll(revocableCompany.works.map { RecommendationItemUIModel(it.name, null) })
                                        }
                                        if (revocableCompany.products.isNotEmpty()) {
                                            add(RecommendationHeaderUIModel(context.getStrings()[R.string.works3]))
                                            addAll(revocableCompany.products.map { RecommendationItemUIModel(it.name, null) })
                                        }
                                    },
                                    collapsable = true,
                                    checkable = state.isEditable,
                                    inEnabledState = true,
                                    isChecked = state.selectedRevocableCompanies.contains(revocableCompany.id)
                                )
                            )
                        }
                    }
                    // APPROVED units are always shown checked, disabled and not checkable,
                    // whatever isEditable or the selection holds. A unit whose state is none of
                    // the three filtered statuses does not appear in the list.
                    val approvedUnits = state.revocableCompanies.filter { it.state == OrderUnitStatus.APPROVED }
                    if (approvedUnits.isNotEmpty()) {
                        add(
                            SectionHeaderUIModel(
                                context.getStrings()[R.string.you_approved]
                            )
                        )
                        approvedUnits.forEach { revocableCompany ->
                            add(
                                CollapsableInfoUIModel2(
                                    id = revocableCompany.id,
                                    title = revocableCompany.name,
                                    price = revocableCompany.price,
                                    items = mutableListOf<DiffItem>().apply {
                                        if (revocableCompany.works.isNotEmpty()) {
                                            add(RecommendationHeaderUIModel(context.getStrings()[R.string.works]))
                                            addAll(revocableCompany.works.map { RecommendationItemUIModel(it.name, null) })
                                        }
                                        if (revocableCompany.products.isNotEmpty()) {
                                            add(RecommendationHeaderUIModel(context.getStrings()[R.string.works3]))
                                            addAll(revocableCompany.products.map { RecommendationItemUIModel(it.name, null) })
                                        }
                                    },
                                    collapsable = true,
                                    checkable = false,
                                    inEnabledState = false,
                                    isChecked = true
                                )
                            )
                        }
                    }
                    // The total row always shows the zero-price string, whatever is selected and
                    // whatever the unit prices are.
                    add(
                        TotalUIModel(
                            total = context.getStrings().get(R.string.zero_price),
                            totalUnspecified = false
                        )
                    )
                },
                isButtonsVisible = state.isEditable,
                isBtnCallVisible = state.dealershipPhone.isNotBlank(),
                btnAcceptText = if (state.isOpenedFromGarage) {
                    // When opened from the garage, the accept button reads create request and
                    // reject is disabled; otherwise it reads add to request.
                    context.getStrings()[R.string.create_request]
                } else {
                    // Below, accept is enabled only when a selected id belongs to a NEW or ADVICE
                    // unit. With A NEW, B APPROVED and selection {B}, it stays disabled. The call
                    // button shows only when the dealership phone is not blank.
                    context.getStrings()[R.string.add_to_request]
                },
                isBtnRejectEnabled = !state.isOpenedFromGarage,
                isBtnAcceptEnabled = state.revocableCompanies.any {
                    (it.state == OrderUnitStatus.NEW || it.state == OrderUnitStatus.ADVICE) && state.selectedRevocableCompanies.contains(
                        it.id
                    )
                }
            )
        }
    }
}
