/*
 * Connects a CreateOrderFlowFeature to its view through a Binder tied to the given Lifecycle. UI
 * events are mapped to feature wishes, each state is mapped to a ViewModel, and news reach the
 * news consumer unchanged. Nothing is connected until setup is called.
 */
package ru.welratec.keyauto.app.createorderflow.mvi

import androidx.lifecycle.Lifecycle
import com.badoo.binder.Binder
import com.badoo.binder.using
import com.badoo.mvicore.android.lifecycle.StartStopBinderLifecycle
import io.reactivex.ObservableSource
import io.reactivex.functions.Consumer
import ru.welratec.keyauto.app.createorderflow.CreateOrderFlowFeature
import ru.welratec.keyauto.core.ui.BindingsBase

class Bindings(
  lifecycleOwner: Lifecycle,
  private val feature: CreateOrderFlowFeature,
) : BindingsBase<ViewModel, UiEvent, CreateOrderFlowFeature.News>() {
  /**
   * StartStopBinderLifecycle connects the bindings on start and disconnects them on stop, so
   * nothing flows while the lifecycle is stopped.
   */
  private val binder = Binder(StartStopBinderLifecycle(lifecycleOwner))

  override fun setup(
    viewModelConsumer: Consumer<ViewModel>,
    uiEventsObservableSource: ObservableSource<UiEvent>,
    newsConsumer: Consumer<CreateOrderFlowFeature.News>,
  ) {
    binder.bind(uiEventsObservableSource to feature using UiEventTransformer())

    binder.bind(feature to viewModelConsumer using ViewModelTransformer())

    binder.bind(feature.news to newsConsumer)
  }

  private class UiEventTransformer : (UiEvent) -> CreateOrderFlowFeature.Wish? {
    // No UI event is mapped to a wish; returning null drops the event.
    override fun invoke(event: UiEvent): CreateOrderFlowFeature.Wish? = null
  }

  private class ViewModelTransformer : (CreateOrderFlowFeature.State) -> ViewModel {
    /**
     * Each state yields a new empty ViewModel, carrying no state data.
     */
    override fun invoke(state: CreateOrderFlowFeature.State): ViewModel = ViewModel()
  }
}
