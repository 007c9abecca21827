/*
 * Connects the PIN-entry screen to PinAuthFeature through a Binder tied to start/stop lifecycle
 * events. Screen events are turned into feature wishes, each feature state is turned into a
 * ViewModel with localized texts, and feature news goes to the news consumer unchanged. No
 * connection exists until setup is called.
 */
package ru.welratec.keyauto.auth.app.authflow.pinauth.mvi

import android.content.Context
import androidx.lifecycle.Lifecycle
import com.badoo.binder.Binder
import com.badoo.binder.using
import com.badoo.mvicore.android.lifecycle.StartStopBinderLifecycle
import io.reactivex.ObservableSource
import io.reactivex.functions.Consumer
import ru.welratec.keyauto.auth.app.authflow.pinauth.PinAuthFeature
import ru.welratec.keyauto.auth.ui.models.PinCodeStateUIModel
import ru.welratec.keyauto.common.R
import ru.welratec.keyauto.core.ui.BindingsBase
import ru.welratec.keyauto.designsystem.ext.getStrings

class Bindings(
    lifecycleOwner: Lifecycle,
    private val feature: PinAuthFeature,
    private val context: Context
) : BindingsBase<ViewModel, UiEvent, PinAuthFeature.News>() {

    /**
     * StartStopBinderLifecycle connects the bindings on start and disconnects them on stop, so
     * events and states flow only while the lifecycle is started.
     */
    private val binder: Binder =
        Binder(StartStopBinderLifecycle(lifecycleOwner))

    override fun setup(
        viewModelConsumer: Consumer<ViewModel>,
        uiEventsObservableSource: ObservableSource<UiEvent>,
        newsConsumer: Consumer<PinAuthFeature.News>
    ) {
        binder.bind(using(uiEventsObservableSource to feature, UiEventTransformer()))
        binder.bind(using(feature to viewModelConsumer, ViewModelTransformer(context)))
        binder.bind(feature.news to newsConsumer)
    }

    /**
     * Maps each screen event to exactly one wish; the when has no else, so a new UiEvent subtype
     * must get a branch here.
     */
    private class UiEventTransformer : Function1<UiEvent, PinAuthFeature.Wish> {
        override fun invoke(event: UiEvent): PinAuthFeature.Wish {
            return when (event) {
                is UiEvent.NumClicked -> PinAuthFeature.Wish.AddNum(event.number)
                is UiEvent.DeleteNumClicked -> PinAuthFeature.Wish.DeleteNum
                UiEvent.LogoutClicked -> PinAuthFeature.Wish.Logout
            }
        }
    }

    private class ViewModelTransformer(
        private val context: Context
    ) : Function1<PinAuthFeature.State, ViewModel> {
        override fun invoke(state: PinAuthFeature.State): ViewModel {
            // The prompt text is the same for every state; the error text is empty unless
            // pinConfirmError is true, in which case the invalid_pin string is shown and the same
            // flag goes to the PIN indicator model.
            return ViewModel(
                infoMsg = context.getStrings()[R.string.input_pin2],
                pinCodeErrorMsg = if (state.pinConfirmError) context.getStrings()[R.string.invalid_pin] else "",
                pinCodeState = PinCodeStateUIModel(
                    state.pin,
                    state.pinConfirmError
                )
            )
        }
    }
}
