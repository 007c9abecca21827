/*
 * Connects the info bottom sheet's view to its feature: UI events are mapped to wishes for the
 * feature, each feature state is mapped to a ViewModel for the view, and news go to the news
 * consumer unchanged. The connections exist only after setup runs, and they follow the lifecycle
 * passed in.
 */
package ru.welratec.keyauto.app.bottomsheetinfo.mvi

import androidx.lifecycle.Lifecycle
import com.badoo.binder.Binder
import com.badoo.binder.using
import com.badoo.mvicore.android.lifecycle.StartStopBinderLifecycle
import io.reactivex.ObservableSource
import io.reactivex.functions.Consumer
import ru.welratec.keyauto.app.bottomsheetinfo.InfoBottomSheetFeature
import ru.welratec.keyauto.app.bottomsheetinfo.InfoBottomSheetFeature.News
import ru.welratec.keyauto.app.bottomsheetinfo.InfoBottomSheetFeature.State
import ru.welratec.keyauto.app.bottomsheetinfo.InfoBottomSheetFeature.Wish
import ru.welratec.keyauto.core.ui.BindingsBase

class Bindings(
    lifecycleOwner: Lifecycle,
    private val feature: InfoBottomSheetFeature
) : BindingsBase<ViewModel, UiEvent, News>() {

    /**
     * StartStopBinderLifecycle connects the bindings on start and disconnects them on stop, so the
     * consumers receive nothing while the lifecycle is stopped.
     */
    private val binder = Binder(StartStopBinderLifecycle(lifecycleOwner))

    override fun setup(
        viewModelConsumer: Consumer<ViewModel>,
        uiEventsObservableSource: ObservableSource<UiEvent>,
        newsConsumer: Consumer<News>
    ) {
        binder.bind(uiEventsObservableSource to feature using UiEventTransformer())
        binder.bind(feature to viewModelConsumer using ViewModelTransformer())
        // No transformer is used here, because the consumer takes the feature's News type
        // directly.
        binder.bind(feature.news to newsConsumer)
    }

    private class UiEventTransformer : Function1<UiEvent, Wish?> {
        override fun invoke(event: UiEvent): Wish? = null
    }

    private class ViewModelTransformer : Function1<State, ViewModel> {
        override fun invoke(state: State): ViewModel = ViewModel()
    }

}
