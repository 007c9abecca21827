/*
 * Connects the automatic evaluation screen to AutomaticEvaluationFeature. Clicks flow in as
 * wishes, feature states flow out as view models, and news is forwarded as is. All three
 * connections live on one binder tied to the screen's start/stop lifecycle.
 */
package ru.welratec.keyauto.app.carsell.automaticevaluation.mvi

import android.content.Context
import androidx.lifecycle.Lifecycle
import com.badoo.binder.Binder
import com.badoo.binder.using
import com.badoo.mvicore.android.lifecycle.StartStopBinderLifecycle
import io.reactivex.ObservableSource
import io.reactivex.functions.Consumer
import ru.welratec.keyauto.app.carsell.automaticevaluation.AutomaticEvaluationFeature
import ru.welratec.keyauto.core.ui.BindingsBase

class Bindings(
  lifecycleOwner: Lifecycle,
  private val feature: AutomaticEvaluationFeature,
  private val context: Context
) : BindingsBase<ViewModel, UiEvent, AutomaticEvaluationFeature.News>() {

  /**
   * StartStopBinderLifecycle connects the bindings when the lifecycle starts and disconnects them
   * when it stops, so nothing is delivered while the screen is stopped.
   */
  private val binder = Binder(StartStopBinderLifecycle(lifecycleOwner))

  override fun setup(
    viewModelConsumer: Consumer<ViewModel>,
    uiEventsObservableSource: ObservableSource<UiEvent>,
    newsConsumer: Consumer<AutomaticEvaluationFeature.News>
  ) {
    // Each UI event is translated by UiEventTransformer into the matching feature wish before it
    // reaches the feature.
    this.binder.bind(uiEventsObservableSource to feature using UiEventTransformer())
    // Every emitted feature state is mapped to a new ViewModel and pushed to the view.
    this.binder.bind(feature to viewModelConsumer using ViewModelTransformer(context))
    // News goes straight to the consumer with no transformer, so the consumer receives the
    // feature's own News type.
    this.binder.bind(feature.news to newsConsumer)
  }

  private class UiEventTransformer : Function1<UiEvent, AutomaticEvaluationFeature.Wish?> {
    /**
     * Maps each click one to one onto a wish: trade-in, sell car, or close screen.
     */
    override fun invoke(event: UiEvent): AutomaticEvaluationFeature.Wish? =
      when (event) {
        is UiEvent.OpenTradeInClicked -> AutomaticEvaluationFeature.Wish.OpenTradeIn
        is UiEvent.SellCarClicked -> AutomaticEvaluationFeature.Wish.SellCar
        is UiEvent.CloseButtonClicked -> AutomaticEvaluationFeature.Wish.CloseScreen
        else -> null
      }
  }

  private class ViewModelTransformer(private val context: Context) : Function1<AutomaticEvaluationFeature.State, ViewModel> {
    override fun invoke(state: AutomaticEvaluationFeature.State): ViewModel =
      ViewModel()
  }
}
