/*
 * Wires the PIN screen to PinFeature through an MVICore binder tied to the given lifecycle. UI
 * events become feature wishes, and each feature state becomes a ViewModel of localized texts plus
 * the pin and its error flag. Feature news goes to the news consumer unchanged.
 */
package ru.welratec.keyauto.auth.app.loginflow.pin.mvi

import android.content.Context
import androidx.lifecycle.Lifecycle
import com.badoo.binder.Binder
import com.badoo.binder.using
import com.badoo.mvicore.android.lifecycle.StartStopBinderLifecycle
import io.reactivex.ObservableSource
import io.reactivex.functions.Consumer
import ru.welratec.keyauto.auth.app.loginflow.pin.PinFeature
import ru.welratec.keyauto.auth.app.loginflow.pin.PinInputType
import ru.welratec.keyauto.auth.app.loginflow.pin.PinView
import ru.welratec.keyauto.auth.ui.models.PinCodeStateUIModel
import ru.welratec.keyauto.common.R
import ru.welratec.keyauto.core.ui.BindingsBase
import ru.welratec.keyauto.designsystem.ext.getStrings

class Bindings(
    lifecycleOwner: Lifecycle,
    private val feature: PinFeature,
    private val context: Context,
    private val param: PinView.Param
) : BindingsBase<ViewModel, UiEvent, PinFeature.News>() {

    override fun setup(
        viewModelConsumer: Consumer<ViewModel>,
        uiEventsObservableSource: ObservableSource<UiEvent>,
        newsConsumer: Consumer<PinFeature.News>
    ) {
        // Each UI event maps to exactly one wish.
        binder.bind(uiEventsObservableSource to feature using UiEventTransformer())
        // Every state emission rebuilds the whole ViewModel, including the string lookups.
        binder.bind(feature to viewModelConsumer using ViewModelTransformer(param, context))
        binder.bind(feature.news to newsConsumer)
    }

    /**
     * StartStopBinderLifecycle connects the bindings on start and disconnects them on stop, so
     * nothing flows while the screen is stopped.
     */
    private val binder = Binder(StartStopBinderLifecycle(lifecycleOwner))

    private class UiEventTransformer : (UiEvent) -> PinFeature.Wish {
        override fun invoke(event: UiEvent): PinFeature.Wish {
            // The when has no else branch, so adding a UiEvent subclass fails to compile until it
            // is mapped here.
            return when (event) {
                is UiEvent.NumClicked -> PinFeature.Wish.AddNum(event.number)
                UiEvent.DeleteNumClicked -> PinFeature.Wish.DeleteNum
                UiEvent.EnableTouchIdClicked -> PinFeature.Wish.EnableTouchId
                UiEvent.DisableTouchIdClicked -> PinFeature.Wish.DisableTouchId
                UiEvent.CrossClicked -> PinFeature.Wish.Finish
                is UiEvent.ToggleTouchIdAvailability -> PinFeature.Wish.ToggleTouchIdAvailability(
                    event.isAvailable
                )
            }
        }
    }

    private class ViewModelTransformer(
        private val param: PinView.Param,
        private val context: Context
    ) : (PinFeature.State) -> ViewModel {

        override fun invoke(state: PinFeature.State): ViewModel {
            // The heading depends only on the screen parameter, not on state: confirmation asks to
            // repeat the pin, and creation asks to enter it.
            val infoMsgRes = when (param.inputType) {
                is PinInputType.Confirmation -> context.getStrings()[R.string.repeat_pin]
                is PinInputType.Creation -> context.getStrings()[R.string.input_pin]
            }

            val hintMsgRes = context.getStrings()[R.string.input_pin_hint]

            // A mismatch error wins over a simple-pin error, so with both flags set only the
            // mismatch text shows; with neither flag set the message is empty.
            val pinCodeErrorMsgRes = when {
                state.pinConfirmError -> context.getStrings()[R.string.pins_dont_match]
                state.simplePinError -> context.getStrings()[R.string.simple_pin]
                else -> ""
            }

            // The pin is shown as erroneous when either error flag is set.
            val pinCode = PinCodeStateUIModel(state.pin, state.pinConfirmError || state.simplePinError)

            return ViewModel(
                infoMsg = infoMsgRes,
                hintMsg = hintMsgRes,
                pinCodeErrorMsg = pinCodeErrorMsgRes,
                pinCodeState = pinCode
            )
        }
    }
}
