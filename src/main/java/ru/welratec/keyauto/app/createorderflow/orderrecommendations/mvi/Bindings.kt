/*
 * Connects the order recommendations feature to its screen: UI events become wishes fed to the
 * feature, each feature state is turned into a ViewModel for the view, and news passes through
 * unchanged. All three connections share one binder tied to the lifecycle's start and stop, so
 * they only carry data while the screen is started. The state mapping builds a list with a warning
 * and, when advices are selected, one summary card whose contents depend on whether any of them is
 * new.
 */
package ru.welratec.keyauto.app.createorderflow.orderrecommendations.mvi

import android.content.Context
import androidx.lifecycle.Lifecycle
import com.badoo.binder.Binder
import com.badoo.binder.using
import com.badoo.mvicore.android.lifecycle.StartStopBinderLifecycle
import io.reactivex.ObservableSource
import io.reactivex.functions.Consumer
import ru.welratec.keyauto.app.createorderflow.orderrecommendations.OrderRecommendationsFeature
import ru.welratec.keyauto.app.createorderflow.orderrecommendations.OrderRecommendationsFeature.News
import ru.welratec.keyauto.app.createorderflow.orderrecommendations.OrderRecommendationsFeature.State
import ru.welratec.keyauto.app.createorderflow.orderrecommendations.OrderRecommendationsFeature.Wish
import ru.welratec.keyauto.common.R
import ru.welratec.keyauto.common.util.CommonUtils
import ru.welratec.keyauto.core.ui.BindingsBase
import ru.welratec.keyauto.core.ui.adapters.base.DiffItem
import ru.welratec.keyauto.designsystem.ext.getStrings
import ru.welratec.keyauto.domain.model.OrderUnitStatus
import ru.welratec.keyauto.ui.delegates.RecommendationsUIModel
import ru.welratec.keyauto.ui.delegates.WarningUIModel

class Bindings(
        lifecycleOwner: Lifecycle,
        private val feature: OrderRecommendationsFeature,
        private val context: Context
) : BindingsBase<ViewModel, UiEvent, News>() {

    /**
     * Connections on this binder are active from start to stop of the given lifecycle and are
     * disconnected outside that span.
     */
    private val binder = Binder(StartStopBinderLifecycle(lifecycleOwner))

    override fun setup(
            viewModelConsumer: Consumer<ViewModel>,
            uiEventsObservableSource: ObservableSource<UiEvent>,
            newsConsumer: Consumer<News>
    ) {
        binder.bind(uiEventsObservableSource to feature using UiEventTransformer())
        binder.bind(feature to viewModelConsumer using ViewModelTransformer(context))
        binder.bind(feature.news to newsConsumer)
    }

    /**
     * The when has no else branch and covers every UiEvent subclass, so adding a new event
     * requires a matching wish here.
     */
    private class UiEventTransformer : (UiEvent) -> Wish {
        override fun invoke(event: UiEvent): Wish =
                when (event) {
                    UiEvent.CallClicked -> Wish.Call
                    UiEvent.RecommendationsClicked -> Wish.OpenRecommendations
                    UiEvent.RejectClicked -> Wish.CancelChanges
                    UiEvent.AddToRequestClicked -> Wish.AcceptChanges
                    UiEvent.CloseClicked -> Wish.Finish
                }
    }

    private class ViewModelTransformer(private val context: Context) : (State) -> ViewModel {
        override fun invoke(state: State) = ViewModel(
                isMainLoaderVisible = state.orderChangesAcceptingOp.inProgress || state.orderChangesCancellingOp.inProgress,
                data = mutableListOf<DiffItem>().apply {
                    // The warning is always the first item, so an empty selection renders only
                    // this row.
                    add(WarningUIModel(context.getStrings().get(R.string.long_text36)))
                    val orderScreenModel = state.selectedAdvices
                    if(orderScreenModel.isNotEmpty()) {
                        // Missing prices count as zero, e.g. NEW items priced 100.0 and null sum
                        // to 100.0; only APPROVED items feed the second sum.
                        val sumPositive = orderScreenModel.filter { advice -> advice.state == OrderUnitStatus.NEW }.sumByDouble { it.price ?: 0.0 }
                        val sumNegative = orderScreenModel.filter { advice -> advice.state == OrderUnitStatus.APPROVED }.sumByDouble { it.price ?: 0.0 }
                        // With any NEW item, the card names the first NEW item, counts NEW items
                        // and fills only total; otherwise it names and counts ADVICE and APPROVED
                        // items but fills only selectedTotal from APPROVED prices, e.g. ADVICE
                        // 50.0 plus APPROVED 200.0 gives count 2 and a formatted 200.0.
                        if(orderScreenModel.any{it.state == OrderUnitStatus.NEW}){
                            val recomendation = RecommendationsUIModel(
                                    additionName = orderScreenModel.first { it.state == OrderUnitStatus.NEW }.name,
                                    additionsCount = orderScreenModel.count { it.state == OrderUnitStatus.NEW },
                                    total = CommonUtils.formatPrice(context, sumPositive),
                                    selectedTotal = "",
                                    isAdvices = true)
                            add(recomendation)
                        } else {
                            val recomendation = RecommendationsUIModel(
                                    additionName = orderScreenModel.first { it.state == OrderUnitStatus.ADVICE || it.state == OrderUnitStatus.APPROVED}.name,
                                    additionsCount = orderScreenModel.count { it.state == OrderUnitStatus.ADVICE || it.state == OrderUnitStatus.APPROVED},
                                    total = "",
                                    selectedTotal = CommonUtils.formatPrice(context, sumNegative),
                                    isAdvices = true)
                            add(recomendation)
                        }
                    }
                }
        )
    }
}
